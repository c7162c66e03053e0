/*
 * Holds only a static int flag for the conversation list.
 */
package com.cybetec.ytbt.im;

/**
 * 会话列表：GENXING 为刷新标记，登录后置 0。
 */
public class ChatFrament {
    public static int GENXING;
}
