/*
 * A singleton that owns the two managers and the SQLiteOpenHelper for sport_module.db. getDb
 * compares SportConfigure's context with the one it last used. When they differ, it closes the old
 * helper and builds a new one, so a new context passed to init switches the database both managers
 * see. The method is synchronized so that concurrent callers do not build two helpers.
 */
package com.lhzl.sportmodule.database.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lhzl.sportmodule.SportConfigure;

/** The managers, sharing one database opened with SportConfigure's context (reopened when it changes). */
public class SportDataManagerFactory {

    private static final SportDataManagerFactory instance = new SportDataManagerFactory();
    private final SportDataManager sportDataManager = new SportDataManager(this);
    private final SportStatisticsManager sportStatisticsManager = new SportStatisticsManager(this);
    private Context context;
    private SQLiteOpenHelper helper;

    public static SportDataManagerFactory getInstance() {
        return instance;
    }

    public SportDataManager getSportDataManager() {
        return sportDataManager;
    }

    public SportStatisticsManager getSportStatisticsManager() {
        return sportStatisticsManager;
    }

    synchronized SQLiteDatabase getDb() {
        Context current = SportConfigure.getInstance().getContext();
        // This is a reference comparison, so any different context object, even one for the same
        // app, causes a reopen.
        if (current != context) {
            if (helper != null) {
                helper.close();
            }
            context = current;
            // Schema version 1: onCreate makes the table on the first open, and onUpgrade does
            // nothing.
            helper = new SQLiteOpenHelper(current, "sport_module.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE sport_data (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT NOT NULL, "
                            + "sportMode INTEGER, distance INTEGER, duration INTEGER, calorie INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Opens or creates the file on the first call; later calls on the same helper return the
        // database that is already open.
        return helper.getWritableDatabase();
    }
}
