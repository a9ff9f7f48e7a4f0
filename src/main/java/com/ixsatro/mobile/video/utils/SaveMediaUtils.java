/*
 * Saves JPEG bitmaps and copied video files into the shared DCIM gallery, with a path chosen by
 * API level. Below Android Q the code writes a real file under the public DCIM directory and asks
 * the media scanner to index it. From Q on, it inserts a MediaStore row marked pending, streams
 * the bytes into the returned content URI, then clears the pending flag so the item shows up. The
 * two ContentValues builders supply the row metadata, and the save methods report success as a
 * boolean.
 */
package com.ixsatro.mobile.video.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class SaveMediaUtils {
    private static final String TAG = "SaveUtils";

    /**
     * 将图片文件保存到相册
     *
     * @param imageFile 图片文件路径
     */
    public static boolean saveImgFileToAlbum(Context ctx, String imageFile, String name) {
        Log.d(TAG, "saveImgToAlbum() imageFile = [" + imageFile + "]");
        try {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, which
            // saveBitmapToAlbum turns into false.
            return saveBitmapToAlbum(ctx, BitmapFactory.decodeFile(imageFile), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存图片到相册
     *
     * @param ctx    activity或上下文
     * @param bitmap 图片
     */
    public static boolean saveBitmapToAlbum(Context ctx, Bitmap bitmap, String name) {
        // A null bitmap, for example from a failed decode, yields false without touching storage.
        if (bitmap == null) {
            return false;
        }
        // RELATIVE_PATH and IS_PENDING, used by the MediaStore branch, exist only from Q (API 29).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToAlbumBeforeQ(ctx, bitmap, name);
        } else {
            return saveBitmapToAlbumAfterQ(ctx, bitmap, name);
        }
    }

    private static boolean saveBitmapToAlbumAfterQ(Context ctx, Bitmap bitmap, String name) {
        Uri inserUri = null;
        // When external storage is not mounted, the row goes into the internal images collection
        // instead.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            inserUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else
            inserUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        // The row starts with IS_PENDING = 1 so it stays hidden while the bytes are written.
        ContentValues values = getImageContentValues(ctx, name);
        ContentResolver contentResolver = ctx.getContentResolver();
        // insert returns null when the provider rejects the row, and nothing is written in that
        // case.
        Uri insertUri = contentResolver.insert(inserUri, values);
        if (insertUri == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = contentResolver.openOutputStream(insertUri);
            // Quality 80 on the 0–100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            // The same ContentValues is reused, so the update sends only IS_PENDING and the other
            // inserted columns keep their values.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            ctx.getContentResolver().update(insertUri, values, null, null);
            return true;
        } catch (Exception e) {
            // On failure the pending row is deleted so no empty entry is left behind.
            ctx.getContentResolver().delete(insertUri, null, null);
            e.printStackTrace();
        } finally {
            // The stream is closed for both outcomes, and a close failure is only logged without
            // changing the returned value.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * The file goes straight into the DCIM root under the given name with no extension appended,
     * so the caller supplies ".jpg" if wanted.
     */
    private static boolean saveBitmapToAlbumBeforeQ(Context context, Bitmap bitmap, String fileName) {
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);//Environment.DIRECTORY_DCIM 保存到 sdcard/DCIM 目录下
        File file = new File(appDir, fileName);
        boolean result = false;
        OutputStream fos = null;
        try {
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates it.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new BufferedOutputStream(new FileOutputStream(file));
            // The result is compress's own return value, so an encoding failure gives false.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            // The bitmap is recycled here, so callers must not reuse it after a pre-Q save; the Q
            // path leaves it intact.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A scan is requested whatever the result, and the callback only logs the path and URI.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, (path, uri) -> {
            Log.d(TAG, "saveImgToAlbum: " + path + " " + uri);
        });
        return result;
    }

    /**
     * Metadata for a new image row: name, JPEG MIME type, folder DCIM/<package>, pending flag and
     * three date columns sharing one timestamp; the path and pending columns need Q.
     */
    public static ContentValues getImageContentValues(Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // For a package named com.example.app this yields "DCIM/com.example.app".
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        long timeStamp = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.DATE_TAKEN, timeStamp);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timeStamp);
        values.put(MediaStore.Images.Media.DATE_ADDED, timeStamp);
        return values;
    }

    /**
     * 保存视频到相册
     *
     * @param ctx       activity或上下文
     * @param videoFile 视频文件
     */
    public static boolean saveVideoToAlbum(Context ctx, String videoFile) {
        Log.d(TAG, "saveVideoToAlbum() videoFile = [" + videoFile + "]");
        // Same API-level split as for images.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoToAlbumBeforeQ(ctx, videoFile);
        } else {
            return saveVideoToAlbumAfterQ(ctx, videoFile);
        }
    }

    private static boolean saveVideoToAlbumAfterQ(Context context, String videoFile) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // 视频源文件
            File tempFile = new File(videoFile);
            // 设置视频信息
            long timeStamp = System.currentTimeMillis();
            // SIZE is read from the source file before the copy, while it still exists.
            ContentValues values = getVideoContentValues(context, tempFile, timeStamp);
            // Unlike the image path, the external video collection is always used, with no mounted
            // check.
            Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // 复制视频文件.
            copyFileAfterQ(context, resolver, tempFile, insertUri);
            // 通知刷新
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(insertUri, values, null, null);
            // Asks the media scanner to process the new content URI.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));
        } catch (Exception e) {
            // An exception from insert, copy or update yields false.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies the source to DCIM/<package>/<source name> and leaves the source in place; for
     * example, "/x/a.mp4" becomes DCIM/<package>/a.mp4.
     */
    private static boolean saveVideoToAlbumBeforeQ(Context context, String videoFile) {
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);//Environment.DIRECTORY_DCIM 保存到 sdcard/DCIM 目录下
        File tempF = new File(videoFile);
        File f = new File(appDir, context.getPackageName() + File.separator + (tempF).getName());


        FileInputStream iStream = null;
        BufferedOutputStream oStream = null;
        try {
            iStream = new FileInputStream(tempF);
            f.getParentFile().mkdirs();
            oStream = new BufferedOutputStream(new FileOutputStream(f));
            // The copy uses 1 KB chunks, and read returns -1 at end of stream, which ends the
            // loop.
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = iStream.read(buffer)) > 0) {// 循环从输入流读取 buffer字节
                oStream.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }
            // Reached only when the whole copy finished without an exception.
            MediaScannerConnection.scanFile(context, new String[]{f.getAbsolutePath()}, new String[]{"video/*"}, (path, uri) -> {
                Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri);
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (iStream != null)
                    iStream.close(); // 关闭输入流
                if (oStream != null)
                    oStream.close();// 关闭输出流
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Streams the file into the content URI and then deletes the source. On a pre-Q device, or in
     * an app targeting below Q, it does nothing.
     */
    private static void copyFileAfterQ(Context context, ContentResolver contentResolver, File file, Uri insertUri) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream oStream = contentResolver.openOutputStream(insertUri);
            Files.copy(file.toPath(), oStream);
            oStream.close();
            file.delete();//删除文件
        }
    }

    public static ContentValues getVideoContentValues(Context context, File file, long timestamp) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is inherited from MediaColumns, so the Images constant names the same
            // column used for video rows.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp);
        // File.length gives the size in bytes, or 0 when the file does not exist.
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }
}
