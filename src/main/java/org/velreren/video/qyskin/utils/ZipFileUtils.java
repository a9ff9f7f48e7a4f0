/*
 * Reads a skin zip archive from a file path in one sequential pass and reports its contents to an
 * IZipFileLoader. Each entry whose bare name ends in .png is decoded to a bitmap and passed to
 * onImageLoaded, and each top-level key of each .json entry is passed to onJsonLoaded.
 * loadSkinFileAsync posts loadSkinFile onto a job queue. loadSkinFile finishes with onSuccess, or
 * with onError if the file is missing or an IOException occurs. Entries are handled in archive
 * order, so image and JSON callbacks may interleave. A null loader receives nothing.
 */
package org.velreren.video.qyskin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.ExceptionUtils;

/**
 * Title: ZipFileUtils
 * Description: 皮肤 zip 文件解析器，该解析器遵循以下规则：
 *   - 图片资源：以 .png 结尾的文件作为皮肤图片资源。
 *   - 皮肤配置：以 .json 结尾的文件作为皮肤配置，其中每个 KEY 与值都会回调给加载器。
 *   - 解析顺序：zip 文件中的图片与 json 文件出现的先后可能不是固定的，所以解析时得做兼容处理。
 *   - 解析实现：该解析器使用 IO 的方式一次性读取 zip 文件。
 */
public class ZipFileUtils {
    private static final String TAG = "ZipFileUtils";

    private ZipFileUtils() {
    }

    // 用于表示皮肤图片的后缀名
    private static final String SKIN_IMAGE_FILE = ".png";
    private static final String SKIN_JSON_FILE = ".json";

    /**
     * The name has already had its folder path removed. Hidden names starting with "." are
     * rejected, so "._bg.png" is skipped while "bg.png" passes.
     */
    private static boolean isSkinImageFile(String fName) {
        if (TextUtils.isEmpty(fName)) {
            return false;
        }
        boolean result = false;
        if (!fName.startsWith(".") && fName.endsWith(SKIN_IMAGE_FILE)) {
            result = true;
        }
        return result;
    }

    /**
     * Decodes directly from the zip stream, which yields only the current entry's bytes. Returns
     * null when decoding fails, and that null is still handed to onImageLoaded.
     */
    private static Bitmap getSkinImage(InputStream stream) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IllegalArgumentException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return bitmap;
    }

    private static boolean isSkinJsonFile(String fName) {
        if (TextUtils.isEmpty(fName)){
            return false;
        }
        boolean result = false;
        if (!fName.startsWith(".") && fName.endsWith(SKIN_JSON_FILE)) {
            result = true;
        }
        return result;
    }

    /**
     * Reads the current entry to its end in 2048-byte chunks and decodes it as UTF-8, returning
     * null on IOException. Only the byte buffer is closed, not the zip stream, so the following
     * entries can still be read.
     */
    private static String getSkinJsonContent(InputStream stream) {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int nSize;
        byte[] data = new byte[2048];
        String result;
        try {
            while ((nSize = stream.read(data)) != -1) {
                byteBuffer.write(data, 0, nSize);
            }
            result = byteBuffer.toString("UTF-8");
        } catch (IOException e) {
            DebugLog.e(TAG, "LoadSkinJsonContent >>> ", e);
            result = null;
        } finally {
            FileUtils.silentlyCloseCloseable(byteBuffer);
        }

        return result;
    }

    /**
     * Values are taken with optString, so numbers or nested objects arrive as their string form.
     * Malformed JSON is only logged; it neither stops the archive walk nor triggers onError.
     */
    private static void parseSkinJson(InputStream stream, IZipFileLoader fileLoader) {
        String content = getSkinJsonContent(stream);
        DebugLog.d(TAG, "ParseSkinJson >>> ", content);
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = new JSONObject(content);
                Iterator<String> keyIter = json.keys();
                String key, value;
                while (keyIter.hasNext()) {
                    key = keyIter.next();
                    value = json.optString(key);
                    if (fileLoader != null) {
                        fileLoader.onJsonLoaded(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLog.e(TAG, "ParseSkinJson >>> ", e);
        }
    }

    public static void loadSkinFileAsync(final String skinFile, final IZipFileLoader fileLoader) {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                loadSkinFile(skinFile, fileLoader);
            }
        }, "LoadSkinFile");
    }

    /**
     * Blocks the calling thread until the whole archive is read; loadSkinFileAsync is the way to
     * run it off the caller's thread.
     */
    @WorkerThread
    public static void loadSkinFile(String skinFile, IZipFileLoader fileLoader) {
        // A missing file produces onError and returns early, so onSuccess is never called in that
        // case.
        if (!FileUtils.isFileExist(skinFile)) {
            DebugLog.e(TAG, "LoadSkinFile >>> ", skinFile, " Not Exist !");
            if (fileLoader != null) {
                fileLoader.onError(new IllegalArgumentException("Skin File "
                        + skinFile + " Not Exist !"));
            }
            return;
        }

        ZipInputStream zipInput = null;
        try {
            zipInput = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(skinFile)));
            ZipEntry zipEntry;

            String fName;
            int pos;
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {
                    fName = zipEntry.getName();  // 这里获取的是完整的路径文件名
                    // For example, "skin/icons/home.png" becomes "home.png". Entries with the same
                    // name in different folders are therefore reported under the same name.
                    pos = fName.lastIndexOf('/');
                    if (pos >= 0) {  // 提取文件名
                        fName = fName.substring(pos + 1, fName.length());
                    }
                    if (isSkinImageFile(fName)) {
                        if (fileLoader != null) {
                            fileLoader.onImageLoaded(fName, getSkinImage(zipInput));
                        }
                    } else if (isSkinJsonFile(fName)) {
                        parseSkinJson(zipInput, fileLoader);
                    }
                    // Entries with any other suffix are skipped here without being read.
                    zipInput.closeEntry();
                }
            }

            // onSuccess is reached even if some images decoded to null or some JSON failed to
            // parse.
            if (fileLoader != null) {
                fileLoader.onSuccess();
            }
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
            if (fileLoader != null) {
                fileLoader.onError(e);
            }
        } finally {
            // Closing the zip stream also closes the buffered and file streams it wraps.
            FileUtils.silentlyCloseCloseable(zipInput);
        }
    }

}
