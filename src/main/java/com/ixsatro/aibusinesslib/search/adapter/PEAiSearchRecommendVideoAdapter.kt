/*
 * Presents strings as RecyclerView rows, drawing all but the final row with a text layout and the
 * final row with a "more" layout. One list field is read by getItemCount, getItemViewType and
 * onBindViewHolder, and setData swaps it and asks for a full redraw. A tap on a text row sends
 * that row's string and position to the listener, and a tap on the final row sends an empty string
 * and 0. With two strings, row 0 shows text and row 1 is the "more" row.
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

class PEAiSearchRecommendVideoAdapter(private val context: Context, val searchListener: PEAiSearchListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Remains null until setData, and getItemCount returns 0 for that state, so no row is created
     * or bound before then.
     */
    var list :List<String>? = null

    override fun getItemViewType(position: Int): Int {
        return getData(position)
    }

    // 最后一项使用“更多”布局（3），其余为普通布局（1）
    private fun getData(position: Int): Int {
        // Compares against size minus one, so an empty list never reaches here and a single-item
        // list has only the "more" row.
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
        /**
         * Both views are found once when the holder is created and reused each time it is rebound.
         */
        var rv_ai_search_data: TextView = commonView.findViewById(R.id.rv_ai_search_recommend_common_data)
        var rv_ai_search_data_line: View = commonView.findViewById(R.id.rv_ai_search_recommend_common_data_line)

        fun bind(index: Int, relateVideoBean: String?) {
            // If the string is null nothing changes, so a recycled row would still show its
            // previous text and click handler.
            relateVideoBean?.let {
                if (index > 0) {
                    rv_ai_search_data_line.visibility = View.VISIBLE
                } else {
                    rv_ai_search_data_line.visibility = View.GONE
                }
                rv_ai_search_data.text = relateVideoBean
                // 设置 item 点击事件
                commonView.setOnClickListener {
                    // Each row sends its own item text and position.
                    searchListener?.onRecommendMatchClick(relateVideoBean, index)
                }
            }
        }
    }

    // 最后一项（更多）对应的 ViewHolder
    inner class ItemDataMoreViewHolder(val commonView: View) : RecyclerView.ViewHolder(commonView) {
        /**
         * bind never writes this text view, so the row displays the text defined in the "more"
         * layout.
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
                // 设置 data 点击事件
                commonView.setOnClickListener {
                    searchListener?.onRecommendMatchClick("", 0)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // 根据 viewType 绑定对应的 ViewHolder
        if (viewHolder is ItemDataViewHolder) {
            // Each holder type gets the string at its position, and the "more" holder only checks
            // that it is non-null.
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
        // A full rebind is needed so the "more" layout lands on the new last position after the
        // length changes.
        notifyDataSetChanged()
    }
}
