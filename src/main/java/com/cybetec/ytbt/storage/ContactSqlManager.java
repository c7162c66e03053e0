package com.cybetec.ytbt.storage;

import android.database.Cursor;

import com.cybetec.ytbt.contact.ECContacts;

/**
 * IM 联系人表。
 */
public class ContactSqlManager extends AbstractSQLManager {

    /** 按账号取联系人，不在表中时为 null。 */
    public static ECContacts getContact(String contactId) {
        // contactId is bound as a query argument, and the finally block closes the cursor even
        // after the return.
        Cursor c = sqliteDB().rawQuery("SELECT nickname FROM contacts WHERE contactid = ?", new String[]{contactId});
        try {
            return c.moveToFirst() ? new ECContacts(contactId, c.getString(0)) : null;
        } finally {
            c.close();
        }
    }
}
