/*
 * Shows short, centered toasts with a custom layout through one enum instance. Each call cancels
 * the previous toast and builds a new one, so only the latest message stays on screen.
 */
package com.quarotec.magnetictherapy.customView.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotec.magnetictherapy.R;

public enum  CustomToast {

    INSTANCE;

    private Toast mToast;

    private TextView mTvToast;

    public void showToast(Context mContext, String msg) {
        if (mContext == null) return;

        // cancelToast sets mToast to null, so the block below always runs and inflates a fresh
        // view with the context passed in this call.
        cancelToast();

        if (mToast == null) {
            mToast = new Toast(mContext);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            View mToastView = LayoutInflater.from(mContext).inflate(R.layout.toast_custom_common, null);
            mTvToast = mToastView.findViewById(R.id.tvCustomToast);
            mToast.setView(mToastView);
        }
        mTvToast.setText(msg);
        mToast.show();
    }

    public void showToast(Context mContext, int resId) {
        // Resolves the string resource with the given context, then shows it through the String
        // overload.
        showToast(mContext, mContext.getString(resId));
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            mTvToast = null;
        }
    }

}
