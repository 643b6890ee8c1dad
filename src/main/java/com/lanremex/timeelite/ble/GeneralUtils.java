package com.lanremex.timeelite.ble;

/**
 * 通用指令: questions to the watch and the phone's answers to watch-side controls.
 */
public class GeneralUtils {

    private GeneralUtils() {
    }

    /** Capability flags and temperature unit; the answer starts the sync. */
    public static byte[] requestDeviceInfo() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GENERAL, CommandID.KEY_DEVICE_INFO);
    }

    public static byte[] requestDrinkReminder() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GENERAL, CommandID.KEY_REQUEST_DRINK_REMINDER);
    }

    public static byte[] requestNotifyRemind() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GENERAL, CommandID.KEY_REQUEST_NOTIFY_REMIND);
    }

    /** Finding the phone was ended on the phone. */
    public static byte[] stopFindPhone() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_CONTROL, CommandID.KEY_FIND_PHONE_STOP);
    }

    /** The camera screen closed on the phone. */
    public static byte[] exitCamera() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_CONTROL, CommandID.KEY_CAMERA_EXIT);
    }
}
