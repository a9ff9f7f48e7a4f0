package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Bitmap loading: resources read at a low memory cost, sampled to a size, and video frames.
 */
public class BitmapTools {

    /** A drawable resource as an RGB_565 bitmap (half the memory of ARGB_8888). */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // The stream is decoded at its stored size, without the density scaling that
        // decodeResource applies.
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /** A resource decoded at the smallest power-of-two sample that still covers reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight. It allocates no pixels and returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decode would also return null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than requested keeps sample 1, so it is never upscaled.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The sample doubles while half the image, divided by it, still covers the request.
            // Example: 2000x1000 for 400x200 gives 2, then 4, then stops. The result is 500x250.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** The frame of an online video at timeUs microseconds, or null. */
    public static Bitmap getNetVideoBitmap(String videoUrl, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The form with a header map accepts network urls; the one-argument form takes a file
            // path.
            retriever.setDataSource(videoUrl, new HashMap<>());
            // getFrameAtTime(long) returns the sync frame closest to timeUs, not necessarily the
            // exact frame.
            return retriever.getFrameAtTime(timeUs);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Released in finally so the retriever is freed on every path. An error from release
            // is swallowed so it cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
