package com.ixsatro.business.lib.api.router

import com.ixsatro.business.lib.share.entity.PEShareEntity

/**
 * Each Boolean-returning hook lets the host take over a JS action: true skips the default
 * handling, false keeps it.
 */
interface PEJsActionIntercept {
    /**
     * 第三方分享
     * @param shareInfo 分享弹框的入参
     * @return Boolean true:不进行默认的跳转，保持当前页砸， false 不使用代理，使用默认的解析方法
     */
    fun jsBridgeShare(shareInfo: PEShareEntity?):Boolean

    /**
     * 唤起多平台支付选择浮层
     * @param matchId 比赛id
     * @param qpId 比赛id
     * @return Boolean
     */
    fun jsBridgeShowHalfPay(matchId: String, qpId: String):Boolean

    /**
     * 通知h5 刷新
     * @return Boolean true:不触发刷新，不触发默认刷新逻辑
     */
    fun jsBridgeRefresh():Boolean


    /**
     * 关闭页面
     * @return Boolean  true:不关闭，页面，不触发默认关闭逻辑
     */
    fun jsBridgeClosePage():Boolean

    /**
     * 切换横竖屏
     * @return Boolean true:不切换横竖屏，不触发默认跳转逻辑
     */
    fun jsBridgeChangeScreen(isLand:Boolean):Boolean

    /**
     * 展示半屏,可以处理webviewloading状态,超时处理
     * @return Boolean true:半层不能展示，不触发默认跳转逻辑 false：半层可以展示，触发默认跳转逻辑
     */
    fun jsBridgeShowWebPage(title:String, url: String, webPageType: PEWebPageType):Boolean

    /**
     * 开启锚点直播
     * @return Boolean true:不开启锚点直播，不触发默认跳转逻辑
     */
    fun jsBridgeOpenAnchorLive():Boolean
    /**
     * 跳转至直播指定tab
     * @return Boolean true:不跳转直播tab，不触发默认跳转逻辑
     */
    fun jsBridgeJumpLiveTab(tabName: String):Boolean

    /**
     * 跳转爱豆页面
     * @return Boolean true:不显示爱豆页面，不触发默认跳转逻辑
     */
    fun jsBridgeAiDouShop():Boolean

    /**
     * 打开礼物面板，直接进入王冠榜
     * @return Boolean true:不打开礼物面板，不触发默认跳转逻辑
     */
    fun jsBridgeOpenGiftPanel( changeCharTab:Boolean):Boolean

    /**
     * 获取qpid
     * @return qpId值
     */
    fun jsBridgeGetQpid():String

    /**
     * 发送互动消息
     * @param content 消息内容
     * @param fold 是否折叠：1，折叠， 0：不折叠
     * @return Boolean true：不继续发送，不触发默认逻辑
     */
    fun jsBridgeSendInteractMessage(content: String,fold:String):Boolean

    /**
     * 发送礼物
     * @param giftId 礼物id
     * @param teamId 唯一id
     * @return Boolean true：不发送，不触发默认逻辑
     */
    fun jsBridgeSendGift(giftId: String,teamId:String):Boolean


    /**
     * 发送自定义表情
     * @param groupId 组id
     * @param emojiId 表情id
     * @return Boolean true：不发送，不触发默认逻辑
     */
    fun jsBridgeSendEmotion(groupId: String,emojiId:String):Boolean

    /**
     * 弹出登录界面
     * @return Boolean
     */
    fun jsBridgeReAuth(): Boolean

    /**
     * 赛程界面同步订阅状态
     * @param matchId 比赛id
     * @param subscribed 是否订阅
     */
    fun onSubscribeChanged(matchId: String, subscribed: Boolean)


    /**
     * im状态改变通知h5
     * @param isSendImMsgToH5 是否向h5发送im消息
     * @param msgTypes 消息类型
     * @return Boolean true：不发送，不触发默认逻辑
     */
     fun jsIMStateChange(isSendImMsgToH5:Boolean,msgTypes:MutableList<String> ):Boolean
}
