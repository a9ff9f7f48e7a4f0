/*
 * Adds global config, user-state tracking, payment results and pingback reporting to the lifecycle
 * of business activities. initData registers the activity as a global config listener, triggers a
 * config check, takes a first snapshot of login and VIP state and fetches the pingback reporter.
 * onDestroy cancels pending payment work and unregisters the listener. The snapshot is refreshed
 * in onPause and compared in onStart, so a login or VIP change made on another screen calls
 * onUserInfoChangedAfterPageVisible when this page starts again. The report methods forward to the
 * pingback reporter with this page's context.
 */
package com.ixsatro.businessui.lib.components.base

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.data.PEPingBackable
import com.ixsatro.business.lib.globalConfig.IPEGlobalConfigChangedListener
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager
import com.ixsatro.business.lib.tour.model.PETourVideoActionModel
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.theme.entity.PESkinEntity
import com.ixsatro.ui.base.BaseViewModel
import com.ixsatro.ui.base.PEBaseVmActivity
import com.ixsatro.ui.lib.R

abstract class PEBaseBizVmActivity<VB : ViewBinding, VM : BaseViewModel> :
    PEBaseVmActivity<VB, VM>(), IPEGlobalConfigChangedListener {

    /**
     * Last skin given to onSkinUpdate. While it is null, hasSkin is false, getSkin and getAllSkin
     * return null, and setPageBackground uses the fixed color resource.
     */
    private var mSkin: PESkinEntity? = null

    /**
     * Created in initData. The lifecycle callbacks use safe calls, so no change is reported before
     * initData runs.
     */
    private var userInfoMonitor: PEUserInfoMonitor? = null

    /**
     * Fetched from the host data API in initData. Every report method does nothing while it is
     * null.
     */
    protected var mPingBack: PEPingBackable? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun initParams() {
        super.initParams()
    }

    override fun initData() {
        PEGlobalConfigManager.registerConfigListener(this)
        PEGlobalConfigManager.checkNeedReqConfig()
        super.initData()
        this.userInfoMonitor = PEUserInfoMonitor()
        // The first onStart compares against this snapshot.
        this.userInfoMonitor!!.recordUserInfo()

        this.mPingBack = PEBusinessLib.hostApi.getDataAPI().pingBackable

    }



    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the host pay API so a payment flow opened from this page
        // can complete. Overrides must call super to keep this.
        PEBusinessUILib.getHostApi().getPEPayApi().onPaymentFinish(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // Compares the snapshot from initData or the last onPause with the current passport state.
        // The hook runs if the user logged in or out, or changed VIP, while the page was hidden.
        if (this.userInfoMonitor?.isUserInfoChanged() == true) {
            onUserInfoChangedAfterPageVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume retries play-duration reports that failed earlier.
        PETourVideoActionModel.retryReportPlayDurationFailedData()
    }

    override fun onPause() {
        super.onPause()
        // Refreshing here means the next onStart reports only changes made while the page was
        // away.
        this.userInfoMonitor?.recordUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels work still pending in the pay API and stops config notifications to this
        // activity.
        PEBusinessUILib.getHostApi().getPEPayApi().cancel()
        PEGlobalConfigManager.unRegisterConfigListener(this)
    }

    protected fun isUserInfoChanged(): Boolean {
        return this.userInfoMonitor?.isUserInfoChanged() == true
    }

    protected open fun onUserInfoChangedAfterPageVisible() {}

    fun skinEnable(): Boolean {
        return false
    }

    fun onSkinUpdate(skinCfg: PESkinEntity?) {
        mSkin = skinCfg
        updateSkin()
    }


    fun hasSkin(): Boolean {
        return mSkin != null
    }

    protected fun updateSkin() {

    }

    fun getSkin(key: String?): String? {
        return mSkin?.getSkin(key)
    }


    fun getAllSkin(): PESkinEntity? {
        return mSkin
    }

    open fun dismissFloating() {

    }

    open fun loginOut() {
        PEBusinessLib.getPassportApi().logout()
    }

    open fun login() {

    }

    /**
     * 横屏时先切换竖屏，在执行某些动作
     */
    fun switchToPortraitExecute(action: () -> Unit) {
        // In full screen, the page rotates to portrait first and the action runs 200 ms later on
        // the root view's queue. The action is dropped if there is no binding or the activity is
        // finishing by then. Otherwise it runs at once.
        if (isFullScreen()) {
            changeScreen(false)
            this.mBinding?.let {
                it.root?.postDelayed({
                    if (!PECommonUtils.isActFinishing(this@PEBaseBizVmActivity)) {
                        action.invoke()
                    }
                }, 200)
            }
        } else {
            action.invoke()
        }
    }


    /**
     * Landscape pages, and portrait pages without a skin, use the pec331900 color resource. A
     * skinned portrait page uses the skin's studioSubjectColor, and keeps its current background
     * when that value is empty or fails to parse.
     */
    protected fun setPageBackground(isLandScreen: Boolean) {
        window.decorView.run {
            if (isLandScreen) {
                setBackgroundResource(R.color.pec331900)
            } else if (hasSkin()) {
                val subjectsColor = getSkin("studioSubjectColor")
                if (!TextUtils.isEmpty(subjectsColor)) {
                    try {
                        setBackgroundColor(PEColorUtils.parseColor(subjectsColor!!))
                    } catch (e: Exception) {

                    }
                }
            } else {
                setBackgroundResource(R.color.pec331900)
            }
        }
    }


    open fun reportCardShow(block: String?, rseat: String?, r: String?, position: String?, qpid: String?) {
        this.mPingBack?.reportCardShow(
            getPageContext(),
            block,
            rseat,
            r,
            position,
            qpid
        )
    }

    open fun reportCardShow(block: String?, rseat: String?, qpid: String?) {
        this.mPingBack?.reportCardShow(getPageContext(), block, rseat, qpid)
    }

    /**
     * Variant that also sends an ext string and extra key-value pairs.
     */
    open fun reportCardShow(block: String?, rseat: String?, r: String?, position: String?, qpid: String?, ext: String?, mPingBackEventParams: List<Pair<String, String>>?) {
        this.mPingBack?.reportCardShow(getPageContext(), block, r, rseat, position, qpid, ext, mPingBackEventParams)
    }

    open fun reportContentShow(block: String?, rseat: String?, r: String?, position: String?, qpid: String?) {
        this.mPingBack?.reportContentShow(
            getPageContext(),
            block,
            r,
            position,
            rseat,
            qpid
        )
    }

    /**
     * 内容曝光
     */
    open fun reportContentShow(block: String?, rseat: String?, r: String?, position: String?, qpid: String?, ext: String?, mPingBackEventParams: List<Pair<String, String>>?) {
        this.mPingBack?.reportContentShow(getPageContext(), block, r, position, rseat, qpid, ext, mPingBackEventParams)
    }

    /**
     * 上报卡片点击
     */
    open fun reportClick(block: String?, rseat: String?, qpid: String?) {
        this.mPingBack?.reportClick(getPageContext(), block, rseat, qpid)
    }

    open fun reportClick(block: String?, rseat: String?, r: String?, position: String?, qpid: String?) {
        this.mPingBack?.reportClick(getPageContext(), block, rseat, r, position, qpid)
    }


    /**
     * 上报点击
     */
    open fun reportClick(block: String?, rseat: String?, r: String?, position: String?, qpid: String?, ext: String?, mPingBackEventParams: List<Pair<String, String>>?) {
        this.mPingBack?.reportClick(getPageContext(), block, rseat, r, position, qpid, ext, mPingBackEventParams)
    }


    open fun reportPageShow(r: String?, position: String?, qpid: String?, others: List<Pair<String, String>>?) {
        // Named arguments bind each value to the reporter's parameter of the same name.
        this.mPingBack?.reportPageShow(getPageContext(), r = r, position = position, qpid = qpid, others = others)
    }

    open fun reportPageShow(r: String?, position: String?, qpid: String?, others: List<Pair<String, String>>?, replaceRPage: String?) {
        this.mPingBack?.reportPageShow(getPageContext(), r = r, position = position, qpid = qpid, others = others, replaceRPage)
    }


    /**
     * 上报动作
     */
    open fun reportAction(action: String?, qpid: String?, r: String?, others: List<Pair<String, String>>?) {
        this.mPingBack?.reportAction(getPageContext(), action, qpid, r, others)
    }


    /**
     * Each subclass must give its page type for reporting.
     */
    abstract fun getReportPageType(): String
    /**
     * Empty by default. initData registered this activity as a listener, so subclasses override
     * this to react to config changes.
     */
    override fun onGlobalConfigChanged(type: Int, state: Int) {

    }

}
