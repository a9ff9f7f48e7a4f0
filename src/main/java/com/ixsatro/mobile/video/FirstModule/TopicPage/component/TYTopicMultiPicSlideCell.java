/*
 * Shows a horizontal, page-snapping carousel of picture items, each of which opens a jump URI when
 * clicked. setData takes a TYTopicMultiPicSlideModel, feeds its list and default text to the
 * adapter and resets the carousel to the first page. PagerSnapHelper settles the list on one item;
 * when scrolling stops, the scroll listener finds that item, marks it current in the adapter and
 * posts one impression event. Click and impression events are the model's prepared strings with a
 * 1-based rseat appended.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TYTopicMultiPicSlideAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicMultiPicSlideItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicMultiPicSlideModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYTopicMultiPicSlideCell extends TopicBaseItem {

    public static final int viewType = 99732;

    private RecyclerView mRecyclerView;
    private TYTopicMultiPicSlideModel mModel;
    private LinearLayoutManager mLayoutManager;
    private TYTopicMultiPicSlideAdapter mAdapter;
    private PagerSnapHelper mPagerSnapHelper;
    /**
     * Page the carousel last settled on; an impression is posted only when a newly settled page
     * differs from it, so coming to rest on the same page again posts nothing.
     */
    private int mCurrentPosition = 0;

    public TYTopicMultiPicSlideCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicMultiPicSlideCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicMultiPicSlideCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 600)));
        setBackgroundColor(Color.parseColor("#00FFFFFF"));

        // With attachToRoot false, inflate returns the inflated view itself, which is then added
        // explicitly, so root is the layout's top view rather than this cell.
        View root = LayoutInflater.from(context).inflate(R.layout.item_topic_multi_pic_slide_cell, this, false);
        addView(root);

        mRecyclerView = root.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new TYTopicMultiPicSlideAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((position, model) -> {
            // Clicks do nothing until a model is set or when the item has no jumpUri; the event is
            // posted before navigation, and position 0 gives rseat=1.
            if (mModel != null && !TextUtils.isEmpty(model.jumpUri)) {
                RSDataPost.shared().addEvent(mModel.clickDataPostString + "&rseat=" + (position+1));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), model.jumpUri);
            }
        });

        mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 0 is RecyclerView.SCROLL_STATE_IDLE.
                if (newState == 0) {
                    // findSnapView returns the item the snap helper aligns to, or null when
                    // nothing is laid out.
                    View currentView = mPagerSnapHelper.findSnapView(mLayoutManager);
                    if (currentView != null) {
                        int currentPosition = mLayoutManager.getPosition(currentView);
                        if (currentPosition >= 0 && currentPosition != mCurrentPosition) {
                            mCurrentPosition = currentPosition;

                            mAdapter.setCurrentPosition(currentPosition);

                            reportShowData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onItemDetached() {

    }

    @Override
    public void setData(Object data, boolean isPlayingForShow, int index) {
        super.setData(data, isPlayingForShow, index);

        if (data instanceof TYTopicMultiPicSlideModel) {
            mModel = (TYTopicMultiPicSlideModel) data;

            // Top padding becomes 10dp only when there is no title module; a model that has one
            // leaves the current padding unchanged.
            if (!mModel.hasTitleModule) {
                setPadding(getPaddingLeft(), ScreenUtils.dip2px(getContext(),10), getPaddingRight(), getPaddingBottom());
            }

            if (mAdapter != null && mModel.list != null) {
                mAdapter.setData(mModel.list, mModel.defaultText);

                if (mModel.list.size() > 0) {
                    // The reset runs later from the main thread's message queue instead of inside
                    // setData. Because mCurrentPosition is set to 0 right away, the scroll
                    // settling on page 0 posts no impression.
                    mRecyclerView.post(() -> {
                        mRecyclerView.smoothScrollToPosition(0);
                        mCurrentPosition = 0;

                        mAdapter.setCurrentPosition(0);
                    });
                }
            }
        }
    }

    private void reportShowData() {
        // The bounds check keeps mCurrentPosition inside the current list, which a later setData
        // may have replaced with a shorter one.
        if (mModel != null && mCurrentPosition >= 0 && mCurrentPosition < mModel.list.size()) {
            TYTopicMultiPicSlideItemModel itemModel = mModel.list.get(mCurrentPosition);
            // For example, page index 2 appends &rseat=3 to showDataPostString.
            String data = mModel.showDataPostString + "&rseat=" + (mCurrentPosition+1);
            RSDataPost.shared().addEvent(data);
        }
    }
}
