// Stand-in for AndroidPicker's AddressPicker: province/city/county wheels over the tree the app hands it.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker.OnValueChangeListener;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> mData;
    private boolean mHideProvince;
    private String mProvince = "", mCity = "", mCounty = "";
    private OnAddressPickListener mListener;
    private WheelView mProvinces, mCities, mCounties;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        super(activity);
        mData = data;
    }

    public void setHideProvince(boolean hide) {
        mHideProvince = hide;
    }

    /** Names match exactly or by prefix ("贵州" picks "贵州省"); no match picks the first. */
    public void setSelectedItem(String province, String city, String county) {
        mProvince = province;
        mCity = city;
        mCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    private static <A extends Area> int find(List<A> list, String name) {
        if (name == null || name.isEmpty()) return 0;
        for (int i = 0; i < list.size(); i++) if (name.equals(list.get(i).areaName)) return i;
        for (int i = 0; i < list.size(); i++) {
            String n = list.get(i).areaName;
            if (n != null && (n.startsWith(name) || name.startsWith(n))) return i;
        }
        return 0;
    }

    private static <A extends Area> List<String> names(List<A> list) {
        List<String> l = new ArrayList<>();
        for (A a : list) l.add(a.areaName);
        return l;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private List<City> cities() {
        return mData.isEmpty() ? new ArrayList<City>() : orEmpty(mData.get(mProvinces.getSelectedIndex()).cities);
    }

    private List<County> counties() {
        List<City> c = cities();
        return c.isEmpty() ? new ArrayList<County>() : orEmpty(c.get(mCities.getSelectedIndex()).counties);
    }

    private void fillCities(String city, String county) {
        mCities.setItems(names(cities()));
        mCities.setSelectedIndex(find(cities(), city));
        fillCounties(county);
    }

    private void fillCounties(String county) {
        mCounties.setItems(names(counties()));
        mCounties.setSelectedIndex(find(counties(), county));
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        mProvinces = addWheel(row, null);
        mCities = addWheel(row, null);
        mCounties = addWheel(row, null);
        if (mHideProvince) mProvinces.setVisibility(View.GONE);
        mProvinces.setItems(names(mData));
        mProvinces.setSelectedIndex(find(mData, mProvince));
        fillCities(mCity, mCounty);
        mProvinces.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        mCities.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                fillCounties(null);
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        if (mListener != null)
            mListener.onAddressPicked(mProvinces.getSelectedItem(), mCities.getSelectedItem(), mCounties.getSelectedItem());
    }

    /** The tree as read from JSON: {areaId, areaName, cities: [{..., counties: [...]}]}. */
    public static abstract class Area {
        public String areaId, areaName;
    }

    public static class Province extends Area {
        public ArrayList<City> cities = new ArrayList<>();
    }

    public static class City extends Area {
        public ArrayList<County> counties = new ArrayList<>();
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }
}
