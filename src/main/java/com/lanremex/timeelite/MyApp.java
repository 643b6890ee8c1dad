/*
 * Application entry point that sets up app-wide state before any activity runs. It stores itself
 * as a static singleton, loads fonts, notification channels, logging, skin, ad and push helpers in
 * every process. It then continues only when the current process name equals the app package, and
 * there registers lifecycle tracking, database, network, broadcast receivers, BLE, crash reporting
 * and the native library. Other code reads shared state through its getters: fonts, screen and
 * power-saving flags, screen size and the top activity.
 */
package com.lanremex.timeelite;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lhzl.sportmodule.SportConfigure;
import com.lanremex.timeelite.advert.AdHelper;
import com.lanremex.timeelite.aider.PushAiderHelper;
import com.lanremex.timeelite.appstatus.ActivityLifecycleListener;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.MsgPushHelper;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.ble.utils.SoundPlayUtil;
import com.lanremex.timeelite.cameraModule.CameraSateReceiver;
import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.receiver.LocaleChangeReceiver;
import com.lanremex.timeelite.receiver.ScreenStateReceiver;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ys.module.log.LogUtils;
import com.ys.module.log.WriteLogUtils;

import java.util.List;

public class MyApp extends Application {
    /**
     * Set at the start of onCreate and null before that, so getApplication must not be called
     * earlier, for example from a static initializer that runs first.
     */
    private static MyApp instance;
    private DisplayMetrics displayMetrics = null;
    /**
     * Fixed at false and passed to LogUtils in setLog.
     */
    private final boolean isDebug = false;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    private boolean isScreenOn = true;
    private boolean isPowerSavingOn = false;
    private ActivityLifecycleListener lifecycleListener;

    public boolean isDebug() {
        return isDebug;
    }

