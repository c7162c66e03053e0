/*
 * Opens the task screen from the settings screen's task entry and checks both of its fragments.
 * The all-tasks list should hold four tasks, and clicking a row should show its controls. The
 * calendar button should set the title to the weekday, hide the list, and show a calendar list
 * whose 今天 row moves with the day or month view. The add and activity buttons should start their
 * screens. A second test recreates the activity and checks the fragments are not duplicated.
 */
package com.cybetec.ytbt.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.metal.R;
import com.cybetec.ytbt.im.SettingActivity;
import com.cybetec.ytbt.util.MsgTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J37 tasks: 我的 → 蚁友消息提醒 → 任务, all tasks and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class TaskMainActivityTest {

    /**
     * Builds the row's view fresh with no recycled view, so it works for any row, laid out or not.
     */
    private static String timeOf(ListView lv, int row) {
        View v = lv.getAdapter().getView(row, null, lv);
        return ((TextView) v.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void showsAllTasksAndTheCalendarByDayOrMonth() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.setting_task).performClick();
        TaskMainActivity a = Robolectric.buildActivity(TaskMainActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        // Lets pending fragment transactions run before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        View all = a.getSupportFragmentManager().getFragments().get(0).getView();
        ListView tasks = all.findViewById(R.id.listView1);
        assertEquals(4, tasks.getAdapter().getCount());
        // The list is already laid out by setup(), so its first child exists.
        View row = tasks.getChildAt(0);
        // The same row view is asserted on, because the click changes that view in place.
        tasks.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.controler).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_pen).getVisibility());

        a.findViewById(R.id.btn_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title is getWeekTime of now, so on a Monday it reads 星期一.
        assertEquals(MsgTimeUtil.getWeekTime(System.currentTimeMillis()),
                ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The list fragment's view is hidden, not removed, so its reference stays valid.
        assertEquals(View.GONE, all.getVisibility());
        View calendar = a.getSupportFragmentManager().getFragments().get(1).getView();
        ListView days = calendar.findViewById(R.id.listView1);
        // In day view today is the third row; after switching to month view it is the first, and
        // the third row is another day.
        assertEquals("今天", timeOf(days, 2));
        calendar.findViewById(R.id.month).performClick();
        assertEquals("今天", timeOf(days, 0));
        assertNotEquals("今天", timeOf(days, 2));

        a.findViewById(R.id.btn_add).performClick();
        assertEquals(CreateNewTaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_activity).performClick();
        assertEquals(RemindActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Built with no intent extras, only to check that each screen can start on its own.
        Robolectric.buildActivity(CreateNewTaskActivity.class).setup();
        Robolectric.buildActivity(RemindActivity.class).setup();
    }

    @Test
    public void keepsOneListOfEachAfterRecreation() {
        ActivityController<TaskMainActivity> c = Robolectric.buildActivity(TaskMainActivity.class).setup();
        c.get().findViewById(R.id.btn_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation restores the saved fragments; two in all means none were added again, and
        // only one is left visible.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        assertEquals(2, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown);
    }
}
