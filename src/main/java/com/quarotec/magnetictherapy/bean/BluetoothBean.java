/*
 * Wraps one scan result: the device handle, signal strength and raw scan bytes, plus a display
 * name and type. It can be passed through a Parcel. Only the device, rssi and scanData are written
 * and read back, in that order. deviceName and deviceType are not carried, so a copy rebuilt from
 * a Parcel has a null name and type 0.
 */
package com.quarotec.magnetictherapy.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BluetoothBean implements Parcelable {

    private BluetoothDevice mBluetoothDevice;
    private int rssi;
    private byte[] scanData;
    private String deviceName;
    /**
     * Starts at 0, and because it is not parcelled it is 0 again in any copy made from a Parcel.
     */
    private int deviceType = 0;

    public BluetoothBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field has to be added at
     * the same position in both methods.
     */
    protected BluetoothBean(Parcel in) {
        mBluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        scanData = in.createByteArray();
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    /**
     * Maps rssi onto a rough 0 to 100 scale and truncates toward zero. For rssi -60: (60 - 35) /
     * 127 * 100 = 19.68, cast to 19, result 81. rssi -35 gives 100 and -162 gives 0. Values
     * outside that band leave the range; for example, -20 gives 111.
     */
    public int getRssiPro() {
        float rssiPro = (Math.abs(rssi) - 35) / 127f * 100f;
        return 100 - (int) rssiPro;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanData() {
        return scanData;
    }

    public void setScanData(byte[] scanData) {
        this.scanData = scanData;
    }

    public static final Creator<BluetoothBean> CREATOR = new Creator<BluetoothBean>() {
        @Override
        public BluetoothBean createFromParcel(Parcel in) {
            return new BluetoothBean(in);
        }

        @Override
        public BluetoothBean[] newArray(int size) {
            return new BluetoothBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the protected constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBluetoothDevice, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanData);
    }

    @Override
    public String toString() {
        return "BluetoothBean{" +
                "mBluetoothDevice=" + mBluetoothDevice +
                ", rssi=" + rssi +
                ", scanData=" + Arrays.toString(scanData) +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType=" + deviceType +
                '}';
    }
}
