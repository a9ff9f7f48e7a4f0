/*
 * Renders a live text-commentary timeline in a RecyclerView, choosing one of three row layouts
 * from each item's sourceType code. The adapter owns the current list and a dark-mode flag, and
 * onBindViewHolder passes each row its position and the list size so the row can hide the
 * connecting line at the ends. Callers either replace the list with setDatas, or grow the same
 * list and then call notifyDataAdded with the number of appended items. Graphic rows load images
 * through Fresco, cache the measured display size on the item, and drop their image controller
 * when recycled.
 */
package com.ixsatro.appbusinessui.lib.pages.anilive.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.pages.anilive.entity.PEInteractiveDataEntity
import com.ixsatro.appbusinessui.lib.pages.anilive.view.IPEAniLiveTextLiveListener
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.ui.util.PEFrescoUtils

private const val TAG = "PEInteractiveAdapter"

/**
 * homeTeamIcon and guestTeamIcon are image URLs handed to every data row, which picks one by the
 * item's position code "1" or "2". textLiveListener is passed only to graphic rows and may be
 * null.
 */
class PEInteractiveAdapter(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val homeTeamIcon: String,
    private val guestTeamIcon: String,
    private val retDataItems: List<PEInteractiveDataEntity.RetDataItem>,
    private val textLiveListener: IPEAniLiveTextLiveListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder, so the
     * three values must stay distinct.
     */
    private val TYPE_WELCOME_TO_LIVE = 0
    private val TYPE_NANO_DATA = 1
    private val TYPE_GRAPHIC = 2
    /**
     * Read only at bind time; changing it does not notify, so rows on screen change colour only
     * after they are rebound.
     */
    var isDarkMode = true
    /**
     * Starts as the constructor list. setDatas swaps the reference, while notifyDataAdded expects
     * this same list to have already grown.
     */
    private var mData: List<PEInteractiveDataEntity.RetDataItem> = retDataItems
    /**
     * sourceType "0" gives the welcome row and "2" the graphic row; "1", null and any other code
     * fall back to the data row, so unknown codes still render as text rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mData[position].sourceType) {
            "0" -> {
                TYPE_WELCOME_TO_LIVE
            }
            "1" -> {
                TYPE_NANO_DATA
            }
            "2" -> {
                TYPE_GRAPHIC
            }
            else -> {
                TYPE_NANO_DATA
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's own context rather than the parent's, and passes false so
        // RecyclerView attaches the view itself.
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_WELCOME_TO_LIVE -> {
                val view = inflater.inflate(R.layout.pe_item_interactive_welcome, parent, false)
                WelcomeViewHolder(view)
            }
            TYPE_NANO_DATA -> {
                val view = inflater.inflate(R.layout.pe_item_interactive_nano_data, parent, false)
                NanoDataViewHolder(view, homeTeamIcon, guestTeamIcon, recyclerView)
            }
            TYPE_GRAPHIC -> {
                val view = inflater.inflate(R.layout.pe_item_interactive_graphic, parent, false)
                GraphicViewHolder(view, recyclerView, textLiveListener)
            }
            else -> {
                val view = inflater.inflate(R.layout.pe_item_interactive_nano_data, parent, false)
                NanoDataViewHolder(view, homeTeamIcon, guestTeamIcon, recyclerView)
            }
        }
    }

    /**
     * Dispatches on the holder class. Data and graphic rows also get the position and list size,
     * which they use to hide the top line at position 1 and the bottom line on the last row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WelcomeViewHolder) {
            holder.bind(mData[position], isDarkMode)
        } else if (holder is NanoDataViewHolder) {
            holder.bind(mData[position], position, mData.size, isDarkMode)
        } else if (holder is GraphicViewHolder) {
            holder.bind(mData[position], position, mData.size, isDarkMode)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Clearing the graphic row's tag and controller stops a recycled view from keeping the old
     * image. It also makes late Fresco callbacks for that image fail their tag check and return
     * early.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is GraphicViewHolder) {
            holder.releaseImageController()
        }
    }

    /**
     * 全量刷新
     */
    fun setDatas(data: List<PEInteractiveDataEntity.RetDataItem>) {
        // Keeps the caller's list without copying, so later changes to that list show up here;
        // notifyDataSetChanged rebinds every row.
        mData = data
        notifyDataSetChanged()
    }

    /**
     * 增量添加通知
     * @param insertedCount 新插入的item个数
     */
    fun notifyDataAdded(insertedCount: Int) {
        if (insertedCount <= 0) return
        // Assumes the new items were appended at the end of mData. Example: size 12 after adding 3
        // gives insertStart 9, so rows 9 to 11 are inserted, and row 8 is rebound so its bottom
        // line shows now that it is no longer last.
        val insertStart = mData.size - insertedCount
        // A count larger than the list would give a negative start, so nothing is notified in that
        // case.
        if (insertStart < 0) return
        // Any exception thrown while notifying is caught and dropped, and the method carries on.
        try {
            notifyItemRangeInserted(insertStart, insertedCount)
        } catch (e: Exception) {
        }
        // 同时刷新之前的最后一个item的bottomLine
        if (insertStart > 0) {
            try {
                notifyItemChanged(insertStart - 1)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Row for sourceType "0" that shows item.data as its only text; a null value leaves the
     * TextView empty.
     */
    class WelcomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val welcomeLayout: LinearLayout = itemView.findViewById(R.id.welcome_layout)
        private val welcomeTv: TextView = itemView.findViewById(R.id.welcome_tv)
        fun bind(item: PEInteractiveDataEntity.RetDataItem, isDarkMode: Boolean) {
            welcomeTv.text = item.data
        }
    }

    /**
     * 赛事数据（文字直播数据）
     */
    class NanoDataViewHolder(
        itemView: View,
        private val homeTeamIconUrl: String,
        private val guestTeamIconUrl: String,
        private val recyclerView: RecyclerView
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Resolved once in init and reused on every bind of this holder.
         */
        private val eventLayout: RelativeLayout
        private val eventTopLineView: View
        private val eventImgLayout: RelativeLayout
        private val eventImgIv: SimpleDraweeView
        private val eventBottomLineView: View
        private val contentLayout: RelativeLayout
        private val teamIconSdv: SimpleDraweeView
        private val timeTv: TextView
        private val contentTv: TextView

        init {
            eventLayout = itemView.findViewById(R.id.event_layout)
            eventTopLineView = itemView.findViewById(R.id.event_top_line_view)
            eventImgLayout = itemView.findViewById(R.id.event_img_layout)
            eventImgIv = itemView.findViewById(R.id.event_img_iv)
            eventBottomLineView = itemView.findViewById(R.id.event_bottom_line_view)
            contentLayout = itemView.findViewById(R.id.content_layout)
            teamIconSdv = itemView.findViewById(R.id.team_icon_sdv)
            timeTv = itemView.findViewById(R.id.time_tv)
            contentTv = itemView.findViewById(R.id.content_tv)
        }

        /**
         * Every path sets the visibility of both lines, the time view and the content view,
         * because a recycled holder keeps whatever the previous item left.
         */
        fun bind(
            item: PEInteractiveDataEntity.RetDataItem,
            position: Int,
            totalCount: Int,
            isDarkMode: Boolean
        ) {
            val context = itemView.context
            // 更新事件连线显示
            if (position == 1) {
                eventTopLineView.visibility = View.INVISIBLE
            } else {
                eventTopLineView.visibility = View.VISIBLE
            }
            // The bottom line disappears only on the last row of a list with at least two items.
            // For 5 items, position 4 hides it, and a single-item list keeps it.
            if (totalCount > 1 && position == totalCount - 1) {
                eventBottomLineView.visibility = View.GONE
            } else {
                eventBottomLineView.visibility = View.VISIBLE
            }
            val type = item.type
            // Sets the round event icon from the type code before the text is filled in.
            updateEventImg(eventImgLayout, eventImgIv, type, isDarkMode)
            // This time setting is provisional. The content branches below hide timeTv again in
            // every case except type "11" with both data and time present, so only that case shows
            // the time.
            if (!TextUtils.isEmpty(item.time)) {
                timeTv.visibility = View.VISIBLE
                timeTv.text = item.time
            } else {
                timeTv.visibility = View.GONE
            }
            // Position code "1" shows the home icon and "2" the guest icon; any other code hides
            // the icon. The image is requested at the view's layout-param size.
            if ("1" == item.position) {
                teamIconSdv.visibility = View.VISIBLE
                PEFrescoUtils.loadImageURI(
                    teamIconSdv,
                    homeTeamIconUrl,
                    teamIconSdv.layoutParams.width,
                    teamIconSdv.layoutParams.height
                )
            } else if ("2" == item.position) {
                teamIconSdv.visibility = View.VISIBLE
                PEFrescoUtils.loadImageURI(
                    teamIconSdv,
                    guestTeamIconUrl,
                    teamIconSdv.layoutParams.width,
                    teamIconSdv.layoutParams.height
                )
            } else {
                teamIconSdv.visibility = View.GONE
            }
            // Declared var because the prefix-stripping branches reassign it.
            var data = item.data
            if (!TextUtils.isEmpty(data)) {
                contentTv.visibility = View.VISIBLE
                // Type "0" shows the raw text with no time and no colouring.
                if ("0" == type) {
                    timeTv.visibility = View.GONE
                    contentTv.text = data
                } else if ("10" == type) {
                    timeTv.visibility = View.GONE
                    //比赛开始
                    val index = data!!.indexOf('-')
                    if (index != -1 && index + 2 <= data.length) {
                        data = data.substring(index + 2)
                    }
                    // Puts a fixed heading line above the stripped text.
                    appendContentStr(contentTv, data, "比赛开始！", isDarkMode, context)
                } else if ("11" == type) {
                    //中场休息
                    val time = item.time
                    if (!TextUtils.isEmpty(time)) {
                        timeTv.visibility = View.VISIBLE
                        timeTv.text = time
                        val index = data!!.indexOf('-')
                        if (index != -1 && index + 2 <= data.length) {
                            data = data.substring(index + 2)
                        }
                        appendContentStr(contentTv, data, "中场休息！", isDarkMode, context)
                    } else {
                        timeTv.visibility = View.GONE
                        contentTv.text = data
                    }
                } else {
                    timeTv.visibility = View.GONE
                    // Rows tied to a team get two-colour text split at the first '-', and neutral
                    // rows get plain text.
                    if ("1" == item.position || "2" == item.position) {
                        setContentTvColor(contentTv, data ?: "", isDarkMode, context)
                    } else {
                        contentTv.text = data
                    }
                }
            } else {
                // Empty or null data hides both text views, so the row shows only its icon, its
                // lines and possibly the team badge.
                contentTv.visibility = View.GONE
                timeTv.visibility = View.GONE
            }
        }

        /**
         * Joins the heading and data with a newline, then colours the heading and the part after
         * the newline, leaving the newline itself unspanned. Example: a 5-character heading and
         * data "abc" give a 9-character string with spans [0,5) and [6,9). When either string is
         * empty, the method sets nothing.
         */
        private fun appendContentStr(
            contentTv: TextView,
            data: String?,
            eventRemind: String,
            isDarkMode: Boolean,
            context: Context
        ) {
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(eventRemind)) {
                val contentSpStr = "$eventRemind\n$data"
                val dynamicContent = SpannableString(contentSpStr)
                dynamicContent.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.pec010201
                        )
                    ), 0, eventRemind.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dynamicContent.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.pec010201
                        )
                    ),
                    eventRemind.length + 1,
                    contentSpStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contentTv.text = dynamicContent
            }
        }

        //支持多种字体颜色显示
        private fun setContentTvColor(
            contentTv: TextView,
            data: String,
            isDarkMode: Boolean,
            context: Context
        ) {
            // Text before the first '-' takes pec010201, and the '-' and everything after it take
            // pec010101. Example: "Smith - goal" splits at index 6 into "Smith " and "- goal".
            // Text with no '-' is set as a single colour.
            val index = data.indexOf('-')
            if (index < 0) {
                contentTv.text = data
                return
            }
            val spanText = SpannableString(data)
            spanText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.pec010201
                    )
                ),
                0,
                index,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.pec010101
                    )
                ),
                index,
                data.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentTv.text = spanText
        }

        /**
         * Casts to RelativeLayout.LayoutParams, so the line view must sit in a RelativeLayout or
         * the cast throws.
         */
        private fun setEventBottomLineHeight(
            bottomLineView: View,
            bottomLineHeight: Int
        ) {
            val layoutParams =
                bottomLineView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = bottomLineHeight
            bottomLineView.layoutParams = layoutParams
        }

        /**
         * Maps the event type code to a relative icon path under one static base URL, with a
         * night-variant path for dark mode. Null, empty and "0" share the default icon, and some
         * icons serve several codes: 8, 27, 29 and 30; 10 to 13; 23 and 24.
         */
        private fun updateEventImg(
            eventImgLayout: RelativeLayout,
            imageView: SimpleDraweeView?,
            type: String?,
            isDarkMode: Boolean
        ) {
            var imgUrl: String? = null
            var darkImgUrl: String? = null
            // A null view returns before the icon slot is made visible.
            if (imageView == null) {
                return
            }
            eventImgLayout.visibility = View.VISIBLE
            if ("0" == type || TextUtils.isEmpty(type)) { //默认空，展示：MIS图标
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_mis.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_mis.png"
            } else if ("1" == type) { //足球，展示：足球
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_zuqiu.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_zuqiu.png"
            } else if ("2" == type) { //角球
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_jiaoqiu.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_jiaoqiu.png"
            } else if ("3" == type) { //黄牌，展示：黄牌
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_huangpai.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_huangpai.png"
            } else if ("4" == type) { //红牌，展示：红牌
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_hongpai.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_hongpai.png"
            } else if ("5" == type) { //越位，展示：旗帜
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_yuewei.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_yuewei.png"
            } else if ("6" == type) { //任意球，展示：任意球
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_renyiqiu.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_renyiqiu.png"
            } else if ("7" == type) { //球门球
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_qiumenqiu.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_qiumenqiu.png"
            } else if ("8" == type || "27" == type || "29" == type || "30" == type) { //点球
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_dianqiu.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_dianqiu.png"
            } else if ("9" == type) { //换人
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_huanren.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_huanren.png"
            } else if ("10" == type ||  // 开球
                "11" == type || // 中场休息
                "12" == type || // 下半场开始
                "13" == type
            ) { // 全场结束
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_shaozi.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_shaozi.png"
            } else if ("15" == type) { //黄红卡，展示：黄红卡
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_huanghong_card.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_huanghong_card.png"
            } else if ("16" == type) {
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_tifei.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_tifei.png"
            } else if ("17" == type) { //乌龙球
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_wulong.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_wulong.png"
            } else if ("18" == type) { //助攻
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_zhugong.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_zhugong.png"
            } else if ("19" == type) { //伤停补时
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_shangtingbushi.png"
                darkImgUrl =
                    "a5900/drawable-night-xhdpi/ixsatro_live_out_event_shangtingbushi.png"
            } else if ("21" == type) { //射正
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_shezheng.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_shezheng.png"
            } else if ("22" == type) { //射偏
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_shepian.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_shepian.png"
            } else if ("23" == type || //进攻
                "24" == type
            ) {
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_jingong.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_jingong.png"
            } else if ("25" == type) { //控球率
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_kongqiulv.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_kongqiulv.png"
            } else if ("26" == type) { //加时赛结束
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_jiashisai_end.png"
                darkImgUrl =
                    "a5900/drawable-night-xhdpi/ixsatro_live_out_event_jiashisai_end.png"
            } else if ("28" == type) { //VAR
                imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_var.png"
                darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_var.png"
            }
            // Only the relative path differs between modes; the base URL is shared.
            val finalImgUrl = if (isDarkMode) {
                "https://static.example/resource/image/app/plugin/$darkImgUrl"
            } else {
                "https://static.example/resource/image/app/plugin/$imgUrl"
            }
            imageView.setImageURI(finalImgUrl)
        }
    }

    /**
     * 赛事图文数据（文字直播图文数据）
     */
    class GraphicViewHolder(
        itemView: View,
        private val recyclerView: RecyclerView,
        private val tlListener: IPEAniLiveTextLiveListener?
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Row for sourceType "2": a title that is either linked or plain, above an image whose
         * display size is measured once and then cached on the item.
         */
        private val eventLayout: RelativeLayout = itemView.findViewById(R.id.event_layout)
        private val eventTopLineView: View = itemView.findViewById(R.id.event_top_line_view)
        private val eventBottomLineView: View = itemView.findViewById(R.id.event_bottom_line_view)
        private val eventImgLayout: RelativeLayout = itemView.findViewById(R.id.event_img_layout)
        private val eventImgIv: SimpleDraweeView = itemView.findViewById(R.id.event_img_iv)
        private val contentLayout: LinearLayout = itemView.findViewById(R.id.content_layout)
        private val titleTv: TextView = itemView.findViewById(R.id.title_tv)
        private val imgLineView: View = itemView.findViewById(R.id.img_line_view)
        val imgErrorLayout: LinearLayout = itemView.findViewById(R.id.img_error_layout)
        private val imgReloadTv: TextView = itemView.findViewById(R.id.img_reload_tv)
        private val imgReloadImgView: SimpleDraweeView = itemView.findViewById(R.id.img_reload_iv)
        val imgSdv: SimpleDraweeView = itemView.findViewById(R.id.img_sdv)
        /**
         * Starts true, so binding with dark mode on does not call onSkinUpdate until the mode
         * actually changes.
         */
        private var mIsDarkMode = true

        /**
         * Resets each view state that varies per item, because a recycled holder keeps its
         * listeners, text styles and view sizes from the previous item.
         */
        fun bind(item: PEInteractiveDataEntity.RetDataItem, position: Int, totalCount: Int, isDarkMode: Boolean) {
            // 换肤
            setSkin(isDarkMode)
            // The placeholder for the retry area is requested again on every bind.
            imgReloadImgView.setImageURI("https://static.example/resource/image/app/plugin/a5900/drawable-xhdpi/ic_default_error_image.png");
            updateGraphicEventImg(eventImgLayout, eventImgIv, item.type, isDarkMode)
            if (!TextUtils.isEmpty(item.data)) {
                titleTv.visibility = View.VISIBLE
                // The title is styled as a link only when jumpInfo has a non-empty Android URI.
                // The click listener below is attached either way and always goes through
                // onLinkClicked.
                if (!TextUtils.isEmpty(item.jumpInfo?.ixsatroAndroidUri)) {
                    setTextViewLinkStyle(titleTv, isDarkMode)
                } else {
                    setTextViewNormalStyle(titleTv, isDarkMode)
                }
                titleTv.setOnClickListener {
                    onLinkClicked(item)
                }
                titleTv.text = item.data
            } else {
                titleTv.visibility = View.GONE
            }
            val context = itemView.context
            // Sets the line rules first, then starts the image load, whose listener may resize
            // imgSdv later.
            updateEventLineHeight(position, context, totalCount)
            loadImage(item, position, totalCount)
            // Retry reloads the same item, so a retry that succeeds also writes the measured size
            // back onto it.
            imgErrorLayout.setOnClickListener {
                loadImage(item, position, totalCount)
            }
            // The divider between title and image shows only when both are present.
            if (TextUtils.isEmpty(item.data) || TextUtils.isEmpty(item.imageUrl)) {
                imgLineView.visibility = View.GONE
            } else {
                imgLineView.visibility = View.VISIBLE
            }
        }

        fun releaseImageController() {
            // Clearing the tag first means any callback still pending for the old URI fails the
            // tag comparison.
            imgSdv.tag = null
            imgSdv.controller = null
        }

        /**
         * 换肤
         *
         * @param isDarkMode
         */
        fun setSkin(isDarkMode: Boolean) {
            // Only a real change of mode calls onSkinUpdate.
            if (mIsDarkMode != isDarkMode) {
                mIsDarkMode = isDarkMode
                onSkinUpdate()
            }
        }

        private fun onSkinUpdate() {
        }

        /**
         * 是否支持跳转
         *
         * @param jumpType
         * @return
         */
        private fun isValidJumpType(jumpType: String): Boolean {
            // Lowercases the input before the lookup, so the match ignores case; the list is
            // rebuilt on every call.
            return listOf(
                "v",
                "new_v",
                "a",
                "new_living",
                "living",
                "lived",
                "new_lived",
                "anilive",
                "special",
                "special_program",
                "buy_member",
                "shop",
                "h5",
                "custom"
            ).contains(
                jumpType.lowercase()
            )
        }

        /**
         * Text 加入超链接样式
         *
         * @param titleTv
         * @param isDarkMode
         */
        private fun setTextViewLinkStyle(titleTv: TextView, isDarkMode: Boolean) {
            //添加下划线
            titleTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            //设置抗锯齿
            titleTv.paint.isAntiAlias = true
            //改变字体颜色
            titleTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.pec210501
                )
            )
            //点击事件
            titleTv.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Text 普通样式
         *
         * @param titleTv
         * @param isDarkMode
         */
        private fun setTextViewNormalStyle(titleTv: TextView, isDarkMode: Boolean) {
            //去除下划线
            titleTv.paint.flags = 0
            //设置抗锯齿
            titleTv.paint.isAntiAlias = true
            //改变字体颜色
            titleTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.pec010101
                )
            )
            //去除点击事件
            titleTv.movementMethod = null
        }

        /**
         * Uses the size cached by an earlier successful load when both dimensions are positive, so
         * the view takes its final size before the image arrives. Otherwise it measures through
         * the listener-based loader against the screen width minus 54dp.
         */
        private fun loadImage(item: PEInteractiveDataEntity.RetDataItem, position: Int, totalCount: Int) {
            val imgUrl = item.imageUrl
            if (!TextUtils.isEmpty(imgUrl)) {
                imgSdv.visibility = View.VISIBLE
                PELogUtils.d("AnimationLiveTestY", "PEInteractiveAdapter loadImage position:$position, " +
                        "item.cachedDisplayWidth:${item.cachedDisplayWidth}, item.cachedDisplayHeight:${item.cachedDisplayHeight}")
                // Any URL containing ".gif" anywhere counts as animated, and that turns on
                // autoplay in the controller.
                val isGif: Boolean = if (imgUrl != null) {
                    imgUrl.contains(".gif")
                } else {
                    false
                }
                // 如果已有缓存的显示尺寸，使用缓存的宽高
                if (item.cachedDisplayWidth > 0 && item.cachedDisplayHeight > 0) {
                    // Writes the cached pixel size straight into the layout params; the loader on
                    // this path attaches no listener and never resizes.
                    val param = imgSdv.layoutParams
                    param.width = item.cachedDisplayWidth
                    param.height = item.cachedDisplayHeight
                    imgSdv.layoutParams = param
                    loadImageAdaptiveWidthAndHeight(imgSdv, imgUrl, isGif)
                } else {
                    // Width available to the image: the full screen width less a 54dp margin,
                    // converted to pixels.
                    val imageSdvWidth =
                        PEScreenUtils.getScreenWidth(itemView.context) - PEScreenUtils.dip2px(
                            itemView.context, 54
                        )
                    loadImageAdaptiveWidthAndHeight3(
                        itemView.context,
                        imgSdv,
                        imgUrl,
                        imageSdvWidth,
                        isGif,
                        item
                    )
                }
            } else {
                // Without an image URL, both the image and the retry area are hidden.
                imgErrorLayout.visibility = View.GONE
                imgSdv.visibility = View.GONE
            }
        }

        /**
         * 按缓存的尺寸加载图片
         *
         * @param image
         * @param uriString
         * @param isGif 是否gif
         */
        fun loadImageAdaptiveWidthAndHeight(
            image: SimpleDraweeView,
            uriString: String?,
            isGif: Boolean
        ) {
            // Tags the view with the requested URI, and setOldController lets Fresco reuse the
            // view's current controller instead of creating a new one.
            image.tag = uriString
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(image.controller)
                .setAutoPlayAnimations(isGif).setUri(Uri.parse(uriString))
                .build()
            image.controller = controller
        }

        /**
         * 根据宽高比来设定加载图片方式
         *
         * @param context
         * @param image
         * @param uriString
         * @param imageSdvWidth //画面控件可采用的最大宽度
         * @param isGif         是否gif
         */
        fun loadImageAdaptiveWidthAndHeight3(
            context: Context,
            image: SimpleDraweeView,
            uriString: String?,
            imageSdvWidth: Int,
            isGif: Boolean,
            item: PEInteractiveDataEntity.RetDataItem
        ) {
            // The tag is written before the request starts, and the listener compares it against
            // uriString so callbacks from an earlier request on a recycled view are ignored.
            image.tag = uriString
            val builder = Fresco.newDraweeControllerBuilder()
                .setOldController(image.controller)
                .setAutoPlayAnimations(isGif)
                .setControllerListener(object : ControllerListener<ImageInfo?> {
                    override fun onSubmit(id: String, callerContext: Any?) {
                    }

                    override fun onFinalImageSet(
                        id: String,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        // Returns early when the activity is finishing, so a closing screen's
                        // views are not resized.
                        if (imageInfo == null || image == null || PECommonUtils.isActFinishing(context)) {
                            return
                        }
                        // Tag 与当前 uriString 不一致时为过期回调，忽略
                        if (image.tag != uriString) {
                            PELogUtils.i("PEInteractiveAdapter",  "loadImageAdaptiveWidthAndHeight3==>tag mismatch, skip stale callback, tag=${image.tag}, uriString=${uriString}")
                            return
                        }
                        PELogUtils.i("PEInteractiveAdapter",  "loadImageAdaptiveWidthAndHeight3==>imageWidth=${imageInfo.width}, imageSdvWidth=${imageSdvWidth}")
                        var init_width = imageSdvWidth
                        var init_height: Int
                        // Images narrower than the available width after density scaling keep
                        // their natural size times density; wider ones are fitted to the available
                        // width with the same aspect ratio. Example with density 3 and 918px
                        // available: 200x100 becomes 600x300, while 400x300 (1200px scaled)
                        // becomes 918 by 918*300/400 = 688.
                        if (imageInfo.width.toFloat() * PEScreenUtils.getScreenDensity(context) < init_width) {
                            init_width =
                                (imageInfo.width * PEScreenUtils.getScreenDensity(context)).toInt()
                            init_height =
                                (imageInfo.height * PEScreenUtils.getScreenDensity(context)).toInt()
                        } else {
                            init_height =
                                imageSdvWidth * imageInfo.height / imageInfo.width
                        }
                        val param = image.layoutParams
                        param.width = init_width
                        param.height = init_height
                        image.layoutParams = param
                        // Hides a retry area left by an earlier failure, and stores the size on
                        // the item so later binds take the cached path in loadImage.
                        imgErrorLayout.visibility = View.GONE
                        item.cachedDisplayWidth = init_width
                        item.cachedDisplayHeight = init_height
                    }

                    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                        PELogUtils.i("PEInteractiveAdapter",  "onIntermediateImageSet==>")
                    }

                    override fun onIntermediateImageFailed(id: String, throwable: Throwable) {
                        PELogUtils.i("PEInteractiveAdapter",  "onIntermediateImageFailed==>")
                    }

                    // The activity and tag checks run in the same way as on success, so only a
                    // failure for the request this view still shows changes the layout.
                    override fun onFailure(id: String, throwable: Throwable) {
                        if (image == null || PECommonUtils.isActFinishing(context)) {
                            return
                        }
                        PELogUtils.i("PEInteractiveAdapter",  "onFailure==>")
                        // 只处理与当前 uriString 对应的回调
                        if (image.tag != uriString) {
                            return
                        }
                        val param = image.layoutParams
                        // On failure the view shrinks to 70dp square, the retry area appears and
                        // the image hides; tapping retry calls loadImage, which makes the image
                        // visible again and measures anew.
                        param.width = PEScreenUtils.dip2px(context, 70)
                        param.height = PEScreenUtils.dip2px(context, 70)
                        image.layoutParams = param
                        imgErrorLayout.visibility = View.VISIBLE
                        imgSdv.visibility = View.GONE
                    }

                    override fun onRelease(id: String) {
                        PELogUtils.i("PEInteractiveAdapter",  "onRelease==>")
                    }
                })
                .setUri(Uri.parse(uriString))
            // Building after the listener is attached ensures both the final and the failure
            // callbacks come from this request's controller.
            val controller = builder.build()
            image.controller = controller
        }

        /**
         * 更新事件连线显示
         */
        private fun updateEventLineHeight(position: Int, context: Context, totalCount: Int) {
            // Uses the same rules as the data row: the top line is hidden at position 1, and the
            // bottom line is gone on the last row of two or more.
            if (position == 1) {
                eventTopLineView.visibility = View.INVISIBLE
            } else {
                eventTopLineView.visibility = View.VISIBLE
            }
            if (totalCount > 1 && position == totalCount - 1) {
                eventBottomLineView.visibility = View.GONE
            } else {
                eventBottomLineView.visibility = View.VISIBLE
            }
        }

        /**
         * Unlike the data row's version, this one takes any LayoutParams type without a cast.
         */
        private fun setEventBottomLineHeight(
            bottomLineView: View,
            bottomLineHeight: Int
        ) {
            val layoutParams = bottomLineView.layoutParams
            layoutParams.height = bottomLineHeight
            bottomLineView.layoutParams = layoutParams
        }

        /**
         * Every graphic row gets the same icon whatever its type code; only isDarkMode chooses
         * between the day and night paths.
         */
        private fun updateGraphicEventImg(
            eventImgLayout: RelativeLayout,
            imageView: SimpleDraweeView?,
            type: String?,
            isDarkMode: Boolean
        ) {
            var imgUrl: String? = null
            var darkImgUrl: String? = null
            if (imageView == null) {
                return
            }
            eventImgLayout.visibility = View.VISIBLE
            imgUrl = "a5900/drawable-xhdpi/ixsatro_live_out_event_graphic.png"
            darkImgUrl = "a5900/drawable-night-xhdpi/ixsatro_live_out_event_graphic.png"
            val finalImgUrl = if (isDarkMode) {
                "https://static.example/resource/image/app/plugin/$darkImgUrl"
            } else {
                "https://static.example/resource/image/app/plugin/$imgUrl"
            }
            imageView.setImageURI(finalImgUrl)
        }

        /**
         * 点击content
         */
        private fun onLinkClicked(item: PEInteractiveDataEntity.RetDataItem) {
            val jumpInfo = item.jumpInfo
            val context = itemView.context
            // A missing jumpInfo or URI is passed on as an empty string rather than skipped.
            doJumpWithRouter(context, jumpInfo?.ixsatroAndroidUri ?: "")

            // The listener is told about the click after the jump call, whether or not a URI was
            // present.
            if (tlListener != null) {
                tlListener.onLinkClicked()
            }
        }

        private fun doJumpWithRouter(context: Context, uri: String) {
            // Passes the URI through PEBizUtils.replaceUri with an empty second argument before
            // asking the router to open the result.
            val replaceUri = PEBizUtils.replaceUri(uri, "")
            PELogUtils.d(
                "AnimationLiveTestY",
                "PEInteractiveAdapter doJumpWithRouter uri=$uri replaceUri=$replaceUri"
            )
            PEBusinessLib.routerApi.jumpToWithUri(context, replaceUri)
        }
    }
}
