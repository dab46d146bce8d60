/*
 * Pairs the register presenter's two click handlers with the view methods it needs to read form
 * input and drive the code countdown.
 */
package com.quarotec.magnetictherapy.ui.account.register;

import android.app.Activity;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;

public interface RegisterContract {

    interface Presenter extends BasePresenter{

        void onVerificationCodeClick();

        void onRegisterClick();
    }

    interface View extends BaseView<Presenter>{

        String getPhoneNumber();

        String getPasswordOne();

        String getPasswordTow();

        void insertUserSuccess();

        String getVerificationCode();

        void showTimeDown(boolean mIsShowTimeDown);

        /**
         * Receives the current timer count as text on each tick.
         */
        void updateTime(String s);

        Activity getActivity();
    }
}
