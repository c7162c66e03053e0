/*
 * Loads the user's watchlist from optional/getList into an adapter that handles deleting and
 * pinning items. Whenever the screen finishes, it posts the adapter's id order to optional/sort.
 * Both requests send MyApplication.token, and the layout's back button goes through the overridden
 * finish(), so leaving that way also saves the order.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.adapter.Adapter_delzx_lv;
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
 * 编辑自选：列出用户的自选，删除（optional/del）与置顶由 Adapter_delzx_lv 完成，离开时保存顺序（optional/sort）。
 */
public class Del_zx_Activity extends Activity {

    private List<ZixuanBean> list = new ArrayList<>();
    private Adapter_delzx_lv adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_del_zx);
        findViewById(R.id.del_zx_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new Adapter_delzx_lv(this, list);
        ((ListView) findViewById(R.id.del_zx_lv)).setAdapter(adapter);
        // String concatenation turns a null token into the text null.
        String params = "token=" + MyApplication.token + "&page=1&size=0";
        NetUtil.sendPost(MyConfig.url + "optional/getList", params, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    // Status 0 and status 10002 both show the server's msg and leave the list
                    // empty; any other status is read as success, with msg holding a JSON array
                    // string.
                    if (jo.getInt("status") == 0 || jo.getInt("status") == 10002) {
                        Toast.makeText(Del_zx_Activity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray array = new JSONArray(jo.getString("msg"));
                        for (int i = 0; i < array.length(); i++) {
                            ZixuanBean bean = new ZixuanBean();
                            bean.set(array.getJSONObject(i));
                            list.add(bean);
                        }
                        // Runs only after every item has parsed; a parse error midway leaves the
                        // added items in the list but does not notify the adapter.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /** 离开时把置顶后的顺序交给自选：adapter.getList() 的 id 由下到上 */
    @Override
    public void finish() {
        // Sent even when the list never loaded, in which case ids is empty; the reply is ignored,
        // and super.finish() runs at once without waiting for it.
        String params = "token=" + MyApplication.token + "&ids=" + TextUtils.join(",", adapter.getList());
        NetUtil.sendPost(MyConfig.url + "optional/sort", params, new NetResult() {
            @Override
            public void result(String msg) {
            }
        }, this);
        super.finish();
    }
}
