/*
 * Builds a comparison table between a large membership and a VIP membership from rows of three
 * kinds: a header row, title rows and content rows. Each entity's item type (0, 1 or 2) picks the
 * layout at creation and the binder at bind time. Two flags decide the colours: in the
 * member-centre mode every text is grey, and otherwise mIsVip picks which column is gold. Content
 * rows choose between a description text and a tick image for each column.
 */
package com.ixsatro.mobile.video.ticketmalling.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TicketBenifitAdapter extends SSBaseAdapter<MemberListEntity.MMemberRightsEntity> {
    /**
     * These tag values match the case labels below, but the switches use literal 0, 1 and 2, so
     * changing the fields does not change dispatch.
     */
    public static int TICKET_VS_TAG = 0;
    public static int TICKET_TITLE_TAG = 1;
    public static int TICKET_COMMENT_TAG = 2;
    /**
     * Fixed at construction. In content rows it picks whether the VIP column (true) or the
     * large-member column (false) is gold.
     */
    private boolean mIsVip;
    /**
     * The setter does not redraw, so a change shows only on rows bound afterwards.
     */
    private boolean isMemberFragment = false;

    public TicketBenifitAdapter(List<MemberListEntity.MMemberRightsEntity> list, Context context, boolean mIsVip) {
        super(list, context);
        this.mIsVip = mIsVip;
    }

    public void setMemberFragment(boolean memberFragment) {
        isMemberFragment = memberFragment;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getmItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TicketVsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ticket_benefit_vs_item_tv, null));
            case 1:
                return new TicketTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ticket_benefit_title_item_rv, null));
            case 2:
                return new TicketBenefitContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ticket_benefit_cotent_benefit_item_tv, null));
            default:
                // An unknown item type gets a null holder.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read again at bind time. It must equal the type at creation, or the casts
        // below fail; an unknown type binds nothing.
        int mItemType = mList.get(position).getmItemType();
        MemberListEntity.MMemberRightsEntity mMemberRightsEntity = mList.get(position);
        switch (mItemType) {

            case 0:
                ((TicketVsViewHolder) holder).bindBack(mMemberRightsEntity, isMemberFragment);

                break;
            case 1:

                ((TicketTitleViewHolder) holder).bindData(mMemberRightsEntity);
                break;
            case 2:
                ((TicketBenefitContentViewHolder) holder).bindData(mMemberRightsEntity, mIsVip, isMemberFragment);

                break;
        }

    }


    static class TicketVsViewHolder extends RecyclerView.ViewHolder {

        private TextView mLargeMember;
        private TextView mVipMember;

        public TicketVsViewHolder(View itemView) {
            super(itemView);
            mLargeMember = itemView.findViewById(R.id.txt_large_member);
            mVipMember = itemView.findViewById(R.id.txt_vip_member);

        }

        public void bindBack(MemberListEntity.MMemberRightsEntity mMemberRightsEntity, boolean isMemberFragment) {
            // Member-centre mode overrides the large-member flag and greys both labels.
            if (isMemberFragment) {
                //会员中心文字统一为灰色

                mVipMember.setTextColor(mLargeMember.getContext().getResources().getColor(R.color.color_999));
                mLargeMember.setTextColor(mLargeMember.getContext().getResources().getColor(R.color.color_999));
            } else
                if (mMemberRightsEntity.isLargeMember()) {
                //大会员 黑金
                mLargeMember.setTextColor(mLargeMember.getContext().getResources().getColor(R.color.color_DAB365));
                mVipMember.setTextColor(mLargeMember.getContext().getResources().getColor(R.color.color_999));
            } else {
                mVipMember.setTextColor(mLargeMember.getContext().getResources().getColor(R.color.color_DAB365));
                mLargeMember.setTextColor(mLargeMember.getContext().getResources().getColor(R.color.color_999));
            }

        }
    }

    static class TicketTitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;

        public TicketTitleViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void bindData(MemberListEntity.MMemberRightsEntity mMemberRightsEntity) {
            mTvTitle.setText(StringUtils.defaultIfEmpty(mMemberRightsEntity.getReal_name(), ""));
        }
    }

    static class TicketBenefitContentViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtLargeDex;
        TextView mTxtVipDes;
        ImageView mIvLargePic, mIvVipPic;
        LinearLayout mLlBenefitDes;
        ImageView mImgIcon;
        TextView mTxtName;

        public TicketBenefitContentViewHolder(View itemView) {
            super(itemView);
            mTxtLargeDex = itemView.findViewById(R.id.txt_large_dex);
            mTxtVipDes = itemView.findViewById(R.id.txt_vip_des);
            mIvLargePic = itemView.findViewById(R.id.iv_large_pic);
            mIvVipPic = itemView.findViewById(R.id.iv_vip_pic);
            mLlBenefitDes = itemView.findViewById(R.id.ll_benefit_des);
            mImgIcon = itemView.findViewById(R.id.img_icon);
            mTxtName = itemView.findViewById(R.id.txtName);
        }

        public void bindData(MemberListEntity.MMemberRightsEntity mMemberRightsEntity, boolean mIsVip, boolean isMemberFragment) {

            String mLargeDes = mMemberRightsEntity.getM_large_copy();
            String mVipCopy = mMemberRightsEntity.getM_vip_copy();
            String mLargeIcon = mMemberRightsEntity.getM_large_icon();
            String mvipIcon = mMemberRightsEntity.getM_vip_icon();
            String mLargeName = mMemberRightsEntity.getM_large_name();
            String mVipName = mMemberRightsEntity.getM_vip_name();
            // Prefers the large-member name, then the VIP name, then an empty string. For example,
            // an empty large name and a VIP name of "HD" shows "HD".
            mTxtName.setText(TextUtils.isEmpty(mLargeName) ? (TextUtils.isEmpty(mVipName) ? "" : mVipName) : mLargeName);

            if (!TextUtils.isEmpty(mLargeIcon)) {


                // Both icons load into the same ImageView. In Glide a later request replaces an
                // earlier one on the same view, so the VIP icon shows when both URLs are set. With
                // both caches skipped, every bind fetches the image again.
                Glide.with(itemView.getContext()).load(mLargeIcon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgIcon);
            }
            if (!TextUtils.isEmpty(mvipIcon)) {
                Glide.with(itemView.getContext()).load(mvipIcon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgIcon);
            }
            Logcat.e("---------------mLargeIcon", mLargeIcon + "mvipIcon" + mvipIcon);

            // INVISIBLE rather than GONE keeps the space, so the columns stay aligned across rows.
            if (mMemberRightsEntity.isIs_visible_large_icon()) {
                mIvLargePic.setVisibility(View.VISIBLE);
            } else {
                mIvLargePic.setVisibility(View.INVISIBLE);
            }
            if (mMemberRightsEntity.isIs_visible_vip_icon()) {
                mIvVipPic.setVisibility(View.VISIBLE);
            } else {
                mIvVipPic.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(mLargeDes)) {
                mTxtLargeDex.setVisibility(View.INVISIBLE);
            } else {
                mTxtLargeDex.setVisibility(View.VISIBLE);
                // When a description exists it takes the cell, and the tick image is hidden even
                // if its visible flag was true.
                mIvLargePic.setVisibility(View.INVISIBLE);
                mTxtLargeDex.setText(mLargeDes);
            }

            if (TextUtils.isEmpty(mVipCopy)) {
                mTxtVipDes.setVisibility(View.INVISIBLE);
            } else {
                mTxtVipDes.setVisibility(View.VISIBLE);
                mTxtVipDes.setText(mVipCopy);
                // Same rule for the VIP column: text replaces the image.
                mIvVipPic.setVisibility(View.INVISIBLE);
            }

            //内容文字染色
            if (isMemberFragment) {
                //会员中心文字统一为灰色
                mTxtLargeDex.setTextColor(mTxtLargeDex.getContext().getResources().getColor(R.color.color_999)); //内容文字
                mTxtVipDes.setTextColor(mTxtVipDes.getContext().getResources().getColor(R.color.color_999));
            } else if(!mIsVip){
                //大会员默认有色
                mTxtLargeDex.setTextColor(mTxtLargeDex.getContext().getResources().getColor(R.color.color_DAB365)); //内容文字
                mTxtVipDes.setTextColor(mTxtVipDes.getContext().getResources().getColor(R.color.color_999));
            } else {
                mTxtVipDes.setTextColor(mTxtLargeDex.getContext().getResources().getColor(R.color.color_DAB365)); //内容文字
                mTxtLargeDex.setTextColor(mTxtVipDes.getContext().getResources().getColor(R.color.color_999));

            }
        }
    }
}
