/*
 * Fragment base that snapshots the user's login and VIP state when data loads and each time the
 * page becomes invisible. When the page becomes visible, it calls
 * onUserInfoChangedAfterPageVisible if the passport reports a change since that snapshot. This
 * lets subclasses refresh after a login or membership change made elsewhere.
 */
package com.ixsatro.businessui.lib.components.base

import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.ui.base.BaseViewModel
import com.ixsatro.ui.base.PEBaseReportActivity
import com.ixsatro.ui.base.PEBaseReportFragment

abstract class PEBaseBizVmFragment<VB : ViewBinding, VM : BaseViewModel> :
    PEBaseReportFragment<VB, VM>() {

    private var userInfoMonitor: PEUserInfoMonitor? = null

    protected var pageInfo: PageContext? = null

    protected val isSportsPage: String = "1"

    override fun initData() {
        super.initData()
        this.userInfoMonitor = PEUserInfoMonitor()
        this.userInfoMonitor!!.recordUserInfo()
    }

    private fun getPageInfoFromActivity(): PageContext {
        val act = activity
        if (act is PEBaseReportActivity<*>) {
            act.getPageContext()?.let { return it }
        }
        // Placeholder context, used when the host is not a PEBaseReportActivity or has no page
        // context.
        return PageContext("unknow","","","","","")
    }

    override fun onVisible(isPageLife: Boolean) {
        super.onVisible(isPageLife)
        if (this.userInfoMonitor?.isUserInfoChanged() == true) {
            onUserInfoChangedAfterPageVisible()
        }
    }


    override fun onInvisible(isPageLife: Boolean) {
        super.onInvisible(isPageLife)
        this.userInfoMonitor?.recordUserInfo()
    }

    /**
     * Same check as onVisible, usable at other times. Returns false before initData.
     */
    protected fun isUserInfoChanged(): Boolean {
        return this.userInfoMonitor?.isUserInfoChanged() == true
    }

    protected open fun onUserInfoChangedAfterPageVisible() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
