package com.ixsatro.mobile.video.privacychat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the user's own privacy chat groups. It keeps a private copy of the list handed to
 * setData, so later changes to the caller's list do not show until setData is called again.
 */
public class MyPrivacyChatListAdapter extends RecyclerView.Adapter<MyPrivacyChatListAdapter.MyPrivacyChatListViewHolder>{

    private List<MyGroupListDTO> mMyGroupList;
    public MyPrivacyChatListAdapter() {
        mMyGroupList = new ArrayList<>();
    }

    private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;

    public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick IOnPrivacyChatItemClick) {
        mIOnPrivacyChatItemClick = IOnPrivacyChatItemClick;
    }

    /**
     * Replaces the whole list. A null or empty argument leaves the adapter empty, and the full
     * refresh redraws every row.
     */
    public void setData(List<MyGroupListDTO> myGroupList){
        mMyGroupList.clear();
        if(!CommonUtils.isListEmpty(myGroupList)){
            mMyGroupList.addAll(myGroupList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyPrivacyChatListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyPrivacyChatListViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_my_privacy_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyPrivacyChatListViewHolder holder, int position) {
        // The holder keeps the bind-time position, so a click reports the index the row had when
        // it was last bound.
        holder.setData(mMyGroupList.get(position), position);
        // The listener is set again on every bind, because recycled holders are shared across
        // positions and a newly set adapter listener would otherwise reach only fresh holders.
        holder.setIOnPrivacyChatItemClick(mIOnPrivacyChatItemClick);
    }

    @Override
    public int getItemCount() {
        return mMyGroupList.size();
    }

    public static class MyPrivacyChatListViewHolder extends RecyclerView.ViewHolder{

        private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;
        private ImageView mIvAvatar1;
        private ImageView mIvAvatar2;
        private ImageView mIvAvatar3;
        private ImageView mIvChatType;
        private TextView mTvChatName;
        private TextView mTvLastMsg;
        private TextView mTvLastMsgTime;
        private View mVMsgNew;

        private MyGroupListDTO mMyGroupListDTO;
        private int mPosition;

        public MyPrivacyChatListViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvAvatar1 = itemView.findViewById(R.id.iv_member_avatar1);
            mIvAvatar2 = itemView.findViewById(R.id.iv_member_avatar2);
            mIvAvatar3 = itemView.findViewById(R.id.iv_member_avatar3);
            mIvChatType = itemView.findViewById(R.id.tv_privacy_chat_type);
            mTvChatName = itemView.findViewById(R.id.tv_chat_name);
            mTvLastMsg = itemView.findViewById(R.id.tv_last_message);
            mTvLastMsgTime = itemView.findViewById(R.id.tv_last_message_time);
            mVMsgNew = itemView.findViewById(R.id.v_message_new);
            // The click handler reads holder fields at click time, so it always reports the row's
            // current binding, not the one at creation.
            itemView.setOnClickListener(v -> {
                if(mIOnPrivacyChatItemClick != null){
                    // The 1 is the type argument this adapter passes for every row click.
                    mIOnPrivacyChatItemClick.onItemClick(1, mPosition, mMyGroupListDTO);
                }
            });
        }

        public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick IOnPrivacyChatItemClick) {
            mIOnPrivacyChatItemClick = IOnPrivacyChatItemClick;
        }

        public void setData(MyGroupListDTO myGroupListDTO, int position) {
            mMyGroupListDTO = myGroupListDTO;
            mPosition = position;
            // A null entry leaves the previous row's views in place, since nothing is reset for
            // it.
            if(mMyGroupListDTO != null){
                // All three avatars are reset first so a recycled row with fewer URLs does not
                // show another group's faces in the unused slots.
                mIvAvatar1.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                mIvAvatar2.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                mIvAvatar3.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                if(!CommonUtils.isListEmpty(mMyGroupListDTO.getGroupAvatarList())){
                    int index = 0;
                    // Only the first three URLs are used. With five URLs, index 0 to 2 load and
                    // the loop breaks at index 3.
                    for (String avatarUrl : mMyGroupListDTO.getGroupAvatarList()) {
                        if (index == 0) {
                            GlideUtils.loadImage(itemView.getContext(), avatarUrl, mIvAvatar1, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        } else if (index == 1) {
                            GlideUtils.loadImage(itemView.getContext(), avatarUrl, mIvAvatar2, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        } else if (index == 2) {
                            GlideUtils.loadImage(itemView.getContext(), avatarUrl, mIvAvatar3, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        } else {
                            break;
                        }
                        index++;
                    }
                }

                // Group type 1 and 2 each load the server icon with their own local fallback. Any
                // other value hides the icon.
                if (mMyGroupListDTO.getGroupType() == 1) {
                    mIvChatType.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(itemView.getContext(), myGroupListDTO.getGroupTypeIcon(), mIvChatType, R.mipmap.ic_privacy_chat_type_public, R.mipmap.ic_privacy_chat_type_public);
                } else if (mMyGroupListDTO.getGroupType() == 2) {
                    mIvChatType.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(itemView.getContext(), myGroupListDTO.getGroupTypeIcon(), mIvChatType, R.mipmap.ic_privacy_chat_type_privacy, R.mipmap.ic_privacy_chat_type_privacy);
                } else {
                    mIvChatType.setVisibility(View.GONE);
                }
                mTvChatName.setText(mMyGroupListDTO.getGroupName());
                mTvLastMsg.setText(mMyGroupListDTO.getLastMsg());
                mTvLastMsgTime.setText(myGroupListDTO.getLastMsgTime());
                mVMsgNew.setVisibility(myGroupListDTO.isHasNew() ? View.VISIBLE : View.GONE);
            }
        }
    }

    public interface IOnPrivacyChatItemClick{
        void onItemClick(int type, int position, Object entity);
    }

    /**
     * True if any group has an unread flag. It returns false for an empty list and throws if the
     * list holds a null entry.
     */
    public boolean isHasNewMsg(){
        for (MyGroupListDTO myGroupListDTO : mMyGroupList) {
            if(myGroupListDTO.isHasNew()){
                return true;
            }
        }
        return false;
    }
}
