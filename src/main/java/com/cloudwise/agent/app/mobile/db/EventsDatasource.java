/*
 * Wraps the SQLite events table used as the upload queue; open must be called first, since
 * database stays null until then. Crash and ANR records passed to insert are not written to the
 * table at once. Each is cached in SharedPreferences under its own key, and that key is appended
 * to a "||"-separated index. Any other insert first replays the cached entries through insert_ on
 * the caller's thread and then queues its own row on a shared three-thread pool. insert_ writes a
 * row, reads it back, and for a replayed entry removes its key from the cache and the index. The
 * delete methods do nothing when database is null, and the read and count methods return empty or
 * zero on any failure.
 */
package com.cloudwise.agent.app.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cloudwise.agent.app.log.CLog;
import com.cloudwise.agent.app.mobile.EventsHolder;
import com.cloudwise.agent.app.util.CloudwiseTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sqlite数据库操作封装类
 */
public class EventsDatasource {
	public static final String TAG = "EventsDatasource";
	
	/**
	 * The preference under this key holds the index of cached keys in the form "||key1||key2".
	 */
	private static final String CRASH_ANR_KEY = "Cloudwise_Crash_ANR_Key_Array";
	private CloudwiseSharedPreferences  mCrash_ANRShared = null;
	
	//线程池
	private static ExecutorService executor = Executors.newFixedThreadPool(3);

	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * The order here is the order cursorToEvent reads by index.
	 */
	private String[] allColumns = { "_id", "event", "type", "timestamp"};

	/**
	 * 构造方法- 创建sqlite数据库
	 */
	public EventsDatasource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * 打开sqlite数据库
	 */
	public void open() {
		try{
			// A failed open leaves database null, which insert_ and the delete methods check for.
			database = dbHelper.getWritableDatabase();
		}catch(SQLException s){
			database = null;
		}
	}

