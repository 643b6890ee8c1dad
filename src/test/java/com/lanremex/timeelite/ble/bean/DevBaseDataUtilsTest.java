/*
 * Checks DevBaseDataUtils' history parsers against hand-built packets, and SportIssuedUtil's fixed
 * commands. packet writes a fixed date, leaves the index byte at 0, stores the record count and
 * appends the record bytes. sports builds the 30-byte sport records that packet carries. The
 * sport-mode test also reads back what the parser saved in SpUtils.
 */
package com.lanremex.timeelite.ble.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanremex.timeelite.ble.SportIssuedUtil;
import com.lanremex.timeelite.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The first commit's history parsers on packets [date(2), index, count, records...], and its sport commands.
 */
@RunWith(RobolectricTestRunner.class)
public class DevBaseDataUtilsTest {

    /**
     * Values are cast to byte, so only the low 8 bits of the count and of each record value are
     * kept.
     */
    private static byte[] packet(int count, int... records) {
        byte[] bytes = new byte[4 + records.length];
        bytes[0] = 0x32;//2025-02-05
        bytes[1] = 0x45;
        bytes[3] = (byte) count;
        for (int i = 0; i < records.length; i++) {
            bytes[4 + i] = (byte) records[i];
        }
        return bytes;
    }

    @Test
    public void dateAndQuarterHours() {
        DevDateBean date = DevBaseDataUtils.getDateBean(new byte[]{0x32, 0x45});
        // The year comes back as two digits, 25, while getFormatDate writes it as 2025.
        assertEquals(25, date.getYear());
        assertEquals(2, date.getMonth());
        assertEquals(5, date.getDay());
        assertEquals("2025-02-05", date.getFormatDate());
        // Each offset step is 15 minutes: 5 steps are 75 min, 01:15:00, and 96 steps are 1440 min,
        // shown as 24:00:00 rather than wrapping to 00:00:00.
        assertEquals("01:15:00", DevBaseDataUtils.getTimeByOffset15Minute(5));
        assertEquals("24:00:00", DevBaseDataUtils.getTimeByOffset15Minute(96));
    }

    @Test
    public void bloodPressureKeepsOnlyPlausibleReadings() {
        // 3725 s = 01:02:05; bytes 4-5 of each record are skipped
        List<DevBloodBean> list = DevBaseDataUtils.getBloodBean(packet(4,
                0x8D, 0x0E, 0, 0, 9, 9, 120, 80,
                0x8D, 0x0E, 0, 0, 0, 0, 49, 80,
                0x8D, 0x0E, 0, 0, 0, 0, 255, 200,
                0x8D, 0x0E, 0, 0, 0, 0, 130, 29));
        // Of the four records, the 49/80 and 130/29 readings are dropped while 255/200 is kept, so
        // two remain.
        assertEquals(2, list.size());
        assertEquals("2025-02-05", list.get(0).getDateStr());
        // The seconds offset 0x8D + 0x0E * 256 = 3725 is added to the packet's date.
        assertEquals("2025-02-05 01:02:05", list.get(0).getDateTimeStr());
        assertEquals(120, list.get(0).getBpH());
        assertEquals(80, list.get(0).getBpL());
        assertEquals(255, list.get(1).getBpH());
        assertEquals(200, list.get(1).getBpL());
    }

    /** 30-byte sport records {start s, mode, count}: 600 s long, heart rate 100, 150, 200..., 42 kcal, 10000 m. */
    private static int[] sports(int[]... records) {
        // The fields fill the first 24 bytes of each record, and the last 6 stay 0.
        int[] r = new int[30 * records.length];
        for (int i = 0; i < records.length; i++) {
            // Each record lasts 600 s, so a start of 3600 gives an end of 4200.
            int start = records[i][0], end = start + 600;
            // Times are written low byte first over 4 bytes. Index 12 holds the mode, 13 the heart
            // rate, 14 the calories and 18 the count, and 22-23 hold 0x10 and 0x27, which read as
            // 0x2710 = 10000 m.
            int[] fields = {start & 0xff, start >> 8, 0, 0, end & 0xff, end >> 8, 0, 0, 600 & 0xff, 600 >> 8, 0, 0,
                    records[i][1], 100 + 50 * i, 42, 0, 0, 0, records[i][2], 0, 0, 0, 0x10, 0x27};
            System.arraycopy(fields, 0, r, i * 30, fields.length);
        }
        return r;
    }

