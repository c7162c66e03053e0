/*
 * Holds one eagerly created MeetingSqlManager, reachable only through its private getInstance
 * accessor.
 */
package com.cybetec.ytbt.storage;

public class MeetingSqlManager extends AbstractSQLManager {

    private static MeetingSqlManager sInstance = new MeetingSqlManager();

    private static MeetingSqlManager getInstance() {
        return sInstance;
    }



}
