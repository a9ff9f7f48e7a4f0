/*
 * Shows recommended group chats, each with a group name, up to three member avatars, an owner
 * icon, a group-type badge and a top icon. setData copies the recommendations into the adapter's
 * list and redraws it. Each bind gives a holder one entry, its position and the adapter's
 * IOnPrivacyChatItemClick. A tap on an item reports view type 1, that position and the entry
 * through the nested callback interface.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPrivacyChatEmptyAdapter extends RecyclerView.Adapter<MyPrivacyChatEmptyAdapter.MyPrivacyChatRecListViewHolder> {
    /**
     * Owned list of recommendations, filled only through setData.
     */
    private List<EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO> mRecommendGroupList = new ArrayList<>();
    private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;

    public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick IOnPrivacyChatItemClick) {
        this.mIOnPrivacyChatItemClick = IOnPrivacyChatItemClick;
    }

    /**
     * Clears first, so passing an empty list removes all rows.
     */
    public void setData(List<EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO> data){
        mRecommendGroupList.clear();
        if (!CommonUtils.isListEmpty(data)){
            mRecommendGroupList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyPrivacyChatRecListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyPrivacyChatRecListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_privacy_chat_empty_recommend_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyPrivacyChatRecListViewHolder holder, int position) {
        holder.setData(mRecommendGroupList.get(position),position);
        holder.setIOnPrivacyChatItemClick(mIOnPrivacyChatItemClick);
    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list and the list size otherwise.
        return CommonUtils.isListEmpty(mRecommendGroupList)?0:mRecommendGroupList.size();
    }

    public static class MyPrivacyChatRecListViewHolder extends RecyclerView.ViewHolder{
        private EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO recGroupListDTO;
        private int mPosition;
        private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;
        private ImageView mIvAvatar1;
        private ImageView mIvAvatar2;
        private ImageView mIvAvatar3;
        private ImageView mIvChatType;
        private TextView mTvChatName;
        private ImageView iv_group_owner;//个人群主View
        private ImageView mIvHot;//热门标识View

        public MyPrivacyChatRecListViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvAvatar1 = itemView.findViewById(R.id.iv_member_avatar1);
            mIvAvatar2 = itemView.findViewById(R.id.iv_member_avatar2);
            mIvAvatar3 = itemView.findViewById(R.id.iv_member_avatar3);
            mIvChatType = itemView.findViewById(R.id.tv_privacy_chat_type);
            mTvChatName = itemView.findViewById(R.id.tv_chat_name);
            iv_group_owner = itemView.findViewById(R.id.iv_group_owner);
            mIvHot = itemView.findViewById(R.id.iv_hot);
            // The callback always gets 1 as its view type, so a listener shared with other lists
            // can tell these rows apart.
            itemView.setOnClickListener(v -> {
                if (mIOnPrivacyChatItemClick != null){
                    mIOnPrivacyChatItemClick.onItemClick(1,mPosition,recGroupListDTO);
                }
            });
        }

        public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick mIOnPrivacyChatItemClick) {
            this.mIOnPrivacyChatItemClick = mIOnPrivacyChatItemClick;
        }

        /**
         * Each visual part is set only when its data is present: the avatar and owner block needs
         * a non-empty avatar list, and the type badge needs type 1 or 2.
         */
        public void setData(EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO detail, int position){
            this.recGroupListDTO = detail;
            this.mPosition = position;
            if (detail != null){
                // The owner icon is loaded inside this check, so a group with no member avatars
                // gets no owner icon request on this bind.
                if (!CommonUtils.isListEmpty(detail.getGroupAvatarList())){
                    /**
                     * 显示群主头像，加载失败时显示VIP标签；成员头像最多显示3个
                     * */
                    int i = 0;
                    GlideUtils.loadImage(itemView.getContext(),detail.getGroupOwnerIcon(),iv_group_owner,-1,R.mipmap.ic_private_chat_vip_logo);
                    // The index counter chooses the slot: the first three avatars go to slots 1, 2
                    // and 3, and the loop stops right after loading the third. A list of two fills
                    // only the first two slots.
                    for (String groupAvatar : detail.getGroupAvatarList()) {
                        if (i == 0){
                            GlideUtils.loadImage(itemView.getContext(),groupAvatar,mIvAvatar1,R.mipmap.ic_privacy_chat_default_avatar,R.mipmap.ic_privacy_chat_default_avatar);
                        }else if (i == 1){
                            GlideUtils.loadImage(itemView.getContext(),groupAvatar,mIvAvatar2,R.mipmap.ic_privacy_chat_default_avatar,R.mipmap.ic_privacy_chat_default_avatar);
                        }else if(i == 2){
                            GlideUtils.loadImage(itemView.getContext(),groupAvatar,mIvAvatar3,R.mipmap.ic_privacy_chat_default_avatar,R.mipmap.ic_privacy_chat_default_avatar);
                            break;
                        }else {
                            break;
                        }
                        i++;
                    }
                }
                // Type 1 and type 2 load the same getGroupTypeIcon() URL but fall back to
                // different local badges, public and private, if it is missing or fails.
                if (detail.getGroupType() == 1){
                    mIvChatType.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(itemView.getContext(),detail.getGroupTypeIcon(),mIvChatType,R.mipmap.ic_privacy_chat_type_public,R.mipmap.ic_privacy_chat_type_public);
                }else if (detail.getGroupType() == 2){
                    mIvChatType.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(itemView.getContext(),detail.getGroupTypeIcon(),mIvChatType,R.mipmap.ic_privacy_chat_type_privacy,R.mipmap.ic_privacy_chat_type_privacy);
                }else {
                    mIvChatType.setVisibility(View.GONE);
                }

                mTvChatName.setText(detail.getGroupName());
                // Loaded without a placeholder or error image, unlike the avatars.
                GlideUtils.loadImage(itemView.getContext(),detail.getTopIcon(),mIvHot);
            }
        }
    }

    /**
     * Callback for taps on a row: viewType tells which kind of row was tapped (these rows send 1),
     * pos is the bound position and data is the bound entry.
     */
    public interface IOnPrivacyChatItemClick{
        void onItemClick(int viewType,int pos,Object data);
    }
}
