package com.lanremex.timeelite.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lanremex.timeelite.appstatus.AppStatusHelper;
import com.lanremex.timeelite.ble.GeneralUtils;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.listener.BleStateListener;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.ble.utils.SoundPlayUtil;

/**
 * Base of the main screen: follows the app between foreground and background (isNeedSync),
 * hears the watch's connection state, connects the bound watch at start, and owns mHandler.
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity
        implements AppStatusHelper.AppStatusListener, BleStateListener {

    /**
     * True while the app is in the foreground.
     */
    protected boolean isNeedSync = true;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 101: finding the phone ended here; the watch stops too.
            if (msg.what == 101) {
                SoundPlayUtil.getLostPlayUtil().stop();
                if (MBleManager.getInstance().isConnect()) {
                    NotifyWriteUtils.getInstance().write(GeneralUtils.stopFindPhone());
                }
            }
        }
    };

    @Override
    protected void init() {
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        MBleManager.getInstance().addConnectStateListener(this);
        MBleManager.getInstance().connectBound();
    }

    @Override
    public void onAppStatusChange(boolean isForeground) {
        statusChange(isForeground);
    }

    protected void statusChange(boolean isForeground) {
        isNeedSync = isForeground;
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onConnectFail(String msg) {
    }

    @Override
    public void onDisConnected(String msg) {
    }

    @Override
    protected void onDestroy() {
        AppStatusHelper.getInstance().unRegisterAppStatusListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
