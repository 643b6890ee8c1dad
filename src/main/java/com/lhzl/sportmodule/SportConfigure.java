/*
 * A singleton that holds the settings the sport module reads: the context, a notification icon and
 * channel, two typefaces, the metric flag (true until set) and the user profile (an empty bean
 * until set). The database factory and SportSpUtils both read getContext, so init must run before
 * any database or preference access. Every value is a plain field with no synchronisation.
 */
package com.lhzl.sportmodule;

import android.content.Context;
import android.graphics.Typeface;

import com.lhzl.sportmodule.bean.UserInfoBean;

/** Settings the app gives the sport module (MyApp.initSportConfig, profile and unit changes). */
public class SportConfigure {

    private static final SportConfigure instance = new SportConfigure();
    private Context context;
    private int notificationIconId;
    private String channelId;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    private boolean metric = true;
    private UserInfoBean userInfo = new UserInfoBean();

    public static SportConfigure getInstance() {
        return instance;
    }

    public void init(Context context) { this.context = context; }
    public Context getContext() { return context; }
    public void setNotificationIconId(int notificationIconId) { this.notificationIconId = notificationIconId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public void setNumberTypeface(Typeface numberTypeface) { this.numberTypeface = numberTypeface; }
    public void setPingFangBoldTypeface(Typeface pingFangBoldTypeface) { this.pingFangBoldTypeface = pingFangBoldTypeface; }
    public boolean isMetric() { return metric; }
    public void setMetric(boolean metric) { this.metric = metric; }
    public void setUserInfo(UserInfoBean userInfo) { this.userInfo = userInfo; }
}
