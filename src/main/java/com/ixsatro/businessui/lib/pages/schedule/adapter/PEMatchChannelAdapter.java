/*
 * Renders a tag-selection list in which one flat list of entities mixes section titles, chips in a
 * selected area, chips in an unselected area, always-selected chips and "more" rows. Each entity's
 * itemViewType picks its holder, and its itemOperationType picks how taps, long presses and drags
 * behave. onCreateViewHolder inflates by type and onBindViewHolder hands each row to a bind
 * method. Those methods attach listeners that change entity state, insert or remove entries in
 * mData, issue notify calls and then report to the outside listeners. A title reaches its chips
 * through the run of groupCount rows after it or by matching its groupID to a chip's
 * parentGroupID, and a chip finds its twin in the other area by equal id; sourceData keeps the
 * entries last passed in, so getMoveData can compare the current order against it.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.widget.tagselection.OnItemDragListener;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holders of four different classes share this adapter, so it is typed on the base ViewHolder and
 * each bind method casts according to the holder's view type. The casts hold because RecyclerView
 * only reuses a holder for rows of the view type it was created for.
 */
public class PEMatchChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are stored in each entity's itemViewType and returned unchanged by
     * getItemViewType, so they double as RecyclerView view types. A value outside this set reaches
     * the default branch of onCreateViewHolder, which builds no holder, and matches no branch of
     * onBindViewHolder.
     */
    public interface ItemType {
        /**
         * 可选未选择的
         */
        int TYPE_LABEL_UNSELECTED = 1;
        /**
         * 已选择的
         */
        int TYPE_LABEL_SELECTED = 2;
        /**
         * 已选择
         */
        int TYPE_LABEL_SELECTED_TITLE = 3;
        /**
         * 可选其他
         */
        int TYPE_LABEL_UNSELECTED_TITLE = 4;
        /**
         * 始终选择的
         */
        int TYPE_LABEL_ALWAY_SELECTED = 5;

        /**
         * Rows of this type use a layout of their own and a LabelMoreViewHolder.
         * bindMoreViewHolder wires a click and adjusts margins only when the row's operation type
         * is TYPE_TITLE_UNSELECTED_NEW; for any other type it just sets the text.
         */
        int TYPE_LABEL_MORE = 6;
    }

    //        ++++++++++++++++ 操作模块 +++begin++++++++++++++
    public interface ItemOperationType {
        /**
         * 标题 操作方式 顶部标题
         */
        int TYPE_TITLE_SELECTED = 1;
        /**
         * 标题 操作方式 编辑按钮标题
         */
        int TYPE_TITLE_EDIT = 2;

        /**
         * 标题 操作方式 已选标题
         */
        int TYPE_TITLE_EDIT_DEF = 3;

        /**
         * 标题 操作方式 新未选择模块标题
         */
        int TYPE_TITLE_UNSELECTED_NEW = 11;
    }

    //        ++++++++++++++++ 操作模块 +++end++++++++++++++
