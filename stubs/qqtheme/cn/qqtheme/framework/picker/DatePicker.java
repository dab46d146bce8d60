// Stand-in for AndroidPicker's DatePicker: year/month/day wheels, reports "yyyy", "MM", "dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker.OnValueChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

public class DatePicker extends WheelPicker {
    private int mStartYear, mEndYear;
    private int mYear, mMonth, mDay;
    private OnYearMonthDayPickListener mListener;
    private WheelView mYears, mMonths, mDays;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar c = Calendar.getInstance();
        mEndYear = c.get(Calendar.YEAR);
        mStartYear = mEndYear - 100;
        setSelectedItem(mEndYear, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    private static String two(int n) {
        return String.format(Locale.US, "%02d", n);
    }

    private static List<String> range(int from, int to, boolean pad) {
        List<String> l = new ArrayList<>();
        for (int i = from; i <= to; i++) l.add(pad ? two(i) : String.valueOf(i));
        return l;
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mStartYear + mYears.getSelectedIndex(), mMonths.getSelectedIndex(), 1);
        mDays.setItems(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), true));
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        mYears = addWheel(row, "年");
        mMonths = addWheel(row, "月");
        mDays = addWheel(row, "日");
        mYears.setItems(range(mStartYear, Math.max(mStartYear, mEndYear), false));
        mYears.setSelectedIndex(mYear - mStartYear);
        mMonths.setItems(range(1, 12, true));
        mMonths.setSelectedIndex(mMonth - 1);
        fillDays();
        mDays.setSelectedIndex(mDay - 1);
        OnValueChangeListener refresh = new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                fillDays();
            }
        };
        mYears.setOnValueChangedListener(refresh);
        mMonths.setOnValueChangedListener(refresh);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (mListener != null)
            mListener.onDatePicked(mYears.getSelectedItem(), mMonths.getSelectedItem(), mDays.getSelectedItem());
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
