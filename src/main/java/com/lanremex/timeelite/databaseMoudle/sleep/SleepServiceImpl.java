/*
 * Saves one night's sleep into table sleep and reads a day's row back, keyed by dateStr, through
 * DbCfgUtil.
 */
package com.lanremex.timeelite.databaseMoudle.sleep;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

import java.util.Collections;

/** Sleep store (table sleep), one row per day. */
public class SleepServiceImpl {

    private static final SleepServiceImpl instance = new SleepServiceImpl();

    public static SleepServiceImpl getInstance() {
        return instance;
    }

    /** Replaces what the same day held. */
    public void save(DaySleepEntity entity) {
        ContentValues values = new ContentValues();
        values.put("dateStr", entity.getDateStr());
        values.put("deep", entity.getDeep());
        values.put("light", entity.getLight());
        values.put("awake", entity.getAwake());
        values.put("sleepTime", entity.getSleepTime());
        values.put("jsonDetails", entity.getJsonDetails());
        // Goes through the batch replace as a one-row list, so a second save for the same day
        // overwrites every column, jsonDetails included.
        DbCfgUtil.getDbCfgUtil().replace("sleep", Collections.singletonList(values));
    }

    /** The day's sleep, or null. */
    public DaySleepEntity getDaySleepData(String date) {
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT deep, light, awake, sleepTime, jsonDetails FROM sleep WHERE dateStr = ?", new String[]{date})) {
            // A day with no row gives null, so callers must check before reading the minutes.
            if (!c.moveToFirst()) {
                return null;
            }
            DaySleepEntity entity = new DaySleepEntity();
            entity.setDateStr(date);
            entity.setDeep(c.getInt(0));
            entity.setLight(c.getInt(1));
            entity.setAwake(c.getInt(2));
            entity.setSleepTime(c.getInt(3));
            // The detail JSON is returned as stored; parsing it into segments is left to the
            // caller.
            entity.setJsonDetails(c.getString(4));
            return entity;
        }
    }
}
