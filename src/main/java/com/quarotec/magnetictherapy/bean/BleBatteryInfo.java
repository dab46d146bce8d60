/*
 * Holds one battery reading as plain fields with getters and setters. Each constructor fills only
 * some fields and leaves the rest at Java's default of 0. The four-argument form sets
 * batteryTemperature, and the five-argument form sets leftTemp and rightTemp instead. Which
 * temperature fields carry a value therefore depends on the constructor the caller used.
 */
package com.quarotec.magnetictherapy.bean;

/**
 * BLE 电池信息
 */

public class BleBatteryInfo {
	/**
	 * 充电状态
	 */
	byte batteryStatus;
	/**
	 * 电量百分比
	 */
	byte batteryPercentage;
    /* 电池电压 */
    int batteryVoltage;
    /* 电池温度 */
    int batteryTemperature;
    /* 左区温度 */
    int leftTemp;
    /* 右区温度 */
    int rightTemp;

    /**
     * Leaves leftTemp and rightTemp at 0.
     */
    public BleBatteryInfo(byte batteryStatus, byte batteryPercentage, int batteryVoltage, int batteryTemperature) {
        this.batteryStatus = batteryStatus;
        this.batteryPercentage = batteryPercentage;
        this.batteryVoltage = batteryVoltage;
        this.batteryTemperature = batteryTemperature;
    }

    /**
     * Leaves batteryTemperature at 0, so getBatteryTemperature returns 0 for objects built this
     * way.
     */
    public BleBatteryInfo(byte batteryStatus, byte batteryPercentage, int batteryVoltage, int leftTemp, int rightTemp) {
        this.batteryStatus = batteryStatus;
        this.batteryPercentage = batteryPercentage;
        this.batteryVoltage = batteryVoltage;
        this.leftTemp = leftTemp;
        this.rightTemp = rightTemp;
    }

    /**
     * Every field stays 0 until a setter is called.
     */
    public BleBatteryInfo() {
    }

    public byte getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(byte batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /**
     * Java bytes are signed, so a raw reading of 0x80 or more comes back negative; mask with 0xFF
     * to see it as 0 to 255.
     */
    public byte getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(byte batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getBatteryTemperature() {
        return batteryTemperature;
    }

    public void setBatteryTemperature(int batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    public int getLeftTemp() {
        return leftTemp;
    }

    public void setLeftTemp(int leftTemp) {
        this.leftTemp = leftTemp;
    }

    public int getRightTemp() {
        return rightTemp;
    }

    public void setRightTemp(int rightTemp) {
        this.rightTemp = rightTemp;
    }

    /**
     * Prints only the first four fields. leftTemp and rightTemp do not appear, so an object from
     * the five-argument constructor logs batteryTemperature as 0.
     */
    @Override
    public String toString() {
        return "BleBatteryInfo{" +
                "batteryStatus=" + batteryStatus +
                ", batteryPercentage=" + batteryPercentage +
                ", batteryVoltage=" + batteryVoltage +
                ", batteryTemperature=" + batteryTemperature +
                '}';
    }
}
