/*
 * Builds a payment password dialog that submits a recharge request once six characters are typed.
 * The three-argument constructor inflates the view, wires close and forgot-password actions and
 * attaches a watcher that calls post or post2 according to key. post and post2 differ only in the
 * type field (1 or 2) and the Message code they use. handler parses each reply and, on a non-zero
 * status, reads a nested JSON message and closes the password dialog.
 */
package com.allenex.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.WjmmActivity;
import com.allenex.metal.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhifuDialong {
    private Context context;
    /**
     * Created only by the three-argument constructor; show() and the handler need it.
     */
    Dialog passwordDialog;
    private PasswordInputView again_paypswd_pet;
    /**
     * One loading dialog is shared by post and post2 and dismissed by handler for either reply.
     */
    private JiazaiDialong dialong;
    private String money;
    private int key;

    /**
     * Keeps only context; passwordDialog and the views stay null with this constructor.
     */
    public ZhifuDialong(Context context, int themeResId) {
        this.context = context;
    }

    /**
     * key selects the request: 0 posts type 1 and 1 posts type 2; any other value never submits.
     * money is sent unchanged.
     */
    public ZhifuDialong(Context context, int key, String money) {
        this.context = context;
        this.key = key;
        this.money = money;

        // Made up front so that post and post2 can show it and handler can close it.
        dialong = new JiazaiDialong(context, "正在加载中...");
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialong_zhifu, null);

        // Only this inner layout is given to the Dialog, not the inflated root view.
        LinearLayout layout = view
                .findViewById(R.id.dialong_zhifu);
        again_paypswd_pet = view
                .findViewById(R.id.again_paypswd_pet);
        // The close icon dismisses the password dialog without sending anything.
        view.findViewById(R.id.img_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                    }
                });
        TextView wjmm = view.findViewById(R.id.tv_forgetPwd);
        // MyApplication.WJMM is read once at construction; INVISIBLE hides the link but keeps its
        // layout space.
        if (MyApplication.WJMM) {
            wjmm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, WjmmActivity.class);
                    // The extra WJMM=2 is passed to WjmmActivity when the link is tapped.
                    i.putExtra("WJMM", 2);
                    context.startActivity(i);
                }
            });
        } else {
            wjmm.setVisibility(View.INVISIBLE);
        }
        // 创建自定义样式dialog
        passwordDialog = new Dialog(context, R.style.dialog);
        passwordDialog.setCanceledOnTouchOutside(false); // 点击对话框以外的区域不取消
        passwordDialog.setCancelable(true);// 可以用“返回键”取消
        passwordDialog.setContentView(
                layout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        // Submits each time the text reaches length 6, so deleting one character and typing it
        // again sends another request.
        again_paypswd_pet.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.length() == 6) {
                    switch (key) {
                        case 0:
                            post(again_paypswd_pet.getText().toString());
                            break;
                        case 1:
                            post2(again_paypswd_pet.getText().toString());
                            break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * The keyboard toggle runs 300 ms after show on the Timer's own thread, not the main thread;
     * the Timer then ends its thread.
     * Any exception from showing is swallowed, so a failed show leaves no trace.
     */
    public void show() {
        try {
            passwordDialog.show();
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) again_paypswd_pet
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    timer.cancel();
                }
            };
            timer.schedule(task, 300);
        } catch (Exception e) {
        }

    }

    /**
     * Recharge request of type 1; the reply comes back as what=1.
     */
    private void post(String moneyPwd) {
        String url = MyConfig.url + "user/accountRecharge";
        String params = "token=" + MyApplication.token
                + "&moneyPwd=" + moneyPwd
                + "&money=" + money
                + "&type=" + "1";
        dialong.show();
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message m = new Message();
                m.what = 1;
                m.obj = msg;
                handler.sendMessage(m);
            }
        }, MyApplication.getContext());
    }


    /**
     * Bound to the constructing thread's Looper; codes 1 and 2 carry the replies to post and
     * post2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        dialong.dismiss();
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Status 0 shows the top-level msg and leaves the dialog open. Other
                        // statuses parse msg as JSON and show its MSG field; if that parse fails,
                        // the catch only prints the trace and the password dialog stays open.
                        switch (jo.getInt("status")) {
                            case 0:
                                android.widget.Toast.makeText(context, jo.getString("msg"), android.widget.Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                JSONObject jo1 = new JSONObject(jo.getString("msg"));
                                android.widget.Toast.makeText(context, jo1.getString("MSG"), android.widget.Toast.LENGTH_SHORT).show();
                                passwordDialog.dismiss();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Handles post2's reply exactly as case 1 handles post's.
                case 2:
                    try {
                        dialong.dismiss();
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        switch (jo.getInt("status")) {
                            case 0:
                                android.widget.Toast.makeText(context, jo.getString("msg"), android.widget.Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                JSONObject jo1 = new JSONObject(jo.getString("msg"));
                                android.widget.Toast.makeText(context, jo1.getString("MSG"), android.widget.Toast.LENGTH_SHORT).show();
                                passwordDialog.dismiss();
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


    /**
     * Same request as post with type 2, routed back as what=2.
     */
    private void post2(String moneyPwd) {
        String url = MyConfig.url + "user/accountRecharge";
        String params = "token=" + MyApplication.token
                + "&moneyPwd=" + moneyPwd
                + "&money=" + money
                + "&type=" + "2";

        dialong.show();
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message m = new Message();
                m.what = 2;
                m.obj = msg;
                handler.sendMessage(m);
            }
        }, MyApplication.getContext());
    }
}
