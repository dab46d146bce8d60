package com.quarotec.magnetictherapy.bus;

/**
 * ReScan BLE Devices
 */
public class ReScanBus {

    /**
     * No fields, so the class type alone carries the event and every instance is interchangeable.
     */
    public ReScanBus() {
    }
}