//        ++++++++++++++++ 行数 +++begin++++++++++++++
    public interface ItemLineCount {
        /**
         * Within this adapter the line count is only carried along. createSelectedEntity and
         * selectedLabelNew copy it from the source chip to the new selected chip, getItemLineCount
         * returns it for a position, and no bind method reads it.
         */
        int TYPE_LINE_COUNT_1 = 1;
        /**
         * 标题每行2个
         */
        int TYPE_LINE_COUNT_2 = 2;
        /**
         * 标题每行3个
         */
        int TYPE_LINE_COUNT_3 = 3;


        /**
         * 标题每行6个
         */
        int TYPE_LINE_COUNT_6 = 6;
    }

    private static final long ANIM_TIME = 400;
    /**
     * Milliseconds a finger must stay down before a move starts a drag. With 100, an ACTION_MOVE
     * 80 ms after ACTION_DOWN is ignored, while one 150 ms after it calls onStarDrag.
     */
    private static final long TOUCH_SPACE_TIME = 100;
    /**
     * 手指按下的时间
     */
    private long touchStartTime;
    /**
     * Taken from the parent on the first onCreateViewHolder call and kept afterwards. The cast
     * requires the parent handed to onCreateViewHolder to be the RecyclerView itself.
     */
    private RecyclerView mRecyclerView;
    /**
     * Built once, from the context of the first parent seen, and reused for every later inflation.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Reassigned from the parent on every onCreateViewHolder call. The bind methods read
     * dimensions and colors through it, which works because RecyclerView always creates a holder
     * before binding it.
     */
    private Context mContext;
    /**
     * Receives onStarDrag with the chip's holder. The call comes from the touch listener once a
     * press has lasted past TOUCH_SPACE_TIME, or from the long-click listener of selected chips in
     * the edit operation types.
     */
    private OnItemDragListener onChannelDragListener;//拖动监听
    /**
     * Told about select-all toggles, with the title entity and the chips that changed. It is also
     * told when a TYPE_TITLE_EDIT title leaves edit mode, and in that case it gets a null list.
     */
    private OnItemTitleClickListener onItemTitleClickListene;
    /**
     * Called after a chip tap has finished changing state and inserting or removing entries, so
     * the receiver sees mData already updated.
     */
    private OnItemTagClickListener onItemTagClickListener;
    /**
     * Receives taps on a "more" row. The listener is wired only for rows whose operation type is
     * TYPE_TITLE_UNSELECTED_NEW.
     */
    private OnItemMoreClickListener onItemMoreClickListener;
    /**
     * Handles taps on TYPE_TITLE_UNSELECTED_NEW titles and chips made while the passport API
     * reports no login; such a tap leaves the entity's state unchanged.
     */
    private OnItemLoginClickListener onItemLoginClickListener;
    /**
     * Set whenever a TYPE_LABEL_SELECTED_TITLE holder is created. While it is non-null,
     * setSelectedTitleCount writes the count text straight into this holder instead of renaming
     * entities and notifying.
     */
    private LabelTitleViewHolder selectedTitleViewHolder;
    /**
     * The list on screen; its indexes are the adapter positions used by every notify call here.
     * Selection methods edit it in place and setNewData swaps in the caller's list. getData hands
     * out this same list, so any outside edit needs a matching notify.
     */
    private List<PEMatchFollowTagEntity> mData = new ArrayList<>();

    /**
     * A second list holding the same entity objects, in the order given to the constructor or
     * setData. setNewData and in-place edits leave it alone, which lets getMoveData spot a changed
     * size or order. Because the objects are shared, state changes show up in both lists.
     */
    private List<PEMatchFollowTagEntity> sourceData = new ArrayList<>();
    /**
     * The start position of each letter group, expected in ascending order and index-aligned with
     * mGroupLetters. getLetterForPosition treats each entry as the start of a range that ends at
     * the next entry or at the item count.
     */
    private List<Integer> mGroupPositions = new ArrayList<>();
    private List<String> mGroupLetters = new ArrayList<>();//字母列表

    /**
     * Leaves both lists empty; rows appear only after setData or setNewData supplies entries.
     */
    public PEMatchChannelAdapter() {
    }

    /**
     * Fills the display list and the reference list with the same entries without notifying, since
     * no RecyclerView observes the adapter yet. A null list throws NullPointerException from
     * addAll.
     */
    public PEMatchChannelAdapter(List<PEMatchFollowTagEntity> data) {

        sourceData.clear();
        sourceData.addAll(data);

        mData.clear();
        mData.addAll(data);

    }




    /**
     * Copies the letters, so later changes to the caller's list do not affect lookups. No notify
     * is issued because the letters are read only by getLetterForPosition and are never bound into
     * rows.
     */
    public void setGroupLetters(List<String> mGroupLetters) {

        this.mGroupLetters.clear();
        this.mGroupLetters.addAll(mGroupLetters);
    }

    /**
     * 设置每组第一项position
     *
     */
    public void setGroupPositions(List<Integer> mGroupPositions) {

        // Same copy rule as setGroupLetters: the entries are copied rather than the list
        // reference, and no rows are refreshed.
        this.mGroupPositions.clear();
        this.mGroupPositions.addAll(mGroupPositions);

    }

    /**
     * 设置每组的数据
     *
     */
    public void setData(List<PEMatchFollowTagEntity> data) {
        // Resetting sourceData together with mData makes getMoveData report no change until the
        // list is edited again. A full refresh follows because positions and types may all differ
        // from before.
        sourceData.clear();
        sourceData.addAll(data);

        mData.clear();
        mData.addAll(data);

        this.notifyDataSetChanged();

    }


    /**
     * Passing null turns drag starts off, since every call site checks the field for null before
     * using it.
     */
    public void setOnChannelDragListener(OnItemDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }


    /**
     * 根据类型创建条目
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRecyclerView == null)
            mRecyclerView = (RecyclerView) parent;
        mContext = parent.getContext();
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Unselected and selected chips inflate the same layout. They differ only in holder
            // class, and the selected holder also looks up the remove-icon container.
            case ItemType.TYPE_LABEL_UNSELECTED:
                View view = mLayoutInflater.inflate(R.layout.pe_item_tag_selection_selected, parent, false);
                holder = new LabelUnselectedViewHolder(view);
                break;
            case ItemType.TYPE_LABEL_SELECTED:
                View selectedView = mLayoutInflater.inflate(R.layout.pe_item_tag_selection_selected, parent, false);
                holder = new LabelSelectedViewHolder(selectedView);
                break;
            case ItemType.TYPE_LABEL_SELECTED_TITLE:
                // Both title types inflate the same layout and holder class. They differ in how
                // they are bound and, below, in whether the action text stays visible after
                // creation.
                View selectedTitleView = mLayoutInflater.inflate(R.layout.pe_item_tag_selection_title, parent, false);
                holder = new LabelTitleViewHolder(selectedTitleView);
                // The newest TYPE_LABEL_SELECTED_TITLE holder is cached for setSelectedTitleCount.
                // Each new holder of this type replaces the previous one.
                selectedTitleViewHolder = (LabelTitleViewHolder) holder;
                break;
            case ItemType.TYPE_LABEL_UNSELECTED_TITLE:
                View noSelectedTitleView = mLayoutInflater.inflate(R.layout.pe_item_tag_selection_title, parent, false);
                // The unselected title hides its action text once, at creation.
                // bindUNSelectedTitleViewHolder never touches that view, so it stays hidden for
                // the holder's whole life, through every recycle.
                holder = new LabelTitleViewHolder(noSelectedTitleView);
                ((LabelTitleViewHolder) holder).tvAction.setVisibility(View.GONE);
                break;
            case ItemType.TYPE_LABEL_ALWAY_SELECTED:
                View alwayView = mLayoutInflater.inflate(R.layout.pe_item_tag_selection_selected, parent, false);
                holder = new LabelSelectedViewHolder(alwayView);
                // Detaching the remove icon from its parent at creation means an always-selected
                // chip can never show it. The field still refers to the detached view, but
                // bindLabelAlwaySelectedViewHolder never reads it.
                LabelSelectedViewHolder alwayViewHolder = (LabelSelectedViewHolder) holder;
                if (alwayViewHolder.ivRemove.getParent() != null) {
                    ((ViewGroup) alwayViewHolder.ivRemove.getParent()).removeView(alwayViewHolder.ivRemove);
                }
                break;


            case ItemType.TYPE_LABEL_MORE:
                View moreView = mLayoutInflater.inflate(R.layout.pe_item_tag_more, parent, false);
                holder = new LabelMoreViewHolder(moreView);

                break;
            default:
                break;
        }
        return holder;
    }

    //========================属性初始化  begin===============================
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entity comes from mData by position while the branch comes from the holder's view
        // type. Both agree because getItemViewType reads that same entity's itemViewType.
        PEMatchFollowTagEntity item = mData.get(position);


        switch (holder.getItemViewType()) {
            case ItemType.TYPE_LABEL_UNSELECTED_TITLE://bottom list title
                bindUNSelectedTitleViewHolder((LabelTitleViewHolder) holder, item, position);
                break;
            case ItemType.TYPE_LABEL_SELECTED_TITLE://top selected title
                bindSelectedTitleViewHolder((LabelTitleViewHolder) holder, item, position);
                break;
            case ItemType.TYPE_LABEL_SELECTED://bottom list item
                bindLabelSelectedViewHolder((LabelSelectedViewHolder) holder, item, position);
                break;
            case ItemType.TYPE_LABEL_ALWAY_SELECTED://bottom list item
                bindLabelAlwaySelectedViewHolder((LabelSelectedViewHolder) holder, item, position);
                break;
            case ItemType.TYPE_LABEL_UNSELECTED://bottom list item
                bindLabelUnselectedViewHolder((LabelUnselectedViewHolder) holder, item, position);
                break;
            case ItemType.TYPE_LABEL_MORE://更多

                bindMoreViewHolder((LabelMoreViewHolder) holder, item, position);
                break;
        }
    }

    /**
     * The label is set on every bind. The click listener and the margin changes apply only to
     * TYPE_TITLE_UNSELECTED_NEW rows.
     */
    private void bindMoreViewHolder(LabelMoreViewHolder holder, PEMatchFollowTagEntity item, int position) {
        holder.tvName.setText(item.name);

        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) {
            // Text and container share one listener, so a tap on either reaches
            // onItemMoreClickListener with the position and entity captured at bind time.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemMoreClickListener != null) {
                        onItemMoreClickListener.onTagClick(position, item, holder);
                    }
                }
            };
            holder.tvName.setOnClickListener(listener);
            holder.lLayout.setOnClickListener(listener);

            //调整边距为一致
            if (holder.lLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                // getDimension returns pixels as a float and the int cast truncates, so a
                // dimension of 5.7 px becomes 5. The margins are written only when the container
                // carries RelativeLayout params.
                RelativeLayout.LayoutParams paramsLay = (RelativeLayout.LayoutParams) holder.lLayout.getLayoutParams();
                paramsLay.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2);
                paramsLay.bottomMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp16);
            }


        }

    }


    /**
     * The select-all control is hidden first and shown again only for TYPE_TITLE_UNSELECTED_NEW,
     * so a recycled holder does not keep it from an earlier row.
     */
    private void bindUNSelectedTitleViewHolder(final LabelTitleViewHolder holder, final PEMatchFollowTagEntity item, final int position) {
        holder.tvTitle.setText(item.name);

        holder.selectAll.setVisibility(View.GONE);

        // A top value of -1 means no override, and the layout params keep whatever they already
        // hold. Any other value becomes the top margin in pixels, and both wrappers are set to
        // wrap their content.
        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED || item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
            if (item.top != -1) {

                if (holder.tag_ll.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams paramTag = (RelativeLayout.LayoutParams) holder.tag_ll.getLayoutParams();
                    paramTag.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }


                if (holder.ll_height.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams paramHe = (RelativeLayout.LayoutParams) holder.ll_height.getLayoutParams();
                    paramHe.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    paramHe.topMargin = item.top;
                }
            }
        }


        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) {
            holder.selectAll.setVisibility(View.VISIBLE);
            holder.tvsubTitle.setVisibility(View.VISIBLE);
            holder.tvsubTitle.setText(item.subDesc == null ? "" : item.subDesc);

            // The icon and color follow the stored state at bind time, and any state other than 1
            // is drawn like 0.
            if (item.state == 1) {
                holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e907);
                holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000100));
            } else {
                holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e90c);
                holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec020500));
            }

            // The login check runs first. Without a login the tap goes to onItemLoginClickListener
            // and returns, so neither the title nor its chips change.
            holder.selectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*标题点击事件*/
                    if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                        if (onItemLoginClickListener != null) {
                            onItemLoginClickListener.onTagClick(position, item, holder);
                        }
                        return;
                    }


                    // The title flips between 0 and 1 and its icon is repainted directly, without
                    // notifying the title row. onUNSelectTitle then copies the new state down to
                    // the chips and rebinds only their rows.
                    if (item.state == 0) {
                        item.state = 1;
                        holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e907);
                        holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000100));
                    } else {
                        item.state = 0;
                        holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e90c);
                        holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec020500));
                    }

                    onUNSelectTitle(holder, item, position);
                }
            });
        }


    }


    /**
     * The hot icon and select-all start hidden for every title, so a recycled holder does not
     * carry them over; only the branches below turn them back on.
     */
    private void bindSelectedTitleViewHolder(final LabelTitleViewHolder holder, final PEMatchFollowTagEntity item, final int position) {
        holder.tvTitle.setText(item.name);
        holder.ivHot.setVisibility(View.GONE);
        holder.selectAll.setVisibility(View.GONE);


        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {


            // Only the title whose initial is "#" gets the select-all control, plus the hot icon
            // when its name is non-empty. Other TYPE_TITLE_SELECTED titles keep both hidden but
            // still compute their check state. initial must be non-null here because equals is
            // called on it.
            if (item.initial.equals("#")) {
                //全部热门赛事title
                if (!TextUtils.isEmpty(item.name)) {
                    holder.ivHot.setVisibility(View.VISIBLE);
                }

                holder.selectAll.setVisibility(View.VISIBLE);
            }
            if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {


                if (item.top != -1) {

                    if (holder.tag_ll.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams paramTag = (RelativeLayout.LayoutParams) holder.tag_ll.getLayoutParams();
                        paramTag.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    }


                    if (holder.ll_height.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams paramHe = (RelativeLayout.LayoutParams) holder.ll_height.getLayoutParams();
                        paramHe.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        paramHe.topMargin = item.top;
                    }
                }

                //计算全选的状态
                holder.tvsubTitle.setVisibility(View.VISIBLE);
                holder.tvsubTitle.setText(item.subDesc == null ? "" : item.subDesc);

                // The title's state is recomputed from its chips on every bind rather than kept
                // from earlier. For a title at position 10 with groupCount 3, rows 11 to 13 are
                // checked. The title becomes 1 unless one of their selected TYPE_TITLE_SELECTED
                // chips holds a state other than 1.
                item.state = checkSelectAllStateForGroup(position, item.groupCount) ? 1 : 0;

                if (item.state == 1) {
                    holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e907);
                    holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000100));
                } else {
                    holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e90c);
                    holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec020500));
                }

                // A tap flips the title and repaints its icon directly.
                // oclickSelectTitleChangeUNSelectAndSelect then pushes the new state to the
                // group's chips and to their twins in the unselected area.
                holder.selectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /*标题点击事件*/


                        if (item.state == 0) {
                            item.state = 1;
                            holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e907);
                            holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000100));
                        } else {
                            item.state = 0;
                            holder.ivSelect.setIconRes(com.ixsatro.ui.lib.R.string.pe_e90c);
                            holder.ivSelect.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec020500));
                        }

                        oclickSelectTitleChangeUNSelectAndSelect(holder, item, position);
                    }
                });


            }


        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT) {
            // For a TYPE_TITLE_EDIT title, state is the edit-mode flag: 0 shows the edit label and
            // 1 shows the done label. The action text is made visible in both cases because an
            // EDIT_DEF title bound to the same holder earlier hides it.
            if (item.state == 0) {
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.tvAction.setText("编辑");
            } else {
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.tvAction.setText("完成");
            }

            // The right margin is set only when tag_ll carries GridLayoutManager params. The
            // EDIT_DEF branch checks for RelativeLayout params instead.
            if (holder.tag_ll.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams paramTag = (GridLayoutManager.LayoutParams) holder.tag_ll.getLayoutParams();
                paramTag.rightMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp6);
            }
            holder.tvsubTitle.setVisibility(View.VISIBLE);
            holder.tvsubTitle.setText(item.subDesc == null ? "" : item.subDesc);

            // The listener is attached to the holder being bound, so text changes land on this
            // title.
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*标题编辑*/


                    if (item.state == 0) {
                        // Entering edit mode sets state to 1, switches the hint and the label, and
                        // has changeSelectTagEditState flag the editable selected chips so their
                        // remove icons show when they are rebound. No title listener call is made
                        // on entry.
                        item.state = 1;
                        holder.tvsubTitle.setText("点击×可删除，长按可拖动排序");
                        holder.tvAction.setText("完成");
                        changeSelectTagEditState(holder, item, position);
                    } else {
                        // Leaving edit mode clears the chip flags and then tells the title
                        // listener with a null chip list. This sets it apart from select-all
                        // toggles, which always pass a list.
                        item.state = 0;
                        holder.tvsubTitle.setText("点击编辑可删除，长按可拖动排序");
                        holder.tvAction.setText("编辑");
                        changeSelectTagEditState(holder, item, position);
                        if (onItemTitleClickListene != null) {
                            onItemTitleClickListene.onTitleTagClick(position, item, null);
                        }
                    }

                }
            });
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {

            // EDIT_DEF titles use a larger right margin, applied only when tag_ll carries
            // RelativeLayout params.
            if (holder.tag_ll.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams paramTag = (RelativeLayout.LayoutParams) holder.tag_ll.getLayoutParams();
                paramTag.rightMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp10);
            }

            if (item.top != -1) {

                if (holder.ll_height.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams paramHe = (RelativeLayout.LayoutParams) holder.ll_height.getLayoutParams();
                    paramHe.topMargin = item.top;
                }
            }

            //已选频道数量
            int cou = getSelectedCount();
            // The count is recomputed on every bind and replaces the entity's name. For example,
            // two selected chips and one always-selected chip give a count of 3.
            holder.tvTitle.setText("已选频道(" + cou + ")");

            // An EDIT_DEF title offers no edit or done control; its chips are always removable, as
            // updateSelectedBackground shows.
            holder.tvAction.setVisibility(View.GONE);
            holder.tvsubTitle.setVisibility(View.VISIBLE);
            holder.tvsubTitle.setText(item.subDesc == null ? "" : item.subDesc);
        }


    }


    //置顶标签
    private void bindLabelAlwaySelectedViewHolder(final LabelSelectedViewHolder holder, final PEMatchFollowTagEntity item, int position) {
        // Always-selected chips use one fixed text color. No click listener is ever attached to
        // them; only their long press is handled.
        holder.tvName.setText(item.name);
        holder.tvName.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010300));

        if (!TextUtils.isEmpty(item.copyRightIcon)) {
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();
            laParams.setMarginEnd((int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2));
            holder.copyRightIcon.setVisibility(View.VISIBLE);
            holder.copyRightIcon.loadImage(item.copyRightIcon, 0, 0);
        } else {
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();
            laParams.setMarginEnd((int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp5));
            holder.copyRightIcon.setVisibility(View.GONE);

        }


        // EDIT and EDIT_DEF chips get the larger right and top margins, and TYPE_TITLE_SELECTED
        // chips get only the small top margin. Other operation types leave the params as they are.
        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT || item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {

            if (holder.llTaag.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.llTaag.getLayoutParams();
                laParams.rightMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp6);
                laParams.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp8);
            }
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {


            if (holder.llTaag.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.llTaag.getLayoutParams();
                laParams.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2);
            }
        }


        holder.llTaag.setEnabled(true);

        //长按监听
        holder.tvName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A long press on an always-selected chip never starts a drag. It returns true and
                // consumes the press, except for a TYPE_TITLE_EDIT chip whose group title has
                // state 0, where false is returned. getTitleTagForGroupID must find a title here,
                // because its state is read directly.
                if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT) {
                    PEMatchFollowTagEntity titleTag = getTitleTagForGroupID(item);
                    int in = getData().indexOf(titleTag);
                    if (titleTag.state == 0) return false;

                }
                return true;
            }
        });


    }

    //编辑界面item
    private void bindLabelSelectedViewHolder(final LabelSelectedViewHolder holder, final PEMatchFollowTagEntity item, final int position) {
        holder.tvName.setText(item.name);


        if (!TextUtils.isEmpty(item.copyRightIcon)) {
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();
            laParams.setMarginEnd((int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2));
            holder.copyRightIcon.setVisibility(View.VISIBLE);
            holder.copyRightIcon.loadImage(item.copyRightIcon, 0, 0);
        } else {
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();
            laParams.setMarginEnd((int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp5));
            holder.copyRightIcon.setVisibility(View.GONE);
        }

        // The remove icons or the selection look are set before the listeners, from the same
        // fields the listeners later change.
        updateSelectedBackground(item, holder, position);

        // One listener serves the chip, with the branch chosen by operation type at tap time. The
        // views it is attached to are chosen further below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*点击 删除类型*/
                //标题 编辑
                if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT) {
                    // In TYPE_TITLE_EDIT, a tap removes the chip only while isEditState is 1,
                    // which changeSelectTagEditState sets when the group's title enters edit mode.
                    // Outside that state the tap is ignored and the tag listener is not told.
                    if (item.isEditState == 1) {
                        onTitleEditSelect(holder, item, position);
                        if (onItemTagClickListener != null) {
                            onItemTagClickListener.onTagClick(position, item, holder);
                        }
                    }

                } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
                    // A TYPE_TITLE_EDIT_DEF chip is removed on every tap. onTitleEditSelect also
                    // clears the state of the chip with the same id in the unselected area.
                    onTitleEditSelect(holder, item, position);
                    if (onItemTagClickListener != null) {
                        onItemTagClickListener.onTagClick(position, item, holder);
                    }

                } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {
                    // isEdit 0 locks the chip against toggling. Otherwise the state flips, the row
                    // is rebound, and clickSelectTagChangeUNSelectAndTitleTag brings the group
                    // title and the chip's twin in the unselected area into line.
                    if (item.isEdit == 0) {
                        return;
                    }
                    if (item.state == 0) {
                        item.state = 1;
                        notifyItemChanged(position);
                    } else {
                        item.state = 0;
                        notifyItemChanged(position);
                    }

                    clickSelectTagChangeUNSelectAndTitleTag(item);

                    if (onItemTagClickListener != null) {
                        onItemTagClickListener.onTagClick(position, item, holder);
                    }

                }

            }
        };
        // In the two edit types the listener goes on the remove icon and its container. In every
        // other type it goes on the name and its container.
        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT || item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
            //编辑
            if (holder.llTaag.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.llTaag.getLayoutParams();
                laParams.rightMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp6);
                laParams.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp8);
            }

            holder.ivRemovell.setOnClickListener(listener);
            holder.ivRemove.setOnClickListener(listener);
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {

            if (holder.llTaag.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.llTaag.getLayoutParams();
                laParams.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2);
            }

            holder.tvName.setOnClickListener(listener);
            holder.llTaag.setOnClickListener(listener);
        } else {
            holder.tvName.setOnClickListener(listener);
            holder.llTaag.setOnClickListener(listener);
        }


        //长按事件，按下Item。并且改变颜色
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Chips not in edit state ignore touches here. The listener always returns false,
                // so the view still runs its normal click and long-click handling after the timing
                // is recorded.
                if (item.isEditState == 0) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // touchStartTime is one field for the whole adapter, so only the most
                        // recent finger-down on any chip is timed.
                        touchStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once the threshold has passed, every further ACTION_MOVE of the same
                        // press calls onStarDrag again, so the drag listener gets repeated calls
                        // during one gesture.
                        if (System.currentTimeMillis() - touchStartTime > TOUCH_SPACE_TIME) {
                            //按下时间超过TOUCH_SPACE_TIME才开始拖动，避免点击也变动了位置
                            if (onChannelDragListener != null)
                                onChannelDragListener.onStarDrag(holder);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touchStartTime = 0;
                        break;
                    default:
                        break;
                }
                return false;
            }
        };

        // The same touch listener goes on the name and its container, so a press anywhere on the
        // chip is timed.
        holder.tvName.setOnTouchListener(onTouchListener);
        holder.llTaag.setOnTouchListener(onTouchListener);

        //长按监听
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts a drag only while isEditState is 0. A TYPE_TITLE_EDIT chip
                // also needs its group title in a non-zero state, while a TYPE_TITLE_EDIT_DEF chip
                // needs nothing more. It returns true in every case, so a long press is never also
                // delivered as a click.
                if (item.isEditState == 0) {
                    //判断选中

                    if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT) {
                        PEMatchFollowTagEntity titleTag = getTitleTagForGroupID(item);
                        int in = getData().indexOf(titleTag);
                        if (titleTag.state == 0) return false;


                        //拖动
                        if (onChannelDragListener != null)
                            onChannelDragListener.onStarDrag(holder);
                    }


                    if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
                        //拖动
                        if (onChannelDragListener != null)
                            onChannelDragListener.onStarDrag(holder);
                    }
                }

                return true;
            }
        };

        holder.tvName.setOnLongClickListener(onLongClickListener);
        holder.llTaag.setOnLongClickListener(onLongClickListener);
    }


    /**
     * There are three looks. TYPE_TITLE_EDIT shows the remove views only in edit state,
     * TYPE_TITLE_EDIT_DEF always shows them, and TYPE_TITLE_SELECTED marks the container selected
     * and swaps the text color by state. Any other type leaves the holder as it was.
     */
    private void updateSelectedBackground(PEMatchFollowTagEntity item, LabelSelectedViewHolder holder, int position) {


        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT) {
            //编辑
            if (item.isEditState == 1) {
                holder.ivRemovell.setVisibility(View.VISIBLE);
                holder.ivRemove.setVisibility(View.VISIBLE);
            } else {
                holder.ivRemovell.setVisibility(View.GONE);
                holder.ivRemove.setVisibility(View.GONE);
            }
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
            //全部编辑
            holder.ivRemovell.setVisibility(View.VISIBLE);
            holder.ivRemove.setVisibility(View.VISIBLE);
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {

            if (item.state == 1) {
                holder.llTaag.setSelected(true);
                holder.tvName.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
            } else {
                holder.llTaag.setSelected(false);
                holder.tvName.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010100));
            }
        }

    }


    //未选择
    private void bindLabelUnselectedViewHolder(final LabelUnselectedViewHolder holder, final PEMatchFollowTagEntity item, final int position) {
        holder.tvName.setText(item.name);


        if (!TextUtils.isEmpty(item.copyRightIcon)) {
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();
            laParams.setMarginEnd((int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2));
            holder.copyRightIcon.setVisibility(View.VISIBLE);
            holder.copyRightIcon.loadImage(item.copyRightIcon, 0, 0);
        } else {
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();
            laParams.setMarginEnd((int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp5));
            holder.copyRightIcon.setVisibility(View.GONE);
        }

        // The selected look comes from state alone: 1 is drawn selected, and any other value is
        // drawn unselected.
        updateUnselectedBackground(item, holder);

        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT || item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {

            if (holder.llTaag.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.llTaag.getLayoutParams();
                laParams.rightMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp6);
                laParams.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp8);
            }
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {

            if (holder.llTaag.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.llTaag.getLayoutParams();
                laParams.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2);
            }
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) {

            if (holder.llTaag.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.llTaag.getLayoutParams();
                laParams.topMargin = (int) mContext.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp2);
            }
        }

        // Unselected chips never show the remove icon, whatever their operation type.
        holder.ivRemove.setVisibility(View.GONE);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For TYPE_TITLE_SELECTED, unless isEdit 0 locks the chip, the state flips and the
                // row is rebound. setTitleTagStateForSELECTED then copies the state into the
                // selected-area chips with the same id and recomputes their group titles.
                if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {

                    if (item.isEdit == 0) {
                        return;
                    }
                    if (item.state == 0) {
                        item.state = 1;
                        notifyItemChanged(position);
                    } else {
                        item.state = 0;
                        notifyItemChanged(position);
                    }

                    //更改标题标签
                    setTitleTagStateForSELECTED(item);

                    if (onItemTagClickListener != null) {
                        onItemTagClickListener.onTagClick(position, item, holder);
                    }


                } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) {

                    // The same login rule as the title: without a login the tap goes to
                    // onItemLoginClickListener and the chip stays as it is.
                    if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                        if (onItemLoginClickListener != null) {
                            onItemLoginClickListener.onTagClick(position, item, holder);
                        }
                        return;
                    }

                    if (item.isEdit == 0) {
                        return;
                    }
                    // After the flip, this chip's group title is recomputed. Unchecking a chip
                    // clears the title, and checking one sets the title only when every chip of
                    // the group is checked.
                    if (item.state == 0) {
                        item.state = 1;
                        notifyItemChanged(position);
                    } else {
                        item.state = 0;
                        notifyItemChanged(position);
                    }

                    //更改标题标签
                    oclickUnSelectTitleChangeUNSelectAndSelect(holder, item, position);

                    if (onItemTagClickListener != null) {
                        onItemTagClickListener.onTagClick(position, item, holder);
                    }

                } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {

                    // For TYPE_TITLE_EDIT_DEF the helpers change the state rather than this
                    // listener. A chip not in state 1 gains a copy in the selected area, and a
                    // chip in state 1 loses its copy and goes back to 0.
                    if (item.isEdit == 0) {
                        return;
                    }

                    if (item.state != 1) {
                        selectedLabelNew(holder, item);
                    } else {
                        selectedLabelNewUN(holder, item);
                    }


                    if (onItemTagClickListener != null) {
                        onItemTagClickListener.onTagClick(position, item, holder);
                    }

                }

            }
        };
        // Both the container and the name take the tap, so either one toggles the chip.
        holder.llTaag.setOnClickListener(listener);
        holder.tvName.setOnClickListener(listener);
    }

    private void updateUnselectedBackground(PEMatchFollowTagEntity item, LabelUnselectedViewHolder holder) {
        if (item.state == 1) {
            holder.llTaag.setSelected(true);
            holder.tvName.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
        } else {
            holder.llTaag.setSelected(false);
            holder.tvName.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010100));
        }
    }
