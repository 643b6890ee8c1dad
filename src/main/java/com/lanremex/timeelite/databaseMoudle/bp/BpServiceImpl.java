/*
 * Writes watch blood-pressure readings into table bp and reads one day's readings back, both
 * through the shared DbCfgUtil helper.
 */
package com.lanremex.timeelite.databaseMoudle.bp;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanremex.timeelite.ble.bean.DevBloodBean;
import com.lanremex.timeelite.databaseMoudle.DbCfgUtil;

import java.util.ArrayList;
import java.util.List;

/** Blood-pressure store (table bp): one row per reading, keyed by its dateTimeStr. */
public class BpServiceImpl {

    private static final BpServiceImpl instance = new BpServiceImpl();

    public static BpServiceImpl getInstance() {
        return instance;
    }

    /** Replaces a reading with the same dateTimeStr. */
    public void save(List<DevBloodBean> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (DevBloodBean bean : list) {
            ContentValues values = new ContentValues();
            values.put("dateTimeStr", bean.getDateTimeStr());
            values.put("dateStr", bean.getDateStr());
            values.put("bpH", bean.getBpH());
            values.put("bpL", bean.getBpL());
            rows.add(values);
        }
        // All rows go in one transaction; a reading whose dateTimeStr is already stored overwrites
        // the old row.
        DbCfgUtil.getDbCfgUtil().replace("bp", rows);
    }

    public List<DevBloodBean> listBpListByDesc(String date) {
        List<DevBloodBean> list = new ArrayList<>();
        // dateTimeStr has the form "yyyy-MM-dd HH:mm:ss", so sorting it as text descending puts
        // the newest reading first, e.g. 18:05:00 before 09:30:00.
        try (Cursor c = DbCfgUtil.getDbCfgUtil().getDb().rawQuery(
                "SELECT dateTimeStr, bpH, bpL FROM bp WHERE dateStr = ? ORDER BY dateTimeStr DESC", new String[]{date})) {
            while (c.moveToNext()) {
                DevBloodBean bean = new DevBloodBean();
                // dateStr is not selected; every row matched the argument, so the argument is
                // copied in.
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
