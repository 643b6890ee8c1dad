/*
 * Stores the watch's step records in table step and sums a day's records into one total, both
 * through DbCfgUtil's shared database.
 */
package com.lanremex.timeelite.databaseMoudle.step;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

import java.util.ArrayList;
import java.util.List;

/** Step store (table step): the watch's step records of each day. */
public class StepServiceImpl {

    private static final StepServiceImpl instance = new StepServiceImpl();

    public static StepServiceImpl getInstance() {
        return instance;
    }

    /** Replaces a record with the same dataId. */
    public void save(List<DayStepEntity> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (DayStepEntity entity : list) {
            if (entity.getDataId() == null) {
                // The caller's entity gets its time as its dataId, so a record synced again with
                // the same time replaces the stored one.
                entity.setDataId(entity.getTime());
            }
            ContentValues values = new ContentValues();
            values.put("dataId", entity.getDataId());
            values.put("dateStr", entity.getDateStr());
            values.put("time", entity.getTime());
            // The entity holds steps as text but the table holds an integer, so the value is
            // parsed back here.
            values.put("steps", Integer.parseInt(entity.getSteps()));
            values.put("distance", entity.getDistance());
            values.put("calorie", entity.getCalorie());
            rows.add(values);
        }
        DbCfgUtil.getDbCfgUtil().replace("step", rows);
    }

    /** The day's records summed, or null when it has none. */
    public DayStepEntity totalDataByMinuteData(String date) {
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT COUNT(*), SUM(steps), SUM(distance), SUM(calorie) FROM step WHERE dateStr = ?", new String[]{date})) {
            c.moveToFirst();
            // COUNT(*) tells a day with no records apart from one with zero steps. For example,
            // two records of 300 and 200 steps give a total of "500", with time null.
            return c.getInt(0) == 0 ? null : new DayStepEntity(date, null, c.getInt(1), c.getInt(2), c.getInt(3));
        }
    }
}