//========================属性初始化  end===============================
//------------------------基本API    begin-------------------------------

    @Override
    public int getItemViewType(int position) {
        // The view type is read straight from the entity, so changing an entity's itemViewType
        // requires a notify before it shows.
        return mData.get(position).itemViewType;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 在编辑模式中，获取被选中的，目前被选中的有哪些
     *
     * @return 当前被选的服务
     */
    public int getSelectedSize() {
        // Counts selected and always-selected chips; titles and unselected chips are not counted.
        // It returns the same value as getSelectedCount.
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED || topicsBean.itemViewType == ItemType.TYPE_LABEL_ALWAY_SELECTED) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取未选频道第一项的位置
     *
     * @return 第一项位置
     */
    private int getUnselectedFirstPosition() {
        // Returns the index of the first unselected chip, or -1 when the list has none.
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取已选频道最后一项的位置
     *
     * @return 位置
     */
    public int getSelectedLastPosition() {
        // Searching from the end gives the last chip of the selected area. Example: a title at 0
        // and chips at 1 to 3 give 3, so a chip inserted at the result plus one goes to 4. When
        // neither a chip nor a title exists, -1 makes that insertion land at 0.
        for (int i = mData.size() - 1; i >= 0; i--) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED || topicsBean.itemViewType == ItemType.TYPE_LABEL_ALWAY_SELECTED) {
                return i;
            }
        }

        //如果没有已选频道，就返回已选标题
        for (int i = mData.size() - 1; i >= 0; i--) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED_TITLE) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 频道选中计数 已选择数量
     *
     * @return 计数
     */
    public int getSelectedCount() {
        // Used for the "selected channels" title text, which therefore includes always-selected
        // chips.
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED || topicsBean.itemViewType == ItemType.TYPE_LABEL_ALWAY_SELECTED) {
                count++;
            }
        }
        return count;
    }

    /**
     * 检查已有频道名单
     *
     * @return 频道
     */
    public List<PEMatchFollowTagEntity> getSelectedList() {
        // Returns a new list, but its entries are the entities held in mData, so changing one
        // changes the adapter's data.
        List<PEMatchFollowTagEntity> selectedList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED || topicsBean.itemViewType == ItemType.TYPE_LABEL_ALWAY_SELECTED) {
                selectedList.add(topicsBean);
            }
        }
        return selectedList;
    }

    /**
     * 设置已选频道标题
     *
     * @param count
     */
    public void setSelectedTitleCount(int count) {
        // When a selected-title holder has been created, its text is set directly with no notify.
        // Otherwise each selected-title entity is renamed and rebound. For an EDIT_DEF title the
        // bind step replaces the text with getSelectedCount, so the new name shows only on titles
        // of other operation types.
        if (selectedTitleViewHolder != null) {
            selectedTitleViewHolder.tvTitle.setText("已选频道(" + count + ")");
        } else {
            for (int i = 0; i < mData.size(); i++) {
                PEMatchFollowTagEntity topicsBean = mData.get(i);
                if (topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED_TITLE) {
                    topicsBean.name = "已选频道(" + count + ")";
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 全选或 取消所有选中
     *
     * @param selected true 全选 false 取消
     */
    public void setAllSelectedListEditDef(boolean selected) {
        // true copies every unselected chip into the selected area, and false removes every plain
        // selected chip.
        if (selected) {
            setAllSelected();
        } else {
            setAllUnselected();
        }
    }

    /**
     * 选择所有频道
     */
    private void setAllSelected() {
        // 获取已选频道最后一项的位置
        int lastSelectedPos = getSelectedLastPosition();

        // 收集要添加到已选区域的频道
        List<PEMatchFollowTagEntity> itemsToMove = new ArrayList<>();

        // 收集已经在已选区域的频道ID，避免重复添加
        Set<String> selectedIds = new HashSet<>();
        // Always-selected chips count as present too, so their unselected twins get no copy.
        for (PEMatchFollowTagEntity item : mData) {
            if (item.itemViewType == ItemType.TYPE_LABEL_SELECTED
                    || item.itemViewType == ItemType.TYPE_LABEL_ALWAY_SELECTED) {
                selectedIds.add(item.id);
            }
        }

        // 遍历所有未选频道，找出需要添加到已选区域的频道
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity item = mData.get(i);
            // Each unselected chip not yet present gets a new selected entity and is marked 1 and
            // rebound in place. These rebinds are issued before any insertion, so the positions
            // they use are still current.
            if (item.itemViewType == ItemType.TYPE_LABEL_UNSELECTED && !selectedIds.contains(item.id)) {
                itemsToMove.add(createSelectedEntity(item));

                // 更新原始数据状态
                item.state = 1;
                notifyItemChanged(i);
            }
        }

        // 如果有需要添加的频道，统一处理
        if (!itemsToMove.isEmpty()) {
            // 一次性添加所有频道到已选区域
            mData.addAll(lastSelectedPos + 1, itemsToMove);
            // Example: with the last selected chip at 4 and three new copies, rows 5 to 7 are
            // inserted in the order of their source chips, and every later row moves down by
            // three.
            notifyItemRangeInserted(lastSelectedPos + 1, itemsToMove.size());
        }


    }

    /**
     * 取消所有选中的频道
     */
    private void setAllUnselected() {
        // 收集所有需要取消状态的频道
        List<PEMatchFollowTagEntity> selectedItems = new ArrayList<>();
        // Only TYPE_LABEL_SELECTED chips are collected for removal; always-selected chips stay
        // where they are.
        List<Integer> selectedPositions = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity item = mData.get(i);
            if (item.itemViewType == ItemType.TYPE_LABEL_SELECTED) {
                item.state = 0;
                selectedItems.add(item);
                selectedPositions.add(i);
            }
        }

        // 创建ID到位置的映射，提高查找效率
        Map<String, Integer> idToPositionMap = new HashMap<>();
        // If two unselected chips share an id, the later position wins, so only that one is
        // cleared below.
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity item = mData.get(i);
            if (item.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                idToPositionMap.put(item.id, i);
            }
        }

        // 处理未选频道的状态
        for (PEMatchFollowTagEntity item : selectedItems) {
            // A selected chip with no unselected twin is still removed; it just has no twin to
            // reset.
            Integer position = idToPositionMap.get(item.id);
            if (position != null) {
                mData.get(position).state = 0;
                notifyItemChanged(position);
            }
        }


        // 一次性删除所有已选频道
        Collections.sort(selectedPositions, Collections.reverseOrder()); // 按位置降序排序，避免删除时索引变化
        // The loop variable is a primitive int, so remove(int) deletes by index rather than by
        // object. For example, positions 2, 3 and 5 are removed as 5, 3, 2, and each
        // notifyItemRemoved matches the list at that moment.
        for (int position : selectedPositions) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * 创建已选频道实体对象
     *
     * @param sourceItem 源频道对象
     * @return 创建的已选频道对象
     */
    private PEMatchFollowTagEntity createSelectedEntity(PEMatchFollowTagEntity sourceItem) {
        PEMatchFollowTagEntity selectedEntity = new PEMatchFollowTagEntity();
        selectedEntity.itemViewType = ItemType.TYPE_LABEL_SELECTED;
        selectedEntity.itemOperationType = ItemOperationType.TYPE_TITLE_EDIT_DEF;
        selectedEntity.name = sourceItem.name;
        selectedEntity.id = sourceItem.id;
        selectedEntity.itemLineCount = sourceItem.itemLineCount;
        selectedEntity.isEditState = 1;
        selectedEntity.state = 1;
        return selectedEntity;
    }

    /**
     * 获取未选区域的所有频道
     *
     * @return 频道
     */
    public List<PEMatchFollowTagEntity> getAllSelectedListEditDef() {
        // Returns every chip of the unselected area, checked or not, as a new list of the same
        // entity objects.
        List<PEMatchFollowTagEntity> selectedList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                selectedList.add(topicsBean);
            }
        }
        return selectedList;
    }

    //获取未选区域的所有频道
    public List<PEMatchFollowTagEntity> getAllSelectedListEditDefSelect() {
        // Gives the same result as getAllSelectedListEditDef.
        List<PEMatchFollowTagEntity> selectedList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                selectedList.add(topicsBean);
            }
        }
        return selectedList;
    }

    /**
     * 未选区域中被选中的频道计数
     *
     * @return 计数
     */
    public int getUNSelectedCount() {
        // Counts only unselected-area chips in state 1; titles and selected chips are ignored.
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_UNSELECTED && topicsBean.state == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 计算全选状态
     *
     * @param position 当前项位置
     * @param count    子项数量
     * @return 是否全部选中
     */
    private boolean checkSelectAllStateForGroup(int position, int count) {

        // A group of zero or fewer chips is never reported as fully checked. The scan covers rows
        // position+1 to position+count, clipped at the end of mData, and looks only at selected
        // TYPE_TITLE_SELECTED chips. Example: a title at 4 with count 3; row 5 is such a chip in
        // state 1, row 6 is an unselected chip and is skipped, and row 7 is such a chip in state
        // 0, so the result is false.
        if (count <= 0) return false;

        for (int i = position + 1; i <= position + count && i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);

            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED && topicsBean.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {
                if (topicsBean.state != 1) {
                    return false;
                }
            }
        }

        // When the range holds no matching chip at all, the result is true.
        return true;
    }

