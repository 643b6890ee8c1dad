package com.lanremex.timeelite.aider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.ble.MsgPushHelper;
import com.lanremex.timeelite.ble.bean.NotifyBean;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceNotify;

import com.ys.module.utils.ActivityCollectorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import watch.Watch;

/** Phone notifications, calls and SMS reaching the watch stand-in through MsgPushHelper. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    @Before
    public void setUp() {
        // Screens left by earlier tests in this JVM would count as a live MainActivity.
        ActivityCollectorUtils.finishAll();
        BleDataUtils.reset();
        saveSwitches(1);
    }

    private static void saveSwitches(int wechat) {
        NotifyBean bean = new NotifyBean();
        bean.setWechatNotify(wechat);
        bean.setViberNotify(1);
        bean.setSmsNotify(1);
        SharePreferenceNotify.saveShareNotify(TestApp.app(), bean);
    }

    private static Watch connect() {
        Watch watch = TestApp.connect();
        TestApp.await(() -> NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
        return watch;
    }

    /** Posts a notification of the package as the system hands it to the listener service. */
    private static void post(String pkg, String text) {
        Notification n = new Notification.Builder(TestApp.app(), "c").setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Bob").setContentText(text).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0L);
        Robolectric.setupService(NPNotificationService.class).onNotificationPosted(sbn);
        TestApp.later(500);
    }

    private static List<String> pushes(Watch watch) {
        return watch.device().getPushTexts();
    }

    @Test
    public void notificationsFollowTheirSwitches() {
        Watch watch = connect();
        BleDataUtils.isSupportViber = true;
        post("com.tencent.mm", "hello");
        assertEquals(Arrays.asList("3|WeChat:hello"), pushes(watch));

        saveSwitches(0);
        post("com.tencent.mm", "not sent");
        post("com.viber.voip", "meet at (3:12)");
        post("com.example.other", "unknown app");
        assertEquals(1, pushes(watch).size());
        post("com.viber.voip", "hi");
        assertEquals("11|Viber:hi", pushes(watch).get(1));
    }

    @Test
    public void disconnectedKeepsTheLastFiveUntilPushMsg() {
        for (int i = 1; i <= 6; i++) {
            post("com.tencent.mm", "m" + i);
        }
        Watch watch = connect();
        assertTrue(pushes(watch).isEmpty());
        MsgPushHelper.getMsgPushHelper().pushMsg();
        TestApp.later(1000);
        assertEquals(Arrays.asList("3|WeChat:m2", "3|WeChat:m3", "3|WeChat:m4", "3|WeChat:m5", "3|WeChat:m6"), pushes(watch));
    }

    @Test
    public void callsAndSmsReachTheWatch() {
        Watch watch = connect();
        BleDataUtils.isBLE3 = true;
        ring("5550100");
        assertTrue(pushes(watch).isEmpty());

        BleDataUtils.isPushCall = true;
        ring("5550101");
        TestApp.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        TestApp.later(500);
        assertEquals(Arrays.asList("call 1|5550101", "call 0|5550101"), pushes(watch));

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu("Dinner at 8")}).putExtra("format", "3gpp");
        TestApp.app().sendBroadcast(sms);
        TestApp.later(500);
        assertEquals("1|Dinner at 8", pushes(watch).get(2));
    }

    private static void ring(String number) {
        TestApp.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        TestApp.later(500);
    }

    /** A GSM SMS-DELIVER PDU from +31641600986 with a UCS-2 body. */
    private static byte[] deliverPdu(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x91, 0x13, 0x46, 0x61, 0x00, (byte) 0x89, (byte) 0xF6, 0x00, 0x08,
                0x52, 0x40, 0x11, 0x21, 0x43, 0x65, 0x00};
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(head, 0, head.length);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }
}
