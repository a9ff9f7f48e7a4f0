/*
 * Supplies a RecyclerView with one gift_item cell per entry of mData, resizing every inflated cell
 * to a square a quarter of the screen width on each side.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils
import com.ixsatro.mobile.video.R
import java.util.Objects

class DialogGiftAdapter:RecyclerView.Adapter<DialogGiftAdapter.HViewHolder> {

    val mData:ArrayList<Objects>
    val context: Context

    constructor(context: Context,mData:ArrayList<Objects>){
        this.context =context
        this.mData = mData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HViewHolder {
        // Inflating against parent without attaching gives the root view layout params, which the
        // holder constructor then resizes; the RecyclerView attaches the view itself.
        var itemView=LayoutInflater.from(context).inflate(R.layout.gift_item,parent,false)
        return HViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: HViewHolder, position: Int) {
    }

    class HViewHolder:RecyclerView.ViewHolder{

        constructor(itemView:View):super(itemView){

            val layoutParams = itemView.layoutParams
            // Integer division: on a 1080 px wide screen each cell is 270 by 270 px.
            layoutParams.width = (RSScreenUtils.SCREEN_WIDTH_PX())/4
            layoutParams.height = (RSScreenUtils.SCREEN_WIDTH_PX())/4
            itemView.layoutParams = layoutParams
        }
    }
}
