/*
 * Drives the Bluetooth LE scan screen. start and startScanBle both go through
 * requestLocationAndRun, which on API 23 and later checks coarse location permission and either
 * scans or asks for it; the answer comes back through onRequestPermissionsResult. scan checks
 * support and adapter state, clears the lists, and runs a 15-second scan filtered by service UUID,
 * turning each new device into a BluetoothBean with a label built from its name and advertisement
 * bytes. connectBle stops scanning and connects through the shared BluetoothLe instance. The
 * connect listener, registered under BLE_TAG, saves the address and finishes the activity once
 * services are discovered.
 */
package com.quarotec.magnetictherapy.ui.scanBlue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.qindachang.bluetoothle.BluetoothLe;
import com.qindachang.bluetoothle.OnLeConnectListener;
import com.qindachang.bluetoothle.OnLeScanListener;
import com.qindachang.bluetoothle.exception.ConnBleException;
import com.qindachang.bluetoothle.exception.ScanBleException;
import com.qindachang.bluetoothle.scanner.ScanRecord;
import com.qindachang.bluetoothle.scanner.ScanResult;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.BluetoothBean;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.manager.BleDataManager;
import com.quarotec.magnetictherapy.ui.massage.MassagePresenter;
import com.quarotec.magnetictherapy.utils.BuryingPointTool;
import com.quarotec.magnetictherapy.utils.HexUtil;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanBluePresenter implements ScanBlueContract.Presenter{

    private static final String BLE_TAG = "ScanBluePresenter";
    /**
     * Static, so it is shared across instances; true from start until destroy.
     */
    public static boolean isScanActivity = false;

    /**
     * Devices already reported in the current scan, used to drop repeats; mBluetoothResult holds
     * their beans in the same order.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    private List<BluetoothBean> mBluetoothResult = new ArrayList<>();
    private Context mContext;
    private ScanBlueContract.View mView;
    private Activity mActivity;
    private BluetoothLe mBluetoothLe;
    /**
     * Whether the result list is showing; onTopBackClick uses it to decide between hiding results
     * and finishing the activity.
     */
    private boolean showScanResult = false;
    private TipDialog mTipDialog;

    public ScanBluePresenter(Context context, ScanBlueContract.View view) {
        // The application context serves strings and the permission check, while dialogs and
        // toasts use the passed context or the view's Activity.
        this.mContext = context.getApplicationContext();
        this.mView = view;
        this.mActivity = mView.getActivity();
        mView.setPresenter(this);
        this.mTipDialog = new TipDialog(context);
        mBluetoothLe = BluetoothLe.getDefault();
        // The same tag is passed to destroy, which ends this registration.
        mBluetoothLe.setOnConnectListener(BLE_TAG,onLeConnectListener);
    }

    @Override
    public void start() {
        requestLocationAndRun();
        isScanActivity = true;
    }

    @Override
    public void destroy() {
        isScanActivity = false;
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        if (mBluetoothLe == null) {
            return;
        }
        mBluetoothLe.stopScan();
        mBluetoothLe.destroy(BLE_TAG);
    }

    @Override
    public void onTopBackClick() {
        // The first back press hides the results and stops scanning; the next one finishes the
        // activity.
        if (showScanResult) {
            showScanResult = false;
            mBluetoothLe.stopScan();
            mView.showScanResult(showScanResult);
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onClickCancelScan() {
        if (mBluetoothLe == null) {
            return;
        }
        mView.cancelScanAnimation();
        mBluetoothLe.stopScan();
    }

    @Override
    public void startScanBle() {
        requestLocationAndRun();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a grant of the first permission for the location request code scans again; a
        // denial, another request code or an empty result (e.g. a cancelled request) shows the
        // settings dialog.
        if (requestCode == Constants.REQUEST_PERMISSION_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationAndRun();
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle(mContext.getString(R.string.Prompt))
                    .setMessage(mContext.getString(R.string.Your_system_is_more_than))
                    .setPositiveButton(mContext.getString(R.string.OK_), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            appDetailSettingIntent();
                            BuryingPointTool.message("跳转app设置页面");
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showToast(mContext.getString(R.string.Your_phone_will_not_be));
                        }
                    }).show();
            BuryingPointTool.message("定位权限拒绝");
        }
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void appDetailSettingIntent() {
        Intent intent = getAppDetailSettingIntent(mContext);
        mActivity.startActivity(intent);
    }

    /**
     * 获取应用详情界面意图
     *
     * @return intent
     */
    private Intent getAppDetailSettingIntent(Context context) {
        // On API 21 and later the standard app-details action is used with a package URI; older
        // versions open the settings app's InstalledAppDetails activity by class name with the
        // package as an extra.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    @Override
    public List<BluetoothBean> getBluetoothBeans() {
        return mBluetoothResult;
    }

    @Override
    public void connectBle(BluetoothBean bean) {
        // 连接设备时显示dialog
        mTipDialog.show("正在连接", 20000L);
        // Before connecting, the shared settingInfo switch is turned off, any current connection
        // is dropped, and BleDataManager receives the BluetoothLe and the settings; scanning stops
        // before startConnect.
        MassagePresenter.settingInfo.setSwitchStatus(false);
        mBluetoothLe.disconnect();
        BleDataManager.instance().setBleSettingDevice(mBluetoothLe, MassagePresenter.settingInfo);
        mBluetoothLe.stopScan();
        Logger.d("连接:" + bean.getBluetoothDevice().getAddress());
        BuryingPointTool.message("扫描连接","切换设备" + bean.getBluetoothDevice().getAddress());
        mBluetoothLe.startConnect(bean.getBluetoothDevice());
    }

    public void requestLocationAndRun() {
        BuryingPointTool.message("请求定位权限");
        //获取地理位置权限
        String[] permissions = new String[1];
        permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
        // Below API 23, location is granted at install time, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                scan();
            } else {
                mActivity.requestPermissions(permissions, Constants.REQUEST_PERMISSION_LOCATION);
            }
        } else {
            scan();
        }
    }

    private void scan() {
        // An unsupported device only gets a toast; if the adapter is off, enabling is requested
        // with code 123 and this method returns without scanning.
        if (!mBluetoothLe.isSupportBluetooth()) {
            showToast(mContext.getString(R.string.Bluetooth_not_supported));
            return;
        }
        if (!mBluetoothLe.isBluetoothOpen()) {
            mBluetoothLe.enableBluetooth(mActivity,123);
            return;
        }
        // Both lists are cleared together so the dedup check and the list the view holds start
        // empty for each scan.
        mDevices.clear();
        mBluetoothResult.clear();
        // 15 * 1000 = 15000 ms; the stopScan call ends any running scan before the new filter and
        // report delay apply.
        mBluetoothLe.setScanPeriod(15 * 1000);
        mBluetoothLe.stopScan();
        mBluetoothLe.setScanWithServiceUUID("6e400001-b5a3-f393-e0a9-e50e24dccaa0")
                .setReportDelay(0) ;
        BuryingPointTool.message("扫描设备");
        mView.startScanAnimation();
        mView.scanning(true);
        mBluetoothLe.startScan(mView.getActivity(), new OnLeScanListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {

                // BluetoothDevice equality compares hardware addresses, so each address is added
                // once per scan.
                if (!mDevices.contains(device)) {
                    Logger.d("扫描完成：" + device.getAddress());
                    BluetoothBean blueData = new BluetoothBean();
                    blueData.setBluetoothDevice(device);
                    blueData.setRssi(rssi);
                    blueData.setScanData(scanRecord.getBytes());
                    blueData.setDeviceName(filerName(blueData, scanRecord.getBytes()));

                    mBluetoothResult.add(blueData);
                    mDevices.add(device);
                    // Each newly seen device switches the screen to the result list and refreshes
                    // it.
                    showScanResult = true;
                    mView.showScanResult(showScanResult);
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {

            }

            @Override
            public void onScanCompleted() {
                mView.cancelScanAnimation();
                mView.scanning(false);
            }

            @Override
            public void onScanFailed(ScanBleException exception) {
                mView.scanning(false);
                mView.cancelScanAnimation();
                BuryingPointTool.message("扫描失败",exception.toString());
            }
        });
    }

    /**
     * Builds the display label: women_s_lingerie by default, Men_s_underpants when the name
     * contains "SmartU". A device with a null name keeps the default label and no device type. The
     * address is reversed and lowercased, e.g. AA:BB:CC:DD:EE:FF becomes ffeeddccbbaa, and the hex
     * of the advertisement is split on it. Only when that yields exactly two parts and the part
     * after the address starts with "03" does the device get type 3 and a "(3.0)" suffix.
     */
    private String filerName(BluetoothBean bluetoothBean,byte[] data) {
        String strBluetoothName = mContext.getString(R.string.women_s_lingerie);
        BluetoothDevice bluetoothDevice = bluetoothBean.getBluetoothDevice();
        if (bluetoothDevice.getName() != null) {
            String bluetoothName = bluetoothDevice.getName();
            if (bluetoothName.contains("SmartB")){
                strBluetoothName = mContext.getString(R.string.women_s_lingerie);
            }else if (bluetoothName.contains("SmartU")){
                strBluetoothName = mContext.getString(R.string.Men_s_underpants);
            }
            String mac = bluetoothDevice.getAddress();
            String[] macStr = mac.split(":");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = macStr.length - 1; i >= 0; i--) {
                stringBuffer.append(macStr[i]);
            }
            Logger.d("广播数据："+HexUtil.encodeHexStr(data));
            Logger.d("Mac地址："+stringBuffer.toString().toLowerCase());
            String[] spiltTemp = HexUtil.encodeHexStr(data).split(stringBuffer.toString().toLowerCase());

            // If the address is absent, appears more than once, or ends the data, split gives a
            // length other than two, and the label stays unchanged.
            if(spiltTemp.length == 2){
                if(spiltTemp[1].startsWith("03")){
                    bluetoothBean.setDeviceType(3);
                    strBluetoothName = strBluetoothName + "\t\t(3.0)";
                }
            }
        }
        Logger.d("设备名字："+bluetoothDevice.getName() + "-----" +strBluetoothName +"----rssi:"+bluetoothBean.getRssi());
        return strBluetoothName;
    }

    private void showToast(String content) {
        CustomToast.INSTANCE.showToast(mActivity, content);
    }

    /**
     * Registered in the constructor; only the disconnect, services-discovered and connect-failure
     * callbacks do anything.
     */
    OnLeConnectListener onLeConnectListener = new OnLeConnectListener() {

        @Override
        public void onDeviceConnecting() {

        }

        @Override
        public void onDeviceConnected() {

        }

        @Override
        public void onDeviceDisconnected() {
            CustomToast.INSTANCE.showToast(mContext,"连接断开");
            BuryingPointTool.message("连接断开");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt) {
            // Connection counts as done only after services are discovered; the address is stored
            // under "bond_device_address" before the activity finishes.
            PreferenceUtils.putString(mActivity,"bond_device_address",gatt.getDevice().getAddress());
            mTipDialog.dismiss();

            //连接成功后销毁自己的View
            mActivity.finish();
            BuryingPointTool.message("连接成功",gatt.getDevice().getAddress());

        }

        @Override
        public void onDeviceConnectFail(ConnBleException exception) {
            if (mTipDialog != null) {
                mTipDialog.dismiss();
            }
            CustomToast.INSTANCE.showToast(mContext,"连接失败");
            BuryingPointTool.message("连接失败");
        }
    };
}
