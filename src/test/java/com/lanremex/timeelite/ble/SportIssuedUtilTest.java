package com.lanremex.timeelite.ble;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SportIssuedUtil's commands, byte for byte: [COMMAND_ID_SPORT_INFO, key, payload...].
 */
@RunWith(RobolectricTestRunner.class)
public class SportIssuedUtilTest {

    @Test
    public void commands() {
        assertArrayEquals(new byte[]{0x05, 0x01}, SportIssuedUtil.syncAllHistory());
        assertArrayEquals(new byte[]{0x05, 0x06, 0x01}, SportIssuedUtil.realTimeStep(true));
        assertArrayEquals(new byte[]{0x05, 0x06, 0x00}, SportIssuedUtil.realTimeStep(false));
        assertArrayEquals(new byte[]{0x05, 0x0A}, SportIssuedUtil.todayHistory());
    }
}
