// Stand-in for BluetoothLELibrary's exception.BleException: a BLE failure with a code and a description.
package com.qindachang.bluetoothle.exception;

public class BleException extends Exception {
    private final int mCode;

    public BleException(int code, String description) {
        super(description);
        mCode = code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + mCode + ", description=" + getMessage() + "}";
    }
}
