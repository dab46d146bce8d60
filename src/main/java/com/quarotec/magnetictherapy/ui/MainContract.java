/*
 * Defines the view and presenter sides of the main page in a model–view–presenter split. The view
 * exposes display operations (navigation selection, toasts, Bluetooth connection state, battery
 * info, permission checks) and its host Activity. The presenter receives user actions such as nav
 * clicks, the top switch, the Bluetooth tip and a scan-and-connect request.
 */
package com.quarotec.magnetictherapy.ui;

import android.app.Activity;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;
import com.quarotec.magnetictherapy.bean.BleBatteryInfo;

/**
 * @describe the contract of the main page
 */
public interface MainContract {
    interface View extends BaseView<Presenter> {

        void setNavSelected(int position);


        void showToast(String content);

        /**
         * 检查权限
         */
        void checkPerm();

        /**
         * 获取实例
         *
         * @return Activity
         */
        Activity getActivity();

        /**
         * 蓝牙连接状态
         *
         * @param connected true/false
         */
        void bleConnectState(boolean connected);

        /**
         * 显示电池电量信息
         *
         * @param bleBatteryInfo bean
         */
        void showBleBatteryInfo(BleBatteryInfo bleBatteryInfo);
    }

    interface Presenter extends BasePresenter {
        void onNavClick(int position);


        /**
         * 顶部开关点击
         */
        void onTopSwitchClick();


        /**
         * 蓝牙连接提示
         */
        void onBluetoothTipClick();

        /**
         * 扫描设备并连接
         */
        void scanAndConnect();
    }
}
