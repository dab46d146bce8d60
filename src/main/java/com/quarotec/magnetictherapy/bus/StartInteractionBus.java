/*
 * Carries one public boolean, set by the constructor and writable directly.
 */
package com.quarotec.magnetictherapy.bus;

/**
 * Start interaction button event
 */
public class StartInteractionBus {

    public boolean start;

    public StartInteractionBus(boolean start) {
        this.start = start;
    }
}
