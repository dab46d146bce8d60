/*
 * Carries a device-type code; 1 and 2 match Constants.SWITCH_TYPE_BRA and SWITCH_TYPE_UNDERPANTS,
 * though any int is accepted.
 */
package com.quarotec.magnetictherapy.bus;

public class SwitchTypeBus {

    /**
     * 切换的设备类型(1、胸罩；2、束袜)
     */
    private int switched;

    public SwitchTypeBus(int switched) {
        this.switched = switched;
    }

    public int getSwitched() {
        return switched;
    }

    public void setSwitched(int switched) {
        this.switched = switched;
    }
}
