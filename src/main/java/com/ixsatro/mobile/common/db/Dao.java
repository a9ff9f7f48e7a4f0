/*
 * Base for the table-specific DAOs: it keeps the SQLiteDatabase given at construction and exposes
 * thin wrappers over its execSQL, rawQuery, insert, delete, update, query and transaction calls.
 * Subclasses build SQL text, escape text values with quote and run it through these methods;
 * nothing here opens or closes the database. DaoType is the key DbImpl.open switches on to pick a
 * subclass.
 */
package com.ixsatro.mobile.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Dao {

    public enum DaoType {
        ALARM,                  //闹钟
        NEWS_READ_RECORD,       //资讯已读消息
        MEMBER_BUY,             //会员购买
        NEWS_SEARCH_RECORDER,   //搜索历史
        SHIELD                  //屏蔽
    }

    private SQLiteDatabase db;

    public Dao(SQLiteDatabase database) {
        this.db = database;
    }

    protected void execute(String sql) {
        this.db.execSQL(sql);
    }

    protected void execute(String sql, Object[] bindArgs) {
        this.db.execSQL(sql, bindArgs);
    }

    protected Cursor query(String sql) {
        return this.db.rawQuery(sql, null);
    }

    protected Cursor query(String sql, String[] args) {
        return this.db.rawQuery(sql, args);
    }

    // 转义单引号，防止拼接SQL时被注入
    protected String quote(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    // 增加
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    // 删除
    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    // 修改
    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    // 查询
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Grouping and having are always passed as null, so this form cannot express them.
        return db.query(table, columns, selection, selectionArgs, null, null,
                sortOrder);
    }

    protected void beginTransaction() {
        this.db.beginTransaction();
    }

    protected void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }

    protected void endTransaction() {
        this.db.endTransaction();
    }

}
