/*
 * Checks MainActivity's bottom RadioGroup. With MyApplication.zjzh and kf cleared, each of the
 * five tabs must leave exactly one visible fragment of the expected class. On resume, the trade
 * tab must swap between jy_nokhFragment and jy_nofFragment according to MyApplication.kf.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.ui.fragment.FaxianFragment;
import com.allenex.cn.home.ui.fragment.GerenFragment;
import com.allenex.cn.home.ui.fragment.ZixuanFragment;
import com.allenex.cn.home.ui.fragment.jy_nofFragment;
import com.allenex.cn.home.ui.fragment.jy_nokhFragment;
import com.allenex.cn.home.ui.fragment.mainFragment_hot;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachOfTheFiveTabsShowsItsFragment() {
        // Both flags are static and outlive earlier tests; they decide which fragment the trade
        // tab shows, so they are cleared first.
        MyApplication.zjzh = false;
        MyApplication.kf = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.main_tabs);
        Class<?>[] expected = {mainFragment_hot.class, ZixuanFragment.class, jy_nokhFragment.class,
                FaxianFragment.class, GerenFragment.class};
        // Checking the count first makes an added or missing tab fail here rather than as an index
        // error in the loop.
        assertEquals(expected.length, tabs.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            tabs.getChildAt(i).performClick();
            assertEquals(expected[i], shown(activity));
        }
    }

    @Test
    public void theTradeTabFollowsTheSessionOnComingBack() {
        MyApplication.zjzh = false;
        MyApplication.kf = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab2).performClick();
        assertEquals(jy_nokhFragment.class, shown(main.get()));
        // kf is changed only between pause and resume, because the test expects the tab to pick up
        // the session state on resume.
        main.pause();
        MyApplication.kf = true; // 开户后回来：资金账户登录
        main.resume();
        assertEquals(jy_nofFragment.class, shown(main.get()));
        main.pause();
        MyApplication.kf = false; // 退出登录后回来
        main.resume();
        assertEquals(jy_nokhFragment.class, shown(main.get()));
    }

    private static Class<?> shown(MainActivity activity) {
        Stand.until(() -> true);
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second unhidden fragment fails this assertion; if none is unhidden, shown
                // stays null and getClass throws.
                assertTrue("one fragment shows", shown == null);
                shown = f;
            }
        }
        return shown.getClass();
    }
}
