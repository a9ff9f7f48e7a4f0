/*
 * Static helpers for the local file system: writing an object as JSON or a string to a file,
 * reading a file back as one string, copying, deleting files or whole folder trees, testing for
 * image extensions, and pruning a folder's entries older than a number of days. Writes first
 * create the folder and file through SSFile and then stream through Okio buffers. The read, write
 * and copy helpers other than copyFile catch their own errors, so callers see only a false or
 * empty result or nothing at all, while copyFile throws. removeFileByTime chains getDirAllFile,
 * fileSortByTime and deleteFile.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 文件操作
 */

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Serializes the object to JSON with fastjson and writes it as UTF-8, replacing any earlier
     * content. Returns false for a null object, an empty path or name, or any exception while
     * writing. A failure while closing is only printed, so the result then stays true.
     */
    public static boolean writeObjectToFile(Object object, String filePath, String fileName){
        if((null == object) || (TextUtils.isEmpty(filePath)) || (TextUtils.isEmpty(fileName)))
            return false;

        BufferedSink sink = null;

        try{
            // The parts are joined with no separator, so filePath must end with one:
            // "/data/cache/" + "a.json" gives "/data/cache/a.json".
            String allPathFileName = filePath + fileName;
            SSFile.createNewFolder(filePath);
            SSFile.createNewFile(allPathFileName);

            sink = Okio.buffer(Okio.sink(new File(allPathFileName)));
            String objectJsonStr = JSON.toJSONString(object);
            sink.writeUtf8(objectJsonStr);
        }catch(Exception e){
            e.printStackTrace();
            Logcat.e(TAG,"writeObjectToFile: " + e.getMessage());
            return false;
        }finally{
            if(null != sink){
                try{
                    sink.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Same flow as writeObjectToFile, but writes the string as given. Only null is rejected, so an
     * empty string leaves an empty file.
     */
    public static boolean writeStrToFile(String str, String filePath, String fileName){
        if((null == str) || (TextUtils.isEmpty(filePath)) || (TextUtils.isEmpty(fileName)))
            return false;

        BufferedSink sink = null;

        try{
            String allPathFileName = filePath + fileName;
            SSFile.createNewFolder(filePath);
            SSFile.createNewFile(allPathFileName);
            sink = Okio.buffer(Okio.sink(new File(allPathFileName)));
            sink.writeUtf8(str);
        }catch(Exception e){
            e.printStackTrace();
            Logcat.e(TAG,"writeObjectToFile: " + e.getMessage());
            return false;
        }finally{
            if(null != sink){
                try{
                    sink.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns the file's lines joined with their line breaks removed, or "" when an argument is
     * empty, the file does not exist or reading fails. An empty file also gives "", so the result
     * cannot tell these cases apart.
     */
    public static String readFileToJson(String filePath, String fileName){
        String jsonStr = "";

        if((TextUtils.isEmpty(filePath)) || (TextUtils.isEmpty(fileName)))
            return jsonStr;

        BufferedSource source = null;

        try{
            StringBuilder sb = new StringBuilder();
            // Unlike the writers, File(parent, child) adds the separator itself, so filePath need
            // not end with one.
            File file = new File(filePath, fileName);
            boolean isExists = file.exists();
            if(!isExists)
                return jsonStr;

            source = Okio.buffer(Okio.source(file));
            String line;
            // readUtf8Line strips each line terminator, so "{\n\"a\":1\n}" comes back as {"a":1};
            // line breaks inside a string value are lost as well.
            while((line = source.readUtf8Line()) != null){
                sb.append(line);
            }
            jsonStr = sb.toString();
        }catch(Exception e){
            e.printStackTrace();
            Logcat.e(TAG,"readFileToJson: " + e.getMessage());
            jsonStr = "";

        }finally{
            if(null != source){
                try{
                    source.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        return jsonStr;
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     */
    public static void copyFile(String oldPath, String newPath) throws IOException{
        copyFile(new File(oldPath),new File(newPath));
    }

    /**
     * Copies every byte of sourceFile into targetFile, replacing its content. Errors are not
     * caught here; they reach the caller as IOException.
     */
    public static void copyFile(File sourceFile , File targetFile) throws IOException{
        BufferedSource source = Okio.buffer(Okio.source(sourceFile));

        //写数据到文件
        BufferedSink sink = Okio.buffer(Okio.sink(targetFile));
        try {
            // writeAll drains the source until it is exhausted; closing the sink afterwards
            // flushes the buffered bytes to disk.
            sink.writeAll(source);
        } finally {
            sink.close();
            source.close();
        }

    }

    /**
     * Copies in 1 KiB chunks. Any error is only printed, so the caller cannot tell a partial or
     * failed copy from a complete one.
     */
    public static void copy(File source, File target) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(source);
            fo = new FileOutputStream(target);
            byte[] buf = new byte[1024];
            int i = 0;
            // read returns -1 at end of file, which ends the loop.
            while((i = fi.read(buf)) > 0) {
                fo.write(buf, 0, i);// 写入到指定文件
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite its name, the File argument is the destination: data is written into it, replacing
     * its content, and errors are only printed.
     */
    public static void copy(File source, byte[] data){
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(source);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否图片文件
     * @param fileName
     * @return
     */
    public static boolean isImageFile(String fileName){
        if (TextUtils.isEmpty(fileName)) return false;
        // When there is no dot, lastIndexOf gives -1, so the whole name is compared: "png" on its
        // own counts as an image, while "photo.tar.PNG" matches through its last part, "PNG".
        String extension = fileName.substring(fileName.lastIndexOf(".")+1);
        if ("JPG".equalsIgnoreCase(extension)) {
            return true;
        } else if ("PNG".equalsIgnoreCase(extension)) {
            return true;
        } else if ("JPEG".equalsIgnoreCase(extension)) {
            return true;
        } else if ("GIF".equalsIgnoreCase(extension)) {
            return true;
        }else{
            return false;
        }
    }


    /**
     * 删除文件，可以是文件或文件夹
     *
     * @param fileName
     *            要删除的文件名
     * @return 删除成功返回true，否则返回false
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile())
                return deleteSingleFile(fileName);
            else
                return deleteDirectory(fileName);
        }
    }
    /**
     * 删除单个文件
     *
     * @param fileName
     *            要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String fileName) {
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * 删除目录及目录下的文件
     *
     * @param dir
     *            要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * True for a file or a folder of that name under rootPath.
     */
    public static boolean hasFile(String rootPath, String fileName) {
        File rootFile = new File(rootPath, fileName);
        return rootFile.exists();
    }

    /**
     * 删除指定时间之前的文件
     * @param limitDays
     */
    public static void removeFileByTime(String dirPath, int limitDays) {
        File dirFile = new File(dirPath);
        List<File> fileList = getDirAllFile(dirFile);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date nowData = sf.parse(sf.format(new Date(System.currentTimeMillis())));
            Log.d(TAG, "getNeedRemoveFile  dirPath = "  + dirPath);
            for (File file : fileList) {
                Date tempDate = sf.parse(sf.format(new Date(file.lastModified())));
                if (nowData != null && tempDate != null) {
                    long diff = nowData.getTime() - tempDate.getTime();
                    long days = diff / (1000 * 60 * 60 * 24);
                    if (days > limitDays) {
                        deleteFile(file);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "dataformat exeption e " + e.toString());
        }

    }

    /**
     * Removes children before the folder itself, because File.delete cannot remove a folder that
     * is not empty; each result is ignored.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取目录下 所有文件(包含子文件夹)
     * @param dirFile
     * @return
     */
    public static List<File> getDirAllFile(File dirFile) {
        List<File> result = new ArrayList<>();
        File[] files = dirFile.listFiles();
        if (files == null) {
            return result;
        }
        result.addAll(Arrays.asList(files));
        fileSortByTime(result);
        return result;
    }

    /**
     * 根据文件的最后修改时间进行排序
     *
     */
    public static void fileSortByTime(List<File> filelist) {
        // Equal timestamps compare as 0 and keep their list order; the sort
        // puts the oldest first.
        Collections.sort(filelist, (file, newFile) -> {
            if (file.lastModified() < newFile.lastModified()) {
                return -1;
            } else if (file.lastModified() == newFile.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        });
    }
}
