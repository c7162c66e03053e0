/*
 * Shows the user's watchlist with per-row buttons to move an item to the top or delete it. Moving
 * is local only: the item is removed and reinserted at index 0. Deleting stores the row position
 * in del, shows a loading dialog and posts the item's id. The handler then dismisses the dialog
 * and, on a success status, removes the stored position from the list. getList returns the ids in
 * reverse list order.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_delzx_lv extends BaseAdapter {
    private List<ZixuanBean> list;
    private Context context;
    public static int lastBoundPosition = 100;
    /**
     * Position of the row whose delete request is in flight; the handler removes this index when
     * the reply succeeds, so it must still point at that item when the reply arrives.
     */
    private int del;
    private JiazaiDialong dialong;

    /**
     * Receives delete replies as message 1; the dialog is dismissed before parsing, so it also
     * closes when the reply is not valid JSON.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        dialong.dismiss();
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("status") == 10002) {
                            Intent intent = new Intent(context, DengluActivity.class);
                            context.startActivity(intent);
                        } else if (jo.getInt("status") == 0) {
                            Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            remove(del);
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

    public Adapter_delzx_lv(Context context, List<ZixuanBean> list) {
        this.list = list;
        this.context = context;
        dialong = new JiazaiDialong(context, "正在加载中");

    }

    public void setList(List<ZixuanBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
    /**
     * Walks from the last item to the first, so items with ids 5, 7, 9 give [9, 7, 5]; the raw
     * list returned is new, so changing it leaves the adapter's list untouched.
     */
    public List getList() {
        List l=new ArrayList<>();
        for (int i = list.size()-1; i >=0 ; i--) {
            l.add(list.get(i).getId());
        }
        return l;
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

    /**
     * Index must be from 0 to size minus one, or List.remove throws; the int argument selects the
     * by-index overload.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts later items down; position must be from 0 to size.
     */
    public void insert(ZixuanBean item, int position) {
        list.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_delzx_lv, parent, false);
            holder.zixuan_lv_tv03 = convertView.findViewById(R.id.zixuan_lv_tv03);
            holder.zixuan_lv_tv04 = convertView.findViewById(R.id.zixuan_lv_tv04);
            holder.add_zx_lv_del = convertView.findViewById(R.id.add_zx_lv_del);
            holder.add_zx_lv_zd = convertView.findViewById(R.id.add_zx_lv_zd);
            holder.add_zx_lv_td = convertView.findViewById(R.id.add_zx_lv_td);
            holder.delzx_rl = convertView.findViewById(R.id.delzx_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.zixuan_lv_tv03.setText(list.get(position).getName());
        holder.zixuan_lv_tv04.setText(list.get(position).getCode02());


        holder.delzx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // Move the item to the top of the list
        holder.add_zx_lv_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the item before removing it; for items [A, B, C], tapping C at position 2
                // gives [C, A, B]. Both calls notify, and the redraw rebinds listeners with the
                // new positions.
                ZixuanBean item = (ZixuanBean) getItem(position);
                remove(position);
                insert(item, 0);

            }
        });

        holder.add_zx_lv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                del = position;

                deleteFromWatchlist(position);
            }
        });


        return convertView;

    }

    class ViewHolder {
        TextView zixuan_lv_tv03;
        TextView zixuan_lv_tv04;
        ImageView add_zx_lv_del;
        ImageView add_zx_lv_zd;
        ImageView add_zx_lv_td;
        RelativeLayout delzx_rl;

    }

    private void deleteFromWatchlist(int i) {
        String url = MyConfig.url + "optional/del";
        String params = "token=" + MyApplication.token + "&id=" + list.get(i).getId();
        // The dialog is shown before the request and closed only in the handler.
        dialong.show();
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
}
