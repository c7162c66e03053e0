package com.cybetec.ytbt.storage;

import android.database.Cursor;

/**
 * IM 群组表：每个群的新消息提醒开关。
 */
public class GroupSqlManager extends AbstractSQLManager {

    /** 群组是否提醒新消息；不在表中的群组按默认提醒。 */
    public static boolean isGroupNotify(String groupId) {
        Cursor c = sqliteDB().rawQuery("SELECT isnotice FROM groups WHERE groupid = ?", new String[]{groupId});
        try {
            // With no row the result is true; otherwise only a stored 1 means notify, so 0 gives
            // false.
            return !c.moveToFirst() || c.getInt(0) == 1;
        } finally {
            c.close();
        }
    }
}
