/*
 * ButterKnife view binding for MessageRemindSetingActivity. The constructor looks up each view by
 * id in a source view and assigns it to the activity's package-private fields. unbind clears those
 * fields and the stored target, and works only once.
 */
package com.lanremex.timeelite.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;

public class MessageRemindSetingActivity_ViewBinding implements Unbinder {
  private MessageRemindSetingActivity target;

  public MessageRemindSetingActivity_ViewBinding(MessageRemindSetingActivity target) {
    // With no source given, the whole window decor view is searched, so the layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MessageRemindSetingActivity_ViewBinding(MessageRemindSetingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_sms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cb_sms'", CheckBox.class);
    target.cb_wechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    target.cb_qq = Utils.findRequiredViewAsType(source, R.id.cb_qq, "field 'cb_qq'", CheckBox.class);
    target.cb_facebook = Utils.findRequiredViewAsType(source, R.id.cb_facebook, "field 'cb_facebook'", CheckBox.class);
    target.cb_twitter = Utils.findRequiredViewAsType(source, R.id.cb_twitter, "field 'cb_twitter'", CheckBox.class);
    target.cb_skype = Utils.findRequiredViewAsType(source, R.id.cb_skype, "field 'cb_skype'", CheckBox.class);
    // The field cb_whatsapp is filled from the id cb_whatspp; renaming either side must keep this
    // pairing.
    target.cb_whatsapp = Utils.findRequiredViewAsType(source, R.id.cb_whatspp, "field 'cb_whatsapp'", CheckBox.class);
    target.cb_viber = Utils.findRequiredViewAsType(source, R.id.cb_viber, "field 'cb_viber'", CheckBox.class);
    target.cb_line = Utils.findRequiredViewAsType(source, R.id.cb_line, "field 'cb_line'", CheckBox.class);
    target.cb_kakao_talk = Utils.findRequiredViewAsType(source, R.id.cb_kakao_talk, "field 'cb_kakao_talk'", CheckBox.class);
    target.cb_instagram = Utils.findRequiredViewAsType(source, R.id.cb_instagram, "field 'cb_instagram'", CheckBox.class);
    target.viberRl = Utils.findRequiredViewAsType(source, R.id.rl_viber_remind_set, "field 'viberRl'", RelativeLayout.class);
    target.zaloRl = Utils.findRequiredViewAsType(source, R.id.rl_zalo_remind_set, "field 'zaloRl'", RelativeLayout.class);
    target.zaloCb = Utils.findRequiredViewAsType(source, R.id.cb_zalo, "field 'zaloCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MessageRemindSetingActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, so code that touches those views
    // later gets a NullPointerException.
    target.tb_title = null;
    target.cb_sms = null;
    target.cb_wechat = null;
    target.cb_qq = null;
    target.cb_facebook = null;
    target.cb_twitter = null;
    target.cb_skype = null;
    target.cb_whatsapp = null;
    target.cb_viber = null;
    target.cb_line = null;
    target.cb_kakao_talk = null;
    target.cb_instagram = null;
    target.viberRl = null;
    target.zaloRl = null;
    target.zaloCb = null;
  }
}
