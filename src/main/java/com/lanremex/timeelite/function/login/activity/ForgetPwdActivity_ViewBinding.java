/*
 * Connects ForgetPwdActivity's annotated fields and click handler to views. The constructor finds
 * each view by id under the source, which is the window's decor view when only the activity is
 * given, and stores it in the activity's field. For the three clickable views it installs a
 * listener that forwards clicks to onClick. It keeps those three views so unbind can detach their
 * listeners; unbind also nulls every bound field and may be called only once.
 */
package com.lanremex.timeelite.function.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;
import com.ys.module.view.MarqueeTextView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ForgetPwdActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f090237;

  private View view7f090230;

  private View view7f0900d5;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // When no separate source is given, views are searched under the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type throws during binding, and the
    // message names the field.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.forget_pwd_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_account_et, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_new_pwd_et, "field 'pwdEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_code_et, "field 'codeEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.forget_pwd_get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.forget_pwd_get_code_tv, "field 'getCodeTv'", MarqueeTextView.class);
    view7f090237 = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.forget_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source, R.id.forget_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    target.codeLl = Utils.findRequiredViewAsType(source, R.id.forget_pwd_code_ll, "field 'codeLl'", LinearLayout.class);
    target.deviceNameEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_device_name_et, "field 'deviceNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_account_delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.forget_pwd_account_delete_img, "field 'deleteImg'", ImageView.class);
    view7f090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field, so it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.accountEt = null;
    target.pwdEt = null;
    target.codeEt = null;
    target.confirmPwdEt = null;
    target.getCodeTv = null;
    target.pwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;
    target.codeLl = null;
    target.deviceNameEt = null;
    target.deleteImg = null;

    // Removing the listeners means these views no longer reach the binding or the activity.
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f090230.setOnClickListener(null);
    view7f090230 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
