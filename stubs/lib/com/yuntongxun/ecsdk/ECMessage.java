/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * a chat message: type, sender (getForm), recipient, time and body. Its session is the group
 * when the recipient is a group id (starting with g or G), else the sender.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECMessageBody;

public class ECMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    private final Type type;
    private String form;
    private String to;
    private long msgTime;
    private ECMessageBody body;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public String getSessionId() {
        return to != null && to.toUpperCase().startsWith("G") ? to : form;
    }
}
