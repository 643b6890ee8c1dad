package com.lanremex.timeelite.ble.bean;

/**
 * One blood-pressure reading from the watch. Saved as JSON under key_last_blood_pressure.
 */
public class DevBloodBean {
    private String dateStr;//yyyy-MM-dd
    private String dateTimeStr;//yyyy-MM-dd HH:mm:ss
    private int bpH;//收缩压
    private int bpL;//舒张压

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }
}
