/*
 * Declares a one-method callback contract that takes no arguments and returns nothing.
 */
package com.quarotec.magnetictherapy.utils.timer;

public interface MyTimerListener {
    void enterTimer();
}
