/*
 * Defines the contract between the profile screen and its presenter: the view exposes its activity
 * and setters for height, weight, age, nickname and avatar, and the presenter reacts to each menu
 * tap.
 */
package com.quarotec.magnetictherapy.ui.me;

import android.app.Activity;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;

public interface MeContract {
    interface View extends BaseView<Presenter> {
        Activity getTheActivity();

        void showHeight(String height);

        void showWeight(String weight);

        void showAge(String age);

        void showNickname(String nickname);

        void setAvatar(String avatarUrl);
    }


    interface Presenter extends BasePresenter {
        void onClickEditProfile();

        void onClickUpdatePassword();

        void onClickAboutUs();

        void onClickLogOut();

        void onClickSwitchType();

        void onClickFind();
    }

}
