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
  private MyFragment target;

  private View view2131296500;

  private View view2131296501;

  private View view2131296502;

  private View view2131296503;

  private View view2131296504;

  private View view2131296505;

  private View view2131296506;

  private View view2131296507;

  private View view2131296508;

  private View view2131296509;

  private View view2131296510;

  private View view2131296511;

  private View view2131296512;

  private View view2131296513;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_head_img, "field 'headImg'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.fragment_my_nickname_tv, "field 'tv_nick_name'", TextView.class);
    target.item_tv_step_target = Utils.findRequiredViewAsType(source, R.id.fragment_my_step_target_tv, "field 'item_tv_step_target'", TextView.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_add_device_rl, "field 'addDeviceRl' and method 'click'");
    target.addDeviceRl = Utils.castView(view, R.id.fragment_my_add_device_rl, "field 'addDeviceRl'", RelativeLayout.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceIconImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_icon_img, "field 'deviceIconImg'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_search_tv, "field 'searchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl' and method 'click'");
    target.callReminderRl = Utils.castView(view, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl'", RelativeLayout.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_tv, "field 'deviceTv'", TextView.class);
    target.earnPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.my_permission_rl, "field 'permissionRl' and method 'click'");
    target.permissionRl = Utils.castView(view, R.id.my_permission_rl, "field 'permissionRl'", RelativeLayout.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_phone_book_rl, "field 'phoneBookRl' and method 'click'");
    target.phoneBookRl = Utils.castView(view, R.id.my_phone_book_rl, "field 'phoneBookRl'", RelativeLayout.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_watch_face_rl, "field 'watchFaceRl' and method 'click'");
    target.watchFaceRl = Utils.castView(view, R.id.my_watch_face_rl, "field 'watchFaceRl'", RelativeLayout.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.decorationView = Utils.findRequiredViewAsType(source, R.id.fragment_my_top_decoration_view, "field 'decorationView'", View.class);
    target.pointsLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_ll, "field 'pointsLl'", LinearLayout.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_tv, "field 'pointsTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.connect_status_tv, "field 'statusTv'", TextView.class);
    target.connectStatusIv = Utils.findRequiredViewAsType(source, R.id.connect_status_iv, "field 'connectStatusIv'", ImageView.class);
    target.connectStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_connect_status_tv, "field 'connectStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_about_rl, "method 'click'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_user_rl, "method 'click'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_scan_device_rl, "method 'click'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_set_step_target, "method 'click'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_earn_points_img, "method 'click'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_state, "method 'click'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notification_rl, "method 'click'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_switch_unit_rl, "method 'click'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_skin_setting_rl, "method 'click'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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

    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
  }
}
