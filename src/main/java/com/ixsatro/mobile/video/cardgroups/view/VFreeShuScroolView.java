/*
 * Shows a block's items in a horizontally scrolling list backed by ScroolShuAdapter. The
 * constructor chain inflates the layout and finds the RecyclerView. bindData then builds the
 * adapter from the block, sets a horizontal layout manager and a white divider decoration, and
 * attaches a listener that posts an EventBus message whenever scrolling comes to rest.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.adapter.ScroolShuAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.widget.divider.RecyclerViewDivider;

import org.greenrobot.eventbus.EventBus;

public class VFreeShuScroolView extends BaseFrameLayout {
    private Context mContext;
    private RecyclerView mRecycleView;
    private ScroolShuAdapter mScroolShuAdapter;

    public VFreeShuScroolView(Context context) {
        this(context, null);
    }

    public VFreeShuScroolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeShuScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_free_small_scrool_layout, this);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    /**
     * Each call creates a new adapter and layout manager. It also adds one more divider and one
     * more scroll listener to the same RecyclerView, because addItemDecoration and
     * addOnScrollListener append rather than replace.
     */
    public void bindData(final MainContentNewEntity.Block block) {
        // The adapter receives this view along with the context and the block.
        mScroolShuAdapter = new ScroolShuAdapter(this, mContext, block);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(mContext).setColor(getResources().getColor(R.color.white));
        builder.setSize(4.0f);
        builder.setOrientation(LinearLayoutManager.HORIZONTAL);
        builder.setStyle(0);
        mRecycleView.addItemDecoration(builder.build());
        mRecycleView.setAdapter(mScroolShuAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The message is posted only when the list settles to idle, not while dragging or
                // flinging. Subscribers get a MessageEvent tagged notify_upload with value 0 after
                // each finished scroll.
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
