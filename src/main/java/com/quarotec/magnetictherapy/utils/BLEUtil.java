package com.quarotec.magnetictherapy.utils;

public class BLEUtil {

    /** RSSI at one metre. */
    private static final int RSSI_1M = 59;

    /**
     * Distance in metres (two decimals) by the log-distance model with path-loss exponent n.
     */
    public static double rssi2Distance(int rssi, int n) {
        double d = Math.pow(10, (Math.abs(rssi) - RSSI_1M) / (10.0 * n));
        return Math.round(d * 100) / 100.0;
    }
}
