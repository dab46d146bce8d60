package com.quarotec.magnetictherapy.bean;

/**
 * The device's remaining work time.
 */
public class SurplusTimeBean {

    private final byte minute;
    private final byte second;

    public SurplusTimeBean(byte minute, byte second) {
        this.minute = minute;
        this.second = second;
    }

    /**
     * Remaining time in seconds.
     */
    public int getTime() {
        return (minute & 0xff) * 60 + (second & 0xff);
    }
}
