package com.lanremex.timeelite.aider.callback;

import android.content.Context;

import com.lanremex.timeelite.aider.MsgType;

/**
 * Receives what the phone captured: app notifications, incoming calls and SMS.
 */
public interface MsgCallback {

    /**
     * A notification of a known app was posted.
     */
    void onAppMsgReceive(Context context, String pkName, MsgType type, String appName, String content);

    /**
     * The call state changed; userHandResult is one of PushAiderHelper.CALL_IDLE, CALL_RINGING, CALL_OFFHOOK.
     */
    void onPhoneInComing(String phone, String name, int userHandResult);

    void onMessageReceive(String phone, String name, String content);
}
