/*
 * Fetches the coupons that apply to a pending VIP purchase and hands them both to a
 * SelectedCouponViewModel's LiveData and to the view's callbacks. The ViewModel is obtained from
 * the view's ViewModelStoreOwner, so each presenter built for the same owner gets the same
 * selection and coupon lists. couponParamsJson must be set before requestData, because its three
 * fields become the request parameters. A successful answer fills the LiveData and the cached
 * fields and then calls onRequestCouponsSucceed. Every failure path goes through
 * onRequestCouponsFailed instead, which clears both lists.
 */
package com.ixsatro.mobile.video.paymodule.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alvetec.http.HaHttpParams
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.das.SSDas
import com.ixsatro.mobile.common.das.SSDasReq
import com.ixsatro.mobile.common.das.SSHandler
import com.ixsatro.mobile.common.entity.UserCouponEntity
import com.ixsatro.mobile.common.entity.UserPayVipEntity
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.activity.base.BasePresenter
import com.ixsatro.mobile.video.paymodule.view.ISelectedCouponView
import com.ixsatro.mobile.video.paymodule.viewmodel.SelectedCouponViewModel
import com.ixsatro.mobile.video.utils.CommonUtils

/**
 * 选择优惠券Presenter类
 */
class SelectedCouponPresenter(mvpView: ISelectedCouponView) : BasePresenter<ISelectedCouponView>(mvpView) {

    private val TAG = "MyCouponsActivity"
    /**
    购买vip参数，用于请求使用优惠券接口请求时参数的使用
    eg:{
    "productIds":"1,1",
    "packageIds":"2422,2653",
    "prices":"2200,3400"
    }
     */
    var couponParamsJson: String? = null
    var list: List<UserCouponEntity.Coupon>? = null
    /**
     * Filled only from a successful response; stays null until then and can only be written here.
     */
    var noSelectDesc: String? = null
        private set
    var selectDesc: String? = null
        private set
    var mAvailableCoupons: List<UserCouponEntity.Coupon>? = null
    var mUnavailableCoupons: List<UserCouponEntity.Coupon>? = null
    private var isLoading = false
    /**
     * Assigned once in init; the getters below rely on that through !!.
     */
    private var mSelectedCouponViewModel: SelectedCouponViewModel?

    val selectedLiveData: MutableLiveData<UserCouponEntity.Coupon?>
        get() = mSelectedCouponViewModel!!.selectedLiveData

    val validCouponsLiveData
        get() = mSelectedCouponViewModel!!.validCouponsLiveData

    val invalidCouponsLiveData
        get() = mSelectedCouponViewModel!!.invalidCouponsLiveData

    /**
     * Reads and writes go straight through to the shared LiveData, so any observer of
     * selectedLiveData sees a change made here; the setter uses setValue, which LiveData only
     * allows on the main thread.
     */
    var selectCoupon: UserCouponEntity.Coupon?
        get() = selectedLiveData.value
        set(selectCoupon) {
            selectedLiveData.value = selectCoupon
        }

    init {
        val mViewModelStoreOwner = mvpView.viewModelStoreOwner
        mSelectedCouponViewModel = ViewModelProvider(mViewModelStoreOwner).get(SelectedCouponViewModel::class.java)
    }

    fun requestData() {
        if (isLoading) return
        try {
            // A missing or malformed couponParamsJson fails either here or at the !! on the next
            // line, and the catch below reports it as a request failure.
            val couponParamsObj: JSONObject? = JSON.parseObject(couponParamsJson)
            val productIds = couponParamsObj!!.getString("productIds")
            val packageIds = couponParamsObj.getString("packageIds")
            val prices = couponParamsObj.getString("prices")
            // The comma-joined id and price strings are forwarded exactly as given, for example
            // productIds "1,1" with prices "2200,3400".
            val params = HaHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .put("type", "all")
                    .put("productIds", productIds)
                    .put("packageIds", packageIds)
                    .put("prices", prices)
            SSDas.getInstance().get(SSDasReq.PAY_VIP_INFO_GET, params, object : SSHandler() {
                override fun onSuccess(sresp: SResp) {
                    isLoading = false
                    Logcat.e(TAG, "request coupon url: ${sresp.url}")
                    val mUserPayVipEntity = sresp.entity as UserPayVipEntity
                    val coupons = mUserPayVipEntity.retData
                    if (coupons != null) {
                        // The LiveData is updated before the view check, so observers still
                        // receive the lists even if the view is gone.
                        mSelectedCouponViewModel!!.invalidCouponsLiveData.setValue(coupons.unAvailableList)
                        mSelectedCouponViewModel!!.validCouponsLiveData.setValue(coupons.list)
                        if (mvpView == null) return
                        mAvailableCoupons = coupons.list
                        mUnavailableCoupons = coupons.unAvailableList
                        selectDesc = coupons.selectDesc
                        noSelectDesc = coupons.noSelectDesc
                        // Tagging runs after the LiveData update, on the same coupon objects that
                        // were just posted, so the view callback below receives every unavailable
                        // coupon marked UNAVAILABLE.
                        if (!CommonUtils.isListEmpty(coupons.unAvailableList)) {
                            for (coupon in coupons.unAvailableList) {
                                coupon.viewType = UserCouponEntity.Coupon.UNAVAILABLE
                            }
                        }
                        mvpView!!.onRequestCouponsSucceed(coupons.list, coupons.unAvailableList)
                    } else {
                        // A response without retData counts as a failure, the same as a network
                        // error.
                        onRequestCouponsFailed("获取优惠券数据失败")
                    }
                }

                override fun onFailed(eresp: EResp) {
                    onRequestCouponsFailed(eresp.errMsg)
                }
            }, true)
        } catch (e: Exception) {
            // Catches errors from parsing the purchase parameters or from building the request.
            onRequestCouponsFailed(e.message)
        }
    }

    /**
     * Both lists are set to null, so observers see an empty state rather than stale coupons from
     * an earlier request.
     */
    private fun onRequestCouponsFailed(msg: String?) {
        isLoading = false
        mSelectedCouponViewModel!!.invalidCouponsLiveData.value = null
        mSelectedCouponViewModel!!.validCouponsLiveData.value = null
        if (mvpView != null) {
            mvpView!!.onRequestCouponsFailed()
        }
        Logcat.e(TAG, "onFailed  --  eresp =  $msg")
    }
}
