/*
 * Feeds phone notifications, incoming calls and SMS broadcasts into the app and checks which texts
 * the connected watch receives. setUp closes leftover screens and saves the reminder switches, and
 * connect() links the watch, waits out the history sync and saves the switches again. Each post or
 * broadcast is followed by advancing main-thread time so that delayed pushes are sent. pushes()
 * then reads what the watch got, in order.
 */
package com.lanremex.timeelite.aider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.ble.MsgPushHelper;
import com.lanremex.timeelite.ble.bean.NotifyBean;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.function.device.CallReminderActivity;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceNotify;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import com.ys.module.utils.ActivityCollectorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import watch.Watch;

/** Phone notifications, calls and SMS reaching the watch through MsgPushHelper. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {
    /**
     * Set only by connect(); a test that posts before connecting reads it only afterwards.
     */
    private Watch watch;

    @Before
    public void setUp() {
        // Screens left by earlier tests in this JVM would count as a live MainActivity.
        ActivityCollectorUtils.finishAll();
        // BleDataUtils holds static flags that these tests set directly, so it is reset before
        // each test.
        BleDataUtils.reset();
        saveSwitches(1);
    }

    /**
     * WeChat follows the argument while Viber and SMS stay on; 1 means on, 0 off.
     */
    private static void saveSwitches(int wechat) {
        NotifyBean bean = new NotifyBean();
        bean.setWechatNotify(wechat);
        bean.setViberNotify(1);
        bean.setSmsNotify(1);
        SharePreferenceNotify.saveShareNotify(TestApp.app(), bean);
    }

    private void connect() {
        watch = TestApp.connect();
        // Pushes wait for the history sync after connecting.
        TestApp.later(1500);
        // Waits until the data status is back to GENERAL, within TestApp.await's 10 s limit.
        TestApp.await(() -> NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
        // The sync stored the watch's reminder switches; the user's come after.
        saveSwitches(1);
    }

    /** Posts a notification of the package as the system hands it to the listener service. */
    private static void post(String pkg, String text) {
        // Only EXTRA_TEXT is filled; the package name given to StatusBarNotification is what the
        // pushed label follows, as the WeChat and Viber prefixes below show.
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0L);
        // setupService creates and starts the listener service, and the notification is then
        // handed to it directly, as the system would.
        Robolectric.setupService(NPNotificationService.class).onNotificationPosted(sbn);
        // 500 ms of main-thread time lets any delayed write to the watch run before the caller
        // reads pushes().
        TestApp.later(500);
    }

    private List<String> pushes() {
        return watch.device().getPushTexts();
    }

    @Test
    public void notificationsFollowTheirSwitches() {
        connect();
        // Marks the watch as Viber-capable for the Viber posts below.
        BleDataUtils.isSupportViber = true;
        post("com.tencent.mm", "hello");
        // A WeChat text arrives prefixed with push type 3 and the app label.
        assertEquals(Arrays.asList("3|WeChat:hello"), pushes());

        saveSwitches(0);
        post("com.tencent.mm", "not sent");
        post("com.viber.voip", "meet at (3:12)");
        post("com.example.other", "unknown app");
        // The count stays at 1, so the muted WeChat text, this Viber text and the unlisted package
        // all failed to reach the watch.
        assertEquals(1, pushes().size());
        post("com.viber.voip", "hi");
        // A plain Viber text does get through, as type 11.
        assertEquals("11|Viber:hi", pushes().get(1));
    }

    @Test
    public void disconnectedKeepsTheLastFiveUntilPushMsg() {
        // All six arrive while no watch is connected.
        for (int i = 1; i <= 6; i++) {
            post("com.tencent.mm", "m" + i);
        }
        connect();
        // Connecting alone sends none of the held messages.
        assertTrue(pushes().isEmpty());
        MsgPushHelper.getMsgPushHelper().pushMsg();
        TestApp.later(1000);
        // Only the newest five are kept, so m1 is dropped and the rest go out oldest first.
        assertEquals(Arrays.asList("3|WeChat:m2", "3|WeChat:m3", "3|WeChat:m4", "3|WeChat:m5", "3|WeChat:m6"), pushes());
    }

    @Test
    public void callsFollowTheCallSwitchAndSmsReachTheWatch() {
        connect();
        // Marks the watch as BLE3 before the call pushes below.
        BleDataUtils.isBLE3 = true;
        // Unchecking this box is how the user turns call reminders off, so the ring that follows
        // must push nothing.
        CheckBox callSwitch = Robolectric.setupActivity(CallReminderActivity.class).findViewById(R.id.cb_call_reminder);
        callSwitch.setChecked(false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
        assertTrue(pushes().isEmpty());

        callSwitch.setChecked(true);
        // Checking the box stores true under the call-reminder key.
        assertEquals(true, SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_CALL_REMINDER, false));
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // A ring pushes "call 1" with the number, and the return to idle pushes "call 0". The idle
        // broadcast carries no number, so the second push reuses the number from the ring.
        assertEquals(Arrays.asList("call 1|5550101", "call 0|5550101"), pushes());

        // A GSM SMS-DELIVER PDU from +31641600986 with the UCS-2 body "Dinner at 8".
        byte[] pdu = HexFormat.of().parseHex("00040B911346610089F60008524011214365001600440069006E006E0065007200200061007400200038");
        // The pdus array and the 3gpp format match the extras the system puts on SMS_RECEIVED.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
        TestApp.app().sendBroadcast(sms);
        TestApp.later(500);
        // It is the third push, after the two call pushes, with type 1 and the decoded body.
        assertEquals("1|Dinner at 8", pushes().get(2));
    }

    /**
     * Sends a phone-state broadcast as the system does during a call, then lets 500 ms of
     * main-thread time pass so the app can push.
     */
    private static void phoneState(String state, String number) {
        TestApp.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        TestApp.later(500);
    }
}
