/*
 * Converts between File and Uri, turns strings into Uri, and reads query parameters, all through
 * static methods. file2Uri and uri2File get their Context from LifeCycleUtils.getApp(), so
 * LifeCycleUtils must be initialized before either runs. file2Uri, uri2File and parse return null
 * for null or empty input instead of throwing.
 */
package com.velreren.baselib.utils;

import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.velreren.baselib.utils.app.LifeCycleUtils;

import java.io.File;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

/**
 * 类似系统的{@link Uri}和{@link File}之间的转换
 */
public final class UriUtils {

    private UriUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * File转换为Uri
     *
     * @param file The file.
     * @return The uri.
     */
    public static Uri file2Uri(File file) {
        if (file == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = LifeCycleUtils.getApp().getPackageName() + ".provider";
            return FileProvider.getUriForFile(LifeCycleUtils.getApp(), authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Uri转换为File
     *
     * @param uri    The uri.
     * @param column The column holding the file path.
     * @return file
     */
    public static File uri2File(Uri uri, String column) {
        if (uri == null) {
            return null;
        }
        CursorLoader cursorLoader = new CursorLoader(LifeCycleUtils.getApp());
        cursorLoader.setUri(uri);
        cursorLoader.setProjection(new String[]{column});
        // loadInBackground runs the query synchronously on the calling thread, projecting only the
        // requested column.
        Cursor cursor = cursorLoader.loadInBackground();
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks the
            // column. The finally block still closes the cursor on that path and on both returns.
            int column_index = cursor.getColumnIndexOrThrow(column);
            // An empty result gives null, and only the first row's path is used.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new File(cursor.getString(column_index));
        } finally {
            cursor.close();
        }
    }

    public static Uri parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Any exception from parsing is logged and also yields null.
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
            return null;
        }
    }

    public static String getQueryParameterSafe(Uri uri, String key) {
        String value;
        try {
            // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
            // such as mailto:. When DebugLog.isDebug() is true it is rethrown; otherwise it is
            // logged and an empty string is returned. A missing key still gives null.
            value = uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            if (DebugLog.isDebug()) {
                throw e;
            } else {
                ExceptionUtils.printStackTrace(e);
                value = "";
            }
        }

        return value;
    }
}
