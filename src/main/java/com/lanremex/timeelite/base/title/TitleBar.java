/*
 * A title row that inflates its child views into itself and wires the left image to close the
 * screen it sits in. The constructor inflates the layout and looks up the three views once, and
 * the setters change only those views. Clicking the left image walks the context's wrapper chain
 * up to the Activity and finishes it.
 */
package com.lanremex.timeelite.base.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.timeelite.R;

/**
 * Title row: a left back button that finishes the host activity, a centred title and an optional
 * right text button. Colours passed as int are ARGB values, except setTitleBg's resource id.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftImg;
    private final TextView titleTv;
    private final TextView rightTv;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children are added under this layout, and the
        // findViewById calls below can find them only after this line.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftImg = findViewById(R.id.title_bar_left_img);
        titleTv = findViewById(R.id.title_bar_title_tv);
        rightTv = findViewById(R.id.title_bar_right_tv);
        leftImg.setOnClickListener(v -> {
            Context host = getContext();
            // The view's context can be a ContextWrapper around the activity, so base contexts are
            // unwrapped until the Activity itself is reached.
            while (!(host instanceof Activity)) {
                host = ((ContextWrapper) host).getBaseContext();
            }
            ((Activity) host).finish();
        });
    }

    public void setTitle(int strRes, int color) {
        setTitle(getContext().getString(strRes), color);
    }

    public void setTitle(String title, int color) {
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    public void setLeftImage(int drawableRes) {
        leftImg.setImageResource(drawableRes);
    }

    public void setTitleBg(int colorRes) {
        // The id is resolved to a colour through ContextCompat before it is applied.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightBtnText(int strRes, int color) {
        rightTv.setText(strRes);
        rightTv.setTextColor(color);
        // Setting text also makes the right button visible; nothing in this class hides it again.
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightCallback(View.OnClickListener callback) {
        rightTv.setOnClickListener(callback);
    }

    /**
     * Shows or hides only the left back button.
     */
    public void setVis(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        leftImg.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
