// Stand-in for BluetoothLELibrary's scanner.ScanResult: one device seen by a batched scan.
package com.qindachang.bluetoothle.scanner;

import android.bluetooth.BluetoothDevice;

public class ScanResult {
    public final BluetoothDevice device;
    public final int rssi;
    public final ScanRecord scanRecord;

    public ScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
