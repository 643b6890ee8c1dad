package com.lanremex.timeelite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.timeelite.Constans;

/**
 * The delete intent of the find-phone notification: a swiped-away notification becomes the
 * in-app notification_delete broadcast, on which MainActivity ends finding the phone.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_CANCELLED = "notification_cancelled";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_CANCELLED.equals(intent.getAction())) {
            // MainActivity's receiver is not exported, so the broadcast is kept inside the app.
            Intent deleted = new Intent(Constans.ACTION_FIND_NOTIFICATION_DELETE);
            deleted.setPackage(context.getPackageName());
            context.sendBroadcast(deleted);
        }
    }
}
