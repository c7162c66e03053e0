/*
 * Shows a confirmation dialog whose text views the caller fills, then submits them as an
 * account-opening request to vipUser/openAccount. The views are bound in onCreate, which runs on
 * the first show(), so the fields stay null until the dialog has been shown. The network reply is
 * passed through handler, which parses the JSON status and, on status 1, closes both this dialog
 * and the hosting activity.
 */
package com.allenex.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.LianghaoKaihuActivity;
import com.allenex.metal.R;

import framework.L;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDialog_lhyy extends Dialog  implements View.OnClickListener{
    /**
     * Used for toasts, and cast to LianghaoKaihuActivity on status 1, so for that case it must be
     * that activity.
     */
    Context context;
    public MyDialog_lhyy(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog_lhyy(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * onCreate is invoked by the first show(), so intview binds the fields only from that point
     * on.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lhyy);
        intview();
    }

    @Override
    public void show() {
        super.show();
    }
    /**
     * Not shown in any view; the caller must set it before submitting, since post() sends it as
     * the bankcode field.
     */
    public String bankcode;
    /**
     * post() reads tv02 as number, rl02 as name, rl03 as firmcardno, rl05 as signbankname, rl06 as
     * bankno and rl07 as telno; rl04 is not sent.
     */
    public  TextView jyxq_rl_tv02, jyxq_rl02_tv02, jyxq_rl03_tv02, jyxq_rl04_tv02, jyxq_rl05_tv02, jyxq_rl06_tv02, jyxq_rl07_tv02;
    public void intview() {
        jyxq_rl_tv02 = findViewById(R.id.jyxq_rl_tv02);
        jyxq_rl02_tv02 = findViewById(R.id.jyxq_rl02_tv02);
        jyxq_rl03_tv02 = findViewById(R.id.jyxq_rl03_tv02);
        jyxq_rl04_tv02 = findViewById(R.id.jyxq_rl04_tv02);
        jyxq_rl05_tv02 = findViewById(R.id.jyxq_rl05_tv02);
        jyxq_rl06_tv02 = findViewById(R.id.jyxq_rl06_tv02);
        jyxq_rl07_tv02 = findViewById(R.id.jyxq_rl07_tv02);
        findViewById(R.id.lhyy_dia_bt01).setOnClickListener(this);
        findViewById(R.id.lhyy_dia_bt02).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // bt01 closes without sending and bt02 submits; clicks from any other id fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.lhyy_dia_bt01:
                dismiss();
                break;
            case R.id.lhyy_dia_bt02:
                post();
                break;
        }
    }

    private void post() {
        String url = MyConfig.url+"vipUser/openAccount";
        // Each value except the fixed firmcardtype "1" passes through NetUtil.encode before being
        // joined into the form body.
        String params = "token="+NetUtil.encode(MyApplication.token)
                +"&name="+NetUtil.encode(jyxq_rl02_tv02.getText().toString())
                +"&telno="+NetUtil.encode(jyxq_rl07_tv02.getText().toString())
                +"&firmcardtype="+"1"
                +"&firmcardno="+NetUtil.encode(jyxq_rl03_tv02.getText().toString())
                +"&signbankname="+NetUtil.encode(jyxq_rl05_tv02.getText().toString())
                +"&bankno="+NetUtil.encode(jyxq_rl06_tv02.getText().toString())
                +"&bankcode="+NetUtil.encode(bankcode)
                +"&number="+NetUtil.encode(jyxq_rl_tv02.getText().toString());
        // The reply is not handled here; it is wrapped as a what=1 Message so the JSON and UI work
        // run in handler.
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message m = new Message();
                m.what=1;
                m.obj=msg;
                handler.sendMessage(m);
            }
        },MyApplication.getContext());
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        L.e(msg.obj.toString());
                        JSONObject jo=new JSONObject(msg.obj.toString());
                        // Status 0 shows the server message and leaves the dialog open; status 1
                        // also dismisses and finishes the activity; other statuses do nothing, and
                        // a missing or non-numeric status lands in the catch block.
                        switch (jo.getInt("status")){
                            case 0:
                                Toast.show(context, jo.getString("msg"), android.widget.Toast.LENGTH_SHORT);
                                break;
                            case 1:
                                Toast.show(context, jo.getString("msg"), android.widget.Toast.LENGTH_SHORT);
                                dismiss();
                                ((LianghaoKaihuActivity) context).finish();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
