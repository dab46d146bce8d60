// Stand-in for Umeng share SDK's UMShareAPI: a plain stand-in, no sign-in service behind it. Sign-in answers
// onStart then onComplete on the main thread with a stand-in account of the platform (same uid on every login).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike Umeng's SDK, this contacts no platform, and onActivityResult and release do nothing. Each
 * request answers later on the main thread: a fixed per-platform account whose uid is a name-based
 * UUID without dashes, an empty map for deleteOauth, or onError for a null platform.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) DeviceConfig.context = context.getApplicationContext();
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, account(platform), listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, account(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        String name = String.valueOf(platform);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UUID.nameUUIDFromBytes(("stand-in " + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        map.put("name", name + " user");
        map.put("gender", "男");
        map.put("iconurl", "");
        return map;
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (platform == null) {
                    listener.onError(null, action, new IllegalArgumentException("no platform"));
                } else {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }
}
