package com.lanremex.timeelite.databaseMoudle.bo;

/** A blood-oxygen reading (bo in percent), kept as JSON in prefs for the home card. */
public class DayBoEntity {
    private String dateStr;
    private int bo;

    public String getDateStr() { return dateStr; }
    public void setDateStr(String dateStr) { this.dateStr = dateStr; }
    public int getBo() { return bo; }
    public void setBo(int bo) { this.bo = bo; }
}
