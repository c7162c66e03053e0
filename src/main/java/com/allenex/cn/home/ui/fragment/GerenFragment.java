/*
 * Drives the personal-center tab: a list of four actions, an avatar and nickname that refresh on
 * every resume, and a row shown only while logged in. Login state is read from MyApplication.token
 * (null means logged out) and the MyApplication.zjzh flag; list rows 0 and 1 need both, row 2
 * needs neither. Row 3 calls post, which sends the token to the server; the reply is wrapped in a
 * what=1 Message and handed to handler, which parses the JSON status and either opens an activity
 * or shows a details dialog.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybetec.ytbt.im.SettingActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.home.JysxxybgActivity;
import com.allenex.cn.home.LHKaihuActivity;
import com.allenex.cn.home.LianghaoKaihuActivity;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.home.NjszcActivity;
import com.allenex.cn.home.UserActivity;
import com.allenex.cn.home.adapter.Adapter_geren_lv;
import com.allenex.cn.home.bean.Geren_Bean;
import com.allenex.cn.view.CircleImageView;
import com.allenex.cn.view.MyDialog_lhsqxq;
import com.allenex.cn.view.Toast;
import com.allenex.metal.R;

import framework.L;

import org.json.JSONException;
import org.json.JSONObject;

public class GerenFragment extends Fragment implements View.OnClickListener {

    private ListView mylv;
    /**
     * Visible only while a token exists; onResume sets both its visibility and its click target.
     */
    private RelativeLayout geren_myzh;
    private ScrollView geren_scrollview;
    private CircleImageView geren_CircleImageView;
    private TextView geren_username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geren, null);
        mylv = view.findViewById(R.id.geren_lv);
        geren_myzh = view.findViewById(R.id.geren_myzh);
        geren_scrollview = view.findViewById(R.id.geren_scrollview);
        geren_CircleImageView = view.findViewById(R.id.geren_CircleImageView);
        geren_CircleImageView.setOnClickListener(this);
        geren_username = view.findViewById(R.id.geren_username);
        // The bean supplies the four rows whose positions the item-click switch below relies on.
        Geren_Bean geren = new Geren_Bean();

        Adapter_geren_lv adapter = new Adapter_geren_lv(getActivity(), geren.getList());
        mylv.setAdapter(adapter);
        mylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 send a logged-out user to the login screen; with a token but zjzh
                // false they show a toast and send the "资金登录" broadcast instead of opening the
                // page.
                switch (position) {
                    case 0:
                        if (MyApplication.token == null) {
                            Intent intent = new Intent(getActivity(), DengluActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            if (MyApplication.zjzh) {
                                Intent intent = new Intent(getActivity(), NjszcActivity.class);
                                getActivity().startActivity(intent);
                            } else {
                                Toast.show(getActivity(), "请先登录资金账户！", android.widget.Toast.LENGTH_SHORT);
                                // An implicit broadcast by action name only; whatever receiver
                                // registered for "资金登录" elsewhere handles the account login.
                                Intent intent = new Intent("资金登录");
                                getActivity().sendBroadcast(intent);
                            }
                        }
                        break;
                    case 1:
                        if (MyApplication.token == null) {
                            Intent intent = new Intent(getActivity(), DengluActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            if (MyApplication.zjzh) {
                                Intent intent = new Intent(getActivity(), JysxxybgActivity.class);
                                getActivity().startActivity(intent);
                            } else {
                                Toast.show(getActivity(), "请先登录资金账户！", android.widget.Toast.LENGTH_SHORT);
                                Intent intent = new Intent("资金登录");
                                getActivity().sendBroadcast(intent);
                            }
                        }
                        break;
                    case 2:
                        // Settings opens with no token check, unlike rows 0, 1 and the avatar.
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        // Sends the token to the server; the screen that opens depends on the
                        // reply handled in handler.
                        post();
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar leads to login when there is no token, otherwise to the user page.
            case R.id.geren_CircleImageView:
                if (MyApplication.token == null) {
                    Intent intent = new Intent(getActivity(), DengluActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UserActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Re-checked on each resume so a login or logout done on another screen shows here on
        // return.
        if (MyApplication.token == null) {
            geren_myzh.setVisibility(View.GONE);
        } else {
            geren_myzh.setVisibility(View.VISIBLE);
            geren_myzh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }

        // Passing false tells Universal Image Loader not to measure the view's real size when
        // decoding the avatar.
        ImageAware imageAware = new ImageViewAware(geren_CircleImageView, false);
        MainActivity.imageLoader.displayImage(MyApplication.avatar, imageAware, MyApplication.newsOptions());
        // The tag records which avatar address the view was last asked to show.
        geren_CircleImageView.setTag(MyApplication.avatar);

        geren_username.setText(MyApplication.nickname);
        super.onResume();
    }

    /**
     * Created with the fragment, this Handler is bound to the looper of the thread that builds it;
     * post's callback hands the reply over as a Message so handleMessage can start activities and
     * show dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    if (!isAdded()) {
                        // the page was left before the reply came: there is no activity to start from
                        break;
                    }
                    try {
                        // The raw reply is logged before parsing, so malformed replies can be seen
                        // in the log.
                        L.e(msg.obj.toString());
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Three status values are acted on: 0 opens LianghaoKaihuActivity, 1 reads
                        // nested details, 10002 goes to login; any other value does nothing.
                        switch (jo.getInt("status")) {
                            case 0:
                                // After the first status 0 reply sets LHKH to true, later ones
                                // start nothing until that flag is false again.
                                if (MyApplication.getInstance().LHKH== false) {
                                    Intent intent03 = new Intent(getActivity(), LianghaoKaihuActivity.class);
                                    startActivity(intent03);
                                    MyApplication.getInstance().LHKH = true;
                                }
                                break;
                            case 1:
                                // The msg field holds a second JSON document as a string, so it is
                                // parsed again and its own status picks the branch.
                                JSONObject jo01 = new JSONObject(jo.getString("msg"));
                                switch (jo01.getInt("status")) {
                                    case 0:
                                        // The dialog is shown before its text views are filled; if
                                        // a key is missing, the JSONException leaves the fields
                                        // set so far and the rest empty.
                                        MyDialog_lhsqxq dialong = new MyDialog_lhsqxq(getActivity(), R.style.MyDialog);
                                        dialong.show();
                                        dialong.jyxq_rl_tv02.setText(jo01.getString("name"));//姓名
                                        dialong.jyxq_rl02_tv02.setText(jo01.getString("number"));//身份证号码
                                        dialong.jyxq_rl03_tv02.setText(jo01.getString("telno"));//手机号
                                        dialong.jyxq_rl04_tv02.setText(jo01.getString("signbankname"));//开户银行
                                        dialong.jyxq_rl05_tv02.setText(jo01.getString("bankno"));//银行账号
                                        dialong.jyxq_rl06_tv02.setText(jo01.getString("firmcardno"));//交易账号
                                        dialong.jyxq_rl07_tv02.setText(jo01.getString("msg"));//账号状态
                                        break;
                                    case 1:
                                        // All account fields are copied into the bundle by the
                                        // same key names, so the started activity reads them back
                                        // under those keys; request code 0 is used.
                                        Intent intent = new Intent(getActivity(), LHKaihuActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("name", jo01.getString("name"));
                                        bundle.putString("firmcardno", jo01.getString("firmcardno"));
                                        bundle.putString("signbankname", jo01.getString("signbankname"));
                                        bundle.putString("bankcode", jo01.getString("bankcode"));
                                        bundle.putString("bankno", jo01.getString("bankno"));
                                        bundle.putString("telno", jo01.getString("telno"));
                                        bundle.putString("number", jo01.getString("number"));
                                        bundle.putString("msg", jo01.getString("msg"));
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 0);
                                        break;
                                }
                                break;
                            case 10002:
                                Intent intent02 = new Intent(getActivity(), DengluActivity.class);
                                startActivity(intent02);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void post() {
        // The token goes as a form-encoded body to the getMyVipUserInfo path under MyConfig.url.
        String url = MyConfig.url + "vipUser/getMyVipUserInfo";
        String params = "token=" + MyApplication.token;
        L.e(params);
        // The callback does not touch views; it only forwards the result string as a what=1
        // message.
        NetUtil.sendPost(url, params, new NetResult() {

            public void result(String result) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }, MyApplication.getContext());

    }

}
