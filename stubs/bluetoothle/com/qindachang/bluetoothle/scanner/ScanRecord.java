// Stand-in for BluetoothLELibrary's scanner.ScanRecord: the raw advertising bytes of a scan result.
package com.qindachang.bluetoothle.scanner;

public class ScanRecord {
    private final byte[] mBytes;

    public ScanRecord(byte[] bytes) {
        mBytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }
}
