/*
 * Shows the registration screen and acts as the view for the register presenter. It binds a
 * RegisterModel to the layout, answers the presenter's reads of phone number, passwords and code
 * from that model, and writes countdown state back into it. The presenter is started in onStart
 * and destroyed in onDestroy. The screen closes when registration succeeds or when the top back
 * button is tapped.
 */
package com.quarotec.magnetictherapy.ui.account.register;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.databinding.ActivityRegisterBinding;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    private ActivityRegisterBinding mBinding;
    private RegisterContract.Presenter mPresenter;
    private RegisterModel mModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        mModel = new RegisterModel();
        // The presenter's constructor calls setPresenter on this view, which fills mPresenter;
        // that has to happen before the binding receives the presenter below, or the layout would
        // be handed null.
        new RegisterPresenter(this,this);

        mBinding.setModel(mModel);
        mBinding.setPresenter(mPresenter);

        mBinding.toplayout.setOnTopBackCLickListen(new TopContainerLayout.OnTopBackClickListen() {
            @Override
            public void onTopBackClick() {
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // start builds the 60-count timer, so the countdown exists before any verification code
        // can be requested.
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public String getPhoneNumber() {
        return mModel.getPhoneNumber();
    }

    @Override
    public String getPasswordOne() {
        return mModel.getPasswordOne();
    }

    @Override
    public String getPasswordTow() {
        return mModel.getPasswordTow();
    }

    @Override
    public void insertUserSuccess() {
        finish();
    }

    /**
     * 获取验证码
     */
    @Override
    public String getVerificationCode() {
        return mModel.getVerificationCode();
    }

    @Override
    public void showTimeDown(boolean mIsShowTimeDown) {
        mModel.setShowTimeDown(mIsShowTimeDown);
    }

    @Override
    public void updateTime(String time) {
        // Adds a seconds suffix for display, e.g. a count of 42 becomes 42s.
        mModel.setTime(time + "s");
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
