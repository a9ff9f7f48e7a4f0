/*
 * Caches server messages as JSON rows in a local SQLite database through greenDAO, in a per-match
 * table and a hall table. Each operation opens a new DaoMaster and DaoSession on the shared
 * helper's database. Inserts, queries and the update run later in an AsyncSession transaction, not
 * on the caller's thread. Queries return nothing: LiveDataSplit parses each row into LiveBean
 * objects, event and formation pushes are expanded, some codes are dropped, and the list goes back
 * to the caller's Handler as a Message tagged with a ServerCodeType value. The two deletes run at
 * once on the caller's thread.
 */
package com.braravex.deepcube.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.config.ServerCodeType;
import com.braravex.deepcube.greendao.bean.DaoMaster;
import com.braravex.deepcube.greendao.bean.DaoSession;
import com.braravex.deepcube.greendao.bean.HallDataCache;
import com.braravex.deepcube.greendao.bean.HallDataCacheDao;
import com.braravex.deepcube.greendao.bean.MatchDataCache;
import com.braravex.deepcube.greendao.bean.MatchDataCacheDao;
import com.braravex.deepcube.live.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps one DevOpenHelper for the named database, and the helper owns the SQLite connection.
 */
public class DBManager {
    private static DBManager mInstance;
    private static final String TAG = "DBManager";
    private Context context;
    /**
     * Created in the constructor, cleared by onDestory, and rebuilt from the stored context by
     * either getter when it is null.
     */
    private DaoMaster.DevOpenHelper openHelper;
    /**
     * Changing this name points the helper at a different database file, so rows cached under the
     * old name are no longer read.
     */
    private static final String dbName = "deepcube_matcg_msg";

