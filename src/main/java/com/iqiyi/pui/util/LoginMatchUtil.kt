/*
 * Picks the first lite login screen to show and shows it, using login state, A/B values, a
 * cloud-configured priority order and whether each channel is available on the device.
 * openDefaultLoginUI gets the order from getCloudDefaultOrder, then walks it from a start index
 * and asks chooseLoginUI to try each type until one shows a fragment. Helper checks for Douyin,
 * WeChat, QQ, no-validate login and logout type decide whether each type qualifies. The mobile
 * type may prefetch the phone number asynchronously; if that fails, prefetchAndOpenMobile
 * re-enters openDefaultLoginUI with start type 1 so the search resumes after the mobile entry.
 * simTypePingBack is shared state that initSimTypePingBack sets and every page-show statistic
 * sends.
 */
package com.iqiyi.pui.util

import android.content.Context
import android.os.Bundle

import com.iqiyi.passportsdk.PL
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.utils.NoValidateUserManager
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.passportsdk.utils.UserBehavior
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.utils.PackageUtils
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils
import com.iqiyi.pui.lite.LiteMobileLoginUI
import com.iqiyi.pui.lite.LiteNoValidateLoginUI
import com.iqiyi.pui.lite.LiteReSmsLoginUI
import com.iqiyi.pui.lite.LiteReSnsLoginUI
import com.iqiyi.pui.lite.LiteSmsLoginUI
import com.iqiyi.pui.lite.PBLiteBaseFragment
import com.iqiyi.pui.login.OtherWayViewUtil
import com.iqiyi.pui.login.mobile.MobileLoginHelper
import com.velreren.baselib.utils.NumConvertUtils
import com.velreren.baselib.utils.StringUtils

import org.json.JSONObject
import org.velreren.android.video.ui.account.base.PBActivity
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import org.velreren.basecore.utils.SharedPreferencesFactory
import org.velreren.video.module.icommunication.Callback

object LoginMatchUtil {
    private const val TAG = "LoginMatchUtil--> "
    /**
     * Operator value attached to each page-show statistic; it stays 0 until initSimTypePingBack
     * runs.
     */
    var simTypePingBack:Int=0

    /**
     * Returns an empty string when the SDK login reports no key.
     */
    val douYinClientKey: String
        get() = PL.client().sdkLogin().douYinClientKey ?: ""

    val isFromDouYinChannel: Boolean
        get() {
            val fromDouYinChannel = PL.client().sdkLogin().isFromDouYinChannel
            PassportLog.d(TAG, "isFromDouYinChannel : $fromDouYinChannel")
            return fromDouYinChannel
        }

    private fun matchDouYinAb(context: Context): Boolean {
        // Only iqiyi-package builds are gated by the stored "dy" AB value, and both "dy_y" and
        // "dy_y2" count as a hit.
        return if (PackageUtils.isIqiyiPackage(context)) {
            val dyAb = SharedPreferencesFactory.get(context, "PHA-ADR_PHA-APL_1_dy", "")
            val matchDy = dyAb == "dy_y" || dyAb == "dy_y2"
            PassportLog.d(TAG, "matchDouYinAb : $dyAb")
            matchDy
        } else {
            // 非爱奇艺包不校验AB
            true
        }
    }

    /*是否命中 dy_y2 分组*/
    fun matchDouYinNoPhone(context: Context): Boolean {
        // Unlike matchDouYinAb, this skips the package check and only "dy_y2" matches; a missing
        // value reads as empty, so the result is false.
        val isBlock = "dy_y2" == SharedPreferencesFactory.get(context, "PHA-ADR_PHA-APL_1_dy", "")
        return isBlock
    }

    fun openDouYinLogin(context: Context): Boolean {
        // Douyin login needs both the SDK switch and an installed Douyin app before the AB check
        // is even consulted.
        if (!PL.client().sdkLogin().openDouYinLogin() || !PackageUtils.isDouYinInstalled(context)) {
            PassportLog.d(TAG, "openDouYinLogin : false")
            return false
        }
        return matchDouYinAb(context)
    }

    private fun openWechatFirstLogin(activity: PBActivity): Boolean {
        // WeChat-first needs the WeChat entry to be showable as well as the SDK switch.
        return if (!OtherWayViewUtil.showWeixin(activity, true)) {
            false
        } else PL.client().sdkLogin().openWeChatFirstLogin()

    }

