package com.lanremex.timeelite.ble.enums;

/**
 * Which setting the watch acknowledged, in the order of CommandID.KEY_SET_NOTIFY_REMIND..KEY_SET_UNIT.
 */
public enum SettingSuccess {
    SUCCESS_KEY_SETTING_NOTIFY_REMIND, SUCCESS_KEY_SETTING_SET_DRINK_WATER, SUCCESS_KEY_SETTING_SPORT_TARGET,
    SUCCESS_KEY_SETTING_UNIT
}
