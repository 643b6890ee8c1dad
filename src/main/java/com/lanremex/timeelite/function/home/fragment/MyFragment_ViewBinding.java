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
  private static final int[] CLICK_IDS = {R.id.fragment_my_about_rl, R.id.fragment_my_add_device_rl,
      R.id.fragment_my_call_reminder_rl, R.id.fragment_my_user_rl, R.id.fragment_my_scan_device_rl,
      R.id.fragment_my_set_step_target, R.id.fragment_my_earn_points_img, R.id.rl_device_state,
      R.id.my_notification_rl, R.id.my_permission_rl, R.id.my_phone_book_rl, R.id.my_watch_face_rl,
      R.id.fragment_switch_unit_rl, R.id.fragment_my_skin_setting_rl};

  private MyFragment target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.headImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_head_img, "field 'headImg'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.fragment_my_nickname_tv, "field 'tv_nick_name'", TextView.class);
    target.item_tv_step_target = Utils.findRequiredViewAsType(source, R.id.fragment_my_step_target_tv, "field 'item_tv_step_target'", TextView.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    target.addDeviceRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_add_device_rl, "field 'addDeviceRl'", RelativeLayout.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceIconImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_icon_img, "field 'deviceIconImg'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_search_tv, "field 'searchTv'", TextView.class);
    target.callReminderRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl'", RelativeLayout.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_tv, "field 'deviceTv'", TextView.class);
    target.earnPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    target.permissionRl = Utils.findRequiredViewAsType(source, R.id.my_permission_rl, "field 'permissionRl'", RelativeLayout.class);
    target.phoneBookRl = Utils.findRequiredViewAsType(source, R.id.my_phone_book_rl, "field 'phoneBookRl'", RelativeLayout.class);
    target.watchFaceRl = Utils.findRequiredViewAsType(source, R.id.my_watch_face_rl, "field 'watchFaceRl'", RelativeLayout.class);
    target.decorationView = Utils.findRequiredViewAsType(source, R.id.fragment_my_top_decoration_view, "field 'decorationView'", View.class);
    target.pointsLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_ll, "field 'pointsLl'", LinearLayout.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_tv, "field 'pointsTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.connect_status_tv, "field 'statusTv'", TextView.class);
    target.connectStatusIv = Utils.findRequiredViewAsType(source, R.id.connect_status_iv, "field 'connectStatusIv'", ImageView.class);
    target.connectStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_connect_status_tv, "field 'connectStatusTv'", TextView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'click'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
