/*
 * Hosts two task views in one container, switching between the all-tasks and calendar fragments by
 * hiding one and showing the other rather than replacing them. Each fragment is created lazily on
 * first selection and added under a tag, so it can be found again after recreation. Header buttons
 * open the create and remind screens, switch tabs and update the title, while resetBtn plus the
 * chosen case keep exactly one tab icon highlighted.
 */
package com.cybetec.ytbt.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetec.ytbt.util.MsgTimeUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.metal.R;

public class TaskMainActivity extends FragmentActivity implements View.OnClickListener {
    private AllTaskFragment allTaskFragment;
    private CalendarTaskFragment calendarTaskFragment;
    private TextView tv_title, tv_date;
    private ImageView btn_add, btn_activity, btn_menu, btn_all_task, btn_calendar;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity02(this);
        setContentView(R.layout.activity_task_main);
        initView();
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has restored the fragments; they are found again by tag.
        allTaskFragment = (AllTaskFragment) fragmentManager.findFragmentByTag("all");
        calendarTaskFragment = (CalendarTaskFragment) fragmentManager.findFragmentByTag("calendar");
        // Starts on the all-tasks tab; if fragments were restored, this hides the calendar one and
        // shows the all-tasks one instead of adding duplicates.
        setTabSelection(0);
    }

    /**
     * 初始化组建
     */
    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);
        btn_add = findViewById(R.id.btn_add);
        btn_activity = findViewById(R.id.btn_activity);
        btn_menu = findViewById(R.id.btn_menu);
        btn_all_task = findViewById(R.id.btn_all_task);
        btn_calendar = findViewById(R.id.btn_calendar);

        btn_add.setOnClickListener(this);
        btn_activity.setOnClickListener(this);
        btn_all_task.setOnClickListener(this);
        btn_calendar.setOnClickListener(this);
        btn_menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                startActivity(new Intent(this, CreateNewTaskActivity.class));
                break;
            case R.id.btn_activity:
                startActivity(new Intent(this, RemindActivity.class));
                break;
            case R.id.btn_all_task:
                setTabSelection(0);
                // The list tab gets a fixed title, while the calendar tab below takes its title
                // from MsgTimeUtil.getWeekTime for the current time.
                tv_title.setText("所有任务");
                break;
            case R.id.btn_calendar:
                tv_title.setText(MsgTimeUtil.getWeekTime(System.currentTimeMillis()));
                setTabSelection(1);
                break;
        }
    }

    /**
     * 设置选择的fragment
     *
     * @param index
     */
    private void setTabSelection(int index) {
        // Clears both tab icons first, so that only the case below marks the selected tab.
        resetBtn();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // Adds the fragment only when neither the field nor the tag lookup in onCreate
                // found one; the tag lets onCreate recover it after recreation.
                if (allTaskFragment == null) {
                    allTaskFragment = new AllTaskFragment();
                    transaction.add(R.id.fragment, allTaskFragment, "all");
                }
                if (calendarTaskFragment != null) {
                    transaction.hide(calendarTaskFragment);
                }
                // The date line is hidden on the list tab and shown on the calendar tab.
                tv_date.setVisibility(View.GONE);
                btn_all_task.setImageResource(R.drawable.ic_dasboard);
                transaction.show(allTaskFragment);
                break;
            case 1:
                if (calendarTaskFragment == null) {
                    calendarTaskFragment = new CalendarTaskFragment();
                    transaction.add(R.id.fragment, calendarTaskFragment, "calendar");
                }
                if (allTaskFragment != null) {
                    transaction.hide(allTaskFragment);
                }
                tv_date.setVisibility(View.VISIBLE);
                btn_calendar.setImageResource(R.drawable.ic_calendar1);
                transaction.show(calendarTaskFragment);
                break;
        }
        // One transaction carries the add, hide and show, so the switch applies together; commit
        // schedules it rather than running it at once.
        transaction.commit();
    }

    /**
     * 重置title点击
     */
    private void resetBtn() {
        btn_all_task.setImageResource(R.drawable.ic_dasboard1);
        btn_calendar.setImageResource(R.drawable.ic_calendar);
    }
}
