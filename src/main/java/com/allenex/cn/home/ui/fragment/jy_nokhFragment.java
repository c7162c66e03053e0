/*
 * Shows the trading screen for a user without an account, with buttons to open an account, request
 * VIP and switch to fund login. The VIP button calls post(), whose network callback hands the
 * reply to handler as a Message. handler acts on the reply's status in the same way as the
 * not-authenticated screen. The fund-login button sets a shared flag in MyApplication and then
 * announces the switch by broadcast.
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
import android.widget.TextView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.home.KaihuActivity;
import com.allenex.cn.home.LianghaoKaihuActivity;
import com.allenex.cn.view.Toast;
import com.allenex.metal.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易 Fragment 未开户
 * 未开户和未绑定 界面
 */

public class jy_nokhFragment extends Fragment implements View.OnClickListener {

    /**
     * Only what == 1 is handled. Status 0 opens LianghaoKaihuActivity only while LHKH is false, 1
     * shows an already-applied toast, and 10002 opens DengluActivity. Other statuses, and replies
     * that fail JSON parsing, change nothing on screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A reply that comes after the fragment has left its activity is dropped.
                    if (getActivity() == null) {
                        break;
                    }
                    try {
                        JSONObject rj = new JSONObject(msg.obj.toString());
                        switch (rj.getInt("status")) {
                            case 0:// 成功
                                if (!MyApplication.getInstance().LHKH) {
                                    Intent intent = new Intent(getActivity(), LianghaoKaihuActivity.class);
                                    startActivity(intent);
                                    MyApplication.getInstance().LHKH = true;
                                }
                                break;
                            case 1:
                                Toast.show(getActivity(), "您已申请过VIP！", android.widget.Toast.LENGTH_SHORT);
                                break;
                            case 10002:
                                Intent intent10002 = new Intent(getActivity(), DengluActivity.class);
                                startActivity(intent10002);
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
    private TextView nokf_dl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three buttons share this fragment as their listener and are told apart by id in
        // onClick.
        View view = inflater.inflate(R.layout.fragment_jy_nokaihu, null);
        view.findViewById(R.id.jy_nokh_text01).setOnClickListener(this);// 银期开户
        view.findViewById(R.id.jy_nokh_vip).setOnClickListener(this);// VIP
        nokf_dl = view.findViewById(R.id.nokf_dl);
        nokf_dl.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jy_nokh_vip:// 未开户时，申请领取VIP弹窗
                post();
                break;
            case R.id.jy_nokh_text01:// 银期开户
                Intent intent = new Intent(getActivity(), KaihuActivity.class);
                startActivity(intent);
                break;
            case R.id.nokf_dl:
                // kf is set before the broadcast, so any receiver of the "资金登录" action already
                // sees it as true.
                MyApplication.kf = true;
                Intent tzdl = new Intent("资金登录");
                // The broadcast is sent through the hosting activity, so the fragment must be
                // attached when the click arrives.
                getActivity().sendBroadcast(tzdl);
                break;
        }
    }

    /**
     * VIP弹窗
     */

    private void post() {
        // Posts the stored token; the callback only packages the JSON reply as a what=1 Message
        // for handler.
        String url = MyConfig.url + "vipUser/getMyVipUserInfo";
        String data = "token=" + MyApplication.token;
        NetUtil.sendPost(url, data, new NetResult() {
            @Override
            public void result(String json) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = json;
                handler.sendMessage(msg);
            }
        }, MyApplication.getContext());
    }
}
