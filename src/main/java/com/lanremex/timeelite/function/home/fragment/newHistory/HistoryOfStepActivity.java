/*
 * Shows one day's step total from StepServiceImpl against the step target, with distance and
 * calories, and recomputes everything in updateDate after each arrow tap. The shown day lives only
 * in tvDate and is moved by HistoryOfBpActivity.shiftShownDate, with isToday blocking the right
 * arrow on today. This is the same day logic as the blood-pressure screen.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.databaseMoudle.step.DayStepEntity;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.lanremex.timeelite.utils.TypefaceUtils;
import com.lanremex.timeelite.view.CircleProgressView;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Steps of the shown day against the step target (key_step_aim), with distance and calories, and
 * the day arrows of the other history screens; extra "dayIndex" is a day from today.
 */
public class HistoryOfStepActivity extends BaseActivity {

    private TextView tvDate;
    private TextView stepsTv;
    private TextView distanceTv;
    private TextView calorieTv;
    /**
     * False while today is shown; the right-arrow listener checks it before moving.
     */
    private boolean canNext = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_step;
    }

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected void init() {
        int bg = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_orange_1 : R.color.color_bg_home_data_top_dark;
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.history_step_title, Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleBg(bg);
        view.setBackgroundColor(ContextCompat.getColor(this, bg));
        tvDate = findViewById(R.id.show_date_time_tv);
        stepsTv = findViewById(R.id.history_step_count_tv);
        distanceTv = findViewById(R.id.history_step_distance_tv);
        calorieTv = findViewById(R.id.history_step_calorie_tv);
        ((TextView) findViewById(R.id.history_step_distance_unit_tv)).setText(
                AppConfig.getInstance().isMetric() ? R.string.text_km : R.string.step_distance_unit_mile);
        TypefaceUtils.setNumTypeface(stepsTv, distanceTv, calorieTv);
        findViewById(R.id.left_data_iv).setOnClickListener(v -> updateDate(-1));
        findViewById(R.id.right_data_iv).setOnClickListener(v -> {
            if (canNext) {
                updateDate(1);
            }
        });
        // Seeds tvDate with today so updateDate shifts from it; dayIndex -1 opens yesterday.
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate(getIntent().getIntExtra("dayIndex", 0));
    }

    private void updateDate(int days) {
        Date date = HistoryOfBpActivity.shiftShownDate(tvDate, days);
        canNext = !HistoryOfBpActivity.isToday(date);
        // The target is stored as a string and parsed on each update; 5000 is used when none is
        // stored.
        int aim = Integer.parseInt((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_STEP_AIM, "5000"));
        // The day key uses StringUtils.yyyy_MM_dd; a null result means no data, and steps,
        // distance and calories all show 0.
        DayStepEntity day = StepServiceImpl.getInstance().totalDataByMinuteData(StringUtils.yyyy_MM_dd.format(date));
        // Steps come back as a string and are parsed to an int for both the text and the progress
        // view below.
        int steps = day == null ? 0 : Integer.parseInt(day.getSteps());
        double km = day == null ? 0 : day.getDistance() / 1000.0;
        stepsTv.setText(String.valueOf(steps));
        ((TextView) findViewById(R.id.history_step_target_tv)).setText(getString(R.string.history_step_target, aim));
        // Distance is stored in metres: 2500 m gives 2.5 km, shown as "2.50". In imperial units it
        // is multiplied by KM_TO_MILE, matching the unit label chosen once in init.
        distanceTv.setText(new DecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? km : km * Constans.KM_TO_MILE));
        calorieTv.setText(String.valueOf(day == null ? 0 : day.getCalorie()));
        ((CircleProgressView) findViewById(R.id.history_step_progress_view)).setData(aim, steps);
    }
}
