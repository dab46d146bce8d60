package com.quarotec.magnetictherapy.utils;

/**
 * Event tracking: events go to the log under the tag "BuryingPoint".
 */
public class BuryingPointTool {

    private static final String TAG = "BuryingPoint";

    public static void message(String event) {
        Logger.i(TAG, event);
    }

    public static void message(String event, String value) {
        Logger.i(TAG, event + ": " + value);
    }
}
