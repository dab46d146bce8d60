/*
 * Holds no fields, so only its type tells one instance apart.
 */
package com.quarotec.magnetictherapy.bus;

/**
 * SettingFragment Back
 */
public class SettingBackBus {
    public SettingBackBus() {
    }
}
