/*
 * Binds selectable red-packet option cards, each showing a money amount, a count and a background
 * image loaded through GlideUtils. Each card is a third of the screen's shorter side minus a fixed
 * margin, so the width is the same in either orientation. Selection is single-choice: a click
 * clears every bean's isSelected flag, sets it on the clicked bean, tells the listener and rebinds
 * all rows so only that card draws selected.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.matchvideomodule.live.red.RedConfigBean
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.Utils

class RedCardAdapter(context: Context?, datas: List<RedConfigBean>, listener: OnRedRSelectListener?) :
    CommonAdapter<RedConfigBean>(context, R.layout.item_red_sned, datas) {
    /**
     * May be null; clicks then still move the selection, but nobody is notified.
     */
    private var onRedRSelectListener: OnRedRSelectListener? = listener

    interface OnRedRSelectListener {
        fun onRedRSelect(bean: RedConfigBean)
    }

    override fun convert(holder: ViewHolder?, t: RedConfigBean?, position: Int) {
        if (t == null) return

        holder?.setText(R.id.tv_red_price, mContext.getString(R.string.red_ad2, Utils.parseNull(t.money)))
        holder?.setText(R.id.tv_red_count, mContext.getString(R.string.red_ad_n, Utils.parseNull(t.count)))
        val card = holder?.getView(R.id.rl_red_card) as RelativeLayout?
        card?.isSelected = t.isSelected

        val width = ScreenUtils.getScreenWidth(mContext)
        val height = ScreenUtils.getScreenHeight(mContext)
        val realWidth = if (width > height) {
            height
        } else {
            width
        }
        val margin = ScreenUtils.dip2px(mContext, 48)

        val params = card?.layoutParams as RecyclerView.LayoutParams
        // Example: if the shorter side is 1080 px and 48 dp converts to 144 px, each card is (1080
        // - 144) / 3 = 312 px wide, and integer division drops any remainder.
        params.width = (realWidth - margin) / 3

        // Only the last card drops its 10 dp right gap, so no space trails it.
        if (position == this.datas.size - 1) {
            params.rightMargin = 0
        } else {
            params.rightMargin = ScreenUtils.dip2px(mContext, 10)
        }

        card?.setOnClickListener {
            // Clearing first keeps at most one bean selected, and the listener receives a bean
            // that is already flagged.
            setUnSelect()
            t.isSelected = true
            onRedRSelectListener?.onRedRSelect(t)
            // A full rebind is needed because the previously selected card sits in another holder
            // whose state must be redrawn.
            notifyDataSetChanged()
        }

        val iv = holder?.getView(R.id.iv_red_bg) as ImageView?
        GlideUtils.loadImage(mContext, t.bg_img, iv)
    }

    /**
     * Clears isSelected on every non-null bean without notifying, so callers refresh the list
     * themselves, as the click handler does.
     */
    fun setUnSelect() {
        val datas: List<RedConfigBean?> = datas
        if (datas.isEmpty()) {
            return
        }
        for (data in datas) {
            if (data == null) {
                continue
            }
            data.isSelected = false
        }
    }
}
