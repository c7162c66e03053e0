/*
 * Looks up image files in the media store and formats dates. Every date formatter is built per
 * call, with Locale.CHINA and the default time zone.
 */
package framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtil {

    /** formatDateTime 的样式，下标即 style。 */
    private static final String[] DATE_STYLES = {"yyyy", "yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "MM-dd HH:mm", "HH:mm"};

    /** 把图片文件换成媒体库的 content Uri，媒体库中没有时插入它。 */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Matches the exact absolute path in the DATA column; the first matching row's _ID is
        // appended, so id 42 gives EXTERNAL_CONTENT_URI/42.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When no row matches, a missing file gives null. Otherwise a row holding only the path is
        // inserted, and whatever insert returns is passed on.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static String getCurrentDateOnly() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static String getCurrentTimeOnly() {
        return format("HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * style indexes DATE_STYLES, so only 0 to 7 are valid and any other value throws
     * ArrayIndexOutOfBoundsException; style 2 gives "yyyy-MM-dd" and style 7 gives "HH:mm".
     */
    public static String formatDateTime(long time, int style) {
        return format(DATE_STYLES[style], time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
