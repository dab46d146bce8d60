/*
 * Hosts the password screen for both the forgotten-password flow and the change-password flow,
 * binding a ResetPSWModel to the layout so that the view methods just read or write that model.
 * The presenter is created in onCreate and hands itself back through setPresenter. It is started
 * in onStart and torn down in onDestroy. The "seekOrUpdate" intent extra picks the flow: it
 * changes the title here, and the presenter reads it later through getUpdateType.
 */
package com.quarotec.magnetictherapy.ui.account.reset;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.databinding.ActivityResetPswBinding;

public class ResetPSWActivity extends BaseActivity implements ResetPSWContract.View
{
    private ActivityResetPswBinding mBinding;
    private ResetPSWContract.Presenter mPresenter;
    private ResetPSWModel mModel;

    private String seekOrUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_reset_psw);
        // The instance is not kept here; its constructor calls setPresenter, which fills
        // mPresenter before the binding below uses it, so this line must stay ahead of
        // mBinding.setPresenter.
        new ResetPSWPresenter(this, this);
        mModel = new ResetPSWModel();

        mBinding.setPresenter(mPresenter);
        mBinding.setModel(mModel);

        mBinding.toplayout.setOnTopBackCLickListen(new TopContainerLayout.OnTopBackClickListen()
        {
            @Override
            public void onTopBackClick()
            {
                finish();
            }
        });

        //模式
        seekOrUpdate = getIntent().getStringExtra("seekOrUpdate");
        // Only the exact value "updatePsw" retitles the screen; a missing or different extra
        // leaves the layout's own title.
        if (!TextUtils.isEmpty(seekOrUpdate) && seekOrUpdate.equals("updatePsw"))
        {
            mBinding.toplayout.setTopTitle(getString(R.string.Change_password));
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // This runs after onCreate has stored seekOrUpdate, so the presenter sees the mode when it
        // calls getUpdateType.
        mPresenter.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void setPresenter(ResetPSWContract.Presenter presenter)
    {
        this.mPresenter = presenter;
    }

    @Override
    public String getPhoneNumber()
    {
        return mModel.getPhoneNumber();
    }

    @Override
    public String getVerificationCode()
    {
        return mModel.getVerificationCode();
    }

    @Override
    public void showTimeDown(boolean isShow)
    {
        mModel.setShowTimeDown(isShow);
    }

    @Override
    public void updateTime(String time)
    {
        mModel.setTime(time);
    }

    @Override
    public String getPassword()
    {
        return mModel.getPassword();
    }

    @Override
    public String getUpdateType()
    {
        return seekOrUpdate;
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

}
