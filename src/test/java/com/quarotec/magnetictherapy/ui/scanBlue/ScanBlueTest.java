package com.quarotec.magnetictherapy.ui.scanBlue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanBlueTest {
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    @Test
    public void theConnectTextScansListsAndConnectsTheGarment() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = AppHost.startLoggedIn();
        main.findViewById(R.id.tv_connectBle).performClick();
        ScanBluetoothActivity scan = AppHost.follow(main, ScanBluetoothActivity.class);
        RecyclerView list = scan.findViewById(R.id.rv_ble_result_list);
        AppHost.waitFor("the garment listed", () -> list.getChildCount() == 1);
        System.out.println("LIST " + AppHost.texts(list));
        list.getChildAt(0).findViewById(R.id.btn_ble_state).performClick();
        AppHost.waitFor("connected", () -> scan.isFinishing());
        assertTrue(AppHost.garment.isConnected());
        assertEquals("AA:BB:CC:DD:EE:01", PreferenceUtils.getString(app, "bond_device_address", ""));
        AppHost.waitFor("frames", () -> AppHost.garment.getFrames().size() > 6);
        System.out.println("FRAMES " + AppHost.garment.getFrames());
        System.out.println("MAIN " + AppHost.texts(main.getWindow().getDecorView()));
    }
}
