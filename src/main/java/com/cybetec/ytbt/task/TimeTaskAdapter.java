/*
 * Adapts a task list to rows of task_list_item1, reusing recycled rows through a ViewHolder stored
 * in the view tag. The type set by the calendar screen picks how the date label is written. A date
 * header shows on the first row and wherever Tool.isSameDayOfMillis is false for a task and the
 * one before it, so headers group only same-day tasks that sit next to each other. Reminder text
 * and icon appear only for tasks flagged for reminders.
 */
package com.cybetec.ytbt.task;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetec.ytbt.util.MsgTimeUtil;
import com.cybetec.ytbt.util.Tool;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.List;

public class TimeTaskAdapter extends BaseAdapter implements View.OnClickListener {
    private List<TaskEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private int type;

    public TimeTaskAdapter(List<TaskEntity> list, Context context) {
        // The caller's list is kept by reference, replacing the initial empty list; a null list
        // would make getCount throw.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TaskEntity> getList() {
        return list;
    }

    public void setList(List<TaskEntity> list) {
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
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_list_item1, null);
            holder = new ViewHolder();
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvRemind = convertView.findViewById(R.id.tv_remind);
            holder.ivChat = convertView.findViewById(R.id.iv_chat);
            holder.ivIcon = convertView.findViewById(R.id.iv_icon);
            holder.ivPen = convertView.findViewById(R.id.iv_pen);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskEntity entity = list.get(position);
        // Types 1 and 2 show the same fixed label and type 3 formats the task time; any other
        // value, such as the 0 before setType, leaves a recycled row's old label in place.
        switch (type){
            case 1:
                holder.tvTime.setText("今天");
                break;
            case 2:
                holder.tvTime.setText("今天");
                break;
            case 3:
                holder.tvTime.setText(MsgTimeUtil.getTaskTime(entity.getTime()));
                break;
        }
        // The first row always shows the header; later rows compare their time with the task at
        // position - 1.
        if (position == 0) {
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(!Tool.isSameDayOfMillis(entity.getTime(), list.get(position - 1).getTime()) ? View
                    .VISIBLE : View
                    .GONE);
        }

        holder.tvContent.setText(entity.getContent());
        holder.tvRemind.setText(com.qh.common.util.DateUtil.getDateOnlyHour(entity.getTime()));
        holder.tvRemind.setVisibility(entity.isRemind() ? View.VISIBLE : View.GONE);
        holder.ivIcon.setVisibility(entity.isRemind() ? View.VISIBLE : View.GONE);
        // The adapter itself handles pen and chat clicks and only logs which one was pressed; the
        // listener is reset on every bind.
        holder.ivPen.setOnClickListener(this);
        holder.ivChat.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                Log.i("info", "iv_chat");
                break;
            case R.id.iv_pen:
                Log.i("info", "iv_pen");
                break;
        }
    }

    /**
     * Views looked up once per inflated row and reused on every later bind of that row.
     */
    class ViewHolder {
        RelativeLayout time;
        TextView tvTime;
        ImageView ivIcon;
        TextView tvRemind;
        TextView tvContent;
        ImageView ivChat;
        ImageView ivPen;
    }
}
