/*
 * Binds one home-screen summary card per integer code in the adapter's list, showing the latest
 * stored reading for heart rate, sleep, sport distance, blood pressure, temperature, blood oxygen,
 * rope skipping, sit-ups, running or cycling. refreshData loads every latest record into the
 * adapter's fields through queryData, then asks the list to rebind, and convert reads those fields
 * for each visible card. Until refreshData has run, every record field is null, so each card shows
 * its "--" placeholder. The skin chosen at construction decides which drawables convert applies.
 * Light gets a card background and plain icons; dark gets value backgrounds, dark icons and arrow
 * images.
 */
package com.lanremex.timeelite.function.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lhzl.skin.SkinType;
import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.utils.SportSpUtils;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.ble.bean.DevBloodBean;
import com.lanremex.timeelite.databaseMoudle.bo.DayBoEntity;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;
import com.lanremex.timeelite.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.timeelite.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.timeelite.databaseMoudle.temp.DayTempEntity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Each list item is a card code from 0 to 9, and the switch in convert maps it to a card kind. A
 * code outside that range binds nothing beyond the unit reset, so the holder keeps whatever it
 * showed before.
 */
public class HomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Shared two-decimal pattern used only by the sport card. DecimalFormat rounds half-even by
     * default, so 5235 m gives "5.24" and 5225 m gives "5.22".
     */
    private DecimalFormat fnum = new DecimalFormat("0.00");
    /**
     * Overwritten from AppConfig at the start of every convert call, so a unit-system change
     * appears on the next rebind without rebuilding the adapter.
     */
    private boolean isMetric = true;
    /**
     * Latest-record caches filled by queryData. Each stays null when nothing was stored, and the
     * matching card then falls back to "--" text.
     */
    private DayHrEntity heartRateBean;
    private DaySleepEntity sleepLastBean;
    private SportDataBean sportDataBean;
    private DevBloodBean lastBpBean;
    private DayBoEntity lastBoBean;
    private DayTempEntity lastTemperatureBean;
    /**
     * The four sport-mode records share one entity type. Running and cycling read modeData2 as a
     * distance, while rope skipping and sit-ups read modeData1 as a count.
     */
    private SportModeEntity runEntity;
    private SportModeEntity ropeSkippingEntity;
    private SportModeEntity situpEntity;
    private SportModeEntity cyclingEntity;
    /**
     * Fixed for the adapter's lifetime. Only SKIN_LIST_LIGHT and SKIN_LIST_DARK select drawables;
     * any other value leaves every resource id at zero.
     */
    private SkinType type;

    /**
     * The layout id is used for every card. The data list holds the card codes in display order,
     * and the skin decides which drawables convert will set.
     */
    public HomeBottomTabAdapter(int layoutResId, @Nullable List<Integer> data,SkinType type) {
        super(layoutResId, data);

        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        // Views shared by both skins are looked up on every bind. A recycled holder returns the
        // same view objects, so each card must overwrite every field it depends on.
        RelativeLayout itemRl = helper.getView(R.id.item_home_tab_rl);
        ImageView iconImg = helper.getView(R.id.item_home_tab_icon_img);
        TextView descriptionTv = helper.getView(R.id.item_home_tab_description_tv);
        TextView lastDateTv = helper.getView(R.id.item_home_tab_last_date_tv);
        TextView valueTv = helper.getView(R.id.item_home_tab_value_tv);
        LinearLayout valueLl = helper.getView(R.id.home_value_ll);
        TextView unitTv = helper.getView(R.id.home_value_unit_tv);
        ImageView goSeeImg = helper.getView(R.id.go_see_img);

        ImageView itemImg;
        TextView suggestionTv;

        // Read before any distance is formatted, since the sport, running and cycling cards branch
        // on it for both the number and the unit label.
        isMetric = AppConfig.getInstance().isMetric();

        //背景
        int itemBg = 0;
        //整体颜色
        int textColor = 0;
        //图标
        int hrIconId = 0;
        int sleepIconId = 0;
        int sportIconId = 0;
        int bpIconId = 0;
        int temperatureIconId = 0;
        int boIconId = 0;
        int ropeSkippingIconId = 0;
        int situpIconId = 0;
        int runIconId = 0;
        int cyclingIconId = 0;
        //数值的背景
        int hrValueBgId = 0;
        int sleepValueBgId = 0;
        int sportValueBgId = 0;
        int bpValueBgId = 0;
        int temperatureValueBgId = 0;
        int boValueBgId = 0;
        int ropeSkippingValueBgId = 0;
        int situpValueBgId = 0;
        int runValueBgId = 0;
        int cyclingValueBgId = 0;
        //跳到其他页面的箭头图标
        int hrGoSeeImgId = 0;
        int sleepGoSeeImgId = 0;
        int sportGoSeeImgId = 0;
        int bpGoSeeImgId = 0;
        int temperatureGoSeeImgId = 0;
        int boGoSeeImgId = 0;

        //皮肤
        if(type == SkinType.SKIN_LIST_LIGHT){
            itemBg = R.drawable.shape_bg_home_tab_white;

            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_hr_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_sleep_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_sport_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_bp_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_temperature_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_bo_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_rope_skipping_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_situp_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_run_value_text);
            textColor = ContextCompat.getColor(getContext(),R.color.color_home_tab_cycling_value_text);

            textColor = ContextCompat.getColor(getContext(),R.color.white);

            hrIconId = R.mipmap.icon_home_tab_hr;

            sleepIconId = R.mipmap.icon_home_tab_sleep;

            sportIconId = R.mipmap.icon_home_tab_sport;

            bpIconId = R.mipmap.icon_home_tab_bp;

            temperatureIconId = R.mipmap.icon_home_tab_temperature;

            boIconId = R.mipmap.icon_home_tab_bo;

            ropeSkippingIconId = R.mipmap.icon_home_tab_rope_skipping;

            situpIconId = R.mipmap.icon_home_tab_situp;

            runIconId = R.mipmap.icon_home_tab_run;

            cyclingIconId = R.mipmap.icon_home_tab_cycling;

        }else if(type == SkinType.SKIN_LIST_DARK){
            itemImg = helper.getView(R.id.item_home_tab_img);
            suggestionTv = helper.getView(R.id.item_home_tab_suggestion_tv);

            hrValueBgId = R.mipmap.bg_home_tab_hr_value;

            sleepValueBgId = R.mipmap.bg_home_tab_sleep_value;

            sportValueBgId = R.mipmap.bg_home_tab_sport_value;

            bpValueBgId = R.mipmap.bg_home_tab_bp_value;

            temperatureValueBgId = R.mipmap.bg_home_tab_temperature_value;

            boValueBgId = R.mipmap.bg_home_tab_bo_value;

            ropeSkippingIconId = R.mipmap.icon_home_tab_rope_skipping_dark;

            ropeSkippingValueBgId = R.mipmap.bg_home_tab_rope_skipping_value;

            situpIconId = R.mipmap.icon_home_tab_situp_dark;

            situpValueBgId = R.mipmap.bg_home_tab_situp_value;

            runIconId = R.mipmap.icon_home_tab_run_dark;

            runValueBgId = R.mipmap.bg_home_tab_run_value;

            cyclingIconId = R.mipmap.icon_home_tab_cycling_dark;

            cyclingValueBgId = R.mipmap.bg_home_tab_cycling_value;

            hrIconId = R.mipmap.icon_home_tab_hr_dark;
            hrGoSeeImgId = R.mipmap.icon_home_tab_hr_dark_arrow;

            sleepIconId = R.mipmap.icon_home_tab_sleep_dark;
            sleepGoSeeImgId = R.mipmap.icon_home_tab_sleep_dark_arrow;


            sportIconId = R.mipmap.icon_home_tab_sport_dark;
            sportGoSeeImgId = R.mipmap.icon_home_tab_sport_dark_arrow;


            bpIconId = R.mipmap.icon_home_tab_bp_dark;
            bpGoSeeImgId = R.mipmap.icon_home_tab_bp_dark_arrow;


            temperatureIconId = R.mipmap.icon_home_tab_temperature_dark;
            temperatureGoSeeImgId = R.mipmap.icon_home_tab_temperature_dark_arrow;

            boIconId = R.mipmap.icon_home_tab_bo_dark;
            boGoSeeImgId = R.mipmap.icon_home_tab_bo_dark_arrow;


        }
        // The != 0 guards skip the setter entirely rather than passing zero, so the layout's own
        // background or arrow stays in place. A recycled holder can also keep one left over from
        // another card. The unit view is reset, as a recycled holder may keep another card's unit.
        unitTv.setVisibility(View.VISIBLE);
        unitTv.setText("");
        // Each case follows the same order: card background, icon, value background, arrow, title,
        // then the latest value or its placeholder.
        switch (item){
            case 3://血压

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(bpIconId);
                //设置数值背景
                if(bpValueBgId != 0){
                    valueLl.setBackgroundResource(bpValueBgId);
                }
                //设置箭头图标
                if(bpGoSeeImgId != 0){
                    goSeeImg.setImageResource(bpGoSeeImgId);
                }
                descriptionTv.setText(R.string.home_tab_blood);

                if(lastBpBean != null){
                    // Drops everything up to and including the first dash of the stored date
                    // string, so a year-first string loses its year. If there is no dash, indexOf
                    // returns -1, substring(0) keeps the whole string.
                    lastDateTv.setText(lastBpBean.getDateStr().substring(lastBpBean.getDateStr().indexOf("-")+1)); //要展示日月时分
                    // Shown as high over low, so readings of 120 and 80 become "120/80" with the
                    // mmHg unit beside them.
                    valueTv.setText(lastBpBean.getBpH() + "/" + lastBpBean.getBpL());
                    unitTv.setText(getContext().getString(R.string.unit_mmhg));
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("--/--");
                    unitTv.setText(getContext().getString(R.string.unit_mmhg));
                }
                break;
            case 5://血氧

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(boIconId);
                //设置数值背景
                if(boValueBgId != 0){
                    valueLl.setBackgroundResource(boValueBgId);
                }
                //设置箭头图标
                if(boGoSeeImgId != 0){
                    goSeeImg.setImageResource(boGoSeeImgId);
                }

                descriptionTv.setText(R.string.ox_text);

                if(lastBoBean != null){
                    lastDateTv.setText(lastBoBean.getDateStr().substring(lastBoBean.getDateStr().indexOf("-")+1));
                    // The oxygen value is printed as stored, with "%" in the separate unit view.
                    valueTv.setText(String.valueOf(lastBoBean.getBo()));
                    unitTv.setText("%");
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("--");
                    unitTv.setText("%");
                }

                break;
            case 0://心率

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(hrIconId);
                //设置数值背景
                if(hrValueBgId != 0){
                    valueLl.setBackgroundResource(hrValueBgId);
                }
                //设置箭头图标
                if(hrGoSeeImgId != 0){
                    goSeeImg.setImageResource(hrGoSeeImgId);
                }

                descriptionTv.setText(R.string.home_tab_hr);

                if(heartRateBean != null){
                    lastDateTv.setText(heartRateBean.getDateStr().substring(heartRateBean.getDateStr().indexOf("-")+1));
                    // The stored count is shown as the heart-rate value, with the heart-rate unit
                    // string in the unit view.
                    valueTv.setText(String.valueOf(heartRateBean.getCount()));
                    unitTv.setText(getContext().getString(R.string.unit_hr));
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("--");
                    unitTv.setText(getContext().getString(R.string.unit_hr));
                }

                break;
            case 1://睡眠

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(sleepIconId);
                //设置数值背景
                if(sleepValueBgId != 0){
                    valueLl.setBackgroundResource(sleepValueBgId);
                }
                //设置箭头图标
                if(sleepGoSeeImgId != 0){
                    goSeeImg.setImageResource(sleepGoSeeImgId);
                }

                descriptionTv.setText(R.string.home_tab_sleep);

                // The sleep value carries its own h/m suffix, so the unit view is hidden.
                unitTv.setVisibility(View.GONE);

                // A stored sleep record with zero sleep time counts as no data, so it shows "--"
                // instead of its date.
                if(sleepLastBean != null && sleepLastBean.getSleepTime() != 0){
                    lastDateTv.setText(sleepLastBean.getDateStr().substring(sleepLastBean.getDateStr().indexOf("-")+1));
                    // Sleep time is split by 60 into hours and remainder, so 450 gives "7h30m" and
                    // 59 gives "0h59m".
                    valueTv.setText((sleepLastBean.getSleepTime() / 60) + "h" + (sleepLastBean.getSleepTime() % 60 )+ "m");
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("0h0m");
                }
                break;
            case 2://运动

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(sportIconId);
                //设置数值背景
                if(sportValueBgId != 0){
                    valueLl.setBackgroundResource(sportValueBgId);
                }
                //设置箭头图标
                if(sportGoSeeImgId != 0){
                    goSeeImg.setImageResource(sportGoSeeImgId);
                }

                descriptionTv.setText(R.string.sport_title);

                if(sportDataBean != null){
                    lastDateTv.setText(sportDataBean.getDate().substring(sportDataBean.getDate().indexOf("-")+1));
                    // The stored distance is divided by 1000 and then, for imperial, scaled by
                    // KM_TO_MILE before the shared two-decimal format. For example, 5234 becomes
                    // "5.23" in metric.
                    valueTv.setText(fnum.format(isMetric ? sportDataBean.getDistance()/1000.0 : sportDataBean.getDistance()/1000.0*Constans.KM_TO_MILE) );
                    // The unit string always matches the branch chosen for the number, in both the
                    // data and placeholder paths.
                    unitTv.setText(getContext().getString(isMetric ? R.string.text_km : R.string.step_distance_unit_mile));
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("--");
                    unitTv.setText(getContext().getString(isMetric ? R.string.text_km : R.string.step_distance_unit_mile));
                }

                break;
            case 4://体温

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(temperatureIconId);
                //设置数值背景
                if(temperatureValueBgId != 0){
                    valueLl.setBackgroundResource(temperatureValueBgId);
                }
                //设置箭头图标
                if(temperatureGoSeeImgId != 0){
                    goSeeImg.setImageResource(temperatureGoSeeImgId);
                }
                descriptionTv.setText(R.string.text_temperature);

                if(lastTemperatureBean != null){
                    lastDateTv.setText(lastTemperatureBean.getDateStr().substring(lastTemperatureBean.getDateStr().indexOf("-")+1));
                    // The temperature carries its own ℃ suffix inside the value text. The unit
                    // view stays visible but holds the empty text set before the switch.
                    valueTv.setText(lastTemperatureBean.getCount() + "℃");

                }else {
                    lastDateTv.setText("--");
                    // The placeholder keeps the ℃ suffix so the card layout matches the one with
                    // data.
                    valueTv.setText("--℃");
                }
                break;
            case 8://跑步

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(runIconId);
                //设置数值背景
                if(runValueBgId != 0){
                    valueLl.setBackgroundResource(runValueBgId);
                }

                descriptionTv.setText(R.string.text_run);

                if(runEntity != null){
                    lastDateTv.setText(runEntity.getDateStr().substring(runEntity.getDateStr().indexOf("-")+1)); //要展示日月时分
                    // The distance is modeData2 divided by 1000 with two decimals, times 0.621 for
                    // miles as on the sport card. The unit is appended to the value text instead of
                    // going into unitTv, e.g. 5000 shows "5.00km" metric or "3.11mi" imperial.
                    valueTv.setText(Utils.getDecimalFormat("0.00").format(isMetric ? runEntity.getModeData2() / 1000.0f : runEntity.getModeData2() / 1000.0f * Constans.KM_TO_MILE) + getContext().getString(isMetric ? R.string.text_km : R.string.step_distance_unit_mile));
                }else {
                    lastDateTv.setText("--");
                    // With no running record the unit is still appended, giving "--" followed by
                    // the km or mile label.
                    valueTv.setText("--" + getContext().getString(isMetric ? R.string.text_km : R.string.step_distance_unit_mile));
                }

                break;

            case 6://跳绳

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(ropeSkippingIconId);
                //设置数值背景
                if(ropeSkippingValueBgId != 0){
                    valueLl.setBackgroundResource(ropeSkippingValueBgId);
                }

                descriptionTv.setText(R.string.text_rope_skipping);

                if(ropeSkippingEntity != null){
                    lastDateTv.setText(ropeSkippingEntity.getDateStr().substring(ropeSkippingEntity.getDateStr().indexOf("-")+1)); //要展示日月时分
                    // The count is joined directly to the times unit in the value text, so 150
                    // renders as "150" plus the unit string, while unitTv stays empty.
                    valueTv.setText(ropeSkippingEntity.getModeData1() + getContext().getString(R.string.unit_times));
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("--" + getContext().getString(R.string.unit_times));
                }

                break;
            case 7://仰卧起坐

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(situpIconId);
                //设置数值背景
                if(situpValueBgId != 0){
                    valueLl.setBackgroundResource(situpValueBgId);
                }

                descriptionTv.setText(R.string.text_situp);

                if(situpEntity != null){
                    lastDateTv.setText(situpEntity.getDateStr().substring(situpEntity.getDateStr().indexOf("-")+1)); //要展示日月时分
                    // Same layout as rope skipping: modeData1 is taken as the count, and the times
                    // unit is appended to it.
                    valueTv.setText(situpEntity.getModeData1() + getContext().getString(R.string.unit_times));
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("--" + getContext().getString(R.string.unit_times));
                }

                break;
            case 9://骑行

                //设置背景
                if(itemBg != 0){
                    itemRl.setBackgroundResource(itemBg);
                }
                //设置icon
                iconImg.setImageResource(cyclingIconId);
                //设置数值背景
                if(cyclingValueBgId != 0){
                    valueLl.setBackgroundResource(cyclingValueBgId);
                }

                descriptionTv.setText(R.string.text_cycling);

                if(cyclingEntity != null){
                    lastDateTv.setText(cyclingEntity.getDateStr().substring(cyclingEntity.getDateStr().indexOf("-")+1)); //要展示日月时分
                    // Same formatting as the running card: modeData2 / 1000 at two decimals (times
                    // 0.621 for miles), with the unit appended to the value text.
                    valueTv.setText(Utils.getDecimalFormat("0.00").format(isMetric ? cyclingEntity.getModeData2() / 1000.0f : cyclingEntity.getModeData2() / 1000.0f * Constans.KM_TO_MILE) + getContext().getString(isMetric ? R.string.text_km : R.string.step_distance_unit_mile));
                }else {
                    lastDateTv.setText("--");
                    valueTv.setText("--" + getContext().getString(isMetric ? R.string.text_km : R.string.step_distance_unit_mile));
                }

                break;

        }

    }

    /**
     * Exposes the skin fixed at construction, so callers can match their own styling to the cards.
     */
    public SkinType getType() {
        return type;
    }

    /**
     * The order matters: queryData must refresh the cached records before notifyDataSetChanged,
     * otherwise the rebind would draw the previous values.
     */
    public void refreshData() {
        queryData();
        notifyDataSetChanged();
    }

    /**
     * Replaces every cached record on each call, so a record removed from storage turns its card
     * back to placeholders, provided getShareData then yields null.
     */
    private void queryData(){
        heartRateBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_HEART_RATE, DayHrEntity.class);
        sleepLastBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_SLEEP_DATA, DaySleepEntity.class);
        // Sport data comes from the sport module's own store under a literal key, while the other
        // nine records come through SpUtils with Constans keys.
        sportDataBean = SportSpUtils.getShareData("share_name_last_sport_data",SportDataBean.class);
        lastBpBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_BLOOD_PRESSURE, DevBloodBean.class);
        // The blood-oxygen card reads the record stored under this key, whose date part is trimmed
        // like the others in convert.
        lastBoBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_BLOOD_OXYGEN_TODAY,DayBoEntity.class);
        lastTemperatureBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_TEMPERATURE_DATA,DayTempEntity.class);
        // All four sport-mode records are deserialized as SportModeEntity. Which fields convert
        // reads depends on the card: distance for running and cycling, count for the others.
        runEntity = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_RUN_DATA,SportModeEntity.class);
        ropeSkippingEntity = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_ROPE_SKIPPING_DATA,SportModeEntity.class);
        situpEntity = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_SITUP_DATA,SportModeEntity.class);
        cyclingEntity = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LAST_CYCLING_DATA,SportModeEntity.class);
    }
}
