/*
 * Observable state for the main screen's data-binding layout: the title, Bluetooth connection and
 * scanning flags, a battery text and a battery bean. Every getter is @Bindable. Every setter
 * stores the new value and then calls notifyPropertyChanged with that property's binding id, so
 * bound views re-read the getter.
 */
package com.quarotec.magnetictherapy.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.quarotec.magnetictherapy.bean.BleBatteryBean;

/**
 * @describe 绑定布局的model
 */
public class MainModel extends BaseObservable {
    /**
     * Starts with a fixed default title. The two flags start false, and the battery fields start
     * null until their setters run.
     */
    private String title = "磁疗按摩";//首页标题
    private boolean bluetoothConnected;//蓝牙连接状态
    private boolean bluetoothScanning;//是否正在扫描设备
    private String batteryText;//电池电量信息
    private BleBatteryBean batteryBean;//电池电量情况


    @Bindable
    public BleBatteryBean getBatteryBean() {
        return batteryBean;
    }

    /**
     * Like every setter here, this assigns before notifying. Listeners re-read the getter on
     * notification, so reversing the order would show them the old value.
     */
    public void setBatteryBean(BleBatteryBean batteryBean) {
        this.batteryBean = batteryBean;
        // generated binding id of batteryBean
        notifyPropertyChanged(8);
    }

    @Bindable
    public boolean isBluetoothConnected() {
        return bluetoothConnected;
    }

    public void setBluetoothConnected(boolean bluetoothConnected) {
        this.bluetoothConnected = bluetoothConnected;
        // generated binding id of bluetoothConnected
        notifyPropertyChanged(10);
    }

    @Bindable
    public boolean isBluetoothScanning() {
        return bluetoothScanning;
    }

    public void setBluetoothScanning(boolean bluetoothScanning) {
        this.bluetoothScanning = bluetoothScanning;
        // generated binding id of bluetoothScanning
        notifyPropertyChanged(26);
    }

    @Bindable
    public String getBatteryText() {
        return batteryText;
    }

    public void setBatteryText(String batteryText) {
        this.batteryText = batteryText;
        // generated binding id of batteryText
        notifyPropertyChanged(2);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // generated binding id of title
        notifyPropertyChanged(9);
    }
}
