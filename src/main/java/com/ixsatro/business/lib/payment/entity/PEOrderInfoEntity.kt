/*
 * Holds the fields of one payment order, such as its ids, amounts, status, platform order data and
 * on-demand purchase data, and can be written with Java serialization. Callers fill it through
 * plain property setters, and create is the only place that checks input. Amounts start at 0.0,
 * numeric flags at 0 and boolean flags at false. The webView field is left out when the object is
 * serialized.
 */
package com.ixsatro.business.lib.payment.entity

import android.text.TextUtils
import android.webkit.WebView
import java.io.Serializable

class PEOrderInfoEntity : Serializable {
    /**
     * 本地订单id
     */
    var ixsatroOrderId: String? = null

    /**
     * 订单id
     */
    var orderId: String? = null

    /**
     * 流水号
     */
    var tradeId: String? = null

    /**
     * 服务id
     */
    var serviceId: String? = null

    var env: String? = null

    /**
     * 流程，平台
     */
    var partner: String? = null

    var packageId: String? = null

    /**
     * 支付流水号
     */
    var paySn: String? = null

    /**
     * 订单创建时间
     */
    var createTime: String? = null

    /**
     * 支付时间
     */
    var payTime: String? = null

    /**
     * 过期时间
     */
    var deadline: String? = null

    /**
     * 是否续费（点播场景）
     */
    var isRenew = 0

    /**
     * 续费时间（点播场景）
     */
    var renewTime: String? = null

    /**
     * 订单状态
     */
    var status = 0

    /**
     * 用户id
     */
    var userId: String? = null

    /**
     * 设备类型
     */
    var device: String? = null

    /**
     * 订单金额，原价
     */
    var orderAmount = 0.0

    /**
     * No code in this class ties discountAmount to orderAmount or payAmount, so any total must be
     * worked out by the caller.
     */
    var discountAmount = 0.0

    /**
     * 支付金额，实际支付金额
     */
    var payAmount = 0.0

    /**
     * trackId 关联值
     */
    var trackId: String? = null
    /**
     * This trackid is a separate property from trackId above, and neither is copied into the
     * other.
     */
    var trackid: String? = null

    var qipuId: String? = null

    var thirdUid: String? = null
    var applePid: String? = null
    var tradeTel: String? = null
    var huaweiOrderId: String? = null
    var huaweiProductId: String? = null

    /**
     * 渠道号
     */
    var channelAccountNo: String? = null

    /**
     * 版本号
     */
    var version: String? = null

    /**
     * 终端
     */
    var terminal: String? = null

    /**
     * 苹果订单id
     */
    var iOrderCode: String? = null

    /**
     * 苹果产品Id
     */
    var iProductCode: String? = null
    var iTradeCode: String? = null
    /**
     * This flag defaults to false and is never set within this class.
     */
    var isIsPlugin = false

    /**
     * 点播属性
     */
    var source: String? = null

    /**
     * 点播属性
     */
    var subsource: String? = null

    /**
     * 点播属性  视频剧集Id
     */
    var articleId: String? = null

    /**
     * 点播属性  视频比赛id
     */
    var matchId: String? = null

    /**
     * 点播属性  是否视频
     */
    var isVideo = 0
    var couponType: String? = null
    var couponId: String? = null
    var productFrom: String? = null
    var reqAppType: String? = null
    var deviceId: String? = null
    var orderStatus: String? = null
    var signPrice = 0.0

    /**
     * 签约单号
     */
    var signOrderId: String? = null

    /**
     * 增购礼包id
     */
    var addGiftBagIds: String? = null

    /**
     * 增购礼包价格
     */
    var addGiftBagPrice = 0.0

    /**
     * 是否增购礼包
     */
    var isIsAddGiftBag = false
    var s2: String? = null
    var s3: String? = null
    var s4: String? = null

    /**
     * 谷歌下单时
     */
    var developerPayload: String? = null

    /**
     * 是否第一次签约
     */
    var isFirstSign: String? = null

    /**
     * 是否小会员转大会员
     */
    var isIsSmallToBigFlag_A = false
    /**
     * The A and B flags both default to false and are set independently of each other.
     */
    var isIsSmallToBigFlag_B = false

    var openId: String? = null

    var return_url: String? = null
    var productId:String? = null
    var productName:String? = null
    var payWay: String? = null

    /**
     * 小会员转大会员-剩余会员天数
     */
    var smallToBigMembershipDays = 0

    /**
     * Because extra is typed Any, its runtime value must also be Serializable, or writing the
     * entity with ObjectOutputStream throws NotSerializableException.
     */
    var extra: Any? = null

    /**
     * 首次续订周期
     */
    var firstRenewPeriod: String? = null

    /**
     * A transient field is skipped during serialization, so webView is null after the object is
     * read back.
     */
    @Transient
    var webView: WebView? = null

    companion object {
        /**
         * This returns null when orderId is null or empty, so create("", "p", "s") gives null.
         * Otherwise it sets only orderId, partner and orderStatus, leaves every other field at its
         * default, and accepts a null partner or orderStatus.
         */
        fun create(orderId: String?, partner: String?, orderStatus: String?): PEOrderInfoEntity? {
            if (TextUtils.isEmpty(orderId)) {
                return null
            }
            val entity = PEOrderInfoEntity()
            entity.orderId = orderId
            entity.partner = partner
            entity.orderStatus = orderStatus
            return entity
        }
    }
}
