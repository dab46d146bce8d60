// Stand-in for BluetoothLELibrary's OnLeNotificationListener (com.qindachang.bluetoothle); called on the main thread.
package com.qindachang.bluetoothle;

import android.bluetooth.BluetoothGattCharacteristic;

import com.qindachang.bluetoothle.exception.BleException;

public interface OnLeNotificationListener {
    /** The characteristic carries a copy of the notified value. */
    void onSuccess(BluetoothGattCharacteristic characteristic);

    void onFailed(BleException exception);
}
