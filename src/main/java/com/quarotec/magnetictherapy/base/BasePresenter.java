/*
 * Contract every presenter meets: a start call and a destroy call.
 */
package com.quarotec.magnetictherapy.base;

public interface BasePresenter {
    void start();

    void destroy();
}
