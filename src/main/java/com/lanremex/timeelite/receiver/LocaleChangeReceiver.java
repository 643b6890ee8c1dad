package com.lanremex.timeelite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import java.util.Locale;

/**
 * On a system language change, an app that follows it (key_language_auto, default true) takes
 * the new locale at once and has the home cards redraw their texts.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!(boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LANGUAGE_AUTO, true)) {
            return;
        }
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        context.sendBroadcast(new Intent(Constans.ACTION_HOME_VIEW_UPDATE).setPackage(context.getPackageName()));
    }
}
