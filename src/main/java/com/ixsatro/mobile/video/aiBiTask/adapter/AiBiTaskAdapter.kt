/*
 * Shows a task screen as a RecyclerView list made of one header card and task rows. setData
 * replaces the list, and getItemViewType passes each entity's own type code to onCreateViewHolder,
 * which picks a holder. onBindViewHolder hands the adapter's shared click listener and the entity
 * to that holder. The header holder loads its images with Glide, picks a red-package icon from two
 * status flags and fills the progress bar, while the task holder colours its label and styles a
 * status button. Every tap reports a view code, position 0 and the bound entity to
 * IOnItemClickListener.
 */
package com.ixsatro.mobile.video.aiBiTask.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntity
import com.ixsatro.mobile.video.aiBiTask.bean.IEntity
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener
import com.ixsatro.mobile.video.utils.BitmapUtils
import com.ixsatro.mobile.video.utils.CommonUtils

class AiBiTaskAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for the rows, replaced as a whole by setData; the type of each entity in it
     * decides which holder its row gets.
     */
    private val mData: MutableList<IEntity> = mutableListOf()
    /**
     * Copied into a holder only when that holder is bound, so a new listener reaches rows already
     * on screen only after they are bound again.
     */
    var mIOnItemClickListener: IOnItemClickListener? = null
    /**
     * Colour string that TaskItemViewHolder passes to Color.parseColor; when it is null or cannot
     * be parsed, the holder uses red_FF372E instead.
     */
    var mUnCompletedColor: String? = null

    /**
     * Clears the list before copying, so a list that CommonUtils.isListEmpty reports as empty
     * leaves the adapter with no rows; notifyDataSetChanged then rebinds every visible row.
     */
    fun setData(data: List<IEntity>) {
        mData.clear()
        if (!CommonUtils.isListEmpty(data)) mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * viewType is the entity type returned by getItemViewType, so a code other than 257 or 258
     * still gets a holder, built on a bare View with nothing to bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 257: header, 258: task item, anything else: blank
        val result: RecyclerView.ViewHolder = when (viewType) {
            257 -> HeaderViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_aibi_task_header, parent, false))
            258 -> TaskItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_aibi_task, parent, false)
            )
            else -> BlankViewHolder(View(parent.context))
        }
        return result
    }

    /**
     * Each holder checks the entity's class itself, so an entity of the wrong class leaves the
     * row's views as they were from an earlier bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.mIOnItemClickListener = mIOnItemClickListener
                holder.setData(mData[position])

            }

            is TaskItemViewHolder -> {
                holder.mIOnItemClickListener = mIOnItemClickListener
                holder.setData(mData[position], mUnCompletedColor)
            }

            else -> {

            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Reads the type straight from the entity, so that type must be 257 or 258 for the row to show
     * any content.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].type
    }

    /**
     * findViewById may return null when the layout lacks an id, which is why every view below is
     * used through ?. or ?.let.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mIOnItemClickListener: IOnItemClickListener? = null

        private val mTvTaskProgress = itemView.findViewById<TextView>(R.id.tv_progress)
        private val mTvTaskProgressHint = itemView.findViewById<TextView>(R.id.tv_progress_hint)
        private val mPbTaskProgress = itemView.findViewById<ProgressBar>(R.id.pb_progress)
        private val mBtnCashOut = itemView.findViewById<ImageView>(R.id.btn_to_cash_out)
        private val mIvRedPackage = itemView.findViewById<ImageView>(R.id.iv_aibi_package)

        private val mIvTaskCover = itemView.findViewById<ImageView>(R.id.iv_task_cover)
        private val mIvTaskProgressCover =
            itemView.findViewById<ImageView>(R.id.iv_task_progress_cover)

        private val mIvTaskTitle = itemView.findViewById<ImageView>(R.id.iv_task_title)

        private val mBtnClickArea = itemView.findViewById<View>(R.id.btn_click_area)


        /**
         * Acts only on AiBiTaskEntity.ResDataDTO; images get placeholders while Glide loads, and
         * the text, colour and progress values come straight from the entity.
         */
        fun setData(iEntity: IEntity) {
            if (iEntity is AiBiTaskEntity.ResDataDTO) {
                mIvTaskCover?.let {
                    Glide.with(itemView.context).load(iEntity.headPic)
                        .placeholder(R.drawable.bg_task_head_default).into(it)
                }
                mIvTaskProgressCover?.let {
                    Glide.with(itemView.context).load(iEntity.taskProgressBgPic)
                        .placeholder(R.drawable.shape_aibi_task_progress_bg).into(it)
                }
                mBtnCashOut?.let {
                    Glide.with(itemView.context).load(iEntity.withdrawalIcon)
                        .placeholder(R.mipmap.ic_task_cash_out_default).into(it)
                }
                mIvTaskTitle?.let {
                    Glide.with(itemView.context).load(iEntity.taskListIcon)
                        .placeholder(R.mipmap.ic_task_titel_default).into(it)
                }

                // Picks the red-package icon from the two flags: for example, userTaskStatus 1
                // with userRedStatus 0 plays openRedIcon as a GIF, 1 with 1 shows the static
                // openedRedIcon, and any other task status shows inProgressRedIcon.
                if (iEntity.userTaskStatus == 1) {
                    //  任务ok 可以拿的时候
                    if (iEntity.userRedStatus == 1) {
                        //已拿
                        mIvRedPackage?.let {
                            Glide.with(itemView.context).load(iEntity.openedRedIcon).into(it)
                        }
                    } else {
                        //未拿
                        mIvRedPackage?.let {
                            Glide.with(itemView.context).asGif().load(iEntity.openRedIcon)
                                .into(it)
                        }
                    }

                } else {

                    //  任务未完成
                    mIvRedPackage?.let {
                        Glide.with(itemView.context).load(iEntity.inProgressRedIcon).into(it)
                    }
                }

                // With completedTaskCount 3 and taskCount 5, the text reads 今日任务进度3/5.
                mTvTaskProgress?.text =
                    "今日任务进度${iEntity.completedTaskCount}/${iEntity.taskCount}"
                mTvTaskProgressHint?.text = iEntity.taskGuideText
                // Color.parseColor throws on a null or malformed string, and in that case the hint
                // falls back to color_ED4B3C.
                try {
                    mTvTaskProgressHint?.setTextColor(Color.parseColor(iEntity.taskGuideTextColor))
                } catch (e: Exception) {
                    mTvTaskProgressHint?.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_ED4B3C
                        )
                    )
                }
                // The bar shows completed tasks out of taskCount, so 3 of 5 fills three fifths of
                // it.
                mPbTaskProgress?.progress = iEntity.completedTaskCount
                mPbTaskProgress?.max = iEntity.taskCount
                mPbTaskProgress?.progressDrawable = BitmapUtils.createProgressBarDrawable(
                    iEntity.progressBarColorRange,
                    iEntity.progressBarBgColorRange,
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_task_progress_bar),
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_task_progress_bar_bg)
                )

                // All three header targets report position 0 and differ only in their view code,
                // so the listener must switch on that code.
                mIvRedPackage?.setOnClickListener {
                    mIOnItemClickListener?.onItemClickListener(IOnItemClickListener.VIEW_TASK_READ_PACKAGE,
                        0,
                        iEntity)
                }

                mBtnCashOut?.setOnClickListener {
                    mIOnItemClickListener?.onItemClickListener(IOnItemClickListener.VIEW_TASK_CASH_OUT,
                        0,
                        iEntity)
                }

                mBtnClickArea?.setOnClickListener {
                    mIOnItemClickListener?.onItemClickListener(IOnItemClickListener.VIEW_TASK_HEADER_CLICK_AREA,
                        0,
                        iEntity)
                }

            }
        }
    }

    /**
     * Binds one task row, showing its icon, a coloured "name(done/need)" label and a status button
     * whose style follows completion and jump target.
     */
    class TaskItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mIOnItemClickListener: IOnItemClickListener? = null

        private val mIvTaskLogo = itemView.findViewById<ImageView>(R.id.iv_task_icon)
        private val mTvTaskInfo = itemView.findViewById<TextView>(R.id.tv_task_info)
        private val mTvTaskStatus = itemView.findViewById<TextView>(R.id.tv_task_status)


        fun setData(iEntity: IEntity, unCompletedColor: String?) {
            if (iEntity is AiBiTaskEntity.ResDataDTO.TaskListDTO) {
                mIvTaskLogo?.let {
                    Glide.with(itemView.context).load(iEntity.taskIcon)
                        .placeholder(R.drawable.ic_emoticon_place_holder).into(it)
                }

                // The parsed colour is reused for both the label's count and the status button, so
                // one fallback keeps the two consistent.
                val unCompletedColorInt = try {
                    Color.parseColor(unCompletedColor)
                } catch (e: Exception) {
                    ContextCompat.getColor(itemView.context, R.color.red_FF372E)
                }

                // If building the spans throws, the label shows the same text without colours.
                try {
                    mTvTaskInfo?.text = buildTaskContentSpannedString(iEntity, unCompletedColorInt)
                } catch (e: Exception) {
                    mTvTaskInfo?.text =
                        "${iEntity.taskName}(${iEntity.completedCount}/${iEntity.needCompleteCount})"
                }

                mTvTaskStatus?.text = iEntity.taskJumpButtonText
                // Styling rule: a completed task gets white text on a grey d8d8d8 rounded
                // background, a task without a jump URI gets plain text in the uncompleted colour,
                // and any other task gets white text on an uncompleted-colour rounded background.
                if (iEntity.isCompleted == 1) {
                    mTvTaskStatus?.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                    mTvTaskStatus?.background = BitmapUtils.createGradientDrawable(
                        ContextCompat.getColor(itemView.context, R.color.color_d8d8d8),
                        15
                    )
                } else if (TextUtils.isEmpty(iEntity.taskJumpUri)) {
                    mTvTaskStatus?.background = null
                    mTvTaskStatus?.setTextColor(unCompletedColorInt)
                } else {
                    mTvTaskStatus?.background = BitmapUtils.createGradientDrawable(
                        unCompletedColorInt,
                        15
                    )
                    mTvTaskStatus?.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                }

                // Taps on a completed task are ignored, and only open tasks send VIEW_TASK_STATUS
                // with the entity.
                itemView?.setOnClickListener {
                    if (iEntity.isCompleted == 1) {
                        return@setOnClickListener
                    } else {
                        mIOnItemClickListener?.onItemClickListener(IOnItemClickListener.VIEW_TASK_STATUS,
                            0,
                            iEntity)
                    }
                }
            }

        }

        /**
         * Builds the label text with three colour spans. Example: taskName "Watch", completedCount
         * 2 and needCompleteCount 10 give "Watch(2/10)". Indices 0 to 5 get color_333, index 6
         * ("2") gets the uncompleted colour, and indices 7 to 11 ("/10)") get color_333. The "("
         * at index 5 falls outside every span, so it keeps the view's default colour.
         */
        private fun buildTaskContentSpannedString(
            iEntity: AiBiTaskEntity.ResDataDTO.TaskListDTO,
            unCompletedColorInt: Int,
        ): CharSequence {
            val stringBuilder =
                SpannableStringBuilder("${iEntity.taskName}(${iEntity.completedCount}/${iEntity.needCompleteCount})")
            stringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_333
                    )
                ),
                0,
                iEntity.taskName.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The colour int -1 is opaque white (0xFFFFFFFF), so a white uncompleted colour is
            // drawn as color_333 here, while the status button still uses white.
            stringBuilder.setSpan(
                ForegroundColorSpan(
                    if (unCompletedColorInt == -1) ContextCompat.getColor(
                        itemView.context,
                        R.color.color_333
                    ) else unCompletedColorInt
                ),
                iEntity.taskName.length + 1,
                iEntity.taskName.length + iEntity.completedCount.toString().length + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Starts right after the completed-count digits, so a multi-digit count such as 12
            // shifts the span start by its two-character length.
            stringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_333
                    )
                ),
                iEntity.taskName.length + iEntity.completedCount.toString().length + 1,
                stringBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            return stringBuilder
        }
    }

    /**
     * Holder for unknown view types; onBindViewHolder binds nothing to it.
     */
    class BlankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
