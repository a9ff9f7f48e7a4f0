/*
 * Presenter that sends stickers and prepares the sticker package lists and the entrance badge for
 * one match, using the shared PEStickerPkgManager as its data source. matchingStickerPackage
 * replaces the team and system wrapper lists with the manager's match results.
 * matchingStickerEntranceData reads the team list, so it reflects the last successful matching.
 * Between register and unRegister, a data change makes the view rematch or, if loading failed,
 * spends the retry budget through retryLoad.
 */
package com.ixsatro.business.lib.sticker.presenter

import android.text.TextUtils
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.sticker.entity.PEStickerEntranceEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgWrapper
import com.ixsatro.business.lib.sticker.entity.PEStickerSendingResultEntity
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import com.ixsatro.business.lib.sticker.manger.PEStickerPkgManager
import com.ixsatro.business.lib.sticker.model.PEStickerOperationModel

class PEStickerPkgPresenter(val iStickerOperationView: IPEStickerContract.IStickerOperationView, val iStickerPkgView: IPEStickerContract.IStickerPkgView) : IPEStickerContract.IPEStickerPkgDataChangedObserver {



    private var mEmoticonModel: PEStickerOperationModel? = PEStickerOperationModel()
    /**
     * 网络加载重试次数
     */
    private var mNetRetryTimes = 1

    /**
     * 本地缓存加载重试次数
     */
    private var mLocalRetryTimes = 1

    /**
     * matchingStickerPackage replaces this list rather than filling it, and
     * getStickerPkgWrapperList returns the current instance.
     */
    private var mWrapperList = ArrayList<PEStickerPkgWrapper>()
    fun getStickerPkgWrapperList(): ArrayList<PEStickerPkgWrapper> {
        return mWrapperList
    }

    private var mSysWrapperList = ArrayList<PEStickerPkgWrapper>()

    fun getSysStickerPkgWrapperList(): ArrayList<PEStickerPkgWrapper> {
        return mSysWrapperList
    }

    private var mEmoticonEntranceEntity = PEStickerEntranceEntity()


    fun requestSendSticker(matchId: String?, emoticonPackageId: String?, emoticon: PEStickerInfoEntity.StickerInfo?, chartId: String?, camp: String?, fromSource: Int) {
        if (mEmoticonModel != null) {
            // fromSource is not sent with the request; it is only handed back to the view on
            // success.
            mEmoticonModel!!.requestSendSticker(matchId, emoticonPackageId, emoticon, chartId, camp,
                    object : PEHttpCallback<PEStickerSendingResultEntity> {
                        override fun onSuccess(t: PEStickerSendingResultEntity) {
                            if (t.isOK()) {
                                iStickerOperationView.onSendStickerSuccess(t, fromSource)
                            } else {
                                // A non-OK response shows the server's resMessage, while a
                                // transport error shows a fixed network-error message.
                                iStickerOperationView.onSendEmoticonError(t.resMessage)
                            }
                        }

                        override fun onError(error: PEHttpError?) {
                            iStickerOperationView.onSendEmoticonError("网络错误，请检查网络")
                        }
                    })
        }
    }

    /**
     * 先重试网络加载，网络重试次数用完后改为加载本地缓存
     */
    fun retryLoad() {
        // Both counters start at 1. The first call retries the network load and sets
        // mNetRetryTimes to 0, the second loads the local cache and sets mLocalRetryTimes to 0,
        // and later calls do nothing.
        if(mNetRetryTimes <= 0){
            if(mLocalRetryTimes > 0){
                PEStickerPkgManager.getInstance().loadLocalCache()
                mLocalRetryTimes--
            }
            return
        }
        if (!PEStickerPkgManager.getInstance().isLoadSucceed()) {
            PEStickerPkgManager.getInstance().retryLoad()
        }
        // Decremented even when the manager already reports success and no retry is made.
        mNetRetryTimes--
    }


    /**
     * 为不同的赛事匹配用于UI显示的表情包数据，数据未加载成功时重试加载
     *
     * @param leagueId       LeagueId
     * @param homeTeamId     主队 Id
     * @param guestTeamId    客队 Id
     */
    fun matchingStickerPackage(leagueId: String?, homeTeamId: String?, guestTeamId: String?) {
        if (PEStickerPkgManager.getInstance().isLoadSucceed()) {
            mWrapperList = PEStickerPkgManager.getInstance().matchingStickerPackage(leagueId, homeTeamId, guestTeamId)
            mSysWrapperList = PEStickerPkgManager.getInstance().matchingSysStickerPackageList(leagueId)
        } else {
            // When loading has not succeeded, the previous lists stay unchanged.
            retryLoad()
        }
    }

    /**
     * 检查各个版本号与本地缓存是否有新版本
     */
    fun matchingStickerEntranceData(): PEStickerEntranceEntity? {
        // Every path changes and returns the same mEmoticonEntranceEntity, so references returned
        // earlier change too, and the result is never null.
        val stickerEntranceInfo = PEStickerPkgManager.getInstance().stickerEntranceInfo
        val wrapperList = getStickerPkgWrapperList()
        // The entrance counts as closed when the info is missing, isOpenAndroid is not "1", or
        // either picture is empty. In that case the badge is cleared and both pictures are
        // blanked.
        if (stickerEntranceInfo == null || "1" != stickerEntranceInfo.isOpenAndroid || TextUtils.isEmpty(stickerEntranceInfo.expressionEntrancePicVAndroid) || TextUtils.isEmpty(stickerEntranceInfo.expressionEntrancePicHAndroid)) {
            mEmoticonEntranceEntity.hasAllNew = false
            mEmoticonEntranceEntity.entranceEmoticonVPic = ""
            mEmoticonEntranceEntity.entranceEmoticonHPic = ""
            return mEmoticonEntranceEntity
        }
        // hasAllNew becomes true as soon as any matched package has a newer version than the
        // stored one.
        if (wrapperList != null && !wrapperList.isEmpty()) {
            mEmoticonEntranceEntity.hasAllNew = false
            for (wrapper in wrapperList) {
                if (PEStickerPkgManager.getInstance().checkStickerVersionIsNew(wrapper.emoticonId)) {
                    mEmoticonEntranceEntity.hasAllNew = true
                    break
                }
            }
            mEmoticonEntranceEntity.entranceEmoticonVPic = stickerEntranceInfo.expressionEntrancePicVAndroid
            mEmoticonEntranceEntity.entranceEmoticonHPic = stickerEntranceInfo.expressionEntrancePicHAndroid
            return mEmoticonEntranceEntity
        }
        // With no matched packages, the result is the same as a closed entrance.
        mEmoticonEntranceEntity.hasAllNew = false
        mEmoticonEntranceEntity.entranceEmoticonVPic = ""
        mEmoticonEntranceEntity.entranceEmoticonHPic = ""
        return mEmoticonEntranceEntity
    }


    /**
     * Passes this presenter to PEStickerPkgManager.register; pair each call with unRegister.
     */
    fun register(){
        PEStickerPkgManager.getInstance().register(this)
    }
    fun unRegister(){
        PEStickerPkgManager.getInstance().unRegister(this)
    }

    /**
     * A failed load here uses the same limited retry budget as matchingStickerPackage, so repeated
     * failures end in one local cache load and then nothing.
     */
    override fun notifyStickerPkgDataChanged() {
        if (PEStickerPkgManager.getInstance().isLoadSucceed()) {
            iStickerPkgView.matchStickerPackage()
        } else {
            retryLoad()
        }
    }

}
