/*
 * Drives the profile screen. On start it requests the avatar URL and the user profile over HTTP,
 * using the token and user code kept in preferences, and pushes the results into the view. A
 * profile update event on the bus triggers the same profile request, and both profile paths share
 * one observer. Menu taps open other screens, and logout clears the stored session and device
 * binding before returning to the account screen. Every request is passed the fragment's lifecycle
 * subject.
 */
package com.quarotec.magnetictherapy.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.michaelflisar.rxbus2.RxBusBuilder;
import com.michaelflisar.rxbus2.rx.RxBusMode;
import com.umeng.socialize.utils.DeviceConfig;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bus.UpdateProfileBus;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWActivity;
import com.quarotec.magnetictherapy.ui.me.aboutUs.AboutUsActivity;
import com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileActivity;
import com.quarotec.magnetictherapy.ui.me.editProfile.avatar.AvatarBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.avatar.AvatarBody;
import com.quarotec.magnetictherapy.ui.me.find.NewsActivity;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBody;
import com.quarotec.magnetictherapy.ui.me.switchType.SwitchTypeActivity;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.LifeCycleEvent;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.TimerUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

public class MePresenter implements MeContract.Presenter {
    private Context mContext;
    private MeContract.View mView;
    private BehaviorSubject<LifeCycleEvent> lifecycleSubject;


    /**
     * Registers itself with the view first, so the view's presenter field is set as soon as
     * construction ends.
     */
    public MePresenter(Context context, MeContract.View view, BehaviorSubject<LifeCycleEvent> lifecycleSubject) {
        mContext = context;
        mView = view;
        this.lifecycleSubject = lifecycleSubject;
        mView.setPresenter(this);
        // The subscription is bound to the view's activity and delivers on the main thread; events
        // whose isUpdateProfile flag is false are ignored.
        RxBusBuilder.create(UpdateProfileBus.class).withBound(mView.getTheActivity()).withMode(RxBusMode.Main)
                .subscribe(new Consumer<UpdateProfileBus>() {
                    @Override
                    public void accept(@NonNull UpdateProfileBus updateProfileBus) throws Exception {
                        if (updateProfileBus.isUpdateProfile()) {
                            queryProfile();
                        }

                    }
                });
    }


    @Override
    public void start() {
        // The avatar and profile requests are issued independently and neither waits for the
        // other, so their results can reach the view in either order.
        initAvatar();
        queryProfile();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onClickEditProfile() {
        go2EditProfileActivity();
    }

    @Override
    public void onClickUpdatePassword() {
        Intent intent = new Intent(mContext, ResetPSWActivity.class);
        intent.putExtra("seekOrUpdate", "updatePsw");
        mContext.startActivity(intent);
    }

    @Override
    public void onClickAboutUs() {
        go2AboutUsActivity();
    }

    @Override
    public void onClickLogOut() {
        // Nothing is cleared unless the user confirms; Cancel only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.Prompt))
                .setMessage(mContext.getString(R.string.Are_you_sure_quit))
                .setNegativeButton(mContext.getString(R.string.Cancel), null)
                .setPositiveButton(mContext.getString(R.string.OK_), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the token, user code, uid, login type, saved user name and
                        // password, and bound device address, then sets both flags to false, so
                        // the next start sees a logged-out user with no bound device.
                        PreferenceUtils.putString(DeviceConfig.context, "userCode", "");
                        PreferenceUtils.putString(DeviceConfig.context, "uid", "");
                        PreferenceUtils.putString(DeviceConfig.context, "token", "");
                        PreferenceUtils.putBoolean(DeviceConfig.context, "is_login", false);
                        PreferenceUtils.putString(DeviceConfig.context, "login_type", "");
                        PreferenceUtils.putString(DeviceConfig.context, "user_name", "");
                        PreferenceUtils.putString(DeviceConfig.context, "password", "");
                        PreferenceUtils.putString(DeviceConfig.context, "bond_device_address", "");
                        PreferenceUtils.putBoolean(DeviceConfig.context, "IS_BINDED_DEVICE", false);

                        // The account screen is started before the current activity finishes, and
                        // music playback is stopped last.
                        mContext.startActivity(new Intent(mContext, AccountActivity.class));
                        mView.getTheActivity().finish();
                        App.musicServic.stopPlay();
                    }
                })
                .show();
    }

    @Override
    public void onClickSwitchType() {
        Intent intent = new Intent(mContext, SwitchTypeActivity.class);
        // The current choice, defaulting to SWITCH_TYPE_BRA, goes to the chooser. Starting it from
        // the activity routes the result to that activity's onActivityResult under
        // SWITCH_TYPE_REQUESTCODE, and the fragment relabels the type in onResume.
        intent.putExtra("switch_type_choosed", PreferenceUtils.getInt(mContext, "switch_type_choosed", Constants.SWITCH_TYPE_BRA));
        mView.getTheActivity().startActivityForResult(intent, Constants.SWITCH_TYPE_REQUESTCODE);
    }

    @Override
    public void onClickFind() {
        go2FindInfo();
    }


    private void go2EditProfileActivity() {
        mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
    }

    private void go2AboutUsActivity() {
        mContext.startActivity(new Intent(mContext, AboutUsActivity.class));
    }

    private void go2FindInfo() {
        mContext.startActivity(new Intent(mContext, NewsActivity.class));
    }

    private void queryProfile() {
        ProfileBody body = new ProfileBody();
        // Both credentials are read from preferences at call time, so after logout the request
        // carries the values logout wrote.
        body.setOverAllToken(PreferenceUtils.getString(mContext, "token"));
        body.setUserCode(PreferenceUtils.getString(mContext, "userCode"));

        HttpUtil.getInstance().getUserInfo(body, mObserver, lifecycleSubject);
    }

    /**
     * Shared by every profile request, whether it comes from start or from bus events.
     */
    Observer<ProfileBean> mObserver = new Observer<ProfileBean>() {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(ProfileBean bean) {
            if (bean == null) {
                return;
            }
            // Only result "100" updates the cached App.sProfileBean and the view; any other code,
            // like a null bean, changes nothing.
            switch (bean.getResult()) {
                case "100":
                    App.sProfileBean = bean;
                    mView.showHeight(bean.getHeight());
                    mView.showWeight(bean.getWeight());
                    // TimerUtils turns the birthday in milliseconds into an age string; showAge
                    // then appends the age suffix, or shows "--" when that string is empty.
                    mView.showAge(TimerUtils.ageFormBirthdayMills(bean.getBirthday()));
                    mView.showNickname(bean.getNickname());
                    break;
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };


    private void initAvatar() {
        AvatarBody body = new AvatarBody();
        body.setUserCode(PreferenceUtils.getString(mContext, "userCode"));
        body.setOverAllToken(PreferenceUtils.getString(mContext, "token"));

        HttpUtil.getInstance().getUserImgUrl(body, new Observer<AvatarBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AvatarBean avatarBean) {
                // Empty values and error codes leave the current avatar untouched
                switch (avatarBean.getAvatar()) {
                    case "":
                    case "302":
                    case "402":
                    case "404":
                    case "407":
                        break;
                    default:
                        // Any other value is passed on as the avatar path, which setAvatar
                        // converts to forward slashes before loading.
                        mView.setAvatar(avatarBean.getAvatar());
                        break;

                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, lifecycleSubject);

    }


}
