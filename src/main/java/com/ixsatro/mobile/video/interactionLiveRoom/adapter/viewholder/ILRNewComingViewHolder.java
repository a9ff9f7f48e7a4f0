/*
 * Shows a viewer-arrival chat row as "nickname: text". The constructor empties the item view and
 * inflates the row layout detached. setData re-adds that row and fills the nickname and the
 * message text when the entity and its extra are present.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

/**
 * 显示入场信息
 */
public class ILRNewComingViewHolder extends ILRBaseViewHolder {

    private TextView mTvNickName;
    private TextView mTvContent;
    private View mRootView;
    private LiveMessageEntity mLiveMessageEntity;

    /**
     * With attachToRoot false the row is not shown until setData adds it; a non-ViewGroup item
     * view leaves the views null.
     */
    public ILRNewComingViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) itemView;
            viewGroup.removeAllViews();
            mRootView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_ilr_message_new_coming,viewGroup,false);
            mTvNickName = mRootView.findViewById(R.id.tv_ilr_bottom_new_coming_nickname);
            mTvContent = mRootView.findViewById(R.id.tv_ilr_bottom_new_coming_content);
        }
    }

    @Override
    public void setData(LiveMessageEntity liveMessageEntity) {
        mLiveMessageEntity = liveMessageEntity;
        // When any check fails, the holder keeps its previous children and visibility and binds
        // nothing.
        if (liveMessageEntity != null && liveMessageEntity.getExtra() != null
                && mRootView!= null && itemView instanceof ViewGroup){

            itemView.setVisibility(View.VISIBLE);

            ViewGroup viewGroup = (ViewGroup) itemView;
            // Clears the item view before re-adding the cached row, since the row may already be
            // its child from an earlier bind.
            viewGroup.removeAllViews();
            viewGroup.addView(mRootView);

            // The separator is appended here, e.g. nickname "Ann" displays as "Ann: " followed by
            // the message text in its own view.
            mTvNickName.setText(liveMessageEntity.getExtra().getLimitLengthNickName() + ": ");
            mTvContent.setText(liveMessageEntity.getText());
        }

    }

    @Override
    public int getType() {
        return 5011;
    }
}
