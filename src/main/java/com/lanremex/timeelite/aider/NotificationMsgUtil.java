package com.lanremex.timeelite.aider;

import android.app.ActivityManager;
import android.content.Context;

public class NotificationMsgUtil {

    private NotificationMsgUtil() {
    }

    // Whether a service of this app with that class runs (for NPNotificationService: whether the system bound it).
    public static boolean isServiceExisted(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
