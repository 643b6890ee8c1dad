/*
 * Shows a sport record summary screen: today's steps against the step goal, lifetime totals,
 * per-mode distance and duration figures, and links to detail screens. init reads the unit
 * preference first, then fills the views from three sources: today's step entity, the first row of
 * the sport statistics table, and a sum over every stored sport record by mode. A single shared
 * DecimalFormat, given its rounding mode inside init before any value is formatted, produces every
 * distance and hour figure. The unit labels are set at the end from the same isMetric flag, so the
 * numbers and their labels always agree. onViewClicked turns taps on the summary rows into Intents
 * for the statistics, step history and per-mode record screens.
 */
package com.lanremex.timeelite.function.sport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.database.bean.SportStatisticsBean;
import com.lhzl.sportmodule.database.manager.SportDataManagerFactory;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.databaseMoudle.step.DayStepEntity;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.lanremex.timeelite.utils.TypefaceUtils;
import com.lanremex.timeelite.view.CircleProgressView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 运动记录
 */
public class SportRecordActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.sport_record_total_distance_tv)
    TextView totalDistanceTv;
    @BindView(R.id.sport_record_total_times_tv)
    TextView totalTimesTv;
    @BindView(R.id.sport_record_total_burned_tv)
    TextView totalBurnedTv;
    @BindView(R.id.sport_record_total_duration_tv)
    TextView totalDurationTv;
    @BindView(R.id.sport_record_step_aim_tv)
    TextView stepAimTv;
    @BindView(R.id.sport_record_today_step_tv)
    TextView todayStepTv;
    @BindView(R.id.sport_record_step_progress_view)
    CircleProgressView stepProgressView;
    @BindView(R.id.sport_record_total_distance_unit_tv)
    TextView totalDistanceUnitTv;
    @BindView(R.id.sport_record_walking_total_distance_tv)
    TextView walkingTotalDistanceTv;
    @BindView(R.id.sport_record_walking_total_duration_tv)
    TextView walkingTotalDurationTv;
    @BindView(R.id.sport_record_walking_total_unit_tv)
    TextView walkingTotalUnitTv;
    @BindView(R.id.sport_record_walking_farthest_tv)
    TextView walkingFarthestTv;
    @BindView(R.id.sport_record_walking_farthest_unit_tv)
    TextView walkingFarthestUnitTv;
    @BindView(R.id.sport_record_run_total_distance_tv)
    TextView runTotalDistanceTv;
    @BindView(R.id.sport_record_run_total_duration_tv)
    TextView runTotalDurationTv;
    @BindView(R.id.sport_record_run_total_unit_tv)
    TextView runTotalUnitTv;
    @BindView(R.id.sport_record_run_farthest_tv)
    TextView runFarthestTv;
    @BindView(R.id.sport_record_run_farthest_unit_tv)
    TextView runFarthestUnitTv;
    @BindView(R.id.sport_record_cycling_total_distance_tv)
    TextView cyclingTotalDistanceTv;
    @BindView(R.id.sport_record_cycling_total_duration_tv)
    TextView cyclingTotalDurationTv;
    @BindView(R.id.sport_record_cycling_total_unit_tv)
    TextView cyclingTotalUnitTv;
    @BindView(R.id.sport_record_cycling_farthest_tv)
    TextView cyclingFarthestTv;
    @BindView(R.id.sport_record_cycling_farthest_unit_tv)
    TextView cyclingFarthestUnitTv;
    @BindView(R.id.sport_record_indoor_total_distance_tv)
    TextView indoorTotalDistanceTv;
    @BindView(R.id.sport_record_indoor_total_duration_tv)
    TextView indoorTotalDurationTv;
    @BindView(R.id.sport_record_indoor_total_unit_tv)
    TextView indoorTotalUnitTv;
    @BindView(R.id.sport_record_indoor_farthest_tv)
    TextView indoorFarthestTv;
    @BindView(R.id.sport_record_indoor_farthest_unit_tv)
    TextView indoorFarthestUnitTv;

    /**
     * Every distance and hour value on this screen goes through this formatter, so each shows
     * exactly two decimals. For example, 2500 / 1000 gives "2.50". Its default rounding is
     * replaced in init before the first format call.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Set once in init and read by both the distance conversion and the unit labels. Changing how
     * it is decided changes the numbers and their labels together.
     */
    private boolean isMetric;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_record;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        final SkinType skinType = SkinManager.getInstance().getCurSkinType();
        // Only the light list skin selects ThemeListLight. Every other skin type, including any
        // added later, falls through to the dark theme.
        if (skinType == SkinType.SKIN_LIST_LIGHT) {
            this.setTheme(R.style.ThemeListLight);
        } else {
            this.setTheme(R.style.ThemeListDark);
        }
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.sport_record_title, ContextCompat.getColor(this, R.color.white));
        titleBar.setTitleBg(R.color.color_bg_home_data_top_dark);
        titleBar.setLeftImage(R.mipmap.icon_back);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_home_data_top_dark));
        TypefaceUtils.setNumTypeface(totalDistanceTv, totalTimesTv, totalBurnedTv, totalDurationTv, todayStepTv,
                walkingTotalDistanceTv, walkingFarthestTv, runTotalDistanceTv, runFarthestTv, cyclingTotalDistanceTv,
                cyclingFarthestTv, indoorTotalDistanceTv, indoorFarthestTv, walkingTotalDurationTv,
                runTotalDurationTv, cyclingTotalDurationTv, indoorTotalDurationTv);
        // When BleDataUtils.isShowUnitSwitch is false, the app-wide AppConfig setting decides the
        // unit. Otherwise the stored device unit is used, where 1 means metric. A missing key
        // defaults to 1, so the screen then shows metric units.
        if (!BleDataUtils.isShowUnitSwitch) {
            isMetric = AppConfig.getInstance().isMetric();
        } else {
            isMetric = ((int) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_DEVICE_UNIT, 1)) == 1;
        }
        // This must run before the first format call below; otherwise the formatter keeps
        // DecimalFormat's default HALF_EVEN mode. With HALF_DOWN, a value exactly halfway between
        // two hundredths is rounded toward zero.
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        // The goal is stored as a String and cast as such. It falls back to "5000" when the key is
        // absent. A stored value that is not an integer makes parseInt throw, and the rest of init
        // does not run.
        int stepAim = Integer.parseInt((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_STEP_AIM, "5000"));
        stepAimTv.setText(String.valueOf(stepAim));
        //获取今日步数
        DayStepEntity stepDB = StepServiceImpl.getInstance().totalDataByMinuteData(StringUtils.yyyy_MM_dd.format(System.currentTimeMillis()));
        // The lookup key is today's date from StringUtils.yyyy_MM_dd. If no entity comes back, the
        // step count and the progress ring keep whatever the layout gives them.
        if (stepDB != null) {
            int todaySteps = 0;
            // An empty or null steps string is shown as 0 rather than passed to parseInt. The
            // progress view then receives goal and 0.
            if (!TextUtils.isEmpty(stepDB.getSteps())) {
                todaySteps = Integer.parseInt(stepDB.getSteps());
            }
            todayStepTv.setText(String.valueOf(todaySteps));
            stepProgressView.setData(stepAim, todaySteps);
        }
        //历史累计
        List<SportStatisticsBean> sportStatisticsBeans = SportDataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        // Only the first statistics row is read. With a null or empty list, every total and
        // farthest value keeps its layout text, but the unit labels below are still set.
        if (sportStatisticsBeans != null && sportStatisticsBeans.size() > 0) {
            SportStatisticsBean bean = sportStatisticsBeans.get(0);
            // Each stored distance is divided by 1000 and labelled km, so 2500 becomes "2.50". In
            // imperial mode the kilometre value is then multiplied by Constans.KM_TO_MILE. The
            // cast to double comes before the division, so the fractional part is kept.
            totalDistanceTv.setText(isMetric ? decimalFormat.format((double) bean.getDistance() / 1000) :
                    decimalFormat.format((double) bean.getDistance() / 1000 * Constans.KM_TO_MILE));
            walkingTotalDistanceTv.setText(isMetric ? decimalFormat.format((double) bean.getWalkingDistance() / 1000) :
                    decimalFormat.format((double) bean.getWalkingDistance() / 1000 * Constans.KM_TO_MILE));
            walkingFarthestTv.setText(isMetric ? decimalFormat.format((double) bean.getWalkingFarthestDistance() / 1000) :
                    decimalFormat.format((double) bean.getWalkingFarthestDistance() / 1000 * Constans.KM_TO_MILE));
            runTotalDistanceTv.setText(isMetric ? decimalFormat.format((double) bean.getRunDistance() / 1000) :
                    decimalFormat.format((double) bean.getRunDistance() / 1000 * Constans.KM_TO_MILE));
            runFarthestTv.setText(isMetric ? decimalFormat.format((double) bean.getRunFarthestDistance() / 1000) :
                    decimalFormat.format((double) bean.getRunFarthestDistance() / 1000 * Constans.KM_TO_MILE));
            cyclingTotalDistanceTv.setText(isMetric ? decimalFormat.format((double) bean.getCyclingDistance() / 1000) :
                    decimalFormat.format((double) bean.getCyclingDistance() / 1000 * Constans.KM_TO_MILE));
            cyclingFarthestTv.setText(isMetric ? decimalFormat.format((double) bean.getCyclingFarthestDistance() / 1000) :
                    decimalFormat.format((double) bean.getCyclingFarthestDistance() / 1000 * Constans.KM_TO_MILE));
            indoorTotalDistanceTv.setText(isMetric ? decimalFormat.format((double) bean.getIndoorDistance() / 1000) :
                    decimalFormat.format((double) bean.getIndoorDistance() / 1000 * Constans.KM_TO_MILE));
            indoorFarthestTv.setText(isMetric ? decimalFormat.format((double) bean.getIndoorFarthestDistance() / 1000) :
                    decimalFormat.format((double) bean.getIndoorFarthestDistance() / 1000 * Constans.KM_TO_MILE));
            // The session count and calories are shown as raw values, with no formatting and no
            // unit conversion.
            totalTimesTv.setText(String.valueOf(bean.getSportTimes()));
            totalBurnedTv.setText(String.valueOf(bean.getCalorie()));
            // Seconds are turned into hours, so 5400 becomes "1.50". A zero duration is
            // special-cased to "0" instead of "0.00". The per-mode durations below have no such
            // case and show "0.00".
            totalDurationTv.setText(bean.getDuration() == 0 ? "0" : decimalFormat.format((double) bean.getDuration() / 3600));
        }
        //各个模式下的时间求和
        List<SportDataBean> sportDataBeans = SportDataManagerFactory.getInstance().getSportDataManager().queryAll();
        // The per-mode durations come from the individual sport records, not from the statistics
        // row. They are only written when at least one record exists.
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            long runSum = 0;
            long cycleSum = 0;
            long indoorSum = 0;
            long walkSum = 0;
            // Durations are summed into long values across all records. A record whose mode is
            // outside 0 to 3 is skipped by the default branch and counts toward no total.
            for (SportDataBean bean : sportDataBeans) {
                // 0 步行, 1 跑步, 2 骑行, 3 室内
                switch (bean.getSportMode()) {
                    case 1:
                        runSum += bean.getDuration();
                        break;
                    case 2:
                        cycleSum += bean.getDuration();
                        break;
                    case 3:
                        indoorSum += bean.getDuration();
                        break;
                    case 0:
                        walkSum += bean.getDuration();
                        break;
                    default:
                        break;
                }

            }
            // Each per-mode sum in seconds is shown in hours through the same formatter. For
            // example, a walkSum of 1800 gives "0.50". These are the same mode codes that
            // onViewClicked passes on as sportMode.
            walkingTotalDurationTv.setText(decimalFormat.format((double) walkSum / 3600));
            runTotalDurationTv.setText(decimalFormat.format((double) runSum / 3600));
            cyclingTotalDurationTv.setText(decimalFormat.format((double) cycleSum / 3600));
            indoorTotalDurationTv.setText(decimalFormat.format((double) indoorSum / 3600));
        }
        // The labels are set whether or not any data was found, so an empty screen still shows the
        // unit chosen by isMetric.
        totalDistanceUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        walkingTotalUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        walkingFarthestUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        runTotalUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        runFarthestUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        cyclingTotalUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        cyclingFarthestUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        indoorTotalUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
        indoorFarthestUnitTv.setText(isMetric ? getString(R.string.text_km) : getString(R.string.step_distance_unit_mile));
    }

    /**
     * Each bound view id is sent to one branch. Both the statistics and the weekly entries open
     * SportStatisticsActivity; only the weekly entry adds isScroll=true. The four mode rows open
     * ModeRecordActivity with sportMode 0 to 3, in the same walking, run, cycling, indoor order
     * that init uses for its sums.
     */
    @OnClick({R.id.sport_record_statistics_tv, R.id.sport_record_today_step_rl, R.id.sport_record_walking_ll,
            R.id.sport_record_weekly_tv, R.id.sport_record_run_ll, R.id.sport_record_cycling_ll,
            R.id.sport_record_indoor_ll})
    public void onViewClicked(View view) {
        // Declared once and assigned only in the branches that need extras. The two plain branches
        // build their Intent inline instead.
        Intent intent;
        switch (view.getId()) {
            case R.id.sport_record_statistics_tv:
                startActivity(new Intent(this, SportStatisticsActivity.class));
                break;
            case R.id.sport_record_today_step_rl:
                startActivity(new Intent(this, HistoryOfStepActivity.class));
                break;
            case R.id.sport_record_weekly_tv:
                intent = new Intent(this, SportStatisticsActivity.class);
                intent.putExtra("isScroll", true);
                startActivity(intent);
                break;
            case R.id.sport_record_walking_ll:
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 0);
                startActivity(intent);
                break;
            case R.id.sport_record_run_ll:
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 1);
                startActivity(intent);
                break;
            case R.id.sport_record_cycling_ll:
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 2);
                startActivity(intent);
                break;
            case R.id.sport_record_indoor_ll:
                intent = new Intent(this, ModeRecordActivity.class);
                intent.putExtra("sportMode", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
