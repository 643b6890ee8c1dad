/*
 * Receives app, call and SMS notification callbacks, filters them by the user's per-app switches
 * stored through SharePreferenceNotify, and turns them into watch frames written through
 * NotifyWriteUtils over the link held by MBleManager. App messages that arrive while the link is
 * down and MainActivity is absent wait in a small queue, which pushMsg later drains on the main
 * looper at one frame every 100 ms. The send paths check the link state and back off while
 * readData on the OTA characteristic returns true. For app and SMS messages with power saving on,
 * frames are sent only while the screen is off.
 */
package com.lanremex.timeelite.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.MyApp;
import com.lanremex.timeelite.aider.MsgType;
import com.lanremex.timeelite.aider.callback.MsgCallback;
import com.lanremex.timeelite.ble.bean.NotifyBean;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceNotify;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgPushHelper implements MsgCallback {

    /**
     * Lazily created single instance returned by getMsgPushHelper.
     */
    private static MsgPushHelper msgPushHelper;
    /**
     * Frames built while disconnected, oldest at index 0; onAppMsgReceive caps it at five and
     * pushRun consumes it from the front.
     */
    private List<byte[]> msgList = new ArrayList<>();
    public static final String MSG_PUSH_COMPLETE = "com.lanremex.kdmaxultra.msg_push_complete";

    /**
     * Bound to the main looper, so pushRun and its 100 ms re-posts run on the main thread.
     */
    private final Handler mHandler;
    /**
     * Compiled once; matches a parenthesised pair such as "(12:34)" or "(:5)": up to three digits,
     * a colon, then any number of digits.
     */
    private final Pattern pattern;

    /**
     * Returns the shared instance, creating it on the first call while holding the lock on
     * Void.class.
     */
    public static MsgPushHelper getMsgPushHelper() {
        synchronized (Void.class) {
            if (msgPushHelper == null) {
                synchronized (Void.class) {
                    msgPushHelper = new MsgPushHelper();
                }
            }
        }
        return msgPushHelper;
    }

    private MsgPushHelper() {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.pattern = Pattern.compile("[(][0-9]{0,3}:[0-9]*[)]");
    }

    @Override
    public void onAppMsgReceive(Context context, String pkName, MsgType type, String appName, String content) {


        // With nothing stored, a fresh NotifyBean is used, so every switch reads as that bean's
        // default value.
        NotifyBean shareNotify = SharePreferenceNotify.readShareNotify(MyApp.getApplication());
        if (shareNotify == null) {
            shareNotify = new NotifyBean();
        }

        int appType = -1;

        // Returning on a null type comes before the switch, since switching on a null enum throws
        // NullPointerException.
        if (type == null) {
            return;
        }


        LogUtils.e(type+"/"+appName+"/"+content);
        //其他提醒type
        switch (type) {
            case QQ://QQ类
                appType = shareNotify.getQqNotify() == 1 ? 2 : -1;
                break;
            case WECHAT://微信
                appType = shareNotify.getWechatNotify() == 1 ? 3 : -1;
                break;
            case FACEBOOK://facebook or Messenger
            case Messenger:
                appType = shareNotify.getFacebookNotify() == 1 ? 4 : -1;
                break;
            case TWITTER://tw
                appType = shareNotify.getTwitterNotify() == 1 ? 5 : -1;
                break;
            case LINE://line
                appType = shareNotify.getLineNotify() == 1 ? 7 : -1;
                break;
            case SKPE://Skype
                appType = shareNotify.getSkypeNotify() == 1 ? 6 : -1;
                break;
            case WHATSAPP://WhatsApp
                appType = shareNotify.getWhatsappNotify() == 1 ? 8 : -1;
                break;
            case KaKaoTalk://KaKaoTalk
                appType = shareNotify.getKakaoTalkNotify() == 1 ? 9 : -1;
                break;
            case Instagram://Instagram
                appType = shareNotify.getInstagramNotify() == 1 ? 10 : -1;
                break;
            case Viber://Viber
                appType = shareNotify.getViberNotify() == 1 ? 11 : -1;
                break;
            case Zalo://Zalo
                appType = shareNotify.getZaloNotify() == 1 ? 12 : -1;
                break;
            default:
                break;
        }
        if (appType != -1) {
            // Viber is sent only if the device supports it and the content has no
            // "(digits:digits)" pair; for example "Missed (0:45)" is dropped.
            if (appType == 11) {
                if (!BleDataUtils.isSupportViber) {
                    return;
                }
                Matcher matcher = pattern.matcher(content);
                if (matcher.find()) {
                    //过滤含有 (数字:数字) 的Viber内容
                    return;
                }
            }

            // Zalo likewise needs device support.
            if (appType == 12 && !BleDataUtils.isSupportZalo) {
                return;
            }

            LogUtils.e("is match type: " + appType + "  content: " + content);
            // With MainActivity alive and the link down, the queue is emptied and this message is
            // dropped rather than queued.
            if (ActivityCollectorUtils.isActivityExist(MainActivity.class) && !MBleManager.getInstance().isConnect()) {
                if (msgList != null && msgList.size() > 0) {
                    msgList.clear();
                }
            } else {
                if (!MBleManager.getInstance().isConnect()) {
                    // Reached only with MainActivity absent and the link down. When five frames
                    // already wait, the oldest is removed first, so the sixth message evicts the
                    // first.
                    if (msgList.size() > 4) {
                        msgList.remove(0);
                    }
                    msgList.add(SettingIssuedUtils.messagePush(appType, appName + ":" + content));
                } else {
                    // When connected, frames are sent only in the GENERAL data state; in any other
                    // state the message is dropped, not queued.
                    if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                        boolean reading = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                        LogUtils.d("onAppMsgReceive: " + reading);
                        if (reading) {
                            return;
                        }
                        // With power saving on, the frame is sent only while the screen is off;
                        // with the screen on it is dropped.
                        if (MyApp.getApplication().isPowerSavingOn()) {
                            if (!MyApp.getApplication().isScreenOn()) {
                                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(appType, appName + ":" + content));
                            }
                        } else {
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(appType, appName + ":" + content));
                        }
                    }
                }
            }
        }


    }

    /**
     * Does nothing on an empty queue. Removing a pending pushRun first keeps a single drain chain,
     * so repeated calls don't double the rate. With power saving on and the screen on nothing is
     * posted, and the queue waits for a later call.
     */
    public void pushMsg() {
        if (msgList != null && msgList.size() == 0) {
            return;
        }
        mHandler.removeCallbacks(pushRun);
        if (MyApp.getApplication().isPowerSavingOn()) {
            if (!MyApp.getApplication().isScreenOn()) {
                mHandler.post(pushRun);
            }
        } else {
            mHandler.post(pushRun);
        }
    }


    /**
     * Sends the head frame, removes it, and re-posts itself after 100 ms while frames remain, so
     * three queued frames go out at about 0, 100 and 200 ms. If the link drops or the state leaves
     * GENERAL, the chain stops and the rest stay queued.
     */
    private final Runnable pushRun = new Runnable() {
        @Override
        public void run() {
            if (MBleManager.getInstance().isConnect() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL
                    && msgList != null && msgList.size() != 0) {
                NotifyWriteUtils.getInstance().write(msgList.get(0));
                msgList.remove(0);
                if (msgList.size() > 0) {
                    mHandler.postDelayed(this, 100);
                }
            }
        }
    };

    /**
     * Returns when readData is true. With userHandResult 1, a down link clears the app-message
     * queue, while a connected link sends an androidCall frame unless the device is BLE3 without
     * isPushCall. Any other userHandResult sends only when isPushCall is set, and does not check
     * the connection here.
     */
    @Override
    public void onPhoneInComing(String phone, String name, int userHandResult) {
        LogUtils.e("debug=onPhoneInComing===>" + phone + "  userHandResult == " + userHandResult);
        boolean reading = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        LogUtils.d("onAppMsgReceive: " + reading);
        if (reading) {
            return;
        }
        if (userHandResult == 1) {
            if (!MBleManager.getInstance().isConnect()) {
                if (msgList != null && msgList.size() > 0) {
                    msgList.clear();
                }
            } else {
                if (!BleDataUtils.isBLE3 || BleDataUtils.isPushCall) {
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.androidCall(userHandResult, name));
                }
            }
        } else {
            if (BleDataUtils.isPushCall) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.androidCall(userHandResult, name));
            }
        }

    }

    /**
     * Sends only when the SMS switch is 1, the link is connected in GENERAL state and readData is
     * false. It uses app code 1 and sends the content alone, without phone or name. SMS is never
     * queued, so any other case drops it.
     */
    @Override
    public void onMessageReceive(String phone, String name, String content) {
        NotifyBean shareNotify = SharePreferenceNotify.readShareNotify(MyApp.getApplication());
        if (shareNotify == null) {
            shareNotify = new NotifyBean();
        }
        if (shareNotify.getSmsNotify() == 1) {
            if (MBleManager.getInstance().isConnect()) {
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                    boolean reading = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                    LogUtils.d("onMessageReceive: " + reading);
                    if (reading) {
                        return;
                    }
                    if (MyApp.getApplication().isPowerSavingOn()) {
                        if (!MyApp.getApplication().isScreenOn()) {
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(1, content));

                        }
                    } else {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(1, content));

                    }
                }
            }
        }
    }
}
