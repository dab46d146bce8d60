package com.quarotec.magnetictherapy.bus;

/**
 * Is it to set physiology parameters
 */
public class SettingPhysiologyBus {

    /**
     * Public and non-final, so any holder of the event can change the flag after construction.
     */
    public boolean isSetting;

    public SettingPhysiologyBus(boolean isSetting) {
        this.isSetting = isSetting;
    }
}
