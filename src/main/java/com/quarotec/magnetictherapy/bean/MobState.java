package com.quarotec.magnetictherapy.bean;

/**
 * The SMS service's error answer, {"status":..,"detail":".."}.
 */
public class MobState {

    private int status;

    public int getStatus() {
        return status;
    }
}
