/*
 * Helps check and unpack downloaded gift files. checkValadatFile treats a download as valid only
 * when the file exists at the given path and the stored download id reports success through
 * NewDownloadUtil. Unzip extracts a zip archive entry by entry into a folder, creating parent
 * folders and skipping entries whose resolved path falls outside that folder.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.utils.NewDownloadUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 检查下载工具类
 */
public class DownLoadCheckUtisl {


    /**
     * record holds the download id as text. An empty record gives false, and a non-numeric one
     * makes Long.valueOf throw NumberFormatException to the caller.
     */
    public static boolean checkValadatFile(Context context, String live_gift_url, String record) {
       //检测文件是否存在
        boolean isExitFile =  isExitAd(live_gift_url);
        long downLoadId = 0;
        //文件存在，检查是否下载完成
        if(isExitFile && !TextUtils.isEmpty(record)){
            if(!TextUtils.isEmpty(record)){
                downLoadId = Long.valueOf(record);
                //判段下载文件完整性
                if(NewDownloadUtil.Companion.checkDownLoadSuccess(context,downLoadId)){
                    return  true;
                }
            }
        }
        return  false;
    }
    public static boolean isExitAd(String addressStr){
        File adFile = new File(addressStr);
        if(adFile.exists()){
            return true;
        }else {
            return  false;
        }
    }

    /**
     * Uses the same path both as the archive and as the target folder.
     */
    public static void startUnZip(String path){

        File file  = new File(path);
        Unzip(path,path);


    }

    /**
     * On a device whose model is MX5, the archive is read from zip plus a .zip suffix; other
     * devices read zip as given.
     */
    public static void Unzip(String zip, String unziptofolder) {
        String res = zip;
        if("MX5".equals(SSDevice.OS.getModel())){
            res = res + ".zip";
        }
        try {

            FileInputStream fileInputStream = new FileInputStream(res);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream);
            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                try {
                    // A new 1 MiB buffer is allocated for each entry, and its length also sizes
                    // the output buffer.
                    byte[] buffer = new byte[1024 * 1024];
                    String unziptofolderstr = zipEntry.getName();
                    // The entry name is appended to the folder string without a separator, so
                    // unziptofolder must end with one. Otherwise the check below skips every
                    // entry: for example, /a/b plus x gives /a/bx, which is outside /a/b/.
                    File unfile = new File(unziptofolder + unziptofolderstr);
                    // 跳过解压后会落到目标目录之外的条目
                    if (!unfile.getCanonicalPath().startsWith(new File(unziptofolder).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Parent folders are created first because FileOutputStream does not create
                    // missing directories.
                    File unfileParent = new File(unfile.getParent());
                    if (!unfileParent.exists()) {
                        unfileParent.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(unfile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, buffer.length);
                    int length;

                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies one entry.
                    while ((length = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        bufferedOutputStream.write(buffer, 0, length);
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();

                } catch (Exception e) {
                    // A failing entry is logged, and extraction continues with the next one.
                    e.printStackTrace();
                }
            }

            zipInputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
