/*
 * Binds a list of raw Maps to ListView rows, one map per row, showing an icon and a label. getView
 * reuses the recycled row when there is one and otherwise inflates a new one, then sets both views
 * every time so a reused row shows the current map's content.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.metal.R;

import java.util.List;
import java.util.Map;

/**
 * 我的：列表每行为图标（"image"，图片资源 id）与名称（"name"）。
 */
public class Adapter_geren_lv extends BaseAdapter {
    private Context context;
    private List<Map> list;

    public Adapter_geren_lv(Context context, List<Map> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_geren_lv, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.geren_lv_image)).setImageResource((Integer) list.get(position).get("image"));
        ((TextView) convertView.findViewById(R.id.geren_lv_text)).setText((String) list.get(position).get("name"));
        return convertView;
    }
}
