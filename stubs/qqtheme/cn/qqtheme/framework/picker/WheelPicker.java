// Stand-in for AndroidPicker's picker base: a dialog at the bottom with cancel/title/OK and wheel columns.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {
    protected final Activity activity;
    private CharSequence mTitle = "";
    private Dialog mDialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Rows shown around the choice; the platform wheel here always shows three. */
    public void setOffset(int offset) {
    }

    public void setTitleText(CharSequence title) {
        mTitle = title;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }

    public void show() {
        if (isShowing()) return;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView title = new TextView(activity);
        title.setText(mTitle);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        }));
        root.addView(bar);
        root.addView(makeCenterView());
        mDialog.setContentView(root);
        mDialog.show();
        Window w = mDialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, View.OnClickListener l) {
        TextView b = new TextView(activity);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        b.setText(text);
        b.setTextColor(0xFF0288CE);
        b.setOnClickListener(l);
        return b;
    }

    /** Adds a wheel (and its label, if any) to a row of columns. */
    protected WheelView addWheel(LinearLayout row, String label) {
        WheelView wheel = new WheelView(activity);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && !label.isEmpty()) {
            TextView t = new TextView(activity);
            t.setText(label);
            row.addView(t);
        }
        return wheel;
    }

    protected LinearLayout newRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    protected abstract View makeCenterView();

    /** Called on OK, with the wheels' current choice. */
    protected abstract void onSubmit();
}
