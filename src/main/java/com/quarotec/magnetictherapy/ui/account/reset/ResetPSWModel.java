/*
 * Holds the reset-password form: phone number, verification code, new password, and a countdown
 * text with a flag for showing it. Each getter is @Bindable, and each setter stores its value and
 * notifies data binding with that property's generated id so the bound view updates.
 */
package com.quarotec.magnetictherapy.ui.account.reset;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Observable form state for the reset / change password layout.
 */
public class ResetPSWModel extends BaseObservable {

    private String phoneNumber;
    private String verificationCode;
    private boolean showTimeDown;
    private String time;
    private String password;

    @Bindable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyPropertyChanged(28);
    }

    @Bindable
    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        notifyPropertyChanged(24);
    }

    @Bindable
    public boolean isShowTimeDown() {
        return showTimeDown;
    }

    /**
     * Each setter notifies only its own property. Changing the countdown therefore takes both
     * setShowTimeDown and setTime for the layout to reflect both values.
     */
    public void setShowTimeDown(boolean showTimeDown) {
        this.showTimeDown = showTimeDown;
        notifyPropertyChanged(27);
    }

    @Bindable
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(29);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(11);
    }
}
