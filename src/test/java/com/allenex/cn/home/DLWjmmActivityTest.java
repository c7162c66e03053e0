/*
 * Robolectric test of the password reset screen. The "user" extra must fill the first field, and a
 * code is requested and then read back with Stand.smsCode. Confirm is tried with mismatched
 * passwords, then with a wrong code, then with the right code, and a login under the new password
 * ends the test.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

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
public class DLWjmmActivityTest {

    @Test
    public void resetsTheLoginPasswordWithACodeSentToThePhone() throws Exception {
        String[] u = Stand.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLWjmmActivity.class).putExtra("user", u[0]);
        DLWjmmActivity a = Robolectric.buildActivity(DLWjmmActivity.class, intent).setup().get();
        assertEquals(u[0], ((EditText) a.findViewById(R.id.dlwjmm_et01)).getText().toString());

        a.findViewById(R.id.dlwjmm_text02).performClick();
        // Waits until Storageutil's key reads as something other than a single space before the
        // code is fetched.
        Stand.until(() -> !" ".equals(new Storageutil(a).readKey()));
        // Only the typed code's first digit is changed, 1 to 2 and anything else to 1, so "123456"
        // becomes "223456" and "523456" becomes "123456"; the typed code is always wrong.
        String code = Stand.smsCode(u[0]);
        ((EditText) a.findViewById(R.id.dlwjmm_et02)).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        ((EditText) a.findViewById(R.id.dlwjmm_et03)).setText("new&456");
        ((EditText) a.findViewById(R.id.dlwjmm_et04)).setText("new457");
        // The passwords differ and the code is wrong as well, yet the toast expected is the
        // mismatch one.
        a.findViewById(R.id.dlwjmm_qd).performClick();
        assertEquals("两次输入不一致！", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.dlwjmm_et04)).setText("new&456");
        a.findViewById(R.id.dlwjmm_qd).performClick();
        Stand.toast("验证码错误");
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.dlwjmm_et02)).setText(code);
        a.findViewById(R.id.dlwjmm_qd).performClick();
        Stand.until(a::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // Sent in its URL-encoded form, "new%26456".
        Stand.login(u[0], URLEncoder.encode("new&456", "UTF-8"));
    }
}
