/*
 * Drives LianghaoKaihuActivity under Robolectric against the server at MyConfig.url. Each test
 * starts with a newly created, logged-in user, a bank list loaded into MyApplication.bankjson and
 * an empty LHKaihu01Fragment.LH. The pick helper searches digits on step one and taps the first
 * cell of the result pager, which sets LH. The bottom button then moves to the holder-details step
 * and later submits. Tests cover a full reservation read back from the server, refused input, a
 * repeated search with an unusual name and phone, and recreating the activity mid-flow.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.ui.fragment.LHKaihu01Fragment;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33 reserving a VIP number: search and pick it, give the holder's details, confirm. */
@RunWith(RobolectricTestRunner.class)
public class LianghaoKaihuActivityTest {

    /**
     * user[0] serves as the login name and also fills the phone and card fields below; user[1] is
     * the password.
     */
    private String[] user;
    private ActivityController<LianghaoKaihuActivity> controller;
    private LianghaoKaihuActivity activity;
    private View next;

    @Before
    public void setUp() {
        user = Stand.newUser();
        Stand.login(user[0], user[1]);
        MyApplication.bankjson = Stand.call(MyConfig.url + "bank/list", null);
        // LH is static, so a number left by an earlier test would make the selection assertions
        // and the no-selection refusal meaningless.
        LHKaihu01Fragment.LH = "";
        controller = Robolectric.buildActivity(LianghaoKaihuActivity.class).setup();
        activity = controller.get();
        // The bottom button is reached by position, as the last child of the container's parent;
        // the same view acts for both steps.
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.kaihu_container).getParent();
        next = page.getChildAt(page.getChildCount() - 1);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Searches the digits and taps the first number found; the number. */
    private String pick(String digits) {
        type(R.id.kh_01_et01, digits);
        activity.findViewById(R.id.kaihu_text03).performClick();
        ViewPager pager = activity.findViewById(R.id.id_vp);
        // The result pager is filled after the search reply, so a cell can only be tapped once its
        // adapter reports at least one page.
        Stand.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        View root = activity.getWindow().getDecorView();
        // A measure and layout pass at 480x800 makes the GridView create its child views; without
        // it getChildAt(0) on the grid returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View cell = ((GridView) pager.getChildAt(0)).getChildAt(0);
        cell.performClick();
        // The number is read from the tapped cell itself, so the returned value is the one shown
        // to the user.
        return ((TextView) cell.findViewById(R.id.lh_tv01)).getText().toString();
    }

