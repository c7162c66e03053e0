/*
 * Fetches the user's records from the server and shows them in a list, with a placeholder layout
 * until rows arrive. post() sends the token when the view is created and again each time the
 * fragment is hidden or shown. The reply is passed as message 1 to the handler. The handler either
 * toasts the server's message or turns each array element into a ZzcxBean and fills the list.
 * Tapping a row opens ZzxqActivity with that bean, and tapping the ls text opens LszzActivity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.LszzActivity;
import com.allenex.cn.home.ZzxqActivity;
import com.allenex.cn.home.adapter.Adapter_lszz_lv;
import com.allenex.cn.home.bean.ZzcxBean;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jy_zz_zzcxFragment extends Fragment implements View.OnClickListener {
    private ListView zzcc_lv;
    private TextView jy_zz_zzcx_ls;
    private LinearLayout jy_zz_zzcx_ll;

    public jy_zz_zzcxFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_jy_zz_zzcx, null);
        jy_zz_zzcx_ls = view.findViewById(R.id.jy_zz_zzcx_ls);
        jy_zz_zzcx_ls.setOnClickListener(this);
        zzcc_lv = view.findViewById(R.id.zzcc_lv);
        // A row opens its record's details.
        zzcc_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(getActivity(), ZzxqActivity.class)
                        .putExtra("zzcx", (ZzcxBean) parent.getItemAtPosition(position)));
            }
        });
        jy_zz_zzcx_ll = view.findViewById(R.id.jy_zz_zzcx_ll);
        // A fresh request goes out each time the view is created. The list is filled only later,
        // when the reply reaches the handler.
        post();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jy_zz_zzcx_ls:
                Intent intent = new Intent(getActivity(), LszzActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This runs on both hiding and showing, so every toggle sends another request and may
        // rebuild the list.
        post();
        super.onHiddenChanged(hidden);
    }

    private void post(){
        String url = MyConfig.url+"user/inAndOutMoneyQuery";
        // The token from MyApplication is the only parameter, sent as a form-style body.
        String params = "token="+MyApplication.token;
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String result) {
                // hand the response over to the UI thread
                Message message = new Message();
                // 1 is the only what value that handleMessage acts on; any other value falls to
                // default and is ignored.
                message.what=1;
                message.obj=result;
                handler.sendMessage(message);
            }
        }, MyApplication.getContext());
    }
    /**
     * The reply may come after the fragment has left its activity, so the list's own context is
     * used, not getActivity().
     */
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Status 0 means msg is text to show; any other status means msg holds the
                        // array of records. A missing status or msg key throws JSONException,
                        // which is only logged.
                        if (jo.getInt("status")==0) {
                            Toast.makeText(zzcc_lv.getContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }else {
                            // msg is read as a string and parsed again as an array. Each element
                            // must be an object, or getJSONObject throws and the whole reply is
                            // dropped.
                            JSONArray array = new JSONArray(jo.getString("msg"));
                            List<ZzcxBean> list = new ArrayList<ZzcxBean>();
                            for (int i = 0; i < array.length(); i++) {
                                ZzcxBean bean = new ZzcxBean();
                                JSONObject j = array.getJSONObject(i);
                                bean.set(j);
                                list.add(bean);
                            }
                            // An empty array leaves the placeholder and any earlier list exactly
                            // as they were.
                            if (array.length()>0) {
                                jy_zz_zzcx_ll.setVisibility(View.GONE);
                                // A new adapter is built on every non-empty reply, so the list
                                // always holds only the latest rows.
                                Adapter_lszz_lv adapter = new Adapter_lszz_lv(zzcc_lv.getContext(), list);
                                zzcc_lv.setVisibility(View.VISIBLE);
                                zzcc_lv.setAdapter(adapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

}
