/*
 * Wraps an AppCompatDialog that asks for a name in a text field that rejects emoji, with cancel
 * and OK buttons. On OK the text goes to an optional listener as success, or as an error message
 * when it is empty, and the dialog closes either way; cancel closes without any callback.
 */
package com.quarotec.magnetictherapy.customView.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.me.editProfile.EmojiFilter;

/**
 * 输入对话框
 */
public class InputNameDialog {

    private Context mContext;
    private AppCompatDialog mAppCompatDialog;
    private OnInputListener mOnInputListener;

    public InputNameDialog(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        mAppCompatDialog = new AppCompatDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_input_name, null, false);
        Button btn_cancel = view.findViewById(R.id.btn_dialog_input_name_cancel);
        Button btn_ok = view.findViewById(R.id.btn_dialog_input_name_ok);
        final EditText etInput = view.findViewById(R.id.et_dialog_input_name);

        //不允许输入emoji表情
        etInput.setFilters(new InputFilter[]{new EmojiFilter()});

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInputListener != null) {
                    // Only zero length counts as empty; a name made of spaces is passed to success
                    // as typed.
                    if (etInput.getText().length() == 0) {
                        mOnInputListener.error(mContext.getString(R.string.Please_enter_your_name));
                    } else {
                        mOnInputListener.success(etInput.getText().toString());
                    }
                }
                // Dismissing on both outcomes means the user must reopen the dialog after an empty
                // entry.
                dismiss();
            }
        });
        mAppCompatDialog.setContentView(view);
    }

    public void show() {
        mAppCompatDialog.show();
    }

    public void dismiss() {
        mAppCompatDialog.dismiss();
    }

    /**
     * Returns this so that creation, listener setting and show can be chained.
     */
    public InputNameDialog setOnInputListener(OnInputListener onInputListener) {

        this.mOnInputListener = onInputListener;
        return this;
    }

    /**
     * error receives the localized prompt for a missing name; success receives the entered text.
     */
    public interface OnInputListener {

        void success(String inputText);

        void error(String errText);
    }

}
