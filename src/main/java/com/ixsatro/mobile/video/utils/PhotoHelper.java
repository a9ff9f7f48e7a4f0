package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user pick a photo (e.g. an avatar): opens the gallery, then turns the choice upright,
 * crops it to a centred square when asked, and writes it as a JPEG of the set quality and at most
 * the set size into the app's cache; the callback gets the file.
 */
public class PhotoHelper {

    public interface CallBack {
        void done(File file);

        void error(Exception e);
    }

    /**
     * onActivityResult ignores every other request code, so this must not clash with the host's
     * own codes.
     */
    public static final int REQUEST_CHOOSE_PHOTO = 0x5011;
    private static final String STATE_FILE = "photo_helper_file";

    private final Activity activity;
    private final Fragment fragment;
    private boolean autoRotate;
    private int quality = 90;
    /**
     * 0 means no size limit.
     */
    private int maxFileSizeKB = 0;
    private boolean cropping;
    private CallBack callBack;
    private String outputPath;

    public PhotoHelper(Activity activity, Bundle savedInstanceState) {
        this(activity, null, savedInstanceState);
    }

    /**
     * The fragment must be attached, or getActivity() gives null.
     */
    public PhotoHelper(Fragment fragment, Bundle savedInstanceState) {
        this(fragment.getActivity(), fragment, savedInstanceState);
    }

    private PhotoHelper(Activity activity, Fragment fragment, Bundle savedInstanceState) {
        this.activity = activity;
        this.fragment = fragment;
        // Restores the output path chosen before the picker opened, so a host recreated while the
        // picker was showing still writes there.
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString(STATE_FILE);
        }
    }

    public PhotoHelper autoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    public PhotoHelper quality(int quality) {
        this.quality = quality;
        return this;
    }

    public PhotoHelper maxFileSizeKB(int maxFileSizeKB) {
        this.maxFileSizeKB = maxFileSizeKB;
        return this;
    }

    public PhotoHelper cropping(boolean cropping) {
        this.cropping = cropping;
        return this;
    }

    public PhotoHelper callback(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Chosen before the picker opens and saved by onSaveInstanceState; each pick gets a new
        // time-stamped file.
        outputPath = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        } else {
            activity.startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString(STATE_FILE, outputPath);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancels, other requests and results without a uri return without calling the callback.
        if (requestCode != REQUEST_CHOOSE_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Failures go to callBack.error and are not thrown; with no callback they are dropped.
        try {
            File file = process(data.getData());
            if (callBack != null) {
                callBack.done(file);
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.error(e);
            }
        }
    }

    private File process(Uri uri) throws Exception {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // The whole picture is decoded at full size.
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + uri);
        }
        if (autoRotate) {
            // Opened again because decoding consumed the first stream.
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                int degrees = new ExifInterface(in).getRotationDegrees();
                if (degrees != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
            }
        }
        if (cropping) {
            // For a 1200×800 picture, size is 800 and the square starts at x 200, y 0.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        byte[] bytes = compress(bitmap, quality, maxFileSizeKB);
        // Without a saved path the file falls back to a fixed "photo.jpg" in the cache.
        File file = new File(outputPath != null ? outputPath : new File(activity.getCacheDir(), "photo.jpg").getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** JPEG bytes at the quality, lowered in steps of 10 until they fit maxKb (0: no limit). */
    static byte[] compress(Bitmap bitmap, int quality, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        // Integer KB, so 100.9 KB counts as 100. Starting at 90 with maxKb 50, it tries 90, 80 …
        // 10 and stops once q is 10 or lower, so the result may still exceed maxKb.
        while (maxKb > 0 && out.size() / 1024 > maxKb && q > 10) {
            q -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        return out.toByteArray();
    }

    /** The bitmap re-encoded to at most maxKb, e.g. for a share thumbnail. */
    public static Bitmap imageCompressL(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        // Starts at quality 100, then steps down.
        byte[] bytes = compress(bitmap, 100, maxKb);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The image file decoded so that its longer side is about maxSize pixels. */
    public static Bitmap getBitmap(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = BitmapTools.calculateInSampleSize(options, maxSize, maxSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
