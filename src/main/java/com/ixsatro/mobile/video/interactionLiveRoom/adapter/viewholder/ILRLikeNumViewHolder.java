/*
 * Shows a "liked the anchor" chat row with the sender's nickname and a like icon. The constructor
 * empties the item view and inflates the row layout without attaching it. Each setData call then
 * puts that row back into the item view and fills its texts and icon.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

public class ILRLikeNumViewHolder  extends ILRBaseViewHolder{

    private LiveMessageEntity mLiveMessageEntity;
    private TextView mTvNickName;
    private TextView mTvContent;
    private ImageView mIvLikeIcon;

    private View mRootView;
    /**
     * Inflates with attachToRoot false, so the row stays detached until the first valid bind. A
     * non-ViewGroup item view leaves every view field null.
     */
    public ILRLikeNumViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) itemView;
            viewGroup.removeAllViews();
            mRootView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_ilr_like_num_msg,viewGroup,false);

            mTvNickName = mRootView.findViewById(R.id.tv_nick_name);
            mTvContent = mRootView.findViewById(R.id.tv_content_desc);
            mIvLikeIcon = mRootView.findViewById(R.id.iv_msg_con);

        }
    }

    @Override
    public void setData(LiveMessageEntity liveMessageEntity) {
        mLiveMessageEntity = liveMessageEntity;
        // If any check fails, nothing is bound and the item view keeps its current children and
        // visibility.
        if (liveMessageEntity != null && liveMessageEntity.getExtra() != null
                && mRootView!= null && itemView instanceof ViewGroup){

            itemView.setVisibility(View.VISIBLE);

            ViewGroup viewGroup = (ViewGroup) itemView;
            // The cached row is already a child after the first bind; removing first avoids adding
            // a view that still has a parent, which Android rejects.
            viewGroup.removeAllViews();
            viewGroup.addView(mRootView);

            mTvNickName.setText(liveMessageEntity.getExtra().getLimitLengthNickName());
            // The content is a fixed string resource, not the message text.
            mTvContent.setText(itemView.getContext().getString(R.string.like_anchor));
            // The icon load is skipped when CommonUtils.isActivityValid rejects the context, so
            // the image view keeps whatever it showed before.
            if (CommonUtils.isActivityValid(itemView.getContext())) {
                Glide.with(itemView.getContext()).load("https://media.example/resource/image/app/plugin/ty_beauty_like_icon.png").into(mIvLikeIcon);
            }
        }
    }

    @Override
    public int getType() {
        return 5011;
    }


}
