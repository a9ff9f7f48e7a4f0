/*
 * Records read news items in news_read_record, adding one row per insert. Rows are looked up by
 * news_id and removed by record id, by news id with a bound argument, all at once, or once
 * update_tm is more than seven days old. SQL is built as text, with string values passed through
 * quote, and errors come back as RuntimeException carrying only the original message.
 */
package com.ixsatro.mobile.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NewsRecordDao extends Dao {

    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 milliseconds, which still fits in an int before it is
     * widened to long.
     */
    private static final long SEVEN_DAYS = 7 * 24 * 60 * 60 * 1000;

    public NewsRecordDao(SQLiteDatabase db) {
        super(db);
    }

    // 插入记录方法
    public void insert(NewsRecordEntity entity) {
        // Nothing prevents duplicate news ids: a second insert for the same id adds another row,
        // so checking exist first keeps one row per item.
        StringBuilder builder = new StringBuilder();
        // 插入脚本
        builder.append("insert into news_read_record(");
        builder.append("news_id,");
        builder.append("update_tm,");
        builder.append("create_tm");
        builder.append(") values(");

        // 字段顺序与脚本的字段顺序一致
        builder.append(this.quote(entity.getNewsID()) + ",");
        // update_tm is always the insert time in milliseconds, the value deleteBefore7Days
        // compares against; nothing from the entity is read for it.
        builder.append(System.currentTimeMillis() + ",");
        builder.append(entity.getCreateTM() + ");");

        super.execute(builder.toString());
    }

    // 查询全部记录
    public List<NewsRecordEntity> select() {
        // null reads every row.
        return this.select(null);
    }

    // 查询全部或指定id的记录
    public List<NewsRecordEntity> select(String id) {
        Cursor cursor = null;
        List<NewsRecordEntity> list = null;

        try {
            list = new ArrayList<NewsRecordEntity>();
            StringBuilder builder = new StringBuilder();

            // 组装查询脚本
            if (id != null) {
                // Since duplicates are allowed, several rows can come back for one news id.
                builder.append("select * from news_read_record where news_id=" + this.quote(id) + ";");
            } else {
                builder.append("select * from news_read_record;");
            }

            cursor = super.query(builder.toString());

            // 转换结果集至对象List
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                // 字段顺序应与字段定义一至
                NewsRecordEntity entity = new NewsRecordEntity();
                // Columns are found by name, so the mapping holds whatever column order select *
                // returns.
                entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
                entity.setNewsID(cursor.getString(cursor.getColumnIndex("news_id")));
                entity.setUpdateTM(cursor.getLong(cursor.getColumnIndex("update_tm")));
                entity.setCreateTM(cursor.getLong(cursor.getColumnIndex("create_tm")));
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        return list;
    }

    // 指定id的记录是否存在
    public boolean exist(String id) {
        // Reports true when at least one matching row exists.
        Cursor cursor = null;

        try {
            cursor = super.query("select news_id from news_read_record where news_id=" + this.quote(id) + ";");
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
                    // Ignore
                }
            }
        }
    }

    // 删除指定RecordID的记录
    public void delete(int recordID) {
        try {
            super.execute("delete from news_read_record where record_id=" + recordID + ";");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // 删除指定newsId的记录
    public void delete(String newsId) {
        try {
            // The ? is bound to newsId, so the value is not passed through quote.
            super.execute("delete from news_read_record where news_id=?;", new Object[]{newsId});
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // 删除表内所有数据
    public void deleteAll() {

        try {
            // A failure skips setTransactionSuccessful, so endTransaction in finally rolls the
            // delete back.
            super.beginTransaction();
            super.execute("delete from news_read_record");
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    // 删除表内7天之前数据
    public void deleteBefore7Days() {

        try {
            super.beginTransaction();
            // For now = 1,700,000,000,000 the cutoff is 1,700,000,000,000 - 604,800,000 =
            // 1,699,395,200,000, the same millisecond scale insert writes into update_tm; rows
            // below it are removed inside the transaction.
            super.execute("delete from news_read_record where update_tm < " + (System.currentTimeMillis()- SEVEN_DAYS) + ";");
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

}
