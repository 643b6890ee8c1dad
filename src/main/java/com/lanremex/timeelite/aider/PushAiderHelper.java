/*
 * Turns system phone-state and SMS broadcasts into MsgCallback calls, while NPNotificationService
 * fetches the same callback through getAiderHelper for app notifications. start registers one
 * receiver on the application context, and the receiver splits SMS from phone-state intents. Call
 * handling is a small state machine over lastState, lastNumber and incoming, so only calls that
 * rang are reported and each state change is sent once. Numbers become contact names when contacts
 * may be read.
 */
package com.lanremex.timeelite.aider;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lanremex.timeelite.aider.callback.MsgCallback;

/**
 * Captures incoming calls and SMS (receivers registered by start) and, through NPNotificationService,
 * app notifications; all go to the MsgCallback.
 */
public class PushAiderHelper {

    // Call results handed to MsgCallback.onPhoneInComing.
    public static final int CALL_IDLE = 0;
    public static final int CALL_RINGING = 1;
    public static final int CALL_OFFHOOK = 2;

    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Built eagerly, and the private constructor keeps this the only instance, so start's guard
     * and the call state are shared by every caller.
     */
    private static final PushAiderHelper aiderHelper = new PushAiderHelper();

    private Context context;
    private MsgCallback msgCallback;
    // The current call: last phone state, its number, and whether it rang (outgoing calls are not reported).
    private String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private String lastNumber;
    private boolean incoming;

    public static PushAiderHelper getAiderHelper() {
        return aiderHelper;
    }

    private PushAiderHelper() {
    }

    public synchronized void start(Context context) {
        // A repeat call with the same application context returns here, so the receiver is
        // registered only once.
        if (this.context == context.getApplicationContext()) {
            return;
        }
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(ACTION_SMS_RECEIVED);
        // Both actions are sent by the system, so the receiver must be exported.
        if (Build.VERSION.SDK_INT >= 26) {
            this.context.registerReceiver(phoneReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(phoneReceiver, filter);
        }
    }

    public void setMsgReceiveCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    public MsgCallback getMsgCallback() {
        return msgCallback;
    }

    public boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    // Callers pass the application context, so the settings screen starts in a new task.
    public void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SMS_RECEIVED.equals(intent.getAction())) {
                onSms(context, intent);
            } else {
                // Only the two filtered actions arrive, so anything that is not SMS is a
                // phone-state change.
                onPhoneState(context, intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                        intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            }
        }
    };

    private void onPhoneState(Context context, String state, String number) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // With READ_CALL_LOG each state comes twice, once without the number: only the copy with it counts.
            if (TextUtils.isEmpty(number) && isGranted(context, Manifest.permission.READ_CALL_LOG)) {
                return;
            }
            // Ignores a repeat of the ringing state for the same number, so one ring gives one
            // CALL_RINGING.
            if (state.equals(lastState) && TextUtils.equals(number, lastNumber)) {
                return;
            }
            lastNumber = number;
            incoming = true;
            dispatchCall(context, CALL_RINGING);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) || TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Trace for an answered call: RINGING sets incoming and sends CALL_RINGING, OFFHOOK
            // differs from RINGING and sends CALL_OFFHOOK, and IDLE then sends CALL_IDLE. An
            // outgoing call goes from IDLE to OFFHOOK with incoming false, so nothing is sent.
            if (!state.equals(lastState) && incoming) {
                dispatchCall(context, TelephonyManager.EXTRA_STATE_IDLE.equals(state) ? CALL_IDLE : CALL_OFFHOOK);
            }
            // IDLE ends the call, so the number and the incoming flag reset for the next one.
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                lastNumber = null;
                incoming = false;
            }
        } else {
            // An unknown state leaves lastState unchanged.
            return;
        }
        lastState = state;
    }

    private void dispatchCall(Context context, int result) {
        if (msgCallback != null) {
            // An absent number is passed as an empty string, which getContactName returns
            // unchanged.
            String phone = lastNumber == null ? "" : lastNumber;
            msgCallback.onPhoneInComing(phone, getContactName(context, phone), result);
        }
    }

    private void onSms(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // Without a callback there is nobody to tell, so the parts are not even read.
        if (messages == null || messages.length == 0 || msgCallback == null) {
            return;
        }
        // A long SMS arrives as several parts of one message.
        StringBuilder content = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                content.append(message.getMessageBody());
            }
        }
        // The sender is taken from the first part only; a null part or address becomes an empty
        // string.
        String phone = messages[0] == null ? null : messages[0].getOriginatingAddress();
        phone = phone == null ? "" : phone;
        msgCallback.onMessageReceive(phone, getContactName(context, phone), content.toString());
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The contact's name for a number, or the number when unknown or contacts may not be read.
    private static String getContactName(Context context, String phone) {
        // An empty number or a missing READ_CONTACTS permission skips the lookup.
        if (TextUtils.isEmpty(phone) || !isGranted(context, Manifest.permission.READ_CONTACTS)) {
            return phone;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        // try-with-resources closes the cursor on every path, and the first row's display name
        // wins when several contacts match.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No contacts provider: the number stands.
        }
        return phone;
    }
}
