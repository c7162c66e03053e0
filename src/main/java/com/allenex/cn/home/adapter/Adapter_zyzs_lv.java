/*
 * Binds ZyzsDanBean orders to list rows that show ware text, a set time, quantities, up and down
 * prices and a state label, and lets rows in state "N" be cancelled. A tap on a row's cancel view
 * calls cancelStopOrder, which posts that order's date, bill number and ware id with the app
 * token. The reply comes back through handler, which shows a toast and, on a non-zero status,
 * changes the bean's state and calls notifyDataSetChanged. The adapter keeps the caller's list
 * rather than a copy of it, so bean changes appear on the next redraw.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.bean.ZyzsDanBean;
import com.allenex.metal.R;

import framework.Storageutil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_zyzs_lv extends BaseAdapter {

    private List<ZyzsDanBean> list;
    private Context context;
    public Adapter_zyzs_lv(Context context, List<ZyzsDanBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * A null argument is ignored and the current rows stay, so getCount keeps working on the old
     * list.
     */
    public void setList(List<ZyzsDanBean> list) {
        if (list != null) {
            this.list = list;

            this.notifyDataSetChanged();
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
        // The id is only the row position, so it changes when the list is reloaded or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Each new row is inflated once, and its views are found and cached in a ViewHolder kept
        // as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_zyzs_lv, parent, false);
            holder.jy_mr_lv_text01 = convertView.findViewById(R.id.jy_mr_lv_text01);
            holder.jy_mr_lv_text02 = convertView.findViewById(R.id.jy_mr_lv_text02);
            holder.jy_mr_lv_text03 = convertView.findViewById(R.id.jy_mr_lv_text03);
            holder.jy_mr_lv2_text02 = convertView.findViewById(R.id.jy_mr_lv2_text02);
            holder.jy_mr_lv2_text03 = convertView.findViewById(R.id.jy_mr_lv2_text03);
            holder.jy_mr_lv3_text02 = convertView.findViewById(R.id.jy_mr_lv3_text02);
            holder.jy_mr_lv3_text03 = convertView.findViewById(R.id.jy_mr_lv3_text03);
            holder.jy_mr_lv1_text02 = convertView.findViewById(R.id.jy_mr_lv1_text02);
            holder.jj_mr_lv_cd = convertView.findViewById(R.id.jj_mr_lv_cd);
            holder.jy_mr_tj = convertView.findViewById(R.id.jy_mr_tj);
            holder.jy_mr_lv4_text02 = convertView.findViewById(R.id.jy_mr_lv4_text02);



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String time;

        Storageutil util = new Storageutil(context);
        // A new Storageutil is built for every row that is bound, and the text it returns for the
        // ware id is shown.
        holder.jy_mr_lv_text02.setText(util.readSplist(list.get(position).getWAREID()));
        time = list.get(position).getSETTIME();
        // SETTIME must have at least six characters or substring throws; for example "093015" is
        // shown as "09:30:15".
        holder.jy_mr_lv_text03.setText(time.substring(0, 2).trim() + ":" + time.substring(2, 4).trim() + ":" + time.substring(4, 6).trim());
        holder.jy_mr_lv2_text02.setText(list.get(position).getNUM() + "手");
        holder.jy_mr_lv3_text02.setText(list.get(position).getCONTNUM() + "手");
        holder.jy_mr_lv2_text03.setText(list.get(position).getUPPRICE() + "");
        holder.jy_mr_lv4_text02.setText(list.get(position).getDOWNPRICE() + "");

        // Only "N" shows the cancel view; "D" and "C" get the same cancelled label, and "Y" gets
        // the triggered label.
        switch (list.get(position).getSTATE()){
            case "N":
                holder.jy_mr_lv3_text03.setVisibility(View.GONE);
                holder.jj_mr_lv_cd.setVisibility(View.VISIBLE);
                holder.jy_mr_lv1_text02.setText("未触发");
                // The listener captures this binding's position, and each rebind of a recycled row
                // replaces it.
                holder.jj_mr_lv_cd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelStopOrder(position);
                    }
                });

                break;
            case "Y":

                holder.jj_mr_lv_cd.setVisibility(View.GONE);
                holder.jy_mr_lv1_text02.setText("已触发");
                break;
            case "D":

                holder.jj_mr_lv_cd.setVisibility(View.GONE);
                holder.jy_mr_lv1_text02.setText("已撤单");
                break;
            case "C":

                holder.jj_mr_lv_cd.setVisibility(View.GONE);
                holder.jy_mr_lv1_text02.setText("已撤单");
                break;
        }




        return convertView;
    }

    /**
     * Holds the views found in one inflated row so that later binds skip findViewById.
     */
    class ViewHolder {

        RelativeLayout jy_mr_tj;
        TextView jy_mr_lv_text01;
        TextView jy_mr_lv_text02;
        TextView jy_mr_lv_text03;
        TextView jy_mr_lv2_text02;
        TextView jy_mr_lv2_text03;
        TextView jy_mr_lv3_text02;
        TextView jy_mr_lv3_text03;
        TextView jy_mr_lv1_text02;
        TextView jj_mr_lv_cd;
        TextView jy_mr_lv4_text02;

    }


    private void cancelStopOrder(int position) {
        // The params are form-encoded by hand: token, fDate, serialNo (taken from BILLNO) and
        // wareId, joined with "&".
        String url = MyConfig.url + "user/canCelStopOrder";
        final String params = "token=" + MyApplication.token +
                "&fDate=" + list.get(position).getFDATE() +
                "&serialNo=" + list.get(position).getBILLNO() +
                "&wareId=" + list.get(position).getWAREID();
        // Each request carries its own order, so the reply marks that order whatever other
        // cancels or list reloads come in between.
        final ZyzsDanBean bean = list.get(position);
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 1;
                message.obj = new Object[] {msg, bean};
                handler.sendMessage(message);
            }
        }, MyApplication.getContext());
    }




    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates the
     * adapter, so replies are handled there, whichever thread NetUtil calls result on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jo;
            switch (msg.what) {
                case 1:
                    try {
                        Object[] reply = (Object[]) msg.obj;
                        jo = new JSONObject(reply[0].toString());
                        // Status 0 shows the server message. Any other status counts as success,
                        // and the order is set to "D" so the next redraw hides its cancel button.
                        if (jo.getInt("status") == 0) {
                            Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "止盈止损撤单成功!", Toast.LENGTH_SHORT).show();
                            ((ZyzsDanBean) reply[1]).setSTATE("D");
                            notifyDataSetChanged();
                            jo = new JSONObject(jo.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that lacks status or msg, is only
                        // printed; no toast appears and no state changes.
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
