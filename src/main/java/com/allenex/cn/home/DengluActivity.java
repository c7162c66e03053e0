/*
 * Logs a user in with the typed account and password, then chains a second login to a VoIP service
 * whose result goes to SDKCoreHelper. A click on the login button calls post(), and its reply
 * reaches the handler as message 0. The handler parses that reply, fills static fields on
 * MyApplication, starts loginForVoip() and fetches the bank list. loginForVoip() reports failure
 * through handler messages 1 and 2, and on success initialises the SDK. A broadcast with action
 * com.xbb.mybc.action, caught by the receiver registered in onCreate, stores the credentials and
 * closes the screen; userName and pwd, filled on the login click, are shared by loginForVoip() and
 * that receiver.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.ytbt.bean.UserBean;
import com.cybetec.ytbt.im.ChatFrament;
import com.cybetec.ytbt.im.sdkhelper.SDKCoreHelper;
import com.cybetec.ytbt.util.HttpRequest;
import com.cybetec.ytbt.util.HttpRevMsg;
import com.cybetec.ytbt.util.TLUrl;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.utils.L;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.view.DropEditText;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.Toast;
import com.allenex.metal.R;
import com.yuntongxun.ecsdk.ECInitParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DengluActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so it can be reached through the class; onCreate sets it to the application-wide
     * DbUtils, and it stays null until an instance has been created.
     */
    public static DbUtils dbUtils;
    /**
     * Trimmed account and password captured on the login click; loginForVoip() later uses them for
     * the SDK login, and the receiver uses them to store the credentials.
     */
    private String userName;
    private String pwd;
    private EditText loginPwd;
    private BroadcastReceiver receiver;
    private JiazaiDialong dialong;

    /**
     * Created on the thread that constructs the activity, so messages sent from network callbacks
     * are handled there. Message 0 carries the login reply text, 1 means the VoIP login was
     * refused, 2 that its reply was empty, and 3 only closes the loading dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // A reply of at most one character is treated as a network failure. The
                        // break leaves only the switch, and the later what checks for 1–3 don't
                        // match message 0.
                        if (msg.obj.toString().length() <= 1) {
                            Toast.show(getApplicationContext(), "网络连接错误！", android.widget.Toast.LENGTH_SHORT);
                            dialong.dismiss();
                            break;
                        }
                        JSONObject jo = new JSONObject(msg.obj.toString());

                        // Status 0 means the server rejected the login, and its msg is shown as
                        // is. Any other status is read as success, where msg is itself a JSON
                        // string holding the user fields.
                        if (jo.getInt("status") == 0) {
                            android.widget.Toast.makeText(getApplicationContext(),
                                    jo.getString("msg"), android.widget.Toast.LENGTH_SHORT).show();

                            dialong.dismiss();
                        } else {
                            JSONObject msg1 = new JSONObject(jo.getString("msg"));

                            MyApplication.nickname = msg1.getString("nickname");
                            MyApplication.username = msg1.getString("username");
                            MyApplication.token = msg1.getString("token");
                            MyApplication.avatar = msg1.getString("avatar");
                            MyApplication.firmId = msg1.getString("firmId");
                            MyApplication.getInstance().setAvater(msg1.getString("avatar"));

                            MyApplication.getInstance().setUid(msg1.getString("username"));
                            MyApplication.getInstance().setOwnernickname(msg1.getString("nickname"));
                            // A firmId longer than one character turns both kf and WJMM on, and a
                            // shorter one turns them off; e.g. "" gives false and "1001" gives
                            // true.
                            if (msg1.getString("firmId").length() <= 1) {
                                MyApplication.kf = false;
                                MyApplication.WJMM = false;
                            } else {
                                MyApplication.kf = true;
                                MyApplication.WJMM = true;
                            }

                            // On success the loading dialog is left open; it is closed later by
                            // the broadcast receiver or by handler messages 1, 2 or 3.
                            loginForVoip();
                            // The bank list is cached in MyApplication.bankjson only when the
                            // reply is non-empty, so an empty reply keeps any earlier value.
                            NetUtil.sendGet(MyConfig.url + "bank/list", new NetResult() {
                                @Override
                                public void result(String banks) {
                                    if (banks.length() > 0) {
                                        MyApplication.bankjson = banks;
                                    }
                                }
                            });

                            // Rebuilds the saved account list with the current username first and
                            // the older entries after it. E.g. saved [b, c] plus a login as a
                            // gives [a, b, c]. No entry is removed, so a later login as b gives
                            // [b, a, b, c].
                            List<String> list = new ArrayList<String>();
                            List<String> list2 = MyApplication.util.getMayi();
                            list.add(MyApplication.username);
                            for (int i = 0; i < list2.size(); i++) {
                                list.add(list2.get(i));
                            }

                            MyApplication.util.saveMayi(list);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
            if (msg.what == 1) {

                dialong.dismiss();
                android.widget.Toast.makeText(DengluActivity.this.getApplication(), "登录失败！密码错误",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {

                dialong.dismiss();
                android.widget.Toast.makeText(DengluActivity.this.getApplication(), "服务器请求异常",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 3) {

                dialong.dismiss();
            }
            super.handleMessage(msg);
        }

    };
    private DropEditText loginName;
    ArrayList<String> USER = new ArrayList<String>();
    private SDKCoreHelper sdkCoreHelper = SDKCoreHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_denglu);

        //初始化
        intview();

        // The dialog must exist before any click can reach post(), which shows it.
        dialong = new JiazaiDialong(DengluActivity.this, "正在加载中...");

        dbUtils = MyApplication.dbUtils;

        // These find the same view ids as intview(), so loginName and denglu_et01 are one
        // DropEditText, and loginPwd and denglu_et02 are one EditText.
        loginName = this.findViewById(R.id.denglu_et01);
        loginPwd = this.findViewById(R.id.denglu_et02);
        // Runs on a broadcast with action com.xbb.mybc.action. It stores userName and pwd, resets
        // ChatFrament.GENXING, sends com.robin.mybc.action4 and then closes the screen.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent broadcastIntent) {

                MyApplication.storageutil.writeUser(userName, pwd);

                dialong.dismiss();
                Toast.show(DengluActivity.this.getApplication(), "登录成功", android.widget.Toast.LENGTH_SHORT);

                ChatFrament.GENXING = 0;
                Intent intent = new Intent("com.robin.mybc.action4");
                sendBroadcast(intent);


                // When MyApplication.TUICHU is set, MainActivity is started before this screen
                // finishes; otherwise finishing returns to the screen that opened this one.
                if (MyApplication.TUICHU) {
                    Intent inten = new Intent(DengluActivity.this, MainActivity.class);
                    startActivity(inten);
                    L.e("新界面！");
                    DengluActivity.this.finish();
                } else {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xbb.mybc.action");
        // Registered for the activity's whole life and unregistered in onDestroy, so the two calls
        // must stay paired.
        registerReceiver(receiver, intentFilter);


    }


    private void intview() {

        denglu_et01 = this.findViewById(R.id.denglu_et01);
        denglu_et02 = this.findViewById(R.id.denglu_et02);

        // The stored user name is only a first value; the adapter's list initialiser below
        // overwrites it whenever firmId or a saved account is present.
        denglu_et01.mEditText.setText(MyApplication.storageutil.readUserName());
        denglu_et01.mEditText.setHint("请输入账号");
        denglu_et01.setAdapter(new BaseAdapter() {

            // The anonymous ArrayList's initialiser copies the saved accounts and picks the text
            // to show: firmId if it is longer than one character, otherwise the first saved
            // account. With no saved accounts, one empty row is added so the dropdown still has an
            // entry. Example: a null firmId and saved [a, b] show a and list two rows.
            private List<String> mList = new ArrayList<String>() {
                {
                    List<String> list2 = MyApplication.util.getMayi();

                    for (int i = 0; i < list2.size(); i++) {
                        add(list2.get(i));
                    }
                    if (MyApplication.firmId != null && MyApplication.firmId.length() > 1) {
                        denglu_et01.mEditText.setText(MyApplication.firmId);
                    } else {
                        if (list2.size() > 0) {
                            denglu_et01.mEditText.setText(list2.get(0));
                        } else {
                            add("");
                        }
                    }
                }
            };

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Rows are plain strings, so the position doubles as the id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Each row shows one account string from mList in the adapter_jyzh_lv layout.
                View view = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.adapter_jyzh_lv, parent, false);
                TextView tv = view.findViewById(R.id.yyzh_rl01_text);
                tv.setText(mList.get(position));
                return view;
            }
        });

        this.findViewById(R.id.denglu_image01).setOnClickListener(this);
        this.findViewById(R.id.dl_zhuce).setOnClickListener(this);
        this.findViewById(R.id.dl_dl).setOnClickListener(this);
        this.findViewById(R.id.dl_wjmm).setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // Only the first back event is handled here; repeated events and other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getRepeatCount() == 0) {
            // With TUICHU set, the back key ends the whole process through System.exit(0);
            // otherwise only this screen finishes. Both branches return true to mark the key as
            // consumed.
            if (MyApplication.TUICHU) {
                finish();
                System.exit(0);
                L.e("完全退出！");
                flag = true;
            } else {
                finish();
                flag = true;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image behaves the same as the back key.
            case R.id.denglu_image01:
                if (MyApplication.TUICHU) {
                    finish();
                    System.exit(0);
                    L.e("完全退出！");
                } else {
                    finish();
                }
                break;
            case R.id.dl_dl:
                // The check uses the untrimmed text, so input of only spaces passes it, while
                // userName and pwd are stored trimmed.
                if (denglu_et01.getText().length() > 0
                        && denglu_et02.getText().length() > 0) {
                    post();
                    // These are read later by loginForVoip() and the receiver, not by post(),
                    // which reads the fields itself.
                    userName = loginName.getText().toString().trim();
                    pwd = loginPwd.getText().toString().trim();
                } else {
                    android.widget.Toast.makeText(getApplicationContext(), "账户密码不能为空！",
                            android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dl_zhuce:
                Intent intent = new Intent(this, ZhuceActivity.class);
                startActivity(intent);
                break;
            case R.id.dl_wjmm:
                Intent inten2 = new Intent(this, DLWjmmActivity.class);
                // The current account text is passed as the user extra to the next screen.
                inten2.putExtra("user", denglu_et01.getText().toString());
                startActivity(inten2);
                break;

        }

    }


    private DropEditText denglu_et01;
    private EditText denglu_et02;

    /**
     * Sends the field texts, URL-encoded, as a form body to user/login and shows the loading
     * dialog. The reply, whatever its content, is wrapped as message 0, so all parsing and UI work
     * happens in the handler.
     */
    private void post() {
        String url = MyConfig.url + "user/login";
        String params = "username=" + NetUtil.encode(denglu_et01.getText()) + "&pwd="
                + NetUtil.encode(denglu_et02.getText());
        dialong.show();
        NetUtil.sendPost(url, params, new NetResult() {

            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 0;
                message.obj = msg;
                handler.sendMessage(message);

            }
        }, MyApplication.getContext());

    }

    /**
     * Called from the handler after a successful login, so MyApplication.username, avatar and
     * nickname already hold the fields from that reply.
     */
    protected void loginForVoip() {
        Log.e("xxxx",
                "uid=" + MyApplication.username + "&avatar=" + MyApplication.avatar + "&nickname="
                        + MyApplication.nickname);
        HttpRequest.sendPost(TLUrl.URL_GET_VOIP + "User/userlogin", "uid=" + MyApplication.username
                + "&avatar=" + MyApplication.avatar + "&nickname=" + MyApplication.nickname,
                new HttpRevMsg() {

                    @Override
                    public void revMsg(String msg) {
                        // the response carries the VoIP password, so only its length is logged
                        Log.i("xbb1", "response length " + msg.length());
                        // An empty reply becomes message 2. A status other than 1 becomes message
                        // 1 plus a toast of the raw reply. Both messages close the loading dialog.
                        if (msg.length() <= 0) {
                            handler.sendEmptyMessage(2);
                        } else {
                            //json解析
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                JSONObject object = jsonObject.optJSONObject("msg");
                                // On status 1 the msg object carries dateCreated, voipAccount and
                                // voipPwd, which are kept in a UserBean on MyApplication. The SDK
                                // is then started with FORCE_LOGIN and the account and password
                                // from the login click.
                                if (jsonObject.getInt("status") == 1) {
                                    UserBean userBean = new UserBean();
                                    userBean.setDateCreate(object.getString("dateCreated"));
                                    userBean.setVoipAccount(object.getString("voipAccount"));
                                    userBean.setVoipPwd(object.getString("voipPwd"));
                                    MyApplication.getInstance().setUserBean(userBean);

                                    SDKCoreHelper.init(getApplication(), ECInitParams.LoginMode.FORCE_LOGIN, userName, pwd);

                                } else {
                                    handler.sendEmptyMessage(1);
                                    android.widget.Toast.makeText(
                                            DengluActivity.this.getApplication(),
                                            msg,
                                            android.widget.Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A parse failure sends no message, so the loading dialog stays
                                // open.
                                Log.i("xbb2", e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

}
