/*
 * Stateless helpers for login-type mapping, view-to-bitmap rendering, dp conversion, the locale's
 * country, hex dumps and a click throttle. Only isFastClick keeps state, in a single static
 * timestamp shared by every caller in the process.
 */
package com.quarotec.magnetictherapy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.quarotec.magnetictherapy.constant.Constants;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class JKUtil {

    /**
     * Login types: 0 phone, 1 WeChat, 2 QQ, 3 Weibo.
     */
    public static String getLoginType(int loginType) {
        // Any value other than 1, 2 or 3, negatives included, maps to phone.
        switch (loginType) {
            case 1:
                return Constants.USER_TYPE_WECHAT;
            case 2:
                return Constants.USER_TYPE_QQ;
            case 3:
                return Constants.USER_TYPE_MICROBLOG;
            default:
                return Constants.USER_TYPE_PHONE;
        }
    }

    /**
     * The platform of a third-party login type; null for phone.
     */
    public static SHARE_MEDIA getShareMedia(int loginType) {
        switch (loginType) {
            case 1:
                return SHARE_MEDIA.WEIXIN;
            case 2:
                return SHARE_MEDIA.QQ;
            case 3:
                return SHARE_MEDIA.SINA;
            default:
                return null;
        }
    }

    /**
     * Measures, lays out and draws the view at width x height px, without a window.
     * Unless transparent, the bitmap is filled white first.
     */
    public static Bitmap toBitmap(View view, int width, int height, boolean transparent) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Layout after measure gives the view and its children their bounds; a view that was never
        // attached to a window has none to draw into otherwise.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!transparent) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.75 is 8.25,
        // plus 0.5 is 8.75, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    private static long lastClickTime;

    /**
     * True when the previous click was less than intervalMs ago.
     */
    public static synchronized boolean isFastClick(int intervalMs) {
        long now = System.currentTimeMillis();
        // With interval 500, clicks at 0, 300 and 600 ms give false, true and false. The rejected
        // click at 300 does not move the timestamp, so 600 is measured from 0.
        boolean fast = now - lastClickTime < intervalMs;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * Upper-case hex, one space between bytes.
     */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Masking with 0xff makes negative bytes print as two digits, so -1 prints as FF
            // rather than a sign-extended value.
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
