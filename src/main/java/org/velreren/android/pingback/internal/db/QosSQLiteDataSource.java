package org.velreren.android.pingback.internal.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.pingback.internal.qos.QosData;

/**
 * The pingback_qos_data table, reached through the pingback content provider: one row per dump
 * of the qos counters, holding them as JSON.
 */
class QosSQLiteDataSource extends BaseSQLiteDataSource implements QosDataSource {

    QosSQLiteDataSource(Context context) {
        super(context);
    }

    @Override
    protected String getTableName() {
        return "pingback_qos_data";
    }

    @Override
    public long save(QosData qosData) {
        // -1 is also returned for a null uri and on any exception, so callers can't tell these
        // cases apart.
        if (qosData == null || !mDataSourceAvailable) {
            return -1;
        }
        ContentValues values = new ContentValues();
        // Data that was loaded before carries its row id, so it is written back under that _id.
        // New data leaves _id to the store.
        if (qosData.id > 0) {
            values.put("_id", qosData.id);
        }
        values.put("start_time", qosData.getStartTime());
        values.put("end_time", qosData.getEndTime());
        values.put("content_json", qosData.toJson());
        try {
            Uri uri = mContext.getContentResolver().insert(mContentUri, values);
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (Exception e) {
            handleDatabaseException(e, "qos_save", qosData);
            return -1;
        }
    }

    @Override
    public List<QosData> load() {
        List<QosData> result = new ArrayList<>();
        if (!mDataSourceAvailable) {
            return result;
        }
        Cursor cursor = null;
        try {
            // Oldest rows come first (_id ascending).
            cursor = mContext.getContentResolver().query(mContentUri,
                    new String[]{"_id", "content_json"}, null, null, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                QosData data = QosData.fromJson(getStringSafe(cursor, 1, null));
                // Rows whose JSON doesn't parse are skipped but left in the table.
                if (data != null) {
                    data.id = getLongSafe(cursor, 0, -1);
                    result.add(data);
                }
            }
        } catch (Exception e) {
            // After an error, the rows read so far are still returned.
            handleDatabaseException(e, "qos_load", null);
        } finally {
            // In finally, so the cursor is closed on every path.
            closeCursor(cursor);
        }
        return result;
    }

    @Override
    public void delete(QosData qosData) {
        // A negative id, such as the -1 default from load, means there is no row to delete.
        if (qosData.id < 0 || !mDataSourceAvailable) {
            return;
        }
        try {
            mContext.getContentResolver().delete(mContentUri, "_id=?", new String[]{String.valueOf(qosData.id)});
        } catch (Exception e) {
            handleDatabaseException(e, "qos_delete", qosData);
        }
    }
}
