/*
 * Acts as the presenter between a massage screen and a Bluetooth LE massage device. It turns user
 * taps into settings writes through BleDataManager and keeps a local per-second countdown with
 * MyTimer. It also handles decoded device notifications, which are dispatched by a type-name
 * string. The static settingInfo, together with totalTime, downTiming and ruleSettingInfo, is
 * state shared by the UI handlers, the timer, the screen receiver and the BLE callbacks. start()
 * has to run before the BLE-dependent handlers because it assigns mBluetoothLe, and destroy()
 * undoes what the constructor and start() registered. After device info arrives, a firmware lookup
 * runs over HTTP and may show an update dialog.
 */
package com.quarotec.magnetictherapy.ui.massage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.pacific.timer.Rx2Timer;
import com.qindachang.bluetoothle.BluetoothLe;
import com.qindachang.bluetoothle.OnLeConnectListener;
import com.qindachang.bluetoothle.OnLeNotificationListener;
import com.qindachang.bluetoothle.exception.BleException;
import com.qindachang.bluetoothle.exception.ConnBleException;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bean.BleBatteryInfo;
import com.quarotec.magnetictherapy.bean.BleSyncTimeResult;
import com.quarotec.magnetictherapy.bean.DeviceInfoBean;
import com.quarotec.magnetictherapy.bean.DeviceSettingInfoBean;
import com.quarotec.magnetictherapy.bean.DeviceSettingResult;
import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBean;
import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBody;
import com.quarotec.magnetictherapy.bean.SetTimeDownResult;
import com.quarotec.magnetictherapy.bean.SurplusTimeBean;
import com.quarotec.magnetictherapy.bean.TimeOverResult;
import com.quarotec.magnetictherapy.bean.UserRuleBean;
import com.quarotec.magnetictherapy.bus.StartInteractionBus;
import com.quarotec.magnetictherapy.customView.dialog.DfuUpdateDialog;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.event.EventMessage;
import com.quarotec.magnetictherapy.manager.BleDataManager;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.me.aboutUs.dfu.DFUActivity;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.quarotec.magnetictherapy.utils.TimerUtils;
import com.quarotec.magnetictherapy.utils.timer.MyTimer;
import com.quarotec.magnetictherapy.utils.timer.MyTimerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ConcurrentModificationException;
import java.util.concurrent.TimeUnit;

/**
 * All timing here is in seconds locally, while the device and the saved preference use whole
 * minutes.
 */
public class MassagePresenter implements MassageContract.Presenter{

    private static final String BLE_TAG = "MassagePresenter";
    public static final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    public static final String SCREEN_ON = "android.intent.action.SCREEN_ON";
    /**
     * Static, so it is shared by every presenter instance. Device feedback and automaticWark
     * replace the object outright, so code should not hold on to an older reference.
     */
    public static DeviceSettingInfoBean settingInfo = new DeviceSettingInfoBean();

    private BluetoothLe mBluetoothLe;
    private BleDataManager mBleDataManager;

    private MassageContract.View mView;
    private Context mContext;

    private ProgressDialog mProgressDialog;
    private Rx2Timer mRx2Timer;
    private DeviceInfoBean deviceInfoBean;
    private String nowOtaVersion; // 当前版本
    // 计时器相关变量
    private boolean downTiming = false;
    /**
     * Remaining countdown in seconds. The timer decrements it, and screen-off time is subtracted
     * from it. Zero means no countdown.
     */
    private int totalTime = 0;
    /**
     * A pending automatic configuration. It waits here until the device is connected, and
     * automaticWark consumes it exactly once.
     */
    private DeviceSettingInfoBean ruleSettingInfo;  // 缓存的自动配置信息
    DfuUpdateDialog dialog;
    private CompositeDisposable busDisposables = new CompositeDisposable();// 总线订阅，destroy() 时释放

