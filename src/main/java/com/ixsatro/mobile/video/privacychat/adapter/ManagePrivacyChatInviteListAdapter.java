/*
 * Lists group join applications, showing each applicant's avatar, nickname, request message,
 * application time and an agree button styled by the handle status. setData copies the given list
 * and rebinds all rows, and each bind gives the row its entity, position and the shared listener.
 * A tap on the button passes item type 1, the position and the entity to the listener unless the
 * status is 2, when it only shows a toast. The status is turned into text before comparing, so the
 * check does not depend on the type getHandleStatus returns.
 */
package com.ixsatro.mobile.video.privacychat.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.privacychat.entity.V2TIMGroupApplicationEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagePrivacyChatInviteListAdapter extends RecyclerView.Adapter<ManagePrivacyChatInviteListAdapter.MyPrivacyChatListViewHolder> {

    private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;

    /**
     * Adapter-owned list; null or empty input to setData leaves it empty.
     */
    private List<V2TIMGroupApplicationEntity> applyGroupList = new ArrayList<>();

    public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick IOnPrivacyChatItemClick) {
        mIOnPrivacyChatItemClick = IOnPrivacyChatItemClick;
    }

    public void setData(List<V2TIMGroupApplicationEntity> applyGroupList) {
        this.applyGroupList.clear();
        if (!CommonUtils.isListEmpty(applyGroupList)) {
            this.applyGroupList.addAll(applyGroupList);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyPrivacyChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_privacy_chat_list, parent, false);
        return new MyPrivacyChatListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPrivacyChatListViewHolder holder, int position) {
        // The listener is set again on each bind because holders are reused.
        holder.setData(applyGroupList.get(position), position);
        holder.setIOnPrivacyChatItemClick(mIOnPrivacyChatItemClick);
    }

    @Override
    public int getItemCount() {
        return applyGroupList.size();
    }

    /**
     * Static, so it cannot reach the adapter's listener and gets its own through the setter on
     * bind.
     */
    public static class MyPrivacyChatListViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvAvatar1;

        private TextView mTvChatName;

        private TextView tv_sub_msg;

        private TextView tv_apply_time;

        private TextView tv_agree;

        private V2TIMGroupApplicationEntity applyGroupDto;

        private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;

        private int mPosition;

        public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick IOnPrivacyChatItemClick) {
            mIOnPrivacyChatItemClick = IOnPrivacyChatItemClick;
        }

        public MyPrivacyChatListViewHolder(View itemView) {
            super(itemView);
            mIvAvatar1 = itemView.findViewById(R.id.iv_member_avatar1);
            mTvChatName = itemView.findViewById(R.id.tv_chat_name);
            tv_sub_msg = itemView.findViewById(R.id.tv_sub_msg);
            tv_apply_time = itemView.findViewById(R.id.tv_apply_time);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            // Without a listener the tap does nothing at all, not even the toast.
            tv_agree.setOnClickListener(view -> {
                if (mIOnPrivacyChatItemClick != null) {
                    //HandleStatus 0表示未处理，1表示被拒绝，2表示同意,3等待用户同意
                    if (!"2".equals("" + applyGroupDto.getHandleStatus())) {
                        // Forwarded for any status other than 2; a row already agreed shows a
                        // toast instead.
                        mIOnPrivacyChatItemClick.onItemClick(1, mPosition, applyGroupDto);
                    } else {
                        ToastUtil.showToast("你已同意该用户加入群聊");
                    }
                }
            });
        }

        public void setData(V2TIMGroupApplicationEntity applyGroupDto, int position) {
            this.applyGroupDto = applyGroupDto;
            mPosition = position;
            if (applyGroupDto != null) {
                GlideUtils.loadImage(itemView.getContext(), applyGroupDto.getV2TIMGroupApplication().getFromUserFaceUrl(),
                        mIvAvatar1, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                mTvChatName.setText(applyGroupDto.getV2TIMGroupApplication().getFromUserNickName());
                tv_sub_msg.setText("申请加入 " + applyGroupDto.getV2TIMGroupApplication().getRequestMsg() + " 群聊");
                // Integer division by 1000L truncates before formatting, e.g. 12345678 becomes
                // 12345.
                String t1 = TimeUtils.getDayFormatTimeStr2(applyGroupDto.getV2TIMGroupApplication().getAddTime() / 1000L);
                tv_apply_time.setText(t1);
                // Both branches set text, colour and background so a recycled row never keeps
                // another status's style; only status 2 gets the muted agreed look.
                if ("2".equals("" + applyGroupDto.getHandleStatus())) {
                    tv_agree.setText("已同意");
                    tv_agree.setTextColor(Color.parseColor("#80FFFFFF"));
                    tv_agree.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shap_80ffffff_4));
                } else {
                    tv_agree.setText("同意");
                    tv_agree.setTextColor(Color.parseColor("#00C760"));
                    tv_agree.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shap_00c700_4));
                }
            }
        }
    }

    /**
     * Here itemType 1 is the agree button and obj is the row's V2TIMGroupApplicationEntity.
     */
    public interface IOnPrivacyChatItemClick {
        void onItemClick(int itemType, int position, Object obj);
    }
}
