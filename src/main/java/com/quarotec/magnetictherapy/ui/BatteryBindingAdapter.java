/*
 * Binds a battery state to an ImageView for the custom imgSrc attribute, so a layout can pass a
 * BleBatteryBean and get the matching top-bar battery icon. The single static method first picks a
 * drawable family by status (discharging, charging or fully charged). For the first two it then
 * picks the step within that family from the charge level.
 */
package com.quarotec.magnetictherapy.ui;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.BleBatteryBean;
import com.quarotec.magnetictherapy.constant.Constants;

/**
 * @describe xml中使用的自定义属性
 */
public class BatteryBindingAdapter {
    /**
     * Data binding calls this whenever the bound BleBatteryBean changes. The adapter holds no
     * state, so each call decides the icon from the bean alone.
     */
    @BindingAdapter(value = {"imgSrc"})
    public static void imageLoader(ImageView iv, BleBatteryBean bleBatteryBean) {
        // A null bean returns without touching the view, so whatever image it already shows stays
        // in place.
        if (bleBatteryBean == null) {
            return;
        }
        if (bleBatteryBean.getStatus() == Constants.BATTERY_DISCHARGING) {
            // Integer division turns the level into tens: 0–9 gives 0 (empty), 57 gives 5 (the 50
            // icon) and 100 gives 10 (full). A level below 0, or of 110 or more, matches no case
            // and leaves the image unchanged.
            switch (bleBatteryBean.getProgress() / 10) {
                case 0:
                    iv.setImageResource(R.drawable.topbar_battery_empty);
                    break;
                case 1:
                    iv.setImageResource(R.drawable.topbar_battery_10);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.topbar_battery_20);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.topbar_battery_30);
                    break;
                case 4:
                    iv.setImageResource(R.drawable.topbar_battery_40);
                    break;
                case 5:
                    iv.setImageResource(R.drawable.topbar_battery_50);
                    break;
                case 6:
                    iv.setImageResource(R.drawable.topbar_battery_60);
                    break;
                case 7:
                    iv.setImageResource(R.drawable.topbar_battery_70);
                    break;
                case 8:
                    iv.setImageResource(R.drawable.topbar_battery_80);
                    break;
                case 9:
                    iv.setImageResource(R.drawable.topbar_battery_90);
                    break;
                case 10:
                    iv.setImageResource(R.drawable.topbar_battery_full);
                    break;
            }
        } else if (bleBatteryBean.getStatus() == Constants.BATTERY_CHARGING) {
            // Same tens bucketing as above, with the charging icons. At 100 the quotient is 10 and
            // the plain full icon is shown rather than a charging one.
            switch (bleBatteryBean.getProgress() / 10) {
                case 0:
                    iv.setImageResource(R.drawable.topbar_battery_0_charging);
                    break;
                case 1:
                    iv.setImageResource(R.drawable.topbar_battery_10_charging);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.topbar_battery_20_charging);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.topbar_battery_30_charging);
                    break;
                case 4:
                    iv.setImageResource(R.drawable.topbar_battery_40_charging);
                    break;
                case 5:
                    iv.setImageResource(R.drawable.topbar_battery_50_charging);
                    break;
                case 6:
                    iv.setImageResource(R.drawable.topbar_battery_60_charging);
                    break;
                case 7:
                    iv.setImageResource(R.drawable.topbar_battery_70_charging);
                    break;
                case 8:
                    iv.setImageResource(R.drawable.topbar_battery_80_charging);
                    break;
                case 9:
                    iv.setImageResource(R.drawable.topbar_battery_90_charging);
                    break;
                case 10:
                    iv.setImageResource(R.drawable.topbar_battery_full);
                    break;
            }
        } else if (bleBatteryBean.getStatus() == Constants.BATTERY_FULL_CHARGED) {
            iv.setImageResource(R.drawable.topbar_battery_full);
        }
    }

}
