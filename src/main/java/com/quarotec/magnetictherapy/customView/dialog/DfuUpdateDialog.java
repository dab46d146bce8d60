/*
 * Wraps an AppCompatDialog that tells the user a firmware update is available, showing current and
 * latest version, update date and description, with cancel and confirm buttons. The constructor
 * inflates the layout and wires the buttons, so setContent and the listener may be set before or
 * after show. Each button calls the optional listener and then closes the dialog.
 */
package com.quarotec.magnetictherapy.customView.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;

/**
 * 固件更新提示对话框
 */
public class DfuUpdateDialog {
    private Context mContext;
    private AppCompatDialog mAppCompatDialog;

    private TextView fileVersion;
    private TextView fileNowVersion;
    private TextView firmwareDescribe;
    private TextView firmwareSize;
    private TextView firmwareLastTime;
    private OnBtnClickListener mOnBtnClickListener;

    /**
     * Builds the whole dialog at once; nothing is shown until show is called.
     */
    public DfuUpdateDialog(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mAppCompatDialog = new AppCompatDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_dfu_update, null, false);
        Button btn_cancel = view.findViewById(R.id.btn_dialog_input_name_cancel);
        Button btn_ok = view.findViewById(R.id.btn_dialog_input_name_ok);
        fileNowVersion = view.findViewById(R.id.tv_current_ota_version);
        fileVersion = view.findViewById(R.id.tv_last_ota_version);
        firmwareLastTime = view.findViewById(R.id.tv_ota_update_date);
        firmwareDescribe = view.findViewById(R.id.tv_ota_update_content);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, both buttons only dismiss.
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onBtnCancelClick(v);
                }
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onBtnOkClick(v);
                }
                // Dismiss follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        mAppCompatDialog.setContentView(view);
    }

    public void show() {
        mAppCompatDialog.show();
    }

    /**
     * Parameters come in a different order from the fields: current version, latest version, date,
     * then description.
     */
    public void setContent(String fileNowVersion, String fileVersion, String firmwareLastTime, String firmwareDescribe) {
        this.fileNowVersion.setText(fileNowVersion);
        this.fileVersion.setText(fileVersion);
        this.firmwareDescribe.setText(firmwareDescribe);
        this.firmwareLastTime.setText(firmwareLastTime);
    }

    public void dismiss() {
        mAppCompatDialog.dismiss();
    }

    /**
     * Can be replaced at any time; each click uses whatever listener is set when it happens.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {

        void onBtnCancelClick(View view);

        void onBtnOkClick(View view);
    }
}
