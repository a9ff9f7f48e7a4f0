/*
 * Shared base for the pingback data sources. The constructor registers the provider's authority
 * and tables, then builds a content URI for the table that the subclass names. Database failures
 * go through handleDatabaseException, which logs, reports and counts them, and can switch
 * mDataSourceAvailable off. The static getters read cursor columns and fall back to a default on
 * SQL NULL or IllegalStateException.
 */
package org.velreren.android.pingback.internal.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.internal.utils.PingbackBizExceptionUtils;

public abstract class BaseSQLiteDataSource
{
    private static final String TAG = "PingbackManager.DataSource";
    protected Uri mContentUri;
    protected Context mContext;
    protected boolean mDataSourceAvailable = true;
    /**
     * Failure budget, lowered on every handled exception that does not take the early return; it
     * can go negative, because only the IllegalArgumentException path checks it.
     */
    private int mContentProviderAccessFailCount = 10;

    public BaseSQLiteDataSource(Context context) {
        mContext = context;
        //主动初始化一次
        PingbackContentProvider.init(context);
        // Must run after init, because sAuthority is null until init sets it; getTableName is a
        // subclass override called from this constructor.
        mContentUri = Uri.parse("content://" + PingbackContentProvider.sAuthority + "/" + getTableName());
    }

    /**
     * 处理database操作异常
     */
    protected void handleDatabaseException(Throwable t, String operation, Object extraInfo) {
        PingbackLog.e(TAG, t);
        // Example with the starting budget of 10: the first ten failures of any kind are reported
        // and bring the count to 0; the next IllegalArgumentException marks the source unavailable
        // and returns without reporting, while other exception types go on being reported.
        if (t instanceof IllegalArgumentException) {
            if (mContentProviderAccessFailCount <= 0) {
                mDataSourceAvailable = false;
                return;
            }
        }
        mContentProviderAccessFailCount--;
        String virtualReason = operation;
        String virtualBlock = String.valueOf(extraInfo);
        PingbackBizExceptionUtils.report(virtualReason, virtualBlock, t, true);
    }

    /**
     * 预留close资源的实现方式
     */
    public void close()
    {}

    static void closeCursor(Cursor cursor) {
        if (cursor != null) cursor.close();
    }

    /**
     * Returns defaultVal both for a SQL NULL column and when the cursor throws
     * IllegalStateException; getBlobSafe below returns null in those same cases.
     */
    static long getLongSafe(Cursor cursor, int pos, long defaultVal) {
        try {
            if (!cursor.isNull(pos)) return cursor.getLong(pos);
        } catch (IllegalStateException e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        return defaultVal;
    }

    static int getIntSafe(Cursor cursor, int pos, int defaultVal) {
        try {
            if (!cursor.isNull(pos)) return cursor.getInt(pos);
        } catch (IllegalStateException e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        return defaultVal;
    }

    static String getStringSafe(Cursor cursor, int pos, String defaultVal) {
        try {
            if (!cursor.isNull(pos)) return cursor.getString(pos);
        } catch (IllegalStateException e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        return defaultVal;
    }

    static byte[] getBlobSafe(Cursor cursor, int pos) {
        try {
            if (!cursor.isNull(pos)) return cursor.getBlob(pos);
        } catch (IllegalStateException e) {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 表名
     */
    protected abstract String getTableName();
}
