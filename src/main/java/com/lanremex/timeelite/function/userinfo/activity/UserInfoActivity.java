/*
 * Lets the user view and edit a profile (nickname, sex, birthday, height, weight, length unit and
 * temperature unit) and submits it to the server. init takes one of two paths from the isRegister
 * extra: registration builds a bean with defaults and fills the rows at once, while editing starts
 * from the cached bean and fetches the profile before initView fills the rows. Row taps open
 * dialogs whose results either come back through the main-thread handler as chooser indexes or are
 * written straight into userInfoBean and the row text. The title bar's confirm button runs
 * verifyUserInfo, stores unit choices and calls uploadUserInfo, which on success caches the bean,
 * syncs the band's unit and closes the page.
 */
package com.lanremex.timeelite.function.userinfo.activity;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.SettingIssuedUtils;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.event.UnitChangeEvent;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.network.exception.ApiException;
import com.lanremex.timeelite.observerModule.UnitChangeHelper;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.ChooserUtils;
import com.lanremex.timeelite.utils.SignUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.lanremex.timeelite.view.BottomDialog;
import com.lanremex.timeelite.view.CycleWheel;
import com.lanremex.timeelite.view.RulerWheel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 用户信息编辑页面
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Request codes passed to ChooserUtils together with the handler; handleMessage switches on
     * them to know which field a picked index belongs to.
     */
    private static final int SELECT_SEX_CODE = 1004;
    private static final int SELECT_UNIT_CODE = 1005;
    private static final int SELECT_TEMPERATURE_UNIT_CODE = 1006;
    private static final int SELECT_HEIGHT_CODE = 1003;
    private static final int SELECT_WEIGHT_CODE = 1002;

    @BindView(R.id.user_info_nick_Tv)
    TextView nickTv;
    @BindView(R.id.user_info_sex_tv)
    TextView sexTv;
    @BindView(R.id.user_info_birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.user_info_height_tv)
    TextView heightTv;
    @BindView(R.id.user_info_weight_tv)
    TextView weightTv;
    @BindView(R.id.user_info_unit_tv)
    TextView unitTv;
    @BindView(R.id.user_info_temperature_unit_tv)
    TextView tempUnitTv;
    @BindView(R.id.user_info_temperature_unit_rl)
    RelativeLayout tempUnitRl;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.user_info_title)
    LinearLayout titleLl;

    private final Pattern p = Pattern.compile("[a-zA-Z0-9|\u4e00-\u9fa5]+");

    /**
     * Shared item list for the single-choice dialogs; each chooser clears and refills it before
     * showing, so it only holds the labels of the chooser opened last.
     */
    private List<String> itemDatas = new ArrayList<>();

    /**
     * Height wheel labels filled in init: 50 to 240 cm gives 191 entries and 20 to 94 inches gives
     * 75, so index i maps to value i + 50 or i + 20.
     */
    private List<String> cmHeight = new ArrayList<>();
    private List<String> inHeight = new ArrayList<>();//英寸范围

    /**
     * Mirrors the bean's institution: true when institution is 1, and turned back into 1 or 2 on
     * confirm.
     */
    private boolean isMetric = true;//是否为公制

    /**
     * Seeded in initView from the device or the stored preference, and saved to preferences on
     * confirm.
     */
    private boolean isTemp = true;//是否为摄氏度 否则为华氏度

    /**
     * Non-cancelable loading dialog shown during the fetch and the upload, and dismissed in both
     * their success and error callbacks.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Read from the intent in init; it picks the defaults path and decides whether a successful
     * upload opens MainActivity.
     */
    private boolean isRegister = false;//是否是注册时跳转进来的

    /**
     * Working copy of the profile; every dialog writes into it and uploadUserInfo sends its
     * fields.
     */
    private UserInfoBean userInfoBean;


    /**
     * Bound to the main looper so field and view updates run on the UI thread; msg.what is one of
     * the request codes and msg.obj is read as the chosen index.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int result;
            switch (msg.what) {
                case SELECT_SEX_CODE:
                    result = (int) msg.obj;
                    sexTv.setText(getString(result == 0 ? R.string.text_man : R.string.text_woman));
                    // The chooser index 0/1 is stored as sex 1 (man) or 2 (woman), because 0 means
                    // unset. The sex chooser in onClick relies on this when it reads getSex() - 1
                    // back as an index.
                    userInfoBean.setSex(result + 1);
                    break;

                case SELECT_WEIGHT_CODE:
                    // The weight index is offset by the wheel minimum, e.g. index 20 gives 50 kg
                    // in metric and 86 lb in imperial.
                    result = (int) msg.obj + (isMetric ? 30 : 66);//公制 最小30  英制最小66
                    weightTv.setText(result + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
                    userInfoBean.setWeight(result);
                    break;

                case SELECT_HEIGHT_CODE:
                    // Uses the same offsets as cmHeight and inHeight, e.g. index 120 gives 170 cm
                    // and index 46 gives 66 inches.
                    result = (int) msg.obj + (isMetric ? 50 : 20);
                    heightTv.setText(result + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
                    userInfoBean.setStature(result);
                    break;

                case SELECT_UNIT_CODE:
                    result = (int) msg.obj;
                    unitTv.setText(getString(result == 0 ? R.string.setting_unit_metric : R.string.setting_unit_imperial_units));
                    // Switching units zeroes height and weight because the stored numbers are in
                    // the old unit; verifyUserInfo then blocks confirm until both are picked
                    // again. Picking the unit already in use keeps them.
                    if (isMetric != (result == 0)) {
                        heightTv.setText("");
                        weightTv.setText("");
                        userInfoBean.setStature(0);
                        userInfoBean.setWeight(0);
                    }
                    // Assigned only after the comparison above, which needs the old value.
                    isMetric = result == 0;

                    break;
                case SELECT_TEMPERATURE_UNIT_CODE:
                    result = (int) msg.obj;
                    // Only the flag and label change here; the preference is written on confirm.
                    tempUnitTv.setText(getString(result == 0 ? R.string.text_celsius : R.string.text_fahrenheit));
                    isTemp = result == 0;
                    break;

            }
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.activity_userinfo;
    }


    /**
     * Chooses the light or dark list theme from the current skin; the same light-skin test sets
     * the status bar and title bar colours in init.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.ThemeListLight);
        } else {
            setTheme(R.style.ThemeListDark);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            //白色状态栏优化
            View decorView = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default
            // status bar icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Each title bar element takes its colour or icon from the same light-skin test.
        titleBar.setTitle(R.string.user_info_title, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_text_title) : ContextCompat.getColor(this, R.color.color_text_title_dark));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_bg_page : R.color.color_bg_home_data_top_dark);
        titleBar.setRightBtnText(R.string.text_confirm, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_text_title) : ContextCompat.getColor(this, R.color.color_text_title_dark));
        // Nothing is saved or sent unless every field passes verifyUserInfo; the loading dialog
        // shown here is dismissed by the upload callbacks.
        titleBar.setRightCallback(v -> {
            //判断用户信息是否填写完成
            if (verifyUserInfo()) {
                mTipDialog.show();
                // Institution is rewritten from isMetric so the uploaded value matches the unit
                // chosen on this page: 1 for metric, 2 for imperial.
                userInfoBean.setInstitution(isMetric ? 1 : 2);
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_TEMPERATURE_UNIT, isTemp);
                if (!BleDataUtils.isShowUnitSwitch) {
                    //如果当前设备不支持单位切换 将手机的单位信息改为存储的信息
                    AppConfig.getInstance().setMetric(isMetric);
                    EventBus.getDefault().post(new UnitChangeEvent(isMetric));
                }
                uploadUserInfo();
            }
        });
        // Built before the branch below because the editing path shows it right away.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        mTipDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        // A missing extra means an existing profile is being edited.
        isRegister = getIntent().getBooleanExtra("isRegister", false);

        // During registration only the title bar's back button is hidden; its confirm button stays
        // as the way to submit. Defaults are filled in except the nickname, so verification fails
        // until one is entered.
        if (isRegister) {
            titleBar.setVis(false);
            //注册时进入
            userInfoBean = new UserInfoBean();
            // These defaults agree with isMetric's initial true: institution 1 with 175 cm and 50
            // kg. The birthday is today minus 20 years, formatted with StringUtils.yyyy_MM_dd, the
            // same formatter the date picker uses.
            userInfoBean.setSex(1);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -20);
            userInfoBean.setBirthday(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
            userInfoBean.setStature(175);
            userInfoBean.setWeight(50);
            userInfoBean.setInstitution(1);
            initView();
        } else {
            //获取用户的基本信息
            mTipDialog.show();
            // The cached bean acts as a fallback and sets isMetric, but the rows are filled only
            // after getUserInfo succeeds.
            titleBar.setVis(true);
            UserInfoBean bean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, UserInfoBean.class);
            if (bean != null) {
                userInfoBean = bean;
                isMetric = bean.getInstitution() == 1;
            } else {
                userInfoBean = new UserInfoBean();
            }
            getUserInfo();
        }

        //初始化身高公制范围
        for (int i = 50; i <= 240; i++) {
            cmHeight.add(String.valueOf(i));
        }
        //初始化英寸范围
        for (int i = 20; i < 95; i++) {
            inHeight.add(String.valueOf(i));
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The sign is computed over the public query map and added last, so it covers every other
        // parameter.
        Map<String, String> params = Constans.getPubQueryMap();

        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(params), response -> {
            mTipDialog.dismiss();
            // A null decoded payload keeps the cached or empty bean, and isMetric is recomputed
            // from whichever bean remains.
            UserInfoBean userInfoBeanTemp = response.getDecodeInfo();
            if (userInfoBeanTemp != null) {
                userInfoBean = userInfoBeanTemp;
            }
            isMetric = userInfoBean.getInstitution() == 1;
            initView();
        }, throwable -> {
            mTipDialog.dismiss();
            // NETWORK_ERROR gets the generic network toast and any other code shows the
            // exception's display message; the page stays open in both cases.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals(ApiException.NETWORK_ERROR)) {
                ToastTool.showNormalLong(UserInfoActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(UserInfoActivity.this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Copies bean fields into the rows, skipping empty strings and zero numbers so those rows keep
     * their layout text. Height and weight get the suffix for the current unit, e.g. stature 175
     * with isMetric shows 175 followed by the cm label.
     */
    private void initView() {
        if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            nickTv.setText(userInfoBean.getNickname());
        }

        if (userInfoBean.getSex() != 0) {
            sexTv.setText(getString(userInfoBean.getSex() == 1 ? R.string.text_man : R.string.text_woman));
        }

        if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
            birthdayTv.setText(userInfoBean.getBirthday());
        }

        if (0 != userInfoBean.getStature()) {
            heightTv.setText(userInfoBean.getStature() + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
        }

        if (0 != userInfoBean.getWeight()) {
            weightTv.setText(userInfoBean.getWeight() + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
        }
        unitTv.setText(getString(isMetric ? R.string.setting_unit_metric : R.string.setting_unit_imperial_units));

        // When the device supports unit switching, its temperatureUnit wins (0 means Celsius) and
        // the row is hidden; otherwise the stored preference is used, defaulting to Celsius.
        isTemp = BleDataUtils.isShowUnitSwitch ? (BleDataUtils.temperatureUnit == 0) : (boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_TEMPERATURE_UNIT, true);
        tempUnitRl.setVisibility(BleDataUtils.isShowUnitSwitch ? View.GONE : View.VISIBLE);
        tempUnitTv.setText(getString(isTemp ? R.string.text_celsius : R.string.text_fahrenheit));
    }

    @OnClick({R.id.user_info_nick_rl, R.id.user_info_sex_rl, R.id.user_info_unit_rl, R.id.user_info_birthday_rl, R.id.user_info_height_rl, R.id.user_info_weight_rl, R.id.user_info_temperature_unit_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            //昵称
            case R.id.user_info_nick_rl:
                // The current nickname becomes the editor's default text, and its length puts the
                // cursor after it once the dialog is shown.
                String nickNameText = nickTv.getText().toString().trim();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
                builder.setTitle(R.string.input_nickname_text)
                        .setDefaultText(nickNameText)
                        .setPlaceholder(R.string.nick_name_input_hint)
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .addAction(getString(R.string.text_cancel), (dialog, index) -> {
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(builder.getEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            dialog.dismiss();
                        })
                        .addAction(getString(R.string.text_confirm), (dialog, index) -> {
                            CharSequence text = builder.getEditText().getText();
                            String nick = text.toString().trim();
                            // A blank or all-space entry keeps the dialog open with a toast; only
                            // trimmed, non-empty text reaches the bean.
                            if (!TextUtils.isEmpty(nick)) {
                                nickTv.setText(nick);
                                userInfoBean.setNickname(nick);
                                if (inputMethodManager != null) {
                                    inputMethodManager.hideSoftInputFromWindow(builder.getEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                dialog.dismiss();
                            } else {
                                ToastTool.showNormalShort(this, R.string.input_nickname_text);
                            }
                        })
                        .create()
                        .show();
                // The edit text is reached through the builder after show() and capped at 20
                // characters of input; verifyUserInfo separately requires at least 4.
                builder.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                builder.getEditText().setSelection(nickNameText.length());

                break;
            //性别
            case R.id.user_info_sex_rl:
                itemDatas.clear();
                itemDatas.add(getString(R.string.text_man));
                itemDatas.add(getString(R.string.text_woman));

                // For example, sex 2 preselects woman, and an unset sex of 0 preselects man.
                ChooserUtils.showSingleDialog(this, getString(R.string.text_sex), SELECT_SEX_CODE, handler, userInfoBean.getSex() == 0 ? itemDatas.get(0) : itemDatas.get(userInfoBean.getSex() - 1), itemDatas);
                break;
            //生日
            case R.id.user_info_birthday_rl:
                pickerDate();
                break;
            //单位
            case R.id.user_info_unit_rl:
                itemDatas.clear();
                itemDatas.add(getString(R.string.setting_unit_metric));
                itemDatas.add(getString(R.string.setting_unit_imperial_units));

                // The current unit is preselected; the pick comes back as SELECT_UNIT_CODE, with
                // index 0 meaning metric.
                ChooserUtils.showSingleDialog(this, getString(R.string.setting_unit), SELECT_UNIT_CODE, handler, isMetric ? itemDatas.get(0) : itemDatas.get(1), itemDatas);
                break;
            //温度单位
            case R.id.user_info_temperature_unit_rl:
                itemDatas.clear();
                itemDatas.add(getString(R.string.text_celsius));
                itemDatas.add(getString(R.string.text_fahrenheit));

                // This row is only visible when the device has no unit switch of its own; see
                // initView.
                ChooserUtils.showSingleDialog(this, getString(R.string.setting_temp_unit), SELECT_TEMPERATURE_UNIT_CODE, handler, isTemp ? itemDatas.get(0) : itemDatas.get(1), itemDatas);
                break;
            //身高
            case R.id.user_info_height_rl:
                // In this case the unqualified heightTv is the dialog's number label and shadows
                // the activity field, which the confirm callback reaches as this.heightTv.
                View contentView = getLayoutInflater().inflate(R.layout.view_select_height, null);
                TextView heightTv = contentView.findViewById(R.id.select_height_tv);
                TextView heightUnitTv = contentView.findViewById(R.id.select_height_unit_tv);
                RulerWheel heightRulerWheel = contentView.findViewById(R.id.select_height_ruler_view);
                if (isMetric) {
                    heightRulerWheel.setData(cmHeight);
                    heightUnitTv.setText(R.string.cm_text);

                } else {
                    heightRulerWheel.setData(inHeight);
                    heightUnitTv.setText(R.string.unit_inch);
                }

                // Starts at 170 cm or 66 inches when no stature is set; otherwise it starts at the
                // stored value's index in the list for the current unit.
                int heightIndex;
                if (userInfoBean.getStature() == 0) {
                    heightTv.setText(isMetric ? "170" : "66");
                    heightIndex = isMetric ? cmHeight.indexOf("170") : inHeight.indexOf("66");

                } else {
                    heightTv.setText(String.valueOf(userInfoBean.getStature()));
                    heightIndex = isMetric ? cmHeight.indexOf(String.valueOf(userInfoBean.getStature()))
                            : inHeight.indexOf(String.valueOf(userInfoBean.getStature()));
                }
                // The second argument is the last index of the active list: 190 for the 191 cm
                // entries and 74 for the 75 inch entries.
                heightRulerWheel.setValue(heightIndex, isMetric ? 190 : 74);
                heightRulerWheel.setScrollingListener(new RulerWheel.OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(RulerWheel wheel) {

                    }

                    @Override
                    public void onScrollingFinished(RulerWheel wheel) {

                    }

                    @Override
                    public void onChanged(RulerWheel wheel, Object oldValue, Object newValue) {
                        LogUtils.e("RulerWheel oldValue: " + oldValue + " newValue: " + newValue);
                        // Scrolling only updates the dialog label; the bean changes on confirm.
                        heightTv.setText(newValue.toString());
                    }
                });

                new BottomDialog.Builder(UserInfoActivity.this)
                        .setContentView(contentView)
                        .setTitle(getString(R.string.text_height))
                        .setOnConfirmClickListener(dialog -> {
                            this.heightTv.setText(heightTv.getText().toString() + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
                            // Stature is parsed back from the label, which holds a plain number
                            // taken from the wheel data or from the default above.
                            userInfoBean.setStature(Integer.parseInt(heightTv.getText().toString()));
                        })
                        .build()
                        .show();
                break;
            //体重
            case R.id.user_info_weight_rl:
                View contentWeightView = getLayoutInflater().inflate(R.layout.view_select_weight, null);
                CycleWheel cycleWheel = contentWeightView.findViewById(R.id.select_weight_wheel);
                cycleWheel.setMetric(isMetric);
                // Defaults to 50 kg or 110 lb when weight is unset. The wheel range is 30 to 200
                // kg or 66 to 440 lb, the same minimums the handler adds to weight indexes.
                int weightTem;
                if (userInfoBean.getWeight() == 0) {
                    weightTem = isMetric ? 50 : 110;
                } else {
                    weightTem = userInfoBean.getWeight();
                }
                boolean isMetricTem = isMetric;
                cycleWheel.setValue(isMetricTem ? 30 : 66, isMetricTem ? 200 : 440, weightTem);
                new BottomDialog.Builder(UserInfoActivity.this)
                        .setContentView(contentWeightView)
                        .setTitle(getString(R.string.text_weight))
                        .setOnConfirmClickListener(dialog -> {
                            this.weightTv.setText(cycleWheel.getCurrValue() + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
                            // The wheel returns the weight itself rather than an index, so no
                            // offset is applied here.
                            userInfoBean.setWeight(cycleWheel.getCurrValue());
                        })
                        .build()
                        .show();
                break;
        }

    }


    /**
     * 更新用户信息
     */
    private void uploadUserInfo() {
        // Each profile value goes through StringUtils.encodeInfo before the sign is computed, so
        // the sign covers the encoded values.
        Map<String, String> param = Constans.getPubQueryMap();

        param.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        param.put("institution", StringUtils.encodeInfo(String.valueOf(userInfoBean.getInstitution())));
        param.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        param.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        param.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        param.put("weight", StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        param.put("sign", SignUtils.getSign(param, true));

        // The success path caches the bean and stores the device unit. It writes the unit command
        // to the band only when the device supports switching, isConnectForNull passes and the
        // write channel is in the GENERAL state. It then notifies unit listeners, sets task "2" to
        // "1" only if isTaskReceive reports it, and finishes.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(param), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, R.string.setting_success_text);
            // The cache is written only after the server accepts the update; init reads it back
            // the next time the page is opened for editing.
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, userInfoBean);
            // Registration continues to MainActivity, while an edit instead asks UpdateInfoUtils
            // to refresh the user info.
            if (isRegister) {
                showActivity(MainActivity.class);
            } else {
                UpdateInfoUtils.init().updateUserInfo();

            }

            //存储当前手环所选单位
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_DEVICE_UNIT, userInfoBean.getInstitution());

            //修改手环端界面的单位
            if (BleDataUtils.isShowUnitSwitch && isConnectForNull() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                //向固件端发送单位
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingUnit(userInfoBean.getInstitution() == 1));

            }

            //通知分发设定单位已修改
            UnitChangeHelper.getInstance().notifyUnitChange();

            //更改任务状态
            if (AppConfig.getInstance().isTaskReceive("2")) {
                AppConfig.getInstance().setTask("2", "1");

            }
            // Runs on every success path, including right after MainActivity is started during
            // registration.
            finish();

        }, throwable -> {
            // On failure nothing is cached or written to the device, and the page stays open for
            // another attempt.
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals(ApiException.NETWORK_ERROR)) {
                ToastTool.showNormalLong(UserInfoActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(UserInfoActivity.this, e.getDisplayMessage());
            }
        });
    }


    /**
     * Opens the picker at the current birthday or, if there is none, at today minus 18 years. The
     * chosen date is formatted with the same formatter, stored in the bean and shown in the row.
     */
    private void pickerDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        String date;

        if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
            date = userInfoBean.getBirthday();
        } else {
            date = StringUtils.yyyy_MM_dd.format(calendar.getTime());
        }

        UnLimitDatePicker picker = new UnLimitDatePicker(UserInfoActivity.this, date, (selectedDate, v) -> {
            String birthday = StringUtils.yyyy_MM_dd.format(selectedDate);
            userInfoBean.setBirthday(birthday);
            birthdayTv.setText(birthday);
        });
        picker.show();
    }


    /**
     * Checks fields in a fixed order and stops at the first failure with its toast: a nickname of
     * at least 4 characters, a non-zero sex, a non-empty birthday, then non-zero height and
     * weight. In registration the nickname starts empty, so the first check fails until one is
     * entered.
     */
    private boolean verifyUserInfo() {

        if (TextUtils.isEmpty(userInfoBean.getNickname()) || userInfoBean.getNickname().length() < 4) {
            ToastTool.showNormalLong(this, R.string.nick_name_input_hint);
            return false;
        }

        if (userInfoBean.getSex() == 0) {
            ToastTool.showNormalLong(this, R.string.pls_select_sex);
            return false;
        }

        if (TextUtils.isEmpty(userInfoBean.getBirthday())) {
            ToastTool.showNormalLong(this, R.string.pls_select_birthday);
            return false;
        }

        if (userInfoBean.getStature() == 0) {
            ToastTool.showNormalLong(this, R.string.pls_select_height);
            return false;
        }

        if (userInfoBean.getWeight() == 0) {
            ToastTool.showNormalLong(this, R.string.pls_select_weight);
            return false;
        }
        return true;
    }


}
