package com.lanremex.timeelite.ble.bean;

/**
 * One alarm of the watch, as BleInfoCallback.callAlarmclock hands them on.
 */
public class AlarmClockBean {
    private int hour;
    private int minute;
    private int repeat;//星期掩码
    private int switchCtr;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }
}
