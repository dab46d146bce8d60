// Stand-in for BluetoothLELibrary's BluetoothLe (com.qindachang.bluetoothle), over android.bluetooth: LE scan with a
// service-UUID filter and a period, one GATT connection, queued writes/notifications, listeners per tag on the main thread.
package com.qindachang.bluetoothle;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.qindachang.bluetoothle.exception.BleException;
import com.qindachang.bluetoothle.exception.ConnBleException;
import com.qindachang.bluetoothle.exception.ScanBleException;
import com.qindachang.bluetoothle.scanner.ScanRecord;
import com.qindachang.bluetoothle.scanner.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class BluetoothLe {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int OP_TIMEOUT = 3000;
    private static BluetoothLe sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, OnLeScanListener> mScanListeners = new LinkedHashMap<>();
    private final Map<String, OnLeConnectListener> mConnectListeners = new LinkedHashMap<>();
    private final Map<String, OnLeNotificationListener> mNotificationListeners = new LinkedHashMap<>();
    private Context mContext;

    private int mScanPeriod = 10000;
    private String mScanUuid;
    private int mReportDelay;
    private volatile boolean mScanning;
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private OnLeScanListener mScanListener;

    private Conn mConn;
    private volatile BluetoothDevice mDevice;
    private volatile boolean mConnected;
    private volatile boolean mDiscovered;
    private final LinkedList<Op> mQueue = new LinkedList<>();
    private Op mBusy;

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            List<OnLeScanListener> ls = scanListeners();
            stopScan();
            for (OnLeScanListener l : ls) l.onScanCompleted();
        }
    };
    private final Runnable mConnectTimeout = new Runnable() {
        @Override
        public void run() {
            if (mConn != null && !mConn.up) fail(mConn, 1, "connect timeout");
        }
    };
    private final Runnable mOpTimeout = new Runnable() {
        @Override
        public void run() {
            mBusy = null;
            next();
        }
    };
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            next();
        }
    };

    public static synchronized BluetoothLe getDefault() {
        if (sInstance == null) sInstance = new BluetoothLe();
        return sInstance;
    }

    public boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth(Activity activity, int requestCode) {
        mContext = activity.getApplicationContext();
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    // ---- listeners, kept per tag ----

    public void setOnScanListener(String tag, OnLeScanListener listener) {
        synchronized (mScanListeners) {
            mScanListeners.put(tag, listener);
        }
    }

    public void setOnConnectListener(String tag, OnLeConnectListener listener) {
        synchronized (mConnectListeners) {
            mConnectListeners.put(tag, listener);
        }
    }

    public void setOnNotificationListener(String tag, OnLeNotificationListener listener) {
        synchronized (mNotificationListeners) {
            mNotificationListeners.put(tag, listener);
        }
    }

    public void destroy(String tag) {
        synchronized (mScanListeners) {
            mScanListeners.remove(tag);
        }
        synchronized (mConnectListeners) {
            mConnectListeners.remove(tag);
        }
        synchronized (mNotificationListeners) {
            mNotificationListeners.remove(tag);
        }
    }

    private static <T> List<T> copy(Map<String, T> map) {
        synchronized (map) {
            return new ArrayList<>(map.values());
        }
    }

    private List<OnLeScanListener> scanListeners() {
        return mScanListener != null ? Collections.singletonList(mScanListener) : copy(mScanListeners);
    }

    // ---- scan ----

    public BluetoothLe setScanPeriod(int millis) {
        mScanPeriod = millis;
        return this;
    }

    public BluetoothLe setScanWithServiceUUID(String uuid) {
        mScanUuid = uuid;
        return this;
    }

    public BluetoothLe setReportDelay(int millis) {
        mReportDelay = millis;
        return this;
    }

    public boolean getScanning() {
        return mScanning;
    }

    public void startScan(Activity activity) {
        startScan(activity, null);
    }

    /** Results go to the given listener, or, when it is null, to every tag's scan listener. */
    public void startScan(Activity activity, OnLeScanListener listener) {
        if (activity != null) mContext = activity.getApplicationContext();
        stopScan();
        mScanListener = listener;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            scanFailed(null, 0, "Bluetooth is off");
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        if (mScanUuid != null) {
            filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(mScanUuid)).build());
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(mReportDelay).build();
        final ScanCallback cb = new Scan();
        mScanner = scanner;
        mScanCallback = cb;
        mScanning = true;
        mHandler.postDelayed(mScanTimeout, mScanPeriod);
        try {
            scanner.startScan(filters, settings, cb);
        } catch (RuntimeException e) {
            scanFailed(cb, 0, e.toString());
        }
    }

    private void scanFailed(final ScanCallback cb, final int code, final String why) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mScanCallback != cb) return;
                List<OnLeScanListener> ls = scanListeners();
                stopScan();
                for (OnLeScanListener l : ls) l.onScanFailed(new ScanBleException(code, why));
            }
        });
    }

    private static ScanRecord record(android.bluetooth.le.ScanResult r) {
        return new ScanRecord(r.getScanRecord() == null ? null : r.getScanRecord().getBytes());
    }

    /** Stops the scan without reporting onScanCompleted (only the scan period's end reports it). */
    public void stopScan() {
        mHandler.removeCallbacks(mScanTimeout);
        if (mScanner != null && mScanCallback != null) {
            try {
                mScanner.stopScan(mScanCallback);
            } catch (RuntimeException ignored) {
            }
        }
        mScanner = null;
        mScanCallback = null;
        mScanning = false;
    }

    // ---- connection ----

    public boolean getConnected() {
        return mConnected;
    }

    public boolean getServicesDiscovered() {
        return mDiscovered;
    }

    /** The device of the current or the last connection; kept after a disconnect. */
    public BluetoothDevice getConnectedBluetoothDevice() {
        return mDevice;
    }

    public void startConnect(final BluetoothDevice device) {
        if (device == null) return;
        if (!onMain()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startConnect(device);
                }
            });
            return;
        }
        Conn old = mConn;
        if (old != null) {
            if (old.device.getAddress().equals(device.getAddress())) return;
            drop(old, true);
        }
        final Conn c = new Conn(device);
        mConn = c;
        mDevice = device;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnLeConnectListener l : copy(mConnectListeners)) l.onDeviceConnecting();
            }
        });
        mHandler.postDelayed(mConnectTimeout, CONNECT_TIMEOUT);
        BluetoothGatt g;
        try {
            g = Build.VERSION.SDK_INT >= 23
                    ? device.connectGatt(context(), false, c, BluetoothDevice.TRANSPORT_LE)
                    : device.connectGatt(context(), false, c);
        } catch (RuntimeException e) {
            g = null;
        }
        if (c.gatt == null) c.gatt = g;
        if (g == null && mConn == c) fail(c, 2, "connectGatt failed");
    }

    public void disconnect() {
        if (!onMain()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            });
            return;
        }
        if (mConn != null) drop(mConn, true);
    }

    /** Ends the scan and the connection without reporting to the listeners. */
    public void close() {
        if (!onMain()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
            return;
        }
        stopScan();
        if (mConn != null) drop(mConn, false);
    }

    public boolean clearDeviceCache() {
        Conn c = mConn;
        if (c == null || c.gatt == null) return false;
        try {
            return (Boolean) BluetoothGatt.class.getMethod("refresh").invoke(c.gatt);
        } catch (Exception e) {
            return false;
        }
    }

    /** Disconnects and forgets c; with report, tells the listeners of a lost connection. */
    private void drop(Conn c, boolean report) {
        boolean wasUp = c.up;
        if (mConn == c) {
            mConn = null;
            mConnected = false;
            mDiscovered = false;
            mBusy = null;
            clearQueue();
            mHandler.removeCallbacks(mConnectTimeout);
            mHandler.removeCallbacks(mOpTimeout);
        }
        c.up = false;
        if (c.gatt != null) {
            try {
                c.gatt.disconnect();
                c.gatt.close();
            } catch (RuntimeException ignored) {
            }
        }
        if (report && wasUp) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnLeConnectListener l : copy(mConnectListeners)) l.onDeviceDisconnected();
                }
            });
        }
    }

    private void fail(Conn c, final int code, final String why) {
        drop(c, false);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnLeConnectListener l : copy(mConnectListeners)) {
                    l.onDeviceConnectFail(new ConnBleException(code, why));
                }
            }
        });
    }

    // ---- GATT operations, one at a time ----

    public void writeDataToCharacteristic(final byte[] data, String serviceUuid, String characteristicUuid) {
        enqueue(new Op(false, serviceUuid, characteristicUuid) {
            @Override
            boolean run(BluetoothGatt g, BluetoothGattCharacteristic ch) {
                ch.setValue(data);
                return g.writeCharacteristic(ch);
            }
        });
    }

    /** Turns notifications on or off: local setting plus a write of the 0x2902 descriptor. */
    public void enableNotification(final boolean enable, String serviceUuid, String characteristicUuid) {
        enqueue(new Op(true, serviceUuid, characteristicUuid) {
            @Override
            boolean run(BluetoothGatt g, BluetoothGattCharacteristic ch) {
                g.setCharacteristicNotification(ch, enable);
                BluetoothGattDescriptor d = ch.getDescriptor(CCCD);
                if (d == null) return false;
                boolean indicate = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                        && (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                d.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                        : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                return g.writeDescriptor(d);
            }
        });
    }

    public void clearQueue() {
        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    private void enqueue(Op op) {
        synchronized (mQueue) {
            mQueue.add(op);
        }
        if (onMain()) next();
        else mHandler.post(mNext);
    }

    private void next() {
        Conn c = mConn;
        if (mBusy != null || c == null || !mDiscovered || c.gatt == null) return;
        Op op;
        synchronized (mQueue) {
            op = mQueue.poll();
        }
        if (op == null) return;
        mBusy = op;
        boolean started;
        try {
            BluetoothGattService s = c.gatt.getService(UUID.fromString(op.service));
            BluetoothGattCharacteristic ch = s == null ? null : s.getCharacteristic(UUID.fromString(op.characteristic));
            started = ch != null && op.run(c.gatt, ch);
        } catch (RuntimeException e) {
            started = false;
        }
        if (started) {
            mHandler.postDelayed(mOpTimeout, OP_TIMEOUT);
            return;
        }
        mBusy = null;
        if (op.notification) {
            final String which = op.characteristic;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnLeNotificationListener l : copy(mNotificationListeners)) {
                        l.onFailed(new BleException(3, "enable notification failed: " + which));
                    }
                }
            });
        }
        mHandler.post(mNext);
    }

    private void opDone(Conn c) {
        if (c != mConn || mBusy == null) return;
        mHandler.removeCallbacks(mOpTimeout);
        mBusy = null;
        next();
    }

    // ---- GATT events: handled on the main thread ----

    private void onState(Conn c, int status, int newState) {
        if (c != mConn) return;
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (c.up) return;
            mHandler.removeCallbacks(mConnectTimeout);
            c.up = true;
            mConnected = true;
            for (OnLeConnectListener l : copy(mConnectListeners)) l.onDeviceConnected();
            if (mConn == c && !c.gatt.discoverServices()) fail(c, 4, "service discovery failed");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (c.up) drop(c, true);
            else fail(c, status, "connection failed, status " + status);
        }
    }

    private void onDiscovered(Conn c, int status) {
        if (c != mConn) return;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(c, status, "service discovery failed, status " + status);
            return;
        }
        mDiscovered = true;
        for (OnLeConnectListener l : copy(mConnectListeners)) l.onServicesDiscovered(c.gatt);
        next();
    }

    private void onNotified(final Conn c, final UUID uuid, byte[] value) {
        final byte[] v = value == null ? new byte[0] : value.clone();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (c != mConn) return;
                BluetoothGattCharacteristic snap = new BluetoothGattCharacteristic(uuid, 0, 0);
                snap.setValue(v);
                for (OnLeNotificationListener l : copy(mNotificationListeners)) l.onSuccess(snap);
            }
        });
    }

    private class Scan extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, final android.bluetooth.le.ScanResult r) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScanCallback != Scan.this) return;
                    for (OnLeScanListener l : scanListeners()) {
                        l.onScanResult(r.getDevice(), r.getRssi(), record(r));
                    }
                }
            });
        }

        @Override
        public void onBatchScanResults(final List<android.bluetooth.le.ScanResult> rs) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScanCallback != Scan.this) return;
                    List<ScanResult> list = new ArrayList<>();
                    for (android.bluetooth.le.ScanResult r : rs) {
                        list.add(new ScanResult(r.getDevice(), r.getRssi(), record(r)));
                    }
                    for (OnLeScanListener l : scanListeners()) l.onBatchScanResults(list);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanFailed(this, errorCode, "scan failed");
        }
    }

    private class Conn extends BluetoothGattCallback {
        final BluetoothDevice device;
        BluetoothGatt gatt;
        boolean up;

        Conn(BluetoothDevice device) {
            this.device = device;
        }

        private void post(final Runnable r) {
            mHandler.post(r);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            if (gatt == null) gatt = g;
            post(new Runnable() {
                @Override
                public void run() {
                    onState(Conn.this, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    onDiscovered(Conn.this, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    opDone(Conn.this);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    opDone(Conn.this);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            onNotified(this, ch.getUuid(), ch.getValue());
        }

        // API 33+: the value comes as an argument (its default would call the method above).
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            onNotified(this, ch.getUuid(), value);
        }
    }

    private abstract static class Op {
        final boolean notification;
        final String service;
        final String characteristic;

        Op(boolean notification, String service, String characteristic) {
            this.notification = notification;
            this.service = service;
            this.characteristic = characteristic;
        }

        abstract boolean run(BluetoothGatt g, BluetoothGattCharacteristic ch);
    }

    private static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private Context context() {
        if (mContext == null) {
            try {
                mContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return mContext;
    }
}
