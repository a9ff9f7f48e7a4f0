/*
 * Lists the user's coupons so one can be picked, then returns the choice to the calling screen.
 * onCreate copies the incoming selection and coupon parameters from the intent into
 * SelectedCouponPresenter, builds the views, then asks the presenter for data, which answers
 * through onRequestCouponsSucceed or onRequestCouponsFailed. Selection state lives in two places:
 * the presenter's selectCoupon holds the chosen coupon, while each coupon's isClick flag drives
 * its row and the bottom hint. Available coupons come first, followed by a menu row for the
 * unavailable ones, which onFoldMenuClick expands or folds. Confirm sets result code 200 and
 * finishes.
 */
package com.ixsatro.mobile.video.paymodule.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.common.entity.UserCouponEntity
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity
import com.ixsatro.mobile.video.adapter.SelectedCouponsAdapter
import com.ixsatro.mobile.video.paymodule.presenter.SelectedCouponPresenter
import com.ixsatro.mobile.video.paymodule.view.ISelectedCouponView
import com.ixsatro.mobile.video.utils.CommonUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.StatusBarUtil
import com.ixsatro.mobile.video.view.EmptyLayout
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout
import com.ixsatro.mobile.video.widget.SSTitleBar

class MyCouponsActivity : BaseMvpActivity<SelectedCouponPresenter>(), ISelectedCouponView,
    SelectedCouponsAdapter.OnCouponsItemClickListener {

    private val TAG = "MyCouponsActivity"

    private var mSwipeFresh: SuperSwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null

    private var manager: LinearLayoutManager? = null

    private var mTvSelectedCouponInfo: TextView? = null
    private var mCvBottomMenuContainer: ViewGroup? = null
    private var mBtnConfirm: TextView? = null
    /**
     * True until the first response arrives; only while it is true may setDefaultSelectedCoupon
     * fall back to the first coupon, so a pull-to-refresh never picks one by itself.
     */
    private var mIsFirst = true

    private var couponsAdapter: SelectedCouponsAdapter? = null
    private var ssTitleBar: SSTitleBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_coupons_new)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        // The presenter gets the incoming selection before initData requests coupons, and initView
        // runs before initData so the callbacks find the views and adapter already built.
        initParams()
        initView()
        initData()
    }


    private fun initView() {
        ssTitleBar = findViewById(R.id.coupons_title_bar)
        ssTitleBar?.initNewTitleMode("代金券")
        ssTitleBar?.setRightVisibility(View.GONE)

        mTvSelectedCouponInfo = findViewById(R.id.tv_selected_coupon_info)
        mCvBottomMenuContainer = findViewById(R.id.cv_bottom_menu)
        mBtnConfirm = findViewById(R.id.btn_confirm)
        mRecyclerView = findViewById(R.id.recyclerView)

        mBtnConfirm?.setOnClickListener {
            onConfirmClicked()
        }

        mSwipeFresh = findViewById(R.id.swipe_fresh)
        mSwipeFresh?.setHeaderViewBackgroundColor(Color.parseColor("#F7F7F7"))
        // With header and footer views cleared, a pull reaches only onRefresh, which reloads the
        // whole list through the presenter.
        mSwipeFresh?.setHeaderView(null)
        mSwipeFresh?.setFooterView(null)

        mSwipeFresh?.setTargetScrollWithLayout(true)
        mSwipeFresh?.setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListener {

            override fun onRefresh() {
                mvpPresenter.requestData()
            }

            override fun onPullDistance(distance: Int) {}
            override fun onPullEnable(enable: Boolean) {}
            override fun onRefreshComplete() {}
        })

        manager = LinearLayoutManager(this)
        mRecyclerView?.layoutManager = manager
        // Starts empty; rows arrive through setAvailableCouponsData once the presenter answers,
        // and row taps come back to onCouponsItemClick.
        couponsAdapter = SelectedCouponsAdapter(ArrayList(), this)
        couponsAdapter?.onCouponsItemClickListener = this
        mRecyclerView?.adapter = couponsAdapter

        initRefreshView(findViewById<EmptyLayout>(R.id.empty_layout))
    }

    private fun initParams() {
        // The nullable cast allows a missing extra; selectCoupon is then null, and on first load
        // the first available coupon becomes the default.
        mvpPresenter.selectCoupon = intent.getSerializableExtra("select_coupons") as UserCouponEntity.Coupon?
        mvpPresenter.couponParamsJson = intent.getStringExtra("coupon_params")
    }

    private fun initData() {
        showLoading()
        mvpPresenter.requestData()
    }

    override fun createPresenter(): SelectedCouponPresenter {
        return SelectedCouponPresenter(this)
    }

    /**
     * An error retry goes through the same request as first load and pull-to-refresh.
     */
    override fun retryLoading() {
        super.retryLoading()
        mvpPresenter.requestData()
    }

    override fun onRequestCouponsFailed() {
        showError2()
    }

    override fun onRequestCouponsSucceed(
        list: List<UserCouponEntity.Coupon>?,
        unAvailableList: List<UserCouponEntity.Coupon>?
    ) {
        mSwipeFresh?.clearHeaderView()
        Logcat.d(TAG, " onRequestCouponsSucceed list size  ${list?.size} unList size ${unAvailableList?.size}")
        // Only when both lists are empty does the empty state show; otherwise available coupons
        // get a default selection, or, with none, the hint shows the no-selection text.
        if (CommonUtils.isListEmpty(list) && CommonUtils.isListEmpty(unAvailableList)) {
            showEmpty2(R.string.no_available_coupons)
            mIsFirst = false
            return
        }
        Logcat.d(TAG, " onRequestCouponsSucceed2 list size  ${list?.size} unList size ${unAvailableList?.size}")
        if (!CommonUtils.isListEmpty(list)) {
            setDefaultSelectedCoupon(list)
        } else {
            updateBottomInfoHint(null)
        }
        hide()
        setAvailableCouponsData(list, unAvailableList)
        mIsFirst = false
    }


    /**
     * Marks the coupon whose couponMatchId equals the presenter's selection and unmarks the rest.
     * Example: selection id 7 and list ids 3, 7 marks the second. With ids 3, 5 on first load, the
     * first coupon is marked and stored as the selection; after first load an unmatched selection
     * is kept and still marked, so the hint keeps describing it.
     */
    private fun setDefaultSelectedCoupon(list: List<UserCouponEntity.Coupon>?) {
        var selectCoupon: UserCouponEntity.Coupon? = mvpPresenter.selectCoupon
        Logcat.d(TAG, " setDefaultSelectedCoupon selected id ${selectCoupon?.couponMatchId}")
        var clearFlag = false
        if (!list.isNullOrEmpty()) {
            for (coupon in list) {
                if (coupon?.couponMatchId == selectCoupon?.couponMatchId) {
                    coupon?.isClick = true
                    clearFlag = true
                } else {
                    coupon?.isClick = false
                }
            }
        }
        // On first load with no matching selection, default to the first coupon
        if (!clearFlag && mIsFirst) {
            selectCoupon = list?.get(0)
            list?.get(0)?.isClick = true
            mvpPresenter.selectCoupon = selectCoupon
        }
        selectCoupon?.isClick = true
        updateBottomInfoHint(selectCoupon)

    }

    /**
     * Builds the rows in order: available coupons, then a menu row that is a blank Coupon carrying
     * only a viewType. When both lists have items, the unavailable coupons stay folded behind
     * UNAVAILABLE_MENU until onFoldMenuClick adds them; when only unavailable ones exist, they
     * follow an UNAVAILABLE_MENU_NO_VALID row at once. The bottom menu, with 85dp of bottom
     * padding on the refresh layout, shows only when available coupons exist.
     */
    private fun setAvailableCouponsData(
        list: List<UserCouponEntity.Coupon>?,
        unAvailableList: List<UserCouponEntity.Coupon>?
    ) {
        val mutableList = mutableListOf<UserCouponEntity.Coupon?>()
        list?.let {
            mutableList.addAll(it)
        }
        if (!CommonUtils.isListEmpty(unAvailableList)) {
            if (!CommonUtils.isListEmpty(list)) {
                mutableList.add(UserCouponEntity.Coupon().apply {
                    viewType = UserCouponEntity.Coupon.UNAVAILABLE_MENU
                })
                mCvBottomMenuContainer?.visibility = View.VISIBLE
                mSwipeFresh?.setPadding(0, 0, 0, ScreenUtils.dip2px(this@MyCouponsActivity, 85f))

            } else {
                mutableList.add(UserCouponEntity.Coupon().apply {
                    viewType = UserCouponEntity.Coupon.UNAVAILABLE_MENU_NO_VALID
                })
                unAvailableList?.let {
                    mutableList.addAll(it)
                }
                mCvBottomMenuContainer?.visibility = View.GONE
                mSwipeFresh?.setPadding(0, 0, 0, 0)
            }
        } else {
            if (!CommonUtils.isListEmpty(list)) {
                mCvBottomMenuContainer?.visibility = View.VISIBLE
                mSwipeFresh?.setPadding(0, 0, 0, ScreenUtils.dip2px(this@MyCouponsActivity, 85f))
            } else {
                mCvBottomMenuContainer?.visibility = View.GONE
                mSwipeFresh?.setPadding(0, 0, 0, 0)
            }
        }
        // Clearing first makes this a full replacement, which onFoldMenuClick relies on to fold
        // the list back.
        couponsAdapter?.data?.clear()
        couponsAdapter?.addMoreData(mutableList)
    }


    /**
     * The result always carries a select_coupon extra and code 200; without a clicked selection it
     * is a new Coupon with moneyDisCount -1, so the caller gets a value rather than a missing
     * extra.
     */
    fun onConfirmClicked() {
        val intent = Intent()
        val selectCoupon = mvpPresenter.selectCoupon
        if (selectCoupon != null && selectCoupon.isClick) {
            intent.putExtra("select_coupon", mvpPresenter.selectCoupon)
            Logcat.d(TAG, "onConfirmClicked: ${mvpPresenter.selectCoupon?.couponName} ${mvpPresenter.selectCoupon?.isClick}")
            setResult(200, intent)
        } else {
            intent.putExtra("select_coupon", UserCouponEntity.Coupon().apply {
                moneyDisCount = -1
            })
            Logcat.d(TAG, "onConfirmClicked: null")
            setResult(200, intent)
        }
        finish()
    }

    /**
     * Toggles the tapped coupon, matched by couponMatchId, and unmarks every other row; tapping
     * the selected coupon again clears the presenter's selection and the hint falls back to the
     * no-selection text.
     */
    override fun onCouponsItemClick(coupon: UserCouponEntity.Coupon?) {
        couponsAdapter?.data?.let {
            for (bean in it) {
                if (coupon?.couponMatchId == bean.couponMatchId) {
                    if (coupon.isClick) {
                        bean.isClick = !coupon.isClick
                        mvpPresenter?.selectCoupon = null
                        updateBottomInfoHint(null)
                    } else {
                        bean.isClick = !coupon.isClick
                        mvpPresenter?.selectCoupon = bean
                        updateBottomInfoHint(bean)
                    }
                } else {
                    bean?.isClick = false
                }
            }
        }
        couponsAdapter?.notifyDataSetChanged()
    }


    /**
     * A clicked coupon gets the presenter's selectDesc template filled with count 1 and the
     * coupon's moneyDisCount as price; if selectDesc is null the text becomes null. Any other case
     * shows noSelectDesc.
     */
    private fun updateBottomInfoHint(coupon: UserCouponEntity.Coupon?) {
        Logcat.d(TAG, " updateBottomInfoHint selected id ${coupon?.couponMatchId}")
        if (coupon != null && coupon.isClick) {
            mTvSelectedCouponInfo?.text = mvpPresenter.selectDesc?.let {
                setBottomInfoStyle(it, "1", coupon.moneyDisCount.toString())
            }
        } else {
            mTvSelectedCouponInfo?.text = mvpPresenter.noSelectDesc
        }
    }

    // Styles the text before the price, the price and the text after the price separately
    private fun setBottomInfoStyle(
        resCount: String,
        countStr: String,
        priceStr: String
    ): SpannableStringBuilder {
        // Example: template a{count}b{price}c with price 5 becomes a1b￥5c, with priceAindex 3 and
        // priceEndIndex 5. The index is read after {count} is replaced, so it already points where
        // the price sits in the final text.
        val aPriceStr = "￥${priceStr}"
        val aCount = resCount.replace("{count}", countStr)
        val priceAindex = aCount.indexOf("{price}")
        val priceEndIndex = priceAindex + aPriceStr.length
        val aSpanText = aCount.replace("{price}", aPriceStr)
        Logcat.w(TAG, "setBottomInfoStyle aCount $aSpanText desc ${resCount} countStr $countStr priceStr $aPriceStr")
        val styledText = SpannableStringBuilder(aSpanText)
        // A template without {price} gives priceAindex -1; the first setSpan then throws, and the
        // catch returns the text unstyled.
        try {
            styledText.setSpan(
                AbsoluteSizeSpan(ScreenUtils.sp2px(this, 12f)),
                0,
                priceAindex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            styledText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333
                    )
                ),
                0,
                priceAindex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            styledText.setSpan(
                AbsoluteSizeSpan(ScreenUtils.sp2px(this, 16f)),
                priceAindex + 1,
                priceEndIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            styledText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_DAB365
                    )
                ),
                priceAindex + 1,
                priceEndIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The trailing span is skipped when the price ends the text.
            if (priceEndIndex < aSpanText.length) {
                styledText.setSpan(
                    AbsoluteSizeSpan(ScreenUtils.sp2px(this, 12f)),
                    priceEndIndex + 1,
                    aSpanText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.color_333
                        )
                    ),
                    priceEndIndex + 1,
                    aSpanText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return styledText
    }

    /**
     * Folding rebuilds the list from the presenter's cached lists, which puts the unavailable
     * coupons back behind the menu row; unfolding appends them after the rows already shown.
     */
    override fun onFoldMenuClick(isFold: Boolean) {
        if (isFold) {
            couponsAdapter?.data?.clear()
            val mAvailableList = mvpPresenter?.mAvailableCoupons
            setAvailableCouponsData(mAvailableList, mvpPresenter?.mUnavailableCoupons)
        } else {
            couponsAdapter?.addMoreData(mvpPresenter?.mUnavailableCoupons)
        }
    }

    /**
     * View models scoped to this screen use the activity, while the application instance serves as
     * the longer-lived store.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

    override fun getGlobalViewModelStoreOwner(): ViewModelStoreOwner {
        return SSApplication.getInstance()
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

}
