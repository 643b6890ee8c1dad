package com.lanremex.timeelite.ble.callback;

import com.lanremex.timeelite.ble.bean.AlarmClockBean;
import com.lanremex.timeelite.ble.enums.DeviceContro;
import com.lanremex.timeelite.ble.enums.SettingSuccess;

import java.util.List;

/**
 * Parsed watch events, registered with BleDataUtils.addCallBack.
 */
public interface BleInfoCallback {

    void callAlarmclock(List<AlarmClockBean> list);

    /** The watch acknowledged (isSuccess) or refused a setting. */
    void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess);

    void callSettingUpdate();

    /** The reminder switches changed on the watch; BleDataUtils.notifyBean holds them. */
    void callUserUpdate();

    void callDeviceContro(DeviceContro deviceContro);
}
