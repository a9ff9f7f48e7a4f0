package com.ixsatro.mobile.video.paymodule.view

import com.ixsatro.mobile.common.entity.UserCouponEntity
import com.ixsatro.mobile.video.base.mvvm.IMvvmView

/**
 * 选择优惠券时页面需要实现的接口
 */
@JvmSuppressWildcards
interface ISelectedCouponView : IMvvmView {
    /**
     * unAvailableList arrives with every coupon already tagged UNAVAILABLE. Either list may be
     * missing from the server's answer, so both may be null.
     */
    fun onRequestCouponsSucceed(list: List<UserCouponEntity.Coupon>?, unAvailableList: List<UserCouponEntity.Coupon>?)

    fun onRequestCouponsFailed()
}
