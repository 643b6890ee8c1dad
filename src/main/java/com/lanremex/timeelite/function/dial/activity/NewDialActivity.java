package com.lanremex.timeelite.function.dial.activity;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;

/**
 * Watch-face screen: only its title; the watch-face store is not part of this app.
 */
public class NewDialActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.main_title_dial));
    }
}
