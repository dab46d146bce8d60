/*
 * Holds the login form's user name and password. Each setter stores its value and notifies data
 * binding with that property's generated id, 1 or 7, so bound views refresh.
 */
package com.quarotec.magnetictherapy.ui.account;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Login form state, bound two-way to the user name and password fields.
 */
public class AccountModel extends BaseObservable {

    private String userName;
    private String psw;

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(1);
    }

    @Bindable
    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
        notifyPropertyChanged(7);
    }
}
