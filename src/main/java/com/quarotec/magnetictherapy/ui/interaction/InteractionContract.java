/*
 * Pairs the gesture screen's view and presenter. The view supplies its host activity, the drawing
 * area height and the tip-hiding animation. The presenter receives focus changes, tip taps and
 * finger positions.
 */
package com.quarotec.magnetictherapy.ui.interaction;

import android.app.Activity;

import com.quarotec.magnetictherapy.base.BasePresenter;
import com.quarotec.magnetictherapy.base.BaseView;

/**
 * 手势交互 Contract
 */

public interface InteractionContract {

    interface View extends BaseView<Presenter> {

        Activity getTheActivity();
        //隐藏新手提示动画
        void startHideTipAnimation();
        float getDrawViewHeight();
    }

    interface Presenter extends BasePresenter {
        void onFocused();   //重新聚焦
        void onFocusChange();   //失去焦点
        void onClickHideTip();  //隐藏新手提示
        void onFingerMove(float valueX, float valueY);  //手势
    }
}
