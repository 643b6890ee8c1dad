package com.lanremex.timeelite.ble;

import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;

/**
 * 健康数据: acknowledgements of the watch's history.
 */
public class HealthUtils {

    private HealthUtils() {
    }

    /** Tells the watch that what it sent under commandKey was taken (success 1) or not (0). */
    public static void sportAckSuccess(byte commandKey, byte success) {
        NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO,
                CommandID.KEY_SPORT_ACK, new byte[]{commandKey, success}));
    }
}
