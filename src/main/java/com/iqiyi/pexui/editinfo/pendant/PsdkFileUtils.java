/*
 * Bitmap helpers: one rasterizes a Drawable into a fixed 750x750 bitmap, one writes a bitmap to a
 * path as a JPEG, and one recycles a bitmap while guarding against null and double recycling.
 */
package com.iqiyi.pexui.editinfo.pendant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PsdkFileUtils {

    private final static String TAG = "PsdkFileUtils";
    public final static int WID = 750;

    public static Bitmap drawableToBitmap(Drawable drawable) {

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565, which has no alpha channel and uses 2 bytes per pixel. Any
        // other opacity keeps alpha with ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Needs a positive intrinsic width and height, because createBitmap rejects zero or
        // negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        // Stretches to a WID square without keeping the aspect ratio, so a 300x150 drawable
        // becomes 750x750.
        return Bitmap.createScaledBitmap(bitmap, WID, WID, true);
    }

    /**
     * Replaces any existing file with a quality-100 JPEG that is compressed in memory first. An
     * IOException is only logged, so the caller gets no signal that the write failed.
     */
    public static void saveBitmap(String avater, Bitmap bitmap) {
        File file = new File(avater);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            out = new FileOutputStream(avater);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            PBLog.d(TAG, e.getMessage());
        } finally {
            if (out != null) {
                PsdkUtils.silentlyCloseCloseable(out);
            }
        }
    }

    public static void recycle(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

}
