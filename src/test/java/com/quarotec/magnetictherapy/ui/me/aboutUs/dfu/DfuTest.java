/*
 * Covers the firmware update flow. When a connected garment's firmware is older than the stub
 * server's newest, a prompt appears. Its OK button opens DFUActivity, whose button first downloads
 * the file after a storage permission request and then starts DFUService. Progress and error
 * broadcasts of DfuBaseService are faked through LocalBroadcastManager to check status texts, the
 * rescan event and the reconnect. Other tests open the screen directly from a serialized
 * DeviceInfoBean, or download from a local HttpServer that sends no Content-Length.
 */
package com.quarotec.magnetictherapy.ui.me.aboutUs.dfu;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.qindachang.bluetoothle.BluetoothLe;
import com.sun.net.httpserver.HttpServer;
import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.DeviceInfoBean;
import com.quarotec.magnetictherapy.bean.GetNewestFirmwareInfoBean;
import com.quarotec.magnetictherapy.bus.ReScanBus;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuBaseService;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DfuTest {
    /**
     * The Robolectric application, used to deny and grant permissions, inspect started services
     * and send local broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private MainActivity main;
    private DFUActivity dfu;

    @Before
    public void setUp() throws Exception {
        // AppHost.setUp returns the stub server, kept so tests can change the newest firmware it
        // offers.
        server = AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // Puts the newest firmware back to 4, the value the tests that do not set it expect.
        server.setNewestFirmware(4);
        AppHost.tearDown();
    }

    private static Dialog shownPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that holds the prompt's OK button counts; other dialogs and
        // dismissed prompts give null.
        return d != null && d.isShowing() && d.findViewById(R.id.btn_dialog_input_name_ok) != null ? d : null;
    }

    private Dialog prompt() throws Exception {
        main = AppHost.startConnected();
        // The prompt appears after asynchronous replies, so the test waits for it instead of
        // checking once.
        AppHost.waitFor("the update prompt", () -> shownPrompt() != null);
        return shownPrompt();
    }

    private void openUpdateScreen() throws Exception {
        prompt().findViewById(R.id.btn_dialog_input_name_ok).performClick();
        dfu = AppHost.follow(main, DFUActivity.class);
    }

    private String text(int id) {
        return ((TextView) dfu.findViewById(id)).getText().toString();
    }

    private void download() throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Storage is denied first so the press goes through the RxPermissions request; the
        // permissions are then granted and the result fed to its fragment by hand, standing in for
        // the user's answer.
        shadowOf(app).denyPermissions(storage);
        press();
        shadowOf(app).grantPermissions(storage);
        ((RxPermissions.PermissionFragment) dfu.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The download is done once the button's text turns into the upgrade label.
        AppHost.waitFor("the download", () -> text(R.id.btn_ota_start_update).equals(dfu.getString(R.string.Upgrade_firmware)));
    }

    private void press() {
        dfu.findViewById(R.id.btn_ota_start_update).performClick();
        AppHost.idle();
    }

    private void progress(int value) {
        // Each fake progress broadcast carries the value, the garment's address and part 1 of 1.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, value).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, AppHost.garment.getDevice().getAddress())
                .putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1).putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1));
        AppHost.idle();
    }

    @Test
    public void aNewerFirmwareShowsTheUpdatePrompt() throws Exception {
        Dialog prompt = prompt();
        assertEquals("1.1.1.2.3", ((TextView) prompt.findViewById(R.id.tv_current_ota_version)).getText().toString());
        assertEquals("1.1.1.2.4", ((TextView) prompt.findViewById(R.id.tv_last_ota_version)).getText().toString());
        // Only the date's format, yyyy-MM-dd HH:mm:ss, is checked, not its value.
        assertTrue(((TextView) prompt.findViewById(R.id.tv_ota_update_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("固件 1.1.1.2.4：提升连接稳定性", ((TextView) prompt.findViewById(R.id.tv_ota_update_content)).getText().toString());
    }

    @Test
    public void theSameFirmwareShowsNothing() throws Exception {
        server.setNewestFirmware(3);
        main = AppHost.startConnected();
        // The presenter is read by reflection from the first fragment; once its deviceInfoBean
        // holds the newest firmware info, the answer has been handled, so a missing prompt means
        // none will come rather than not yet.
        Object presenter = ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().get(0), "mPresenter");
        AppHost.waitFor("the server's answer", () -> {
            DeviceInfoBean info = ReflectionHelpers.getField(presenter, "deviceInfoBean");
            return info != null && info.getNewestFirmwareInfoBean() != null;
        });
        assertNull(shownPrompt());
    }

    @Test
    public void okOpensTheUpdateScreen() throws Exception {
        Dialog prompt = prompt();
        // The prompt's date is kept so the update screen can be checked to show the same one.
        String date = ((TextView) prompt.findViewById(R.id.tv_ota_update_date)).getText().toString();
        prompt.findViewById(R.id.btn_dialog_input_name_ok).performClick();
        dfu = AppHost.follow(main, DFUActivity.class);
        assertEquals("SmartBra", text(R.id.tv_ota_device_name));
        assertEquals(date, text(R.id.tv_ota_update_date));
        assertEquals("固件 1.1.1.2.4：提升连接稳定性", text(R.id.tv_ota_device_describe));
        assertEquals("1.1.1.2.3", text(R.id.tv_ota_device_now_version));
        assertEquals("1.1.1.2.4", text(R.id.tv_ota_device_new_version));
        assertTrue(text(R.id.tv_ota_device_size).endsWith("kb"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAConnectionTheUpdateScreenSaysSo() throws Exception {
        Dialog prompt = prompt();
        // The garment drops out after the prompt but before OK, so the screen opens without a
        // connection and a press toasts instead of downloading.
        AppHost.garment.outOfRange();
        AppHost.idle();
        prompt.findViewById(R.id.btn_dialog_input_name_ok).performClick();
        dfu = AppHost.follow(main, DFUActivity.class);
        assertEquals(dfu.getString(R.string.Bluetooth_not_connected), text(R.id.tv_ota_device_name));
        press();
        assertEquals(dfu.getString(R.string.Your_device_is_not_connected), AppHost.toast());
    }

    @Test
    public void theFirstPressDownloadsTheFirmware() throws Exception {
        openUpdateScreen();
        List<String> status = new ArrayList<>();
        ((TextView) dfu.findViewById(R.id.tv_ota_status)).addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                status.add(s.toString());
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        download();
        assertTrue(status.contains(dfu.getString(R.string.Download_progress) + "100%"));
        assertEquals(dfu.getString(R.string.Firmware_download_completed), text(R.id.tv_ota_status));
        assertEquals(dfu.getString(R.string.Download_completed), AppHost.toast());
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/com.quarotec.magnetictherapy/cache/dfu/otaFile.zip");
        // The size is the file length in kilobytes rounded up: 5000 bytes give (5000 + 1023) /
        // 1024 = 5, shown as 5kb.
        assertEquals((file.length() + 1023) / 1024 + "kb", text(R.id.tv_ota_device_size));
    }

    @Test
    public void theSecondPressStartsTheDfuServiceAndFollowsItToCompletion() throws Exception {
        openUpdateScreen();
        download();
        // Earlier started services are cleared so the next started service is the one this press
        // starts.
        shadowOf(app).clearStartedServices();
        press();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DFUService.class.getName(), service.getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:EE:01", service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertTrue(service.getStringExtra(DfuBaseService.EXTRA_FILE_PATH).endsWith("cache/dfu/otaFile.zip"));
        // The buttonless flag must be present and true; the false default would fail the check if
        // the extra were absent.
        assertTrue(service.getBooleanExtra(DfuBaseService.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU, false));
        // The service is created from the captured intent; afterwards the button shows the
        // upgrading text and takes no clicks.
        Robolectric.buildService(DFUService.class, service).create();
        assertEquals("升级中...", text(R.id.btn_ota_start_update));
        assertFalse(dfu.findViewById(R.id.btn_ota_start_update).isClickable());

        List<ReScanBus> rescans = new ArrayList<>();
        // Subscribing after the service starts counts only rescans from this update.
        RxBus.getInstance().register2(ReScanBus.class).subscribe(rescans::add);
        progress(DfuBaseService.PROGRESS_CONNECTING);
        assertEquals(dfu.getString(R.string.The_upgrade_service_begins_to_), text(R.id.tv_ota_status));
        progress(DfuBaseService.PROGRESS_ENABLING_DFU_MODE);
        // The garment drops out and its firmware becomes 1.1.1.2.4, so the reconnect after
        // completion reads the new version.
        AppHost.garment.outOfRange();
        AppHost.garment.setFirmware("1.1.1.2.4");
        progress(DfuBaseService.PROGRESS_STARTING);
        assertEquals(dfu.getString(R.string.Upgrade_process_enabled), text(R.id.tv_ota_status));
        progress(50);
        assertEquals("升级进度  50%", text(R.id.tv_ota_status));
        // Four seconds of main-looper time pass while the garment is out of range; it must still
        // be disconnected, and is put back in range before completion.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(AppHost.garment.isConnected());
        AppHost.garment.putInRange();
        progress(DfuBaseService.PROGRESS_COMPLETED);
        assertEquals(dfu.getString(R.string.Update_successful), text(R.id.tv_ota_status));
        assertTrue(AppHost.toasts().contains(dfu.getString(R.string.Update_completed)));
        assertEquals("1.1.1.2.4", text(R.id.tv_ota_device_now_version));
        // Completion must post exactly one rescan, finish the screen and show the new version; the
        // test then waits until BluetoothLe reports services discovered again.
        assertEquals(1, rescans.size());
        assertTrue(dfu.isFinishing());
        AppHost.waitFor("reconnected", () -> BluetoothLe.getDefault().getServicesDiscovered());
    }

    @Test
    public void anErrorOrAbortShowsItsText() throws Exception {
        openUpdateScreen();
        download();
        press();
        List<ReScanBus> rescans = new ArrayList<>();
        RxBus.getInstance().register2(ReScanBus.class).subscribe(rescans::add);
        // An abort and then an error broadcast each set their own status text; after the error the
        // button returns to its start label, and one rescan is counted across both.
        progress(DfuBaseService.PROGRESS_ABORTED);
        assertEquals(dfu.getString(R.string.Upgrade_process_aborted), text(R.id.tv_ota_status));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_ERROR)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_PROGRESS_LOST)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, AppHost.garment.getDevice().getAddress()));
        AppHost.idle();
        assertEquals(dfu.getString(R.string.Upgrade_error), text(R.id.tv_ota_status));
        assertEquals(dfu.getString(R.string.Start_upgrading), text(R.id.btn_ota_start_update));
        assertEquals(1, rescans.size());
    }

    @Test
    public void leavingDuringTheUpdateAsksFirst() throws Exception {
        openUpdateScreen();
        download();
        press();
        // Pressing back during the update shows a dialog with the give-up text; confirming
        // dismisses it.
        dfu.findViewById(R.id.iv_top_back).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(warning.getWindow().getDecorView()).contains(dfu.getString(R.string.Are_you_sure_to_give_up_the_up)));
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(warning.isShowing());
        assertFalse(dfu.isFinishing());
    }

    /**
     * Builds DFUActivity directly with a DeviceInfoBean serialized to JSON under
     * BUNDLE_VERSION_INFO, current version 1.1.1.2.3; a null JSON leaves the newest firmware info
     * null.
     */
    private void openWith(String firmwareJson) {
        DeviceInfoBean info = new DeviceInfoBean();
        info.setfWAppVersion("1.1.1.2.3");
        info.setNewestFirmwareInfoBean(firmwareJson == null ? null : new Gson().fromJson(firmwareJson, GetNewestFirmwareInfoBean.class));
        dfu = Robolectric.buildActivity(DFUActivity.class, new Intent(app, DFUActivity.class)
                .putExtra("BUNDLE_VERSION_INFO", new Gson().toJson(info))).setup().get();
    }

    @Test
    public void withoutNewestFirmwareInfoTheButtonSaysTheDeviceIsNotConnected() {
        // Without newest firmware info the screen shows the not-connected name and a press toasts,
        // the same as without a connection.
        openWith(null);
        assertEquals(dfu.getString(R.string.Bluetooth_not_connected), text(R.id.tv_ota_device_name));
        press();
        assertEquals(dfu.getString(R.string.Your_device_is_not_connected), AppHost.toast());
    }

    @Test
    public void aDownloadWithoutContentLengthCompletes() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the file URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler writes 5000 zero bytes and closes the exchange, which ends the chunked body.
        http.createContext("/otaFile.zip", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
            ex.getResponseBody().write(new byte[5000]);
            ex.close();
        });
        http.start();
        try {
            main = AppHost.startConnected();
            openWith("{\"result\":\"100\",\"otaVersion\":\"1.1.1.2.4\",\"fileUrl\":\"http://127.0.0.1:" + http.getAddress().getPort() + "/otaFile.zip\"}");
            download();
            assertEquals(dfu.getString(R.string.Firmware_download_completed), text(R.id.tv_ota_status));
        } finally {
            // Stopping in finally, with no delay, frees the port even when an assertion fails.
            http.stop(0);
        }
    }
}
