/*
 * Typed get and put wrappers over a single private SharedPreferences file. Each call looks the
 * file up again through the application context. Every write uses apply, so it returns before the
 * value reaches disk.
 */
package com.quarotec.magnetictherapy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preference file for the whole app. A missing string reads as "".
 */
public class PreferenceUtils {

    private static final String NAME = "magnetictherapy";

    private static SharedPreferences sp(Context context) {
        // Only the application context is used, so an activity passed in is not used beyond this
        // call.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing boolean reads as false. Ints have no such shortcut, so callers always pass a
        // default.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
