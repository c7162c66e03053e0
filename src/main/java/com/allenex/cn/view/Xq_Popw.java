/*
 * Builds and shows a bottom popup for a market buy or sell order on one ZixuanBean. getPopupWindow
 * fills the views from the bean, computes the maximum lots from Jiaoyi_chicangFragment.KYZJ and
 * the last price, and dims the host window until the popup closes. A quantity field, edited
 * through step and max buttons, is sent with B or S to user/accountMarketOrder. Each reply travels
 * back as a Message to handler, which closes that request's loading dialog, shows a toast and
 * closes the popup on success. The context must be an Activity, because dimming casts it.
 */
package com.allenex.cn.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import android.graphics.drawable.ColorDrawable;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.cn.home.ui.fragment.Jiaoyi_chicangFragment;
import com.allenex.metal.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

//详情买入/卖出弹窗
public class Xq_Popw implements View.OnClickListener {

    private Context context;
    private View anchor;
    /**
     * Any value other than 0 is treated as sell, both for labels and for the confirm button.
     */
    private int buyOrSell;// 0->买入 1->卖出
    /**
     * This default is always replaced by the constructor's bean.
     */
    private ZixuanBean bean = new ZixuanBean();

    public Xq_Popw(Context context, View anchor, int buyOrSell, ZixuanBean bean) {
        this.context = context;
        this.anchor = anchor;
        this.buyOrSell = buyOrSell;
        this.bean = bean;
    }

    /**
     * Bound only inside initPopuptWindow, so onClick and the post methods need getPopupWindow to
     * have run first.
     */
    private TextView ppw_xq_tv01, ppw_xq_tv02, ppw_xq_tv03, ppw_xq_tv04, ppw_xq_tv05, ppw_xq_tv06,
            ppw_xq_tv07, ppw_xq_qx, ppw_xq_qd;

