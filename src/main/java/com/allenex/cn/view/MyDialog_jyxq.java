/*
 * Read-only detail dialog. When it is first created, it copies seven fields of a JyxqBean into the
 * dialog_jyxq layout, and it closes when img_cancel is tapped.
 */
package com.allenex.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenex.cn.home.bean.JyxqBean;
import com.allenex.metal.R;

public class MyDialog_jyxq extends Dialog implements View.OnClickListener {

    Context context;
    private TextView jyxq_rl_tv02, jyxq_rl02_tv02, jyxq_rl03_tv02, jyxq_rl04_tv02, jyxq_rl05_tv02, jyxq_rl06_tv02, jyxq_rl07_tv02;

    /**
     * Read in onCreate, so it has to be passed through the three-argument constructor; the
     * one-argument constructor leaves it null.
     */
    JyxqBean bean;

    public MyDialog_jyxq(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog_jyxq(Context context, int theme, JyxqBean bean) {
        super(context, theme);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jyxq);

        // Runs only once, when the dialog is first shown, so later changes to bean appear only if
        // the text views are set again.
        intview();

    }


    public void intview() {
        findViewById(R.id.img_cancel).setOnClickListener(this);

        jyxq_rl_tv02 = findViewById(R.id.jyxq_rl_tv02);
        jyxq_rl02_tv02 = findViewById(R.id.jyxq_rl02_tv02);
        jyxq_rl03_tv02 = findViewById(R.id.jyxq_rl03_tv02);
        jyxq_rl04_tv02 = findViewById(R.id.jyxq_rl04_tv02);
        jyxq_rl05_tv02 = findViewById(R.id.jyxq_rl05_tv02);
        jyxq_rl06_tv02 = findViewById(R.id.jyxq_rl06_tv02);
        jyxq_rl07_tv02 = findViewById(R.id.jyxq_rl07_tv02);
        // 初始化数据
        jyxq_rl_tv02.setText(bean.getName());
        // The first row gets the name and the seventh gets poundage; rows two to six take unit,
        // time, price, amplitude and multiple in order.
        jyxq_rl07_tv02.setText(bean.getPoundage());
        jyxq_rl02_tv02.setText(bean.getUnit());
        jyxq_rl03_tv02.setText(bean.getTime());
        jyxq_rl04_tv02.setText(bean.getPrice());
        jyxq_rl05_tv02.setText(bean.getAmplitude());
        jyxq_rl06_tv02.setText(bean.getMultiple());

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only img_cancel has this listener, so this is the sole case.
            case R.id.img_cancel: //关闭弹出框
                this.dismiss();
                break;

        }
    }

}
