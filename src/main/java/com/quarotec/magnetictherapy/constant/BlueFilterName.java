/*
 * Holds four device-name strings in one shared constant array.
 */
package com.quarotec.magnetictherapy.constant;

public interface BlueFilterName {

    String[] DeviceNames = {"SmartBra","SmartUnderwear","SmartBra3.0","SmartUnderwear3.0"};
}
