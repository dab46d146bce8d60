// Stand-in for AndroidPicker's NumberPicker: an OptionPicker over a range of whole numbers.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class NumberPicker extends OptionPicker {

    public NumberPicker(Activity activity) {
        super(activity, new String[0]);
    }

    public void setRange(int start, int end) {
        options.clear();
        for (int i = start; i <= end; i++) options.add(String.valueOf(i));
    }

    public void setSelectedItem(int number) {
        setSelectedItem(String.valueOf(number));
    }
}
