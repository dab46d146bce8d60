/*
 * Carries five strings (company, product type, series, hardware and firmware) that identify what
 * to look up when asking for the newest firmware. The same five names appear as fields of
 * GetNewestFirmwareInfoBean. All start null. No toString is defined, so logging an instance prints
 * Object's default class-and-hash form.
 */
package com.quarotec.magnetictherapy.bean;

/**
 * 获取最新固件信息请求体
 */

public class GetNewestFirmwareInfoBody {


    /**
     * 所属公司
     */
    private String belongCompany;
    /**
     * 产品类型
     */
    private String productType;
    /**
     * 产品系列
     */
    private String productSeries;
    /**
     * 硬件
     */
    private String hardware;
    /**
     * 固件
     */
    private String firmware;


    public String getBelongCompany() {
        return belongCompany;
    }

    public void setBelongCompany(String belongCompany) {
        this.belongCompany = belongCompany;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductSeries() {
        return productSeries;
    }

    public void setProductSeries(String productSeries) {
        this.productSeries = productSeries;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }


}
