/*
 * Shows every product from csrpme/listdata in a list whose adapter handles adding to the
 * watchlist. The adapter is bound to the empty list first. The network callback then fills that
 * same list and notifies the adapter, so no new adapter is created.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.adapter.Adapter_addzx_lv;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.metal.R;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加自选：列出全部商品，已在自选中的标为“已添加”，勾选即添加（由 Adapter_addzx_lv 完成）。
 */
public class Add_zx_Activity extends Activity {

    private List<ZixuanBean> list = new ArrayList<>();
    private Adapter_addzx_lv adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_zx);
        findViewById(R.id.add_zx_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created over the empty list before the request goes out; the callback appends to this
        // same list object and then calls notifyDataSetChanged.
        adapter = new Adapter_addzx_lv(this, list);
        ((ListView) findViewById(R.id.add_zx_lv)).setAdapter(adapter);
        NetUtil.sendGet(MyConfig.getUrl + "csrpme/listdata", new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    // As in MyApplication.loadList, a nonzero code is the success case; a zero
                    // code or a parse error leaves the list empty and only logs.
                    if (jo.getInt("code") != 0) {
                        JSONArray array = new JSONArray(jo.getString("result"));
                        // Items are appended, not replaced; the request is sent once per onCreate,
                        // so the list starts empty each time.
                        for (int i = 0; i < array.length(); i++) {
                            ZixuanBean bean = new ZixuanBean();
                            bean.set(array.getJSONObject(i));
                            list.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
