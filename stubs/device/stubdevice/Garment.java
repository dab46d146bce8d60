// Stand-in for the magnetic-therapy garment (a BLE device): answers the app's frames from its own state,
// over Robolectric's Bluetooth shadows (scan result, GATT service, writes in, notifications out on the main looper).
package stubdevice;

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
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Garment {
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dccaa0");
    public static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dccaa0");
    public static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dccaa0");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String mac, name;
    private final int category, rssi;
    private final BluetoothDevice device;
    private final List<String> frames = new ArrayList<>();
    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            endAt = 0;
            on = false;
            send(frame(2, 0x0E));
        }
    };
    private ScanResult advert;
    private Link link;

    private boolean on, interact, charging;
    private int mode = 1, section, strength = 1, interactPower, battery = 80;
    private int[] firmware = {1, 1, 1, 2, 3};
    private long endAt, clock;

    /** A women's "SmartBra" (men's: "SmartUnderwear") at the given MAC, seen with the given RSSI. */
    public Garment(String mac, boolean men, int rssi) {
        this.mac = mac;
        this.name = men ? "SmartUnderwear" : "SmartBra";
        this.category = men ? 2 : 1;
        this.rssi = rssi;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        ShadowBluetoothDevice sd = Shadow.extract(device);
        sd.setName(name);
        sd.setGattConnectionInterceptor(this::connect);
    }

    public Garment() {
        this("AA:BB:CC:DD:EE:01", false, -60);
    }

    public static Garment inRange(String mac, boolean men, int rssi) {
        Garment g = new Garment(mac, men, rssi);
        g.putInRange();
        return g;
    }

    // ---- radio ----

    /** Advertises (the phone's Bluetooth must be on); scans running now see it too. */
    public void putInRange() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) throw new IllegalStateException("the phone's Bluetooth is off");
        ShadowBluetoothLeScanner ss = Shadow.extract(scanner);
        if (advert != null) results(ss).remove(advert);
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer adv = ByteBuffer.allocate(23 + n.length).put(new byte[]{2, 1, 6, 17, 7});
        byte[] u = ByteBuffer.allocate(16).putLong(SERVICE.getMostSignificantBits()).putLong(SERVICE.getLeastSignificantBits()).array();
        for (int i = 15; i >= 0; i--) adv.put(u[i]);
        adv.put((byte) (n.length + 1)).put((byte) 9).put(n);
        final ScanResult r = new ScanResult(device, ScanRecord.parseFromBytes(adv.array()), rssi, SystemClock.elapsedRealtimeNanos());
        advert = r;
        ss.addScanResult(r);
        for (ShadowBluetoothLeScanner.ScanParams p : ss.getActiveScans()) {
            final ScanCallback cb = p.scanCallback();
            boolean match = p.scanFilters() == null || p.scanFilters().isEmpty();
            if (p.scanFilters() != null) for (ScanFilter f : p.scanFilters()) match |= f.matches(r);
            // Each active scan whose filters match gets this result only once. It is posted to the
            // main looper and dropped if the advert was replaced or removed first. A real scan
            // with CALLBACK_TYPE_ALL_MATCHES instead reports the device again for every
            // advertisement it hears.
            if (cb != null && match) main.post(() -> { if (advert == r) cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, r); });
        }
    }

    /** Stops advertising and drops the link (the app's gatt callback gets STATE_DISCONNECTED). */
    public void outOfRange() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (advert != null && scanner != null) results(Shadow.<ShadowBluetoothLeScanner>extract(scanner)).remove(advert);
        advert = null;
        if (link != null) Shadow.<ShadowBluetoothGatt>extract(link.gatt).notifyDisconnection(mac);
        link = null;
    }

    private static Set<ScanResult> results(ShadowBluetoothLeScanner ss) {
        return ReflectionHelpers.getField(ss, "scanResults");
    }

    private void connect(final BluetoothGatt g) {
        final ShadowBluetoothGatt sg = Shadow.extract(g);
        final BluetoothGattCallback app = sg.getGattCallback();
        if (advert == null) {
            // With no advert the connection fails straight away, on the next main-looper turn. A
            // real direct connection attempt instead waits for the stack's timeout before it
            // reports the failure.
            main.post(() -> app.onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(new BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(tx);
        sg.addDiscoverableService(s);
        sg.allowCharacteristicNotification(tx);
        final Link l = new Link(g, app, tx);
        link = l;
        sg.setGattCallback(l);
        main.post(() -> { if (link == l) sg.notifyConnection(mac); });
    }

    /** One connection: passes the stack's events to the app's callback and hands the written frames to the garment. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic tx;
        boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic tx) {
            this.gatt = gatt;
            this.app = app;
            this.tx = tx;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED && link == this) link = null;
            app.onConnectionStateChange(g, status, state);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] v = d.getValue();
            // In the Bluetooth Core rules, bit 0 of this descriptor's value enables notifications
            // and bit 1 enables indications. Here either bit turns notifying on, and send() then
            // always notifies. A real server would indicate, and wait for the confirmation, when
            // only bit 1 is set.
            if (d.getCharacteristic() == tx && d.getUuid().equals(CCCD)) notifying = v != null && v.length > 0 && (v[0] & 3) != 0;
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] v = ch.getValue();
            app.onCharacteristicWrite(g, ch, status);
            if (link == this && ch.getUuid().equals(RX) && v != null) handle(v.clone());
        }
    }

    // ---- protocol ----

    private void handle(byte[] f) {
        StringBuilder sb = new StringBuilder();
        for (byte b : f) sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b));
        frames.add(sb.toString());
        if (f.length < 4) return;
        int cmd = f[3], st = 0;
        if (f[0] == 3) {
            int left = getCountdownSeconds();
            if (cmd == 0x0F) send(frame(1, 0x0F, left / 60, left % 60));
            return;
        }
        if (f[0] != 0) return;
        switch (cmd) {
            case 0x03:
                int[] v = firmware;
                send(frame(1, 3, category, 1, 0, 0, 0, v[2], v[3], v[4], 1, 0, 0, 1, 2, 0, 3, v[0]));
                return;
            case 0x04:
                send(batteryFrame(1));
                return;
            case 0x05:
                send(settingsFrame(1));
                return;
            case 0x06:
                if (f.length < 8) st = 1;
                else clock = ByteBuffer.wrap(f, 4, 4).getInt() & 0xFFFFFFFFL;
                break;
            case 0x08:
                if (f.length < 8 || f[5] < 1 || f[5] > 8 || f[7] < 1 || f[7] > 7) st = 1;
                else {
                    on = f[4] == 1;
                    mode = f[5];
                    section = f[6] & 0xFF;
                    strength = f[7];
                }
                break;
            case 0x0B:
            case 0x0C:
            case 0x0D:
                if (f.length < 5) {
                    st = 1;
                } else if (cmd == 0x0B) {
                    interact = f[4] == 1;
                } else if (cmd == 0x0C) {
                    interactPower = f[4] & 0xFF;
                } else {
                    main.removeCallbacks(expire);
                    endAt = f[4] == 0 ? 0 : SystemClock.uptimeMillis() + (f[4] & 0xFF) * 300_000L;
                    if (endAt != 0) main.postAtTime(expire, endAt);
                }
                break;
            default:
                st = 1;
        }
        send(frame(1, cmd, st));
    }

    private static byte[] frame(int type, int cmd, int... data) {
        byte[] b = new byte[4 + data.length];
        b[0] = (byte) type;
        b[1] = (byte) (data.length + 1);
        b[3] = (byte) cmd;
        for (int i = 0; i < data.length; i++) b[4 + i] = (byte) data[i];
        return b;
    }

    private byte[] settingsFrame(int type) {
        return frame(type, type == 1 ? 5 : 9, on ? 1 : 0, mode, section, strength);
    }

    private byte[] batteryFrame(int type) {
        int mv = 3300 + battery * 9;
        return frame(type, type == 1 ? 4 : 0x0A, charging ? 2 : 1, battery, mv >> 8, mv, 36, 37); // [8],[9]: the temperatures the app reads there
    }

    /** Notifies on TX the way the stack does: later, on the main looper, only while the app has notifications on. */
    private void send(final byte[] v) {
        final Link l = link;
        if (l != null) main.post(() -> {
            if (link == l && l.notifying) {
                l.tx.setValue(v);
                l.app.onCharacteristicChanged(l.gatt, l.tx, v);
            }
        });
    }

    // ---- what the garment does by itself ----

    /** New battery state; pushes 0x0A. */
    public void setBattery(int level, boolean charging) {
        battery = level;
        this.charging = charging;
        send(batteryFrame(2));
    }

    /** Someone changed it on the garment itself; pushes 0x09. */
    public void changeByHand(boolean on, int mode, int strength) {
        this.on = on;
        this.mode = mode;
        this.strength = strength;
        send(settingsFrame(2));
    }

    /** Firmware as the app shows it, "a.b.c.d.e" (b is the category byte, 1 women's / 2 men's: not taken from here). */
    public void setFirmware(String version) {
        String[] p = version.split("\\.");
        firmware = new int[5];
        for (int i = 0; i < 5; i++) firmware[i] = Integer.parseInt(p[i]);
    }

    // ---- state, as the app left it ----

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return link != null;
    }

    public boolean isOn() {
        return on;
    }

    public int getMode() {
        return mode;
    }

    public int getStrength() {
        return strength;
    }

    /** Seconds left on the countdown the app set (0x0D, by the Robolectric clock); 0 when none runs. */
    public int getCountdownSeconds() {
        return endAt == 0 ? 0 : (int) Math.max(0, (endAt - SystemClock.uptimeMillis() + 999) / 1000);
    }

    public boolean isInteracting() {
        return interact;
    }

    public int getInteractPower() {
        return interactPower;
    }

    /** Unix seconds the app synced (0x06). */
    public long getClock() {
        return clock;
    }

    /** Every frame the app wrote, as upper-case hex "00 01 00 03". */
    public List<String> getFrames() {
        return frames;
    }
}
