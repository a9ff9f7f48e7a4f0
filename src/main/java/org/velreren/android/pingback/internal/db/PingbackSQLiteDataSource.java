/*
 * Persists Pingback objects through the content resolver. Each one is stored as a serialized blob
 * in the "object" column, beside copies of its uuid, state, type, target timestamp and creation
 * time that act as filter and sort keys. Writes go through insert or applyBatch. Reads build a
 * selection string, decode each row back into a Pingback, then overwrite its id, state and
 * possibly timing policy from the row's columns. Rows whose blob decodes to null are collected
 * during a read and deleted by uuid once the cursor is closed. Database and runtime failures are
 * caught, reported and turned into zero, empty or -1 results.
 */
package org.velreren.android.pingback.internal.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.PingbackConfig;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.internal.utils.ObjectUtils;

/**
 * mContext, mContentUri and mDataSourceAvailable are not declared here and are inherited from the
 * base class; most public methods return early when the availability flag is false.
 */
public class PingbackSQLiteDataSource extends BaseSQLiteDataSource implements PingbackDataSource {

    private static final String TAG = "PingbackManager.PingbackSQLiteDataSource";

    /**
     * Bounds the second pass of cleanStaled to ten batches, even if every batch keeps deleting
     * rows.
     */
    private static final int MAX_CLEANING_LOOP = 10;

    /**
     * Projection shared by every query here; create_at is absent because stale checks on rows
     * without it read the creation time from the decoded object instead. Columns are looked up by
     * name, so their order here does not matter.
     */
    private static final String[] COLUMNS = new String[]{
            "_id",
            "uuid",
            "state",
            "type",
            "target_timestamp",
            "object"
    };

    public PingbackSQLiteDataSource(Context context) {
        super(context);
    }

    @Override
    public long saveOrUpdateOne(final Pingback pingback) {
        // A null pingback or an unavailable store returns 0, while an attempted insert that yields
        // no usable URI returns -1 through parseId.
        if (pingback == null) {
            return 0;
        }

        if (!mDataSourceAvailable) {
            return 0;
        }

        Uri uri = null;
        // pingbackToValues includes _id only for pingbacks loaded from the database, so a re-saved
        // pingback carries its existing row id into the insert.
        final ContentValues values = pingbackToValues(pingback);
        try {
            uri = mContext.getContentResolver().insert(mContentUri, values);
        } catch (SQLException | IllegalArgumentException exception) {
            handleDatabaseException(exception, "PM_db_insert_failure", String.valueOf(pingback));
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }

        // parseId reads the numeric last path segment, so a returned URI ending in /42 gives 42; a
        // null URI (including after any caught exception) gives -1.
        final long result = parseId(uri);
        if (uri != null) {
            PingbackLog.d(TAG, "Pingback inserted with id: ", String.valueOf(result));
        }
        return result;
    }

