/*
 * Encodes app-to-device commands into framed byte arrays, writes them to one fixed BLE
 * characteristic, and decodes incoming device frames into result objects that it hands to an
 * OnBleRespond callback. Outgoing requests are framed as 0x00, payload length, 0x00, then the
 * payload, whose first byte is the command code. Acknowledgements of device notifications use the
 * same layout with 0x03 as the first byte. Incoming frames carry a kind byte (0x01 reply, 0x02
 * notification), two length bytes and the command code at index 3. The shared DeviceResultManager
 * parses their fields from index 4. Every send goes through sendData2BLE, which writes only when
 * the link is connected and its services are discovered.
 */
package com.quarotec.magnetictherapy.manager;

import com.qindachang.bluetoothle.BluetoothLe;
import com.quarotec.magnetictherapy.bean.DeviceSettingInfoBean;
import com.quarotec.magnetictherapy.bean.SurplusTimeBean;
import com.quarotec.magnetictherapy.utils.BuryingPointTool;
import com.quarotec.magnetictherapy.utils.JKUtil;
import com.quarotec.magnetictherapy.utils.Logger;

public class BleDataManager {
    /**
     * Single eagerly built instance returned by instance(). The class keeps no per-connection
     * state, so the BluetoothLe is passed into every call.
     */
    private static final BleDataManager mBleDataManager = new BleDataManager();
    /**
     * Parser used by handleBleInfo for every reply and notification except the remaining-time
     * reply, which is read inline.
     */
    private static DeviceResultManager mDeviceResultManager = DeviceResultManager.getInstance();

    public static BleDataManager instance() {
        return mBleDataManager;
    }

    /**
     * 处理BLE返回的数据信息
     *
     * @param message
     */
    public void handleBleInfo(BluetoothLe bluetoothle, byte[] message, OnBleRespond onBleRespond) {
        // Dispatches on the kind byte and then on the command byte. When neither matches, object
        // stays the empty string and msgType stays empty, and the callback still fires with those
        // values. A null callback ends the call before anything is parsed or acknowledged.
        if (onBleRespond == null)
            return;
        // Frames shorter than the 4-byte header are dropped silently. The parsers apply their own
        // longer minimums and return null, and that null still reaches the callback with msgType
        // set.
        if (message.length < 4)
            return;
        byte dataType = message[0];
        // Both length bytes are read but not used; each parser checks message.length instead.
        byte len1 = message[1];
        byte len2 = message[2];
        byte normalType = message[3];
        Object object = "";
        String msgType = "";
        switch (dataType) {
            case 0x01:  //ble 对 app 请求的返回
                switch (normalType) {
                    case 0x03:
                        //BLE设备信息
                        object = mDeviceResultManager.resultDeviceInfo(message);
                        msgType = "DeviceInfoBean";
                        break;
                    case 0x04:
                        //BLE电池信息
                        object = mDeviceResultManager.resultBatteryInfo(message);
                        msgType = "BleBatteryInfo";
                        break;
                    case 0x05:
                        //设备当前的状态
                        object = mDeviceResultManager.resultDeviceSettingInfo(message);
                        msgType = "DeviceSettingInfoBean";
                        break;
                    case 0x06:
                        //app 同步时间到 ble 的返回
                        object = mDeviceResultManager.bleSyncTime(message);
                        msgType = "BleSyncTimeResult";
                        break;
                    case 0x07:
                        //app 设置用户信息到 ble 的返回
                        object = mDeviceResultManager.resultBleSettingProfile(message);
                        msgType = "BleSettingProfileResult";
                        break;
                    case 0x08:
                        //app 设置设备信息到 ble 的返回
                        object = mDeviceResultManager.resultBleSettingDevice(message);
                        msgType = "DeviceSettingResult";
                        break;
                    case 0x0B:
                        //app 设置设备是否开启互动模式到 ble 的返回
                        object = mDeviceResultManager.resultSwitchInteract(message);
                        msgType = "SwitchInteractResult";
                        break;
                    case 0x0C:
                        //app 设置设备互动模式力度到 ble 的返回
                        object = mDeviceResultManager.resultPowerInteract(message);
                        msgType = "PowerInteractResult";
                        break;
                    case 0x0D:
                        //app 设置设备工作时间到 ble 的返回
                        object = mDeviceResultManager.resultSetTimeDown(message);
                        msgType = "SetTimeDownResult";
                        break;
                    case 0x0F:
                        //app 获取设备剩余工作时间到 ble 的返回
                        byte surplusMinute = message[4];
                        byte surplusSecond = message[5];
                        object = new SurplusTimeBean(surplusMinute, surplusSecond);
                        msgType = "SurplusTimeBean";
                        break;
                }

                break;
            case 0x02:  //ble----->app
                //ble通知app，设备当前的状态，需要app返回状态通知ble。
                switch (normalType) {
                    case 0x09:
                        //BLE 智能衣端当前的状态信息
                        object = mDeviceResultManager.resultDeviceSettingInfo(message);
                        // Notifications 0x09 and 0x0A are acknowledged immediately, before the
                        // callback runs, by echoing the command with a 0x00 byte in a 0x03-kind
                        // frame. The acknowledgement is sent even when parsing returned null.
                        responseBleSettingDevice(bluetoothle);
                        msgType = "DeviceSettingInfoBean";
                        break;
                    case 0x0A:
                        //需要及时电池信息
                        object = mDeviceResultManager.resultBatteryInfo(message);
                        responseBatteryInfo(bluetoothle);
                        msgType = "BleBatteryInfo";
                        break;
                    case 0x0E:
                        //智能文胸/内裤设备倒计时时间
                        object = mDeviceResultManager.resultTimeOver();
                        msgType = "TimeOverResult";
                        break;
                }
                break;
        }
        onBleRespond.onBleRespond(object, msgType);
    }

