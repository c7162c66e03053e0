/*
 * Screen that only inflates the activity_create_new_task layout on creation, after BaseActivity's
 * own onCreate runs.
 */
package com.cybetec.ytbt.task;

import android.os.Bundle;

import com.cybetec.ytbt.BaseActivity;
import com.allenex.metal.R;

public class CreateNewTaskActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_task);
    }
}
