package com.quarotec.magnetictherapy.ui.me;

import android.view.View;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    static View meTab(MainActivity main) throws InterruptedException {
        View decor = main.getWindow().getDecorView();
        AppHost.withText(decor, "我的").performClick();
        AppHost.waitFor("the profile", () -> AppHost.texts(decor).contains("CM"));
        return decor;
    }

    @Test
    public void theMeTabShowsTheProfileWithPlaceholders() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        View decor = meTab(main);
        System.out.println(AppHost.texts(decor));
    }
}
