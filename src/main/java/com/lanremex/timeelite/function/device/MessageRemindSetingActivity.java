/*
 * Lets the user choose which apps' messages the connected device should alert on, then writes that
 * choice to the device. On init the screen applies the current skin, fills the checkboxes from a
 * copy of the shared notifyBean, hides the Viber and Zalo rows when the device does not support
 * them, and registers as a BLE callback until onDestroy. The confirm button copies the checkboxes
 * into that copy and writes its encoded bytes. The device's reply comes back through
 * callSettingSuccess, and callUserUpdate refills the screen. Both hop to the UI thread with
 * runOnUiThread before touching views.
 */
package com.lanremex.timeelite.function.device;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.SettingIssuedUtils;
import com.lanremex.timeelite.ble.bean.AlarmClockBean;
import com.lanremex.timeelite.ble.bean.NotifyBean;
import com.lanremex.timeelite.ble.callback.BleInfoCallback;
import com.lanremex.timeelite.ble.enums.DeviceContro;
import com.lanremex.timeelite.ble.enums.SettingSuccess;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.HexUtil;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceNotify;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

/**
 * Of the five BleInfoCallback methods, only callUserUpdate and callSettingSuccess do any work
 * here.
 */
public class MessageRemindSetingActivity extends BaseActivity implements BleInfoCallback {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_sms)
    CheckBox cb_sms;
    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.cb_qq)
    CheckBox cb_qq;
    @BindView(R.id.cb_facebook)
    CheckBox cb_facebook;
    @BindView(R.id.cb_twitter)
    CheckBox cb_twitter;
    @BindView(R.id.cb_skype)
    CheckBox cb_skype;
    @BindView(R.id.cb_whatspp)
    CheckBox cb_whatsapp;
    @BindView(R.id.cb_viber)
    CheckBox cb_viber;
    @BindView(R.id.cb_line)
    CheckBox cb_line;
    @BindView(R.id.cb_kakao_talk)
    CheckBox cb_kakao_talk;
    @BindView(R.id.cb_instagram)
    CheckBox cb_instagram;
    @BindView(R.id.rl_viber_remind_set)
    RelativeLayout viberRl;
    @BindView(R.id.rl_zalo_remind_set)
    RelativeLayout zaloRl;
    @BindView(R.id.cb_zalo)
    CheckBox zaloCb;

    /**
     * The working copy that confirm edits and callSettingSuccess publishes; initShow replaces it
     * on every call, including calls from callUserUpdate.
     */
    private NotifyBean bean;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_remind_seting;
    }

    /**
     * Any skin other than SKIN_LIST_LIGHT gets the dark list theme; init splits colours and icons
     * the same way.
     */
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.ThemeListLight);
        } else {
            setTheme(R.style.ThemeListDark);
        }
    }

    /**
     * initShow runs before addCallBack, so the first fill comes straight from the shared bean and
     * later refills come through callUserUpdate.
     */
    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            View decorView = getWindow().getDecorView();
            // Light skin: dark status bar icons over a full-screen layout
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Title text, back icon, background and confirm-button colour all follow the same
        // light/dark test on the current skin.
        tb_title.setTitle(R.string.tv_message_remind, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_text_title) : ContextCompat.getColor(this, R.color.color_text_title_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_bg_page : R.color.color_bg_home_data_top_dark);
        tb_title.setRightBtnText(R.string.text_confirm, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_text_title) : ContextCompat.getColor(this, R.color.color_text_title_dark));
        // The dialog is shown only when the settings are written. callSettingSuccess closes it on
        // the notify reply.
        tb_title.setRightCallback((view) -> {
            confirm();
        });
        initShow();
        // Paired with removeCallBack in onDestroy; each registration must be undone there.
        BleDataUtils.addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the callback list would keep calling into this finished screen and its
        // views.
        BleDataUtils.removeCallBack(this);
    }

    /**
     * Each switch is stored as 1 for on and 0 for off. The bytes are sent only while connected,
     * and saved to preferences when the device accepts them.
     */
    private void confirm() {
        // For example, SMS checked and WeChat unchecked give smsNotify 1 and wechatNotify 0.
        // Hidden Viber or Zalo rows still contribute, keeping whatever initShow loaded into their
        // checkboxes.
        bean.setSmsNotify(cb_sms.isChecked() ? 1 : 0);
        bean.setWechatNotify(cb_wechat.isChecked() ? 1 : 0);
        bean.setQqNotify(cb_qq.isChecked() ? 1 : 0);
        bean.setFacebookNotify(cb_facebook.isChecked() ? 1 : 0);
        bean.setTwitterNotify(cb_twitter.isChecked() ? 1 : 0);
        bean.setWhatsappNotify(cb_whatsapp.isChecked() ? 1 : 0);
        bean.setViberNotify(cb_viber.isChecked() ? 1 : 0);
        bean.setSkypeNotify(cb_skype.isChecked() ? 1 : 0);
        bean.setLineNotify(cb_line.isChecked() ? 1 : 0);
        bean.setKakaoTalkNotify(cb_kakao_talk.isChecked() ? 1 : 0);
        bean.setInstagramNotify(cb_instagram.isChecked() ? 1 : 0);
        bean.setZaloNotify(zaloCb.isChecked() ? 1 : 0);
        if (isConnect()) {
            dialog.show("");
            // The same settingNotify(bean) encoding is repeated in callSettingSuccess to get the
            // bytes that are saved.
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNotify(bean));
        }
    }

    private void initShow() {
        // Hiding a row leaves its checkbox state in place; only its visibility changes.
        if (!BleDataUtils.isSupportViber) {
            viberRl.setVisibility(View.GONE);
        }
        if (!BleDataUtils.isSupportZalo) {
            zaloRl.setVisibility(View.GONE);
        }
        // A copy, so the shared notifyBean changes only when the device accepts the setting.
        bean = NotifyBean.fromMask(BleDataUtils.notifyBean.toMask());
        // Only the value 1 shows as checked; 0 or any other value shows unchecked, and confirm
        // then writes 0 for it.
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_viber.setChecked(bean.getViberNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);
        zaloCb.setChecked(bean.getZaloNotify() == 1);
    }

    @Override
    public void callUserUpdate() {
        // The refill resets every checkbox to the shared bean, so toggles not yet confirmed are
        // lost.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initShow();
            }
        });
    }

    /**
     * No action: settings other than the notify mask are not shown on this screen.
     */
    @Override
    public void callSettingUpdate() {

    }

    /**
     * No action: alarm clocks are not shown on this screen.
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeans) {

    }

    /**
     * Only the notify-remind result is handled here; other setting results are ignored. On
     * success, the encoded bytes are saved as hex under key_notify_remind and to the notify
     * preferences, bean becomes the shared notifyBean, and the screen closes. On failure, the
     * dialog closes, a toast is shown and the screen stays open.
     */
    @Override
    public void callSettingSuccess(SettingSuccess success, boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is closed only for this setting type; replies for other
                // settings leave it open.
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND) {
                    dialog.cancel();
                    if (isSuccess) {
                        // Re-encodes bean, so the saved hex matches what confirm sent as long as
                        // initShow has not replaced bean in between.
                        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_NOTIFY_REMIND, HexUtil.encodeHexStr(SettingIssuedUtils.settingNotify(bean)));
                        SharePreferenceNotify.saveShareNotify(MessageRemindSetingActivity.this, bean);
                        // The shared field now points at this same instance; the next opening
                        // copies it again through fromMask.
                        BleDataUtils.notifyBean = bean;
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_success_text);
                        finish();
                    } else {
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    /**
     * No action: device control events are not handled on this screen.
     */
    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }
}
