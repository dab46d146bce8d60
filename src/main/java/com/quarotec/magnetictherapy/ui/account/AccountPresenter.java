/*
 * Runs the login logic for the account screen. A password login first validates the view's fields,
 * while a third-party login first asks UMShareAPI for the platform's user info; both paths then
 * send a LoginBody through HttpUtil to the shared mObserver. On result 100 it saves the session in
 * preferences, fetches the profile and then opens MainActivity. Any other result or failure shows
 * a message in the progress dialog and closes it two seconds later. The loginType field is set
 * before each request and tells the shared observer which path started it.
 */
package com.quarotec.magnetictherapy.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.customView.dialog.ProgressDialog;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.account.login.LoginBean;
import com.quarotec.magnetictherapy.ui.account.login.LoginBody;
import com.quarotec.magnetictherapy.ui.account.register.RegisterActivity;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWActivity;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBody;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.JKUtil;
import com.quarotec.magnetictherapy.utils.LifeCycleEvent;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.jpush.JPushUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AccountPresenter implements AccountContract.Presenter {

    private Context mContext;
    private AccountContract.View mView;
    private BehaviorSubject<LifeCycleEvent> lifecycleSubject;
    private ProgressDialog progressDialog;
    private String userName, psw;

    /**
     * Both login paths share this observer, so everything it knows about the request comes from
     * the loginType, userName and psw fields set just before sending.
     */
    Observer<LoginBean> mObserver = new Observer<LoginBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(LoginBean loginBean) {
            //100=登录成功 200=账号密码不匹配 203=登录信息失败 300：用户已被封锁 400=输入为空 404=该用户未注册 405=用户异常
            switch (loginBean.getResult()){
                case "100":
                    //设置登录标记
                    PreferenceUtils.putString(mContext,"userCode",loginBean.getUserCode());
                    PreferenceUtils.putString(mContext,"uid",loginBean.getUid());
                    PreferenceUtils.putString(mContext,"token",loginBean.getOverAllToken());
                    PreferenceUtils.putBoolean(mContext,"is_login",true);

                    // loginType is 0 for a password login, as set in onLoginClick, or the index
                    // given to onThirdLoginClick. JKUtil maps it to the stored type string.
                    PreferenceUtils.putString(mContext,"login_type",JKUtil.getLoginType(loginType));
                    // Only password logins save the typed name here. Third-party logins have
                    // already stored the platform uid as user_name in authListener.
                    if(loginType == 0)
                        PreferenceUtils.putString(mContext,"user_name",userName);
                    // This line runs for every login type, because the if above governs only the
                    // preceding line.
                    PreferenceUtils.putString(mContext,"password",psw);
                    final ProfileBody body = new ProfileBody();
                    body.setOverAllToken(loginBean.getOverAllToken());
                    body.setUserCode(loginBean.getUserCode());
                    // The progress dialog stays open through this second request. It closes only
                    // when the profile arrives or after a failure message.
                    judgeLoginAfterIntent(mView.getActivity(),body);

                    // 设置JPush别名 tag
                    JPushUtils.setAliasOrTags("test1","test2");
                    break;
                case "200":
                    loginError(mContext.getString(R.string.The_account_does_not_match_the_password));
                    break;
                case "203":
                    loginError(mContext.getString(R.string.Login_information_failed));
                    break;
                case "300":
                    loginError(mContext.getString(R.string.The_user_has_been_locked));
                    break;
                case "400":
                    loginError(mContext.getString(R.string.The_input_data_is_empty));
                    break;
                case "404":
                    loginError(mContext.getString(R.string.This_user_is_not_registered));
                    break;
                case "405":
                    loginError(mContext.getString(R.string.This_user_exception));
                    break;
                default:
                    // Any result code not listed falls back to the generic login-failed message.
                    loginError(mContext.getString(R.string.Login_information_failed));
                    break;
            }
        }

        @Override
        public void onError(Throwable e) {
            // Transport failures get the network message, and the dialog then closes after the
            // same two-second delay.
            loginError(mContext.getString(R.string.network_error));
        }

        @Override
        public void onComplete() {

        }
    };

    public AccountPresenter(Context context, AccountContract.View view, BehaviorSubject<LifeCycleEvent> lifecycleSubject){

        this.mContext =context;
        this.mView = view;
        this.lifecycleSubject = lifecycleSubject;
        // Registering with the view is how the activity gets its presenter reference; the activity
        // keeps no other handle to it.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        dismissProgress();
        // This pairs with the UMShareAPI calls made in onThirdLoginClick and ends the SDK's use
        // for this context.
        UMShareAPI.get(mContext).release();
    }

    @Override
    public void onRegisterClick() {
        go2ResisterActivity();
    }

    @Override
    public void onResetClick() {
        go2ResetPSWActivity();
    }

    @Override
    public void onLoginClick() {
        userName = this.mView.getUserName();
        psw = this.mView.getPSW();
        // The checks run in order and stop at the first failure: empty name, then empty password,
        // then unticked agreement. A request is sent only if all three pass.
        if(TextUtils.isEmpty(userName)){
            showToast(mContext.getString(R.string.User_name_blank));
        }else if(TextUtils.isEmpty(psw)){
            showToast(mContext.getString(R.string.Password_is_empty));
        }else if(!this.mView.isAgree()){
            showToast("请勾选软件服务条款和隐私条款");
        }else {
            final LoginBody body = new LoginBody();
            // Password logins are always sent as user type phone with area code 86 and the fixed
            // company tag.
            body.setBelongCompany("ZSKJ");
            body.setUserType("phone");
            body.setUserId(userName);
            body.setPsw(psw);
            body.setAreaCode("86");
            showDialog(mView.getActivity()).setDialogMessage(mContext.getString(R.string.Logging));
            // Resetting to 0 makes the shared observer treat the reply as a password login, even
            // after an earlier third-party attempt.
            loginType = 0;
            HttpUtil.getInstance().getLoginInfo(body,mObserver);
        }
    }

    /**
     * Each call builds and shows a new dialog and replaces the field, so only the most recent
     * dialog can be updated or dismissed.
     */
    private ProgressDialog showDialog(Activity activity){
        progressDialog = new ProgressDialog(activity);
        progressDialog.showDialog();
        return progressDialog;
    }

    private void updateDialogMessage(String message){
        // Before any dialog has been shown there is nothing to update, so an error message then
        // changes nothing on screen.
        if(progressDialog == null) return;
        progressDialog.setDialogMessage(message);
    }

    private void dismissProgress(){
        if(progressDialog != null)
          progressDialog.dismissDialog();
    }

    private void loginError(String message){
        updateDialogMessage(message);
        // The two-second timer keeps the error text readable. The wait runs on the io scheduler,
        // and the dismiss is delivered on the main thread, where dialog calls belong.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        dismissProgress();
                    }
                });
    }

    /**  获取用户信息，然后跳转到主页面  */
    private void judgeLoginAfterIntent(final Activity activity, ProfileBody body){
        // The activity's lifecycle subject is handed to HttpUtil with this request, which the
        // login request does not do.
        HttpUtil.getInstance().getUserInfo(body, new Observer<ProfileBean>(){

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ProfileBean profileBean) {
                // The dialog is closed before finish so it does not outlive its activity. The
                // profile is then kept in the static App.sProfileBean.
                dismissProgress();
                activity.startActivity(new Intent(activity,MainActivity.class));
                activity.finish();
                App.sProfileBean = profileBean;
            }

            @Override
            public void onError(Throwable e) {
                loginError(mContext.getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        }, lifecycleSubject);
    }

    /**
     * This field is shared with the observers: 0 means a password login, and other values come
     * from onThirdLoginClick. It is set before each request.
     */
    int loginType = 0;

    //第三方登录
    @Override
    public void onThirdLoginClick(int loginType) {
        // Only the agreement is checked here, because there are no fields to validate before the
        // platform authorization.
        if(!this.mView.isAgree()){
            showToast("请勾选软件服务条款和隐私条款");
        }else{
            // The parameter shadows the field, hence the explicit this. authListener and mObserver
            // read the stored value later.
            this.loginType = loginType;
            showDialog(mView.getActivity()).setDialogMessage(mContext.getString(R.string.Logging));
            // JKUtil turns the index into a SHARE_MEDIA platform. The result arrives in
            // authListener because the activity forwards onActivityResult to UMShareAPI.
            UMShareAPI.get(mView.getActivity()).getPlatformInfo(mView.getActivity(), JKUtil.getShareMedia(loginType), authListener);
        }
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String name = data.get("name");
            String sex = data.get("gender");
            String headUrl = data.get("iconurl");
            String unionId = data.get("uid");
            // The platform's uid becomes both the user id and the stored user_name. The login is
            // sent with an empty password and a user type derived from loginType, again to
            // mObserver.
            final LoginBody body = new LoginBody();
            body.setAreaCode("86");
            body.setUserId(unionId);
            PreferenceUtils.putString(mContext,"user_name",unionId);
            body.setUserType(JKUtil.getLoginType(loginType));
            body.setBelongCompany("ZSKJ");
            body.setPsw("");
            HttpUtil.getInstance().getLoginInfo(body,mObserver);
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors reuse the network-error message and the delayed dismiss.
            loginError(mContext.getString(R.string.network_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorization closes the dialog at once, without a message.
            dismissProgress();
        }
    };

    private void go2ResisterActivity(){
        // The intent is started from the presenter's context, which here is the activity itself,
        // so no new-task flag is needed.
        mContext.startActivity(new Intent(mContext,RegisterActivity.class));
    }

    private void go2ResetPSWActivity(){
        mContext.startActivity(new Intent(mContext, ResetPSWActivity.class));
    }


    private void showToast(String text){
        CustomToast.INSTANCE.showToast(mContext, text);
    }

}
