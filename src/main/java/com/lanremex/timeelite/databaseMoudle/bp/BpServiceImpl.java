package com.lanremex.timeelite.databaseMoudle.bp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanremex.timeelite.ble.bean.DevBloodBean;
import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-pressure store (table bp): one row per reading, keyed by its dateTimeStr
 * "yyyy-MM-dd HH:mm:ss"; dateStr is the day "yyyy-MM-dd".
 */
public class BpServiceImpl {

    private static final BpServiceImpl instance = new BpServiceImpl();

    private BpServiceImpl() {
    }

    public static BpServiceImpl getInstance() {
        return instance;
    }

    /**
     * Stores the readings; one with the same dateTimeStr is replaced.
     */
    public void save(List<DevBloodBean> list) {
        SQLiteDatabase db = DbCfgUtil.getDbCfgUtil().getDb();
        db.beginTransaction();
        try {
            for (DevBloodBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("dateTimeStr", bean.getDateTimeStr());
                values.put("dateStr", bean.getDateStr());
                values.put("bpH", bean.getBpH());
                values.put("bpL", bean.getBpL());
                db.insertWithOnConflict("bp", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The day's readings, newest first; empty when there are none.
     */
    public List<DevBloodBean> listBpListByDesc(String date) {
        List<DevBloodBean> list = new ArrayList<>();
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT dateTimeStr, bpH, bpL FROM bp WHERE dateStr = ? ORDER BY dateTimeStr DESC", new String[]{date})) {
            while (c.moveToNext()) {
                DevBloodBean bean = new DevBloodBean();
                bean.setDateStr(date);
                bean.setDateTimeStr(c.getString(0));
                bean.setBpH(c.getInt(1));
                bean.setBpL(c.getInt(2));
                list.add(bean);
            }
        }
        return list;
    }
}
