/*
 * Lists a user's rewards from a RewardsEntity.Reward list held by SSBaseAdapter. Each row shows a
 * trimmed time, prize, activity name, note, a sized image and an optional service phone line.
 * Tapping a row resolves a content type and action from the reward and opens it through
 * ContinuousPlayActivity or SSOpen.OpenContent. Tapping the phone line starts a call through
 * CommonUtils.skipToCall.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.RewardsEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.ContinuousPlayActivity;

import java.util.List;

public class MyRewardAdapter extends SSBaseAdapter<RewardsEntity.Reward> {

    private boolean hasAddress = false;
    private EditAddress onEditAddress;
    public interface EditAddress {
        void editAddress();
    }

    public MyRewardAdapter(List<RewardsEntity.Reward> data, Context context) {
        super(data, context);
    }

    public void setOnEditAddress(EditAddress onEditAddress) {
        this.onEditAddress = onEditAddress;
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_reward_layout, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardViewHolder) {
            RewardViewHolder rewardViewHolder = (RewardViewHolder) holder;
            // Only a time with exactly two colons is kept, cut at the last colon, so a value
            // ending in 12:30:45 ends in 12:30. An empty time or any other colon count shows
            // blank.
            String timeStr = mList.get(position).getCreateTime();
            if (!TextUtils.isEmpty(timeStr) && timeStr.split(":").length == 3)
                timeStr = timeStr.substring(0, timeStr.lastIndexOf(":"));
            else
                timeStr = "";
            rewardViewHolder.time.setText(timeStr);
            rewardViewHolder.content.setText(
                    TextUtils.isEmpty(mList.get(position).getPrizeName()) ? "" : mList.get(position).getPrizeName());
            rewardViewHolder.name.setText(mList.get(position).getActivityName());
            rewardViewHolder.notes.setText(TextUtils.isEmpty(mList.get(position).getComment()) ? "" : mList.get(position).getComment());

           // The image width is the screen width divided by 3.61, and the height is that width
           // divided by 1.3, both truncated. A 1080 pixel wide screen gives 299 by 230.
           final int dp_w = (int) (ScreenUtils.getScreenWidth(mContext) / 3.61f);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(dp_w, (int) (dp_w / 1.3f));
            rewardViewHolder.iv_img.setLayoutParams(param);

            // With no image address the default drawable is shown. Otherwise Glide loads the
            // address and uses the same drawable as placeholder.
            if(TextUtils.isEmpty(mList.get(position).getPcLinkAddr())){
                rewardViewHolder.iv_img.setImageResource(R.drawable.ic_activity_default);
            } else {
                 if(mContext != null){
                    GlideUtils.loadImage(mContext, mList.get(position).getPcLinkAddr(), rewardViewHolder.iv_img, R.drawable.ic_activity_default);
                 }
            }

            // Only prize type "12" with a non-empty getAppLinkType value shows the phone line,
            // built from that value after a fixed prefix. Type "1" and other types clear it.
            if ("1".equals(mList.get(position).getPrizeType())) {
                rewardViewHolder.tv_phone.setText("");
            } else if ("12".equals(mList.get(position).getPrizeType())) {
                if (!TextUtils.isEmpty(mList.get(position).getAppLinkType())) {
                    rewardViewHolder.tv_phone.setText("客服电话：" + mList.get(position).getAppLinkType());
                }
            } else {
                rewardViewHolder.tv_phone.setText("");
            }

            // The reward is captured for this listener, and the listener is replaced on every bind
            // so a recycled row opens its current reward.
            final RewardsEntity.Reward bean = mList.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean != null){
                        String type = null;
                        String action = null;
                        // 新类型
                        if(MainContentEntity.Type.get(bean.getNew_version_type()) == MainContentEntity.Type.UNKOWN){
                            if(MainContentEntity.Type.get(bean.getAppLinkType()) != MainContentEntity.Type.UNKOWN){
                                type = bean.getAppLinkType();
                                action = bean.getAppLinkAddr();
                            }
                        }else{
                            type = bean.getNew_version_type();
                            action = bean.getNew_version_action();
                        }

                        if(type != null){
                            // The same action string fills the article id, match id, new version
                            // action and click URL, and the activity name becomes the title.
                            Content content = new Content();
                            content.setNumarticleid(action);
                            content.setVc2title(bean.getActivityName());
                            content.setNew_version_type(type);
                            content.setMatchId(action); // 赛程id
                            content.setNew_version_action(action);
                            content.setVc2clickgourl(action);

                            // A VIDEO type opens ContinuousPlayActivity with the action as its id.
                            // Every other type goes to SSOpen.OpenContent.open with the full
                            // Content.
                            if(content.getNew_version_type().equals(MainContentEntity.Type.VIDEO)){
                                SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, content.getNumarticleid(), content.getNew_version_type(), null);
                                ContinuousPlayActivity.startActivity(mContext, entryEntity);
                            } else {
                                SSOpen.OpenContent.open(mContext, content);
                            }
                        }
                    }
                }
            });
        }
    }

    private class RewardViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;
        TextView time;
        TextView content;
        TextView name;
        TextView notes;
        TextView tv_phone;

        public RewardViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            time = itemView.findViewById(R.id.reward_time);
            content = itemView.findViewById(R.id.reward_content);
            name = itemView.findViewById(R.id.reward_name);
            notes = itemView.findViewById(R.id.reward_notes);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time. The call is skipped when the row is
                    // unbound or its reward is not prize type "12", the only type whose phone line
                    // gets filled. The number comes from getAppLinkType, as in onBindViewHolder.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || !"12".equals(mList.get(pos).getPrizeType())) {
                        return;
                    }
                    String phone = mList.get(pos).getAppLinkType();
                    if (!TextUtils.isEmpty(phone)) {
                        CommonUtils.skipToCall(mContext, phone);
                    }
                }
            });
        }
    }
}
