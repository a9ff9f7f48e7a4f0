/*
 * Shows a coupon list in which each Coupon's own viewType picks its row. The two menu types share
 * one fold/expand layout, and every other type gets a coupon card. On each bind the adapter hands
 * its shared listener to the holder. A tap on a card reports that row's Coupon. A tap on the menu
 * button flips the bound coupon's isFold flag in place and reports the new value. Nothing here
 * rebuilds or refreshes the list after a fold or a selection, so showing the change is left to the
 * listener.
 */
package com.ixsatro.mobile.video.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.common.entity.UserCouponEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.utils.ScreenUtils

import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * The list and context go straight to SSBaseAdapter, and rows are read back through its data and
 * mContext.
 */
class SelectedCouponsAdapter(list: List<UserCouponEntity.Coupon>?, context: Context?) :
    SSBaseAdapter<UserCouponEntity.Coupon>(list, context) {

    /**
     * This is copied into each holder on bind, so a listener set later reaches only rows bound
     * after that.
     */
    var onCouponsItemClickListener :OnCouponsItemClickListener? = null

    interface OnCouponsItemClickListener {
        /**
         * The argument is null when the card was bound with a null coupon.
         */
        fun onCouponsItemClick(coupon: UserCouponEntity.Coupon?)
        /**
         * The argument is the isFold value after it has been flipped.
         */
        fun onFoldMenuClick(isFold : Boolean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            // Both menu types inflate the same layout, and MenuViewHolder.setData decides per
            // coupon whether the button shows.
            UserCouponEntity.Coupon.UNAVAILABLE_MENU -> {
                holder = MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_selected_coupon_fold_menu,parent,false))
            }
            UserCouponEntity.Coupon.UNAVAILABLE_MENU_NO_VALID -> {
                holder = MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_selected_coupon_fold_menu,parent,false))
            }
            else -> {
                // Any other viewType, AVAILABLE included, gets a coupon card.
                holder = CouponsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_coupons_layout,parent,false))
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuViewHolder -> {
                holder.setData(data[position],position)
                // The click lambdas read this field at tap time, so assigning it after setData
                // still takes effect.
                holder.mOnCouponsItemClickListener = onCouponsItemClickListener
            }
            is CouponsViewHolder -> {
                holder.setData(data[position],position)
                holder.mOnCouponsItemClickListener = onCouponsItemClickListener
            }
            else -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Menu rows are ordinary entries in the data list, so their positions come from whoever
        // builds that list.
        return data[position].viewType
    }

    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mBtnExpandOrRetract: TextView
        var mOnCouponsItemClickListener: OnCouponsItemClickListener? = null
        /**
         * This points at the entry in the adapter's data, so toggling isFold writes into the
         * shared Coupon.
         */
        private var mCoupon: UserCouponEntity.Coupon? = null

        init {
            mBtnExpandOrRetract = view.findViewById(R.id.btn_expend_or_retract)
            mBtnExpandOrRetract.setOnClickListener {
                // This is null until the first setData, so a tap before binding does nothing.
                mCoupon?.run {
                    // The flag is flipped before the callback, so the listener sees the new state:
                    // a true isFold becomes false and onFoldMenuClick(false) is sent. The button
                    // text changes only when the row is bound again.
                    isFold = !isFold
                    mOnCouponsItemClickListener?.onFoldMenuClick(isFold)
                }
            }
        }

        fun setData(coupon: UserCouponEntity.Coupon, position: Int) {
            mCoupon = coupon
            // Only UNAVAILABLE_MENU shows a usable button; UNAVAILABLE_MENU_NO_VALID keeps the row
            // but hides and disables the button.
            if (coupon.viewType == UserCouponEntity.Coupon.UNAVAILABLE_MENU) {
                mBtnExpandOrRetract.visibility = View.VISIBLE
                mBtnExpandOrRetract.isEnabled = true
                // A folded coupon shows the expand text and icon, and an unfolded one shows
                // retract.
                if (mCoupon?.isFold == true) {
                    mBtnExpandOrRetract.text = itemView.context.getString(R.string.expand)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.mipmap.ic_selected_coupon_expend)
                    // setCompoundDrawables draws nothing without bounds, so the icon gets a 12 dp
                    // square converted to pixels and sits at the end side.
                    drawable?.setBounds(0, 0,
                        ScreenUtils.dip2px(itemView.context, 12),
                        ScreenUtils.dip2px(itemView.context, 12)
                    )
                    mBtnExpandOrRetract.setCompoundDrawables(null, null, drawable, null)
                } else {
                    mBtnExpandOrRetract.text = itemView.context.getString(R.string.retract)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.mipmap.ic_selected_coupon_retract)
                    drawable?.setBounds(0, 0,
                        ScreenUtils.dip2px(itemView.context, 12),
                        ScreenUtils.dip2px(itemView.context, 12)
                    )
                    mBtnExpandOrRetract.setCompoundDrawables(null, null, drawable, null)
                }
            } else {
                // The button is disabled as well as hidden, so it cannot report taps.
                mBtnExpandOrRetract.visibility = View.GONE
                mBtnExpandOrRetract.isEnabled = false
            }
        }
    }

    class CouponsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemTv: TextView
        var deadline: TextView
        var content: TextView
        var price: TextView
        var rmb: TextView
        var ivCouponSelected : ImageView
        var flCountSelectedParent : View
        var tvCouponLimit :TextView
        var couponRl : View
        var mOnCouponsItemClickListener: OnCouponsItemClickListener? = null
        /**
         * This stays null when setData got null, and taps then report null.
         */
        var mCoupon: UserCouponEntity.Coupon? = null
        var index = 0

        init {
            itemTv = view.findViewById(R.id.coupon_user_for)
            deadline = view.findViewById(R.id.coupon_deadline)
            content = view.findViewById(R.id.coupon_desc)
            price = view.findViewById(R.id.coupon_price)
            rmb = view.findViewById(R.id.rmb)
            ivCouponSelected = view.findViewById(R.id.iv_coupon_selected)
            flCountSelectedParent = view.findViewById(R.id.fl_coupon_selected_parent)
            tvCouponLimit = view.findViewById(R.id.tv_coupon_limit)
            couponRl = view.findViewById(R.id.my_coupon_item_left_ll)

            // The whole selection area reports taps, not just the icon.
            flCountSelectedParent.setOnClickListener {
                mOnCouponsItemClickListener?.run {
                    onCouponsItemClick(mCoupon)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun setData(coupon: UserCouponEntity.Coupon?, position: Int) {
            mCoupon = coupon
            // With a null coupon the method returns before touching any view.
            if (coupon == null) {
                return
            }
            index = position
            // With no useFor the card shows the coupon name; otherwise it shows useFor with the
            // "可购买：" prefix.
            if (TextUtils.isEmpty(mCoupon?.useFor)) {
                itemTv.text = mCoupon?.getCouponName()
            } else {
                itemTv.text = "可购买：" + mCoupon?.useFor
            }
            // The valid_date format string receives a single "start - end" range, each side passed
            // through formatDate.
            val deadlineStr = String.format(
                itemView.context.getString(R.string.valid_date),
                "${formatDate(coupon.startTime)} - ${formatDate(coupon.endTime)}"
            )
            deadline.text = deadlineStr
            if (TextUtils.isEmpty(mCoupon?.availableDeviceText)) {
                content.text = ""
            } else {
                // The predicate strips leading and trailing spaces and control characters, i.e.
                // anything at or below ' '.
                content.text = mCoupon?.availableDeviceText?.trim { it <= ' ' }
            }

            content.visibility = View.VISIBLE
            // DISCOUNT coupons show the unit "折" and all others "元"; the number is moneyDisCount
            // as it stands.
            rmb.text = if (UserCouponEntity.CouponType.DISCOUNT == mCoupon?.type) "折" else "元"
            price.text = mCoupon?.moneyDisCount.toString()
            // A priceLimit of 0 or less hides the limit line, and a positive value fills the
            // price_limit format string.
            if (mCoupon?.priceLimit!! > 0) {
                tvCouponLimit.visibility = View.VISIBLE
                val likeStr = itemView.context.getString(R.string.price_limit)
                val priceLimitStr: String = String.format(likeStr,mCoupon?.priceLimit.toString())
                tvCouponLimit.text = priceLimitStr
            } else {
                tvCouponLimit.visibility = View.GONE
            }

            // Only AVAILABLE rows get highlight colours, a visible selection icon and a background
            // that follows isClick. Every other type is grey, has the icon hidden and uses the
            // unselected background whatever isClick holds.
            if (coupon.viewType == UserCouponEntity.Coupon.AVAILABLE) {
                itemTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_333))
                rmb.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_DAB365))
                tvCouponLimit.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_DAB365))
                price.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_DAB365))
                ivCouponSelected.visibility = View.VISIBLE
                couponRl.setBackgroundResource(if(mCoupon?.isClick == true) R.drawable.bg_selected_coupon_selected
                else R.drawable.bg_selected_coupon_unselected)
            } else {
                itemTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999))
                rmb.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_999))
                tvCouponLimit.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_999))
                price.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999))
                ivCouponSelected.visibility = View.GONE
                couponRl.setBackgroundResource(R.drawable.bg_selected_coupon_unselected)
            }

            // The icon image is still set for every type, even when it is hidden.
            ivCouponSelected.setImageResource(if(mCoupon?.isClick == true) {
                R.mipmap.ic_selected_coupon_selected
            } else R.mipmap.ic_selected_coupon_unselected)
        }

        // Turns "yyyy-MM-dd" into "yyyy.MM.dd"; unparsable input is returned as is
        private fun formatDate(dateStr: String): String {
            // A new format object is built on each call. parse reads from the start and ignores
            // trailing text, so input with a time after the date comes back as the date alone with
            // dots.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            return try {
                val parse = format.parse(dateStr)
                val format2 = format.format(parse)
                format2.replace("-", ".")
            } catch (exception: Exception) {
                exception.printStackTrace()
                dateStr
            }
        }
    }
}
