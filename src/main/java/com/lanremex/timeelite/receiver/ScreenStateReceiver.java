/*
 * Sets MyApp's screen flag from two system broadcasts and ignores every other action.
 * ACTION_USER_PRESENT comes only after unlock, so a screen that is lit but still locked keeps
 * false.
 */
package com.lanremex.timeelite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.timeelite.MyApp;

/**
 * Keeps MyApp's screen state: off on ACTION_SCREEN_OFF, on once the user unlocks.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            MyApp.getApplication().setScreenOn(false);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            MyApp.getApplication().setScreenOn(true);
        }
    }
}
