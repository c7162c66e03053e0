/*
 * Binds a list of DdBean orders to list rows and lets an order in status A be cancelled from its
 * row. getView fills a cached ViewHolder from the bean: the side label and its color, a name
 * looked up by WAREID through Storageutil, a six-character TIME shown as hh:mm:ss, the two
 * quantities, the price, and a status area chosen by CSTATUS. The cancel control calls
 * cancelOrder, which posts to the accountCancelOrder endpoint through NetUtil and hands the
 * captured bean and the reply text to handler. The handler closes the loading dialog. On a nonzero
 * status it marks that bean D and refreshes, so the row redraws as cancelled.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.bean.DdBean;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import framework.Storageutil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_jy_mr_lv extends BaseAdapter {

    /**
     * getView and cancelOrder read this list directly. setList swaps it, and the handler changes a
     * bean's status in place.
     */
    private List<DdBean> list;
    private Context context;
    /**
     * Built once in the constructor and shared by every cancel request. It is shown before the
     * post and dismissed when the reply is handled.
     */
    private JiazaiDialong dialong;

    public Adapter_jy_mr_lv(Context context, List<DdBean> list) {
        this.list = list;
        this.context = context;
        dialong = new JiazaiDialong(context, "正在加载中...");
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the reference is stored as
     * given and the view refreshes at once.
     */
    public void setList(List<DdBean> list) {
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
        // Ids are plain positions, so they do not follow a row across setList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The first time a row view is used, it is inflated and its children are cached in a
        // ViewHolder kept as the tag. Later calls read the tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_jj_mr_lv, parent, false);
            holder.jy_mr_lv_text01 = convertView.findViewById(R.id.jy_mr_lv_text01);
            holder.jy_mr_lv_text02 = convertView.findViewById(R.id.jy_mr_lv_text02);
            holder.jy_mr_lv_text03 = convertView.findViewById(R.id.jy_mr_lv_text03);
            holder.jy_mr_lv2_text02 = convertView.findViewById(R.id.jy_mr_lv2_text02);
            holder.jy_mr_lv2_text03 = convertView.findViewById(R.id.jy_mr_lv2_text03);
            holder.jy_mr_lv3_text02 = convertView.findViewById(R.id.jy_mr_lv3_text02);
            holder.jy_mr_lv3_text03 = convertView.findViewById(R.id.jy_mr_lv3_text03);
            holder.jj_mr_lv_cd = convertView.findViewById(R.id.jj_mr_lv_cd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the exact string B counts as a buy. Any other value, including an empty one, shows
        // the sell label in green, and a null side throws NullPointerException.
        if (list.get(position).getBUYORSAL().equals("B")) {
            holder.jy_mr_lv_text01.setText("买");
            holder.jy_mr_lv_text01.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            holder.jy_mr_lv_text01.setText("卖");
            holder.jy_mr_lv_text01.setBackgroundColor(context.getResources().getColor(R.color.green));
        }
        Storageutil util = new Storageutil(context);
        holder.jy_mr_lv_text02.setText(util.readSplist(list.get(position).getWAREID()));
        String time = list.get(position).getTIME();
        // TIME needs at least six characters, read as three pairs. Each pair is trimmed, so "
        // 93015" becomes 9:30:15. A shorter string throws StringIndexOutOfBoundsException.
        holder.jy_mr_lv_text03.setText(time.substring(0, 2).trim() + ":" + time.substring(2, 4).trim() + ":" + time.substring(4, 6).trim());
        holder.jy_mr_lv2_text02.setText(list.get(position).getNUM() + "手");
        holder.jy_mr_lv3_text02.setText(list.get(position).getCONTNUM() + "手");
        // A zero price shows the market-price label instead of the figure.
        if (list.get(position).getPRICE() == 0) {

            holder.jy_mr_lv2_text03.setText("市价");
        } else {
            holder.jy_mr_lv2_text03.setText(list.get(position).getPRICE() + "");
        }

        // Status A shows only the cancel control, and B to D show only a text label. A null
        // CSTATUS throws NullPointerException from the string switch.
        switch (list.get(position).getCSTATUS()) {
            case "A":
                holder.jy_mr_lv3_text03.setVisibility(View.GONE);
                holder.jj_mr_lv_cd.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a recycled control cancels the order
                // now shown at this position.
                holder.jj_mr_lv_cd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(position);

                    }
                });
                break;
            case "B"://部分成交
                holder.jy_mr_lv3_text03.setVisibility(View.VISIBLE);
                holder.jj_mr_lv_cd.setVisibility(View.GONE);
                holder.jy_mr_lv3_text03.setText("部分成交");
                break;
            case "C"://全部成交
                holder.jy_mr_lv3_text03.setVisibility(View.VISIBLE);
                holder.jj_mr_lv_cd.setVisibility(View.GONE);
                holder.jy_mr_lv3_text03.setText("全部成交");
                break;
            case "D"://已撤单
                holder.jy_mr_lv3_text03.setVisibility(View.VISIBLE);
                holder.jj_mr_lv_cd.setVisibility(View.GONE);
                holder.jy_mr_lv3_text03.setText("已撤单");
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView jy_mr_lv_text01, jy_mr_lv_text02, jy_mr_lv_text03, jy_mr_lv2_text02, jy_mr_lv2_text03, jy_mr_lv3_text02, jy_mr_lv3_text03, jj_mr_lv_cd;
    }

    /**
     * The index is read against the list as it stands when the tap arrives.
     */
    private void cancelOrder(int i) {
        // The order is identified by SERIALNO and WAREID. The loading dialog stays up until the
        // reply reaches the handler.
        String url = MyConfig.url + "user/accountCancelOrder";
        String params = "token=" + MyApplication.token + "&serialNo=" + list.get(i).getSERIALNO() + "&wareId=" + list.get(i).getWAREID();
        dialong.show();
        // The row goes with its own request, so that another cancel or a reload of the list
        // before the reply does not change the row the reply updates.
        final DdBean row = list.get(i);
        // The callback does not touch views. It only packs the captured bean and the reply into a
        // what=1 message for handler.
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 1;
                message.obj = new Object[]{row, msg};
                handler.sendMessage(message);

            }
        }, MyApplication.getContext());

    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * adapter, so that thread must have one. The UI updates below run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JSONObject jo, jo2;
                    try {
                        // The dialog is dismissed before parsing, so it closes even when the reply
                        // is not valid JSON.
                        dialong.dismiss();
                        jo = new JSONObject(((Object[]) msg.obj)[1].toString());
                        // Status 0 shows the server's msg and leaves the row unchanged. Any other
                        // status sets the captured bean to D, which hides the cancel control on
                        // the next bind.
                        if (jo.getInt("status") == 0) {
                            Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            ((DdBean) ((Object[]) msg.obj)[0]).setCSTATUS("D");
                            notifyDataSetChanged();

                            jo2 = new JSONObject(jo.getString("msg"));


                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks status or msg, ends here and
                        // shows the network-error toast.
                        e.printStackTrace();
                        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };


}
