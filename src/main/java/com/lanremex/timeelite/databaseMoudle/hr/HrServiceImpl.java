/*
 * Stores heart-rate readings in table hr and returns a day's list and its max, average and min,
 * all through DbCfgUtil's shared database. A reading's dataId is its row key, so saving, listing
 * and deleting match rows on the same value.
 */
package com.lanremex.timeelite.databaseMoudle.hr;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

import java.util.ArrayList;
import java.util.List;

/** Heart-rate store (table hr). */
public class HrServiceImpl {

    private static final HrServiceImpl instance = new HrServiceImpl();

    public static HrServiceImpl getInstance() {
        return instance;
    }

    /** Replaces a reading with the same dataId, so one synced twice is kept once. */
    public void save(List<DayHrEntity> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (DayHrEntity entity : list) {
            if (entity.getDataId() == null) {
                // This changes the caller's entity, so after save it carries the dataId it was
                // stored under.
                entity.setDataId(entity.getTime());
            }
            ContentValues values = new ContentValues();
            values.put("dataId", entity.getDataId());
            values.put("dateStr", entity.getDateStr());
            values.put("time", entity.getTime());
            values.put("count", entity.getCount());
            rows.add(values);
        }
        DbCfgUtil.getDbCfgUtil().replace("hr", rows);
    }

    public MaxAvgMinBean getMaxAvgMin(String date) {
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT MAX(count), ROUND(AVG(count)), MIN(count) FROM hr WHERE dateStr = ?", new String[]{date})) {
            // Aggregates give exactly one row. On a day without readings they are NULL, which
            // getInt reads as 0, so the bean holds 0, 0, 0. ROUND acts on the average: readings of
            // 70 and 71 average 70.5, which rounds to 71.
            c.moveToFirst();
            return new MaxAvgMinBean(c.getInt(0), c.getInt(1), c.getInt(2));
        }
    }

    public List<DayHrEntity> listHrListByDesc(String date) {
        List<DayHrEntity> list = new ArrayList<>();
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT dataId, time, count FROM hr WHERE dateStr = ? ORDER BY time DESC", new String[]{date})) {
            while (c.moveToNext()) {
                DayHrEntity entity = new DayHrEntity(date, c.getString(1), c.getInt(2));
                entity.setDataId(c.getString(0));
                list.add(entity);
            }
        }
        return list;
    }

    public void delete(String dataId) {
        // A dataId with no row deletes nothing.
        DbCfgUtil.getDbCfgUtil().getDb().delete("hr", "dataId = ?", new String[]{dataId});
    }
}
