/*
 * Shows the about-us layout and makes the top bar's back button finish the screen. It fills the
 * version line from the installed package's versionName.
 */
package com.quarotec.magnetictherapy.ui.me.aboutUs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;

/**
 * About us: logo, app name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TopContainerLayout topLayout = findViewById(R.id.toplayout);
        topLayout.setOnTopBackCLickListen(new TopContainerLayout.OnTopBackClickListen() {
            @Override
            public void onTopBackClick() {
                finish();
            }
        });
        // Starts empty so that a failed lookup still formats the text. A null versionName is also
        // replaced with "", so the text never shows null.
        String version = "";
        try {
            // Flags 0 asks for only the basic package info, which already includes versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keeps ""
        }
        ((TextView) findViewById(R.id.tv_about_us_version))
                .setText(getString(R.string.about_us_version, version == null ? "" : version));
    }
}
