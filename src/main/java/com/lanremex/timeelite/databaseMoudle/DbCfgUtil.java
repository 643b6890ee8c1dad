/*
 * Owns the one SQLite helper that all history stores share, plus a batch write they use. init must
 * run before getDb or replace, since both go through the helper it builds. The helper creates the
 * four tables hr, sleep, step and bp on first open at schema version 1. Each table's primary key
 * is what replace matches when it overwrites a row.
 */
package com.lanremex.timeelite.databaseMoudle;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/** The stores' database; day columns hold "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss". */
public class DbCfgUtil {

    private static final DbCfgUtil dbCfgUtil = new DbCfgUtil();
    private Context context;
    private SQLiteOpenHelper helper;

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }

    /** MyApp.onCreate passes the application; a new one (new process start) reopens the database. */
    public synchronized void init(Context context) {
        // The same context object keeps the open helper; a different one closes the old helper
        // before a new one is built.
        if (context == this.context) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        this.context = context;
        helper = new SQLiteOpenHelper(context, "time_elite_history.db", null, 1) {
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
        return helper.getWritableDatabase();
    }

    /** Stores the rows in one transaction, each replacing the row with the same key. */
    public void replace(String table, List<ContentValues> rows) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (ContentValues values : rows) {
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Marked only after every row went in; if an insert throws, endTransaction rolls back
            // the whole batch, so the list is stored fully or not at all.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
