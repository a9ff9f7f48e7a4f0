/*
 * Renders a fans list row by row through CommonAdapter. Each row shows an avatar, a name, a
 * summary of works and fans counts and a level icon. The last row also shows a "more" footer once
 * setNoMore(true) has been called.
 */
package com.ixsatro.mobile.video.fansmodule

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.FansEntity
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.utils.SportNoLevelUtil
import com.ixsatro.mobile.video.utils.Utils
import org.apache.commons.lang3.StringUtils

class FansAdapter(context: Context?, datas: List<FansEntity.RetDataBean>) :
    CommonAdapter<FansEntity.RetDataBean>(context, R.layout.item_fans, datas) {
    private var noMore = false

    override fun convert(holder: ViewHolder?, t: FansEntity.RetDataBean?, position: Int) {
        // Both the holder and the item must be non-null, because the non-null assertions throw
        // otherwise.
        val iconView: SimpleDraweeView = holder?.getView(R.id.sdv_user_icon)!!
        iconView.setImageURI(t!!.userHeadPic)
        holder?.getView<TextView>(R.id.txt_name)!!.text = t.sportName
        // The summary depends on which counts are positive. Works 3 and fans 10 gives the works
        // text, a ".", then the fans text, and an empty fans count string falls back to "0". Works
        // 0 and fans 0 clears the summary.
        if (t.fansNum > 0 && t.worksNum > 0) {
            holder.setText(
                R.id.txt_desc,
                TYFMCountStrUtil.getCountString(t.getWorksNum().toLong(), "个作品")
                        + "." + StringUtils.defaultIfEmpty(
                    Utils.getWhichCount(
                        t.getFansNum()
                            .toString() + ""
                    ), "0"
                ) + "粉丝"
            )
        } else if (t.fansNum > 0) {
            holder.setText(
                R.id.txt_desc,
                StringUtils.defaultIfEmpty(
                    Utils.getWhichCount(
                        t.getFansNum()
                            .toString() + ""
                    ), "0"
                ) + "粉丝"
            )
        } else if (t.worksNum > 0) {
            holder.setText(
                R.id.txt_desc,
                TYFMCountStrUtil.getCountString(t.getWorksNum().toLong(), "个作品")
            )
        } else {
            // The summary is cleared explicitly so a recycled row does not keep an earlier one.
            holder.setText(R.id.txt_desc, "")
        }
        SportNoLevelUtil.isSportNoLevel(
            t.sportNoLevel, holder.getView<ImageView>(R.id.iv_user_icon),
            null, null, null, null
        )
        if (noMore && position == datas.size - 1) {
            holder.setVisible(R.id.ll_model_more, true)
        } else {
            holder.setVisible(R.id.ll_model_more, false)
        }
    }

    fun setNoMore(noMore: Boolean) {
        this.noMore = noMore
        // Only the last position is refreshed, since no other row shows the footer.
        notifyItemRangeChanged(datas.size - 1, 1)
    }
}
