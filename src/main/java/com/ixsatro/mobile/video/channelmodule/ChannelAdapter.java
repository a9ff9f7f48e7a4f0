/*
 * Drives a two-section channel editor in a grid RecyclerView. Position 0 is a header, positions
 * 1..N show the caller's my-channel list, and later positions map into the other list, whose beans
 * may be group headers or hidden placeholders. Tapping a deletable my item moves it into its group
 * in the other list, and tapping an other item appends it to the my list. A long press or a slow
 * move starts an ItemTouchHelper drag that reorders the my list through onItemMove. When the
 * destination cell is on screen, a bitmap copy of the tapped view slides there. saveData reports
 * both lists and whether the my-list names changed.
 */
package com.ixsatro.mobile.video.channelmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.channelmodule.helper.OnDragVHListener;
import com.ixsatro.mobile.video.channelmodule.helper.OnItemMoveListener;

import java.util.List;

/**
 * ChannelAdapter
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; their
     * values only need to be distinct.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;
    private LayoutInflater mInflater;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Held by reference from the listener's getMyChannel and edited in place. Its size N fixes the
     * layout: adapter position p in 1..N shows index p - 1, and positions after N map to
     * other-list index p - N - 1.
     */
    private List<NewArticleMenuConfigEntry.ChannelBean> mMyChannelItems;
    /**
     * Holds group header beans (item type 1001), placeholders (1003) and ordinary channels in one
     * display-ordered list, edited in place like the my list.
     */
    private List<NewArticleMenuConfigEntry.ChannelBean> mOtherChannelItems;
    private DataChangeListenter dataChangeListenter;
    /**
     * Concatenated my-channel names, taken once in the constructor; saveData compares against it,
     * so changes are measured from construction, not from an earlier save.
     */
    private String mFeatureString;
    private boolean isEditMode = true;

    /** 点击移动的时间间隔 */
    private static final long SPACE_TIME = 100;
    /**
     * Time of the last ACTION_DOWN on a my item, shared by every my holder; reset to 0 on up or
     * cancel.
     */
    private long startTime;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter, and moveOtherToMyWithDelay runs its notify there.
     */
    private Handler delayHandler = new Handler();
    /**
     * Used both as the translate animation's duration and as the delay in moveOtherToMyWithDelay,
     * so the delayed list shift starts as the mirror animation ends.
     */
    private static final long ANIM_TIME = 360;

    public ChannelAdapter(Context context, ItemTouchHelper helper, @NonNull DataChangeListenter dataChangeListenter) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        mMyChannelItems = dataChangeListenter.getMyChannel();
        mOtherChannelItems = dataChangeListenter.getOtherChannel();
        this.dataChangeListenter = dataChangeListenter;
        // Must run after both lists are assigned, since creatFeatureString reads mMyChannelItems.
        mFeatureString = creatFeatureString();
    }

    /**
     * Passes back the same list objects the adapter has been editing; changed is true when the
     * joined names differ from the constructor's snapshot, for example after a reorder, an
     * addition or a removal in the my list.
     */
    public void saveData() {
        if (dataChangeListenter != null) {
            boolean changed = !mFeatureString.equals(creatFeatureString());
            dataChangeListenter.saveData(changed, mMyChannelItems,
                    mOtherChannelItems);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null for an unknown viewType; only the four TYPE_ codes produced by
        // getItemViewType are expected.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                view = mInflater.inflate(R.layout.item_channel_manager_my_header, parent, false);
                holder = new MyChannelHeaderViewHolder(view);
                break;
            case TYPE_MY:
                view = mInflater.inflate(R.layout.item_channel_manager_my, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(view);
                myHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        TextView textView = (TextView) view;
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        /** 我的频道的点击监听 */
                        int position = myHolder.getAdapterPosition();
                        // The position is read at click time because drags and moves change a
                        // holder's position after binding. Only deletable items in edit mode move;
                        // other taps just set and then restore the text color.
                        if (isEditMode && myHolder.isCan_delete()) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            /** 目标位置是否在屏幕内，决定是否显示移动动画 */
                            int[] loc = getTargetPos(position);
                            // loc[0] is the adapter position the item will take in the other
                            // section, counted before removal. indexOfChild returns -1 when
                            // findViewByPosition gives no view for an off-screen position, and
                            // then the animation is skipped.
                            View firstView = recyclerView.getLayoutManager().findViewByPosition(loc[0]);//目标位置
                            View currentView = recyclerView.getLayoutManager().findViewByPosition(position);//当前点中的
                            boolean isFirstVisible = recyclerView.indexOfChild(firstView) >= 0;
                            int left;
                            int top;
                            if (isFirstVisible) {
                                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                                // When N - 1 is a multiple of spanCount, removing this item
                                // empties the last row of the my section, so everything below
                                // moves up a row. For example, with 4 spans and N = 5, the
                                // destination is taken from the view just before loc[0], lifted by
                                // one item height unless loc[1] % spanCount is 1.
                                int spanCount = layoutManager.getSpanCount();
                                /** 显示移动 */
                                if ((mMyChannelItems.size() - 1) % spanCount == 0) {
                                    View target = recyclerView.getLayoutManager()
                                            .findViewByPosition(loc[0] - 1);
                                    left = firstView.getLeft();
                                    top = target.getTop();
                                    if (loc[1] % spanCount != 1) {
                                        top = target.getTop() - currentView.getHeight();
                                    }
                                } else {
                                    // Rows below keep their place, and the moved item lands where
                                    // the view now at loc[0] is, because that view shifts one
                                    // position later once the item is inserted before it.
                                    left = firstView.getLeft();
                                    top = firstView.getTop();
                                }
                                // Coordinates were read before the data change and the notify, so
                                // they describe the layout the user currently sees.
                                moveMyToOther(myHolder, loc);
                                startAnimation(recyclerView, currentView, left, top);
                            } else {
                                // Destination off screen: the data moves and is notified without
                                // animation.
                                moveMyToOther(myHolder, loc);
                            }
                        }
                        // Restores the selector color after the white set at the start of the
                        // click, whichever branch ran.
                        textView.setTextColor(ContextCompat.getColor(view.getContext(),
                                R.color.item_channel_manager_my_selector));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Returning true consumes the long press so no click follows it.
                myHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mItemTouchHelper.startDrag(myHolder);
                        return true;
                    }
                });
                // A drag can also start from a move alone, before the long-press timeout.
                myHolder.textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motion) {
                        if (isEditMode) {
                            switch (MotionEventCompat.getActionMasked(motion)) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // A move more than SPACE_TIME ms after the down, e.g. 150 ms
                                    // against 100, starts the drag.
                                    long timeD = System.currentTimeMillis() - startTime;
                                    if (timeD > SPACE_TIME) {
                                        mItemTouchHelper.startDrag(myHolder);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Returning false leaves the event to the view, so the click and
                        // long-click listeners still fire.
                        return false;
                    }
                });
                holder = myHolder;
                break;
            case TYPE_OTHER_CHANNEL_HEADER:
                view = mInflater.inflate(R.layout.item_channel_manager_other_header, parent, false);
                holder = new OtherChannelHeaderViewHolder(view);
                break;
            case TYPE_OTHER:
                view = mInflater.inflate(R.layout.item_channel_manager_other, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(view);
                otherHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        /** 其它的点击监听 */
                        RecyclerView recyclerView = (RecyclerView) parent;
                        // The tapped view is looked up before any data change, so it still refers
                        // to the tapped item when the animation starts.
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int position = otherHolder.getAdapterPosition();
                        View currentView = layoutManager.findViewByPosition(position);//当前点中的
                        // Adapter position N is the last my item, or the header when N is 0; the
                        // tapped item will land just after it.
                        int lastIndex = mMyChannelItems.size();
                        View lastView = layoutManager.findViewByPosition(lastIndex);
                        boolean isLastVisible = recyclerView.indexOfChild(lastView) >= 0;
                        if (isLastVisible) {
                            int left = lastView.getLeft();
                            int top = lastView.getTop();
                            // Adapter position the tapped item will hold once appended to the my
                            // list.
                            int targetPosition = mMyChannelItems.size() + 1;
                            int groupCount = ChannelManager.getGroupCount();
                            GridLayoutManager manager = (GridLayoutManager) layoutManager;
                            int spanCount = manager.getSpanCount();
                            /** 显示移动 */
                            if ((targetPosition - 1) % spanCount == 0) {
                                // Here N fills whole rows, so the item starts a new row where the
                                // view now at targetPosition is; e.g. 4 spans and N = 8 give
                                // target 9 and take that view's corner.
                                View target = layoutManager.findViewByPosition(targetPosition);
                                left = target.getLeft();
                                top = target.getTop();
                            } else {
                                // Otherwise the item goes in the next cell to the right of the
                                // last my item, in the same row.
                                left = left + lastView.getWidth();
                                // The vertical target is only adjusted when the list is scrolled
                                // to its last item.
                                if (manager.findLastVisibleItemPosition() == (getItemCount() - 1)) {

                                    // Tests whether the last list item starts a row, counting
                                    // positions after the my section and subtracting getGroupCount
                                    // and one more.
                                    if ((getItemCount() - 1 - mMyChannelItems.size() - groupCount - 1) % spanCount == 0) {
                                        //此位置是列表最后一行的第一个
                                        if (manager.findFirstVisibleItemPosition() == 0) {
                                            // With the first item only partly visible, top is
                                            // corrected by the first child's offset and the top
                                            // padding.
                                            if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
                                                top = top - recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
                                            }
                                        } else {
                                            // When the list is scrolled past its first item, the
                                            // destination is pushed down one item height.
                                            top = top + lastView.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }

                            // If the tapped item is the last visible one and, by the same modulus,
                            // neither it nor the target starts a row, the notify waits ANIM_TIME;
                            // otherwise the move is notified at once.
                            if (position == manager.findLastVisibleItemPosition()
                                    && (position - mMyChannelItems.size() - groupCount - 1) % spanCount != 0
                                    && (targetPosition - groupCount - 1) % spanCount != 0) {
                                moveOtherToMyWithDelay(otherHolder);
                            } else {
                                moveOtherToMy(otherHolder);
                            }
                            startAnimation(recyclerView, currentView, left, top);
                        } else {
                            // Destination off screen: the item is appended and notified without
                            // animation.
                            moveOtherToMy(otherHolder);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                holder = otherHolder;
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyChannelHeaderViewHolder) {
            MyChannelHeaderViewHolder myChannelHeaderViewHolder = (MyChannelHeaderViewHolder) holder;
            // The my header always shows the same fixed title.
            myChannelHeaderViewHolder.tvTitle.setText("已定制");
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // position - 1 skips the header at 0.
            NewArticleMenuConfigEntry.ChannelBean channelBean = mMyChannelItems.get(position - 1);
            myViewHolder.textView.setText(channelBean.getName());
            // A bean is deletable when its can_delete string is "1"; the flag is stored on the
            // holder so the click listener can check it.
            myViewHolder.setCan_delete(channelBean.getCan_delete().equals("1"));
            if (isEditMode && channelBean.getCan_delete().equals("1")) {
                myViewHolder.imgEdit.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.imgEdit.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof OtherChannelHeaderViewHolder) {
            // Group headers are beans in the other list too, so they use the same index position -
            // N - 1.
            NewArticleMenuConfigEntry.ChannelBean bean = mOtherChannelItems.get(position - mMyChannelItems.size() - 1);
            OtherChannelHeaderViewHolder otherHeaderViewHolder = (OtherChannelHeaderViewHolder) holder;
            otherHeaderViewHolder.tvTitle.setText(bean.getChannelName());
        } else if (holder instanceof OtherViewHolder) {
            NewArticleMenuConfigEntry.ChannelBean channelBean = mOtherChannelItems.get(position - mMyChannelItems.size() - 1);
            OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) otherViewHolder.itemView.getLayoutParams();
            // 1003: 占位的空白项
            if (channelBean.getItemType() == 1003) {
                // Both branches reset width, height and visibility, because a holder recycled from
                // a placeholder would otherwise keep height 1 and GONE.
                layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.height = 1;
                otherViewHolder.itemView.setLayoutParams(layoutParams);
                otherViewHolder.itemView.setVisibility(View.GONE);
            } else {
                layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                otherViewHolder.itemView.setLayoutParams(layoutParams);
                otherViewHolder.itemView.setVisibility(View.VISIBLE);
                otherViewHolder.textView.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - 1).getName());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position > 0 && position <= mMyChannelItems.size()) {
            return TYPE_MY;
        } else {
            // Item type 1001 gives a group header; every other bean, including placeholders of
            // type 1003, is shown as TYPE_OTHER.
            NewArticleMenuConfigEntry.ChannelBean channelBean = mOtherChannelItems.get(position - mMyChannelItems.size() - 1);
            int itemType = channelBean.getItemType();
            // 1001: 分组标题项
            if (itemType == 1001) {
                return TYPE_OTHER_CHANNEL_HEADER;
            } else {
                return TYPE_OTHER;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mMyChannelItems == null && mOtherChannelItems == null) {
            return 0;
        }
        // One extra position for the my header, since group headers are already beans in the other
        // list; e.g. N = 3 and 5 other beans give 9 positions.
        return mMyChannelItems.size() + mOtherChannelItems.size() + 1;
    }

    /**
     * 移动更换位置
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // from and to are adapter positions, and subtracting 1 maps them to my-list indices, so
        // both must lie in 1..N.
        NewArticleMenuConfigEntry.ChannelBean channelBean = mMyChannelItems.get(fromPosition - 1);
        // Removing and then inserting at the destination index shifts the items in between by one,
        // which matches what notifyItemMoved tells the view.
        mMyChannelItems.remove(fromPosition - 1);
        //添加至之后的位置
        mMyChannelItems.add(toPosition - 1, channelBean);
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface DataChangeListenter {
        /**
         * 点击list中的item事件
         *
         * @param holder
         * @param isMyChannel :true在我的频道中点击,false在其它频道中点击
         * @param position
         */
        void OnItemClick(View holder, boolean isMyChannel, int position);

        /**
         * 关闭按钮事件
         *
         * @param isDelete
         */
        void close(boolean isDelete);

        /**
         * 获取我的频道数据集合
         *
         * @return
         */
        List<NewArticleMenuConfigEntry.ChannelBean> getMyChannel();

        /**
         * 获取其它频道数据集合
         *
         * @return
         */
        List<NewArticleMenuConfigEntry.ChannelBean> getOtherChannel();

        /**
         * 保存数据
         *
         * @param isChanged boolean 数据是否经过改变
         * @param myChannel List 当前我的频道
         * @param otherChannel List 当前其它频道
         */
        void saveData(boolean isChanged, List<NewArticleMenuConfigEntry.ChannelBean> myChannel, List<NewArticleMenuConfigEntry.ChannelBean> otherChannel);
    }

    /**
     * 生成当前数据特征字符串（我的频道名称依次拼接）
     *
     * @return 数据特征字符串
     */
    private String creatFeatureString() {
        // A null list gives an empty string, which saveData compares like any other snapshot.
        if (mMyChannelItems == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Names are joined without separators, so only the joined text is compared.
        for (NewArticleMenuConfigEntry.ChannelBean item : mMyChannelItems) {
            sb.append(item.getName());
        }
        return sb.toString();
    }

    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public MyChannelHeaderViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.title);
        }
    }

    /**
     * can_delete is set on every bind, and the two OnDragVHListener callbacks switch the drag
     * highlight on and off.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private TextView textView;
        private ImageView imgEdit;
        private boolean can_delete = false;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv);
            imgEdit = (ImageView) view.findViewById(R.id.img_edit);
        }

        public boolean isCan_delete() {
            return can_delete;
        }

        public void setCan_delete(boolean can_delete) {
            this.can_delete = can_delete;
        }

        @Override
        public void onItemSelected() {
            // Drag highlight: selected background, white text and a hidden edit icon.
            textView.setBackgroundResource(R.drawable.channel_item_my_select_bg);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            imgEdit.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onItemFinish() {
            // Restores the resting background, the color-selector text and the edit icon.
            textView.setBackgroundResource(R.drawable.channel_item_my_bg);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                    R.color.item_channel_manager_my_selector));
            imgEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移到我的频道，延迟通知列表移动
     *
     * @param holder
     */
    private void moveOtherToMyWithDelay(final OtherViewHolder holder) {
        Logcat.i("king8", "==========");
        // The data moves now; -1 means the holder's position no longer maps into the other list,
        // and nothing is notified.
        final int position = processItemRemoveAdd(holder);
        if (position == -1) {
            return;
        }
        // Posted ANIM_TIME later, so for that interval the adapter's lists already hold the moved
        // item while the view still shows it in its old slot.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mMyChannelItems.size() is read when the runnable runs, which is the new item's
                // position if nothing else changed meanwhile.
                notifyItemMoved(position, mMyChannelItems.size());
            }
        }, ANIM_TIME);

    }

    class OtherChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public OtherChannelHeaderViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.title);
        }
    }

    private void moveOtherToMy(OtherViewHolder holder) {
        final int position = processItemRemoveAdd(holder);
        if (position == -1) {
            return;
        }
        // After the append the my list has N + 1 items, so N + 1 is the new item's adapter
        // position; e.g. N = 3 and a tap at 6 move 6 to 4.
        notifyItemMoved(position, mMyChannelItems.size());
    }

    /**
     * Hides the real view and slides a bitmap copy of it, added to the RecyclerView's parent, from
     * the view's spot to (x, y), given in the same RecyclerView coordinates as getLeft and getTop.
     */
    private void startAnimation(RecyclerView recyclerView, View currentView, float x, float y) {
        final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, recyclerView, currentView);
        // The deltas are relative to the view's current left and top; e.g. a view at (300, 120)
        // going to (0, 240) moves by (-300, 120).
        Animation animation = getTranslateAnimator(x - currentView.getLeft(), y - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the copy and showing the real view again at the end leaves the list's
                // own move in place.
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void moveMyToOther(MyViewHolder holder, int[] loc) {
        int position = holder.getAdapterPosition();
        int current = position - 1;
        // Returns without change when the holder's position no longer maps into the my list.
        if (current > mMyChannelItems.size() - 1) {
            return;
        }
        // Computed with the old size N, before removal; since getTargetPos set loc[0] to N + 1
        // plus ChannelManager's two values, this is the other-list index given by their sum.
        int target = loc[0] - mMyChannelItems.size() - 1;
        NewArticleMenuConfigEntry.ChannelBean channelBean = mMyChannelItems.get(current);
        mMyChannelItems.remove(current);
        mOtherChannelItems.add(target, channelBean);
        // After removal the other section starts one position earlier, so the inserted item sits
        // at loc[0] - 1; e.g. N = 4 and values {2, 3} give loc[0] = 10, other index 5, final
        // position 9.
        notifyItemMoved(position, loc[0] - 1);
    }

    /**
     * 补间动画
     *
     * @param toX
     * @param toY
     * @return
     */
    private static TranslateAnimation getTranslateAnimator(float toX, float toY) {
        // Starts at the view's own origin and ends at absolute pixel offsets toX and toY;
        // fill-after keeps the end position until the copy is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, toX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, toY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 添加影像
     *
     * @param viewGroup
     * @param recyclerView
     * @param itemView
     */
    private ImageView addMirrorView(ViewGroup viewGroup, RecyclerView recyclerView, View itemView) {
        // The drawing cache is rebuilt to capture the item's current look, and the bitmap is
        // created from it before the cache is disabled.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        itemView.setDrawingCacheEnabled(false);
        int[] itemLocation = new int[2];
        itemView.getLocationOnScreen(itemLocation);
        int[] parentLocation = new int[2];
        recyclerView.getLocationOnScreen(parentLocation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(),
                bitmap.getHeight());
        // The left margin is the item's screen x and the top margin is its y relative to the
        // RecyclerView, so the copy covers the item when the parent starts at screen x 0 and
        // shares the RecyclerView's top.
        params.setMargins(itemLocation[0], itemLocation[1] - parentLocation[1], 0, 0);
        viewGroup.addView(mirrorView, params);
        return mirrorView;
    }

    /**
     * 处理Remove和Add
     *
     * @param holder
     */
    private int processItemRemoveAdd(OtherViewHolder holder) {
        /** 转换后更改数据,更改位置 */
        int position = holder.getAdapterPosition();
        // Maps the adapter position to an other-list index; e.g. N = 3 and position 6 give index
        // 2.
        int current = position - mMyChannelItems.size() - 1;
        // Returns -1 when the index is past the end of the other list, and callers then skip the
        // notify.
        if (current > mOtherChannelItems.size() - 1) {
            return -1;
        }
        NewArticleMenuConfigEntry.ChannelBean channelBean = mOtherChannelItems.get(current);
        mOtherChannelItems.remove(current);
        // Appended at the end, so a newly added my channel always goes last; the old adapter
        // position is returned for notifyItemMoved.
        mMyChannelItems.add(channelBean);
        return position;
    }

    /**
     * 返回 tab 分类和对应的起始位置
     * pos - 1 针对myChannel.get(pos - 1)
     *
     * @return
     */
    private int[] getTargetPos(int pos) {
        // Looks up this my channel's id through ChannelManager and returns the same array; loc[1]
        // stays as given and loc[0] becomes an adapter position.
        int[] loc = ChannelManager.getGroupLocAndItemCount(mMyChannelItems.get(pos - 1).getChannelId());
        // N + 1 skips the header and the my section; e.g. N = 4 and {2, 3} give 10.
        loc[0] = mMyChannelItems.size() + 1 + loc[0] + loc[1];
        return loc;
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public OtherViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv);
        }
    }
}
