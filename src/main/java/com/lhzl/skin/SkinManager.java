package com.lhzl.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Holds the current skin and applies it to an activity by switching the activity's theme to the
 * skin's theme style.
 */
public class SkinManager {
    private static final SkinManager instance = new SkinManager();
    private Context context;
    private SkinType curSkinType = SkinType.SKIN_LIST_LIGHT;

    public static SkinManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public SkinType getCurSkinType() {
        return curSkinType;
    }

    public void setCurSkinType(SkinType skinType) {
        curSkinType = skinType;
    }

    /**
     * skinCode "dark" selects the dark skin, anything else the light one.
     */
    public void changeSkin(Activity activity, String skinCode) {
        curSkinType = "dark".equals(skinCode) ? SkinType.SKIN_LIST_DARK : SkinType.SKIN_LIST_LIGHT;
        applyTheme(activity);
    }

    /**
     * Sets the current skin's theme on the activity, and its window background on a live window.
     */
    public void applyTheme(Activity activity) {
        Context res = context != null ? context : activity;
        int themeId = res.getResources().getIdentifier(curSkinType.getThemeName(), "style", res.getPackageName());
        activity.setTheme(themeId);
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        if (background != null) {
            activity.getWindow().setBackgroundDrawable(background);
        }
    }
}
