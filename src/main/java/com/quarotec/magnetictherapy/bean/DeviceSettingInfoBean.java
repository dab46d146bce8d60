/*
 * Stores one snapshot of a device's settings: an on/off flag plus mode, section and strength as
 * raw bytes. It has plain getters and setters and a toString for logging.
 */
package com.quarotec.magnetictherapy.bean;

/**
 * 设备设置信息 bean
 */

public class DeviceSettingInfoBean {
    /*开关状态*/
    private boolean switchStatus;
    /*模式*/
    private byte mode;
    /*区域*/
    private byte section;
    /*强度*/
    private byte strength;

    /**
     * The boolean getter uses the is prefix, so getter-based lookup sees the property as
     * switchStatus.
     */
    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * Mode, section and strength are signed bytes with no range check on set. A raw value above
     * 127 reads back negative.
     */
    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getSection() {
        return section;
    }

    public void setSection(byte section) {
        this.section = section;
    }

    public byte getStrength() {
        return strength;
    }

    public void setStrength(byte strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        return "DeviceSettingInfoBean{" +
                "switchStatus=" + switchStatus +
                ", mode=" + mode +
                ", section=" + section +
                ", strength=" + strength +
                '}';
    }
}
