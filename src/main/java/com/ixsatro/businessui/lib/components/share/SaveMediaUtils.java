/*
 * Copies images and videos into the device's shared gallery, taking a different route depending on
 * the Android version. Before Q it writes files directly into the public DCIM directory and asks
 * the media scanner to index them. From Q on it inserts a MediaStore row marked pending, streams
 * the data to the row's URI, then clears the pending flag so the item becomes visible. Failures
 * caught along the way are logged and reported as false.
 */
package com.ixsatro.businessui.lib.components.share;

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
     * 保存图片到相册
     *
     * @param context   上下文
     * @param imageFile 图片路径文件
     * @param fileName  保存的文件名
     */
    public static boolean saveImgFileToAlbum(Context context, String imageFile, String fileName) {
        Log.d(TAG, "saveImgToAlbum() imageFile = [" + imageFile + "]");
        try {
            // decodeFile returns null for a missing or undecodable file, and saveBitmapToAlbum
            // then returns false without writing anything.
            Bitmap croppedCanvasBitmap = BitmapFactory.decodeFile(imageFile);
            return saveBitmapToAlbum(context, croppedCanvasBitmap, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存Bitmap到相册
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, String fileName) {
        // A null bitmap is rejected before any file or MediaStore row is created.
        if (bitmap == null) {
            return false;
        }
        // Q (API 29) brought scoped storage, so from there on the pending MediaStore row route is
        // used instead of writing to DCIM directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToAlbumBeforeQ(context, bitmap, fileName);
        } else {
            return saveBitmapToAlbumAfterQ(context, bitmap, fileName);
        }
    }


    // 保存图片到album：支持Android Q
    private static boolean saveBitmapToAlbumAfterQ(Context context, Bitmap bitmap, String fileName) {
        String status = Environment.getExternalStorageState();
        Uri imageUri;
        if (status.equals(Environment.MEDIA_MOUNTED)) { //判断是否有SD卡,优先使用SD卡存储
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            imageUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        // The row starts with IS_PENDING set to 1 and a DCIM/<package> relative path, which keeps
        // it hidden until the data is written.
        ContentValues values = getImageContentValues(context, fileName);
        ContentResolver contentResolver = context.getContentResolver();
        // insert returns null when the provider refuses the row; nothing has been written then, so
        // false is returned at once.
        Uri item = contentResolver.insert(imageUri, values);
        if(item == null){
            return false;
        }
        OutputStream os = null;
        try {
            os = contentResolver.openOutputStream(item);
            // The data is encoded as JPEG at quality 80, as getImageContentValues declares.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);

            int code = 0;
            // 清空values 解除占用
            values.clear();
            // Putting IS_PENDING back to 0 publishes the finished image; because values was
            // cleared, only that column is updated.
            values.put(MediaStore.Images.Media.IS_PENDING, code);
            context.getContentResolver().update(item, values, null, null);
            return true;
        } catch (Exception e) {
            // On failure the partly written row is deleted so no pending entry is left behind.
            context.getContentResolver().delete(item, null, null);
            e.printStackTrace();
        } finally {
            // Closed whether or not the write succeeded; an error on close is only logged and does
            // not change the returned value.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }



    // 保存图片到album：支持Android Q之前版本
    private static boolean saveBitmapToAlbumBeforeQ(Context context, Bitmap bitmap, String fileName) {

        // Before Q the file goes straight into public DCIM under fileName, not a per-package
        // folder as on Q and later; an existing file with that name is overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(dir, fileName);
        boolean isSuccess = false;
        OutputStream fos = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new BufferedOutputStream(new FileOutputStream(file));
            // compress reports its own success, and the output is JPEG at quality 80 whatever
            // extension fileName has.
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            // The caller's bitmap is recycled once written, so it cannot be drawn or saved again.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The scan is requested even if the write failed; its callback only logs the path and URI.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"},
                (s, uri) -> Log.d(TAG, "saveImgToAlbum: " + s + " " + uri));
        return isSuccess;
    }

    /**
     * RELATIVE_PATH and IS_PENDING are columns of the Q-and-later MediaStore, so these values suit
     * the insert on that route; each timestamp is read from the current time.
     */
    public static ContentValues getImageContentValues(
            Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        return values;
    }

    /**
     * 保存视频到本地相册
     *
     * @param videoPath 视频文件路径
     */
    public static boolean saveVideoToAlbum(Context context, String videoPath) {
        Log.d(TAG, "saveVideoToAlbum() videoFile = [" + videoPath + "]");
        // Same version split as for images: direct file copy before Q, MediaStore row from Q on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoToAlbumBeforeQ(context, videoPath);
        } else {
            return saveVideoToAlbumAfterQ(context, videoPath);
        }
    }

    // 保存video到album：支持Android Q之前版本
    private static boolean saveVideoToAlbumBeforeQ(Context context, String videoPath) {
        // The copy keeps the source file name and overwrites any file of the same name in the
        // target folder; the source is left in place.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File origFile = new File(videoPath);
        // The DCIM/<package> folder is created here if it is missing.
        File targetFile = new File(dir, context.getPackageName() + File.separator + origFile.getName());
        targetFile.getParentFile().mkdirs();
        BufferedOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(origFile);
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            // Copies in 1024-byte chunks until read reports end of file with -1; any non-positive
            // count ends the loop.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = fileInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            // Only reached after the whole file has been copied.
            MediaScannerConnection.scanFile(context, new String[]{targetFile.getAbsolutePath()}, new String[]{"video/*"},
                    (path, uri) -> Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    // 保存video到album：支持Android Q
    private static boolean saveVideoToAlbumAfterQ(Context context, String videoPath) {
        // Any exception while inserting, copying or publishing is logged and returns false.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File file = new File(videoPath);
            long time = System.currentTimeMillis();
            ContentValues values = getVideoContentValues(context, file, time);
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            copyFileAfterQ(context, contentResolver, file, uri);
            // 清空values 解除占用
            values.clear();
            // IS_PENDING is cleared only after copyFileAfterQ returns, so a copy that throws never
            // publishes the row.
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);

            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies only when both the device and the app's targetSdkVersion are at Q or later; otherwise
     * nothing is written. A successful copy deletes the source file, so the video is moved rather
     * than duplicated; if copying throws, the source is kept and the exception reaches the caller.
     */
    private static void copyFileAfterQ(Context context, ContentResolver resolver, File file, Uri uri) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                OutputStream outputStream = resolver.openOutputStream(uri);
                Files.copy(file.toPath(), outputStream);
                outputStream.close();
                file.delete();
            }
        }
    }

    /**
     * RELATIVE_PATH is added only on Q and later, where the column exists. SIZE is the source
     * length, read before copyFileAfterQ deletes the file, and the MIME type is always video/mp4.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }

        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }
}
