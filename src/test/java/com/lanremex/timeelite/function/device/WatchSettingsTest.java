/*
 * Robolectric tests that drive settings screens for message reminders, drink-water reminders, the
 * step target and the unit through taps and chooser picks. Each test then checks the setting in
 * three places: what the Watch device recorded, what BleDataUtils holds in memory, and what
 * SpUtils stored. Each test first calls connected, which returns only after the first sync, so
 * later frames are not mixed with sync traffic. pick joins a row tap to an item click on the
 * latest AlertDialog. MBleManager, BleDataUtils and SpUtils are static singletons, so each
 * assertion depends on the order of actions earlier in the same test.
 */
package com.lanremex.timeelite.function.device;

import static com.lanremex.timeelite.TestApp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.ble.GeneralUtils;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.SettingIssuedUtils;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.HexUtil;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.userinfo.activity.UserInfoActivity;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceNotify;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import watch.Watch;
import watch.WatchDevice;

/** Settings sent to the watch stand-in from the app's screens, kept once the watch acknowledges them. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {

    /** The watch with these capabilities, connected and done with its first sync. */
    private static Watch connected(int flags) {
        // The capability flags are set before connect, so they are in place when the app talks to
        // the watch.
        Watch watch = TestApp.watch();
        watch.device().setFlags(flags);
        MBleManager.getInstance().connect(watch.getAddress());
        // The drink-reminder request frame is the marker that the first sync has got far enough;
        // idle then drains the main looper so follow-up work has run.
        TestApp.await(() -> watch.device().getReceived().stream().anyMatch(f -> Arrays.equals(f, GeneralUtils.requestDrinkReminder())));
        TestApp.idle();
        return watch;
    }

    /** Opens a chooser with a tap on row and picks item index. */
    private static void pick(android.app.Activity screen, int row, int index) {
        tap(screen, row);
        // The cast assumes the tapped row opens a list AlertDialog, which is then the latest
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A click by position on the dialog's list view goes to the dialog's item listener the way
        // a real tap would.
        dialog.getListView().performItemClick(null, index, index);
        TestApp.idle();
    }

    @Test
    public void messageRemindersAreKeptOnlyWhenTheWatchAgrees() {
        Watch watch = connected(WatchDevice.HOUR24);
        MessageRemindSetingActivity screen = TestApp.start(MessageRemindSetingActivity.class);
        ((CheckBox) screen.findViewById(R.id.cb_wechat)).setChecked(true);

        // While the watch refuses, confirm must show the failure toast, keep the screen open and
        // close the latest dialog. The mask must stay 0 on the watch, in the bean and in the
        // preferences.
        watch.device().setRefuseSettings(true);
        tap(screen, R.id.title_bar_right_tv);
        assertEquals(screen.getString(R.string.setting_fail_text), toast());
        assertFalse(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, watch.device().getNotifyMask());
        assertEquals(0, BleDataUtils.notifyBean.toMask());
        assertEquals(0, SharePreferenceNotify.readShareNotify(screen).toMask());

        watch.device().setRefuseSettings(false);
        tap(screen, R.id.title_bar_right_tv);
        assertTrue(screen.isFinishing());
        // The bit index is the app type minus one, so type 3 gives 1 << 2 = 4.
        assertEquals(1 << 2, watch.device().getNotifyMask());//WeChat is app type 3
        // The preference holds a hex string rather than the mask, so it is compared as text.
        assertEquals("02020400", SpUtils.getData("key_notify_remind", ""));
        assertEquals(1 << 2, BleDataUtils.notifyBean.toMask());

        // a change on the watch reaches the app and the open screen
        MessageRemindSetingActivity again = TestApp.start(MessageRemindSetingActivity.class);
        // Mask 1 is bit 0, which the open screen must show as SMS checked and the other box
        // cleared.
        watch.device().changeNotifyOnWatch(1);
        TestApp.idle();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_sms)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_wechat)).isChecked());

        // with the watch gone, confirm only says so
        watch.setReachable(false);
        // idle lets the disconnect callback run before confirm is tapped.
        TestApp.idle();
        tap(again, R.id.title_bar_right_tv);
        assertEquals(again.getString(R.string.toast_device_not_connected), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drinkWaterSettingsReachTheWatch() {
        Watch watch = connected(WatchDevice.HOUR24);
        // With a zero interval, confirm is rejected with the interval hint, and no
        // SETTING/SET_DRINK frame may reach the watch.
        BleDataUtils.waterBean.setTime(0);
        DrinkWaterSettingActivity screen = TestApp.start(DrinkWaterSettingActivity.class);
        tap(screen, R.id.drinkwater_btn_confirm);
        assertEquals(screen.getString(R.string.drink_time_hint_text), toast());
        assertTrue(watch.device().getReceived().stream().noneMatch(f -> f[0] == WatchDevice.SETTING && f[1] == WatchDevice.SET_DRINK));

        // Item 1 of the interval chooser is 30 minutes.
        pick(screen, R.id.rl_drinkwater_time, 1);
        assertEquals("30" + screen.getString(R.string.minutes_text), text(screen, R.id.item_tv_drinkwater_time));
        // The end is picked at index 20, which appears as hour 20 in the frame below. The start
        // picked at the same index reads 21:00 and is then moved to 09:00.
        pick(screen, R.id.rl_drinkwater_end_time, 20);
        pick(screen, R.id.rl_drinkwater_start_time, 20);
        assertEquals("21:00", text(screen, R.id.item_tv_drinkwater_start_time));
        pick(screen, R.id.rl_drinkwater_start_time, 9);
        assertEquals("09:00", text(screen, R.id.item_tv_drinkwater_start_time));

        tap(screen, R.id.rl_drinkwater_repeat_time);
        // The repeat row starts the day picker for a result. The test builds that activity from
        // the captured intent and later hands its result back by hand, because Robolectric does
        // not deliver it between activities on its own.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        BasicRepetitionPeriodActivity days = TestApp.start(BasicRepetitionPeriodActivity.class, request.intent);
        LinearLayout boxes = days.findViewById(R.id.repetition_days_ll);
        boxes.getChildAt(5).performClick();//Saturday off
        boxes.getChildAt(6).performClick();//Sunday off
        tap(days, R.id.repetition_confirm_btn);
        shadowOf(screen).receiveResult(request.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(screen, R.id.tv_report_value));

        ((CheckBox) screen.findViewById(R.id.cb_drinkwater_switch)).setChecked(true);
        tap(screen, R.id.drinkwater_btn_confirm);
        TestApp.idle();
        assertTrue(screen.isFinishing());
        // The fields are switch, lunch break, interval, start hour, end hour and day mask.
        // 0b0011111 is 31, the five low bits for the weekdays kept.
        assertArrayEquals(new int[]{1, 0, 30, 9, 20, 0b0011111}, watch.device().getDrinkWater());
        String hex = "020301001E0009141F";//switch on, no lunch break, 30 min, 09:00-20:00, Monday to Friday
        // The frame rebuilt from the bean and the stored preference must both equal the same hex
        // string.
        assertEquals(hex, HexUtil.encodeHexStr(SettingIssuedUtils.settingDrinkWater(BleDataUtils.waterBean)));
        assertEquals(hex, SpUtils.getData("key_drink_water_remind", ""));
    }

    @Test
    public void stepTargetFromTheMyTab() {
        // The server must run before login, and the watch connects after main exists, so the My
        // tab row can reach it.
        server();
        MainActivity main = TestApp.login(email("target"), "secret12");
        Watch watch = connected(WatchDevice.HOUR24);
        tap(main, R.id.main_tab_my_rbtn);
        // Index 7 of the target chooser is 8000 steps. The value is sent to the watch and kept as
        // text under key_step_aim.
        pick(main, R.id.fragment_my_set_step_target, 7);
        assertEquals(8000, watch.device().getSportTarget());
        assertEquals("8000", SpUtils.getData("key_step_aim", ""));
    }

    @Test
    public void unitFromTheProfileWhenTheWatchHasAUnitSwitch() {
        String email = email("unit");
        server().addAccount(email, "secret12");
        // The account starts with unit value 1; by the end, key_device_unit must read 2.
        server().setProfile(email, "Walker", 1, "1990-05-01", 175, 70, 1);
        login(email, "secret12");
        // UNIT_SWITCH in the flags is what makes the sync turn on isShowUnitSwitch.
        Watch watch = connected(WatchDevice.HOUR24 | WatchDevice.UNIT_SWITCH);
        assertTrue(BleDataUtils.isShowUnitSwitch);
        UserInfoActivity info = TestApp.start(UserInfoActivity.class);
        // The test waits for the server profile to fill the nickname before it uses the unit row.
        TestApp.await(() -> "Walker".equals(text(info, R.id.user_info_nick_Tv)));

        pick(info, R.id.user_info_unit_rl, 1);//imperial: height and weight are asked again
        // Each bottom dialog is confirmed with its preset value, which answers the height and
        // weight re-entry the imperial pick asks for.
        for (int row : new int[]{R.id.user_info_height_rl, R.id.user_info_weight_rl}) {
            tap(info, row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.bottom_dialog_confirm_tv).performClick();
        }
        tap(info, R.id.title_bar_right_tv);
        // Boolean.FALSE.equals does not unbox, so the wait keeps polling without throwing while
        // the device has no unit value yet.
        TestApp.await(() -> Boolean.FALSE.equals(watch.device().isMetric()));
        assertEquals(2, SpUtils.getData("key_device_unit", 0));
    }
}
