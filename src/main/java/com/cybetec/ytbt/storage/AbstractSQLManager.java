/*
 * Shares one lazily opened SQLite database, im.db version 1, among the IM table managers; the
 * first open creates the contacts and groups tables.
 */
package com.cybetec.ytbt.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cybetec.ytbt.common.CCPAppManager;

/**
 * IM 本地库（联系人、群组）的共同基类。
 */
public abstract class AbstractSQLManager {

    private static SQLiteOpenHelper helper;

    /**
     * synchronized so that concurrent first calls create only one helper; later calls get the
     * helper's writable database.
     */
    protected static synchronized SQLiteDatabase sqliteDB() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(CCPAppManager.getContext(), "im.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE contacts (contactid TEXT PRIMARY KEY, nickname TEXT)");
                    // isnotice defaults to 1, so a group row inserted without it has notifications
                    // on.
                    db.execSQL("CREATE TABLE groups (groupid TEXT PRIMARY KEY, name TEXT, isnotice INTEGER DEFAULT 1)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
