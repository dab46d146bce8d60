/*
 * Drives the login screen's view side. It binds an AccountModel, which holds the typed user name
 * and password, and an AccountPresenter to the layout, then answers the presenter's queries for
 * those values and for the agreement checkbox. Clicks on the two clause links open SecrecyActivity
 * with a page address and a title in the extras. onStart and onDestroy are forwarded to the
 * presenter, and activity results are handed to UMShareAPI so the third-party sign-in started by
 * the presenter gets its result.
 */
package com.quarotec.magnetictherapy.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.socialize.UMShareAPI;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.databinding.ActivityAccountBinding;
import com.quarotec.magnetictherapy.ui.secrecy.SecrecyActivity;

public class AccountActivity extends BaseActivity implements AccountContract.View{

    private ActivityAccountBinding mBinding;
    private AccountModel mModel;
    /**
     * Never assigned directly in this class: the AccountPresenter constructor calls
     * setPresenter(this), and that call fills this field.
     */
    private AccountContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this ,R.layout.activity_account);

        initStatusBar(R.color.colorGrey600);

        // This must run before mBinding.setPresenter. The constructor calls back setPresenter, and
        // without that callback mPresenter would still be null when it is bound. The instance is
        // kept only through that callback.
        new AccountPresenter(this,this,super.lifecycleSubject);
        mModel = new AccountModel();

        mBinding.setPresenter(mPresenter);
        mBinding.setModel(mModel);

        // The three third-party login icons. The company switch below may hide some of them.
        final ImageView ivQQ =  findViewById(R.id.iv_QQ);
        final ImageView ivWB =  findViewById(R.id.iv_WB);
        final ImageView ivWX =  findViewById(R.id.iv_WX);

        mBinding.privateClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountActivity.this,SecrecyActivity.class);
                intent.putExtra("load_url","http://doc.vendor.example/terms/app_pr.html");
                intent.putExtra("load_title","隐私条款");
                startActivity(intent);
            }
        });

        // Same as the privacy clause handler, but with the service-terms page and title.
        mBinding.serverClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountActivity.this,SecrecyActivity.class);
                intent.putExtra("load_url","http://doc.vendor.example/terms/app.html");
                intent.putExtra("load_title","服务条款");
                startActivity(intent);
            }
        });

        // 按所属公司调整登录方式和标志的显示
        int companyIndex;
        // The switch is on a fixed literal, so companyIndex always ends up as 2.
        switch ("ZSKJ"){
            case "ZSKJ":
                companyIndex = 2;
                break;
            default:
                companyIndex = -1;
                break;
        }
        // Trace: companyIndex 2 matches no case, so the default branch runs and every icon and the
        // logo keep their layout state. INVISIBLE keeps a hidden icon's space, so the remaining
        // icons do not shift.
        switch (companyIndex){
            case 1:
                ivQQ.setVisibility(View.INVISIBLE);
                ivWB.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ivQQ.setVisibility(View.INVISIBLE);
                ivWB.setVisibility(View.INVISIBLE);
                break;
            case 5:
                ivQQ.setVisibility(View.INVISIBLE);
                ivWB.setVisibility(View.INVISIBLE);
                ivWX.setVisibility(View.INVISIBLE);
                break;
            case 6:
                mBinding.ivLoge.setImageResource(R.mipmap.logo);
                mBinding.tvLoge.setVisibility(View.INVISIBLE);
                ivQQ.setVisibility(View.INVISIBLE);
                ivWB.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    //申明状态栏
    @Override
    public void initStatusBar(int color) {
        //设置flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag lets the window draw under the status bar, and the coloured
            // view added below fills that strip.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            //给statusBarView设置颜色
            View statusBarView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(getResources().getColor(color));
            //将statusBarView添加到decorView中
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // The view is added to the decor view rather than to the content layout, so it sits at
            // the top of the window.
            decorView.addView(statusBarView);

            //设置padding
            ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy dismisses any open progress dialog and releases the share SDK, so no dialog
        // outlives the window.
        this.mPresenter.destroy();
    }

    @Override
    public void setPresenter(AccountContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public String getUserName() {
        return mModel.getUserName();
    }

    @Override
    public String getPSW() {
        return mModel.getPsw();
    }

    @Override
    public Boolean isAgree() {
        // The presenter negates this value directly, and isChecked always gives a non-null value
        // once it is boxed.
        return mBinding.isAgree.isChecked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets UMShareAPI deliver the authorization result of onThirdLoginClick to
        // the presenter's authListener.
        UMShareAPI.get(AccountActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        // The presenter uses this to show its progress dialog and to start MainActivity and finish
        // this screen after login.
        return this;
    }
}
