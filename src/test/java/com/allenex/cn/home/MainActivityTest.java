package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.ui.fragment.FaxianFragment;
import com.allenex.cn.home.ui.fragment.GerenFragment;
import com.allenex.cn.home.ui.fragment.ZixuanFragment;
import com.allenex.cn.home.ui.fragment.jy_nokhFragment;
import com.allenex.cn.home.ui.fragment.mainFragment_hot;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachOfTheFiveTabsShowsItsFragment() {
        MyApplication.zjzh = false;
        MyApplication.kf = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.main_tabs);
        Class<?>[] expected = {mainFragment_hot.class, ZixuanFragment.class, jy_nokhFragment.class,
                FaxianFragment.class, GerenFragment.class};
        assertEquals(expected.length, tabs.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            tabs.getChildAt(i).performClick();
            Stand.until(() -> true);
            Fragment shown = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    assertTrue("one fragment shows", shown == null);
                    shown = f;
                }
            }
            assertEquals(expected[i], shown.getClass());
        }
    }
}
