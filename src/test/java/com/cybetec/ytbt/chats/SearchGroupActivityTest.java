package com.cybetec.ytbt.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.allenex.metal.R;
import com.allenex.metal.Stand;
import com.cybetec.ytbt.bean.GroupBean;
import com.cybetec.ytbt.im.SettingActivity;
import com.cybetec.ytbt.util.TLUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J36 groups: 我的 → 蚁友消息提醒 → 查找群组, by name or id, and joining one. */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupActivityTest {

    @Test
    public void findsPublicGroupsByNameOrIdAndJoinsOne() {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        // Calls User/userlogin on the IM host directly for this uid, ahead of any group request
        // made as it.
        Stand.call(TLUrl.URL_GET_VOIP + "User/userlogin", "uid=" + u[0] + "&avatar=&nickname=" + u[0]);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.setting_group).performClick();
        SearchGroupActivity a = Robolectric.buildActivity(SearchGroupActivity.class,
                shadowOf(s).getNextStartedActivityForResult().intent).setup().get();
        ListView list = a.findViewById(R.id.grouplistview);
        EditText mach = a.findViewById(R.id.mach);

        a.findViewById(R.id.searchbyname).performClick();
        a.findViewById(R.id.search).performClick();
        // Empty input is rejected at once with a toast and no request, so no waiting is needed.
        assertEquals("请输入后再查找！", ShadowToast.getTextOfLatestToast());

        mach.setText("黄金");
        a.findViewById(R.id.search).performClick();
        // The adapter stays null until the first answer arrives.
        Stand.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(((GroupBean) list.getAdapter().getItem(i)).getGroupName().contains("黄金"));
        }

        a.findViewById(R.id.searchbyid).performClick();
        mach.setText("g8001003");
        a.findViewById(R.id.search).performClick();
        // The adapter is already set by the name search, so this waits on its count instead.
        Stand.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("新手学堂", ((GroupBean) list.getAdapter().getItem(0)).getGroupName());

        // No row view or id is passed; only position 0 is used.
        list.performItemClick(null, 0, 0);
        Stand.until(a::isFinishing);
        assertEquals("加入群组成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(a).getResultCode());
    }

    @Test
    public void sendsTheTypedNameWholeAndStaysOnARefusedJoin() {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        Stand.call(TLUrl.URL_GET_VOIP + "User/userlogin", "uid=" + u[0] + "&avatar=&nickname=" + u[0]);
        // Joins g8001002 ahead of the UI.
        Stand.call(TLUrl.URL_GET_VOIP + "group/JoinGroup?uid=" + u[0] + "&groupId=g8001002&declared=x", null);
        SearchGroupActivity a = Robolectric.buildActivity(SearchGroupActivity.class).setup().get();
        ListView list = a.findViewById(R.id.grouplistview);
        EditText mach = a.findViewById(R.id.mach);

        a.findViewById(R.id.searchbyname).performClick();
        // A name containing & gets no match; had the text been cut at the &, 黄金 alone would have
        // matched the two groups found in the first test.
        mach.setText("黄金&白银");
        a.findViewById(R.id.search).performClick();
        Stand.until(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());

        mach.setText("白银");
        a.findViewById(R.id.search).performClick();
        Stand.until(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Stand.toast("您已在该群组中");
        // A refused join leaves the screen open and does not set the success result 200.
        assertFalse(a.isFinishing());
        assertNotEquals(200, shadowOf(a).getResultCode());
    }
}
