/*
 * Decodes notifications from the watch and keeps what they report in static state: capability
 * flags, the reminder and drink-water settings, and the progress of a history sync. dispose splits
 * each data frame into command, key and payload and passes it to onGeneral, onSettingAck,
 * onControl or onSportInfo. These update the static fields, save to SharedPreferences or the
 * stores, call the registered BleInfoCallbacks and send in-app broadcasts. A sync starts with the
 * capability answer or a start key and sets NotifyWriteUtils's data status to SYNCHRONOUS. A
 * 30-second watchdog is re-armed on each packet, and endSync puts the status back to GENERAL.
 * restore brings the settings back from the saved command hex.
 */
package com.lanremex.timeelite.ble.infoutils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.MyApp;
import com.lanremex.timeelite.ble.CommandID;
import com.lanremex.timeelite.ble.GeneralUtils;
import com.lanremex.timeelite.ble.MsgPushHelper;
import com.lanremex.timeelite.ble.SettingIssuedUtils;
import com.lanremex.timeelite.ble.SportIssuedUtil;
import com.lanremex.timeelite.ble.bean.DevBaseDataUtils;
import com.lanremex.timeelite.ble.bean.DevBloodBean;
import com.lanremex.timeelite.ble.bean.DevDateBean;
import com.lanremex.timeelite.ble.bean.DevSleepBean;
import com.lanremex.timeelite.ble.bean.DrinkWaterBean;
import com.lanremex.timeelite.ble.bean.NotifyBean;
import com.lanremex.timeelite.ble.callback.BleInfoCallback;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.enums.DeviceContro;
import com.lanremex.timeelite.ble.enums.SettingSuccess;
import com.lanremex.timeelite.ble.utils.HexUtil;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.databaseMoudle.bo.DayBoEntity;
import com.lanremex.timeelite.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;
import com.lanremex.timeelite.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.timeelite.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.timeelite.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.timeelite.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.timeelite.databaseMoudle.step.DayStepEntity;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.databaseMoudle.temp.DayTempEntity;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceNotify;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads what the watch sends (CommandID frames on 6E400003) and holds what it reported:
 * capability flags, reminder settings, and the history sync into the stores.
 */
public class BleDataUtils {

    /**
     * Prefix of the action names of the broadcasts this class builds itself.
     */
    private static final String ACTION_PREFIX = "com.lanremex.kdmaxultra.";
    /** A sync that hears nothing from the watch for this long ends as it is. */
    private static final long SYNC_TIMEOUT_MILLIS = 30 * 1000;

    /**
     * Capability flags, overwritten from the KEY_DEVICE_INFO answer and set back to these defaults
     * by restore; other classes read them directly.
     */
    public static boolean isSupportViber = false;
    public static boolean isSupportZalo = false;
    public static boolean isBLE3 = false;
    public static boolean isPushCall = false;
    public static boolean isShowContact = false;
    public static boolean isSupportWatchFaceSet = false;
    public static boolean isSupportWatchFacePush = false;
    public static boolean isHour24 = true;
    public static boolean isShowUnitSwitch = false;
    /** 0 Celsius, 1 Fahrenheit. */
    public static int temperatureUnit = 0;

    /**
     * Replaced with a new object, not changed in place, whenever the watch reports its switches or
     * restore runs, so a reference held elsewhere can go stale.
     */
    public static NotifyBean notifyBean = new NotifyBean();
    public static DrinkWaterBean waterBean = new DrinkWaterBean();

    /**
     * Copy-on-write list: a callback may add or remove callbacks while a dispatch loop runs,
     * because each loop walks a snapshot.
     */
    private static final List<BleInfoCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Main-thread handler that runs the sync watchdog; syncTimeout ends a stalled sync without the
     * end acknowledgement.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable syncTimeout = () -> endSync(false);
    private static final Gson gson = new Gson();

    private BleDataUtils() {
    }