    @Test
    public void aNumberIsSearchedPickedAndReserved() throws Exception {
        String number = pick("888");
        // Requires six digits starting with 6 that contain the searched digits; for example 688812
        // passes and 588812 fails.
        assertTrue(number, number.matches("6[0-9]{5}") && number.contains("888"));
        assertEquals(number, LHKaihu01Fragment.LH);
        next.performClick();
        Stand.until(() -> true);
        // Step two echoes the picked number and preselects the first bank of the list.
        assertEquals(number, ((TextView) activity.findViewById(R.id.kaihu02_etv03)).getText().toString());
        assertEquals("中国工商银行", ((TextView) activity.findViewById(R.id.kaihu02_textView1)).getText().toString());

        activity.findViewById(R.id.lhkh_yh).performClick();
        PopupWindow banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) banks.getContentView().findViewById(R.id.lhkh_lv)).performItemClick(null, 2, 2);
        assertEquals("中国银行", ((TextView) activity.findViewById(R.id.kaihu02_textView1)).getText().toString());

        type(R.id.kaihu02_etv01, "李四");
        type(R.id.kaihu02_etv02, "110101199001011234");
        type(R.id.kaihu02_et01, "李四");
        type(R.id.kaihu02_et03, "6222020" + user[0]);
        type(R.id.kaihu02_et04, user[0]);
        next.performClick();
        // With every field filled, the tap opens a confirmation dialog instead of submitting; its
        // bank row must match the choice and its second button submits.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("中国银行", ((TextView) confirm.findViewById(R.id.jyxq_rl05_tv02)).getText().toString());
        confirm.findViewById(R.id.lhyy_dia_bt02).performClick();
        Stand.until(activity::isFinishing);

        // The reply's msg field is itself a JSON string, hence the nested parse.
        JSONObject info = new JSONObject(new JSONObject(Stand.call(MyConfig.url + "vipUser/getMyVipUserInfo",
                "token=" + MyApplication.token)).getString("msg"));
        assertEquals(number, info.getString("number"));
        assertEquals("104", info.getString("bankcode"));
    }

    @Test
    public void mistakesAreRefused() {
        // With LH empty the button refuses before any number is chosen.
        next.performClick();
        assertEquals("请选择靓号！", ShadowToast.getTextOfLatestToast());
        type(R.id.kh_01_et01, "88");
        activity.findViewById(R.id.kaihu_text03).performClick();
        // Two digits are refused by the search; at least three are required.
        assertEquals("请至少输入3位数字!", ShadowToast.getTextOfLatestToast());

        pick("777");
        next.performClick();
        Stand.until(() -> true);
        type(R.id.kaihu02_etv01, "李四");
        // A 16-digit ID is refused at submit, while the 18-digit one typed next passes that check.
        type(R.id.kaihu02_etv02, "1101011990010112");
        type(R.id.kaihu02_et04, user[0]);
        next.performClick();
        assertEquals("身份证不符合规范请验证后输入！", ShadowToast.getTextOfLatestToast());
        type(R.id.kaihu02_etv02, "110101199001011234");
        // kaihu02_et01 and kaihu02_et03 are never filled in this test, so the form is still
        // incomplete and the activity must stay open.
        next.performClick();
        assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aSecondSearchA17xPhoneAndANameWithSignsAreReservedAsTyped() throws Exception {
        pick("777");
        ViewPager pager = activity.findViewById(R.id.id_vp);
        PagerAdapter first = pager.getAdapter();
        type(R.id.kh_01_et01, "888");
        activity.findViewById(R.id.kaihu_text03).performClick();
        // Compared by identity: the second search installs a new adapter, so the wait ends only
        // when the second result is shown.
        Stand.until(() -> pager.getAdapter() != first);
        // The static adapters list must match the current pager's page count, which rules out it
        // still holding pages from the first search.
        assertEquals(pager.getAdapter().getCount(), LHKaihu01Fragment.adapters.size());
        next.performClick();
        Stand.until(() -> true);
        // An ampersand would split a form-encoded body if sent unescaped; the server must store
        // the name exactly as typed.
        type(R.id.kaihu02_etv01, "李&四");
        type(R.id.kaihu02_etv02, "110101199001011234");
        type(R.id.kaihu02_et01, "李四");
        type(R.id.kaihu02_et03, "6222020" + user[0]);
        // Replaces the first two digits of user[0] with 17 to give a 17-prefixed phone number.
        type(R.id.kaihu02_et04, "17" + user[0].substring(2));
        next.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lhyy_dia_bt02).performClick();
        Stand.until(activity::isFinishing);
        JSONObject info = new JSONObject(new JSONObject(Stand.call(MyConfig.url + "vipUser/getMyVipUserInfo",
                "token=" + MyApplication.token)).getString("msg"));
        assertEquals("李&四", info.getString("name"));
        assertEquals("17" + user[0].substring(2), info.getString("telno"));
        // Destroying the activity must empty the static adapters list.
        controller.pause().stop().destroy();
        assertTrue(LHKaihu01Fragment.adapters.isEmpty());
    }

    @Test
    public void turningTheDeviceKeepsTheStep() {
        pick("777");
        next.performClick();
        Stand.until(() -> true);
        activity = controller.recreate().get();
        // After recreation exactly two fragments are present, so the restored steps are not added
        // a second time.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.kaihu_container).getParent();
        // The bottom button still carries the step-two label, showing the flow resumed on the
        // details step.
        assertEquals("完成预约", ((TextView) page.getChildAt(page.getChildCount() - 1)).getText().toString());
    }
}
