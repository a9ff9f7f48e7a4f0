/*
 * Binds one DlnaDevice to a device row. It shows the bottom divider by position, writes the name
 * and sets the selected state of the icon and name. It picks a label style from isSelected and
 * isLastUsed, and installs a debounced click handler. The adapter sets the click listener
 * separately, and the handler reads it only when a click happens.
 */
package com.ixsatro.mobile.video.dlna

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice
import com.ixsatro.mobile.video.utils.Utils
import com.ixsatro.mobile.video.utils.ViewClickDebounce

class DlnaDevicesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mDeviceIconView:ImageView? = itemView?.findViewById(R.id.iv_dlna_device_icon)

    private val mDeviceNameView:TextView? = itemView?.findViewById(R.id.tv_dlna_device_name)

    private val mDeviceLabelView:TextView? = itemView?.findViewById(R.id.tv_dlna_device_label)

    private val mDeviceLineView:View? = itemView?.findViewById(R.id.line_dlna_device_bottom_view)

    private var mOnDeviceItemClickListener: OnDeviceItemClickListener? = null

    fun bindData(dlnaDevice:DlnaDevice?,position:Int,itemCount:Int){

        val context = itemView.context

        // Only the last row hides its divider: with itemCount 3, position 2 hides it and positions
        // 0 and 1 show it.
        if(position == itemCount - 1){
            mDeviceLineView?.visibility = View.GONE
        }else{
            mDeviceLineView?.visibility = View.VISIBLE
        }

        // With a null device the name, label and selection keep whatever this recycled row showed
        // before.
        if (dlnaDevice != null){

            // With no model the name is left as it was, which on a recycled row is the previous
            // device's name.
            dlnaDevice.model?.let {
                mDeviceNameView?.text = Utils.parseNull(it.friendlyName)
            }

            mDeviceIconView?.isSelected = dlnaDevice.isSelected
            mDeviceNameView?.isSelected = dlnaDevice.isSelected

            if(dlnaDevice.isSelected){
                // If the device is selected but isLastUsed is false, the icon and name are shown
                // unselected and the label is grey with no background. If isLastUsed is true, the
                // label is green with the shape background.
                if(!dlnaDevice.isLastUsed){
                    mDeviceIconView?.isSelected = false
                    mDeviceNameView?.isSelected = false
                    mDeviceLabelView?.text = "上次使用"
                    mDeviceLabelView?.setTextColor(ContextCompat.getColor(context,R.color.color_999999))
                    mDeviceLabelView?.setBackgroundResource(0)
                    mDeviceLabelView?.visibility = View.VISIBLE
                }else{
                    mDeviceLabelView?.text = "当前投屏设备"
                    mDeviceLabelView?.setTextColor(ContextCompat.getColor(context,R.color.color_00C33D))
                    mDeviceLabelView?.visibility = View.VISIBLE
                    mDeviceLabelView?.setBackgroundResource(R.drawable.shape_dlna_device_label_bg)
                }
            }else{
                // The background is cleared as well as hidden, so a recycled row does not keep the
                // label shape.
                mDeviceLabelView?.visibility = View.GONE
                mDeviceLabelView?.setBackgroundResource(0)
            }

        }

        // The handler captures this bind's device and position and may pass a null device. It
        // reads the listener field at click time.
        itemView.setOnClickListener{
            if(!ViewClickDebounce.isFastClick(it)){
                mOnDeviceItemClickListener?.onDeviceItemClickListener(dlnaDevice,position)
            }
        }

    }

    fun setOnDeviceItemClickListener(onDeviceItemClickListener: OnDeviceItemClickListener?){
        this.mOnDeviceItemClickListener = onDeviceItemClickListener
    }

}
