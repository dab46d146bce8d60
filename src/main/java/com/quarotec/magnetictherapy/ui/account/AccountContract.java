/*
 * Pairs the login screen with its presenter. The view exposes the entered user name, the password,
 * the agreement state and its Activity, and the presenter handles the register, reset,
 * password-login and third-party-login actions.
 */
package com.quarotec.magnetictherapy.ui.account;

import android.app.Activity;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;

public interface AccountContract {

    interface View extends BaseView<Presenter> {
        String getUserName();

        String getPSW();

        Boolean isAgree();

        Activity getActivity();
    }

    interface Presenter extends BasePresenter{
        void onRegisterClick();
        void onResetClick();
        void onLoginClick();
        void onThirdLoginClick(int loginType);
    }

}
