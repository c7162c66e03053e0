/*
 * Activity base that removes the title bar. Subclasses must call super.onCreate before
 * setContentView, because the feature has to be requested first.
 */
package com.cybetec.ytbt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * IM 与任务页面的基类：无标题栏。
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
