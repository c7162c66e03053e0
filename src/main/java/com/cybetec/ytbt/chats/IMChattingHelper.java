/*
 * Acts as the SDK chat-receive listener: a single lazily created instance handles each incoming
 * message, storing it and notifying the app. OnReceivedMessage does the work in a fixed order:
 * vibration and sound, then building beans per message type, saving them through the application's
 * dbUtils, and broadcasting the custom action. The msgBean, conversationBean and textMessageBody
 * fields are instance state reused by every call, so they hold only the most recent message. Every
 * other callback has an empty body, and onGetOfflineMessage returns 0. The static
 * checkNeedNotification compares a session id with the contact currently open in chat, stored in
 * shared preferences.
 */
package com.cybetec.ytbt.chats;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.cybetec.ytbt.bean.ConversationBean;
import com.cybetec.ytbt.bean.MsgBean;
import com.cybetec.ytbt.common.CCPAppManager;
import com.cybetec.ytbt.common.utils.ECNotificationManager;
import com.cybetec.ytbt.common.utils.ECPreferenceSettings;
import com.cybetec.ytbt.common.utils.ECPreferences;
import com.cybetec.ytbt.contact.ECContacts;
import com.cybetec.ytbt.storage.ContactSqlManager;
import com.cybetec.ytbt.storage.GroupSqlManager;
import com.lidroid.xutils.exception.DbException;
import com.allenex.cn.config.MyApplication;
import com.yuntongxun.ecsdk.ECChatManager.OnDownloadMessageListener;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessage.Type;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.io.IOException;
import java.util.List;

/**
 * Receives incoming SDK chat messages. For each one it alerts the user; for a text, image or voice
 * message it stores a MsgBean and a ConversationBean, and broadcasts that new data was saved.
 */
