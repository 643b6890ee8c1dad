/*
 * Collects the fixed strings the app shares across its code: keys for saved settings, login,
 * health, sport and ad-limit data, broadcast action names, event tags, a kilometre-to-mile factor
 * and the contacts file path. It also builds the common query parameters for ad requests. The
 * string fields are compile-time constants, so each reader and writer must use the same constant
 * for the value to be found. CONTACT_FILE_PATH is the exception: it is computed when the class
 * initializes and reads MyApp's static instance, so that initialization must happen after
 * MyApp.onCreate has stored the instance.
 */
package com.lanremex.timeelite;

import com.lanremex.timeelite.utils.PhoneDeviceUtil;
import com.lanremex.timeelite.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static constants and two static helpers; the class holds no instance state.
 */
public class Constans {
    /**
     * Stored data is looked up by the exact string, so changing any of these values, including its
     * letter case, leaves earlier saved values unreachable under the new key.
     */
    public static final String SHAREDPREFERENCES_FILENAME = "yscoco_small_shar";
    public static final String SHAREDPREFERENCES_ALARM_CLOCK = "alarm_clock";
    public static final String SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE = "key_login_authcode";
    public static final String SHAREDPREFERENCES_KEY_LOGIN_UUID = "key_login_uuid";
    public static final String SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME = "key_login_expire_time";
    public static final String SHAREDPREFERENCES_KEY_BT_MAC = "key_bt_mac";
    public static final String SHAREDPREFERENCES_KEY_SKIN_CODE = "key_skin_code";
    public static final String SHAREDPREFERENCES_KEY_DEVICE_NAME = "key_device_name";
    public static final String SHAREDPREFERENCES_KEY_TEMPERATURE_UNIT = "key_temperature_unit";
    public static final String SHAREDPREFERENCES_KEY_HOME_DIAL_BANNER_NUM = "key_home_dial_banner_num";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER = "key_watch_face_paper";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER_TEMP = "key_watch_face_paper_temp";
    public static final String KEY_TASK_STATE_MAP = "key_task_state_map";

    /**
     * Keys for the most recent measurement of each health metric.
     */
    public static final String SHAREDPREFERENCES_KEY_LAST_HEART_RATE = "key_last_heart_rate";
    public static final String SHAREDPREFERENCES_KEY_LAST_GLU_DATA = "key_last_glu_data";
    public static final String SHAREDPREFERENCES_KEY_LAST_TEMPERATURE_DATA = "key_last_temperature_data";

    public static final String SHAREDPREFERENCES_KEY_IS_LOGIN = "key_is_login";
    public static final String SHAREDPREFERENCES_KEY_CARD_ORDER = "key_card_order";
    public static final String SHAREDPREFERENCES_KEY_CONTACT_MD5 = "key_contact_md5";
    public static final String SHAREDPREFERENCES_KEY_LANGUAGE_AUTO = "key_language_auto";
    public static final String SHAREDPREFERENCES_KEY_CHECK_UPDATE_DATE = "key_check_update_date";
    public static final String SHAREDPREFERENCES_KEY_USER_ACCOUNT = "key_user_account";
    public static final String SHAREDPREFERENCES_KEY_USER_ID = "key_user_id";
    public static final String SHAREDPREFERENCES_USERID_CODE = "userid_code";
    public static final String SHAREDPREFERENCES_KEY_PLATFORM_CODE = "key_platform_code";
    public static final String SHAREDPREFERENCES_KEY_DEVICE_UNIT = "key_device_unit";
    public static final String SHAREDPREFERENCES_KEY_DEVICE_TEMPERATURE_UNIT = "key_device_temperature_unit";
    public static final String SHAREDPREFERENCES_KEY_SET_LANGUAGE = "key_set_language";
    public static final String SHAREDPREFERENCES_KEY_TIME_EDIT_GUIDE_SHOW = "key_time_edit_guide_show";
    public static final String SHAREDPREFERENCES_KEY_TIME_AUTO = "key_time_auto";
    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_PERMISSION = "key_last_request_permission";
    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_UPDATE_INFO = "key_last_request_update_info";
    /**
     * Unlike its neighbours, this value is upper case; it must stay exactly as written to keep
     * finding data saved under it.
     */
    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_GET_UPDATE = "KEY_LAST_REQUEST_GET_UPDATE";
    public static final String SHAREDPREFERENCES_KEY_USER_INFO = "key_user_info";
    public static final String SHAREDPREFERENCES_KEY_USER_HEAD_PATH = "key_user_head_path";
    public static final String SHAREDPREFERENCES_KEY_STEP_AIM = "key_step_aim";
    public static final String SHAREDPREFERENCES_WEARING_WAY = "wearing_way";
    public static final String SHAREDPREFERENCES_SETTING_DEVICE_BASIS = "setting_device_basis";