    @SuppressLint("CheckResult")
    public MassagePresenter(Context context, MassageContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
        // The preference holds minutes, so a saved 15 starts totalTime at 900 seconds. With no
        // saved value it starts at 0.
        totalTime = PreferenceUtils.getInt(context,"LAST_SET_TIME",0)*60;

        // An interaction-start event switches the device off and clears the countdown, without
        // checking the connection first.
        busDisposables.add(RxBus.getInstance().register2(StartInteractionBus.class).subscribe(new Consumer<StartInteractionBus>() {
            @Override
            public void accept(StartInteractionBus startInteractionBus) throws Exception {
                Logger.d("开始的状态："+settingInfo.toString());
                onTimeDownClickCancel(); // 更改设置的状态
            }
        }));

        // When music starts playing, the device is switched off, but only if it is connected;
        // otherwise the user is told Bluetooth is not connected.
        busDisposables.add(RxBus.getInstance().register2(EventMessage.class)
                .subscribe(new Consumer<EventMessage>() {
                    @Override
                    public void accept(EventMessage eventMessage) throws Exception {
                        switch (eventMessage.getAction()){
                            case "MUSIC_PLAY_STATE":     // 音乐播放状态改变
                                if ((boolean) eventMessage.getObj()) {  // 音乐开始播放
                                    if(mBluetoothLe.getServicesDiscovered()&&settingInfo!=null){
                                        settingInfo.setSwitchStatus(false);
                                        onTimeDownClickCancel();
                                    }else {
                                        showMessage(mContext.getString(R.string.Bluetooth_not_connected));
                                    }
                                }
                                break;
                        }
                    }
                }));
        // Created once and reused for every firmware prompt. destroy() dismisses it.
        dialog = new DfuUpdateDialog(mContext);
    }



    @Override
    public void start() {
        // initBle assigns mBluetoothLe and mBleDataManager, which most other handlers dereference.
        initBle();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Paired with unregisterReceiver in destroy(). Android throws if a receiver that was never
        // registered is unregistered, so start and destroy must come in pairs.
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }


    @Override
    public void destroy() {
        busDisposables.dispose();
        dialog.dismiss();
        destroyBle();
        mContext.unregisterReceiver(mBroadcastReceiver);
        // Stops the ticks so no timer callback reaches the view after teardown.
        mMyTimer.stopTimer();
    }

    @Override
    public void onFocused() {
        // Refreshes the connection indicator and asks the device for its settings. The reply comes
        // back through the DeviceSettingInfoBean notification case.
        judgeConnectStatus();
    }

    @Override
    public void onFocusChange() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onMessageOpenClick() {
        mView.showTip("lalalal");
    }

    @Override
    public void onCircleItemClick(int mode) {
        if(mBluetoothLe.getServicesDiscovered()&&settingInfo!=null) {
            settingInfo.setMode((byte) mode);
            // The whole settings object is sent, so a mode change also carries the current
            // strength and switch state.
            mBleDataManager.setBleSettingDevice(mBluetoothLe, settingInfo);
        }else{
            showMessage(mContext.getString(R.string.Bluetooth_not_connected));
        }
    }

    @Override
    public void onCircleCenterClick() {
        if(mBluetoothLe.getServicesDiscovered()&&settingInfo!=null) {
            App.musicServic.stopPlay();// 关闭声音
            // Flips the switch. Turning it on only writes the settings. Turning it off goes
            // through onTimeDownClickCancel, which also clears the countdown on both sides.
            settingInfo.setSwitchStatus(!settingInfo.isSwitchStatus());
            if (settingInfo.isSwitchStatus()) { // 开启设置
                switchOpenState();
            } else {    // 关闭设置
                onTimeDownClickCancel();
            }
        }else {
            showMessage(mContext.getString(R.string.Bluetooth_not_connected));
        }
    }

    // 开启设置
    private void switchOpenState(){
        // Used for both switching on and switching off: it writes the current settings to the
        // device and mirrors the switch state in the view.
        Logger.e("配置参数："+settingInfo.toString());
        mBleDataManager.setBleSettingDevice(mBluetoothLe, settingInfo);
        mView.updateSwitchStatus(settingInfo.isSwitchStatus());
    }

    @Override
    public void onPowerClick(int strength) {    // 不需要同步硬件状态
        if((mBluetoothLe==null || mBluetoothLe.getServicesDiscovered())&&settingInfo!=null) {
            settingInfo.setStrength((byte) strength);
            mBleDataManager.setBleSettingDevice(mBluetoothLe, settingInfo);
        }else {
            showMessage(mContext.getString(R.string.Bluetooth_not_connected));
        }
    }

