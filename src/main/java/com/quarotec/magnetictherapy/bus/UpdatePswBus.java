/*
 * Carries one mutable boolean flag, set by the constructor and afterwards readable or replaceable
 * through its getter and setter.
 */
package com.quarotec.magnetictherapy.bus;

public class UpdatePswBus {

    /****is updated password*******/
    private boolean updatePsw;

    public UpdatePswBus(boolean updatePsw) {
        this.updatePsw = updatePsw;
    }

    public boolean isUpdatePsw() {
        return updatePsw;
    }

    public void setUpdatePsw(boolean updatePsw) {
        this.updatePsw = updatePsw;
    }
}
