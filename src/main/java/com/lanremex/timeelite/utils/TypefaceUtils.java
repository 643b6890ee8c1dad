/*
 * Gives each passed TextView the number typeface from MyApp; a call with no views does nothing.
 */
package com.lanremex.timeelite.utils;

import android.widget.TextView;

import com.lanremex.timeelite.MyApp;

public class TypefaceUtils {

    public static void setNumTypeface(TextView... views) {
        for (TextView view : views) {
            view.setTypeface(MyApp.getApplication().getNumberTypeface());
        }
    }
}
