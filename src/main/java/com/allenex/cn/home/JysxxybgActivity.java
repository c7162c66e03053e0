/*
 * Shows the current firmId from MyApplication and offers two actions: the back image closes the
 * screen, and the row jysxxybg_rl01 opens MimaxiugaiActivity.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.metal.R;

public class JysxxybgActivity extends Activity implements View.OnClickListener {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jysxxybg);
        intview();


    }

    private TextView jysxxybg_id;

    private void intview() {
        jysxxybg_id = this.findViewById(R.id.jysxxybg_id);

        // firmId is read once, when the views are set up, so a later change is not shown until the
        // screen is recreated; a null value shows empty text.
        jysxxybg_id.setText(MyApplication.firmId);
        this.findViewById(R.id.jysxxybg_image01).setOnClickListener(this);
        this.findViewById(R.id.jysxxybg_rl01).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jysxxybg_image01:
                finish();
                break;
            case R.id.jysxxybg_rl01:
                Intent intent = new Intent(this, MimaxiugaiActivity.class);
                startActivity(intent);
                break;

        }

    }

}
