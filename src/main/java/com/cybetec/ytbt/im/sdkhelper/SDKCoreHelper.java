/*
 * Logs in to the IM SDK and reports the outcome. init registers IMChattingHelper for incoming
 * chat, sets the user, password and mode, and starts the asynchronous login with the singleton as
 * callback. On success onLogin broadcasts ACTION_LOGIN; on failure it only logs the code and
 * message.
 */
package com.cybetec.ytbt.im.sdkhelper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybetec.ytbt.chats.IMChattingHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * IM 登录：登录 IM 服务，注册消息接收者；登录成功后发送广播 com.xbb.mybc.action。
 */
public class SDKCoreHelper implements ECDevice.OnLoginListener {

    public static final String ACTION_LOGIN = "com.xbb.mybc.action";
    private static SDKCoreHelper sInstance;
    private Context mContext;

    public static SDKCoreHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SDKCoreHelper();
        }
        return sInstance;
    }

    public static void init(Context context, ECInitParams.LoginMode mode, String user, String pwd) {
        // Keeps the application context rather than the caller's. It must be set before login
        // starts, because onLogin uses it.
        getInstance().mContext = context.getApplicationContext();
        ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(user);
        params.setPwd(pwd);
        params.setMode(mode);
        ECDevice.login(params, getInstance());
    }

    @Override
    public void onLogin(ECError error) {
        if (error.errorCode == ECError.SUCCESS) {
            mContext.sendBroadcast(new Intent(ACTION_LOGIN));
        } else {
            Log.e("SDKCoreHelper", "IM 登录失败：" + error.errorCode + " " + error.errorMsg);
        }
    }
}
