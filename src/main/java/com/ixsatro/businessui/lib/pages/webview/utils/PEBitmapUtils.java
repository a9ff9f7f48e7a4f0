/*
 * Helpers for hex-encoded MD5 strings and for saving a bitmap into a share-image cache directory.
 * The directory can optionally be wiped first, using recursive deletion. saveShareImage's shorter
 * overloads default cover and clear to false.
 */
package com.ixsatro.businessui.lib.pages.webview.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixsatro.base.lib.utils.PEFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PEBitmapUtils {

    /**
     * The 16-byte digest becomes 32 hex characters with no separator. A missing MD5 provider is
     * rethrown unchecked.
     */
    public static String toMd5(byte[] bytes, boolean toUpper) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            return toHexString(algorithm.digest(), "", toUpper);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The separator follows every byte, including the last, so separator ":" gives "0a:ff:".
     */
    public static String toHexString(byte[] bytes, String separator, boolean toUpper) {
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF removes sign extension, so byte -1 becomes 255, which is "ff".
            String hex = Integer.toHexString(0xFF & aByte);
            if (toUpper) {
                hex = hex.toUpperCase();
            }
            // Pads single digits, so byte 10 becomes "0a".
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex).append(separator);
        }
        return hexString.toString();
    }

    public static String saveShareImage(Context context,Bitmap bitmap, String key) {
        return saveShareImage(context, bitmap, key, false, false);
    }

    public static String saveShareImage(Context context,Bitmap bitmap, String key,boolean cover) {
        return saveShareImage(context, bitmap, key, cover, false);
    }

    /**
     * Returns the absolute path of the target file, or null only when the directory cannot be
     * created.
     */
    public static String saveShareImage(Context context,Bitmap bitmap, String key,boolean cover,boolean clear) {
        String imageName = "share_"+key+".png";
        String parentPath = PEFileUtils.INSTANCE.getCachePath(context,"/ixsatro/cache/shareImage");
        File parent = new File(parentPath);
        // Wiping removes the directory itself, so the exists check below sees it missing and
        // mkdirs recreates it.
        if (clear) {
            deleteDirectory(parentPath);
        }
        String picturePath = null;
        boolean flag = true;
        if (!parent.exists()) {
            flag = parent.mkdirs();
        }
        if (flag) {
            File targetFile = new File(parent, imageName);
            if (cover) {
                // With cover set, any existing file of that name is deleted before writing.
                targetFile.delete();
            }
            picturePath = targetFile.getAbsolutePath();
            try {
                OutputStream outputStream = new FileOutputStream(targetFile);
                // Writes the bitmap as JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG,90,outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return picturePath;
    }


    /**
     * Returns false when the path is missing or not a directory.
     */
    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            boolean flag = true;
            int count = files.length;
            for (int i = 0; i < count; ++i) {
                File f = files[i];
                if (f.isFile()) {
                    // Stops at the first failed deletion and leaves the remaining entries in
                    // place.
                    flag = deleteSingleFile(f.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else if (f.isDirectory()) {
                    flag = deleteDirectory(f.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }

            if (!flag) {
                return false;
            } else {
                // The directory is deleted last, since it can only be removed once it is empty.
                return file.delete();
            }
        } else {
            return false;
        }
    }

    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a missing path or a directory.
        return file.exists() && file.isFile() ? file.delete() : false;
    }
}
