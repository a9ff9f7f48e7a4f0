/*
 * Binds a direct, receive or premiumBuy PayGiftResult. Its data list goes into a vertical nested
 * list under PaySuccessGiftTitleAdapter, showName labels a tappable look text, and showRemark
 * fills a subtitle. When the result has a non-blank showName, binding also posts a tracking event
 * through RSDataPost, chosen by showType, orderType and fromType. A tap on the look text reports
 * position, jumpUrl and showType to the listener set through setOnPaySuccessGiftDrawListener.
 */
package com.ixsatro.mobile.video.paymodule

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.ViewClickDebounce

class PaySuccessGiftHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    private val mRecyclerView: RecyclerView? = itemView.findViewById(R.id.rv_pay_gift_title_recycler)
    private val mLookView: TextView? = itemView.findViewById(R.id.tv_pay_gift_look)
    private val mSubtitle: TextView? = itemView.findViewById(R.id.tv_pay_gift_subtitle_desc)

    private var mOnPaySuccessGiftDrawListener: OnPaySuccessGiftDrawListener? = null

    fun bindData(payGiftResult: PayGiftResult?, position: Int) {
        val mContext = itemView.context
        payGiftResult?.let {

            it.data?.let {
                // A null or empty data list leaves the nested list's previous adapter in place.
                if (it.size > 0) {
                    val layoutManager = LinearLayoutManager(mContext);
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    mRecyclerView?.layoutManager = layoutManager

                    val mAdapter = PaySuccessGiftTitleAdapter()
                    mAdapter.setData(it)
                    mRecyclerView?.adapter = mAdapter
                }
            }

            if (!it.showName.isNullOrBlank()) {
                mLookView?.text = it.showName
                mLookView?.visibility = View.VISIBLE
                // These events are posted on every bind, so a row scrolled back into view posts
                // again.
                when (it.showType) {
                    "direct" -> {
                        if (StringUtils.isNotEmpty(it.orderType)) {
                            // orderType "1" posts with page shop_03 and "2" with page shop; "3" or
                            // any other value posts nothing, and fromType is not consulted.
                            when (it.orderType) {
                                "1" -> {
                                    RSDataPost.shared().addEvent("&page=shop_03&act=2011&block=jiajiagou&rseat=check&cont=${it.orderId}&s2=${it.s2}&s3=${it.s3}")
                                }
                                "2" -> {
                                    RSDataPost.shared().addEvent("&page=shop&act=2011&block=jiajiagou&rseat=check&cont=${it.orderId}&s2=${it.s2}&s3=${it.s3}")
                                }
                                "3" -> {
                                }
                            }
                        }else if (it.fromType == 1) {
                            // Reached only when StringUtils.isNotEmpty rejects orderType: fromType
                            // 1 selects page shop and 2 selects shop_03, the reverse of the
                            // orderType mapping.
                            RSDataPost.shared().addEvent("&page=shop&act=2011&block=jiajiagou&rseat=check&cont=${it.orderId}&s2=${it.s2}&s3=${it.s3}")
                        }else if (it.fromType == 2) {
                            RSDataPost.shared().addEvent("&page=shop_03&act=2011&block=jiajiagou&rseat=check&cont=${it.orderId}&s2=${it.s2}&s3=${it.s3}")
                        }
                    }
                    "premiumBuy" -> {
                    }
                    "receive" -> {
                        // receive posts the recive seat, using the same fromType-to-page mapping
                        // as direct.
                        if (it.fromType == 1) {
                            RSDataPost.shared().addEvent("&page=shop&act=2011&block=jiajiagou&rseat=recive&cont=${it.orderId}&s2=${it.s2}&s3=${it.s3}")
                        }else if (it.fromType == 2) {
                            RSDataPost.shared().addEvent("&page=shop_03&act=2011&block=jiajiagou&rseat=recive&cont=${it.orderId}&s2=${it.s2}&s3=${it.s3}")
                        }
                    }
                    "gift" -> {
                    }
                }
            } else {
                // Without a label the look text is hidden and no event is posted.
                mLookView?.visibility = View.GONE
            }

            if (!it.showRemark.isNullOrBlank()) {
                mSubtitle?.text = it.showRemark
                mSubtitle?.visibility = View.VISIBLE
            } else {
                mSubtitle?.visibility = View.GONE
            }
        }

        // Attached even when payGiftResult is null, in which case the tap sends null jumpUrl and
        // showType.
        mLookView?.setOnClickListener {
            if (!ViewClickDebounce.isFastClick(it)) {
                // position is the value given at bind time, not the holder's current adapter
                // position.
                mOnPaySuccessGiftDrawListener?.onPaySuccessGiftDrawListener(position,payGiftResult?.jumpUrl,payGiftResult?.showType)
            }
        }

    }

    fun setOnPaySuccessGiftDrawListener(onPaySuccessGiftDrawListener: OnPaySuccessGiftDrawListener?) {
        mOnPaySuccessGiftDrawListener = onPaySuccessGiftDrawListener
    }
}
