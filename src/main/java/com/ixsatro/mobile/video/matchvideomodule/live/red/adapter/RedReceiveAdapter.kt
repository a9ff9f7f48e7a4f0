/*
 * Binds each row of red packets the user has received: sender, level badges, camp, grab time,
 * type, grabbed amount and an optional tv_red_zj tag. The tag appears only for a redType 1 packet
 * whose redStatus is 0 and whose isMost is 1. The name width is computed last, after the tag and
 * amount are set, because the space left for the name depends on whether the tag is visible and
 * how wide the amount text is. Every tap on a row calls showRedResult, whatever the status.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.UIHelper
import com.ixsatro.mobile.video.utils.Utils

class RedReceiveAdapter(context: Context?, datas: List<RedRecordEntity.Data>, listener: RedCurAdapter.OnRedOpenListener, matchId: String?) :
    CommonAdapter<RedRecordEntity.Data>(context, R.layout.item_red_receive, datas) {
    /**
     * Shares RedCurAdapter's listener type, but onRedOpen is never called here.
     */
    private val onRedOpenListener = listener
    override fun convert(holder: ViewHolder?, t: RedRecordEntity.Data?, position: Int) {
        if (t == null) return

        val tv_red_name = holder?.getView(R.id.tv_red_name) as TextView?
        tv_red_name?.text = t.fromNickName
        val iv_red_head = holder?.getView(R.id.iv_red_head) as SimpleDraweeView?
        iv_red_head?.setImageURI(t.fromAvatar)

        val iv_red_member = holder?.getView(R.id.iv_red_member) as ImageView?
        val iv_user_profess = holder?.getView(R.id.iv_user_profess) as ImageView?
        val width = UIHelper.setUserVipUI(t.fromUserLevel, iv_red_member, iv_user_profess)

        val iv_red_team = holder?.getView(R.id.iv_red_team) as SimpleDraweeView?
        if (TextUtils.isEmpty(t.redCamp) || "all".equals(t.redCamp)) {
            iv_red_team?.visibility = View.GONE
            holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_all))
        } else {
            iv_red_team?.visibility = View.VISIBLE
            iv_red_team?.setImageURI(t.redCampIcon)
            holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_zskq))
        }

        // Shows grabTime where RedCurAdapter shows redTime.
        holder?.setText(R.id.tv_red_time, Utils.parseNull(t.grabTime))
        if (t.redType == 1) {
            holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_ping))
        } else {
            holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_pu))
        }

        // Every branch sets the tag's visibility explicitly, so a recycled holder never keeps the
        // tag from an earlier row.
        if (t.redType == 1 && t.redStatus == 0) {
            if (t.isMost == 1) {
                holder?.setVisible(R.id.tv_red_zj, true)
            } else {
                holder?.setVisible(R.id.tv_red_zj, false)
            }
        } else {
            holder?.setVisible(R.id.tv_red_zj, false)
        }
        holder?.setText(R.id.tv_red_money, mContext.getString(R.string.red_ad2, Utils.rvZeroAndDot(t.grabAmount)))
        val rl_red_item = holder?.getView(R.id.rl_red_item) as RelativeLayout?
        rl_red_item?.setOnClickListener {
            onRedOpenListener?.showRedResult(t)
        }

        val screenWidth = ScreenUtils.getScreenWidth(mContext)
        val screenHeight = ScreenUtils.getScreenHeight(mContext)
        val realWidth = if (screenWidth > screenHeight) {
            screenHeight
        } else {
            screenWidth
        }

        // 137 dp is the base allowance for the fixed parts of the row; the tag adds 56 dp when it
        // is shown, and the amount text adds its measured width.
        var reduceWidth = ScreenUtils.dip2px(mContext, 137)
        val tv_red_zj = holder?.getView(R.id.tv_red_zj) as TextView?
        if (tv_red_zj?.visibility == View.VISIBLE) {
            reduceWidth += ScreenUtils.dip2px(mContext, 56)
        }
        val tv_red_money = holder?.getView(R.id.tv_red_money) as TextView?
        reduceWidth += UIHelper.getTextWidth(tv_red_money!!)
        // Example: with a 1080 px shorter side at 3 px per dp, a visible tag and a 150 px amount
        // reserve 411 + 168 + 150 = 729 px, leaving 351 px for the name plus badges.
        val maxWidth = realWidth - reduceWidth
        val textWidth = UIHelper.getTextWidth(tv_red_name!!)
        if (textWidth + ScreenUtils.dip2px(mContext, width) > maxWidth) {
            // When the name and badges exceed the space left, the name is fixed to that space
            // minus the badge width.
            tv_red_name.layoutParams?.let {
                it.width = maxWidth - ScreenUtils.dip2px(mContext, width)
            }
        } else {
            // WRAP_CONTENT restores the natural width for short names on recycled holders.
            tv_red_name.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
    
}
