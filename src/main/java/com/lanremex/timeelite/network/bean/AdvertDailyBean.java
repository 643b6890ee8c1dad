package com.lanremex.timeelite.network.bean;

/** Today's advert counter, kept by AppConfig and dropped on login. */
public class AdvertDailyBean {
    private String date;
    private int showTimes;
}
