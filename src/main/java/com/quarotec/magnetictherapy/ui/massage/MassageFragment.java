/*
 * Drives the massage device's control screen: it renders device state pushed by the presenter and
 * forwards user input back to it. onCreateView binds the views through both ButterKnife and data
 * binding and creates the presenter. It then sets up the tips, circular menu, sliders and RxBus
 * listeners before calling mPresenter.start(). Menu taps, slider changes and clicks go to
 * MassageContract.Presenter, which calls back into the show/update methods; these write to
 * MassageModel and the bound views. The category in `type` and `topTips` is shared by the menu,
 * the tip text and the temperature display, and is changed only through switchBLEType.
 */
package com.quarotec.magnetictherapy.ui.massage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pacific.timer.Rx2Timer;
import com.quarotec.magnetictherapy.BuildConfig;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.base.BaseFragment;
import com.quarotec.magnetictherapy.bean.BleBatteryInfo;
import com.quarotec.magnetictherapy.bean.DeviceInfoBean;
import com.quarotec.magnetictherapy.bean.DeviceSettingInfoBean;
import com.quarotec.magnetictherapy.bean.UserRuleBean;
import com.quarotec.magnetictherapy.bus.SwitchTypeBus;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.customView.layout.RippleLayout;
import com.quarotec.magnetictherapy.customView.widgets.ShowNumberSeekBar;
import com.quarotec.magnetictherapy.databinding.FragmentMassageBinding;
import com.quarotec.magnetictherapy.ui.massage.rule.RuleActivity;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.quarotec.magnetictherapy.utils.RxComposeUtils;

import io.reactivex.functions.Consumer;

import org.pelvifen.net.view.CircularMenu;

/**
 * View half of MassageContract: holds no device logic itself and only maps presenter callbacks and
 * RxBus events onto views, MassageModel and saved preferences.
 */
public class MassageFragment extends BaseFragment implements MassageContract.View {

