/*
 * Callbacks a demand page view implements on top of the snapshot contract's IView. They cover the
 * not-logged-in state, album and video ids together with a screen type, security-check hooks
 * around login, and the result of a tour duration report.
 */
package com.ixsatro.businessui.lib.pages.demand.interfaces

import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter.PESnapshotBaokuangAdContract
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.tour.entity.PETourVideoReportBean

interface IPEDemandView : PESnapshotBaokuangAdContract.IView {
    /**
     * 用户未登录
     */
    fun unLogin(mainTitle: String)

    /**
     * 发包专辑Id，专辑视频Id
     */
    fun setAlbumId(mArticleDetail: PEDemandCommItemBean?, mQpid: String?, mHightlighRemandData: Any?, screenType: Int)

    /**
     * 登录前要进行的操作
     */
    fun requestSecurityBefore()

    /**
     * 是否走安全请求拦截;返回true不拦截，false拦截
     */
    fun checkSecurityCallbackInterceptor(): Boolean

    /**
     * 看球打点上报
     */
    fun tipTourVideoDurationReportSuccess(bean: PETourVideoReportBean)
}
