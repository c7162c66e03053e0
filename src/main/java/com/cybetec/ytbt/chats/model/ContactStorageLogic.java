/*
 * Declares ContactStorageLogic, a class with no fields or methods.
 */
package com.cybetec.ytbt.chats.model;

public class ContactStorageLogic {
}
