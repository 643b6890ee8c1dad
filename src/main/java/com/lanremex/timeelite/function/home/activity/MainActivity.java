/*
 * Hosts the app's four main tabs in a ViewPager kept in step with a bottom RadioGroup, and acts as
 * the long-lived hub for the connected device. init registers skin, BLE-data and user-update
 * listeners plus two broadcast receivers. mStateReceiver dispatches device events such as bond
 * retries, find-phone alerts, contact sync and camera requests, while tokenReceiver wipes stored
 * login data and returns to LoginActivity. onResume renews the login token once half its lifetime
 * has passed. Camera requests go through a lazily created permission requester. onDestroy
 * dismisses dialogs, disconnects BLE and unregisters the receivers and listeners that init added.
 */
package com.lanremex.timeelite.function.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.skin.SkinChangeHelper;
import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lhzl.sportmodule.SportConfigure;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.MyApp;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.aider.NPNotificationService;
import com.lanremex.timeelite.aider.NotificationMsgUtil;
import com.lanremex.timeelite.aider.PushAiderHelper;
import com.lanremex.timeelite.appstatus.AppStatusHelper;
import com.lanremex.timeelite.base.activity.BaseReconnectBlueActivity;
import com.lanremex.timeelite.ble.HealthUtils;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.MsgPushHelper;
import com.lanremex.timeelite.ble.bean.AlarmClockBean;
import com.lanremex.timeelite.ble.callback.BleInfoCallback;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.enums.DeviceContro;
import com.lanremex.timeelite.ble.enums.SettingSuccess;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.ota.OTANotifyWriteUtils;
import com.lanremex.timeelite.ble.ota.OTAUtils;
import com.lanremex.timeelite.ble.utils.HexUtil;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.ble.utils.SoundPlayUtil;
import com.lanremex.timeelite.cameraModule.CameraSateReceiver;
import com.lanremex.timeelite.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.timeelite.function.home.fragment.DataFragment;
import com.lanremex.timeelite.function.home.fragment.HomeFragment;
import com.lanremex.timeelite.function.home.fragment.MyFragment;
import com.lanremex.timeelite.function.home.fragment.SportFragment;
import com.lanremex.timeelite.function.login.activity.LoginActivity;
import com.lanremex.timeelite.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.timeelite.function.userinfo.update.UserListener;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.bean.AdvertConfigBean;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.network.request.RequestUtils;
import com.lanremex.timeelite.receiver.NotificationDeleteReceiver;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.SignUtils;
import com.lanremex.timeelite.utils.Utils;
import com.lanremex.timeelite.view.MsgBottomDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Registers itself as BleDataUtils, UpdateInfoUtils and SkinChangeHelper listener in init and
 * removes those three in onDestroy; the PermissionCallback role is passed explicitly with each
 * permission request.
 */
