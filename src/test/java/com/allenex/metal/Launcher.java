/*
 * Walks the app's screens under Robolectric, starting from the launcher intent and saving
 * screenshots along the way. If the built activity starts another by itself, that one is followed
 * without saving anything. Otherwise walk shows pages and tabs, saves each, and taps buttons until
 * one starts an activity, which becomes the next step. The shot counter is shared by all saves so
 * file names keep their order.
 */
package com.allenex.metal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start: opens the manifest's launcher activity, shows each page of a pager
 * and each tab of a tab bar, taps the button a page offers, follows each activity that is started,
 * and saves what the screen shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Screenshots are written under this directory, relative to the working directory of the run.
     */
    private final File dir = new File("target/screens");
    /**
     * Counts the screenshots saved so far and numbers the file names.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // The directory is created before the first save; mkdirs does nothing if it exists.
        dir.mkdirs();
        // A null launch intent, for a package with no launcher activity, skips the loop entirely.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // At most 10 screens are visited, so screens that keep starting one another still end the
        // run.
        for (int step = 0; intent != null && step < 10; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            // An activity that started another on its own, such as a splash screen, is followed
            // without being walked or saved.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // A null from walk ends the loop.
                next = walk(activity, activity.getWindow().getDecorView());
            }
            intent = next;
        }
    }

    /** Shows each page and tab, then taps the first shown button that opens another screen. */
    private Intent walk(Activity activity, View root) throws Exception {
        save(activity);
        // Every page of every pager is shown and saved, with no smooth scroll between them.
        for (ViewPager pager : Views.find(root, ViewPager.class)) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i, false);
                idle();
                save(activity);
            }
        }
        for (RadioGroup group : Views.find(root, RadioGroup.class)) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // RadioGroup children act as a tab bar here; each is clicked and the screen saved.
                group.getChildAt(i).performClick();
                idle();
                save(activity);
            }
        }
        for (Button button : Views.find(root, Button.class)) {
            // Buttons inside a RadioGroup were clicked above and are skipped. performClick is
            // false when no click listener ran, and then nothing is checked.
            if (button.isShown() && !(button.getParent() instanceof RadioGroup) && button.performClick()) {
                idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    // The first started activity wins, and the rest of the buttons are left
                    // untapped.
                    return next;
                }
            }
        }
        return null;
    }

    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The whole window is laid out at a fixed 480×800, so every screenshot has the same size
        // whatever the activity's own layout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE, Robolectric draws real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        // The counter is zero-padded, so the third save of MainActivity becomes
        // "03-MainActivity.png".
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        // Runs every message queued on the main looper at the current time, without moving the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finds the views of a type under a root, depth first. */
    static class Views {
        /**
         * A matching view is added before its children are searched, and a matching ViewGroup is
         * searched as well.
         */
        static <T extends View> java.util.List<T> find(View root, Class<T> type) {
            java.util.List<T> found = new java.util.ArrayList<>();
            if (type.isInstance(root)) {
                found.add(type.cast(root));
            }
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) {
                    found.addAll(find(group.getChildAt(i), type));
                }
            }
            return found;
        }
    }
}