    private fun showQQLogin(activity: PBActivity): Boolean {
        val qqEnable = ThirdLoginStrategy.showQQSdkLogin() && PL.client().sdkLogin().isQQLoginEnable
        return qqEnable && PL.client().sdkLogin().isQQSdkEnable(activity)
    }

    /**
     * Maps the last login way to a re-login type: 56 gives 4, 4 gives 2, 29 gives 1, each only
     * while that channel's check passes; a failed check falls out of the when and returns 0.
     */
    fun getThirdTypeForReLogin(activity: PBActivity): Byte {

        val lastLoginType = UserBehavior.getLastLoginWay()
        if (!PBUtils.isEmpty(lastLoginType)) {
            when (PBUtils.parseInt(lastLoginType)) {
                56 -> if (openDouYinLogin(activity)) {
                    return 4
                }
                4 -> if (showQQLogin(activity)) {
                    return 2
                }
                29 -> if (OtherWayViewUtil.showWeixin(activity, true)) {
                    return 1
                }
                else -> return 0
            }
        }
        return 0
    }

    /**
     * 获取默认第三方登录类型
     */
    fun getDefaultLoginType(activity: PBActivity): Byte {
        // The Douyin check runs once and is reused. Coming from the Douyin channel wins with 5,
        // otherwise WeChat-first (3) beats plain Douyin (5); for example, Douyin open, not from
        // the channel, WeChat-first on gives 3.
        val isOpenDouYin = openDouYinLogin(activity)
        if (isOpenDouYin && isFromDouYinChannel) {
            return 5
        }
        if (openWechatFirstLogin(activity)) {
            return 3
        }
        return if (isOpenDouYin) {
            5
        } else 0

    }

    private fun isMobileNew(): Boolean {
        // Either splash-screen s2 value counts as new regardless of the experiment; otherwise the
        // yjdl value must be "new" or "new2".
        val isKaiping = "kaiping_new" == LoginFlow.get().s2 || "kaiping_old" == LoginFlow.get().s2
        if (isKaiping) {
            return true
        }
        val yjdlNew = PL.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_yjdl")
        return "new" == yjdlNew || "new2" == yjdlNew
    }

    /**
     * 开屏新样式或 yjdl 实验为 new 时使用简化 UI
     */
    fun isMobileSimpleUi(): Boolean {
        // Unlike isMobileNew, "new2" and "kaiping_old" do not select the simple UI.
        return if ("kaiping_new" == LoginFlow.get().s2) {
            true
        } else "new" == PL.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_yjdl")

    }

    /**
     * 是否为开屏预取号场景
     */
    private fun isKaipingPre(): Boolean {
        // Uppercase "KAIPING_NEW" misses the lowercase check in isMobileSimpleUi, so it only
        // counts when the yjdl value is "new".
        return when (LoginFlow.get().s2) {
            "kaiping_new", "kaiping_old" -> true
            "KAIPING_NEW" -> isMobileSimpleUi()
            else -> false
        }
    }

    val isUnActiveLogout: Boolean
        get() {
            val logoutType = PBLoginFlow.get().logoutType
            PBLog.d("loginGuide", "logoutType : $logoutType")
            // Logout types 4, 5, 10 and 11 count as not user-initiated; this gates the re-login
            // types 5 and 7 in chooseLoginUI.
            return logoutType == 5 ||
                    logoutType == 10 ||
                    logoutType == 11 ||
                    logoutType == 4
        }

    /**
     * 免验证登录
     */
    fun supportNoValidateLogin(): Boolean {
        // The switch defaults to "1" when absent, so only an explicitly stored other value turns
        // the feature off.
        if ("1" != PBSP.getValue("no_verify_login", "1", "com.iqiyi.passportsdk.SharedPreferences")) {
            //开关没有打开
            return false
        }
        val loginInfoBeans = NoValidateUserManager.getUserData()
        if (loginInfoBeans.isNotEmpty()) {
            // Only the first stored user is checked, and it must carry a non-empty token.
            val loginInfoBean = loginInfoBeans[0]
            return loginInfoBean != null && !PBUtils.isEmpty(loginInfoBean.userToken)
        }
        return false
    }

