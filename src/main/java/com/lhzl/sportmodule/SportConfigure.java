package com.lhzl.sportmodule;

import android.content.Context;
import android.graphics.Typeface;

import com.lhzl.sportmodule.bean.UserInfoBean;

/**
 * Settings of the sport module, given by the app at start (MyApp.initSportConfig) and on profile
 * or unit changes: the context its database and preferences use, the notification icon and
 * channel, the fonts, the unit and the user's profile.
 */
public class SportConfigure {

    private static final SportConfigure instance = new SportConfigure();
    private Context context;
    private int notificationIconId;
    private String channelId;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    private boolean metric = true;
    private UserInfoBean userInfo = new UserInfoBean();

    private SportConfigure() {
    }

    public static SportConfigure getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SportConfigure.init has not run");
        }
        return context;
    }

    public int getNotificationIconId() {
        return notificationIconId;
    }

    public void setNotificationIconId(int notificationIconId) {
        this.notificationIconId = notificationIconId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public void setNumberTypeface(Typeface numberTypeface) {
        this.numberTypeface = numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    public void setPingFangBoldTypeface(Typeface pingFangBoldTypeface) {
        this.pingFangBoldTypeface = pingFangBoldTypeface;
    }

    public boolean isMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
