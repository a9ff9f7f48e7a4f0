/*
 * Hosts a PECommonWebView in an activity and connects its lifecycle and JS callbacks to the page.
 * initParams has the view model read the url, title and other values from the intent, then builds
 * a fixed PEWebInItConfig. initView applies that config to the web view from the binding, so it
 * relies on initParams having run first. initData may clear cookies, then loads the url and sets
 * the title. Lifecycle events are forwarded to the web view, and back presses depend on
 * isNeedDealBack, which the page sets through onLoad.
 */
package com.ixsatro.businessui.lib.pages.webview.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import com.google.gson.JsonObject
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.databinding.PeActivityWebviewBinding
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebInItConfig
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebViewModel
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonWebView

open class PEWebViewActivity : PEBaseBizVmActivity<PeActivityWebviewBinding, PEWebViewModel>() {
    val TAG = "PEWebView Activity"
    /**
     * Null until initView and again after onDestroy; every use goes through ?. so calls made
     * outside that window do nothing.
     */
    protected var mWebview: PECommonWebView? = null

    /**
     * Copied from the view model in initParams; initData loads it only when it is non-empty.
     */
    private var mUrl: String? = null
    private var mTitle = ""
    private var mBkColor = 0
    /**
     * Becomes true when the page's onLoad params carry back=1 and is never reset in this class;
     * while it is true, onBackPressed skips goBackOrFinish.
     */
    protected var isNeedDealBack = false

    private var webInItConfig: PEWebInItConfig? = null
    var isTranslucentStatusSupport = false

    override fun viewModelClass(): Class<PEWebViewModel> {
        return PEWebViewModel::class.java
    }

    override fun getReportPageType(): String {
        return "sports_web"
    }

    /**
     * 子类重写此方法 获取自己 的 Binding
     */
    override fun getViewBinding(): PeActivityWebviewBinding {
        return PeActivityWebviewBinding.inflate(layoutInflater)
    }



    /**
     * 解析上个页面传递过来的参数
     */
    override fun initParams() {
        super.initParams()
        // The view model receives this context before it parses the intent.
        mViewModel.setContext(this)
        mViewModel.initParams(getIntent())
        mUrl = mViewModel.url
        // A null title becomes an empty string, so setTitle always gets a non-null value.
        mTitle = mViewModel.title ?: ""
        PELogUtils.d(TAG, "PEWebViewActivity initParams mUrl=$mUrl, mTitle=$mTitle")
        // 这里固定
        val config = PEWebInItConfig()
        config.loading = true
        config.refresh = true
        config.titleBar = false
        config.titleBarCoverrefresh = false
        config.titleBarBackground = 0
        config.titleBarBack = true
        config.titleBarTitle = true
        config.titleBarRightButton = 3
        config.titleBarRightButtonText = "\ue938;"
        config.screenType = 2
        webInItConfig = config
    }

    override fun initView() {
        super.initView()
        mWebview = mBinding?.webView
        mWebview?.setInItConfig(webInItConfig)
    }

    override fun initData() {
        super.initData()
        // 检查是否需要清除Cookies
        val clearCookies = mViewModel.clearCookies

        // Only the value 1 triggers the clear, which is started before the url is loaded below.
        if (clearCookies == 1) {
            Log.d("CLEAR_COOKIES", "PEWebViewActivity: 解析到 clear_cookies=1，开始清除Cookie...")
            CookieManager.getInstance().removeAllCookies(null)
            Log.d("CLEAR_COOKIES", "PEWebViewActivity: Cookie清除完成，即将加载: $mUrl")
        }

        // The match and push ids are handed to the web view before any url is loaded.
        mWebview?.setLsLiveMatchId(mViewModel.lsLiveMatchId)
        mWebview?.setLsPushId(mViewModel.lsPushId)
        if (!TextUtils.isEmpty(mUrl)) {
            mWebview?.loadUrl(mUrl, true)
        }
        mWebview?.setTitle(mTitle)
    }

    override fun setListener() {
        super.setListener()
        // Two overloads register the bridge callbacks and the jump-action callbacks separately.
        mWebview?.setCommonWebViewListener(jsCallBack)
        mWebview?.setCommonWebViewListener(jsJumpActionCallBack)
    }

