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
 * right text button.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftImg;
    private final TextView titleTv;
    private final TextView rightTv;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        leftImg = findViewById(R.id.title_bar_left_img);
        titleTv = findViewById(R.id.title_bar_title_tv);
        rightTv = findViewById(R.id.title_bar_right_tv);
        leftImg.setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * color is a resolved ARGB colour, not a resource id.
     */
    public void setTitle(int strRes, int color) {
        setTitle(getContext().getString(strRes), color);
    }

    public void setTitle(String title, int color) {
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    public String getTitle() {
        return titleTv.getText().toString();
    }

    public void setLeftImage(int drawableRes) {
        leftImg.setImageResource(drawableRes);
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setTitleBg(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightBtnText(int strRes, int color) {
        rightTv.setText(strRes);
        rightTv.setTextColor(color);
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightCallback(View.OnClickListener callback) {
        rightTv.setOnClickListener(callback);
    }

    /**
     * Shows or hides only the left back button; the title and the right button stay.
     */
    public void setVis(boolean visible) {
        leftImg.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
