/*
 * Reads and writes workouts through the database that SportDataManagerFactory opens. Each method
 * asks the factory for it on every call, so the connection follows SportConfigure's current
 * context. Rows map to SportDataBean column by column. List queries sort by the date text in
 * descending order, which is also time order because the date format is fixed-width.
 */
package com.lhzl.sportmodule.database.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.utils.SportSpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The workouts (table sport_data), newest first. */
public class SportDataManager {

    private final SportDataManagerFactory factory;

    SportDataManager(SportDataManagerFactory factory) {
        this.factory = factory;
    }

    /** Also keeps the newest workout under SportSpUtils.KEY_LAST_SPORT_DATA for the home card. */
    public void insert(SportDataBean bean) {
        ContentValues values = new ContentValues();
        values.put("date", bean.getDate());
        values.put("sportMode", bean.getSportMode());
        values.put("distance", bean.getDistance());
        values.put("duration", bean.getDuration());
        values.put("calorie", bean.getCalorie());
        // insertOrThrow throws on failure, so the preference below is only updated once the row is
        // stored.
        factory.getDb().insertOrThrow("sport_data", null, values);
        SportDataBean last = SportSpUtils.getShareData(SportSpUtils.KEY_LAST_SPORT_DATA, SportDataBean.class);
        // For the fixed-width date format, comparing strings is the same as comparing times. Using
        // <= lets a workout with an equal start time replace the stored one.
        if (last == null || last.getDate().compareTo(bean.getDate()) <= 0) {
            SportSpUtils.saveShareData(SportSpUtils.KEY_LAST_SPORT_DATA, bean);
        }
    }

    public List<SportDataBean> queryAll() {
        // An empty where leaves the base SELECT followed directly by ORDER BY.
        return query("", new String[0]);
    }

    public List<SportDataBean> queryByMode(int sportMode) {
        // The trailing space matters because query appends ORDER BY right after where.
        return query("WHERE sportMode = ? ", new String[]{String.valueOf(sportMode)});
    }

    /** Metres per day ("yyyy-MM-dd") from fromDay on, for the days with workouts. */
    public Map<String, Long> queryDistanceByDay(String fromDay) {
        Map<String, Long> map = new LinkedHashMap<>();
        // substr(date, 1, 10) is the yyyy-MM-dd part of the date. A bare day in fromDay sorts
        // below every timestamp on that day, so the whole of that day is counted.
        try (Cursor c = factory.getDb().rawQuery("SELECT substr(date, 1, 10) AS day, SUM(distance) FROM sport_data "
                + "WHERE date >= ? GROUP BY day", new String[]{fromDay})) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getLong(1));
            }
        }
        return map;
    }

    private List<SportDataBean> query(String where, String[] args) {
        List<SportDataBean> list = new ArrayList<>();
        try (Cursor c = factory.getDb().rawQuery("SELECT date, sportMode, distance, duration, calorie FROM sport_data "
                + where + "ORDER BY date DESC", args)) {
            while (c.moveToNext()) {
                // Column order here must match the SELECT list above: date, sportMode, distance,
                // duration, calorie.
                list.add(new SportDataBean(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4)));
            }
        }
        return list;
    }
}
