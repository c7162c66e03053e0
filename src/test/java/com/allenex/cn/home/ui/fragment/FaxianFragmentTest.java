/*
 * Opens MainActivity, taps the third tab and, once its list exists, checks the row adapter and the
 * banner's mapping of pages to dots.
 */
package com.allenex.cn.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.cn.home.MainActivity;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11 the 发现 tab: a looping banner with its dots, and the four rows with their intros. */
@RunWith(RobolectricTestRunner.class)
public class FaxianFragmentTest {

    @Test
    public void theBannerLoopsAndTheRowsShowTheirIntros() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab3).performClick();
        Stand.until(() -> main.findViewById(R.id.faxian_lv) != null);

        ListView rows = main.findViewById(R.id.faxian_lv);
        assertEquals(4, rows.getAdapter().getCount());
        // Row 1 is built straight from the adapter with no recycled view, so it does not depend on
        // layout.
        android.view.View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("资讯", ((TextView) row.findViewById(R.id.faxian_lv_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.faxian_lv_intro)).getText().toString().contains("简介"));

        ViewPager banner = main.findViewById(R.id.faxian_viewpager);
        LinearLayout dots = main.findViewById(R.id.faxian_mDotLayout);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Measuring makes the pager create its pages, so child 0 exists and its image can be
        // checked.
        banner.measure(480, 320);
        assertTrue(((ImageView) banner.getChildAt(0)).getDrawable() != null);
        assertTrue(((CheckBox) dots.getChildAt(0)).isChecked());
        // Starting on dot 0, stepping back one page must check dot 2, the last of three, so the
        // banner loops. Stepping forward two then gives (2 + 2) mod 3 = dot 1, and dot 2 must be
        // cleared.
        banner.setCurrentItem(banner.getCurrentItem() - 1, false);
        assertTrue(((CheckBox) dots.getChildAt(2)).isChecked());
        banner.setCurrentItem(banner.getCurrentItem() + 2, false);
        assertTrue(((CheckBox) dots.getChildAt(1)).isChecked());
        assertTrue(!((CheckBox) dots.getChildAt(2)).isChecked());
    }
}
