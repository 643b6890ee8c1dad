package com.lanremex.timeelite.ble;

/**
 * 通用指令: questions to the watch and the phone's answers to watch-side controls.
 */
public class GeneralUtils {

    private GeneralUtils() {
    }

    /**
     * Asks for the capability flags, temperature unit and battery; the answer starts the sync.
     */
    public static byte[] requestDeviceInfo() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GENERAL, CommandID.KEY_DEVICE_INFO);
    }

    /**
     * Asks for the drink-water settings; the answer refreshes BleDataUtils.waterBean.
     */
    public static byte[] requestDrinkReminder() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GENERAL, CommandID.KEY_REQUEST_DRINK_REMINDER);
    }

    /**
     * Asks for the reminder switches; the answer refreshes BleDataUtils.notifyBean.
     */
    public static byte[] requestNotifyRemind() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GENERAL, CommandID.KEY_REQUEST_NOTIFY_REMIND);
    }

    /**
     * Finding the phone was ended on the phone.
     */
    public static byte[] stopFindPhone() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_CONTROL, CommandID.KEY_FIND_PHONE_STOP);
    }

    /**
     * The camera screen closed on the phone.
     */
    public static byte[] exitCamera() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_CONTROL, CommandID.KEY_CAMERA_EXIT);
    }
}