    /**
     * This constructor is public, so callers can build managers outside getInstance, and each one
     * gets its own helper on the application context.
     */
    public DBManager(Context context) {
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), dbName, null);
    }

    /**
     * 获取数据库管理器的实例
     */
    public static DBManager getInstance(Context context) {
        // Double-checked creation: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from each building a manager.
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    // Stores the application context, so the singleton holds no Activity. A
                    // context passed in later is ignored once the instance exists.
                    mInstance = new DBManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Also clears the static instance, so the next getInstance builds a fresh manager and helper.
     * The helper's database is not closed here.
     */
    public void onDestory() {
        context = null;
        openHelper = null;
        mInstance = null;
    }

    /**
     * 获取可读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        if (null == openHelper) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return openHelper.getReadableDatabase();
    }

    /**
     * 获取可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (null == openHelper) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return openHelper.getWritableDatabase();
    }

    //region 独立赛缓存
    public void insertMatchData(final MatchDataCache cache) {
        // The try covers only building the session and queueing the work. An exception inside
        // run() happens later on the async worker, where this catch cannot reach it.
        try {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            // 获取Dao对象管理者
            final DaoSession daoSession = daoMaster.newSession();
            AsyncSession asyncSession = daoSession.startAsyncSession();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    // insert returns the new row id, so the log line appears only when the row got
                    // a positive id.
                    long n = daoSession.getMatchDataCacheDao().insert(cache);
                    if (n > 0) {
                        Logger.i(TAG, "插入成功" + cache.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertMatchData(final List<MatchDataCache> cache) {
        try {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            // 获取Dao对象管理者
            final DaoSession daoSession = daoMaster.newSession();
            AsyncSession asyncSession = daoSession.startAsyncSession();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    // Inserts the whole list in one transaction, with the same timing as the
                    // single insert above.
                    daoSession.getMatchDataCacheDao().insertInTx(cache);//多个对象可以用insertInTx
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 比赛缓存数据
     *
     * @param matchId  比赛id
     * @param position 位置
     */
    public void queryMatchDataList(final int matchId, int position, final long tempId, final Handler mHandler) {
        // Reads one page of 20 cached rows for a match, skipping rows whose id is not below
        // tempId. The page is turned into LiveBeans and posted to mHandler with what set to
        // read_cache.
        final DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        // 获取Dao对象管理者
        DaoSession daoSession = daoMaster.newSession();
        final MatchDataCacheDao matchDataCacheDao = daoSession.getMatchDataCacheDao();
        // position selects the page: position 2 skips 40 matching rows and takes the next 20. Rows
        // are sorted in descending order by the DAO's properties, in the order the DAO lists them.
        final QueryBuilder qb = matchDataCacheDao.queryBuilder().where(MatchDataCacheDao.Properties.Matchid.eq(matchId))
                .where(MatchDataCacheDao.Properties.Id.lt(tempId))
                .offset(position * 20)
                .limit(20)
                .orderDesc(matchDataCacheDao.getProperties());
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Runs on the async worker, so the Handler below is the only way the result gets
                // back to the caller.
                List list = qb.list();
                Logger.i("查询出来的信息", "数组：" + list.toString());
                List<LiveBean> mList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MatchDataCache cache = (MatchDataCache) list.get(i);
                        Logger.i(TAG, cache.toString());
                        LiveBean liveBean = LiveDataSplit.getServerToLiveData(context, cache.getJson());
                        // A whole expanded group is inserted at the front with addAll(0, …), which
                        // keeps the group's own order. Unlike queryAllMatchDataList, a click_event
                        // row is not spliced here and falls to the single-bean branch.
                        if (liveBean.result_code == ServerCodeType.event_push) {//事件数据
                            mList.addAll(0, LiveDataSplit.getEventBeans(liveBean));
                        } else if (liveBean.result_code == ServerCodeType.match_formation_push) {//阵型推送
                            List<LiveBean> temp = LiveDataSplit.getMatchFormation(liveBean);
                            mList.addAll(0, temp);
                        } else if (liveBean.result_code == ServerCodeType.match_success || liveBean.result_code == ServerCodeType.result_error ||
                                liveBean.result_code == ServerCodeType.match_msg_push) {
                            //过滤掉的消息
                        } else {
                            // Putting each bean at index 0 reverses the descending query order. If
                            // rows 9, 8, 7 arrive in that order, the list ends up as 7, 8, 9.
                            mList.add(0, liveBean);
                        }
                    }
                }

                // The message is posted even when no row matched, so the handler gets an empty
                // list rather than no reply.
                Message obtain = mHandler.obtainMessage();
                obtain.obj = LiveDataSplit.getDataTime(mList);
                obtain.what = ServerCodeType.read_cache;
                mHandler.sendMessage(obtain);
            }
        });

    }

    /**
     * 比赛缓存数据
     *
     * @param matchId  比赛id
     * @param tempId 只查询id小于此值的数据
     */
    public void queryAllMatchDataList(final int matchId, final long tempId, final Handler mHandler) {
        // Same pipeline as queryMatchDataList, but without offset and limit: it loads every row of
        // the match below tempId in one pass.
        final DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        // 获取Dao对象管理者
        DaoSession daoSession = daoMaster.newSession();
        final MatchDataCacheDao matchDataCacheDao = daoSession.getMatchDataCacheDao();
        final QueryBuilder qb = matchDataCacheDao.queryBuilder().where(MatchDataCacheDao.Properties.Matchid.eq(matchId))
                .where(MatchDataCacheDao.Properties.Id.lt(tempId))
                .orderDesc(matchDataCacheDao.getProperties());
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                List list = qb.list();
                Logger.i("fhp", "查询出来的缓存信息：" + list.toString());

                List<LiveBean> mList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MatchDataCache cache = (MatchDataCache) list.get(i);
                        Logger.i(TAG, cache.toString());
                        LiveBean liveBean = LiveDataSplit.getServerToLiveData(context, cache.getJson());
                        if (liveBean.result_code == ServerCodeType.event_push) {//事件数据
                            mList.addAll(0, LiveDataSplit.getEventBeans(liveBean));
                        } else if (liveBean.result_code == ServerCodeType.match_formation_push) {//阵型推送
                            List<LiveBean> temp = LiveDataSplit.getMatchFormation(liveBean);
                            mList.addAll(0, temp);
                        } else if (liveBean.result_code == ServerCodeType.click_event && liveBean.data instanceof List) {//集锦
                            mList.addAll(0, (java.util.Collection<? extends LiveBean>) liveBean.data);
                        } else if (liveBean.result_code == ServerCodeType.match_success || liveBean.result_code == ServerCodeType.result_error ||
                                liveBean.result_code == ServerCodeType.match_msg_push) {
                            //过滤掉的消息
                        } else {
                            mList.add(0, liveBean);
                        }
                    }
                }

                Message obtain = mHandler.obtainMessage();
                obtain.obj = LiveDataSplit.getDataTime(mList);
                obtain.what = ServerCodeType.read_cache;
                mHandler.sendMessage(obtain);
            }
        });

    }


    /**
     * 是否有缓存数据
     *
     * @param matchID 比赛ID
     * @param mHandler
     */
    public void isCacheMatchMsg(final int matchID, final Handler mHandler) {
        // Counts the match's rows on the async worker, then posts is_cache_match with a Boolean
        // telling whether the count is above zero.
        final DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        // 获取Dao对象管理者
        final DaoSession daoSession = daoMaster.newSession();
        final MatchDataCacheDao matchDataCacheDao = daoSession.getMatchDataCacheDao();
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                long count = matchDataCacheDao.queryBuilder().where(MatchDataCacheDao.Properties.Matchid.eq(matchID)).count();
                Message obtain = mHandler.obtainMessage();
                obtain.what = ServerCodeType.is_cache_match;
                obtain.obj = count > 0;
                mHandler.sendMessage(obtain);
            }
        });
    }

    /**
     * 修改数据
     *
     * @param id
     * @param mLiveBean
     */
    public void updateMatchMsg(final long id, final LiveBean mLiveBean) {
        // Replaces the stored JSON of one cached row with mLiveBean serialized, on the async
        // worker.
        final DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        // 获取Dao对象管理者
        final DaoSession daoSession = daoMaster.newSession();
        final MatchDataCacheDao matchDataCacheDao = daoSession.getMatchDataCacheDao();
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Expects a row with this id to exist, because the result is used right away
                // without a null check.
                MatchDataCache cache = matchDataCacheDao.queryBuilder().where(MatchDataCacheDao.Properties.Id.eq(id)).unique(); //精确查询
                cache.setJson(JsonUtility.obj2JOStr(mLiveBean)); //重新赋值，值直接被修改
                // insertOrReplace writes the whole row back under the same id, so only the JSON
                // changes.
                matchDataCacheDao.insertOrReplace(cache);
                Logger.i("android_xw", cache + "");
            }
        });

    }

    //endregion 独立赛缓存

    //region 大厅缓存
    public void insertHallData(final HallDataCache cache) {
        // Same as the single match insert, but on the hall table.
        try {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            // 获取Dao对象管理者
            final DaoSession daoSession = daoMaster.newSession();
            AsyncSession asyncSession = daoSession.startAsyncSession();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    long n = daoSession.getHallDataCacheDao().insert(cache);
                    if (n > 0) {
                        Logger.i(TAG, "插入成功" + cache.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertHallData(final List<HallDataCache> cache) {
        try {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            // 获取Dao对象管理者
            final DaoSession daoSession = daoMaster.newSession();
            AsyncSession asyncSession = daoSession.startAsyncSession();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    daoSession.getHallDataCacheDao().insertInTx(cache);//多个对象可以用insertInTx
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询大厅缓存数据
     *
     * @param mHandler
     */
    public void queryHallDataList(final Handler mHandler) {
        // Loads every hall row with no filter or paging, expands and filters it like the match
        // queries, and posts the list with what set to read_hall_cache.
        final DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        // 获取Dao对象管理者
        DaoSession daoSession = daoMaster.newSession();
        final HallDataCacheDao HallDataCacheDao = daoSession.getHallDataCacheDao();
        final QueryBuilder qb = HallDataCacheDao.queryBuilder().orderDesc(HallDataCacheDao.getProperties());
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                List list = qb.list();
                // The message is sent only inside this branch, so an empty hall table produces no
                // message at all.
                if (list != null && list.size() > 0) {
                    List<LiveBean> mList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        HallDataCache cache = (HallDataCache) list.get(i);
                        Logger.i(TAG, cache.toString());

                        LiveBean liveBean = LiveDataSplit.getServerToLiveData(context, cache.getJson());
                        if (liveBean.result_code == ServerCodeType.event_push) {//事件数据
                            mList.addAll(0, LiveDataSplit.getEventBeans(liveBean));
                        } else if (liveBean.result_code == ServerCodeType.match_formation_push) {//阵型推送
                            List<LiveBean> temp = LiveDataSplit.getMatchFormation(liveBean);
                            mList.addAll(0, temp);
                        } else if (liveBean.result_code == ServerCodeType.match_success || liveBean.result_code == ServerCodeType.result_error ||
                                liveBean.result_code == ServerCodeType.match_msg_push) {
                            //过滤掉的消息
                        } else {
                            mList.add(0, liveBean);
                        }
                    }
                    Message obtain = mHandler.obtainMessage();
                    obtain.obj = LiveDataSplit.getDataTime(mList);
                    obtain.what = ServerCodeType.read_hall_cache;
                    mHandler.sendMessage(obtain);
                }
            }
        });
    }

    /**
     * 删除所有本地消息
     */
    public void deleteAllData() {
        // Runs right away on the caller's thread, outside any AsyncSession, and clears both
        // tables. A failure is printed, not thrown.
        try {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            // 获取Dao对象管理者
            DaoSession daoSession = daoMaster.newSession();
            daoSession.getHallDataCacheDao().deleteAll();
            daoSession.getMatchDataCacheDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除大厅数据
     */
    public void deleteHallData() {
        // Has no try, so a database exception reaches the caller, unlike deleteAllData.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        // 获取Dao对象管理者
        DaoSession daoSession = daoMaster.newSession();
        daoSession.getHallDataCacheDao().deleteAll();
    }
    //endregion 大厅缓存

}