    /**
     * Keys for device feature switches and reminder settings.
     */
    public static final String SHAREDPREFERENCES_KEY_DISTURB_MODE = "key_disturb_mode";
    public static final String SHAREDPREFERENCES_KEY_POWER_SAVING = "key_power_saving";
    public static final String SHAREDPREFERENCES_KEY_NOTIFY_REMIND = "key_notify_remind";
    public static final String SHAREDPREFERENCES_KEY_SELECT_CONTACT = "key_select_contact";
    public static final String SHAREDPREFERENCES_KEY_SLEEP_MONITORING = "key_sleep_monitoring";
    public static final String SHAREDPREFERENCES_KEY_HEART_AUTO = "key_heart_auto";
    public static final String SHAREDPREFERENCES_KEY_DRINK_WATER = "key_drink_water_remind";
    public static final String SHAREDPREFERENCES_KEY_PRIVACY_SHOW = "key_privacy_show";
    public static final String SHAREDPREFERENCES_KEY_SHOW_INCOMING_CALL_INFO = "key_show_incoming_call_info";

    public static final String SHAREDPREFERENCES_KEY_HAND_BRIGHT = "key_hand_bright";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_SETTING = "key_watch_face_setting";
    public static final String SHAREDPREFERENCES_KEY_CUSTOMIZE_WATCH_FACE_SETTING = "key_customize_watch_face_setting";
    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME = "key_limit_time";
    public static final String SHAREDPREFERENCES_KEY_LIMIT_LIST = "key_limit_list";
    public static final String SHAREDPREFERENCES_KEY_SEDENTARY_REMIND = "key_sedentary_remind";
    public static final String SHAREDPREFERENCES_KEY_CALL_REMINDER = "key_call_reminder";

    public static final String SHAREDPREFERENCES_KEY_7_DAYS_WEATHER = "key_7_days_weather";
    public static final String SHAREDPREFERENCES_KEY_BLOOD_OXYGEN_TODAY = "key_blood_oxygen_today";

    public static final String SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME = "key_last_login_time";
    public static final String SHAREDPREFERENCES_KEY_LAST_BLOOD_PRESSURE = "key_last_blood_pressure";

    /**
     * Keys for the last stored record of each sport type and of sleep.
     */
    public static final String SHAREDPREFERENCES_KEY_LAST_RUN_DATA = "key_last_run_data";
    public static final String SHAREDPREFERENCES_KEY_LAST_CYCLING_DATA = "key_last_cycling_data";
    public static final String SHAREDPREFERENCES_KEY_LAST_ROPE_SKIPPING_DATA = "key_last_rope_skipping_data";
    public static final String SHAREDPREFERENCES_KEY_LAST_SITUP_DATA = "key_last_situp_data";
    public static final String SHAREDPREFERENCES_KEY_LAST_SLEEP_DATA = "key_last_sleep_data";

    /**
     * Intent action names; a sender and its IntentFilter only match when both use the identical
     * string, so these must not be changed on one side only.
     */
    public static final String ACTION_CREATE_BOND = "com.lanremex.kdmaxultra.createBond";
    public static final String ACTION_FIND_DEVICE = "com.lanremex.kdmaxultra.findDevice";
    public static final String ACTION_EXIT_FIND_DEVICE = "com.lanremex.kdmaxultra.exitFindDevice";
    public static final String ACTION_SYNC_CONTACT = "com.lanremex.kdmaxultra.syncContact";
    public static final String ACTION_WATCH_FACE_UPDATE = "com.lanremex.kdmaxultra.watch_face_update";
    public static final String ACTION_FIND_NOTIFICATION_DELETE = "com.lanremex.kdmaxultra.notification_delete";
    public static final String ACTION_UNBANDLE_DEVICE = "com.lanremex.kdmaxultra.unbandle_device";
    public static final String ACTION_NO_LOGIN = "com.lanremex.kdmaxultra.no_login";
    public static final String ACTION_HOME_VIEW_UPDATE = "com.lanremex.kdmaxultra.home_view_update";

    /**
     * Tags that name the two reminder-update events.
     */
    public static final String EVENT_UPDATE_SEDENTARYREMINDBEAN = "event_update_sedentaryremindbean";
    public static final String EVENT_UPDATE_DRINKWATERREMINDBEAN = "event_update_drinkwaterremindbean";

    public static final String SECRET_STRING = "this is secret string";

    /**
     * Multiply a distance in kilometres by this to get miles, for example 10 km × 0.621 = 6.21
     * miles.
     */
    public static final double KM_TO_MILE = 0.621;

    public static final String KEY_LAST_WEATHER = "key_last_weather";

    /**
     * Evaluated once, when the class initializes, by appending the fixed relative part to the
     * app's files directory. The fixed part uses '/' while the join uses File.separator, which is
     * also '/' on Android. Nothing here creates the contact subfolders.
     */
    public static final String CONTACT_FILE_PATH = MyApp.getApplication().getFilesDirPath() + File.separator  + "iTime Elite 2/contact/contact.bin";

