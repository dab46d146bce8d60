package com.quarotec.magnetictherapy.bean;

/**
 * Battery shown in the top bar: status 1, 2 or 3 (see BatteryBindingAdapter) and percent.
 */
public class BleBatteryBean {

    private final int status;
    private final int progress;

    public BleBatteryBean(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
