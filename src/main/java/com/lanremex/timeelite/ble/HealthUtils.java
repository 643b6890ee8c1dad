package com.lanremex.timeelite.ble;

import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

/**
 * 健康数据: acknowledgements of the watch's history.
 */
public class HealthUtils {

    private HealthUtils() {
    }

    /**
     * Writes the sport ack [COMMAND_ID_SPORT_INFO, KEY_SPORT_ACK, commandKey, success], telling
     * the watch that what it sent under commandKey was taken (success 1) or not (0).
     */
    public static void sportAckSuccess(byte commandKey, byte success) {
        LogUtils.e("状态：运动数据应答 " + commandKey + " / " + success);
        NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO,
                CommandID.KEY_SPORT_ACK, new byte[]{commandKey, success}));
    }
}