    /**
     * 获取智能衣设备信息
     *
     * @param bluetoothle
     */
    public void requestDeviceInfo(BluetoothLe bluetoothle) {
        // One-byte payload with command 0x03, framed as 00 01 00 03; the reply returns with kind
        // 0x01 and command 0x03. The frame is built once for the log and again for the send, which
        // gives identical bytes because nothing in it varies.
        byte[] rawMessage = {0x03};
        Logger.d("【写数据】获取智能衣设备信息", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 获取智能衣电池信息
     *
     * @param bluetoothle
     */
    public void requestDeviceBattery(BluetoothLe bluetoothle) {
        // Framed as 00 01 00 04; resultBatteryInfo decodes the reply.
        byte[] rawMessage = {0x04};
        Logger.d("【写数据】获取智能衣电池信息", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 获取智能衣设置信息
     *
     * @param bluetoothle
     */
    public void requestBleDeviceSetInfo(BluetoothLe bluetoothle) {
        // Framed as 00 01 00 05; the reply is decoded as a DeviceSettingInfoBean, the same type
        // produced for notification 0x09.
        byte[] rawMessage = {0x05};
        Logger.d("【写数据】获取智能衣设置信息", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 同步时间
     *
     * @param bluetoothle
     */
    public void requestBleSynctime(BluetoothLe bluetoothle) {
        // Built once and reused for both log and send, because it embeds the current clock and a
        // second build could differ.
        byte[] bytes = createSynctimeOrder();
        Logger.d("【写数据】同步时间", "= " + JKUtil.byte2hex(bytes));
        sendData2BLE(bluetoothle, bytes);
    }

    /**
     * 设置用户信息
     *
     * @param bluetoothle
     */
    public void setBleSettingProfile(BluetoothLe bluetoothle, byte[] rawMessage) {
        // rawMessage is sent as the whole payload, so it must begin with its own command byte;
        // replies with command 0x07 are the ones decoded as BleSettingProfileResult.
        Logger.d("【写数据】设置用户", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 设置设备信息
     *
     * @param bluetoothle
     */
    public void setBleSettingDevice(BluetoothLe bluetoothle, DeviceSettingInfoBean bean) {
        // A null bean sends nothing.
        if (bean == null)
            return;
        // Payload order is command 0x08, switch flag (1 on, 0 off), mode, section and strength,
        // giving 00 05 00 08 plus four bytes. resultDeviceSettingInfo reads the same four fields
        // at indices 4 to 7.
        byte[] rawMessage = {0x08, (byte) (bean.isSwitchStatus() ? 1 : 0), bean.getMode(), bean.getSection(), bean.getStrength()};
        Logger.d("【写数据】设置智能衣设置信息", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 响应智能衣设置当前的状态通告
     */
    public void responseBleSettingDevice(BluetoothLe bluetoothle) {
        // Produces 03 02 00 09 00; kind 0x03 marks it as an acknowledgement of notification 0x09
        // rather than a request.
        byte[] rawMessage = {0x09, 0x00};
        Logger.d("【写数据】响应智能衣设置信息通告", "= " + JKUtil.byte2hex(createResponseNotifyMessage(rawMessage)));
        sendData2BLE(bluetoothle, createResponseNotifyMessage(rawMessage));
    }

    /**
     * 接收智能衣电池信息通告
     *
     * @param bluetoothle
     */
    public void responseBatteryInfo(BluetoothLe bluetoothle) {
        // Produces 03 02 00 0A 00, acknowledging battery notification 0x0A.
        byte[] rawMessage = {0x0A, 0x00};
        Logger.d("【写数据】智能衣电池信息通告", "= " + JKUtil.byte2hex(createResponseNotifyMessage(rawMessage)));
        sendData2BLE(bluetoothle, createResponseNotifyMessage(rawMessage));
    }

    /**
     * 设置智能文胸/内裤互动模式开启与关闭
     *
     * @param bluetoothle
     */
    public void setSwitchInteract(BluetoothLe bluetoothle, boolean open) {
        // Here and in setInteractPower a null BluetoothLe is ignored. The other senders pass it
        // straight to sendData2BLE, which calls methods on it.
        if (bluetoothle == null)
            return;
        // true gives 00 02 00 0B 01; false gives 00 02 00 0B 00.
        byte[] rawMessage = {0x0B, (byte) (open ? 1 : 0)};
        Logger.d("【写数据】设置智能文胸/内裤互动模式开启与关闭", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 设置智能文胸/内裤设备互动模式力度
     *
     * @param bluetoothle
     */
    public void setInteractPower(BluetoothLe bluetoothle, int power) {
        if (bluetoothle == null)
            return;
        // The cast keeps only the low 8 bits of power, so 50 is sent as 0x32 while 300 becomes
        // 0x2C.
        byte[] rawMessage = {0x0C, (byte) power};
        Logger.d("【写数据】设置智能文胸/内裤设备互动模式力度 ", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 设置智能衣工作倒计时时间（发送值为传入值除以5）
     *
     * @param bluetoothle
     */
    public void setBleDeviceTimeDown(BluetoothLe bluetoothle, String timeDown) {
        // timeDown is parsed as a decimal string and divided by 5 with integer division, so "30"
        // and "32" both send 6. The cast then keeps the low 8 bits, so "1280" sends 0. A null or
        // non-numeric string throws NumberFormatException.
        byte[] rawMessage = {0x0D, (byte) (Integer.valueOf(timeDown) / 5)};
        Logger.d("【写数据】13设置智能衣工作倒计时时间 ", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 智能文胸/内裤设备倒计时时间通告
     *
     * @param bluetoothle
     */
    public void responseTimeOver(BluetoothLe bluetoothle, boolean isTimeDown) {
        // The flag is inverted on the wire: true sends 0 and false sends 1, framed as 03 02 00 0E
        // 00 or 03 02 00 0E 01.
        byte[] rawMessage = {0x0E, (byte) (isTimeDown ? 0 : 1)};
        Logger.d("【写数据】智能文胸/内裤设备倒计时时间通告 ", "= " + JKUtil.byte2hex(createResponseNotifyMessage(rawMessage)));
        sendData2BLE(bluetoothle, createResponseNotifyMessage(rawMessage));
    }

    /**
     * 获取智能文胸/内裤设备剩余倒计时时间通告
     *
     * @param bluetoothle
     */
    public void getSurplusTime(BluetoothLe bluetoothle) {
        // The second byte stays 0 from array initialisation. This query uses the 0x03 kind, giving
        // 03 02 00 0F 00, and handleBleInfo handles its reply under kind 0x01, command 0x0F.
        byte[] rawMessage = new byte[2];
        rawMessage[0] = 0x0F;
        Logger.d("【写数据】智能文胸/内裤设备获取剩余倒计时时间通告 ", "= " + JKUtil.byte2hex(createResponseNotifyMessage(rawMessage)));
        sendData2BLE(bluetoothle, createResponseNotifyMessage(rawMessage));
    }

    /**
     * 结束智能衣工作倒计时
     *
     * @param bluetoothle
     */
    public void setBleTimeDownOver(BluetoothLe bluetoothle) {
        // Sends 00 02 00 0D 00, the same frame setBleDeviceTimeDown produces for any value from
        // "0" to "4".
        byte[] rawMessage = {0x0D, 0x00};
        Logger.d("【写数据】智能衣工作倒计时结束 ", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 智能衣工作倒计时时间通告
     *
     * @param bluetoothle
     */
    public void responseTimeDownOver(BluetoothLe bluetoothle) {
        // Produces 03 02 00 0C 00.
        byte[] rawMessage = {0x0C, 0x00};
        Logger.d("【写数据】智能衣工作倒计时时间通告 ", "= " + JKUtil.byte2hex(createResponseNotifyMessage(rawMessage)));
        sendData2BLE(bluetoothle, createResponseNotifyMessage(rawMessage));
    }

    /**
     * 设置智能衣心率检测模式
     *
     * @param bluetoothle
     */
    public void switchHeartRate(BluetoothLe bluetoothle, boolean isOpen) {
        // Framed as 00 03 00 0D 01 00 when enabling and 00 03 00 0D 00 00 when disabling.
        byte[] rawMessage = {0x0D, (byte) (isOpen ? 1 : 0), 0x00};
        Logger.d("【写数据】设置智能衣心率检测模式 ", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 设置进入 DFU 模式
     *
     * @param bluetoothle
     */
    public void requestOpenDfu(BluetoothLe bluetoothle) {
        // Framed as 00 01 00 20; handleBleInfo has no reply branch for command 0x20.
        byte[] rawMessage = {0x20};
        Logger.d("【写数据】设置进入 DFU 模式 ", "= " + JKUtil.byte2hex(createSendBleMessage(rawMessage)));
        sendData2BLE(bluetoothle, createSendBleMessage(rawMessage));
    }

    /**
     * 创建发送BLE消息（根据协议）
     *
     * @param rawMessage
     * @return
     */
    private byte[] createSendBleMessage(byte[] rawMessage) {
        // Three header bytes: index 0 is the 0x00 request kind, index 1 the payload length, index
        // 2 always 0; the payload is copied from index 3. The length cast keeps only the low 8
        // bits, so the payload must stay under 256 bytes. For example, {0x03} becomes 00 01 00 03.
        byte[] message = new byte[3 + rawMessage.length];
        message[0] = 0x00;
        message[1] = (byte) rawMessage.length;
        message[2] = 0x00;
        System.arraycopy(rawMessage, 0, message, message.length - rawMessage.length, rawMessage.length);
        return message;
    }

    /**
     * 创建通知消息（根据协议）
     *
     * @param rawMessage
     * @return
     */
    private byte[] createResponseNotifyMessage(byte[] rawMessage) {
        // Same layout as createSendBleMessage but with kind 0x03; it serves the acknowledgements
        // and the remaining-time query. For example, {0x0A, 0x00} becomes 03 02 00 0A 00.
        byte[] message = new byte[3 + rawMessage.length];
        message[0] = 0x03;
        message[1] = (byte) rawMessage.length;
        message[2] = 0x00;
        System.arraycopy(rawMessage, 0, message, message.length - rawMessage.length, rawMessage.length);
        return message;
    }


    /**
     * 同步时间指令
     *
     * @return
     */
    private byte[] createSynctimeOrder() {
        // Seconds since the Unix epoch, reduced to four big-endian bytes.
        byte[] secondsByteArray = intToByteArray(System.currentTimeMillis() / 1000);
        // Laid out by hand as header, command 0x06 and four time bytes. Index 1 is 5, counting the
        // command byte plus the timestamp, just as createSendBleMessage would write.
        byte[] message = new byte[3 + 1 + 4];
        message[0] = 0x00;
        message[1] = 0x05;
        message[2] = 0x00;
        message[3] = 0x06;
        // Copies the timestamp into indices 4 to 7; a seconds value of 0x01020304 gives 00 05 00
        // 06 01 02 03 04.
        System.arraycopy(secondsByteArray, 0, message, message.length - secondsByteArray.length, secondsByteArray.length);
        return message;
    }

    /**
     * 长整型转字节
     *
     * @param value
     * @return
     */
    private byte[] intToByteArray(long value) {
        // Keeps only the low 32 bits of value, most significant byte first; 0x01020304 yields 01
        // 02 03 04.
        byte[] ret = new byte[4];
        ret[3] = (byte) (value & 0xFF);
        ret[2] = (byte) ((value >> 8) & 0xFF);
        ret[1] = (byte) ((value >> 16) & 0xFF);
        ret[0] = (byte) ((value >> 24) & 0xFF);
        return ret;
    }

    /**
     * 给智能衣设备发送消息数据
     *
     * @param data
     */
    private void sendData2BLE(BluetoothLe bluetoothle, byte[] data) {
        // When disconnected, the data is dropped, not queued. If a device from an earlier
        // connection is still known, a reconnect is started and logged through BuryingPointTool;
        // otherwise nothing happens. bluetoothle must be non-null.
        if (!bluetoothle.getConnected()) {
            if (bluetoothle.getConnectedBluetoothDevice() != null) {
                BuryingPointTool.message("设备未连接，开始连接", bluetoothle.getConnectedBluetoothDevice().getAddress());
                bluetoothle.startConnect(bluetoothle.getConnectedBluetoothDevice());
            }
            return;
        }

        // A connected link whose services are not yet discovered also drops the data silently.
        // Both UUIDs are fixed, so every command goes to the same characteristic.
        if (bluetoothle.getServicesDiscovered()) {
            bluetoothle.writeDataToCharacteristic(data, "6e400001-b5a3-f393-e0a9-e50e24dccaa0",
                    "6e400002-b5a3-f393-e0a9-e50e24dccaa0");
        }
    }

    /**
     * @desc 处理BLE响应
     */
    public interface OnBleRespond {
        /**
         * Receives the decoded object and a msgType string named after its class, or empty strings
         * for unrecognised frames. object is null when a parser rejected a short frame.
         */
        void onBleRespond(Object object, String msgType);
    }
}
