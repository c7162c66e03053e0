/*
 * Gets a picture from the camera or the gallery in two steps: dispatchTakePictureIntent starts the
 * chosen activity and records the choice, then once the result arrives the caller runs
 * handleCameraPhoto or handleMediaPhoto, using getActionCode to tell which. Both read the whole
 * image into memory and pass it to scale, which decodes at a power-of-two subsample, shrinks it to
 * fit the default box and encodes JPEG. The camera writes to a temporary file shared through a
 * FileProvider; its path is kept between the two calls and the file is deleted once handled.
 */
package com.allenex.cn.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 取头像图片：拍照（actionCode 1，照片写入相册目录下的文件）或从相册选取（actionCode 2），
 * 在 Activity 的 onActivityResult 中取回，缩到默认宽高之内并压成 JPEG 字节。
 */
public class CapturePhoto {

    private static final String ALBUM_NAME = "avatar";

    private final Activity activity;
    private final AlbumStorageDirFactory albumStorageDirFactory;
    /**
     * Default bounding box for the result, 1280×760.
     */
    private int defaultWidth = 1280;
    private int defaultHeight = 760;
    /** JPEG 压缩质量（0-100）。 */
    private int defaultSize = 90;
    private int actionCode;
    private String currentPhotoPath;

    public CapturePhoto(Activity activity) {
        this.activity = activity;
        this.albumStorageDirFactory = new AppAlbumDirFactory(activity);
    }

    /**
     * Affects only later calls to scale, which reads the box each time.
     */
    public void setDefaultWidht(int width) {
        this.defaultWidth = width;
    }

    public void setDefaultHeight(int height) {
        this.defaultHeight = height;
    }

    public void setDefaultSize(int size) {
        this.defaultSize = size;
    }

    public int getActionCode() {
        return actionCode;
    }

    /** 1 打开相机，2 打开相册；结果回到 activity.onActivityResult(requestCode, ...)。 */
    public void dispatchTakePictureIntent(int actionCode, int requestCode) {
        // Any actionCode other than 1 opens the gallery.
        this.actionCode = actionCode;
        Intent intent;
        if (actionCode == 1) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Cleared first so that, if creating the file fails, handleCameraPhoto returns null
            // instead of reading an earlier photo's path.
            currentPhotoPath = null;
            try {
                File dir = albumStorageDirFactory.getAlbumStorageDir(ALBUM_NAME);
                // The result of mkdirs is not checked; if the folder is missing, createTempFile
                // throws IOException, which the catch below handles.
                dir.mkdirs();
                File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
                currentPhotoPath = file.getAbsolutePath();
                // The authority is the package name plus ".fileprovider"; a provider with that
                // authority must cover this folder, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app write into the shared file.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (IOException e) {
                // After an IOException the camera still starts, without EXTRA_OUTPUT and with
                // currentPhotoPath null, so handleCameraPhoto later returns null.
                e.printStackTrace();
            }
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** 相机拍下的照片；没有照片时返回 null。 */
    public byte[] handleCameraPhoto() {
        // Null when no file was prepared or the photo was already handled.
        if (currentPhotoPath == null) {
            return null;
        }
        File file = new File(currentPhotoPath);
        try {
            return scale(readAll(new FileInputStream(file)));
        } catch (IOException e) {
            return null;
        } finally {
            // Runs whether scaling succeeded, returned null or threw, so the temporary file is
            // removed and each photo is handled once.
            file.delete();
            currentPhotoPath = null;
        }
    }

    /** 相册选中的图片；读不出时返回 null。 */
    public byte[] handleMediaPhoto(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return scale(readAll(activity.getContentResolver().openInputStream(uri)));
        } catch (Exception e) {
            return null;
        }
    }

    private byte[] scale(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Data that is not a decodable image gives null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        // Doubles the sample size while half the current decode still meets the box on either
        // side: 4000×3000 against 1280×760 stops at 2, decoding 2000×1500.
        while (options.outWidth / (options.inSampleSize * 2) >= defaultWidth
                || options.outHeight / (options.inSampleSize * 2) >= defaultHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        // Never above 1, so small images are not enlarged; for 2000×1500 f = min(0.64, 0.5067),
        // giving 1013×760.
        float f = Math.min(1f, Math.min(defaultWidth / (float) bitmap.getWidth(), defaultHeight / (float) bitmap.getHeight()));
        if (f < 1f) {
            // Math.max keeps each side at least one pixel for very thin images.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
                    Math.max(1, Math.round(bitmap.getHeight() * f)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // defaultSize is the JPEG quality, 90 unless changed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, defaultSize, out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Reads until read returns -1, holding the whole stream in memory before decoding.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even when reading throws.
            in.close();
        }
    }

    /** 相册目录：应用在外部存储上的 Pictures 目录下的子目录（无需存储权限）。 */
    static class AppAlbumDirFactory extends AlbumStorageDirFactory {
        private final Context context;

        AppAlbumDirFactory(Context context) {
            this.context = context;
        }

        @Override
        public File getAlbumStorageDir(String albumName) {
            // getExternalFilesDir can return null when shared storage is unavailable; new File
            // then uses the child path alone, a relative path.
            return new File(context.getExternalFilesDir(null), Environment.DIRECTORY_PICTURES + "/" + albumName);
        }
    }
}
