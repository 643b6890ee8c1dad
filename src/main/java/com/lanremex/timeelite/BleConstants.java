package com.lanremex.timeelite;

/**
 * UUIDs of the watch's GATT services and characteristics, in upper case as the listeners compare
 * them, and the last battery level the watch reported.
 */
public class BleConstants {
    /** Data channel: commands are written to 6E400002, replies are notified on 6E400003. */
    public static final String DATA_SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String DATA_WRITE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String DATA_NOTIFY_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9F";

    /** Device Information: Hardware Revision String (the firmware), read once notify is on. */
    public static final String DEVICE_INFO_SERVICE_UUID = "0000180A-0000-1000-8000-00805F9B34FB";
    public static final String HARDWARE_REVISION_UUID = "00002A27-0000-1000-8000-00805F9B34FB";

    /** Battery Level: one unsigned byte, 0..100. */
    public static final String BATTERY_SERVICE_UUID = "0000180F-0000-1000-8000-00805F9B34FB";
    public static final String BATTERY_LEVEL_UUID = "00002A19-0000-1000-8000-00805F9B34FB";

    /** Client Characteristic Configuration, written to turn notifications on. */
    public static final String CCCD_UUID = "00002902-0000-1000-8000-00805F9B34FB";

    /** Firmware upgrade channel's notify: turned on, it puts the app in OTA mode. */
    public static String OTANotifyUuid = "00005502-0000-1000-8000-00805F9B34FB";

    /** File channel ("5610") for contact transfers; message pushes wait while it is busy. */
    public static String OTAServerUuid5610 = "00005610-0000-1000-8000-00805F9B34FB";
    public static String OTAWriteUuid5610 = "00005611-0000-1000-8000-00805F9B34FB";
    public static String OTANotifyUuid5610 = "00005612-0000-1000-8000-00805F9B34FB";

    /** Last battery level read from the watch (0..100), shown while it is disconnected. */
    public static int battery = 0;
}
