package com.lhzl.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Holds the current skin and applies a skin change to a live activity: the activity's theme is
 * switched to the skin's theme style, so views inflated afterwards take the new skin.
 */
public class SkinManager {
    public static final String SKIN_CODE_DARK = "dark";
    private static final SkinManager instance = new SkinManager();
    private Context context;
    private SkinType curSkinType = SkinType.SKIN_LIST_LIGHT;

    public static SkinManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public SkinType getCurSkinType() {
        return curSkinType;
    }

    public void setCurSkinType(SkinType skinType) {
        if (skinType != null) {
            curSkinType = skinType;
        }
    }

    /**
     * skinCode "dark" selects the dark skin, anything else the light one. Returns the theme style
     * id applied to the activity, 0 when the app has no style of the skin's theme name.
     */
    public int changeSkin(Activity activity, String skinCode) {
        curSkinType = SKIN_CODE_DARK.equals(skinCode) ? SkinType.SKIN_LIST_DARK : SkinType.SKIN_LIST_LIGHT;
        return applyTheme(activity);
    }

    /**
     * Sets the current skin's theme on the activity and its window background.
     */
    public int applyTheme(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Context res = context != null ? context : activity;
        int themeId = res.getResources().getIdentifier(curSkinType.getThemeName(), "style", res.getPackageName());
        if (themeId != 0) {
            activity.setTheme(themeId);
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            Drawable background = a.getDrawable(0);
            a.recycle();
            if (background != null) {
                activity.getWindow().setBackgroundDrawable(background);
            }
        }
        return themeId;
    }
}
