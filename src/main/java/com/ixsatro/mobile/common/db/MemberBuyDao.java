/*
 * Writes and reads rows of member_buy_record, looked up by user_id. insert builds SQL text with
 * the user id quoted and the time columns appended as numbers, select maps each cursor row into a
 * MemberBuyEntity, and exist checks whether any row holds a given user id. Apart from the generic
 * delete inherited from Dao, no delete methods are offered.
 */
package com.ixsatro.mobile.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MemberBuyDao extends Dao {

    public MemberBuyDao(SQLiteDatabase db) {
        super(db);
    }

    // 插入记录方法
    public void insert(MemberBuyEntity entity) {
        StringBuilder builder = new StringBuilder();
        // 插入脚本
        builder.append("insert into member_buy_record(");
        builder.append("user_id,");
        builder.append("expired_tm,");
        builder.append("update_tm,");
        builder.append("create_tm");
        builder.append(") values(");

        // Only userID and createTM come from the entity; expired_tm and update_tm both get
        // System.currentTimeMillis() at insert time, so the entity's expiredTM and updateTM are
        // not stored.
        builder.append(this.quote(entity.getUserID()) + ",");
        builder.append(System.currentTimeMillis() + ",");
        builder.append(System.currentTimeMillis() + ",");
        builder.append(entity.getCreateTM() + ");");

        super.execute(builder.toString());
    }

    // 查询全部记录
    public List<MemberBuyEntity> select() {
        // null reads every row.
        return this.select(null);
    }

    // 查询全部或指定id的记录
    public List<MemberBuyEntity> select(String id) {
        Cursor cursor = null;
        List<MemberBuyEntity> list = null;

        try {
            list = new ArrayList<MemberBuyEntity>();
            StringBuilder builder = new StringBuilder();

            // 组装查询脚本
            if (id != null) {
                // The filter is on user_id, so a user with several purchase rows gets all of them
                // back.
                builder.append("select * from member_buy_record where user_id=" + this.quote(id) + ";");
            } else {
                builder.append("select * from member_buy_record;");
            }

            cursor = super.query(builder.toString());

            // 转换结果集至对象List
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                // 字段顺序应与字段定义一至
                MemberBuyEntity entity = new MemberBuyEntity();
                // An empty result skips the loop and returns an empty list rather than null.
                entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
                entity.setUserID(cursor.getString(cursor.getColumnIndex("user_id")));
                entity.setExpiredTM(cursor.getLong(cursor.getColumnIndex("expired_tm")));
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
        Cursor cursor = null;

        try {
            cursor = super.query("select user_id from member_buy_record where user_id=" + this.quote(id) + ";");
            // Any count of matching rows above zero, duplicates included, returns true.
            if (cursor.getCount() == 0)
                return false;
            else
                return true;
        } catch (Exception e) {
            // The exception is rewrapped as a RuntimeException holding only its message; the
            // cursor is still closed in finally.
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


}
