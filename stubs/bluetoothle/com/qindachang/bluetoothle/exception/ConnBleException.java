// Stand-in for BluetoothLELibrary's exception.ConnBleException: a failed connection.
package com.qindachang.bluetoothle.exception;

public class ConnBleException extends BleException {
    public ConnBleException(int code, String description) {
        super(code, description);
    }
}
