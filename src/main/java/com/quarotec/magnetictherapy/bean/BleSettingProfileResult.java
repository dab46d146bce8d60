package com.quarotec.magnetictherapy.bean;

/**
 * The device's answer to a write: true when it reported success (0x00).
 */
public class BleSettingProfileResult {

    private final boolean result;

    public BleSettingProfileResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BleSettingProfileResult{result=" + result + '}';
    }
}
