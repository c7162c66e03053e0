/*
 * Updates, deletes and queries rows of the card table by productId. Each call opens its own
 * SQLHelp and database and closes the database before it returns, so no connection is shared
 * between calls.
 */
package com.allenex.cn.home.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class SQLHolder {
	// 根据产品id更新数量
	public void upDateCard(Context context, int productId, int count) {
		SQLHelp db = new SQLHelp(context);
		SQLiteDatabase sDatabase = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("count", count);
		// productId is an int, so the where clause is always productId= followed by a number.
		// Every row with that id gets the new count, and nothing changes if no row matches.
		sDatabase.update("card", values, "productId=" + productId, null);
		sDatabase.close();
	}

	// 根据产品id删除记录
	public void deleteCard(Context context, int productId) {
		SQLHelp db = new SQLHelp(context);
		SQLiteDatabase sDatabase = db.getWritableDatabase();
		sDatabase.delete("card", "productId=" + (productId), null);
		sDatabase.close();
	}

	// 查询所有记录，结果未读取，始终返回 null
	public List getCards(Context context) {
		SQLHelp db = new SQLHelp(context);
		SQLiteDatabase sDatabase = db.getWritableDatabase();
		Cursor cursor = sDatabase.query("card", new String[] { "productId",
				"productImage", "productName", "productPrice1",
				"productPrice2", "count" }, null, null, null, null, null);

		cursor.close();
		sDatabase.close();

		return null;
	}
}
