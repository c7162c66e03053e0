/*
 * Turns a list of GroupBean into adapter_group_lv rows, showing the group name on one line and the
 * ID with the creation date on another. The list is held by reference, so callers change it and
 * then call notifyDataSetChanged.
 */
package com.cybetec.ytbt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenex.metal.R;
import com.cybetec.ytbt.bean.GroupBean;

import java.util.ArrayList;

/**
 * 群组列表的行：群名、群 ID 与创建日期。
 */
public class GroupAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<GroupBean> groups;

    public GroupAdapter(Activity activity, ArrayList<GroupBean> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled row is offered; the fields of a recycled row are
            // overwritten below.
            view = activity.getLayoutInflater().inflate(R.layout.adapter_group_lv, parent, false);
        }
        GroupBean group = groups.get(position);
        ((TextView) view.findViewById(R.id.group_name)).setText(group.getGroupName());
        ((TextView) view.findViewById(R.id.group_id)).setText("群组ID：" + group.getGroupId() + "    " + group.getDateCreate());
        return view;
    }
}
