/*
 * Holds the parts of a multipart upload: a list of file entries and a map of plain text fields.
 * Each file entry has a form key, a file name and either a File or a byte array. Both collections
 * are created lazily on the first add, so the getters return null until something has been added.
 */
package org.velreren.net.postfile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipartEntity {
    List<FileInfo> fileList = null;
    Map<String, String> textMap = null;

    public void addFileInfo(String fileKey, String fileName, File file) {
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        fileList.add(new FileInfo(fileKey, fileName, file));
    }

    public void addFileInfo(String fileKey, String fileName, byte[] bytes) {
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        fileList.add(new FileInfo(fileKey, fileName, bytes));
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    /**
     * A repeated key replaces the earlier value, while the file list keeps duplicate entries.
     */
    public void addText(String key, String value) {
        if (textMap == null) {
            textMap = new HashMap<String, String>();
        }
        textMap.put(key, value);
    }

    public Map<String, String> getTextMap() {
        return textMap;
    }

    public static class FileInfo {
        String fileKey;
        String fileName;
        File file;
        byte[] bytes;

        /**
         * Each constructor sets the other payload field to null, so a FileInfo carries one source,
         * either the File or the bytes.
         */
        public FileInfo(String fileKey, String fileName, File file) {
            this.fileKey = fileKey;
            this.fileName = fileName;
            this.file = file;
            this.bytes = null;
        }

        public FileInfo(String fileKey, String fileName, byte[] bytes) {
            this.fileKey = fileKey;
            this.fileName = fileName;
            this.bytes = bytes;
            this.file = null;
        }

    }
}
