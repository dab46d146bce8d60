/*
 * Holds four 128-bit UUIDs in canonical text form, as implicitly static final string constants.
 */
package com.quarotec.magnetictherapy.constant;

/**
 * Nordic蓝牙协议
 */
public interface BluetoothUUID {

    String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dccaa0";
    String READ = "6e400003-b5a3-f393-e0a9-e50e24dccaa0";
    String WRITE = "6e400002-b5a3-f393-e0a9-e50e24dccaa0";
    String DFU_SERVICE = "8e400001-f315-4f60-9fb8-838830daea50";
}
