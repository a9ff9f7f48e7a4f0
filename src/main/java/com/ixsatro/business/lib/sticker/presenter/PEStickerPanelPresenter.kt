/*
 * Presenter for the sticker panel dialog that passes argument parsing and the state getters and
 * setters to PEStickerRightsModel and runs the rights request. requestStickerRights keeps the last
 * successful rights entity, which getStickerPkgRightsEntity returns, and reports the outcome to
 * the view. Any failure clears that entity, so rights from an earlier request are not kept.
 */
package com.ixsatro.business.lib.sticker.presenter

import android.os.Bundle
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgRightsEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgWrapper
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import com.ixsatro.business.lib.sticker.model.PEStickerRightsModel

class PEStickerPanelPresenter(val view: IPEStickerContract.IStickerDialogView) {

    private val stickerRightsModel = PEStickerRightsModel()
    /**
     * Null until a request succeeds with isOK, and set back to null on each failure.
     */
    private var stickerPkgRightsEntity: PEStickerPkgRightsEntity? = null

    fun getStickerPkgRightsEntity(): PEStickerPkgRightsEntity? = this.stickerPkgRightsEntity

    fun initArguments(arguments: Bundle?) {
        stickerRightsModel.initArguments(arguments)
    }

    fun requestStickerRights(matchId: String?, deviceId: String?, isVip: String?, isWatch: String?, emoticonType: String?) {
        val callback = object : PEHttpCallback<PEStickerPkgRightsEntity> {
            // A non-OK response and a transport error both end in onReqStickerPkgRightsFailed.
            // Only an OK response reaches onStickerPkgRightsChanged, which also gets the
            // emoticonType of this request.
            override fun onSuccess(t: PEStickerPkgRightsEntity) {
                if (t.isOK()) {
                    stickerPkgRightsEntity = t
                    view.onStickerPkgRightsChanged(t, emoticonType)
                }else{
                    stickerPkgRightsEntity = null
                    view.onReqStickerPkgRightsFailed()
                }
            }

            override fun onError(error: PEHttpError?) {
                stickerPkgRightsEntity = null
                view.onReqStickerPkgRightsFailed()
            }
        }
        stickerRightsModel.requestStickerRights(matchId, deviceId, isVip, isWatch, emoticonType, callback)
    }

    fun getMatchId(): String? {
        return stickerRightsModel.getMatchId()
    }

    fun setIsWatch(isWatch: String?) {
        stickerRightsModel.setIsWatch(isWatch)
    }

    fun getIsWatch(): String? {
        return stickerRightsModel.getIsWatch()
    }

    fun isPortrait(): Boolean {
        return stickerRightsModel.isPortrait()
    }

    fun getTargetStickerPackageId(): String? {
        return stickerRightsModel.getTargetStickerPackageId()
    }

    fun setLastStickerPackageId(targetEmoticonPackageId: String?) {
        // Stores the value as the target package id that getTargetStickerPackageId returns.
        stickerRightsModel.setTargetStickerPackageId(targetEmoticonPackageId)
    }

    fun getStickerPackageWrapperList(): List<PEStickerPkgWrapper> {
        // Null entries are dropped, and a null list from the model becomes an empty list, so
        // callers never get null.
        return stickerRightsModel.getStickerPackageWrapperList()?.filterNotNull() ?: emptyList()
    }

    fun getStickerGridListGroupOnPkg(): List<List<PEStickerInfoEntity.StickerInfo>> {
        return stickerRightsModel.getStickerGridListGroupOnPkg()
    }

    fun setFromSource(fromSource: Int) {
        stickerRightsModel.setFromSource(fromSource)
    }

    fun getFromSource(): Int {
        return stickerRightsModel.getFromSource()
    }
    fun getStatisticParams(): String {
        // A null value from the model comes back as an empty string.
        return stickerRightsModel.getStatisticParams() ?: ""
    }

}