    @Override
    public void onMassageModeClick(int mode) {
    }

    /**
     * 设置并开始倒计时
     */
    private void startCountDown() {
        Logger.d("倒计时总时长："+totalTime);
        // The device is sent whole minutes by integer division: 900 seconds gives "15", and 90
        // seconds gives "1". A zero total starts nothing.
        if(totalTime>0){
            mBleDataManager.setBleDeviceTimeDown(mBluetoothLe,""+totalTime/60);
            mView.showTimeDown(true);
            // Stopping first means a countdown that is already running is restarted, not doubled.
            mMyTimer.stopTimer();
            mMyTimer.startTimer();
        }
    }

    @Override
    public void disConnect() { // 解绑
        mBluetoothLe.disconnect();
    }


    @Override
    public void settingInfo(UserRuleBean userRuleBean,int totalTime) { // 自动配置

        // totalTime arrives in seconds; automaticWark later stores it divided by 60 as minutes.
        // The local settingInfo below shadows the static field and is only staged in
        // ruleSettingInfo.
        this.totalTime = totalTime;
        DeviceSettingInfoBean settingInfo = new DeviceSettingInfoBean();
        settingInfo.setMode((byte) userRuleBean.getData().getShakeMode());
        settingInfo.setStrength((byte) userRuleBean.getData().getShakeGrade());
        settingInfo.setSwitchStatus(true);
        this.ruleSettingInfo = settingInfo;
        // When the device is not connected, the rule stays pending. It is applied after
        // connection, when the SurplusTimeBean reply calls automaticWark.
        if(mBluetoothLe!=null && mBluetoothLe.getConnected()){  // 连接的情况下
            automaticWark();
        }
    }

    OptionPicker optionPicker;

