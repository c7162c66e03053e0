/*
 * Turns a list of TaskEntity, held by reference, into task_list_item1 rows. Each row shows a day
 * label from MsgTimeUtil and the content. For tasks with a reminder it also shows the hour from
 * DateUtil and an icon.
 */
package com.cybetec.ytbt.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenex.metal.R;
import com.cybetec.ytbt.util.MsgTimeUtil;
import com.qh.common.util.DateUtil;

import java.util.List;

/**
 * 所有任务的行：日期（今天、明天或月-日）、内容，有提醒的任务显示提醒时间与图标。
 */
public class TaskAdapter extends BaseAdapter {
    private final List<TaskEntity> list;
    private final LayoutInflater inflater;

    public TaskAdapter(List<TaskEntity> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // Ids are list positions, not task ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.task_list_item1, parent, false);
        }
        TaskEntity entity = list.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(MsgTimeUtil.getTaskTime(entity.getTime()));
        ((TextView) view.findViewById(R.id.tv_content)).setText(entity.getContent());
        TextView remind = view.findViewById(R.id.tv_remind);
        remind.setText(DateUtil.getDateOnlyHour(entity.getTime()));
        // Both visibility states are set every time, because a recycled row may come from a task
        // with a different reminder setting.
        remind.setVisibility(entity.isRemind() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_icon).setVisibility(entity.isRemind() ? View.VISIBLE : View.GONE);
        return view;
    }
}
