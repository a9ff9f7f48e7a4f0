package org.velreren.android.pingback.internal.db;

import java.util.List;

import org.velreren.android.pingback.internal.qos.QosData;

/**
 * Store of the qos counters not yet reported.
 */
public interface QosDataSource {

    /**
     * The SQLite store returns the new row id, or -1 when nothing was stored.
     */
    long save(QosData qosData);

    List<QosData> load();

    void delete(QosData qosData);
}
