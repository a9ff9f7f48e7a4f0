/*
 * Declares the DLNA casting contract for a page: an implementation is set up with an Activity and
 * a ViewGroup, gets page data through an IPEDlnaPageDataApi listener, and answers state queries,
 * fold changes, reconnects and activity results.
 */
package com.ixsatro.businessui.lib.components.dlna

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup

/**
 * Dlna接口
 *
 */
interface IPEDlnaApi {
    fun initDlna(context: Activity, viewGroup: ViewGroup)
    fun startDlna(context: Context)
    fun setDlnaConnectStatus(disconnect: Boolean)
    fun isDlnaOrShowDevice() : Boolean
    fun isDlna() : Boolean
    fun setSmallViewContainer(bigParent: ViewGroup, smallParent: ViewGroup, viewContainer: ViewGroup)
    fun setDlnaDataListener(dataApi : IPEDlnaPageDataApi)
    fun onDeviceFoldableExpanded(isFoldableExpand : Boolean)
    fun isShowTvViewExpand():Boolean
    fun getTvHelper()
    fun closeOrCollapseTvView()
    fun reconnectDevice()
    fun checkTvHelperOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
