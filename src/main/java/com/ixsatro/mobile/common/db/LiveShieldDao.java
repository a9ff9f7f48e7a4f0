/*
 * Keeps the shield table, where each row records that one user has blocked another within a given
 * match, along with the match start time. Inserts and queries are built as SQL text with text
 * values passed through quote; the by-match delete binds its argument instead. The three select
 * overloads filter by match only, by match and user, or by match, user and blocked user, and all
 * of them map cursor rows into LiveShieldEntity objects the same way. deleteBefore1Days prunes
 * rows whose match started more than a day before now, measured in seconds.
 */
package com.ixsatro.mobile.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LiveShieldDao extends Dao {

    /**
     * 24 * 60 * 60 * 1000 gives 86,400,000 milliseconds, one day; the product fits in an int
     * before it is widened to long.
     */
    private static final long ONE_DAYS = 24 * 60 * 60 * 1000;

    public LiveShieldDao(SQLiteDatabase db) {
        super(db);
    }

    // 插入记录方法
    public void insert(LiveShieldEntity entity) {
        // record_id is left to the table's autoincrement; the values below must stay in the same
        // order as this column list.
        StringBuilder builder = new StringBuilder();
        // 插入脚本
        builder.append("insert into shield(");
        builder.append("match_id,");
        builder.append("match_start_time,");
        builder.append("user_id,");
        builder.append("shield_user_id");
        builder.append(") values(");

        builder.append(this.quote(entity.getMatchId()) + ",");
        // match_start_time is a long and goes in unquoted.
        builder.append(entity.getMatchStartTime() + ",");
        builder.append(this.quote(entity.getUserId()) + ",");
        builder.append(this.quote(entity.getShieldUserId()) + ");");

        super.execute(builder.toString());
    }

    // 查询全部记录
    public List<LiveShieldEntity> select() {
        // null takes the branch that reads every row of the table.
        return this.select(null);
    }

    // 查询全部或指定id的记录
    public List<LiveShieldEntity> select(String id) {
        Cursor cursor = null;
        List<LiveShieldEntity> list = null;

        try {
            list = new ArrayList<LiveShieldEntity>();
            StringBuilder builder = new StringBuilder();

            // 组装查询脚本
            if (id != null) {
                // Here id is compared with match_id, so the result holds every user's rows for
                // that match.
                builder.append("select * from shield where match_id=" + this.quote(id) + ";");
            } else {
                builder.append("select * from shield;");
            }

            cursor = super.query(builder.toString());

            // 转换结果集至对象List
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                // 字段顺序应与字段定义一至
                LiveShieldEntity entity = new LiveShieldEntity();
                // getColumnIndex looks each value up by column name, so the mapping does not
                // depend on the column order that select * returns.
                entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
                entity.setMatchId(cursor.getString(cursor.getColumnIndex("match_id")));
                entity.setMatchStartTime(cursor.getLong(cursor.getColumnIndex("match_start_time")));
                entity.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                entity.setShieldUserId(cursor.getString(cursor.getColumnIndex("shield_user_id")));
                list.add(entity);
            }
        } catch (Exception e) {
            // The cause is rethrown as a RuntimeException holding only its message; the finally
            // block closes the cursor either way.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    // A failure while closing is printed and dropped, so it cannot replace the
                    // result or an exception already in flight.
                    cursor.close();
                } catch (Exception e) {
                    // Ignore
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    // 查询一个用户下所有被屏蔽的人
    public List<LiveShieldEntity> select(String matchId,String userID  ) {
        Cursor cursor = null;
        List<LiveShieldEntity> list = null;

        try {
            list = new ArrayList<LiveShieldEntity>();
            StringBuilder builder = new StringBuilder();

            // 组装查询脚本
            if (matchId != null && userID != null) {
                // The rows are those in which this user did the blocking for this match, so the
                // result lists everyone they blocked there.
                builder.append("select * from shield where match_id=" + this.quote(matchId) + " and user_id=" + this.quote(userID) + ";");
            } else {
                // If either matchId or userID is null, the empty list comes back without any
                // query.
                return list;
            }

            cursor = super.query(builder.toString());

            // 转换结果集至对象List
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                // 字段顺序应与字段定义一至
                LiveShieldEntity entity = new LiveShieldEntity();
                entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
                entity.setMatchId(cursor.getString(cursor.getColumnIndex("match_id")));
                entity.setMatchStartTime(cursor.getLong(cursor.getColumnIndex("match_start_time")));
                entity.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                entity.setShieldUserId(cursor.getString(cursor.getColumnIndex("shield_user_id")));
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
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    // 查询某人是否被我屏蔽
    public List<LiveShieldEntity> select(String matchId,String userID , String shieldUserId ) {
        Cursor cursor = null;
        List<LiveShieldEntity> list = null;

        try {
            list = new ArrayList<LiveShieldEntity>();
            StringBuilder builder = new StringBuilder();

            // 组装查询脚本
            if (matchId != null && userID != null) {
                // Only matchId and userID are checked above; shieldUserId goes through quote, so a
                // null there becomes the text 'null' in the query. An empty list means this user
                // has no row blocking shieldUserId in this match.
                builder.append("select * from shield where match_id=" + this.quote(matchId) + " and shield_user_id=" + this.quote(shieldUserId) + " and user_id=" + this.quote(userID));
            } else {
                return list;
            }

            cursor = super.query(builder.toString());

            // 转换结果集至对象List
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                // 字段顺序应与字段定义一至
                LiveShieldEntity entity = new LiveShieldEntity();
                entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
                entity.setMatchId(cursor.getString(cursor.getColumnIndex("match_id")));
                entity.setMatchStartTime(cursor.getLong(cursor.getColumnIndex("match_start_time")));
                entity.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                entity.setShieldUserId(cursor.getString(cursor.getColumnIndex("shield_user_id")));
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
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    // 指定id的记录是否存在
    public boolean exist(String id) {
        // Returns true when at least one row has the given match_id.
        Cursor cursor = null;

        try {
            cursor = super.query("select match_id from shield where match_id=" + this.quote(id) + ";");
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
            // recordID is appended as a number without quotes.
            super.execute("delete from shield where record_id=" + recordID + ";");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // 删除指定matchId的记录
    public void delete(String matchId) {
        try {
            // execSQL binds the ? to matchId, so no quoting is needed here.
            super.execute("delete from shield where match_id=?;", new Object[]{matchId});
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // 删除表内所有数据
    public void deleteAll() {

        try {
            // If the delete fails, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls it back.
            super.beginTransaction();
            super.execute("delete from shield");
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    // 删除表内1天之前数据
    public void deleteBefore1Days() {

        try {
            super.beginTransaction();
            // The cutoff is in seconds: for now = 1,700,000,000,000 ms it is (1,700,000,000,000 -
            // 86,400,000) / 1000 = 1,699,913,600, and rows with an earlier match_start_time are
            // removed.
            super.execute("delete from shield where match_start_time < " + (System.currentTimeMillis()- ONE_DAYS)/1000 + ";");
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

}