    @BindView(R.id.iv_time)
    ImageView mIvTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.img_countDownClose)
    ImageView mImgCountDownClose;
    @BindView(R.id.tv_countDown)
    TextView mTvCountDown;
    @BindView(R.id.layout_countDown)
    RelativeLayout mLayoutCountDown;
    @BindView(R.id.tv_shock)
    TextView mTvShock;
    @BindView(R.id.iv_shock)
    ImageView mIvShock;
    @BindView(R.id.layout_shock)
    RelativeLayout mLayoutShock;
    @BindView(R.id.seekbar_power)
    ShowNumberSeekBar mSeekbarPower;
    @BindView(R.id.tv_hotCompress)
    TextView mTvHotCompress;
    @BindView(R.id.iv_hotCompress)
    ImageView mIvHotCompress;
    @BindView(R.id.layout_hotCompress)
    RelativeLayout mLayoutHotCompress;
    @BindView(R.id.seekbar_hotCompress)
    ShowNumberSeekBar mSeekbarHotCompress;
    @BindView(R.id.seekbar_time)
    ShowNumberSeekBar mSeekbarTime;
    @BindView(R.id.layout_time)
    RelativeLayout mLayoutTime;
    @BindView(R.id.ll_massage_base_container)
    RelativeLayout mLlMassageBaseContainer;
    @BindView(R.id.tv_bleName)
    TextView mTvBleName;
    @BindView(R.id.tv_bleVersion)
    TextView mTvBleVersion;
    @BindView(R.id.layout_settingCountDown)
    RelativeLayout mLayoutSettingCountDown;
    private RippleLayout mRippleLayout;
    private ImageView mIvCicleCenterImg;
    private CircleMenuAdapter circleMenuAdapter;
    /**
     * Timer that hides the current top tip; showTopTip stops any running one first, so at most one
     * is active.
     */
    private Rx2Timer mRx2Timer;

    public static final int VERSION_STANDARD = 0;
    public static final int VERSION_SENIOR = 1;
    private static final String LAST_SET_TIME = "LAST_SET_TIME";
    private static final String VIBRATION_MODE = "VIBRATION_MODE";
    private static final String TEMP_MODE = "TEMP_MODE";
    /**
     * Category last applied by switchBLEType (1 female, 2 male); showBleBatteryInfo shows
     * temperatures only when it is 1.
     */
    private int type;
    /**
     * Never reassigned in this class, so initSeekBar always takes the standard branch and hides
     * the hot-compress row.
     */
    private int bleVersion = VERSION_STANDARD;
    String[] femaleTips;
    String[] maleTips;
    /**
     * Points at femaleTips or maleTips and is indexed by the reversed circle-menu position, so
     * both arrays need eight entries in menu order.
     */
    private String[] topTips;
    Unbinder unbinder;
    @BindView(R.id.rl_tip_container)
    RelativeLayout mRlTipContainer;
    @BindView(R.id.img_Battery)
    android.widget.ImageView mImgBattery;
    @BindView(R.id.circular_menu)
    CircularMenu mCircularMenu;
    @BindView(R.id.flTemp)
    FrameLayout flTemp;
    @BindView(R.id.leftTemp)
    AppCompatTextView leftTemp;
    @BindView(R.id.rightTemp)
    AppCompatTextView rightTemp;
    private FragmentMassageBinding mBinding;
    private MassageModel mModel;
    /**
     * Assigned only in setPresenter; the code relies on it being set by the time
     * mPresenter.start() runs below.
     */
    private MassageContract.Presenter mPresenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_massage, container, false);
        // Views must be bound before anything below touches the annotated fields.
        unbinder = ButterKnife.bind(this, view);
        if (getTheActivity() != null) {
            new MassagePresenter(getTheActivity(), this);
        }
        mRippleLayout = view.findViewById(R.id.rippleLayout_circle_center);
        mIvCicleCenterImg = view.findViewById(R.id.iv_circle_center_img);
        mBinding = FragmentMassageBinding.bind(view);
        mModel = new MassageModel();
        // The model starts disconnected, so hideTopTip does not re-show the type and version
        // labels until bleConnectState(true) arrives.
        mModel.setConnected(false);
        // The presenter is read after construction, so the binding gets the instance handed over
        // through setPresenter.
        mBinding.setPresenter(mPresenter);
        mBinding.setModel(mModel);
        mTvCountDown.setTypeface(App.typeface);
        initTips();
        // Restores the saved category for tips: the default 1 selects femaleTips and any other
        // stored value, such as 2, selects maleTips.
        int category = PreferenceUtils.getInt(getTheActivity(), "switch_type_choosed", 1);
        topTips = category == 1 ? femaleTips : maleTips;

        // The menu adapter must exist before RxBus events can call switchBLEType, which reuses it.
        initCircleMenu();
        initSeekBar();
        initRxBus();
        // Started last, once every view, listener and model value the presenter may touch is in
        // place.
        mPresenter.start();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mBinding is already set.
        initFlavor();
    }

    /**
     * ZSKJ keeps the defaults, FS1 clears the Bluetooth name text and its icons, and any other
     * flavor matches no case and changes nothing.
     */
    private void initFlavor() {
        switch (BuildConfig.FLAVOR) {
            case "ZSKJ":
                break;
            //隐藏蓝牙名称
            case "FS1":
                mBinding.tvBleName.setText("");
                mBinding.tvBleName.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    private void initTips() {
        maleTips = new String[]{getString(R.string.Man_ShuTong),
                getString(R.string.Man_JiQing),
                getString(R.string.Man_HuoXue),
                getString(R.string.Man_JianYa),
                getString(R.string.Man_JingHua),
                getString(R.string.Man_TuiNa),
                getString(R.string.Man_DianRou),
                getString(R.string.Man_LiLiao)
        };
        femaleTips = new String[]{getString(R.string.Woman_ShuTong),
                getString(R.string.Woman_TingBa),
                getString(R.string.Woman_FongXiong),
                getString(R.string.Woman_JianYa),
                getString(R.string.Woman_TiLa),
                getString(R.string.Woman_TuiNa),
                getString(R.string.Woman_DianRou),
                getString(R.string.Woman_AnMo)
        };

    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // Both subscriptions are tied to BaseFragment's lifecycleSubject through
        // RxComposeUtils.bindLife.
        RxBus.getInstance().register2(UserRuleBean.class)
                .compose(RxComposeUtils.bindLife(lifecycleSubject))
                .subscribe(new Consumer<UserRuleBean>() {
                    @Override
                    public void accept(UserRuleBean bean) throws Exception {
                        // Events can arrive while detached, and the updates below would then touch
                        // views that are not shown.
                        if (!isAdded()) {
                            return;
                        }
                        mSeekbarPower.setProgress(bean.getData().getShakeGrade());
                        mBinding.circularMenu.setItemPress(bean.getData().getShakeMode());
                        // Integer division for the slider only, e.g. 1500 gives 25; the presenter
                        // below still receives the full duration.
                        mSeekbarTime.setProgress(bean.getData().getWorkDuration() / 60);

                        //用户规则启动时，更新设备按摩参数信息
                        mPresenter.settingInfo(bean, bean.getData().getWorkDuration());
                        //停止音频服务播放
                        if (App.musicServic != null) {
                            App.musicServic.stopPlay();
                        }
                    }
                });
        RxBus.getInstance().register2(SwitchTypeBus.class)
                .compose(RxComposeUtils.bindLife(lifecycleSubject))
                .subscribe(new Consumer<SwitchTypeBus>() {
                    @Override
                    public void accept(SwitchTypeBus bus) throws Exception {
                        // No isAdded check here, unlike the rule handler, because switchBLEType
                        // itself calls getString.
                        switchBLEType(bus.getSwitched());
                    }
                });
    }

    /**
     * Value 1 loads the female menu and tips, and 2 the male ones. Any other value matches no
     * case, so it changes neither menu nor tips but is still stored in type.
     */
    private void switchBLEType(int switchd) {
        switch (switchd) {
            case 1:
                showCategoryFemale();
                topTips = femaleTips;
                mModel.setCategory(getString(R.string.women_s_lingerie));
                break;
            case 2:
                showCategoryMale();
                topTips = maleTips;
                mModel.setCategory(getString(R.string.Men_s_underpants));
                break;
        }
        type = switchd;
    }

    private void initSeekBar() {
        if (bleVersion == VERSION_STANDARD) {
            mLayoutHotCompress.setVisibility(View.GONE);
        }


        //按摩强度
        int shock = PreferenceUtils.getInt(getContext(), VIBRATION_MODE, 1);
        mSeekbarPower.setUnit(getString(R.string.mode));
        mSeekbarPower.setMaxMinValue(1, 7);
        mSeekbarPower.setProgress(shock);
        mSeekbarPower.setOnValueChangeListener(new ShowNumberSeekBar.OnValueChangeListener() {
            @Override
            public void onValueChangeListener(int progress) {
                Logger.e("功能档位：" + progress);
                mPresenter.onPowerClick(progress);
                PreferenceUtils.putInt(getContext(), VIBRATION_MODE, progress);
            }
        });

        //按摩温度
        int hostCompress = PreferenceUtils.getInt(getContext(), TEMP_MODE, 30);
        mSeekbarHotCompress.setUnit("℃");
        mSeekbarHotCompress.setMaxMinValue(30, 45);
        mSeekbarHotCompress.setProgress(hostCompress);
        mSeekbarHotCompress.setOnValueChangeListener(new ShowNumberSeekBar.OnValueChangeListener() {
            @Override
            public void onValueChangeListener(int progress) {
                Logger.e("功能温度：" + progress);
                PreferenceUtils.putInt(getContext(), TEMP_MODE, progress);
            }
        });

        // Timer slider: changes are only saved under LAST_SET_TIME; nothing here forwards them to
        // the presenter.
        int lastTime = PreferenceUtils.getInt(getContext(), LAST_SET_TIME, 0);
        mSeekbarTime.setUnit("分");
        mSeekbarTime.setMaxMinValue(0, 6);
        mSeekbarTime.setMultiple(5);
        // The saved time is in minutes, the value the slider shows and reports; with steps 0 to 6
        // and multiple 5 the slider divides it by 5. For example, a stored 20 gives step 4.
        mSeekbarTime.setProgress(lastTime);
        mSeekbarTime.setOnValueChangeListener(new ShowNumberSeekBar.OnValueChangeListener() {
            @Override
            public void onValueChangeListener(int progress) {
                Logger.e("功能时间：" + progress);
                PreferenceUtils.putInt(getContext(), LAST_SET_TIME, progress);
            }
        });
    }

    /**
     * Tells the presenter focus was lost when the fragment is hidden and regained when it is shown
     * again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mPresenter.onFocusChange();
        } else {
            mPresenter.onFocused();
        }
    }

    @Override
    public void onPause() {
        // The presenter is paused before the menu adapter refresh and before the superclass pause.
        mPresenter.onPause();
        if (circleMenuAdapter != null) {
            circleMenuAdapter.notifyDataSetChanged();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        super.onResume();
    }

    /**
     * The adapter starts with female data (updateData(false)), matching the default category 1.
     */
    private void initCircleMenu() {
        circleMenuAdapter = new CircleMenuAdapter(getActivity().getApplicationContext());
        circleMenuAdapter.updateData(false);
        mBinding.circularMenu.setAdapter(circleMenuAdapter);
        mBinding.circularMenu.setOnItemClickListener(new CircularMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.d("点击的下标：" + position);
                // Reverses the menu order: position 0 becomes 8 and 7 becomes 1. The tip index is
                // then one lower, e.g. position 0 gives topTips[7] and position 7 gives
                // topTips[0], so this mapping covers positions 0 to 7.
                position = 8 - position;
                mPresenter.onCircleItemClick(position);
                showTopTip(topTips[position - 1]);
            }

            @Override
            public void onCenterClick() {
                mPresenter.onCircleCenterClick();
            }
        });
    }

    private void showCategoryMale() {
        // true loads the male data; the adapter is set again so the menu redraws with it.
        circleMenuAdapter.updateData(true);
        mBinding.circularMenu.setAdapter(circleMenuAdapter);
    }

    private void showCategoryFemale() {
        // false loads the female data; the adapter is set again so the menu redraws with it.
        circleMenuAdapter.updateData(false);
        mBinding.circularMenu.setAdapter(circleMenuAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void showTip(final String content) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the superclass teardown.
        mPresenter.destroy();
    }


    @Override
    public void setPresenter(MassageContract.Presenter presenter) {
        // Only place mPresenter is assigned.
        this.mPresenter = presenter;
    }

    @Override
    public Activity getTheActivity() {
        return getActivity();
    }

    /**
     * Switches between the running countdown layout and the time-setting layout, so exactly one of
     * the two is visible after the call. If BaseFragment's mContext is null, it returns without
     * touching either.
     */
    @Override
    public void showTimeDown(boolean isShow) {
        Logger.d("展示倒计时：" + isShow);
        if (mContext == null) {
            return;
        }
        if (isShow) {
            mLayoutCountDown.setVisibility(View.VISIBLE);
            mLayoutSettingCountDown.setVisibility(View.GONE);
        } else {
            mLayoutCountDown.setVisibility(View.GONE);
            mLayoutSettingCountDown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTime(String time) {
        // The model is always updated, but the text view is written only while still bound, since
        // ButterKnife clears the fields on unbind.
        mModel.setTime(time);
        if (mTvCountDown != null) {
            mTvCountDown.setText(time);
        }
    }

    @Override
    public void showDeviceInfo(DeviceInfoBean infoBean) {
        // getString needs an attached fragment, and every step below uses it.
        if (!isAdded()) {
            return;
        }

        mModel.setBleVersion(getString(R.string.Version_Code) + infoBean.getfWAppVersion());
        // The device's reported category switches the menu and tips, so the hardware overrides the
        // saved preference.
        switchBLEType(infoBean.getCategory());

        // Builds a two-line label: the category name on the first line and the version text plus
        // firmware version on the second.
        mTvBleVersion.setText(getString(infoBean.getCategory() == 1 ?
                R.string.women_s_lingerie :
                R.string.Men_s_underpants) + "\n" + getString(R.string.Version_Code) + infoBean.getfWAppVersion());

        // ZSKJ hides this label entirely; the other flavors keep it.
        switch (BuildConfig.FLAVOR) {
            case "ZSKJ":
                mTvBleVersion.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Mirrors the device's reported state: its on/off flag drives the ripple animation, its mode
     * selects the menu item and is saved as DEVICE_MODE, and its strength moves the power slider
     * and the model's power text.
     */
    @Override
    public void showDeviceSettingInfo(DeviceSettingInfoBean settingInfoBean) {
        byte mode = settingInfoBean.getMode();
        byte section = settingInfoBean.getSection();
        byte power = settingInfoBean.getStrength();
        //更新UI
        updateSwitchStatus(settingInfoBean.isSwitchStatus());
        mBinding.circularMenu.setItemPress(mode);
        PreferenceUtils.putInt(mContext, "DEVICE_MODE", mode);

        mBinding.seekbarPower.setProgress(power);
        mModel.setPower("力度值:" + power);
    }

    @Override
    public void bleConnectState(boolean state) {
        // The battery icon is shown only while connected; the model flag also decides whether
        // hideTopTip restores the labels.
        mModel.setConnected(state);
        mImgBattery.setVisibility(state ? View.VISIBLE : View.GONE);
    }


    @Override
    public void updateSwitchStatus(boolean isOpen) {
        if (isOpen) {
            openAnimation();
        } else {
            closeAnimation();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showBleBatteryInfo(BleBatteryInfo bean) {
        // Charging always shows icon 5. Otherwise a percentage of 25 or less shows icon 4, up to
        // 50 icon 3, up to 75 icon 2 and up to 100 icon 1; e.g. 60 shows icon_battery_2. A value
        // above 100 matches no branch and leaves the icon unchanged.
        if (bean.getBatteryStatus() == Constants.BATTERY_CHARGING) {//充电中
            mImgBattery.setImageResource(R.mipmap.icon_battery_5);
        } else {
            byte percentage = bean.getBatteryPercentage();
            if (percentage <= 25) {
                mImgBattery.setImageResource(R.mipmap.icon_battery_4);
            } else if (percentage <= 50) {
                mImgBattery.setImageResource(R.mipmap.icon_battery_3);
            } else if (percentage <= 75) {
                mImgBattery.setImageResource(R.mipmap.icon_battery_2);
            } else if (percentage <= 100) {
                mImgBattery.setImageResource(R.mipmap.icon_battery_1);
            }
        }
        // The temperature panel is shown only for category 1 and only when both readings are
        // positive. With category 1 and a reading of 0 or less, the panel keeps its previous
        // visibility; any other category hides it.
        if (type == 1) {
            if (bean.getLeftTemp() > 0 && bean.getRightTemp() > 0) {
                flTemp.setVisibility(View.VISIBLE);
                leftTemp.setText(String.format(getString(R.string.leftTemp_text), bean.getLeftTemp()));
                rightTemp.setText(String.format(getString(R.string.rightTemp_text), bean.getRightTemp()));
            }

        } else {
            flTemp.setVisibility(View.GONE);
        }

    }

    /**
     * Running state: the ripple plays and the center button offers pause.
     */
    private void openAnimation() {
        mRippleLayout.startRippleAnimation();
        mIvCicleCenterImg.setImageResource(R.drawable.btn_pause);
    }

    /**
     * Stopped state: the ripple stops and the center button offers play.
     */
    private void closeAnimation() {
        mRippleLayout.stopRippleAnimation();
        mIvCicleCenterImg.setImageResource(R.drawable.btn_play);
    }


    /**
     * Shows the selected mode's tip in place of the type and version labels. It then restarts the
     * timer so the tip hides after two ticks; tapping again before that resets the countdown
     * instead of stacking timers.
     */
    private void showTopTip(String tip) {
        mModel.setTopTip(tip);
        mBinding.rlTipContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_enter_anim);
        mBinding.rlTipContainer.startAnimation(animation);
        mBinding.tvType.setVisibility(View.GONE);
        mBinding.tvVersion.setVisibility(View.GONE);
        if (mRx2Timer != null) {
            mRx2Timer.stop();
        }
        mRx2Timer = Rx2Timer.builder()
                .take(2)
                .onComplete(new Rx2Timer.OnComplete() {
                    @Override
                    public void onComplete() {
                        hideTopTip();
                    }
                })
                .build();
        mRx2Timer.start();
    }

    /**
     * Any exception here is caught and ignored. The type and version labels come back only when
     * the model reports a connection.
     */
    private void hideTopTip() {
        try {
            mBinding.rlTipContainer.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_exit_anim);
            mBinding.rlTipContainer.startAnimation(animation);
            if (mModel.isConnected()) {
                mBinding.tvType.setVisibility(View.VISIBLE);
                mBinding.tvVersion.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, after which the annotated view fields are null.
        unbinder.unbind();
    }

    @OnClick({R.id.img_countDownClose, R.id.tv_bleName})
    public void onViewClicked(View view) {
        // The countdown close button asks the presenter to cancel the countdown, and the Bluetooth
        // name opens RuleActivity.
        switch (view.getId()) {
            case R.id.img_countDownClose:
                mPresenter.onTimeDownClickCancel();
                break;
            case R.id.tv_bleName:
                startActivity(new Intent(getContext(), RuleActivity.class));
                break;
        }
    }
}