    public static final String ACTION_WATCH_FACE_PIC_TOO_LARGE = "com.lanremex.kdmaxultra.watch_face_pic_too_large";
    public static final String ACTION_DIAL_PUSH_SUCCESS ="com.lanremex.kdmaxultra.dial_push_success";
    public static final String ACTION_CUSTOM_WATCH_FACE_ACK = "com.lanremex.kdmaxultra.custom_watch_face_ack";
    public static final String ACTION_CUSTOM_WATCH_FACE_UPDATE = "com.lanremex.kdmaxultra.custom_watch_face_update";

    public static final String KEY_CUSTOM_ID_PIC = "key_custom_id_pic";
    public static final String EVENT_CUSTOM_ID_PIC_UPDATE = "event_custom_id_pic_update";

    public static final String ACTION_CUSTOM_DIAL_UPDATE = "com.lanremex.kdmaxultra.custom_dial_update";
/*=============================================广告配置===============================================*/
    public static final String ADVERT_CONFIG_KEY = "advert_config_key";
    /**
     * Keys for the next-allowed and hide times and the limit flag of each ad kind.
     */
    public static final String ADVERT_REWARD_NEXT_TIME = "advert_reward_next_time";
    public static final String ADVERT_REWARD_HIDE_TIME = "advert_reward_hide_time";
    public static final String ADVERT_REWARD_IS_LIMIT = "advert_reward_is_limit";
    public static final String ADVERT_LIMIT_INTERSTITIAL_NEXT_TIME = "advert_limit_interstitial_next_time";
    public static final String ADVERT_LIMIT_INTERSTITIAL_HIDE_TIME = "advert_limit_interstitial_hide_time";
    public static final String ADVERT_LIMIT_OPEN_NEXT_TIME = "advert_limit_open_next_time";
    public static final String ADVERT_LIMIT_OPEN_HIDE_TIME = "advert_limit_open_hide_time";

    /**
     * Load-limit keys for reward ads, each kept as a pair of cycle length and count, in a total
     * and a fast variant; the show and error groups below follow the same layout.
     */
    public static final String ADVERT_LIMIT_REWARD_LOAD_TOTAL_CYCLE = "reward_load_total_cycle";
    public static final String ADVERT_LIMIT_REWARD_LOAD_FAST_CYCLE = "reward_load_fast_cycle";
    public static final String ADVERT_LIMIT_REWARD_LOAD_TOTAL_TIMES = "reward_load_total_times";
    public static final String ADVERT_LIMIT_REWARD_LOAD_FAST_TIMES = "reward_load_fast_times";

    public static final String ADVERT_LIMIT_REWARD_SHOW_TOTAL_CYCLE = "reward_show_total_cycle";
    public static final String ADVERT_LIMIT_REWARD_SHOW_FAST_CYCLE = "reward_show_fast_cycle";
    public static final String ADVERT_LIMIT_REWARD_SHOW_TOTAL_TIMES = "reward_show_total_times";
    public static final String ADVERT_LIMIT_REWARD_SHOW_FAST_TIMES = "reward_show_fast_times";

    public static final String ADVERT_LIMIT_REWARD_ERROR_TOTAL_CYCLE = "reward_error_total_cycle";
    public static final String ADVERT_LIMIT_REWARD_ERROR_FAST_CYCLE = "reward_error_fast_cycle";
    public static final String ADVERT_LIMIT_REWARD_ERROR_TOTAL_TIMES = "reward_error_total_times";
    public static final String ADVERT_LIMIT_REWARD_ERROR_FAST_TIMES = "reward_error_fast_times";

    /**
     * Tag for the event raised on an ad error.
     */
    public static final String EVENT_ADVERT_ERROR = "event_advert_error";

    /**
     * 广告公共请求参数
     * */
    public static Map<String,String> getPubQueryMap(){
        // Same map as getQueryMap, with the app id fixed; each call returns a new map with a new
        // nonce.
        return Constans.getQueryMap("YOUR_APP_ID");
    }

    /**
     * Builds a new mutable HashMap with five entries on every call, so a caller can add its own
     * parameters without affecting other requests.
     */
    public static Map<String,String> getQueryMap(String appid){
        Map<String, String> query = new HashMap<>();
        query.put("appid", appid);
        // bundle_id and protocol are fixed values, while lang and nonce are read fresh on each
        // call.
        query.put("bundle_id", "5");
        // Read at call time, so the parameter follows a system language change without a restart.
        query.put("lang", PhoneDeviceUtil.getSystemLanguage());
        query.put("nonce", StringUtils.getRandomNum());
        query.put("protocol", "1");
        return query;
    }


}
