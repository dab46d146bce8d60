/*
 * Asks the system location service whether the GPS or the network provider is enabled; it neither
 * checks permissions nor fetches a position.
 */
package com.quarotec.magnetictherapy.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isOpenLocService(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, the result is false.
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
