/*
 * Stores string key-value pairs for many modules in one SQLite table whose primary key is the pair
 * (module, key), so writing an existing pair replaces its value. Writes use INSERT OR REPLACE,
 * either one row per statement or many rows joined with UNION ALL SELECT in batches that fit
 * SQLite's limit on bound parameters. Reads return open Cursors that the caller must close. A
 * delete matches one module and a list of keys in a single statement. Every operation runs in a
 * transaction on the writable database of one SQLiteOpenHelper.
 */
package com.iqiyi.datastorage.disk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import com.iqiyi.datastorage.DataStorageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KvDataBase {
    private static final String TAG = "KvDataBase";

    public static final String COLUMN_NAME_MODULE = "module";
    public static final String COLUMN_NAME_KEY = "key";
    public static final String COLUMN_NAME_VALUE = "value";


    private static final String TABLE_NAME = "entity_table";

    private static final String DB_NAME = "kv_db";


    /**
     * Each row binds three parameters (module, key, value), so a batch holds at most (500 - 1) / 3
     * = 166 rows, which is 498 parameters.
     */
    private static final int SQLITE_MAX_VARIABLE_NUMBER = 500;


    private DBHelper mDBHelper;

    private String mInsertSql;

    private Map<String, SQLiteStatement> mSQLiteStatementMap = new HashMap<>();

    public KvDataBase(Context context) {
        mDBHelper = new DBHelper(context, DB_NAME, null, 1);
        // SQLiteOpenHelper.setWriteAheadLoggingEnabled exists only from API 16 (JELLY_BEAN), so
        // the guard avoids calling it on older platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Disable WAL
            mDBHelper.setWriteAheadLoggingEnabled(false);
        }

        mInsertSql = "INSERT OR REPLACE INTO " + TABLE_NAME + " (\'" + COLUMN_NAME_MODULE + "\', \'" + COLUMN_NAME_KEY + "\', \'" + COLUMN_NAME_VALUE + "\') VALUES (?, ?, ?)";
    }

    public void insert(String module, String key, String value) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Compiled again on every insert; the three placeholders take module, key and value in
        // that order.
        SQLiteStatement statement = db.compileStatement(mInsertSql);

        db.beginTransaction();
        try {
            statement.bindString(1, module);
            statement.bindString(2, key);
            // SQLiteStatement.bindString throws IllegalArgumentException for null, so a null value
            // fails here even though the value column allows NULL.
            statement.bindString(3, value);


            statement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //使用sql insert插入多条数据，由于SQlite的限制，需要对数据做拆分
    public void insertMultiRows(String module, KvEntryList kvs) {
        // With 166 entries or fewer one statement is enough; 400 entries are split into sets of
        // 166, 166 and 68.
        if (kvs.size() <= (SQLITE_MAX_VARIABLE_NUMBER  - 1)/3) {
            insertMultiRowsInternal(module, kvs.entrySet());
        } else {
            // Each batch commits in its own transaction, so if a later batch fails, the earlier
            // batches stay written.
            List<Set<KvEntryList.KvEntry>> sets = kvs.splitEntrySet((SQLITE_MAX_VARIABLE_NUMBER - 1) / 3);
            for (int i = 0; i < sets.size(); i++) {
                insertMultiRowsInternal(module, sets.get(i));
            }
        }

    }

    private void insertMultiRowsInternal(String module, Set<KvEntryList.KvEntry> kvs) {
        DataStorageUtils.printLog(TAG, "insertMultiRowsInternal size:" + kvs.size());
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        StringBuilder sqlBuilder = new StringBuilder();
        // No column list is given, so the selected values map by position onto module, key, value
        // as the table defines them.
        sqlBuilder.append("INSERT OR REPLACE INTO ").append(TABLE_NAME).append(" ");
        // 第一个SELECT语句，指定列名
        sqlBuilder.append("SELECT ? AS '").append(COLUMN_NAME_MODULE).append("' , ");
        sqlBuilder.append("? AS '").append(COLUMN_NAME_KEY).append("' , ");
        // For two entries the full SQL is INSERT OR REPLACE INTO entity_table SELECT ? AS 'module'
        // , ? AS 'key' , ? AS 'value' UNION ALL SELECT ?, ?, ? with six parameters.
        sqlBuilder.append("? AS '").append(COLUMN_NAME_VALUE).append("'");

        // 后续的UNION ALL SELECT语句，去掉列名
        for (int i = 1; i < kvs.size(); i++) {
            sqlBuilder.append(" UNION ALL ");
            sqlBuilder.append("SELECT ?, ?, ?");
        }

        SQLiteStatement statement = db.compileStatement(sqlBuilder.toString());

        db.beginTransaction();
        try {
           // Parameters are numbered from 1, three per entry, in the set's iteration order; if two
           // entries share a key, the row bound later replaces the earlier one.
           int paramCount = 1;
           for (KvEntryList.KvEntry kv : kvs) {
               statement.bindString(paramCount++, module);
               statement.bindString(paramCount++, kv.getKey());
               statement.bindString(paramCount++, kv.getValue());
           }

            statement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor get(String module, String key) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_NAME_MODULE, COLUMN_NAME_KEY, COLUMN_NAME_VALUE},
                    COLUMN_NAME_MODULE + "=?" + " AND " + COLUMN_NAME_KEY + "=?", new String[]{module, key},
                    "", "", "");
            db.setTransactionSuccessful();
            // The cursor is still open after the transaction ends; the caller owns it and must
            // close it.
            return cursor;
        } finally {
            db.endTransaction();
        }
    }

    public Cursor getAll(String module) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_NAME_MODULE, COLUMN_NAME_KEY, COLUMN_NAME_VALUE},
                    COLUMN_NAME_MODULE + "=?" , new String[]{module},
                    "", "", "");
            db.setTransactionSuccessful();
            return cursor;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Two keys give module=? AND (key=? OR key=?) with arguments [module, a, b]; keys must hold at
     * least one entry, or the placeholders outnumber the arguments.
     */
    public void delete(String module, List<String> keys) {
        StringBuilder whereClauseBuilder = new StringBuilder();
        whereClauseBuilder.append(COLUMN_NAME_MODULE).append("=?").append(" AND (").append(COLUMN_NAME_KEY).append("=?");
        for (int i = 1; i < keys.size(); i++) {
            whereClauseBuilder.append(" OR ").append(COLUMN_NAME_KEY).append("=?");
        }
        whereClauseBuilder.append(")");

        // Changes the caller's list in place by putting the module in front, so the list must be
        // mutable and the arguments line up with the placeholders.
        keys.add(0, module);

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, whereClauseBuilder.toString(), keys.toArray(new String[0]));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void close() {
        // Closes the helper's shared database object; a later call to get a database through the
        // helper opens it again.
        mDBHelper.getReadableDatabase().close();
    }

    private class DBHelper extends SQLiteOpenHelper {

        private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key is what lets INSERT OR REPLACE overwrite an existing
            // module and key pair instead of adding a second row.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(\'" + COLUMN_NAME_MODULE + "\' TEXT NOT NULL, " + "\'" + COLUMN_NAME_KEY + "\' TEXT NOT NULL, " + "\'" + COLUMN_NAME_VALUE + "\' TEXT, " + "PRIMARY KEY(\'" + COLUMN_NAME_MODULE + "\', \'" + COLUMN_NAME_KEY +"\'))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
