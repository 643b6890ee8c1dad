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
import com.ys.module.log.LogUtils;

/**
 * Captures what the phone receives for the watch: incoming calls and SMS through broadcast
 * receivers registered by start, app notifications through NPNotificationService. Everything goes
 * to the one MsgCallback set by setMsgReceiveCallback.
 */
public class PushAiderHelper {

    /**
     * Call results handed to MsgCallback.onPhoneInComing.
     */
    public static final int CALL_IDLE = 0;
    public static final int CALL_RINGING = 1;
    public static final int CALL_OFFHOOK = 2;

    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private static volatile PushAiderHelper aiderHelper;

    private Context context;
    private MsgCallback msgCallback;
    // State of the current incoming call: the last phone state seen, its number, and whether
    // the call began by ringing (outgoing calls are not reported).
    private String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private String lastNumber;
    private boolean incoming;

    public static PushAiderHelper getAiderHelper() {
        if (aiderHelper == null) {
            synchronized (PushAiderHelper.class) {
                if (aiderHelper == null) {
                    aiderHelper = new PushAiderHelper();
                }
            }
        }
        return aiderHelper;
    }

    private PushAiderHelper() {
    }

    /**
     * Registers the call and SMS capture once per application.
     */
    public synchronized void start(Context context) {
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

    /**
     * Whether the user granted this app notification access (NPNotificationService may bind).
     */
    public boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system's notification access list. Callers pass the application context, so the
     * activity starts in a new task.
     */
    public void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                onPhoneState(context, intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                        intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            } else if (ACTION_SMS_RECEIVED.equals(intent.getAction())) {
                onSms(context, intent);
            }
        }
    };

    private void onPhoneState(Context context, String state, String number) {
        if (state == null) {
            return;
        }
        LogUtils.d("phone state " + state + " / " + number);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // With READ_CALL_LOG the system sends each state twice, once without the number; only
            // the copy with the number is reported then.
            boolean numberFollows = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
            if (TextUtils.isEmpty(number) && numberFollows) {
                return;
            }
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState) && TextUtils.equals(number, lastNumber)) {
                return;
            }
            lastState = state;
            lastNumber = number;
            incoming = true;
            dispatchCall(context, number, CALL_RINGING);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (!state.equals(lastState) && incoming) {
                dispatchCall(context, lastNumber, CALL_OFFHOOK);
            }
            lastState = state;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (!state.equals(lastState) && incoming) {
                dispatchCall(context, lastNumber, CALL_IDLE);
            }
            lastState = state;
            lastNumber = null;
            incoming = false;
        }
    }

    private void dispatchCall(Context context, String number, int result) {
        if (msgCallback != null) {
            String phone = number == null ? "" : number;
            msgCallback.onPhoneInComing(phone, getContactName(context, phone), result);
        }
    }

    private void onSms(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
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
        String phone = messages[0] == null ? "" : messages[0].getOriginatingAddress();
        phone = phone == null ? "" : phone;
        msgCallback.onMessageReceive(phone, getContactName(context, phone), content.toString());
    }

    /**
     * The contact's name for a number, or the number itself when it is unknown or contacts may not
     * be read.
     */
    public static String getContactName(Context context, String phone) {
        if (TextUtils.isEmpty(phone)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return phone;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtils.e("contact lookup failed: " + e.getMessage());
        }
        return phone;
    }
}
