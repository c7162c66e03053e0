/*
 * Runs a three-step account-opening form, with each step a fragment in kaihu_container,
 * currentIndex tracking the visible step and three radio buttons marking it. The bottom button
 * validates the current step before moving on: an ID number on step 0, a phone number on step 1
 * and both passwords on step 2, where post() sends everything to user/openAccount. The back image
 * steps back, or closes the screen from step 0. The reply reaches the handler as message 1, which
 * closes the screen on success or passes phone and BINDCARDREQID to YanzhenActivity on status
 * 10001. The current step survives recreation through onSaveInstanceState and the fragment tags.
 */
package com.allenex.cn.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.ui.fragment.Kaihu01Fragment;
import com.allenex.cn.home.ui.fragment.Kaihu02Fragment;
import com.allenex.cn.home.ui.fragment.Kaihu03Fragment;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.MyDialog_Kefu;
import com.allenex.metal.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class KaihuActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView kaihu_image01;
    private RadioButton but01, but02, but03;
    private TextView kaihu_text03;

    private JiazaiDialong dialong;

    /**
     * -1 means no step is shown yet, so the first show() call hides nothing.
     */
    private int currentIndex = -1;
    /**
     * Each step fragment is created by show() on first use and reused afterwards.
     */
    private Kaihu01Fragment frag1 = null;
    private Kaihu02Fragment frag2;
    private Kaihu03Fragment frag3 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_kaihu);
        but01 = this.findViewById(R.id.kaihu_title01);
        but02 = this.findViewById(R.id.kaihu_title02);
        but03 = this.findViewById(R.id.kaihu_title03);
        kaihu_text03 = this.findViewById(R.id.kaihu_text03);
        kaihu_image01 = this.findViewById(R.id.kaihu_image01);
        this.findViewById(R.id.kaihu_text02).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyDialog_Kefu dialog = new MyDialog_Kefu(KaihuActivity.this);
                        dialog.show();
                    }
                });
        kaihu_text03.setOnClickListener(this);
        kaihu_image01.setOnClickListener(this);

        dialong = new JiazaiDialong(KaihuActivity.this, "正在开户...");
        if (savedInstanceState != null) {
            // 重建时沿用系统恢复的步骤页，不再另加一份
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The tags match those given in show(), so the fragments the manager restored are
            // reused, and the saved currentIndex picks the step to show.
            frag1 = (Kaihu01Fragment) fragmentManager.findFragmentByTag("0");
            frag2 = (Kaihu02Fragment) fragmentManager.findFragmentByTag("1");
            frag3 = (Kaihu03Fragment) fragmentManager.findFragmentByTag("2");
        }
        show(savedInstanceState == null ? 0 : savedInstanceState.getInt("currentIndex"));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the step.
        outState.putInt("currentIndex", currentIndex);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kaihu_image01:
                // checkd runs after show(), which has already updated currentIndex, so the earlier
                // step's button gets checked; e.g. back at step 2 shows step 1 and checks but02.
                if (currentIndex > 0) {
                    show(currentIndex - 1);
                    checkd(currentIndex);
                } else {
                    finish();
                }
                break;
            case R.id.kaihu_text03:
                switch (currentIndex) {
                    case 0:
                        // setkh01() runs before frag1.kh01_et02 is read for the ID check; on
                        // failure the form stays on step 0.
                        frag1.setkh01();
                        if (personIdValidation(frag1.kh01_et02)) {
                            show(1);
                            checkd(currentIndex);
                        } else {

                            com.allenex.cn.view.Toast.show(getApplication(), "身份证不符合规范请验证后输入！", Toast.LENGTH_SHORT);
                        }
                        break;

                    case 1:
                        // Likewise kh02_et03 is read after setkh02() and must pass isMobileNO
                        // before step 2 opens.
                        frag2.setkh02();
                        if (isMobileNO(frag2.kh02_et03)) {
                            show(2);
                            checkd(currentIndex);
                        } else {
                            com.allenex.cn.view.Toast.show(getApplication(), "手机号不符合规范请验证后输入！", Toast.LENGTH_SHORT);
                        }
                        break;

                    case 2:
                        // Only emptiness is checked here: both getters must return non-null,
                        // non-empty strings before post() is called.
                        if (frag3.getBankpwd() != null && frag3.getBankpwd().length() > 0
                                && frag3.getTradepwd() != null && frag3.getTradepwd().length() > 0) {
                            post();

                        } else {
                            com.allenex.cn.view.Toast.show(getApplication(), "提示:\n2次输入要一致，密码不能为空！", Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;

        }
    }

    /**
     * Does nothing when index is already the current step. Otherwise it adds the target fragment
     * on first use, tagged with its index, shows it, sets the button text, hides the old step,
     * commits and records index. Example: the first move from 0 to 1 adds and shows frag2 and
     * hides frag1. An index outside 0–2 shows nothing, yet still hides the old step and becomes
     * currentIndex.
     */
    private void show(int index) {
        if (currentIndex != index) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            switch (index) {
                case 0:
                    if (frag1 == null) {
                        frag1 = new Kaihu01Fragment();
                        fragmentTransaction.add(R.id.kaihu_container, frag1, "0");
                    }
                    fragmentTransaction.show(frag1);
                    kaihu_text03.setText("下一步");
                    break;
                case 1:
                    if (frag2 == null) {
                        frag2 = new Kaihu02Fragment();
                        fragmentTransaction.add(R.id.kaihu_container, frag2, "1");
                    }
                    fragmentTransaction.show(frag2);
                    kaihu_text03.setText("下一步");
                    break;
                case 2:
                    if (frag3 == null) {
                        frag3 = new Kaihu03Fragment();
                        fragmentTransaction.add(R.id.kaihu_container, frag3, "2");
                    }
                    fragmentTransaction.show(frag3);
                    kaihu_text03.setText("完成开户");
                    break;

            }

            switch (currentIndex) {
                case -1:
                    break;
                case 0:
                    fragmentTransaction.hide(frag1);
                    break;
                case 1:
                    fragmentTransaction.hide(frag2);
                    break;
                case 2:
                    fragmentTransaction.hide(frag3);
                    break;

            }
            fragmentTransaction.commit();
            currentIndex = index;
        }

    }

    /**
     * Leaves exactly one button checked for 0–2, and none for any other value.
     */
    private void checkd(int i) {
        but01.setChecked(false);
        but02.setChecked(false);
        but03.setChecked(false);
        switch (i) {
            case 0:
                but01.setChecked(true);
                break;
            case 1:
                but02.setChecked(true);
                break;
            case 2:
                but03.setChecked(true);
                break;

        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only message 1 from post() is handled. The dialog closes before the status is read,
            // so every parsed reply ends the loading state, and statuses other than 0, 1 and 10001
            // do nothing more.
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        dialong.dismiss();
                        switch (jo.getInt("status")) {
                            case 0:
                                android.widget.Toast.makeText(getApplicationContext(),
                                        jo.getString("msg"), android.widget.Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                android.widget.Toast.makeText(getApplicationContext(),
                                        "开户成功", android.widget.Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 10001:
                                // Status 10001 carries a nested JSON string with phone and
                                // BINDCARDREQID, which go to YanzhenActivity while this screen
                                // finishes.
                                JSONObject msg1 = new JSONObject(jo.getString("msg"));
                                String phone = msg1.getString("phone");
                                String BINDCARDREQID = msg1.getString("BINDCARDREQID");
                                Intent intent = new Intent(getApplicationContext(),
                                        YanzhenActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", phone);
                                bundle.putString("BINDCARDREQID", BINDCARDREQID);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                KaihuActivity.this.finish();
                                break;
                        }

                    } catch (JSONException e) {
                        // An unparsable reply, including an empty one, is reported as a network
                        // error.
                        e.printStackTrace();
                        dialong.dismiss();
                        com.allenex.cn.view.Toast.show(getApplicationContext(), "网络连接错误！", Toast.LENGTH_SHORT);
                    }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Re-reads the first two steps through setkh01() and setkh02() so the body uses their latest
     * input. It sends every field URL-encoded, with firmcardtype fixed at 1 and the token saved at
     * login, and the reply goes to the handler as message 1.
     */
    private void post() {
        frag1.setkh01();
        frag2.setkh02();
        String url = MyConfig.url + "user/openAccount";
        String params = "name=" + NetUtil.encode(frag1.kh01_et01) + "&telno=" + NetUtil.encode(frag2.kh02_et03)
                + "&firmcardtype=" + "1"
                + "&firmcardno=" + NetUtil.encode(frag1.kh01_et02) + "&signbankname="
                + NetUtil.encode(frag2.signbankname) + "&bankno=" + NetUtil.encode(frag2.kh02_et02)
                + "&bankcode=" + NetUtil.encode(frag2.bankcode) + "&tradepwd="
                + NetUtil.encode(frag3.getTradepwd()) + "&bankpwd=" + NetUtil.encode(frag3.getBankpwd())
                + "&token=" + NetUtil.encode(MyApplication.token);
        dialong.show();
        NetUtil.sendPost(url, params, new NetResult() {

            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 1;
                message.obj = msg;
                handler.sendMessage(message);

            }
        }, MyApplication.getContext());

    }

    /**
     * 身份证号格式校验：15位数字、18位数字，或17位数字加x/X
     *
     * @param text 身份证号
     * @return 格式符合返回true
     */
    public boolean personIdValidation(String text) {
        // String.matches tests the whole text, so 15 digits, 18 digits, or 17 digits plus x or X
        // pass, while 16 digits or a trailing letter other than x fail.
        String regx = "[0-9]{17}[xX]";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);
    }

    /**
     * 判断是否为手机号
     */
    public static boolean isMobileNO(String mobiles) {

        // Accepts 11-digit numbers starting 13, 14 or 16–19, or 15 followed by any digit but 4. It
        // also accepts a landline written as 0, two digits, a dash and eight digits, or as 0,
        // three digits, a dash and seven. matches() needs the whole string, so the anchors around
        // the outer alternatives change nothing. E.g. 13812345678 and 010-12345678 pass, while
        // 15412345678 fails.
        Pattern p = Pattern
                .compile("^(((1[346-9][0-9])|(15([0-3]|[5-9])))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");

        Matcher m = p.matcher(mobiles);

        return m.matches();

    }

}
