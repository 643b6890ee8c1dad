/*
 * Runs the "my" screen, showing the user's nickname and avatar, daily step goal, points balance,
 * and the paired watch's connection state and battery. init() registers the fragment for BLE
 * connection and data events, user-info updates, step-goal changes and an unbind broadcast, and
 * onDestroy removes the same registrations. Connection callbacks and the broadcast all lead to
 * setConnect, which rebuilds the device card on the UI thread from MBleManager state and the saved
 * DeviceBean. Choice dialogs report back through the main-looper handler, which saves the step
 * goal or skin and can push the goal to the watch. Battery bytes arrive in onChange and are drawn
 * by initBattery.
 */
package com.lanremex.timeelite.function.home.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.skin.SkinChangeHelper;
import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.MyApp;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.fragment.BaseFragment;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.SettingIssuedUtils;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.listener.BleDataListener;
import com.lanremex.timeelite.ble.listener.BleStateListener;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.function.contact.ContactActivity;
import com.lanremex.timeelite.function.device.BleScanActivity;
import com.lanremex.timeelite.function.device.CallReminderActivity;
import com.lanremex.timeelite.function.device.DeviceSettingActivity;
import com.lanremex.timeelite.function.device.utils.BatteryUtils;
import com.lanremex.timeelite.function.dial.activity.NewDialActivity;
import com.lanremex.timeelite.function.home.activity.SetUnitActivity;
import com.lanremex.timeelite.function.points.activity.MyPointsActivity;
import com.lanremex.timeelite.function.setting.activity.PermissionActivity;
import com.lanremex.timeelite.function.setting.activity.SettingActivity;
import com.lanremex.timeelite.function.userinfo.activity.AccountActivity;
import com.lanremex.timeelite.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.timeelite.function.userinfo.update.UserListener;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.bean.MemberCashBean;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.observerModule.TargetHelper;
import com.lanremex.timeelite.sharedpreferences.DeviceBean;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceDevice;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.ChooserUtils;
import com.lanremex.timeelite.utils.PhoneDeviceUtil;
import com.lanremex.timeelite.utils.SignUtils;
import com.lanremex.timeelite.utils.Utils;
import com.lanremex.timeelite.view.MsgBottomDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;

public class MyFragment extends BaseFragment implements UserListener, BleDataListener, TargetHelper.TargetListener, BleStateListener {

    /**
     * Layout that setLayoutId hands to the base fragment for inflation.
     */
    private int layoutId = R.layout.fragment_my;
    @BindView(R.id.fragment_my_head_img)
    SketchImageView headImg;

    @BindView(R.id.fragment_my_nickname_tv)
    TextView tv_nick_name;
    @BindView(R.id.fragment_my_step_target_tv)
    TextView item_tv_step_target;

    /**
     * Message.what for the step goal chooser; the handler tells the two choosers apart by this
     * value and SELECT_SKIN_CODE. The number 1002 is also the contacts permission request code,
     * but that result goes through onRequestPermissionsResult, not the handler.
     */
    private final int SELECT_STEP_TARGET_CODE = 1002;

    private final int SELECT_SKIN_CODE = 1003;
    /**
     * Loading dialog built in init and made non-cancelable there.
     */
    private QMUITipDialog tipDialog;

    @BindView(R.id.fragment_my_device_info_ll)
    LinearLayout deviceInfoLl;
    @BindView(R.id.fragment_my_add_device_rl)
    RelativeLayout addDeviceRl;

    @BindView(R.id.fragment_my_device_battery_img)
    ImageView batteryImg;

    @BindView(R.id.fragment_my_device_icon_img)
    ImageView deviceIconImg;
    @BindView(R.id.fragment_my_device_search_tv)
    TextView searchTv;
    @BindView(R.id.fragment_my_call_reminder_rl)
    RelativeLayout callReminderRl;

    @BindView(R.id.fragment_my_device_info_tv)
    TextView deviceTv;

    @BindView(R.id.fragment_my_earn_points_rl)
    RelativeLayout earnPointsRl;

    @BindView(R.id.my_permission_rl)
    RelativeLayout permissionRl;
    @BindView(R.id.my_phone_book_rl)
    RelativeLayout phoneBookRl;

    @BindView(R.id.my_watch_face_rl)
    RelativeLayout watchFaceRl;
    @BindView(R.id.fragment_my_top_decoration_view)
    View decorationView;

    @BindView(R.id.fragment_my_points_ll)
    LinearLayout pointsLl;
    @BindView(R.id.fragment_my_points_tv)
    TextView pointsTv;

