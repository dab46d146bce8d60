package com.quarotec.magnetictherapy.bean;

/**
 * The device's answer to a write: true when it reported success (0x00).
 */
public class SetTimeDownResult {

    private final boolean result;

    public SetTimeDownResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SetTimeDownResult{result=" + result + '}';
    }
}
