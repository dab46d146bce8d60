/*
 * On launch, logs in again with the type, user name and password saved in preferences, and routes
 * on the answer. Only result "100" stores the returned user code, uid and token, then starts a
 * profile fetch and a rule-list fetch. The profile callback opens MainActivity on success. A login
 * with any other result, or a failed login or profile request, opens AccountActivity instead.
 * Lifecycle hooks forward to the Umeng analytics and share SDKs.
 */
package com.quarotec.magnetictherapy.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.DeviceConfig;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;
import com.quarotec.magnetictherapy.ui.account.login.LoginBean;
import com.quarotec.magnetictherapy.ui.account.login.LoginBody;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBody;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {

    /**
     * Receives the login answer requested in onCreate, and decides which screen replaces the
     * splash.
     */
    Observer<LoginBean> mObserver = new Observer<LoginBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(LoginBean loginBean) {
            // The result is compared as a string. Every case except "100" does the same thing,
            // which is to open the account screen and finish.
            switch (loginBean.getResult()) {
                case "100":// 成功   保存信息 到入首页
                    // Written through DeviceConfig.context, which is a different context from the
                    // SplashActivity.this used for the reads on the following lines.
                    PreferenceUtils.putString(DeviceConfig.context, "userCode", loginBean.getUserCode());
                    PreferenceUtils.putString(DeviceConfig.context, "uid", loginBean.getUid());
                    PreferenceUtils.putString(DeviceConfig.context, "token", loginBean.getOverAllToken());
                    PreferenceUtils.putBoolean(DeviceConfig.context, "is_login", true);
                    // Copies the credentials that the request was built from into the store
                    // written above, so both hold the same login type, user name and password.
                    PreferenceUtils.putString(DeviceConfig.context, "login_type", PreferenceUtils.getString(SplashActivity.this, "login_type"));
                    PreferenceUtils.putString(DeviceConfig.context, "user_name", PreferenceUtils.getString(SplashActivity.this, "user_name"));
                    PreferenceUtils.putString(DeviceConfig.context, "password", PreferenceUtils.getString(SplashActivity.this, "password"));

                    ProfileBody profileBody = new ProfileBody();
                    profileBody.setOverAllToken(loginBean.getOverAllToken());
                    profileBody.setUserCode(loginBean.getUserCode());
                    // The profile request and the rule-list request are started back to back
                    // without waiting for each other. Only the profile callback leaves the splash
                    // screen.
                    judgeLoginAfterIntent(SplashActivity.this, profileBody);
                    userRuleList();

                    break;
                case "200":
                    // finish() removes the splash from the back stack, so Back from the account
                    // screen does not return here.
                    startActivity(new Intent(SplashActivity.this, AccountActivity.class));
                    finish();
                    break;
                case "203":
                    startActivity(new Intent(SplashActivity.this, AccountActivity.class));
                    finish();
                    break;
                case "300":
                    startActivity(new Intent(SplashActivity.this, AccountActivity.class));
                    finish();
                    break;
                case "400":
                    startActivity(new Intent(SplashActivity.this, AccountActivity.class));
                    finish();
                    break;
                case "404":
                    startActivity(new Intent(SplashActivity.this, AccountActivity.class));
                    finish();
                    break;
                case "405":
                default:
                    startActivity(new Intent(SplashActivity.this, AccountActivity.class));
                    finish();
                    break;
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed request, such as a network or parse error, is treated the same as a
            // rejected login.
            startActivity(new Intent(SplashActivity.this, AccountActivity.class));
            finish();
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The request is built only from saved preferences, so a relaunch logs in silently with
        // the last stored login.
        LoginBody loginBody = new LoginBody();
        loginBody.setBelongCompany("ZSKJ");
        loginBody.setUserType(PreferenceUtils.getString(SplashActivity.this, "login_type"));
        loginBody.setUserId(PreferenceUtils.getString(SplashActivity.this, "user_name"));
        loginBody.setPsw(PreferenceUtils.getString(SplashActivity.this, "password"));
        loginBody.setAreaCode("86");
        // The answer is delivered to mObserver, which navigates away. Until then the splash layout
        // stays on screen.
        HttpUtil.getInstance().getLoginInfo(loginBody, mObserver);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK, which needs them for its login and
        // share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK's hold on this activity before the base teardown.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    private void userRuleList() {
        HttpUtil.getInstance().userRuleList(this, lifecycleSubject, new Observer<HealthyRuleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HealthyRuleBean healthyRuleBean) {
                Log.e("onNext", healthyRuleBean.getMessage());
                // Code "0" means success here, unlike the "100" used by login. Any other code
                // shows the server's message as a toast.
                if("0".equals(healthyRuleBean.getCode())){
                    // Stored in the static App.hasSet, where other screens can read it after the
                    // splash has finished.
                    App.hasSet=healthyRuleBean.getData().isHasSet();
                }else{
                    CustomToast.INSTANCE.showToast(mContext,healthyRuleBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
                // Only informs the user. Navigation is left to the profile request.
                CustomToast.INSTANCE.showToast(mContext,"连接网络失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 登录后成功判断跳转到主界面
     */
    private void judgeLoginAfterIntent(final Activity activity, ProfileBody body) {
        // The activity is passed in as a parameter, so the callbacks start screens and finish
        // through it rather than through the outer instance.
        HttpUtil.getInstance().getUserInfo(body, new Observer<ProfileBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProfileBean profileBean) {
                Logger.d("用户信息：" + profileBean.toString());
                // Kept in the static App.sProfileBean for later screens. The sex is also saved
                // under "USER_SEX" before MainActivity opens.
                App.sProfileBean = profileBean;
                Logger.d("用户信息：" + profileBean.toString());
                PreferenceUtils.putString(activity, "USER_SEX", profileBean.getSex());
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }

            @Override
            public void onError(Throwable e) {
                // Even after a successful login, a failed profile fetch sends the user back to the
                // account screen.
                activity.startActivity(new Intent(activity, AccountActivity.class));
                activity.finish();
            }

            @Override
            public void onComplete() {
            }
        }, lifecycleSubject);
    }

     @Override
      protected void onPause() {
          super.onPause();
          // Paired with onResume so that Umeng analytics records the time this screen was visible.
          MobclickAgent.onPause(this);
      }

      @Override
      protected void onResume() {
          super.onResume();
          MobclickAgent.onResume(this);
      }

}
