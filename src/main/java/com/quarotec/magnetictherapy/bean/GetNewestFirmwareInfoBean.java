/*
 * Holds one firmware release record: identity fields, download locations, release metadata and an
 * upgrade result, all through plain getters and setters. The five string fields after id
 * (belongCompany, productType, productSeries, hardware, firmware) share their names with
 * GetNewestFirmwareInfoBody. DeviceInfoBean keeps one instance of this class next to the device's
 * own version strings. No method here checks or converts a value; each field stays null or 0 until
 * it is set.
 */
package com.quarotec.magnetictherapy.bean;

/**
 * 获取最新固件信息 bean
 */

public class GetNewestFirmwareInfoBean {
    private int id;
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
    /**
     * OTA文件下载地址
     */
    private String downloadUrl;
    /**
     * 固件发布时间
     */
    private long updateDate;
    /**
     * 升级描述
     */
    private String upgradeDesc;
    /**
     * OTA版本号
     */
    private String otaVersion;
    /**
     * OTA文件大小
     */
    private int otaSize;
    /**
     * 发布状态
     */

    private int releaseStatus;
    /**
     * 是否必须升级
     */
    private int mustUpgrade;
    /**
     * 升级结果
     */
    private String result;
    /**
     * 文件有效下载地址
     */
    private String fileUrl;

    /**
     * fileUrl and downloadUrl are separate fields with separate accessors. Setting one leaves the
     * other unchanged, so a caller must read the one that was filled.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Stored as a long with no unit conversion; the number that is set is returned as is.
     */
    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public String getOtaVersion() {
        return otaVersion;
    }

    public void setOtaVersion(String otaVersion) {
        this.otaVersion = otaVersion;
    }

    /**
     * Held as an int, so a size above Integer.MAX_VALUE cannot be represented.
     */
    public int getOtaSize() {
        return otaSize;
    }

    public void setOtaSize(int otaSize) {
        this.otaSize = otaSize;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    /**
     * Held as an int, not a boolean. This class gives its values no meaning, so callers compare
     * the raw number.
     */
    public int getMustUpgrade() {
        return mustUpgrade;
    }

    public void setMustUpgrade(int mustUpgrade) {
        this.mustUpgrade = mustUpgrade;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Lists all fifteen fields, including both downloadUrl and fileUrl, so either URL can be
     * checked in a log line.
     */
    @Override
    public String toString() {
        return "GetNewestFirmwareInfoBean{" +
                "id=" + id +
                ", belongCompany='" + belongCompany + '\'' +
                ", productType='" + productType + '\'' +
                ", productSeries='" + productSeries + '\'' +
                ", hardware='" + hardware + '\'' +
                ", firmware='" + firmware + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateDate=" + updateDate +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                ", otaVersion='" + otaVersion + '\'' +
                ", otaSize=" + otaSize +
                ", releaseStatus=" + releaseStatus +
                ", mustUpgrade=" + mustUpgrade +
                ", result='" + result + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