    protected void initPopuptWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupWindow_view = layoutInflater.inflate(R.layout.ppw_xq_mr, null, false);
        popupWindow_view.findViewById(R.id.ppw_xq_mr_rl01_tv02).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.ppw_xq_mr_rl01_tv01).setOnClickListener(this);
        ppw_xq_tv01 = popupWindow_view.findViewById(R.id.ppw_xq_tv01);
        ppw_xq_tv02 = popupWindow_view.findViewById(R.id.ppw_xq_tv02);
        ppw_xq_tv03 = popupWindow_view.findViewById(R.id.ppw_xq_tv03);
        ppw_xq_tv04 = popupWindow_view.findViewById(R.id.ppw_xq_tv04);
        ppw_xq_tv05 = popupWindow_view.findViewById(R.id.ppw_xq_tv05);
        ppw_xq_tv06 = popupWindow_view.findViewById(R.id.ppw_xq_tv06);
        ppw_xq_tv07 = popupWindow_view.findViewById(R.id.ppw_xq_tv07);
        ppw_xq_qx = popupWindow_view.findViewById(R.id.ppw_xq_qx);
        ppw_xq_qd = popupWindow_view.findViewById(R.id.ppw_xq_qd);
        ppw_xq_tv07.setOnClickListener(this);
        ppw_xq_tv01.setText(bean.getName() + bean.getCode02());
        ppw_xq_tv03.setText(bean.getLast() + "");
        // Lots are derived as available funds times 10 over the last price, truncated by the int
        // cast; for example KYZJ 5000 and last 250 give 5000*10/250 = 200 lots.
        maxNum = (int) (Jiaoyi_chicangFragment.KYZJ *10/ bean.getLast());
        ppw_xq_tv07.setText(maxNum + "手");
        if (buyOrSell == 0) {
            ppw_xq_tv02.setText("买入价格");
            ppw_xq_tv04.setText("最大可买");
            ppw_xq_qd.setText("确定买入");
        } else {
            ppw_xq_tv02.setText("卖出价格");
            ppw_xq_tv04.setText("最大可卖");
            ppw_xq_qd.setText("确定卖出");
        }
        ppw_xq_qd.setOnClickListener(this);
        ppw_xq_qx.setOnClickListener(this);
        // The margin preview is one tenth of the last price, rounded half-up to two places: 250.37
        // gives 25.037, shown as 25.04. It is set once and does not follow the chosen quantity.
        BigDecimal b = new BigDecimal(bean.getLast() / 10);
        ppw_xq_tv05.setText("预扣保证金：" + b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        ppw_xq_mr_rl01_tv03 = popupWindow_view.findViewById(R.id.ppw_xq_mr_rl01_tv03);
        // Clearing the field puts "1" back, which keeps the parseInt calls in onClick away from an
        // empty string. The reset re-enters this watcher with non-empty text, so it does not
        // repeat.
        ppw_xq_mr_rl01_tv03.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.length() == 0) {
                    ppw_xq_mr_rl01_tv03.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 创建一个popupWindow
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dismissal by an outside touch relies on the popup having a background; an empty
        // ColorDrawable supplies one with no visible fill.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);// 设置可以获取焦点
        popupWindow.setOutsideTouchable(true); // 设置可以响应外部点击
        // 将窗口背景调暗
        backgroundAlpha(0.4f);
        // 显示popupWindow的位置
        popupWindow.showAtLocation(anchor,
                Gravity.BOTTOM,
                0, 0);
        // 当退出popupWindow时，设置背景亮度恢复，不然背影一直是半透明的
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes (cancel, success, outside touch or back), so the
                // 0.4 dimming is always undone.
                backgroundAlpha(1f);
            }
        });
    }

    public void getPopupWindow() {
        initPopuptWindow();
    }

    private int maxNum;
    private TextView ppw_xq_mr_rl01_tv03;

    /**
     * Dims or restores the whole host window by its alpha; the cast fails unless context is an
     * Activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        Activity activity = ((Activity) context);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ppw_xq_mr_rl01_tv01:
                // rl01_tv01 steps the count up to maxNum, rl01_tv02 steps it down to 1, and tv07
                // jumps straight to maxNum.
                if (Integer.parseInt(ppw_xq_mr_rl01_tv03.getText().toString()) < maxNum) {
                    ppw_xq_mr_rl01_tv03.setText(Integer.parseInt(ppw_xq_mr_rl01_tv03.getText().toString()) + 1 + "");
                }
                break;
            case R.id.ppw_xq_mr_rl01_tv02:
                if (Integer.parseInt(ppw_xq_mr_rl01_tv03.getText().toString()) > 1) {
                    ppw_xq_mr_rl01_tv03.setText(Integer.parseInt(ppw_xq_mr_rl01_tv03.getText().toString()) - 1 + "");
                }
                break;
            case R.id.ppw_xq_tv07:
                ppw_xq_mr_rl01_tv03.setText(maxNum + "");
                break;
            // Cancel only closes the popup; the dismiss listener then restores the brightness.
            case R.id.ppw_xq_qx:
                popupWindow.dismiss();
                break;
            case R.id.ppw_xq_qd:
                // 0 buys and anything else sells. Both call the same endpoint and differ only in
                // buyOrSal.
                if (buyOrSell == 0) {
                    post2();
                } else {
                    postm2();
                }
                break;
        }
    }

    private PopupWindow popupWindow;

    /**
     * Sell path: the quantity text goes as-is into num, and the reply returns as what=22 so the
     * handler closes dialong4.
     */
    private void postm2() {
        String url = MyConfig.url + "user/accountMarketOrder";
        String params = "token=" + MyApplication.token
                + "&buyOrSal=S"
                + "&wareId=" + bean.getCode02()
                + "&num=" + ppw_xq_mr_rl01_tv03.getText();
        // A new loading dialog is made per request; handler case 22 dismisses whichever one this
        // field holds at that time.
        dialong4 = new JiazaiDialong(context, "卖出中...");
        dialong4.show();
        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message m = new Message();
                m.what = 22;
                m.obj = msg;
                handler.sendMessage(m);
            }
        }, MyApplication.getContext());
    }

    /**
     * Buy path: same endpoint and fields as postm2 but with buyOrSal=B, reply routed as what=12
     * and paired with dialong2.
     */
    private void post2() {
        String url = MyConfig.url + "user/accountMarketOrder";
        String params = "token=" + MyApplication.token
                + "&buyOrSal=B"
                + "&wareId=" + bean.getCode02()
                + "&num=" + ppw_xq_mr_rl01_tv03.getText();
        dialong2 = new JiazaiDialong(context, "买入中...");
        dialong2.show();

        NetUtil.sendPost(url, params, new NetResult() {
            @Override
            public void result(String msg) {
                Message m = new Message();
                m.what = 12;
                m.obj = msg;
                handler.sendMessage(m);
            }
        }, MyApplication.getContext());
    }

    private JiazaiDialong dialong1, dialong2, dialong3, dialong4;
    /**
     * Bound to the Looper of the constructing thread; 12 carries buy replies and 22 carries sell
     * replies.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    try {
                        // The loading dialog is closed before parsing, so it goes away even when
                        // the reply is not valid JSON.
                        dialong2.dismiss();
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Status 0 shows the server's message and keeps the popup open for another
                        // try; any other status shows a fixed success text and closes the popup.
                        switch (jo.getInt("status")) {
                            case 0:
                                android.widget.Toast.makeText(context, jo.getString("msg"), android.widget.Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                android.widget.Toast.makeText(context, "市场快速买入成功！", android.widget.Toast.LENGTH_SHORT).show();
                                popupWindow.dismiss();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed, or lacks status or msg, is reported as a
                        // network error toast.
                        android.widget.Toast.makeText(context, "网络连接错误！", android.widget.Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 22:
                    try {
                        // Mirrors the buy case for sell replies, with its own success text.
                        dialong4.dismiss();
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        switch (jo.getInt("status")) {
                            case 0:
                                android.widget.Toast.makeText(context, jo.getString("msg"), android.widget.Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                android.widget.Toast.makeText(context, "市价快速卖出成功！", android.widget.Toast.LENGTH_SHORT).show();
                                popupWindow.dismiss();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        android.widget.Toast.makeText(context, "网络连接错误！", android.widget.Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
