/*
 * Keeps the saved profiles of up to three users who logged out, so that a profile can be rebuilt
 * later from its user id. recordLogoutUserInfo first updates a JSON array of time and uid entries,
 * stored under one key in a named preference store. It then writes the user's fields as a JSON
 * object under a large-value key equal to the uid. When the array is full, the entry with the
 * smallest time is overwritten in place and its stored profile is removed. getCacheUserInfoByUid
 * reads that large value back and parses it into a UserInfo.
 */
package com.iqiyi.psdk.base.db

import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.utils.PsdkJsonUtils
import com.iqiyi.psdk.base.utils.PBExceptionUtils
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Description:<br>退出登陆后的用户缓存信息类，目前只缓存最新的3个用户的登陆信息<br>
 *
 */
class PbLogoutCacheInfo {

    /**
     * The time index is updated before the profile is written, so an evicted user's profile is
     * removed first. If the uid is already listed, only its time is refreshed and its profile is
     * overwritten.
     */
    fun recordLogoutUserInfo(userInfo: UserInfo) {
        val uid = userInfo.loginResponse?.userId
        if (PBUtils.isEmpty(uid)) {
            PBLog.d(TAG, "uid is empty, so return")
            return
        }

        uid?.let {
            addRecordTimeAndUid(it)
            val userInfoMap = PBUserTable.userInfoToMap(userInfo)
            saveLogoutUserInfoByUid(it, userInfoMap)
        }
    }

    /**
     * Returns null for an empty uid, for a missing stored value, or when the stored text is not
     * valid JSON.
     */
    fun getCacheUserInfoByUid(uid: String?): UserInfo? {
        if (PBUtils.isEmpty(uid)) {
            return null
        }

        val userInfo = PBSP.getBigValueSync(uid, "")
        if (PBUtils.isEmpty(userInfo)) {
            return null
        }

        try {
            val rowInfos = JSONObject(userInfo)
            return PBUserTable.cursor2UserFromJson(rowInfos)
        } catch (e: JSONException) {
            PBExceptionUtils.printStackTrace(e)
        }
        return null
    }

    /**
     *   保存 uid 对应的 UserInfo
     */
    private fun saveLogoutUserInfoByUid(uid: String, userInfoMap: Map<String, String>) {
        try {
            PBSP.saveBigKeyValueSync(uid,  JSONObject(userInfoMap).toString())
        } catch (npE: NullPointerException) {
            PBExceptionUtils.printStackTrace(npE)
        }

    }

    /**
     *   记录用户的uid和时间（毫秒）
     */
    private fun addRecordTimeAndUid(uid: String) {
        // Example: records for A, B and C exist and D logs out. The array is full, so the entry
        // with the oldest time, say B, is chosen. B's profile is dropped, and D takes B's slot
        // with the current time.
        val recordTimesAndUid = getRecordTimesAndUid()
        if (checkUidInLocalRecord(recordTimesAndUid, uid)) {
            updateLocalUidRecordToNew(recordTimesAndUid, uid, uid)
            return
        }

        // Below the cap the entry is appended at the end. Once the cap is reached, later new uids
        // replace an existing slot instead, so this path does not grow the array past
        // MAX_RECORD_NUM.
        if (recordTimesAndUid.length() < MAX_RECORD_NUM) {
            addNewUidAndTimeToLocal(recordTimesAndUid, uid)
            return
        }


        val recordUidToDelete = getRecordUidToDelete(recordTimesAndUid)
        removeOldestUserInfo(recordUidToDelete)
        updateLocalUidRecordToNew(recordTimesAndUid, recordUidToDelete, uid)
    }

    /**
     *   检查当前uid 是不是在本地有记录
     */
    private fun checkUidInLocalRecord(jsonArray: JSONArray, uid: String): Boolean {
        for (i in 0 until jsonArray.length()) {
            val jsonObject = PsdkJsonUtils.readObj(jsonArray, i)
            if (uid == PsdkJsonUtils.readString(jsonObject, KEY_UID)) {
                return true
            }
        }

        return false
    }

