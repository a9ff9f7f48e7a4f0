/*
 * Holds one shared manager, from getInstance, that drives the package model's two network loads
 * and the version model, and passes completion on to registered observers. Each request callback,
 * on success or error, goes through tryNotifyAll. That method calls observers only when the
 * package model reports overall success or overall failure. loadLocalCache can restore cached data
 * first; it then reloads the version info from that data and notifies in the same way. retryLoad
 * re-issues only the requests whose load state is not LOAD_SUCCESS.
 */
package com.ixsatro.business.lib.sticker.manger

import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.sticker.PEStickerLoadedState
import com.ixsatro.business.lib.sticker.entity.PEMatchStickerEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgWrapper
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import com.ixsatro.business.lib.sticker.model.PEStickerPkgModel
import com.ixsatro.business.lib.sticker.model.PEStickerVersionModel

/**
 * 表情Sticker数据管理
 */
class PEStickerPkgManager {
    /**
     * 表情包数据相关model
     */
    private val stickerPackageModel = PEStickerPkgModel()

    /**
     * 表情面本地版本间更新
     */
    private val stickerVersionModel = PEStickerVersionModel(PEBusinessLib.getHostApi().getAppContext())

    /**
     * Sticker数据变更观察者列表
     */
    private val stickerObserverList = ArrayList<IPEStickerContract.IPEStickerPkgDataChangedObserver>()

    /**
     * 设置本地缓存目录
     */
    fun setCachePath(stickerCachePath: String) {
        stickerPackageModel.setCachePath(stickerCachePath)
    }

    fun requestMatchStickerConfigs() {
        // On success the config response is handed to the version model before notifying, so
        // checkStickerVersionIsNew already has version data when observers react.
        stickerPackageModel.requestMatchStickerConfigs(object :
            PEHttpCallback<PEMatchStickerEntity.MatchSticker?> {
            override fun onSuccess(t: PEMatchStickerEntity.MatchSticker?) {
                //1.匹配表情入口成功2成功加载本地表情版本信息
                stickerVersionModel.loadStickerPkgVersionCache(t)
                tryNotifyAll()
            }

            override fun onError(error: PEHttpError?) {
                // The error path still calls tryNotifyAll, so observers hear about the failure
                // once the package model reports the whole load as failed.
                tryNotifyAll()
            }
        })
    }

    fun requestStickerAll() {
        stickerPackageModel.requestStickerAll(object :
            PEHttpCallback<Map<String, PEStickerInfoEntity.StickerInfo>?> {
            override fun onError(error: PEHttpError?) {
                tryNotifyAll()
            }

            // The returned map is not used here; observers read the data later through the package
            // model's matching methods.
            override fun onSuccess(t: Map<String, PEStickerInfoEntity.StickerInfo>?) {
                tryNotifyAll()
            }
        })
    }

    /**
     * 注册表情更新监听
     *
     * @param observer  表情更新监听
     */
    fun register(observer: IPEStickerContract.IPEStickerPkgDataChangedObserver?) {
        if (observer == null) {
            // A null observer throws rather than being ignored.
            throw NullPointerException("The EmotionObserver should not be null when register!")
        }
        if (!stickerObserverList.contains(observer)) {
            stickerObserverList.add(observer)
        } else {
            // Registering the same observer twice, as judged by contains and equals, throws
            // IllegalArgumentException instead of being skipped.
            throw IllegalArgumentException("The EmotionObserver just can register one times")
        }
    }

    /**
     * 取消注册表情更新监听
     *
     * @param observer  表情更新监听
     */
    fun unRegister(observer: IPEStickerContract.IPEStickerPkgDataChangedObserver?) {
        if (observer == null) {
            throw NullPointerException("The EmotionObserver should not be null when unRegister!")
        }
        // Removing an observer that was never registered does nothing.
        stickerObserverList.remove(observer)
    }

    /**
     * 表情包拉取失败重新拉取
     */
    fun retryLoad() {
        // Each request is checked on its own. If the config loaded but the full sticker list did
        // not, only requestStickerAll is sent again.
        if (stickerPackageModel.configLoadState != PEStickerLoadedState.LOAD_SUCCESS) {
            requestMatchStickerConfigs()
        }
        if (stickerPackageModel.emoticonLoadState != PEStickerLoadedState.LOAD_SUCCESS) {
            requestStickerAll()
        }
    }

    /**
     * 判断表情包数据加载是否成功
     *
     * @return  true  表示加载成功 false  表示尚未加载成功
     */
    fun isLoadSucceed(): Boolean {
        return stickerPackageModel.isLoadSucceed()
    }

    private fun tryNotifyAll() {
        // Notifies only after the package model reports overall success or failure. While one
        // request is still pending and the other has finished, nothing is sent.
        if (isLoadSucceed() || stickerPackageModel.isLoadFailed()) {
            // Iterates a snapshot of the list, so an observer that registers or unregisters inside
            // its callback does not change the list being iterated.
            for (observer in ArrayList(stickerObserverList)) {
                observer.notifyStickerPkgDataChanged()
            }
        }
    }

    /**
     * 获取匹配的表情数据列表
     *
     * @param leagueId          联赛id
     * @param homeTeamId        主队id
     * @param guestTeamId       客队id
     * @return  表情包数据列表 注意这里可能是空的
     */
    fun matchingStickerPackage(
        leagueId: String?,
        homeTeamId: String?,
        guestTeamId: String?
    ): ArrayList<PEStickerPkgWrapper> {
        // A null result from the model becomes a new empty list, so callers never receive null.
        return stickerPackageModel.matchingStickerPackage(leagueId, homeTeamId, guestTeamId) ?: ArrayList()
    }

    /**
     * 获取系统通用的表情包
     */
    fun matchingSysStickerPackageList(leagueId: String?): ArrayList<PEStickerPkgWrapper> {
        return stickerPackageModel.matchingSysStickerPackage(leagueId) ?: ArrayList()
    }

    /**
     * Returns whatever config the package model currently holds, which may be null.
     */
    val stickerEntranceInfo: PEMatchStickerEntity.MatchSticker?
        get() = stickerPackageModel.matchSticker

    /**
     * 表情包是否有更新
     *
     * @param emoticonId    表情包id
     * @return              true :表示表情包是新的  false:表示表情包有更新
     */
    fun checkStickerVersionIsNew(emoticonId: String?): Boolean {
        return stickerVersionModel.checkIsNew(emoticonId)
    }

    /**
     * 加载表情本地缓存数据
     */
    fun loadLocalCache() {
        // The cache is restored only when the model reports it valid and the version model is
        // initialised; otherwise the call does nothing.
        if (stickerPackageModel.isCacheValid() && stickerVersionModel.isInit) {
            stickerPackageModel.loadStickerPkgLocalCache(object : IPEStickerContract.IPEStickerPkgDataChangedObserver {
                override fun notifyStickerPkgDataChanged() {
                    // Version info is rebuilt from the restored config before observers are told,
                    // so version checks match the restored data.
                    stickerVersionModel.loadStickerPkgVersionCache(stickerPackageModel.matchSticker)
                    tryNotifyAll()
                }
            })
        }
    }

    fun updateVersion(emoticonId: String?) {
        stickerVersionModel.updateVersion(emoticonId)
    }

    companion object {
        private var instance: PEStickerPkgManager? = null

        @Synchronized
        fun getInstance(): PEStickerPkgManager {
            if (instance == null) {
                instance = PEStickerPkgManager()
            }
            return instance!!
        }
    }


}
