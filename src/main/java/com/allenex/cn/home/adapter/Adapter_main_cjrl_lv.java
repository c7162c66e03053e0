/*
 * Binds CjrlBean entries to rows that show a title, content, a formatted publish time and a
 * five-star weight. getView inflates a row once and caches three TextViews and five ImageViews in
 * a ViewHolder tag. Each call then rewrites the texts, resets every star to the filled image, and
 * lets the weight switch turn the trailing stars empty. setList replaces the list and refreshes,
 * and it ignores null.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.cn.home.bean.CjrlBean;
import com.allenex.metal.R;

import java.util.List;

public class Adapter_main_cjrl_lv extends BaseAdapter {

    private List<CjrlBean> list;
    private  Context context;

    public Adapter_main_cjrl_lv(Context context, List<CjrlBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * A null list is skipped, so the adapter keeps showing its current rows. Otherwise the new
     * reference is stored and a refresh follows.
     */
    public void setList(List<CjrlBean> list) {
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
        // Ids are positions and are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The row is inflated only when no recycled view is given. The holder saved as the tag
        // keeps the eight children, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_cjrl, parent, false);
            holder.lv_main_cjrl_tv01 = convertView.findViewById(R.id.lv_main_cjrl_tv01);
            holder.lv_main_cjrl_tv02 = convertView.findViewById(R.id.lv_main_cjrl_tv02);
            holder.lv_main_cjrl_tv03 = convertView.findViewById(R.id.lv_main_cjrl_tv03);
            holder.main_cjrl_image01 = convertView.findViewById(R.id.main_cjrl_image01);
            holder.main_cjrl_image02 = convertView.findViewById(R.id.main_cjrl_image02);
            holder.main_cjrl_image03 = convertView.findViewById(R.id.main_cjrl_image03);
            holder.main_cjrl_image04 = convertView.findViewById(R.id.main_cjrl_image04);
            holder.main_cjrl_image05 = convertView.findViewById(R.id.main_cjrl_image05);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            // Title and content are set as given, with no trimming or formatting.
            holder.lv_main_cjrl_tv01.setText(list.get(position).getTitle());
            holder.lv_main_cjrl_tv02.setText(list.get(position).getContent());
            String time=list.get(position).getPublishTime();
            // publishTime needs at least fourteen characters: a 4-2-2 date joined by dashes, two
            // spaces, then three time pairs joined by colons. Each piece is trimmed, so "093015"
            // in the last six places shows as 09:30:15. A shorter string throws
            // StringIndexOutOfBoundsException.
            holder.lv_main_cjrl_tv03.setText(time.substring(0,4).trim()+"-"+time.substring(4,6).trim()+"-"+time.substring(6,8).trim()+"  "+
                    time.substring(8,10).trim()+":"+time.substring(10,12).trim()+":"+time.substring(12,14).trim());
        // All five start filled, since a recycled row may hold an earlier entry's empty stars.
        holder.main_cjrl_image01.setImageResource(R.drawable.market_star);
        holder.main_cjrl_image02.setImageResource(R.drawable.market_star);
        holder.main_cjrl_image03.setImageResource(R.drawable.market_star);
        holder.main_cjrl_image04.setImageResource(R.drawable.market_star);
        holder.main_cjrl_image05.setImageResource(R.drawable.market_star);
        // weight 0-4: stars after the first "weight" are set to the empty-star image
        switch (list.get(position).getWeight()){
            // For example, weight 2 sets images three to five to the empty star. Weights outside 0
            // to 4 leave all five filled.
            case 0:
                holder.main_cjrl_image01.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image02.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image03.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image04.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image05.setImageResource(R.drawable.img_xingxing3);
                break;
            case 1:
                holder.main_cjrl_image02.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image03.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image04.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image05.setImageResource(R.drawable.img_xingxing3);
                break;
            case 2:
                holder.main_cjrl_image03.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image04.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image05.setImageResource(R.drawable.img_xingxing3);
                break;
            case 3:
                holder.main_cjrl_image04.setImageResource(R.drawable.img_xingxing3);
                holder.main_cjrl_image05.setImageResource(R.drawable.img_xingxing3);
                break;
            case 4:
                holder.main_cjrl_image05.setImageResource(R.drawable.img_xingxing3);
                break;
        }

        return convertView;
    }
    /**
     * The five images are the stars in display order, first to fifth. The weight switch counts
     * filled stars from the first one.
     */
    class ViewHolder {
        TextView lv_main_cjrl_tv01, lv_main_cjrl_tv02, lv_main_cjrl_tv03;
         ImageView main_cjrl_image01,main_cjrl_image02,main_cjrl_image03,main_cjrl_image04,main_cjrl_image05;
    }

}
