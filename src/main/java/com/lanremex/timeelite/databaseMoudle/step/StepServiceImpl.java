package com.lanremex.timeelite.databaseMoudle.step;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

import java.util.List;

/**
 * Step store (table step): the watch's step records of each day (StringUtils.yyyy_MM_dd keys).
 */
public class StepServiceImpl {

    private static final StepServiceImpl instance = new StepServiceImpl();

    private StepServiceImpl() {
    }

    public static StepServiceImpl getInstance() {
        return instance;
    }

    /**
     * Stores the records, replacing one with the same dataId (the time when dataId is not set).
     */
    public void save(List<DayStepEntity> list) {
        SQLiteDatabase db = DbCfgUtil.getDbCfgUtil().getDb();
        db.beginTransaction();
        try {
            for (DayStepEntity entity : list) {
                if (entity.getDataId() == null) {
                    entity.setDataId(entity.getTime());
                }
                ContentValues values = new ContentValues();
                values.put("dataId", entity.getDataId());
                values.put("dateStr", entity.getDateStr());
                values.put("time", entity.getTime());
                values.put("steps", TextUtils.isEmpty(entity.getSteps()) ? 0 : Integer.parseInt(entity.getSteps()));
                values.put("distance", entity.getDistance());
                values.put("calorie", entity.getCalorie());
                db.insertWithOnConflict("step", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The day's records summed into one entity (steps, distance, calorie), or null when the day
     * has none.
     */
    public DayStepEntity totalDataByMinuteData(String date) {
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT COUNT(*), SUM(steps), SUM(distance), SUM(calorie) FROM step WHERE dateStr = ?", new String[]{date})) {
            c.moveToFirst();
            if (c.getInt(0) == 0) {
                return null;
            }
            return new DayStepEntity(date, null, c.getInt(1), c.getInt(2), c.getInt(3));
        }
    }
}
