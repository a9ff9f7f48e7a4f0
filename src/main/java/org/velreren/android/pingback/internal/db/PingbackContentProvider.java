/*
 * Exposes the pingback SQLite tables through a ContentProvider. init registers an authority built
 * from the app package and maps two table paths to match codes; query, insert, update and delete
 * turn the URI into a table name and pass the call to the shared PingbackSQLiteDbHelper. Row
 * counts go through the provider call mechanism: the static queryNumEntries packs the selection
 * into a Bundle, and call hands it to doQueryNumEntries, which answers with a count in a Bundle.
 * init must run before URIs are built or counts are requested.
 */
package org.velreren.android.pingback.internal.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.SparseArrayCompat;

/**
 * Provides access to a database of pingbacks.
 */
public class PingbackContentProvider extends ContentProvider {
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Maps each matcher code to its table name; a URI that matches nothing yields
     * UriMatcher.NO_MATCH, which has no entry, so getTableName returns null.
     */
    private static final SparseArrayCompat<String> TABLES = new SparseArrayCompat<>(2);

    private static final String AUTHORITY_SUFFIX = ".pingback.provider";
    static String sAuthority;

    private static final String METHOD_QUERY_NUM = "query_nums";
    private static final String KEY_QUERY_NUM_SELECTION = "selection";
    private static final String KEY_QUERY_NUM_ARGS = "args";
    private static Uri sUriForCallMethod;

    private static boolean sInitialized = false;

    private String getTableName(Uri uri) {
        int val = URI_MATCHER.match(uri);
        return TABLES.get(val);
    }

    private static void addTable(String tableName, int tableIndex) {
        URI_MATCHER.addURI(sAuthority, tableName, tableIndex);
        TABLES.put(tableIndex, tableName);
    }

    /**
     * The first call wins, and later calls keep the first package's authority. setAuthority runs
     * before addTable because addURI registers under sAuthority.
     */
    public static void init(Context context) {
        if (!sInitialized) {
            String pkgName = context.getPackageName();
            setAuthority(pkgName + AUTHORITY_SUFFIX);
            addTable("pingback_storage", 1);
            addTable("pingback_qos_data", 2);
            sInitialized = true;
        }
    }

    private static void setAuthority(String authority) {
        sAuthority = authority;
        sUriForCallMethod = Uri.parse("content://" + sAuthority);
    }

    private PingbackSQLiteDbHelper mDbHelper;

    public PingbackContentProvider() {
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        if (context == null) {
            return false;
        }

        // Opens the database writable once; nothing in this class closes it, so the helper's open
        // count stays at least 1 while the provider lives.
        mDbHelper = PingbackSQLiteDbHelper.getInstance(context);
        mDbHelper.open(false);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            return mDbHelper.query(tableName, projection, selection, selectionArgs, sortOrder, null);
        }
        // Unknown URIs give null rather than an exception; insert also gives null, and delete and
        // update give 0, in the same case.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        String  tableName = getTableName(uri);
        if (tableName != null) {
            id = mDbHelper.insertOrUpdate(tableName, values);
            // The appended id is whatever the helper returned: -1 on failure, or the given _id or
            // Long.MAX_VALUE when an existing uuid was updated.
            return ContentUris.withAppendedId(uri, id);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            return mDbHelper.delete(tableName, selection, selectionArgs);
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            return mDbHelper.update(tableName, values, selection, selectionArgs);
        }
        return 0;
    }

    /**
     * 执行ContentProvider认定的query SQL语句，返回符合条件的记录的条数
     * @param context :
     * @param tableName :
     * @param selection :
     * @param selectionArgs :
     * @return >=0 表示正确读取到的记录条数， -1 表示发生异常
     */
    public static long queryNumEntries(Context context,
                                        String tableName,
                                        String selection,
                                        String[] selectionArgs) {
        // Returns -1 when context is null, the table name is empty, init has not run, the resolver
        // is missing, or the provider returns no Bundle. Selection arguments are sent only
        // together with a non-empty selection.
        if (null != context && !TextUtils.isEmpty(tableName) && sUriForCallMethod != null) {
            Bundle args = null;
            if (!TextUtils.isEmpty(selection)) {
                args = new Bundle();
                args.putString(KEY_QUERY_NUM_SELECTION, selection);
                if (null != selectionArgs && selectionArgs.length > 0) {
                    args.putStringArray(KEY_QUERY_NUM_ARGS, selectionArgs);
                }
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return -1;
            }
            // The table name travels as the string argument of call and arrives as arg in call and
            // doQueryNumEntries.
            Bundle result = contentResolver.call(
                    sUriForCallMethod,
                    METHOD_QUERY_NUM,
                    tableName,
                    args);
            if (null != result) {
                return result.getLong(METHOD_QUERY_NUM, -1);
            }
        }
        return -1;
    }

    private Bundle doQueryNumEntries(String tableName, Bundle args) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (args != null) {
            selection = args.getString(KEY_QUERY_NUM_SELECTION, null);
            selectionArgs = args.getStringArray(KEY_QUERY_NUM_ARGS);
        }
        long num = mDbHelper.queryNumEntries(tableName, selection, selectionArgs);
        // A negative count from the helper, meaning the database is not open, becomes a null
        // Bundle, which the client side turns into -1.
        if (num >= 0) {
            Bundle result = new Bundle();
            result.putLong(METHOD_QUERY_NUM, num);
            return result;
        }
        return null;
    }


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // query the record nums
        if (METHOD_QUERY_NUM.equals(method)) {
            return doQueryNumEntries(arg, extras);
        }
        return null;
    }
}
