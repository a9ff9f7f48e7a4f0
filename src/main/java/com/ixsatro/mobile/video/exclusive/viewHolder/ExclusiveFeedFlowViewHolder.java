/*
 * Feed item holder that rebuilds its container on every bind. For a block of type V it creates an
 * ExclusiveVideoView and gives it position, channel, title and the block; other types leave the
 * container empty. Playback calls from outside (reset, loading state, jump to detail, listener) go
 * to that video view and are ignored when none exists. mBlock keeps the last bound block for the
 * id getters, which return an empty string before any bind.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveVideoView;

public class ExclusiveFeedFlowViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {

    private ExclusiveVideoView mVideoLayout;
    private ViewGroup mViewParent;
    private ExclusiveDetailsAllEntity.AllBean mBlock;

    public ExclusiveFeedFlowViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定布局文件 bindView
     * @param itemview
     */
    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_container);
    }

    /**
     * 绑定数据传数据类型<Entity> block
     * @param block
     */
    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block, int position) {
        super.bindData(block);
        mBlock = block;
        this.position = position;
        // Clearing the field and the container drops the view from a previous bind, so a recycled
        // holder never shows or controls a stale video.
        mVideoLayout = null;
        mViewParent.removeAllViews();

        // Only type "V" adds a view; "A", a null type and any other type leave the container
        // empty and mVideoLayout null.
        String type = block.innerTopItemEntity.commonBaseInfo.type;
        switch (type == null ? "" : type) {
            case "V":
                addVideoView(block, position);
                break;
            case "A":

                break;
        }
    }

    public ViewGroup getVideoRootParent(){
        // Null whenever the bound block is not a video.
        return mVideoLayout == null ? null : mVideoLayout.getVideoLl();
    }

    public void restImageState(){
        if(mVideoLayout != null){
            mVideoLayout.resetImageState();
        }
    }

    public void startLoadingState(boolean isNeedHidePlayBtn){
        if(mVideoLayout != null){
            mVideoLayout.startLoadingState(isNeedHidePlayBtn);
        }
    }

    public void jumpToVideoDetail(){
        if(mVideoLayout != null){
            mVideoLayout.jumpToVideoDetail();
        }
    }

    public String getQpId() {
        // Empty until the first bind; afterwards reads qipuid from the bound block.
        return mBlock != null ? mBlock.innerTopItemEntity.commonBaseInfo.qipuid : "";
    }

    private void addVideoView(ExclusiveDetailsAllEntity.AllBean block, int position) {
        mVideoLayout = new ExclusiveVideoView(mContext);
        mVideoLayout.setPostion(position);
        // mChannel and mTitle are fields inherited from BaseViewHolder and are passed on before
        // bindData runs.
        mVideoLayout.setmChannel(mChannel);
        mVideoLayout.setTitle(mTitle);
        mVideoLayout.bindData(block, position);
        mViewParent.addView(mVideoLayout);
    }

    @Override
    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        if(mVideoLayout != null){
            mVideoLayout.setVideoListener(videoListener);
        }
    }

    public boolean canPlay() {
        // Returns true for every block type, even when no video view exists.
        return true;
    }

    public String getTitle() {
        return "";
    }

    public String getContId() {
        // Reads value, not qipuid, from the same commonBaseInfo.
        return mBlock!= null ? mBlock.innerTopItemEntity.commonBaseInfo.value : "";
    }
}
