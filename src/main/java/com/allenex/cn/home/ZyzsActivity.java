/*
 * Lets the user place a stop-profit/stop-loss order for the one held position passed in the intent
 * extra "CcBean", and lists the stop orders already placed. onCreate fills the header and the
 * default order values from that bean, then queries existing orders. The confirm button posts a
 * new order. Both network replies come back through the handler as message 1 (order result) or
 * message 2 (order list), and a successful order triggers a fresh query. Hold-to-repeat buttons
 * and text watchers keep the quantity from staying below 1 and the two prices at no more than two
 * decimals.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.adapter.Adapter_zyzs_lv;
import com.allenex.cn.home.bean.CcBean;
import com.allenex.cn.home.bean.ZyzsDanBean;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.MyListview;
import com.allenex.metal.R;

import framework.L;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZyzsActivity extends Activity implements View.OnClickListener {
    private TextView zyzs_text01;
    /**
     * Position size taken in inttext from GOODSNUM or RHNUMBER; the three ratio buttons in onClick
     * divide it.
     */
    private int num;
    private TextView zyzs_text02;
    private TextView zyzs_text03;
    private TextView zyzs_text04;
    private TextView zyzs_text05;
    private TextView zyzs_text07;
    private TextView zyzs_text09;
    private TextView zyzs_text11;
    private TextView zyzs_dingdan;
    private RadioButton zyzs_rg_title01;
    private RadioButton zyzs_rg_title02;
    private RadioButton zyzs_rg_title03;
    private MyListview zyzs_lv;						//已委托订单
    private EditText zyzs_rlbt_tv04;				//委托手数
    private EditText zyzs_rlbt02_tv04;				//上涨价格
    private EditText zyzs_rlbt03_tv04;				//下跌价格
    private CheckBox zyzs_box01;					//自动撤单
    private CheckBox zyzs_box02;					//自动追单
    private TextView zyzs_queding;					//确定
    private com.allenex.cn.view.JiazaiDialong dialong;
    private CcBean bean;
    /**
     * Shared by the adapter and by the handler's message 2, which clears and refills this same
     * list before calling adapter.setList.
     */
    private List<ZyzsDanBean> list = new ArrayList<ZyzsDanBean>();
    private Adapter_zyzs_lv adapter;
    private String WAREID;
    private Bundle bundle;
    /**
     * Created on the main thread, so its default constructor binds it to the main looper and the
     * network replies are handled where views may be touched. It also runs the hold-to-repeat
     * runnables.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Reply to post(). The loading dialog that post() showed is dismissed first. On
                // status 1 the order list is reloaded with post2 so the new order appears.
                case 1:
                    try {
                        L.e(msg.obj.toString());
                        dialong.dismiss();
                        if (new JSONObject(msg.obj.toString()).getInt("status") == 1) {
                            Toast.makeText(getApplication(), "止盈止损下单成功!", Toast.LENGTH_SHORT).show();
                            post2();
                        } else {
                            Toast.makeText(getApplication(), "止盈止损下单失败!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to post2(). The order array arrives as a string inside the "msg" field, so
                // it is parsed a second time.
                case 2:
                    try {
                        L.e(msg.obj.toString());
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("status") == 1) {
                            JSONArray array = new JSONArray(jo.getString("msg"));
                            list.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject j = array.getJSONObject(i);
                                ZyzsDanBean bean = new ZyzsDanBean();
                                bean.set(j);
                                list.add(bean);
                            }
                            // An empty array shows the zyzs_dingdan placeholder and hides the
                            // list; adapter.setList is called only when the array has entries.
                            if (array.length() > 0) {
                                zyzs_dingdan.setVisibility(View.GONE);
                                adapter.setList(list);
                                zyzs_lv.setVisibility(View.VISIBLE);
                            } else {
                                zyzs_dingdan.setVisibility(View.VISIBLE);
                                zyzs_lv.setVisibility(View.GONE);
                            }
                        } else {
                            // On any other status, "msg" holds text for the user rather than an
                            // array.
                            Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
            super.handleMessage(msg);
        }

        ;
    };
    /**
     * Gives at least one integer digit and exactly two decimals, so 10.4 formats as "10.40". Used
     * for the default prices and the 0.01 price steps.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######0.00");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_zyzs);
        // The extras must carry a serializable "CcBean", which inttext reads through bean.
        bundle = getIntent().getExtras();

        bean = (CcBean) bundle.getSerializable("CcBean");
        // intview must run before inttext, because inttext writes into the views that intview
        // looks up and whose watchers it attaches.
        intview();
        inttext();
        adapter = new Adapter_zyzs_lv(this, list);
        zyzs_lv.setAdapter(adapter);
        // The order list is queried once on open; message 2 fills it in.
        post2();
        dialong = new com.allenex.cn.view.JiazaiDialong(this, "正在加载中...");
    }

    private void intview() {
        findViewById(R.id.zyzs_image01).setOnClickListener(this);
        zyzs_text01 = findViewById(R.id.zyzs_text01);
        zyzs_text02 = findViewById(R.id.zyzs_text02);
        zyzs_text03 = findViewById(R.id.zyzs_text03);
        zyzs_text04 = findViewById(R.id.zyzs_text04);
        zyzs_text05 = findViewById(R.id.zyzs_text05);
        zyzs_text07 = findViewById(R.id.zyzs_text07);
        zyzs_text09 = findViewById(R.id.zyzs_text09);
        zyzs_text11 = findViewById(R.id.zyzs_text11);
        zyzs_dingdan = findViewById(R.id.zyzs_dingdan);
        zyzs_rg_title01 = findViewById(R.id.zyzs_rg_title01);
        zyzs_rg_title02 = findViewById(R.id.zyzs_rg_title02);
        zyzs_rg_title03 = findViewById(R.id.zyzs_rg_title03);
        zyzs_rg_title01.setOnClickListener(this);
        zyzs_rg_title02.setOnClickListener(this);
        zyzs_rg_title03.setOnClickListener(this);
        zyzs_lv = (com.allenex.cn.view.MyListview) findViewById(R.id.zyzs_lv);
        zyzs_rlbt_tv04 = findViewById(R.id.zyzs_rlbt_tv04);
        zyzs_rlbt02_tv04 = findViewById(R.id.zyzs_rlbt02_tv04);
        zyzs_rlbt03_tv04 = findViewById(R.id.zyzs_rlbt03_tv04);
        // Upper price watcher. Typing past two decimals cuts the text back, e.g. "10.456" becomes
        // "10.45" with the cursor moved to the end. The setText call re-enters this watcher with
        // text that now passes, so it does not loop. Clearing the field refills it with the latest
        // price shown in zyzs_text03.
        zyzs_rlbt02_tv04.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String oldetext = s.toString();
// 保留小数点后两位
                if (oldetext.contains(".")) {
                    int i = oldetext.indexOf(".");
                    if (i + 3 < oldetext.length()) {
                        oldetext = oldetext.substring(0, i + 3);
                        zyzs_rlbt02_tv04.setText(oldetext);
                        zyzs_rlbt02_tv04.setSelection(oldetext.length());
                    }
                }
                if (oldetext.length() == 0) {
                    zyzs_rlbt02_tv04.setText(zyzs_text03.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same two-decimal cut and empty-field refill for the lower price field.
        zyzs_rlbt03_tv04.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String oldetext = s.toString();
// 保留小数点后两位
                if (oldetext.contains(".")) {
                    int i = oldetext.indexOf(".");
                    if (i + 3 < oldetext.length()) {
                        oldetext = oldetext.substring(0, i + 3);
                        zyzs_rlbt03_tv04.setText(oldetext);
                        zyzs_rlbt03_tv04.setSelection(oldetext.length());
                    }
                }
                if (oldetext.length() == 0) {
                    zyzs_rlbt03_tv04.setText(zyzs_text03.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Quantity watcher. An empty field, or a value of 0 or less, is replaced by "1". The reset
        // re-enters the watcher with "1", which passes.
        zyzs_rlbt_tv04.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String oldetext = s.toString();
                if (oldetext.length() < 1) {
                    zyzs_rlbt_tv04.setText("1");
                } else if (Integer.parseInt(oldetext) <= 0) {
                    zyzs_rlbt_tv04.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        zyzs_queding = findViewById(R.id.zyzs_queding);
        zyzs_box01 = findViewById(R.id.zyzs_box01);
        zyzs_box01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zyzs_box01.isChecked()) {

                } else {

                }
            }
        });
        zyzs_box02 = findViewById(R.id.zyzs_box02);
        zyzs_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        // Hold-to-repeat. ACTION_DOWN starts addRunnable at once, and any other action, including
        // a move, removes it. Returning true keeps the rest of the gesture coming to this
        // listener.
        findViewById(R.id.zyzs_rlbt_tv02).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zyzs_rlbt_tv04.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(addRunnable, 0);
                    } else {
                        handler.removeCallbacks(addRunnable);
                    }
                }
                return true;
            }
        });
        // Same pattern for lowering the quantity; the four listeners below do the same for the
        // upper and lower price fields.
        findViewById(R.id.zyzs_rlbt_tv03).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zyzs_rlbt_tv04.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(subRunnable, 0);
                    } else {
                        handler.removeCallbacks(subRunnable);
                    }
                }
                return true;
            }
        });
        findViewById(R.id.zyzs_rlbt02_tv02).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zyzs_rlbt02_tv04.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(addRlbt02Runnable, 0);
                    } else {
                        handler.removeCallbacks(addRlbt02Runnable);
                    }
                }
                return true;
            }
        });
        findViewById(R.id.zyzs_rlbt02_tv03).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zyzs_rlbt02_tv04.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(subRlbt02Runnable, 0);
                    } else {
                        handler.removeCallbacks(subRlbt02Runnable);
                    }
                }
                return true;
            }
        });
        findViewById(R.id.zyzs_rlbt03_tv02).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zyzs_rlbt03_tv04.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(addRlbt03Runnable, 0);
                    } else {
                        handler.removeCallbacks(addRlbt03Runnable);
                    }
                }
                return true;
            }
        });
        findViewById(R.id.zyzs_rlbt03_tv03).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zyzs_rlbt03_tv04.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(subRlbt03Runnable, 0);
                    } else {
                        handler.removeCallbacks(subRlbt03Runnable);
                    }
                }
                return true;
            }
        });
    }

    private void inttext() {
        // A GOODSNUM of 1 or more is shown as a buy, using GOODSNUM and BAVGPRICE; otherwise it is
        // shown as a sell, using RHNUMBER and SAVGPRICE. num and the quantity field start from the
        // same count, and a count of 0 is raised to 1 by the quantity watcher.
        if (bean.getGOODSNUM() >= 1) {
            zyzs_text01.setText("买");
            zyzs_text01.setBackgroundColor(this.getResources().getColor(R.color.red));
            zyzs_text07.setText(bean.getGOODSNUM() + "手");
            num = bean.getGOODSNUM();
            zyzs_rlbt_tv04.setText(bean.getGOODSNUM() + "");
            zyzs_text09.setText(bean.getBAVGPRICE() + "");
        } else {
            zyzs_text01.setText("卖");
            zyzs_text01.setBackgroundColor(this.getResources().getColor(R.color.green));
            zyzs_text07.setText(bean.getRHNUMBER() + "手");
            num = bean.getRHNUMBER();
            zyzs_rlbt_tv04.setText(bean.getRHNUMBER() + "");
            zyzs_text09.setText(bean.getSAVGPRICE() + "");
        }
        zyzs_text02.setText(bean.getSWARENAME());
        zyzs_text03.setText(bean.getNEWPRICE() + "");
        // The default prices are upper = NEWPRICE + 0.4 and lower = NEWPRICE - 0.20 (10 -> "10.40" /
        // "9.80"); the colours follow the sign of FLATSCALE.
        if (bean.getFLATSCALE() > 0) {
            zyzs_text04.setText("+" + bean.getCONSULTFLAT());
            zyzs_text05.setText("+" + bean.getFLATSCALE() + "%");
            zyzs_text04.setTextColor(this.getResources().getColor(R.color.red));
            zyzs_text05.setTextColor(this.getResources().getColor(R.color.red));
            zyzs_rlbt02_tv04.setText(decimalFormat.format((bean.getNEWPRICE() + 0.4)) + "");
            zyzs_rlbt03_tv04.setText(decimalFormat.format((bean.getNEWPRICE() - 0.20)) + "");
        } else {
            // A FLATSCALE of zero falls into this branch, so an unchanged price is shown in green
            // without a plus sign.
            zyzs_text04.setText(bean.getCONSULTFLAT() + "");
            zyzs_text05.setText(bean.getFLATSCALE() + "%");
            zyzs_text04.setTextColor(this.getResources().getColor(R.color.green));
            zyzs_text05.setTextColor(this.getResources().getColor(R.color.green));
            zyzs_rlbt02_tv04.setText(decimalFormat.format((bean.getNEWPRICE() + 0.4)) + "");
            zyzs_rlbt03_tv04.setText(decimalFormat.format((bean.getNEWPRICE() - 0.20)) + "");
        }
        zyzs_text11.setText(bean.getCONSULTCOST() + "");
    }

    /**
     * Adds 1 and reposts itself every 100 ms until the touch listener removes it.
     */
    Runnable addRunnable = new Runnable() {
        public void run() {
            zyzs_rlbt_tv04.setText((Integer.parseInt(zyzs_rlbt_tv04.getText().toString()) + 1) + "");
            handler.postDelayed(this, 100);// 按住时每100毫秒重复
        }
    };
    /**
     * Steps down while the value is 1 or more, so 1 becomes 0, which the quantity watcher at once
     * turns back into 1. Reposting goes on until release.
     */
    Runnable subRunnable = new Runnable() {
        public void run() {
            if (Integer.parseInt(zyzs_rlbt_tv04.getText().toString()) >= 1) {
                zyzs_rlbt_tv04.setText((Integer.parseInt(zyzs_rlbt_tv04.getText().toString()) - 1) + "");
            }
            handler.postDelayed(this, 100);// 按住时每100毫秒重复
        }
    };
    /**
     * Each step adds 0.01 and reformats to two decimals, e.g. "10.40" becomes "10.41", so the text
     * watcher sees a value that already passes.
     */
    Runnable addRlbt02Runnable = new Runnable() {
        public void run() {
            zyzs_rlbt02_tv04.setText((decimalFormat.format(Double.valueOf(zyzs_rlbt02_tv04.getText().toString()) + 0.01)) + "");
            handler.postDelayed(this, 100);
        }
    };
    /**
     * Stops lowering once the value is 0 or less but keeps reposting; from "0.01" one step gives
     * "0.00", and later steps change nothing.
     */
    Runnable subRlbt02Runnable = new Runnable() {
        public void run() {
            if (Double.parseDouble(zyzs_rlbt02_tv04.getText().toString()) <= 0) {

            } else {
                zyzs_rlbt02_tv04.setText((decimalFormat.format(Double.valueOf(zyzs_rlbt02_tv04.getText().toString()) - 0.01)) + "");
            }
            handler.postDelayed(this, 100);
        }
    };
    /**
     * Same 0.01 step upward for the lower price field.
     */
    Runnable addRlbt03Runnable = new Runnable() {
        public void run() {
            zyzs_rlbt03_tv04.setText((decimalFormat.format(Double.valueOf(zyzs_rlbt03_tv04.getText().toString()) + 0.01)) + "");
            handler.postDelayed(this, 100);
        }
    };
    /**
     * Same guarded 0.01 step downward for the lower price field.
     */
    Runnable subRlbt03Runnable = new Runnable() {
        public void run() {
            if (Double.parseDouble(zyzs_rlbt03_tv04.getText().toString()) <= 0) {


            } else {
                zyzs_rlbt03_tv04.setText((decimalFormat.format(Double.valueOf(zyzs_rlbt03_tv04.getText().toString()) - 0.01)) + "");
            }
            handler.postDelayed(this, 100);
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zyzs_image01:
                finish();
                break;
            case R.id.zyzs_rg_title01:
                // The ratio buttons use integer division. With num 10 they set 3, 5 and 10. With
                // num 2 the first gives 0, which the quantity watcher raises to 1.
                zyzs_rlbt_tv04.setText(num / 3 + "");
                break;
            case R.id.zyzs_rg_title02:
                zyzs_rlbt_tv04.setText(num / 2 + "");
                break;
            case R.id.zyzs_rg_title03:
                zyzs_rlbt_tv04.setText(num + "");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the field texts as they stand, with the session token and the position's WAREID, in a
     * form-encoded body. The loading dialog shows until message 1 arrives.
     */
    private void post() {
        String url = MyConfig.url + "user/stopOrder";
        String str = "token=" + MyApplication.token + "&wareId=" + bean.getWAREID() + "&upPrice=" + zyzs_rlbt02_tv04.getText() + "&downPrice=" + zyzs_rlbt03_tv04.getText() + "&num=" + zyzs_rlbt_tv04.getText();
        dialong.show();
        NetUtil.sendPost(url, str, new NetResult() {
            @Override
            public void result(String result) {
                // The result is routed through handler so that it is processed on the main thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }, MyApplication.getContext());
    }

    /**
     * Queries the stop orders for the session token; the reply arrives as message 2.
     */
    private void post2() {
        String url = MyConfig.url + "user/stopOrderQuery";
        String str = "token=" + MyApplication.token;
        NetUtil.sendPost(url, str, new NetResult() {
            @Override
            public void result(String result) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }, MyApplication.getContext());
    }
}
