/*
 * Implements PingbackDataSource by forwarding each call unchanged to one PingbackSQLiteDataSource
 * built in the constructor. Return values and any exceptions come straight from that source, with
 * no checks, caching or locking added here.
 */
package org.velreren.android.pingback.internal.db;

import android.content.Context;

import java.util.List;

import org.velreren.android.pingback.Pingback;

public class PingbackRepository implements PingbackDataSource {
    /**
     * Created once per repository instance and never replaced.
     */
    private final PingbackSQLiteDataSource mDataSource;

    public PingbackRepository(Context mContext) {
        mDataSource = new PingbackSQLiteDataSource(mContext);
    }

    @Override
    public long saveOrUpdateOne(Pingback pingback) {
        // No null check on pingback; how null is handled is up to the SQLite source.
        return mDataSource.saveOrUpdateOne(pingback);
    }

    @Override
    public int saveOrUpdateAll(List<Pingback> pingbacks) {
        return mDataSource.saveOrUpdateAll(pingbacks);
    }

    @Override
    public void deleteOne(Pingback pingback) {
        mDataSource.deleteOne(pingback);
    }

    @Override
    public int deleteAll(List<Pingback> pingbacks) {
        return mDataSource.deleteAll(pingbacks);
    }

    @Override
    public List<Pingback> getAll() {
        return mDataSource.getAll();
    }

    @Override
    public List<Pingback> getAllForStart(long maxSize, int startNumber) {
        return mDataSource.getAllForStart(maxSize, startNumber);
    }

    @Override
    public List<Pingback> getDelayPending(long priority) {
        return mDataSource.getDelayPending(priority);
    }

    @Override
    public List<Pingback> getPending(int realTime, int dbIndex) {
        return mDataSource.getPending(realTime, dbIndex);
    }

    @Override
    public List<Pingback> getPending(int realTime, int dbIndex, long priority) {
        return mDataSource.getPending(realTime, dbIndex, priority);
    }

    @Override
    public List<Pingback> getPingbacks(int dbIndex, int number, long selectExpired, int rawPingbackExpiredSec) {
        return mDataSource.getPingbacks(dbIndex, number, selectExpired, rawPingbackExpiredSec);
    }

    @Override
    public int getAllCount() {
        return mDataSource.getAllCount();
    }

    @Override
    public int getPingbackCount() {
        return mDataSource.getPingbackCount();
    }

    @Override
    public int getPingbackCount(int realTime) {
        return mDataSource.getPingbackCount(realTime);
    }

    @Override
    public int getPingbackCount(int dbIndex, int rawList) {
        return mDataSource.getPingbackCount(dbIndex, rawList);
    }

    @Override
    public void saveRawData(int rawList, int realTime, String pingbackT, byte[] dataMultiple, long createAt) {
        mDataSource.saveRawData(rawList,realTime, pingbackT, dataMultiple, createAt);
    }

    @Override
    public void cleanStaled(long statedPingbackLifeInSeconds) {
        mDataSource.cleanStaled(statedPingbackLifeInSeconds);
    }
}
