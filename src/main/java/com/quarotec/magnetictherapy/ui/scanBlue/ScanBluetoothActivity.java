/*
 * Runs a Bluetooth scan screen whose logic lives in a presenter. onCreate builds the data-binding
 * layout, a ScanBlueModel and the presenter, and the lifecycle and permission callbacks are passed
 * on to that presenter. The presenter drives the view back through the contract methods: it sets
 * the scanning flag on the model, starts and cancels the progress animation, and switches between
 * the scanning panel and the result list. The result list is taken from the presenter, shown by a
 * ScanBleAdapter and re-sorted each time results are shown. A tapped row is handed back to the
 * presenter to connect.
 */
package com.quarotec.magnetictherapy.ui.scanBlue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.bean.BluetoothBean;
import com.quarotec.magnetictherapy.bean.ScanBleAdapter;
import com.quarotec.magnetictherapy.databinding.ActivityScanBlueBinding;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择要配对的蓝牙设备
 */

public class ScanBluetoothActivity extends BaseActivity implements ScanBlueContract.View {


    private ActivityScanBlueBinding mBinding;
    private RecyclerView mRecyclerView;

    private ScanBleAdapter mAdapter;

    private ScanBlueModel mModel;

    private ScanBlueContract.Presenter mPresenter;

    private List<BluetoothBean> mBluetoothBeanList;
    /**
     * 动画
     */
    private Animation animation;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_scan_blue);
        mModel = new ScanBlueModel();
        // mPresenter is assigned only in setPresenter, so the binding and list setup below rely on
        // this constructor having passed the presenter back through that method.
        new ScanBluePresenter(this, this);
        mBinding.setPresenter(mPresenter);
        mBinding.setModel(mModel);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView = mBinding.rvBleResultList;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Kept in a field because showScanResult sorts this same list in place and then notifies
        // the adapter.
        mBluetoothBeanList = mPresenter.getBluetoothBeans();
        mAdapter = new ScanBleAdapter(mBluetoothBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ScanBleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 点击蓝牙条目尝试连接设备
                try {
                    // If the presenter supplied no list, taps are ignored.
                    if (mBluetoothBeanList == null)
                        return;
                    BluetoothBean bluetoothBean = mBluetoothBeanList.get(position);
                    mPresenter.connectBle(bluetoothBean);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the presenter's start logic repeats whenever the screen
        // becomes visible again.
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the activity's own destroy work.
        mPresenter.destroy();
    }

    @Override
    public void setPresenter(ScanBlueContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void scanning(boolean isScanning) {
        mModel.setScanning(isScanning);
    }

    @Override
    public void startScanAnimation() {
        // A fresh animation is loaded on each call and stored so that cancelScanAnimation stops
        // the most recent one.
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_progress_scan);
        mBinding.ivScanBleProgress.setAnimation(animation);
    }

    @Override
    public void cancelScanAnimation() {
        // There is nothing to cancel if startScanAnimation has not run yet.
        if (animation == null)
            return;
        animation.cancel();
    }

    @Override
    public void showScanResult(boolean isShow) {
        if (isShow) {
            mBinding.rlScanResult.setVisibility(View.VISIBLE);
            mBinding.rlScanBle.setVisibility(View.GONE);
            // 排序：按照信号从大到小
            Collections.sort(mBluetoothBeanList, new Comparator<BluetoothBean>() {
                @Override
                public int compare(BluetoothBean o1, BluetoothBean o2) {
                    // Stronger signal first: for RSSI -40 against -70, compare returns -70 - (-40)
                    // = -30, so -40 sorts ahead.
                    return o2.getRssi() - o1.getRssi();
                }
            });
            // 排序：按照类型排序，相同类型的在一起
            Collections.sort(mBluetoothBeanList, new Comparator<BluetoothBean>() {
                @Override
                public int compare(BluetoothBean o1, BluetoothBean o2) {
                    // Collections.sort is stable, so this second pass groups beans by descending
                    // device type while each group keeps the signal order from the first pass;
                    // e.g. (type 1, -40), (type 2, -70), (type 2, -50) ends as (2, -50), (2, -70),
                    // (1, -40).
                    return o2.getDeviceType() - o1.getDeviceType();
                }
            });
            // The list was reordered in place, so the whole adapter is refreshed rather than
            // single rows.
            mAdapter.notifyDataSetChanged();
        } else {
            mBinding.rlScanResult.setVisibility(View.GONE);
            mBinding.rlScanBle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission outcome on so the presenter can act on it.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Activity getActivity() {
        // Satisfies the contract; also used above as the layout manager's context.
        return this;
    }
}