    public static void addCallBack(BleInfoCallback callback) {
        // Duplicates are skipped, so a callback registered twice still hears each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeCallBack(BleInfoCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The app (re)starts (MBleManager.init): flags to their defaults, no sync, and notifyBean and
     * waterBean from the command hex saved under key_notify_remind and key_drink_water_remind.
     */
    public static void restore() {
        isSupportViber = isSupportZalo = isBLE3 = isShowContact = false;
        // isPushCall takes the saved call-reminder choice here, with false as the default passed
        // to the lookup.
        isPushCall = (boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_CALL_REMINDER, false);
        isSupportWatchFaceSet = isSupportWatchFacePush = isShowUnitSwitch = false;
        isHour24 = true;
        temperatureUnit = 0;
        // Drops a watchdog left pending from before, so it cannot end a new sync early.
        handler.removeCallbacks(syncTimeout);
        // The saved hex is a whole setting command, command id and key first, so isSetting checks
        // it and parsing starts at offset 2; a value that fails isSetting leaves fresh default
        // beans.
        byte[] notify = HexUtil.decodeHex((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_NOTIFY_REMIND, ""));
        notifyBean = isSetting(notify, CommandID.KEY_SET_NOTIFY_REMIND) ? SettingIssuedUtils.parseNotify(notify, 2) : new NotifyBean();
        byte[] water = HexUtil.decodeHex((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_DRINK_WATER, ""));
        waterBean = isSetting(water, CommandID.KEY_SET_DRINK_WATER) ? SettingIssuedUtils.parseDrinkWater(water, 2) : new DrinkWaterBean();
    }

    /** restore() with no callbacks: for tests that start the app again in this process. */
    public static void reset() {
        callbacks.clear();
        restore();
    }

    /**
     * A saved command qualifies only with more than two bytes, the setting command id first and
     * the expected key second; a two-byte {COMMAND_ID_SETTING, KEY_SET_NOTIFY_REMIND} fails
     * because it has no payload.
     */
    private static boolean isSetting(byte[] command, byte key) {
        return command.length > 2 && command[0] == CommandID.COMMAND_ID_SETTING && command[1] == key;
    }

    /**
     * Every notification and read answer, by its upper-case uuid: data frames (6E400003) and the
     * Device Information answer (2A27) are read here.
     */
    public static void dispose(String uuid, byte[] value) {
        // The hardware revision answer triggers the capability request only while the channel is
        // idle, so a read during a sync does not start a second one.
        if (BleConstants.HARDWARE_REVISION_UUID.equals(uuid) && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
            // asks for the capabilities, whose answer starts the history sync
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestDeviceInfo());
        }
        // Anything that is not a data frame, and any frame too short to hold command and key,
        // stops here.
        if (!BleConstants.DATA_NOTIFY_UUID.equals(uuid) || value.length < 2) {
            return;
        }
        byte key = value[1];
        // The payload leaves out the command id and key, so the handlers parse from offset 0.
        byte[] payload = Arrays.copyOfRange(value, 2, value.length);
        switch (value[0]) {
            case CommandID.COMMAND_ID_GENERAL:
                onGeneral(key, payload);
                break;
            case CommandID.COMMAND_ID_SETTING:
                // A setting counts as acknowledged only when the first payload byte is 1; an empty
                // payload counts as a refusal.
                onSettingAck(key, payload.length > 0 && payload[0] == 1);
                break;
            case CommandID.COMMAND_ID_PUSH:
                // Any push-command frame, whatever its key, reports that a message push has
                // completed.
                broadcast(new Intent(MsgPushHelper.MSG_PUSH_COMPLETE));
                break;
            case CommandID.COMMAND_ID_CONTROL:
                onControl(key, payload);
                break;
            case CommandID.COMMAND_ID_SPORT_INFO:
                onSportInfo(key, payload);
                break;
        }
    }

