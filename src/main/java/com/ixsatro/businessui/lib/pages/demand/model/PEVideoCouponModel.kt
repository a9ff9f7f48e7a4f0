/*
 * Builds the query and URL for three coupon HTTP GET calls, choosing parameter names by
 * PEBusinessLib.isAiqiyi(): one branch sends cid-style keys and the other sends articleId and
 * terminal "7". The ticket count query hands the caller's callback to the HTTP API unchanged. Both
 * exchange calls wrap an IPEBaseEntity reply and turn it into a Boolean for the caller. No state
 * is kept between calls, so they can be made in any order.
 */
package com.ixsatro.businessui.lib.pages.demand.model

import android.text.TextUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.demand.entity.PEAvailableTicketCntEntity

class PEVideoCouponModel {

    /**
     * 查询可用观赛券、点播券
     * @param qpId Cid，点播id
     * @param isDemand 是否为点播
     */
    fun getAvailableTicketCnt(qpId: String?, isDemand: Boolean, callback: PEHttpCallback<PEAvailableTicketCntEntity>) {
        val map = mutableMapOf<String, String>()

        // Only the branch decides the URL. A null qpId is sent as an empty string, and isVideo is
        // added only for demand queries in the first branch.
        var url = ""
        if (PEBusinessLib.isAiqiyi()) {
            url = PEUrlConstants.AVAILABLE_TICKET_CNT_URL
            if (isDemand) {
                map["isVideo"] = "1"
            }
            map["cid"] = qpId ?: ""
        } else {
            url = PEUrlConstants.AVAILABLE_TICKET_CNT_URL_DLZ
            map["articleId"] = qpId ?: ""
            map["terminal"] = "7"
        }
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            map,
            PEAvailableTicketCntEntity::class.java,
            callback
        )
    }

    /**
     * 使用兑换券兑换点播
     * @param id cid
     */
    fun exchangeVideoByCoupon(id: String?, callback: PEHttpCallback<Boolean>?) {
        val map = mutableMapOf<String, String>()

        var url = ""
        if (PEBusinessLib.isAiqiyi()) {
            url = PEUrlConstants.USER_VIDEO_COUPON_EXCHANGE
            map["cid"] = id ?: ""
            // A null uid is sent as an empty openId rather than leaving the key out.
            map["openId"] =
                PEBusinessLib.getPassportApi().getUid() ?: ""
        } else {
            url = PEUrlConstants.USER_VIDEO_COUPON_EXCHANGE
            map["articleId"] = id ?: ""
            map["terminal"] = "7"
        }
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            map,
            IPEBaseEntity::class.java,
            object : PEHttpCallback<IPEBaseEntity> {
                override fun onSuccess(t: IPEBaseEntity) {
                    // A reply that arrives counts as success when isOK() holds or its code equals
                    // "A00000". Any other code still reaches onSuccess, as false; onError is
                    // reserved for transport errors.
                    callback?.onSuccess(
                        t.isOK() || TextUtils.equals("A00000", t.code)
                    )
                }

                override fun onError(error: PEHttpError?) {
                    callback?.onError(error)
                }
            }
        )
    }

    /**
     * 使用兑换券兑换赛事点播
     * @param id matchID
     */
    fun exchangeMatchByCoupon(id: String?, callback: PEHttpCallback<Boolean>?) {
        val map = mutableMapOf<String, String>()

        var url = ""
        if (PEBusinessLib.isAiqiyi()) {
            // In this branch the uid and id are formatted into the URL template and the map stays
            // empty.
            url = String.format(
                PEUrlConstants.MATCH_VIDEO_COUPON_EXCHANGE,
                PEBusinessLib.getPassportApi().getUid(),
                id
            )
        } else {
            // This branch uses the template unformatted and sends matchId and userId as query
            // parameters instead.
            url = PEUrlConstants.MATCH_VIDEO_COUPON_EXCHANGE
            map["matchId"] = id ?: ""
            map["userId"] = PEBusinessLib.getPassportApi().getUid() ?: ""
        }
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            map,
            IPEBaseEntity::class.java,
            object : PEHttpCallback<IPEBaseEntity> {
                override fun onSuccess(t: IPEBaseEntity) {
                    callback?.onSuccess(
                        t.isOK() || TextUtils.equals("A00000", t.code)
                    )
                }

                override fun onError(error: PEHttpError?) {
                    callback?.onError(error)
                }
            }
        )
    }
}
