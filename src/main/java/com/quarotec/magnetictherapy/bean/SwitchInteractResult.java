package com.quarotec.magnetictherapy.bean;

/**
 * The device's answer to a write: true when it reported success (0x00).
 */
public class SwitchInteractResult {

    private final boolean result;

    public SwitchInteractResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SwitchInteractResult{result=" + result + '}';
    }
}
