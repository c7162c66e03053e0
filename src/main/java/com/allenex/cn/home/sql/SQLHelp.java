/*
 * Opens or creates the card.db SQLite file at version 1 and makes sure the card table exists.
 */
package com.allenex.cn.home.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelp extends SQLiteOpenHelper {
    // 数据库版本号
    private static final int DATABASE_REV = 1;

    // 建立银行卡表语句
    private String cartTable = "create table if not exists card(id int auto_increment,bankName varchar(20)," +
            " bankIcon varchar(20),bankNo varchar(20),productId int,productImage varchar(20),productName varchar(20)," +
            " productPrice1 double,productPrice2 double,count int,primary key('id'))";

    public SQLHelp(Context context) {
        super(context, "card.db", null, DATABASE_REV);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(cartTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs the create statement, which uses if not exists, so an existing card table keeps
        // its old columns and rows across a version change.
        onCreate(db);
    }

}
