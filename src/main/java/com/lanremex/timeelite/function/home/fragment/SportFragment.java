/*
 * Shows the last stored workout in four text fields. It reads the workout again from shared
 * preferences on each resume, so a workout finished on another screen appears when the tab
 * returns. With no stored workout, every field shows a placeholder.
 */
package com.lanremex.timeelite.function.home.fragment;

import android.view.View;
import android.widget.TextView;

import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.utils.SportSpUtils;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.fragment.BaseFragment;
import com.lanremex.timeelite.function.sport.SportRecordActivity;
import com.lanremex.timeelite.utils.Utils;

import java.util.Locale;

/**
 * Sport tab (page 2): the last workout (mode, date, distance, duration); a tap opens the sport
 * record.
 */
public class SportFragment extends BaseFragment {
    private TextView modeTv, dateTv, distanceTv, durationTv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void init() {
        View root = getView();
        modeTv = root.findViewById(R.id.sport_last_mode_tv);
        dateTv = root.findViewById(R.id.sport_last_date_tv);
        distanceTv = root.findViewById(R.id.sport_last_distance_tv);
        durationTv = root.findViewById(R.id.sport_last_duration_tv);
        root.findViewById(R.id.sport_last_ll).setOnClickListener(v -> showActivity(SportRecordActivity.class));
        showLastSport();
    }

    @Override
    public void onResume() {
        super.onResume();
        showLastSport();
    }

    /**
     * Distance is stored in metres, shown in km or, for imperial units, in miles.
     */
    private void showLastSport() {
        // Returns null when no workout has been stored under this key, which selects the
        // placeholder branch below.
        SportDataBean bean = SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class);
        if (bean == null) {
            modeTv.setText(R.string.main_no_sport);
            dateTv.setText(R.string.main_no_data);
            distanceTv.setText(R.string.main_no_data);
            durationTv.setText(R.string.main_no_data);
            return;
        }
        int[] modes = {R.string.main_sport_walk, R.string.text_run, R.string.text_cycling, R.string.main_sport_indoor};
        int mode = bean.getSportMode();
        // Mode is an index into modes: 0 walk, 1 run, 2 cycling, 3 indoor; any other value,
        // negative included, falls back to the generic sport title.
        modeTv.setText(mode >= 0 && mode < modes.length ? modes[mode] : R.string.sport_title);
        dateTv.setText(bean.getDate());
        boolean metric = AppConfig.getInstance().isMetric();
        double km = bean.getDistance() / 1000.0;
        // Example: 5230 m gives 5.23 km, shown as "5.23 km"; in imperial units the km value is
        // first multiplied by KM_TO_MILE.
        distanceTv.setText(Utils.getDecimalFormat("0.00").format(metric ? km : km * Constans.KM_TO_MILE)
                + " " + getString(metric ? R.string.text_km : R.string.step_distance_unit_mile));
        long duration = bean.getDuration();
        // Duration is taken as seconds: 3725 gives 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and 3725
        // % 60 = 5, shown as 01:02:05. Hours above 99 just take more digits, and Locale.US keeps
        // the digits ASCII.
        durationTv.setText(String.format(Locale.US, "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60));
    }
}
