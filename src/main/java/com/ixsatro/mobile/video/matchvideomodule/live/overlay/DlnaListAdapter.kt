/*
 * Lists discovered DLNA devices as single-select rows, each showing the device's friendly name and
 * its isSelected state. A tap clears every flag, marks the tapped device, redraws the list and
 * passes its underlying Device to the listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.overlay

import android.content.Context
import android.widget.LinearLayout

import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.adapter.base.CommonAdapter
import com.ixsatro.mobile.video.adapter.base.ViewHolder
import com.ixsatro.mobile.video.utils.Utils

import org.cybergarage.upnp.Device

class DlnaListAdapter(context: Context?, datas: MutableList<DlnaDevice>, onTvSelectListener: OnTvSelectListener) : CommonAdapter<DlnaDevice>(context, R.layout.item_dlan_device_new, datas) {
    private var onTvSelectListener: OnTvSelectListener? = onTvSelectListener

    override fun convert(holder: ViewHolder?, t: DlnaDevice?, position: Int) {
        // Entries whose model is null are not bound, so their row gets no text, selection state or
        // click handler from this call.
        if (t?.model != null) {
            holder?.setText(R.id.tv_dlan_device, Utils.parseNull(t.model?.friendlyName))
            var ll_dlan_item: LinearLayout? = holder?.getView(R.id.ll_dlan_item) as LinearLayout?
            ll_dlan_item?.isSelected = t.isSelected
            ll_dlan_item?.setOnClickListener {
                setUnSelect()
                t.isSelected = true
                notifyDataSetChanged();
                onTvSelectListener?.onTvSelect(t.model);
            }
        }
    }

    fun setUnSelect() {
        if (datas.isNotEmpty()) {
            for (data in datas) {
                data?.isSelected = false;
            }
        }
    }


    interface OnTvSelectListener {
        fun onTvSelect(dev: Device?)
    }
}
