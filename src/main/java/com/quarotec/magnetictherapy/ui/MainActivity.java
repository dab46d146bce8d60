/*
 * Runs the app's main tabbed screen. Five fragments share one container, and a tab switch hides
 * the current fragment and then shows or adds the target, while a data-binding model holds the
 * title and the Bluetooth-connected flag. The presenter, assigned in setPresenter, handles
 * scanning and connection; this view asks it to scan on start, on each new intent and on every
 * rescan event, and reflects the result in bleConnectState. Bus subscriptions made in onCreate
 * switch tabs, swap the back button for the bottom bar, close the screen after a password change
 * and trigger rescans. Permissions are checked on resume or before a scan, and a share flow
 * renders a layout to an image for a chosen platform.
 */
package com.quarotec.magnetictherapy.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.michaelflisar.rxbus2.RxBusBuilder;
import com.michaelflisar.rxbus2.rx.RxBusMode;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetItemView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.quarotec.magnetictherapy.BuildConfig;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.base.BaseFragment;
import com.quarotec.magnetictherapy.bean.BleBatteryInfo;
import com.quarotec.magnetictherapy.bean.UserRuleBean;
import com.quarotec.magnetictherapy.bus.ReScanBus;
import com.quarotec.magnetictherapy.bus.SettingBackBus;
import com.quarotec.magnetictherapy.bus.SettingPhysiologyBus;
import com.quarotec.magnetictherapy.bus.UpdatePswBus;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.databinding.ActivityMainBinding;
import com.quarotec.magnetictherapy.ui.interaction.InteractionFragment;
import com.quarotec.magnetictherapy.ui.massage.CircleMenuAdapter;
import com.quarotec.magnetictherapy.ui.massage.MassageFragment;
import com.quarotec.magnetictherapy.ui.me.MeFragment;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.ui.news.NewsFragment;
import com.quarotec.magnetictherapy.ui.run.RunFragment;
import com.quarotec.magnetictherapy.ui.scanBlue.ScanBluetoothActivity;
import com.quarotec.magnetictherapy.utils.BuryingPointTool;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.JKUtil;
import com.quarotec.magnetictherapy.utils.LocationUtils;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.quarotec.magnetictherapy.utils.RxComposeUtils;
import com.quarotec.magnetictherapy.utils.ScreenAdapter;
import com.quarotec.magnetictherapy.utils.TipDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pelvifen.net.view.CircularMenu;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements MainContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Request code that onPermissionsDenied checks to tell an audio denial apart from a location
     * denial.
     */
    private final static int RECORD_AUDIO_PERMISSION = 0x085;
    /**
     * Request code for the location permission; it is also the key of the AfterPermissionGranted
     * annotation on checkPerm, so the two must stay equal.
     */
    private static final int LOACTION_PERMISSION = 12;

    private MainModel mModel;
    /**
     * Kept only in memory, so a recreated activity will ask for audio again once before a new
     * permanent denial sets this.
     */
    private boolean audioPermanentlyDenied;// 录音权限被永久拒绝后不再请求
    private ActivityMainBinding mBinding;
    private MainContract.Presenter mPresenter;

    private RadioButton rb_nav2, rb_nav3;

    private FragmentManager fm;
    /**
     * List order is the tab index used by setNavSelected: 0 massage, 1 interaction, 2 run, 3 news,
     * 4 me.
     */
    private List<Fragment> mDatas = new ArrayList<>();
    private Fragment mFragmentNow;//当前显示的fragment
    private MassageFragment mMassageFragment = new MassageFragment();
    private InteractionFragment mInteractionFragment = new InteractionFragment();
    private NewsFragment mNewsFragment = new NewsFragment();
    private MeFragment mMeFragment = new MeFragment();

    private TextView tv_connectBle; //连接智能硬件
    private ImageView share;//分享
    private ImageView imgBack;//返回

    /**
     * Request code that onActivityResult matches when the user returns from the system location
     * settings.
     */
    private static final int GPS_SET = 0x29A;
    private View shareView;//要分享的布局
    /**
     * These bound views belong to the share layout, not the activity content, because share()
     * binds this object against the inflated share view; they stay null until the first share.
     */
    @BindView(R.id.img_userImg)
    QMUIRadiusImageView mImgUserImg;
    @BindView(R.id.tv_userName)
    TextView mTvUserName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_RCode)
    ImageView mImgRCode;
    @BindView(R.id.layout_parent)
    RelativeLayout mLayoutParent;
    @BindView(R.id.circular_menu)
    CircularMenu mCircularMenu;
    /**
     * Set on the first share; share() returns early while it is showing, so repeated taps open
     * only one sheet.
     */
    QMUIBottomSheet shareSheet;
    private RadioGroup rgBottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call or binding access below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initStatusBar(R.color.colorMainRed);

        // The presenter is only stored by setPresenter, and the binding reads mPresenter just
        // below, so it is expected to be assigned by this point.
        new MainPresenter(this, this, lifecycleSubject);
        mModel = new MainModel();

        mBinding.setPresenter(mPresenter);
        mBinding.setModel(mModel);

        // The radio buttons and the views found in initView are used by initFlavor, so both
        // lookups must run before initFlavor, or it fails with a null reference.
        rb_nav3 = findViewById(R.id.rb_nav3);
        rb_nav2 = findViewById(R.id.rb_nav2);
        // initFragment writes a title into mModel, so mModel must be created first.
        initFragment();
        initReceiverPush(this.getIntent());
        initRxBus();
        initView();
        BuryingPointTool.message("App版本", "2.0.0");
        initFlavor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so denied permissions and disabled notifications are checked again
        // each time the screen comes back.
        initPermissions();
    }

    private void initView() {
        tv_connectBle = findViewById(R.id.tv_connectBle);
        share = findViewById(R.id.iv_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        imgBack = findViewById(R.id.iv_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RxBus.getInstance().post(new SettingBackBus());
            }
        });
        rgBottomNav = findViewById(R.id.rg_bottom_nav);
    }

    private void initPermissions() {
        // Nothing is checked until the music service exists, because the only action below that
        // needs it is starting that service.
        if (App.musicServic == null)
            return;
        PackageManager pm = getPackageManager();
        int permission = PackageManager.PERMISSION_DENIED;
        // Runtime permissions exist only from API 23; on older versions the audio request is
        // skipped and the local value is never read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = pm.checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName());
            // Asks only while not granted and not permanently denied. Without the flag, every
            // resume would open the request again after the user chose never to be asked.
            if (permission != PackageManager.PERMISSION_GRANTED && !audioPermanentlyDenied) {
                String[] perms = {Manifest.permission.RECORD_AUDIO};
                EasyPermissions.requestPermissions(this, getString(R.string.audio_access_is_required),
                        RECORD_AUDIO_PERMISSION, perms);
            }
        }

        // The background service starts only when notifications are enabled; otherwise a dialog
        // offers the app's system settings page, and the service is left for a later resume.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.Prompt))
                    .setMessage(getString(R.string.openNotification))
                    .setPositiveButton(getString(R.string.OK_), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                            mContext.startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            App.musicServic.startBackService();//启动后台服务
        }
    }


    private void initFlavor() {
        // Adjusts the visible chrome per build flavor; an unknown flavor keeps the layout as
        // inflated.
        switch (BuildConfig.FLAVOR) {
            case "HYYS":
                share.setVisibility(View.GONE);
                mBinding.ivTopLeftLoge.setVisibility(View.VISIBLE);
                break;
            case "WJBD":
                share.setVisibility(View.GONE);
                mBinding.ivTopLeftLoge.setVisibility(View.VISIBLE);
                break;
            case "OTHER":
                try {
                    // Resources are looked up by name at run time, so this flavor can supply
                    // drawables that other flavors lack; any failure while loading them is caught,
                    // and the screen opens without these changes.
                    int idLogo = getResources().getIdentifier("iv_home_logo", "drawable", getPackageName());
                    share.setVisibility(View.VISIBLE);
                    share.setImageResource(idLogo);

                    Drawable drawable = ContextCompat.getDrawable(this, getResources().getIdentifier("selector_nav_5", "drawable", getPackageName()));
                    rb_nav2.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    rb_nav2.setVisibility(View.VISIBLE);
                    // A weight sum of 5 gives the newly shown tab button an equal share of the
                    // bar's width.
                    rgBottomNav.setWeightSum(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ZSKJ":
                share.setVisibility(View.GONE);
                break;
            case "SDFZ":
                share.setVisibility(View.GONE);
                // Hiding one tab button leaves three, so the weight sum drops to 3 to keep the
                // remaining buttons filling the bar.
                rgBottomNav.setWeightSum(3);
                rb_nav3.setVisibility(View.GONE);
                break;
            case "SDFZYL":
                share.setVisibility(View.GONE);
                rgBottomNav.setWeightSum(3);
                rb_nav3.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // Any UpdatePswBus reporting a changed password closes this screen; the subscription ends
        // when this screen is destroyed.
        RxBusBuilder.create(UpdatePswBus.class).withBound(this)
                .withMode(RxBusMode.Main)
                .subscribe(new Consumer<UpdatePswBus>() {
                    @Override
                    public void accept(@NonNull UpdatePswBus bus) throws Exception {
                        if (bus.isUpdatePsw()) {
                            finish();
                        }
                    }
                });

        // Tab switch driven by a plain string event; only the exact text
        // "settingPhysiologicalPeriod" selects tab 3 and checks its button. The disposable is
        // registered with the bus under this activity at the end of the method.
        Disposable subscribe_settingPeriod = RxBus.getInstance().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Logger.d("设置心理周期：" + s);
                if ("settingPhysiologicalPeriod".equals(s)) {
                    setNavSelected(3);
                    rb_nav3.setChecked(true);
                }
            }
        });

        //展示 隐藏 返回
        RxBus.getInstance().register2(SettingPhysiologyBus.class)
                .compose(RxComposeUtils.<SettingPhysiologyBus>bindLife(lifecycleSubject))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<SettingPhysiologyBus>() {
                    @Override
                    public void accept(SettingPhysiologyBus bus) throws Exception {
                        // Setting mode shows the back button and hides the bottom bar; leaving it
                        // reverses both.
                        if (bus.isSetting) {
                            imgBack.setVisibility(View.VISIBLE);
                            rgBottomNav.setVisibility(View.GONE);
                        } else {
                            imgBack.setVisibility(View.GONE);
                            rgBottomNav.setVisibility(View.VISIBLE);
                        }
                    }
                });

        //重连
        RxBus.getInstance().register2(ReScanBus.class)
                .compose(RxComposeUtils.<ReScanBus>bindLife(lifecycleSubject))
                .subscribe(new Consumer<ReScanBus>() {
                    @Override
                    public void accept(ReScanBus reScanBus) throws Exception {
                        mPresenter.scanAndConnect();
                    }
                });

        RxBus.getInstance().addSubscription(this, subscribe_settingPeriod);
    }

    @Override
    @AfterPermissionGranted(LOACTION_PERMISSION)
    public void checkPerm() {
        // Below API 23 location is granted at install time, so the scan screen opens at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            go2ScanBleActivity();
        } else {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                //已经打开权限
                if (LocationUtils.isOpenLocService(this)) {
                    go2ScanBleActivity();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.Prompt))
                            .setMessage(getString(R.string.Your_system_is_more_than))
                            .setPositiveButton(getString(R.string.OK_), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    gotoLocServiceSettings();
                                }
                            }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            } else {
                // After the user grants this request, EasyPermissions calls checkPerm again
                // through the annotation, which then reaches the location-service check.
                EasyPermissions.requestPermissions(this, getString(R.string.Geographic_access_is_required),
                        LOACTION_PERMISSION, perms);
            }
        }
    }

    private void go2ScanBleActivity() {
        Intent toScanBleIntent = new Intent(this, ScanBluetoothActivity.class);
        startActivity(toScanBleIntent);
    }

    public void gotoLocServiceSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result only so that onActivityResult can recognise the return by GPS_SET.
        startActivityForResult(intent, GPS_SET);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == LOACTION_PERMISSION) {
            //用户点击了拒绝按钮
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.Without_geographic_access))
                        .setTitle(getString(R.string.Required_permissions))
                        .build()
                        .show();
            }
        }
        // A permanent audio denial sets the flag that stops initPermissions from asking on later
        // resumes.
        if (requestCode == RECORD_AUDIO_PERMISSION && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            audioPermanentlyDenied = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
            @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and run the AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves at once; the screen finishes only through the dialog's OK button.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Prompt))
                .setMessage(getString(R.string.Are_you_sure_quit))
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.OK_), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(true).show();
    }


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mDatas.clear();
        mDatas.add(mMassageFragment);

        BaseFragment fInteraction;
        try {
            // Loaded by class name, so a missing class, a failed constructor or a failed cast all
            // fall back to RunFragment in the catch block.
            fInteraction = (BaseFragment) Class.forName("com.quarotec.magnetictherapy.ui.interaction.InteractiveFragment").newInstance();
        } catch (Exception e) {
            fInteraction = RunFragment.newInstance();
            e.printStackTrace();
            Logger.d(e.getMessage());
        }
        mDatas.add(fInteraction);

        BaseFragment fRun;
        try {
            // Same reflective pattern for tab 2; a class that cannot be loaded or cast gives a new
            // RunFragment.
            fRun = (BaseFragment) Class.forName("com.maisimei.magnetictherapy.ui.run.RunFragment").newInstance();
        } catch (Exception e) {
            fRun = RunFragment.newInstance();
            e.printStackTrace();
            Logger.d(e.getMessage());
        }
        mDatas.add(fRun);
        mDatas.add(mNewsFragment);
        mDatas.add(mMeFragment);

        mModel.setTitle(getString(R.string.Magnetic_therapy_massage));

        // Must run before the radio check below, because checking a tab may lead to
        // switchFragment, which needs fm and mFragmentNow set here.
        setDefaultFragment();
        mBinding.rbNav0.setChecked(true);
    }

    @Override
    public void showToast(String msg) {
        // Toasts are dropped while the activity is paused, so messages that arrive in the
        // background are lost, not queued.
        if (!isPause)
            CustomToast.INSTANCE.showToast(mContext, msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter starts and a scan and connect runs on every start, including a return from
        // the scan screen; a share progress dialog left open is closed first.
        mPresenter.start();

        if (tipDialog != null)
            tipDialog.dismiss();
        mPresenter.scanAndConnect();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and the share API released before super.onDestroy, while the
        // activity is still valid.
        if (tipDialog != null) tipDialog.dismiss();
        mPresenter.destroy();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch-type request and result pair stores the chosen switch type, which share()
        // reads with the same default of 1. data is assumed non-null when both codes match.
        if (requestCode == Constants.SWITCH_TYPE_REQUESTCODE && resultCode == Constants.SWITCH_TYPE_RESULT_CODE) {
            PreferenceUtils.putInt(this, "switch_type_choosed", data.getIntExtra("switch_type_result_key", 1));
        }
        // The location settings screen gives no OK result, so on return the scan opens if
        // location is now on.
        if (requestCode == GPS_SET && LocationUtils.isOpenLocService(this)) {
            go2ScanBleActivity();
        }
    }

    /**
     * 设置导航栏状态
     *
     * @param id
     */
    @Override
    public void setNavSelected(int id) {
        // Each entry is cast to BaseFragment, so the list must hold only BaseFragment subclasses.
        // The chosen tab gets onFocused and all others get onFocusChange, so fragments can pause
        // work when hidden.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == id) {
                ((BaseFragment) mDatas.get(i)).onFocused();
            } else {
                ((BaseFragment) mDatas.get(i)).onFocusChange();
            }
        }
        // id must be between 0 and 4. A larger id still runs the loop above but then throws here,
        // before any title is set.
        switchFragment(mDatas.get(id));
        switch (id) {
            case 0:
                mModel.setTitle(getString(R.string.Magnetic_therapy_massage));
                break;
            case 1:
                mModel.setTitle(getString(R.string.Interactive_massage));
                break;
            case 2:
                mModel.setTitle("运动");
                break;
            case 3:
                mModel.setTitle(getString(R.string.Physiology));
                break;
            case 4:
                mModel.setTitle(getString(R.string.My));
                break;
        }
    }

    /**
     * 设置默认的fragment
     */
    private void setDefaultFragment() {
        // fm is first assigned here, and switchFragment depends on it, so this must run before any
        // tab switch.
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only tabs 0 to 3 are added up front; tab 4 is added by switchFragment the first time it
        // is selected. Tab 0 is the only one left visible.
        transaction.add(R.id.frameLayout_content_main, mDatas.get(0));
        transaction.add(R.id.frameLayout_content_main, mDatas.get(1));
        transaction.add(R.id.frameLayout_content_main, mDatas.get(2));
        transaction.add(R.id.frameLayout_content_main, mDatas.get(3));
        transaction.hide(mDatas.get(1));
        transaction.hide(mDatas.get(2));
        transaction.hide(mDatas.get(3));
        transaction.commit();
        mFragmentNow = mDatas.get(0);
    }

    /**
     * 切换fragment
     *
     * @param to
     */
    private void switchFragment(Fragment to) {
        // Selecting the current tab does nothing. Otherwise the current fragment is hidden and the
        // target is shown, or added if it has never been attached, so fragments keep their state
        // between switches.
        if (mFragmentNow != to) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets a switch triggered by a bus event after the state
                // is saved go through without an exception.
                transaction.hide(mFragmentNow).add(R.id.frameLayout_content_main, to).commitAllowingStateLoss();
            } else {
                transaction.hide(mFragmentNow).show(to).commitAllowingStateLoss();
            }
            mFragmentNow = to;
        }
    }

    @Override
    public void bleConnectState(boolean connect) {
        // The model flag feeds the data-bound layout, while the button text switches between
        // connect and switch-device wording.
        mModel.setBluetoothConnected(connect);
        tv_connectBle.setText(connect ? R.string.Switch_device : R.string.connect_device);
    }

    @Override
    public void showBleBatteryInfo(BleBatteryInfo bleBatteryInfo) {

    }

    /**
     * Nothing happens when there are no extras, the push extra is empty, or it is not a JSON
     * object with a taskId field.
     */
    private void initReceiverPush(Intent intent) {

        // Called with the launch intent from onCreate and with each later intent from onNewIntent.
        Bundle bundle = intent.getExtras();
        Logger.d("点击通知：" + bundle);
        if (bundle == null) return;

        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(extras)) return;

        //JSON字符串中解析taskId
        JsonElement parsed = new JsonParser().parse(extras);
        if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("taskId")) return;
        JsonObject json = parsed.getAsJsonObject();
        Logger.d("点击通知：" + json.toString());
        // getAsString also accepts a numeric value, so an extra of {"taskId":42} and one of
        // {"taskId":"42"} both lead to initLoadURL("42").
        String taskId = json.get("taskId").getAsString();
        initLoadURL(taskId);
    }

    private void initLoadURL(String taskId) {
        // The request is tied to lifecycleSubject; errors and empty callbacks are ignored, so a
        // failed fetch leaves no trace on screen.
        HttpUtil.getInstance().fetchUserScheduleRule(this, taskId, lifecycleSubject, new Observer<UserRuleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserRuleBean userRuleBean) {
                // The rule is posted on the bus only when the server code is "0" and data is
                // present; any other response is dropped without notice.
                if ("0".equals(userRuleBean.getCode()) && userRuleBean.getData() != null) {
                    Logger.e("点击通知：userRuleBean");
                    RxBus.getInstance().post(userRuleBean);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initReceiverPush(intent);
        // A new intent also asks the presenter to scan and connect again.
        mPresenter.scanAndConnect();
    }


    /**
     * Null until the first share. share() creates it before the sheet appears, so the share
     * callbacks always find it set; onStart and onDestroy dismiss it.
     */
    TipDialog tipDialog;

    @SuppressLint("CheckResult")
    private void share() {

        if (shareSheet != null && shareSheet.isShowing()) {
            return;
        }

        // The dialog is created even when the profile check below returns, which keeps the share
        // callbacks and onStart from seeing null.
        tipDialog = new TipDialog(mContext);

        ProfileBean profileBean = App.sProfileBean;
        if (profileBean == null)
            return;

        shareView = LayoutInflater.from(mContext).inflate(R.layout.layout_share, null);
        // Binds the annotated view fields to the inflated share layout, so the lines below fill
        // that off-screen layout and not the main screen.
        ButterKnife.bind(this, shareView);

        String avatarUrl = profileBean.getAvatar();
        Logger.d("用户头像：" + avatarUrl);
        Glide.with(mContext).load(avatarUrl).asBitmap().placeholder(R.drawable.nav_3_mine).into(mImgUserImg);
        mTvUserName.setText(profileBean.getNickname());
        mTvDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        mTvTitle.setText("智享旋磁理疗");


        CircleMenuAdapter circleMenuAdapter = new CircleMenuAdapter(getActivity().getApplicationContext());
        // The adapter gets true only when the stored switch type differs from 1; with nothing
        // stored the default 1 gives false.
        circleMenuAdapter.updateData(PreferenceUtils.getInt(mContext, "switch_type_choosed", 1) != 1);
        mCircularMenu.setAdapter(circleMenuAdapter);

        // The stored device mode, 7 when unset, picks the highlighted menu item in the shared
        // image.
        int type = PreferenceUtils.getInt(mContext, "DEVICE_MODE", 7);
        mCircularMenu.setItemPress(type);

        // The capture runs 300 ms after this method returns, on the main thread where the Handler
        // was created, not during the click itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout is rendered at 360 by 903 dp converted to pixels; a null bitmap is
                // only logged and still passed to the image below.
                Bitmap bitmap = JKUtil.toBitmap(shareView,
                        ScreenAdapter.dp2px(360f),
                        ScreenAdapter.dp2px(903f), false);
                Logger.e("【bitmap】" + bitmap);
                if (bitmap != null)
                    Logger.d("bitmap size:" + bitmap.getByteCount());

                UMImage image = new UMImage(mContext, bitmap);
                // The image is sent as PNG with quality-style compression.
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                image.compressFormat = Bitmap.CompressFormat.PNG;

                showBottomSheet(image);
            }
        }, 300);

    }

    UMShareListener mUMShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The progress dialog is given 10000 ms, 10 seconds; result, error and cancel each
            // dismiss it sooner.
            tipDialog.show("分享中", 10000L);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            tipDialog.dismiss();
            Logger.d("分享结果：", platform.toString());
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.e("分享失败：", t.getMessage());
            tipDialog.dismiss();
            CustomToast.INSTANCE.showToast(mContext, "分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            tipDialog.dismiss();
            CustomToast.INSTANCE.showToast(mContext, "分享关闭");
        }
    };

    /**
     * 显示分享平台选择面板
     *
     * @param image
     */
    private void showBottomSheet(final UMImage image) {
        // The sheet is built 300 ms after the tap, so this guard returns when no context remains
        // at that point.
        if (mContext == null)
            return;

        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(mContext);
        // The third argument to createItemView is read back as the view tag in the click handler
        // below, so the numbers 1 to 5 must match the cases there.
        QMUIBottomSheetItemView wechat = builder.createItemView(ContextCompat.getDrawable(mContext, R.mipmap.wechat), "微信好友", 1, 0);
        QMUIBottomSheetItemView fr = builder.createItemView(ContextCompat.getDrawable(mContext, R.mipmap.fr), "朋友圈", 2, 0);
        QMUIBottomSheetItemView qq = builder.createItemView(ContextCompat.getDrawable(mContext, R.mipmap.qq), "QQ好友", 3, 0);
        QMUIBottomSheetItemView zone = builder.createItemView(ContextCompat.getDrawable(mContext, R.mipmap.zone), "QQ空间", 4, 0);
        QMUIBottomSheetItemView weib = builder.createItemView(ContextCompat.getDrawable(mContext, R.mipmap.weib), "微博", 5, 0);

        // The second argument to addItem selects the grid row, which puts the first four platforms
        // on the first row and the fifth alone on the second.
        shareSheet = builder
                .addItem(wechat, 0)
                .addItem(fr, 0)
                .addItem(qq, 0)
                .addItem(zone, 0)
                .addItem(weib, 1)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // A tag that matches no case keeps the QQ default.
                        int tag = (Integer) itemView.getTag();

                        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                        switch (tag) {
                            case 1:
                                platform = SHARE_MEDIA.WEIXIN;
                                break;
                            case 2:
                                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                                break;
                            case 3:
                                platform = SHARE_MEDIA.QQ;
                                break;
                            case 4:
                                platform = SHARE_MEDIA.QZONE;
                                break;
                            case 5:
                                platform = SHARE_MEDIA.SINA;
                                break;
                        }

                        // Every platform gets the app name as text plus the rendered image, with
                        // mUMShareListener reporting progress.
                        new ShareAction((Activity) mContext).setCallback(mUMShareListener)
                                .setPlatform(platform)
                                .withText(getString(R.string.app_name))
                                .withMedia(image)
                                .share();
                    }
                }).build();
        shareSheet.show();
    }

    public Bitmap createBitmap(View v, int width, int height) {
        // Measuring with EXACTLY forces the given pixel size whatever the layout params say;
        // layout then fixes the bounds so getWidth and getHeight are non-zero.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // ARGB_8888 uses 4 bytes per pixel, so 360 by 903 pixels takes 360 × 903 × 4 = 1,300,320
        // bytes.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // A white fill first makes transparent parts of the view appear white in the bitmap.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bmp;
    }

    @Override
    public Activity getActivity() {
        // Gives the contract's callers this activity as their Activity, which the share code also
        // uses for its application context.
        return this;
    }
}
