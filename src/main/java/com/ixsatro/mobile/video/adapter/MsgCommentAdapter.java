/*
 * Shows my-message entries in a RecyclerView and opens a target when a row is tapped. Each entry
 * is a MyMsgPraiseEntity.Information bound into the item_comment_my_msg layout. The caller sets
 * the mode once in the constructor. Type 0 fills the row from the commenter's photo, nick and
 * text. Any other value uses the liker's fields and a fixed "liked your comment" line. setDatas
 * replaces, addDatas appends and clearData empties the list, and each then calls
 * notifyDataSetChanged. A tap reads the comment's extra JSON: a non-empty jump_uri is decoded and
 * sent through RSRouter, and otherwise the other fields go into a Content opened by
 * SSOpen.OpenContent.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.MsgPraiseViewHolder>{

    /**
     * The adapter owns this list. setDatas and addDatas copy the caller's elements into it with
     * addAll, so later changes to the caller's list are not shown until the next call.
     */
    private List<MyMsgPraiseEntity.Information> mDatas = new ArrayList<>();
    private int mType;//0代表评论，1代表赞
    /**
     * Used to inflate rows, to find the Activity for RSRouter through Utils.scanForActivity, and
     * as the context passed to SSOpen.
     */
    private Context mContext;

    public MsgCommentAdapter(Context context, int type) {
        this.mType = type;
        this.mContext = context;
    }

    /**
     * The raw List must hold MyMsgPraiseEntity.Information elements, or the get in
     * onBindViewHolder throws ClassCastException. A null list throws from addAll after the old
     * rows are already cleared.
     */
    public void setDatas(List datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Appends after the existing rows, so 20 rows plus 10 gives 30. It still calls
     * notifyDataSetChanged, which redraws all 30 rows and not only the 10 new ones.
     */
    public void addDatas(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();    }

    /**
     * After this, getItemCount returns 0 and the list shows no rows.
     */
    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public MsgCommentAdapter.MsgPraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the parent's layout params, but attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_my_msg, parent, false);
        return new MsgPraiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MsgCommentAdapter.MsgPraiseViewHolder itemViewHolder, int position) {
        // When an entry is null nothing is bound and no click listener is set, so the holder keeps
        // whatever it showed before.
        final MyMsgPraiseEntity.Information info = mDatas.get(position);
        if (info != null) {
            final MyMsgPraiseEntity.Content content = info.getContent();
            if (content != null) {
                if (mType == 0) {//评论
                    itemViewHolder.mSdvUserIcon.setImageURI(content.getPhoto());
                    itemViewHolder.mTvUserName.setText(content.getNick());

                    // An empty time text leaves the date view as it was instead of blanking it.
                    if (!TextUtils.isEmpty(content.getCreate_time_view())) {
                        itemViewHolder.mDtvCommentDate.setText(content.getCreate_time_view());
                    }
                    itemViewHolder.mTvCommentContent.setText(content.getContent());
                    // In comment mode the quoted "my comment" text comes from the replied-comment
                    // info, while like mode reads it from content.getComment().
                    itemViewHolder.mTvMyComment.setText("我的评论：" + content.getReplyedCommentInfo().getReply_comment());
                } else {
                    itemViewHolder.mTvCommentContent.setText("赞了你的评论");
                    itemViewHolder.mSdvUserIcon.setImageURI(content.getLkPhoto());
                    itemViewHolder.mTvUserName.setText(content.getLkNickName());
                    if (!TextUtils.isEmpty(content.getCreate_time_view())) {
                        itemViewHolder.mDtvCommentDate.setText(content.getCreate_time_view());
                    }

                    itemViewHolder.mTvMyComment.setText("我的评论：" + content.getComment().getContent());

                }

                // The badge is hidden first on every bind because holders are reused, and a row
                // bound earlier as VIP would otherwise keep the badge.
                itemViewHolder.mImageVip.setVisibility(View.GONE);
                // Only the exact spellings "vip" and "VIP" count; a null getIcon() counts as non-VIP.
                if ("vip".equals(content.getIcon()) || "VIP".equals(content.getIcon())) {
                    itemViewHolder.mImageVip.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                }
                // The reply button is hidden in both modes in this adapter.
                itemViewHolder.mTvReply.setVisibility(View.GONE);
            }
            // The position is stored as the tag so the listener reads the index from the view when
            // clicked, not from the position captured in this call.
            itemViewHolder.view.setTag(position);
            itemViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tag is cast back to an Integer. The outer catch turns any failure in
                        // this handler, such as an index past the list end, into a printed stack
                        // trace and no navigation.
                        MyMsgPraiseEntity.Information data = mDatas.get((Integer) itemViewHolder.view.getTag());
                        // Every fallback field starts null, so a skipped or failed parse still
                        // opens a Content with those fields null.
                        String jump_uri = null, new_version_action = null, new_version_type = null, vc2title = null, league_type = null, leagueId = null;
                        // An empty extra skips parsing and opens a Content with every field null.
                        // A missing "jump_uri" key reads as empty and the fallback fields are used.
                        if (!"".equals(data.getContent().getComment().getExtra())) {
                            JSONObject jsonObject = null;
                            try {
                                // A malformed extra fails here in the constructor before any field
                                // is read, and the inner catch leaves every field null.
                                jsonObject = new JSONObject(data.getContent().getComment().getExtra());
                                jump_uri = jsonObject.optString("jump_uri");
                                if (!TextUtils.isEmpty(jump_uri)) {
                                    //jump_uri 为 Base64 编码的路由地址
                                    String mString_uri = new String(Base64.decode(jump_uri, Base64.DEFAULT));
                                    // The decoded route is passed with the labels
                                    // "my.member.notice" and "dianzan" to addJumpUriParams, and
                                    // the result is routed from the Activity found for mContext.
                                    // The return skips the Content fallback.
                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(mString_uri, "my.member.notice", "dianzan"));
                                    return;
                                }
                                new_version_action = jsonObject.optString("new_version_action");
                                vc2title = jsonObject.optString("vc2title");
                                new_version_type = jsonObject.optString("new_version_type");
                                league_type = jsonObject.optString("league_type");
                                leagueId = jsonObject.optString("leagueId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Content content = new Content();
                        // new_version_action is stored as the article id of the Content that is
                        // opened.
                        content.setNumarticleid(new_version_action);
                        content.setVc2title(vc2title);
                        content.setNew_version_type(new_version_type);
                        content.setLeague_type(league_type);
                        content.setLeagueid(leagueId);
                        SSOpen.OpenContent.open(mContext, content);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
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
