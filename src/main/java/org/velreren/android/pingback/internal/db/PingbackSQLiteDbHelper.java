/*
 * Owns the pingback.db SQLite database as a process-wide singleton. It creates, upgrades and
 * downgrades the pingback_storage and pingback_qos_data tables. It wraps insert, update, delete,
 * query and row counting in methods that return -1, 0 or null instead of throwing when the
 * database is not open or a call fails. open and close keep a reference count, so the first open
 * opens the handle and only the matching last close closes it. Every data method checks isOpen
 * first, so open must have succeeded before any of them does work.
 */
package org.velreren.android.pingback.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;

/**
 * SQLite helper for {@link PingbackSQLiteDataSource}
 */
class PingbackSQLiteDbHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "pingback.db";
    /**
     * Raising this runs onUpgrade with the stored version; lowering it runs onDowngrade, which
     * wipes both tables.
     */
    private static final int DB_VERSION = 4;
    private static final String TAG = "PingbackManager.SQLiteHelper";

    /**
     * Counts open calls under the synchronized open and close; mDataBase is set on the step from 0
     * to 1 and closed on the step back to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDataBase;

    private static volatile PingbackSQLiteDbHelper sInstance;
    /**
     * The whole method holds the class lock, so only one instance is built, and the context from
     * the first call is the one kept.
     */
    public static PingbackSQLiteDbHelper getInstance(Context context)
    {
        synchronized (PingbackSQLiteDbHelper.class) {
            if (sInstance == null) {
                synchronized (PingbackSQLiteDbHelper.class) {
                    if (sInstance == null) {
                        sInstance = new PingbackSQLiteDbHelper(context);
                    }
                }
            }
            return sInstance;
        }
    }

    private PingbackSQLiteDbHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Logs and reports SQLException and returns false instead of throwing; the schema callers here
     * ignore the result, so a failed statement does not stop the ones after it.
     */
    private boolean executeSql(SQLiteDatabase db, String sql)
    {
        try {
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        return false;
    }

    private void dropTable(SQLiteDatabase db, String tableName)
    {
        String sql = "DROP TABLE IF EXISTS " + tableName;
        executeSql(db, sql);
    }

    /**
     * Both statements use IF NOT EXISTS, so running this on an existing database leaves its tables
     * and rows as they are.
     */
    private void createAllTables(SQLiteDatabase db)
    {
        try {
            String createPingbackStorage = "CREATE TABLE IF NOT EXISTS pingback_storage ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "uuid TEXT UNIQUE NOT NULL,"
                    + "state INTEGER,"
                    + "type INTEGER,"
                    + "target_timestamp INTEGER,"
                    + "create_at INTEGER,"
                    + "object BLOB)";
            executeSql(db, createPingbackStorage);

            String createPingbackQosData = "CREATE TABLE IF NOT EXISTS pingback_qos_data ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "start_time INTEGER,"
                    + "end_time INTEGER,"
                    + "content_json TEXT)";
            executeSql(db, createPingbackQosData);
        } catch (Throwable tr) {
            PingbackLog.e(TAG, tr.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The steps are cumulative: a database at version 1 runs all three blocks, while one at
        // version 3 runs only the last.
        if (oldVersion <= 1) {
            String createPingbackStorage = "CREATE TABLE IF NOT EXISTS pingback_storage ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "uuid TEXT UNIQUE NOT NULL,"
                    + "state INTEGER,"
                    + "type INTEGER,"
                    + "target_timestamp INTEGER,"
                    + "create_at INTEGER,"
                    + "object BLOB)";
            executeSql(db, createPingbackStorage);
        }
        if (oldVersion <= 2) {
            // Dropping the table discards every row in pingback_storage for databases at version 2
            // or lower.
            dropTable(db, "pingback_storage");
            String createPingbackStorage = "CREATE TABLE IF NOT EXISTS pingback_storage ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "uuid TEXT UNIQUE NOT NULL,"
                    + "state INTEGER,"
                    + "type INTEGER,"
                    + "target_timestamp INTEGER,"
                    + "create_at INTEGER,"
                    + "object BLOB)";
            executeSql(db, createPingbackStorage);
        }
        if (oldVersion <= 3) {
            // From version 1 or 2, the table just recreated already has create_at, so this ALTER
            // raises a SQLException that executeSql logs and swallows; from version 3 it adds the
            // column.
            String alterPipeline = "ALTER TABLE pingback_storage ADD create_at INTEGER";
            executeSql(db, alterPipeline);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards all data in both tables and rebuilds the current schema.
        dropTable(db, "pingback_storage");
        dropTable(db, "pingback_qos_data");

        createAllTables(db);
    }

    public synchronized void open(boolean readOnly) {
        // Only the step to 1 touches the database, so the readOnly flag of later calls is ignored.
        // If opening throws, mDataBase stays null while the counter keeps its increment, and later
        // opens do not try again.
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            try {
                mDataBase = readOnly ? getReadableDatabase() : getWritableDatabase();
            } catch (SQLiteException e) {
                PingbackLog.e(TAG, e);
                mDataBase = null;
            } catch (SecurityException e) {
                PingbackLog.e(TAG, e);
                mDataBase = null;
            }
        }
    }

    public boolean isOpen() {
        return mDataBase != null && mDataBase.isOpen();
    }

    /**
     * These transaction wrappers do nothing when no database is set, and they log
     * IllegalStateException rather than throw it; begin, successful and end must still be called
     * in that order by the caller.
     */
    protected void beginTransaction() {
        try {
            if (mDataBase != null)
                mDataBase.beginTransaction();
        } catch (IllegalStateException e) {
            PingbackLog.e(TAG, e);
        }
    }

    protected void setTransactionSuccessful() {
        try {
            if (mDataBase != null)
                mDataBase.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            PingbackLog.e(TAG, e);
        }
    }

    protected void endTransaction() {
        try {
            if (mDataBase != null)
                mDataBase.endTransaction();
        } catch (IllegalStateException e) {
            PingbackLog.e(TAG, e);
        }
    }

    private static final String UUID_WHERE = "uuid=?";

    /**
     * Example: values with _id 5 and uuid u. _id is stripped, so SQLite assigns a new rowid on
     * insert. If u already exists, CONFLICT_FAIL raises the constraint error and the row with uuid
     * u is updated instead; that returns 5, or Long.MAX_VALUE when no positive _id was given. The
     * result is -1 when the database is closed, when the update changes other than one row, or on
     * any other error.
     */
    public long insertOrUpdate(String tableName, ContentValues values) {
        if (!isOpen()) {
            return -1;
        }
        long rowId = -1;
        long id = -1;
        if (values.containsKey("_id")) {
            id = values.getAsLong("_id");
            values.remove("_id");
        }
        try {
            try {
                SQLiteDatabase db = mDataBase;
                rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_FAIL);
            } catch (SQLiteConstraintException e) {
                // uuid 已存在时改为按 uuid 替换更新
                int count = mDataBase.updateWithOnConflict(tableName, values, UUID_WHERE, new String[]{values.getAsString("uuid")}, SQLiteDatabase.CONFLICT_REPLACE);
                if (count == 1) { // 更新成功
                    if (id <= 0) { // id 不存在, 返回尽可能大的rowID
                        rowId = Long.MAX_VALUE;
                    } else {
                        rowId = id; // 返回实际的id
                    }
                }
            }
        } catch (IllegalStateException | SQLException e) {
            PingbackLog.e(TAG, e);
        }

        return rowId;
    }

    public int update(@NonNull String tableName, @NonNull ContentValues values, @Nullable String whereClause, @Nullable String[] whereArgs) {
        if (!isOpen()) {
            return 0;
        }
        int count = 0;
        // Empty values give 0 without a database call.
        if (tableName != null && values != null && values.size() > 0) {
            try {
                SQLiteDatabase db = mDataBase;
                count = db.update(tableName, values, whereClause, whereArgs);
            } catch (IllegalStateException | SQLException e) {
                PingbackLog.e(TAG, e);
            }
        }
        return count;
    }

    public int delete(@NonNull String tableName, @Nullable String whereClause, @Nullable String[] whereArgs) {
        if (!isOpen()) {
            return 0;
        }
        int count = 0;
        if (tableName != null) {
            try {
                SQLiteDatabase db = mDataBase;
                count = db.delete(tableName, whereClause, whereArgs);
            } catch (IllegalStateException | SQLException e) {
                PingbackLog.e(TAG, e);
            }
        }
        return count;
    }

    public Cursor query(@NonNull String tableName,
                        @Nullable String[] columns,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String orderBy,
                        @Nullable String limit
    ) {
        if (!isOpen()) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDataBase;
            // distinct is true, so duplicate rows are collapsed. The returned cursor belongs to
            // the caller, who must close it, and it is null when the database is closed or the
            // query fails.
            cursor = db.query(true,
                    tableName,
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    orderBy,
                    limit);
        } catch (IllegalStateException | SQLException e) {
            PingbackLog.e(TAG, e);
        }
        return cursor;
    }

    @Override
    public synchronized void close() {
        // A close without an open database is ignored, so this path cannot push the counter below
        // zero. Example: after two opens, the handle closes only on the second close.
        if (!isOpen()) {
            return;
        }
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDataBase.close();
        }
    }

    public long queryNumEntries(String tableName, String selection, String[] selectionArgs) {
        if (!isOpen()) {
            return -1;
        }
        // Returns -1 only for a closed database; exceptions from DatabaseUtils are not caught
        // here.
        return DatabaseUtils.queryNumEntries(mDataBase, tableName, selection, selectionArgs);
    }
}
