package com.allenex.cn.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.MainActivity;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J28 transfers in and out with the fund password, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class jy_zz_FragmentTest {

    /** Types the amount, confirms, then types the password into the dialog; the dialog. */
    static Dialog transfer(MainActivity a, int amountId, int confirmId, String amount, String pwd) {
        ((EditText) a.findViewById(amountId)).setText(amount);
        a.findViewById(confirmId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.again_paypswd_pet)).setText(pwd);
        return d;
    }

    static void toast(String text) {
        Stand.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void fundLogout() {
        MyApplication.zjzh = false;
    }

    @Test
    public void transferInAndOutWithTheFundPassword() {
        String[] u = Jiaoyi_chicangFragmentTest.fundUser(0, 0);
        MainActivity a = Jiaoyi_chicangFragmentTest.positions(u);
        JiaoyiFragment.jy_viewpager.setCurrentItem(3);
        Stand.until(() -> a.findViewById(R.id.jy_zz_zr_qd) != null);
        assertEquals("中国银行(" + u[0].substring(7) + ")", ((TextView) a.findViewById(R.id.jy_zz_zr_tv01)).getText().toString());
        assertEquals("单笔100000,当日500000", ((TextView) a.findViewById(R.id.jy_zz_zr_bangkmoney)).getText().toString());

        Dialog d = transfer(a, R.id.jy_zz_zr_et01, R.id.jy_zz_zr_qd, "5000", "123456");
        toast("资金密码错误");
        assertTrue(d.isShowing());
        d = transfer(a, R.id.jy_zz_zr_et01, R.id.jy_zz_zr_qd, "100000.01", u[3]);
        toast("超过银行单笔限额100000元");
        assertTrue(d.isShowing());
        d = transfer(a, R.id.jy_zz_zr_et01, R.id.jy_zz_zr_qd, "5000", u[3]);
        toast("转入成功：5000元");
        assertFalse(d.isShowing());

        a.findViewById(R.id.jy_zz_title02).performClick();
        Stand.until(() -> a.findViewById(R.id.jy_zz_zc_qd) != null);
        d = transfer(a, R.id.jy_zz_zc_et01, R.id.jy_zz_zc_qd, "5000.5", u[3]);
        toast("转出金额超过可出资金5000.00元");
        assertTrue(d.isShowing());
        d = transfer(a, R.id.jy_zz_zc_et01, R.id.jy_zz_zc_qd, "1200", u[3]);
        toast("转出成功：1200元");
        assertFalse(d.isShowing());
    }
}
