/*
 * Pairs the password screen's view and presenter. The view exposes the entered phone number, code
 * and password, plus countdown and mode hooks. The presenter handles the two clicks along with
 * lifecycle calls inherited from BasePresenter.
 */
package com.quarotec.magnetictherapy.ui.account.reset;

import android.app.Activity;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;

public interface ResetPSWContract
{
    /**
     * 2 V层的接口,负责从UI组件里面取数据丶设置UI变化
     */
    interface View extends BaseView<Presenter>
    {


        String getPhoneNumber();

        String getVerificationCode();

        void showTimeDown(boolean show);

        void updateTime(String time);

        String getPassword();

        String getUpdateType();

        Activity getActivity();
    }

    /**
     * 1 P层接口 负责处理V层的回调逻辑
     * 负责处理V层的事件
     */
    interface Presenter extends BasePresenter
    {


        void onResetPSWClick();

        void onVerificationCodeClick();
    }
}