    /**
     *  若存在本地记录, 则更新对应 当前uid 最新的时间和数值
     */
    private fun updateLocalUidRecordToNew(jsonArray: JSONArray, uidToDelete: String, uidToAdd: String) {
        // Finds the slot of uidToDelete. Passing the same uid for both arguments refreshes that
        // entry's time, while different uids put one user's entry in place of another at the same
        // position. If no entry matches, nothing is written.
        var index: Int? = null
        for (i in 0 until jsonArray.length()) {
            val jsonObject = PsdkJsonUtils.readObj(jsonArray, i)
            if (uidToDelete == PsdkJsonUtils.readString(jsonObject, KEY_UID)) {
                //get out of the for loop
                index = i
                break
            }
        }

        index?.let {
            //whether uidToDelete or uidToAdd, they both have the same record index in jsonArray
            addNewUidAndTimeToLocal(jsonArray, uidToAdd, it)
        }
    }

    /**
     *   在本地增加或者更新一条记录
     */
    private fun addNewUidAndTimeToLocal(jsonArray: JSONArray, uid: String, index: Int? = null) {
        try {
            val newRecordTimes = JSONObject()
            newRecordTimes.put(KEY_RECORD_TIME, System.currentTimeMillis())
            newRecordTimes.put(KEY_UID, uid)
            index?.let {
                // JSONArray.put with an index replaces the element at that position, so the array
                // length stays the same.
                jsonArray.put(it, newRecordTimes)
            } ?: jsonArray.put(newRecordTimes)
            saveRecordTimesAndUid(jsonArray)
        } catch (e: JSONException) {
            PBExceptionUtils.printStackTrace(e)
        }

    }

    /**
     *   获取时间和 uid 的记录
     */
    private fun getRecordTimesAndUid(): JSONArray {
        // A missing value, or text that fails to parse, gives an empty array, so the next record
        // starts a fresh list.
        val recordTimesAndUid = PBSP.getValue(KEY_RECORD_TIME_AND_UID,"", SP_NAME)
        if (PBUtils.isEmpty(recordTimesAndUid)) {
            return JSONArray()
        }

        return try {
            JSONArray(recordTimesAndUid)
        } catch (e: JSONException) {
            JSONArray()
        }
    }

    /**
     *   保存时间和 uid 的记录
     */
    private fun saveRecordTimesAndUid(jsonArray: JSONArray) {
        PBSP.saveKeyValue(KEY_RECORD_TIME_AND_UID, jsonArray.toString(), SP_NAME)
    }

    private fun removeOldestUserInfo(uid: String) {
        // Removal here is asynchronous, while the new profile is saved synchronously.
        PBSP.removeBigKeyValueAsync(uid)
    }

    /**
     *   根据记录的时间和 uid 获取最旧的 uid
     */
    private fun getRecordUidToDelete(jsonArray: JSONArray): String {
        // Takes the first entry, then any later one with a strictly smaller time, so equal times
        // keep the earlier slot. For example, times 300, 100, 100 select index 1.
        var minRecordTime = 0L
        var recordUidToDelete = ""
        for (i in 0 until jsonArray.length()) {
            val jsonObject = PsdkJsonUtils.readObj(jsonArray, i)
            val recordTime = PsdkJsonUtils.readLong(jsonObject, KEY_RECORD_TIME)
            val uid = PsdkJsonUtils.readString(jsonObject, KEY_UID)
            if (i == 0 || recordTime < minRecordTime) {
                minRecordTime = recordTime
                recordUidToDelete = uid
            }
        }
        return recordUidToDelete
    }

    companion object {
        private const val TAG = "PbLogoutCacheInfo"

        private const val SP_NAME = "com.velreren.passport.logout.cache"

        private const val KEY_RECORD_TIME_AND_UID = "key_record_time_and_uid"
        private const val KEY_RECORD_TIME = "key_record_time"
        private const val KEY_UID = "key_uid"

        //最多能够缓存的个数
        private const val MAX_RECORD_NUM = 3
    }

}
