/*
 * Runs the app's Bluetooth link to the watch end to end: scanning and binding from the My tab,
 * retrying a dropped link, unbinding, syncing history into the databases and home cards, the
 * battery icon, capability flags and pairing. Each test installs the Watch under ADDRESS, then
 * logs in or connects through MBleManager. It then drives the watch and checks both MBleManager's
 * state and what the screens and stores show. page and myTab reach fragments inside MainActivity,
 * and unbind goes through the device setting screen as a user would.
 */
package com.lanremex.timeelite.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.timeelite.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.timeelite.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.function.device.BleScanActivity;
import com.lanremex.timeelite.function.device.DeviceSettingActivity;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.home.fragment.HomeFragment;
import com.lanremex.timeelite.function.home.fragment.MyFragment;
import com.lanremex.timeelite.sharedpreferences.DeviceBean;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceDevice;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Optional;

import watch.Watch;
import watch.WatchDevice;

/** Scan, bind, reconnect, unbind, sync, battery and pairing, through the app's screens and the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    /**
     * Must equal the address TestApp.watch installs the Watch under; its last two groups, 12:34,
     * appear on the device card.
     */
    private static final String ADDRESS = "C0:FF:EE:00:12:34";

    /**
     * Returns the first attached fragment of that type; findFirst().get() throws
     * NoSuchElementException when none is attached.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /**
     * Clicking the tab and idling lets the fragment transaction run, so MyFragment is attached
     * before page looks it up.
     */
    private static MyFragment myTab(MainActivity main) {
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        TestApp.idle();
        return page(main, MyFragment.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens DeviceSettingActivity from the device row and taps unbind; the setting screen
     * finishing confirms that the unbind went through.
     */
    private static void unbind(MyFragment my) {
        my.getView().findViewById(R.id.rl_device_state).performClick();
        DeviceSettingActivity setting = TestApp.next(DeviceSettingActivity.class);
        setting.findViewById(R.id.device_setting_unbind_btn).performClick();
        TestApp.idle();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void scanBindsTheWatchAndUnbindForgetsIt() {
        Watch watch = TestApp.watch();
        // Grants the permissions that the scan and connect steps ask for.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = TestApp.login("bind@example.com", "secret123");
        MyFragment my = myTab(main);
        View card = my.getView();
        // Before binding, the card offers a scan.
        assertEquals(main.getString(R.string.scan_device_text), text(card, R.id.fragment_my_device_search_tv));

        card.findViewById(R.id.fragment_my_scan_device_rl).performClick();
        BleScanActivity scan = TestApp.next(BleScanActivity.class);
        LinearLayout list = scan.findViewById(R.id.scan_list_ll);
        assertEquals(1, list.getChildCount());
        // Each found device is one row showing its name and address on two lines, and only the
        // installed Watch is in range, so there is one row.
        assertEquals("Watch T1\n" + ADDRESS, ((TextView) list.getChildAt(0)).getText().toString());
        // Tapping the row connects and binds, and the scan screen closes once that is done, which
        // is what the await waits for.
        list.getChildAt(0).performClick();
        TestApp.await(scan::isFinishing);

        assertTrue(watch.isConnected());
        DeviceBean bound = SharePreferenceDevice.readShareDevice(TestApp.app());
        assertTrue(bound.isBandle());
        assertEquals(ADDRESS, bound.getAddress());
        assertEquals("Watch T1", SpUtils.getData("key_device_name", ""));
        assertEquals(main.getString(R.string.connected_text), text(card, R.id.connect_status_tv));
        // The info line is the name followed by the last two groups of ADDRESS, here "12:34".
        assertEquals("Watch T1 | 12:34", text(card, R.id.fragment_my_device_info_tv));
        assertEquals(View.VISIBLE, card.findViewById(R.id.fragment_my_device_info_ll).getVisibility());

        unbind(my);
        assertFalse(MBleManager.getInstance().isConnect());
        assertFalse(watch.isConnected());
        // Unbinding removes the stored device, so reading it back gives null.
        assertNull(SharePreferenceDevice.readShareDevice(TestApp.app()));
        assertEquals(View.GONE, card.findViewById(R.id.fragment_my_device_info_ll).getVisibility());
        assertEquals(main.getString(R.string.scan_device_text), text(card, R.id.fragment_my_device_search_tv));
        assertEquals(main.getString(R.string.disconnect_text), text(card, R.id.connect_status_tv));
    }

    @Test
    public void aDroppedLinkIsRetriedOnlyWhileTheWatchIsBound() {
        Watch watch = TestApp.watch();
        // Storing a bound device before login makes the app connect by itself once the main screen
        // opens, with reconnect on.
        SharePreferenceDevice.saveShareDevice(TestApp.app(), new DeviceBean("Watch T1", ADDRESS, true));
        MainActivity main = TestApp.login("drop@example.com", "secret123");
        TestApp.await(() -> MBleManager.getInstance().isConnect());
        assertTrue(MBleManager.getInstance().isReconnect());
        MyFragment my = myTab(main);

        // drop ends the link from the watch side; the app sees it at once and then retries.
        watch.drop();
        TestApp.idle();
        assertFalse(MBleManager.getInstance().isConnect());
        TestApp.later(3000);
        assertTrue(MBleManager.getInstance().isConnect());
        // Two links: the first connection and the retry within 3 s.
        assertEquals(2, watch.getLinkCount());
        assertEquals(main.getString(R.string.connected_text), text(my.getView(), R.id.connect_status_tv));

        // Out of range: the retry waits until the watch is back.
        watch.setReachable(false);
        // Ten seconds out of range leave the manager still connecting rather than giving up.
        TestApp.later(10000);
        assertTrue(MBleManager.getInstance().isConnecting());
        watch.setReachable(true);
        // Once the watch is reachable, the pending attempt completes without more time passing,
        // which makes the third link.
        TestApp.idle();
        assertTrue(MBleManager.getInstance().isConnect());
        assertEquals(3, watch.getLinkCount());

        unbind(my);
        // Unbinding turns reconnect off, and the manual connect below is the fourth link.
        assertFalse(MBleManager.getInstance().isReconnect());
        MBleManager.getInstance().connect(ADDRESS);
        TestApp.await(() -> MBleManager.getInstance().isConnect());
        watch.drop();
        TestApp.later(10000);
        assertFalse(MBleManager.getInstance().isConnect());
        assertFalse(MBleManager.getInstance().isConnecting());
        // After this drop no retry comes within 10 s, so the count stays at 4.
        assertEquals(4, watch.getLinkCount());
    }

    @Test
    public void syncFillsTheStoresAndTheHomeCardsAndTheBatteryShows() {
        Watch watch = TestApp.watch();
        LocalDate today = LocalDate.now();
        String day = today.toString();
        // Records for today: heart rate 72 at 08:30, blood pressure 121/79, 1200 steps, and sleep
        // of stage 1 for 90 minutes and stage 2 for 200 minutes.
        watch.device().addHeartRate(today.atTime(8, 30), 72);
        watch.device().addBloodPressure(today.atTime(9, 15), 121, 79);
        watch.device().addSteps(today.atTime(10, 0), 1200, 900, 40);
        watch.device().addSleep(today, 1, 90);
        watch.device().addSleep(today, 2, 200);
        // Holding back the end of the sync lets the test see the SYNCHRONOUS state before
        // releasing it below.
        watch.device().setHoldSyncEnd(true);
        watch.setBattery(42);
        SharePreferenceDevice.saveShareDevice(TestApp.app(), new DeviceBean("Watch T1", ADDRESS, true));
        MainActivity main = TestApp.login("sync@example.com", "secret123");
        TestApp.await(() -> MBleManager.getInstance().isConnect());
        TestApp.idle();
        assertEquals(DataType.SYNCHRONOUS, NotifyWriteUtils.getInstance().getDataStatus());

        watch.device().releaseSyncEnd();
        TestApp.idle();
        assertEquals(DataType.GENERAL, NotifyWriteUtils.getInstance().getDataStatus());
        assertEquals(72, HrServiceImpl.getInstance().listHrListByDesc(day).get(0).getCount());
        assertEquals(121, BpServiceImpl.getInstance().listBpListByDesc(day).get(0).getBpH());
        // Steps are totalled from the minute data and returned as a string.
        assertEquals("1200", StepServiceImpl.getInstance().totalDataByMinuteData(day).getSteps());
        assertEquals(90, SleepServiceImpl.getInstance().getDaySleepData(day).getDeep());
        assertEquals(200, SleepServiceImpl.getInstance().getDaySleepData(day).getLight());

        RecyclerView cards = page(main, HomeFragment.class).getView().findViewById(R.id.home_card_rv);
        // A RecyclerView creates view holders only once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        // Card 0 shows the heart rate and card 3 shows blood pressure as systolic/diastolic.
        assertEquals("72", text(cards.findViewHolderForAdapterPosition(0).itemView, R.id.item_home_tab_value_tv));
        assertEquals("121/79", text(cards.findViewHolderForAdapterPosition(3).itemView, R.id.item_home_tab_value_tv));

        MyFragment my = myTab(main);
        // 1.5 s on the My tab lets the battery reading arrive, and 42 % is expected to pick the
        // icon_battery_2 image.
        TestApp.later(1500);
        assertEquals(42, BleConstants.battery);
        ImageView battery = my.getView().findViewById(R.id.fragment_my_device_battery_img);
        assertEquals(R.mipmap.icon_battery_2, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }

    /**
     * Returns the most recent broadcast with this action, or empty when none was sent; reduce
     * keeps the later intent of each pair.
     */
    private static Optional<Intent> last(String action) {
        return shadowOf(TestApp.app()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).reduce((a, b) -> b);
    }

    @Test
    public void capabilitiesSyncEndAndPairing() {
        Watch watch = TestApp.watch();
        // Only these four capability bits are set, so the other flags checked below must stay
        // false.
        watch.device().setFlags(WatchDevice.VIBER | WatchDevice.BLE3 | WatchDevice.CONTACT | WatchDevice.UNIT_SWITCH);
        watch.device().setTemperatureUnit(1);
        // Connects directly, without binding, and waits for the home-view update broadcast.
        MBleManager.getInstance().connect(watch.getAddress());
        TestApp.await(() -> last("com.lanremex.kdmaxultra.home_view_update").isPresent());
        assertTrue(BleDataUtils.isSupportViber && BleDataUtils.isBLE3 && BleDataUtils.isShowContact && BleDataUtils.isShowUnitSwitch);
        assertFalse(BleDataUtils.isSupportZalo || BleDataUtils.isPushCall || BleDataUtils.isHour24 || BleDataUtils.isSupportWatchFacePush);
        assertEquals(1, BleDataUtils.temperatureUnit);
        assertEquals(DataType.GENERAL, NotifyWriteUtils.getInstance().getDataStatus());
        // The sync-success broadcast names the history-end command, reports success as 1 and is
        // limited to the app's own package.
        Intent end = last("com.lanremex.kdmaxultra.setting_sync_success").get();
        assertEquals(SportIssuedUtil.KEY_HISTORY_END_UPDATE, end.getByteExtra("commandKey", (byte) 0));
        assertEquals(1, end.getByteExtra("success", (byte) 0));
        assertEquals(TestApp.app().getPackageName(), end.getPackage());

        watch.device().pairRequest();
        TestApp.idle();
        // The MAC bytes are the six groups of ADDRESS in order: C0, FF, EE, 00, 12, 34.
        assertArrayEquals(new byte[]{(byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0x00, 0x12, 0x34},
                last("com.lanremex.kdmaxultra.createBond").get().getByteArrayExtra("remoteDeviceMac"));
    }
}
