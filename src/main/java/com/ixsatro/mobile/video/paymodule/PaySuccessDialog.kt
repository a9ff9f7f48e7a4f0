/*
 * Shows a bottom-anchored dialog after a payment succeeds, with the paid amount, product and
 * validity lines, an optional coupon-exchange checkbox, a promotional image and a list of gift
 * bags for the order. Callers fill its fields through the setters and then call show(), because
 * onViewCreated reads those fields once to fill the views and start the network requests. When
 * created, it fills the text, loads the ad unless the order type is a live scene, loads gift bags
 * when an order id is present, and posts a finished event. The confirm button either runs the
 * coupon exchange request, which broadcasts success and dismisses when its response arrives, or
 * broadcasts and dismisses at once. Taps on gift items go through a listener that picks a jump URI
 * and an analytics event from the gift type, the order type and the source page.
 */
package com.ixsatro.mobile.video.paymodule

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.businessui.lib.components.pay.PEPaymentEventBus
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.das.SSDasReq
import com.ixsatro.mobile.common.entity.WxPayEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.video.config.MessageEvent
import com.ixsatro.mobile.video.net.HttpUtils
import com.ixsatro.mobile.video.paymodule.entity.PayParams
import com.ixsatro.mobile.video.sportAd.SportAdEntity
import com.ixsatro.mobile.video.sportAd.SportAdUtils
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.ViewClickDebounce

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own View.OnClickListener, so the ad image, the exchange checkbox and the confirm
 * button all share one onClick that dispatches on view id.
 */
