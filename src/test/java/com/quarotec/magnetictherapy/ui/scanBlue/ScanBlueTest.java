/*
 * Robolectric tests of finding and connecting the garment. They cover the location-permission
 * steps when the main screen's connect text is tapped, the scan screen's result list, its cancel,
 * repeat and connect buttons, and the reconnect of the bonded garment. Before each test
 * AppHost.setUp runs and the GPS provider is turned on in the shadow LocationManager. Devices come
 * from stubdevice.Garment: AppHost.garment is the one the tests connect, and Garment.inRange adds
 * more. Permission results are passed to onRequestPermissionsResult by hand, and time passes by
 * idling the main looper.
 */
package com.quarotec.magnetictherapy.ui.scanBlue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qindachang.bluetoothle.BluetoothLe;
import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubdevice.Garment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanBlueTest {
    /**
     * The application through which permissions are granted and started activities are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    /**
     * Grants first and only then starts the main screen, so the tap on the connect text finds the
     * permissions held and goes straight to the scan screen.
     */
    private ScanBluetoothActivity openScanScreen(String... granted) throws Exception {
        shadowOf(app).grantPermissions(granted);
        main = AppHost.startLoggedIn();
        main.findViewById(R.id.tv_connectBle).performClick();
        return AppHost.follow(main, ScanBluetoothActivity.class);
    }

    private ScanBluetoothActivity openScanScreen() throws Exception {
        return openScanScreen(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void theConnectTextListsTheGarmentAndATapConnectsIt() throws Exception {
        // Only coarse location is held, so the tap asks for fine location instead of opening the
        // scan screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main = AppHost.startLoggedIn();
        main.findViewById(R.id.tv_connectBle).performClick();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(fine[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no permission dialog, so the test grants the permission itself and
        // delivers the result to the activity by hand.
        shadowOf(app).grantPermissions(fine);
        main.onRequestPermissionsResult(12, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        ScanBluetoothActivity scan = AppHost.follow(main, ScanBluetoothActivity.class);
        RecyclerView list = scan.findViewById(R.id.rv_ble_result_list);
        // Rows appear only once the scan reports, so the test polls instead of checking at once.
        AppHost.waitFor("the garment listed", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The row's texts in view order, as AppHost.texts returns them: the device name, the
        // address ending, the distance and the connect label.
        assertEquals(scan.getString(R.string.women_s_lingerie) + "\nmac :EE:01\n" + scan.getString(R.string.Distance_) + "1.12m\n"
                + scan.getString(R.string.ble_connect) + "\n", AppHost.texts(row));
        assertEquals(81, ((ProgressBar) row.findViewById(R.id.proRssi)).getProgress());
        // Connecting closes the scan screen, stores the garment's address as the bond and relabels
        // the main screen's connect text.
        row.findViewById(R.id.btn_ble_state).performClick();
        AppHost.waitFor("the scan screen closed", scan::isFinishing);
        assertTrue(AppHost.garment.isConnected());
        assertEquals("AA:BB:CC:DD:EE:01", PreferenceUtils.getString(app, "bond_device_address", ""));
        assertEquals(main.getString(R.string.Switch_device), ((TextView) main.findViewById(R.id.tv_connectBle)).getText().toString());
    }

    @Test
    public void deniedLocationShowsTheAppsDialogs() throws Exception {
        main = AppHost.startLoggedIn();
        main.findViewById(R.id.tv_connectBle).performClick();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A denied fine-location result opens the settings dialog through its holder activity; the
        // rationale is read by reflection from the object in the extra.
        main.onRequestPermissionsResult(12, fine, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertTrue(settings.getComponent().getClassName().endsWith("AppSettingsDialogHolderActivity"));
        assertEquals(main.getString(R.string.Without_geographic_access),
                ReflectionHelpers.getField(settings.getParcelableExtra("extra_app_settings"), "mRationale"));
        shadowOf(app).clearNextStartedActivities(); // and the permission request itself

        // Fine location is now granted, so the scan screen opens, and its own coarse-location
        // request can be denied.
        ScanBluetoothActivity scan = openScanScreen(fine);
        scan.onRequestPermissionsResult(Constants.REQUEST_PERMISSION_LOCATION, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(scan.getString(R.string.Your_system_is_more_than)));
        // The dialog's negative button goes on without location: a toast warns and nothing
        // connects.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertTrue(AppHost.toasts().contains(scan.getString(R.string.Your_phone_will_not_be)));
        assertFalse(AppHost.garment.isConnected());
    }

    @Test
    public void cancelStopsTheScanAndRepeatScansAgain() throws Exception {
        // The garment is out of range from the start, so the scan finds nothing and is still
        // running when checked.
        AppHost.garment.outOfRange();
        ScanBluetoothActivity scan = openScanScreen();
        assertTrue(BluetoothLe.getDefault().getScanning());
        scan.findViewById(R.id.btn_scan_ble_cancel).performClick();
        assertFalse(BluetoothLe.getDefault().getScanning());
        // A garment that appears after cancel stays unshown because the scan has stopped, so the
        // result area stays hidden.
        AppHost.garment.putInRange();
        AppHost.idle();
        assertEquals(View.GONE, scan.findViewById(R.id.rl_scan_result).getVisibility());
        scan.findViewById(R.id.iv_top_back).performClick();
        assertTrue(scan.isFinishing());

        // main was set by openScanScreen; this second visit scans again with the garment now in
        // range.
        main.findViewById(R.id.tv_connectBle).performClick();
        scan = AppHost.follow(main, ScanBluetoothActivity.class);
        RecyclerView list = scan.findViewById(R.id.rv_ble_result_list);
        AppHost.waitFor("the garment listed", () -> list.getChildCount() == 1);
        // Fifteen seconds of main-looper time lets the scan period run out, so the scan has
        // stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(BluetoothLe.getDefault().getScanning());
        // A second garment that appears after the scan ended stays unlisted until repeat starts a
        // new scan.
        Garment.inRange("AA:BB:CC:DD:EE:02", true, -50);
        AppHost.idle();
        assertEquals(1, list.getChildCount());
        scan.findViewById(R.id.btn_scan_ble_repeat).performClick();
        AppHost.waitFor("both listed", () -> list.getChildCount() == 2);
        // The newly found garment is listed first, with its own name and address ending.
        assertTrue(AppHost.texts(list.getChildAt(0)).startsWith(scan.getString(R.string.Men_s_underpants) + "\nmac :EE:02"));
    }

    @Test
    public void theStartAndADisconnectReconnectTheBondedGarmentOnly() throws Exception {
        // A second garment in range, which must stay unconnected throughout.
        Garment other = Garment.inRange("AA:BB:CC:DD:EE:02", false, -40);
        main = AppHost.startConnected();
        assertTrue(AppHost.garment.isConnected());
        assertFalse(other.isConnected());
        AppHost.garment.outOfRange();
        AppHost.idle();
        AppHost.garment.putInRange();
        // Pins the reconnect delay: after the garment returns, nothing has connected at 2.9 s of
        // looper time, and the next 0.1 s starts the reconnect.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(AppHost.garment.isConnected());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Connecting and service discovery finish asynchronously, so the test polls until services
        // are discovered.
        AppHost.waitFor("reconnected", () -> BluetoothLe.getDefault().getServicesDiscovered());
        assertTrue(AppHost.garment.isConnected());
        assertFalse(other.isConnected());
        assertEquals(main.getString(R.string.Switch_device), ((TextView) main.findViewById(R.id.tv_connectBle)).getText().toString());
    }
}
