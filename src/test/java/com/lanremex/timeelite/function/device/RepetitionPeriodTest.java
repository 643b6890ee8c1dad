package com.lanremex.timeelite.function.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.ble.utils.ReportUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weekday mask as a label, and the weekday picker's checkboxes and result. */
@RunWith(RobolectricTestRunner.class)
public class RepetitionPeriodTest {
    @Test
    public void labelsTheMask() {
        assertEquals("Every day", ReportUtils.getReport(TestApp.app(), 127));
        assertEquals("Never", ReportUtils.getReport(TestApp.app(), 0));
        assertEquals("Mon, Wed, Sun", ReportUtils.getReport(TestApp.app(), 0b1000101));
    }

    @Test
    public void picksWeekdaysAndReturnsTheMask() {
        Intent intent = new Intent(TestApp.app(), BasicRepetitionPeriodActivity.class).putExtra(BaseActivity.EXTRA_VALUE, 0b0000011);
        BasicRepetitionPeriodActivity screen = TestApp.start(BasicRepetitionPeriodActivity.class, intent);
        LinearLayout days = screen.findViewById(R.id.repetition_days_ll);
        assertEquals(7, days.getChildCount());
        CheckBox monday = (CheckBox) days.getChildAt(0);
        assertEquals("Mon", monday.getText().toString());
        assertTrue(monday.isChecked());
        assertTrue(((CheckBox) days.getChildAt(1)).isChecked());
        assertFalse(((CheckBox) days.getChildAt(6)).isChecked());

        monday.performClick();
        days.getChildAt(6).performClick();
        screen.findViewById(R.id.repetition_confirm_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(2000, shadowOf(screen).getResultCode());
        assertEquals(0b1000010, shadowOf(screen).getResultIntent().getIntExtra("report", -1));
    }
}
