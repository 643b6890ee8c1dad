/*
 * Connects a SportRecordActivity to its views as a ButterKnife Unbinder. The constructor looks up
 * every required view, writes it into the activity's fields, and attaches one shared click
 * listener to the seven entries in CLICK_IDS; unbind undoes all of this. The one-argument
 * constructor searches the window's decor view, so the content must already be set. unbind may run
 * only once, because a second call throws. Any field assigned in the constructor also has to be
 * nulled in unbind, so the two lists must change together.
 */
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
  /** The entries that open other screens: no field, only the click handler. */
  private static final int[] CLICK_IDS = {
      R.id.sport_record_statistics_tv, R.id.sport_record_today_step_rl,
      R.id.sport_record_walking_ll, R.id.sport_record_weekly_tv, R.id.sport_record_run_ll,
      R.id.sport_record_cycling_ll, R.id.sport_record_indoor_ll};

  /**
   * Non-null from construction until unbind; unbind clears it first and uses the null to detect a
   * repeated call.
   */
  private SportRecordActivity target;

  /**
   * Keeps the clickable views in CLICK_IDS order, so unbind detaches the listener from exactly
   * those views.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public SportRecordActivity_ViewBinding(SportRecordActivity target) {
    // Uses the decor view as the search root, so the required-view lookups fail if the activity's
    // content is not set yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportRecordActivity_ViewBinding(final SportRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.stepProgressView = Utils.findRequiredViewAsType(source, R.id.sport_record_step_progress_view, "field 'stepProgressView'", CircleProgressView.class);
    // The TextView fields go through the textView helper, which builds the same "field 'name'"
    // text; the name argument affects only the error message.
    target.totalDistanceTv = textView(source, R.id.sport_record_total_distance_tv, "totalDistanceTv");
    target.totalTimesTv = textView(source, R.id.sport_record_total_times_tv, "totalTimesTv");
    target.totalBurnedTv = textView(source, R.id.sport_record_total_burned_tv, "totalBurnedTv");
    target.totalDurationTv = textView(source, R.id.sport_record_total_duration_tv, "totalDurationTv");
    target.stepAimTv = textView(source, R.id.sport_record_step_aim_tv, "stepAimTv");
    target.todayStepTv = textView(source, R.id.sport_record_today_step_tv, "todayStepTv");
    target.totalDistanceUnitTv = textView(source, R.id.sport_record_total_distance_unit_tv, "totalDistanceUnitTv");
    target.walkingTotalDistanceTv = textView(source, R.id.sport_record_walking_total_distance_tv, "walkingTotalDistanceTv");
    target.walkingTotalDurationTv = textView(source, R.id.sport_record_walking_total_duration_tv, "walkingTotalDurationTv");
    target.walkingTotalUnitTv = textView(source, R.id.sport_record_walking_total_unit_tv, "walkingTotalUnitTv");
    target.walkingFarthestTv = textView(source, R.id.sport_record_walking_farthest_tv, "walkingFarthestTv");
    target.walkingFarthestUnitTv = textView(source, R.id.sport_record_walking_farthest_unit_tv, "walkingFarthestUnitTv");
    target.runTotalDistanceTv = textView(source, R.id.sport_record_run_total_distance_tv, "runTotalDistanceTv");
    target.runTotalDurationTv = textView(source, R.id.sport_record_run_total_duration_tv, "runTotalDurationTv");
    target.runTotalUnitTv = textView(source, R.id.sport_record_run_total_unit_tv, "runTotalUnitTv");
    target.runFarthestTv = textView(source, R.id.sport_record_run_farthest_tv, "runFarthestTv");
    target.runFarthestUnitTv = textView(source, R.id.sport_record_run_farthest_unit_tv, "runFarthestUnitTv");
    target.cyclingTotalDistanceTv = textView(source, R.id.sport_record_cycling_total_distance_tv, "cyclingTotalDistanceTv");
    target.cyclingTotalDurationTv = textView(source, R.id.sport_record_cycling_total_duration_tv, "cyclingTotalDurationTv");
    target.cyclingTotalUnitTv = textView(source, R.id.sport_record_cycling_total_unit_tv, "cyclingTotalUnitTv");
    target.cyclingFarthestTv = textView(source, R.id.sport_record_cycling_farthest_tv, "cyclingFarthestTv");
    target.cyclingFarthestUnitTv = textView(source, R.id.sport_record_cycling_farthest_unit_tv, "cyclingFarthestUnitTv");
    target.indoorTotalDistanceTv = textView(source, R.id.sport_record_indoor_total_distance_tv, "indoorTotalDistanceTv");
    target.indoorTotalDurationTv = textView(source, R.id.sport_record_indoor_total_duration_tv, "indoorTotalDurationTv");
    target.indoorTotalUnitTv = textView(source, R.id.sport_record_indoor_total_unit_tv, "indoorTotalUnitTv");
    target.indoorFarthestTv = textView(source, R.id.sport_record_indoor_farthest_tv, "indoorFarthestTv");
    target.indoorFarthestUnitTv = textView(source, R.id.sport_record_indoor_farthest_unit_tv, "indoorFarthestUnitTv");
    // One listener serves all seven views and passes the tapped view to onViewClicked, which has
    // to tell the entries apart by id; the debouncing base class drops taps that follow too
    // closely.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each id is looked up in CLICK_IDS order and stored in the same slot of clickViews; the error
    // text names the handler method because these views have no field.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  /**
   * Wraps findRequiredViewAsType with TextView as the type, so a missing view throws instead of
   * giving null.
   */
  private static TextView textView(View source, int id, String field) {
    return Utils.findRequiredViewAsType(source, id, "field '" + field + "'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and clears the field before nulling the views, so a second call finds null
    // and throws IllegalStateException.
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

    // Removes the shared listener from each stored view, so clicks no longer call into the
    // activity, and then drops the view references.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
