/*
 * Links the camera screen and the watch in both directions. initSelf registers this receiver for
 * BLE callbacks, and of those only callDeviceContro acts: it passes the watch's shutter and exit
 * commands to the one static listener the camera screen sets. The exit broadcast goes the other
 * way and becomes an exit-camera write to the watch.
 */
package com.lanremex.timeelite.cameraModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanremex.timeelite.ble.GeneralUtils;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.bean.AlarmClockBean;
import com.lanremex.timeelite.ble.callback.BleInfoCallback;
import com.lanremex.timeelite.ble.enums.DeviceContro;
import com.lanremex.timeelite.ble.enums.SettingSuccess;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;

import java.util.List;

/**
 * Registered once by MyApp: exitCamera_for_dev tells the watch to leave camera mode, and the watch's
 * shutter and exit commands (BleDataUtils.callDeviceContro) reach the open camera screen.
 */
public class CameraSateReceiver extends BroadcastReceiver implements BleInfoCallback {

    public static final String ACTION_EXIT_CAMERA = "HryFine.com.simpleCamera.exitCamera_for_dev";

    public interface CameraListener {
        void takePhoto();

        void exitCamera();
    }

    /**
     * Static, so every instance forwards to the same listener; while it is null, watch commands
     * are dropped.
     */
    private static CameraListener cameraListener;

    public void initSelf() {
        BleDataUtils.addCallBack(this);
    }

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(ACTION_EXIT_CAMERA);
    }

    public static void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The command is written only while the watch is connected; a broadcast that arrives
        // otherwise is ignored.
        if (ACTION_EXIT_CAMERA.equals(intent.getAction()) && MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().write(GeneralUtils.exitCamera());
        }
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
        // Any other device control matches neither branch and does nothing here.
        if (cameraListener != null && deviceContro == DeviceContro.DEVICE_TAKE_PHOTO) {
            cameraListener.takePhoto();
        } else if (cameraListener != null && deviceContro == DeviceContro.DEVICE_EXIT_PHOTO) {
            cameraListener.exitCamera();
        }
    }

    /**
     * The remaining callbacks are required by BleInfoCallback and are left empty.
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callUserUpdate() {
    }
}
