/*
 * Hosts a PECommonWebView that is configured when the view is created, loads the view model's url,
 * and passes the page's JavaScript callbacks on to listeners set on the fragment. setListener
 * installs two private relay objects on the web view, so events reach whichever listener was set
 * most recently. The onLoad relay also sets loadFinish. loadFinish decides whether becoming
 * visible reloads the page or only opens the layer, and becoming invisible closes the layer.
 * onDestroy clears the flag, detaches the scroll sink, destroys the web view and drops the
 * registered message types.
 */
package com.ixsatro.businessui.lib.pages.webview.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.gson.JsonObject
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.databinding.PeFragmentWebviewBinding
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebInItConfig
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebViewModel
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonWebView
import com.ixsatro.businessui.lib.utils.PEHandAdListScrollNotifier

class PEWebViewFragment: PEBaseBizVmFragment<PeFragmentWebviewBinding, PEWebViewModel>() {

    val TAG = "PEWebview Fragment"
    private var mWebView: PECommonWebView? = null
    /**
     * Lazy, so requireContext() runs on first use, from setListener or
     * setHandAdScrollEventEnabled; if that use comes before the fragment is attached,
     * requireContext() throws.
     */
    private val handAdScrollNotifier by lazy {
        PEHandAdListScrollNotifier(requireContext())
    }
    /**
     * Set true only by the onLoad relay and reset in onDestroy; doVisible and onVisible read it to
     * choose between loading the page and only opening the layer.
     */
    private var loadFinish = false
    private var mJsCallback: PECommonWebViewListener.IPEJsCallBack? = null
    private var jumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack? = null
    /**
     * Integer message types parsed by registerMessageReceiver; null when nothing has been
     * registered or after a non-empty list is unregistered.
     */
    private var registerMsgTypes: MutableList<Int>? = null
    private var mActionListener: OnActionListener? = null
    private var isWebSkin = false

