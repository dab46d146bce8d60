/*
 * Shows the connected BLE device's current firmware version next to the newest firmware described
 * in a JSON intent extra, downloads that firmware zip on a background handler thread, and then
 * hands the zip to the Nordic DFU service to flash the device. A single start button does both
 * jobs: while allowUpdate is false a click asks for storage permissions and queues the download,
 * and once the download reports 100% the same click calls startDFU. Download progress goes from
 * requestDFUFileTask through handler messages to the UI thread, and flash progress comes back
 * through mDfuProgressListener, which is registered only between onResume and onPause. The static
 * isUpdating flag is set by startDFU and cleared on completion or error, and it decides whether
 * back closes the screen.
 */
package com.quarotec.magnetictherapy.ui.me.aboutUs.dfu;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qindachang.bluetoothle.BluetoothLe;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.bean.DeviceInfoBean;
import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBean;
import com.quarotec.magnetictherapy.bus.ReScanBus;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.utils.BuryingPointTool;
import com.quarotec.magnetictherapy.utils.FileUtils;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.quarotec.magnetictherapy.utils.TimerUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DFUActivity extends BaseActivity {
    private static final String BLE_TAG = "DFUActivity";
    @BindView(R.id.tv_ota_device_name)
    TextView mTvOtaDeviceName;
    @BindView(R.id.tv_ota_update_date)
    TextView mTvOtaUpdateDate;
    @BindView(R.id.tv_ota_device_now_version)
    TextView mTvOtaDeviceNowVersion;
    @BindView(R.id.tv_ota_device_new_version)
    TextView mTvOtaDeviceNewVersion;
    @BindView(R.id.tv_ota_device_size)
    TextView mTvOtaDeviceSize;
    @BindView(R.id.tv_ota_device_describe)
    TextView mTvOtaDeviceDescribe;
    @BindView(R.id.btn_ota_start_update)
    Button mBtnOtaStartUpdate;
    @BindView(R.id.tv_ota_status)
    TextView mTvOtaStatus;
    @BindView(R.id.ll_update_describe_container)
    LinearLayout mLlUpdateDescribeContainer;
    /**
     * Static, so the value belongs to the class rather than to one screen instance; startDFU sets
     * it, onDfuCompleted and onError clear it, and onBackPressed reads it.
     */
    public static boolean isUpdating;
    private BluetoothLe mBluetoothLe;
    /**
     * Collects each status string the DFU listener reports, in the order the callbacks arrive.
     */
    private StringBuilder mStringBuilder;
    /**
     * Stays null when the intent carries no firmware info, in which case requestDFUFileTask
     * returns at once and nothing is downloaded.
     */
    private String dfu_down_file_url;
    /**
     * Filled by requestDFUFileTask before any bytes are written, and later passed to startDFU as
     * the zip to flash.
     */
    private String dfu_file_path;
    /**
     * Bound to downFileThread's looper, so the network download triggered by message 0 never runs
     * on the UI thread.
     */
    private Handler mHandler;
    private HandlerThread downFileThread;
    /**
     * Turns true only when a progress message of exactly 100 reaches the UI thread; until then the
     * start button triggers a download instead of the flash.
     */
    private boolean allowUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfu);
        ButterKnife.bind(this);
        // The extra is a Gson-serialized DeviceInfoBean; an empty or missing extra leaves the
        // version fields at their layout defaults.
        String mDeviceStr = getIntent().getStringExtra("BUNDLE_VERSION_INFO");
        if (!TextUtils.isEmpty(mDeviceStr)) {
            DeviceInfoBean deviceInfoBean = new Gson().fromJson(mDeviceStr, DeviceInfoBean.class);
            if (deviceInfoBean != null) {
                mTvOtaDeviceNowVersion.setText(deviceInfoBean.getfWAppVersion());
                GetNewestFirmwareInfoBean getFirwareInfoBean = deviceInfoBean.getNewestFirmwareInfoBean();
                if (null != getFirwareInfoBean) {
                    // The update date is divided by 1000 and passed to TimerUtils.getDate as a
                    // decimal string, together with the display pattern.
                    mTvOtaUpdateDate.setText(TimerUtils.getDate("" + getFirwareInfoBean.getUpdateDate() / 1000, "yyyy-MM-dd HH:mm:ss"));
                    mTvOtaDeviceNewVersion.setText(getFirwareInfoBean.getOtaVersion());
                    mTvOtaDeviceSize.setText(getFirwareInfoBean.getOtaSize() + "kb");
                    mTvOtaDeviceDescribe.setText(getFirwareInfoBean.getUpgradeDesc());
                    // Only this branch sets the download URL, so a bean without newest-firmware
                    // info makes the download step a no-op.
                    dfu_down_file_url = getFirwareInfoBean.getFileUrl();
                }
            }
        }

        // mBluetoothLe has to be assigned here, before the connection check below dereferences it.
        initBlueTooth();

        mStringBuilder = new StringBuilder();
        // If no device is connected, a "not connected" label is shown instead of the device name.
        if (mBluetoothLe.getConnected()) {
            String name = mBluetoothLe.getConnectedBluetoothDevice().getName();
            mTvOtaDeviceName.setText(name);
        } else {
            mTvOtaDeviceName.setText(getString(R.string.Bluetooth_not_connected));
        }

        // The download thread and its handler must exist before the start button can send message
        // 0 to it.
        initHandler();

        //显示提示框
        showHintMessage();
    }

    /**
     * 显示提示消息
     */
    private void showHintMessage() {
        // The dialog is not cancelable, so the user can only leave it through the OK button.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Prompt))
                .setMessage(getString(R.string.Make_sure_that_the_cell_phone_))
                .setPositiveButton(getString(R.string.OK_), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    /**
     * 初始化蓝牙
     */
    private void initBlueTooth() {
        mBluetoothLe = BluetoothLe.getDefault();
    }

    /***
     * 取消监听
     */
    private void cancelBleListener() {
        if (mBluetoothLe == null) return;
        mBluetoothLe.destroy(BLE_TAG);
    }

    /**
     * 初始化下载线程及其Handler
     */
    private void initHandler() {
        // The thread is started before its looper is read, because getLooper needs a running
        // thread; onDestroy quits it.
        downFileThread = new HandlerThread("downFileThread");
        downFileThread.start();
        mHandler = new Handler(downFileThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Runs the blocking HTTP download on this background thread.
                    case 0://请求下载文件
                        Logger.d("下载地址：" + dfu_down_file_url);
                        requestDFUFileTask(dfu_down_file_url);
                        break;
                    case 1:
                        // msg.obj carries an Integer percentage, which is unboxed here and
                        // captured by the UI runnable.
                        final int downProgress = (int) msg.obj;
                        Logger.d("进度:" + downProgress);
                        // The views may only be touched on the UI thread, so the progress update
                        // is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvOtaStatus.setText(getString(R.string.Download_progress) + downProgress + "%");
                                // A value of 100 switches the button label to "upgrade" and sets
                                // allowUpdate, so the next click flashes the file instead of
                                // downloading again.
                                if (downProgress == 100) {
                                    mBtnOtaStartUpdate.setText(getString(R.string.Upgrade_firmware));
                                    showToast(getString(R.string.Download_completed));
                                    mTvOtaStatus.setText(getString(R.string.Firmware_download_completed));
                                    allowUpdate = true;
                                }
                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        };
    }

    @OnClick({R.id.btn_ota_start_update, R.id.iv_top_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                onBackPressed();
                break;
            case R.id.btn_ota_start_update:
                BluetoothDevice mBluetoothDevice = mBluetoothLe.getConnectedBluetoothDevice();
                // Flashing needs a connected device whose GATT services have already been
                // discovered; otherwise the user only sees a toast.
                if (mBluetoothLe == null || mBluetoothDevice == null || !mBluetoothLe.getServicesDiscovered()) {
                    showToast(getString(R.string.Your_device_is_not_connected));
                    return;
                }
                if (allowUpdate == false) {
                    // Writing the zip to external storage needs both permissions; if either is
                    // denied nothing is queued and the button stays in download mode.
                    new RxPermissions(mActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Message message = new Message();
                                        message.what = 0;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            });
                } else {
                    // Only the device and the downloaded file path are forwarded to startDFU; the
                    // button is then greyed out and made unclickable while the flash runs.
                    startDFU(mBluetoothDevice, false, false, true, 0, dfu_file_path);
                    enableDFUButton(false);
                }
                break;
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // While a flash is running, back only shows a warning whose single button dismisses it, so
        // the activity stays open until the DFU service reports completion or an error.
        if (isUpdating) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.Warning))
                    .setMessage(getString(R.string.Are_you_sure_to_give_up_the_up))
                    .setPositiveButton(getString(R.string.OK_), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    //注册固件升级进度回调，用来及时更新UI
    @Override
    protected void onResume() {
        super.onResume();
        // The listener receives DFU broadcasts only while the screen is in the foreground;
        // progress sent while paused is not shown.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    //Activity进入后台时取消回调
    @Override
    protected void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BLE listener registered under BLE_TAG and stops the download thread's
        // looper.
        cancelBleListener();
        downFileThread.quit();
    }

    DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Log.d("debug", "DFU服务开始与DFU目标连接," + deviceAddress);
            mStringBuilder.append(getString(R.string.The_upgrade_service_begins_to_));
            showLog(getString(R.string.The_upgrade_service_begins_to_));
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            Log.d("debug", "服务成功连接,发现服务并在DFU目标上找到DFU服务." + deviceAddress);
            mStringBuilder.append(getString(R.string.Successfully_connected_for_upg));
            showLog(getString(R.string.Successfully_connected_for_upg));
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Log.d("debug", "DFU进程启动," + deviceAddress);
            mStringBuilder.append(getString(R.string.Upgrade_process_enabled));
            // The button is disabled again here as well, covering a DFU process that starts by
            // some path other than the button click.
            enableDFUButton(false);
            showLog(getString(R.string.Upgrade_process_enabled));
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Log.d("debug", "DFU进程启动和要发送的字节," + deviceAddress);
            // Reports the start event to BuryingPointTool with the device address.
            BuryingPointTool.message("DFU升级开始", deviceAddress);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Log.d("debug", "当服务发现DFU目标处于应用程序模式并且必须切换到DFU模式时调用的方");
            mStringBuilder.append(getString(R.string.Hardware_device_has_switched_t));
            showLog(getString(R.string.Hardware_device_has_switched_t));
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            //percent:进度 currentPart：进行到第几个part，partsTotal：总共有几个part
            //将结果除以part的个数来作为进度值来展示
            Log.d("debug", "percent:" + percent + " partsTotal:" + partsTotal);
            mStringBuilder.append("升级进度  " + percent * 100 / partsTotal);
            showLog("升级进度  " + percent / partsTotal + "%");
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Log.d("debug", "目标设备上验证新固件时调用的方法");
            mStringBuilder.append(getString(R.string.Hardware_device_is_validating_));
            showLog(getString(R.string.Hardware_device_is_validating_));
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Log.d("debug", "服务开始断开与目标设备的连接时调用的方法");
            mStringBuilder.append(getString(R.string.Service_starts__disconnect_dev));
            showLog(getString(R.string.Service_starts__disconnect_dev));
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Log.d("debug", "当服务从设备断开连接时调用的方法。 设备已重置。");
            mStringBuilder.append(getString(R.string.Hardware_device_reset));
            showLog(getString(R.string.Hardware_device_reset));
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Log.d("debug", "DFU已完成");
            mStringBuilder.append(getString(R.string.Update_successful));
            showLog(getString(R.string.Update_successful));
            // isUpdating has to be false before the onBackPressed call at the end of this method,
            // otherwise that call would show the warning dialog instead of finishing.
            BuryingPointTool.message("DFU升级完成", deviceAddress);
            isUpdating = false;
            enableDFUButton(true);
            showToast(getString(R.string.Update_completed));
            //将信息反馈到界面中
            mTvOtaDeviceNowVersion.setText(mTvOtaDeviceNewVersion.getText());
            enableDFUButton(true);
            //发送事件通知主界面重新扫描设备
            RxBus.getInstance().post(new ReScanBus());
            //清除缓存、退出
            mBluetoothLe.clearQueue();
            mBluetoothLe.disconnect();
            mBluetoothLe.clearDeviceCache();

            onBackPressed();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            Log.d("debug", "当DFU进程已中止时调用的方法。");
            mStringBuilder.append(getString(R.string.Upgrade_process_aborted));
            showLog(getString(R.string.Upgrade_process_aborted));
            BuryingPointTool.message("DFU升级终止", deviceAddress);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Log.d("debug", "发生错误时调用的方法onError");
            mStringBuilder.append(getString(R.string.Upgrade_error));
            showLog(getString(R.string.Upgrade_error));
            isUpdating = false;
            // After an error the button goes back to "start upgrading" with allowUpdate still
            // true, so the next click retries the flash using the file already on disk.
            enableDFUButton(true);
            //发送事件通知主界面扫描设备
            RxBus.getInstance().post(new ReScanBus());
            BuryingPointTool.message("DFU升级异常",message);
        }
    };

    private void showLog(String logStr) {
        mTvOtaStatus.setText(logStr);
    }

    //启用或禁用单击上传按钮
    private void enableDFUButton(boolean enable) {
        if (enable) {
            mBtnOtaStartUpdate.setClickable(true);
            mBtnOtaStartUpdate.setText(getString(R.string.Start_upgrading));
            mBtnOtaStartUpdate.setBackground(getResources().getDrawable(R.drawable.btn_finish));
        } else {
            mBtnOtaStartUpdate.setClickable(false);
            mBtnOtaStartUpdate.setText("升级中...");
            mBtnOtaStartUpdate.setBackgroundColor(getResources().getColor(R.color.colorGrey600));
        }
    }

    private void startDFU(final BluetoothDevice device, final boolean keepBond, boolean restoreBond, boolean forceDfu, final int fileType, String filePath) {
        // The initiator targets the device by MAC address and enables the library's experimental
        // buttonless Secure DFU, which lets the phone switch a device from application mode into
        // DFU mode.
        final DfuServiceInitiator starter = new DfuServiceInitiator(device.getAddress())
                .setDeviceName(device.getName())
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        BuryingPointTool.message("DFU升级文件地址",filePath);
        Logger.d("文件路径：" + filePath);
        starter.setZip(filePath);

        // The DFU library runs the flash in DFUService; progress comes back to
        // mDfuProgressListener as broadcasts.
        starter.start(this, DFUService.class);
        isUpdating = true;
        //创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the DFU service's foreground notification needs a channel,
            // which is created right after the service is started.
            DfuServiceInitiator.createDfuNotificationChannel(mContext);
        }
    }

    /**
     * 请求下载文件
     *
     * @param url 待下载文件地址
     */
    private void requestDFUFileTask(String url) {
        // Without newest-firmware info there is no file to fetch.
        if (TextUtils.isEmpty(url)) return;
        Request request = new Request.Builder().url(url).build();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        final Call call = mOkHttpClient.newCall(request);
        try {
            // execute() blocks, which is why this method is only called from the handler thread.
            Response response = call.execute();
            // For a non-2xx response the body is closed and no progress is sent, so the button
            // stays in download mode.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            //删除旧文件
            FileUtils.deleteFile(FileUtils.getPath(1, "Android/data/com.quarotec.magnetictherapy/cache/dfu", "otaFile.zip"));
            //获取新文件
            File file = FileUtils.newFileWithPath(1, "Android/data/com.quarotec.magnetictherapy/cache/dfu", "otaFile.zip");
            // The path is stored before writing begins, so it is already set even if the transfer
            // later fails partway through.
            dfu_file_path = file.getPath();
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            FileOutputStream fos = null;
            try {
                is = response.body().byteStream();
                long total = response.body().contentLength();
                // The stream is opened in append mode.
                fos = new FileOutputStream(file, true);
                int sum = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);

                    sum += len;
                    // Without a content length (-1, or 0) 100 is sent once the whole file is read.
                    if (total <= 0) continue;
                    // Worked example: with total 4096 and 2048-byte reads, the first read gives
                    // sum 2048 and progress 50, and the second gives 4096 and 100, which unlocks
                    // the upgrade.
                    int progress = (int) ((sum * 100) / total);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = progress;
                    mHandler.sendMessage(message);
                }
                fos.flush();
                if (total <= 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = 100;
                    mHandler.sendMessage(message);
                }
                //文件下载成功
            } finally {
                // Both streams are closed even when a read or write throws; the IOException then
                // reaches the outer catch and the download ends quietly.
                if (is != null) is.close();
                if (fos != null) fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean savedOtaFile(String content) {
        return false;
    }

    /**
     * Toast提示消息方法
     *
     * @param text 需要显示的文字
     */
    private void showToast(String text) {
        // All toasts on this screen go through the shared CustomToast instance.
        CustomToast.INSTANCE.showToast(this, text);
    }
}
