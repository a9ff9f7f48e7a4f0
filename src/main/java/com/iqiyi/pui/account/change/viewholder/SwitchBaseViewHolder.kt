/*
 * Base for switch-list view holders, where each subclass fills its item view from one login record
 * and its position.
 */
package com.iqiyi.pui.account.change.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean

abstract class SwitchBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(bean: PsdkLoginInfoBean, pos: Int)
}
