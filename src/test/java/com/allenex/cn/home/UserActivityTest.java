/*
 * Tests UserActivity for a newly logged-in user, with native graphics so bitmaps are really
 * encoded and decoded. Avatar tests tap the avatar row, pick camera or gallery in the dialog and
 * hand back a JPEG through the recorded start-for-result. They then wait until
 * MyApplication.avatar names the uploaded image and decode it to check its size. Other tests check
 * that logging out clears the session and saved password, and that a nickname set in XgncActivity
 * shows on resume and survives a fresh login.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import framework.Storageutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9 the avatar from the camera or the gallery, uploaded and shown; log out. J8 the nickname. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserActivityTest {

    private String[] user;
    private ActivityController<UserActivity> controller;
    private UserActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache, which outlives each test's own files folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        user = Stand.newUser();
        Stand.login(user[0], user[1]);
        controller = Robolectric.buildActivity(UserActivity.class).setup();
        activity = controller.get();
    }

    /** Taps the avatar row, then a choice of the dialog; the intent it starts for a result. */
    private ShadowActivity.IntentForResult choose(int choice) {
        activity.findViewById(R.id.user_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Returns the started intent together with its request code; the intent is what
        // receiveResult later matches.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void write(OutputStream out, int w, int h) throws Exception {
        // A blank bitmap written as a JPEG at quality 90; only its width and height matter to the
        // tests.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Waits for the upload, then reads the avatar back from the CDN. */
    private Bitmap uploaded() throws Exception {
        // String.valueOf turns a null avatar into the text null, so the wait keeps polling instead
        // of throwing.
        Stand.until(() -> String.valueOf(MyApplication.avatar).startsWith("http://avatar-cdn.example/newavatar/"));
        // Logs in again before reading MyApplication.avatar, so the url opened is the one set by
        // that login.
        Stand.login(user[0], user[1]);
        try (InputStream in = new URL(MyApplication.avatar).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void aCameraPhotoIsScaledUploadedAndKept() throws Exception {
        ShadowActivity.IntentForResult camera = choose(R.id.paizhao);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera's part by writing a 2000x1000 JPEG to the uri the activity passed as
        // EXTRA_OUTPUT.
        write(activity.getContentResolver().openOutputStream(output), 2000, 1000);
        // receiveResult finds the request by the intent started earlier, so the same camera intent
        // is passed back.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Bitmap shown = uploaded();
        // 2000x1000 comes back as 1280x640: both sides are scaled by 1280/2000 = 0.64, keeping the
        // 2:1 ratio.
        assertEquals(1280, shown.getWidth());
        assertEquals(640, shown.getHeight());
    }

    @Test
    public void aGalleryPictureIsUploaded() throws Exception {
        ShadowActivity.IntentForResult gallery = choose(R.id.xiangce);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File dir = new File(activity.getExternalFilesDir(null), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "picked.jpg");
        write(new FileOutputStream(picture), 300, 200);
        // A content uri from the app's provider authority, passed back as the picked item's data.
        Uri uri = FileProvider.getUriForFile(activity, "com.allenex.metal.fileprovider", picture);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Bitmap shown = uploaded();
        // A 300x200 picture is uploaded at its own size.
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
    }

    @Test
    public void logOutClearsTheSession() {
        activity.findViewById(R.id.user_tc).performClick();
        assertNull(MyApplication.token);
        assertNull(MyApplication.username);
        assertEquals("未登录", MyApplication.nickname);
        // The saved password is cleared to an empty string, not removed.
        assertEquals("", new Storageutil(activity).readPwd());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNicknameIsChangedAndShown() {
        activity.findViewById(R.id.user_nickname).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        XgncActivity xgnc = Robolectric.buildActivity(XgncActivity.class, next).setup().get();
        xgnc.findViewById(R.id.xgnc_bc).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) xgnc.findViewById(R.id.xgnc_et01)).setText("小金" + user[0].substring(7));
        xgnc.findViewById(R.id.xgnc_bc).performClick();
        Stand.until(() -> xgnc.isFinishing());
        // Pausing and resuming makes UserActivity show the nickname changed in XgncActivity.
        controller.pause().resume();
        assertEquals("小金" + user[0].substring(7), ((TextView) activity.findViewById(R.id.user_nickname_text)).getText().toString());
        // Clearing the nickname first means the value checked next must have been set by the
        // login.
        MyApplication.nickname = null;
        Stand.login(user[0], user[1]);
        assertEquals("小金" + user[0].substring(7), MyApplication.nickname);
    }
}
