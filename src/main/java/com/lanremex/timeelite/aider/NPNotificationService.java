package com.lanremex.timeelite.aider;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lanremex.timeelite.aider.callback.MsgCallback;

/**
 * Receives the phone's notifications once notification access is granted; those of known apps
 * (MsgType) go to the MsgCallback with the app's name and text.
 */
public class NPNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkName = sbn.getPackageName();
        MsgType type = MsgType.fromPackage(pkName);
        Notification notification = sbn.getNotification();
        // A group summary repeats messages posted on their own; ongoing ones (calls, uploads) are not messages.
        if (type == null || (notification.flags & (Notification.FLAG_GROUP_SUMMARY | Notification.FLAG_ONGOING_EVENT)) != 0) {
            return;
        }
        CharSequence content = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(content)) {
            content = notification.tickerText;
        }
        MsgCallback callback = PushAiderHelper.getAiderHelper().getMsgCallback();
        if (!TextUtils.isEmpty(content) && callback != null) {
            callback.onAppMsgReceive(this, pkName, type, getAppName(pkName, type), content.toString());
        }
    }

    private String getAppName(String pkName, MsgType type) {
        try {
            PackageManager pm = getPackageManager();
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkName, 0));
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed: the type's name stands.
        }
        return type.getAppName();
    }
}
