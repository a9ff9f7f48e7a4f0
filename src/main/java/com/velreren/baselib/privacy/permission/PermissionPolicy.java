/*
 * Records, per permission string, when it was last denied and last requested, and decides whether
 * it may be requested again. Each write goes to two stores under the same key and the
 * "qy_private_policy" name: SharedPreferencesFactory first, then the PropertiesImpl backup. Reads
 * try SharedPreferencesFactory and fall back to the backup only when it yields 0 or less.
 * canRequestPermission takes the denial time from getDenyTime and compares its distance from the
 * current clock with a two-day interval.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.video.v2.sp.ISharedPreference;
import org.velreren.video.v2.sp.PropertiesImpl;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;

/**
 * Permissions secrecy strategy
 */
public class PermissionPolicy {

    private static final String TAG = "PermissionPolicy";
    /**
     * 2 * 24 * 3600 * 1000 = 172,800,000 ms, which is two days.
     */
    private static final long TIME_INTERVAL = 2 * 24 * 3600 * 1000L;
    private static PermissionPolicy sInstance;
    private final ISharedPreference mBackupHelper;

    private PermissionPolicy() {
        this.mBackupHelper = new PropertiesImpl();
    }

    /**
     * Creates the single instance lazily on the first call; every later call returns that same
     * instance.
     */
    public static PermissionPolicy getInstance() {
        if (sInstance == null) {
            synchronized (PermissionPolicy.class) {
                if (sInstance == null) {
                    sInstance = new PermissionPolicy();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keys are "key_permission_dnt_" plus the permission string. A null context is ignored
     * silently, and an empty permission is not rejected here.
     */
    public void setDenyTime(Context context, String permission, long timestamp) {
        if (context == null) {
            return;
        }
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "setDenyTime permission:", permission, ", timeStamp:", timestamp);
        }
        SharedPreferencesFactory.set(context, "key_permission_dnt_" + permission, timestamp, "qy_private_policy", true);
        mBackupHelper.putLong(context, "qy_private_policy", "key_permission_dnt_" + permission, timestamp);
    }

    /**
     * Returns -1 for a null context or empty permission, and -2 when neither store holds a
     * positive value; otherwise it returns the stored millisecond timestamp.
     */
    public long getDenyTime(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return -1;
        }
        long timestamp = SharedPreferencesFactory.get(context, "key_permission_dnt_" + permission, 0L, "qy_private_policy");
        if (timestamp <= 0L) {
            timestamp = mBackupHelper.getLong(context, "qy_private_policy", "key_permission_dnt_" + permission, 0L);
        }
        return timestamp > 0 ? timestamp : -2;
    }

    public void setLastRequestTime(Context context, String permission, long timestamp) {
        if (context == null) {
            return;
        }
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "setLastRequestTime permission:", permission, ", timeStamp:", timestamp);
        }
        SharedPreferencesFactory.set(context, "key_permission_rqt_" + permission, timestamp, "qy_private_policy", true);
        mBackupHelper.putLong(context, "qy_private_policy", "key_permission_rqt_" + permission, timestamp);
    }

    /**
     * Same fallback and return codes as getDenyTime, but for the "key_permission_rqt_" keys;
     * canRequestPermission does not read this value.
     */
    public long getLastRequestTime(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return -1;
        }
        long timestamp = SharedPreferencesFactory.get(context, "key_permission_rqt_" + permission, 0L, "qy_private_policy");
        if (timestamp <= 0L) {
            timestamp = mBackupHelper.getLong(context, "qy_private_policy", "key_permission_rqt_" + permission, 0L);
        }
        return timestamp > 0 ? timestamp : -2;
    }

    public boolean canRequestPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        /**
         * The permission may be requested again only when more than TIME_INTERVAL
         * has passed since the last denial
         */
        boolean result;
        // The -1 case cannot reach this point because of the guard above. A never-denied
        // permission yields -2, so the difference is roughly the current time and far beyond two
        // days, which makes the result true.
        long lastDenyTimeStamp = getDenyTime(context, permission);
        long currentTimeStamp = System.currentTimeMillis();

        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "permission: ", permission,
                    ", lastDenyTimeStamp: ", lastDenyTimeStamp, ", currentTimeStamp: ", currentTimeStamp,
                    ", result: ", Math.abs(currentTimeStamp - lastDenyTimeStamp) > TIME_INTERVAL);
        }

        // Example: a denial one day ago gives 86,400,000, which is not greater than 172,800,000,
        // so the result is false. Math.abs also lets a stored time more than two days in the
        // future pass.
        if (Math.abs(currentTimeStamp - lastDenyTimeStamp) > TIME_INTERVAL) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

}
