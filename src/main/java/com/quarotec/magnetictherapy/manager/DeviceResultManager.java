/*
 * Turns incoming BLE frames into result beans by reading fixed offsets after the 4-byte header
 * that handleBleInfo has already dispatched on. Each parser that reads the message checks a
 * minimum length first and returns null when the frame is shorter. The simple acknowledgement
 * parsers map a 0x00 status byte at index 4 to success. The single shared instance holds no state.
 */
package com.quarotec.magnetictherapy.manager;

import com.quarotec.magnetictherapy.bean.BleBatteryInfo;
import com.quarotec.magnetictherapy.bean.BleSettingProfileResult;
import com.quarotec.magnetictherapy.bean.BleSyncTimeResult;
import com.quarotec.magnetictherapy.bean.DeviceInfoBean;
import com.quarotec.magnetictherapy.bean.DeviceSettingInfoBean;
import com.quarotec.magnetictherapy.bean.DeviceSettingResult;
import com.quarotec.magnetictherapy.bean.PowerInteractResult;
import com.quarotec.magnetictherapy.bean.SetTimeDownResult;
import com.quarotec.magnetictherapy.bean.SwitchInteractResult;
import com.quarotec.magnetictherapy.bean.TimeOverResult;
import com.quarotec.magnetictherapy.utils.BuryingPointTool;
import com.quarotec.magnetictherapy.utils.HexUtil;

public class DeviceResultManager {
    /**
     * Public and eagerly created, so getInstance never returns null.
     */
    public static final DeviceResultManager instance = new DeviceResultManager();

    public static DeviceResultManager getInstance() {
        return instance;
    }

    /**
     * 解析设备信息
     *
     * @param message
     * @return
     */
    public DeviceInfoBean resultDeviceInfo(byte[] message) {
        // Needs 19 bytes so that indices up to 18 exist; index 19 is optional.
        if (message.length < 19)
            return null;

        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        // 设备类型
        deviceInfoBean.setCategory(message[4]);
        // 公司代码
        String manufacture = HexUtil.encodeHexStr(new byte[]{message[6], message[5]});
        int manufactureNumber = Integer.parseInt(manufacture, 16);
        deviceInfoBean.setManufacture(manufactureNumber == 1 ? "Smart Clothing" : "Unknown");
        // FW 版本
        byte appVersion1 = 0x00;
        if (message.length >= 20) {
            appVersion1 = message[19];
        }
        byte appVersion2 = message[4];
        byte appVersion3 = message[9];
        byte appVersion4 = message[10];
        byte appVersion5 = message[11];

        byte bootVersion1 = message[12];
        byte bootVersion2 = message[13];
        byte bootVersion3 = message[14];
        // Bytes are joined as signed decimals, so 0, 2, 1, 0, 5 give "0.2.1.0.5", and a byte of
        // 0xFF appears as -1.
        String fWAppVersion = appVersion1 + "." + appVersion2 + "." + appVersion3 + "." + appVersion4 + "." + appVersion5;
        String fWBootLoaderVersion = bootVersion1 + "." + bootVersion2 + "." + bootVersion3;
        String bleVersion = "";
        // Bytes 15 to 18 are joined with no separator, so 1, 0, 2, 5 give "1025".
        for (int i = 15; i < 19; i++) {
            bleVersion += message[i];
        }
        deviceInfoBean.setfWAppVersion(fWAppVersion);
        deviceInfoBean.setfWBootLoaderVersion(fWBootLoaderVersion);
        deviceInfoBean.setBLEVersion(bleVersion);

        // Reports the bootloader version string through BuryingPointTool before returning.
        BuryingPointTool.message("硬件版本", fWBootLoaderVersion);
        return deviceInfoBean;
    }

    /**
     * 解析电池电量
     *
     * @param message
     * @return
     */
    public BleBatteryInfo resultBatteryInfo(byte[] message) {
        if (message.length < 10)
            return null;

        byte batteryStatus = message[4];
        byte batteryPercentage = message[5];
        // Indices 6 and 7 form an unsigned big-endian 16-bit value. Masking with 0xFF prevents
        // sign extension, so 0x0F, 0xA0 gives 4000 rather than a negative number; the other fields
        // stay signed bytes.
        int voltage = ((message[6] & 0xFF) << 8) | (message[7] & 0xFF);
        byte leftTemp = message[8];
        byte rightTemp = message[9];

        return new BleBatteryInfo(batteryStatus, batteryPercentage, voltage, leftTemp, rightTemp);
    }

    /**
     * 解析智能衣设备设置信息
     *
     * @param message
     * @return
     */
    public DeviceSettingInfoBean resultDeviceSettingInfo(byte[] message) {
        if (message.length < 8)
            return null;
        DeviceSettingInfoBean deviceSettingInfoBean = new DeviceSettingInfoBean();
        // Only exactly 1 counts as on; indices 4 to 7 mirror the payload order setBleSettingDevice
        // sends.
        deviceSettingInfoBean.setSwitchStatus(message[4] == 1);
        deviceSettingInfoBean.setMode(message[5]);
        deviceSettingInfoBean.setSection(message[6]);
        deviceSettingInfoBean.setStrength(message[7]);
        return deviceSettingInfoBean;
    }

    /**
     * BLE数据校准时间返回结果
     *
     * @param message
     * @return
     */
    public BleSyncTimeResult bleSyncTime(byte[] message) {
        if (message.length < 5)
            return null;
        // 0x00 at index 4 means success and any other byte means failure; the five parsers below
        // apply the same rule to their own result types.
        boolean status = message[4] == 0x00;
        return new BleSyncTimeResult(status);
    }

    /**
     * 设置用户信息
     *
     * @param message
     * @return
     */
    public BleSettingProfileResult resultBleSettingProfile(byte[] message) {
        if (message.length < 5)
            return null;
        boolean status = message[4] == 0x00;
        return new BleSettingProfileResult(status);
    }

    /**
     * 设置设备信息
     *
     * @param message
     * @return
     */
    public DeviceSettingResult resultBleSettingDevice(byte[] message) {
        if (message.length < 5)
            return null;
        boolean status = message[4] == 0x00;
        return new DeviceSettingResult(status);
    }

    /**
     * 设置智能文胸/内裤设备开启与关闭
     *
     * @param message
     * @return
     */
    public SwitchInteractResult resultSwitchInteract(byte[] message) {
        if (message.length < 5)
            return null;
        boolean status = message[4] == 0x00;
        return new SwitchInteractResult(status);
    }

    /**
     * 设置智能文胸/内裤设备力度
     *
     * @param message
     * @return
     */
    public PowerInteractResult resultPowerInteract(byte[] message) {
        if (message.length < 5)
            return null;
        boolean status = message[4] == 0x00;
        return new PowerInteractResult(status);
    }

    /**
     * 设置智能文胸/内裤设备工作时间
     *
     * @param message
     * @return
     */
    public SetTimeDownResult resultSetTimeDown(byte[] message) {
        if (message.length < 5)
            return null;
        boolean status = message[4] == 0x00;
        return new SetTimeDownResult(status);
    }

    /**
     * 智能文胸/内裤设备通知APP工作时间结束
     *
     * @return
     */
    public TimeOverResult resultTimeOver() {
        // Takes no message, since the notification itself is the signal, so the result is always
        // true.
        return new TimeOverResult(true);
    }
}