	/**
	 * 关闭sqlite库
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * 向sqlite库添加记录，崩溃和ANR数据先缓存到SharedPreferences
	 */
	public synchronized void insert(final String event, final String type) {
		try{
			if(mCrash_ANRShared == null){
				mCrash_ANRShared = CloudwiseSharedPreferences.getInstance();
			}
			
			if(type.equals("thread_breakdowns") || type.equals("nest_anr")){
				// The key starts with the type, so insert_ can later recover the base type with
				// contains.
				String k_name = type+"_"+((System.currentTimeMillis()+System.nanoTime())+"");
				if(k_name != null && !k_name.equals("")){
					boolean isSavedInCache = mCrash_ANRShared.putString(k_name, event);
					if(isSavedInCache){
						//插入数组中
						String keyArray = mCrash_ANRShared.getString(CRASH_ANR_KEY);
						StringBuffer sBuffer = new StringBuffer();
						if(keyArray != null && !keyArray.equals("")){
							sBuffer.append(keyArray+"||");	//[||key||key]
							sBuffer.append(k_name);
						}else{
							sBuffer.append("||"+k_name);
						}
						
						
						mCrash_ANRShared.putString(CRASH_ANR_KEY, sBuffer.toString());
					}
				}
				
			}else{
				//先将缓存的CRASH ANR写入sqlite
				insertCrash_ANR();
				
				// The cached crash and ANR entries were replayed synchronously just above, so they
				// are inserted before this queued row.
				Runnable task = new Runnable() {
					@Override
					public void run() {

						insert_(event, type);
					}
				};
				executor.execute(task);
				
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 向sqlite库添加记录
	 */
	private MEvent insert_(String event, String type) {
		
		try {
			if(database == null){
				return null;
			}
			
			String crash_anr = null;
			boolean isANR_Crash = false;
			// During replay, type is the full cache key; it is reduced to its base type, with
			// nest_anr checked first.
			if(type.contains("nest_anr")){
				crash_anr = type;
				type = "nest_anr";
				isANR_Crash = true;
			}else if(type.contains("thread_breakdowns")){
				crash_anr = type;
				type = "thread_breakdowns";
				isANR_Crash = true;
			}
			
			ContentValues values = new ContentValues();
			values.put("event", event);
			values.put("type", type);
			values.put("timestamp", CloudwiseTimer.getCloudwiseTimeMilli());
			
			long insertId = database.insert("events", null,
					values);

			// The row is read back by its new id to confirm the insert before the cache entry is
			// dropped.
			Cursor cursor = database.query("events",
					allColumns, "_id = " + insertId,
					null, null, null, null);

			cursor.moveToFirst();
			MEvent newComment = cursorToEvent(cursor);
			cursor.close();
			
			if(isANR_Crash){
				// The cached entry is removed only after its row is read back with the matching
				// type; otherwise it stays and is replayed on the next non-crash insert.
				if(newComment != null && newComment.getType().equals(type)){
					boolean isSuccess = mCrash_ANRShared.removeKey(crash_anr);
					if(isSuccess){
						CLog.d(TAG, "~~insert_ remove crash_anr = " + crash_anr);
						//remove key
						String keyArray = mCrash_ANRShared.getString(CRASH_ANR_KEY);
						// Rebuilds the index without this key, keeping the "||"-prefixed format.
						String[] arrays = keyArray.split("\\|\\|");
						StringBuffer sBuffer = new StringBuffer();
						for(int i=0; i<arrays.length; i++){
							if(arrays[i] != null && !arrays[i].equals("") && !crash_anr.equals(arrays[i])){
								sBuffer.append("||"+arrays[i]);
							}
						}
						
						mCrash_ANRShared.putString(CRASH_ANR_KEY, sBuffer.toString());
					}
				}
			}
			return newComment;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Relies on insert having already set mCrash_ANRShared; index entries whose cached value is
	 * null are skipped.
	 */
	private void insertCrash_ANR(){
		String keyArray = mCrash_ANRShared.getString(CRASH_ANR_KEY);
		if(keyArray == null || keyArray.equals("")){
			return;
		}
		String[] arrays = keyArray.split("\\|\\|");
		for(int i=0; i<arrays.length; i++){
			String e = mCrash_ANRShared.getString(arrays[i]);
			if(e != null){
				insert_(e, arrays[i]);
			}
		}
	}

	/**
	 * 根据Id条件删除sqlite库中的数据
	 */
	public void deleteCommentsById(String type, long sendId) {
		if(database == null){
			return;
		}
		try {
			// Deletes only rows of the given type whose id is at or below sendId.
			database.delete("events", "type=? and _id<=  " + sendId, new String[] { type });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 根据Id条件删除sqlite库中的数据
	 */
	public void deleteCommentsById(long sendId) {
		if(database == null){
			return;
		}
		try {
			// Deletes every row whose id is at or below sendId, regardless of type.
			database.delete("events", "_id<=  " + sendId, new String[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 根据time条件删除sqlite库中的数据
	 */
	public void deleteCommentsByTime(long time) {
		if(database == null){
			return;
		}
		try {
			// Removes rows strictly older than time, in the same milliseconds that insert_ stores
			// in timestamp.
			database.delete("events",
					"timestamp < " + time, new String[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 根据类型查询sqlite库中的记录
	 */
	public List<MEvent> getEventsByType(String type) {
		List<MEvent> comments = new ArrayList<MEvent>();
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"select * from events where type=? "
							, new String[] { type });

			EventsHolder.dropData();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MEvent comment = cursorToEvent(cursor);
				comments.add(comment);
				cursor.moveToNext();
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return comments;
	}

	/**
	 * 查询sqlite库中的记录
	 */
	public List<MEvent> getEvents(int count) {
		List<MEvent> comments = new ArrayList<MEvent>();
		Cursor cursor = null;
		try {
			// Returns the oldest rows first, up to count; if an error occurs, the rows read before
			// it are still returned.
			cursor = database
					.rawQuery(
							"select * from events order by _id ASC limit "
									+ count, null);

			EventsHolder.dropData();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MEvent comment = cursorToEvent(cursor);
				comments.add(comment);
				cursor.moveToNext();
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return comments;
	}
	
	/**
	 * 查询sqlite库中的记录总条数
	 */
	public int getEventsCount(){
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select COUNT(_id) FROM events", null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 获取查询结果
	 */
	private MEvent cursorToEvent(Cursor cursor) {
		// Reads by position, so it assumes the row columns come in the order _id, event, type,
		// timestamp.
		MEvent comment = new MEvent();
		comment.set_id(cursor.getLong(0));
		comment.setEvent(cursor.getString(1));
		comment.setType(cursor.getString(2));
		comment.setTimestamp(cursor.getLong(3));
		return comment;
	}
}
