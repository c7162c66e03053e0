/*
 * Shows a list of tasks in a ListView through TaskAdapter, with the tasks built in memory by
 * getTasks when the view is created. Tapping a row toggles that row's control strip and pen icon
 * together, and wires the strip's buttons back to this fragment, whose onClick only logs which
 * control was pressed.
 */
package com.cybetec.ytbt.task;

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

import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.List;

public class AllTaskFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView lv;
    private TaskAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_task, container, false);
        lv = v.findViewById(R.id.listView1);
        initData();

        return v;
    }

    /**
     * Must run after lv is found in onCreateView, because it sets the adapter and item listener on
     * it; a new adapter is made each time the view is created.
     */
    private void initData() {
        adapter = new TaskAdapter(getTasks(),getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Builds four tasks with the same content, and their times are offsets from now in
     * milliseconds: 360000 ms is 6 minutes and 874800000 ms is 243 hours. Tasks two and four never
     * call setRemind, so they keep the default false.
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

    /**
     * The row layout must contain controler, iv_pen and the five control ids, since findViewById
     * returns null for an id it does not find.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinearLayout ll = view.findViewById(R.id.controler);
        ll.setVisibility(ll.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        ImageView iv_pen = view.findViewById(R.id.iv_pen);

        // Pen visibility is read from the strip after the toggle, so both appear and disappear
        // together.
        iv_pen.setVisibility(ll.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        // Listeners are set again on every tap, and reassigning the same listener changes nothing.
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
        }
    }
}
