/*
 * IM message settings screen. It shows which IM account receives messages, or a login prompt, and
 * links to group search and the task list; the back button closes it.
 */
package com.cybetec.ytbt.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.metal.R;
import com.cybetec.ytbt.BaseActivity;
import com.cybetec.ytbt.bean.UserBean;
import com.cybetec.ytbt.chats.SearchGroupActivity;
import com.cybetec.ytbt.task.TaskMainActivity;

/**
 * 蚁友消息提醒：显示接收消息的 IM 账号；未登录时提示先登录。入口：查找群组、任务。
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_setting);
        // A null UserBean means no IM login yet, which selects the prompt text.
        UserBean user = MyApplication.getInstance().getUserBean();
        ((TextView) findViewById(R.id.setting_account)).setText(user == null
                ? "登录后可接收蚁友消息" : "蚁友消息将发送至IM账号：" + user.getVoipAccount());
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.setting_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back under request code 0.
                startActivityForResult(new Intent(SettingActivity.this, SearchGroupActivity.class), 0);
            }
        });
        findViewById(R.id.setting_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, TaskMainActivity.class));
            }
        });
    }
}
