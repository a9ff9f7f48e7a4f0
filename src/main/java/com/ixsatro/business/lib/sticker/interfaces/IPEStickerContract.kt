package com.ixsatro.business.lib.sticker.interfaces

import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.sticker.entity.PEMatchStickerEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerEntranceEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgRightsEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerSendingResultEntity

/**
 * 表情包业务的MVC接口
 */
interface IPEStickerContract {

    /**
     * 所有表情包数据 1.请求所有表情包2.请求赛事表情包配置3.设置本地缓存地址
     */
    interface IStickerPkgModel {
        /**
         * Delivers one MatchSticker covering every match's sticker configuration; the manager
         * loads version cache from it and notifies observers on either outcome.
         */
        fun requestMatchStickerConfigs(callBack: PEHttpCallback<PEMatchStickerEntity.MatchSticker?>?)

        /**
         * The result is a map of sticker info keyed by string; the manager uses this call only as
         * a load signal and ignores the returned map.
         */
        fun requestStickerAll(callBack: PEHttpCallback<Map<String, PEStickerInfoEntity.StickerInfo>?>?)

        //设置表情包本地缓存地址
        fun setCachePath(stickerCachePath: String)
    }

    /**
     * 表情包业务界面显示统一view
     */
    interface IStickerPkgView {
        /**
         *  刷新StickerPkg数据展示
         */
        fun matchStickerPackage()
    }

    /**
     * 表情包业务权限数据
     */
    interface IStickerRightsModel {

        /**
         * 请求表情包权益数据
         *
         * @param matchId        赛事id
         * @param deviceId       设备id
         * @param isVip          是否头豹
         * @param isWatch        是否看球
         * @param emoticonType   表情类型
         * @param callBack       结果回调
         */
        fun requestStickerRights(
            matchId: String?,
            deviceId: String?,
            isVip: String?,
            isWatch: String?,
            emoticonType: String?,
            callBack: PEHttpCallback<PEStickerPkgRightsEntity>?
        )
    }


    /**
     * 单个表情包业务MVC接口
     */
    interface IStickerOperationModel {
        /**
         * 发送表情参数
         *
         * @param matchId        赛事id
         * @param emoticonId     表情包id
         * @param emoticon       表情数据
         * @param chartId        聊天室id
         * @param camp           所属球队
         * @param callBack       结果回调
         */
        fun requestSendSticker(
            matchId: String?,
            emoticonId: String?,
            emoticon: PEStickerInfoEntity.StickerInfo?,
            chartId: String?,
            camp: String?,
            callBack: PEHttpCallback<PEStickerSendingResultEntity>?
        )
    }

    /**
     * 表情包间版本信息管理类
     * 表情包间版本管理（本地缓存 + 本地对比 + 提供接口查询）
     */
    interface IStickerVersionModel {
        /**
         * 加载本地版本缓存
         *
         * @param retDataList   网络请求返回的全量表情包集合
         */
        fun loadStickerPkgVersionCache(retDataList: PEMatchStickerEntity.MatchSticker?)

        /**
         * 比较是否有更新
         *
         * @param emoticonId    表情包id
         * @return true:  表示是新表情包从未使用 false:  表情包曾经使用过且已经更新
         */
        fun checkIsNew(emoticonId: String?): Boolean

        /**
         * 表情版本缓存
         *
         * @param emoticonId    表情包id
         */
        fun updateVersion(emoticonId: String?)
    }

    /**
     * 表情包业务MVC接口
     */
    interface IStickerOperationView {
        /**
         * 发送表情包成功
         *
         * @param stickerSendingResultEntity    已发送表情实体
         */
        fun onSendStickerSuccess(stickerSendingResultEntity: PEStickerSendingResultEntity?, fromSource: Int)

        /**
         * 发送表情包失败
         *
         * @param msg      错误原因
         */
        fun onSendEmoticonError(msg: String)
    }

    /**
     * 表情包业务权限业务MVC接口
     */
    interface IStickerDialogView {
        /**
         * 表情包权限数据变更
         *
         * @param stickerPkgRightsEntity   表情包权限数据
         * @param stickerType              表情包类型
         */
        fun onStickerPkgRightsChanged(
            stickerPkgRightsEntity: PEStickerPkgRightsEntity?,
            stickerType: String?
        )

        /**
         * 表情包权限数据获取失败
         */
        fun onReqStickerPkgRightsFailed()
    }

    /**
     * 表情包交互回调
     */
    interface IStickerInteractionCallBack {

        /**
         * 显示表情包面板或跳转表情包面板
         *
         * @param emoticonPackageId     表情包id
         * @param fromSource            消息来源
         */
        fun showStickerDialog(emoticonPackageId: String, fromSource: Int)

        /**
         * 显示表情包入口或隐藏表情包入口
         */
        fun showOrHideStickerEntrance(): PEStickerEntranceEntity?

        /**
         * 获取看球权益
         *
         */
        fun isHasWatchingRight(): String?
    }

    /**
     * 单个表情消息点击监听
     */
    interface IMsgClickListener {
        /**
         * Receives the single sent-sticker item, not the whole sending result wrapper.
         */
        fun onMsgClick(messageEntity: PEStickerSendingResultEntity.StickerSendingResult)
    }

    /**
     * 单个表情包发送监听
     */
    interface ISendStickerListener {
        /**
         * 发送表情包
         *
         * @param emoticonPackageId    表情包id
         * @param emoticon             表情
         * @param fromSource           消息来源
         */
        fun sendSticker(
            emoticonPackageId: String?, emoticon: PEStickerInfoEntity.StickerInfo?,
            fromSource: Int
        )
    }

    /**
     * 总表情包变更观察者
     */
    interface IPEStickerPkgDataChangedObserver {
        /**
         * 通知总表情包发生变更
         */
        fun notifyStickerPkgDataChanged()
    }

}
