package com.lanremex.timeelite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.timeelite.Constans;

/**
 * Delete intent of the find-phone notification: becomes the in-app broadcast on which MainActivity
 * stops finding the phone (its receiver is not exported, so the package is set).
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            Intent deleted = new Intent(Constans.ACTION_FIND_NOTIFICATION_DELETE);
            deleted.setPackage(context.getPackageName());
            context.sendBroadcast(deleted);
        }
    }
}
