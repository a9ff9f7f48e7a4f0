/*
 * Keeps the current user as one JSON string under a fixed key in the large-value store and reads
 * it back as a JSONObject. saveUserInfo turns a field map into that text. getCacheUserInfo returns
 * null when nothing is stored or the text fails to parse, so callers must handle null. The class
 * also forwards a lookup of the internal files directory to StorageCheckor.
 */
package com.iqiyi.psdk.base.db;

import android.content.Context;

import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;

public class PBUserSpStore {

    public static final String TAG = "PBUserSpStore--->";
    private static final String PSDK_KEY_USERINFO = "key_user_info";

    /**
     * 保存用户信息，支持超过SP存储大小限制的数据
     *
     * @param userInfoMap
     */
    public static void saveUserInfo(HashMap<String, String> userInfoMap) {
        // Only null is rejected; an empty map still gets written, as the JSON text {}.
        if (userInfoMap == null) {
            PBLog.d(TAG, "userInfoJson is null or size is 0, so return");
            return;
        }
        String userInfoJson = String.valueOf(new JSONObject(userInfoMap));
        PBLog.d(TAG, "saveUserInfo is : " + userInfoJson);
        PBSP.saveBigKeyValueSync(PSDK_KEY_USERINFO, userInfoJson);
    }

    public static JSONObject getCacheUserInfo() {
        String cacheUserInfo = PBSP.getBigValueSync(PSDK_KEY_USERINFO, "");
        PBLog.d(TAG, "getCacheUserInfo is : " + cacheUserInfo);
        // A missing key returns the empty default, which fails this check and ends in the final
        // return null.
        if (!PBUtils.isEmpty(cacheUserInfo)) {
            try {
                return new JSONObject(cacheUserInfo);
            } catch (JSONException e) {
                PBLog.d(TAG, "getCacheUserInfo failed");
                PBExceptionUtils.printStackTrace(e);
                return null;
            }
        }
        return null;
    }

    public static File getInternalStorageFilesDir(Context context, String objectId) {
        return StorageCheckor.getInternalStorageFilesDir(context,objectId);
    }
}
