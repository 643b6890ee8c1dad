package com.lanremex.timeelite.aider;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lanremex.timeelite.aider.callback.MsgCallback;
import com.ys.module.log.LogUtils;

/**
 * Receives the phone's posted notifications once notification access is granted. A notification
 * of a known app (MsgType) is handed on with the app's name and its text.
 */
public class NPNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null || sbn.getNotification() == null) {
            return;
        }
        String pkName = sbn.getPackageName();
        MsgType type = MsgType.fromPackage(pkName);
        if (type == null) {
            return;
        }
        Notification notification = sbn.getNotification();
        // A group summary repeats messages already posted on their own, and ongoing
        // notifications (calls, uploads) are not messages.
        if ((notification.flags & (Notification.FLAG_GROUP_SUMMARY | Notification.FLAG_ONGOING_EVENT)) != 0) {
            return;
        }
        String content = getText(notification);
        MsgCallback callback = PushAiderHelper.getAiderHelper().getMsgCallback();
        LogUtils.d("notification " + pkName + " / " + content);
        if (TextUtils.isEmpty(content) || callback == null) {
            return;
        }
        callback.onAppMsgReceive(this, pkName, type, getAppName(pkName, type), content);
    }

    private static String getText(Notification notification) {
        CharSequence text = notification.extras == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(text)) {
            text = notification.tickerText;
        }
        return text == null ? null : text.toString();
    }

    /**
     * The installed app's label, or the type's own name.
     */
    private String getAppName(String pkName, MsgType type) {
        try {
            PackageManager pm = getPackageManager();
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkName, 0));
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("not installed: " + pkName);
        }
        return type.getAppName();
    }
}
