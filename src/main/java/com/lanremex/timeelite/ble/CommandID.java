package com.lanremex.timeelite.ble;

/**
 * Ids and keys of the watch protocol. A frame is [commandId, key, payload...] both ways, written
 * to 6E400002 and notified on 6E400003; numbers are little-endian. The watch answers GENERAL
 * questions under the same id/key (device info: [flags(2), temperatureUnit]), acks SETTING with
 * [0x02, key, 1 ok / 0 refused] and PUSH with [0x03, key, 1]; CONTROL carries watch-side events;
 * SPORT_INFO history comes as START, packets [key, date(2), index, count, records...], END.
 */
public class CommandID {

    public static final byte COMMAND_ID_GENERAL = 0x01;
    public static final byte COMMAND_ID_SETTING = 0x02;
    public static final byte COMMAND_ID_PUSH = 0x03;
    public static final byte COMMAND_ID_CONTROL = 0x04;
    public static final byte COMMAND_ID_SPORT_INFO = 0x05;

    // COMMAND_ID_GENERAL
    public static final byte KEY_DEVICE_INFO = 0x01;
    public static final byte KEY_REQUEST_DRINK_REMINDER = 0x02;
    public static final byte KEY_REQUEST_NOTIFY_REMIND = 0x03;

    // COMMAND_ID_SETTING
    public static final byte KEY_SET_NOTIFY_REMIND = 0x02;
    public static final byte KEY_SET_DRINK_WATER = 0x03;
    public static final byte KEY_SET_SPORT_TARGET = 0x04;
    public static final byte KEY_SET_UNIT = 0x05;

    // COMMAND_ID_PUSH
    public static final byte KEY_MESSAGE_PUSH = 0x01;
    public static final byte KEY_CALL = 0x02;

    // COMMAND_ID_CONTROL
    public static final byte KEY_FIND_PHONE = 0x01;
    public static final byte KEY_FIND_PHONE_STOP = 0x02;
    public static final byte KEY_CAMERA_OPEN = 0x03;
    public static final byte KEY_CAMERA_SHUTTER = 0x04;
    public static final byte KEY_CAMERA_EXIT = 0x05;
    public static final byte KEY_PAIR_REQUEST = 0x06;

    // COMMAND_ID_SPORT_INFO, besides SportIssuedUtil's keys
    public static final byte KEY_SYNC_SPORT_MODE_HISTORY = 0x0B;
    public static final byte KEY_SPORT_ACK = 0x0D;
    public static final byte KEY_SYNC_BO_HISTORY = 0x0E;
    public static final byte KEY_SYNC_TEMPERATURE_HISTORY = 0x0F;

    // device-info flag bits (bytes 2-3 of the answer, little-endian)
    public static final int FLAG_VIBER = 1, FLAG_ZALO = 1 << 1, FLAG_BLE3 = 1 << 2, FLAG_PUSH_CALL = 1 << 3,
            FLAG_CONTACT = 1 << 4, FLAG_WATCH_FACE_SET = 1 << 5, FLAG_WATCH_FACE_PUSH = 1 << 6,
            FLAG_HOUR24 = 1 << 7, FLAG_UNIT_SWITCH = 1 << 8;
}
