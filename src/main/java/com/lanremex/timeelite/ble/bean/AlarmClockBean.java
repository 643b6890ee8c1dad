package com.lanremex.timeelite.ble.bean;

/**
 * One alarm of the watch (BleInfoCallback.callAlarmclock); the protocol carries no alarms.
 */
public class AlarmClockBean {
}
