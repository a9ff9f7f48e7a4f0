/*
 * Shows one goal highlight row by building a new gif or video child view on each bind and placing
 * it in the ll_container group. The item's type string picks the child, which receives the
 * holder's context, channel and title, the orientation flag and the position. The last row, known
 * through setItemCount, hides its bottom divider. The getters, loading, jump, listener and
 * image-reset methods forward to the child built by bindData and do nothing while that child is
 * absent.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.SameTermGoalsGifView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.SameTermGoalsVideoView;

/*
 *
 *    精彩视频 View 层;
 * */
public class SameTermGoalsVideoViewHolder extends BaseViewHolder<MatchGoalEntity.MatchGoalDTO> {

    private ViewGroup mViewParent;
    private SameTermGoalsVideoView mVideoLayout;
    private SameTermGoalsGifView sameTermGoalsGifView;
    private MatchGoalEntity.MatchGoalDTO mBlock;

    private int itemCount;// item 数量;
    /**
     * Passed unchanged to each child view's constructor; the one-argument constructor leaves it 0.
     */
    private int isLan; //全屏 or 半屏;

    public SameTermGoalsVideoViewHolder(View itemView) {
        super(itemView);
    }

    public SameTermGoalsVideoViewHolder(View itemView, int lan) {
        super(itemView);
        isLan = lan;
    }


    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_container);
    }


    /**
     * 根据 item 类型将视频或者 Gif 添加到 Root 容器里面;
     *
     * @param block
     * @param position
     */
    @Override
    public void bindData(MatchGoalEntity.MatchGoalDTO block, int position) {
        super.bindData(block);

        // Stored so getContId and getQpId can answer after binding.
        mBlock = block;
        this.position = position;
        // Cleared on every bind so the video-only methods do nothing on a gif row or on a type
        // that matches neither case.
        mVideoLayout = null;
        // The holder is recycled, so the previous child must be removed first; otherwise each new
        // child would be added below the old one.
        mViewParent.removeAllViews();
        // A type other than "gif" or "video" leaves the container empty, and a null type makes the
        // String switch throw NullPointerException.
        switch (block.getType()) {
            case "gif":
                addGifView(block, position);
                break;
            case "video":
                addVideoView(block, position);
                break;
        }
    }


    /**
     * Returns an empty string until bindData has run.
     */
    public String getContId() {
        return mBlock != null ? mBlock.getArticleId() : "";
    }

    public String getQpId() {
        return mBlock != null ? mBlock.getQipuid() : "";
    }

    public ViewGroup getVideoRootParent() {
        return mVideoLayout == null ? null : mVideoLayout.getVideoLl();
    }

    public ViewGroup getGifRootParent() {
        return sameTermGoalsGifView == null ? null : sameTermGoalsGifView.getGifLl();
    }

    public void restImageState() {
        if (mVideoLayout != null) {
            mVideoLayout.resetImageState();
        }
        if (sameTermGoalsGifView != null) {
            sameTermGoalsGifView.resetImageState();
        }
    }

    public void startLoadingState(boolean isLoading) {
        if (mVideoLayout != null) {
            mVideoLayout.startLoadingState(isLoading);
        }
    }

    public void jumpToVideoDetail() {
        if (mVideoLayout != null) {
            mVideoLayout.jumpToVideoDetail();
        }
    }

    /**
     * 添加 GifView;
     *
     * @param block
     * @param ps
     */
    private void addGifView(MatchGoalEntity.MatchGoalDTO block, int ps) {
        sameTermGoalsGifView = new SameTermGoalsGifView(mContext, isLan);
        sameTermGoalsGifView.setPostion(ps);
        sameTermGoalsGifView.setmChannel(mChannel);
        sameTermGoalsGifView.setTitle(mTitle);
        sameTermGoalsGifView.showIvBg(false);
        // Depends on setItemCount being called before bindData: with itemCount 5, position 4 hides
        // the divider. With the default 0, no position equals -1, so every row keeps it.
        if (ps == itemCount - 1) {
            sameTermGoalsGifView.showViewBottomLine(false);
        } else {
            sameTermGoalsGifView.showViewBottomLine(true);
        }
        sameTermGoalsGifView.bindData(block, ps);
        mViewParent.addView(sameTermGoalsGifView);
    }

    /**
     * 添加 VideoView;
     *
     * @param block
     * @param ps
     */
    private void addVideoView(MatchGoalEntity.MatchGoalDTO block, int ps) {
        mVideoLayout = new SameTermGoalsVideoView(mContext, isLan);
        mVideoLayout.setPostion(ps);
        mVideoLayout.setmChannel(mChannel);
        mVideoLayout.setTitle(mTitle);
        mVideoLayout.showIvBg(false);
        if (ps == itemCount - 1) {
            mVideoLayout.showViewBottomLine(false);
        } else {
            mVideoLayout.showViewBottomLine(true);
        }
        mVideoLayout.bindData(block, ps);
        mViewParent.addView(mVideoLayout);

    }

    @Override
    public void setVideoListener(Interfaces.OnClickVideoListener listener) {
        if (mVideoLayout != null) {
            mVideoLayout.setVideoListener(listener);
        }
    }

    public void setGifListener(Interfaces.OnClickGifListener listener) {
        if (sameTermGoalsGifView != null) {
            sameTermGoalsGifView.setGifListener(listener);
        }
    }

    public void setItemCount(int num) {
        itemCount = num;
    }

    public String getTitle() {
        return "";
    }

    public boolean canPlay() {
        return true;
    }

    public void setDirection(int direction) {
    }
}
