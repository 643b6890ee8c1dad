/*
 * Builds one check box per ReportUtils.WEEK_DAYS entry, checks each from the incoming mask, and on
 * confirm folds the boxes back into a mask.
 */
package com.lanremex.timeelite.function.device;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.utils.ReportUtils;

/**
 * Picks the weekdays of a reminder: the mask (bit 0 Monday ... bit 6 Sunday) comes in the extra
 * EXTRA_VALUE; confirming returns result 2000 with the new mask in the extra "report".
 */
public class BasicRepetitionPeriodActivity extends BaseActivity {
    /**
     * Sized from WEEK_DAYS, so box i stands for bit i.
     */
    private final CheckBox[] dayCbs = new CheckBox[ReportUtils.WEEK_DAYS.length];

    @Override
    protected int setLayoutId() {
        return R.layout.activity_repetition_period;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.repeat_title, ContextCompat.getColor(this, R.color.color_text_title));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        // The default 127 sets all seven bits, so every day is checked when no extra is given.
        int mask = getIntent().getIntExtra(EXTRA_VALUE, 127);
        LinearLayout daysLl = findViewById(R.id.repetition_days_ll);
        for (int i = 0; i < dayCbs.length; i++) {
            dayCbs[i] = new CheckBox(this);
            dayCbs[i].setText(ReportUtils.WEEK_DAYS[i]);
            // Mask 5 sets bits 0 and 2, which checks Monday and Wednesday.
            dayCbs[i].setChecked((mask & (1 << i)) != 0);
            daysLl.addView(dayCbs[i]);
        }
        findViewById(R.id.repetition_confirm_btn).setOnClickListener(v -> {
            int report = 0;
            for (int i = 0; i < dayCbs.length; i++) {
                if (dayCbs[i].isChecked()) {
                    // For example, Monday and Sunday give 1 | 64 = 65.
                    report |= 1 << i;
                }
            }
            // Leaving by Back never reaches this, so the caller gets no result code 2000.
            setResult(2000, new Intent().putExtra("report", report));
            finish();
        });
    }
}
