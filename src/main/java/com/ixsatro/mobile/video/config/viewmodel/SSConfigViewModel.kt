/*
 * Backs the developer configuration page by storing switches in the SSPreference singleton; the
 * ViewModel itself holds no fields. Open and close methods write a key, sometimes show a toast or
 * pass a command string to IQYPlayerLogUtil, and the getCurrent methods read the same keys back so
 * the page can show each state. The companion object offers static readers for the IM environment
 * and developer-kit flags, which are stored as the strings "1" or "0", plus checkDebugMode, which
 * opens SSConfigActivity when the given text equals DEBUG_CMD.
 */
package com.ixsatro.mobile.video.config.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseActivity
import com.ixsatro.mobile.video.base.mvvm.BaseViewModel
import com.ixsatro.mobile.video.config.view.SSConfigActivity
import com.ixsatro.mobile.video.utils.DevKitManager
import com.ixsatro.mobile.video.utils.IQYPlayerLogUtil
import com.ixsatro.mobile.video.utils.OSUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import kotlin.jvm.JvmStatic

/**
 * 配置页ViewModel
 */
class SSConfigViewModel : BaseViewModel() {


    /**
     * Acts only when DEV_KIT is not already "1", so repeated taps neither re-run
     * DevKitManager.init nor repeat the toast; a null value and "0" both count as off.
     */
    fun openDiDiApm() {

        if (!TextUtils.equals(
                SSPreference.getInstance().getString(SSPreference.PrefID.DEV_KIT),
                "1"
            )
        ) {
            SSPreference.getInstance().putString(SSPreference.PrefID.DEV_KIT, "1")
            DevKitManager.init(SSApplication.getInstance() as Application)
            ToastUtil.showToast("开启开发者模式")
        }


    }

    /**
     * Writes "0" and shows the toast even if the kit was already off, and makes no DevKitManager
     * call.
     */
    fun closeDiiApm() {
        SSPreference.getInstance().putString(SSPreference.PrefID.DEV_KIT, "0")
        ToastUtil.showToast("关闭开发者模式")
    }

    /**
     * "1" selects release; getCurrentImEnv maps it to true.
     */
    fun openImRelease() {
        SSPreference.getInstance().putString(SSPreference.PrefID.DEV_IM_ENV, "1")
        ToastUtil.showToast("切换IM为线上环境")
    }

    /**
     * "0" is the only stored value for which getCurrentImEnv returns false.
     */
    fun openImDebug() {
        SSPreference.getInstance().putString(SSPreference.PrefID.DEV_IM_ENV, "0")
        ToastUtil.showToast("切换IM为测试环境")
    }

    /**
     * 回复环境
     */
    fun resetReleaseConfig() {
        //关闭接口监控
        closeDiiApm()

        //im域名
        openImRelease()
    }

    //开启打印回看Log测试开关
    fun openLogPuma(activity: BaseActivity) {

        // Each open/close pair hands IQYPlayerLogUtil a command string and the Activity; the close
        // variant uses the same string with a ".delete" suffix.
        IQYPlayerLogUtil.checkIQYPlayerTestLog("qiyi.puma.debug", activity as Activity)
    }

    //关闭打印回看Log测试开关
    fun closeLogPuma(activity: BaseActivity) {
        IQYPlayerLogUtil.checkIQYPlayerTestLog("qiyi.puma.debug.delete", activity as Activity)
    }

    //开启HCDN QTP Log测试开关
    fun openLogHcdnQtp(activity: BaseActivity) {
        IQYPlayerLogUtil.checkIQYPlayerTestLog("qiyi.hcdn_qtp.debug", activity as Activity)
    }

    //关闭HCDN QTP Log测试开关
    fun closeLogHcdnQtp(activity: BaseActivity) {
        IQYPlayerLogUtil.checkIQYPlayerTestLog("qiyi.hcdn_qtp.debug.delete", activity as Activity)
    }

    //开启直播Net Log测试开关
    fun openLogLiveNet(activity: BaseActivity) {
        IQYPlayerLogUtil.checkIQYPlayerTestLog("qiyi.livenet.debug", activity as Activity)
    }

