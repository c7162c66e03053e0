/*
 * Shows ZzcxBean records as rows with a two-line timestamp, a type label, an amount and a result
 * label. getView inflates a row once and caches its four TextViews in a ViewHolder tag. Each call
 * then rewrites them from the bean, mapping the CHANGETYPE and STYLE codes to fixed texts.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenex.cn.home.bean.ZzcxBean;
import com.allenex.metal.R;

import java.util.List;

public class Adapter_lszz_lv extends BaseAdapter {

    private List<ZzcxBean> list;
    private  Context context;

    public Adapter_lszz_lv(Context context, List<ZzcxBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Ignores null and keeps the current rows. Otherwise it stores the list and refreshes.
     */
    public void setList(List<ZzcxBean> list) {
        if (list!=null){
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
        // Positions serve as ids, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lszz_lv, parent, false);
            holder.lszz_time = convertView.findViewById(R.id.lszz_time);
            holder.lszz_zr = convertView.findViewById(R.id.lszz_zr);
            holder.lszz_money = convertView.findViewById(R.id.lszz_money);
            holder.lszz_zt = convertView.findViewById(R.id.lszz_zt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String date=list.get(position).getDEALDATE();
        String time=list.get(position).getDEALTIME();
        // DEALDATE needs eight characters, cut 4-2-2 and joined by dashes. DEALTIME needs six, cut
        // into pairs joined by colons, and every piece is trimmed. So a time of 093015 shows as
        // 09:30:15 under the date, and shorter strings throw StringIndexOutOfBoundsException.
        holder.lszz_time.setText(date.substring(0,4).trim()+"-"+date.substring(4,6).trim()+"-"+date.substring(6,8).trim()+"\n"+
                time.substring(0,2).trim()+":"+time.substring(2,4).trim()+":"+time.substring(4,6).trim());
        // Six codes, A to F, each set their own label. Any other code leaves the field as it was,
        // and a null code throws NullPointerException.
        switch (list.get(position).getCHANGETYPE()){
            case "A":
                holder.lszz_zr.setText("入金");
                break;
            case "B":
                holder.lszz_zr.setText("出金");
                break;
            case "C":
                holder.lszz_zr.setText("质押");
                break;
            case "D":
                holder.lszz_zr.setText("解除质押");
                break;
            case "E":
                holder.lszz_zr.setText("银行入金");
                break;
            case "F":
                holder.lszz_zr.setText("银行出金");
                break;
        }
        // The amount is printed in its default string form, with no rounding or currency
        // formatting.
        holder.lszz_money.setText(list.get(position).getCHANGEMONEY()+"");
        // Y and N pick the result text. Other values leave the field untouched.
        switch (list.get(position).getSTYLE()){
            case "Y":
                holder.lszz_zt.setText("成功");
                break;
            case "N":
                holder.lszz_zt.setText("失败");
                break;
        }

        return convertView;
    }
    class ViewHolder {
        TextView lszz_time, lszz_zr, lszz_money,lszz_zt;
    }

}
