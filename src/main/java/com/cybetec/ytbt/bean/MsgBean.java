/*
 * Holder for one stored chat message: the text, image and voice-file references, sender,
 * recipient, timestamp, direction flag and type key. Only setters are present.
 */
package com.cybetec.ytbt.bean;

/**
 * 一条聊天消息（xUtils 实体，id 自增）。flag 0 为收到的消息；type 为“本人昵称 + rev + 发送者”。
 */
public class MsgBean {
    /**
     * No setter exists, so this value comes only from the database.
     */
    private int id;
    private String msg;
    private String img;
    private String voicepath;
    private String type;
    private long msgtime;
    private int flag;
    private String msgfrom;
    private String msgto;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setVoicepath(String voicepath) {
        this.voicepath = voicepath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMsgtime(long msgtime) {
        this.msgtime = msgtime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public void setMsgto(String msgto) {
        this.msgto = msgto;
    }
}