    private fun getCloudDefaultOrder(): List<Int> {
        val json = PBSP.getValue("default_login_order", "", "com.iqiyi.passportsdk.SharedPreferences")

        val s2 = LoginFlow.get().s2
        // With no cloud JSON on kaiping_new the fixed order 1,4,2,6,3,5,7 is used; in any other
        // scene, missing JSON yields an empty list and openDefaultLoginUI shows nothing.
        if (StringUtils.isEmpty(json) && "kaiping_new" == s2) {
            return listOf(1, 4, 2, 6, 3, 5, 7)
        }
        var cloudOrder = listOf<Int>()
        if (!StringUtils.isEmpty(json)) {
            try {
                val cloudObject = JSONObject(json)
                // The entry for the current s2 wins; when it is absent or empty, the "default"
                // entry is used, and malformed JSON leaves the order empty.
                cloudOrder = getOrderByKey(cloudObject, s2)

                if (cloudOrder.isEmpty()) {
                    cloudOrder = getOrderByKey(cloudObject, "default")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return cloudOrder

    }

    private fun getOrderByKey(json: JSONObject, key: String?): List<Int> {
        if (StringUtils.isEmpty(key)) {
            return listOf()
        }
        val s: String = json.optString(key)
        if (StringUtils.isEmpty(s)) {
            return listOf()
        }
        // Each comma-separated entry is parsed with default 0, and 0 matches no branch of
        // chooseLoginUI, so such entries are skipped.
        return s.split(",").map { NumConvertUtils.parseInt(it, 0) }
    }

    /**
     * Returns true when a screen was shown, the mobile path took over, or the activity was
     * finished because the user is already logged in; false tells the caller nothing was chosen.
     */
    fun openDefaultLoginUI(startType: Int=0, activity: LiteAccountActivity): Boolean {
        if (PL.isLogin()) {
            activity.finish()
            PassportLog.d(TAG, "current is login ,so return")
            return true
        }
        // Inside the iqiyi package this flow only runs for the new mobile experiment; the caller
        // handles the false result.
        if (PackageUtils.isIqiyiPackage(activity) && !isMobileNew()) {
            return false
        }

        val cloudOrder = getCloudDefaultOrder()

        var startIndex = 0
        if (startType != 0) {
            // Searches from the end, so the last occurrence of startType decides where to resume.
            // For example, order [1,4,2,...] with startType 1 gives startIndex 1, so type 4 is
            // tried next; if startType is absent, startIndex stays 0 and the whole list is
            // retried.
            for (i in cloudOrder.indices.reversed()) {
                if (cloudOrder[i] == startType) {
                    startIndex = i+1
                    break
                }
            }

        }
        PassportLog.d(TAG, "getDefaultLoginUI :cloudOrder is $cloudOrder"
                + " ,startType is $startType ,startIndex is $startIndex , s2 = ${LoginFlow.get().s2}")
        for (i in startIndex until cloudOrder.size) {
            val cloudValue = cloudOrder[i]
            if (chooseLoginUI(cloudValue, activity)) {
                // Records the time elapsed since the activity started, together with the chosen
                // type.
                PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), cloudValue.toString(), simTypePingBack)
                return true
            }
        }


        return false
    }

    /**
     * Returns true only when a fragment was shown or the mobile prefetch path took over; any type
     * whose condition fails returns false so the caller tries the next one.
     */
    private fun chooseLoginUI(type: Int, activity: LiteAccountActivity): Boolean {
        var toUsePage: String? = null
        var class_name: PBLiteBaseFragment? = null
        val bundle = Bundle()

        when (type) {
            1 -> {
                PassportLog.d(TAG, "do MOBILE_LOGIN isMobileSimpleUi is + ${isMobileSimpleUi()} ")

                if (MobileLoginHelper.isMobileSdkEnable(activity, LoginFlow.get().s2)) {
                    // In the splash prefetch scene the mobile page shows at once while the number
                    // is fetched in the background; otherwise the page waits for the prefetch.
                    if (isKaipingPre()) {
                        onlyPrefetchMobilePhone(activity)
                        class_name = LiteMobileLoginUI()
                        toUsePage = "LiteMobileLoginUI"
                    } else {
                        prefetchAndOpenMobile(activity)
                        return true
                    }

                } else
                {
                    // When the mobile SDK is unavailable, the likely reason is reported
                    // asynchronously and class_name stays null, so the search moves on.
                    PbAsyncUtils.asyncPost {
                        if (!PBUtils.isNetworkAvailable(activity)) {
                            PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "net-off", simTypePingBack)
                        } else if (!PBUtils.hasSimCard(activity)) {
                            PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "nosimcard", simTypePingBack)
                        } else if (!PBUtils.isMobileNetworkAvailable(activity)) {
                            PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "4goff", simTypePingBack)
                        }
                    }
                }

            }
            2 -> {
                val lastLoginWay: String? = UserBehavior.getLastLoginWay()
                // A finger or SMS last login picks the re-SMS fragment, but both variants use the
                // same page tag.
                class_name = if ("login_last_by_finger" == lastLoginWay || "LoginBySMSUI" == lastLoginWay) {
                    LiteReSmsLoginUI()
                } else {
                    LiteSmsLoginUI()
                }
                toUsePage = "LiteSmsLoginUI"
            }
            3 -> if (supportNoValidateLogin()) {
                class_name = LiteNoValidateLoginUI()
                toUsePage = "LiteNoValidateLoginUI"
            }
            // Type 4 needs only WeChat to be available, while type 5 also requires a non-user
            // logout and a last login through WeChat.
            4 -> if (OtherWayViewUtil.showWeixin(activity, true)) {
                class_name = LiteReSnsLoginUI()
                bundle.putByte("THIRD_LOGIN_TYPE", 3)
                toUsePage = "LiteReSnsLoginUI"
            }
            5 -> {
                if (OtherWayViewUtil.showWeixin(activity, true) && isUnActiveLogout && getThirdTypeForReLogin(activity) == 1.toByte()) {
                    class_name = LiteReSnsLoginUI()

                    bundle.putByte("THIRD_LOGIN_TYPE", 1)
                    toUsePage = "LiteReSnsLoginUI"
                }
            }
            6 -> if (openDouYinLogin(activity)) {
                class_name = LiteReSnsLoginUI()
                bundle.putByte("THIRD_LOGIN_TYPE", 5)
                toUsePage = "LiteReSnsLoginUI"
            }
            // Douyin re-login requires a non-user logout and a last login through Douyin, which
            // getThirdTypeForReLogin reports as 4.
            7 -> if (openDouYinLogin(activity) && isUnActiveLogout && getThirdTypeForReLogin(activity) == 4.toByte()) {
                class_name = LiteReSnsLoginUI()
                bundle.putByte("THIRD_LOGIN_TYPE", 4)
                toUsePage = "LiteReSnsLoginUI"
            }
        }

        if (class_name != null) {
            // The bundle is attached before show so the fragment can read THIRD_LOGIN_TYPE.
            class_name.arguments = bundle
            class_name.show(activity, toUsePage)
            return true
        }
        return false
    }


    private fun prefetchAndOpenMobile(activity: LiteAccountActivity) {
        // A number that is already prefetched skips the loading view and the wait.
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            LiteMobileLoginUI().show(activity, "LiteMobileLoginUI")
            return
        }
        val startTimes = System.currentTimeMillis()
        activity.showLoadingView()
        // The prefetch is given a 3000 ms timeout, and both callbacks dismiss the loading view
        // before acting.
        MobileLoginHelper.prefetchMobilePhone(activity, 3000L, object : Callback<String>() {

            override fun onSuccess(obj: String) {
                activity.dismissLoadingView()
                PassportLog.d(TAG, "prefetch phone success time is %d", System.currentTimeMillis() - startTimes)
                LiteMobileLoginUI().show(activity, "LiteMobileLoginUI")
            }

            override fun onFail(obj: Any?) {
                activity.dismissLoadingView()
                PassportLog.d(TAG, "prefetch phone fail time is %d", System.currentTimeMillis() - startTimes)
                // On failure the search resumes after type 1; if no later type qualifies, the
                // plain SMS page is shown instead.
                if (!openDefaultLoginUI(1, activity)) {
                    LiteSmsLoginUI().show(activity, "LiteSmsLoginUI")
                }
            }
        }, LoginFlow.get().s2, true)
    }

    private fun onlyPrefetchMobilePhone(activity: LiteAccountActivity) {
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            return
        }
        val startTimes = System.currentTimeMillis()
        // The callbacks only log timing, because chooseLoginUI has already shown the mobile page.
        MobileLoginHelper.prefetchMobilePhone(activity, 3000L, object : Callback<String>() {
            override fun onSuccess(obj: String) {
                PassportLog.d(TAG, "prefetch phone success time is %d", System.currentTimeMillis() - startTimes)
            }

            override fun onFail(obj: Any?) {
                PassportLog.d(TAG, "prefetch phone fail time is %d", System.currentTimeMillis() - startTimes)
            }
        }, LoginFlow.get().s2, true)
    }
    /**
     * 初始化运营商类型打点值
     */
    fun initSimTypePingBack(context: Context) {
        // Sets the shared value that every sendPageShowQos call in this object sends.
        simTypePingBack=PBUtils.getSimOperator(context)
    }
}