    @Override
    public void onTimeDownClick() {
        // Prevents opening a second picker while one is already showing.
        if(optionPicker!=null && optionPicker.isShowing()){
            return;
        }
        // The cast requires the presenter's context to be an Activity.
        optionPicker = new OptionPicker((Activity) mContext,new String[] {"5", "10", "15", "20", "25","30"});
        optionPicker.setOffset(1);
        optionPicker.setLabel(mContext.getString(R.string.min));
        optionPicker.setTitleText(mContext.getString(R.string.Choice_Time));
        // Preselects the last chosen minutes by matching the option string, defaulting to "5".
        optionPicker.setSelectedItem(""+PreferenceUtils.getInt(mContext,"LAST_SET_TIME",5));
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                // Checked again at pick time because the connection can drop while the picker is
                // open.
                if(!mBluetoothLe.getServicesDiscovered()){
                    showMessage(mContext.getString(R.string.Bluetooth_not_connected));
                    return;
                }
                mView.showTimeDown(true);
                // The options are minutes, so picking "20" sets totalTime to 1200 seconds.
                MassagePresenter.this.totalTime = Integer.valueOf(option)*60;
                // Clears any countdown on the device before a new one is written by
                // startCountDown.
                mBleDataManager.setBleTimeDownOver(mBluetoothLe);
                if(settingInfo!=null){
                    settingInfo.setSwitchStatus(true);
                }
                switchOpenState();
                startCountDown();
                PreferenceUtils.putInt(mContext,"LAST_SET_TIME",Integer.valueOf(option));
            }
        });
        optionPicker.show();
    }

    /**
     * Applies the pending rule: it replaces the shared settingInfo, clears the pending slot so
     * later calls do nothing, switches on, and starts the countdown.
     */
    private void automaticWark(){
        if(ruleSettingInfo!=null){
            mView.showTimeDown(true);
            mBleDataManager.setBleTimeDownOver(mBluetoothLe);
            settingInfo = ruleSettingInfo;
            ruleSettingInfo = null;
            switchOpenState();
            startCountDown();
            // Saved in minutes to match the picker; 1200 seconds is stored as 20.
            PreferenceUtils.putInt(mContext,"LAST_SET_TIME",totalTime/60);
        }
    }

    @Override
    public void onTimeDownClickCancel() {
        // Steps, in order: the device is switched off, the view hides the countdown, the device's
        // countdown is cleared, and then the local state is reset.
        settingInfo.setSwitchStatus(false);
        switchOpenState();
        mView.showTimeDown(false);
        mBleDataManager.setBleTimeDownOver(mBluetoothLe);
        // With downTiming false, a later screen-on will not restart the timer.
        downTiming = false;
        totalTime = 0;
        mMyTimer.stopTimer();
    }

    /**
     * The timer is stopped while the screen is off, and the elapsed time is subtracted when the
     * screen comes back on. For example, 600 seconds remaining and 125 seconds off leaves 475.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case Intent.ACTION_SCREEN_ON:
                    Logger.d("亮屏");
                    // 息屏时长计算倒计时
                    int off = (int) ((System.currentTimeMillis() - offTime) / 1000);
                    totalTime = totalTime - off;
                    // Resume ticking only if a countdown was running and time remains; otherwise the
                    // timer stays stopped.
                    if(downTiming && totalTime>0){
                        mMyTimer.startTimer();
                    }else {
                        mMyTimer.stopTimer();
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    Logger.d("息屏");
                    offTime = System.currentTimeMillis();
                    mMyTimer.stopTimer();
                    break;
            }
        }
    };

    /**
     * Wall-clock milliseconds at the last screen-off, or 0 if the screen has not turned off yet.
     */
    private long offTime = 0;

    /**
     * Ticks every 1000 ms. Each tick shows the value before decrementing it, so at 3 it shows
     * 00:03 and leaves 2; at 1 it shows 00:01, reaches 0 and cancels. The first tick also marks
     * downTiming true.
     */
    private MyTimer mMyTimer = new MyTimer(1000, new MyTimerListener() {
        @Override
        public void enterTimer() {
            Logger.e("倒计时:" + totalTime);
            downTiming = true;
            // Seconds are converted to milliseconds for formatting as minutes and seconds.
            mView.updateTime(TimerUtils.setFormatDate(totalTime * 1000, "mm:ss"));
            totalTime--;
            if (totalTime <= 0) {
                onTimeDownClickCancel();
            }
        }
    });

    /**
     * Raw characteristic bytes are decoded by BleDataManager into a typed object. The type name
     * passed to onBleRespond selects the branch below.
     */
    OnLeNotificationListener onLeNotificationListener = new OnLeNotificationListener() {
        @Override
        public void onSuccess(BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            mBleDataManager.handleBleInfo(mBluetoothLe, data, new BleDataManager.OnBleRespond() {
                @Override
                public void onBleRespond(Object obj, String type) {
                    switch (type) {
                        case "DeviceInfoBean":  // 设备基本信息
                            deviceInfoBean = (DeviceInfoBean) obj;
                            Logger.e("设备信息："+deviceInfoBean.toString());
                            deviceInfoBean.getModelNo();
                            nowOtaVersion = deviceInfoBean.getfWAppVersion();
                            byte deviceType = deviceInfoBean.getCategory();


                            GetNewestFirmwareInfoBody body = new GetNewestFirmwareInfoBody();
                            // The version is expected to have five dot-separated parts, for
                            // example "1.2.3.4.5". Any other count leaves the request body fields
                            // unset, and the request is still sent.
                            String[] versionStr = nowOtaVersion.split("\\.");
                            if(versionStr.length==5){
                                body.setBelongCompany(versionStr[0]);
                                body.setProductType(versionStr[1]);
                                body.setProductSeries(versionStr[2]);
                                body.setHardware(versionStr[3]);
                                body.setFirmware(versionStr[4]);
                            }

                            // A category of 2 stores 2; any other category stores 1.
                            PreferenceUtils.putInt(mContext,"switch_type_choosed",2!=deviceType?1:2);
                            // The lookup is asynchronous. otaFileInfoObserver later reads
                            // deviceInfoBean and nowOtaVersion, both set just above.
                            HttpUtil.getInstance().getNewestFirmwareInfo(body,otaFileInfoObserver);
                            // 显示
                            mView.showDeviceInfo(deviceInfoBean);
                            break;
                        case "DeviceSettingInfoBean":
                            // The device's reported settings replace the shared object, so later
                            // edits start from the hardware state.
                            settingInfo = (DeviceSettingInfoBean) obj;
                            Logger.e("硬件反馈参数："+settingInfo.toString());
                            mView.showDeviceSettingInfo(settingInfo);
                            break;
                        case "DeviceSettingResult":
                            DeviceSettingResult result = (DeviceSettingResult) obj;
                            Logger.e("硬件设置结果："+result.toString());
                            // Only failures reach the user; successful writes are just logged.
                            if(!result.isResult())  // 设置失败则弹指示
                                Toast.makeText(mContext,mContext.getString(R.string.fail),
                                        Toast.LENGTH_SHORT).show();
                            break;
                        case "SetTimeDownResult":
                            SetTimeDownResult downResult = (SetTimeDownResult) obj;
                            Logger.e("设置硬件倒计时结果："+downResult.toString());
                            downResult.isResult();
                            break;

                        case "BleSyncTimeResult":
                            Logger.e("硬件同步时间", "同步时间 = " + ((BleSyncTimeResult) obj).isResult());
                            break;
                        case "TimeOverResult":  // 硬件倒计时使用完毕回传
                            // The device's countdown has ended. The ending is acknowledged to the
                            // device first, and only a true result clears the device countdown and
                            // switches everything off.
                            downTiming = false;
                            boolean timeOverResult = ((TimeOverResult) (obj)).isResult();
                            Logger.e("硬件设置时间结束通知", timeOverResult+"");
                            // 发送时间完成回复指令给硬件
                            mBleDataManager.responseTimeOver(mBluetoothLe, timeOverResult);
                            if(timeOverResult){ //收到倒计时结束时间

                                mBleDataManager.setBleTimeDownOver(mBluetoothLe); // 清除倒计时数据
                                onTimeDownClickCancel();
                            }
                            break;
                        case "BleBatteryInfo":
                            BleBatteryInfo bleBatteryInfo = (BleBatteryInfo) obj;
                            Logger.e("硬件电量信息",bleBatteryInfo.toString());
                            mView.showBleBatteryInfo(bleBatteryInfo);
                            break;
                        case "SurplusTimeBean":
                            // A device countdown that is still running takes over the local timer
                            // and marks the switch as on.
                            int time = ((SurplusTimeBean) obj).getTime();
                            // The reported time is used directly as seconds; zero or less, or a
                            // pending auto configuration, leaves the local countdown untouched.
                            if(time>0 && ruleSettingInfo==null){
                                totalTime = time;
                                mView.showTimeDown(true);
                                mMyTimer.stopTimer();
                                mMyTimer.startTimer();
                                mView.updateSwitchStatus(true);
                            }
                            // A pending auto configuration replaces the device's countdown with
                            // its own duration.
                            automaticWark();
                            break;
                    }
                }
            });
        }

        @Override
        public void onFailed(BleException exception) {
        }
    };

    OnLeConnectListener onLeConnectListener = new OnLeConnectListener() {
        @Override
        public void onDeviceConnecting() {

        }

        @Override
        public void onDeviceConnected() {

        }

        @Override
        public void onDeviceDisconnected() {
            // On disconnect, pending BLE operations are dropped and the local switch and countdown
            // are reset.
            mView.bleConnectState(false);
            mView.updateSwitchStatus(false);
            mBluetoothLe.clearQueue();
            onTimeDownClickCancel();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt) {
            mView.bleConnectState(true);
            // 准备监听数据
            try {
                // Subscribes to notifications on the given service and characteristic pair. A
                // concurrent-modification failure is only logged, so the later requests still run.
                mBluetoothLe.enableNotification(true,"6e400001-b5a3-f393-e0a9-e50e24dccaa0","6e400003-b5a3-f393-e0a9-e50e24dccaa0");
            }catch (ConcurrentModificationException e){
                Logger.e("并发异常");
            }


            // After a 1200 ms delay, five requests are queued. Their replies come back through
            // onLeNotificationListener, and the surplus-time reply is where a pending automatic
            // configuration gets applied.
            Rx2Timer.builder().initialDelay(1200).unit(TimeUnit.MILLISECONDS)
                    .onComplete(new Rx2Timer.OnComplete() {
                        @Override
                        public void onComplete() {
                            mBleDataManager.requestDeviceInfo(mBluetoothLe);
                            mBleDataManager.requestBleDeviceSetInfo(mBluetoothLe);
                            mBleDataManager.requestBleSynctime(mBluetoothLe);
                            mBleDataManager.requestDeviceBattery(mBluetoothLe);
                            mBleDataManager.getSurplusTime(mBluetoothLe);
                        }
                    }).build().start();
        }

        @Override
        public void onDeviceConnectFail(ConnBleException exception) {
            // Drops queued operations after a failed connection attempt.
            mBluetoothLe.clearQueue();
        }
    };


    private void initBle() {
        mBluetoothLe = BluetoothLe.getDefault();
        // Both listeners are registered under BLE_TAG, and destroyBle removes them by the same
        // tag.
        mBluetoothLe.setOnConnectListener(BLE_TAG, onLeConnectListener);
        mBluetoothLe.setOnNotificationListener(BLE_TAG, onLeNotificationListener);

        mBleDataManager = BleDataManager.instance();
    }

    private void destroyBle() {
        // Guards the case where start() never ran.
        if (mBluetoothLe == null) {
            return;
        }
        mBluetoothLe.destroy(BLE_TAG);
    }

    private void judgeConnectStatus(){
        if (mBluetoothLe == null) {
            return;
        }
        boolean isConnected = mBluetoothLe.getServicesDiscovered();
        // The settings request is sent whatever the connection state. The indicator shows whether
        // services have been discovered.
        mBleDataManager.requestBleDeviceSetInfo(mBluetoothLe);
        mView.bleConnectState(isConnected);
    }



    private void showMessage(String msg){
        CustomToast.INSTANCE.showToast(mContext,msg);
    }




    /**
     * 获取最新固件信息的接口
     * 解析自动获取的固件信息
     */
    Observer<GetNewestFirmwareInfoBean> otaFileInfoObserver = new Observer<GetNewestFirmwareInfoBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(GetNewestFirmwareInfoBean infoBean) {
            // Only result "100" is acted on; every other code is ignored.
            switch (infoBean.getResult()) {

                case "100":
                    //获取数据成功
                    String otaVersion = infoBean.getOtaVersion();
                    String lastVerContent = infoBean.getUpgradeDesc();

                    // 毫秒转换为秒
                    String updateDate = infoBean.getUpdateDate() / 1000 + "";
                    deviceInfoBean.setNewestFirmwareInfoBean(infoBean);

                    // compareOtaVersion is true only for two non-empty, identical strings. The
                    // dialog is therefore prepared whenever the versions differ or either one is
                    // empty.
                    if (!compareOtaVersion(nowOtaVersion,otaVersion)) {
                        // 弹出框提醒
                        MainActivity mainActivity = (MainActivity) mContext;

                            dialog.setContent(nowOtaVersion, otaVersion, TimerUtils.getDate(updateDate, "yyyy-MM-dd HH:mm:ss"), lastVerContent);
                            // The content is filled in every time, but the dialog is only shown
                            // while the activity is not paused.
                            if(!mainActivity.isPause){
                                dialog.show();
                            }
                            dialog.setOnBtnClickListener(new DfuUpdateDialog.OnBtnClickListener() {
                                @Override
                                public void onBtnOkClick(View v) {
                                    Intent intent = new Intent(mContext, DFUActivity.class);
                                    intent.putExtra("whereFrom", "MassageFragment");
                                    // Needed because the start may come from a non-activity
                                    // context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Gson gson = new Gson();
                                    // deviceInfoBean already holds the newest firmware info set
                                    // above, so the JSON extra carries it to DFUActivity.
                                    String deviceInfo = gson.toJson(deviceInfoBean);
                                    intent.putExtra("BUNDLE_VERSION_INFO", deviceInfo);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onBtnCancelClick(View v) {

                                }
                            });

                    } else {
                        // Identical versions hide any dialog that is already showing.
                        dialog.dismiss();
                    }
                    break;
                default:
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

    /**
     * 版本比较
     */
    private boolean compareOtaVersion(String oldVersion, String newVersion) {
        // Empty input counts as not the same, which leads to an update prompt.
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            return false;
        }

        // This is an exact string comparison, so "1.0" and "1.00" are treated as different.
        boolean isSame = false;
        if (oldVersion.equals(newVersion)) {
            isSame = true;
        }
        return isSame;
    }

}
