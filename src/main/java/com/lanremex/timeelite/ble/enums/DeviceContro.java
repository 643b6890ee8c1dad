package com.lanremex.timeelite.ble.enums;

/**
 * Controls the watch asks of the phone, in the order of CommandID.KEY_CAMERA_OPEN..KEY_CAMERA_EXIT.
 */
public enum DeviceContro {
    DEVICE_OPEN_PHOTO, DEVICE_TAKE_PHOTO, DEVICE_EXIT_PHOTO
}
