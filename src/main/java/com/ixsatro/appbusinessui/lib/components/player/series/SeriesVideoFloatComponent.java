/*
 * Inflates a ViewStub lazily into one overlay that holds the hand and like components, and passes
 * the shared listener to both on first use. showVideoHand and showVideoLike give an entry to the
 * matching component and then recompute visibility. The landscape, drawer and controller-state
 * setters each store their flag and call refreshAllVisibility. That method shows a component only
 * in landscape with no drawer open and only while the component holds an entry. After each
 * refresh, the snapshot view inside the player root is shifted up to sit above the hand when the
 * hand is visible.
 */
package com.ixsatro.appbusinessui.lib.components.player.series;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;

/**
 * 播放器之上的系列剧浮层（把手、点赞）容器
 */
public class SeriesVideoFloatComponent {

    private ViewStub viewStub;
    private View rootView, playerRootView;
    private View snapshotView;
    private boolean isShowDrawer, isLandScreen, isPlayerController;
    private ISeriesTopicAndVoteListener iSeriesTopicAndVoteListener;
    private Rect systemWindowInsets = new Rect();
    private SeriesVideoHandComponent seriesVideoHandComponent;
    private SeriesVideoLikeComponent seriesVideoLikeComponent;

    /**
     * Only sets the layout here; inflation waits for the first show call, so the overlay costs
     * nothing until an entry arrives.
     */
    public SeriesVideoFloatComponent(ViewStub viewStub, View playerRootView, ISeriesTopicAndVoteListener iSeriesTopicAndVoteListener) {
        this.viewStub = viewStub;
        this.playerRootView = playerRootView;
        this.iSeriesTopicAndVoteListener = iSeriesTopicAndVoteListener;
        viewStub.setLayoutResource(R.layout.pe_layout_series_video_float);
    }

    /**
     * rootView guards against a second inflate, which a ViewStub cannot do; the stored insets are
     * applied here so insets reported before inflation are not lost.
     */
    private void checkViewStub() {
        if (rootView != null) return;
        rootView = viewStub.inflate();
        seriesVideoHandComponent = rootView.findViewById(R.id.seriesVideoHandComponent);
        seriesVideoHandComponent.setSeriesTopicAndVoteListener(iSeriesTopicAndVoteListener);
        seriesVideoLikeComponent = rootView.findViewById(R.id.seriesVideoLikeComponent);
        seriesVideoLikeComponent.setSeriesTopicAndVoteListener(iSeriesTopicAndVoteListener);
        rootView.setPadding(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right,systemWindowInsets.bottom);
    }

    /**
     * Cached after the first successful lookup; if playerRootView is null or lacks the id, the
     * result stays null and the lookup runs again on the next call.
     */
    private View getSnapshotView() {
        if (snapshotView == null && playerRootView != null) {
            snapshotView = playerRootView.findViewById(R.id.snapshot_sdv);
        }
        return snapshotView;
    }

    /**
     * 展示系列剧视频把手
     */
    public void showVideoHand(PETopicVoteEntry topicVoteEntry) {
        checkViewStub();
        if(seriesVideoHandComponent != null) {
            seriesVideoHandComponent.setTopicVoteEntry(topicVoteEntry);
        }
        refreshAllVisibility();
    }

    public void showVideoLike(PETopicVoteEntry topicVoteEntry) {
        checkViewStub();
        if(seriesVideoLikeComponent != null) {
            seriesVideoLikeComponent.setTopicVoteEntry(topicVoteEntry);
        }
        refreshAllVisibility();
    }

    public void setVisibility(boolean isLandScreen) {
        this.isLandScreen = isLandScreen;
        refreshAllVisibility();
    }

    /**
     * Before inflation this does nothing, so setVisibility or setShowDrawer called early only
     * records the flag for the next refresh. Example: landscape true, drawer false, hand holding
     * an entry and like empty gives hand VISIBLE and like GONE.
     */
    private void refreshAllVisibility() {
        if (rootView == null) return;
        if(isLandScreen && !isShowDrawer) {
            // The component's own show method runs before it is made visible; it starts the
            // exposure report and the auto-close timer.
            if(seriesVideoHandComponent.isHasData()){
                seriesVideoHandComponent.showVideoHand();
                seriesVideoHandComponent.setVisibility(View.VISIBLE);
            }else{
                seriesVideoHandComponent.setVisibility(View.GONE);
            }
            if(seriesVideoLikeComponent.isHasData()){
                seriesVideoLikeComponent.showVideoLike();
                seriesVideoLikeComponent.setVisibility(View.VISIBLE);
            }else{
                seriesVideoLikeComponent.setVisibility(View.GONE);
            }
        }else{
            seriesVideoHandComponent.setVisibility(View.GONE);
            seriesVideoLikeComponent.setVisibility(View.GONE);
        }
        updateStackPositions();
    }

    /**
     * 把手显示时上移snapshotView，避免与seriesVideoHandComponent重叠
     */
    private void updateStackPositions() {
        View snapshotView = getSnapshotView();
        // Read before the null check because the component may be hidden even when no snapshot
        // view exists.
        boolean showSeriesHand = seriesVideoHandComponent != null && seriesVideoHandComponent.getVisibility() == View.VISIBLE;
        if(snapshotView == null) return;
        if (!showSeriesHand) {
            snapshotView.setTranslationY(0f);
            return;
        }
        // 等 seriesVideoHandComponent 完成布局后再取高度
        seriesVideoHandComponent.post(() -> {
            int handHeight = seriesVideoHandComponent.getMeasuredHeight();
            int bgHeight = snapshotView.getMeasuredHeight();
            if (handHeight == 0 || bgHeight == 0) return;
            // Example: hand 120 px and snapshot 80 px give an overlap of 100; with 8 dp equal to
            // 16 px at density 2, the translation becomes -116.
            float overlap = (handHeight + bgHeight) / 2f; // 上拉多少像素
            snapshotView.setTranslationY(-overlap - PEScreenUtils.INSTANCE.dip2px(seriesVideoHandComponent.getContext(), 8)); // 逆向上移
        });
    }

    /**
     * 关闭系列剧相关把手弹窗
     */
    public void closeVoteAndTopic() {
        // Each component clears its entry and hides its base, but refreshAllVisibility is not
        // called here, so the snapshot translation is not reset by this call.
        if(seriesVideoHandComponent != null) {
            seriesVideoHandComponent.closeHandView();
        }
        if(seriesVideoLikeComponent != null) {
            seriesVideoLikeComponent.closeHandView();
        }
    }

    public void setShowDrawer(boolean showDrawer) {
        isShowDrawer = showDrawer;
        refreshAllVisibility();
    }

    /**
     * 设置点击交互是否可以使用
     */
    public void setEnabled(boolean enabled) {
        if(seriesVideoHandComponent != null) {
            seriesVideoHandComponent.setViewEnabled(enabled);
        }
        if(seriesVideoLikeComponent != null) {
            seriesVideoLikeComponent.setViewEnabled(enabled);
        }
    }

    public void playerControllerStateChange(boolean isPlayerController) {
        this.isPlayerController = isPlayerController;
        refreshAllVisibility();
    }

    /**
     * Stored even before inflation so that checkViewStub can apply the values once the stub is
     * inflated.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        this.systemWindowInsets.left = left;
        this.systemWindowInsets.top = top;
        this.systemWindowInsets.right = right;
        this.systemWindowInsets.bottom = bottom;
        if(rootView == null) return;
        rootView.setPadding(left, top, right, bottom);
    }
}
