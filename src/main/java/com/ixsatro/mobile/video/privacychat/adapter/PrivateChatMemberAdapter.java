package com.ixsatro.mobile.video.privacychat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupMemberFullInfoEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IOnPrivacyChatMemberClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list adapter that also acts as its own holders' click listener, so it can track the
 * selection before passing the click outward.
 */
public class PrivateChatMemberAdapter extends RecyclerView.Adapter<PrivateChatMemberAdapter.PrivateChatMemberViewHolder> implements IOnPrivacyChatMemberClickListener {
    private List<IMGroupMemberFullInfoEntity> mIMGroupMemberFullInfoEntities;
    private List<IMGroupMemberFullInfoEntity> mSelectedMemberList;
    private IOnPrivacyChatMemberClickListener mIOnPrivacyChatMemberClickListener;
    private boolean mIsEditMode;

    public PrivateChatMemberAdapter() {
        mIMGroupMemberFullInfoEntities = new ArrayList<>();
        mSelectedMemberList = new ArrayList<>();
    }

    @NonNull
    @Override
    public PrivateChatMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrivateChatMemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_privacy_chat_members, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PrivateChatMemberViewHolder holder, int position) {
        // The holder keeps this position for later clicks, and the adapter is wired in as the
        // listener on every bind.
        holder.setData(mIMGroupMemberFullInfoEntities.get(position), position);
        holder.setOnItemClickListener(this);
        // Edit mode is applied on every bind because setEditMode only flips the flag and relies on
        // the full rebind to reach each row.
        holder.setIsEditMode(mIsEditMode);
    }

    @Override
    public int getItemCount() {
        return mIMGroupMemberFullInfoEntities.size();
    }

    /**
     * Replaces the members. The selected list is not cleared here, so entries from an earlier data
     * set stay selected until removed.
     */
    public void setData(List<IMGroupMemberFullInfoEntity> v2TIMGroupMemberFullInfoList) {
        mIMGroupMemberFullInfoEntities.clear();
        if (!CommonUtils.isListEmpty(v2TIMGroupMemberFullInfoList)) {
            mIMGroupMemberFullInfoEntities.addAll(v2TIMGroupMemberFullInfoList);
        }
        notifyDataSetChanged();
    }

    public void setIOnPrivacyChatMemberClickListener(IOnPrivacyChatMemberClickListener IOnPrivacyChatMemberClickListener) {
        mIOnPrivacyChatMemberClickListener = IOnPrivacyChatMemberClickListener;
    }

    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * Returns the live internal list, not a copy. Changes by the caller affect the adapter's
     * selection.
     */
    public List<IMGroupMemberFullInfoEntity> getSelectedMemberList() {
        return mSelectedMemberList;
    }

    /**
     * Runs after the holder has already toggled the checked flag, so isChecked reflects the new
     * state. Checking adds the entity and unchecking removes it by equals.
     */
    @Override
    public void onItemClick(View view, IMGroupMemberFullInfoEntity imGroupMemberFullInfoEntity, int position) {
        if (imGroupMemberFullInfoEntity != null) {
            if (imGroupMemberFullInfoEntity.isChecked()) {
                // The same entity can be added twice if it is checked again without first being
                // unchecked, for example after its flag is set outside this flow.
                mSelectedMemberList.add(imGroupMemberFullInfoEntity);
            } else {
                mSelectedMemberList.remove(imGroupMemberFullInfoEntity);
            }

            if (mIOnPrivacyChatMemberClickListener != null) {
                mIOnPrivacyChatMemberClickListener.onItemClick(view, imGroupMemberFullInfoEntity, position);
            }
        }
    }

    public static class PrivateChatMemberViewHolder extends RecyclerView.ViewHolder {
        private IMGroupMemberFullInfoEntity mIMGroupMemberFullInfoEntity;
        private ImageView mIvOwnerAvatar;
        private TextView mTvOwnerName;
        private ImageView mIvOwnerTag;

        private ImageView mIvOwnerChecked;

        private IOnPrivacyChatMemberClickListener mOnItemClickListener;

        private int mPosition;

        public PrivateChatMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvOwnerAvatar = itemView.findViewById(R.id.iv_member_avatar);
            mTvOwnerName = itemView.findViewById(R.id.tv_member_name);
            mIvOwnerTag = itemView.findViewById(R.id.iv_member_owner);
            // The owner tag is hidden once at creation and no bind step ever shows it.
            mIvOwnerTag.setVisibility(View.GONE);
            mIvOwnerChecked = itemView.findViewById(R.id.iv_member_checked);
            // Only the check icon is clickable, and it is visible only in edit mode.
            mIvOwnerChecked.setOnClickListener(v -> {
                if (mIMGroupMemberFullInfoEntity != null) {
                    // The flag is toggled on the entity itself, so the checked state survives
                    // recycling and is read back in updateCheckedState.
                    mIMGroupMemberFullInfoEntity.setChecked(!mIMGroupMemberFullInfoEntity.isChecked());
                    updateCheckedState();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mIvOwnerChecked, mIMGroupMemberFullInfoEntity, mPosition);
                    }
                }
            });
        }

        public void setData(IMGroupMemberFullInfoEntity imGroupMemberFullInfoEntity, int position) {
            mIMGroupMemberFullInfoEntity = imGroupMemberFullInfoEntity;
            mPosition = position;
            // A null entity or null member info skips binding, so a recycled row keeps the old
            // avatar, name and check icon.
            if (imGroupMemberFullInfoEntity != null && imGroupMemberFullInfoEntity.getV2TIMGroupMemberFullInfo() != null) {
                GlideUtils.loadImage(itemView.getContext(), imGroupMemberFullInfoEntity.getV2TIMGroupMemberFullInfo().getFaceUrl(),
                        mIvOwnerAvatar, R.drawable.my_default_header, R.drawable.my_default_header);
                mTvOwnerName.setText(imGroupMemberFullInfoEntity.getV2TIMGroupMemberFullInfo().getNickName());
                updateCheckedState();
            }
        }

        public void setOnItemClickListener(IOnPrivacyChatMemberClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        private void updateCheckedState() {
            if (mIMGroupMemberFullInfoEntity != null) {
                mIvOwnerChecked.setImageResource(mIMGroupMemberFullInfoEntity.isChecked() ? R.mipmap.ic_privacy_chat_member_selected : R.mipmap.ic_privacy_chat_member_normal);
            }
        }

        public void setIsEditMode(boolean isEditMode) {
            mIvOwnerChecked.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }
    }
}
