package com.lanremex.timeelite.ble.enums;

/**
 * Controls the watch asks of the phone (BleInfoCallback.callDeviceContro).
 */
public enum DeviceContro {
    DEVICE_OPEN_PHOTO, DEVICE_TAKE_PHOTO, DEVICE_EXIT_PHOTO
}
