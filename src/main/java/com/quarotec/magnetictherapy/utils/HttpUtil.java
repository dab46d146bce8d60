/*
 * Wraps the app's account, profile, health-rule and firmware HTTP calls behind one shared
 * singleton. Each method creates the Retrofit service it needs from RetrofitManager on first use
 * and caches it. It then builds or fills a request body, often with the userCode and token saved
 * in PreferenceUtils. The request runs on the io scheduler and its result is delivered on the
 * Android main thread. Some methods hand the reply to a caller's Observer, optionally bound to a
 * lifecycle BehaviorSubject. The rest handle it themselves, turning the server's result string
 * into toasts, stored preferences, RxBus events and activity navigation. Registration and password
 * recovery write the token, uid and userCode that later requests read back.
 */
package com.quarotec.magnetictherapy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.michaelflisar.rxbus2.RxBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quarotec.magnetictherapy.bean.BaseHttpBean;
import com.quarotec.magnetictherapy.bean.FetchUserRule;
import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBean;
import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBody;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;
import com.quarotec.magnetictherapy.bean.SwitchUserRuleBody;
import com.quarotec.magnetictherapy.bean.UserRuleBean;
import com.quarotec.magnetictherapy.bus.UpdateAvatarBus;
import com.quarotec.magnetictherapy.bus.UpdateProfileBus;
import com.quarotec.magnetictherapy.bus.UpdatePswBus;
import com.quarotec.magnetictherapy.customView.dialog.ProgressDialog;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.manager.ThirdLoginManager;
import com.quarotec.magnetictherapy.network.RetrofitManager;
import com.quarotec.magnetictherapy.serviceAPI.AccountApiService;
import com.quarotec.magnetictherapy.serviceAPI.OtaFileApiService;
import com.quarotec.magnetictherapy.serviceAPI.ProfileApiService;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;
import com.quarotec.magnetictherapy.ui.account.login.LoginBean;
import com.quarotec.magnetictherapy.ui.account.login.LoginBody;
import com.quarotec.magnetictherapy.ui.account.register.RegisterBean;
import com.quarotec.magnetictherapy.ui.account.register.RegisterBody;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWBean;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWBody;
import com.quarotec.magnetictherapy.ui.account.reset.UpdatePswBean;
import com.quarotec.magnetictherapy.ui.account.reset.UpdatePswBody;
import com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileBody;
import com.quarotec.magnetictherapy.ui.me.editProfile.UpdateNicknameBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.UpdateNicknameBody;
import com.quarotec.magnetictherapy.ui.me.editProfile.avatar.AvatarBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.avatar.AvatarBody;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBody;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Singleton with an eager static instance and a private constructor, so every caller shares the
 * same three cached service proxies and the same progress dialog field.
 */
public class HttpUtil {
    private static final HttpUtil instance = new HttpUtil();

    private HttpUtil() {
    }

    /**
     * Returns the one instance built when the class loads; no lazy creation or locking is
     * involved.
     */
    public static HttpUtil getInstance() {
        return instance;
    }

    /**
     * Null until the first account method runs, then reused by insertUser, getLoginInfo, seekPsw
     * and updatePsw.
     */
    private AccountApiService mAccountAPIService;
    /**
     * Null until the first profile or health-rule method runs; all of those methods share this one
     * proxy once it exists.
     */
    private ProfileApiService mProfileApiService;
    /**
     * Created only by getNewestFirmwareInfo, on its first call.
     */
    private OtaFileApiService mOtaFileApiService;

