/*
 * Collects a device's identity and version strings: category, manufacturer, model, and the app,
 * bootloader and BLE versions. It can also carry the newest firmware record fetched for that
 * device. Nothing here compares the two; the class only stores them through getters and setters.
 */
package com.quarotec.magnetictherapy.bean;

/**
 * 设备信息 bean
 */

public class DeviceInfoBean {

    public GetNewestFirmwareInfoBean getNewestFirmwareInfoBean() {
        return mNewestFirmwareInfoBean;
    }

    public void setNewestFirmwareInfoBean(GetNewestFirmwareInfoBean newestFirmwareInfoBean) {
        mNewestFirmwareInfoBean = newestFirmwareInfoBean;
    }

    /**
     * Null until setNewestFirmwareInfoBean is called, and toString leaves it out.
     */
    private GetNewestFirmwareInfoBean mNewestFirmwareInfoBean;

    /**
     * Held as a signed byte, so values of 0x80 and above read as negative.
     */
    private byte category;
    private String manufacture;
    private String modelNo;
    /* 当前固件版本 */
    private String fWAppVersion;
    /* 当前 bootloader 版本 */
    private String fWBootLoaderVersion;
    /* 当前 BLE 版本 */
    private String BLEVersion;



    public byte getCategory() {
        return category;
    }

    public void setCategory(byte category) {
        this.category = category;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getModelNo() {
        return modelNo;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    /**
     * The accessor names keep the field's lower-case f, so they are getfWAppVersion and
     * setfWAppVersion rather than getFWAppVersion; callers must use these exact names.
     */
    public String getfWAppVersion() {
        return fWAppVersion;
    }

    public void setfWAppVersion(String fWAppVersion) {
        this.fWAppVersion = fWAppVersion;
    }

    public String getfWBootLoaderVersion() {
        return fWBootLoaderVersion;
    }

    public void setfWBootLoaderVersion(String fWBootLoaderVersion) {
        this.fWBootLoaderVersion = fWBootLoaderVersion;
    }

    public String getBLEVersion() {
        return BLEVersion;
    }

    public void setBLEVersion(String BLEVersion) {
        this.BLEVersion = BLEVersion;
    }


    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "category=" + category +
                ", manufacture='" + manufacture + '\'' +
                ", modelNo='" + modelNo + '\'' +
                ", fWAppVersion='" + fWAppVersion + '\'' +
                ", fWBootLoaderVersion='" + fWBootLoaderVersion + '\'' +
                ", BLEVersion='" + BLEVersion + '\'' +
                '}';
    }
}