public class MainActivity extends BaseReconnectBlueActivity
        implements BleInfoCallback, PermissionCallback, UserListener, SkinChangeHelper.SkinChangeListener {

    /**
     * navigation
     */
    @BindView(R.id.main_container_vp)
    ViewPager containerVp;
    /**
     * Checked both by tab clicks and by onPageSelected, so it follows the page whether the user
     * taps a tab or swipes.
     */
    @BindView(R.id.main_bottom_navigator_rg)
    RadioGroup navigatorRg;

    /**
     * Kept as a field so onSkinChange can call notifyDataSetChanged after swapping the last page.
     */
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Page indices are fixed by the add order in onCreateMap: home 0, data 1, sport 2, my 3.
     * onNewIntent, click and onPageSelected all rely on these numbers.
     */
    private HomeFragment homeFragment;
    private SportFragment sportFragment;
    private MyFragment myFragment;
    private DataFragment dataFragment;
    /**
     * Shown when the device asks to find the phone. Its cancel action and ACTION_EXIT_FIND_DEVICE
     * both clear isFinding, cancel the notification and send message 101 to mHandler.
     */
    private QMUIDialog findPhoneDialog;

    /**
     * Replaced with a fresh transaction on each tab click before hideAll records hide operations
     * on it.
     */
    private FragmentTransaction transaction;

    /**
     * SharedPreferences key for the first-launch flag; init turns it to false on the first run.
     */
    private final String isFirstKey = "isFirst";

    /**
     * Created on the first requestPermission call and reused until onGetAllPermission sets it to
     * null. While it exists, later requests keep the RequestPermissionInfo it was built with.
     */
    private YCPermissionRequester ycPermissionRequester = null;

    /**
     * Rebuilt before each find request, so tapping it opens whatever activity is on top at that
     * moment.
     */
    private Notification findPhoneNotification;
    private NotificationManager notificationManager;
    private MsgBottomDialog firstBindDialog = null; // 首次匹配设备

    /**
     * The same id is used for notify and cancel, so a repeated find request replaces the alert
     * instead of stacking a second one.
     */
    private int notificationId = 10011;

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme has to be applied before the layout is inflated, which is why this runs in
        // beforeContent. SKIN_LIST_LIGHT picks the light list theme, and every other skin type
        // falls back to the dark one.
        if(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            setTheme(R.style.ThemeListLight);
        }else {
            setTheme(R.style.ThemeListDark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An extra value of 1 jumps to page 2, the sport page. A missing extra reads as 0 and
        // leaves the current page unchanged, as does any other value.
        final int type = intent.getIntExtra("mission_sport", 0);
        if (type == 1) {
            containerVp.setCurrentItem(2);
        }
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        transaction = getSupportFragmentManager().beginTransaction();

        // In a newly created instance all four fields start null, so the restore branch also ends
        // up building fresh fragments.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            sportFragment = new SportFragment();
            dataFragment = new DataFragment();
            myFragment = new MyFragment();

        } else {
            if (homeFragment == null) {
                 homeFragment = new HomeFragment();
            }
            if (dataFragment == null) {
                 dataFragment = new DataFragment();
            }
            if (sportFragment == null) {
                sportFragment = new SportFragment();
            }
            if (myFragment == null) {
                 myFragment = new MyFragment();
            }
        }
        // This add order defines the page indices used everywhere else in the class.
        fragments.add(homeFragment);
        fragments.add(dataFragment);
        fragments.add(sportFragment);
        fragments.add(myFragment);

        // A limit of 6 is above the 4 pages, so every page stays attached once it has been
        // created.
        containerVp.setOffscreenPageLimit(6);
        // With this behavior only the visible page's fragment reaches RESUMED; the others are held
        // at STARTED.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                // Ids come from the fragment's hashCode. A new MyFragment created by onSkinChange
                // therefore gets a new id, and the adapter instantiates it instead of reattaching
                // the old fragment stored under the previous id.
                return fragments.get(position).hashCode();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged re-evaluate every page, which
                // lets the replaced page 3 be shown.
                return FragmentPagerAdapter.POSITION_NONE;
            }
        };
        containerVp.setAdapter(pagerAdapter);
        containerVp.setCurrentItem(0,false);
        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int pos) {
                // Mirrors swipes onto the bottom tabs; indices follow the fragments list order.
                switch (pos){
                    case 0:
                        navigatorRg.check(R.id.main_tab_health_rbtn);
                        break;
                    case 1:
                        // setShow is called only when the data page becomes selected.
                        if (dataFragment != null){
                            dataFragment.setShow();
                        }
                        navigatorRg.check(R.id.main_tab_data_rbtn);
                        break;
                    case 2:
                        navigatorRg.check(R.id.main_tab_sport_rbtn);
                        break;
                    case 3:
                        navigatorRg.check(R.id.main_tab_my_rbtn);
                        break;
                }
            }
        });

    }

    /**
     * 通知对话框
     */
    private QMUIDialog mNoticeDialog;

    /**
     * Declared below its first use, but field initializers run before onCreate, so the list
     * already exists when onCreateMap fills it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        // The BLE data callback feeds onNotifySuccess and callDeviceContro, and the skin listener
        // triggers onSkinChange.
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        BleDataUtils.addCallBack(this);
        setStatusBar();
        // If notification access is off, the prompt appears at once. Otherwise the service check
        // waits 60 * 1000 = 60000 ms and prompts only if NPNotificationService is not running.
        if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
            LogUtils.i("通知权限没有打开或通知服务未启动");
            showOpenNotificationAccess();
        } else {
            mHandler.postDelayed(() -> {
                if (!NotificationMsgUtil.isServiceExisted(MainActivity.this, NPNotificationService.class)) {
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.open_notification_fail)
                            .addAction(R.string.cancenl, (dialog1, index) -> dialog1.dismiss())
                            .addAction(R.string.text_confirm, (dialog1, index) -> {
                                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                                dialog1.dismiss();
                            })
                            .create();
                    // Not cancelable, so the user has to pick cancel or confirm to close it.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }, 60 * 1000);
        }
        /**
         * 注册接收未登录
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the overload with flags marks the receiver as not exported.
            registerReceiver(tokenReceiver, new IntentFilter(Constans.ACTION_NO_LOGIN),Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tokenReceiver, new IntentFilter(Constans.ACTION_NO_LOGIN));
        }
        // Obtained before mStateReceiver is registered, because that receiver's find-device cases
        // call it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification up front; it returns early without building if there is no top
        // activity.
        initFindPhoneNotification();

        // These actions are routed to the matching cases in mStateReceiver's switch.
        IntentFilter intentFilter = new IntentFilter(MsgPushHelper.MSG_PUSH_COMPLETE);
        intentFilter.addAction("com.lanremex.kdmaxultra.setting_sync_success");
        intentFilter.addAction("HryFine.com.simpleCamera.enterCamera_for_app");
        intentFilter.addAction(Constans.ACTION_CREATE_BOND);
        intentFilter.addAction(Constans.ACTION_SYNC_CONTACT);
        intentFilter.addAction(Constans.ACTION_FIND_DEVICE);
        intentFilter.addAction(Constans.ACTION_FIND_NOTIFICATION_DELETE);
        intentFilter.addAction(Constans.ACTION_EXIT_FIND_DEVICE);
        intentFilter.addAction(Constans.ACTION_HOME_VIEW_UPDATE);
        intentFilter.addAction("com.lanremex.kdmaxultra.bandle_success");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mStateReceiver, intentFilter,RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mStateReceiver, intentFilter);
        }

        // update() is called once right away so the sport module gets the stored profile even
        // before any change event arrives.
        UpdateInfoUtils.init().addListener(this);
        update();

        // The default of true makes a missing key count as the first launch.
        boolean first = (boolean) SpUtils.getData(isFirstKey, true);
        if (first) {

            SpUtils.saveData(isFirstKey, false);
        }
        // When already connected at startup, this waits 3 s and then, unless a data sync is
        // running, calls restAll and reads the hardware revision. It is the same sequence
        // onNotifySuccess runs for the data notify UUID.
        if (MBleManager.getInstance().isConnect()) {
            mHandler.postDelayed(() -> {
                if (NotifyWriteUtils.getInstance().getDataStatus() != DataType.SYNCHRONOUS) {
                    NotifyWriteUtils.getInstance().restAll();
                    NotifyWriteUtils.getInstance().readData(BleConstants.DEVICE_INFO_SERVICE_UUID, BleConstants.HARDWARE_REVISION_UUID);
                }
            }, 3000);
        }

        // The sign is computed after app_type and app_version are added, so it covers them. The
        // response and any error are both ignored.
        Map<String, String> requestParam = Constans.getPubQueryMap();
        requestParam.put("app_type", "1");
        requestParam.put("app_version", AppUtils.getVersion(MainActivity.this));
        requestParam.put("sign", SignUtils.getSign(requestParam, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAddMemberLife(requestParam), response -> {
        }, throwable -> {
        });
        // The default of 0 makes the first check always pass. 8 hours equals 28,800,000 ms.
        long lastUpdateTime = (long) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LAST_REQUEST_UPDATE_INFO, 0L);
        //8小时更新一次
        if (System.currentTimeMillis() - lastUpdateTime > 1000 * 60 * 60 * 8) {
            // Only the timestamp is refreshed in this branch.
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LAST_REQUEST_UPDATE_INFO, System.currentTimeMillis());
        }
        RequestUtils.getAdvertConfig();
    }

    /**
     * Dark skin keeps the default light status-bar icons; other skins add LIGHT_STATUS_BAR for
     * dark icons. Below API 23 the flags are left unchanged. Called from init and from
     * onSkinChange.
     */
    private void setStatusBar(){
        View decorView = getWindow().getDecorView();
        if(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * A find request that arrives while isNeedSync is false shows no dialog at that time. This
     * shows it once the app returns to the foreground while isFinding is still true, unless one is
     * already showing.
     */
    @Override
    protected void statusChange(boolean isForeground) {
        super.statusChange(isForeground);
        if (isForeground && isFinding) {
            if (findPhoneDialog == null || !findPhoneDialog.isShowing()) {
                findPhoneDialog = new QMUIDialog
                        .MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                        .setMessage(getString(R.string.text_phone_found))
                        .addAction(getString(R.string.cancenl), (dialog, index) -> {
                            isFinding = false;
                            notificationManager.cancel(notificationId);
                            mHandler.sendEmptyMessage(101);
                            dialog.dismiss();
                        })
                        .create();
                findPhoneDialog.setCancelable(false);
                findPhoneDialog.show();
            }
        }
    }

    /**
     * Raw MAC bytes taken from the ACTION_CREATE_BOND intent and read by connectRun.
     */
    private byte[] bluetoothDeviceMac;
    /**
     * Counts createBond calls and is reset to 0 by each ACTION_CREATE_BOND broadcast.
     */
    private int connectTimes = 0;
    /**
     * Delay in ms between bond checks in connectRun.
     */
    private final int setConnectTimesOutMills = 35000;

    // Retries bonding with the device until it is bonded or three bond attempts have been made
    private final Runnable connectRun = new Runnable() {
        @Override
        public void run() {
            // A missing or empty MAC makes the run do nothing and schedule no retry.
            if (bluetoothDeviceMac != null && bluetoothDeviceMac.length > 0) {
                BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothDeviceMac);
                // Without BLUETOOTH_CONNECT granted, the run ends here and is not rescheduled.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e("ACTION_CREATE_BOND: mac== " + HexUtil.encodeHexStr(bluetoothDeviceMac) + " BondState == " + remoteDevice.getBondState());
                    // createBond is only called when the device is unbonded, and each such call
                    // counts as an attempt.
                    if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        connectTimes++;
                        remoteDevice.createBond();
                    }
                    // Retries stop when isConnectForNull is true, when the device is bonded, or
                    // after 3 attempts. Example: unbonded at 3 s, 38 s and 73 s brings
                    // connectTimes to 3, and no further run is scheduled.
                    if (isConnectForNull() || remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED || connectTimes >= 3) {

                    } else {
                        // Removing pending copies first keeps at most one retry queued.
                        mHandler.removeCallbacks(this);
                        mHandler.postDelayed(this, setConnectTimesOutMills);
                    }
                }
            }
        }
    };

    // time of the last sport ack, used to send it at most once every 5s
    private long syncAllMillis = 0L;

    /**
     * Receives app-internal broadcasts from device handling and dispatches on the action string;
     * intents with no action are ignored.
     */
    private BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case Constans.ACTION_CREATE_BOND:
                    // getByteArrayExtra returns null when the extra is absent, and connectRun then
                    // does nothing.
                    bluetoothDeviceMac = intent.getByteArrayExtra("remoteDeviceMac");
                    connectTimes = 0;
                    // The first bond check runs 3 s after the broadcast, with retries every
                    // setConnectTimesOutMills.
                    mHandler.postDelayed(connectRun, 3000);
                    break;
                case "com.lanremex.kdmaxultra.setting_sync_success":
                    // With isNeedSync, the sport ack is sent at most once per 5 s. Example:
                    // broadcasts at 0 s, 3 s and 6 s send at 0 s and 6 s only. Without isNeedSync,
                    // the message push queue continues instead. Missing extras default to 0x00.
                    if (isNeedSync) {
                        if (System.currentTimeMillis() - syncAllMillis > 5 * 1000) {
                            syncAllMillis = System.currentTimeMillis();
                            HealthUtils.sportAckSuccess(intent.getByteExtra("commandKey", (byte) 0x00), intent.getByteExtra("success", (byte) 0x00));
                        }

                    } else {
                        MsgPushHelper.getMsgPushHelper().pushMsg();
                    }
                    break;
                case "android.os.action.POWER_SAVE_MODE_CHANGED":
                    LogUtils.e("ACTION_POWER_SAVE_MODE_CHANGED ----- ACTION_POWER_SAVE_MODE_CHANGED");
                    break;
                case "android.os.action.DEVICE_IDLE_MODE_CHANGED":
                    LogUtils.e("ACTION_DEVICE_IDLE_MODE_CHANGED ----- ACTION_DEVICE_IDLE_MODE_CHANGED");
                    break;
                case "HryFine.com.simpleCamera.enterCamera_for_app":
                    // Camera permission is only requested while isNeedSync is true.
                    if (isNeedSync) {
                        requestCameraPermission();
                    }
                    break;

                case Constans.ACTION_HOME_VIEW_UPDATE:
                    if (homeFragment != null) homeFragment.setBottomGrid();
                    break;
                case Constans.ACTION_FIND_DEVICE:
                    // isFinding is set before the early return, so even with no top activity the
                    // flag stays true and statusChange can still show the dialog later.
                    isFinding = true;
                    // An older dialog is dismissed first so only one find dialog is visible.
                    if (findPhoneDialog != null)
                        if (findPhoneDialog.isShowing()) {
                            findPhoneDialog.dismiss();
                        }
                    Activity activity = MyApp.getApplication().getTopActivity();
                    if (activity == null)
                        return;
                    // The sound plays and the notification is rebuilt for the current top activity
                    // before it is posted.
                    SoundPlayUtil.getLostPlayUtil().play();
                    initFindPhoneNotification();
                    notificationManager.notify(notificationId, findPhoneNotification);
                    // The dialog is built on the top activity, not on this one. When isNeedSync is
                    // false it is skipped here and left to statusChange.
                    if (isNeedSync) {
                        findPhoneDialog = new QMUIDialog
                                .MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                                .setMessage(getString(R.string.text_phone_found))
                                .addAction(getString(R.string.cancenl), (dialog, index) -> {
                                    isFinding = false;
                                    notificationManager.cancel(notificationId);
                                    mHandler.sendEmptyMessage(101);
                                    dialog.dismiss();
                                })
                                .create();
                        findPhoneDialog.setCancelable(false);
                        findPhoneDialog.show();
                    }
                    break;
                case Constans.ACTION_EXIT_FIND_DEVICE:
                    // Undoes everything a find request started: the flag, the dialog and the
                    // notification.
                    isFinding = false;
                    if (findPhoneDialog != null)
                        if (findPhoneDialog.isShowing()) {
                            findPhoneDialog.dismiss();
                        }
                    notificationManager.cancel(notificationId);
                    mHandler.sendEmptyMessage(101);
                    break;
                case Constans.ACTION_FIND_NOTIFICATION_DELETE:
                    // Unlike the exit case, the notification is not cancelled here.
                    isFinding = false;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing())
                        findPhoneDialog.dismiss();
                    mHandler.sendEmptyMessage(101);
                    break;
                case Constans.ACTION_SYNC_CONTACT:
                    // Contact sync starts 5 s after the broadcast. The callback reports finish or
                    // error as a long toast, and progress updates are ignored.
                    mHandler.postDelayed(() -> {
                        OTAUtils otaUtils = new OTAUtils(
                                MainActivity.this,
                                (byte) 4,
                                (byte) 0x01,
                                Constans.CONTACT_FILE_PATH,
                                getString(R.string.hint_syncing_contacts),
                                true);
                        otaUtils.setCallback(new OTAUtils.Callback() {
                            @Override
                            public void OTAFinish() {
                                ToastTool.showNormalLong(MyApp.getApplication(), getString(R.string.toast_sync_contacts_success));
                            }

                            @Override
                            public void OTAError() {
                                ToastTool.showNormalLong(MyApp.getApplication(), getString(R.string.toast_sync_contacts_fail));
                            }

                            @Override
                            public void progress(int progress) {
                            }
                        });
                    }, 5000);
                    break;
                case "com.lanremex.kdmaxultra.bandle_success":
                    // Every level of the advert config is null-checked before the next one is
                    // read.
                    if (BleDataUtils.isSupportWatchFacePush) {
                        AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
                        if (advertConfigBean != null &&
                                advertConfigBean.getConfig() != null &&
                                advertConfigBean.getConfig().getAdvertLimit() != null &&
                                advertConfigBean.getConfig().getAdvertLimit().getOnLoad() != null &&
                                advertConfigBean.getConfig().getAdvertLimit().getOnLoad().get$5() != null) {
                            advertConfigBean.getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * True from a find request until it is cancelled, exited or the notification is deleted;
     * statusChange reads it.
     */
    private boolean isFinding = false;


    /**
     * Clears the stored account, token and profile keys, then opens LoginActivity with no back
     * button. It starts the login screen before finishing every other activity and this one, so
     * the task is left with the login screen.
     */
    private BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 清楚用户信息
             */
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_USER_ACCOUNT);
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID);
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE);
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME);
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME);
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_USER_ID);
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_USER_INFO);
            SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_USER_HEAD_PATH);
            Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
            loginIntent.putExtra("showBackBtn", false);
            startActivity(loginIntent);
            ActivityCollectorUtils.finishOther(LoginActivity.class);
            finish();
        }
    };

    @OnClick({R.id.main_tab_data_rbtn, R.id.main_tab_my_rbtn,
            R.id.main_tab_sport_rbtn, R.id.main_tab_health_rbtn})
    public void click(View view) {
        // Each tab checks itself and moves the pager; onPageSelected then re-checks the same
        // button, which has no further effect.
        transaction = getSupportFragmentManager().beginTransaction();
        hideAll();
        switch (view.getId()) {
            case R.id.main_tab_health_rbtn:
                navigatorRg.check(R.id.main_tab_health_rbtn);
                containerVp.setCurrentItem(0);
                break;
            case R.id.main_tab_data_rbtn:
                navigatorRg.check(R.id.main_tab_data_rbtn);
                containerVp.setCurrentItem(1);
                break;
            case R.id.main_tab_sport_rbtn:
                navigatorRg.check(R.id.main_tab_sport_rbtn);
                containerVp.setCurrentItem(2);
                break;
            case R.id.main_tab_my_rbtn:
                navigatorRg.check(R.id.main_tab_my_rbtn);
                containerVp.setCurrentItem(3);
                break;
        }
    }

    private void hideAll() {
        // Records hide operations for all four fragments on the current transaction.
        transaction.hide(sportFragment);
        transaction.hide(dataFragment);
        transaction.hide(myFragment);
        transaction.hide(homeFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the token is checked each time the activity comes back.
        login();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the window goes away.
        if (mNoticeDialog != null && mNoticeDialog.isShowing())
            mNoticeDialog.dismiss();
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.dismiss();
        }
        if (firstBindDialog != null && firstBindDialog.isShowing()) {
            firstBindDialog.dismiss();
        }
        // Destroying this activity ends the BLE connection.
        MBleManager.getInstance().disconnect();
        // Unregisters both receivers that init registered; init must have run before this point.
        unregisterReceiver(tokenReceiver);
        unregisterReceiver(mStateReceiver);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        UpdateInfoUtils.init().removeListener(this);
        BleDataUtils.removeCallBack(this);
        // Stores true under the auto-language key on every destroy.
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LANGUAGE_AUTO, true);

        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background instead of finishing, so the activity and its BLE
        // connection survive. Other keys return false without going through super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogUtils.e("keyCode: KEYCODE_BACK");
                moveTaskToBack(true);
                return true;
            default:
                return false;
        }
    }


    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }


    @Override
    public void callSettingSuccess(SettingSuccess success, boolean isSuccess) {

    }

    @Override
    public void callSettingUpdate() {

    }


    @Override
    public void onNotifySuccess(String data) {
        LogUtils.e("mainActivity onNotifySuccess----" + data);
        // UUIDs are compared without regard to case. The data notify UUID puts NotifyWriteUtils in
        // normal mode, resets it and reads the hardware revision. The OTA notify UUID switches to
        // OTA mode, resets and marks OTA ready.
        if (data.equalsIgnoreCase(BleConstants.DATA_NOTIFY_UUID)) {
            NotifyWriteUtils.getInstance().setOTA(false);
            LogUtils.e("通知开启");
            NotifyWriteUtils.getInstance().restAll();
            NotifyWriteUtils.getInstance().readData(BleConstants.DEVICE_INFO_SERVICE_UUID, BleConstants.HARDWARE_REVISION_UUID);
        } else if (data.equalsIgnoreCase(BleConstants.OTANotifyUuid)) {
            NotifyWriteUtils.getInstance().setOTA(true);
            NotifyWriteUtils.getInstance().restAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        } else if (data.equalsIgnoreCase(BleConstants.OTANotifyUuid5610)) {

        }
    }

    @Override
    public void onNotifyFail(String notify) {

    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
        // Posted to the UI thread because it may start an activity or show a permission dialog.
        runOnUiThread(() -> {
            if (deviceContro == DeviceContro.DEVICE_OPEN_PHOTO) {
                boolean allPermission = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                // On API 28 and below, writing to external storage is also required before the
                // camera screen opens.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    boolean sdCardWritePermission = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    allPermission = allPermission & sdCardWritePermission;
                }
                if (allPermission) {
                    showActivity(BaseCameraTakePhotoActivity.class);
                } else {
                    requestCameraPermission();
                }
            }
        });
    }

    /**
     * Requests camera permission, plus external storage on API 28 and below. Setting an
     * again-message makes onPermissionsDenied go on to the never-ask-again check.
     */
    public void requestCameraPermission() {
         RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        String[] permissions = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,};
        }
        requestPermissionInfo.setPermissionArr(permissions);
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        // This and the again-message below pick the same string for a given API level: camera-only
        // above P, camera plus storage at or below P.
        requestPermissionInfo.setPermissionMessage(getString((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ? R.string.take_photo_message_camera_sdcard : R.string.take_photo_message));//权限获取框内容
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));//权限获取框取消文案
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));//权限获取框确定文案
        requestPermissionInfo.setAgainPermissionMessage(getString((Build.VERSION.SDK_INT > Build.VERSION_CODES.P) ? R.string.take_photo_message : R.string.take_photo_message_camera_sdcard));//再次请求权限前的提示框，若设置值则表示会提示再次弹出权限获取框，否则表示不在再次提示
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }

    /**
     * Null info is logged and ignored. An existing requester is reused, so the info passed here is
     * used only when a new requester is created.
     */
    public void requestPermission(RequestPermissionInfo requestPermissionInfo) {
        if (requestPermissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(requestPermissionInfo);
        }
        ycPermissionRequester.requestPermission(this, this);
    }


    @Override
    public void onGetAllPermission() {
        LogUtils.e("有权限，打开相机");
        // The camera opens only if the device is still connected and a requester exists. The
        // requester is cleared only when connected, so a grant while disconnected leaves it in
        // place.
        if (MBleManager.getInstance().isConnect()) {
            if (ycPermissionRequester != null) {
                showActivity(BaseCameraTakePhotoActivity.class);
            }
            ycPermissionRequester = null;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Tells the camera side to exit when the device is connected.
        if (MBleManager.getInstance().isConnect()) {
            Intent intent = new Intent(CameraSateReceiver.ACTION_EXIT_CAMERA);
            sendBroadcast(intent);
        }
        RequestPermissionInfo permissionInfo = ycPermissionRequester.getPermissionInfo();
        // The never-ask-again check runs only when an again-message was set, which
        // requestCameraPermission always does.
        if ((permissionInfo != null) && !TextUtils.isEmpty(permissionInfo.getAgainPermissionMessage())) //则再次判断是否选择了禁止后不在询问
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the requester with this activity as callback; results that arrive
        // when no requester exists only go to super.
        if (ycPermissionRequester != null)
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    /**
     * 弹出显示打开通知服务的对话框
     */
    private synchronized void showOpenNotificationAccess() {
        // A new dialog is built on each call, so it is never already showing and is always shown.
        // It is kept in mNoticeDialog so onDestroy can dismiss it.
        mNoticeDialog = new QMUIDialog
                .MessageDialogBuilder(MainActivity.this)
                .setTitle(R.string.hint_text)
                .setMessage(getString(R.string.open_notification_access))
                .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                .addAction(getString(R.string.go_set), (dialog, index) -> {
                    PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                    dialog.dismiss();
                })
                .create();
        mNoticeDialog.setCancelable(false);
        if (!mNoticeDialog.isShowing()) {
            mNoticeDialog.show();
        }
    }

    @Override
    public void update() {
        //获取资料
        UserInfoBean userInfo = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, UserInfoBean.class);
        String headPath = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_USER_HEAD_PATH, "");
        if (userInfo == null) return;
        com.lhzl.sportmodule.bean.UserInfoBean bean = new com.lhzl.sportmodule.bean.UserInfoBean();
        bean.setUserName(userInfo.getNickname());
        bean.setHeadImgPath(headPath);
        bean.setGender(userInfo.getSex());
        bean.setHeight(userInfo.getStature());
        bean.setWeight(userInfo.getWeight());
        SportConfigure.getInstance().setUserInfo(bean);

    }

    private void initFindPhoneNotification() {

        // With no top activity, the previously built notification is kept, and it stays null if
        // none was built yet.
        if (MyApp.getApplication().getTopActivity() == null) return;

        Intent notificationIntent = new Intent(this, MyApp.getApplication().getTopActivity().getClass());

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 with FLAG_UPDATE_CURRENT updates an existing matching PendingIntent
            // in place. FLAG_IMMUTABLE is required for PendingIntents on API 31 and above.
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Swiping the notification away sends this broadcast to NotificationDeleteReceiver.
        Intent deleteIntent = new Intent(this, NotificationDeleteReceiver.class);
        deleteIntent.setAction("notification_cancelled");

        PendingIntent pendingDeleteIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_CANCEL_CURRENT cancels the previous delete PendingIntent before creating a new
            // one.
            pendingDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification.Builder builder;
        // On API 26 and above the builder is given a channel id; the older constructor takes none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "com.lanremex.kdmaxultra.notification";

            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }

        builder.setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.device_is_found_phone))
                .setSmallIcon(R.mipmap.notification_logo)
                .setDeleteIntent(pendingDeleteIntent);

        findPhoneNotification = builder.build();

    }

    private void login() {
        // lastLogin is stored in ms and expiredIn is compared in seconds. Renewal starts after
        // half the lifetime. Example: lastLogin 1,000,000,000 ms and expiredIn 7200 renew once now
        // passes 1,003,600 s. With both defaults at 0, renewal always runs.
        long lastLogin = (long) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME, 0L);
        int expiredIn = (int) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME, 0);

        String userId = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_USER_ID, "");
        if (System.currentTimeMillis() / 1000 > lastLogin / 1000 + expiredIn / 2) {
            /**
             * 刷新token
             */
            Map<String, String> requestParam = Constans.getPubQueryMap();
            requestParam.put("sign", SignUtils.getSign(requestParam, true));
            // A successful renewal stores the new time, authcode, expiry and uid; errors are
            // ignored.
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(requestParam), response -> {
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE, response.getAuthcode());
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME, response.getExpires_in());
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ID, response.getUid());
            }, throwable -> {
            });
        } else {

            //token过期、跳到登录
            if (Utils.isLoginExpire()) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("showBackBtn", false);
                startActivity(intent);
            } else {
                // When no user id is stored, renewal runs even though the token is not yet at half
                // its lifetime.
                if (TextUtils.isEmpty(userId)) {
                    Map<String, String> requestParam = Constans.getPubQueryMap();
                    requestParam.put("sign", SignUtils.getSign(requestParam, true));
                    NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(requestParam), response -> {
                        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
                        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE, response.getAuthcode());
                        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME, response.getExpires_in());
                        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ID, response.getUid());
                    }, throwable -> {

                    });
                }
            }
        }
    }

    @Override
    public void onSkinChange() {
        // Only page 3 is replaced. The new instance gets a new hashCode-based id, and
        // POSITION_NONE makes the adapter rebuild it. The pager then jumps to page 0 without
        // animation.
        fragments.remove(3);
        myFragment = new MyFragment();
        fragments.add(3,myFragment);
        pagerAdapter.notifyDataSetChanged();
        setStatusBar();
        containerVp.setCurrentItem(0,false);
    }
}
