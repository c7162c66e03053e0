/*
 * xUtils entity for one conversation summary: the other party, plus the last message's sender,
 * recipient, text and time. Only setters are present.
 */
package com.cybetec.ytbt.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 会话列表的一行：每个会话对象一行，保存最后一条消息。
 */
public class ConversationBean {
    /**
     * conversationpeople is the primary key, so the table holds at most one row per counterpart.
     */
    @Id
    private String conversationpeople;
    private String msgfrom;
    private String msgto;
    private long msglasttime;
    private String msg;

    public void setConversationpeople(String conversationpeople) {
        this.conversationpeople = conversationpeople;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public void setMsgto(String msgto) {
        this.msgto = msgto;
    }

    public void setMsglasttime(long msglasttime) {
        this.msglasttime = msglasttime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
