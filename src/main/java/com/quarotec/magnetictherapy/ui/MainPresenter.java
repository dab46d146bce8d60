/*
 * Keeps the main screen linked to a Bluetooth LE device and loads the music list in the
 * background. The constructor registers a receiver for adapter state changes. start() attaches the
 * scan and connect listeners under one tag, reports the current link state to the view and begins
 * the music download. scan() passes a chain of guards before starting a long scan filtered by
 * service UUID, and a result whose address matches the saved bonded address stops the scan and
 * connects. Disconnects and connect failures call scan() again after three seconds, discovered
 * services save the device address as the bonded one, and destroy() releases the receiver, pending
 * retries and listeners.
 */
package com.quarotec.magnetictherapy.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.qindachang.bluetoothle.BluetoothLe;
import com.qindachang.bluetoothle.OnLeConnectListener;
import com.qindachang.bluetoothle.OnLeScanListener;
import com.qindachang.bluetoothle.exception.ConnBleException;
import com.qindachang.bluetoothle.exception.ScanBleException;
import com.qindachang.bluetoothle.scanner.ScanRecord;
import com.qindachang.bluetoothle.scanner.ScanResult;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bean.MusicSpaBean;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.ui.me.aboutUs.dfu.DFUActivity;
import com.quarotec.magnetictherapy.ui.me.switchType.SwitchTypeActivity;
import com.quarotec.magnetictherapy.ui.scanBlue.ScanBluePresenter;
import com.quarotec.magnetictherapy.utils.BuryingPointTool;
import com.quarotec.magnetictherapy.utils.LifeCycleEvent;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter implements MainContract.Presenter {

    private static final String BLE_TAG = "MainPresenter";
    private MainContract.View mView;
    /**
     * scan() casts this to Activity for enableBluetooth and startScan, so it must be an Activity
     * instance or those calls throw ClassCastException.
     */
    private Context mContext;

    private BluetoothLe mBluetoothLe;//蓝牙操作管理类
    private BehaviorSubject<LifeCycleEvent> lifecycleSubject;//生命周期

    /**
     * Re-read from preferences on every scan(), so an address saved by onServicesDiscovered
     * becomes the next auto-connect target.
     */
    private String MACAddress;// 想要连接的设备地址
    /**
     * Bound to the looper of the thread that built the presenter, so the delayed scan() retries
     * run on that thread.
     */
    private Handler mHandler = new Handler();// 重连延时，destroy() 时清除

    public MainPresenter(MainContract.View view, Context context, BehaviorSubject<LifeCycleEvent> lifecycleSubject) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
        mBluetoothLe = BluetoothLe.getDefault();
        //生命周期
        this.lifecycleSubject = lifecycleSubject;
        //注册蓝牙状态
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and only unregistered in destroy(), so destroy() must run exactly once
        // per presenter; a second unregisterReceiver call throws IllegalArgumentException.
        context.registerReceiver(bluetoothStateReceiver, filter);
    }

    private void initBleState() {
        if (mBluetoothLe == null) {
            return;
        }
        // The view treats discovered services as connected, the same signal onServicesDiscovered
        // uses when it reports true.
        mView.bleConnectState(mBluetoothLe.getServicesDiscovered());
        // Both listeners use BLE_TAG, the same tag that destroy() passes to mBluetoothLe.destroy
        // to release them.
        mBluetoothLe.setOnScanListener(BLE_TAG, mOnLeScanListener);
        mBluetoothLe.setOnConnectListener(BLE_TAG, mOnLeConnectListener);

        //音乐列表
        getMusicList();
    }

    @Override
    public void start() {
        initBleState();
    }

    @Override
    public void destroy() {
        mContext.unregisterReceiver(bluetoothStateReceiver);
        mHandler.removeCallbacksAndMessages(null);
        if (mBluetoothLe != null) {
            mBluetoothLe.destroy(BLE_TAG);
            mBluetoothLe.close();
        }
    }

    @Override
    public void onNavClick(int position) {
        mView.setNavSelected(position);
    }

    @Override
    public void onBluetoothTipClick() {
        mView.checkPerm();
    }

    @Override
    public void onTopSwitchClick() {
        // 切换类型
        Intent intent = new Intent(mContext, SwitchTypeActivity.class);
        // Falls back to type 1 when nothing is stored yet; the chosen type comes back to the
        // activity under SWITCH_TYPE_REQUESTCODE.
        int type = PreferenceUtils.getInt(mContext, "switch_type_choosed", 1);
        intent.putExtra("switch_type_choosed", type);
        mView.getActivity().startActivityForResult(intent, Constants.SWITCH_TYPE_REQUESTCODE);
    }

    @Override
    public void scanAndConnect() {
        scan();
    }

    private void scan() {
        if (mBluetoothLe == null) {
            Logger.d("mBluetoothLe == null:");
            return;
        }
        //判断手机是否支持蓝牙
        if (!mBluetoothLe.isSupportBluetooth()) {
            mView.showToast(mContext.getString(R.string.Bluetooth_not_supported));
            return;
        }
        //判断蓝牙是否打开
        if (!mBluetoothLe.isBluetoothOpen()) {
            // Returns without scanning; once the adapter reaches STATE_ON, bluetoothStateReceiver
            // calls scan() again and the rest of the checks run then.
            mBluetoothLe.enableBluetooth((Activity) mContext, 123);
            return;

        }
        MACAddress = PreferenceUtils.getString(mContext, "bond_device_address", "");
        Logger.d("绑定的设备:" + MACAddress);
        BuryingPointTool.message("扫描设备",MACAddress);
        // The guards run in order: already connected, already scanning, the device-switch screen
        // open, firmware update running; any hit returns before a new scan is configured.
        if (mBluetoothLe.getConnected()) {
            Logger.d("设备已连接:" + mBluetoothLe.getConnected());
            return;
        }
        if (mBluetoothLe.getScanning()) {
            Logger.d("正在扫描:" + mBluetoothLe.getScanning());
            return;
        }
        if (ScanBluePresenter.isScanActivity) {
            Logger.d("正在扫描切换设备" + ScanBluePresenter.isScanActivity);
            // While the device-switch screen is open, any scan running here is stopped rather than
            // left to compete with that screen.
            mBluetoothLe.stopScan();
            return;
        }
        if (DFUActivity.isUpdating) {
            return;
        }
        //开启扫描
        mBluetoothLe.setScanPeriod(60 * 60 * 1000);// 设置扫描时长
        // Only advertisements carrying this service UUID are reported, and a report delay of 0
        // delivers each device through onScanResult instead of in batches.
        mBluetoothLe.setScanWithServiceUUID("6e400001-b5a3-f393-e0a9-e50e24dccaa0")//扫描包含UUID 设置指定的UUID
                .setReportDelay(0);// 设置定时处理结果时间
        try {
            // A thrown IllegalStateException is only logged, so no scan starts; the next adapter
            // STATE_ON event or retry is what tries again.
            mBluetoothLe.startScan((Activity) mContext);
        } catch (IllegalStateException e) {
            Logger.e(e.toString());
        }
    }

    BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //蓝牙状态改变
            if ((BluetoothAdapter.ACTION_STATE_CHANGED).equals(action)) {
                // The fallback is STATE_OFF, so a missing extra never triggers a scan.
                int blueState = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // Only STATE_ON triggers a scan; turning off and the intermediate states are
                // ignored.
                if (blueState == BluetoothAdapter.STATE_ON) {
                    scan();
                }
            }
        }
    };

    OnLeScanListener mOnLeScanListener = new OnLeScanListener() {
        @Override
        public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
            Logger.d("扫描完成：" + device.getAddress());
            // checkBluetoothAddress first rejects a saved value that is empty or malformed, so
            // with no bonded device nothing connects automatically; otherwise the addresses must
            // match exactly.
            if (BluetoothAdapter.checkBluetoothAddress(MACAddress) && device.getAddress().equals(MACAddress)) {
                //自动连接
                connectBLE(device);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // With the report delay set to 0 in scan(), devices arrive through onScanResult;
            // batched results are only logged and never connected.
            Logger.d("扫描完成：onBatchScanResults" + results.size());
        }

        @Override
        public void onScanCompleted() {
            Logger.d("扫描完成");
        }

        @Override
        public void onScanFailed(ScanBleException exception) {
            Logger.e(exception.toString());
            BuryingPointTool.message("扫描失败",exception.toString());
        }
    };

    private void connectBLE(BluetoothDevice device) {
        // Stopping first keeps the hour-long scan from running alongside the connection attempt.
        mBluetoothLe.stopScan();
        mBluetoothLe.startConnect(device);
    }

    OnLeConnectListener mOnLeConnectListener = new OnLeConnectListener() {

        /**
         * 当蓝牙正在连接
         */
        @Override
        public void onDeviceConnecting() {
            if (mBluetoothLe != null) {
                // Drops whatever the library still has queued before the new link comes up.
                mBluetoothLe.clearQueue();
            }
        }

        /**
         * 当蓝牙连接后
         */
        @Override
        public void onDeviceConnected() {
        }

        /**
         * 断开
         */
        @Override
        public void onDeviceDisconnected() {
            Logger.e("连接断开");
            BuryingPointTool.message("连接断开","重新连接");
            // The view shows the disconnected state at once, before the delayed retry below.
            mView.bleConnectState(false);
            // Retries after 3000 ms on the presenter's looper unless destroy() comes first; scan()
            // re-checks its guards, so a retry returns early if already connected or scanning.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scan();
                }
            }, 3000);
        }

        /**
         * 可以执行向蓝牙发送指令操作的回调
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt) {
            Logger.e("连接成功");
            BuryingPointTool.message(gatt.getDevice().getAddress(),"连接成功");
            mView.showToast("连接成功");
            // Connected is reported only here, after services are found, rather than in
            // onDeviceConnected.
            mView.bleConnectState(true);

            // Overwrites the bonded address, so whichever device connected last is the one later
            // scans auto-connect to.
            PreferenceUtils.putString(mContext, "bond_device_address", gatt.getDevice().getAddress());
        }

        /**
         * 连接失败
         */
        @Override
        public void onDeviceConnectFail(ConnBleException exception) {
            Logger.e("连接失败");
            BuryingPointTool.message("连接失败","重新连接");
            // Same 3000 ms retry as a disconnect, but the view's link state is left unchanged
            // here.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scan();
                }
            }, 3000);
        }

    };

    /***
     * 获取音乐列表
     */
    private void getMusicList() {
        // A fresh task is created on each call because an AsyncTask instance can be executed only
        // once.
        new NetworkAsyncTask().execute();
    }

    /**
     * The result map carries a single key, responseBody, holding the downloaded bytes or null when
     * the request failed.
     */
    class NetworkAsyncTask extends AsyncTask<String, Integer, Map<String, Object>> {
        public static final String NETWORK_GET = "NETWORK_GET";

        @Override
        protected Map<String, Object> doInBackground(String... strings) {
            Map<String, Object> result = new HashMap<>();
            HttpURLConnection httpURLConnection = null;
            byte[] responseBody;
            try {
                // The relative path is appended directly to the build's server base URL.
                URL url = new URL(com.quarotec.magnetictherapy.BuildConfig.SERVER_URL + "config/music.conf");
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // 设置请求类型
                httpURLConnection.setRequestMethod("GET");
                // 设置输入流开启，默认是打开的
                httpURLConnection.setDoInput(true);
                // 不使用缓存
                httpURLConnection.setUseCaches(false);
                httpURLConnection.connect();
                // HttpURLConnection throws IOException here for error status codes, so those
                // responses end in the catch blocks below with a null body.
                InputStream inputStream = httpURLConnection.getInputStream();
                responseBody = getBytesByInputStream(inputStream);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                responseBody = null;
            } catch (IOException e) {
                e.printStackTrace();
                // A null body is turned into an empty string by getStringByBytes in onPostExecute.
                responseBody = null;
            } finally {
                if (httpURLConnection != null) {
                    // Runs after the body has been fully read, or after a failure, so the
                    // connection is released either way.
                    httpURLConnection.disconnect();
                }
            }
            result.put("responseBody", responseBody);
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Object> objectMap) {
            super.onPostExecute(objectMap);
            // Runs on the main thread, so App.musicSpaBeanList is replaced there on each start() whose
            // download gives a list; a failed download or a body that is no JSON array keeps the old one.
            String musicBeanString = getStringByBytes((byte[]) objectMap.get("responseBody"));
            try {
                List<MusicSpaBean> musicBeans = JSON.parseArray(musicBeanString, MusicSpaBean.class);
                if (musicBeans != null) {
                    App.musicSpaBeanList = musicBeans;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns "" for null input; UTF-8 is a charset every Java platform must support, so the
         * catch branch does not trigger for it.
         */
        private String getStringByBytes(byte[] bys) {
            if (bys == null) {
                return "";
            }
            String result = "";
            try {
                result = new String(bys, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Copies the stream in reads of up to 8192 bytes until read returns -1; a 20,000-byte body
         * takes at least three reads, for example 8192, 8192 and 3616. If a read fails partway,
         * bytes stays null, so partial data is never returned.
         */
        private byte[] getBytesByInputStream(InputStream inputStream) {
            byte[] bytes = null;
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
            byte[] buffer = new byte[1024 * 8];
            int read = 0;
            try {
                while ((read = bufferedInputStream.read(buffer)) > 0) {
                    bufferedOutputStream.write(buffer, 0, read);
                }
                // The flush is needed before toByteArray, or the last chunk would still sit in the
                // BufferedOutputStream buffer and be missing from the result.
                bufferedOutputStream.flush();
                bytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // Closing the buffered wrapper also closes the connection's input stream it
                    // wraps.
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bytes;
        }
    }

}