    @Test
    public void sportModesSaveTheLastOfEachKind() {
        // Clearing both keys first means a null read below shows the parser stored nothing there.
        SpUtils.clearShareData("key_last_run_data");
        SpUtils.clearShareData("key_last_situp_data");
        List<SportModeEntity> list = DevBaseDataUtils.getSportModeData(packet(4,
                sports(new int[]{3600, 0, 1}, new int[]{7200, 0, 2}, new int[]{7300, 3, 3}, new int[]{7400, 7, 4})));
        assertEquals(4, list.size());
        SportModeEntity first = list.get(0);
        assertEquals("2025-02-05", first.getDateStr());
        assertEquals(600, first.getDuration());
        // The end time is the start, 3600, plus 600.
        assertEquals(4200, first.getEndTime());
        assertEquals(42, first.getCalorie());
        assertEquals(10000, first.getModeData2());
        SportModeEntity run = SpUtils.getShareData("key_last_run_data", SportModeEntity.class);
        // Two mode-0 records arrive, and the later one, starting at 7200 with count 2 and heart
        // rate 150, is the one saved as the last run.
        assertEquals(2, run.getModeData1());
        assertEquals(7200, run.getStartTime());
        assertTrue(((String) SpUtils.getData("key_last_run_data", "")).contains("\"heartRate\":150"));
        // The mode-3 record is saved under the cycling key.
        assertEquals(3, SpUtils.getShareData("key_last_cycling_data", SportModeEntity.class).getModeData1());
        // The mode-7 record leaves the sit-up key empty.
        assertNull(SpUtils.getShareData("key_last_situp_data", SportModeEntity.class));
    }

    @Test
    public void oldSleepParserReadsTheStageNibble() {
        // Each 4-byte record starts with a minute count, low byte first, and ends with the stage:
        // 0x2C + 0x01 * 256 = 300 minutes of stage 2 become light sleep.
        List<DevSleepBean> list = DevBaseDataUtils.getSleepBean(packet(4,
                90, 0, 0, 0x11,
                0x2C, 0x01, 0, 0x02,
                10, 0, 0, 0x03,
                5, 0, 0, 0x04));
        assertEquals(4, list.size());
        assertEquals(90, list.get(0).getDeepMinute());
        assertEquals(300, list.get(1).getLightMinute());
        assertEquals(10, list.get(2).getWakeMinute());
        DevSleepBean other = list.get(3);
        // Stage 4 adds to none of the deep, light or wake totals.
        assertEquals(0, other.getDeepMinute() + other.getLightMinute() + other.getWakeMinute());
        // getDateTimeStr here carries only the packet date.
        assertEquals("2025-02-05", other.getDateTimeStr());
    }

    @Test
    public void sportCommands() {
        // Each command starts with 0x05, and realTimeStep's last byte is 1 to turn live steps on
        // and 0 to turn them off.
        assertArrayEquals(new byte[]{0x05, 0x01}, SportIssuedUtil.syncAllHistory());
        assertArrayEquals(new byte[]{0x05, 0x06, 0x01}, SportIssuedUtil.realTimeStep(true));
        assertArrayEquals(new byte[]{0x05, 0x06, 0x00}, SportIssuedUtil.realTimeStep(false));
        assertArrayEquals(new byte[]{0x05, 0x0A}, SportIssuedUtil.todayHistory());
    }
}
