package org.velreren.android.pingback.internal.mmkv;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.db.PingbackDataSource;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.ObjectUtils;

/**
 * Pingback store in MMKV: each pingback is kept serialized under "pb_<id>". The queries follow
 * the SQLite store: type is the timing policy, state 0 is pending, the target time limits
 * delayed pingbacks. Where MMKV is not loaded the store holds nothing.
 */
public class MmkvPingbackDataSource implements PingbackDataSource {
    private static final String TAG = "PingbackManager.MmkvDataSource";
    private static final String PREFIX = "pb_";
    private static final String KEY_NEXT_ID = "next_id";

    /**
     * Null when MMKV was not ready at construction. It stays null for this instance, and every
     * method then acts as an empty store.
     */
    private final MMKV mKv;

    public MmkvPingbackDataSource() {
        MMKV kv = null;
        if (MmKvInit.isReady()) {
            try {
                kv = MMKV.mmkvWithID("pingback_storage");
            } catch (Throwable t) {
                PingbackLog.e(TAG, t);
            }
        }
        mKv = kv;
    }

    @Override
    public synchronized long saveOrUpdateOne(Pingback pingback) {
        if (mKv == null || pingback == null) {
            // Returns 0 when there is no store and -1 when serialization fails. saveOrUpdateAll
            // counts only results above 0.
            return 0;
        }
        if (!pingback.hasValidId()) {
            // Ids start at 1 and next_id is persisted. Example: the first pingback gets id 1 under
            // "pb_1" and next_id becomes 2.
            long id = mKv.decodeLong(KEY_NEXT_ID, 1L);
            // The id is used up before serializing, so a pingback that fails to serialize still
            // advances next_id.
            mKv.encode(KEY_NEXT_ID, id + 1);
            pingback.setId(id);
        }
        byte[] data = ObjectUtils.object2ByteArray(pingback);
        if (data == null) {
            return -1;
        }
        mKv.encode(PREFIX + pingback.getId(), data);
        return pingback.getId();
    }

    @Override
    public int saveOrUpdateAll(List<Pingback> pingbacks) {
        int saved = 0;
        if (pingbacks != null) {
            for (Pingback p : pingbacks) {
                if (saveOrUpdateOne(p) > 0) {
                    saved++;
                }
            }
        }
        return saved;
    }

    @Override
    public synchronized void deleteOne(Pingback pingback) {
        if (mKv != null && pingback != null && pingback.hasValidId()) {
            mKv.removeValueForKey(PREFIX + pingback.getId());
        }
    }

    @Override
    public int deleteAll(List<Pingback> pingbacks) {
        int n = 0;
        if (pingbacks != null) {
            for (Pingback p : pingbacks) {
                deleteOne(p);
                // Counts every pingback in the list, including those skipped by deleteOne.
                n++;
            }
        }
        return n;
    }

    /**
     * All stored pingbacks, newest id first; entries that don't decode are removed.
     */
    private synchronized List<Pingback> loadAll() {
        List<Pingback> result = new ArrayList<>();
        if (mKv == null) {
            return result;
        }
        String[] keys = mKv.allKeys();
        if (keys == null) {
            return result;
        }
        for (String key : keys) {
            // Other keys, such as next_id, are not pingbacks.
            if (!key.startsWith(PREFIX)) {
                continue;
            }
            Pingback p = ObjectUtils.byteArray2Object(mKv.decodeBytes(key));
            if (p == null) {
                // A value that doesn't decode is removed from the store, so later loads don't meet
                // it again.
                mKv.removeValueForKey(key);
            } else {
                result.add(p);
            }
        }
        Collections.sort(result, new Comparator<Pingback>() {
            @Override
            public int compare(Pingback a, Pingback b) {
                // Descending by id, so the limits in the queries keep the newest pingbacks.
                return Long.compare(b.getId(), a.getId());
            }
        });
        return result;
    }

