/*
 * Storage contract for pingbacks. PingbackRepository implements it by forwarding to SQLite, and
 * DummyPingbackDataSource implements it by storing nothing. It covers saving and deleting single
 * records or lists, several filtered queries, counts, raw data saving and cleanStaled.
 */
package org.velreren.android.pingback.internal.db;

import java.util.List;

import org.velreren.android.pingback.Pingback;

public interface PingbackDataSource {
    long saveOrUpdateOne(Pingback pingback);

    int saveOrUpdateAll(List<Pingback> pingbacks);

    void deleteOne(Pingback pingback);

    int deleteAll(List<Pingback> pingbacks);

    List<Pingback> getAll();

    List<Pingback> getAllForStart(long maxSize, int startNumber);

    List<Pingback> getDelayPending(long priority);

    List<Pingback> getPending(int realTime, int dbIndex);

    List<Pingback> getPending(int realTime, int dbIndex, long priority);

    List<Pingback> getPingbacks(int dbIndex, int number, long selectExpired, int rawPingbackExpiredSec);

    int getAllCount();

    int getPingbackCount();

    int getPingbackCount(int realTime);

    int getPingbackCount(int dbIndex, int rawList);

    void saveRawData(int rawList, int realTime, String pingbackT, byte[] dataMultiple, long createAt);

    void cleanStaled(long statedPingbackLifeInSeconds);
}
