/*
 * Lazily created singleton that implements QosDataSource by forwarding save, load and delete to a
 * QosSQLiteDataSource built from PingbackContextHolder's context.
 */
package org.velreren.android.pingback.internal.db;

import java.util.List;

import org.velreren.android.pingback.context.PingbackContextHolder;
import org.velreren.android.pingback.internal.qos.QosData;

public class QosDataRepository implements QosDataSource {
    private final QosSQLiteDataSource mDataSource;

    public static QosDataRepository getInstance() {
        // Double-checked creation on the volatile field; the context is read from
        // PingbackContextHolder on first use, so it must be set before this runs.
        if (sInstance == null) {
            synchronized (QosDataRepository.class) {
                if (sInstance == null) {
                    sInstance = new QosDataRepository();
                }
            }
        }
        return sInstance;
    }

    private static volatile QosDataRepository sInstance;

    private QosDataRepository() {
        mDataSource = new QosSQLiteDataSource(PingbackContextHolder.getContext());
    }

    @Override
    public long save(QosData qosData) {
        if (mDataSource != null) {
            return mDataSource.save(qosData);
        }
        return -1;
    }

    @Override
    public List<QosData> load() {
        if (mDataSource != null) {
            return mDataSource.load();
        }
        return null;
    }

    @Override
    public void delete(QosData qosData) {
        // A null record is ignored rather than passed on.
        if (mDataSource != null && qosData != null) {
            mDataSource.delete(qosData);
        }
    }
}
