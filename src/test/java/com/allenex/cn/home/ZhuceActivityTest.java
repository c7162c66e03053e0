/*
 * Registers a random phone on ZhuceActivity. The first test fails on purpose with an empty code, a
 * wrong code and mismatched passwords, then succeeds and logs in. The second test registers a
 * password containing & and +, and proves it was stored as typed by logging in with it
 * URL-encoded.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.allenex.cn.config.MyConfig;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import framework.Storageutil;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuceActivityTest {

    @Test
    public void registersAPhoneWithTheCodeSentToIt() {
        // Math.random() * 899999999 truncates to 0..899999998; adding 100000000 gives
        // 100000000..999999998. After "15" that makes an 11-digit phone that is very likely
        // unused.
        String phone = "15" + (100000000 + (int) (Math.random() * 899999999));
        ZhuceActivity a = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.zhuce_et01)).setText(phone);
        ((EditText) a.findViewById(R.id.zhuce_et02)).setText("abc123");
        ((EditText) a.findViewById(R.id.zhuce_et03)).setText("abc123");
        // With no code entered, the screen refuses with no request sent, so the toast is read at
        // once.
        a.findViewById(R.id.zc_zc).performClick();
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.zhuce_text05).performClick();
        Stand.until(() -> !" ".equals(new Storageutil(a).readKey()));
        String code = Stand.smsCode(phone);
        // Only the first digit changes: a code starting with 1 gets 2, any other gets 1. For
        // example 583920 becomes 183920, so the result always differs from the real code.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        ((EditText) a.findViewById(R.id.zhuce_et05)).setText(wrong);
        a.findViewById(R.id.zc_zc).performClick();
        Stand.toast("验证码错误");
        // After the server refusal the spinner must be closed and the screen left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.zhuce_et05)).setText(code);
        ((EditText) a.findViewById(R.id.zhuce_et03)).setText("abc124");
        // The mismatch is caught with the right code in place, so the same code can still be used
        // on the next try.
        a.findViewById(R.id.zc_zc).performClick();
        Stand.toast("两次输入的密码不一致");
        ((EditText) a.findViewById(R.id.zhuce_et03)).setText("abc123"); // the same code still serves
        // The click repeated by whileDown must leave the spinner closed; the next click completes
        // registration.
        Stand.whileDown(() -> a.findViewById(R.id.zc_zc).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.zc_zc).performClick();
        Stand.until(a::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Logging in with the new phone and password proves the account exists.
        Stand.login(phone, "abc123");
    }

    @Test
    public void aPasswordWithAmpersandAndPlusIsRegisteredAsTyped() throws Exception {
        String phone = "15" + (100000000 + (int) (Math.random() * 899999999));
        ZhuceActivity a = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.zhuce_et01)).setText(phone);
        a.findViewById(R.id.zhuce_text05).performClick();
        Stand.until(() -> !" ".equals(new Storageutil(a).readKey()));
        int[] fields = {R.id.zhuce_et02, R.id.zhuce_et03, R.id.zhuce_et05};
        String[] typed = {"pw&1+x", "pw&1+x", Stand.smsCode(phone)};
        for (int i = 0; i < 3; i++) {
            ((EditText) a.findViewById(fields[i])).setText(typed[i]);
        }
        a.findViewById(R.id.zc_zc).performClick();
        Stand.until(a::isFinishing);
        // The & and + are encoded so the login request carries the password exactly as it was
        // typed at registration.
        String reply = Stand.call(MyConfig.url + "user/login", "username=" + phone + "&pwd="
                + URLEncoder.encode("pw&1+x", "UTF-8"));
        assertEquals(1, new JSONObject(reply).getInt("status"));
    }
}
