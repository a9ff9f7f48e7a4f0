/*
 * Renders a RecyclerView list of followed-tag entities as either title rows or tappable tag chips,
 * based on each entity's itemViewType. getItemViewType maps that field to a view type,
 * onCreateViewHolder inflates a title layout for type 1 and the tag layout for every other type,
 * and onBindViewHolder hands the entity to the holder's bind. Selection is stored as state (0 or
 * 1) on the entities in mList, which all holders share, so a rebind after notifyItemChanged
 * redraws from that state. A tag click toggles the state, clears other selections when checkbox is
 * false, then reports to the registered listener.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity
import com.ixsatro.businessui.lib.databinding.PeItemScheduleFollowedTagBinding
import com.ixsatro.businessui.lib.databinding.PeItemScheduleFollowedTitleBinding
import com.ixsatro.ui.fresco.PESimpleDraweeView
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter

class PEMatchFollowedTagAdapter (val baseContext : Context) : PEBaseRecyclerViewListAdapter<PEMatchFollowTagEntity,PEBaseRecyclerBindingViewHolder<out ViewBinding,PEMatchFollowTagEntity>>() {

    /**
     * Values 1 to 3 match the entity's itemViewType values one to one; any other itemViewType
     * becomes TYPE_MORE.
     */
    companion object{
        const val TYPE_TITLE = 1
        const val TYPE_TAG_2 = 2
        const val TYPE_TAG_3 = 3
        const val TYPE_MORE = 4
    }

    private var onItemTagClickListener: OnItemTagClickListener? = null
    /**
     * True lets several tags stay selected; false makes handleSelectClick deselect every other
     * selected entity before toggling the clicked one.
     */
    var checkbox = true

    /**
     * Types 2, 3, 4 and any unknown type all get a TagViewHolder with the same tag layout; only
     * TYPE_TITLE gets the title layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PEBaseRecyclerBindingViewHolder<out ViewBinding, PEMatchFollowTagEntity> {
        return when(viewType){
            TYPE_TITLE ->{
                val binding = PeItemScheduleFollowedTitleBinding.inflate(LayoutInflater.from(parent.context))
                TitleViewHolder(binding)
            }
            TYPE_TAG_2, TYPE_TAG_3 ->{
                val binding = PeItemScheduleFollowedTagBinding.inflate(LayoutInflater.from(parent.context))
                TagViewHolder(binding)
            }
            else ->{
                val binding = PeItemScheduleFollowedTagBinding.inflate(LayoutInflater.from(parent.context))
                TagViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        vh: PEBaseRecyclerBindingViewHolder<out ViewBinding, PEMatchFollowTagEntity>,
        position: Int
    ) {
        // The adapter itself is registered as the holder's click listener on every bind.
        vh.setOnViewHolderClickListener(this)
        when(vh){
            is TitleViewHolder -> vh.bind(position, getData(position))
            is TagViewHolder -> vh.bind(position,getData(position))
            else -> vh.bind(position,getData(position))
        }
    }

    /**
     * The "as" cast throws ClassCastException if an element is not a PEMatchFollowTagEntity.
     */
    private fun getData(position: Int): PEMatchFollowTagEntity {
        return mList[position] as PEMatchFollowTagEntity
    }

    override fun getItemCount()=mList.size

    override fun getItem(position: Int) = getData(position)

    fun setOnItemTagClickListener(listener: OnItemTagClickListener) {
        onItemTagClickListener = listener
    }

    /**
     * Example: itemViewType 3 gives TYPE_TAG_3, while 0 or 7 both give TYPE_MORE.
     */
    override fun getItemViewType(position: Int) =
        when((mList[position]as PEMatchFollowTagEntity).itemViewType){
            1 -> TYPE_TITLE
            2 -> TYPE_TAG_2
            3 -> TYPE_TAG_3
            else -> TYPE_MORE
        }

    inner class TagViewHolder(itemView: PeItemScheduleFollowedTagBinding) :
        PEBaseRecyclerBindingViewHolder<PeItemScheduleFollowedTagBinding,PEMatchFollowTagEntity>(itemView) {

            override  fun bind(
                position: Int,
                item: PEMatchFollowTagEntity?
            ) {
                // A null item leaves the holder showing whatever it was last bound with.
                item?.let { item->
                val  itemMarginLp: ViewGroup.LayoutParams? = view.peViewTagLl.layoutParams
                if (itemMarginLp is RelativeLayout.LayoutParams) {
                    itemMarginLp.topMargin =
                        view.root.context.resources.getDimension(R.dimen.dp2).toInt()
                }

                view.peViewTagTvTitle.text = item.name
                // This load runs whenever an icon exists, even when the title's params are not
                // RelativeLayout params and visibility is left untouched below.
                if (!TextUtils.isEmpty(item.copyRightIcon)) {
                    view.peViewTagTag.loadImage(item.copyRightIcon, 0, 0)
                }


                val tvParams : ViewGroup.LayoutParams = view.peViewTagTvTitle.layoutParams
                // Both branches set the end margin and icon visibility explicitly, because a
                // recycled holder may still carry the other case's values.
                if (!TextUtils.isEmpty(item.copyRightIcon)){
                    if (tvParams is RelativeLayout.LayoutParams) {
                        tvParams.marginEnd =
                            view.root.context.resources.getDimension(R.dimen.dp2).toInt()
                        view.peViewTagTag.visibility = View.VISIBLE
                        view.peViewTagTag.loadImage(item.copyRightIcon, 0, 0)
                    }
                } else {
                    if (tvParams is RelativeLayout.LayoutParams) {
                        tvParams.marginEnd =
                            view.root.context.resources.getDimension(R.dimen.dp6).toInt()
                        view.peViewTagTag.visibility = View.GONE
                    }
                }

                // Selection colours are applied first; a disabled row then has its text colour
                // replaced by pec010300.
                updateBackground(item.state)


                // isDisabled is compared as the string "1". Empty listeners replace any handler a
                // recycled holder kept, so taps on a disabled row do nothing.
                if(item.isDisabled == "1"){
                    view.peViewTagTvTitle.setTextColor(view.root.context.resources.getColor(R.color.pec010300))
                    view.peViewTagTvTitle.setOnClickListener {  }
                    view.peViewTagTag.setOnClickListener {  }
                    view.root.setOnClickListener {  }
                }else {
                    updateBackground(item.state)
                    // The bind-time position is captured and later used for the bounds check and
                    // notifyItemChanged.
                    view.peViewTagTvTitle.setOnClickListener { handleSelectClick(position, item) }
                    view.peViewTagTag.setOnClickListener { handleSelectClick(position, item) }
                    view.root.setOnClickListener { handleSelectClick(position, item) }
                }

                }

            }

        fun handleSelectClick(
            position: Int,
            item: PEMatchFollowTagEntity
        ) {
            // A captured position outside the current list is ignored, so nothing toggles or
            // notifies.
            if (position in 0 until mList.size) {
                // 如果不是多选，则先将所有已选中的item设置为未选中
                if (!checkbox) {
                    for (i in 0 until mList.size) {
                        val it = mList[i] as PEMatchFollowTagEntity
                        // Identity comparison skips only the clicked entity, whose own toggle
                        // happens below.
                        if (it.state == 1 && it !== item) {
                            it.state = 0
                            notifyItemChanged(i)
                        }
                    }
                }

                // Only 0 turns into 1; 1 or any other value turns into 0.
                val selectState = if (item.state == 0) 1 else 0
                item.state = selectState
                // The views update at once; notifyItemChanged then rebinds this row from the
                // stored state.
                updateBackground(selectState)
                notifyItemChanged(position)
                // The listener receives true when the tag is now selected and false when it was
                // just cleared.
                onItemTagClickListener?.onTagClick(item,selectState == 1)
            }
        }

        /**
         * Only 1 counts as selected, setting the container's selected flag and colour pec000200;
         * every other value uses pec010100.
         */
        private fun updateBackground(isSelect: Int) {
            if (isSelect == 1) {
                view.peViewTagLl.isSelected = true
                view.peViewTagTvTitle.setTextColor(baseContext.resources.getColor(
                    R.color.pec000200))
            } else {
                view.peViewTagLl.isSelected = false
                view.peViewTagTvTitle.setTextColor(baseContext.resources.getColor(
                    R.color.pec010100))

            }
        }
    }



    inner class TitleViewHolder(itemView: PeItemScheduleFollowedTitleBinding) :
        PEBaseRecyclerBindingViewHolder<PeItemScheduleFollowedTitleBinding,PEMatchFollowTagEntity>(itemView) {

        var isSelected: Boolean = false

        override fun bind(
            position: Int,
            item: PEMatchFollowTagEntity?
        ) {

             // The title row only shows the entity's name and has no click handling here.
             item?. let{
                 view.tvTitle.text = item.name
             }

            }
    }

    /**
     * Called once per accepted tag click, after the entity's state has already changed.
     */
    interface OnItemTagClickListener {
        fun onTagClick(item: PEMatchFollowTagEntity,isSelected:Boolean)
    }

}