    @Override
    public List<Pingback> getAll() {
        // -1 type and state match everything, and a zero delay limit applies no time filter.
        return getPingbacks(-1, Integer.MAX_VALUE, 0, -1);
    }

    @Override
    public List<Pingback> getAllForStart(long maxSize, int startNumber) {
        // A maxSize of zero or less means "now". Timing policy 0 then passes only once its target
        // time is reached, and other policies always pass.
        long limit = maxSize <= 0 ? System.currentTimeMillis() : maxSize;
        List<Pingback> result = new ArrayList<>();
        for (Pingback p : loadAll()) {
            if (p.getTimingPolicy() != 0 || p.getSendTargetTimeMillis() <= limit) {
                result.add(p);
                if (startNumber > 0 && result.size() >= startNumber) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public List<Pingback> getDelayPending(long priority) {
        // Type 0 and state 0, with priority used as the limit on target time.
        return getPingbacks(0, Integer.MAX_VALUE, priority, 0);
    }

    @Override
    public List<Pingback> getPending(int realTime, int dbIndex) {
        return getPingbacks(realTime, dbIndex, 0, 0);
    }

    @Override
    public List<Pingback> getPending(int realTime, int dbIndex, long priority) {
        return getPingbacks(realTime, dbIndex, priority, 0);
    }

    /**
     * Pingbacks of the given type (timing policy) and state, negative meaning any, whose target
     * time is reached by delayLimit when it is positive; at most limit when limit is positive.
     */
    @Override
    public List<Pingback> getPingbacks(int type, int limit, long delayLimit, int state) {
        List<Pingback> result = new ArrayList<>();
        for (Pingback p : loadAll()) {
            if (state >= 0 && p.getState() != state) continue;
            if (type >= 0 && p.getTimingPolicy() != type) continue;
            if (delayLimit > 0 && p.getSendTargetTimeMillis() > delayLimit) continue;
            result.add(p);
            if (limit > 0 && result.size() >= limit) break;
        }
        return result;
    }

    @Override
    public int getAllCount() {
        return getPingbackCount(-1, -1);
    }

    @Override
    public int getPingbackCount() {
        return getPingbackCount(-1, 0);
    }

    @Override
    public int getPingbackCount(int realTime) {
        return getPingbackCount(realTime, 0);
    }

    @Override
    public int getPingbackCount(int dbIndex, int rawList) {
        // dbIndex is taken as the type and rawList as the state. A state of -1 counts every state.
        return getPingbacks(dbIndex, -1, 0, rawList).size();
    }

    /**
     * Stores an already serialized pingback as pending.
     */
    @Override
    public synchronized void saveRawData(int rawList, int realTime, String pingbackT, byte[] dataMultiple, long createAt) {
        if (mKv == null || dataMultiple == null) {
            return;
        }
        // A positive rawList is used as the id itself, and next_id is left untouched.
        long id = rawList > 0 ? rawList : mKv.decodeLong(KEY_NEXT_ID, 1L);
        if (rawList <= 0) {
            mKv.encode(KEY_NEXT_ID, id + 1);
        }
        mKv.encode(PREFIX + id, dataMultiple);
        // A null pingbackT is logged under a random UUID, which is not stored.
        PingbackLog.v(TAG, "saved raw pingback ", pingbackT == null ? UUID.randomUUID().toString() : pingbackT);
    }

    /**
     * Drops the pingbacks created before the given time.
     */
    @Override
    public void cleanStaled(long statedPingbackLifeInSeconds) {
        // Zero or less does nothing. Otherwise the argument is compared directly with each
        // pingback's createAt.
        if (statedPingbackLifeInSeconds <= 0) {
            return;
        }
        List<Pingback> stale = new ArrayList<>();
        for (Pingback p : loadAll()) {
            if (p.getCreateAt() < statedPingbackLifeInSeconds) {
                stale.add(p);
            }
        }
        deleteAll(stale);
    }
}
