package com.iqiyi.psdk.base.utils

import com.iqiyi.passportsdk.PL
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.passportsdk.external.http.ICallback
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.utils.PsdkJsonUtils
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.db.PBSP
import org.json.JSONArray
import org.json.JSONObject

/**
 * The accounts this device was logged in with, for switching between them: each with its profile
 * shown in the list and the switch token ("opt key") that logs it in again. Newest first, kept in
 * the SDK's preferences as JSON.
 */
class PsdkSwitchLoginHelper {
    companion object {
        private const val SP_NAME = "com.iqiyi.passportsdk.SharedPreferences"
        private const val KEY_RECORDS = "psdk_switch_login_records"
        const val MAX_RECORDS = 5

        /**
         * Volatile so a switch flag set on one thread is seen by the login on another.
         */
        @Volatile
        private var fromSwitchStuff = false

        /** Whether the login going on is a switch to another recorded account. */
        fun isFromSwitchStuff(): Boolean = fromSwitchStuff

        fun setFromSwitchStuff(fromSwitch: Boolean) {
            fromSwitchStuff = fromSwitch
        }

        /** The recorded accounts, newest first. */
        @Synchronized
        fun getUserListByOrder(): MutableList<PsdkLoginInfoBean> = read().sortedByDescending { it.addTime }.toMutableList()

        /**
         * The same list as getUserListByOrder: newest first.
         */
        fun getAllRecordUserInfo(): MutableList<PsdkLoginInfoBean> = getUserListByOrder()

        @Synchronized
        fun recordAllUserInfoToSp(list: List<PsdkLoginInfoBean>) {
            // Stored as given: neither sorted nor cut to MAX_RECORDS.
            write(list)
        }

        /** Records (or refreshes) the account of a login. */
        @Synchronized
        fun addNewUserRecord(info: UserInfo?, optKey: String, expireTime: Long, isCurrent: Boolean) {
            // No login response or an empty uid records nothing.
            val response = info?.loginResponse ?: return
            val uid = response.userId
            if (uid.isNullOrEmpty()) {
                return
            }
            // Any earlier record of this uid is replaced, never duplicated.
            val list = read().filter { it.userId != uid }.toMutableList()
            // The earlier record keeps its token and expiry when this call brings none: an empty
            // optKey or an expireTime of 0 or less.
            val old = read().firstOrNull { it.userId == uid }
            // addTime is now, so this record sorts first and survives the trim.
            list.add(
                PsdkLoginInfoBean(
                    userIconUrl = response.icon ?: "",
                    userNickname = response.uname ?: "",
                    userPhoneNum = response.phone ?: "",
                    userVipLevel = response.vip?.level ?: "",
                    userId = uid,
                    userToken = if (optKey.isEmpty()) old?.userToken ?: "" else optKey,
                    addTime = System.currentTimeMillis(),
                    expireTime = if (expireTime > 0) expireTime else old?.expireTime ?: 0L,
                    isChecked = isCurrent
                )
            )
            // Keeps the newest MAX_RECORDS (5); older records beyond that are dropped.
            write(trim(list))
        }

        /** Records an account that logged out (it stays in the list to log in again). */
        @Synchronized
        fun addLogoutRecord(infoBean: PsdkLoginInfoBean?, needResort: Boolean) {
            if (infoBean == null || infoBean.userId.isEmpty()) {
                return
            }
            val list = read()
            val index = list.indexOfFirst { it.userId == infoBean.userId }
            // Without needResort a recorded account is replaced in place with the bean's own
            // addTime; otherwise, or when it is new, it moves to the front with a new addTime.
            if (index >= 0 && !needResort) {
                list[index] = infoBean
            } else {
                if (index >= 0) {
                    list.removeAt(index)
                }
                // Sets addTime on the caller's bean itself.
                infoBean.addTime = System.currentTimeMillis()
                list.add(infoBean)
            }
            write(trim(list))
        }

        /** The logged-out account loses its switch token (it must log in again itself). */
        @Synchronized
        fun clearCurrentUserInfo(currentUser: UserInfo?) {
            // A null user or one without a login response changes nothing.
            val uid = currentUser?.loginResponse?.userId ?: return
            val list = read()
            // The record stays in the list; only its token and current mark are cleared.
            list.filter { it.userId == uid }.forEach {
                it.userToken = ""
                it.isChecked = false
            }
            // Written back untrimmed, since no record was added.
            write(list)
        }

        @Synchronized
        fun removeInfoByUid(uid: String?) {
            if (uid.isNullOrEmpty()) {
                return
            }
            write(read().filter { it.userId != uid })
        }

        /**
         * Asks the server for a switch token of the account that is being left and keeps it, so
         * the account can be switched back to.
         */
        fun quitOldUserAndSaveOptKey(oldUserInfo: UserInfo, callback: ICallback<String>?) {
            val authcookie = oldUserInfo.loginResponse?.cookie_qencry
            // Without an authcookie no token can be asked for; the callback fails with "no
            // authcookie".
            if (authcookie.isNullOrEmpty()) {
                callback?.onFailed("no authcookie")
                return
            }
            val request = PL.getPassportApi().genSwitchToken(authcookie)
            request.callback(object : ICallback<JSONObject> {
                override fun onSuccess(result: JSONObject?) {
                    // Any code but "A00000" fails the callback with the server code.
                    if ("A00000" != PsdkJsonUtils.readString(result, "code")) {
                        callback?.onFailed(PsdkJsonUtils.readString(result, "code"))
                        return
                    }
                    val data = PsdkJsonUtils.readObj(result, "data")
                    val token = PsdkJsonUtils.readString(data, "switch_token")
                    val expire = PsdkJsonUtils.readLong(data, "expire_time")
                    // Recorded as not current; a missing token is passed as empty, which keeps any
                    // token already recorded.
                    addNewUserRecord(oldUserInfo, token ?: "", expire, false)
                    callback?.onSuccess(token)
                }

                override fun onFailed(error: Any?) {
                    callback?.onFailed(error)
                }
            })
            // The callback is attached before the request is sent.
            PB.getHttpProxy().request(request)
        }

        /**
         * Sorted newest first by addTime before cutting: six records keep the five newest.
         */
        private fun trim(list: MutableList<PsdkLoginInfoBean>): List<PsdkLoginInfoBean> =
            list.sortedByDescending { it.addTime }.take(MAX_RECORDS)

        private fun read(): MutableList<PsdkLoginInfoBean> {
            val text = PBSP.getValue(KEY_RECORDS, "", SP_NAME)
            val list = ArrayList<PsdkLoginInfoBean>()
            // Nothing stored gives an empty list.
            if (text.isNullOrEmpty()) {
                return list
            }
            try {
                val array = JSONArray(text)
                for (i in 0 until array.length()) {
                    // Entries that are no JSON object are skipped.
                    val o = array.optJSONObject(i) ?: continue
                    list.add(
                        PsdkLoginInfoBean(
                            userIconUrl = o.optString("icon"),
                            userNickname = o.optString("nickname"),
                            userPhoneNum = o.optString("phone"),
                            userVipLevel = o.optString("vip_level"),
                            userId = o.optString("uid"),
                            userToken = o.optString("token"),
                            addTime = o.optLong("add_time"),
                            expireTime = o.optLong("expire_time"),
                            isChecked = o.optBoolean("current")
                        )
                    )
                }
            } catch (e: org.json.JSONException) {
                // Records read before the error are still returned; the next write replaces the
                // stored text.
                PBLog.d("PsdkSwitchLoginHelper", "bad records: $e")
            }
            return list
        }

        private fun write(list: List<PsdkLoginInfoBean>) {
            val array = JSONArray()
            for (b in list) {
                array.put(
                    JSONObject()
                        .put("icon", b.userIconUrl)
                        .put("nickname", b.userNickname)
                        .put("phone", b.userPhoneNum)
                        .put("vip_level", b.userVipLevel)
                        .put("uid", b.userId)
                        .put("token", b.userToken)
                        .put("add_time", b.addTime)
                        .put("expire_time", b.expireTime)
                        .put("current", b.isChecked)
                )
            }
            // The whole list is one JSON array; each write replaces the previous one.
            PBSP.saveKeyValue(KEY_RECORDS, array.toString(), SP_NAME)
        }
    }
}
