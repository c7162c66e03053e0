/*
 * Shows a list of instruments and lets the user add any of them to a server-side watchlist. The
 * first getView call starts a POST that fetches the current watchlist. Its reply goes through the
 * handler, which flags matching items as added and redraws, so those rows show the label instead
 * of the checkbox. Tapping a checkbox posts an add request. A successful reply resets count, so
 * the next bind fetches the watchlist again and the new item turns into an added row.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.metal.R;

import framework.L;
import framework.Storageutil;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_addzx_lv extends BaseAdapter {
    private List<ZixuanBean> list;
    private Context context;
    /**
     * Fetch guard read by getView: 0 means the watchlist must be loaded on the next bind, 1 means
     * a fetch has already been started.
     */
    private int count = 0;
    /**
     * Static, so all instances share it; getView overwrites it with each position it binds, and it
     * holds 100 until the first bind.
     */
    public static int lastBoundPosition = 100;
    private Storageutil util;

    /**
     * Built without a Looper argument, so it runs on the thread that creates the adapter; the
     * network callbacks post their reply strings here as msg.obj, with what 1 for the watchlist
     * fetch and 2 for an add.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        L.e(msg.obj.toString());
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Status 10002 opens the login screen; this check is separate from the
                        // next one, so such a reply still goes on to the status 0 test.
                        if (jo.getInt("status") == 10002) {
                            Intent intent = new Intent(context, DengluActivity.class);
                            context.startActivity(intent);
                        }
                        // Status 0 carries an error text in msg; any other status is read as msg
                        // holding a JSON array of watchlist entries.
                        if (jo.getInt("status") == 0) {
                            Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray array = new JSONArray(jo.getString("msg"));
                            // Compares every list item with every entry; for example item codes
                            // [A, B, C] with entries [C] mark only C as added. Items are only ever
                            // set to added here, never cleared.
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject json = array.getJSONObject(j);
                                    if (list.get(i).getCode().equals(json.getString("code"))) {
                                        list.get(i).setAdded(true);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("status") == 0) {
                            Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                        } else {
                            // A non-zero status counts as a successful add; resetting the guard
                            // makes the redraw below call fetchWatchlist again, which is how the
                            // newly added item gets marked.
                            count = 0;
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    public Adapter_addzx_lv(Context context, List<ZixuanBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * A null list is ignored and the current one stays.
     */
    public void setList(List<ZixuanBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Load the user's watchlist once so already-added items can be marked
        if (count == 0) {
            fetchWatchlist();
            count = 1;
        }

        if (convertView == null) {

            holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_addzx_lv, parent, false);
                holder.zixuan_lv_tv03 = convertView.findViewById(R.id.zixuan_lv_tv03);
                holder.zixuan_lv_tv01 = convertView.findViewById(R.id.zixuan_lv_tv01);
                holder.zixuan_lv_tv02 = convertView.findViewById(R.id.zixuan_lv_tv02);
                holder.zixuan_lv_tv04 = convertView.findViewById(R.id.zixuan_lv_tv04);
                holder.add_zx_lv_add = convertView.findViewById(R.id.add_zx_lv_add);
                convertView.setTag(holder);

        } else {
                holder = (ViewHolder) convertView.getTag();

        }
        // Rounds the last price half up to two decimals, e.g. 12.3456 becomes 12.35; because the
        // result goes back to a double, 12.5 is shown as 12.5, not 12.50.
        double f1 = new BigDecimal(list.get(position).getLast().doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        holder.zixuan_lv_tv01.setText(f1 + "");
        // Only a rate above zero is red; zero and negative rates are green.
        if (list.get(position).getUpRate() > 0) {
            holder.zixuan_lv_tv01.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.zixuan_lv_tv01.setTextColor(context.getResources().getColor(R.color.green));
        }
        holder.zixuan_lv_tv03.setText(list.get(position).getName());
        holder.zixuan_lv_tv04.setText(list.get(position).getCode02());
        lastBoundPosition = position;

        // A recycled row may carry a listener or check state from another item, so the not-added
        // branch resets the checkbox and sets a listener bound to this position.
        if (list.get(position).isAdded()) {
            holder.add_zx_lv_add.setVisibility(View.GONE);
            holder.zixuan_lv_tv02.setVisibility(View.VISIBLE);
        } else {
            holder.add_zx_lv_add.setVisibility(View.VISIBLE);
            holder.zixuan_lv_tv02.setVisibility(View.GONE);
            holder.add_zx_lv_add.setChecked(false);
            holder.add_zx_lv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    addToWatchlist(position);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView adapter_main_lv_text04;
        TextView zixuan_lv_tv03;
        TextView zixuan_lv_tv01;
        TextView zixuan_lv_tv02;
        TextView zixuan_lv_tv04;
        CheckBox add_zx_lv_add;

    }

    private void fetchWatchlist() {
        String url = MyConfig.url + "optional/getList";
        // Posts with the stored token; the reply is handled as message 1.
        String params = "token=" + MyApplication.token + "&page=" + 1 + "&size=" + 0;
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

    /**
     * Sends the code of the item at index i; the row keeps its checkbox until the watchlist is
     * fetched again after a successful reply.
     */
    private void addToWatchlist(int i) {
        String url = MyConfig.url + "optional/add";
        String params = "token=" + MyApplication.token + "&code=" + list.get(i).getCode();
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, MyApplication.getContext());
    }

    private void SFTJ() {
        for (int i = 0; i < list.size(); i++) {

        }
    }
}