class PaySuccessDialog : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Tag that show() uses when it adds this fragment to the FragmentManager.
         */
        const val fragmentTag = "pay_success_dialog"
        /**
         * Dim level applied to the window behind the dialog in onCreateView; 0.2 darkens the
         * screen underneath only slightly.
         */
        const val dimAmount = 0.2f
    }

    /**
     * Captured in onAttach and used for string lookups, jumps and the gift list layout manager; it
     * is null until the fragment is attached.
     */
    private var mContext: Context? = null

    private var width = 0
    private var height = 0
    private var gravity = Gravity.BOTTOM
    /**
     * Read only in onCreateView, so setCancelOutsides has effect only when called before the
     * dialog is shown.
     */
    private var cancelOutside = false

    private var mOnSureClickListener: OnSureClickListener? = null
    private var dismissOnButtonClicked = true

    private var mMarginView: View? = null
    private var mGiftRecyclerLayout: ConstraintLayout? = null
    private var mGiftRecycler: RecyclerView? = null
    private var mPaySuccessGiftAdapter: PaySuccessGiftAdapter? = null

    /**
     * Order fields set by setContentData; orderType values "1", "2" and "3" select branches in
     * gift routing, and "3" also selects the replay wording and the replay exchange endpoint.
     */
    private var mMatchId: String? = null
    private var mArticleId: String? = null
    private var orderId: String? = null
    private var orderPayMoney: Double? = null
    private var shopInfo: String? = null
    private var validityDate: String? = null
    private var ottValidityDate: String? = null
    private var orderType: String? = null
    /**
     * When true, shows the exchange row and lets the confirm button start the exchange request
     * while the checkbox is selected.
     */
    private var isNeedExchange: Boolean = false
    /**
     * Set by setFromPage; it decides gift routing only when orderType is empty, and it is copied
     * into every gift result.
     */
    private var fromType = 0

    /**
     * Report values from setReportData, interpolated into the analytics events and copied into
     * each gift result.
     */
    private var s2: String? = null
    private var s3: String? = null
    /**
     * Filled from the ad response (the first click tracker and the creative URI); while they are
     * null, tapping the ad opens nothing and reports nothing.
     */
    private var adClickUri: String? = null
    private var adJumpUri: String? = null

    private var mPayMoney: TextView? = null
    private var mPayInfo: TextView? = null
    private var mPeriodTime: TextView? = null
    private var mOTTPeriodTime: TextView? = null
    private var mExchangeDes: TextView? = null
    private var mExchangeIcon: ImageView? = null
    private var mExchangeLayout: LinearLayout? = null
    private var mADImage: SimpleDraweeView? = null
    private var mDialogSure: TextView? = null
    private var mExchangeProgress: ProgressBar? = null
    private var mTvExpireTimeHint: TextView? = null
    private var mLlExpireTimeHintParent: View? = null
    //gift data
    private var mPayGiftResultDataList: MutableList<PayGiftResult> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment has already created the dialog by this point, so its window attributes
        // can be edited before the content view is returned.
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.dimAmount = dimAmount //灰度深浅
        lp?.gravity = Gravity.BOTTOM //底部
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT //高度
        // A transparent window background means only the inflated layout draws a background.
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogWindow?.attributes = lp //将属性设置给窗体

        // The title feature has to be requested before the window gets content, and DialogFragment
        // sets the content only after this method returns.
        dialogWindow?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        isCancelable = true

        setStyle(STYLE_NO_TITLE, R.style.public_Default_Dialog)

        // Inflated with attachToRoot false because DialogFragment itself attaches the returned
        // view to the dialog.
        val contentView = inflater.inflate(R.layout.dialog_pay_success_layout, container, false)
        // Any id missing from the layout leaves its field null, and every later access uses ?. so
        // that view is skipped.
        mPayMoney = contentView.findViewById(R.id.tv_pay_success_money) as TextView?
        mPayInfo = contentView.findViewById(R.id.tv_success_info) as TextView?
        mPeriodTime = contentView.findViewById(R.id.tv_period_time) as TextView?
        mOTTPeriodTime = contentView.findViewById(R.id.tv_ott_period_time) as TextView?
        mExchangeDes = contentView.findViewById(R.id.tv_exchange_select_desc) as TextView?
        mExchangeIcon = contentView.findViewById(R.id.iv_exchange_select_icon) as ImageView?
        mExchangeLayout = contentView.findViewById(R.id.ll_exchange_select_layout) as LinearLayout?
        mADImage = contentView.findViewById(R.id.iv_success_ad_img) as SimpleDraweeView?
        mGiftRecyclerLayout = contentView.findViewById(R.id.cl_pay_gift_recycler_layout) as ConstraintLayout?
        mGiftRecycler = contentView.findViewById(R.id.rv_pay_gift_recycler) as RecyclerView?
        mMarginView = contentView.findViewById(R.id.view_pay_success_margin_bottom)
        mDialogSure = contentView.findViewById(R.id.tv_pay_success_sure) as TextView?
        mExchangeProgress = contentView.findViewById(R.id.pb_pay_success_progress) as ProgressBar?
        mTvExpireTimeHint = contentView.findViewById(R.id.tv_exchange_expire_hint) as TextView?
        mLlExpireTimeHintParent = contentView.findViewById(R.id.ll_exchange_expire_hint) as View?
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checkbox starts selected, so by default confirming starts the exchange request
        // whenever isNeedExchange is true.
        mExchangeIcon?.isSelected = true
        mExchangeIcon?.setOnClickListener(this)
        mADImage?.setOnClickListener(this)
        mDialogSure?.setOnClickListener(this)

        // The text is filled before the requests start, so the layout already shows order details
        // while the ad and gift data load.
        setDialogContent()

        // Live-scene orders skip the ad request, so the ad image and the margin keep whatever
        // visibility the layout gives them.
        if(!PayParams.isLiveScene(orderType)) {
            getPaySuccessADData()
        }

        // The adapter and its draw listener are attached before the gift request starts, so the
        // success callback can call setData directly.
        mPaySuccessGiftAdapter = PaySuccessGiftAdapter()
        mGiftRecycler?.adapter = mPaySuccessGiftAdapter
        val mPaySuccessGiftManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mGiftRecycler?.layoutManager = mPaySuccessGiftManager
        mPaySuccessGiftAdapter?.setOnPaySuccessGiftDrawListener(mOnPaySuccessGiftDrawListener)

        // Gift bags are requested only when orderId is non-blank and orderType is non-null;
        // otherwise the gift area keeps its layout visibility.
        orderId?.let {
            if(!it.isBlank()) {
                orderType?.let { type ->
                    getPaySuccessGiftData(it, type)
                }
            }
        }

        //抛送消息
        EventBus.getDefault().post(MessageEvent("pay_success_finished", 0))
        // Posted on every onViewCreated, so recreating the view posts the finished events again.
        PEPaymentEventBus.sendOnPaymentFinishedEvent()
    }

    /**
     * Each optional line is shown only when its value is non-blank and is set to GONE otherwise;
     * for example, a null validityDate hides mPeriodTime while a non-blank ottValidityDate still
     * shows the TV line.
     */
    private fun setDialogContent() {
        mPayMoney?.text =
            String.format(resources.getString(R.string.pay_success_money), orderPayMoney)

        if(!shopInfo.isNullOrBlank()) {
            mPayInfo?.text =
                String.format(resources.getString(R.string.tv_product_tip), shopInfo)
            mPayInfo?.visibility = View.VISIBLE
        } else {
            mPayInfo?.visibility = View.GONE
        }

        if(!validityDate.isNullOrBlank()) {
            mPeriodTime?.text =
                String.format(resources.getString(R.string.phone_validity_date_desc), validityDate)
            mPeriodTime?.visibility = View.VISIBLE
        } else {
            mPeriodTime?.visibility = View.GONE
        }

        if(!ottValidityDate.isNullOrBlank()) {
            mOTTPeriodTime?.text =
                String.format(resources.getString(R.string.tv_validity_date_desc), ottValidityDate)
            mOTTPeriodTime?.visibility = View.VISIBLE
        } else {
            mOTTPeriodTime?.visibility = View.GONE
        }

        // When an exchange is offered, the hint row is always visible; orderType "3" picks the
        // replay description and shows the expiry hint, and any other type uses the general
        // description and hides that hint.
        if(isNeedExchange) {
            mExchangeLayout?.visibility = View.VISIBLE
            mExchangeDes?.text = getString(
                if (TextUtils.equals("3", orderType)) {
                    R.string.exchange_coupon_desc_back
                } else {
                    R.string.exchange_coupon_desc
                }
            )

            mLlExpireTimeHintParent?.visibility = View.VISIBLE
            if (TextUtils.equals("3", orderType)) mTvExpireTimeHint?.visibility =
                View.VISIBLE else mTvExpireTimeHint?.visibility = View.GONE
        } else {
            mExchangeLayout?.visibility = View.GONE

            mLlExpireTimeHintParent?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies full width and wrap-content height on each resume, once the dialog window
        // exists, so the dialog spans the screen width.
        dialog?.let { dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onClick(v: View?) {
        // Taps that arrive too quickly, as judged by ViewClickDebounce, are dropped before any
        // dispatch.
        if(ViewClickDebounce.isFastClick(v)) {
            return
        }
        when(v?.id) {
            R.id.iv_success_ad_img -> {
                // The jump and the click report are guarded separately, so an ad with a jump URI
                // but no click tracker still opens.
                adJumpUri?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
                adClickUri?.let { url ->
                    SportAdUtils.adSportReport(url)
                }
            }
            R.id.iv_exchange_select_icon -> {
                mExchangeIcon?.let { exchangeIcon -> exchangeIcon.isSelected = !exchangeIcon.isSelected }
            }
            // The external listener always runs first, before either the exchange or the dismiss
            // path, whatever the outcome.
            R.id.tv_pay_success_sure -> {
                mOnSureClickListener?.onClick(this@PaySuccessDialog)

                // 请求点播兑换
                if (isNeedExchange && mExchangeIcon?.isSelected == true) {
                    reqCouponChangeMatch()
                }else{
                    // Success is broadcast before dismissal, so receivers hear of it even though
                    // the fragment is closing.
                    sendBroadcast()
                    dismissDialog()
                }
            }
        }
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    /**
     * Only stores values; it must run before show() because setDialogContent and the gift request
     * read these fields once, in onViewCreated.
     */
    fun setContentData(
        matchId: String?,
        articleId: String?,
        orderId: String?,
        orderPayMoney: Double?,
        shopInfo: String?,
        validityDate: String?,
        ottValidityDate: String?,
        orderType: String?,
        isNeedExchange : Boolean
    ) {
        this.mMatchId = matchId
        this.mArticleId = articleId
        this.orderId = orderId
        this.orderPayMoney = orderPayMoney
        this.shopInfo = shopInfo
        this.validityDate = validityDate
        this.ottValidityDate = ottValidityDate
        this.orderType = orderType
        this.isNeedExchange = isNeedExchange
    }

    fun setFromPage(fromType: Int) {
        this.fromType = fromType
    }

    /**
     * 设置参数
     */
    fun setReportData(s2: String?, s3: String?) {
        // Stored for the analytics strings and the gift results; values set after the view is
        // created do not reach gift results that were already loaded.
        this.s2 = s2
        this.s3 = s3
    }

    /**
     * Copied into setCanceledOnTouchOutside during onCreateView only.
     */
    fun setCancelOutsides(isCancelOutside: Boolean) {
        this.cancelOutside = isCancelOutside
    }

    fun dismissOnButtonClicked(dismissOnButtonClicked: Boolean) {
        this.dismissOnButtonClicked = dismissOnButtonClicked
    }

    fun setOnSureClickListener(onSureUpdateClickListener: OnSureClickListener?) {
        this.mOnSureClickListener = onSureUpdateClickListener
    }

    /**
     * The guard stops a second add while the fragment is already attached or being removed;
     * commitAllowingStateLoss lets the commit go through even after the host has saved its state.
     */
    fun show(fragmentManager: FragmentManager) {
        if (!isAdded && !isVisible && !isRemoving) {
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(this, fragmentTag)

            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    fun isShowing(): Boolean{
        // True only while the fragment is attached, visible and not being removed.
        val result = isAdded && isVisible && !isRemoving
        return result
    }

    /**
     * Called from the confirm button with this dialog, before the exchange or dismissal starts.
     */
    interface OnSureClickListener {
        fun onClick(dialog: PaySuccessDialog?)
    }

    /**
     * Every close path in this class goes through here, so the dismiss event follows each of those
     * closes; a close by back press or an outside touch does not pass through this method.
     */
    fun dismissDialog() {
        dismissAllowingStateLoss()
        PEPaymentEventBus.sendOnPaySuccessDialogDismiss()
    }

    /**
     * Routes a gift tap by gift type and then by order type, falling back to fromType when
     * orderType is empty, and each branch decides whether the URL gets the live suffix and which
     * page is logged.
     */
    private val mOnPaySuccessGiftDrawListener: OnPaySuccessGiftDrawListener = object : OnPaySuccessGiftDrawListener {
        override fun onPaySuccessGiftDrawListener(
            position: Int,
            jumpUrl: String?,
            giftType: String?
        ) {
            // For "direct" with a non-empty orderType: "1" appends paySource=live to the jump URL
            // and logs page shop_03, "2" logs page shop, and "3" or any other value only jumps.
            if (TextUtils.equals(giftType, "direct")) {
                if (StringUtils.isNotEmpty(orderType)) {
                    when (orderType) {
                        "1" -> {
                            jumpUrl?.let {
                                BaseViewUtils.intentToJumpUri(mContext, "$it" + "paySource=live")
                            }

                            RSDataPost.shared().addEvent("&page=shop_03&act=3030&block=jiajiagou&rseat=check&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        "2" -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }

                            RSDataPost.shared().addEvent("&page=shop&act=3030&block=jiajiagou&rseat=check&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        "3" -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
                        }
                        else -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
                        }
                    }
                }else {
                    // When orderType is empty, fromType 1 logs page shop and fromType 2 adds the
                    // live suffix and logs shop_03, the reverse of the orderType mapping; any
                    // other fromType does nothing, not even a jump.
                    when (fromType) {
                        1 -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }

                            RSDataPost.shared().addEvent("&page=shop&act=3030&block=jiajiagou&rseat=check&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        2 -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, "$it" + "paySource=live") }

                            RSDataPost.shared().addEvent("&page=shop_03&act=3030&block=jiajiagou&rseat=check&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        3 -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
                        }
                    }
                }
            } else if (TextUtils.equals(giftType, "receive")) {
                if (StringUtils.isNotEmpty(orderType)) {
                    when (orderType) {
                        "1" -> {
                            jumpUrl?.let {
                                BaseViewUtils.intentToJumpUri(mContext, "$it" + "paySource=live")
                            }

                            RSDataPost.shared().addEvent("&page=shop_03&act=3030&block=jiajiagou&rseat=recive&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        "2" -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }

                            RSDataPost.shared().addEvent("&page=shop&act=3030&block=jiajiagou&rseat=recive&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        "3" -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
                        }
                        else -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
                        }
                    }
                }else {
                    when (fromType) {
                        1 -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }

                            RSDataPost.shared().addEvent("&page=shop&act=3030&block=jiajiagou&rseat=recive&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        2 -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, "$it" + "paySource=live") }

                            RSDataPost.shared().addEvent("&page=shop_03&act=3030&block=jiajiagou&rseat=recive&cont=$orderId&s2=$s2&s3=$s3")
                        }
                        3 -> {
                            jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
                        }
                    }
                }
            } else {
                // Any other gift type only jumps and logs no event.
                jumpUrl?.let { BaseViewUtils.intentToJumpUri(mContext, it) }
            }
        }
    }

    //获取礼包
    private fun getPaySuccessGiftData(orderId: String, orderType: String) {
        //未插网或者无网络
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            // Offline: a toast is shown and the gift area is hidden, and the request is not
            // retried later.
            ToastUtil.showToast(mContext?.getString(R.string.common_no_net))
            hideRecyclerView()
            return
        }

        // The stored user id is substituted into the path below, together with orderId and
        // orderType.
        val mToken = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) //用户id
        val userId = "userId"
        // Because userId holds "userId", the template "{$userId}" becomes the literal "{userId}",
        // which matches the key used in the replace call on the next line.
        var httpStr = "https://activity.videoapp.example/activity_api/giftBag/orderGiftBags/{$userId}/{orderId}/{orderType}"

        httpStr = httpStr.replace("{$userId}",mToken).replace("{orderId}",orderId).replace("{orderType}", orderType)
        HttpUtils.httpGet(httpStr, null, object : HttpUtils.RequestCallBack<PayGiftEntry> {
            override fun onSuccess(payGiftEntry: PayGiftEntry?) {
                // Clearing first means a repeated response replaces the list instead of appending
                // to it.
                mPayGiftResultDataList.clear()
                // Only code "200" with a non-null data list can show the gift area; every other
                // case ends in hideRecyclerView.
                if (payGiftEntry?.code == "200") {
                    payGiftEntry.data?.let { payGiftDataList->
                        if (payGiftDataList.size > 0) {
                            // 根据展示方式过滤数据
                            val iterator = payGiftDataList.iterator()
                            // Removes groups whose item list is null or empty, then removes items
                            // inside each group by its showType; for example, a "receive" group
                            // with titles "A" and " " keeps only "A".
                            while (iterator.hasNext()) {
                                val payGiftDatas = iterator.next()
                                payGiftDatas?.let {
                                    it.data?.run {
                                        if (this.isNotEmpty()) {
                                            val showType = it.showType
                                            val dataiterator = this.iterator()
                                            while (dataiterator.hasNext()) {
                                                val data = dataiterator.next()
                                                //展示方式  优惠券（直接展示） gift、领取  receive、购买 premiumBuy
                                                data?.let {

                                                    // A null title is kept, because null?.isBlank() ==
                                                    // true evaluates to false; only an empty or
                                                    // whitespace title removes the item.
                                                    if (showType == "direct" || showType == "premiumBuy" || showType == "receive") {
                                                        if (data.title?.isBlank() == true) {
                                                            dataiterator.remove()
                                                        }
                                                    }
                                                    if (showType == "gift") {
                                                        //奖励
                                                        if (data.remark?.isBlank() == true && data.typeName?.isBlank() == true) {
                                                            dataiterator.remove()
                                                        }
                                                    }

                                                }
                                            }
                                        }else {
                                            iterator.remove()
                                        }
                                    } ?: iterator.remove()
                                }
                            }
                            //处理数据
                            payGiftDataList.forEach {
                                it.s2 = s2
                                it.s3 = s3
                                it.fromType = fromType
                                it.orderType = orderType
                                it.orderId = orderId
                                mPayGiftResultDataList.add(it)
                            }
                            //禮包
                            if (mPayGiftResultDataList.size > 0) {
                                mGiftRecyclerLayout?.visibility = View.VISIBLE
                                mGiftRecycler?.visibility = View.VISIBLE
                                mPaySuccessGiftAdapter?.setData(mPayGiftResultDataList)
                            } else {
                                hideRecyclerView()
                            }
                        } else {
                            hideRecyclerView()
                        }
                    } ?: run {
                        hideRecyclerView()
                    }
                }else {
                    hideRecyclerView()
                }
            }

            override fun onFailure(error: String?) {
                hideRecyclerView()
            }

            override fun getClassType(): Class<*> {
                return PayGiftEntry::class.java
            }
        })
    }

    /**
     * The bottom margin follows the ad image: it stays visible when an ad is shown so that spacing
     * is kept, and it is hidden otherwise.
     */
    fun hideRecyclerView() {
        mGiftRecyclerLayout?.visibility = View.GONE
        mGiftRecycler?.visibility = View.GONE
        if(mADImage?.visibility == View.VISIBLE) {
            mMarginView?.visibility = View.VISIBLE
        }else {
            mMarginView?.visibility = View.GONE
        }
    }

    private fun getPaySuccessADData() {
        // Offline: the ad image and its margin are hidden, and no request is made.
        val networkConnected: Boolean = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)
        if (!networkConnected) {
            mADImage?.visibility = View.GONE
            mMarginView?.visibility = View.GONE
            return
        } else {
            // Requests ads for the "paysuccess" placement; the callback fills the jump and click
            // URIs and shows the image.
            SportAdUtils.reqSportAd(
                SportAdUtils.generateParams("paysuccess", "", "", ""),
                object : SportAdUtils.ADCallBack<SportAdEntity>() {
                    override fun onGetADSuccess(entity: SportAdEntity?) {
                        if (null != entity) {
                            if (entity.isOK()) {
                                val retData: SportAdEntity.RetDataBean? = entity.retData
                                if (null != retData) {
                                    val adm: List<SportAdEntity.RetDataBean.AdmBean>? = retData.getAdm()
                                    if (null != adm && adm.size > 0) {
                                        // Every ad entry with a creative overwrites adJumpUri,
                                        // adClickUri and the image, so the last creative that has
                                        // an image is the one displayed and clicked, and an
                                        // impression is reported for each image that is set.
                                        for (i in adm.indices) {
                                            val sportAdBean: SportAdEntity.RetDataBean.AdmBean = adm.get(i)
                                            val creative: SportAdEntity.RetDataBean.AdmBean.CreativeBean? = sportAdBean.getCreative()
                                            if (null != creative) {
                                                adJumpUri = creative.getUri()
                                                var adReportUrl = ""
                                                if (null != creative.getImp() && creative.getImp().size > 0) {
                                                    // Only the first impression tracker and the first
                                                    // click tracker of each creative are used.
                                                    adReportUrl = creative.getImp().get(0)
                                                }
                                                if (null != creative.getClk() && creative.getClk().size > 0) {
                                                    adClickUri = creative.getClk().get(0)
                                                }
                                                if (null != creative.getImg() && creative.getImg().size > 0) {
                                                    if (null != mADImage) {
                                                        mADImage?.setImageURI(creative.getImg().get(0))
                                                        mADImage?.visibility = View.VISIBLE
                                                        mMarginView?.visibility = View.VISIBLE

                                                        // The impression is reported only after an image has
                                                        // actually been set on the view.
                                                        SportAdUtils.adSportReport(adReportUrl)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Failure is ignored, so the ad image keeps its layout visibility.
                    override fun onGetADFailure(error: String) {}
                })
        }
    }


    /**
     * 点播兑换请求
     */
    private fun reqCouponChangeMatch() {
        // Offline: returns without a toast, broadcast or dismissal.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            return
        }
        // Defaults to the match exchange endpoint, keyed by the stored user id and mMatchId.
        var url = SSDasReq.USER_COUPON_EXCHAGE.getPath() + "?userId=" +
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&matchId=" + mMatchId
        //回播请求接口
        if (TextUtils.equals("3", orderType) && StringUtils.isNotEmpty(mArticleId)) {
            url = SSDasReq.USER_VIDEO_COUPON_EXCHAGE.getPath() + "?userId=" +
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&articleId=" + mArticleId
        }
        HttpUtils.httpGet(url, null, object : HttpUtils.RequestCallBack<WxPayEntity?> {
            override fun getClassType(): Class<WxPayEntity> {
                return WxPayEntity::class.java
            }

            // Whatever the result, the progress bar is hidden, a toast is shown, success is
            // broadcast and the dialog is dismissed; resCode "200" shows the success toast, and
            // any other code or a null entity shows the failure toast.
            override fun onSuccess(wxPayEntity: WxPayEntity?) {
                mExchangeProgress?.visibility = View.GONE
                wxPayEntity?.let {
                    if (TextUtils.equals(wxPayEntity.resCode, "200")) {
                        //可领取，弹toast提示
                        showExchangeSuccess(it.resMessage)
                    } else {
                        // A null message becomes empty so that showExchangeFail falls back to its
                        // default text.
                        showExchangeFail(if (it.resMessage == null) "" else it.resMessage)
                    }
                } ?: run {
                    //请求失败弹toast提示
                    showExchangeFail("")
                }

                //发送广播
                sendBroadcast()
                //关闭支付成功弹框
                dismissDialog()
            }

            // On a transport failure the broadcast and dismissal still happen, and then the error
            // text is shown, or the default text if it is empty.
            override fun onFailure(error: String) {
                mExchangeProgress?.visibility = View.GONE
                sendBroadcast()
                dismissDialog()
                showExchangeFail(error)
            }
        })
    }

    /**
     * Uses the server message when it is non-empty and otherwise the default success string.
     */
    fun showExchangeSuccess(resMessage: String?) {
        var toastStr = resMessage
        if (!StringUtils.isNotEmpty(toastStr)) {
            toastStr = mContext?.getString(R.string.exchange_success)
        }
        ToastUtil.showShortToast(toastStr)
    }

    /**
     * An empty message shows the default failure string; otherwise the given text is shown as is.
     */
    fun showExchangeFail(str: String) {
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showShortToast(mContext?.getString(R.string.exchange_fail))
        } else {
            ToastUtil.showShortToast(str)
        }
    }

    /**
     * Announces success on both channels, local broadcasts and EventBus, each with two action
     * names, then sends the payment success event with this orderId, so listeners on either
     * mechanism are notified.
     */
    private fun sendBroadcast() {
        LocalBroadcastManager.getInstance(SSApplication.getInstance().applicationContext).sendBroadcast(Intent("pay_success_action"))
        LocalBroadcastManager.getInstance(SSApplication.getInstance().applicationContext).sendBroadcast(Intent("has_pay_success_action"))
        EventBus.getDefault().post(MessageEvent("pay_success_action", 0))
        EventBus.getDefault().post(MessageEvent("has_pay_success_action", 0))

        PEPaymentEventBus.sendOnPaymentSuccessEvent(orderId, "", "", 1)
    }
}
