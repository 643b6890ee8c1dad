package com.lanremex.timeelite.ble.bean;

/**
 * The watch's drink-water reminder: switch, lunch-break quiet time, interval in minutes, start and
 * end hour and the weekday mask (bit 0 Monday ... bit 6 Sunday, 127 every day).
 */
public class DrinkWaterBean {
    private int switchCtr = 0;
    private int lunchBreak = 0;
    private int time = 60;
    private int startTime = 8;
    private int endTime = 22;
    private int repeat = 127;

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public int getLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(int lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
