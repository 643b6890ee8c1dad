/*
 * Connects MyFragment's view fields to the views found in source and routes taps on fourteen views
 * to the fragment's single click(View) method; unbind undoes all of it. Each required view must
 * exist with the expected type, or binding fails at that lookup. The fragment's own fields are
 * filled for twenty views, five of which also carry a listener. Every view with a listener is also
 * kept in this class's own fields so unbind can detach it later. Because one method receives every
 * tap, click has to tell the rows apart by the view it is given.
 */
package com.lanremex.timeelite.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import me.panpf.sketch.SketchImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind; a null here marks the bindings as already released.
   */
  private MyFragment target;

  /**
   * Each of the fourteen view fields below holds a view that got a click listener, kept only so
   * unbind can remove that listener.
   */
  private View viewFragmentMyAboutRl;

  private View viewFragmentMyAddDeviceRl;

  private View viewFragmentMyCallReminderRl;

  private View viewFragmentMyUserRl;

  private View viewFragmentMyScanDeviceRl;

  private View viewFragmentMySetStepTarget;

  private View viewFragmentMyEarnPointsImg;

  private View viewRlDeviceState;

  private View viewMyNotificationRl;

  private View viewMyPermissionRl;

  private View viewMyPhoneBookRl;

  private View viewMyWatchFaceRl;

  private View viewFragmentSwitchUnitRl;

  private View viewFragmentMySkinSettingRl;

  /**
   * source is the root the ids are looked up in; target receives both the found views and every
   * click.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing in source or the view isn't a SketchImageView; the quoted text
    // names the field in that error.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_head_img, "field 'headImg'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.fragment_my_nickname_tv, "field 'tv_nick_name'", TextView.class);
    target.item_tv_step_target = Utils.findRequiredViewAsType(source, R.id.fragment_my_step_target_tv, "field 'item_tv_step_target'", TextView.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    // Found and cast in two steps because the same view is both stored in the fragment field and
    // given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fragment_my_add_device_rl, "field 'addDeviceRl' and method 'click'");
    target.addDeviceRl = Utils.castView(view, R.id.fragment_my_add_device_rl, "field 'addDeviceRl'", RelativeLayout.class);
    viewFragmentMyAddDeviceRl = view;
    // After one tap, further taps are ignored until a re-enable step posted to the main thread
    // runs, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceIconImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_icon_img, "field 'deviceIconImg'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_search_tv, "field 'searchTv'", TextView.class);
    // Same pattern as the add-device row; callReminderRl, permissionRl, phoneBookRl and
    // watchFaceRl all follow it.
    view = Utils.findRequiredView(source, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl' and method 'click'");
    target.callReminderRl = Utils.castView(view, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl'", RelativeLayout.class);
    viewFragmentMyCallReminderRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_tv, "field 'deviceTv'", TextView.class);
    // earnPointsRl gets no listener here; taps for earning points are wired on
    // fragment_my_earn_points_img further down.
    target.earnPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.my_permission_rl, "field 'permissionRl' and method 'click'");
    target.permissionRl = Utils.castView(view, R.id.my_permission_rl, "field 'permissionRl'", RelativeLayout.class);
    viewMyPermissionRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_phone_book_rl, "field 'phoneBookRl' and method 'click'");
    target.phoneBookRl = Utils.castView(view, R.id.my_phone_book_rl, "field 'phoneBookRl'", RelativeLayout.class);
    viewMyPhoneBookRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_watch_face_rl, "field 'watchFaceRl' and method 'click'");
    target.watchFaceRl = Utils.castView(view, R.id.my_watch_face_rl, "field 'watchFaceRl'", RelativeLayout.class);
    viewMyWatchFaceRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Typed as a plain View, so any view class in the layout matches.
    target.decorationView = Utils.findRequiredViewAsType(source, R.id.fragment_my_top_decoration_view, "field 'decorationView'", View.class);
    target.pointsLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_ll, "field 'pointsLl'", LinearLayout.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_tv, "field 'pointsTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.connect_status_tv, "field 'statusTv'", TextView.class);
    target.connectStatusIv = Utils.findRequiredViewAsType(source, R.id.connect_status_iv, "field 'connectStatusIv'", ImageView.class);
    target.connectStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_connect_status_tv, "field 'connectStatusTv'", TextView.class);
    // From here on the views only get a listener and no fragment field, so the lookup is not cast.
    view = Utils.findRequiredView(source, R.id.fragment_my_about_rl, "method 'click'");
    viewFragmentMyAboutRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_user_rl, "method 'click'");
    viewFragmentMyUserRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_scan_device_rl, "method 'click'");
    viewFragmentMyScanDeviceRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_set_step_target, "method 'click'");
    viewFragmentMySetStepTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_earn_points_img, "method 'click'");
    viewFragmentMyEarnPointsImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_state, "method 'click'");
    viewRlDeviceState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notification_rl, "method 'click'");
    viewMyNotificationRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_switch_unit_rl, "method 'click'");
    viewFragmentSwitchUnitRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last of the fourteen listeners; each view wired here must also be detached in unbind, or its
    // listener stays on the view.
    view = Utils.findRequiredView(source, R.id.fragment_my_skin_setting_rl, "method 'click'");
    viewFragmentMySkinSettingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target and nulls the field first, so a second unbind throws instead of clearing
    // twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the twenty bound views so they can't be used after
    // unbinding.
    target.headImg = null;
    target.tv_nick_name = null;
    target.item_tv_step_target = null;
    target.deviceInfoLl = null;
    target.addDeviceRl = null;
    target.batteryImg = null;
    target.deviceIconImg = null;
    target.searchTv = null;
    target.callReminderRl = null;
    target.deviceTv = null;
    target.earnPointsRl = null;
    target.permissionRl = null;
    target.phoneBookRl = null;
    target.watchFaceRl = null;
    target.decorationView = null;
    target.pointsLl = null;
    target.pointsTv = null;
    target.statusTv = null;
    target.connectStatusIv = null;
    target.connectStatusTv = null;

    // Removing each listener matters because the listeners hold target; without it, a view that
    // outlives the binding would still call click on the fragment.
    viewFragmentMyAboutRl.setOnClickListener(null);
    viewFragmentMyAboutRl = null;
    viewFragmentMyAddDeviceRl.setOnClickListener(null);
    viewFragmentMyAddDeviceRl = null;
    viewFragmentMyCallReminderRl.setOnClickListener(null);
    viewFragmentMyCallReminderRl = null;
    viewFragmentMyUserRl.setOnClickListener(null);
    viewFragmentMyUserRl = null;
    viewFragmentMyScanDeviceRl.setOnClickListener(null);
    viewFragmentMyScanDeviceRl = null;
    viewFragmentMySetStepTarget.setOnClickListener(null);
    viewFragmentMySetStepTarget = null;
    viewFragmentMyEarnPointsImg.setOnClickListener(null);
    viewFragmentMyEarnPointsImg = null;
    viewRlDeviceState.setOnClickListener(null);
    viewRlDeviceState = null;
    viewMyNotificationRl.setOnClickListener(null);
    viewMyNotificationRl = null;
    viewMyPermissionRl.setOnClickListener(null);
    viewMyPermissionRl = null;
    viewMyPhoneBookRl.setOnClickListener(null);
    viewMyPhoneBookRl = null;
    viewMyWatchFaceRl.setOnClickListener(null);
    viewMyWatchFaceRl = null;
    viewFragmentSwitchUnitRl.setOnClickListener(null);
    viewFragmentSwitchUnitRl = null;
    viewFragmentMySkinSettingRl.setOnClickListener(null);
    viewFragmentMySkinSettingRl = null;
  }
}
