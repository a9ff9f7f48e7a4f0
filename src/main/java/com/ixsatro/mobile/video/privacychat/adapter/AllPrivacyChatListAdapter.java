/*
 * Shows a list of group chats, each row with an owner icon, up to three member avatars, a group
 * type badge, a join button label and a marquee of messages. setData replaces the backing list and
 * rebinds all rows, while setNoticeData supplies the two fallback marquee texts; if those are not
 * set before rows bind, the fallback list holds null. Group type 1 or 2 and the join status string
 * together decide the badge, the button text and which texts the marquee shows. A tap on the join
 * button goes to the shared listener with item type 1, the bound position and the row's entity.
 */
package com.ixsatro.mobile.video.privacychat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.privacychat.entity.AllGroupChatListEntity;
import com.ixsatro.mobile.video.privacychat.widges.MarqueeView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AllPrivacyChatListAdapter extends RecyclerView.Adapter<AllPrivacyChatListAdapter.MyPrivacyChatListViewHolder> {

    /**
     * Handed to each holder on bind, so a new listener reaches only rows bound afterwards.
     */
    private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;

    /**
     * Adapter-owned copy; the caller's list is copied in rather than kept.
     */
    private List<AllGroupChatListEntity.ResDataDTO> mAllGroupList = new ArrayList<>();

    /**
     * Fallback marquee text for type 2 groups the user has not joined; null until setNoticeData is
     * called.
     */
    private String privateGroupDefaultMsg;

    /**
     * Fallback marquee text for type 1 groups, and for joined type 2 groups that have no recent
     * messages.
     */
    private String groupInitMsg;

    public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick IOnPrivacyChatItemClick) {
        mIOnPrivacyChatItemClick = IOnPrivacyChatItemClick;
    }

    /**
     * A null or empty list leaves the adapter empty; the refresh rebinds every visible row.
     */
    public void setData(List<AllGroupChatListEntity.ResDataDTO> allGroupList) {
        mAllGroupList.clear();
        if (!CommonUtils.isListEmpty(allGroupList)) {
            mAllGroupList.addAll(allGroupList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows already bound keep their old texts until they are rebound.
     */
    public void setNoticeData(String privateGroupDefaultMsg, String groupInitMsg) {
        this.privateGroupDefaultMsg = privateGroupDefaultMsg;
        this.groupInitMsg = groupInitMsg;
    }

    @Override
    public MyPrivacyChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_privacy_chat_list, parent, false);
        return new MyPrivacyChatListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPrivacyChatListViewHolder holder, int position) {
        // The listener is set on every bind because holders are recycled across positions.
        holder.setData(mAllGroupList.get(position), position);
        holder.setIOnPrivacyChatItemClick(mIOnPrivacyChatItemClick);
    }

    @Override
    public int getItemCount() {
        return mAllGroupList.size();
    }

    /**
     * Keeps the bound entity and position so the join tap reports the row's latest bound data.
     */
    public class MyPrivacyChatListViewHolder extends RecyclerView.ViewHolder {

        private AllGroupChatListEntity.ResDataDTO mAllGroupListDTO;

        private ImageView mIvAvatar1;

        private ImageView mIvAvatar2;

        private ImageView mIvAvatar3;

        private ImageView mIvChatType;

        private TextView mTvChatName;

        private MarqueeView mMarqueeView;

        private TextView mTvJoin;

        private ImageView mIvHot;

        private ImageView iv_group_owner;

        private IOnPrivacyChatItemClick mIOnPrivacyChatItemClick;

        /**
         * Set at bind time only; it is not refreshed if items move without a rebind.
         */
        private int mPosition;

        public void setIOnPrivacyChatItemClick(IOnPrivacyChatItemClick IOnPrivacyChatItemClick) {
            mIOnPrivacyChatItemClick = IOnPrivacyChatItemClick;
        }

        public MyPrivacyChatListViewHolder(View itemView) {
            super(itemView);
            mIvAvatar1 = itemView.findViewById(R.id.iv_member_avatar1);
            mIvAvatar2 = itemView.findViewById(R.id.iv_member_avatar2);
            mIvAvatar3 = itemView.findViewById(R.id.iv_member_avatar3);
            mIvChatType = itemView.findViewById(R.id.tv_privacy_chat_type);
            mTvChatName = itemView.findViewById(R.id.tv_chat_name);
            mMarqueeView = itemView.findViewById(R.id.mMarqueeView);
            mTvJoin = itemView.findViewById(R.id.tv_join);
            mIvHot = itemView.findViewById(R.id.iv_hot);
            iv_group_owner = itemView.findViewById(R.id.iv_group_owner);
            // The listener field is read at tap time, so one set later on bind still takes effect.
            mTvJoin.setOnClickListener(view -> {
                if (mIOnPrivacyChatItemClick != null) {
                    mIOnPrivacyChatItemClick.onItemClick(1, mPosition, mAllGroupListDTO);
                }
            });
        }

        /**
         * A null entity updates the stored entity and position but leaves every view as the
         * previous bind of this recycled holder left it.
         */
        public void setData(AllGroupChatListEntity.ResDataDTO allGroupListDTO, int position) {
            mAllGroupListDTO = allGroupListDTO;
            mPosition = position;
            if (allGroupListDTO != null) {
                GlideUtils.loadImage(itemView.getContext(), allGroupListDTO.getGroupOwnerIcon(), iv_group_owner, -1, R.mipmap.ic_private_chat_vip_logo);
                // All three avatars are reset first so a recycled row drops the previous group's
                // images; slots 2 and 3 stay hidden unless the list has a second or third URL.
                mIvAvatar1.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);//群成员头像（最多3个）
                mIvAvatar2.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                mIvAvatar2.setVisibility(View.GONE);
                mIvAvatar3.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                mIvAvatar3.setVisibility(View.GONE);
                if (!CommonUtils.isListEmpty(allGroupListDTO.getGroupAvatarList())) {
                    // Example: four URLs fill slots 1 to 3 and the fourth reaches the else branch
                    // and ends the loop; a single URL leaves slots 2 and 3 hidden.
                    int count = 0;
                    for (String groupAvatar : allGroupListDTO.getGroupAvatarList()) {
                        if (count == 0) {
                            GlideUtils.loadImage(itemView.getContext(), groupAvatar, mIvAvatar1, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        } else if (count == 1) {
                            mIvAvatar2.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(itemView.getContext(), groupAvatar, mIvAvatar2, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        } else if (count == 2) {
                            mIvAvatar3.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(itemView.getContext(), groupAvatar, mIvAvatar3, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        } else {
                            break;
                        }
                        count++;
                    }
                }
                // Types 1 and 2 use different fallback badges; any other type hides the badge.
                if (allGroupListDTO.getGroupType() == 1) {
                    mIvChatType.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(itemView.getContext(), allGroupListDTO.getGroupTypeIcon(), mIvChatType, R.mipmap.ic_privacy_chat_type_public, R.mipmap.ic_privacy_chat_type_public);
                } else if (allGroupListDTO.getGroupType() == 2) {//1：公开，2：私密
                    mIvChatType.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(itemView.getContext(), allGroupListDTO.getGroupTypeIcon(), mIvChatType, R.mipmap.ic_privacy_chat_type_privacy, R.mipmap.ic_privacy_chat_type_privacy);
                } else {
                    mIvChatType.setVisibility(View.GONE);
                }

                mTvChatName.setText(allGroupListDTO.getGroupName());//群昵称

                // Status outranks type for the button: 4, 3 and 2 give fixed labels, otherwise
                // type 1 or 2 picks one, and any other combination keeps the text from the
                // previous bind.
                String joinGroupStatus = allGroupListDTO.getJoinGroupStatus();
                if ("4".equals(joinGroupStatus)) {//4-拒绝
                    mTvJoin.setText("已拒绝");
                } else if ("3".equals(joinGroupStatus)) {//3-成功
                    mTvJoin.setText("查看");
                } else if ("2".equals(joinGroupStatus)) {//2-已提交
                    mTvJoin.setText("已申请");
                } else if (allGroupListDTO.getGroupType() == 1) {
                    mTvJoin.setText("加入房间");
                } else if (allGroupListDTO.getGroupType() == 2) {
                    mTvJoin.setText("申请加入");
                }

                if (!CommonUtils.isListEmpty(allGroupListDTO.getLatestMsgList())) {//最新消息滚动
                    // Joined rows and type 1 groups see the real messages; in the else branch the
                    // type is never 1, so type 2 shows privateGroupDefaultMsg and any other type
                    // an empty list.
                    if ("3".equals(joinGroupStatus) || allGroupListDTO.getGroupType() == 1) {
                        mMarqueeView.setVisibility(View.VISIBLE);
                        mMarqueeView.setMarqueeData(allGroupListDTO.getLatestMsgList());
                    } else {
                        mMarqueeView.setVisibility(View.VISIBLE);
                        List<String> list = new ArrayList<>();
                        if (allGroupListDTO.getGroupType() == 1) {//公开
                            list.add(groupInitMsg);
                        } else { //1：公开，2：私密
                            if (allGroupListDTO.getGroupType() == 2) {
                                list.add(privateGroupDefaultMsg);
                            }
                        }
                        mMarqueeView.setMarqueeData(list);
                    }
                } else {
                    // With no recent messages, type 1 shows groupInitMsg, type 2 shows
                    // groupInitMsg when status is 3 and privateGroupDefaultMsg otherwise, and any
                    // other type an empty list; the marquee stays visible in every case.
                    mMarqueeView.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    if (allGroupListDTO.getGroupType() == 1) {//公开
                        list.add(groupInitMsg);
                    } else { //1：公开，2：私密
                        if (allGroupListDTO.getGroupType() == 2) {
                            if ("3".equals(joinGroupStatus)) {//已加入群聊，群内默认文案不一样
                                list.add(groupInitMsg);
                            } else {
                                list.add(privateGroupDefaultMsg);
                            }
                        }
                    }
                    mMarqueeView.setMarqueeData(list);
                }

                // Loaded on each bind through the overload that passes no fallback images.
                GlideUtils.loadImage(itemView.getContext(), allGroupListDTO.getTopIcon(), mIvHot);
            }
        }
    }

    /**
     * In this adapter itemType 1 is the join button and obj is the row's ResDataDTO.
     */
    public interface IOnPrivacyChatItemClick {
        void onItemClick(int itemType, int position, Object obj);
    }
}
