/*
 * Retries auth login every five minutes while the current user's login response is marked
 * degraded, up to ten attempts. The attempt counter and running flag live in the companion object,
 * so every instance shares them and checkCanRetry reads them. Each posted task re-checks the
 * degraded state, increments the counter, calls loginByAuth and reschedules itself through
 * tryToObtainUserInfoInterval.
 */
package com.iqiyi.psdk.base.login

import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils

class PbRetryCommand {

    fun tryToObtainUserInfoInterval() {
        if (retryTime >= MAX_RETRY_TIME) {
            PBLog.d(TAG,  "retry time is >= MAX_RETRY_TIME, so return")
            return
        }

        if (!isDegrade()) {
            PBLog.d(TAG, "current user is not degrade, so return")
            return
        }

        // The flag is set before the delayed post, so checkCanRetry refuses to start a second
        // chain while this one waits.
        isRunningAlready = true
        PbAsyncUtils.asyncPost({
            // The state is checked again after the delay because the user may have recovered in
            // the meantime. Only this path clears the flag.
            if (!isDegrade()) {
                isRunningAlready = false
                PBLog.d(TAG, "current user is not degrade inner, so return")
                return@asyncPost
            }
            retryTime++
            PBLog.d(TAG, "retry time is : $retryTime")
            PBLoginMgr.getInstance().loginByAuth()
            tryToObtainUserInfoInterval()
        }, INTERVAL_TIME_MS)
    }



    companion object {
        private const val TAG = "PbRetryCommand: "
        //接口尝试重试的 最大次数, 防止一直重试下去
        private const val MAX_RETRY_TIME = 10

        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes between attempts.
         */
        private const val INTERVAL_TIME_MS = 5 * 60 * 1000L

        var isRunningAlready: Boolean = false
        var retryTime = 0

        /**
         * True only when no chain is pending, fewer than ten attempts have been made and the user
         * is degraded.
         */
        fun checkCanRetry(): Boolean {
            if (isRunningAlready) {
                return false
            } else if (retryTime >= MAX_RETRY_TIME) {
                return false
            } else if (!isDegrade()) {
                return false
            }
            return true
        }

        private fun isDegrade(): Boolean {
            val info = PB.user()
            return info?.loginResponse?.isDegrade ?: false
        }

    }
}