    override fun onStart() {
        // The network receiver set up here is paired with unRegisterNetworkReceiver in onStop.
        mWebview?.openLayer()
        mWebview?.onNetworkReceiver(this)
        super.onStart()
    }

    override fun onPause() {
        mWebview?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mWebview?.onResume()
        mWebview?.pageIn()
        super.onResume()
    }

    override fun onDestroy() {
        // pageOut runs before onDestroy, and clearing the field turns any later ?. call on it into
        // a no-op.
        mWebview?.let {
            mWebview?.pageOut()
            mWebview?.onDestroy()
            mWebview = null
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // goBack runs on every press, while goBackOrFinish, which receives this activity, runs
        // only when the page has not sent back=1; super.onBackPressed is never called here.
        mWebview?.goBack()
        PELogUtils.d(TAG, "PETestWebViewActivity onBackPressed isNeedDealBack=$isNeedDealBack")
        if (!isNeedDealBack) {
            mWebview?.goBackOrFinish(this)
        }
    }

    /**
     * Registered in setListener, so assigning a different object to this protected var only takes
     * effect if it happens before that call.
     */
    protected var jsCallBack: PECommonWebViewListener.IPEJsCallBack = object : PECommonWebViewListener.IPEJsCallBack() {
        override fun onLoad(params: JsonObject?) {
            PELogUtils.d(TAG, "PETestWebViewActivity onLoad params=$params")
            if (params != null) {
                // Only back=1 changes state; statusBar is read for the log and nothing else.
                val back = PETypeConversionUtils.getInt(params, "back")
                val statusBar = PETypeConversionUtils.getInt(params, "statusBar")
                PELogUtils.d(TAG, "PETestWebViewActivity onLoad back=$back statusBar=$statusBar")
                if (back == 1) {
                    isNeedDealBack = true
                }
            }
        }

        override fun setStatusBarModel(params: JsonObject?) {
            PELogUtils.d(TAG, "PETestWebViewActivity onSetStatusBarModelAction params=$params")
            setStatusBar(params)
        }

        override fun closePage() {
            PELogUtils.d(TAG, "PETestWebViewActivity onClosePage")
            // Ends the activity directly, whatever the web view's state.
            finish()
        }

        override fun buy(jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?) {
            super.buy(jsBridgeBean)

        }

        override fun setShareInfo(params: JsonObject?) {
        }
    }

    override fun onLoginSuccess() {
        mWebview?.appStatus(1, "1")
        /*
         * 登录成功之后 js回调给h5
         */

    }

    fun setStatusBar(params: JsonObject?) {
        if (params != null) {
            // A status of 1 passes true to setStatusBarDarkTheme and any other value passes false;
            // runOnUiThread runs the change on the UI thread whichever thread calls this.
            val status = PETypeConversionUtils.getInt(params, "status")
            PELogUtils.i(TAG, "setStatusBar status=$status Build.VERSION.SDK_INT=${Build.VERSION.SDK_INT}")
            runOnUiThread {
                PEStatusBarUtils.setStatusBarDarkTheme(this@PEWebViewActivity, status == 1)
            }
        }
    }

    /**
     * Overrides refresh, noticeSetting and reAuth with empty bodies; as with jsCallBack, a
     * replacement must be assigned before setListener registers it.
     */
    protected var jsJumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack =
        object : PECommonWebViewListener.IPEJsJumpActionCallBack() {
            override fun refresh(params: JsonObject?) {
            }

            override fun noticeSetting(params: JsonObject?) {

            }

            override fun reAuth(params: JsonObject?) {

            }
        }

    override fun onStop() {
        super.onStop()
        // Undoes the network registration made in onStart.
        mWebview?.unRegisterNetworkReceiver()
    }

    companion object {
        private const val PARAM_NIGHT_AUTO = "nightAuto"
        const val PARAM_BK_COLOR = "bkColor"

        /**
         * @param title 标题
         * @param url   url
         */
        @JvmOverloads
        fun startUrl(context: Context, title: String?, url: String?, isNightAuto: Boolean = false) {
            // Always targets PEWebViewActivity itself rather than any subclass.
            val mIntent = Intent(context, PEWebViewActivity::class.java)
            mIntent.putExtra("url", url)
            mIntent.putExtra("title", title)
            mIntent.putExtra(PARAM_NIGHT_AUTO, isNightAuto)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(mIntent)
        }
    }
}
