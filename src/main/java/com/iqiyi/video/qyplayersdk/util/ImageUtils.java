package com.iqiyi.video.qyplayersdk.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * <p>图片工具类扩展</p>
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    private ImageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * bytes to bitmap
     *
     * @param bytes
     * @return bitmap
     */
    public static Bitmap bytes2Bitmap(final byte[] bytes, int width, int height, Bitmap.Config config) {
        // Null or empty input gives null. The buffer must hold at least width*height pixels in the
        // given config, e.g. 4 bytes each for ARGB_8888, or the copy throws.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        return bitmap;
    }

    /**
     * Save the bitmap, delete exist file before save
     *
     * @param src    The source of bitmap.
     * @param file   The file.
     * @param format The format of the image.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean save(Bitmap src, String file, Bitmap.CompressFormat format) {
        // Passes recycle=false; a blank or whitespace-only path becomes a null file, so the save
        // fails.
        return save(src, getFileByPath(file), format, false);
    }

    /**
     * Save the bitmap, delete exist file before save
     *
     * @param src     The source of bitmap.
     * @param file    The file.
     * @param format  The format of the image.
     * @param quality Hint to the compressor, 0-100. 0 meaning compress for
     *                small size, 100 meaning compress for max quality. Some
     *                formats, like PNG which is lossless, will ignore the
     *                quality setting
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean save(Bitmap src, String file, Bitmap.CompressFormat format, int quality) {
        return save(src, getFileByPath(file), format, false, quality);
    }

    /**
     * Save the bitmap, delete exist file before save
     *
     * @param src    The source of bitmap.
     * @param file   The file.
     * @param format The format of the image.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        return save(src, file, format, false);
    }

    /**
     * Save the bitmap, delete exist file before save
     *
     * @param src     The source of bitmap.
     * @param file    The file.
     * @param format  The format of the image.
     * @param recycle True to recycle the source of bitmap, false otherwise.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean save(Bitmap src, String file, Bitmap.CompressFormat format, boolean recycle) {
        return save(src, getFileByPath(file), format, recycle);
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        // Defaults to quality 100; lossless formats such as PNG ignore it.
        return save(src, file, format, recycle, 100);
    }

    /**
     * Returns false for a null or zero-sized bitmap, or if the old file cannot be deleted or the
     * new one created.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle, int quality) {
        if (isEmptyBitmap(src) || !createFileByDeleteOldFile(file)) {
            return false;
        }

        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            ret = src.compress(format, quality, os);
            os.flush();
            // The bitmap is recycled only after compress and flush succeed; on IOException it is
            // left alive.
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            // The file may already be created and partly written when this fails; it is not
            // removed.
            PlayerSdkLog.w(TAG, "save bitmap has exception, reason = ", e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    PlayerSdkLog.w(TAG, "save bitmap and close stream has exception, reason = ", e.getMessage());
                }
            }
        }
        return ret;
    }

    private static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }

        // An existing file is removed first, so a failed save can leave no file at all.
        if (file.exists() && !file.delete()) {
            return false;
        }

        // Fails when the parent is null, such as a bare relative name, or when the parent path is
        // an existing file.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            PlayerSdkLog.w(TAG, "create new file has exception, reason = ", e.getMessage());
            return false;
        }
    }

    /**
     * 判断文件夹是否存在,不存在则判断是否创建成功
     *
     * @param file 文件
     * @return {@code true}: 存在或创建成功<br>{@code false}: 不存在或创建失败
     */
    private static boolean createOrExistsDir(File file) {
        // 如果存在，是目录则返回true，是文件则返回false，不存在则返回是否创建成功
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static File getFileByPath(String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * True for null, empty, or all-whitespace strings.
     */
    private static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Size {@code widthRatio:heightRatio} of the view.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int widthRatio, int heightRatio) {
        // A null bitmap throws here. The ratios are target pixel sizes, e.g. 200x100 with ratios
        // 100,50 scales by 0.5 each way; zero width or height divides by zero.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) widthRatio) / width;
        float scaleHeight = ((float) heightRatio) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

}