public class IMChattingHelper implements OnChatReceiveListener,
		OnDownloadMessageListener {

	/**
	 * Overwritten on each received message; the fields are not reset between calls except msgBean,
	 * which is cleared explicitly.
	 */
	private MsgBean msgBean;
	private ConversationBean conversationBean;
	private ECTextMessageBody textMessageBody;

	private static IMChattingHelper sInstance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static IMChattingHelper getInstance() {
		if (sInstance == null) {
			sInstance = new IMChattingHelper();
		}
		return sInstance;
	}

	@Override
	public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {
	}

	@Override
	public void OnReceivedMessage(ECMessage msg) {
		// Every received message vibrates for one second and plays the bundled abc.mp3 asset. A
		// failure to open the sound is only logged, so the message is still stored. The player is
		// released when the sound ends or fails to open.
		Vibrator vibrator = (Vibrator) MyApplication.getInstance()
				.getSystemService(Service.VIBRATOR_SERVICE);

		// Vibrates for 1000 ms, once per received message whatever its type.
		vibrator.vibrate(1000);
		MediaPlayer mPlayer = new MediaPlayer();
		// The player is local to this call, so releasing it on completion is the only cleanup
		// after a successful start.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		try {
			AssetFileDescriptor fileDescriptor = MyApplication.getInstance()
					.getAssets().openFd("abc.mp3");

			mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			// Closed right after setDataSource, before prepare; the player no longer reads through
			// this descriptor object.
			fileDescriptor.close();
			// prepare is synchronous and runs on the thread delivering the callback.
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.i("xbb", e.toString());
			mPlayer.release();
		}

		// Tags stored messages as received from a sender: nickname "amy" and sender "1001" give
		// "amyrev1001".
		String msgtype = MyApplication.getInstance().getOwnernickname()
				+ "rev" + msg.getForm();
		conversationBean = new ConversationBean();
		// Own VoIP account and sender joined with no separator, e.g. "8001" + "1001" gives
		// "80011001".
		conversationBean
				.setConversationpeople(MyApplication.getInstance().getUserBean()
						.getVoipAccount() + msg.getForm());
		conversationBean.setMsgfrom(msg.getForm());
		conversationBean.setMsgto(MyApplication.getInstance().getUserBean()
				.getVoipAccount());
		conversationBean.setMsglasttime(msg.getMsgTime());
		Type type = msg.getType();
		// Only TXT, IMAGE and VOICE build a new msgBean. Any other type leaves it null, and the
		// message is neither stored nor broadcast.
		msgBean = null;
		// The three type checks are separate ifs, but a message has one type, so at most one
		// branch builds msgBean.
		if (type == Type.TXT) {
			textMessageBody = (ECTextMessageBody) msg.getBody();
			msgBean = new MsgBean();
			msgBean.setImg("");
			msgBean.setVoicepath("");
			msgBean.setMsg(textMessageBody.getMessage().toString());
			msgBean.setMsgtime(msg.getMsgTime());
			msgBean.setType(msgtype);
			msgBean.setFlag(0);
			msgBean.setMsgfrom(msg.getForm());
			msgBean.setMsgto(MyApplication.getInstance().getUserBean()
					.getVoipAccount());
			conversationBean.setMsg(textMessageBody.getMessage().toString());
		}
		// Only the thumbnail URL is kept in img, and the conversation preview gets a fixed image
		// label instead of content.
		if (type == Type.IMAGE) {
			ECImageMessageBody imageMessageBody = (ECImageMessageBody) msg
					.getBody();
			String thumbnailFileUrl = imageMessageBody.getThumbnailFileUrl();
			imageMessageBody.getRemoteUrl();
			msgBean = new MsgBean();
			msgBean.setMsg("");
			msgBean.setVoicepath("");
			msgBean.setImg(thumbnailFileUrl);
			msgBean.setMsgtime(msg.getMsgTime());
			msgBean.setType(msgtype);
			msgBean.setFlag(0);
			msgBean.setMsgfrom(msg.getForm());
			msgBean.setMsgto(MyApplication.getInstance().getUserBean()
					.getVoipAccount());
			conversationBean.setMsg("【图片】");
		}
		// The remote URL is stored as the voice path, so the stored path points to the server
		// copy.
		if (type == Type.VOICE) {
			ECVoiceMessageBody voiceMsgBody = (ECVoiceMessageBody) msg
					.getBody();
			String voicepath = voiceMsgBody.getRemoteUrl();
			msgBean = new MsgBean();
			msgBean.setMsg("");
			msgBean.setImg("");
			msgBean.setVoicepath(voicepath);
			msgBean.setMsgtime(msg.getMsgTime());
			msgBean.setType(msgtype);
			msgBean.setFlag(0);
			msgBean.setMsgfrom(msg.getForm());
			msgBean.setMsgto(MyApplication.getInstance().getUserBean()
					.getVoipAccount());
			conversationBean.setMsg("【语音】");
		}
		Log.i("xbbimg", msg.getBody().toString());
		if (msgBean == null) {
			return;
		}
		// The message row is inserted first, then the conversation row is saved or updated. A
		// DbException is only logged, and the broadcast below still goes out.
		try {

			MyApplication.getInstance().dbUtils.save(msgBean);

			MyApplication.getInstance().dbUtils.saveOrUpdate(conversationBean);

		} catch (DbException e) {
			Log.i("xbbbb", e.toString());
			e.printStackTrace();
		}
		// Sent after each stored TXT, IMAGE or VOICE message; the "bc" extra carries a fixed
		// string, not message data.
		Intent mIntent = new Intent();
		mIntent.setAction("com.sample.mybc.action4");
		mIntent.putExtra("bc", "this is my broadcast4....");
		MyApplication.getInstance().sendBroadcast(mIntent);
	}

	@Override
	public void onDownloadMessageComplete(ECError error, ECMessage message) {

	}

	@Override
	public int onGetOfflineMessage() {

		// Always reports 0 to the SDK.
		return 0;
	}

	@Override
	public void onOfflineMessageCount(int count) {

	}

	@Override
	public void onReceiveDeskMessage(ECMessage msg) {

	}

	@Override
	public void onReceiveMessageNotify(ECMessageNotify notify) {

	}

	@Override
	public void onReceiveOfflineMessage(List<ECMessage> msgs) {

	}

	@Override
	public void onReceiveOfflineMessageCompletion() {

	}

	@Override
	public void onServicePersonVersion(int version) {

	}

	@Override
	public void onSoftVersion(String version, int mode) {

	}

	@Override
	public void onProgress(String msgId, int total, int progress) {

	}

	/**
	 * 判定当前消息来源会话是否需要发送通知栏状态消息
	 * 
	 * @param fromConversationId
	 *            消息来源会话ID
	 * @return true 需要发送通知 false 屏蔽通知
	 */
	public static boolean checkNeedNotification(String fromConversationId) {
		// 获取当前正在聊天的联系人ID
		SharedPreferences sp = ECPreferences.getSharedPreferences();
		// Falls back to the preference's declared default when no chatting contact id has been
		// saved.
		String ccpid = sp.getString(
				ECPreferenceSettings.SETTING_CHATTING_CONTACTID.getId(),
				(String) ECPreferenceSettings.SETTING_CHATTING_CONTACTID
						.getDefaultValue());
		// 判定会话ID是否为空
		if (fromConversationId == null) {
			// A missing session id always allows a notification.
			return true;
		}
		// 判定会话ID
		if (fromConversationId.equals(ccpid)) {
			return false;
		}

		// Case-insensitive prefix check: "g42" becomes "G42", so the group's own notify setting
		// decides.
		if (fromConversationId.toUpperCase().startsWith("G")) {
			return GroupSqlManager.isGroupNotify(fromConversationId);
		}

		return true;
	}

	/**
	 * 显示新消息通知栏提醒
	 * 
	 * @param msg
	 *            收到的消息
	 */
	private static void showNotification(ECMessage msg) {
		// Notifies only when the session is not the one open in chat and, for groups, when the
		// group allows it.
		boolean isNotify = checkNeedNotification(msg.getSessionId());
		if (isNotify) // 需要显示通知
		{
			// Clears any existing notification first, so only the newest message is shown.
			ECNotificationManager.getInstance()
					.forceCancelNotification();
			// Non-text messages get an empty message string.
			String message = "";
			if (msg.getType() == ECMessage.Type.TXT)
				message = ((ECTextMessageBody) msg.getBody()).getMessage();

			ECContacts contact = ContactSqlManager.getContact(msg
					.getForm());
			// When the sender is not found among stored contacts, no notification is shown.
			if (contact != null) {

				// The message type is passed as its enum ordinal.
				ECNotificationManager
						.getInstance()
						.showCustomNewMessageNotification(
								CCPAppManager.getContext(),
								message,
								contact.getNickname(),
								msg.getSessionId(),
								msg.getType().ordinal());

			}

		}

	}
}
