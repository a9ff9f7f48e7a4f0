/*
 * Holds the no-data hint row and looks up its hint text view once, when the holder is created.
 */
package com.ixsatro.mobile.video.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.video.R

/**
 * 无数据提示布局的holder
 */
class NoDataHintTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mNoDataHint: TextView = itemView.findViewById(R.id.tv_no_data_hint_content)
}
