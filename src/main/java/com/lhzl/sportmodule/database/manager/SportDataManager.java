package com.lhzl.sportmodule.database.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.utils.SportSpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The workouts (table sport_data), newest first.
 */
public class SportDataManager {

    private static final String COLUMNS = "SELECT id, date, sportMode, distance, duration, calorie FROM sport_data ";
    private final SportDataManagerFactory factory;

    SportDataManager(SportDataManagerFactory factory) {
        this.factory = factory;
    }

    /**
     * Stores the workout and gives it its id. The newest workout is also kept in the module's
     * preferences under SportSpUtils.KEY_LAST_SPORT_DATA for the home card.
     */
    public void insert(SportDataBean bean) {
        ContentValues values = new ContentValues();
        values.put("date", bean.getDate());
        values.put("sportMode", bean.getSportMode());
        values.put("distance", bean.getDistance());
        values.put("duration", bean.getDuration());
        values.put("calorie", bean.getCalorie());
        bean.setId(factory.getDb().insertOrThrow("sport_data", null, values));
        SportDataBean last = SportSpUtils.getShareData(SportSpUtils.KEY_LAST_SPORT_DATA, SportDataBean.class);
        if (last == null || last.getDate() == null || last.getDate().compareTo(bean.getDate()) <= 0) {
            SportSpUtils.saveShareData(SportSpUtils.KEY_LAST_SPORT_DATA, bean);
        }
    }

    public List<SportDataBean> queryAll() {
        return query(COLUMNS + "ORDER BY date DESC", new String[0]);
    }

    /**
     * The workouts of one mode (0 walking, 1 run, 2 cycling, 3 indoor), newest first.
     */
    public List<SportDataBean> queryByMode(int sportMode) {
        return query(COLUMNS + "WHERE sportMode = ? ORDER BY date DESC", new String[]{String.valueOf(sportMode)});
    }

    /**
     * Distance in metres per day ("yyyy-MM-dd") for the days from fromDay on that have workouts.
     */
    public Map<String, Long> queryDistanceByDay(String fromDay) {
        Map<String, Long> map = new LinkedHashMap<>();
        try (Cursor c = factory.getDb().rawQuery("SELECT substr(date, 1, 10) AS day, SUM(distance) FROM sport_data "
                + "WHERE date >= ? GROUP BY day ORDER BY day", new String[]{fromDay})) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getLong(1));
            }
        }
        return map;
    }

    private List<SportDataBean> query(String sql, String[] args) {
        List<SportDataBean> list = new ArrayList<>();
        try (Cursor c = factory.getDb().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                SportDataBean bean = new SportDataBean(c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5));
                bean.setId(c.getLong(0));
                list.add(bean);
            }
        }
        return list;
    }
}
