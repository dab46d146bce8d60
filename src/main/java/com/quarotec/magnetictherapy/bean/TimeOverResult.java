/*
 * Immutable holder of the device's end-of-countdown flag, with a readable toString.
 */
package com.quarotec.magnetictherapy.bean;

/**
 * The device's end-of-countdown notice; always true.
 */
public class TimeOverResult {

    private final boolean result;

    public TimeOverResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    @Override
    public String toString() {
        return "TimeOverResult{result=" + result + '}';
    }
}
