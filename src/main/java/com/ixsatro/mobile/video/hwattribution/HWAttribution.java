/*
 * Reads an install attribution track id from the Huawei app market content provider and reports
 * it. checkAttribution runs its body at most once per process, because of the in-memory first
 * flag. It stops early unless the device channel name equals "huawei" (ignoring case) and unless
 * the stored HAS_UPLOAD_ATTRIBUTION preference is false. It then queries the provider with the
 * package name as the selection argument and reads the track id column of the first row. A
 * non-empty result is posted as an act=66667 event, and the preference is set so later launches
 * skip the query.
 */
package com.ixsatro.mobile.video.hwattribution;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.SSApplication;

public class HWAttribution {

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    /**
     * These are column positions in the provider's result row. checkAttribution reads only
     * INDEX_TRACKID.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    private static final int INDEX_TRACKID = 4;

    /**
     * The single instance is created eagerly and returned by shared().
     */
    private static final HWAttribution instance = new HWAttribution();
    /**
     * This flag is cleared at the start of the first call. Any call that returns early, whether
     * for a non-huawei channel, a stored flag or an empty result, still blocks every later call in
     * the same process.
     */
    private boolean first = true;

    public static HWAttribution shared() {
        return instance;
    }

    private HWAttribution() {
    }

    public void checkAttribution(String huaPackage) {
        if (!first) {
            return;
        }
        first = false;
        try {
            //当不是华为渠道不要走这个逻辑
            if (RSDeviceUtil.shared().CHANNEL_NAME == null) {
                return;
            }
            if (!RSDeviceUtil.shared().CHANNEL_NAME.equalsIgnoreCase("huawei")) {
                return;
            }
            //已经上传成功一次就不在上传了
            if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.HAS_UPLOAD_ATTRIBUTION)) {
                return;
            }

            Uri uri = Uri.parse(PROVIDER_URI);
            ContentResolver resolver = SSApplication.getInstance().getContentResolver();
            String[] selectionArgs = new String[]{huaPackage};
            Cursor cursor = null;
            String trackid = null;

            try {
                cursor = resolver.query(uri, null, null, selectionArgs, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // Reading index 4 needs at least five columns. Fewer columns are logged as the
                    // provider not supporting the attribution query, and trackid stays null.
                    if (cursor.getColumnCount() > INDEX_TRACKID) {
                        trackid = cursor.getString(INDEX_TRACKID);
                    } else {
                        Log.i("xxxxxxxxxxx=", "checkAttribution: 不支持归因查询");
                    }
                } else {
                    Log.i("xxxxxxxxxxx=", "checkAttribution: curse 空");
                }
            } catch (Exception e) {

            } finally {
                // The cursor is closed in finally, so it is released even if reading the column
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The preference is set only after a non-empty track id has been posted. A null or
            // empty result leaves it false, so the next process start queries again.
            if (!TextUtils.isEmpty(trackid)) {
                RSDataPost.shared().addEvent("&act=66667&attribution=" + trackid);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.HAS_UPLOAD_ATTRIBUTION, true);
            }
        } catch (Exception e) {

        }
    }

}
