/*
 * Shows the signed-in user's profile and handles avatar change, links to the nickname and password
 * screens, and logout. An avatar change runs in this order: the selectImage() dialog, camera or
 * gallery via CapturePhoto, onActivityResult turning the result into bytes, and uploadPic()
 * fetching an upload slot and PUTting the bytes. Then post() saves the new URL, and handler case 1
 * commits it to MyApplication.avatar. uploadURL is the state shared along that chain: it is set in
 * the PUT success callback and read by post() and the handler. Logout clears the global session
 * fields in MyApplication.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.qh.common.listener.NetResult;
import com.qh.common.ui.widget.ProgressDlgUtil;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.photo.CapturePhoto;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import framework.L;
import framework.Storageutil;
import framework.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends Activity implements OnClickListener{

	private RelativeLayout user_image,user_nickname;
	private ImageView user_rl01_image;
	private 	TextView user_nickname_text,user_nickname_text2 ;
	/**
	 * Set only after the image PUT succeeds; post() and the handler rely on it being set first.
	 */
	private String uploadURL;
	private CapturePhoto capture;
	private JiazaiDialong dialong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user);
		intview();
		dialong = new JiazaiDialong(UserActivity.this, "正在加载中...");
	}

	private void intview() {
		capture = new CapturePhoto(this);
		// Sizing defaults that CapturePhoto applies when it processes the camera or gallery image.
		capture.setDefaultWidht(1280);
		capture.setDefaultHeight(760);
		capture.setDefaultSize(90);
		user_nickname_text = findViewById(R.id.user_nickname_text);
		user_nickname_text2 = findViewById(R.id.user_nickname_text2);
		user_nickname_text2.setText(MyApplication.username);
		findViewById(R.id.user_image01).setOnClickListener(this);
		findViewById(R.id.user_tc).setOnClickListener(this);
		findViewById(R.id.user_xgdlmm).setOnClickListener(this);
		user_rl01_image = findViewById(R.id.user_rl01_image);
		user_image = findViewById(R.id.user_image);
		user_image.setOnClickListener(this);
		user_nickname = findViewById(R.id.user_nickname);
		user_nickname.setOnClickListener(this);
		 ImageAware imageAware = new ImageViewAware(user_rl01_image, false);
		 // The avatar is loaded from the global URL once at creation and is not reloaded on
		 // resume.
		 MainActivity.imageLoader.displayImage(MyApplication.avatar, imageAware, MyApplication.newsOptions());

		 user_rl01_image.setTag(MyApplication.avatar);
		
	}

	protected void onResume() {
		super.onResume();
		// Read in onResume rather than onCreate, so a nickname changed on another screen shows
		// when the user returns.
		user_nickname_text.setText(MyApplication.nickname);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_image:
			//上传头像
			selectImage();
			break;
		case R.id.user_image01:
			finish();
			break;
		case R.id.user_nickname:
			Intent intent2 = new Intent(this, XgncActivity.class);
			startActivity(intent2);
			break;
		case R.id.user_xgdlmm:
			Intent intent = new Intent(this, Mimaxiugai02Activity.class);
			intent.putExtra("XGMM", 2);
			startActivity(intent);
			break;
		case R.id.user_tc:
			// 退出登录
			Storageutil util = new Storageutil(getApplicationContext());
			// Keeps the stored username but writes an empty second value. It then clears the
			// token, avatar, username and firm id and resets both flags, so other screens see a
			// logged-out state.
			util.writeUser(MyApplication.username, "");
			MyApplication.token=null;
			MyApplication.avatar=null;
			MyApplication.username=null;
			MyApplication.nickname="未登录";
			MyApplication.firmId= null;
			MyApplication.kf = false;
			MyApplication.zjzh = false;
			finish();
		default:
			break;
		}
	}
	public void selectImage(){
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View v = View.inflate(this, R.layout.dialog_changeavatar, null);
		TextView tv = v.findViewById(R.id.title);
		tv.setText("请上传头像");
		v.findViewById(R.id.moren).setVisibility(View.GONE);
		v.findViewById(R.id.guanbi).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		
		v.findViewById(R.id.paizhao).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						capture.dispatchTakePictureIntent(1, 0);
					}
				});
		v.findViewById(R.id.xiangce).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						capture.dispatchTakePictureIntent(2, 1);
					}
				});
		
		v.findViewById(R.id.moren).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_avatar); 
						
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
						byte[] bs = baos.toByteArray();
						
						uploadPic(bs);
					}
				});
		dialog.setContentView(v);
		dialog.show();
	}

	/**
	 * 上传头像
	 *
	 */
	private void uploadPic( final byte[] bs) {
		// The progress dialog is stopped on every failure branch and after the new image is
		// displayed.
		ProgressDlgUtil.showProgressDlg("上传中", this);
		LogUtil.e("uploadAvatar","uploadAvatar上传中");
		NetUtil.sendGet("http://203.0.113.10:8080/epay/GetInputAvatar", new NetResult() {
			@Override
			public void result(String msg) {
				// An empty reply or the literal "error" means no upload slot was issued, so the
				// upload stops with a failure toast.
				if(msg.length()==0){
					ProgressDlgUtil.stopProgressDlg();
					com.allenex.cn.view.Toast.show(getApplication(), "上传图片失败", Toast.LENGTH_SHORT);
					dialong.dismiss();
				}else if(msg.equals("error")){
					ProgressDlgUtil.stopProgressDlg();
					com.allenex.cn.view.Toast.show(getApplication(), "上传图片失败", Toast.LENGTH_SHORT);
					dialong.dismiss();
				}else{
					try {
						JSONObject obj = new JSONObject(msg);
						// The slot reply gives the PUT target and the object name; the name later
						// forms the displayed avatar URL.
						final String putURL = obj.optString("puturl");
						final String avatar = obj.optString("objname");
						LogUtil.i("shangchuantouxiang","putURL:"+putURL+"----objname:"+avatar);
				        final HttpUtils hu = new HttpUtils(10000);
				        final RequestParams params = new RequestParams();  
				        InputStream fStream = new ByteArrayInputStream(bs);  
				        hu.configTimeout(20000);
				        params.addQueryStringParameter("Content-Length",bs.length+"");
				        params.setBodyEntity(new InputStreamUploadEntity(fStream, bs.length));
				        params.setContentType("image/jpeg");
				        hu.configResponseTextCharset("utf-8");
				        // The body is the raw image bytes streamed from memory with their exact
				        // length, and the retry count is set to 5.
				        hu.configRequestRetryCount(5);
				        
				        // The PUT is started on the handler's thread rather than inside the
				        // network callback.
				        handler.post(new Runnable() {
							@Override
							public void run() {
								hu.send(HttpMethod.PUT, putURL, params, new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException error,
											String errorMsg) {
										ProgressDlgUtil.stopProgressDlg();
										com.allenex.cn.view.Toast.show(getApplication(), "修改图片失败", Toast.LENGTH_SHORT);
										dialong.dismiss();
									}

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										// The avatar URL is built from a fixed prefix plus the
										// object name and is displayed at once, before the server
										// has recorded it.
										uploadURL = "http://avatar-cdn.example/newavatar/"+ avatar;
										user_rl01_image.post(new Runnable() {
											@Override
											public void run() {
												 ImageAware imageAware = new ImageViewAware(user_rl01_image, false);
												 MainActivity.imageLoader.displayImage(uploadURL, imageAware, MyApplication.newsOptions());

												 user_rl01_image.setTag(MyApplication.avatar);
												ProgressDlgUtil.stopProgressDlg();
												// The profile save runs only after the image is
												// displayed, and MyApplication.avatar changes only
												// when that save succeeds.
												post();
											}
										});
										
									}
								});
							}
						});
						
				        
					}catch(Exception e){
						ProgressDlgUtil.stopProgressDlg();
						com.allenex.cn.view.Toast.show(getApplication(), "上传图片失败", Toast.LENGTH_SHORT);
						dialong.dismiss();
					}
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		L.e("获取图片中。。。");
		byte[] bs = null;
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does not return RESULT_OK, so nothing happens.
		if (resultCode == RESULT_OK) {
			// Action code 2 is the gallery path, matching the 2 passed by the gallery button in
			// selectImage(); any other code is handled as a camera photo.
			if(capture.getActionCode()==2){
				System.err.println(data.getData().toString());
				Uri targetUri = data.getData();
				// When the resolver returns no cursor, the Uri's path is turned into a File and
				// mapped to a content Uri before decoding. Otherwise the Uri is decoded directly
				// and the cursor closed.
				Cursor cursor = getContentResolver().query(targetUri, null, null, null, null);
				if(cursor==null){
					if(targetUri!=null){
					    bs = capture.handleMediaPhoto(SystemUtil.getImageContentUri(this, new File(targetUri.getPath())));
					}
				}else{
				    bs = capture.handleMediaPhoto(targetUri);
				    cursor.close();
				}
			}else{
			    bs = capture.handleCameraPhoto();
			}
			// Only a non-empty byte array starts an upload. The loading dialog shown here is
			// dismissed by a failure branch or by handler case 1.
			if(bs!=null&&bs.length>0){
				dialong.show();
				uploadPic(bs);
			}else
				com.allenex.cn.view.Toast.show(getApplication(), "获取图片信息失败，请确认重试!", Toast.LENGTH_SHORT);
		}//if resultcode
		
	}

	/*
	 * 修改用户信息
	 */
	private void post() {
		String url = MyConfig.url + "user/modify";
		// Sends the new avatar URL as value with type=1, together with the session token.
		String params = "token=" + MyApplication.token + "&type=1&value="
				+ uploadURL;
		L.e("type=1&value=" + uploadURL);
		NetUtil.sendPost(url, params, new NetResult() {

			@Override
			public void result(String msg) {
				Message message = new Message();
				message.what = 1;
				message.obj = msg;
				handler.sendMessage(message);
			}
		}, MyApplication.getContext());
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Status 0 shows the server's message and leaves the old avatar in place; any
					// other status makes uploadURL the global avatar for other screens.
					if (jo.getInt("status") == 0) {
						Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						MyApplication.avatar = uploadURL;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
