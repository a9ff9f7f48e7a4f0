/*
 * Binds the list of individual grabs inside one red packet: grabber nickname, avatar, level
 * badges, grab time and grabbed amount. A tv_red_zj tag marks a grab with isMost 1, but only when
 * the packet data supplied through setRedInfo has listType 1 and redStatus 0. As in
 * RedReceiveAdapter, the name width is derived last from the screen's shorter side minus fixed
 * space, the tag and the amount text. Rows have no click handling.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.RedInfoEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.UIHelper
import com.ixsatro.mobile.video.utils.Utils

class RedRedResultAdapter(context: Context?, datas: List<RedInfoEntity.GrabRedResult>) :
    CommonAdapter<RedInfoEntity.GrabRedResult>(context, R.layout.item_red_open_record, datas) {
    /**
     * Packet-level data shared by every row; it stays null until setRedInfo is called, and while
     * it is null no tag is shown.
     */
    private var redInfoEntity: RedInfoEntity.Data? = null
    override fun convert(holder: ViewHolder?, t: RedInfoEntity.GrabRedResult?, position: Int) {
        if (t == null) return
        val tv_red_name = holder?.getView(R.id.tv_red_name) as TextView?
        tv_red_name?.text = t.grabNickName
        val iv_red_head = holder?.getView(R.id.iv_red_head) as SimpleDraweeView?
        iv_red_head?.setImageURI(t.grabAvatar)

        val iv_red_member = holder?.getView(R.id.iv_red_member) as ImageView?
        val iv_user_profess = holder?.getView(R.id.iv_user_profess) as ImageView?
        val width = UIHelper.setUserVipUI(t.grabUserLevel, iv_red_member, iv_user_profess)

        holder?.setText(R.id.tv_red_time, Utils.parseNull(t.grabTime))
        // Here the packet's listType plays the part that each row's redType plays in
        // RedReceiveAdapter, so the condition is the same for all rows and only isMost differs per
        // grab.
        if (redInfoEntity != null && redInfoEntity!!.listType == 1 && redInfoEntity!!.redStatus == 0) {
            if (t.isMost == 1) {
                holder?.setVisible(R.id.tv_red_zj, true)
            } else {
                holder?.setVisible(R.id.tv_red_zj, false)
            }
        } else {
            holder?.setVisible(R.id.tv_red_zj, false)
        }
        holder?.setText(R.id.tv_red_money, mContext.getString(R.string.red_ad2, Utils.rvZeroAndDot(t.grabAmount)))

        val screenWidth = ScreenUtils.getScreenWidth(mContext)
        val screenHeight = ScreenUtils.getScreenHeight(mContext)
        val realWidth = if (screenWidth > screenHeight) {
            screenHeight
        } else {
            screenWidth
        }

        // The 96 dp base allowance is smaller than the 137 dp used for received rows; tag and
        // amount widths are added the same way.
        var reduceWidth = ScreenUtils.dip2px(mContext, 96)
        val tv_red_zj = holder?.getView(R.id.tv_red_zj) as TextView?
        if (tv_red_zj?.visibility == View.VISIBLE) {
            reduceWidth += ScreenUtils.dip2px(mContext, 56)
        }
        val tv_red_money = holder?.getView(R.id.tv_red_money) as TextView?
        reduceWidth += UIHelper.getTextWidth(tv_red_money!!)
        val maxWidth = realWidth - reduceWidth
        // Example: with a 1080 px shorter side, 3 px per dp, no tag and a 120 px amount, 288 + 120
        // = 408 px is reserved, so the name plus badges get 672 px.
        val textWidth = UIHelper.getTextWidth(tv_red_name!!)
        if (textWidth + ScreenUtils.dip2px(mContext, width) > maxWidth) {
            tv_red_name.layoutParams?.let {
                it.width = maxWidth - ScreenUtils.dip2px(mContext, width)
            }
        } else {
            tv_red_name.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * This only stores the data, so the adapter has to be refreshed afterwards for rows that are
     * already bound to pick up the tag.
     */
    public fun setRedInfo(redInfoEntity: RedInfoEntity.Data) {
        this.redInfoEntity = redInfoEntity
    }
}
