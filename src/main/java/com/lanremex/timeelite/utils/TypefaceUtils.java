package com.lanremex.timeelite.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.lanremex.timeelite.MyApp;

/**
 * Applies the app's fonts loaded by MyApp.
 */
public class TypefaceUtils {

    private TypefaceUtils() {
    }

    /**
     * Gives each view MyApp's number typeface (BebasNeue); views keep theirs while none is loaded.
     */
    public static void setNumTypeface(TextView... views) {
        Typeface typeface = MyApp.getApplication() == null ? null : MyApp.getApplication().getNumberTypeface();
        if (typeface == null) {
            return;
        }
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
}
