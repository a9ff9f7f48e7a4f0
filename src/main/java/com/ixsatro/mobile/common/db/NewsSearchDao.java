/*
 * Stores and reads search history rows in the news_search_record table by building SQL strings and
 * passing them to the inherited execute and query methods. insert adds one row per call with no
 * duplicate check. select returns at most the ten newest rows by create_tm, exist tests whether a
 * user has any row, and the two delete methods remove rows. Failures in query and delete methods
 * are rethrown as RuntimeException carrying only the original message, and each cursor is closed
 * in a finally block.
 */
package com.ixsatro.mobile.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchDao extends Dao {
	
	public NewsSearchDao(SQLiteDatabase database) {
		super(database);
	}

	/**
	 * Each piece carries its own trailing separator, and create_tm is appended as a raw number. A
	 * create_tm of 42 therefore ends the statement with "42);".
	 */
	public void insert(NewsSearchEntity news_search) {
		final StringBuilder sql = new StringBuilder();
		String user_id = quote(news_search.getUser_id())+",";
		String name = quote(news_search.getName())+",";
		String create_tm = news_search.getCreate_tm()+");";
		sql.append("insert into news_search_record(user_id,name,create_tm) values(");
		sql.append(user_id);
		sql.append(name);
		sql.append(create_tm);
		super.execute(sql.toString());
	}

	public List<NewsSearchEntity> select() {
		// Passing null picks the unfiltered query, so this returns the ten newest rows across all
		// users.
		return select(null);
	}

	public List<NewsSearchEntity> select(String userid) {
		Cursor cursor = null;
		try {
			List<NewsSearchEntity> list = new ArrayList<NewsSearchEntity>();
			// single quotes in the id are doubled so it stays inside the SQL literal
			String sql = userid != null ? "select * from news_search_record where user_id='" + userid.replace("'", "''") + "'order by create_tm desc  limit 0,10 ;"
					: "select * from news_search_record order by create_tm desc  limit 0,10 ;";
			cursor = super.query(sql);
			// moveToFirst returns false on an empty result, so the body never runs and an empty
			// list is returned.
			for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor.moveToNext()) {
				NewsSearchEntity search = new NewsSearchEntity();
				search.setRecord_id(cursor.getInt(cursor
						.getColumnIndex("record_id")));
				search.setUser_id(cursor.getString(cursor
						.getColumnIndex("user_id")));
				search.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				search.setCreate_tm(cursor.getLong(cursor
						.getColumnIndex("create_tm")));
				list.add(search);
			}
			return list;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

	public boolean exist(String userId) {
		Cursor cursor = null;
		try {

			String sql = "select user_id from news_search_record where user_id="
					+ quote(userId) + ";";
			cursor = super.query(sql);
			// Any matching row makes this true; only the row count matters, not the selected
			// column.
			return cursor.getCount() != 0;

		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

	public void deleteAll() {
		try {
			// endTransaction sits in finally so the transaction is closed even when the delete
			// throws; setTransactionSuccessful is reached only after the delete succeeds.
			super.beginTransaction();
			super.execute("delete from news_search_record");
			super.setTransactionSuccessful();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			super.endTransaction();
		}
	}

	public void deleteByName(String name) {
		try {
			// Removes every row with this name, whatever its user_id.
			super.execute("delete from news_search_record where name="+ quote(name) + ";");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
