/*
 * Shows the trading login form for an account that is not yet authenticated, plus a button that
 * asks the server about VIP. onCreateView inflates the layout, and intview wires the account
 * dropdown, the password field, and the login, forgot-password and VIP buttons to onClick. Login
 * credentials go to the hosting MainActivity's post method. The VIP button calls post(), whose
 * network callback wraps the JSON reply in a Message for handler, which then acts on the reply's
 * status. State shared with the rest of the app lives in MyApplication: firmId, token, WJMM and
 * LHKH.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.home.LianghaoKaihuActivity;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.home.WjmmActivity;
import com.allenex.cn.view.DropEditText;
import com.allenex.cn.view.Toast;
import com.allenex.metal.R;

import framework.Storageutil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易 Fragment 未认证
 * 未开户和未绑定 界面
 */

public class jy_nofFragment extends Fragment implements View.OnClickListener {

    private View view;
    private DropEditText kjy_nof_et01;
    private EditText kjy_nof_et02;
    /**
     * Handles only what == 1, the VIP reply from post(). Status 0 opens LianghaoKaihuActivity, 1
     * shows an already-applied toast, 10002 opens DengluActivity, and any other status does
     * nothing. A reply that is not valid JSON or lacks status is logged and dropped.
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
                                // LHKH is set after the launch, so later successful replies skip
                                // opening the screen again while LHKH stays true.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field because intview finds its children through it, so intview
        // must run after this assignment.
        view = inflater.inflate(R.layout.fragment_jy_nofirmid, null);
        intview();
        return view;
    }

    private void intview() {
        kjy_nof_et01 = view.findViewById(R.id.kjy_nof_et01);// 账号
        view.findViewById(R.id.jy_nokh_vip).setOnClickListener(this);// VIP
        // The field is prefilled from firmId first, but the adapter's initializer below may
        // replace this text with the first stored account.
        kjy_nof_et01.mEditText.setText(MyApplication.firmId);
        kjy_nof_et01.setAdapter(new BaseAdapter() {
            // The instance initializer copies the stored accounts, then picks the field's text:
            // firmId if it has more than one character, otherwise the first stored account. With
            // firmId null and stored ["a","b"], the text becomes "a". With nothing stored, one
            // empty entry is added so the dropdown still has a row.
            private List<String> mList = new ArrayList<String>() {
                {
                    List<String> list = new Storageutil(getActivity()).getInfo();
                    for (int i = 0; i < list.size(); i++) {
                        add(list.get(i));
                    }
                    if (MyApplication.firmId != null && MyApplication.firmId.length() > 1) {
                        kjy_nof_et01.mEditText.setText(MyApplication.firmId);
                    } else {
                        if (list.size() > 0) {
                            kjy_nof_et01.mEditText.setText(list.get(0));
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
            public Object getItem(int i) {
                return mList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, final ViewGroup viewGroup) {
                // A new row is inflated on each call; the recycled view passed in is not reused.
                View myview = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_jyzh_lv, viewGroup, false);
                TextView tv = myview.findViewById(R.id.yyzh_rl01_text);
                tv.setText(mList.get(i));
                return myview;
            }
        });
        kjy_nof_et02 = view.findViewById(R.id.kjy_nof_et02);// 密码
        view.findViewById(R.id.kjy_nof_text03).setOnClickListener(this);// 登录
        // When WJMM is false, the link is hidden but keeps its layout space, and it gets no
        // listener.
        if (MyApplication.WJMM) {
            view.findViewById(R.id.kjy_nof_text04).setOnClickListener(this);// 忘记密码
        } else {
            view.findViewById(R.id.kjy_nof_text04).setVisibility(View.INVISIBLE);// 忘记密码
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kjy_nof_text03:
                // Both fields need at least two characters: "ab" passes, while "a" or an empty
                // field shows the toast.
                if (kjy_nof_et01.getText().length() > 1 && kjy_nof_et02.getText().length() > 1) {
                    // The cast requires this fragment to be hosted by MainActivity; any other host
                    // throws ClassCastException.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.post(kjy_nof_et01.getText().toString(), kjy_nof_et02.getText().toString());
                } else {
                    Toast.show(getActivity(), "账号密码不能为空！", android.widget.Toast.LENGTH_SHORT);
                }
                break;
            case R.id.kjy_nof_text04:// 忘记密码
                Intent intent = new Intent(getActivity(), WjmmActivity.class);
                // The forgot-password screen receives the extra WJMM=1.
                intent.putExtra("WJMM", 1);
                startActivity(intent);
                break;
            case R.id.jy_nokh_vip:// 未开户时，申请领取VIP弹窗
                post();
                break;
        }
    }

    /**
     * VIP弹窗
     */

    private void post() {
        // Sends the stored token as a form-style body. The callback does no UI work itself and
        // only hands the raw JSON to handler as what=1.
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
