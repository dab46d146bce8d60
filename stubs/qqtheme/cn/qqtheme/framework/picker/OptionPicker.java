// Stand-in for AndroidPicker's OptionPicker: one wheel of strings, reports the chosen one.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {
    protected final List<String> options = new ArrayList<>();
    private String mSelected, mLabel;
    private OnOptionPickListener mListener;
    private WheelView mWheel;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options.addAll(Arrays.asList(options));
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setSelectedItem(String option) {
        mSelected = option;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        mWheel = addWheel(row, mLabel);
        mWheel.setItems(options);
        if (mSelected != null) mWheel.setSelectedItem(mSelected);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (mListener != null && !options.isEmpty()) mListener.onOptionPicked(mWheel.getSelectedItem());
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
