package com.lanremex.timeelite.databaseMoudle.bo;

/**
 * A blood-oxygen reading: dateStr "yyyy-MM-dd", bo in percent. Kept as JSON in prefs
 * (key_blood_oxygen_today) for the home card.
 */
public class DayBoEntity {
    private String dateStr;
    private int bo;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getBo() {
        return bo;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }
}
