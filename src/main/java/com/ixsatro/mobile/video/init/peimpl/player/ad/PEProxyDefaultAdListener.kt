/*
 * Adapts the player SDK's ad listener to an IProxyAdListener, so the proxy never receives SDK
 * entity types. Callbacks that carry QYAdDataSource or PlayerCupidAdParams are serialized to JSON
 * with PEGsonUtils before they are forwarded. Codes, strings, maps and the layout queries
 * (activity, anchor views, fold and split settings) pass straight through, and the proxy's boolean
 * results go back to the SDK unchanged.
 */
package com.ixsatro.mobile.video.init.peimpl.player.ad

import android.app.Activity
import android.view.View
import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener
import com.ixsatro.business.lib.utils.json.PEGsonUtils
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener

class PEProxyDefaultAdListener(val proxy: IProxyAdListener) : AdDefaultListener() {

    override fun onAdDataSourceReady(dataSource: QYAdDataSource?) {
        // The data source is converted to a new JSON string on each call, so the proxy works with
        // text rather than the SDK object.
        proxy.onAdDataSourceReady(PEGsonUtils.getInstance().toJson(dataSource))
    }
    
    override fun onAdReqBack(resCode: Int, resMsg: String?) {
        proxy.onAdReqBack(resCode, resMsg)
    }
    
    override fun onAdUIEvent(code: Int, cupidAdParams: PlayerCupidAdParams?): Boolean {
        // The proxy's return value becomes the SDK result, so whether this UI event counts as
        // handled is decided by the proxy alone.
        return proxy.onAdUIEvent(code, PEGsonUtils.getInstance().toJson(cupidAdParams))
    }
    
    override fun onAdUIEventWithMapParams(code: Int, adParams: Map<String, Any>?): Boolean {
        return proxy.onAdUIEventWithMapParams(code, adParams)
    }
    
    override fun onAdsCallback(eventcode: Int, info: String?) {
        proxy.onAdsCallback(eventcode, info)
    }
    
    override fun onAdClicked(cupidAdParams: PlayerCupidAdParams?): Boolean {
        return proxy.onAdClicked(PEGsonUtils.getInstance().toJson(cupidAdParams))
    }
    
    override fun getActivity(): Activity? {
        return proxy.getActivity()
    }

    override fun getAnchorAdTopLayer(): View? {
        return proxy.getAnchorAdTopLayer()
    }

    override fun getSplitWebviewAnchor(): View? {
        return proxy.getSplitWebviewAnchor()
    }

    override fun isFoldPlayer(): Boolean {
        return proxy.isFoldPlayer()
    }

    override fun splitRatio(): Double = proxy.splitRatio()

    override fun getSplitType(): Int = proxy.getSplitType()
}
