/*
 * Renders one search feed row by picking a child view from the block's vc2type: "A" gets an
 * article view, "V" a video view and "LIKE" an article view bound through bindDataForLike. The
 * holder keeps the bound block and, for video rows only, the video view, so outside callers can
 * ask whether the row can play, take the container to attach a player, and drive the loading,
 * reset, title-hide and detail-jump states. Each of those calls does nothing, or returns null,
 * false or "", when the current row has no video view.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.utils.Utils;
import com.ixsatro.mobile.video.searchmodule.view.SearchInformationView;
import com.ixsatro.mobile.video.searchmodule.view.SearchVideoView;

public class FeedFlowViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    /**
     * Set on each bind; before the first bind the getters below return "".
     */
    private MainContentNewEntity.Block mBlock;
    private ViewGroup mViewParent;

    //记录视频播放相关信息，以便于回显
    private SearchVideoView mVideoLayout;

    public FeedFlowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_container);

    }

    @Override
    public void bindData(MainContentNewEntity.Block data, int pos) {
        super.bindData(data);
        mBlock = data;
        // Stored in the inherited position field so it follows the latest bind.
        position = pos;
        // 清空 当前的 mVideoParent 绑定的 旧的 数据
        mVideoLayout = null;
        mViewParent.removeAllViews();
        // The switch matches exactly, so a lowercase "v" builds no video view; mVideoLayout then
        // stays null and isBigVideo and canPlay return false even though they compare ignoring
        // case.
        String type = data.getVc2type();
        // A null vc2type is treated as an unknown type. Unknown types leave the row empty.
        switch (type == null ? "" : type) {
            // 每个item都自己处理
            case "A":
                // 文章相关内容
                addInformationView(data, pos);
                break;
            case "V":
                // 视频相关内容
                addVideoView(data, pos);
                break;
            case "LIKE":
                addInformationViewForLike(data, pos);
                break;
        }
    }

    //给大窗口调用的
    //获取资讯的接口
    public boolean isBigVideo() {
        // True only when the bound block is a video and a video view was actually built for it;
        // canPlay applies the same three checks.
        return mBlock != null && "V".equalsIgnoreCase(mBlock.getVc2type()) && mVideoLayout != null;
    }

    public String getContId() {
        return mBlock != null ? mBlock.getNumarticleid() : "";
    }

    public String getQpId() {
        return mBlock != null ? mBlock.getQipuid() : "";
    }

    public String getTitle() {
        return mBlock != null ? mBlock.getSub_title() : "";
    }


    public boolean canPlay() {
        if (mBlock != null && "V".equalsIgnoreCase(mBlock.getVc2type()) && mVideoLayout != null) {
            return true;
        } else {
            return false;
        }
    }

    //大窗口要停的时候需要把自己的video添加进去
    public ViewGroup getVideoRootParent() {
        // Null for article, like and unknown rows, because mVideoLayout is reset on every bind and
        // only addVideoView assigns it.
        if (mVideoLayout == null) return null;
        return mVideoLayout.getVideoLl();
    }


    //播放完成重置状态
    public void restImageState() {
        if (mVideoLayout != null) {
            mVideoLayout.resetImageState();
        }
    }

    //开始播放
    public void startLoadingState(boolean visible) {
        if (mVideoLayout != null) {
            mVideoLayout.startLoadingState(visible);
        }
    }

    //消失
    public void hideTitleDelay() {
        if (mVideoLayout != null) {
            mVideoLayout.hideTitleDelay();
        }
    }

    //跳详情
    public void jumpToVideoDetail() {
        if (mVideoLayout != null)
            mVideoLayout.jumpToVideoDetail();
    }


    /**
     * Differs from addInformationView only in the final call, bindDataForLike instead of bindData;
     * both pass the inherited mChannel and mTitle before binding.
     */
    private void addInformationViewForLike(MainContentNewEntity.Block blockEntity, int pos) {
        SearchInformationView informationView = new SearchInformationView(mContext);
        informationView.setBlock(blockEntity);
        informationView.setPostion(pos);
        informationView.setmChannel(mChannel);
        informationView.setTitle(mTitle);
        informationView.bindDataForLike(blockEntity, pos);
        mViewParent.addView(informationView);
    }

    private void addInformationView(MainContentNewEntity.Block blockEntity, int pos) {
        SearchInformationView informationView = new SearchInformationView(mContext);
        informationView.setBlock(blockEntity);
        informationView.setPostion(pos);
        informationView.setmChannel(mChannel);
        informationView.setTitle(mTitle);
        informationView.bindData(blockEntity, pos);
        mViewParent.addView(informationView);
    }

    private void addVideoView(MainContentNewEntity.Block blockEntity, int pos) {
        // Assigned before binding so the holder's playback getters see this view as soon as it is
        // built.
        mVideoLayout = new SearchVideoView(mContext);
        mVideoLayout.setBlock(blockEntity);
        mVideoLayout.setPostion(pos);
        mVideoLayout.setmChannel(mChannel);
        mVideoLayout.setTitle(mTitle);
        mVideoLayout.bindData(blockEntity, pos);
        // The view's tag carries the block as converted by Utils.convertBlock2Content.
        mVideoLayout.setTag(Utils.convertBlock2Content(blockEntity));
        mViewParent.addView(mVideoLayout);
    }


    @Override
    public void setVideoListener(Interfaces.OnClickVideoListener listener) {
        // Reaches only the video view from the latest bind; because bindData replaces
        // mVideoLayout, a listener set before the bind is not carried to the new view.
        if (mVideoLayout != null) mVideoLayout.setVideoListener(listener);
    }
}