//------------------------基本API    end-------------------------------

    /*全选 改变*/
    private void oclickSelectTitleChangeUNSelectAndSelect(LabelTitleViewHolder holder, PEMatchFollowTagEntity item, int position) {
        //修改全选取消==当前选择标签修改 更新数据
        List<PEMatchFollowTagEntity> typeTemp = new ArrayList<>();
        // Chips change only when the whole range fits inside the list, meaning position plus
        // groupCount is below the size. Example: a title at 10 with groupCount 3 in a list of 14
        // updates rows 11 to 13. In a list of 13 no chip changes and the listener receives an
        // empty list.
        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {
            if (position + item.groupCount < mData.size()) {
                for (int i = position + 1; i <= position + item.groupCount; i++) {
                    if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_SELECTED) {
                        if (item.state == 1) {
                            mData.get(i).state = 1;
                        } else {
                            mData.get(i).state = 0;
                        }
                        typeTemp.add(mData.get(i));
                    }

                }

            }
        }


        //全部标签
        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {
            List<PEMatchFollowTagEntity> typeAllTemp = new ArrayList<>();

            // For each changed chip, the unselected area is searched for chips with the same id.
            // Those chips take the same state, are rebound one at a time, and are appended so the
            // listener hears about both areas. Entries with an empty id are skipped before the
            // comparison.
            for (int j = 0; j < typeTemp.size(); j++) {
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.isEmpty(mData.get(i).id)) {
                        continue;
                    }
                    if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_UNSELECTED && typeTemp.get(j).id.equals(mData.get(i).id)) {
                        if (item.state == 1) {
                            mData.get(i).state = 1;
                        } else {
                            mData.get(i).state = 0;
                        }
                        typeAllTemp.add(mData.get(i));
                        notifyItemRangeChanged(i, 1);
                    }
                }

            }

            if (!typeAllTemp.isEmpty()) {
                typeTemp.addAll(typeAllTemp);
            }
        }

        // Only the chip rows after the title are rebound; the title's own icon was already
        // repainted by its click handler.
        if (position != -1 && item.groupCount != -1 && item.groupCount > 0) {
            notifyItemRangeChanged(position + 1, item.groupCount);

        }


        // The list holds the changed selected chips first and their unselected twins after them.
        if (onItemTitleClickListene != null) {
            onItemTitleClickListene.onTitleTagClick(position, item, typeTemp);
        }
    }


    /*查询title 选中的标签*/
    public List<PEMatchFollowTagEntity> getTypeTitleSelectedCount() {

        // Collects every checked chip from both areas, then drops later entries whose id has
        // already been seen. A chip checked in both areas therefore appears once, as whichever
        // copy comes first in mData.
        List<PEMatchFollowTagEntity> typeTemp = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity topicsBean = mData.get(i);
            if (topicsBean.itemViewType == ItemType.TYPE_LABEL_UNSELECTED ||
                    topicsBean.itemViewType == ItemType.TYPE_LABEL_SELECTED
            ) {

                if (topicsBean.state == 1) {
                    typeTemp.add(topicsBean);
                }
            }


        }


        //按id去重
        Set<String> seen = new HashSet<>();
        Iterator<PEMatchFollowTagEntity> iterator = typeTemp.iterator();
        while (iterator.hasNext()) {
            PEMatchFollowTagEntity item = iterator.next();
            if (!seen.add(item.id)) { // 如果 add 返回 false，说明元素已存在
                iterator.remove(); // 通过迭代器安全地删除重复项
            }
        }

        return typeTemp;

    }


    //新 未选
    private void onUNSelectTitle(LabelTitleViewHolder holder, PEMatchFollowTagEntity item, int position) {
        // For a TYPE_TITLE_UNSELECTED_NEW title, the unselected chips among the groupCount rows
        // after it take the title's new state. The same fit rule as the selected-area version
        // applies: nothing changes unless position plus groupCount is below the list size.
        List<PEMatchFollowTagEntity> typeTemp = new ArrayList<>();
        //修改全选取消==当前选择标签修改 更新数据


        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) {
            //计算位置更新数据
            if (position + item.groupCount < mData.size()) {
                for (int i = position + 1; i <= position + item.groupCount; i++) {
                    if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                        if (item.state == 1) {
                            mData.get(i).state = 1;
                        } else {
                            mData.get(i).state = 0;
                        }
                        typeTemp.add(mData.get(i));
                    }

                }

            }
        } else if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
            for (int i = position + 1; i <= item.groupCount; i++) {
                if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_SELECTED || mData.get(i).itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {

                    if (item.state == 0) {
                        mData.get(i).state = 1;

                    } else {
                        mData.get(i).state = 0;
                    }
                }
            }

        }


        // Rebinds the chip rows only, since the title was repainted by its click handler.
        if (position != -1 && item.groupCount != -1 && item.groupCount > 0) {
            notifyItemRangeChanged(position + 1, item.groupCount);

        }


        // The listener receives the unselected chips whose state was just copied from the title,
        // or an empty list when none changed.
        if (onItemTitleClickListene != null) {
            onItemTitleClickListene.onTitleTagClick(position, item, typeTemp);
        }
    }


    /**
     * 数据发生变化
     *
     * @param data
     */
    public void setNewData(List<PEMatchFollowTagEntity> data) {
        // The caller's list becomes mData itself, with no copy, so later edits by the caller
        // change the adapter's data. sourceData is not touched, so getMoveData keeps comparing
        // against the list from setData or the constructor.
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<PEMatchFollowTagEntity> getData() {
        // Returns the live list, not a copy.
        return mData;
    }


    public List<PEMatchFollowTagEntity> getSourceData() {
        return sourceData;
    }


    public boolean getMoveData() {

        // Any change in size counts as moved right away. With equal sizes, only indexes where the
        // reference list holds a selected TYPE_TITLE_EDIT chip are compared, by id. Example:
        // reference [title, A, B] against current [title, B, A] gives true at index 1 when A is
        // such a chip, while a change in state alone gives false.
        if (sourceData.size() != mData.size()) return true;


        for (int i = 0; i < sourceData.size(); i++) {

            PEMatchFollowTagEntity source = sourceData.get(i);
            PEMatchFollowTagEntity data = mData.get(i);

            if (source.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT
                    && source.itemViewType == ItemType.TYPE_LABEL_SELECTED) {


                if (!source.id.equals(data.id)) {
                    return true;
                }

            }
        }


        return false;
    }

    //获取当前位置 为右边索引快速定位的标识
    public int getGroupPosition(String name) {

        // Returns the first entry whose name or initial equals the text, or -1. Because && binds
        // tighter than ||, the test reads as a name match or an initial match, and each side skips
        // a null field.
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity item = mData.get(i);
            if (item != null && (item.name != null && item.name.equals(name) || item.initial != null && item.initial.equals(name))) {
                return i;

            }
        }


        return -1;
    }

    //获取当前位置 为右边索引快速定位的标识
    public int getGroupPositionChannel(String name) {

        // Matches only unselected-title rows, and only by name; returns -1 when none matches.
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity item = mData.get(i);
            if (item != null) {
                if (item.itemViewType == ItemType.TYPE_LABEL_UNSELECTED_TITLE) {
                    if (item.name != null && item.name.equals(name)) {
                        return i;
                    }

                }
            }
        }


        return -1;
    }

    /**
     * 获取当前位置所在分组的字母
     */
    public String getLetterForPosition(int position) {
        // Each group runs from its start to the next group's start, and the last group runs to the
        // item count. Example: starts [0, 5, 12] with letters [A, B, C] and 20 items; position 7
        // lies in 5 to 11 and gives B, and position 15 lies in 12 to 19 and gives C. A position
        // before the first start gives null.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        if (mGroupPositions == null) return null;

        for (int i = 0; i < mGroupPositions.size(); i++) {
            int start = mGroupPositions.get(i);
            int endIndex = (i + 1 < mGroupPositions.size()) ? mGroupPositions.get(i + 1) : getItemCount();
            if (position >= start && position < endIndex) {
                // mGroupLetters needs at least as many entries as mGroupPositions, or get throws
                // IndexOutOfBoundsException.
                return mGroupLetters.get(i);
            }
        }
        return null;
    }
    //===================接口   begin====================


    //未选择
    private static class LabelUnselectedViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llTaag;
        private PETextView tvName;
        private PESimpleDraweeView copyRightIcon;
        private PEIconFontView ivRemove;


        private LabelUnselectedViewHolder(View view) {
            super(view);

            llTaag = (RelativeLayout) view.findViewById(R.id.pe_view_tag_ll);
            tvName = (PETextView) view.findViewById(R.id.pe_view_tag_tvTitle);
            copyRightIcon = (PESimpleDraweeView) view.findViewById(R.id.pe_view_tag_tag);
            // The remove icon is looked up here as well, though bindLabelUnselectedViewHolder only
            // ever hides it.
            ivRemove = (PEIconFontView) view.findViewById(R.id.iv_remove);
        }
    }


    //顶部老标题 可编辑、完成等 切换功能
    private static class LabelTitleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout tag_ll;
        private PEIconFontView ivHot;
        private TextView tvTitle;
        private TextView tvsubTitle;
        private TextView tvAction;
        private LinearLayout selectAll;
        private PEIconFontView ivSelect;
        private RelativeLayout ll_height;


        /**
         * All title views are looked up for both title types; each bind method decides which of
         * them to show.
         */
        private LabelTitleViewHolder(View view) {
            super(view);

            tag_ll = (RelativeLayout) view.findViewById(R.id.tag_ll);
            ivHot = (PEIconFontView) view.findViewById(R.id.iv_hot);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvsubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            tvAction = (TextView) view.findViewById(R.id.tv_action);
            selectAll = (LinearLayout) view.findViewById(R.id.ll_select_all);
            ivSelect = (PEIconFontView) view.findViewById(R.id.iv_select);
            ll_height = (RelativeLayout) view.findViewById(R.id.ll_height);
        }
    }

    //已选择
    private static class LabelSelectedViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llTaag;
        private PETextView tvName;
        private PESimpleDraweeView copyRightIcon;
        private PEIconFontView ivRemove;
        private RelativeLayout ivRemovell;


        private LabelSelectedViewHolder(View view) {
            super(view);
            llTaag = (RelativeLayout) view.findViewById(R.id.pe_view_tag_ll);
            tvName = (PETextView) view.findViewById(R.id.pe_view_tag_tvTitle);
            copyRightIcon = (PESimpleDraweeView) view.findViewById(R.id.pe_view_tag_tag);
            ivRemove = (PEIconFontView) view.findViewById(R.id.iv_remove);
            // Looked up from iv_remove_ll. In the edit operation types, taps are attached to it
            // and to ivRemove alike, and updateSelectedBackground shows or hides both together.
            ivRemovell = (RelativeLayout) view.findViewById(R.id.iv_remove_ll);
        }
    }
    
    
    
    /**
     * The class is public so outside code can name it, but its constructor is private, so only
     * this adapter creates instances.
     */
    public static class LabelMoreViewHolder extends RecyclerView.ViewHolder {

        private PETextView tvName;
        private LinearLayout lLayout;


        private LabelMoreViewHolder(View view) {
            super(view);
            // No casts are needed here because findViewById's generic return type is inferred from
            // the field types.
            lLayout = view.findViewById(R.id.btn_schedule_followed_more);
            tvName = view.findViewById(R.id.btn_schedule_followed_more_tip);
        }
    }

    //===========================接口  End===========================


    /**
     * 标题的点击事件。
     */
    //接口
    public interface OnItemTitleClickListener {
        /**
         * 标题点击事件
         *
         * @param position  位置
         * @param tagEntity 标题数据
         * @param selectMap 受影响的标签
         */
        void onTitleTagClick(int position, PEMatchFollowTagEntity tagEntity, List<PEMatchFollowTagEntity> selectMap);

    }

    /**
     * Replaces any earlier title listener; null silences title callbacks, since each call site
     * checks for null.
     */
    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        this.onItemTitleClickListene = listener;
    }


    /**
     * 更多的点击事件。
     */
    //接口
    public interface OnItemMoreClickListener {
        /**
         * item 点击事件
         *
         * @param position  位置
         * @param tagEntity 数据
         * @param holder    holder
         */
        void onTagClick(int position, PEMatchFollowTagEntity tagEntity, RecyclerView.ViewHolder holder);

    }

    /**
     * Replaces any earlier "more" listener; null leaves taps on "more" rows with no effect.
     */
    public void setonItemMoreClickListener(OnItemMoreClickListener listener) {
        this.onItemMoreClickListener = listener;
    }

    /**
     * 登录
     */
    //接口
    public interface OnItemLoginClickListener {
        /**
         * item 点击事件
         *
         * @param position  位置
         * @param tagEntity 数据
         * @param holder    holder
         */
        void onTagClick(int position, PEMatchFollowTagEntity tagEntity, RecyclerView.ViewHolder holder);

    }

    /**
     * With no listener set, taps made without a login are dropped, because the handler returns
     * before toggling in either case.
     */
    public void setOnItemLoginClickListener(OnItemLoginClickListener listener) {
        this.onItemLoginClickListener = listener;
    }


    /**
     * item的点击事件。
     */
    //接口
    public interface OnItemTagClickListener {

        /**
         * item 点击事件
         *
         * @param position  位置
         * @param tagEntity 数据
         * @param holder    holder
         */
        void onTagClick(int position, PEMatchFollowTagEntity tagEntity, RecyclerView.ViewHolder holder);

    }

    /**
     * 设置点击
     *
     * @param listener
     */
    public void setOnItemTagClickListener(OnItemTagClickListener listener) {
        // Replaces any earlier tag listener; chip changes still happen when it is null, only the
        // callback is skipped.
        this.onItemTagClickListener = listener;
    }


    /**
     * A TYPE_TITLE_SELECTED chip may belong to either kind of title, while a TYPE_TITLE_EDIT chip
     * belongs only to a selected title. The match is the title's groupID equal to the chip's
     * parentGroupID, and the first match wins. Chips of other types, or with no matching title,
     * get null.
     */
    public PEMatchFollowTagEntity getTitleTagForGroupID(PEMatchFollowTagEntity leftItem) {

        for (int i = 0; i < mData.size(); i++) {

            PEMatchFollowTagEntity itemEntity = mData.get(i);
            if (leftItem.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) {


                if (itemEntity.itemViewType == ItemType.TYPE_LABEL_SELECTED_TITLE ||
                        itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED_TITLE) {

                    if (itemEntity.groupID == leftItem.parentGroupID) return itemEntity;

                }
            } else if (leftItem.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT &&
                    itemEntity.itemViewType == ItemType.TYPE_LABEL_SELECTED_TITLE
            ) {


                if (itemEntity.groupID == leftItem.parentGroupID) return itemEntity;


            }

        }

        return null;

    }


    /**
     * * 集团、维度 选中状态 选中数量 标题
     */

    public void setTitleTagStateForSELECTED(PEMatchFollowTagEntity item) {

        // For a TYPE_TITLE_SELECTED source, every selected-area chip with the same non-empty id
        // takes the source's state, is rebound, and has its group title recomputed. A source of
        // any other operation type changes nothing.
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity itemEntity = mData.get(i);
            if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED && itemEntity.itemViewType == ItemType.TYPE_LABEL_SELECTED) {

                if (!TextUtils.isEmpty(itemEntity.id) && itemEntity.id.equals(item.id)) {
                    itemEntity.state = item.state;

                    notifyItemRangeChanged(i, 1);
                    setTitleTagStateForGroupID(itemEntity);
                }
            }
        }
    }


    //集团、维度 未选中
    public void setTitleTagStateForUNSELECTED(PEMatchFollowTagEntity item) {

        // Behaves exactly like setTitleTagStateForSELECTED.
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity itemEntity = mData.get(i);
            if (item.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED && itemEntity.itemViewType == ItemType.TYPE_LABEL_SELECTED) {
                if (!TextUtils.isEmpty(itemEntity.id) && itemEntity.id.equals(item.id)) {
                    itemEntity.state = item.state;
                    notifyItemRangeChanged(i, 1);
                    setTitleTagStateForGroupID(itemEntity);
                }
            }
        }
    }

    //集团、维度  下分组 选中数量 取消标题
    public void clickSelectTagChangeUNSelectAndTitleTag(PEMatchFollowTagEntity leftItem) {
        //计算标签组位置
        PEMatchFollowTagEntity titleItem = getTitleTagForGroupID(leftItem);
        // Without a group title for the chip nothing is updated, not even its twin in the
        // unselected area.
        if (titleItem == null) return;

        if (leftItem.state != 0) {

            //查询
            boolean uniFlag = false;

            for (int i = 0; i < mData.size(); i++) {

                PEMatchFollowTagEntity itemEntity = mData.get(i);

                // This scan covers every TYPE_TITLE_SELECTED chip in the selected area of
                // leftItem's group. The title is set to 1 only if at least one
                // such chip exists and none has state 0.
                if ((itemEntity.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) &&
                        (itemEntity.itemViewType == ItemType.TYPE_LABEL_SELECTED) &&
                        itemEntity.parentGroupID == leftItem.parentGroupID) {
                    if (itemEntity.state == 0) {
                        itemEntity.state = 0;
                        notifyItemChanged(mData.indexOf(itemEntity));
                        uniFlag = false;
                        break;
                    } else {
                        uniFlag = true;
                    }
                }

            }


            if (uniFlag) {
                titleItem.state = 1;
                notifyItemChanged(mData.indexOf(titleItem));
            }
        } else if (titleItem.state != 0) {
            // Unchecking a chip clears its title only when the title was set, so no rebind is
            // issued if it is already 0.
            titleItem.state = 0;
            notifyItemChanged(mData.indexOf(titleItem));
        }
        //未选
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity itemEntity = mData.get(i);
            // Finally, the first unselected TYPE_TITLE_SELECTED chip with the same id takes the
            // chip's state. leftItem.id must be non-null because equals is called on it.
            if ((itemEntity.itemOperationType == ItemOperationType.TYPE_TITLE_SELECTED) &&
                    (itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) &&
                            leftItem.id.equals(itemEntity.id)
            ) {
                itemEntity.state = leftItem.state;
                notifyItemChanged(mData.indexOf(itemEntity));
                break;
            }
        }
    }

    /*未选择 集团 title 选中取消改变 取消、选中*/
    private void oclickUnSelectTitleChangeUNSelectAndSelect(LabelUnselectedViewHolder holder, PEMatchFollowTagEntity item, int position) {



        PEMatchFollowTagEntity titleItem = null;
        for (int i = 0; i < mData.size(); i++) {
            PEMatchFollowTagEntity itemEntity = mData.get(i);
            titleItem = itemEntity;

            if ((item.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) && itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED_TITLE) {

                if (itemEntity.groupID == item.parentGroupID) {

                    break;
                }
            }

        }


        if (titleItem == null) return;


        // Unchecking clears the title if it was set. Checking scans every unselected chip whose
        // parentGroupID equals the title's groupID. Example: chips in states 1, 1 and 0 leave the
        // title at 0, and once the third is checked the title becomes 1.
        if (item.state == 0) {
            //修改为未选择
            if (titleItem.state == 0) return;
            titleItem.state = 0;
            notifyItemChanged(mData.indexOf(titleItem));
        } else {
            //修改状态 查询集团下标签是否有没选择 》1：选中    2：未选中
            boolean uninFlag = true;

            for (int i = 0; i < mData.size(); i++) {
                PEMatchFollowTagEntity itemEntity = mData.get(i);

                if ((item.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) &&
                        (itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED)) {

                    //取消选择
                    if (titleItem.groupID == itemEntity.parentGroupID) {
                        if (itemEntity.state == 0) {

                            uninFlag = false;
                            break;
                        }
                    }
                }

            }

            if (!uninFlag) {
                titleItem.state = 0;
                notifyItemChanged(mData.indexOf(titleItem));
            } else {
                titleItem.state = 1;
                notifyItemChanged(mData.indexOf(titleItem));
            }
        }
    }

    //集团、维度  选中 数量
    public void setTitleTagStateForGroupID(PEMatchFollowTagEntity leftItem) {

        //计算标签组位置
        PEMatchFollowTagEntity titleItem = getTitleTagForGroupID(leftItem);

        // Unchecking clears the title if it was set. When checking a chip of any type other than
        // TYPE_TITLE_UNSELECTED_NEW, the scan stops at the first unselected chip of the same
        // parentGroupID in state 0 and sets the title to 0; if it finds none, the title becomes 1.
        if (titleItem == null) return;

        if (leftItem.state == 0) {
            if (titleItem.state == 0) return;
            titleItem.state = 0;
            notifyItemChanged(mData.indexOf(titleItem));
        } else {
            //修改状态 查询集团下标签是否有没选择

            for (int i = 0; i < mData.size(); i++) {
                PEMatchFollowTagEntity itemEntity = mData.get(i);

                if ((leftItem.itemOperationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW)) {
                    //取消选择
                    if (itemEntity.state == 0) {
                        titleItem.state = 0;
                        notifyItemChanged(mData.indexOf(titleItem));
                        return;
                    }
                } else {

                    if ((itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED)) {

                        //取消选择
                        if (itemEntity.parentGroupID == leftItem.parentGroupID) {

                            if (itemEntity.state == 0) {
                                titleItem.state = 0;
                                notifyItemChanged(mData.indexOf(titleItem));
                                return;
                            }

                        }
                    }
                }

            }

            titleItem.state = 1;
            notifyItemChanged(mData.indexOf(titleItem));

        }
    }

    //统计未选区域中被选中的数量
    public int getUNSelectedTagCount(int operationType) {

        // Both supported types count the same thing, the checked chips of the unselected area; any
        // other type gives 0.
        int count = 0;

        if (operationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) {
            for (int i = 0; i < mData.size(); i++) {
                PEMatchFollowTagEntity itemEntity = mData.get(i);

                if (itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                    if (itemEntity.state == 1) {
                        count++;
                    }
                }
            }
        } else if (operationType == ItemOperationType.TYPE_TITLE_SELECTED) {
            for (int i = 0; i < mData.size(); i++) {
                PEMatchFollowTagEntity itemEntity = mData.get(i);

                if (itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                    if (itemEntity.state == 1) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    //获取未选区域中被选中的频道
    public ArrayList<PEMatchFollowTagEntity> getUNSelectedTagList(int operationType) {

        // Makes the same selection as getUNSelectedTagCount but returns the entities themselves in
        // list order; any other type gives an empty list.
        ArrayList<PEMatchFollowTagEntity> typeMap = new ArrayList<>();

        if (operationType == ItemOperationType.TYPE_TITLE_UNSELECTED_NEW) {
            for (int i = 0; i < mData.size(); i++) {
                PEMatchFollowTagEntity itemEntity = mData.get(i);

                if (itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                    if (itemEntity.state == 1) {
                        typeMap.add(itemEntity);
                    }
                }
            }
        } else if (operationType == ItemOperationType.TYPE_TITLE_SELECTED) {
            for (int i = 0; i < mData.size(); i++) {
                PEMatchFollowTagEntity itemEntity = mData.get(i);

                if (itemEntity.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                    if (itemEntity.state == 1) {
                        typeMap.add(itemEntity);
                    }
                }
            }
        }

        return typeMap;
    }


    //=================================编辑模式============================================
    private void selectedLabelNew(LabelUnselectedViewHolder holder, PEMatchFollowTagEntity item) {
        // The unselected chip is located by id first, and if none matches nothing is inserted.
        // Otherwise a copy in edit state goes right after the last selected chip, or after the
        // selected title when there are none. Unlike createSelectedEntity, the copy's state is
        // left at its initial value.
        int lastSelectedPos = getSelectedLastPosition();
        int foundPos = -1;
        boolean findFlag = false;
        //查询设置的opreationtype和选中状态

        for (int i = 0; i < mData.size(); i++) {

            PEMatchFollowTagEntity tempItem = mData.get(i);
            if (tempItem.itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {
                if (tempItem.id.equals(item.id)) {
                    foundPos = i;
                    findFlag = true;
                    break;
                }
            }
        }

        if (findFlag) {

            PEMatchFollowTagEntity entity = new PEMatchFollowTagEntity();

            entity.itemViewType = ItemType.TYPE_LABEL_SELECTED;
            entity.itemOperationType = ItemOperationType.TYPE_TITLE_EDIT_DEF;
            entity.name = item.name;
            entity.id = item.id;
            entity.itemLineCount = item.itemLineCount;
            entity.isEditState = 1;

            mData.add(lastSelectedPos + 1, entity);
            notifyItemInserted(lastSelectedPos + 1);

            //查询并修改选中，插入后原位置后移一位
            item.state = 1;
            notifyItemChanged(foundPos + 1);

        }
    }


    //取消
    private void selectedLabelNewUN(LabelUnselectedViewHolder holder, PEMatchFollowTagEntity item) {
        //查询删除已选择
        for (int i = 0; i < mData.size(); i++) {
            // Removes only the first selected chip with the same id. The twin in the unselected
            // area is reset to 0 only for EDIT_DEF items.
            PEMatchFollowTagEntity tempItem = mData.get(i);
            if (tempItem.itemViewType == ItemType.TYPE_LABEL_SELECTED) {
                if (tempItem.id.equals(item.id)) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }


        //查询修改未选择
        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {

                    if (mData.get(i).id.equals(item.id)) {
                        mData.get(i).state = 0;
                        notifyItemChanged(i);
                        break;
                    }
                }
            }

        }


    }


    //编辑状态
    private void onTitleEditSelect(LabelSelectedViewHolder holder, PEMatchFollowTagEntity item, int position) {

        //点击删除标签
        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT) {
            // Here item is the tapped selected chip. TYPE_TITLE_EDIT removes the first selected
            // chip with its id and leaves the unselected area alone. TYPE_TITLE_EDIT_DEF also sets
            // the first unselected chip with that id back to 0.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_SELECTED) {

                    if (mData.get(i).id.equals(item.id)) {

                        mData.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
        }


        if (item.itemOperationType == ItemOperationType.TYPE_TITLE_EDIT_DEF) {
            //查询并修改删除子标签
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_SELECTED) {

                    if (mData.get(i).id.equals(item.id)) {

                        mData.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
            //修改选中

            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_UNSELECTED) {

                    if (mData.get(i).id.equals(item.id)) {

                        mData.get(i).state = 0;
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }


    }


    /**
     * 获取tag的行数
     *
     * @param position
     * @return
     */
    public int getItemLineCount(int position) {
        // position must lie inside mData, or get throws IndexOutOfBoundsException.
        return mData.get(position).itemLineCount;
    }


    //编辑模式状态切换
    private void changeSelectTagEditState(RecyclerView.ViewHolder holder, PEMatchFollowTagEntity item, int position) {

        // Every selected chip not locked by isEdit 0 gets isEditState set from the title's state,
        // 1 or 0. size ends as the index of the last selected chip and bounds the refresh below,
        // which starts just after the title.
        int size = 0;
        for (int i = 0; i < mData.size(); i++) {

            if (mData.get(i).itemViewType == ItemType.TYPE_LABEL_SELECTED) {

                if (item.state == 1) {
                    if (mData.get(i).isEdit != 0) {
                        mData.get(i).isEditState = 1;
                    }

                } else {
                    if (mData.get(i).isEdit != 0) {
                        mData.get(i).isEditState = 0;
                    }

                }
                size = i;
            }
        }


        // 刷新从position+1到最后一个已选频道的范围
        notifyItemRangeChanged(position + 1, size - position + 1);
    }
}
