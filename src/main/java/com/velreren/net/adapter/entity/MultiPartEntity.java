package com.velreren.net.adapter.entity;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A multipart form: files (or in-memory bytes) and text fields.
 */
public class MultiPartEntity {

    private List<FileInfo> fileList;
    private Map<String, String> textMap;

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public Map<String, String> getTextMap() {
        return textMap;
    }

    /**
     * One file part of the form; its content comes from a File or from in-memory bytes.
     */
    public static class FileInfo {
        private String fileKey;
        private String fileName;
        private File file;
        private byte[] bytes;

        public String getFileKey() {
            return fileKey;
        }

        public String getFileName() {
            return fileName;
        }

        public File getFile() {
            return file;
        }

        /**
         * The array is returned as stored, not copied, so changes to it reach the entity.
         */
        public byte[] getBytes() {
            return bytes;
        }
    }
}
