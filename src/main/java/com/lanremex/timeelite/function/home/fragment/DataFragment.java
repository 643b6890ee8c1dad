/*
 * Shows today's step count and a progress bar against the step target. init looks up the views and
 * calls setShow, which can be called again from outside to refresh. setShow reads the target from
 * prefs and today's total from StepServiceImpl, keyed by today's date in yyyy_MM_dd form.
 */
package com.lanremex.timeelite.function.home.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.fragment.BaseFragment;
import com.lanremex.timeelite.databaseMoudle.step.DayStepEntity;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;

/**
 * Data tab (page 1): today's steps against the step target; a tap opens the step history.
 */
public class DataFragment extends BaseFragment {
    private TextView todayStepTv;
    private TextView stepAimTv;
    private ProgressBar stepPb;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void init() {
        // init runs once the fragment's view exists, so getView is used as the root.
        View root = getView();
        todayStepTv = root.findViewById(R.id.data_today_step_tv);
        stepAimTv = root.findViewById(R.id.data_step_aim_tv);
        stepPb = root.findViewById(R.id.data_step_pb);
        root.findViewById(R.id.data_step_ll).setOnClickListener(v -> showActivity(HistoryOfStepActivity.class));
        setShow();
    }

    /**
     * Shows today's step total from the store against key_step_aim; nothing before the view exists.
     */
    public void setShow() {
        // Calls made before init has run are ignored.
        if (todayStepTv == null) {
            return;
        }
        // A missing target gives 5000, and an unparseable one gives 0.
        int stepAim = parse((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_STEP_AIM, "5000"));
        DayStepEntity today = StepServiceImpl.getInstance().totalDataByMinuteData(StringUtils.yyyy_MM_dd.format(System.currentTimeMillis()));
        // With no record for today, the count shows 0.
        int steps = today == null ? 0 : parse(today.getSteps());
        todayStepTv.setText(String.valueOf(steps));
        stepAimTv.setText(getString(R.string.main_step_aim, String.valueOf(stepAim)));
        // The max is at least 1, so a target of 0 still gives a valid bar.
        stepPb.setMax(Math.max(stepAim, 1));
        // Progress is capped at the max. With a target of 5000 and 7200 steps, the bar is simply
        // full.
        stepPb.setProgress(Math.min(steps, stepPb.getMax()));
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Null or non-numeric text gives 0 because the
     * exception is caught.
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
