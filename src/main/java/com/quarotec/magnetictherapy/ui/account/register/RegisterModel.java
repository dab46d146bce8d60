/*
 * Observable form state for the register screen: the phone number, both passwords and the
 * verification code that the activity reads back for the presenter, plus the countdown text and
 * whether the countdown is showing.
 */
package com.quarotec.magnetictherapy.ui.account.register;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class RegisterModel extends BaseObservable {

    private String phoneNumber;
    private String passwordOne;
    private String passwordTow;
    private String time;
    private String verificationCode;
    private boolean showTimeDown;

    @Bindable
    public String getTime() {
        return time;
    }

    /**
     * Each setter stores the value before calling notifyPropertyChanged, so observers that re-read
     * the getter see the new value.
     */
    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(29);
    }

    @Bindable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyPropertyChanged(28);
    }

    @Bindable
    public String getPasswordOne() {
        return passwordOne;
    }

    public void setPasswordOne(String passwordOne) {
        this.passwordOne = passwordOne;
        notifyPropertyChanged(17);
    }

    @Bindable
    public String getPasswordTow() {
        return passwordTow;
    }

    public void setPasswordTow(String passwordTow) {
        this.passwordTow = passwordTow;
        notifyPropertyChanged(22);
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
     * Set to true when a code request starts and to false when the timer completes, both through
     * the view's showTimeDown.
     */
    public void setShowTimeDown(boolean showTimeDown) {
        this.showTimeDown = showTimeDown;
        notifyPropertyChanged(27);
    }
}