    private static void onGeneral(byte key, byte[] payload) {
        // Capabilities need three payload bytes: two flag bytes, combined by HexUtil.byte2IntLR,
        // and the temperature unit.
        if (key == CommandID.KEY_DEVICE_INFO && payload.length >= 3) {
            int flags = HexUtil.byte2IntLR(payload[0], payload[1]);
            isSupportViber = (flags & CommandID.FLAG_VIBER) != 0;
            isSupportZalo = (flags & CommandID.FLAG_ZALO) != 0;
            isBLE3 = (flags & CommandID.FLAG_BLE3) != 0;
            // The user's choice on CallReminderActivity wins over the watch's default.
            isPushCall = (boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_CALL_REMINDER, (flags & CommandID.FLAG_PUSH_CALL) != 0);
            isShowContact = (flags & CommandID.FLAG_CONTACT) != 0;
            isSupportWatchFaceSet = (flags & CommandID.FLAG_WATCH_FACE_SET) != 0;
            isSupportWatchFacePush = (flags & CommandID.FLAG_WATCH_FACE_PUSH) != 0;
            isHour24 = (flags & CommandID.FLAG_HOUR24) != 0;
            isShowUnitSwitch = (flags & CommandID.FLAG_UNIT_SWITCH) != 0;
            // Read unsigned, so a byte of 0xFF gives 255 rather than -1.
            temperatureUnit = payload[2] & 0xff;
            // Only an idle channel starts the history sync; a capability answer that arrives
            // mid-sync updates the flags but does not restart it.
            if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                NotifyWriteUtils.getInstance().setDataStatus(DataType.SYNCHRONOUS);
                // The watchdog is armed before the request, so a watch that never answers still
                // returns the channel to GENERAL after 30 seconds.
                armSyncTimeout();
                NotifyWriteUtils.getInstance().write(SportIssuedUtil.syncAllHistory());
            }
        } else if (key == CommandID.KEY_REQUEST_DRINK_REMINDER) {
            // Parsed from offset 0 of the payload; a null result changes nothing and calls no
            // callback.
            DrinkWaterBean bean = SettingIssuedUtils.parseDrinkWater(payload, 0);
            if (bean != null) {
                waterBean = bean;
                // Saved as the full setting command built from the bean, the form restore expects,
                // so the next start parses it again at offset 2.
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_DRINK_WATER, HexUtil.encodeHexStr(SettingIssuedUtils.settingDrinkWater(bean)));
                for (BleInfoCallback callback : callbacks) {
                    callback.callSettingUpdate();
                }
                EventBus.getDefault().post(Constans.EVENT_UPDATE_DRINKWATERREMINDBEAN);
            }
        } else if (key == CommandID.KEY_REQUEST_NOTIFY_REMIND) {
            NotifyBean bean = SettingIssuedUtils.parseNotify(payload, 0);
            if (bean != null) {
                notifyBean = bean;
                // Stored twice: as setting-command hex for restore, and through
                // SharePreferenceNotify.
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_NOTIFY_REMIND, HexUtil.encodeHexStr(SettingIssuedUtils.settingNotify(bean)));
                SharePreferenceNotify.saveShareNotify(MyApp.getApplication(), bean);
                for (BleInfoCallback callback : callbacks) {
                    callback.callUserUpdate();
                }
            }
        }
    }

    private static void onSettingAck(byte key, boolean success) {
        // SettingSuccess is in the order of the keys 0x02..0x05
        if (key >= CommandID.KEY_SET_NOTIFY_REMIND && key <= CommandID.KEY_SET_UNIT) {
            for (BleInfoCallback callback : callbacks) {
                callback.callSettingSuccess(SettingSuccess.values()[key - CommandID.KEY_SET_NOTIFY_REMIND], success);
            }
        }
        // Every setting acknowledgement, whether its key is in range or not, is broadcast with its
        // key and success.
        settingSyncSuccess(key, success);
    }

    private static void onControl(byte key, byte[] payload) {
        switch (key) {
            case CommandID.KEY_FIND_PHONE:
                broadcast(new Intent(ACTION_PREFIX + "findDevice"));
                break;
            case CommandID.KEY_FIND_PHONE_STOP:
                broadcast(new Intent(ACTION_PREFIX + "exitFindDevice"));
                break;
            case CommandID.KEY_CAMERA_OPEN:
            case CommandID.KEY_CAMERA_SHUTTER:
            case CommandID.KEY_CAMERA_EXIT:
                // DeviceContro is in the order of these keys
                for (BleInfoCallback callback : callbacks) {
                    // The offset from KEY_CAMERA_OPEN picks the enum constant, so KEY_CAMERA_EXIT
                    // maps to DEVICE_EXIT_PHOTO.
                    callback.callDeviceContro(DeviceContro.values()[key - CommandID.KEY_CAMERA_OPEN]);
                }
                break;
            case CommandID.KEY_PAIR_REQUEST:
                // the address in the order it is written, AA:BB:.. as {0xAA, 0xBB, ..}
                broadcast(new Intent(ACTION_PREFIX + "createBond").putExtra("remoteDeviceMac", Arrays.copyOf(payload, 6)));
                break;
        }
    }

    private static void onSportInfo(byte key, byte[] packet) {
        // The end and start keys carry no records and return before the watchdog re-arm below; the
        // end key finishes the sync normally.
        if (key == SportIssuedUtil.KEY_HISTORY_END_UPDATE) {
            endSync(true);
            return;
        }
        if (key == SportIssuedUtil.KEY_HISTORY_START_UPDATE) {
            // A start from the watch marks the channel busy even when this side did not request
            // the sync.
            NotifyWriteUtils.getInstance().setDataStatus(DataType.SYNCHRONOUS);
            armSyncTimeout();
            return;
        }
        // Every record packet restarts the 30-second watchdog, so it measures the silence since
        // the last packet, not the length of the whole sync.
        armSyncTimeout();
        switch (key) {
            case SportIssuedUtil.KEY_SYNC_STEP_HISTORY:
                StepServiceImpl.getInstance().save(getStepData(packet));
                break;
            case SportIssuedUtil.KEY_SYNC_SLEEP_HISTORY:
                DaySleepEntity sleep = getSleepData(packet);
                SleepServiceImpl.getInstance().save(sleep);
                DaySleepEntity lastSleep = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_SLEEP_DATA, DaySleepEntity.class);
                // The stored last sleep is replaced only when the new date string compares equal
                // or later; an equal date lets a continued night, extended by getSleepData, update
                // it.
                if (lastSleep == null || sleep.getDateStr().compareTo(lastSleep.getDateStr()) >= 0) {
                    SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_SLEEP_DATA, sleep);
                }
                break;
            case SportIssuedUtil.KEY_SYNC_HEART_HISTORY:
                List<DayHrEntity> hrList = getHeartRateData(packet);
                HrServiceImpl.getInstance().save(hrList);
                if (!hrList.isEmpty()) {
                    // The packet's last kept record is taken as its latest reading; an empty list,
                    // such as a packet of only 0 bpm records, leaves the stored value alone.
                    DayHrEntity hr = hrList.get(hrList.size() - 1);
                    DayHrEntity lastHr = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_HEART_RATE, DayHrEntity.class);
                    if (lastHr == null || hr.getTime().compareTo(lastHr.getTime()) >= 0) {
                        SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_HEART_RATE, hr);
                    }
                }
                break;
            case SportIssuedUtil.KEY_SYNC_BLOOD_HISTORY:
                // Blood records are 8 bytes each; whole trims the packet so DevBaseDataUtils reads
                // only complete records.
                List<DevBloodBean> bpList = DevBaseDataUtils.getBloodBean(whole(packet, 8));
                BpServiceImpl.getInstance().save(bpList);
                if (!bpList.isEmpty()) {
                    DevBloodBean bp = bpList.get(bpList.size() - 1);
                    DevBloodBean lastBp = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_BLOOD_PRESSURE, DevBloodBean.class);
                    if (lastBp == null || bp.getDateTimeStr().compareTo(lastBp.getDateTimeStr()) >= 0) {
                        // the home card shows dateStr from its first "-" on, as "MM-dd HH:mm"
                        bp.setDateStr(bp.getDateTimeStr().substring(0, 16));
                        SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_BLOOD_PRESSURE, bp);
                    }
                }
                break;
            case CommandID.KEY_SYNC_BO_HISTORY:
            case CommandID.KEY_SYNC_TEMPERATURE_HISTORY:
                // Both only update the home-card value; no history store is written for them here.
                saveLastOfDay(key, packet);
                break;
            case CommandID.KEY_SYNC_SPORT_MODE_HISTORY:
                // Sport records move the status to SYNCHRONOUS_SPORT until a start key or endSync
                // sets it again.
                NotifyWriteUtils.getInstance().setDataStatus(DataType.SYNCHRONOUS_SPORT);
                // Sport-mode records are 30 bytes each.
                DevBaseDataUtils.getSportModeData(whole(packet, 30));
                break;
        }
    }

    /**
     * The last blood-oxygen (record [seconds(4), %]) or temperature (record [seconds(4), tenths
     * of a degree C (2)]) reading of a packet, for the home card.
     */
    private static void saveLastOfDay(byte key, byte[] packet) {
        boolean bo = key == CommandID.KEY_SYNC_BO_HISTORY;
        // Blood-oxygen records are 5 bytes and temperature records 6.
        int size = bo ? 5 : 6;
        // at is the offset of the last whole record, computed on the trimmed copy but used on
        // packet, whose leading bytes are the same: with count 3 and 5-byte records the copy is 19
        // bytes and at is 14; with no whole record at is 0 and nothing is saved.
        int at = whole(packet, size).length - size;
        if (at < 4) {
            return;
        }
        String time = timeOf(DevBaseDataUtils.getDateBean(packet),
                HexUtil.byte2IntLR(packet[at], packet[at + 1], packet[at + 2], packet[at + 3])).substring(0, 16);
        if (bo) {
            DayBoEntity entity = new DayBoEntity();
            entity.setDateStr(time);
            entity.setBo(packet[at + 4] & 0xff);
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_BLOOD_OXYGEN_TODAY, entity);
        } else {
            DayTempEntity entity = new DayTempEntity();
            entity.setDateStr(time);
            // Tenths of a degree divided by 10f, so 365 becomes 36.5.
            entity.setCount(HexUtil.byte2IntLR(packet[at + 4], packet[at + 5]) / 10f);
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_TEMPERATURE_DATA, entity);
        }
    }

    private static void armSyncTimeout() {
        // Removing first keeps at most one watchdog pending, so each call moves the deadline to 30
        // seconds from now.
        handler.removeCallbacks(syncTimeout);
        handler.postDelayed(syncTimeout, SYNC_TIMEOUT_MILLIS);
    }

    /**
     * Back to GENERAL and the home cards redrawn; when the watch finished, its end is acknowledged
     * through setting_sync_success and its reminder settings are asked for.
     */
    private static void endSync(boolean finished) {
        // Cancels the watchdog whether it fired or the watch ended the sync, so a late timer
        // cannot end the next sync.
        handler.removeCallbacks(syncTimeout);
        NotifyWriteUtils.getInstance().setDataStatus(DataType.GENERAL);
        // The home cards are redrawn after both a finished and a timed-out sync.
        broadcast(new Intent(ACTION_PREFIX + "home_view_update"));
        if (finished) {
            // Only a finished sync is acknowledged and followed by the reminder and drink-water
            // requests, whose answers come back through onGeneral.
            settingSyncSuccess(SportIssuedUtil.KEY_HISTORY_END_UPDATE, true);
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestNotifyRemind());
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestDrinkReminder());
        }
    }

    private static void settingSyncSuccess(byte key, boolean success) {
        // The extras are the command key as a byte and success as a byte, 1 or 0, not as a
        // boolean.
        broadcast(new Intent(ACTION_PREFIX + "setting_sync_success")
                .putExtra("commandKey", key)
                .putExtra("success", (byte) (success ? 1 : 0)));
    }

    private static void broadcast(Intent intent) {
        Context context = MyApp.getApplication();
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The packet [date(2), index, count, records...] cut to the whole records of `size` bytes it
     * holds, count corrected, so that no parser reads past its end.
     */
    private static byte[] whole(byte[] packet, int size) {
        // The header count, read unsigned, is capped by the records that fit: a 4 + 17 byte packet
        // with 8-byte records and header count 3 gives min(3, 2) = 2, a 20-byte copy and bytes[3]
        // = 2.
        int count = Math.min(packet[3] & 0xff, (packet.length - 4) / size);
        byte[] bytes = Arrays.copyOf(packet, 4 + count * size);
        bytes[3] = (byte) count;
        return bytes;
    }

    private static String timeOf(DevDateBean date, int seconds) {
        // Splits seconds since midnight into hours, minutes and seconds after the formatted date,
        // so 3725 gives 01:02:05; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%s %02d:%02d:%02d", date.getFormatDate(), seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** Step records [offset in quarter hours, 0, steps(2), distance m(2), calorie(2)]. */
    private static List<DayStepEntity> getStepData(byte[] packet) {
        List<DayStepEntity> list = new ArrayList<>();
        String dateStr = DevBaseDataUtils.getDateBean(packet).getFormatDate();
        byte[] p = whole(packet, 8);
        // Each 8-byte record has the quarter-hour offset, turned into a time, in byte 0; byte 1 is
        // skipped; steps, distance and calories follow as two-byte values.
        for (int at = 4; at < p.length; at += 8) {
            list.add(new DayStepEntity(dateStr, dateStr + " " + DevBaseDataUtils.getTimeByOffset15Minute(p[at] & 0xff),
                    HexUtil.byte2IntLR(p[at + 2], p[at + 3]), HexUtil.byte2IntLR(p[at + 4], p[at + 5]),
                    HexUtil.byte2IntLR(p[at + 6], p[at + 7])));
        }
        return list;
    }

    /** Heart-rate records [seconds since midnight(4), bpm]; 0 bpm is no reading. */
    private static List<DayHrEntity> getHeartRateData(byte[] packet) {
        List<DayHrEntity> list = new ArrayList<>();
        DevDateBean date = DevBaseDataUtils.getDateBean(packet);
        byte[] p = whole(packet, 5);
        for (int at = 4; at < p.length; at += 5) {
            // Records with 0 bpm are dropped, so the list can be shorter than the record count, or
            // empty.
            if (p[at + 4] != 0) {
                list.add(new DayHrEntity(date.getFormatDate(),
                        timeOf(date, HexUtil.byte2IntLR(p[at], p[at + 1], p[at + 2], p[at + 3])), p[at + 4] & 0xff));
            }
        }
        return list;
    }

    /**
     * Sleep: the 4-byte stage records of DevBaseDataUtils.getSleepBean, one night to a day; a
     * packet with index (byte 2) above 0 continues the day saved before.
     */
    private static DaySleepEntity getSleepData(byte[] packet) {
        String dateStr = DevBaseDataUtils.getDateBean(packet).getFormatDate();
        // Index 0 starts the day afresh and replaces what was stored; a later index loads the
        // stored day, or starts a new one when none is found.
        DaySleepEntity entity = packet[2] == 0 ? null : SleepServiceImpl.getInstance().getDaySleepData(dateStr);
        List<DayMinuteSleepEntity> details = new ArrayList<>();
        if (entity == null) {
            entity = new DaySleepEntity();
            entity.setDateStr(dateStr);
        } else if (entity.getJsonDetails() != null) {
            // The stored stages are decoded from JSON so that this packet's stages are appended
            // after them.
            details.addAll(Arrays.asList(gson.fromJson(entity.getJsonDetails(), DayMinuteSleepEntity[].class)));
        }
        for (DevSleepBean bean : DevBaseDataUtils.getSleepBean(whole(packet, 4))) {
            // A record counts under the first nonzero of deep, light and wake, in that order, as
            // mode 1, 2 or 3; a record with all three zero adds nothing.
            if (bean.getDeepMinute() > 0) {
                details.add(new DayMinuteSleepEntity(1, bean.getDeepMinute()));
            } else if (bean.getLightMinute() > 0) {
                details.add(new DayMinuteSleepEntity(2, bean.getLightMinute()));
            } else if (bean.getWakeMinute() > 0) {
                details.add(new DayMinuteSleepEntity(3, bean.getWakeMinute()));
            }
        }
        int[] minutes = new int[4];
        for (DayMinuteSleepEntity d : details) {
            // The totals are rebuilt from all stages, old and new, and a mode above 3 counts as
            // awake; for example deep 30, light 60 and wake 10 give deep 30, light 60, awake 10
            // and sleepTime 90.
            minutes[Math.min(d.getMode(), 3)] += d.getTimeOffset();
        }
        entity.setDeep(minutes[1]);
        entity.setLight(minutes[2]);
        entity.setAwake(minutes[3]);
        // Sleep time leaves out the awake minutes.
        entity.setSleepTime(minutes[1] + minutes[2]);
        entity.setJsonDetails(gson.toJson(details));
        return entity;
    }
}
