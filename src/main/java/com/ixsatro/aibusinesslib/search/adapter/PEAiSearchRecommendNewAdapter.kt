/*
 * Turns a list of strings into RecyclerView rows, where each row before the last shows one string
 * and the last row uses a "more" layout instead of its own text. The list is held in one field
 * that setData replaces before redrawing everything, and view-type lookup, counting and binding
 * all read it. Text rows report their string and index when tapped, and the last row reports an
 * empty string and 0. A list of three strings gives text rows 0 and 1 and a "more" row at 2.
 */
package com.ixsatro.aibusinesslib.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.aibusinesslib.search.view.PEAiSearchListener
import com.ixsatro.mobile.aibusiness.lib.R

class PEAiSearchRecommendNewAdapter(private val context: Context, val searchListener: PEAiSearchListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, getItemCount reports 0, so getData and onBindViewHolder are not reached.
     */
    var list :List<String>? = null

    override fun getItemViewType(position: Int): Int {
        return getData(position)
    }

    // 最后一项使用“更多”布局（3），其余为普通布局（1）
    private fun getData(position: Int): Int {
        // Only the final position gets type 3; for size 5 that is position 4, and every other
        // position gets type 1.
        val data = position == list?.size!! - 1
        if (data) {
            return 3
        } else {
            return 1
        }
    }

    /**
     * Both layouts are inflated per holder; the holder class, not the view type, later decides how
     * onBindViewHolder fills the row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 根据 viewType 返回 ItemViewHolder
        val view: View
        if (viewType == 1) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.pe_item_ai_search_recommend_common_data, null)
            return ItemDataViewHolder(view)
        } else if (viewType == 3) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.pe_item_ai_search_recommend_common_data_more, null)
            return ItemDataMoreViewHolder(view)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.pe_item_ai_search_recommend_common_data, null)
            return ItemDataViewHolder(view)
        }
    }

    // 普通数据项对应的 ViewHolder
    inner class ItemDataViewHolder(val commonView: View) : RecyclerView.ViewHolder(commonView) {
        var rv_ai_search_data: TextView = commonView.findViewById(R.id.rv_ai_search_recommend_common_data)
        var rv_ai_search_data_line: View = commonView.findViewById(R.id.rv_ai_search_recommend_common_data_line)

        fun bind(index: Int, relateVideoBean: String?) {
            // A null string leaves the recycled row untouched, keeping its earlier text, separator
            // and listener.
            relateVideoBean?.let { bean ->
                if (index > 0) {
                    rv_ai_search_data_line.visibility = View.VISIBLE
                } else {
                    rv_ai_search_data_line.visibility = View.GONE
                }
                rv_ai_search_data.text = relateVideoBean
                // 设置 item 点击事件
                commonView.setOnClickListener {
                    // The callback receives this row's text and position.
                    searchListener?.onRecommendMatchClick(bean, index)
                }
            }
        }
    }


    // 最后一项（更多）对应的 ViewHolder
    inner class ItemDataMoreViewHolder(val commonView: View) : RecyclerView.ViewHolder(commonView) {
        var rv_ai_search_data: TextView = commonView.findViewById(R.id.rv_ai_search_recommend_common_data_more)
        var rv_ai_search_data_line: View = commonView.findViewById(R.id.rv_ai_search_recommend_common_data_line)

        fun bind(index: Int, relateVideoBean: String?) {
            relateVideoBean?.let {
                if (index > 0) {
                    rv_ai_search_data_line.visibility = View.VISIBLE
                } else {
                    rv_ai_search_data_line.visibility = View.GONE
                }
                // 设置 item 点击事件
                commonView.setOnClickListener {
                    // The "more" row has no string of its own, so the listener gets an empty
                    // string and position 0 instead.
                    searchListener?.onRecommendMatchClick("", 0)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // 根据 viewType 绑定对应的 ViewHolder
        if (viewHolder is ItemDataViewHolder) {
            viewHolder.bind(position, list?.get(position))
        } else if (viewHolder is ItemDataMoreViewHolder) {
            viewHolder.bind(position, list?.get(position))
        }
    }

    override fun getItemCount(): Int {
        // 返回列表项的总数
        return list?.size ?: 0
    }

    // 更新数据
    fun setData(list: List<String>) {
        this.list = list
        // Every row is rebound, so the last-row layout follows the new list length.
        notifyDataSetChanged()
    }
}
