/*
 * Shows the same in-memory tasks as a date-grouped list through TimeTaskAdapter, with day, week
 * and month radio buttons choosing the adapter's type (1, 2 or 3). Selecting a range resets all
 * three button colors, whitens the chosen one, sets the type and calls notifyDataSetChanged so
 * visible rows rebind. Row taps toggle a control strip as in the all-tasks list, and the strip's
 * buttons only log.
 */
package com.cybetec.ytbt.task;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarTaskFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView lv;
    private TimeTaskAdapter adapter;
    private RadioButton day, week, month;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar, container, false);
        lv = v.findViewById(R.id.listView1);
        initData();
        // Order matters: adapter is created in initData, and adapter.setType inside initView would
        // throw a NullPointerException if initView ran first.
        initView(v);
        return v;
    }

    private void initView(View v) {
        day = v.findViewById(R.id.day);
        month = v.findViewById(R.id.month);
        week = v.findViewById(R.id.week);
        day.setOnClickListener(this);
        month.setOnClickListener(this);
        week.setOnClickListener(this);
        // Day starts selected; no notifyDataSetChanged is needed because the list has not bound
        // any rows yet.
        resetBt();
        day.setTextColor(Color.WHITE);
        adapter.setType(1);
    }

    private void initData() {
        adapter = new TimeTaskAdapter(getTasks(), getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Same four tasks as the all-tasks list, at offsets of 0, 360000, 874800000 and 875160000 ms
     * from now, with the second and fourth left at the default remind of false.
     */
    private List<TaskEntity> getTasks() {
        List<TaskEntity> list = new ArrayList<>();
        TaskEntity entity = new TaskEntity();
        entity.setContent("SFKJNASFJSAFJSAFSAFISAJFfiohodasifhoidhf");
        entity.setTime(System.currentTimeMillis());
        entity.setRemind(true);
        list.add(entity);

        entity = new TaskEntity();
        entity.setContent("SFKJNASFJSAFJSAFSAFISAJFfiohodasifhoidhf");
        entity.setTime(System.currentTimeMillis() + 360000);
        list.add(entity);

        entity = new TaskEntity();
        entity.setContent("SFKJNASFJSAFJSAFSAFISAJFfiohodasifhoidhf");
        entity.setTime(System.currentTimeMillis() + 874800000);
        entity.setRemind(false);
        list.add(entity);

        entity = new TaskEntity();
        entity.setContent("SFKJNASFJSAFJSAFSAFISAJFfiohodasifhoidhf");
        entity.setTime(System.currentTimeMillis() + 874800000 + 360000);
        list.add(entity);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row must contain controler, iv_pen and the five control ids; the strip flips between
        // GONE and VISIBLE on each tap and the pen follows the new strip state.
        LinearLayout ll = view.findViewById(R.id.controler);
        ll.setVisibility(ll.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        ImageView iv_pen = view.findViewById(R.id.iv_pen);

        iv_pen.setVisibility(ll.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        iv_pen.setOnClickListener(this);
        ll.findViewById(R.id.list).setOnClickListener(this);
        ll.findViewById(R.id.remind).setOnClickListener(this);
        ll.findViewById(R.id.share).setOnClickListener(this);
        ll.findViewById(R.id.include).setOnClickListener(this);
        ll.findViewById(R.id.chat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list:
                Log.i("info", "list");
                break;
            case R.id.remind:
                Log.i("info", "remind");
                break;
            case R.id.share:
                Log.i("info", "share");
                break;
            case R.id.include:
                Log.i("info", "include");
                break;
            case R.id.chat:
                Log.i("info", "chat");
                break;
            // Each range case runs reset, highlight, setType and notify in turn, which changes
            // only how row date labels are written, not the list contents.
            case R.id.day:
                resetBt();
                day.setTextColor(Color.WHITE);
                adapter.setType(1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.week:
                resetBt();
                week.setTextColor(Color.WHITE);
                adapter.setType(2);
                adapter.notifyDataSetChanged();
                break;
            case R.id.month:
                resetBt();
                month.setTextColor(Color.WHITE);
                adapter.setType(3);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Paints all three range buttons with the shared unselected color; callers then set the chosen
     * one white.
     */
    private void resetBt() {
        day.setTextColor(Color.rgb(21, 210, 175));
        month.setTextColor(Color.rgb(21, 210, 175));
        week.setTextColor(Color.rgb(21, 210, 175));
    }
}
