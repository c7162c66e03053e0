/*
 * Feeds a ListView from one flat list of strings split in half: the first half holds row titles
 * and the second half the matching intros, so row i pairs list[i] with list[i + getCount()]. A row
 * layout is inflated only when the list passes no recycled view.
 */
package com.allenex.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenex.metal.R;

import java.util.List;

/**
 * 发现：列表前一半是各行标题，后一半是对应的简介；每行为标题加简介。
 */
public class Adapter_faxian_lv extends BaseAdapter {
    private Context context;
    private List<String> list;

    public Adapter_faxian_lv(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Integer division means an odd-sized list drops its last string, e.g. 5 strings give 2
        // rows.
        return list.size() / 2;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_faxian_lv, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faxian_lv_title)).setText(list.get(position));
        ((TextView) convertView.findViewById(R.id.faxian_lv_intro)).setText(list.get(position + getCount()));
        return convertView;
    }
}
