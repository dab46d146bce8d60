/*
 * Shows a non-cancelable dialog with a spinner and a message, built once in code and then reused.
 * Each show sets the message and restarts a main-thread timeout that calls dismiss, and dismiss
 * also cancels that timeout.
 */
package com.quarotec.magnetictherapy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog with a message; it closes itself when the timeout passes.
 */
public class TipDialog {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvMessage;
    /**
     * Bound to the main looper, so the timeout's dismiss runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public TipDialog(Context context) {
        mContext = context;
    }

    public void show(String msg, long timeoutMs) {
        // A finishing activity gets no dialog, and the call does nothing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = JKUtil.dp2px(mContext, 20);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(mContext));
            mTvMessage = new TextView(mContext);
            mTvMessage.setGravity(Gravity.CENTER);
            layout.addView(mTvMessage);
            mDialog = new Dialog(mContext);
            mDialog.setCancelable(false);
            mDialog.setContentView(layout);
        }
        mTvMessage.setText(msg);
        // Removes any pending timeout, so a second show gets its full new timeout instead of
        // closing early on the old one.
        mHandler.removeCallbacks(mTimeout);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mHandler.postDelayed(mTimeout, timeoutMs);
    }

    public void dismiss() {
        // Cancelled first, so a manual dismiss leaves no timeout pending.
        mHandler.removeCallbacks(mTimeout);
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }
}
