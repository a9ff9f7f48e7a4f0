/*
 * Binds each red record to an item_red_send row (amount, a type label, content, a team-or-all
 * label with an optional team icon, and time) and routes row taps to the shared
 * RedCurAdapter.OnRedOpenListener, choosing the callback from the record's redStatus.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.utils.Utils

class RedSendAdapter(context: Context?, datas: List<RedRecordEntity.Data>, onRedOpenListener: RedCurAdapter.OnRedOpenListener, matchId: String?) : CommonAdapter<RedRecordEntity.Data>(context, R.layout.item_red_send, datas) {

    private var onRedOpenListener: RedCurAdapter.OnRedOpenListener? = onRedOpenListener

    /**
     * A null record returns early, so the recycled row keeps whatever the previous bind left in
     * its views.
     */
    override fun convert(holder: ViewHolder?, t: RedRecordEntity.Data?, position: Int) {
        if (t == null) return

        holder?.setText(R.id.tv_red_money, mContext.getString(R.string.red_ad2, Utils.rvZeroAndDot(t.redAmount)))
        // Only redType 1 gets red_ping; every other value, unknown ones included, falls through to
        // red_pu.
        if (t.redType == 1) {
            holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_ping))
        } else {
            holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_pu))
        }
        holder?.setText(R.id.tv_red_cont, Utils.parseNull(t.content))
        val iv_red_team = holder?.getView(R.id.iv_red_team) as SimpleDraweeView?
        if (!TextUtils.isEmpty(t.redCamp) && "all" != t.redCamp) {
            iv_red_team?.visibility = View.VISIBLE
            iv_red_team?.setImageURI(t.redCampIcon)
            holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_zdqm))
        } else {
            iv_red_team?.visibility = View.GONE
            holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_all))
        }
        holder?.setText(R.id.tv_red_time, Utils.parseNull(t.redTime))

        val rl_red_item = holder?.getView(R.id.rl_red_item) as RelativeLayout?

        rl_red_item?.setOnClickListener { v ->
            if (t.redStatus != 1) {
                onRedOpenListener?.showRedResult(t)
            } else {
                onRedOpenListener?.onRedOpen(t)
            }
        }
    }


}
