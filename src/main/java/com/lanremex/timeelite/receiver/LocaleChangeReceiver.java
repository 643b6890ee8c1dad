package com.lanremex.timeelite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import java.util.Locale;

/**
 * On a system language change, an app that follows the system language (key_language_auto,
 * default true) takes the new locale into its application resources at once and asks the home
 * cards to redraw their texts.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        LogUtils.i("system locale changed: " + Locale.getDefault());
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
