/*
 * Binds clarity options to selectable rows, each showing a bean's title and reflecting its
 * isSelected flag. Taps reach the listener only when the listener allows selection. refreshData is
 * the entry point that recomputes the flags from the current format and replaces the list
 * contents.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.overlay

import android.content.Context
import android.widget.LinearLayout

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity.RetDataBean.CharatyInfoBean
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.utils.Utils

class DlnaClarityAdapter(context: Context?, datas: List<CharatyInfoBean>, onClaritySelectListener: OnClaritySelectListener) : CommonAdapter<CharatyInfoBean>(context, R.layout.item_dlan_clarity, datas) {
    private var onClaritySelectListener: OnClaritySelectListener? = onClaritySelectListener

    override fun convert(holder: ViewHolder?, t: CharatyInfoBean?, position: Int) {
        t?.let {
            holder?.setText(R.id.tv_dlan_clarity, Utils.parseNull(t.getRealTitle("610")))
            val ll_dlan_clarity_item = holder?.getView(R.id.ll_dlan_clarity_item) as LinearLayout?
            ll_dlan_clarity_item?.setSelected(it.isSelected)
            ll_dlan_clarity_item?.setOnClickListener {
                // A null listener makes this condition false, so the tap is ignored. The position
                // passed on is the one captured when the row was bound.
                if (onClaritySelectListener?.isCanClaritySelected() == true) {
                    onClaritySelectListener?.onClaritySelect(position, t)
                }
            }
        }
    }

    /**
     * This only clears the flags. The rows are not redrawn until notifyDataSetChanged is called.
     */
    fun setUnSelect() {
        if (datas.isNotEmpty()) {
            for (infoBean in datas) {
                infoBean?.isSelected = false
            }
        }
    }

    fun refreshData(curFormat: String, newList: List<CharatyInfoBean>) {
        if (newList.isNotEmpty()) {
            for (infoBean in newList) {
                infoBean?.let {
                    // Every bean whose format equals curFormat is marked. With formats sd and hd
                    // and curFormat hd, only the second row is selected. A bean with a null format
                    // is never selected.
                    infoBean?.isSelected = it.format != null && it.format.equals(curFormat)
                }
            }
        }
        if (getDatas() != null) {
            getDatas().clear()
            getDatas().addAll(newList)
        }
        notifyDataSetChanged()

    }

    interface OnClaritySelectListener {
        fun onClaritySelect(p: Int, t: CharatyInfoBean)
        fun isCanClaritySelected(): Boolean
        fun onClarifyQuestionClick(uri: String, p: Int)
        fun onClarifyDialogClose()
    }
}
