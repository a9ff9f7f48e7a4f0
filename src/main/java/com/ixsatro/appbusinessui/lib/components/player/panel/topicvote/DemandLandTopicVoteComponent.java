/*
 * Lazily inflates a landscape topic-vote panel from a ViewStub and forwards user actions to a
 * DemandLandTopicVoteListener. checkViewStub() inflates once, on the first call that needs the
 * view. The left view, the PK view's close button and its close callback all report to
 * onLandTopicVoteLeftClick. Changes in landscape input visibility go to
 * onLandTopicVoteInputVisibilityChange. Data and listener setters inflate first and then pass
 * through to PETopicPKView, while the visibility getter, the entry getter and hiding do not
 * inflate. Insets given before inflation are kept and applied as margins once the right container
 * exists.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.topicvote;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.pages.comment.tioic.PETopicPKView;
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DemandLandTopicVoteComponent {

    private Context context;
    private ViewStub viewStub;
    private PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding binding;
    private DemandLandTopicVoteListener listener;
    private FrameLayout rightContainer;
    private PETopicPKView topicPKView;
    private PEVideoParams videoParams;
    /**
     * Holds the latest insets passed to refreshSystemWindowInsets, so they can be applied at
     * inflation time; all zero until then.
     */
    private Rect systemWindowInsets = new Rect();
    public DemandLandTopicVoteComponent(ViewStub viewStub, Context context, DemandLandTopicVoteListener listener){
        this.viewStub = viewStub;
        this.context = context;
        this.listener = listener;
        // The layout must be set on the stub before inflate(), which happens later in
        // checkViewStub().
        this.viewStub.setLayoutResource(R.layout.pe_demand_live_ixsatro_view_player_land_topic_vote);
    }

    private void checkViewStub() {
        // A non-null binding marks the stub as inflated; a ViewStub can be inflated only once,
        // since it replaces itself in its parent.
        if (binding == null) {
            binding = PeDemandLiveIxsatroViewPlayerLandTopicVoteBinding.bind(viewStub.inflate());
            // binding is already assigned, so this call does not re-enter the inflate branch; the
            // new panel starts hidden.
            setVisibility(View.GONE);
            // The container whose margins track the system window insets in
            // refreshSystemWindowInsets.
            rightContainer = binding.getRoot().findViewById(R.id.refreshLayout);

            binding.topicVoteLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != listener){
                        listener.onLandTopicVoteLeftClick(view);
                    }
                }
            });
            topicPKView = binding.topicPkView;
            topicPKView.showCommentItemPKinfo(true);
            // 绑定关闭按钮（iv_series_pk_close）
            View closeView = topicPKView.findViewById(R.id.iv_series_pk_close);
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLandTopicVoteLeftClick(view);
                        }
                    }
                });
            }
            // 设置关闭监听器
            topicPKView.setOnCloseListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (listener != null) {
                        listener.onLandTopicVoteLeftClick(binding.getRoot());
                    }
                    return Unit.INSTANCE;
                }
            });
            // 设置横屏输入框可见性监听器
            if (topicPKView.getPeCommentView() != null) {
                topicPKView.getPeCommentView().setOnLandscapeInputVisibilityListener(new PECommentView.OnLandscapeInputVisibilityListener() {
                    @Override
                    public void onLandscapeInputVisibilityChange(boolean visible) {
                        if (listener != null) {
                            listener.onLandTopicVoteInputVisibilityChange(visible);
                        }
                    }
                });
            }
            // Reapplies insets that arrived before inflation, when rightContainer was still null
            // and no margins could be set.
            refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top,systemWindowInsets.right,systemWindowInsets.bottom);;
        }
    }

    public void setVisibility(int visibility) {
        // Hiding a panel that was never inflated does nothing, so GONE never forces inflation; any
        // other value inflates first.
        if(visibility==View.GONE && binding==null) return;
        checkViewStub();
        binding.getRoot().setVisibility(visibility);
    }

    public int getVisibility() {
        // An uninflated panel counts as GONE.
        if(binding == null){
            return View.GONE;
        }
        return binding.getRoot().getVisibility();
    }

    public View getRootView() {
        checkViewStub();
        return binding.getRoot();
    }

    /**
     * 设置投票数据
     * @param topicVoteEntry 投票数据实体
     * @param bizType 业务类型
     */
    public void setData(PETopicVoteEntry topicVoteEntry, int bizType) {
        // Inflates even when the entry is null; a null entry then leaves the PK view's data
        // unchanged.
        checkViewStub();
        if (topicPKView != null && topicVoteEntry != null) {
            // 委托给 PETopicPKView 处理数据设置
            topicPKView.setData(topicVoteEntry, bizType);
        }
    }

    /**
     * 设置赛事活动数据
     * 
     * @param eventType 赛事类型
     * @param eventTitle 赛事标题
     */
    public void setActivityData(String eventType, String eventTitle) {
        checkViewStub();
        if (topicPKView != null) {
            topicPKView.setActivityData(eventType, eventTitle);
        }
    }

    public PETopicVoteEntry getCurrentTopicVoteEntry() {
        // Returns null before inflation rather than inflating just to read.
        if (topicPKView == null) {
            return null;
        }
        // 委托给 topicPKView 获取
        return topicPKView.getTopicVoteEntry();
    }
    /**
     * 更新边距，用于处理刘海屏等系统窗口插入
     *
     * @param left 左边距
     * @param top 顶部边距
     * @param right 右边距
     * @param bottom 底部边距
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        systemWindowInsets.left = left;
        systemWindowInsets.top = top;
        systemWindowInsets.right = right;
        systemWindowInsets.bottom = bottom;
        // Only top, right and bottom become margins; left is stored but not applied. Example:
        // insets (0, 40, 80, 0) give the container a top margin of 40 and a right margin of 80.
        // The cast requires the container's layout params to be MarginLayoutParams.
        if(binding!=null && rightContainer!=null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)rightContainer.getLayoutParams();
            layoutParams.topMargin = top;
            layoutParams.rightMargin = right;
            layoutParams.bottomMargin = bottom;
            rightContainer.setLayoutParams(layoutParams);
        }
    }

    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
    }

    /**
     * 设置登录请求监听器
     * 当评论布局需要登录时会通过此监听器回调
     *
     * @param listener 登录请求回调
     */
    public void setOnLoginRequiredListener(PECommentView.OnLoginRequiredListener listener) {
        // Inflates so the listener can be attached even before any data is set.
        checkViewStub();
        if (topicPKView != null && topicPKView.getPeCommentView() != null) {
            topicPKView.getPeCommentView().setOnLoginRequiredListener(listener);
        }
    }

    public interface DemandLandTopicVoteListener{
        void onLandTopicVoteLeftClick(View view);

        /**
         * 横屏输入框可见性变化监听
         *
         * @param visible 输入框是否可见
         */
        void onLandTopicVoteInputVisibilityChange(boolean visible);
    }
}
