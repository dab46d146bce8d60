// Stand-in for Umeng share SDK's utils.DeviceConfig: the application context the SDK keeps.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
