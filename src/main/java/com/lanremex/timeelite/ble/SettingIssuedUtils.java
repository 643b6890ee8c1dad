package com.lanremex.timeelite.ble;

import com.lanremex.timeelite.ble.bean.DrinkWaterBean;
import com.lanremex.timeelite.ble.bean.NotifyBean;
import com.lanremex.timeelite.ble.utils.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * 设置指令: setting and push commands for NotifyWriteUtils.write; numbers are little-endian.
 */
public class SettingIssuedUtils {

    /** Longest text a push carries, in UTF-8 bytes; longer text is cut on a character boundary. */
    private static final int MAX_TEXT_BYTES = 200;

    private SettingIssuedUtils() {
    }

    /** Reminder switches: the 2-byte mask of NotifyBean.toMask. */
    public static byte[] settingNotify(NotifyBean bean) {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING, CommandID.KEY_SET_NOTIFY_REMIND,
                HexUtil.int2BytesLR(bean.toMask(), 2));
    }

    /** Drink water: [switch, lunch break, interval(2), start hour, end hour, repeat mask]. */
    public static byte[] settingDrinkWater(DrinkWaterBean bean) {
        byte[] time = HexUtil.int2BytesLR(bean.getTime(), 2);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING, CommandID.KEY_SET_DRINK_WATER, new byte[]{
                (byte) bean.getSwitchCtr(), (byte) bean.getLunchBreak(), time[0], time[1],
                (byte) bean.getStartTime(), (byte) bean.getEndTime(), (byte) bean.getRepeat()});
    }

    /** The payload of settingDrinkWater (also the watch's answer when asked) as a bean; null when too short. */
    public static DrinkWaterBean parseDrinkWater(byte[] payload, int offset) {
        if (payload.length < offset + 7) {
            return null;
        }
        DrinkWaterBean bean = new DrinkWaterBean();
        bean.setSwitchCtr(payload[offset] & 0xff);
        bean.setLunchBreak(payload[offset + 1] & 0xff);
        bean.setTime(HexUtil.byte2IntLR(payload[offset + 2], payload[offset + 3]));
        bean.setStartTime(payload[offset + 4] & 0xff);
        bean.setEndTime(payload[offset + 5] & 0xff);
        bean.setRepeat(payload[offset + 6] & 0x7f);
        return bean;
    }

    /** The payload of settingNotify as a bean; null when too short. */
    public static NotifyBean parseNotify(byte[] payload, int offset) {
        if (payload.length < offset + 2) {
            return null;
        }
        return NotifyBean.fromMask(HexUtil.byte2IntLR(payload[offset], payload[offset + 1]));
    }

    /** Daily step target: 4 bytes. */
    public static byte[] setSportTarget(int steps) {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING, CommandID.KEY_SET_SPORT_TARGET,
                HexUtil.int2BytesLR(steps, 4));
    }

    /** Units on the watch: 1 metric, 0 imperial. */
    public static byte[] settingUnit(boolean isMetric) {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING, CommandID.KEY_SET_UNIT,
                new byte[]{(byte) (isMetric ? 1 : 0)});
    }

    /** A message: [appType (MsgPushHelper's, 1 SMS ... 12 Zalo), UTF-8 text]. */
    public static byte[] messagePush(int appType, String text) {
        return withText(CommandID.KEY_MESSAGE_PUSH, appType, text);
    }

    /** An incoming call: [result (MsgCallback's userHandResult), UTF-8 name]. */
    public static byte[] androidCall(int userHandResult, String name) {
        return withText(CommandID.KEY_CALL, userHandResult, name);
    }

    private static byte[] withText(byte key, int first, String text) {
        String cut = text == null ? "" : text;
        byte[] utf8 = cut.getBytes(StandardCharsets.UTF_8);
        while (utf8.length > MAX_TEXT_BYTES) {
            int end = cut.length() - 1;
            cut = cut.substring(0, Character.isLowSurrogate(cut.charAt(end)) ? end - 1 : end);
            utf8 = cut.getBytes(StandardCharsets.UTF_8);
        }
        byte[] payload = new byte[1 + utf8.length];
        payload[0] = (byte) first;
        System.arraycopy(utf8, 0, payload, 1, utf8.length);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_PUSH, key, payload);
    }
}
