/*
 * Lets the user view and edit the watch's drink-water reminder, and sends the result to the device
 * over Bluetooth. On start, the shared settings in BleDataUtils.waterBean are copied into a local
 * working bean and shown. Edits update only that bean: the two checkboxes, chooser dialogs whose
 * picks come back through a main-looper Handler, and the repeat screen's activity result. Confirm
 * writes the encoded bean to the device and shows a progress dialog. The device's answer arrives
 * in callSettingSuccess, which on success publishes the bean to BleDataUtils.waterBean and
 * SharedPreferences, then closes. init registers with EventBus and BleDataUtils, and onDestroy
 * undoes both.
 */
package com.lanremex.timeelite.function.device;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.GeneralUtils;
import com.lanremex.timeelite.ble.SettingIssuedUtils;
import com.lanremex.timeelite.ble.bean.AlarmClockBean;
import com.lanremex.timeelite.ble.bean.DrinkWaterBean;
import com.lanremex.timeelite.ble.callback.BleInfoCallback;
import com.lanremex.timeelite.ble.enums.DeviceContro;
import com.lanremex.timeelite.ble.enums.SettingSuccess;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.HexUtil;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.ble.utils.ReportUtils;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.ChooserUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc : 饮水提醒
 */
public class DrinkWaterSettingActivity extends BaseActivity implements BleInfoCallback {
    /**
     * Each code is passed to ChooserUtils.showSingleDialog together with handler; handleMessage
     * matches msg.what against these values to decide which field the picked position belongs to.
     */
    private static final int SELECT_DRINK_WATER_TIME_CODE = 1002;
    private static final int SELECT_DRINK_WATER_START_TIME_CODE = 1003;
    private static final int SELECT_DRINK_WATER_END_TIME_CODE = 1004;

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_drinkwater_switch)
    CheckBox cb_drinkwater_switch;
    @BindView(R.id.item_tv_drinkwater_time)
    TextView item_tv_drinkwater_time;
    @BindView(R.id.item_tv_drinkwater_start_time)
    TextView item_tv_drinkwater_start_time;
    @BindView(R.id.item_tv_drinkwater_end_time)
    TextView item_tv_drinkwater_end_time;
    @BindView(R.id.tv_report_value)
    TextView tv_report_value;
    @BindView(R.id.cb_no_disturbing)
    CheckBox cb_no_disturbing;
    @BindView(R.id.drinkwater_btn_confirm)
    Button confirmBtn;

    /**
     * itemDatas holds the interval choices and is rebuilt on each tap of the interval row, so the
     * handler indexes the same list the dialog showed. itemTime holds 24 hour labels whose index
     * equals the hour 0–23, so a picked position is used directly as the hour.
     */
    private List<String> itemDatas = new ArrayList<>();
    private List<String> itemTime = new ArrayList<>();

    /**
     * Working copy being edited. initDrinkWaterBean copies the fields in one by one, so edits
     * do not touch BleDataUtils.waterBean until the device confirms the write.
     */
    private DrinkWaterBean bean = new DrinkWaterBean();

    @Override
    protected void beforeContent() {
        super.beforeContent();

        // The light skin gets ThemeListLight; any other skin gets the dark list theme.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            this.setTheme(R.style.ThemeListLight);
        } else {
            this.setTheme(R.style.ThemeListDark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_drinkwater_setting;
    }

    @Override
    protected void init() {
        // Lets onEvent receive reload requests; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            View decorView = getWindow().getDecorView();
            // The light status bar flag exists only from API 23 on; on older versions the bars are
            // left as they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        tb_title.setTitle(R.string.tv_drink_water_remind, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_title : R.color.color_text_title_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_bg_page : R.color.color_bg_home_data_top_dark);

        // The bean must be filled before initShow renders it. The checkbox listeners are attached
        // only after initShow's first setChecked calls, so those calls do not fire them.
        initDrinkWaterBean();
        initShow();
        initClick();
        // Needed so callSettingSuccess receives the device's reply to the write made in confirm.
        BleDataUtils.addCallBack(this);
        // Builds hour labels by index. In 12-hour mode, 0 becomes "12:00 AM", 9 "09:00 AM", 12
        // "12:00 PM" and 13 "01:00 PM".
        for (int i = 0; i < 24; i++) {
            if (BleDataUtils.isHour24) {
                itemTime.add(StringUtils.formatStr("%02d:00", i));
            } else {
                if (i == 0) {
                    itemTime.add(StringUtils.formatStr("%02d:00 AM", i + 12));
                } else {
                    if (i < 12) {
                        itemTime.add(StringUtils.formatStr("%02d:00 AM", i));
                    } else if (i == 12) {
                        itemTime.add(StringUtils.formatStr("%02d:00 PM", i));
                    } else {
                        itemTime.add(StringUtils.formatStr("%02d:00 PM", i - 12));
                    }
                }
            }
        }
    }

    private void initClick() {
        // These listeners keep the bean in step with each toggle; confirm reads both boxes again
        // anyway before sending.
        cb_no_disturbing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setLunchBreak(isChecked ? 1 : 0);
            }
        });

        cb_drinkwater_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setSwitchCtr(isChecked ? 1 : 0);
            }
        });

        confirmBtn.setOnClickListener(v -> confirm());
    }

    private void initShow() {
        cb_no_disturbing.setChecked(bean.getLunchBreak() == 1);
        cb_drinkwater_switch.setChecked(bean.getSwitchCtr() == 1);
        // The interval is stored in minutes and shown as the number followed by the minutes
        // suffix.
        item_tv_drinkwater_time.setText(bean.getTime() + getString(R.string.minutes_text));
        // Produces the same text as the itemTime entry for that hour, in either clock mode.
        item_tv_drinkwater_start_time.setText(BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", bean.getStartTime()) : convert24To12(bean.getStartTime()));
        item_tv_drinkwater_end_time.setText(BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", bean.getEndTime()) : convert24To12(bean.getEndTime()));
        initReport();
    }

    /**
     * Gives the same strings as the 12-hour branch in init: 0 gives "12:00 AM", 7 gives "07:00
     * AM", 12 gives "12:00 PM" and 17 gives "05:00 PM".
     */
    private String convert24To12(int hour) {
        String hourStr;
        if (hour == 0) {
            hourStr = hour + 12 + ":00 AM";
        } else {
            if (hour < 12) {
                hourStr = (hour < 10 ? "0" + hour : hour) + ":00 AM";
            } else if (hour == 12) {
                hourStr = hour + ":00 PM";
            } else {
                hourStr = (hour - 12 < 10 ? "0" + (hour - 12) : (hour - 12)) + ":00 PM";
            }
        }
        return hourStr;
    }

    private void initReport() {
        // The repeat value is turned into display text by ReportUtils; this class never interprets
        // it.
        tv_report_value.setText(ReportUtils.getReport(this, bean.getRepeat()));
    }

    private void confirm() {
        bean.setLunchBreak(cb_no_disturbing.isChecked() ? 1 : 0);
        bean.setSwitchCtr(cb_drinkwater_switch.isChecked() ? 1 : 0);

        // An interval of 0 means none has been chosen, so the user gets a hint toast and nothing
        // is sent.
        if (bean.getTime() != 0) {
            if (isConnect()) {
                // The dialog stays up until callSettingSuccess reports the drink-water setting
                // key.
                dialog.show("");
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingDrinkWater(bean));
            }
            // This is a second write that asks the device for its drink-reminder data. It depends
            // only on isConnectForNull, not on the check above.
            if (isConnectForNull()) {
                NotifyWriteUtils.getInstance().write(GeneralUtils.requestDrinkReminder());
            }
        } else {
            ToastTool.showNormalShort(this, getString(R.string.drink_time_hint_text));
        }
    }

    /**
     * Handles the four setting rows, which the ViewBinding class wires to this method.
     */
    @OnClick({R.id.rl_drinkwater_time, R.id.rl_drinkwater_start_time, R.id.rl_drinkwater_end_time, R.id.rl_drinkwater_repeat_time})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_drinkwater_time:
                itemDatas.clear();
                // The options run 15, 30, …, 180 minutes: position p stands for (p + 1) × 15, so
                // position 3 is 60.
                for (int i = 1; i <= 12; i++) {
                    itemDatas.add(i * 15 + "");
                }
                ChooserUtils.showSingleDialog(this, getString(R.string.tv_drinkwater_time), SELECT_DRINK_WATER_TIME_CODE, handler, bean.getTime() + "", itemDatas);
                break;
            case R.id.rl_drinkwater_start_time:
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_DRINK_WATER_START_TIME_CODE, handler, BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", bean.getStartTime()) : convert24To12(bean.getStartTime()), itemTime);
                break;
            case R.id.rl_drinkwater_end_time:
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_DRINK_WATER_END_TIME_CODE, handler, BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", bean.getEndTime()) : convert24To12(bean.getEndTime()), itemTime);
                break;
            case R.id.rl_drinkwater_repeat_time:
                // Opens the repeat picker with the current value. The new value comes back through
                // onActivityResult.
                showActivityForResult(BasicRepetitionPeriodActivity.class, 1000, bean.getRepeat());
                break;
        }
    }

    /**
     * Bound to the main looper, so bean and view updates from chooser picks run on the UI thread.
     * msg.obj carries the picked list position.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_DRINK_WATER_TIME_CODE:
                    int timePosition = (int) msg.obj;
                    // For example, position 0 sets the interval to 15 minutes.
                    bean.setTime(Integer.parseInt(itemDatas.get(timePosition)));
                    item_tv_drinkwater_time.setText(itemDatas.get(timePosition) + getString(R.string.minutes_text));
                    break;
                case SELECT_DRINK_WATER_START_TIME_CODE:
                    int startTimePosition = (int) msg.obj;
                    // The start and end hours are kept different. If the picked start equals the
                    // end, start moves one hour later, wrapping 23 to 0. For example, with end 8,
                    // picking 8 gives start 9; with end 23, picking 23 gives start 0.
                    if (startTimePosition == bean.getEndTime()) {
                        ToastTool.showNormalLong(DrinkWaterSettingActivity.this, getString(R.string.same_start_end_time));
                        startTimePosition++;
                        if (startTimePosition == 24) {
                            startTimePosition = 0;
                        }
                        bean.setStartTime(startTimePosition);
                    } else {
                        bean.setStartTime(startTimePosition);
                    }
                    initShow();
                    break;
                case SELECT_DRINK_WATER_END_TIME_CODE:
                    int endTimePosition = (int) msg.obj;
                    // The mirror rule for the end hour: it moves one hour earlier, wrapping 0 to
                    // 23. For example, with start 0, picking 0 gives end 23.
                    if (endTimePosition == bean.getStartTime()) {
                        ToastTool.showNormalLong(DrinkWaterSettingActivity.this, getString(R.string.same_start_end_time));
                        endTimePosition--;
                        if (endTimePosition == -1) {
                            endTimePosition = 23;
                        }
                        bean.setEndTime(endTimePosition);
                    } else {
                        bean.setEndTime(endTimePosition);
                    }
                    initShow();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 updates the repeat value. If the "report" extra is absent, 127 is
        // used.
        if (resultCode == 2000) {
            bean.setRepeat(data.getIntExtra("report", 127));
            initReport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other event string is ignored. A matching event replaces unsaved edits in the
        // working bean with the shared values and redraws.
        if (TextUtils.equals(Constans.EVENT_UPDATE_DRINKWATERREMINDBEAN, event)) {
            initDrinkWaterBean();
            initShow();
        }
    }

    /**
     * Copies the values rather than the reference, so the shared bean stays untouched until the
     * device confirms. BleDataUtils.waterBean must be non-null here.
     */
    private void initDrinkWaterBean() {
        bean.setSwitchCtr(BleDataUtils.waterBean.getSwitchCtr());
        bean.setLunchBreak(BleDataUtils.waterBean.getLunchBreak());
        bean.setTime(BleDataUtils.waterBean.getTime());
        bean.setStartTime(BleDataUtils.waterBean.getStartTime());
        bean.setEndTime(BleDataUtils.waterBean.getEndTime());
        bean.setRepeat(BleDataUtils.waterBean.getRepeat());
    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        // The callback may arrive off the UI thread, so the dialog, toasts and finish are posted
        // to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replies for other setting keys are ignored and leave the progress dialog as it
                // is.
                if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_SET_DRINK_WATER) {
                    dialog.dismiss();
                    if (isSuccess) {
                        // 保存到内存和本地存储
                        BleDataUtils.waterBean = bean;
                        // The bean is encoded with the same settingDrinkWater bytes that confirm
                        // wrote and stored as a hex string.
                        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_DRINK_WATER, HexUtil.encodeHexStr(SettingIssuedUtils.settingDrinkWater(bean)));
                        ToastTool.showNormalShort(DrinkWaterSettingActivity.this, R.string.setting_success_text);
                        // After a successful save, asks the device for its drink-reminder data
                        // again when isConnectForNull allows.
                        if (isConnectForNull()) {
                            NotifyWriteUtils.getInstance().write(GeneralUtils.requestDrinkReminder());
                        }
                        finish();
                    } else {
                        // On failure the screen stays open with the edits kept, so the user can
                        // confirm again.
                        ToastTool.showNormalShort(DrinkWaterSettingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering both sources stops EventBus and BLE callbacks from reaching a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BleDataUtils.removeCallBack(this);
    }
}
