package com.lanremex.timeelite.aider;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Helpers around the notification capture.
 */
public class NotificationMsgUtil {

    private NotificationMsgUtil() {
    }

    /**
     * Whether a service of the given class runs in this app (for NPNotificationService: whether
     * the system bound it).
     */
    public static boolean isServiceExisted(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClass.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
