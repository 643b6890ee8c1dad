package com.lanremex.timeelite.ble.bean;

import java.util.Locale;

/**
 * The date of a history packet: year since 2000, month and day (see DevBaseDataUtils.getDateBean).
 */
public class DevDateBean {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * yyyy-MM-dd with the year + 2000, e.g. year 25, month 2, day 5 gives "2025-02-05".
     */
    public String getFormatDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year + 2000, month, day);
    }
}
