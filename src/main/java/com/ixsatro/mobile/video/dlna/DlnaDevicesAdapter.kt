/*
 * Shows DlnaDevice entries in a RecyclerView. The adapter keeps its own copy of the device list
 * and inflates one row per device. For each row it hands a DlnaDevicesHolder the device, its
 * position, the item count and the shared click listener. Callers replace the whole list through
 * setData.
 */
package com.ixsatro.mobile.video.dlna

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice

class DlnaDevicesAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both the constructors and setData copy the caller's items in, so later edits to the caller's
     * list show only after another setData.
     */
    private var mDeviceDataList: MutableList<DlnaDevice> = mutableListOf()

    private var mContext:Context? = null

    private var mOnDeviceItemClickListener: OnDeviceItemClickListener? = null

    constructor(context: Context?) : this() {
        mContext = context
    }
    constructor(context: Context,deviceDataList: MutableList<DlnaDevice>?) : this(){
        mContext = context
        mDeviceDataList.clear()
        deviceDataList?.let { mDeviceDataList.addAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dlna_devices_layout,parent,false)
        return DlnaDevicesHolder(view)
    }

    /**
     * The listener is passed to the holder on every bind, so a listener set after rows are shown
     * reaches a visible row only once that row is rebound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val device = mDeviceDataList[position]
        if(holder is DlnaDevicesHolder){
            // The item count is passed so the holder can tell whether it is the last row.
            holder.bindData(device,position,itemCount)
            holder.setOnDeviceItemClickListener(mOnDeviceItemClickListener)
        }
    }

    override fun getItemCount(): Int {
        return mDeviceDataList.size
    }

    fun setData(deviceDataList: MutableList<DlnaDevice>?){
        mDeviceDataList.clear()
        deviceDataList?.let { mDeviceDataList.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnDeviceItemClickListener(onDeviceItemClickListener: OnDeviceItemClickListener){
        this.mOnDeviceItemClickListener = onDeviceItemClickListener
    }

}
