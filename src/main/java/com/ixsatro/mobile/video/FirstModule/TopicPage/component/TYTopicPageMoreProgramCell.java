package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TopicPageSnapHelperAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageMoreProgramItem;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.GallerySnapHelper;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The selected programmes of a topic page (精选节目): a row of programme cards that snaps card by
 * card; the card at the row's start plays in place, and when it ends the next card plays.
 */
public class TYTopicPageMoreProgramCell extends TopicBaseItem implements IBestGoalListener {

    public static final int viewType = 99703;

    public TYTopicPageMoreProgramListModel mModel;
    /** Position in the row of the card that getBestGoalItemView last returned. */
    public int sPosition;

    private final List<TYTopicPageMoreProgramModel> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TopicPageSnapHelperAdapter mAdapter;
    private TYTopicPageMoreProgramItem playingItem;

    public TYTopicPageMoreProgramCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageMoreProgramCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cell's frame is a 750 x 372 rect handed to RSEngine.getFrame, which gives its layout
        // params.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 372)));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built on mData and takes this cell as its listener; setData later hands
        // it mModel.list.
        mAdapter = new TopicPageSnapHelperAdapter(context, mData, this);
        mRecyclerView.setAdapter(mAdapter);
        // Card-by-card snapping keeps a card at the row's start after every fling, and that card
        // is the one getBestGoalItemView picks.
        new GallerySnapHelper().attachToRecyclerView(mRecyclerView);
        addView(mRecyclerView);
        setBottomMargin(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The play event goes out only once scrolling has settled and the row has
                // children. Mid-scroll states post nothing, so a fling ends in one play request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                    EventBus.getDefault().post(new MessageEvent("topic_page_more_program_video_play", 0));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (playingItem == null) {
                    return;
                }
                int[] location = new int[2];
                playingItem.getLocationOnScreen(location);
                // The playing card left the row's visible part: the page releases the player.
                if (location[0] < RSScreenUtils.SCREEN_VALUE(-200)
                        || location[0] > RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(311)) {
                    // playingItem is cleared before the post. onScrolled returns early while it is
                    // null, so one exit posts the release only once.
                    playingItem = null;
                    EventBus.getDefault().post(new MessageEvent("topic_page_more_program_video_release", 0));
                }
            }
        });
    }

    @Override
    public void setData(Object data, boolean isScrolling, int index) {
        super.setData(data, isScrolling, index);
        if (data instanceof TYTopicPageMoreProgramListModel) {
            mModel = (TYTopicPageMoreProgramListModel) data;
            mAdapter.setData(mModel.list);
        }
    }

    @Override
    protected void onItemDetached() {
    }

    private TYTopicPageMoreProgramItem itemAt(int position) {
        View view = mLayoutManager.findViewByPosition(position);
        if (view == null) {
            return null;
        }
        // A row child is either the card itself or a wrapper that holds it under
        // mTYNewHomeBestGoalItem.
        View item = view instanceof TYTopicPageMoreProgramItem ? view : view.findViewById(R.id.mTYNewHomeBestGoalItem);
        return item instanceof TYTopicPageMoreProgramItem ? (TYTopicPageMoreProgramItem) item : null;
    }

    /** The first shown card (its start no more than 300 px out of view), which is the one that plays. */
    public TYTopicPageMoreProgramItem getBestGoalItemView() {
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        // The position >= 0 check covers findFirstVisibleItemPosition returning NO_POSITION (-1)
        // when nothing is laid out; the loop then does nothing.
        for (int position = first; position >= 0 && position <= last; position++) {
            View view = mLayoutManager.findViewByPosition(position);
            TYTopicPageMoreProgramItem item = itemAt(position);
            // Cards whose left edge is 300 px or more off the row are skipped. Finding a card also
            // sets sPosition and playingItem, so calling this chooses the player.
            if (view != null && item != null && view.getLeft() > -300) {
                sPosition = position;
                playingItem = item;
                return item;
            }
        }
        // When no card qualifies, sPosition and playingItem keep their earlier values.
        return null;
    }

    /** Every shown card back to its cover. */
    public void resetImgCardState() {
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        for (int position = first; position >= 0 && position <= last; position++) {
            TYTopicPageMoreProgramItem item = itemAt(position);
            if (item != null) {
                item.imgCard.setVisibility(View.VISIBLE);
                item.imgCard.startLoadingState(false);
                item.videoRoot.setVisibility(View.GONE);
            }
        }
    }

    /** After a programme ends: the next card moves to the row's start and plays. */
    public void playNext() {
        resetImgCardState();
        // next counts from sPosition, the last card getBestGoalItemView picked. Nothing plays
        // after the last programme.
        int next = sPosition + 1;
        if (mModel != null && next < mModel.list.size()) {
            playImageClick(next);
        }
    }

    @Override
    public void playImageClick(int ind) {
        // Offset 0 puts the card at the row's start, where getBestGoalItemView looks. The event is
        // posted 200 ms later and carries the cell's mIndex, not ind.
        mLayoutManager.scrollToPositionWithOffset(ind, 0);
        postDelayed(() -> EventBus.getDefault().post(new MessageEvent("topic_page_more_program_play_click", mIndex)), 200);
    }

    /** Show report of the shown cards: their article ids and 1-based places. */
    public String getShowRepString() {
        if (mModel == null) {
            return "";
        }
        StringBuilder cont = new StringBuilder();
        StringBuilder rseat = new StringBuilder();
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        // Bounded by the list size as well as the visible range. For example, first 2 and last 3
        // give cont of the two article ids and rseat "3,4".
        for (int position = first; position >= 0 && position <= last && position < mModel.list.size(); position++) {
            if (cont.length() > 0) {
                cont.append(',');
                rseat.append(',');
            }
            cont.append(mModel.list.get(position).articleId);
            rseat.append(position + 1);
        }
        // Returns "" when there is no model, but the prefix is used as is when the row shows
        // nothing.
        return mModel.showDataPostString + "&cont=" + cont + "&rseat=" + rseat;
    }
}