    @Override
    public int saveOrUpdateAll(List<Pingback> pingbackList) {
        if (!mDataSourceAvailable) {
            return 0;
        }

        if (pingbackList == null || pingbackList.isEmpty()) {
            return 0;
        }

        // One insert operation per pingback, submitted together as a single batch under the
        // provider's authority.
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>(pingbackList.size());
        for (Pingback pingback : pingbackList) {
            operations.add(ContentProviderOperation.newInsert(mContentUri).withValues(pingbackToValues(pingback)).build());
        }
        ContentProviderResult[] results = null;
        try {
            results = mContext.getContentResolver().applyBatch(PingbackContentProvider.sAuthority, operations);
        } catch (SQLException | IllegalArgumentException | RemoteException | OperationApplicationException exception) {
            handleDatabaseException(exception, "PM_db_insert_multiple_failure", pingbackList);
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        // results stays null when applyBatch threw, so nothing is counted.
        if (results == null) {
            return 0;
        }

        // Only results whose URI parses to a non-negative id count, so three operations where one
        // returns an unparsable URI report 2.
        int count = 0;
        for (ContentProviderResult result : results) {
            if (parseId(result.uri) >= 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void deleteOne(Pingback pingback) {
        if (!mDataSourceAvailable) {
            return;
        }

        if (pingback == null || pingback.getUuid() == null) {
            return;
        }
        int affected = 0;
        // The uuid is passed as a bound selection argument, so unlike the bulk deletes below no
        // manual quoting is needed.
        final String where = "uuid" + "=?";
        try {
            affected = mContext.getContentResolver().delete(mContentUri, where,
                    new String[]{String.valueOf(pingback.getUuidValue())});
        } catch (SQLException | IllegalArgumentException exception) {
            handleDatabaseException(exception, "PM_db_deleteOne_failure", pingback);
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.d(TAG, "deleteOne, affected: ", String.valueOf(affected), ", uuid: ", pingback.getUuidValue());
        }
    }

    /**
     * Runs a raw where clause with no arguments, so callers must escape any literals themselves;
     * returns rows deleted, or 0 when the delete threw.
     */
    private int delete(String where) {
        int affected = 0;
        try {
            affected = mContext.getContentResolver().delete(mContentUri, where, null);
        } catch (SQLException | IllegalArgumentException exception) {
            handleDatabaseException(exception, "PM_db_delete_failure", where);
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.d(TAG, "deleteAll, affected: ", String.valueOf(affected), " Where: ", where);
        }
        return affected;
    }

    public int deletePingbacksById(List<String> ids) {
        if (!mDataSourceAvailable) {
            return 0;
        }

        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        // index advances only for non-null ids, so null entries are skipped rather than written as
        // values.
        final String[] uuids = new String[ids.size()];
        int index = 0;
        for (String uuid : ids) {
            if (uuid == null) {
                continue;
            }
            // Each uuid becomes an SQL string literal with embedded quotes doubled, so ab'c turns
            // into 'ab''c'.
            uuids[index] = '\'' + uuid.replace("'", "''") + '\'';
            index++;
        }
        // For ids [a, b] the clause is uuid IN ('a','b').
        return delete("uuid" + " IN (" + TextUtils.join(",", uuids) + ")");
    }

    @Override
    public int deleteAll(List<Pingback> pingbackList) {
        if (!mDataSourceAvailable) {
            return 0;
        }

        if (pingbackList == null || pingbackList.isEmpty()) {
            return 0;
        }
        // Each surviving pingback contributes one quoted uuid literal, built the same way as in
        // deletePingbacksById.
        final List<String> uuids = new ArrayList<>(pingbackList.size());
        final Iterator<Pingback> iterator = pingbackList.iterator();
        while (iterator.hasNext()) {
            final Pingback pingback = iterator.next();
            if (pingback == null) {
                continue;
            }
            // Pingbacks with id -1 are removed from the caller's own list through the iterator, so
            // the list passed in is mutated; null entries are skipped but stay in it.
            if (pingback.getId() == -1) {
                iterator.remove();
                continue;
            }
            // String.valueOf turns a null uuid value into the text null, which is then quoted like
            // any other uuid.
            uuids.add('\'' + String.valueOf(pingback.getUuidValue()).replace("'", "''") + '\'');
        }
        // When every entry was skipped, no delete is issued and 0 is returned.
        if (uuids.isEmpty()) {
            return 0;
        }
        return delete("uuid" + " IN (" + TextUtils.join(",", uuids) + ")");
    }

    @Override
    public List<Pingback> getAll() {
        // Negative type and state skip both filters and a zero delay skips the time bound, so the
        // selection is empty and every row comes back, newest _id first, with LIMIT 2147483647.
        return getPingbacks(-1, Integer.MAX_VALUE, 0, -1);
    }

    @Override
    public List<Pingback> getDelayPending(final long limit) {
        // Type 0 rows in state 0 whose target_timestamp is at most limit; a non-positive limit
        // drops the time bound.
        return getPingbacks(0, Integer.MAX_VALUE, limit, 0);
    }

    @Override
    public List<Pingback> getPending(int type, int limit) {
        // State 0 rows of the given type, newest _id first, capped at limit; a non-positive limit
        // means no cap.
        return getPingbacks(type, limit, 0, 0);
    }

    @Override
    public List<Pingback> getPending(int type, int limit, long delayLimit) {
        // Same as the two-argument form, plus target_timestamp <= delayLimit when delayLimit is
        // positive.
        return getPingbacks(type, limit, delayLimit, 0);
    }

    @Override
    public List<Pingback> getAllForStart(long limit, int count) {
        final List<Pingback> pingbacks = new ArrayList<>();
        if (!mDataSourceAvailable) {
            return pingbacks;
        }

        // A non-positive limit is replaced with the current time, so type 0 rows already due are
        // included.
        if (limit <= 0) {
            limit = System.currentTimeMillis();
        }

        Cursor cursor = null;
        ArrayList<String> uuidList = null;
        final StringBuilder selection = new StringBuilder();
        // Rows of any other type are taken regardless of time, and type 0 rows only once their
        // target time has passed; with limit 1000 the clause reads type<>0 OR (type=0 AND
        // target_timestamp<=1000). No state filter is applied.
        selection.append("type")
                .append("<>").append(0);
        String sortOrder = "create_at DESC, _id DESC";
        // Because limit was defaulted to the clock above, this branch is taken whenever the clock
        // reads positive, giving the create_at then target_timestamp ordering.
        if (limit > 0) {
            selection.append(" OR (")
                    .append("type").append('=').append(0)
                    .append(" AND ").append("target_timestamp").append("<=").append(limit)
                    .append(')');
            sortOrder = "create_at DESC, target_timestamp DESC";
        }
        // The row cap rides on the sort order string, which relies on the provider placing
        // sortOrder at the end of its SQL; a count of zero or less means no cap.
        if (count > 0) {
            sortOrder += " LIMIT " + count;
        }
        try {
            cursor = mContext.getContentResolver().query(mContentUri, COLUMNS, selection.toString(), null, sortOrder);
            if (cursor != null) {
                // uuidList is created only when a cursor came back; cursor2Pingback appends the
                // uuids of rows whose blob decoded to null.
                uuidList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final Pingback temp = cursor2Pingback(cursor, uuidList);
                    if (temp != null) {
                        pingbacks.add(temp);
                    }
                }
            }
        } catch (SQLException | IllegalArgumentException | IllegalStateException exception) {
            handleDatabaseException(exception, "PM_db_getAllForStart",
                    String.format(Locale.SIMPLIFIED_CHINESE, "getAllForStart: limit: %d, targetTime: %d", count, limit));
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        } finally {
            // The cursor is closed in finally so it is released before the follow-up delete runs.
            closeCursor(cursor);
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "getAllForStart: ", String.valueOf(pingbacks.size()), " pingbacks");
        }
        // Undecodable rows are deleted by uuid only after the cursor is closed; the returned list
        // excludes them.
        if (uuidList != null && !uuidList.isEmpty()) {
            final int affected = deletePingbacksById(uuidList);
            PingbackLog.v(TAG, "Failed to convert persistent Pingback: ",
                    String.valueOf(uuidList.size()), "; Deleted ", String.valueOf(affected));
        }
        return pingbacks;
    }

    @Override
    public List<Pingback> getPingbacks(int type, int limit, long delayLimit, int state) {
        final List<Pingback> pingbacks = new ArrayList<>();
        if (!mDataSourceAvailable) {
            return pingbacks;
        }

        Cursor cursor = null;
        ArrayList<String> uuidList = null;
        final StringBuilder selection = new StringBuilder();
        // State and type filters are added only when non-negative and joined with AND; with state
        // 0, type 1 and delayLimit 1000 the selection is state=0 AND type=1 AND
        // target_timestamp<=1000.
        if (state >= 0) {
            selection.append("state")
                    .append("=").append(state);
        }
        if (type >= 0) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append("type")
                    .append("=").append(type);
        }

        // Without a delay bound the newest rows by _id come first; with one, the latest target
        // time comes first and _id breaks ties.
        String sortOrder = "_id DESC";
        if (delayLimit > 0) {
            sortOrder = "target_timestamp DESC, _id DESC";
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append("target_timestamp").append("<=").append(delayLimit);
        }

        // Same LIMIT-in-sort-order technique as in getAllForStart; e.g. limit 20 yields
        // target_timestamp DESC, _id DESC LIMIT 20.
        if (limit > 0) {
            sortOrder += " LIMIT " + limit;
        }

        try {
            cursor = mContext.getContentResolver().query(mContentUri, COLUMNS, selection.toString(), null, sortOrder);
            if (cursor != null) {
                uuidList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final Pingback temp = cursor2Pingback(cursor, uuidList);
                    if (temp != null) {
                        pingbacks.add(temp);
                    }
                }
            }
        } catch (SQLException | IllegalArgumentException | IllegalStateException exception) {
            handleDatabaseException(exception, "PM_db_getPingbacks",
                    String.format(Locale.SIMPLIFIED_CHINESE, "type: %d, limit: %d, targetTime: %d", type, limit, delayLimit));
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        } finally {
            closeCursor(cursor);
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "getPending: ", String.valueOf(pingbacks.size()), " pingbacks");
        }
        if (uuidList != null && !uuidList.isEmpty()) {
            final int affected = deletePingbacksById(uuidList);
            PingbackLog.v(TAG, "Failed to convert persistent Pingback: ",
                    String.valueOf(uuidList.size()), "; Deleted ", String.valueOf(affected));
        }
        return pingbacks;
    }

    /**
     * Returns the decoded Pingback with its id, state, uuid and timing policy refreshed from the
     * row. It returns null either without recording anything (no blob or a deserialization error)
     * or after adding the row's uuid to uuidList when the blob decoded to null.
     */
    private Pingback cursor2Pingback(Cursor cursor, List<String> uuidList) {
        Pingback found = null;
        final byte[] bytes = getBlobSafe(cursor, cursor.getColumnIndexOrThrow("object"));
        // A row with no blob yields null without its uuid being recorded, so callers do not delete
        // it.
        if (bytes == null) {
            return null;
        }

        try {
            // An IllegalArgumentException here returns null while found is still null, again
            // without recording the uuid.
            found = (Pingback) ObjectUtils.byteArray2Object(bytes);
        } catch (IllegalArgumentException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            return found;
        }

        try {
            // The last argument of each safe getter is the fallback value, so an unreadable _id or
            // state becomes -1.
            final long id = getLongSafe(cursor, cursor.getColumnIndexOrThrow("_id"), -1);
            final int state = getIntSafe(cursor, cursor.getColumnIndexOrThrow("state"), -1);
            if (found != null) {
                // The row's _id and state replace whatever values were serialized in the blob.
                found.setId(id);
                found.setState(state);
                // The uuid column is used only when the decoded object has none, with an empty
                // string as fallback.
                if (found.getUuid() == null) {
                    found.setUuid(getStringSafe(cursor, cursor.getColumnIndexOrThrow("uuid"), ""));
                }
                final int type = getIntSafe(cursor, cursor.getColumnIndexOrThrow("type"), -1);
                // A readable type column that differs from the object's timing policy is written
                // back through reflection; -1 means the column could not be read and is ignored.
                if (type != -1 && type != found.getTimingPolicy()) {
                    setTimingPolicy(found, type);
                }
            } else {
                // A null uuidList means the caller does not want undecodable rows gathered for
                // deletion.
                if (uuidList == null) {
                    return found;
                }
                String uuid = getStringSafe(cursor, cursor.getColumnIndexOrThrow("uuid"), "");
                if (!TextUtils.isEmpty(uuid)) {
                    uuidList.add(uuid);
                }
            }
        } catch (IllegalArgumentException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
        }
        return found;
    }

    @Override
    public int getAllCount() {
        // Type and state both -1 skip every filter, so all rows are counted; the no-argument
        // overload instead counts state 0 rows of every type.
        return getPingbackCount(-1, -1);
    }

    @Override
    public int getPingbackCount() {
        return getPingbackCount(-1, 0);
    }

    @Override
    public int getPingbackCount(int type) {
        return getPingbackCount(type, 0);
    }

    @Override
    public int getPingbackCount(int type, int state) {
        // The count is held as a long and narrowed to int on return; it stays 0 when the store is
        // unavailable or the query fails.
        long count = 0;

        if (!mDataSourceAvailable) {
            return (int) count;
        }

        final StringBuffer selection = new StringBuffer();

        if (state >= 0) {
            selection.append("state").append("=").append(state);
        }

        if (type >= 0) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append("type").append("=").append(type);
        }
        try {
            // Counts directly against the table name rather than through the content URI; an empty
            // selection counts every row.
            count = PingbackContentProvider.queryNumEntries(mContext, "pingback_storage", selection.toString(), null);
        } catch (SQLException | IllegalArgumentException | IllegalStateException exception) {
            handleDatabaseException(exception, "PM_db_getPingbacks", "Failed");
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        return (int) count;
    }

    @Override
    public void cleanStaled(long timestamp) {
        if (!mDataSourceAvailable) {
            return;
        }

        if (timestamp <= 0) { // a non-positive timestamp means nothing to clean
            return;
        }
        int affected = 0;
        // create_at is compared through a bound argument, and rows whose create_at is NULL never
        // satisfy < in SQL, so they survive this delete and are handled below.
        try {
            affected = mContext.getContentResolver().delete(mContentUri,
                    "create_at" + "<?", new String[]{String.valueOf(timestamp)});
        } catch (SQLException | IllegalArgumentException exception) {
            handleDatabaseException(exception, "PM_db_cleanStaled_failure", null);
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }

        // Each batch reads from the lowest _id, so rows kept in one batch are read again in the
        // next. With 250 NULL rows, a batch size of 100 and all rows older than timestamp, three
        // batches delete 100, 100 and 50; a batch that deletes nothing ends the loop.
        long nullCreateAtCount = queryNullCreateAtCount();
        for (int i = 0; nullCreateAtCount > 0 && i < MAX_CLEANING_LOOP; i++) {
            int count = removeStaledPingbackWithoutCreateAt(timestamp);
            if (count == 0) {
                // SQL related issue or no expired Pingback, just quit
                break;
            }
            nullCreateAtCount -= count;
            affected += count;
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.d(TAG, "cleanStaled, affected: ", String.valueOf(affected));
        }
    }

    /**
     * Number of rows whose create_at is NULL, or 0 when the store is unavailable or the count
     * fails.
     */
    private long queryNullCreateAtCount() {
        if (!mDataSourceAvailable) {
            return 0;
        }

        long count = 0;
        try {
            count = PingbackContentProvider.queryNumEntries(mContext, "pingback_storage", "create_at" + " is NULL", null);
        } catch (SQLException | IllegalArgumentException | IllegalStateException exception) {
            handleDatabaseException(exception, "PM_db_getPingbacks", "Failed");
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        return (int) count;
    }

    /**
     * Loads up to the configured load limit of NULL create_at rows, decodes each, and deletes by
     * uuid those whose object reports a creation time older than timestamp; returns how many rows
     * were deleted.
     */
    private int removeStaledPingbackWithoutCreateAt(long timestamp) {
        Cursor cursor = null;
        ArrayList<Pingback> invalidPingbackList = null;
        try {
            // load a bounded batch of rows that have no create_at column value
            String sortOrder = "_id" + " ASC LIMIT " + PingbackConfig.getMaxDbLoadLimitation();
            cursor = mContext.getContentResolver().query(mContentUri, COLUMNS, "create_at" + " is NULL", null, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                invalidPingbackList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Passing null keeps undecodable rows from being collected, and they are
                    // skipped below.
                    final Pingback pingback = cursor2Pingback(cursor, null);
                    if (pingback == null || pingback.getCreateAt() >= timestamp) {
                        continue;
                    }
                    invalidPingbackList.add(pingback);
                }
            }
        } catch (SQLException | IllegalArgumentException | IllegalStateException exception) {
            handleDatabaseException(exception, "PM_db_tempMethodToClearOldData", null);
        } catch (RuntimeException | ExceptionInInitializerError e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        } finally {
            closeCursor(cursor);
        }
        int affected = 0;
        if (invalidPingbackList != null) {
            // deleteAll would drop entries with id -1, but ids here come from the _id column, so
            // the kept rows are deleted by their uuid.
            affected += deleteAll(invalidPingbackList);
        }
        return affected;
    }

    @Override
    public void saveRawData(int id, int type, String uuid, byte[] rawData, long createAt) {
        // Stores already-serialized bytes without a Pingback instance and without checking
        // availability; _id is set only when positive, an empty uuid is replaced by a random UUID,
        // state and target time start at 0, and insert failures are only logged.
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("_id", id);
        }
        values.put("create_at", createAt);
        values.put("uuid", TextUtils.isEmpty(uuid) ? UUID.randomUUID().toString() : uuid);
        values.put("state", 0);
        values.put("type", type);
        values.put("target_timestamp", 0);
        values.put("object", rawData);
        try {
            mContext.getContentResolver().insert(mContentUri, values);
        } catch (SQLException | IllegalArgumentException | ExceptionInInitializerError e) {
            PingbackLog.e(TAG, e);
        }
    }

    /**
     * Writes the indexed columns plus the whole serialized object, which cursor2Pingback decodes
     * to rebuild the Pingback.
     */
    private static ContentValues pingbackToValues(Pingback pingback) {
        final ContentValues values = new ContentValues();
        if (pingback.isFromDb()) {
            values.put("_id", pingback.getId());
        }
        values.put("create_at", pingback.getCreateAt());
        values.put("uuid", pingback.getUuidValue());
        values.put("state", pingback.getState());
        values.put("type", pingback.getTimingPolicy());
        values.put("target_timestamp", pingback.getSendTargetTimeMillis());
        values.put("object", ObjectUtils.object2ByteArray(pingback));
        return values;
    }

    /**
     * Returns -1 for a null URI or one whose last segment is not a number, so -1 marks a failed or
     * unreadable insert.
     */
    private static long parseId(Uri uri) {
        if (uri == null) {
            return -1;
        }
        long id = -1;
        try {
            id = ContentUris.parseId(uri);
        } catch (UnsupportedOperationException | NumberFormatException ignored) {
        }
        return id;
    }

    /**
     * Sets the private mTimingPolicy field by reflection; if the field is missing or inaccessible
     * the pingback silently keeps its decoded policy.
     */
    private static void setTimingPolicy(Pingback pingback, int timingPolicy) {
        try {
            Field filed = Pingback.class.getDeclaredField("mTimingPolicy");
            filed.setAccessible(true);
            filed.set(pingback, timingPolicy);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // ignore
        }
    }

    /**
     * The same table name appears as a literal in the count queries, so both must name the same
     * table.
     */
    @Override
    protected String getTableName() {
        return "pingback_storage";
    }
}
