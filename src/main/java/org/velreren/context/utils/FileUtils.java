/*
 * Reads and writes small text files by one of two routes, chosen by
 * StorageCheckor.isSandboxModel(): plain java.io on the file path, or the MediaStore Files
 * collection through the ContentResolver. On the MediaStore route, getRelativePath makes the path
 * relative to external storage, toUri looks up a row by it or falls back to a file URI, and the
 * bytes move through an opened ParcelFileDescriptor. Errors are printed and swallowed, so callers
 * get an empty or partial string, or nothing written, instead of an exception.
 */
package org.velreren.context.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.velreren.basecore.storage.StorageCheckor;

class FileUtils {
    public static String getFileContent(Context context, File file) {
        // A missing file yields "" in both modes, before any MediaStore lookup.
        if (!file.exists()) return "";

        if (StorageCheckor.isSandboxModel()) {
            return readFromSandbox(context, file);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));

                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators and none are added back, so "a\nb" on disk
                    // comes back as "ab"; the sandbox read joins lines the same way.
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                // On a read error, whatever text was gathered before the failure is still
                // returned.
                e.printStackTrace();
            } finally {
                closeQuietly(reader);
            }
            return stringBuilder.toString();
        }
    }

    private static Uri toUri(Context context, File file) {
        Uri uri;
        String relativePath = getRelativePath(file);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Selects rows whose relative_path equals getRelativePath(file); only the first row
            // the cursor returns is used.
            cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                    null, "relative_path=? ",
                    new String[]{relativePath}, null);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                uri = MediaStore.Files.getContentUri("external", cursor.getInt(index));
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    private static String readFromSandbox(Context context, File file) {
        Uri uri = toUri(context, file);
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            ParcelFileDescriptor fileDescriptor = context.getContentResolver()
                    .openFileDescriptor(uri, "r");
            // A null descriptor leaves the builder empty, so "" is returned.
            if (fileDescriptor != null) {
                reader = new BufferedReader(new FileReader(fileDescriptor.getFileDescriptor()));
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return stringBuilder.toString();
    }

    public static void writeToFile(Context context, File file, String data) {
        File parent = file.getParentFile();
        // Parent directories are created in both modes, before the sandbox check.
        if (!parent.exists()) parent.mkdirs();

        if (StorageCheckor.isSandboxModel()) {
            writeToSandbox(context, file, data);
        } else {
            BufferedWriter bufferedWriter = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                // FileWriter opens in overwrite mode, so each call replaces the whole file with
                // data.
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                bufferedWriter.write(data);
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bufferedWriter);
            }
        }
    }

    private static String getRelativePath(File file) {
        File ex = Environment.getExternalStorageDirectory();
        // Uses a fixed primary-storage root when the external storage directory is null.
        String exPath = ex != null ? ex.getAbsolutePath() : "/storage/emulated/0";
        String filePath = file.getAbsolutePath();
        // Removes the root plus the following separator, so "/storage/emulated/0/Download/a.txt"
        // becomes "Download/a.txt"; a path outside the root is returned whole.
        return filePath.startsWith(exPath) ? filePath.substring(exPath.length() + 1) : filePath;
    }

    /**
     * Reuses the MediaStore row for this path or inserts one, then writes data through its
     * descriptor; insert failure or a null URI writes nothing.
     */
    private static void writeToSandbox(Context context, File file, String data) {
        String relativePath = getRelativePath(file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain");
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
        // MEDIA_TYPE 0 files the row as a non-media entry in the Files collection.
        values.put(MediaStore.Files.FileColumns.TITLE, "id");
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 0);
        values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath);
        ContentResolver contentResolver = context.getContentResolver();
        BufferedWriter writer = null;
        try {
            Uri uri = toUri(context, file);
            if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values);
            }
            if (uri != null) {
                // Mode "wt" opens for writing with truncation, so stale content longer than data
                // does not remain.
                ParcelFileDescriptor fileDescriptor = contentResolver.openFileDescriptor(uri, "wt");
                if (fileDescriptor != null) {
                    writer = new BufferedWriter(new FileWriter(fileDescriptor.getFileDescriptor()));
                    writer.write(data);
                    writer.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Close failures are printed rather than thrown, so they cannot escape the finally blocks that
     * call this.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
