/*
 * Builds sport-category command frames for the watch: each builder logs its action and passes
 * CommandID.COMMAND_ID_SPORT_INFO and one of the key bytes below to IssuedUtil.getSendByte.
 */
package com.lanremex.timeelite.ble;

import com.ys.module.log.LogUtils;

/**
 * 运动指令
 */
public class SportIssuedUtil {

    public final static byte KEY_SYNC_ALL_HISTORY = 0x01;//同步所有历史数据
    public final static byte KEY_SYNC_STEP_HISTORY = 0x02;//同步计步历史数据
    public final static byte KEY_SYNC_SLEEP_HISTORY = 0x03;//同步睡眠历史数据
    public final static byte KEY_SYNC_HEART_HISTORY = 0x04;//同步心率历史数据
    public final static byte KEY_SYNC_BLOOD_HISTORY = 0x05;//同步血压历史数据
    public final static byte KEY_REAL_TIME_STEP_SWITCH = 0x06;//实时步数开关
    public final static byte KEY_HISTORY_START_UPDATE = 0x07;//历史数据开始更新
    public final static byte KEY_HISTORY_END_UPDATE = 0x08;//历史数据更新完毕
    public final static byte KEY_SYNC_SLEEP_RESULT_HISTORY = 0x09;//睡眠分析历史数据
    public final static byte KEY_SYNC_TODAY_HISTORY = 0x0A;//同步当天历史数据
    public final static byte KEY_SYNC_REAL_TIME_STEP = 0x0C;//实时步数数据


    /**
     * 获取同步所有历史数据的指令
     */
    public static byte[] syncAllHistory() {
        LogUtils.e("状态：同步所有历史数据");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO, KEY_SYNC_ALL_HISTORY);
    }

    /**
     * The payload is a single byte, 1 to turn real-time steps on and 0 to turn them off.
     */
    public static byte[] realTimeStep(boolean status) {
        LogUtils.e("状态：实时步数开关开启 == "+status);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO, KEY_REAL_TIME_STEP_SWITCH, new byte[]{(byte) (status ? 1 : 0)});
    }

    /**
     * Sends the key alone with no payload, as syncAllHistory does.
     */
    public static byte[] todayHistory() {
        LogUtils.e("状态：同步当日历史数据");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO, KEY_SYNC_TODAY_HISTORY);
    }

}
