/*
 * Binds the same item_comment_my_msg rows for comments or likes, but hands taps back to the
 * hosting MyMsgActivity instead of opening content. Type 0 shows the reply as HTML and quotes my
 * comment only when replied-comment info exists. Other types show the liker's details. The reply
 * button passes the row's content to showReply. Tapping the row toggles the activity's ll_show
 * panel and passes the same content to setConnet. mContext must be a MyMsgActivity, or both
 * listeners throw ClassCastException when clicked.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MyMsgActivity;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.ArrayList;
import java.util.List;

public class MsgPraiseAdapter extends RecyclerView.Adapter<MsgPraiseAdapter.MsgPraiseViewHolder> {

    /**
     * The adapter owns this list. setDatas and addDatas copy elements into it, and each list
     * change redraws every row.
     */
    private List<MyMsgPraiseEntity.Information> mDatas = new ArrayList<>();
    private int mType;//0代表评论，1代表赞
    private Context mContext;

    public MsgPraiseAdapter(Context context, int type) {
        this.mType = type;
        this.mContext = context;
    }

    /**
     * The elements must be MyMsgPraiseEntity.Information. A null list throws after the old rows
     * are cleared.
     */
    public void setDatas(List datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    public void addDatas(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public MsgPraiseAdapter.MsgPraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_my_msg, parent, false);
        return new MsgPraiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgPraiseAdapter.MsgPraiseViewHolder itemViewHolder, int position) {
        MyMsgPraiseEntity.Information info = mDatas.get(position);
        if (info != null) {
            final MyMsgPraiseEntity.Content content = info.getContent();
            if (content != null) {
                if (mType == 0) {//评论
                    itemViewHolder.mSdvUserIcon.setImageURI(content.getPhoto());
                    itemViewHolder.mTvUserName.setText(content.getNick());

                    if (!TextUtils.isEmpty(content.getCreate_time_view())) {
                        itemViewHolder.mDtvCommentDate.setText(content.getCreate_time_view());
                    }
                    // The reply is built as HTML with a grey "回复你：" prefix and the comment text in
                    // dark grey. For example, text "ok" shows as grey "回复你：" followed by dark
                    // "ok".
                    String reply = "<font color='#999999'>" + "回复你：" + "</font><font color='#181818'>" + content.getContent() + "</font>";
                    itemViewHolder.mTvCommentContent.setText(Html.fromHtml(reply));
                    // Unlike the like branch, a missing replied-comment info here leaves the "my
                    // comment" line unchanged instead of reading through it.
                    if (content.getReplyedCommentInfo() != null) {
                        itemViewHolder.mTvMyComment.setText("我的评论：" + content.getReplyedCommentInfo().getReply_comment());
                    }
                } else {
                    itemViewHolder.mTvCommentContent.setText("赞了你的评论");
                    itemViewHolder.mSdvUserIcon.setImageURI(content.getLkPhoto());
                    itemViewHolder.mTvUserName.setText(content.getLkNickName());
                    if (!TextUtils.isEmpty(content.getCreate_time_view())) {
                        itemViewHolder.mDtvCommentDate.setText(content.getCreate_time_view());
                    }

                    itemViewHolder.mTvMyComment.setText("我的评论：" + content.getComment().getContent());

                }

                // The badge is reset to hidden on each bind because holders are recycled, and it
                // is shown again only for exact "vip" or "VIP".
                itemViewHolder.mImageVip.setVisibility(View.GONE);
                if ("vip".equals(content.getIcon()) || "VIP".equals(content.getIcon())) {
                    itemViewHolder.mImageVip.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                }
            }
            //回复
            itemViewHolder.mTvReply.setOnClickListener(v -> ((MyMsgActivity) mContext).showReply(content));
            // Each tap flips ll_show between visible and gone, so two taps restore the first
            // state. Both listeners pass the content captured at bind time, which is null when the
            // entry had no content.
            itemViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((MyMsgActivity) mContext).findViewById(R.id.ll_show).getVisibility()==View.VISIBLE){
                        ((MyMsgActivity) mContext).findViewById(R.id.ll_show).setVisibility(View.GONE);
                    } else {
                        ((MyMsgActivity) mContext).findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
                    }
                    ((MyMsgActivity) mContext).setConnet(content);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MsgPraiseViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvMyComment;
        SimpleDraweeView mSdvUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        LinearLayout mLlReply;

        TextView mTxtMoreReply;
        RelativeLayout mRlHeader;
        ImageView mImageVip;

        public MsgPraiseViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvMyComment = (TextView) itemView.findViewById(R.id.tv_my_msg_comment);
            mSdvUserIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_user_icon);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mTvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);

            mRlUserInfo = (RelativeLayout) view.findViewById(R.id.rlUserInfo);
            mDtvCommentDate = (DinProTextView) view.findViewById(R.id.dtv_comment_date);
            mTvReply = (TextView) view.findViewById(R.id.tv_reply);
            mLlReplyTime = (LinearLayout) view.findViewById(R.id.llReplyTime);
            mLlReply = (LinearLayout) view.findViewById(R.id.llReply);
            mRlHeader = (RelativeLayout) view.findViewById(R.id.rlHeader);
            mImageVip = (ImageView) view.findViewById(R.id.imgVip);
            mTxtMoreReply = (TextView) view.findViewById(R.id.txtMoreReply);
        }
    }
}
