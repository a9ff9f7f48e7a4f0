/*
 * Reads and writes rows of the alarm table by building SQL text and running it through the Dao
 * base methods execute and query. insert takes an AlarmEntity and leaves record_id to the table's
 * autoincrement, while select turns each cursor row back into an AlarmEntity, record_id included.
 * Text values pass through quote before being joined into the SQL; numbers are appended as they
 * are. Each read closes its cursor in finally, and failures surface as a RuntimeException carrying
 * only the original message.
 */
package com.ixsatro.mobile.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao extends Dao {

    public AlarmDao(SQLiteDatabase db) {
        super(db);
    }

    // 插入记录方法
    public void insert(AlarmEntity entity) {
        // The entity's recordID is never written; the table assigns it, so the value is only known
        // after reading the row back through select.
        StringBuilder builder = new StringBuilder();
        // 插入脚本
        builder.append("insert into alarm(");
        builder.append("alarm_id,");
        builder.append("alarm_time");
        builder.append(") values(");

        // 字段顺序与脚本的字段顺序一致
        builder.append(this.quote(entity.getAlarmID()) + ",");
        builder.append(entity.getAlarmTime() + ");");

        super.execute(builder.toString());
    }

    // 查询全部记录
    public List<AlarmEntity> select() {
        // Passing null takes the branch in select(String) that reads every row.
        return this.select(null);
    }

    // 查询全部或指定id的记录
    public List<AlarmEntity> select(String id) {
        Cursor cursor = null;
        List<AlarmEntity> list = null;

        try {
            list = new ArrayList<AlarmEntity>();
            StringBuilder builder = new StringBuilder();

            // 组装查询脚本
            if (id != null) {
                // quote wraps the id in single quotes and doubles any quote inside it, so an id of
                // a'b becomes 'a''b'.
                builder.append("select * from alarm where alarm_id=" + this.quote(id)
                        + ";");
            } else {
                builder.append("select * from alarm;");
            }

            cursor = super.query(builder.toString());

            // 转换结果集至对象List
            for (boolean next = cursor.moveToFirst(); next; next = cursor
                    .moveToNext()) {
                // 字段顺序应与字段定义一至
                AlarmEntity entity = new AlarmEntity();
                // On an empty result moveToFirst returns false, the loop body never runs, and an
                // empty list is returned rather than null.
                entity.setRecordID(cursor.getInt(cursor
                        .getColumnIndex("record_id")));
                entity.setAlarmID(cursor.getString(cursor
                        .getColumnIndex("alarm_id")));
                entity.setAlarmTime(cursor.getLong(cursor
                        .getColumnIndex("alarm_time")));
                list.add(entity);
            }
        } catch (Exception e) {
            // Any failure, including one from query, is rethrown as a RuntimeException built from
            // the message alone; the finally block still closes the cursor.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return list;
    }

    // 指定id的记录是否存在
    public boolean exist(String id) {
        Cursor cursor = null;

        try {
            cursor = super.query("select alarm_id from alarm where alarm_id="
                    + this.quote(id) + ";");
            // Any row count above zero, duplicates included, counts as existing.
            if (cursor.getCount() == 0)
                return false;
            else
                return true;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    // 删除指定RecordID的记录
    public void delete(int recordID) {
        try {
            // recordID is an int, so it is appended without quotes.
            super.execute("delete from alarm where record_id=" + recordID
                    + ";");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // 删除指定AlarmID的记录
    public void delete(String alarmID) {
        try {
            super.execute("delete from alarm where alarm_id="
                    + this.quote(alarmID) + ";");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // 删除表内所有数据
    public void deleteAll() {

        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the delete back.
            super.beginTransaction();
            super.execute("delete from alarm");
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

}
