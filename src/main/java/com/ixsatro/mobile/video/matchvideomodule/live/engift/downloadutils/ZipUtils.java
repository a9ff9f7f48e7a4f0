package com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded gift archive.
 */
public class ZipUtils {

    /**
     * Unpacks every entry of zipFile, sub folders included, under folder. An entry that would land
     * outside folder fails the whole unpack. Returns false on any failure.
     */
    public static boolean upZipFileAndChild(File zipFile, String folder) {
        File target = new File(folder);
        try (InputStream in = new FileInputStream(zipFile); ZipInputStream zis = new ZipInputStream(in)) {
            // Canonical paths resolve ".." and symbolic links, so the check below compares real
            // locations.
            String root = target.getCanonicalPath();
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                String path = out.getCanonicalPath();
                // The separator stops a sibling passing as inside. With root /a/gift, the path
                // /a/gift2/x starts with /a/gift but not with /a/gift/.
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    // Thrown rather than returned, so the catch prints it and returns false.
                    // Entries written before it stay on disk.
                    throw new IOException("zip entry outside " + root + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                // An existing file at this path is overwritten.
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int len;
                    // zis.read returns -1 at the end of the current entry, not at the end of the
                    // whole archive.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
