/*
 * Hosts the gesture screen. onCreate inflates the bound layout and tints the status bar, then
 * initView sets the title, puts the single InteractionFragment in mDatas and shows it in the
 * content frame. setDefaultFragment sets fm and mFragmentNow, and onBackPressed later reads both,
 * so the back path relies on initView having run first. The back arrow in the title bar goes
 * through the same onBackPressed path as the system back key.
 */
package com.quarotec.magnetictherapy.ui.interaction;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.databinding.ActivityGestureBinding;

import java.util.ArrayList;
import java.util.List;

public class GestureActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fm;
    private Fragment mFragmentNow;
    /**
     * Pages the activity can show; index 0 is the one setDefaultFragment adds first.
     */
    private List<Fragment> mDatas = new ArrayList<>();
    private InteractionFragment mInteractionFragment = new InteractionFragment();

    private ActivityGestureBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gesture);

        initStatusBar(R.color.colorMainRed);
        initView();
    }

    private void initView() {

        binding.title.tvTitle.setText(R.string.gesture_title);
        mDatas.add(mInteractionFragment);

        setDefaultFragment();

        binding.title.ivBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the page synchronously before the activity closes, so the shown
        // InteractionFragment gets onHiddenChanged(true) and ends the timer and Bluetooth
        // interaction before teardown. This needs fm and mFragmentNow from setDefaultFragment.
        fm.beginTransaction().hide(mFragmentNow).commitNow();
        super.onBackPressed();
        finish();
    }

    //默认显示页面
    private void setDefaultFragment() {
        // Adds the first page to frameLayout_content_gesture and records it in mFragmentNow as the
        // page on screen. A recreated activity keeps the page the manager restored instead.
        fm = getSupportFragmentManager();
        Fragment restored = fm.findFragmentById(R.id.frameLayout_content_gesture);
        if (restored == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frameLayout_content_gesture, mDatas.get(0));
            transaction.commit();
        }
        mFragmentNow = restored == null ? mDatas.get(0) : restored;
    }
}
