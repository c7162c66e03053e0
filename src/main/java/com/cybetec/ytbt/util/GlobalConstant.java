/*
 * Shared constants and global state: two static maps hold a contact list keyed by string and a
 * friend list keyed to User objects, which any class can read or replace. Integer codes tell call
 * types apart, and string keys name broadcast actions and intent extras.
 */
package com.cybetec.ytbt.util;

import com.cybetec.ytbt.bean.User;

import java.util.HashMap;

public class GlobalConstant {
	/**
	 * A plain HashMap with no locking, so threads that write to it must coordinate among
	 * themselves.
	 */
	public static HashMap<String, String> contacts = new HashMap<>();//通讯录
	public static HashMap<String, User> friends = new HashMap<>();//好友列表
	public static final int Call_TYPE_VOICE = 1 ;
	public static final int Call_TYPE_VIDEO = 2 ;
	public static final int Call_TYPE_DIRECT = 3 ;
	public static final int VOIP_CALL_OVER = 0x5F5E0FF;
	public static final String ACTION_READ_CONTACT = "ACTION_READ_CONTACT";
	/**
	 * 当前通话结束广播
	 */
	public static final String ACTION_CALL_OVER = "action_call_over";
	/**视频会议相关**/
	/** 开启视频通话界面所携带的conferenceId的key ：value为对应的conferenceId */
	public static final String CONFERENCE_ID = "com.ccp.phone.videoconf.conferenceId";
	/**视频会议解散广播*/
	public static final String INTENT_VIDEO_CONFERENCE_DISMISS = "com.voice.demo.INTENT_VIDEO_CONFERENCE_DISMISS";
}