    override fun getViewBinding(): PeFragmentWebviewBinding {
        return PeFragmentWebviewBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<PEWebViewModel> {
        return PEWebViewModel::class.java
    }

    override fun initParams() {
        super.initParams()
        // context and arguments can be null, before attach or when no bundle was passed, and the
        // ?.let calls then skip that part of the view model setup.
        context?.let { mViewModel?.setContext(it) }
        arguments?.let { mViewModel?.initParams(it) }
    }

    override fun initView() {
        super.initView()
        requireActivity()
        mWebView = mBinding?.webView

        // Refresh and the loading indicator are enabled and the title bar is turned off for this
        // embedded view; screenType is passed through as 1.
        var config = PEWebInItConfig()
        config.refresh = true
        config.loading = true
        config.titleBar = false
        config.screenType = 1
        mWebView?.setInItConfig(config);

    }

    override fun initData() {

    }

    override fun setListener() {
        super.setListener()
        // Two overloads of setCommonWebViewListener take the page-event relay and the jump-action
        // relay. Both relays read mJsCallback and jumpActionCallBack when an event arrives, so
        // listeners set on the fragment later still receive events.
        mWebView?.setCommonWebViewListener(jsCallBack);
        mWebView?.setCommonWebViewListener(jsJumpActionCallBack)
        mWebView?.let {
            // Only onRegisterMsgTypes acts; header, back-intercept, refresh-header and status-bar
            // changes are ignored here.
            it.baseWebView?.setOnLoadParamsCallback(object : PECommonBaseWebView.IOnLoadParamsCallback {

                override fun onHeaderChanged(header: Int, title: String) {

                }

                override fun onBackInterceptChanged(needIntercept: Boolean) {}

                override fun onRefreshHeaderChanged(showRefHeader: Int) {}

                override fun onStatusBarChanged(statusBar: Int) {
                }

                override fun onRegisterMsgTypes(msgTypes: List<String>) {
                    registerMessageReceiver(msgTypes)
                }
            })
        }
        // onDestroy detaches this notifier by passing null.
        mWebView?.setHandAdListScrollSink(handAdScrollNotifier)
    }

    fun setHandAdScrollEventEnabled(enabled: Boolean) {
        // Reads the lazy notifier, so it needs an attached fragment the first time it is called.
        handAdScrollNotifier.setEventEnabled(enabled)
    }


    protected fun initSkin() {

    }

    protected fun updateSkin() {

    }

    protected fun hasSkin(): Boolean {
        return false
    }

    protected fun getSkin(key: String?): String? {
        return null
    }

    fun setOnActionListener(listener: OnActionListener?) {
        mActionListener = listener;
    }

    /**
     * 关闭按钮
     *
     * @return
     */
    private fun onCloseBtnClick(): Boolean {
        if (mActionListener != null) {
            if (mActionListener!!.onCloseBtnClick()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Implemented by the host to handle a close request coming from the page; returning true
     * reports it as handled.
     */
    interface OnActionListener {
        fun onCloseBtnClick(): Boolean
    }

    /**
     * 注册js消息事件
     *
     * @param msgTypes
     */
    private fun registerMessageReceiver(msgTypes: List<String>?) {
        unregisterMessageReceiver();
        if (msgTypes != null && msgTypes.size > 0) {
            val types: MutableList<Int> = ArrayList<Int>(msgTypes.size)
            for (msgType in msgTypes) {
                try {
                    val type = msgType.toInt();
                    types.add(type)
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            }
            registerMsgTypes = types
        }
    }

    /**
     * 解注册js消息事件
     */
    private fun unregisterMessageReceiver() {
        if (registerMsgTypes != null) {
            if (registerMsgTypes!!.size > 0) {
                for (code in registerMsgTypes!!) {
                    val type = code
                }
                registerMsgTypes!!.clear()
                registerMsgTypes = null
            }
        }
    }

    /**
     * Unlike loadH5, passes false as loadUrl's second argument. It does nothing when the view is
     * not set or the url is null or empty, and it hands the view model's match id and push id to
     * the web view before loading.
     */
    protected fun loadUrl(url: String?) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            PELogUtils.i(TAG, "load $url")
            mWebView?.setLsLiveMatchId(mViewModel?.lsLiveMatchId)
            mWebView?.setLsPushId(mViewModel?.lsPushId)
            mWebView!!.loadUrl(url,false)
        }
    }


    protected fun onLazyLoad() {
        PELogUtils.i(TAG, "onLazyLoad $loadFinish")
    }

    /**
     * Shows the web view, then loads the url if onLoad has not arrived yet, or otherwise only
     * opens the layer.
     */
    private fun doVisible() {
        mWebView?.setVisibility(View.VISIBLE)
        //没加载完前再加载一次
       if (!loadFinish) {
           loadData()
       } else {
           openLayer()
       }
    }

    /**
     * A null or empty url hides the web view through showEmptyData; any other url goes to loadH5.
     */
    fun loadData() {
        PELogUtils.i(TAG, "loadData url= ${mViewModel.url}")
        if (TextUtils.isEmpty(mViewModel.url)) {
            showEmptyData("暂无数据")
        } else {
            loadH5(mViewModel.url)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        PELogUtils.i(TAG, "onConfigurationChanged " + newConfig.orientation)

    }

    //lifecycle 已经没了 RESUMED 状态 需要释放
    override fun onResume() {
        // isViewPager2Used returns false, so the web view is resumed together with the fragment;
        // the other branch resumes it only while the activity is not RESUMED.
        super.onResume()
        if (!isViewPager2Used()) {
            _onResume()
        } else {
            var activity = context;
            if (activity is FragmentActivity) {
                var lifecycle = activity.lifecycle.currentState;
                if (lifecycle != Lifecycle.State.RESUMED) {
                    _onResume()
                }
            }
        }
    }


    //lifecycle 已经没了 RESUMED 状态 需要释放
    override fun onPause() {
        // Mirrors onResume: the web view is paused with the fragment, and the other branch pauses
        // it only while the activity is not RESUMED.
        super.onPause()
        if (!isViewPager2Used()) {
            _onPause()
        } else {
            var activity = context;
            if (activity is FragmentActivity) {
                var lifecycle = activity.lifecycle.currentState;
                if (lifecycle != Lifecycle.State.RESUMED) {
                    _onPause()
                }
            }
        }

    }

    fun isViewPager2Used() : Boolean{
        return false
    }


    /**
     * Loads through loadH5, which passes true to loadUrl and skips a null or empty url.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        loadH5(mViewModel.url)
    }

    override fun onVisible(isPageLife: Boolean) {
        // Before onLoad has arrived nothing more happens here, while onInvisible closes the layer
        // either way.
        super.onVisible(isPageLife)
        //可见
        if (loadFinish) {
            openLayer()
        }
    }

    override fun onInvisible(isPageLife: Boolean) {
        // Runs on every hide, whether or not the page finished loading.
        super.onInvisible(isPageLife)
        //不可见
        mWebView?.clearFocus()
        closeLayer()
    }


    private fun _onResume() {
        if (mWebView != null) {
            mWebView!!.onResume()
        }
    }

    private fun _onPause() {
        if (mWebView != null) {
            mWebView!!.onPause()
        }
    }

    private fun openLayer() {
        if (mWebView != null) {
            mWebView!!.openLayer()
        }
    }

    private fun closeLayer() {
        if (mWebView != null) {
            mWebView!!.closeLayer()
        }
    }
    fun reload() {
        mWebView?.reload()
    }

    override fun onDestroy() {
        // These steps run before super.onDestroy while mWebView still refers to the view, and the
        // scroll sink is detached before the view is destroyed.
        loadFinish = false
        mWebView?.setHandAdListScrollSink(null)
        mWebView?.onDestroy()
        unregisterMessageReceiver()
        super.onDestroy()
    }

    private fun loadH5(url: String?) {
        // A null or empty url is skipped without any empty state, unlike loadData, which hides the
        // view in that case.
        PELogUtils.i(TAG, "loadH5 url=$url")
        if (!TextUtils.isEmpty(url)) {
            mWebView?.setLsLiveMatchId(mViewModel?.lsLiveMatchId)
            mWebView?.setLsPushId(mViewModel?.lsPushId)
            mWebView?.loadUrl(url,true)
        }
    }

    fun retryData() {
        // Reloads through loadH5 only when the view model holds a non-empty url.
        if (!TextUtils.isEmpty(mViewModel?.url)) {
            loadH5(mViewModel?.url)
        }
    }

    private fun showEmptyData(msg: String) {
        // Hides the web view so that nothing is displayed.
        mWebView?.setVisibility(View.GONE)
    }


    protected fun onScreen() {
        PELogUtils.i(TAG, "onScreen .. ")
        doVisible()

    }

    protected fun onFrontVisibleChanged(visible: Boolean) {
        // Passes the visibility to the web view first, then either takes the visible path or
        // closes the layer.
        PELogUtils.i(TAG, "onFrontVisibleChanged: $visible")
        mWebView?.setVisible(visible)
        if (visible) {
            doVisible()
        } else {
            closeLayer()
        }
    }

    fun setSubscribe(matchId: String?, isBooked: Boolean) {
        // This and the following methods forward directly to the web view and do nothing while it
        // is not set.
        mWebView?.setSubscribe(matchId, isBooked)
    }

    fun appStatus(type: Int, value: String) {
        mWebView?.appStatus(type, value)
    }

    fun pageIn() {
        mWebView?.pageIn()
    }

    fun pageOut() {
        mWebView?.pageOut()
    }

    fun onBack() {
        mWebView?.onBack()
    }

    fun onNetworkReceiver(context: Context?) {
        mWebView?.onNetworkReceiver(context)
    }

    fun unRegisterNetworkReceiver() {
        mWebView?.unRegisterNetworkReceiver()
    }

    fun setCommonWebViewListener(mJsCallback: PECommonWebViewListener.IPEJsCallBack) {
        // Stores the listener the jsCallBack relay forwards to; the web view keeps the relay, so
        // replacing this listener needs no new setListener call.
        this.mJsCallback = mJsCallback
    }

    fun setCommonWebViewListener(jumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack) {
        this.jumpActionCallBack = jumpActionCallBack
    }

    /**
     * Forwards each page event to mJsCallback when it is set. onLoad marks loading finished even
     * without a listener, and closePage also asks mActionListener to handle the close.
     */
    private val jsCallBack = object : PECommonWebViewListener.IPEJsCallBack() {
        override fun onLoad(params: JsonObject?) {

            mJsCallback?.onLoad(params)
            loadFinish = true
        }

        override fun setStatusBarModel(params: JsonObject?) {
            mJsCallback?.setStatusBarModel(params)
        }

        override fun setShareInfo(params: JsonObject?) {
            mJsCallback?.setShareInfo(params)
        }

        override fun closePage() {
            mJsCallback?.closePage()
            onCloseBtnClick()
        }

        override fun bookMatch(jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?, success: Boolean) {
             mJsCallback?.bookMatch(jsBridgeBean,success)
        }

        override fun unBookMatch(jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?, success: Boolean) {
            mJsCallback?.unBookMatch(jsBridgeBean,success)
        }

        override fun setUserReauth(params: JsonObject?) {
            mJsCallback?.setUserReauth(params)
        }
    }

    /**
     * Forwards each jump action unchanged to jumpActionCallBack; while that is null, the events
     * are dropped.
     */
    private val jsJumpActionCallBack = object : PECommonWebViewListener.IPEJsJumpActionCallBack() {
        override fun sendMessage(params: JsonObject?) {
            jumpActionCallBack?.sendMessage(params)
        }

        override fun sendGift(params: JsonObject?) {
            jumpActionCallBack?.sendGift(params)
        }

        override fun showGift(params: JsonObject?) {
            jumpActionCallBack?.showGift(params)
        }

        override fun sendEmoji(params: JsonObject?) {
            jumpActionCallBack?.sendEmoji(params)
        }

        override fun jumpTab(params: JsonObject?) {
            jumpActionCallBack?.jumpTab(params)
        }

        override fun setShowAnchor(params: JsonObject?) {
            jumpActionCallBack?.setShowAnchor(params)
        }

        override fun refresh(params: JsonObject?) {
            jumpActionCallBack?.refresh(params)
        }

        override fun reAuth(params: JsonObject?) {
            jumpActionCallBack?.reAuth(params)
        }

        override fun toast(params: JsonObject?) {
            jumpActionCallBack?.toast(params)
        }

        override fun noticeSetting(params: JsonObject?) {
            jumpActionCallBack?.noticeSetting(params)
        }
    }
}
