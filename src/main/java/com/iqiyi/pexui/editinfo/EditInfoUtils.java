/*
 * Static helpers for the profile-editing screens: choosing which edit page to open, turning stored
 * birthday, zodiac and gender values into display text, and handling avatar image files. The file
 * helpers put temporary images under external pictures storage when media is mounted, or under the
 * app cache otherwise; obtainImageSavePath and clearTempFile compute that folder the same way from
 * the same directory name. Image data moves from decoding or download through saveBitmap or
 * compressImage to disk. loadIconByUrl chains download, save and upload on a background executor
 * and reports back on the UI thread. The only mutable state is one static flag, read and written
 * through the lite edit-info pair.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBUserSpStore;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;

public class EditInfoUtils {
    public static final int PERMISSION_CAMEAR = 1;
    public static final int PERMISSION_STORAGE = 3;
    private static final String TAG = "EditInfoUtils";

    /**
     * Process-wide flag, true until setGotoMultiEditInfoLite changes it; nothing here resets it.
     */
    private static boolean isModifyInfoAfterRegister = true;

    private EditInfoUtils() {
    }

    /**
     * 是否进入新版编辑资料页
     */
    public static boolean isGotoMultiEditInfo() {
        // The newer edit page is used for every login action except 7, 17 and 30; LoginFlow.get()
        // is queried separately for each comparison.
        return !(LoginFlow.get().getLoginAction() == 7 ||
                LoginFlow.get().getLoginAction() == 17 ||
                LoginFlow.get().getLoginAction() == 30);
    }

    public static boolean isGotoMultiEditInfoLite() {
        return isModifyInfoAfterRegister;
    }

    public static void setGotoMultiEditInfoLite(boolean modifyInfoAfterRegister) {
        isModifyInfoAfterRegister = modifyInfoAfterRegister;
    }

    /**
     * Expects a zero-based month, as Calendar gives it, and a day of month; it indexes the
     * psdk_astro array, which must hold at least 12 entries.
     */
    static String getAstro(Context context, int month, int day) {
        month += 1;
        String astro[] = context.getResources().getStringArray(R.array.psdk_astro);
        // Each entry is the first day of the month on which the later sign begins.
        int arr[] = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};// 两个星座分割日
        int index = month;
        // Before the split day the earlier sign applies. For example, month 0 and day 15 become
        // month 1; 15 < 20, so index 0. Day 25 keeps index 1.
        if (day < arr[month - 1]) {
            index = month - 1;
        }
        // Only late December reaches 12 (month 11, day 25: 25 >= 22), so it wraps to 0, the same
        // sign as early January.
        if (index > 11) {
            index = 0;
        }
        return astro[index];
    }

    /**
     * Rejects empty and whitespace-only names.
     */
    static boolean validName(String name) {
        return name.trim().length() > 0;
    }

    private static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Copies in 1 KB chunks. IO errors are only logged, so a failed copy can leave a partial file
     * with no signal to the caller.
     */
    public static void writeFile(String filePath, FileInputStream inputStream) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            PassportLog.d(TAG, "writeFile:%s", e.getMessage());
        } finally {
            // The caller's input stream is closed here too, so callers must not reuse it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    PassportLog.d(TAG, "inputStream.close:%s", e.getMessage());
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    PassportLog.d(TAG, "outputStream.close:%s", e.getMessage());
                }
            }
        }
    }

    /**
     * The first decode reads only the size; the second decodes with a sample size that brings the
     * longer side near 120 px wide or 200 px tall.
     */
    public static Bitmap getImage(Context context, String path) {
        int be = 1;
        float stdW = 120;
        float stdH = 200;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        int w = opts.outWidth;
        int h = opts.outHeight;

        // Only the dominant side is checked, so square images are never scaled down. Example:
        // 1000x600 gives 1000/120 = 8.33, truncated to 8.
        if (w > h && w > stdW) {
            float be0 = opts.outWidth / stdW;
            be = (int) be0;
        } else if (w < h && h > stdH) {
            float be0 = opts.outHeight / stdH;
            be = (int) be0;
        }
        // Images under the limit give a factor of 0 after truncation, and this clamps it to 1 (no
        // scaling).
        opts.inSampleSize = be > 0 ? be : 1;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * The name has one-second resolution, so two calls within the same second return the same
     * path.
     */
    public static String obtainImageSavePath(Context context, String tempDirName) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        String name = dateFormat.format(date) + ".jpg";
        File tempRootFile;
        if (hasSdcard()) {
            tempRootFile = new File(PBUserSpStore.getInternalStorageFilesDir(context,
                    Environment.DIRECTORY_PICTURES), tempDirName);
        } else {
            tempRootFile = new File(context.getCacheDir(), tempDirName);
        }
        // If the folder cannot be created, the file goes straight into the cache root, not a
        // subfolder, so clearTempFile will not find it.
        if (!tempRootFile.exists()) {
            boolean makeSuccess = tempRootFile.mkdirs();
            if (!makeSuccess) {
                PassportLog.d("obtainImageSavePath", "create tempRootFile fail");
                tempRootFile = context.getCacheDir();
            }
        }
        File tempFile = new File(tempRootFile, name);
        return tempFile.getPath();
    }

    /**
     * Only the path part of the Uri is checked, so this suits file-style Uris; a file of zero
     * bytes counts as missing.
     */
    public static boolean checkFileExist(Uri uri) {
        if (uri == null)
            return false;
        File f;
        boolean isFileExist = false;
        f = new File(uri.getPath());
        if (f.exists() && getFileSize(uri.getPath()) != 0) {
            isFileExist = true;
        }
        return isFileExist;
    }

    /**
     * Returns -1 for an empty path, a missing path or a directory; otherwise the length in bytes.
     */
    public static long getFileSize(String uri) {
        if (TextUtils.isEmpty(uri))
            return -1;
        File f = new File(uri);
        if (!f.exists()) {
            return -1;
        }
        if (f.isFile()) {
            return f.length();
        }
        return -1;
    }

    /**
     * 检查照片方向，不是正常方向时重置为正常方向
     *
     * @param picPath 照片路径
     */
    public static void checkPicture(String picPath) {
        if (PsdkUtils.isEmpty(picPath)) {
            PassportLog.d(TAG, "local path is null");
            return;
        }
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(picPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // Only the EXIF tag is rewritten to normal; the pixel data is left as stored.
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "1");//ExifInterface.ORIENTATION_NORMAL
                exifInterface.saveAttributes();
                PassportLog.d("checkPicture", "reset orientation normal");
            }
        } catch (IOException e) {
            PassportLog.d(TAG, "checkPicture:%s", e.getMessage());
        }
    }

    /**
     * Parses a yyyy-MM-dd string in the device time zone and returns epoch seconds. Empty input
     * gives 0.
     */
    public static long convertDateToTimestamp(String datetime) {
        if (PsdkUtils.isEmpty(datetime)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        try {
            // If parsing fails, the date stays the current time, so the result is "now" in seconds
            // rather than an error.
            date = format.parse(datetime);
        } catch (ParseException e) {
            PassportLog.d(TAG, "convertDateToTimestamp:%s", e.getMessage());
        }
        return date.getTime() / 1000;
    }

    public static String formatBirthday(String birthTimestamp) {
        if (!PsdkUtils.isEmpty(birthTimestamp)) {
            // The value is epoch seconds; appending "000" turns it into milliseconds as text (for
            // example "1" becomes "1000") before it is parsed and formatted as yyyy-MM-dd.
            return convertTimestampStrToString(birthTimestamp + "000");
        }
        return "";
    }

    public static String convertTimestampStrToString(String dateTimestamp) {
        return convertTimestampToString(PBUtils.parseLong(dateTimestamp));
    }

    private static String convertTimestampToString(long dateTimestamp) {
        Date date = new Date(dateTimestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }


    /**
     * Maps "0" to the female label and "1" to the male label; any other non-empty value gives an
     * empty string.
     */
    public static String getSex(AccountBaseActivity activity, String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        String result = "";
        if ("0".equals(value)) {
            result = activity.getString(R.string.psdk_edit_info_female);
        } else if ("1".equals(value)) {
            result = activity.getString(R.string.psdk_edit_info_male);
        }
        return result;
    }

    /**
     * Resolves the same folder as obtainImageSavePath and deletes its direct children. A subfolder
     * that still has contents is not removed, because File.delete only removes empty folders.
     */
    public static void clearTempFile(Context context, String tempDirName) {
        File tempRootDir;
        if (hasSdcard()) {
            tempRootDir = new File(PBUserSpStore.getInternalStorageFilesDir(context,
                    Environment.DIRECTORY_PICTURES), tempDirName);
        } else {
            tempRootDir = new File(context.getCacheDir(), tempDirName);
        }
        if (!tempRootDir.exists()) {
            return;
        }
        File[] files = tempRootDir.listFiles();
        if (files != null && files.length > 0) {
            boolean isDeleted;
            for (File file : files) {
                if (!file.exists()) {
                    continue;
                }
                // The outcome of each delete is only logged; failures do not stop the loop.
                isDeleted = file.delete();
                PassportLog.d("clearTempFile", "delete file %s,%s", file.getName(), isDeleted);
            }
        }
    }

    /**
     * Any old file at the path is removed first. The whole JPEG is then encoded in memory at
     * quality 100 and written in one call.
     */
    public static void saveBitmap(String savePath, Bitmap bitmap) {
        File save = new File(savePath);
        if (save.exists()) {
            save.delete();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            out.write(baos.toByteArray());
            out.flush();
        } catch (IOException ex) {
            PassportLog.d(TAG, ex.toString());
        } finally {
            if (out != null) {
                silentlyCloseCloseable(out);
            }
        }
    }

    /**
     * Closing errors are logged and swallowed, so this suits cleanup in finally blocks.
     */
    public static void silentlyCloseCloseable(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                //this exception can be ignored
                PassportLog.d(TAG, e.toString());
            }
        }
    }

    /**
     * Skips null and already recycled bitmaps, so calling it twice does no harm.
     */
    public static void recycle(Bitmap map) {
        if (map == null || map.isRecycled()) {
            return;
        }
        map.recycle();
    }


    /**
     * Re-encodes the bitmap as JPEG, lowering quality by 10 per pass until the output is at most
     * 100 KB or quality 0 has been used. The input bitmap is always recycled, even on failure, so
     * callers must not use it afterwards.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        int maxSize = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        try {
            // Integer division lets up to 1023 bytes over the limit through. For example, 102,500
            // bytes / 1024 = 100, which is not > 100. The first pass re-encodes at quality 100,
            // then 90 and lower.
            while (baos.toByteArray().length / 1024 > maxSize && options >= 0) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                //这里压缩options%，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
                //每次都减少10
            }
            //把压缩后的数据baos存放到ByteArrayInputStream中
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            //把ByteArrayInputStream数据生成图片
            return BitmapFactory.decodeStream(isBm, null, null);
        } finally {
            bitmap.recycle();
            try {
                baos.close();
            } catch (IOException e) {
                PassportLog.d(TAG, e.toString());
            }
        }
    }

    /**
     * Returns null for an empty path. On API 24 and later it builds a content Uri through the
     * provider whose authority is the package name plus ".fileprovider".
     */
    public static Uri getFileProviderUriFormPathName(Context context, String filePathName) {
        if (PsdkUtils.isEmpty(filePathName)) {
            return null;
        }
        File file = new File(filePathName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // sdk>=24,通过FileProvider创建一个content类型的Uri
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                // FileProvider throws IllegalArgumentException when the file lies outside its
                // configured roots; a plain file Uri is returned instead.
                return Uri.fromFile(file);
            }
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * The intent must already be fully set up, since only activities that match it by default are
     * granted access.
     */
    public static void applyUriPermission(Context context, Intent intent, Uri imageUri) {
        // 给能处理该 intent 的应用授予 Uri 的读写权限
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Flag 3 combines the read (1) and write (2) Uri grant flags.
            context.grantUriPermission(packageName, imageUri, 3);
        }
    }

    /**
     * The callback gets the uploaded picture URL from the parsed upload response, or
     * onFailed(null) on any failure. It may be null.
     */
    public static void loadIconByUrl(final Context ctx, final String url, final ICallback<String> callback) {
        // An empty URL fails at once on the calling thread; every other outcome is posted to the
        // UI thread.
        if (PBUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailed(null);
            }
            return;
        }
        // SERIAL_EXECUTOR runs tasks one at a time across the process, so this queues behind other
        // serial AsyncTask work.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The downloaded image is written into the same EditPersonalTemp folder that
                // clearTempFile can empty.
                final String path = obtainImageSavePath(ctx, "EditPersonalTemp");
                ImageLoader.loadImage(ctx, url, new AbstractImageLoader.ImageListener() {
                    @Override
                    public void onSuccessResponse(Bitmap bitmap, String url) {
                        EditInfoUtils.saveBitmap(path, bitmap);
                        // Upload starts right after the save. Because saveBitmap only logs errors,
                        // a failed save still leads to an upload attempt.
                        AvatarUploadThread.uploadPic(path, PBUtil.getAuthcookie(), new ICallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                String picUrl = "";
                                if (data != null) {
                                    String dataJson = data.toString();
                                    PBLog.d(TAG, "picUrlJson is + " + dataJson);
                                    // A null response gives an empty URL, which is still reported
                                    // as success.
                                    picUrl = AvatarUploadThread.parsePic(dataJson);
                                }
                                PBLog.d(TAG, "picUrl is + " + picUrl);
                                callSuccess(callback, picUrl);
                            }

                            @Override
                            public void onFailed(Object data) {
                                callFail(callback);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(int code) {
                        callFail(callback);
                    }
                });
            }
        });
    }

    /**
     * Posts to the UI thread so callers can update views directly; the null check runs there.
     */
    private static void callFail(final ICallback<String> callback) {
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
    }

    /**
     * Same thread hop as callFail, passing the picture URL through unchanged.
     */
    private static void callSuccess(final ICallback<String> callback, final String picUrl) {
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(picUrl);
                }
            }
        });
    }
}
