/*
 * Extracts zip archives into a directory and deletes directory trees with exclusions, all as
 * static helpers built on java.io streams and File. Two extractors rebuild the archive's folder
 * layout and check each entry with isInsideDir before writing it. One returns a success flag and
 * the other only prints failures. A third extractor flattens every file into one output folder.
 * The delete helpers walk a tree recursively through deleteDirectory and deleteFile, skip named
 * children, and stop at the first failed deletion. IOExceptions are printed or turned into false
 * rather than thrown.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFileUtil {

    /**
     * Extracts every entry of the archive at zipFileString under outPathString, keeping its
     * relative paths. A failure while writing one file is printed and the loop moves on to the
     * next entry. A failure opening the archive or advancing to an entry ends extraction. The
     * caller gets no result either way, so use UnZipFolderStatus when success matters.
     */
    public static void UnZipFolder(String zipFileString, String outPathString) {
        ZipInputStream inZip = null;
        FileInputStream fis = null;
        FileOutputStream out = null;
        try {
            fis = new FileInputStream(zipFileString);
            inZip = new ZipInputStream(fis);

            ZipEntry zipEntry = null;

            String szName = "";

            // getNextEntry positions the stream at the next entry's data, so each read below
            // returns only that entry's bytes and returns -1 at its end.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                // isDirectory is true exactly when the entry name ends with "/", so the strip
                // below always has a character to remove, turning "img/" into "img".
                if (zipEntry.isDirectory()) {

                    // strip the trailing separator
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    // Entries whose resolved path falls outside outPathString are skipped silently
                    // and are not reported as errors.
                    if (!isInsideDir(outPathString, folder)) {
                        continue;
                    }
                    folder.mkdirs();

                } else {

                    File file = new File(outPathString + File.separator + szName);
                    if (!isInsideDir(outPathString, file)) {
                        continue;
                    }
                    // Parent folders are created here because an archive may list a file before,
                    // or without, a directory entry for its folder.
                    if (!file.exists()) {
                        File fileParent = file.getParentFile();
                        if (fileParent != null) {
                            fileParent.mkdirs();
                        }
                        file.createNewFile();
                    }
                    try {
                        // get the output stream of the file
                        out = new FileOutputStream(file);
                        // A fresh 1 MiB buffer is allocated for each file entry.
                        byte[] readByte = new byte[1024 * 1024];
                        int c;
                        while ((c = inZip.read(readByte)) != -1) {
                            out.write(readByte, 0, c);
                            out.flush();
                        }
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // This close covers the case where a write failed; closing the stream
                        // again after the normal close has no effect.
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            }

            inZip.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (inZip != null)
                    inZip.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the same extraction as UnZipFolder, but any IOException stops the whole run and returns
     * false, including one while writing a single file. True means every entry was processed, and
     * entries skipped by isInsideDir still count as processed. Files written before a failure
     * remain on disk.
     */
    public static boolean UnZipFolderStatus(String zipFileString, String outPathString) {
        ZipInputStream inZip = null;
        FileInputStream fis = null;
        FileOutputStream out = null;
        boolean status = false;
        try {
            fis = new FileInputStream(zipFileString);
            inZip = new ZipInputStream(fis);

            ZipEntry zipEntry = null;

            String szName = "";

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {

                    // strip the trailing separator
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    if (!isInsideDir(outPathString, folder)) {
                        continue;
                    }
                    folder.mkdirs();

                } else {

                    File file = new File(outPathString + File.separator + szName);
                    if (!isInsideDir(outPathString, file)) {
                        continue;
                    }
                    if (!file.exists()) {
                        File fileParent = file.getParentFile();
                        if (fileParent != null) {
                            fileParent.mkdirs();
                        }
                        file.createNewFile();
                    }
                    // get the output stream of the file
                    out = new FileOutputStream(file);
                    byte[] readByte = new byte[1024 * 1024];
                    int c;
                    while ((c = inZip.read(readByte)) != -1) {
                        out.write(readByte, 0, c);
                        out.flush();
                    }
                    out.close();
                }
            }

            inZip.close();
            // status becomes true only after the loop finishes without an exception.
            status = true;

        } catch (IOException e) {
            e.printStackTrace();
            status = false;
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (inZip != null)
                    inZip.close();
                // out is closed here as well, so a stream left open by a failed write is released.
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Extracts only file entries into outputDirectory and drops each entry's folder path, so the
     * output is one flat folder. Directory entries are ignored, and per-file open or write
     * failures are printed while extraction continues.
     */
    public static void unZipFile2Path(String zipPath, String outputDirectory) {

        File OutputDir = null;
        File tempFile = null;
        ZipInputStream zipinput = null;
        FileInputStream fis = null;
        FileOutputStream out = null;
        try {
            OutputDir = new File(outputDirectory);
            // File.delete removes a directory only when it is empty, so a populated
            // outputDirectory keeps its existing files and mkdirs then finds it already present.
            if (OutputDir.exists()) {
                OutputDir.delete();
            }
            OutputDir.mkdirs();
            fis = new FileInputStream(zipPath);
            zipinput = new ZipInputStream(fis);
            ZipEntry entry = zipinput.getNextEntry();
            int count = -1;
            int BUFF_SIZE = 1024 * 1024;
            byte[] buffer = new byte[BUFF_SIZE];

            while (entry != null) {
                if (!entry.isDirectory()) {
                    String entryName = entry.getName();// 路径和文件名
                    // Everything up to the last "/" is dropped, so "res/img/a.png" becomes
                    // "a.png". Two entries with the same final name in different folders therefore
                    // write the same file, and the later one replaces the earlier.
                    entryName = entryName.substring(entryName.lastIndexOf("/") + 1);
                    tempFile = new File(outputDirectory + File.separator + entryName);
                    tempFile.createNewFile();
                    // 输出解压后的文件
                    try {
                        out = new FileOutputStream(tempFile);
                        try {
                            // The loop ends when read returns a non-positive count, which for
                            // ZipInputStream is -1 at the end of the current entry.
                            while ((count = zipinput.read(buffer)) > 0) {
                                out.write(buffer, 0, count);
                            }
                            out.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        } finally {
                            if (out != null) {
                                out.close();
                            }
                            out = null;
                        }

                    } catch (FileNotFoundException e1) {
                        // A file that cannot be opened for writing is printed and skipped, and the
                        // next entry is still read.
                        e1.printStackTrace();
                    }

                }
                // 读取下一个文件
                entry = zipinput.getNextEntry();
            }
            // 关闭流
            zipinput.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (zipinput != null) {
                    zipinput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    // Keeps zip entries from being written outside the target directory.
    private static boolean isInsideDir(String dirPath, File file) {
        try {
            // Both sides are canonicalized so ".." segments and symbolic links are resolved before
            // comparing. With outPathString "/data/out", an entry "../x" resolves to "/data/x" and
            // fails the check.
            String dir = new File(dirPath + File.separator).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator appended to dir stops a sibling such as "/data/out2" from passing as a
            // child of "/data/out".
            return path.equals(dir) || path.startsWith(dir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so its entry is skipped.
            return false;
        }
    }

    /**
     * Recursively deletes the directory at filePath with its contents, except direct children
     * named fileName. It returns true for an empty path and false when the path is missing or is
     * not a directory. It also returns false when any deletion fails, stopping at the first
     * failure. A kept child leaves the directory non-empty, so the final delete then fails and the
     * method returns false even though everything else is gone.
     */
    public static boolean deleteDirectory(String filePath, String fileName) {
        Logcat.d("MainTabMangerUtils", "-----删除---deleteDirectory-------filePath--" + filePath + "<----fileName---->" + fileName);
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory----111----");
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory----222--filePath--" + filePath);
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory----33----");
            return false;
        }
        Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory----44----");
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // 删除子文件
            if (files[i] != null) {
                String childFileName = files[i].getName();
                if (childFileName.equals(fileName)) {
                    Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory--删除目录---55----");
                    continue;
                }
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory---66----flag--" + flag);
                }
                // 删除子目录
                else {
                    // The recursive call passes the child's own name as fileName, so inside that
                    // subdirectory any entry with the same name as the subdirectory is kept.
                    flag = deleteDirectory(files[i].getAbsolutePath(), childFileName);
                    Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory----77--flag--" + flag);
                }
                if (!flag){
                    Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory----88----");
                    break;
                }
            }
        }
        if (!flag) {
            Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory---99----");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory----aa----");
            return true;
        } else {
            Logcat.d("MainTabMangerUtils", "---删除---deleteDirectory---bb----");
            return false;
        }

    }

    /**
     * Works like the two-argument deleteDirectory but also keeps every direct child whose name
     * contains containsFileName. That substring rule applies only at this level, because
     * subdirectories are cleared by the two-argument version. containsFileName must not be null,
     * since String.contains throws NullPointerException on null.
     */
    public static boolean deleteDirectory(String filePath, String fileName, String containsFileName) {
        Logcat.d("MainTabMangerUtils", "deleteDirectory ---filePath--" + filePath + "---containsFileName--" + containsFileName + "---fileName--" + fileName);
        if (TextUtils.isEmpty(filePath)) {
            Logcat.d("MainTabMangerUtils", "deleteDirectory ---111--");
            return true;
        }
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        Logcat.d("MainTabMangerUtils", "deleteDirectory ---22--filePath----" + filePath);
        boolean flag = true;
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Logcat.d("MainTabMangerUtils", "deleteDirectory ---333------");
            return false;
        }
        Logcat.d("MainTabMangerUtils", "deleteDirectory ---444------");
        File[] files = dirFile.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i] != null) {
                String childFileName = files[i].getName();
                if (!childFileName.contains(containsFileName)) {
                    if (childFileName.equals(fileName)) {
                        Logcat.d("MainTabMangerUtils", "deleteDirectory ---55------");
                        continue;
                    }
                    if (files[i].isFile()) {
                        flag = deleteFile(files[i].getAbsolutePath());
                        Logcat.d("MainTabMangerUtils", "deleteDirectory ---66---删除子文件----flag--" + flag);
                    } else {
                        flag = deleteDirectory(files[i].getAbsolutePath(), childFileName);
                        Logcat.d("MainTabMangerUtils", "deleteDirectory ---77----删除子目录-----flag--" + flag);
                    }
                }
                // For a skipped child, flag still holds the previous child's result, which must be
                // true or the loop would already have stopped.
                if (!flag) {
                    Logcat.d("MainTabMangerUtils", "deleteDirectory ---88------");
                    break;
                }
            }
        }
        if (!flag) {
            Logcat.d("MainTabMangerUtils", "deleteDirectory ---99------");
            return false;
        }
        if (dirFile.delete()) {
            Logcat.d("MainTabMangerUtils", "deleteDirectory ---aa------");
            return true;
        } else {
            Logcat.d("MainTabMangerUtils", "deleteDirectory ---bb------");
            return false;
        }

    }

    /**
     * Deletes only a regular file; a directory or a missing path returns false and nothing is
     * changed.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // new File(null) throws NullPointerException, which is caught below so a null path reports
        // false.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
