// Stand-in for yanzhenjie recyclerview-swipe's SwipeMenuItem (1.1.4 needs the old support library).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** One menu button, of one row; sizes in px. */
public class SwipeMenuItem {
    final TextView view;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    public SwipeMenuItem setText(int resId) {
        view.setText(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        view.setTextColor(color);
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
