/*
 * Declares MsgInfo, an empty class with no fields or methods.
 */
package com.cybetec.ytbt.chats;

public class MsgInfo {

}
