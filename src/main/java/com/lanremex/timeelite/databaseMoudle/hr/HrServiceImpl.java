package com.lanremex.timeelite.databaseMoudle.hr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate store (table hr). Days are DateUtils.YYYY_MM_DD_DATA strings ("yyyy-MM-dd").
 */
public class HrServiceImpl {

    private static final HrServiceImpl instance = new HrServiceImpl();

    private HrServiceImpl() {
    }

    public static HrServiceImpl getInstance() {
        return instance;
    }

    /**
     * Stores the readings, replacing one with the same dataId. A reading without dataId gets its
     * time as id, so the same reading synced twice is kept once.
     */
    public void save(List<DayHrEntity> list) {
        SQLiteDatabase db = DbCfgUtil.getDbCfgUtil().getDb();
        db.beginTransaction();
        try {
            for (DayHrEntity entity : list) {
                if (entity.getDataId() == null) {
                    entity.setDataId(entity.getTime());
                }
                ContentValues values = new ContentValues();
                values.put("dataId", entity.getDataId());
                values.put("dateStr", entity.getDateStr());
                values.put("time", entity.getTime());
                values.put("count", entity.getCount());
                db.insertWithOnConflict("hr", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public MaxAvgMinBean getMaxAvgMin(String date) {
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT MAX(count), ROUND(AVG(count)), MIN(count) FROM hr WHERE dateStr = ?", new String[]{date})) {
            c.moveToFirst();
            return new MaxAvgMinBean(c.getInt(0), c.getInt(1), c.getInt(2));
        }
    }

    /**
     * The day's readings, newest first; empty when there are none.
     */
    public List<DayHrEntity> listHrListByDesc(String date) {
        List<DayHrEntity> list = new ArrayList<>();
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT dataId, dateStr, time, count FROM hr WHERE dateStr = ? ORDER BY time DESC", new String[]{date})) {
            while (c.moveToNext()) {
                DayHrEntity entity = new DayHrEntity(c.getString(1), c.getString(2), c.getInt(3));
                entity.setDataId(c.getString(0));
                list.add(entity);
            }
        }
        return list;
    }

    public void delete(String dataId) {
        DbCfgUtil.getDbCfgUtil().getDb().delete("hr", "dataId = ?", new String[]{dataId});
    }
}
