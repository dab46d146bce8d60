/*
 * Feeds a RecyclerView with one row per scanned device, taking each row from a BluetoothBean in
 * the list it was given. Each bind shows the device name, the tail of the MAC address, a distance
 * that BLEUtil estimates from rssi, and a progress bar set from getRssiPro. A tap on a row's
 * button goes to one OnItemClickListener together with the row position. The adapter holds the
 * caller's list, not a copy, so changes to that list appear only after the caller notifies the
 * adapter.
 */
package com.quarotec.magnetictherapy.bean;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.utils.BLEUtil;

import java.util.ArrayList;
import java.util.List;

/* 扫描蓝牙设备列表适配器 */
public class ScanBleAdapter extends RecyclerView.Adapter<ScanBleAdapter.ViewHolder> {

    private List<BluetoothBean> mBluetoothDeviceList = new ArrayList<>();
    private Context mContext;

    /**
     * Replaces the empty default list with the caller's list. If null is passed, getItemCount
     * throws.
     */
    public ScanBleAdapter(List<BluetoothBean> bluetoothDeviceList) {
        this.mBluetoothDeviceList = bluetoothDeviceList;
    }

    @Override
    public ScanBleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for the getString call in onBindViewHolder. RecyclerView
        // creates a holder before binding it, so the context is set before it is used.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_scan_ble_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScanBleAdapter.ViewHolder holder, final int position) {
        BluetoothBean bluetoothBean = mBluetoothDeviceList.get(position);
        BluetoothDevice bluetoothDevice = bluetoothBean.getBluetoothDevice();
        // 蓝牙名称
        String deviceName = bluetoothBean.getDeviceName();
        holder.mTvDeviceName.setText(deviceName);
        // 蓝牙 mac 地址（只显示末尾 5 位）
        String address = bluetoothDevice.getAddress();
        // Needs an address of at least 5 characters; for example, AA:BB:CC:DD:EE:FF yields EE:FF.
        String addressTail = address.substring(address.length()-5, address.length());
        holder.mTvDeviceMac.setText("mac :" + addressTail);
        /* 根据信号强度估算距离 */
        double distance = BLEUtil.rssi2Distance(bluetoothBean.getRssi(), 2);
        holder.mTvBleDistance.setText(mContext.getString(R.string.Distance_) + distance + "m");
        holder.mProRssi.setProgress(bluetoothBean.getRssiPro());
        // The click reports the position captured at this bind. A listener must be set before any
        // tap, or onClick throws a NullPointerException.
        holder.mBtnDeviceState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBluetoothDeviceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvDeviceName;
        private TextView mTvDeviceMac;
        private TextView mTvBleDistance;
        private Button mBtnDeviceState;
        private ProgressBar mProRssi;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mTvDeviceMac = itemView.findViewById(R.id.tv_ble_mac_address);
            mTvBleDistance = itemView.findViewById(R.id.tv_distance);
            mBtnDeviceState = itemView.findViewById(R.id.btn_ble_state);
            mProRssi = itemView.findViewById(R.id.proRssi);
        }
    }


    /**
     *  点击事件
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
