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
 * Base of the main screen, which lives as long as the watch link. It follows the app between
 * foreground and background (statusChange, isNeedSync), hears the watch's connection state from
 * MBleManager (connecting the bound watch at start), and owns mHandler, whose message MSG_STOP_FIND_PHONE (101) ends finding the phone.
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity
        implements AppStatusHelper.AppStatusListener, BleStateListener {
    public static final int MSG_STOP_FIND_PHONE = 101;

    /**
     * True while the app is in the foreground.
     */
    protected boolean isNeedSync = true;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_STOP_FIND_PHONE) {
                SoundPlayUtil.getLostPlayUtil().stop();
                // The watch ends its finding too.
                if (MBleManager.getInstance().isConnect()) {
                    NotifyWriteUtils.getInstance().write(GeneralUtils.stopFindPhone());
                }
            }
        }
    };

    @Override
    protected void init() {
        // The screen is being shown, so it starts in the foreground.
        isNeedSync = true;
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        MBleManager.getInstance().addConnectStateListener(this);
        // Nothing else connects at start: the bound watch, if any, is connected and kept.
        MBleManager.getInstance().connectBound();
    }

    @Override
    public void onAppStatusChange(boolean isForeground) {
        statusChange(isForeground);
    }

    /**
     * The app went to the foreground (true) or the background (false).
     */
    protected void statusChange(boolean isForeground) {
        isNeedSync = isForeground;
    }

    public boolean isNeedSync() {
        return isNeedSync;
    }

    // Connection state from MBleManager; subclasses override the events they act on.
    @Override
    public void onStartConnect() {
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
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void onNotifyFail(String uuid) {
    }

    @Override
    protected void onDestroy() {
        AppStatusHelper.getInstance().unRegisterAppStatusListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
