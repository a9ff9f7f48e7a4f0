/*
 * Shows a block's items in a horizontally scrolling list backed by ScroolSmallImageAdapter. The
 * constructor chain inflates the layout and locates the RecyclerView. bindData builds the adapter,
 * gives the list a horizontal layout manager and a white 4.0 divider, and registers a listener
 * that posts an EventBus message once a scroll comes to rest.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.adapter.ScroolSmallImageAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.widget.divider.RecyclerViewDivider;

import org.greenrobot.eventbus.EventBus;

public class VFreeSmallScroolView extends BaseFrameLayout {
    private Context mContext;
    private RecyclerView mRecycleView;
    private ScroolSmallImageAdapter mScroolSmallAdapter;

    public VFreeSmallScroolView(Context context) {
        this(context, null);
    }

    public VFreeSmallScroolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeSmallScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_free_small_scrool_layout, this);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    /**
     * Every call replaces the adapter and layout manager, but adds another decoration and another
     * scroll listener on top of those already attached, since both add methods append.
     */
    public void bindData(final MainContentNewEntity.Block block) {
        // This adapter takes the view, the block and the context, in that order.
        mScroolSmallAdapter = new ScroolSmallImageAdapter(this, block, mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(mContext).setColor(getResources().getColor(R.color.white));
        builder.setSize(4.0f);
        builder.setStyle(0);
        builder.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.addItemDecoration(builder.build());
        mRecycleView.setAdapter(mScroolSmallAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle is reached only at the end of a drag or fling, so exactly one notify_upload
                // event with value 0 is posted per settled scroll.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(new MessageEvent("notify_upload", 0));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
