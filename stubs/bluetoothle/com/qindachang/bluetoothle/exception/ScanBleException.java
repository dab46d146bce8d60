// Stand-in for BluetoothLELibrary's exception.ScanBleException: a failed scan.
package com.qindachang.bluetoothle.exception;

public class ScanBleException extends BleException {
    public ScanBleException(int code, String description) {
        super(code, description);
    }
}