    /**
     * 用户注册
     */
    public void insertUser(final Context context, RegisterBody body,
                           final InsertUserSuccessListener successListener) {
        // Each account method repeats this null check, so whichever one runs first builds the
        // proxy and the others reuse it.
        if (mAccountAPIService == null) {
            mAccountAPIService = RetrofitManager.getInstance().create(AccountApiService.class);
        }
        // The request runs on the io scheduler and the result is observed on the main thread. The
        // handlers below show toasts and work with the Context, and they are meant to run on the
        // UI thread.
        mAccountAPIService.insertUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RegisterBean bean) {
                        // The server reports the outcome as a result string. A code with no case
                        // here matches nothing, so no toast is shown and the listener is not
                        // called. Only "100" stores credentials.
                        switch (bean.getResult()) {
                            case "100":
                                // On success the token, uid and userCode are stored before the
                                // listener runs. A listener that opens another screen can
                                // therefore already read them from preferences.
                                CustomToast.INSTANCE.showToast(context, "添加用户成功");
                                //保存token
                                PreferenceUtils.putString(context, "token", bean.getOverAllToken());
                                PreferenceUtils.putString(context, "uid", bean.getUid());
                                PreferenceUtils.putString(context, "userCode", bean.getUserCode());
                                // The listener is optional; when it is null the success path just
                                // skips the callback.
                                if (successListener != null) successListener.onSuccess();
                                break;
                            // Codes 203, 300 and 303 each show their own toast: a generic add-user
                            // failure, a wrong or expired verification code, and an
                            // already-registered user.
                            case "203":
                                CustomToast.INSTANCE.showToast(context, "添加用户失败");
                                break;
                            case "300":
                                CustomToast.INSTANCE.showToast(context, "验证码错误或已失效");
                                break;
                            case "303":
                                CustomToast.INSTANCE.showToast(context, "用户已注册");
                                break;

                            // Codes 400 to 404 each log a distinct server-side reason at debug
                            // level. The user sees the same generic add-user failure toast for all
                            // of them.
                            case "400":
                                Logger.d("debug", "所属公司为空");
                                CustomToast.INSTANCE.showToast(context, "添加用户失败");
                                break;
                            case "401":
                                Logger.d("debug", "类型非手机用户时禁止注册或者用户类型为空");
                                CustomToast.INSTANCE.showToast(context, "添加用户失败");

                                break;
                            case "402":
                                Logger.d("debug", "手机号码为空");
                                CustomToast.INSTANCE.showToast(context, "添加用户失败");
                                break;
                            case "403":
                                Logger.d("debug", "密码为空");
                                CustomToast.INSTANCE.showToast(context, "添加用户失败");
                                break;
                            case "404":
                                Logger.d("debug", "区号为空");
                                CustomToast.INSTANCE.showToast(context, "添加用户失败");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this handler adds the exception message to the network-error toast;
                        // the other built-in handlers show fixed text.
                        CustomToast.INSTANCE.showToast(context, "网络错误 " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hands the raw login reply to the caller's observer and stores nothing itself, so persisting
     * the token or user data is left to the observer. requestThird also uses this method after a
     * third-party authorization completes.
     */
    public void getLoginInfo(LoginBody body, Observer<LoginBean> observer) {
        if (mAccountAPIService == null) {
            mAccountAPIService = RetrofitManager.getInstance().create(AccountApiService.class);
        }
        mAccountAPIService.getLoginInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 找回密码
     *
     * @param body
     */
    public void seekPsw(final Activity activity, ResetPSWBody body) {
        if (mAccountAPIService == null) {
            mAccountAPIService = RetrofitManager.getInstance().create(AccountApiService.class);
        }
        // Password recovery, which sends the verification code and new password in the body. Its
        // reply is handled entirely here instead of by a caller's observer.
        mAccountAPIService.seekPsw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResetPSWBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResetPSWBean bean) {
                        switch (bean.getResult()) {
                            case "100":
                                // On "100" the same three keys as registration are overwritten
                                // with the server's new values. The toast is shown and the calling
                                // activity is finished only after that.
                                PreferenceUtils.putString(activity, "userCode", bean.getUserCode());
                                PreferenceUtils.putString(activity, "uid", bean.getUid());
                                PreferenceUtils.putString(activity, "token", bean.getOverAllToken());
                                CustomToast.INSTANCE.showToast(activity, "密码修改成功");
                                activity.finish();
                                break;
                            case "203":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                break;
                            case "300":
                                CustomToast.INSTANCE.showToast(activity, "验证码不正确或已失效");
                                break;
                            // Codes 300, 400, 402, 403 and 404 get specific messages: a bad code,
                            // a non-phone user, a missing code, a missing password or an unknown
                            // user. Codes 203, 401, 405 and 406 share the generic failure text.
                            case "400":
                                CustomToast.INSTANCE.showToast(activity, "该用户不是手机类型用户");
                                break;
                            case "401":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                break;
                            case "402":
                                CustomToast.INSTANCE.showToast(activity, "未输入验证码");
                                break;
                            case "403":
                                CustomToast.INSTANCE.showToast(activity, "未输入密码");
                                break;
                            case "404":
                                CustomToast.INSTANCE.showToast(activity, "该用户不存在");
                                break;
                            case "405":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                break;
                            case "406":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show a fixed network-error toast, and the activity
                        // stays open so the user can retry.
                        CustomToast.INSTANCE.showToast(activity, "网络错误");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 修改密码
     *
     * @param activity
     * @param body
     */
    public void updatePsw(final Activity activity, UpdatePswBody body) {
        if (mAccountAPIService == null) {
            mAccountAPIService = RetrofitManager.getInstance().create(AccountApiService.class);
        }
        // Password change for a signed-in user. The body must carry the global token, because
        // codes 302 and 407 report a token that is wrong, expired or empty.
        mAccountAPIService.updatePsw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePswBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdatePswBean bean) {
                        switch (bean.getResult()) {
                            case "100":
                                CustomToast.INSTANCE.showToast(activity, "修改密码成功");
                                // The steps run in this order: finish the current activity, post
                                // UpdatePswBus(true) to RxBus subscribers, then start
                                // AccountActivity. startActivity still works after finish(),
                                // because finish only schedules the teardown.
                                activity.finish();

                                RxBus.get().send(new UpdatePswBus(true));

                                activity.startActivity(new Intent(activity, AccountActivity.class));
                                break;
                            case "203":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                break;
                            // Code 300 is the only failure with its own toast text. Every other
                            // failure shows the same message and logs the reason at error level.
                            case "300":
                                CustomToast.INSTANCE.showToast(activity, "验证码不正确");
                                Logger.e("debug", "验证码不正确或者已经失效");
                                break;
                            case "302":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "全局token不正确或者已经过期");
                                break;
                            case "400":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "该用户不是手机类型用户，或者用户类型为空");
                                break;
                            case "401":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "userId为空");
                                break;
                            case "402":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "userCode为空");
                                break;
                            case "403":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "用户密码为空");
                                break;
                            case "404":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "该用户不存在");
                                break;
                            case "405":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "验证码为空");
                                break;
                            case "406":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "区号为空");
                                break;
                            case "407":
                                CustomToast.INSTANCE.showToast(activity, "修改密码失败");
                                Logger.e("debug", "全局token为空");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.INSTANCE.showToast(activity, "网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Profile save in two steps. This request sends the profile body, and only on result "100"
     * does it chain into updateNickname with the nickname and editForm passed in. The screen is
     * therefore finished only after both requests succeed.
     */
    public void updateUserInfo(final Activity activity, EditProfileBody body, final String nickname, final String editForm) {
        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        //先暂存起来
        PreferenceUtils.putString(activity, "USER_SEX", body.getSex());
        // USER_SEX is written before the request is sent, so the stored value changes even when
        // the request later fails.
        mProfileApiService.updateUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditProfileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EditProfileBean bean) {
                        switch (bean.getResult()) {
                            case "100":
                                //修改昵称
                                UpdateNicknameBody nicknameBody = new UpdateNicknameBody();
                                // The nickname request takes token and userCode from preferences,
                                // not from the profile body that was just sent.
                                nicknameBody.setOverAllToken(PreferenceUtils.getString(activity, "token"));
                                nicknameBody.setUserCode(PreferenceUtils.getString(activity, "userCode"));
                                nicknameBody.setNickname(nickname);
                                // Goes through the singleton. editForm is passed on as
                                // updateNickname's editFrom and decides where navigation goes
                                // afterwards.
                                HttpUtil.getInstance().updateNickname(activity, nicknameBody, editForm);
                                break;
                            // Every listed failure shows the same database-entry failure toast and
                            // logs the reason at info level. A code with no case does nothing.
                            case "203":
                                CustomToast.INSTANCE.showToast(activity, "录入信息库失败");
                                Logger.i("debug", "录入数据库失败");
                                break;
                            case "302":
                                CustomToast.INSTANCE.showToast(activity, "录入信息库失败");
                                Logger.i("debug", "全局token不匹配或已过期");
                                break;
                            case "402":
                                CustomToast.INSTANCE.showToast(activity, "录入信息库失败");
                                Logger.i("debug", "userCode为空");
                                break;
                            case "404":
                                CustomToast.INSTANCE.showToast(activity, "录入信息库失败");
                                Logger.i("debug", "该userCode用户不存在");
                                break;
                            case "407":
                                CustomToast.INSTANCE.showToast(activity, "录入信息库失败");
                                Logger.i("debug", "全局token为空");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.INSTANCE.showToast(activity, "网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 修改昵称
     *
     * @param activity
     * @param body
     */
    public void updateNickname(final Activity activity, UpdateNicknameBody body, final String editFrom) {
        // Second step of the profile save, which can also be called on its own. editFrom chooses
        // between opening the main screen and closing the current one.
        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        mProfileApiService.updateNickname(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateNicknameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateNicknameBean bean) {
                        // The literal is on the left, so a null result is also treated as a
                        // failure. Any result other than "100" shows the toast and returns before
                        // any navigation or event.
                        if (!"100".equals(bean.getResult())) {
                            CustomToast.INSTANCE.showToast(activity, "修改昵称失败");
                            return;
                        }
                        // Only the exact value "login" (the first-login path) opens MainActivity
                        // before finishing. Any other editFrom, including null, just finishes the
                        // activity.
                        if ("login".equals(editFrom)) {  //第一次 登陆
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                        } else {
                            activity.finish();
                        }

                        // Posted after the navigation in both branches, so screens subscribed to
                        // UpdateProfileBus on RxBus can reload the profile.
                        RxBus.get().send(new UpdateProfileBus(true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.INSTANCE.showToast(activity, "网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据用户的userCode查询个人资料
     *
     * @param body
     */
    public void getUserInfo(ProfileBody body,
                            Observer<ProfileBean> observer,
                            BehaviorSubject<LifeCycleEvent> subject) {
        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        // The stream passes through RxComposeUtils.bindLife(subject) before it reaches the
        // observer. The lifecycle-aware health-rule and avatar methods below use the same chain.
        mProfileApiService.getUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxComposeUtils.bindLife(subject))
                .subscribe(observer);
    }


    /**
     * 新增周期性任务
     */
    public void setScheduleTask(Context context,
                                BehaviorSubject<LifeCycleEvent> subject,
                                HealthyRuleBean.DataBean.UserRuleListBean bean,
                                Observer<BaseHttpBean> observer) {
        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        // The caller's rule bean is changed in place: userCode and token from preferences replace
        // whatever it held, and then it is sent.
        bean.setUserCode(PreferenceUtils.getString(context, "userCode"));
        bean.setOverAllToken(PreferenceUtils.getString(context, "token"));


        mProfileApiService.setScheduleTask(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxComposeUtils.bindLife(subject))
                .subscribe(observer);
    }


    /**
     * 查询健康规则
     */
    public void userRuleList(Context context,
                             BehaviorSubject<LifeCycleEvent> subject,
                             Observer<HealthyRuleBean> observer) {
        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        // AvatarBody here only carries userCode and token; hasSetPhysiCycle builds the same body
        // the same way.
        AvatarBody body = new AvatarBody();
        body.setUserCode(PreferenceUtils.getString(context, "userCode"));
        body.setOverAllToken(PreferenceUtils.getString(context, "token"));
        mProfileApiService.userRuleList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxComposeUtils.bindLife(subject))
                .subscribe(observer);
    }


    /**
     * 删除定时任务
     *
     * @param list     需要删除的周期任务对象集合
     * @param subject  生命周期对象
     * @param observer 观察者对象
     */
    public void removeUserRule(List<HealthyRuleBean.DataBean.UserRuleListBean> list
            , BehaviorSubject<LifeCycleEvent> subject
            , Observer<BaseHttpBean> observer) {
        if (mProfileApiService == null) {
            mProfileApiService =
                    RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        // The list is sent exactly as given; this method adds no userCode or token to it, unlike
        // setScheduleTask.
        mProfileApiService.removeUserRule(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxComposeUtils.bindLife(subject))
                .subscribe(observer);
    }


    /**
     * 定时任务开关
     *
     * @param body
     * @param subject
     * @param observer
     */
    public void enableOrDisable(SwitchUserRuleBody body
            , BehaviorSubject<LifeCycleEvent> subject
            , Observer<BaseHttpBean> observer) {
        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        // The switch body is sent as the caller built it; nothing from preferences is added here.
        mProfileApiService.enableOrDisable(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxComposeUtils.bindLife(subject))
                .subscribe(observer);
    }


    /**
     * 查询用户的某一个定时任务
     *
     * @param context
     * @param ruleKey
     * @param subject
     * @param observer
     */
    public void fetchUserScheduleRule(Context context
            , String ruleKey
            , BehaviorSubject<LifeCycleEvent> subject
            , Observer<UserRuleBean> observer) {
        if (mProfileApiService == null) {
            mProfileApiService =
                    RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        // The request holds only the stored userCode and the given ruleKey; no token is attached
        // by this method.
        FetchUserRule rule =
                new FetchUserRule(PreferenceUtils.getString(context, "userCode"), ruleKey);
        mProfileApiService.fetchUserScheduleRule(rule)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxComposeUtils.bindLife(subject))
                .subscribe(observer);
    }


    /**
     * 判断用户有没有保存生理期的周期信息
     *
     * @param context
     * @param observer
     */
    public void hasSetPhysiCycle(Context context
            , Observer<BaseHttpBean> observer) {
        if (mProfileApiService == null) {
            mProfileApiService =
                    RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        AvatarBody body = new AvatarBody();
        body.setUserCode(PreferenceUtils.getString(context, "userCode"));
        body.setOverAllToken(PreferenceUtils.getString(context, "token"));

        // This subscription is not passed through bindLife, so it is not tied to any lifecycle
        // subject, unlike the nearby queries.
        mProfileApiService.hasSetPhysiCycle(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 根据用户的userCode查询头像的URL
     *
     * @param body
     */
    public void getUserImgUrl(AvatarBody body
            , Observer<AvatarBean> observer
            , BehaviorSubject<LifeCycleEvent> subject) {
        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }
        // Only fetches the URL for the caller's observer. Storing it or posting events is left to
        // that observer, whereas updateUserImgUrl stores the URL itself.
        mProfileApiService.getUserImgUrl(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxComposeUtils.bindLife(subject))
                .subscribe(observer);
    }


    /**
     * 修改用户头像
     *
     * @param activity
     * @param body
     * @param file
     */
    public void updateUserImgUrl(final Activity activity, AvatarBody body, File file) {

        if (mProfileApiService == null) {
            mProfileApiService = RetrofitManager.getInstance().create(ProfileApiService.class);
        }

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part avatarFile = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // userCode and token go as separate multipart text parts with no media type. They are
        // passed after the file part, in the order file, userCode, token.
        RequestBody userCode = RequestBody.create(null, body.getUserCode());
        RequestBody overAllToken = RequestBody.create(null, body.getOverAllToken());

        mProfileApiService.updateUserImgUrl(avatarFile,userCode,overAllToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AvatarBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AvatarBean bean) {
                        // This reply puts either an error code or the new image URL in the avatar
                        // field. The switch checks the known codes first and treats anything else
                        // as the URL. For example, "205" shows the upload-failure toast with the
                        // code appended. A value such as a full image URL reaches default and is
                        // stored. An empty string is ignored with no toast.
                        switch (bean.getAvatar()) {
                            case "":
                                break;
                            case "203":
                                CustomToast.INSTANCE.showToast(activity, "保存图片失败 " + bean.getAvatar());
                                break;
                            case "205":
                                CustomToast.INSTANCE.showToast(activity, "上传图片失败 " + bean.getAvatar());
                                break;
                            case "302":
                                CustomToast.INSTANCE.showToast(activity, "保存图片失败 " + bean.getAvatar());
                                break;
                            case "402":
                                CustomToast.INSTANCE.showToast(activity, "保存图片失败 " + bean.getAvatar());
                                break;
                            case "407":
                                CustomToast.INSTANCE.showToast(activity, "保存图片失败 " + bean.getAvatar());
                                break;
                            default:
                                //保存网络头像的URL
                                PreferenceUtils.putString(activity, "avatarUrl", bean.getAvatar());
                                RxBus.get().send(new UpdateProfileBus(true));
                                RxBus.get().send(new UpdateAvatarBus());
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures only show a toast; the stored avatarUrl keeps its
                        // previous value.
                        CustomToast.INSTANCE.showToast(activity, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 第三方登录
     */
    public void requestThird(final Activity activity, int loginType, final Observer<LoginBean> observer) {

        // Starts third-party authorization through ThirdLoginManager, with loginType mapped to a
        // SHARE_MEDIA by JKUtil.getShareMedia. The UMAuthListener callbacks below drive the rest
        // of the flow.
        ThirdLoginManager.instance().loginThird(activity, JKUtil.getShareMedia(loginType), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                // The platform returns its user data as a string map. Of these keys, only "uid"
                // goes into the login request.
                String name = map.get("name");
                String sex = map.get("gender");
                String iconUrl = map.get("iconurl");
                String openId = map.get("uid");  //不论在哪个平台登陆，这里都传入一个用户ID

                LoginBody body = new LoginBody();
                // The login body gets a fixed area code and company value. It also gets the
                // platform uid as user ID and the same loginType mapped by JKUtil.getLoginType as
                // user type.
                body.setAreaCode("86");
                body.setUserId(openId);

                // The platform uid is also stored under "user_name" before the server login is
                // sent.
                PreferenceUtils.putString(activity,"user_name",openId);

                body.setUserType(JKUtil.getLoginType(loginType));
                body.setBelongCompany("ZSKJ");

                // Passes the body to getLoginInfo, so the same observer receives the server's
                // login reply on the main thread.
                HttpUtil.this.getLoginInfo(body, observer);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                // updateDialogMessage does nothing while no dialog exists. The platform error is
                // then forwarded to the observer's onError, so the caller handles authorization
                // and server failures in one place.
                updateDialogMessage("网络错误");
                observer.onError(throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                // Cancelling only dismisses the progress dialog if one exists; the observer gets
                // no callback in this case.
                dismissProgress();
            }
        });
    }

    /**
     * 拉取固件版本信息
     */
    public void getNewestFirmwareInfo(GetNewestFirmwareInfoBody body, final Observer<GetNewestFirmwareInfoBean> observer) {
        if (mOtaFileApiService == null) {
            mOtaFileApiService = RetrofitManager.getInstance().create(OtaFileApiService.class);
        }
        // throttleFirst(1, SECONDS) passes the first emission and drops any more that arrive
        // within the next second. The observer still receives onComplete or onError.
        mOtaFileApiService.getNewestFirmwareInfo(body)
                .subscribeOn(Schedulers.io())
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /*********************************吐司*****************************************************/

    private void showToast(Context context, String text) {
        // A plain platform toast with short duration, separate from the CustomToast used by the
        // handlers above.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    /*********************************对话框*****************************************************/
    private ProgressDialog progressDialog;

    /**
     * Each call replaces the stored reference, so updateDialogMessage and dismissProgress only act
     * on the most recently created dialog.
     */
    private ProgressDialog showDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.showDialog();
        return progressDialog;
    }

    private void updateDialogMessage(String str) {
        // The field stays null until showDialog runs, so message updates before that are skipped.
        if (progressDialog == null) return;
        progressDialog.setDialogMessage(str);
    }

    private void dismissProgress() {
        // Safe to call when no dialog was ever shown; it then does nothing.
        if (progressDialog != null) progressDialog.dismissDialog();
    }

    /**
     * 延时两秒消失
     */
    private void loginError(String str) {
        // The message is shown first and the dialog is dismissed 2000 ms later. The timer runs on
        // io and the dismissal is moved back to the main thread.
        updateDialogMessage(str);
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


    private void judgeLoginAfterIntent(final Activity activity,
                                       ProfileBody body,
                                       final boolean isEmail) {
    }


    /**
     * Called by insertUser on the main thread, only after a "100" result and after the token, uid
     * and userCode are stored.
     */
    public interface InsertUserSuccessListener {
        void onSuccess();
    }
}
