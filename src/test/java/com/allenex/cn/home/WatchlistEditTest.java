/*
 * Runs the watch list screens against the server at MyConfig.url, logging in a new user and
 * seeding the list through optional/add before each screen opens. Rows are found by the code shown
 * in their zixuan_lv_tv04 column, read with HomeQuotesTest.column. A row counts as held when
 * zixuan_lv_tv02 shows and its add box is gone. After each tap, the server's own list from held is
 * checked, so the screen and the server are both seen to agree. The last test works on the SQLite
 * card table directly through SQLHelp and SQLHolder.
 */
package com.allenex.cn.home;

import static com.allenex.cn.home.HomeQuotesTest.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.sql.SQLHelp;
import com.allenex.cn.home.sql.SQLHolder;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14 adding to the watch list and J15 editing it, with their refusals. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistEditTest {

    /**
     * Logging in first sets MyApplication.token, which add reads at call time. Codes are added in
     * the order given, so the edit test starts from AG, PT, IN.
     */
    private static void loginWith(String... codes) {
        String[] user = Stand.newUser();
        Stand.login(user[0], user[1]);
        for (String code : codes) {
            add(code);
        }
    }

    /**
     * The reply comes back as raw text and is not parsed; callers that seed the list ignore it.
     */
    private static String add(String code) {
        return Stand.call(MyConfig.url + "optional/add", "token=" + MyApplication.token + "&code=" + code);
    }

    /**
     * Asks for page 1 with size 0. Tests only search the raw reply with contains and indexOf, so a
     * code's position in the text stands for its position in the list.
     */
    private static String held() {
        return Stand.call(MyConfig.url + "optional/getList", "token=" + MyApplication.token + "&page=1&size=0");
    }

    /**
     * Only rows currently laid out as children of the list are scanned, and the column value at
     * index i is paired with child i. If no laid-out row shows the code it returns null, and
     * callers that chain findViewById on the result then fail.
     */
    private static View row(ListView lv, String code02) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (column(lv, R.id.zixuan_lv_tv04).get(i).equals(code02)) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A missing row reads as not marked, so polling before the list has filled gives false instead
     * of throwing.
     */
    private static boolean marked(ListView lv, String code02) {
        View row = row(lv, code02);
        return row != null && row.findViewById(R.id.zixuan_lv_tv02).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.add_zx_lv_add).getVisibility() == View.GONE;
    }

    @Test
    public void everyProductIsListedHeldOnesMarkedAndATickAddsOne() {
        loginWith("CSRPME_NI");
        Add_zx_Activity activity = Robolectric.buildActivity(Add_zx_Activity.class).setup().get();
        ListView lv = activity.findViewById(R.id.add_zx_lv);
        // Seeing the seeded NI marked shows the screen's watch list reply has been applied; only
        // then are the six listed products and CU's unheld state checked.
        Stand.until(() -> marked(lv, "NI"));
        assertEquals(6, lv.getCount());
        assertFalse(marked(lv, "CU"));

        // Ticking CU's box must both mark the row and put CSRPME_CU in the server's list.
        row(lv, "CU").findViewById(R.id.add_zx_lv_add).performClick();
        Stand.until(() -> marked(lv, "CU"));
        assertTrue(held().contains("CSRPME_CU"));
    }

    @Test
    public void aProductAlreadyHeldIsRefusedAndTheTickCleared() {
        loginWith("CSRPME_NI");
        Add_zx_Activity activity = Robolectric.buildActivity(Add_zx_Activity.class).setup().get();
        ListView lv = activity.findViewById(R.id.add_zx_lv);
        Stand.until(() -> marked(lv, "NI")); // the screen's own watch list reply is in before CU is added
        // CU is added behind the screen's back, so the screen still shows it unheld while the
        // server already holds it.
        add("CSRPME_CU");

        CheckBox box = row(lv, "CU").findViewById(R.id.add_zx_lv_add);
        // The server refuses the duplicate, and the screen must show the refusal toast and uncheck
        // the box again.
        box.performClick();
        Stand.toast("该商品已在自选中");
        Stand.until(() -> !((CheckBox) row(lv, "CU").findViewById(R.id.add_zx_lv_add)).isChecked());
    }

    @Test
    public void loggedOutAddingOpensTheLogin() {
        // A null token means logged out; the login screen must start on its own, with no tap.
        MyApplication.token = null;
        Add_zx_Activity activity = Robolectric.buildActivity(Add_zx_Activity.class).setup().get();
        Stand.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DengluActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingMovesARowToTheTopAndDeletesOne() {
        loginWith("CSRPME_AG", "CSRPME_PT", "CSRPME_IN");
        Del_zx_Activity activity = Robolectric.buildActivity(Del_zx_Activity.class).setup().get();
        ListView lv = activity.findViewById(R.id.del_zx_lv);
        // Waits for all three seeded rows before any control is tapped.
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).size() == 3);

        // The zd control moves IN to the top, so AG, PT, IN becomes IN, AG, PT.
        row(lv, "IN").findViewById(R.id.add_zx_lv_zd).performClick();
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).toString().equals("[IN, AG, PT]"));

        // Deleting takes effect on the server at once, before the screen is left.
        row(lv, "AG").findViewById(R.id.add_zx_lv_del).performClick();
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).toString().equals("[IN, PT]"));
        assertFalse(held().contains("CSRPME_AG"));

        activity.findViewById(R.id.del_zx_back).performClick(); // 离开时保存置顶后的顺序
        // The >= 0 check is needed because a missing IN would give -1, which is less than any
        // index of PT and would pass the order test.
        Stand.until(() -> held().indexOf("CSRPME_IN") >= 0 && held().indexOf("CSRPME_IN") < held().indexOf("CSRPME_PT"));
    }

    @Test
    public void theCardTableIsCreatedAndItsRowsUpdatedAndDeletedByProduct() {
        // Inserts productId 7 with count 1 directly. upDateCard then sets the count to 3, which
        // the query reads back. deleteCard by product must leave the table empty.
        Context context = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("productId", 7);
        row.put("count", 1);
        new SQLHelp(context).getWritableDatabase().insert("card", null, row);
        SQLHolder holder = new SQLHolder();
        holder.upDateCard(context, 7, 3);
        holder.getCards(context);
        SQLiteDatabase db = new SQLHelp(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count from card where productId=?", new String[] { "7" });
        assertTrue(cursor.moveToFirst());
        assertEquals(3, cursor.getInt(0));
        cursor.close();
        holder.deleteCard(context, 7);
        assertEquals(0, db.rawQuery("select * from card", null).getCount());
    }
}
