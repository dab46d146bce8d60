/*
 * Contract between the profile-editing screen and its presenter. The view shows each profile field
 * and reports the gender and sickness choices. The presenter reacts to taps on each row, the
 * avatar and the complete button, and it receives the activity and permission results that the
 * view forwards. getEditForm passes in the launch source that the view read from its intent.
 */
package com.quarotec.magnetictherapy.ui.me.editProfile;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;

public interface EditProfileContract {
    interface Presenter extends BasePresenter {

        /**
         * Receives the screen's launch source, for example "login", which may be null when the
         * launching intent had no such extra.
         */
        void getEditForm(String form);

        // 点击昵称一栏
        void onClickEditNickName();

        // 点击身高一栏
        void onClickEditHeight();

        // 点击体重一栏
        void onClickEditWeight();

        // 点击生日一栏
        void onClickEditAge();

        // 点击居住地一栏
        void onClickEditAddress();

        // 点击头像一栏
        void onAvatarClick();

        // 点击完成按钮
        void onCompleteClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    }

    interface View extends BaseView<Presenter> {
        // 设置昵称的显示
        void setEditNickname(String nickname);

        // 设置生日的显示
        void setEditBirthday(String birthday);

        // 设置身高的显示
        void setEditHeight(String height);

        // 设置体重的显示
        void setEditWeight(String weight);

        // 设置住所的显示
        void setEditAddress(String address);

        // 获取性别
        boolean getGender();

        // 获取是否有疾病
        boolean getSickness();

        // 设置性别的显示
        void setGender(boolean gender);

        // 设置是否有疾病的显示
        void setSickness(boolean Sickness);

        //获取生日
        String getEditBirthday();

        //获取身高
        String getEditHeight();

        //获取体重
        String getEditWeight();

        //获取居住地
        String getEditCity();


        /**
         * In the activity, a null or empty path shows a placeholder image instead of a loaded
         * picture.
         */
        void setAvatar(String path);

        /**
         * Gives the presenter the hosting Activity for work that needs one.
         */
        Activity getActivity();
    }
}
