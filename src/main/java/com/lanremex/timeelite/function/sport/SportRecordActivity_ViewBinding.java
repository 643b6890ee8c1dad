package com.lanremex.timeelite.function.sport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.view.CircleProgressView;

public class SportRecordActivity_ViewBinding implements Unbinder {
  private SportRecordActivity target;
  private View viewStatisticsTv;
  private View viewTodayStepRl;
  private View viewWalkingLl;
  private View viewWeeklyTv;
  private View viewRunLl;
  private View viewCyclingLl;
  private View viewIndoorLl;

  /**
   * Uses the activity's decor view as the root, so every bound id must be inside the activity's
   * window.
   */
  @UiThread
  public SportRecordActivity_ViewBinding(SportRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportRecordActivity_ViewBinding(final SportRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.stepProgressView = Utils.findRequiredViewAsType(source, R.id.sport_record_step_progress_view, "field 'stepProgressView'", CircleProgressView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.totalTimesTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_times_tv, "field 'totalTimesTv'", TextView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.totalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_duration_tv, "field 'totalDurationTv'", TextView.class);
    target.stepAimTv = Utils.findRequiredViewAsType(source, R.id.sport_record_step_aim_tv, "field 'stepAimTv'", TextView.class);
    target.todayStepTv = Utils.findRequiredViewAsType(source, R.id.sport_record_today_step_tv, "field 'todayStepTv'", TextView.class);
    target.totalDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_distance_unit_tv, "field 'totalDistanceUnitTv'", TextView.class);
    target.walkingTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_total_distance_tv, "field 'walkingTotalDistanceTv'", TextView.class);
    target.walkingTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_total_duration_tv, "field 'walkingTotalDurationTv'", TextView.class);
    target.walkingTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_total_unit_tv, "field 'walkingTotalUnitTv'", TextView.class);
    target.walkingFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_farthest_tv, "field 'walkingFarthestTv'", TextView.class);
    target.walkingFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_farthest_unit_tv, "field 'walkingFarthestUnitTv'", TextView.class);
    target.runTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_total_distance_tv, "field 'runTotalDistanceTv'", TextView.class);
    target.runTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_total_duration_tv, "field 'runTotalDurationTv'", TextView.class);
    target.runTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_total_unit_tv, "field 'runTotalUnitTv'", TextView.class);
    target.runFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_farthest_tv, "field 'runFarthestTv'", TextView.class);
    target.runFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_farthest_unit_tv, "field 'runFarthestUnitTv'", TextView.class);
    target.cyclingTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_total_distance_tv, "field 'cyclingTotalDistanceTv'", TextView.class);
    target.cyclingTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_total_duration_tv, "field 'cyclingTotalDurationTv'", TextView.class);
    target.cyclingTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_total_unit_tv, "field 'cyclingTotalUnitTv'", TextView.class);
    target.cyclingFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_farthest_tv, "field 'cyclingFarthestTv'", TextView.class);
    target.cyclingFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_farthest_unit_tv, "field 'cyclingFarthestUnitTv'", TextView.class);
    target.indoorTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_total_distance_tv, "field 'indoorTotalDistanceTv'", TextView.class);
    target.indoorTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_total_duration_tv, "field 'indoorTotalDurationTv'", TextView.class);
    target.indoorTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_total_unit_tv, "field 'indoorTotalUnitTv'", TextView.class);
    target.indoorFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_farthest_tv, "field 'indoorFarthestTv'", TextView.class);
    target.indoorFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_farthest_unit_tv, "field 'indoorFarthestUnitTv'", TextView.class);
    // The seven entries have no field in the activity, only the click handler. The debouncing
    // listener suppresses rapid repeat clicks, so onViewClicked runs once per tap burst.
    view = Utils.findRequiredView(source, R.id.sport_record_statistics_tv, "method 'onViewClicked'");
    viewStatisticsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_today_step_rl, "method 'onViewClicked'");
    viewTodayStepRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_walking_ll, "method 'onViewClicked'");
    viewWalkingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_weekly_tv, "method 'onViewClicked'");
    viewWeeklyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_run_ll, "method 'onViewClicked'");
    viewRunLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_cycling_ll, "method 'onViewClicked'");
    viewCyclingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_indoor_ll, "method 'onViewClicked'");
    viewIndoorLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.stepProgressView = null;
    target.totalDistanceTv = null;
    target.totalTimesTv = null;
    target.totalBurnedTv = null;
    target.totalDurationTv = null;
    target.stepAimTv = null;
    target.todayStepTv = null;
    target.totalDistanceUnitTv = null;
    target.walkingTotalDistanceTv = null;
    target.walkingTotalDurationTv = null;
    target.walkingTotalUnitTv = null;
    target.walkingFarthestTv = null;
    target.walkingFarthestUnitTv = null;
    target.runTotalDistanceTv = null;
    target.runTotalDurationTv = null;
    target.runTotalUnitTv = null;
    target.runFarthestTv = null;
    target.runFarthestUnitTv = null;
    target.cyclingTotalDistanceTv = null;
    target.cyclingTotalDurationTv = null;
    target.cyclingTotalUnitTv = null;
    target.cyclingFarthestTv = null;
    target.cyclingFarthestUnitTv = null;
    target.indoorTotalDistanceTv = null;
    target.indoorTotalDurationTv = null;
    target.indoorTotalUnitTv = null;
    target.indoorFarthestTv = null;
    target.indoorFarthestUnitTv = null;

    viewStatisticsTv.setOnClickListener(null);
    viewStatisticsTv = null;
    viewTodayStepRl.setOnClickListener(null);
    viewTodayStepRl = null;
    viewWalkingLl.setOnClickListener(null);
    viewWalkingLl = null;
    viewWeeklyTv.setOnClickListener(null);
    viewWeeklyTv = null;
    viewRunLl.setOnClickListener(null);
    viewRunLl = null;
    viewCyclingLl.setOnClickListener(null);
    viewCyclingLl = null;
    viewIndoorLl.setOnClickListener(null);
    viewIndoorLl = null;
  }
}
