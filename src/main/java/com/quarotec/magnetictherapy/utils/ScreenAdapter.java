/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel, so it
 * needs no Context.
 */
package com.quarotec.magnetictherapy.utils;

import android.content.res.Resources;

public class ScreenAdapter {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
