/*
 * Checks StartActivity's first-run guide. On a first start the pager has three pages and the start
 * button is hidden until the last page; tapping it starts MainActivity, finishes the guide and
 * sets the flag read by Storageutil.readisFrist. When that flag is already set, StartActivity goes
 * straight to MainActivity and finishes.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allenex.metal.R;

import framework.Storageutil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstRunShowsTheGuideThenOpensTheMainScreen() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.start_vp);
        View start = activity.findViewById(R.id.start_kq);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2, false);
        // Jumps to the last page without animation, then idles the main looper so posted work has
        // run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The first-run flag is written when the guide is left, so later starts skip it.
        assertTrue(new Storageutil(activity).readisFrist());
    }

    @Test
    public void laterRunsOpenTheMainScreenAtOnce() {
        // The flag is written before the activity is built, because the choice is made during
        // creation.
        new Storageutil(RuntimeEnvironment.getApplication()).writeisFrist(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
