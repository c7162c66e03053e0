/*
 * Holds two public text fields, a user name and a time description, for one conversation row.
 */
package com.cybetec.ytbt.chats.model;

/**
 * Conversation item.
 */

public class ConversationItem {

    public CharSequence mUsername;
    public CharSequence mTimeDescribe;
}
