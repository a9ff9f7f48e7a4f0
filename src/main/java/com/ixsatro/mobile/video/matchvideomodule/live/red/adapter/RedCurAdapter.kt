/*
 * Binds each red-packet record row: sender nickname, avatar, level badges, camp, time, type and an
 * action button whose text and enabled and selected state follow redStatus. The sender name is
 * capped in width so that it and the badge icons fit beside the fixed-width parts of the row.
 * Tapping anywhere on the row goes to the OnRedOpenListener: onRedOpen when redStatus is 1, and
 * showRedResult otherwise.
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

class RedCurAdapter(context: Context?, datas: List<RedRecordEntity.Data>, listener: OnRedOpenListener, matchId: String?) :
    CommonAdapter<RedRecordEntity.Data>(context, R.layout.item_red_record, datas) {
    private val onRedOpenListener = listener

    /**
     * The host screen implements this; RedReceiveAdapter reuses the same interface but only calls
     * showRedResult.
     */
    interface OnRedOpenListener {
        fun onRedOpen(redBean: RedRecordEntity.Data)

        fun showRedResult(redBean: RedRecordEntity.Data)
    }

    override fun convert(holder: ViewHolder?, t: RedRecordEntity.Data?, position: Int) {
        if (t == null) {
            return
        }
        val tv_red_name = holder?.getView(R.id.tv_red_name) as TextView?
        tv_red_name?.text = t.fromNickName
        val iv_red_head = holder?.getView(R.id.iv_red_head) as SimpleDraweeView?
        iv_red_head?.setImageURI(t.fromAvatar)

        val iv_red_member = holder?.getView(R.id.iv_red_member) as ImageView?
        val iv_user_profess = holder?.getView(R.id.iv_user_profess) as ImageView?
        val width = UIHelper.setUserVipUI(t.fromUserLevel, iv_red_member, iv_user_profess)

        val screenWidth = ScreenUtils.getScreenWidth(mContext)
        val screenHeight = ScreenUtils.getScreenHeight(mContext)
        val realWidth = if (screenWidth > screenHeight) screenHeight else screenWidth
        // The 189 dp covers the rest of the row. For example, with a 1080 px shorter side and 189
        // dp converting to 567 px, the name plus badges may take at most 513 px.
        val maxWidth = realWidth - ScreenUtils.dip2px(mContext, 189)
        val textWidth = UIHelper.getTextWidth(tv_red_name!!)
        //计算最大的宽度
        if (textWidth + ScreenUtils.dip2px(mContext, width) > maxWidth) {
            // Continuing the example: a 450 px name with 40 dp of badges at 120 px totals 570 px,
            // which is over 513, so the name is fixed at 513 - 120 = 393 px.
            tv_red_name.layoutParams?.let {
                it.width = maxWidth - ScreenUtils.dip2px(mContext, width)
            }
        } else {
            // Resetting to WRAP_CONTENT matters because a recycled holder may still carry the
            // fixed width set for an earlier, longer name.
            tv_red_name.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        val iv_red_team = holder?.getView(R.id.iv_red_team) as SimpleDraweeView?
        if (TextUtils.isEmpty(t.redCamp) || "all".equals(t.redCamp)) {
            iv_red_team?.visibility = View.GONE
            holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_all))
        } else {
            iv_red_team?.visibility = View.VISIBLE
            iv_red_team?.setImageURI(t.redCampIcon)
            holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_zdqm))
        }

        holder?.setText(R.id.tv_red_time, Utils.parseNull(t.redTime))
        // Only redType 1 selects red_ping; every other value gets red_pu.
        if (t.redType == 1) {
            holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_ping))
        } else {
            holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_pu))
        }
        // Status values outside -1..3 change nothing, so the button keeps whatever the recycled
        // holder last showed.
        val tv_open = holder?.getView(R.id.tv_red_open) as TextView?
        when (t.redStatus) {
            -1 -> {
                // Statuses -1 and 0 disable the button without touching its selected state.
                tv_open?.text = mContext.getText(R.string.red_ygq)
                tv_open?.isEnabled = false
            }
            0 -> {
                tv_open?.text = mContext.getText(R.string.red_yqw)
                tv_open?.isEnabled = false
            }
            // Only status 1 shows the button enabled and unselected; statuses 2 and 3 show it
            // enabled and selected.
            1 -> {
                tv_open?.text = mContext.getText(R.string.red_q)
                tv_open?.isSelected = false
                tv_open?.isEnabled = true
            }
            2 -> {
                tv_open?.text = mContext.getText(R.string.red_yl)
                tv_open?.isSelected = true
                tv_open?.isEnabled = true
            }
            3 -> {
                tv_open?.text = mContext.getText(R.string.red_ck)
                tv_open?.isSelected = true
                tv_open?.isEnabled = true
            }
            else -> {
            }
        }
        val rl_red_item = holder?.getView(R.id.rl_red_item) as RelativeLayout?
        rl_red_item?.setOnClickListener {
            // The status is read from the bound bean at tap time, so a later change to that bean's
            // redStatus routes the tap differently even before a rebind.
            if (t.redStatus == 1) {
                onRedOpenListener?.onRedOpen(t)
            } else {
                onRedOpenListener?.showRedResult(t)
            }
        }
    }

}
