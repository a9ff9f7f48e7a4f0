/*
 * Does-nothing PingbackDataSource: writes and deletes are dropped, counts and ids come back as 0,
 * and every query returns a new empty list, so callers can use it in place of the real store
 * without null checks. A holder class creates the one shared instance lazily.
 */
package org.velreren.android.pingback.internal.db;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

public class DummyPingbackDataSource implements PingbackDataSource
{
    /**
     * The JVM initialises this nested class on the first getInstance call, so the single instance
     * is created lazily through class-initialisation ordering, without explicit locking.
     */
    private static class DummyPingbackRepositoryHolder {
        private static final DummyPingbackDataSource INSTANCE = new DummyPingbackDataSource();
    }

    public static PingbackDataSource getInstance() {
        return DummyPingbackRepositoryHolder.INSTANCE;
    }

    private DummyPingbackDataSource() {
    }

    @Override
    public long saveOrUpdateOne(Pingback pingback) {
        return 0;
    }

    @Override
    public int saveOrUpdateAll(List<Pingback> pingbacks) {
        return 0;
    }

    @Override
    public void deleteOne(Pingback pingback) {
    }

    @Override
    public int deleteAll(List<Pingback> pingbacks) {
        return 0;
    }

    @Override
    public List<Pingback> getAll() {
        // A fresh list on each call, so a caller that adds to the result does not change what
        // later calls get.
        return new ArrayList<Pingback>(1);
    }

    @Override
    public List<Pingback> getAllForStart(long maxSize, int startNumber) {
        return new ArrayList<Pingback>(1);
    }

    @Override
    public List<Pingback> getDelayPending(long priority) {
        return new ArrayList<Pingback>(1);
    }

    @Override
    public List<Pingback> getPending(int realTime, int dbIndex) {
        return new ArrayList<Pingback>(1);
    }

    @Override
    public List<Pingback> getPending(int realTime, int dbIndex, long priority) {
        return new ArrayList<Pingback>(1);
    }

    @Override
    public List<Pingback> getPingbacks(int dbIndex, int number, long selectExpired, int rawPingbackExpiredSec) {
        return new ArrayList<Pingback>(1);
    }

    @Override
    public int getAllCount() {
        return 0;
    }

    @Override
    public int getPingbackCount() {
        return 0;
    }

    @Override
    public int getPingbackCount(int realTime) {
        return 0;
    }

    @Override
    public int getPingbackCount(int dbIndex, int rawList) {
        return 0;
    }

    @Override
    public void saveRawData(int rawList, int realTime, String pingbackT, byte[] dataMultiple, long createAt) {
    }

    /**
     * Has no effect, since nothing is ever stored here.
     */
    @Override
    public void cleanStaled(long validateSeconds) {
    }
}
