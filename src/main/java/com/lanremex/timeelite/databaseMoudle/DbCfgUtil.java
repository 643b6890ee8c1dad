package com.lanremex.timeelite.databaseMoudle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the app's history database (Android SQLite). MyApp.onCreate calls init; the stores
 * (HrServiceImpl, SleepServiceImpl, StepServiceImpl, BpServiceImpl) read and write through getDb.
 * Day columns (dateStr) hold "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss".
 */
public class DbCfgUtil {

    private static final String DB_NAME = "time_elite_history.db";
    private static final DbCfgUtil dbCfgUtil = new DbCfgUtil();
    private Context context;
    private SQLiteOpenHelper helper;

    private DbCfgUtil() {
    }

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }

    /**
     * Opens the database of this application. A new Application (another process start) replaces
     * the helper of the old one.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null && app == this.context) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        this.context = app;
        helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE hr (dataId TEXT PRIMARY KEY, dateStr TEXT NOT NULL, time TEXT NOT NULL, count INTEGER)");
                db.execSQL("CREATE TABLE sleep (dateStr TEXT PRIMARY KEY, deep INTEGER, light INTEGER, awake INTEGER, sleepTime INTEGER, jsonDetails TEXT)");
                db.execSQL("CREATE TABLE step (dataId TEXT PRIMARY KEY, dateStr TEXT NOT NULL, time TEXT, steps INTEGER, distance INTEGER, calorie INTEGER)");
                db.execSQL("CREATE TABLE bp (dateTimeStr TEXT PRIMARY KEY, dateStr TEXT NOT NULL, bpH INTEGER, bpL INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized SQLiteDatabase getDb() {
        if (helper == null) {
            throw new IllegalStateException("DbCfgUtil.init has not run");
        }
        return helper.getWritableDatabase();
    }
}
