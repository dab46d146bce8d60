/*
 * Turns finger positions from the gesture view into interaction power, which BleDataManager sends
 * to the connected Bluetooth LE device. The first onFingerMove after services are discovered
 * registers connect and notification listeners under BLE_TAG. It also requests the device
 * settings, switches interaction mode on and posts a StartInteractionBus event, and isStart
 * records that this start has happened. Later moves only convert the vertical position to a
 * percentage and send it. onFocusChange undoes the start by calling destroy with BLE_TAG and
 * switching interaction mode off, so the next move starts it again.
 */
package com.quarotec.magnetictherapy.ui.interaction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.qindachang.bluetoothle.BluetoothLe;
import com.qindachang.bluetoothle.OnLeConnectListener;
import com.qindachang.bluetoothle.OnLeNotificationListener;
import com.qindachang.bluetoothle.exception.BleException;
import com.qindachang.bluetoothle.exception.ConnBleException;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bean.DeviceSettingInfoBean;
import com.quarotec.magnetictherapy.bus.StartInteractionBus;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.manager.BleDataManager;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.RxBus;

/**
 * 手势交互 Presenter
 */

public class InteractionPresenter implements InteractionContract.Presenter {

    private Context mContext;
    private InteractionContract.View mView;

    /**
     * Tag under which this presenter's listeners are registered with BluetoothLe, and the tag
     * passed to destroy when the interaction ends.
     */
    private final static String BLE_TAG = "InteractionPresenter";
    private BluetoothLe mBluetoothLe;
    private BleDataManager mBleDataManager;
    private DeviceSettingInfoBean settingInfo;

    /**
     * True from the first accepted move until onFocusChange; it guards the one-time start steps.
     */
    private boolean isStart = false;
    /**
     * Cached drawing-area height in pixels; 0 means it has not been read yet.
     */
    private int drawViewHeight;

    public InteractionPresenter(InteractionContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        this.mView.setPresenter(this);

        initBlue();
    }

    private void initBlue() {
        mBluetoothLe = BluetoothLe.getDefault();
        mBleDataManager = BleDataManager.instance();
    }

    @Override
    public void start() {
    }

    @Override
    public void onFocused() {
    }

    @Override   //隐藏动画提示
    public void onClickHideTip() {
        mView.startHideTipAnimation();
    }

    @Override
    public void onFingerMove(float valueX, float valueY) {

        Logger.d("是否开始：" + isStart);

        // Music playback is stopped on every move, including moves rejected below because no
        // device is connected.
        App.musicServic.stopPlay();

        if (!mBluetoothLe.getServicesDiscovered()) {   //如果未连接设备、则返回
            showMessage(mContext.getString(R.string.Bluetooth_not_connected));
            return;
        }

        if (!isStart) {


            isStart = true;

            // Fetches the BluetoothLe and BleDataManager instances again before the listeners are
            // registered.
            initBlue();
            initInteraction();   //激活、进行交互

            //发布开始交互的消息
            RxBus.getInstance().post(new StartInteractionBus(true));
        }

        // Read once and then cached; if the view has not been laid out yet it returns 0, and the
        // height is read again on the next move.
        if (drawViewHeight == 0) {
            drawViewHeight = (int) mView.getDrawViewHeight();
        }

        // The top of the area maps to 100 and the bottom to 0. With a height of 800, y = 200 gives
        // (800 - 200) / 800 * 100 = 75; the cast truncates any fraction toward zero.
        int percent = (int) ((drawViewHeight - valueY) / drawViewHeight * 100);

        mBleDataManager.setInteractPower(mBluetoothLe, percent);
    }




    private void checkMassageStatus() {

        if (settingInfo == null) {
            return;
        }

        if (settingInfo.isSwitchStatus()) {      //自动按摩打开，则关闭
            settingInfo.setSwitchStatus(false);
        }
    }

    @Override
    public void onFocusChange() {       //关闭交互

        // Only undoes a started interaction, so repeated focus losses do nothing.
        if (isStart) {

            isStart = false;
            clearBleTAG();      //停止并结束交互
        }
    }

    private void openInteractionMode() {
        mBleDataManager.setSwitchInteract(mBluetoothLe, true);
    }
    private void closeInteractionMode() {
        mBleDataManager.setSwitchInteract(mBluetoothLe, false);
    }


    @Override
    public void destroy() {
    }

    private void initInteraction() {

        if (mBluetoothLe == null) {
            return;
        }

        mBleDataManager.requestBleDeviceSetInfo(mBluetoothLe);      //读取设置状态
        mBluetoothLe.setOnConnectListener(BLE_TAG, onLeConnectListener);
        mBluetoothLe.setOnNotificationListener(BLE_TAG, onLeNotificationListener);

        openInteractionMode();
    }

    private void clearBleTAG() {
        if (mBluetoothLe == null) {
            return;
        }

        // Passes this presenter's tag, the same one the connect and notification listeners were
        // registered under.
        mBluetoothLe.destroy(BLE_TAG);      //不再连接

        closeInteractionMode();
    }


    OnLeConnectListener onLeConnectListener = new OnLeConnectListener() {
        @Override
        public void onDeviceConnecting() {
        }

        @Override
        public void onDeviceConnected() {       //连接成功
        }

        // After services are discovered again, the settings are requested again and interaction
        // mode is turned back on, so a reconnect resumes the interaction.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt) {

            mBleDataManager.requestBleDeviceSetInfo(mBluetoothLe);      //读取设置状态

            openInteractionMode();      //设置交互
        }

        @Override
        public void onDeviceConnectFail(ConnBleException exception) {      //连接失败
        }

        @Override
        public void onDeviceDisconnected() {
        }
    };

    private void showMessage(String s) {
        CustomToast.INSTANCE.showToast(mContext, s);
    }

    OnLeNotificationListener onLeNotificationListener = new OnLeNotificationListener() {
        @Override
        public void onSuccess(BluetoothGattCharacteristic characteristic) {

            byte[] data = characteristic.getValue();

            // Decoded replies arrive with a type name; only a settings reply is handled here.
            mBleDataManager.handleBleInfo(mBluetoothLe, data, new BleDataManager.OnBleRespond() {
                @Override
                public void onBleRespond(Object objbean, String type) {

                    switch (type) {
                        case "DeviceSettingInfoBean":
                            settingInfo = (DeviceSettingInfoBean) objbean;

                            // If automatic massage is on in the reply, it is switched off and the
                            // changed settings are written back to the device; when it is already
                            // off, nothing is sent.
                            if (settingInfo.isSwitchStatus()) {      //自动按摩打开，则关闭
                                settingInfo.setSwitchStatus(false);
                                mBleDataManager.setBleSettingDevice(mBluetoothLe, settingInfo);
                            }

                            break;
                    }

                }
            });
        }

        @Override
        public void onFailed(BleException exception) {
        }
    };
}
