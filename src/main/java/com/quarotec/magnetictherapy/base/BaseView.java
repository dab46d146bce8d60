/*
 * View contract through which a presenter of type T is handed in.
 */
package com.quarotec.magnetictherapy.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
