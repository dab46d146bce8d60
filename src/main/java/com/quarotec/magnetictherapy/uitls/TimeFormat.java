package com.quarotec.magnetictherapy.uitls;

import java.util.Locale;

public class TimeFormat {

    /**
     * Milliseconds as "mm:ss", e.g. 245000 gives "04:05"; negative counts as 0.
     */
    public static String formatTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
