/*
 * Mutable task record with a timestamp, reminder flag, text content, location flag and location
 * string, each exposed through a plain getter and setter.
 */
package com.cybetec.ytbt.task;

public class TaskEntity {
    /**
     * Milliseconds since the epoch, as the fragments fill it from System.currentTimeMillis; both
     * booleans default to false when unset.
     */
    private long time;
    private boolean isRemind;
    private String content;
    private boolean isLoc;
    private String location;

    public TaskEntity() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isLoc() {
        return isLoc;
    }

    public void setLoc(boolean loc) {
        isLoc = loc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
