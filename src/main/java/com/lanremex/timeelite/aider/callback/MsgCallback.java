/*
 * Receives what PushAiderHelper and NPNotificationService capture: app notifications, call state
 * changes and SMS, with names resolved from contacts or app labels where possible.
 */
package com.lanremex.timeelite.aider.callback;

import android.content.Context;

import com.lanremex.timeelite.aider.MsgType;

public interface MsgCallback {

    void onAppMsgReceive(Context context, String pkName, MsgType type, String appName, String content);

    // userHandResult: PushAiderHelper.CALL_IDLE, CALL_RINGING or CALL_OFFHOOK.
    void onPhoneInComing(String phone, String name, int userHandResult);

    void onMessageReceive(String phone, String name, String content);
}
