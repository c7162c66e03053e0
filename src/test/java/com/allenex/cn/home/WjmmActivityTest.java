/*
 * Resets the fund password (WJMM extra 2) and then the trade password (extra 1) on WjmmActivity
 * for a new fund user. Before succeeding it walks through the refusals: a malformed ID number,
 * then one that does not match the account. Each result is checked by calling
 * user/modifyAccountPwd directly with the new password given as the old one, where status 1 proves
 * it took.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import framework.Storageutil;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WjmmActivityTest {

    private static void type(WjmmActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetsTheFundPasswordWithTheCodeAndTheIdNumber() throws Exception {
        String[] u = Stand.newFundUser();
        // With an 11-digit phone this gives 10 + 8 = 18 characters, the length of an ID number,
        // and it is unique per user.
        String idNo = "1101011990" + u[0].substring(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WjmmActivity.class).putExtra("WJMM", 2);
        WjmmActivity a = Robolectric.buildActivity(WjmmActivity.class, intent).setup().get();
        // The phone is shown masked as its first three characters, four stars, then the rest from
        // the eighth; for example 15000001111 shows as 150****1111.
        assertEquals(u[0].substring(0, 3) + "****" + u[0].substring(7),
                ((TextView) a.findViewById(R.id.wjmm_et01)).getText().toString());

        a.findViewById(R.id.wjmm_text02).performClick();
        // The send-code tap stores a key through Storageutil; waiting until it is no longer a
        // single space means the code request has gone through before the SMS code is read.
        Stand.until(() -> !" ".equals(new Storageutil(a).readKey()));
        type(a, R.id.wjmm_et02, Stand.smsCode(u[0]));
        type(a, R.id.wjmm_et03, "12345");
        type(a, R.id.wjmm_et04, "654321");
        type(a, R.id.wjmm_et05, "654321");
        // "12345" is refused on the screen with no request sent, so the toast can be read at once
        // without waiting.
        a.findViewById(R.id.wjmm_xg).performClick();
        assertEquals("身份证输入错误！", ShadowToast.getTextOfLatestToast());

        // This number is well formed but not this user's, so the server refuses it and the screen
        // stays open.
        type(a, R.id.wjmm_et03, "110101199000000000");
        a.findViewById(R.id.wjmm_xg).performClick();
        Stand.toast("身份证号码与开户信息不符");
        assertFalse(a.isFinishing());

        type(a, R.id.wjmm_et03, idNo);
        // The click repeated by whileDown must leave the screen open; the next click succeeds.
        Stand.whileDown(() -> a.findViewById(R.id.wjmm_xg).performClick());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.wjmm_xg).performClick();
        Stand.until(a::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // the fund password (type 2) is now the new one
        String reply = Stand.call(MyConfig.url + "user/modifyAccountPwd",
                "token=" + MyApplication.token + "&oldPwd=654321&newPwd=654321&type=2");
        // Sending 654321 as both old and new returns status 1 only if the fund password is now
        // 654321.
        assertEquals(1, new org.json.JSONObject(reply).optInt("status"));

        // the trade password (type 1) is reset to one with & and +, as typed
        String used = new Storageutil(a).readKey();
        // The same intent is reused with WJMM set to 1. Waiting until the stored key differs from
        // the first run's key ensures a fresh code was sent.
        WjmmActivity b = Robolectric.buildActivity(WjmmActivity.class, intent.putExtra("WJMM", 1)).setup().get();
        b.findViewById(R.id.wjmm_text02).performClick();
        Stand.until(() -> !used.equals(new Storageutil(b).readKey()));
        int[] fields = {R.id.wjmm_et02, R.id.wjmm_et03, R.id.wjmm_et04, R.id.wjmm_et05};
        String[] typed = {Stand.smsCode(u[0]), idNo, "pw&1+x", "pw&1+x"};
        for (int i = 0; i < 4; i++) {
            type(b, fields[i], typed[i]);
        }
        b.findViewById(R.id.wjmm_xg).performClick();
        Stand.until(b::isFinishing);
        // The password must be URL-encoded here, because an unencoded & would split the parameters
        // and + would read as a space. Status 1 proves the screen sent it exactly as typed.
        reply = Stand.call(MyConfig.url + "user/modifyAccountPwd", "token=" + MyApplication.token + "&oldPwd="
                + URLEncoder.encode("pw&1+x", "UTF-8") + "&newPwd=111111&type=1");
        assertEquals(1, new org.json.JSONObject(reply).optInt("status"));
    }
}
