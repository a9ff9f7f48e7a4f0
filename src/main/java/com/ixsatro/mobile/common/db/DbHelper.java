/*
 * Defines the schema of the app's SQLite database, ixsatro.db at version 2, and creates its five
 * tables when SQLiteOpenHelper first creates the database file. Each table has an autoincrement
 * record_id key plus the text and bigint columns that the DAO classes read and write. DbImpl
 * builds one helper per init call and takes writable databases from it.
 */
package com.ixsatro.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsatro.mobile.common.logger.Logcat;

public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbHelper";

    private static final String DB_NAME = "ixsatro.db";

    /**
     * SQLiteOpenHelper compares this number with the version stored in the file and calls
     * onUpgrade when this one is higher.
     */
    private static final int DB_VERSION = 2;

    /**
     * The if not exists clause makes each statement harmless to rerun against a file where the
     * table already exists.
     */
    private static final String SQL_CREATE_TABLE_ALARM = "create table if not exists alarm("
            + "record_id            integer primary key autoincrement,"
            + "alarm_id             text not null,"
            + "alarm_time           bigint not null default 0"
            + ");";

    private static final String SQL_CREATE_TABLE_NEWS_READ_RECORD = "create table if not exists news_read_record("
            + "record_id            integer primary key autoincrement,"
            + "news_id              text not null,"
            + "update_tm            bigint not null default 0,"
            + "create_tm            bigint not null default 0"
            + ");";

    private static final String SQL_CREATE_TABLE_MEMBER_BUY_RECORD = "create table if not exists member_buy_record("
            + "record_id            integer primary key autoincrement,"
            + "user_id              text not null,"
            + "expired_tm            bigint not null default 0,"
            + "update_tm            bigint not null default 0,"
            + "create_tm            bigint not null default 0"
            + ");";

    private static final String SQL_CREATE_TABLE_NEWS_SEARCH_RECORD = "create table if not exists news_search_record("
            + "record_id            integer primary key autoincrement,"
            + "user_id              text not null,"
            + "name            text not null ,"
            + "create_tm            bigint not null default 0"
            + ");";

    private static final String SQL_CREATE_TABLE_SHIELD = "create table if not exists shield("
            + "record_id            integer primary key autoincrement,"
            + "match_id             text not null,"
            + "match_start_time      bigint not null default 0," +
            "user_id             text not null," +
            "shield_user_id             text not null" +
             ");";

    private Context context;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in this order; an exception stops the sequence at the failing
        // statement, tables made before it remain, and the error is only logged, so onCreate still
        // returns normally.
        try {
            db.execSQL(SQL_CREATE_TABLE_ALARM);
            db.execSQL(SQL_CREATE_TABLE_NEWS_READ_RECORD);
            db.execSQL(SQL_CREATE_TABLE_MEMBER_BUY_RECORD);
            db.execSQL(SQL_CREATE_TABLE_NEWS_SEARCH_RECORD);
            db.execSQL(SQL_CREATE_TABLE_SHIELD);
        } catch (Exception e) {
            Logcat.e(TAG, "Error in onCreate !");
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
