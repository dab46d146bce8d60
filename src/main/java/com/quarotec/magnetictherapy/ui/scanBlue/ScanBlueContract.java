/*
 * Pairs the view and presenter interfaces of the Bluetooth scan screen. The view shows or hides
 * the scan animation, the scanning state and the result list, and exposes its Activity. The
 * presenter receives back and cancel clicks, scan requests, permission results and the device
 * chosen for connection. The presenter registers itself on the view through setPresenter, which
 * comes from BaseView.
 */
package com.quarotec.magnetictherapy.ui.scanBlue;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;
import com.quarotec.magnetictherapy.bean.BluetoothBean;

import java.util.List;

public interface ScanBlueContract {
    interface View extends BaseView<Presenter> {
        /**
         * 隐藏蓝牙进度条
         */
        void cancelScanAnimation();

        /**
         * 显示蓝牙进度条
         */
        void startScanAnimation();

        /**
         * 控制进度条显示隐藏，刷新按钮格式，显示扫描结果
         */
        void scanning(boolean isScanning);

        /**
         * 刷新显示界面
         */
        void showScanResult(boolean showScanResult);

        /**
         * 获取当前Activity
         */
        Activity getActivity();
    }

    /**
     * getBluetoothBeans hands the view the presenter's live list, which is cleared and refilled on
     * each scan.
     */
    interface Presenter extends BasePresenter {
        /**
         * 点击返回键
         */
        void onTopBackClick();

        /**
         * 点击取消扫描
         */
        void onClickCancelScan();

        /**
         * 开始
         */
        void startScanBle();

        /**
         * 请求权限结果回调
         */
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        /**
         * 返回扫描到的蓝牙设备
         */
        List<BluetoothBean> getBluetoothBeans();

        /**
         * 连接蓝牙设备
         */
        void connectBle(BluetoothBean bean);
    }
}