    public static MyApp getApplication() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because later steps, such as Constans.CONTACT_FILE_PATH, reach the
        // application through getApplication.
        instance = this;
        AppConfig.getInstance();
        setLog();
        SoundPlayUtil.init(this);
        initNotification();
        // Both fonts are loaded before initSportConfig, which hands them to SportConfigure;
        // calling it first would pass null.
        numberTypeface = Typeface.createFromAsset(getAssets(), "BebasNeue.otf");
        pingFangBoldTypeface = Typeface.createFromAsset(getAssets(), "PingFangBold.ttf");
        // The cast assumes the saved value is a Boolean; a value of another type makes the cast
        // throw.
        isPowerSavingOn = (boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_POWER_SAVING, false);
        initSportConfig();
        SkinManager.getInstance().setContext(this);
        SkinManager.getInstance().setCurSkinType(SkinType.valueOf((Integer) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_SKIN_CODE, 1)));
        AdHelper.getInstance();
        PushAiderHelper.getAiderHelper().start(this);
        PushAiderHelper.getAiderHelper().setMsgReceiveCallback(MsgPushHelper.getMsgPushHelper());
        // Without saved user info, the metric setting stays whatever AppConfig holds by default;
        // an institution of 1 selects metric.
        UserInfoBean userInfoBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, UserInfoBean.class);
        if (null != userInfoBean) {
            AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
        }

        // Everything above runs in every process of the app. The block below runs only in the
        // process named after the package, and is skipped entirely if the name cannot be found.
        String processName;
        int pid = Process.myPid();
        if ((processName = getProcessName(this, pid)) != null) {
            if ("com.lanremex.timeelite".equals(processName)) {
                lifecycleListener = new ActivityLifecycleListener();
                // Needed for getTopActivity, which returns null in processes where this never
                // runs.
                registerActivityLifecycleCallbacks(lifecycleListener);
                DbCfgUtil.getDbCfgUtil().init(this);
                NetWorkManager.getInstance().init();
                CameraSateReceiver cameraSateReceiver = new CameraSateReceiver();
                cameraSateReceiver.initSelf();
                // From API 26 the overload taking a flags argument is used; older versions use the
                // plain overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerReceiver(cameraSateReceiver, CameraSateReceiver.createIntentFilter(), Context.RECEIVER_EXPORTED);
                    registerReceiver(new LocaleChangeReceiver(), new IntentFilter(Intent.ACTION_LOCALE_CHANGED), Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(cameraSateReceiver, CameraSateReceiver.createIntentFilter());
                    registerReceiver(new LocaleChangeReceiver(), new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
                }
                initBle();
                //腾讯崩溃捕获
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                IntentFilter filter = new IntentFilter();
                // Screen-off and user-present broadcasts go to ScreenStateReceiver.
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerReceiver(new ScreenStateReceiver(), filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(new ScreenStateReceiver(), filter);
                }
                // The native library is loaded only in the main process, after all other setup.
                System.loadLibrary("hello-libs");
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can already be loaded when
        // onCreate starts.
        MultiDex.install(this);
    }


    private void initBle() {
        MBleManager.getInstance().init(this);
        NotifyWriteUtils.getInstance();
    }

    private void initSportConfig() {
        SportConfigure sportConfigure = SportConfigure.getInstance();
        sportConfigure.init(this);
        sportConfigure.setNotificationIconId(R.mipmap.notification_logo);
        // Must equal the id of the low-importance channel created in initNotification, or sport
        // notifications would point at a channel that does not exist.
        sportConfigure.setChannelId("com.lanremex.kdmaxultra.notification.sport");
        sportConfigure.setNumberTypeface(numberTypeface);
        sportConfigure.setPingFangBoldTypeface(pingFangBoldTypeface);
        // A unit value of 1, which is also the default when nothing is saved, means metric; any
        // other value means imperial.
        sportConfigure.setMetric((int) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_DEVICE_UNIT, 1) == 1);
    }

    private void setLog() {
        WriteLogUtils.init(this);
        LogUtils.setLog(isDebug);
    }

    private void initNotification() {
        // Id of the default channel; on API 26 and above, notifications posted with this id use
        // the settings below.
        String id = "com.lanremex.kdmaxultra.notification";
        String channel = "iTime Elite 2";
        String descriptor = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the service is unavailable, neither channel is created.
            if (mNotificationManager == null) {
                return;
            }
            NotificationChannel mChannel = new NotificationChannel(id, channel, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(descriptor);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Vibration pattern of 500 ms wait, 500 ms vibrate, 500 ms wait.
            mChannel.setVibrationPattern(new long[]{500, 500, 500});
            mNotificationManager.createNotificationChannel(mChannel);

            // Low importance with lights and vibration off, for the ongoing sport notification
            // configured in initSportConfig.
            NotificationChannel sportChannel = new NotificationChannel("com.lanremex.kdmaxultra.notification.sport", channel, NotificationManager.IMPORTANCE_LOW);
            sportChannel.setDescription(descriptor);
            sportChannel.enableLights(false);
            sportChannel.setLightColor(Color.RED);
            sportChannel.enableVibration(false);
            sportChannel.setVibrationPattern(new long[]{0});
            mNotificationManager.createNotificationChannel(sportChannel);

        }
    }


    public String getFilesDirPath() {
        return this.getFilesDir().getAbsolutePath();
    }

    public String getCacheDirPath() {
        return this.getCacheDir().getAbsolutePath();
    }

    public int getScreenHeight() {
        // Metrics are read once, on first use, and reused until setDisplayMetrics replaces them;
        // getScreenWidth shares the same cache.
        if (null == displayMetrics) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (null == displayMetrics) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    public void setDisplayMetrics(DisplayMetrics metrics) {
        displayMetrics = metrics;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    public boolean isScreenOn() {
        return isScreenOn;
    }

    public void setScreenOn(boolean screenOn) {
        isScreenOn = screenOn;
    }

    public boolean isPowerSavingOn() {
        return isPowerSavingOn;
    }

    public void setPowerSavingOn(boolean powerSavingOn) {
        isPowerSavingOn = powerSavingOn;
    }

    public Activity getTopActivity() {
        // The listener exists only in the main process, so this returns null elsewhere and also
        // before onCreate finishes.
        if (lifecycleListener != null) {
            return lifecycleListener.getTopActivity();
        }
        return null;
    }


    public String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for a matching pid and returns null when the list is null or
        // no entry matches, which makes onCreate skip its main-process setup.
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
