/*
 * Builds one aggregate query over sport_data: the overall count and sums, then for each mode from
 * 0 to 3 a conditional sum and a conditional max of distance. Each mode adds two placeholders, so
 * modes is filled as [0,0,1,1,2,2,3,3] to match them in order.
 */
package com.lhzl.sportmodule.database.manager;

import android.database.Cursor;

import com.lhzl.sportmodule.database.bean.SportStatisticsBean;

import java.util.ArrayList;
import java.util.List;

/** Totals over the stored workouts (table sport_data). */
public class SportStatisticsManager {

    private final SportDataManagerFactory factory;

    SportStatisticsManager(SportDataManagerFactory factory) {
        this.factory = factory;
    }

    /** One SportStatisticsBean with the totals, or an empty list when there are no workouts. */
    public List<SportStatisticsBean> queryAll() {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*), SUM(distance), SUM(calorie), SUM(duration)");
        String[] modes = new String[8];
        for (int mode = 0; mode < 4; mode++) {
            sql.append(", SUM(CASE WHEN sportMode = ? THEN distance ELSE 0 END), MAX(CASE WHEN sportMode = ? THEN distance ELSE 0 END)");
            modes[2 * mode] = modes[2 * mode + 1] = String.valueOf(mode);
        }
        List<SportStatisticsBean> list = new ArrayList<>();
        try (Cursor c = factory.getDb().rawQuery(sql.append(" FROM sport_data").toString(), modes)) {
            // On an empty table COUNT(*) is 0 and the sums are null, so the method returns an
            // empty list instead of a bean full of zeros.
            if (c.moveToFirst() && c.getInt(0) > 0) {
                long[] totals = new long[4];
                long[] farthest = new long[4];
                for (int mode = 0; mode < 4; mode++) {
                    // Column layout: 0 is the count and 1 to 3 are the sums; mode m's total is at
                    // 4 + 2m and its farthest at 5 + 2m, so cycling (2) uses columns 8 and 9.
                    totals[mode] = c.getLong(4 + mode * 2);
                    farthest[mode] = c.getLong(5 + mode * 2);
                }
                list.add(new SportStatisticsBean(c.getInt(0), c.getLong(1), c.getLong(2), c.getLong(3), totals, farthest));
            }
        }
        return list;
    }
}
