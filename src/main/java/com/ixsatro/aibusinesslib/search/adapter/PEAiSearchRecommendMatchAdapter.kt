/*
 * Shows a list of strings as RecyclerView rows, using a text layout for every row but the last and
 * a separate "more" layout for the last one. setData stores the list and redraws all rows, and
 * getItemCount, getItemViewType and onBindViewHolder all read that same list. Tapping a text row
 * passes its string and position to the listener, while tapping the last row passes an empty
 * string and 0. For four strings, rows 0 to 2 show text and row 3 is the "more" row.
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

class PEAiSearchRecommendMatchAdapter(private val context: Context, val searchListener: PEAiSearchListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setData runs; getItemCount then returns 0, so RecyclerView asks for no view
     * types or bindings.
     */
    var list :List<String>? = null

    override fun getItemViewType(position: Int): Int {
        return getData(position)
    }

    // 最后一项使用“更多”布局（3），其余为普通布局（1）
    private fun getData(position: Int): Int {
        // The last index is size minus one, so a one-item list shows only the "more" row and no
        // text row.
        val data = position == list?.size!! - 1
        if (data) {
            return 3
        } else {
            return 1
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 根据 viewType 返回 ItemViewHolder
        val view: View
        // Any type other than 1 or 3 falls back to the text layout, although getData only ever
        // returns those two values.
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
            // Nothing is updated for a null string, so a reused row would keep its earlier text,
            // separator state and click handler.
            relateVideoBean?.let {
                if (index > 0) {
                    rv_ai_search_data_line.visibility = View.VISIBLE
                } else {
                    rv_ai_search_data_line.visibility = View.GONE
                }
                rv_ai_search_data.text = relateVideoBean
                // 设置 item 点击事件
                commonView.setOnClickListener {
                    // Each row reports the text and position of the item it shows.
                    searchListener?.onRecommendMatchClick(relateVideoBean, index)
                }
            }
        }
    }

    // 最后一项（更多）对应的 ViewHolder
    inner class ItemDataMoreViewHolder(val commonView: View) : RecyclerView.ViewHolder(commonView) {
        /**
         * This text view is looked up but never written in bind, so the row shows whatever the
         * "more" layout itself holds.
         */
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
                    searchListener?.onRecommendMatchClick("", 0)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // 根据 viewType 绑定对应的 ViewHolder
        if (viewHolder is ItemDataViewHolder) {
            // The position indexes the same list that getItemCount measured, so get stays in range
            // while the list is replaced only through setData.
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
        // Rebinding every row also moves the "more" layout to the new last position when the list
        // length changes.
        notifyDataSetChanged()
    }
}