    //关闭直播Net Log测试开关
    fun closeLogLiveNet(activity: BaseActivity) {
        IQYPlayerLogUtil.checkIQYPlayerTestLog("qiyi.livenet.debug.delete", activity as Activity)
    }

    //开启打印播放器当前状态Toast log测试开关
    fun openPlayerToast(activity: BaseActivity) {
        // Closing this switch does not go through IQYPlayerLogUtil: closePlayerToast writes
        // DEV_APP_TEST directly, and getCurrentPlayerToast reads that key.
        IQYPlayerLogUtil.checkIQYPlayerTestLog("enablelinetips", activity as Activity)
    }

    //关闭打印播放器当前状态Toast log测试开关
    fun closePlayerToast(activity: BaseActivity) {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_APP_TEST, false)
    }

    /**
     * 获取当前Toast开关状态
     */
    fun getCurrentPlayerToast(): Boolean {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_APP_TEST)
    }

    /**
     * 获取当前logPuma开关状态
     */
    fun getCurrentLogPuma(): Boolean {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_LOG_PUMA)
    }

    /**
     * 获取当前QTP开关状态
     */
    fun getCurrentLogHcdnQTP(): Boolean {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_LOG_HCDN_QTP)
    }

    /**
     * 获取当前直播Net开关状态
     */
    fun getCurrentLiveNet(): Boolean {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_LOG_LIVE_NET)
    }

    /**
     * 打开首页专题页
     */
    fun openHomeSpecialPage(ssConfigActivity: SSConfigActivity) {
        // Only the DEV_HOME_SPECIAL_PAGE boolean is written; getCurrentSpecialPageSwitch reads it
        // back.
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_HOME_SPECIAL_PAGE, true)
    }

    /**
     * 关闭首页专题页
     */
    fun closeHomeSpecialPage(ssConfigActivity: SSConfigActivity) {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_HOME_SPECIAL_PAGE, false)
    }

    /**
     * 打开首页抽奖页
     */
    fun openLuckPage(ssConfigActivity: SSConfigActivity) {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_HOME_LUCK_PAGE, true)
    }

    /**
     * 关闭首页抽奖页
     */
    fun closeLuckPage(ssConfigActivity: SSConfigActivity) {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_HOME_LUCK_PAGE, false)
    }

    /**
     * 获取当前开关状态
     */
    fun getCurrentSpecialPageSwitch(): Boolean {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_HOME_SPECIAL_PAGE)
    }

    /**
     * 获取当前开关状态
     */
    fun getCurrentLotterySwitch(): Boolean {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_HOME_LUCK_PAGE)
    }

    companion object {


        /**
         * 获取当前IM环境，未设置时视为线上环境
         */
        @JvmStatic
        fun getCurrentImEnv(): Boolean {
            // Starts at true, so an unset or unexpected value means release. Example: null gives
            // true, "1" gives true, "0" gives false.
            var imEnv = true
            val value =
                SSPreference.getInstance().getString(SSPreference.PrefID.DEV_IM_ENV)
            if (value == "1") {
                imEnv = true
            } else if (value == "0") {
                imEnv = false
            }
            return imEnv
        }

        /**
         * 获取当前接口监控状态
         */
        @JvmStatic
        fun getCurrentApmSate(): Boolean {
            // Only "1" yields true; null, "0" or any other string gives false, the same test
            // openDiDiApm uses.
            var apmEnv = false
            val value = SSPreference.getInstance().getString(SSPreference.PrefID.DEV_KIT)
            if (value == "1") {
                apmEnv = true
            } else if (value == "0") {
                apmEnv = false
            }
            return apmEnv
        }

        @JvmStatic
        public val DEBUG_CMD = "ixsatro@debugMode"

        @JvmStatic
        fun checkDebugMode(context: Context?, content: String) {
            if (TextUtils.equals(content, DEBUG_CMD)) {
                context?.startActivity(Intent(context, SSConfigActivity::class.java))
                OSUtils.clearClipboardContent(context)
            }
        }
    }


}
