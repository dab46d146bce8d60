/*
 * Feeds hand-built byte frames to the battery and device-info parsers of the DeviceResultManager
 * singleton and checks the decoded fields.
 */
package com.quarotec.magnetictherapy.manager;

import com.quarotec.magnetictherapy.bean.DeviceInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The garment's frames as the parser reads them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceResultManagerTest {
    /**
     * Each int is cast to a byte, so values from 128 to 255 wrap to negative: 0xA0 becomes -96.
     */
    private static byte[] frame(int... b) {
        byte[] f = new byte[b.length];
        for (int i = 0; i < b.length; i++) f[i] = (byte) b[i];
        return f;
    }

    @Test
    public void theBatteryVoltageIsHighByteThenLowByte() {
        // 0x0F then 0xA0 gives 0x0FA0 = 4000; reading the low byte as the signed -96 would give
        // 3840 - 96 = 3744 instead.
        assertEquals(0x0FA0, DeviceResultManager.getInstance()
                .resultBatteryInfo(frame(1, 7, 0, 4, 1, 80, 0x0F, 0xA0, 36, 37)).getBatteryVoltage());
    }

    @Test
    public void theCompanyCodeIsTwoBytesLowFirst() {
        DeviceResultManager parser = DeviceResultManager.getInstance();
        assertEquals("Smart Clothing", parser.resultDeviceInfo(frame(1, 17, 0, 3, 1, 1, 0, 0, 0, 1, 2, 3, 1, 0, 0, 1, 2, 0, 3, 1)).getManufacture());
        // This frame differs from the first only at offsets 4 and 5, and that difference turns the
        // manufacturer to Unknown.
        DeviceInfoBean other = parser.resultDeviceInfo(frame(1, 17, 0, 3, 2, 0x80, 0, 0, 0, 1, 2, 3, 1, 0, 0, 1, 2, 0, 3, 1));
        assertEquals("Unknown", other.getManufacture());
        assertEquals("1.2.1.2.3", other.getfWAppVersion());
    }
}
