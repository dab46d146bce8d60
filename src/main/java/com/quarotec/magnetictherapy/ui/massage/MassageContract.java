/*
 * Pairs the massage screen's presenter and view interfaces. The view passes user actions and
 * lifecycle calls to the Presenter, and the Presenter pushes power state, countdown, time text,
 * device settings, battery, device info, connection state and tips back through the View, which
 * extends BaseView typed to this Presenter.
 */
package com.quarotec.magnetictherapy.ui.massage;

import android.app.Activity;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;
import com.quarotec.magnetictherapy.bean.BleBatteryInfo;
import com.quarotec.magnetictherapy.bean.DeviceInfoBean;
import com.quarotec.magnetictherapy.bean.DeviceSettingInfoBean;
import com.quarotec.magnetictherapy.bean.UserRuleBean;

public interface MassageContract {
    /**
     * Entry points the massage view calls for clicks, settings and lifecycle events.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 开关
         */
        void onPowerClick(int strength);

        /**
         * 封装设置数据
         */
        void settingInfo(UserRuleBean userRule, int totalTime);

        /**
         * 倒计时点击
         */
        void onTimeDownClick();

        void onTimeDownClickCancel();

        void onFocused();

        void onFocusChange();

        void onMessageOpenClick();

        /**
         * 圆形菜单按钮点击事件
         */
        void onCircleItemClick(int mode);

        /**
         * 圆形菜单中心按钮点击事件
         */
        void onCircleCenterClick();

        /**
         * 更改按摩模式
         * position 对应的位置
         */
        void onMassageModeClick(int position);

        /**
         * 断开连接
         */
        void disConnect();
        /**
         * 生命周期回调
         */
        void onPause();

        /**
         * Lifecycle calls the view is meant to forward alongside onPause.
         */
        void onResume();
    }

    /**
     * Display callbacks the presenter calls to update the massage screen.
     */
    public interface View extends BaseView<Presenter> {
        /**
         * 更新开关状态
         */
        void updateSwitchStatus(boolean isOpen);

        /**
         * 显示倒计时
         */
        void showTimeDown(boolean isOpen);

        /**
         * 更新显示时间
         */
        void updateTime(String time);

        /**
         * 接收到设备发送的设置信息
         */
        void showDeviceSettingInfo(DeviceSettingInfoBean info);

        /**
         * 显示蓝牙设备电量
         */
        void showBleBatteryInfo(BleBatteryInfo info);

        /**
         * 显示设备信息
         */
        void showDeviceInfo(DeviceInfoBean deviceInfoBean);

        /**
         * 显示连接状态
         */
        void bleConnectState(boolean isConnect);

        /**
         * 显示提示信息
         */
        void showTip(String msg);

        /**
         * Gives the presenter the hosting Activity for work that needs one.
         */
        Activity getTheActivity();
    }

}
