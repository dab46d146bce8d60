/*
 * Holds a single loading dialog with a transparent background and a message line, built once in
 * the constructor. showDialog and dismissDialog check the showing state, so repeated calls do
 * nothing extra.
 */
package com.quarotec.magnetictherapy.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;

public class ProgressDialog {

    private Context mContext;
    private Dialog mProgressDialog;
    private TextView dialogMessage;

    public ProgressDialog(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mProgressDialog = new Dialog(mContext, R.style.progress_dialog);
        mProgressDialog.setContentView(R.layout.dialog_progress);
        // The user can cancel it with the back key, so callers cannot assume it stays up until
        // dismissDialog.
        mProgressDialog.setCancelable(true);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogMessage = mProgressDialog.findViewById(R.id.tv_loadingmsg);
    }

    public void dismissDialog() {
        if (mProgressDialog == null) {
            return;
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showDialog() {
        if (mProgressDialog == null) {
            return;
        }

        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }


    /**
     * Can be called before or after showDialog, since the text view exists from construction.
     */
    public void setDialogMessage(String message) {
        dialogMessage.setText(message);
    }
}
