package com.lanremex.timeelite.databaseMoudle.sleep;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

/**
 * Sleep store (table sleep), one row per day (DateUtils.YYYY_MM_DD_DATA "yyyy-MM-dd").
 */
public class SleepServiceImpl {

    private static final SleepServiceImpl instance = new SleepServiceImpl();

    private SleepServiceImpl() {
    }

    public static SleepServiceImpl getInstance() {
        return instance;
    }

    /**
     * Stores the night, replacing what the same day held.
     */
    public void save(DaySleepEntity entity) {
        ContentValues values = new ContentValues();
        values.put("dateStr", entity.getDateStr());
        values.put("deep", entity.getDeep());
        values.put("light", entity.getLight());
        values.put("awake", entity.getAwake());
        values.put("sleepTime", entity.getSleepTime());
        values.put("jsonDetails", entity.getJsonDetails());
        DbCfgUtil.getDbCfgUtil().getDb().insertWithOnConflict("sleep", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The day's sleep, or null when none is stored.
     */
    public DaySleepEntity getDaySleepData(String date) {
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT deep, light, awake, sleepTime, jsonDetails FROM sleep WHERE dateStr = ?", new String[]{date})) {
            if (!c.moveToFirst()) {
                return null;
            }
            DaySleepEntity entity = new DaySleepEntity();
            entity.setDateStr(date);
            entity.setDeep(c.getInt(0));
            entity.setLight(c.getInt(1));
            entity.setAwake(c.getInt(2));
            entity.setSleepTime(c.getInt(3));
            entity.setJsonDetails(c.getString(4));
            return entity;
        }
    }
}
