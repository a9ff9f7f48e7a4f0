/*
 * Draws each feedback reason as a tag view in a flow layout and restyles tags as they are selected
 * or unselected. Styling swaps the background drawable and the text color. Each selection also
 * passes the chosen reason to the listener, which the dialog uses to enable its confirm button.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.feedback

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.sportAd.SportAdEntity.ReasonBean
import com.ixsatro.mobile.video.view.flowlayout.FlowLayout
import com.ixsatro.mobile.video.view.flowlayout.TagAdapter

class AdFeedBackOptionsAdapter(data: List<ReasonBean?>) : TagAdapter<ReasonBean>(data) {

    var onSelectListener: IOnSelectedChangeListener? = null

    /**
     * Every new tag is drawn in the unselected style, with the reason's button text as its label.
     */
    override fun getView(parent: FlowLayout?, position: Int, t: ReasonBean?): View {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_ad_feed_back_option, parent, false)
        setItemStyle(itemView)?.text = t?.button
        return itemView
    }

    /**
     * Returns the label view so getView can set its text; isSelect defaults to false, which gives
     * the unselected look.
     */
    private fun setItemStyle(itemView: View?, isSelect: Boolean = false): TextView? {
        val textView: TextView? = itemView?.findViewById(R.id.tv_ad_feed_back_option)

        textView?.setBackgroundResource(if (isSelect.not()) R.drawable.bg_ad_feed_back_option_unselected else R.drawable.bg_ad_feed_back_option_selected)

        itemView?.let {
            textView?.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    if (isSelect.not()) R.color.color_666 else R.color.color_00b34a
                )
            )
        }

        return textView
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        setItemStyle(view, true)
        // Passes the reason stored at this position in the adapter's data, so positions must line
        // up with the list given to the constructor.
        onSelectListener?.onSelectedChanged(mTagDatas[position])

    }

    override fun unSelected(position: Int, view: View?) {
        super.unSelected(position, view)
        setItemStyle(view)
    }

    interface IOnSelectedChangeListener {
        fun onSelectedChanged(get: ReasonBean)
    }
}
