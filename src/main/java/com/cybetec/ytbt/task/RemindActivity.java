/*
 * Shows the activity_remind layout and connects its back button, which finishes the screen.
 */
package com.cybetec.ytbt.task;

import android.os.Bundle;
import android.view.View;

import com.allenex.metal.R;
import com.cybetec.ytbt.BaseActivity;

/**
 * 提醒页面。
 */
public class RemindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        findViewById(R.id.remind_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