    @BindView(R.id.connect_status_tv)
    TextView statusTv;
    @BindView(R.id.connect_status_iv)
    ImageView connectStatusIv;
    @BindView(R.id.fragment_my_connect_status_tv)
    TextView connectStatusTv;

    /**
     * Current step goal kept as text. init reads it from preferences with "5000" as the default,
     * the handler and onCurrentTarget update it, and the step chooser receives it as the
     * preselected item.
     */
    private String strTargetValue = "5000";
    /**
     * Option list shared by both choosers; each one clears and refills it before opening. The
     * handler indexes into it with msg.obj, so the index always refers to the list of the dialog
     * opened last.
     */
    private final List<String> itemMyFragmentDatas = new ArrayList<>();
    /**
     * Wall-clock time in ms of the last battery read request, used by onResume to allow at most
     * one read per 10 s.
     */
    private long lastBatteryReadTime = 0;
    private final Runnable loadAdRun = () -> {};

    @Override
    protected int setLayoutId() {
        return layoutId;
    }

    @Override
    protected void init() {
        // The stored goal is shown first so the text is correct before any TargetHelper callback
        // arrives.
        strTargetValue = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_STEP_AIM, "5000");

        item_tv_step_target.setText(strTargetValue);

        initView();

        // From Q upward the receiver is registered with the exported flag; lower levels use the
        // two-argument form. Either way onDestroy must unregister it from the same activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mActivity.registerReceiver(receiver, new IntentFilter(Constans.ACTION_UNBANDLE_DEVICE), Context.RECEIVER_EXPORTED);
        } else {
            mActivity.registerReceiver(receiver, new IntentFilter(Constans.ACTION_UNBANDLE_DEVICE));
        }
        MBleManager.getInstance().addConnectStateListener(this);
        MBleManager.getInstance().addBleDataListener(this);
        UpdateInfoUtils.init().addListener(this);
        TargetHelper.getInstance().registerListener(this);
        // One call here makes the device card match the current BLE state before any connection
        // callback fires.
        setConnect();
        tipDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        permissionRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("MyFragment ------ onResume");

        // When connected and idle (neither syncing state), a battery read is requested after 1 s
        // and the answer comes back through onChange. The 10 s check runs inside the delayed
        // block: reads sent at t=0, then a resume at t=6 s is skipped (6000 < 10000), and a resume
        // at t=12 s reads again. In every other case the cached level is redrawn.
        if (mActivity.isConnectForNull() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
            handler.postDelayed(() -> {
                if (System.currentTimeMillis() - lastBatteryReadTime > 1000 * 10) {
                    lastBatteryReadTime = System.currentTimeMillis();
                    NotifyWriteUtils.getInstance().readData(BleConstants.BATTERY_SERVICE_UUID, BleConstants.BATTERY_LEVEL_UUID);
                }
            }, 1000);
        } else {
            initBattery();
        }

        // Contact and watch face entries follow the capability flags in BleDataUtils;
        // onNotifySuccess refreshes them again later.
        phoneBookRl.setVisibility(BleDataUtils.isShowContact ? View.VISIBLE : View.GONE);
        watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);

        // The bean is posted on EventBus for other subscribers, then its cash value is shown cut
        // to an int: 12.9 appears as "12". In the light skin the points label is added in front.
        // On a failed request nothing changes, so the previous text stays.
        getMemberCash(memberCash -> {
            EventBus.getDefault().post(memberCash);
            if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                pointsTv.setText(getString(R.string.text_points) + (int) memberCash.getCashMoney());
            } else {
                pointsTv.setText(String.valueOf((int) memberCash.getCashMoney()));
            }
        });
    }

    /**
     * Rebuilds the device card when the unbind broadcast arrives; a null or empty action is
     * ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Constans.ACTION_UNBANDLE_DEVICE)) {
                    setConnect();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes each registration made in init, so no callback reaches the fragment after it is
        // destroyed.
        mActivity.unregisterReceiver(receiver);
        UpdateInfoUtils.init().removeListener(this);
        TargetHelper.getInstance().unRegisterListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        MBleManager.getInstance().removeBleDataListener(this);
        super.onDestroy();
    }

    /**
     * With no saved user info nothing is changed. An empty nickname keeps the layout's own text,
     * and an empty head path keeps the current image. When a path exists, the default head icon
     * serves as the placeholder.
     */
    private void initView() {
        UserInfoBean userInfoBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, UserInfoBean.class);
        if (userInfoBean == null) {
            return;
        }
        if (!StringUtils.isEmpty(userInfoBean.getNickname()))
            tv_nick_name.setText(userInfoBean.getNickname());

        String headPath = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_USER_HEAD_PATH, "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, headImg, R.mipmap.ico_head_def);
        }
    }

    @Override
    public void update() {
        // initView touches views, so it is posted to the UI thread.
        mActivity.runOnUiThread(this::initView);
    }

    /**
     * Returns early when the fragment is detached or its views are not yet bound. Otherwise it
     * stores the new goal and sets the text on the UI thread.
     */
    @Override
    public void onCurrentTarget(String target) {
        if (getActivity() == null) {
            return;
        }
        if (item_tv_step_target == null) {
            return;
        }
        this.strTargetValue = target;
        getActivity().runOnUiThread(() -> {
            item_tv_step_target.setText("" + target);
        });
    }

    /**
     * Each of the four connection lifecycle callbacks only rebuilds the device card through
     * setConnect.
     */
    @Override
    public void onStartConnect() {
        setConnect();
    }

    @Override
    public void onConnectSuccess() {
        setConnect();
    }

    @Override
    public void onConnectFail(String address) {
        setConnect();
    }

    @Override
    public void onDisConnected(String address) {
        setConnect();
    }

    @Override
    public void onNotifySuccess(String uuid) {
        // Reads the capability flags again 1.5 s after a notify succeeds, on the main looper, and
        // updates the two entries to match.
        handler.postDelayed(() -> {
            phoneBookRl.setVisibility(BleDataUtils.isShowContact ? View.VISIBLE : View.GONE);
            watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);
        }, 1500);
    }

    /**
     * Bound to the main looper, so its messages may touch views directly. It is the callback
     * target that ChooserUtils receives for both choosers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                // msg.obj is the index of the chosen item, and an index past the list end is
                // dropped. Example: index 4 in the step list gives "5000".
                int number = (int) msg.obj;
                if (number >= itemMyFragmentDatas.size()) {
                    return;
                }
                strTargetValue = itemMyFragmentDatas.get(number);
                item_tv_step_target.setText(strTargetValue);
                // The goal goes to the watch only while connected. parseInt cannot fail here
                // because the step list holds only whole thousands.
                if (mActivity.isConnectForNull()) {
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setSportTarget(Integer.parseInt(strTargetValue)));
                }

                // After saving, other screens are told through an EventBus string event and
                // through TargetHelper.
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_STEP_AIM, strTargetValue);
                EventBus.getDefault().post("key_step_aim");
                TargetHelper.getInstance().notify(strTargetValue);
            } else if (msg.what == SELECT_SKIN_CODE) {
                // msg.obj is turned into a SkinType, and nothing happens when it matches the
                // current skin. Otherwise its attribute type is saved, the skin manager switches,
                // and the change is announced.
                SkinType skinType = SkinType.valueOf((int) msg.obj);
                if (SkinManager.getInstance().getCurSkinType() != skinType) {
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_SKIN_CODE, skinType.getAttrType());

                    String skinCode = "";
                    // Dark uses the skin code "dark"; every other type is treated as light and
                    // uses an empty code.
                    if (skinType == SkinType.SKIN_LIST_DARK) {
                        skinCode = "dark";
                        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_DARK);
                    } else {
                        skinCode = "";
                        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_LIGHT);
                    }

                    // The skin is applied to the host activity first, and only then are other
                    // listeners notified.
                    SkinManager.getInstance().changeSkin(getActivity(), skinCode);
                    SkinChangeHelper.getInstance().notifySkinChange();
                }
            }
        }
    };

   /**
    * Shows a toast and returns false while either sync state is active; returns true otherwise, so
    * callers go on only on true.
    */
   private boolean isSync (){
       if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS ||
               NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS_SPORT) {
           ToastTool.showNormalShort(mActivity, R.string.wait_sync_finish_text);
           return false;
       }
       return true;
   }

    private void setConnect() {
        // All work runs on the UI thread because BLE callbacks may call this from elsewhere. The
        // card has three states (connected, connecting, neither), and the last one is split
        // further by whether a device is saved.
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
            String deviceName;
            String addressSuffix = "";
            // When MBleManager has no device name, it falls back to the name saved under
            // "key_device_name".
            String rawDeviceName = MBleManager.getInstance().getDeviceName();
            if (TextUtils.isEmpty(MBleManager.getInstance().getDeviceName())) {
                rawDeviceName = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_DEVICE_NAME, "");
            }

            // The suffix is the last five characters of the address: "AA:BB:CC:DD:EE:FF" gives
            // "EE:FF", shown as "Name | EE:FF".
            if (MBleManager.getInstance().getDeviceAddress().length() > 5) {
                addressSuffix = MBleManager.getInstance().getDeviceAddress().substring(MBleManager.getInstance().getDeviceAddress().length() - 5);
            } else {
                if (MBleManager.getInstance().isConnect()) {
                    addressSuffix = MBleManager.getInstance().getDeviceAddress().substring(MBleManager.getInstance().getDeviceAddress().length() - 5);
                }
            }
            // A null name becomes empty so that trim() below cannot throw.
            deviceName = rawDeviceName == null ? "" : rawDeviceName;
            if (MBleManager.getInstance().isConnect()) {
                LogUtils.e("连接状态===connect");
                addDeviceRl.setVisibility(View.GONE);
                batteryImg.setVisibility(View.VISIBLE);
                searchTv.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.VISIBLE);


                // Only the dark skin gets a left icon on the status text; in the light skin the
                // text is set without one.
                if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
                    Drawable drawableLeft = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_connected);
                    if (drawableLeft != null) {
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        connectStatusTv.setCompoundDrawables(drawableLeft, null, null, null);
                    }
                }
                connectStatusTv.setText(R.string.connected_text);
                statusTv.setText(R.string.connected_text);
                connectStatusIv.setImageResource(R.mipmap.icon_fragment_my_connected);

                deviceTv.setText(String.format("%s | %s", deviceName.trim(), addressSuffix));
                deviceIconImg.setImageResource(R.mipmap.icon_fragment_my_device);

            } else if (MBleManager.getInstance().isConnecting()) {
                LogUtils.e("连接状态===connecting");
                // With no saved device while connecting, only the status texts change and the
                // device info row is left as it was.
                if (deviceBean != null) {
                    addDeviceRl.setVisibility(View.GONE);
                    deviceInfoLl.setVisibility(View.VISIBLE);
                    deviceTv.setText(String.format("%s | %s", deviceName.trim(), addressSuffix));
                    deviceIconImg.setImageResource(R.mipmap.icon_device_disconnect);
                }
                batteryImg.setVisibility(View.GONE);
                searchTv.setText(R.string.connectting_text);
                searchTv.setVisibility(View.VISIBLE);
                if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
                    Drawable drawableLeft = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                    if (drawableLeft != null) {
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        connectStatusTv.setCompoundDrawables(drawableLeft, null, null, null);
                    }
                }
                connectStatusTv.setText(getString(R.string.connectting_text) + "...");
            } else {
                LogUtils.e("连接状态===disconnect");
                // With a saved device, isBandle() picks which rows show and whether the name,
                // address and disconnected icons are filled in.
                if (deviceBean != null) {
                    LogUtils.e("连接状态===已绑定");
                    addDeviceRl.setVisibility(deviceBean.isBandle() ? View.VISIBLE : View.GONE);
                    deviceInfoLl.setVisibility(deviceBean.isBandle() ? View.VISIBLE : View.GONE);
                    searchTv.setVisibility(deviceBean.isBandle() ? View.GONE : View.VISIBLE);
                    if (deviceBean.isBandle()) {
                        deviceTv.setText(String.format("%s | %s", deviceName.trim(), addressSuffix));
                        deviceIconImg.setImageResource(R.mipmap.icon_device_disconnect);
                        statusTv.setText(R.string.disconnect_text);
                        connectStatusIv.setImageResource(R.mipmap.icon_fragment_my_disconnect);
                    }
                } else {
                    LogUtils.e("连接状态===未绑定");
                    addDeviceRl.setVisibility(View.GONE);
                    deviceInfoLl.setVisibility(View.GONE);
                    searchTv.setText(R.string.scan_device_text);
                    searchTv.setVisibility(View.VISIBLE);
                    statusTv.setText(R.string.disconnect_text);
                    connectStatusIv.setImageResource(R.mipmap.icon_fragment_my_disconnect);
                }
                // The battery icon is hidden in every state except connected.
                batteryImg.setVisibility(View.GONE);
                if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
                    Drawable drawableLeft = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                    if (drawableLeft != null) {
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        connectStatusTv.setCompoundDrawables(drawableLeft, null, null, null);
                    }
                }
                connectStatusTv.setText(R.string.disconnect_text);
            }
        });
    }

    private void startSearch() {
        // While connecting it only shows a toast. When disconnected it turns off auto-reconnect,
        // disconnects, and opens the scan screen. When connected it does nothing.
        if (MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
        } else if (!MBleManager.getInstance().isConnect()) {
            MBleManager.getInstance().setReconnect(false);
            MBleManager.getInstance().disconnect();
            showActivity(BleScanActivity.class);
        }
    }

    /**
     * One handler for every clickable row on the screen; plain navigation rows just open their
     * activity.
     */
    @OnClick({R.id.fragment_my_about_rl, R.id.fragment_my_add_device_rl, R.id.fragment_my_call_reminder_rl,
            R.id.fragment_my_user_rl, R.id.fragment_my_scan_device_rl, R.id.fragment_my_set_step_target,
            R.id.fragment_my_earn_points_img, R.id.rl_device_state, R.id.my_notification_rl,
            R.id.my_permission_rl, R.id.my_phone_book_rl, R.id.my_watch_face_rl,
            R.id.fragment_switch_unit_rl, R.id.fragment_my_skin_setting_rl})
    void click(View view) {
        switch (view.getId()) {
            case R.id.fragment_my_about_rl:
                mActivity.showActivity(SettingActivity.class);
                break;
            case R.id.rl_device_state:
                showActivity(DeviceSettingActivity.class);
                break;
            case R.id.my_permission_rl:
                showActivity(PermissionActivity.class);
                break;
            case R.id.my_phone_book_rl:
                // Needs a live connection and no sync in progress. Without the contacts
                // permission, a dialog opens, and confirming either asks again with code 1002 or,
                // when no rationale is due, opens the app settings page.
                if (mActivity.isConnect()) {
                    if (isSync()) {
                        int checkContactPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS);
                        if (checkContactPermission == PackageManager.PERMISSION_GRANTED) {
                            showActivity(ContactActivity.class);
                        } else {
                            new MsgBottomDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.dialog_title_permission))
                                    .setMsg(getString(R.string.permission_no_contact_msg))
                                    .setDes(getString(R.string.dialog_des_permission))
                                    .setOnCancelClickListener(getString(R.string.text_deny), null)
                                    .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS)) {
                                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1002);
                                        } else {
                                            goSetPermission();
                                        }
                                    }).build().show();
                        }
                    }

                }
                break;
            case R.id.fragment_my_add_device_rl:
                // Fine location is always required; from S upward BLUETOOTH_SCAN and
                // BLUETOOTH_CONNECT are also needed.
                int locationPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
                boolean hasBlePermissions = locationPermission == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    hasBlePermissions = hasBlePermissions && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                if (!hasBlePermissions) {
                    // From S upward the dialog text changes to the variant that names the newer
                    // Bluetooth permissions.
                    String permissionCon = getString(R.string.dialog_msg_permission_ble);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permissionCon = getString(R.string.dialog_msg_permission_ble_android12);
                    }

                    new MsgBottomDialog.Builder(getActivity())
                            .setTitle(getString(R.string.dialog_title_permission))
                            .setMsg(permissionCon)
                            .setDes(getString(R.string.dialog_des_permission))
                            .setOnCancelClickListener(getString(R.string.text_deny), null)
                            .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                // The runtime request is sent only when a rationale may be shown;
                                // otherwise the app settings page opens instead. The result
                                // returns with code 1001.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    List<String> permissions = new ArrayList<>();
                                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                                    }
                                    requestPermissions(permissions.toArray(new String[permissions.size()]),
                                            1001);
                                } else {
                                    goSetPermission();
                                }
                            }).build().show();
                } else {
                    // With permissions granted, this path turns off auto-reconnect and disconnects
                    // before scanning. Unlike startSearch, it does so even while connected or
                    // connecting.
                    MBleManager.getInstance().setReconnect(false);
                    MBleManager.getInstance().disconnect();
                    showActivity(BleScanActivity.class);
                }
                break;
            case R.id.fragment_my_call_reminder_rl:
                showActivity(CallReminderActivity.class);
                break;
            case R.id.fragment_my_user_rl:
                showActivity(AccountActivity.class);
                break;
            case R.id.fragment_my_earn_points_img:
                showActivity(MyPointsActivity.class);
                break;
            case R.id.fragment_my_scan_device_rl:
                // Does nothing when a bound device is already saved; otherwise it uses the same
                // permission check as adding a device, then calls startSearch.
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                if (deviceBean != null && deviceBean.isBandle()) {
                    return;
                }
                locationPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
                hasBlePermissions = locationPermission == PackageManager.PERMISSION_GRANTED;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    hasBlePermissions = hasBlePermissions && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                if (hasBlePermissions) {
                    startSearch();
                } else {
                    String permissionCon = getString(R.string.dialog_msg_permission_ble);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permissionCon = getString(R.string.dialog_msg_permission_ble_android12);
                    }
                    new MsgBottomDialog.Builder(getActivity())
                            .setTitle(getString(R.string.dialog_title_permission))
                            .setMsg(permissionCon)
                            .setDes(getString(R.string.dialog_des_permission))
                            .setOnCancelClickListener(getString(R.string.text_deny), null)
                            .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    List<String> permissions = new ArrayList<>();
                                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                                    }
                                    requestPermissions(permissions.toArray(new String[permissions.size()]),
                                            1001);
                                } else {
                                    goSetPermission();
                                }
                            }).build().show();
                }
                break;
            case R.id.fragment_my_set_step_target:
                // Only offered while connected and idle; during a sync a toast is shown instead.
                // The options are 1000 to 20000 in steps of 1000 (20 items), with the current goal
                // preselected.
                if (mActivity.isConnect()) {
                    if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                        itemMyFragmentDatas.clear();
                        for (int i = 1; i <= 20; i++) {
                            itemMyFragmentDatas.add(String.valueOf(i * 1000));
                        }
                        ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text), SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemMyFragmentDatas);
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                    }
                }
                break;
            case R.id.fragment_my_skin_setting_rl:
                // Two theme options. The current skin's attribute type is used as an index into
                // this two-item list, so it must be 0 or 1.
                itemMyFragmentDatas.clear();
                itemMyFragmentDatas.add(getString(R.string.text_theme_one));
                itemMyFragmentDatas.add(getString(R.string.text_theme_two));
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.setting_switch_theme), SELECT_SKIN_CODE, handler,
                        itemMyFragmentDatas.get(SkinManager.getInstance().getCurSkinType().getAttrType()),
                        itemMyFragmentDatas);
                break;
            case R.id.fragment_switch_unit_rl:
                showActivity(SetUnitActivity.class);
                break;
            case R.id.my_notification_rl:
                // Opens an in-app web page whose query carries the system language and the system
                // code.
                mActivity.showActivityForWebView(getString(R.string.keep_alive_title),
                        "https://dial.app.example/web/runset/index?lang=" + PhoneDeviceUtil.getSystemLanguage() + "&sys_code=" + Utils.getSysCode());
                break;
            case R.id.my_watch_face_rl:
                // Like the phone book, the watch face screen opens only while connected and not
                // syncing.
                if (mActivity.isConnect()) {
                    if (isSync()) {
                        showActivity(NewDialActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * Write results are not used on this screen.
     */
    @Override
    public void onWrite(String uuid, boolean ok) {

    }

    @Override
    public void onChange(String uuid, byte[] value) {
        // Only the battery level characteristic is handled; its first byte is read as unsigned, so
        // 0x55 gives 85. The value must hold at least one byte. The level is stored in the shared
        // BleConstants.battery, so onResume can redraw it later without a new read.
        mActivity.runOnUiThread(() -> {
            if (uuid.equals(BleConstants.BATTERY_LEVEL_UUID)) {
                BleConstants.battery = value[0] & 0xff;
                initBattery();
            }
        });
    }

    private void initBattery() {
        // Draws whatever level was last stored, which may come from an earlier connection.
        BatteryUtils.setBattery(batteryImg, BleConstants.battery);
    }

    /**
     * Notify failures are not handled here.
     */
    @Override
    public void onNotifyFail(String uuid) {

    }

    /**
     * 去设置应用详情
     */
    private void goSetPermission() {
        // Opens the system app-details page for this package in a new task. It is reached when
        // shouldShowRequestPermissionRationale returns false, where another runtime request would
        // not show a prompt.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is fine location for 1001 and contacts for 1002.
        // A grant for 1001 resumes startSearch, and a grant for 1002 opens the contact screen.
        if (requestCode == 1001) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSearch();
            }
        } else if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showActivity(ContactActivity.class);
            }
        }
    }

    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        // The signature is computed over the public query parameters and then added to the same
        // map. Success goes to the given consumer, and the error handler does nothing.
        Map<String, String> param = Constans.getPubQueryMap();
        param.put("sign", SignUtils.getSign(param, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(param), consumer, throwable -> {

        });
    }
}
