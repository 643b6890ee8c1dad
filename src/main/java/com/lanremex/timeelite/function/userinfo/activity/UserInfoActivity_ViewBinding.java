/*
 * Connects a UserInfoActivity to its views. The constructor looks up ten fields and seven
 * clickable rows, storing the rows so unbind can detach them; unbind then nulls everything. Each
 * row gets its own DebouncingOnClickListener, which passes the tapped view to onClick, so onClick
 * has to tell the rows apart by id. A second unbind throws IllegalStateException.
 */
package com.lanremex.timeelite.function.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The rows that lead to onClick; user_info_temperature_unit_rl is also bound to the tempUnitRl
   * field, so that one view has both a field and a listener.
   */
  private static final int[] CLICK_IDS = {R.id.user_info_nick_rl, R.id.user_info_sex_rl, R.id.user_info_unit_rl,
      R.id.user_info_birthday_rl, R.id.user_info_height_rl, R.id.user_info_weight_rl, R.id.user_info_temperature_unit_rl};

  private UserInfoActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Each id must match the layout exactly, including the capital T in user_info_nick_Tv; a
    // missing id or a wrong view type throws here.
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.user_info_nick_Tv, "field 'nickTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.user_info_sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.user_info_birthday_tv, "field 'birthdayTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.user_info_height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.user_info_weight_tv, "field 'weightTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.user_info_unit_tv, "field 'unitTv'", TextView.class);
    target.tempUnitTv = Utils.findRequiredViewAsType(source, R.id.user_info_temperature_unit_tv, "field 'tempUnitTv'", TextView.class);
    target.tempUnitRl = Utils.findRequiredViewAsType(source, R.id.user_info_temperature_unit_rl, "field 'tempUnitRl'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'titleLl'", LinearLayout.class);
    // Each row is looked up by id and stored in the matching clickViews slot before its listener
    // is attached.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.unitTv = null;
    target.tempUnitTv = null;
    target.tempUnitRl = null;
    target.titleBar = null;
    target.titleLl = null;

    // Removes each row's listener, so no click reaches the activity after unbind.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
