package org.velreren.basecore.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's shared database behind a content provider: modules register their tables (ITable)
 * by name, EndRegister closes the registration, and rows are reached through createUri(table).
 * Inserting a row that the table finds by getSelectionForUpdate updates it instead.
 */
public class QiyiContentProvider extends ContentProvider {
    static final String DB_NAME = "qiyi_content.db";
    static final int DB_VERSION = 60;

    private static final Map<String, ITable> TABLES = new ConcurrentHashMap<>();
    private static volatile String sAuthority;
    private static AppAdapter.BaseDBHelper sHelper;

    /**
     * A table of the shared database.
     */
    public interface ITable {
        String getSelectionForUpdate(ContentValues values);

        String[] getSelectionArgsForUpdate(ContentValues values);

        void onCreate(SQLiteDatabase db, AppAdapter.BaseDBHelper helper);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, AppAdapter.BaseDBHelper helper);

        /**
         * Whether registering this table closes the registration.
         */
        boolean endRegister();
    }

    public static final class AppAdapter {

        private AppAdapter() {
        }

        /**
         * Opens the shared database and creates or upgrades every registered table.
         */
        public static class BaseDBHelper extends SQLiteOpenHelper {

            BaseDBHelper(Context context) {
                super(context, DB_NAME, null, DB_VERSION);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ITable table : TABLES.values()) {
                    table.onCreate(db, this);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (ITable table : TABLES.values()) {
                    table.onUpgrade(db, oldVersion, newVersion, this);
                }
            }

            public void execSQL(SQLiteDatabase db, String sql) {
                db.execSQL(sql);
            }
        }
    }

    private static void initAuthority(Context context) {
        if (sAuthority == null) {
            sAuthority = context.getPackageName() + ".qiyicontentprovider";
        }
    }

    public static void register(Context context, String tableName, ITable table) {
        initAuthority(context);
        TABLES.put(tableName, table);
        if (table.endRegister()) {
            endRegister(context);
        }
    }

    /**
     * Closes the registration: the database is opened with all registered tables.
     */
    static synchronized void endRegister(Context context) {
        initAuthority(context);
        if (sHelper == null) {
            sHelper = new AppAdapter.BaseDBHelper(context.getApplicationContext());
        }
        sHelper.getWritableDatabase();
    }

    public static Uri createUri(String tableName) {
        return Uri.parse("content://" + sAuthority + "/" + tableName);
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new AppAdapter.BaseDBHelper(context.getApplicationContext());
        }
        return sHelper.getWritableDatabase();
    }

    private static String table(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || !TABLES.containsKey(name)) {
            throw new IllegalArgumentException("Unknown table: " + uri);
        }
        return name;
    }

    @Override
    public boolean onCreate() {
        initAuthority(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db(getContext()).query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = table(uri);
        ITable table = TABLES.get(name);
        SQLiteDatabase db = db(getContext());
        String selection = table.getSelectionForUpdate(values);
        if (!TextUtils.isEmpty(selection)) {
            int updated = db.update(name, values, selection, table.getSelectionArgsForUpdate(values));
            if (updated > 0) {
                Cursor c = db.query(name, new String[]{"_id"}, selection, table.getSelectionArgsForUpdate(values),
                        null, null, null, "1");
                try {
                    if (c.moveToFirst()) {
                        return ContentUris.withAppendedId(uri, c.getLong(0));
                    }
                } finally {
                    c.close();
                }
            }
        }
        long id = db.insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db(getContext()).delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db(getContext()).update(table(uri), values, selection, selectionArgs);
    }
}
