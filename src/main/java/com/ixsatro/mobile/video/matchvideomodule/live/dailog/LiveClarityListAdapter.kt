package com.ixsatro.mobile.video.matchvideomodule.live.dailog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter
import com.ixsatro.mobile.video.utils.Utils

/**
 * Binds one clarity option into an item_live_clarity row and reports the row's taps to the
 * listener given at construction.
 */
class LiveClarityListAdapter(
    context: Context?,
    data: List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean>,
        onClaritySelectListener: DlnaClarityAdapter.OnClaritySelectListener
) :
    CommonAdapter<NewMatchDetailEntity.RetDataBean.CharatyInfoBean>(context,
        R.layout.item_live_clarity,data) {

    /**
     * The listener is set once in init. Both click handlers check it for null before calling it.
     */
    private var mOnClaritySelectListener: DlnaClarityAdapter.OnClaritySelectListener? = null
    /**
     * This is a display mode with a default of 0. In mode 0 the row uses getRealTitle("610") and
     * loads the icon. Any other value uses the plain title and the format or pay badge logic
     * instead.
     */
    private var mFrom = 0
    init {
        mOnClaritySelectListener = onClaritySelectListener
    }

    fun setFrom(from: Int) {
        this.mFrom = from
    }
    /**
     * Rows are reused, so every visual property is set in both branches. This way a row never
     * keeps state from the item it showed before. A null item leaves the row untouched.
     */
    override fun convert(holder: ViewHolder?, t: NewMatchDetailEntity.RetDataBean.CharatyInfoBean?, position: Int) {
        t?.let {
            if (mFrom == 0) {
                holder?.setText(R.id.tv_dlan_clarity, Utils.parseNull(t.getRealTitle("610")))
            }else {
                holder?.setText(R.id.tv_dlan_clarity, Utils.parseNull(t.title))
            }
            val ivClarityTag = holder?.getView<ImageView>(R.id.iv_clarity_tag)
            val icon = t.icon
            // The tag image loads only in mode 0 when an icon URL exists. Otherwise the drawable
            // is cleared, so a reused row shows no old tag.
            if (!icon.isNullOrEmpty() && mFrom == 0) {
                val context = holder?.getConvertView()?.getContext()
                if (context != null){
                    ivClarityTag?.let { it1 ->
                        Glide.with(context)
                            .load(t.icon)
                            .into(it1)
                    }
                }
            } else {
                ivClarityTag?.setImageDrawable(null)
            }
            val clarityLayout = holder?.getView<ViewGroup>(R.id.fl_clarity_root)
            val subTitle = holder?.getView<TextView>(R.id.tv_sub_title)
            val ivQuestionTag = holder?.getView<ImageView>(R.id.iv_wenhao)

            ivQuestionTag?.let {
                // The tap sends the item's url and position to the listener. The icon is only
                // visible when url is non-empty, as set at the end of convert.
                it.setOnClickListener {
                    if (mOnClaritySelectListener != null){
                        if (mOnClaritySelectListener != null){
                            mOnClaritySelectListener!!.onClarifyQuestionClick(t.url, position)
                        }
                    }
                }
            }
            val llClarityItem  = holder?.getView<ViewGroup>(R.id.ll_dlan_clarity_item)
            clarityLayout?.let {
                it.setOnClickListener {
                    // A selection tap is forwarded only when isCanClaritySelected() returns true.
                    // If the listener is null, the comparison is false and the tap is ignored.
                    if (mOnClaritySelectListener?.isCanClaritySelected() == true){
                        if (mOnClaritySelectListener != null){
                            mOnClaritySelectListener!!.onClaritySelect(position, t)
                        }
                    }
                }
            }

            if (mFrom != 0) {
                val tvClarity = holder?.getView<TextView>(R.id.tv_dlan_clarity)
                // The badge shows only when format contains "1080" and isPay equals "1". For
                // example, format "1080P" with isPay "1" shows clarity_sign_tv, while isPay "0"
                // hides it. Both branches end with live_clarity_color text.
                if (!t.format.isNullOrEmpty() && t.format.contains("1080") && "1" == t.isPay ) {
                    holder?.setVisible(R.id.clarity_sign_tv,true)
                    tvClarity?.setTextColor(ContextCompat.getColorStateList(holder!!.itemView.context, R.color.select_dlna_clarity_yellow_color))
                    tvClarity?.setTextColor(ContextCompat.getColorStateList(holder!!.itemView.context, R.color.live_clarity_color))
                } else {
                    holder?.setVisible(R.id.clarity_sign_tv,false)
                    tvClarity?.setTextColor(ContextCompat.getColorStateList(holder!!.itemView.context, R.color.live_clarity_color))
                }
            }

            // isSelected drives the item view's selected state and also picks between the selected
            // and unselected root backgrounds below.
            if (llClarityItem != null) {
                llClarityItem.setSelected(t.isSelected)
            }
            if (t.isSelected){
                clarityLayout?.let {
                    clarityLayout.background =
                        mContext.resources.getDrawable(R.drawable.shape_clarity_select_4)
                }
            } else {
                clarityLayout?.let {
                    clarityLayout.background =
                        mContext.resources.getDrawable(R.drawable.shape_clarity_unselect_4)
                }
            }

            // A non-empty subtitle makes the row taller: 100 scaled units instead of 84. The
            // height is written into the existing layout params of fl_clarity_root.
            if (!TextUtils.isEmpty(t.subTitle)) {
                subTitle?.let {
                    subTitle.text = t.subTitle
                    subTitle.visibility = View.VISIBLE
                }
                clarityLayout?.layoutParams?.height = RSScreenUtils.SCREEN_VALUE(100)
            } else {
                subTitle?.visibility = View.GONE
                clarityLayout?.layoutParams?.height = RSScreenUtils.SCREEN_VALUE(84)
            }

            // The question icon shows only for items that have an explanation url, which the click
            // handler above passes on.
            if (!TextUtils.isEmpty(t.url)) {
                ivQuestionTag?.let {
                    ivQuestionTag.visibility = View.VISIBLE
                }
            } else {
                ivQuestionTag?.let {
                    ivQuestionTag.visibility = View.GONE
                }
            }
        }
    }
}
