/*
 * Answers calls from a web page bridge. It returns maps of user identity and app environment to
 * the page, and runs match reservation actions that report their outcome back through the bean's
 * sendJs. bookMatch and unBookMatch share one flow: reject a null bean, require login when
 * PEBusinessLib.isAiqiyi is set, build a PEHotMatchModel with createModel, then make an
 * asynchronous call whose callback sends matchId and a "1"/"0" status to the page. Both also
 * forward the result to jsCallBack when one is set. setFixedModel only affects getAppInfo calls
 * made after it.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.os.Build

import androidx.core.app.NotificationManagerCompat

import com.google.gson.JsonObject
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.match.entity.PEHotMatchModel
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.schedule.subscribe.IPEHotMatchSubscribeListener
import com.ixsatro.businessui.lib.pages.schedule.subscribe.PESubscribeUtils
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge.JsBridgeBean
import com.ixsatro.ui.lib.PEUILib

import java.util.HashMap

class PEExtendedWebViewJsBridgeHelper {
    val TAG:String="PEWebView PEJsBridgeHelper"
    /**
     * One instance serves both bookMatch and unBookMatch, which call the same onSubscribeClicked;
     * the isSubscribed value in its callback tells which state the match ended in.
     */
    var subscribe:PESubscribeUtils = PESubscribeUtils()
    /**
     * When non-null, this replaces the theme-derived "model" value in getAppInfo.
     */
    private var fixedModel: String? = null
    var jsCallBack: PEExtendedWebViewJsCallBack? = null
    fun setJsCallBackListener(jsCallBack: PEExtendedWebViewJsCallBack) {
        this.jsCallBack = jsCallBack
    }

    fun setFixedModel(model: String?) {
        fixedModel = model
    }

    /**
     * Returns an empty map when the user is not logged in. Login is checked through
     * PEBusinessLib's passport api, while the values are read through the host api. The keys
     * depend on isAiqiyi: openId, encryptUid, nickName and avatarX in one case, userId and
     * authToken in the other. Null uid, nickname and avatar values become "".
     */
    fun getUserInfo(): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (!PEBusinessLib.getPassportApi().isLogin()) {
            PELogUtils.d(TAG, "未登录")
            return map
        }

        val userId = PEBusinessUILib.getHostApi().getPassportApi().getUid()
        PELogUtils.i(TAG, "UserInfoAction callAction userId=$userId ")
        if (PEBusinessLib.isAiqiyi) {
            val encryptUid = PEBusinessUILib.getHostApi().getPassportApi().getAuthToken()
            val nickName = PEBusinessUILib.getHostApi().getPassportApi().getNickName()
            val avatarX = PEBusinessUILib.getHostApi().getPassportApi().getAvatarUrl()
            PELogUtils.i(TAG, "UserInfoAction callAction encryptUid=***")
            map["openId"] = if (userId == null) "" else userId
            map["encryptUid"] = if (encryptUid == null) "" else encryptUid
            map["nickName"] = if (nickName == null) "" else nickName
            map["avatarX"] = if (avatarX == null) "" else avatarX
        } else {
            val token = PEBusinessUILib.getHostApi().getPassportApi().getAuthToken()
            PELogUtils.i(TAG, "UserInfoAction callAction authToken=***")
            map["userId"] = if (userId == null) "" else userId
            map["authToken"] = token
        }

        return map
    }

    /**
     * Always returns a new, empty map.
     */
    fun getUserNativeRenews(): HashMap<String, String> {
        val map = HashMap<String, String>()
        return map
    }

    /**
     * Returns quietly when the bean or its params are null. If isAiqiyi is set and the user is not
     * logged in, it starts login with an empty success callback and returns. The booking is not
     * resumed after login, so the page must call again.
     */
    fun bookMatch(jsBridgeBean: JsBridgeBean?) {
        if (jsBridgeBean == null) {
            return
        }

        val params = jsBridgeBean.params ?: return

        if ((PEBusinessLib.isAiqiyi && !PEBusinessLib.getPassportApi().isLogin())) {
            PEBusinessUILib.getHostApi().getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                }
            })
            PELogUtils.d(TAG, "未登录")
            return
        }
        PELogUtils.d(TAG, "已经登录")

        val mPEHotMatchModel = createModel(params)

        subscribe.onSubscribeClicked(mPEHotMatchModel, object : PESubscribeUtils.IPESubscribeCallback {
            override fun onSubscribed(isSubscribed: Boolean, mPEHotMatchModel: PEHotMatchModel) {
                PELogUtils.i(TAG, "bookMatch  boolean=$isSubscribed")
                // matchId is read again from the page's params, not from the model, so the page
                // gets back the string it sent. For example, {"matchId":"42"} with isSubscribed
                // true sends {matchId:"42", status:"1"}.
                val matchId = PETypeConversionUtils.getString(params, "matchId")
                val paramss = HashMap<String, String?>()
                paramss["matchId"] = matchId
                paramss["status"] = if (isSubscribed) "1" else "0"
                // If the bean has no sender, nothing reaches the page, but jsCallBack is still
                // notified.
                jsBridgeBean.sendJs?.sendJsMessage(paramss)
                if (jsCallBack != null) {
                    jsCallBack!!.bookMatch(jsBridgeBean, isSubscribed)
                }
            }
        })
    }

    /**
     * Returns null only when params is null. Under isAiqiyi the page's matchId is stored as
     * qipuid, otherwise as matchId. matchTitle goes to leagueTitle and timestamp to
     * startTimeStamp.
     */
    fun createModel(params: JsonObject?): PEHotMatchModel? {
        var mPEHotMatchModel: PEHotMatchModel? = null
        if (params != null) {
            val matchId = PETypeConversionUtils.getString(params, "matchId")
            val matchTitle = PETypeConversionUtils.getString(params, "matchTitle")
            val timestamp = PETypeConversionUtils.getLong(params, "timestamp")

            mPEHotMatchModel = PEHotMatchModel()
            if (PEBusinessLib.isAiqiyi) {
                mPEHotMatchModel.qipuid = matchId
            } else {
                mPEHotMatchModel.matchId = matchId
            }
            mPEHotMatchModel.leagueTitle = matchTitle
            mPEHotMatchModel.startTimeStamp = timestamp
        }
        return mPEHotMatchModel
    }

    /**
     * Same flow as bookMatch, but the login check runs before the params null check. So a bean
     * with null params can still start login when isAiqiyi is set and the user is logged out.
     */
    fun unBookMatch(jsBridgeBean: JsBridgeBean?) {
        if (jsBridgeBean == null) {
            return
        }

        val params = jsBridgeBean.params
        if ((PEBusinessLib.isAiqiyi && !PEBusinessLib.getPassportApi().isLogin())) {
            PEBusinessUILib.getHostApi().getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                }
            })
            PELogUtils.d(TAG, "未登录")
            return
        }
        PELogUtils.d(TAG, "已经登录")
        if (params == null) {
            return
        }

        val mPEHotMatchModel = createModel(params)

        // Calls the same onSubscribeClicked as bookMatch; the result is reported to jsCallBack
        // through unBookMatch instead.
        subscribe!!.onSubscribeClicked(mPEHotMatchModel, object : PESubscribeUtils.IPESubscribeCallback {
            override fun onSubscribed(isSubscribed: Boolean, mPEHotMatchModel: PEHotMatchModel) {
                PELogUtils.i(TAG, "bookMatch  boolean=$isSubscribed")
                val matchId = PETypeConversionUtils.getString(params, "matchId")
                val paramss = HashMap<String, String?>()
                paramss["matchId"] = matchId
                paramss["status"] = if (isSubscribed) "1" else "0"
                jsBridgeBean.sendJs?.sendJsMessage(paramss)
                if (jsCallBack != null) {
                    jsCallBack!!.unBookMatch(jsBridgeBean, isSubscribed)
                }
            }
        })
    }

    /**
     * Only queries the reservation status. A logged-out isAiqiyi user is not asked to log in,
     * jsCallBack is not notified, and subscribeError sends nothing to the page.
     */
    fun subscribe(jsBridgeBean: JsBridgeBean?) {
        if (jsBridgeBean == null) {
            return
        }
        val params = jsBridgeBean.params
        if ((PEBusinessLib.isAiqiyi && !PEBusinessLib.getPassportApi().isLogin())) {
            PELogUtils.d(TAG, "未登录")
            return
        }
        PELogUtils.d(TAG, "已经登录")
        if (params == null) {
            return
        }
        val mPEHotMatchModel = createModel(params)
        PEBusinessUILib.getHostApi().getPEHotMatchApi().getMatchReservationStatus(PEBusinessUILib.getHostApi().getAppContext(), mPEHotMatchModel, object : IPEHotMatchSubscribeListener {
            override fun subscribeSuccess(boo: Boolean) {
                PELogUtils.i(TAG, "subscribe  boolean=$boo")
                val matchId = PETypeConversionUtils.getString(params, "matchId")
                val paramss = HashMap<String, String?>()
                paramss["matchId"] = matchId
                paramss["status"] = if (boo) "1" else "0"
                jsBridgeBean.sendJs?.sendJsMessage(paramss)
            }

            override fun subscribeError(msg: String) {
            }
        })
    }

    /**
     * Every value is a string code. model is fixedModel when set, otherwise "1" in dark mode and
     * "0" otherwise. network is "1" with no connection, "2" for wifi, "3" for mobile and "4" for
     * any other type.
     */
    fun getAppInfo(): HashMap<String, String> {
        val map = HashMap<String, String>()

        var ver = ""
        val context = PEBusinessUILib.getHostApi().getAppContext()
        var model = if (fixedModel != null) fixedModel else if (PEUILib.getTheme().isDarkMode()) "1" else "0"
        val autoPlay = "0"
        val network: String
        var notice = "1"
        var statusBarHeight = 0

        try {
            // The library's appVersion is preferred. The package versionName is the fallback, and
            // ver stays "" if both are null or the lookup throws.
            var packageVer = PEBusinessUILib.appVersion()
            if (packageVer == null) {
                val pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                packageVer = pi.versionName
            }

            if (packageVer != null) {
                ver = packageVer
            }
        } catch (e: Exception) {
        }
        if (!PENetworkUtils.isNetAvailable(context)) {
            network = "1"
        } else {
            network = when (PENetworkUtils.getType(context)) {
                PENetworkUtils.Type.MOBILE -> "3"
                PENetworkUtils.Type.WIFI -> "2"
                else -> "4"
            }
        }
        try {
            // Below API N, notice keeps its default "1"; if the check throws, it becomes "0".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val manager = NotificationManagerCompat.from(context)
                val isNoiticeOpened = manager.areNotificationsEnabled()
                notice = if (isNoiticeOpened) "1" else "0"
            }
        } catch (e: Exception) {
            notice = "0"
        }
        try {
            // A failure here leaves statusBarHeight at 0, which is sent as "0".
            statusBarHeight = PEStatusBarUtils.getStatusBarHeightInDp(context)
        } catch (e: Exception) {
        }

        PELogUtils.i(TAG, "GetAppInfoAction callAction ver=$ver model=$model autoPlay=0 network=$network notice=$notice statusBarHeight=$statusBarHeight")
        map["ver"] = ver
        // model cannot be null here, because it is either a non-null fixedModel or one of the two
        // literals.
        map["model"] = model!!
        map["network"] = network
        map["autoPlay"] = autoPlay
        map["notice"] = notice
        map["statusBarHeight"] = statusBarHeight.toString()

        return map
    }

    fun setIxsatroDeBug(params: JsonObject?) {
        if (params == null) {
            return
        }
        // The raw int is stored in isWebViewDebug, but logging is enabled only when status equals
        // 1. For example, status 2 stores 2 and turns logging off.
        val status = PETypeConversionUtils.getInt(params, "status")

        PEBusinessLib.isWebViewDebug = status
        PELSLog.setEnabled(status == 1)
    }
}
