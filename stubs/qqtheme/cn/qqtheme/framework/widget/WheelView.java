// Stand-in for AndroidPicker's WheelView: a wheel of strings, over the platform NumberPicker.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelView extends NumberPicker {
    private List<String> mItems = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setItems(Collections.<String>emptyList());
    }

    /** Keeps the selected index where it still fits. */
    public void setItems(List<String> items) {
        mItems = new ArrayList<>(items);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mItems.size() - 1));
        setDisplayedValues(mItems.isEmpty() ? new String[]{""} : mItems.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setSelectedItem(String item) {
        int i = mItems.indexOf(item);
        if (i >= 0) setValue(i);
    }

    public String getSelectedItem() {
        return mItems.isEmpty() ? "" : mItems.get(getValue());
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setTextSize(int sp) {
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /** normal: the other rows; focus: the selected row. */
    public void setTextColor(int normal, int focus) {
        setTextColor(normal);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof EditText) ((EditText) v).setTextColor(focus);
        }
    }
}
