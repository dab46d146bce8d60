/*
 * Screen for editing the user's profile, built on a data-binding layout. Its model holds the
 * displayed text and its presenter handles the edit actions. The activity creates the presenter,
 * passes it the launch source and starts it. The presenter pushes values in through the setEdit
 * and set methods and reads them back through the getters, and the activity forwards activity
 * results and permission results to it. When the screen was opened from login, leaving it opens
 * AccountActivity instead of simply going back.
 */
package com.quarotec.magnetictherapy.ui.me.editProfile;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.customView.widgets.SelectGender;
import com.quarotec.magnetictherapy.databinding.ActivityEditProfileBinding;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;

public class EditProfileActivity extends BaseActivity implements EditProfileContract.View {

    private ActivityEditProfileBinding mBinding;
    private EditProfileContract.Presenter mPresenter;
    private EditProfileModel mModel;
    /**
     * Launch source taken from the "EditForm" extra. The value "login" makes both back paths open
     * AccountActivity before finishing. It may be null when the extra is absent, and the checks
     * still work because the literal is on the left of equals.
     */
    private String editForm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        // mPresenter is assigned only in setPresenter, so this constructor must call it before the
        // binding receives mPresenter below and before getEditForm and start run.
        new EditProfilePresenter(this, this);
        mModel = new EditProfileModel();
        mBinding.setModel(mModel);
        mBinding.setPresenter(mPresenter);
        //view的监听
        mBinding.selectGender.setOnClickListener(new SelectGender.OnClickListener() {
            @Override
            public void onClick(boolean gender) {
                mModel.setGender(gender);
            }
        });
        editForm = getIntent().getStringExtra("EditForm");
        mPresenter.getEditForm(editForm);
        //设置顶栏标题栏按钮监听事件
        mBinding.toplayout.setOnTopBackCLickListen(new TopContainerLayout.OnTopBackClickListen() {
            @Override
            public void onTopBackClick() {
                //直接返回
                if ("login".equals(editForm)) {
                    startActivity(new Intent(EditProfileActivity.this, AccountActivity.class));
                }
                finish();
            }
        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        mPresenter.start();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }



    @Override
    public void onBackPressed() {
        // System back behaves like the top back button: a login launch goes to AccountActivity,
        // and any other launch goes back normally.
        if ("login".equals(editForm)) {
            startActivity(new Intent(this, AccountActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the screen is destroyed.
        mPresenter.destroy();
    }


    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    //********************************** 关联Model设置显示 **********************************//

    @Override
    public void setEditNickname(String nickname) {
        mModel.setNickname(nickname);
    }

    @Override
    public void setEditBirthday(String birthday) {
        mModel.setAge(birthday);
    }

    @Override
    public void setEditHeight(String height) {
        // Appends the unit for display, so "170" becomes "170CM". getEditHeight therefore returns
        // the text with the unit, not the bare number.
        mModel.setHeight(height + "CM");
    }

    @Override
    public void setEditWeight(String weight) {
        // Same as height: "60" is stored and shown as "60KG", and getEditWeight returns it that
        // way.
        mModel.setWeight(weight + "KG");
    }

    @Override
    public void setEditAddress(String address) {
        mModel.setAddress(address);
    }

    //********************************** 获取选择器当前的选择 **********************************//

    @Override
    public boolean getGender() {
        // Reads the widget rather than the model, and the click listener keeps the two in step.
        return mBinding.selectGender.getGender();
    }

    @Override
    public boolean getSickness() {
        return mBinding.switchSickness.getSwitchState();
    }

    //********************************** 关联View设置显示 **********************************//

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setGender(boolean gender) {
        // Updates both the model and the widget, so the displayed choice and getGender agree.
        mModel.setGender(gender);
        mBinding.selectGender.setGender(gender);
    }

    @Override
    public void setSickness(boolean Sickness) {
        mBinding.switchSickness.setChecked(Sickness);
    }

    //********************************** 获取Model的数据 **********************************//

    @Override
    public String getEditBirthday() {
        return mModel.getAge();
    }

    @Override
    public String getEditHeight() {
        return mModel.getHeight();
    }

    @Override
    public String getEditWeight() {
        return mModel.getWeight();
    }

    @Override
    public String getEditCity() {
        return mModel.getAddress();
    }

    //********************************** 关联View设置显示 **********************************//

    @Override
    public void setAvatar(String path) {
        // A null or empty path shows the camera placeholder. Otherwise backslashes become forward
        // slashes (a\b.jpg becomes a/b.jpg), and the same placeholder is shown if loading fails.
        if (TextUtils.isEmpty(path)) {
            Glide.with(this).load(R.drawable.btn_camera_edit_profile).thumbnail(1.0f).into(mBinding.ivAvatar);
        } else {
            path = path.replace("\\", "/");
            Glide.with(this).load(path).thumbnail(1.0f).error(R.drawable.btn_camera_edit_profile).into(mBinding.ivAvatar);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result, and the activity adds no handling of its own before
        // calling super.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission outcomes go to the presenter, which decides what to do next.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //********************************** 接口回调 **********************************//

    @Override
    public Activity getActivity() {
        // Returns this screen, so the presenter can use an Activity without depending on this
        // class.
        return this;
    }

}
