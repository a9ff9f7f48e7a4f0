/*
 * Shows a list of comments with like counts, up to two inline replies, an optional topic and vote
 * label, and a footer row. Taps become replies, reply-list opens, login prompts or like requests.
 * Each item's list_type picks its view: 0 for a comment and 1 for the no-more footer. A full bind
 * fills a recycled holder from scratch and attaches listeners, while a payload bind refreshes only
 * the like icon and count. A like goes to the server through HttpUtils, and success is posted on
 * EventBus with the row position, so the list change is left to whoever handles that event.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 专属评论Adapter
 */
public class ExclusiveCommentAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {
    /**
     * Passed unchanged to inline reply binding, to every BaseCommentListener call and to the like
     * success event.
     */
    private String mType;
    private BaseCommentListener mListener;

    private IOnItemClickListener mIOnItemClickListener;

    /**
     * Shows or hides level badges on comments and on their inline replies alike.
     */
    private boolean showLevelPic = true;

    /**
     * When true, rows may show the topic line built from voteStr and each comment's vote label;
     * when false, both are always hidden.
     */
    private boolean showVoteTip = false;
    private String voteStr = "";

    /**
     * A comment whose uid_comment equals this id shows the owner logo; TextUtils.equals treats two
     * nulls as equal, so while this is unset a comment with a null uid_comment also matches.
     */
    private String mOwnerUserId;

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mIOnItemClickListener = IOnItemClickListener;
    }

    public ExclusiveCommentAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list, Context context, String type) {
        super(list, context);
        mType = type;
    }

    public void setListener(BaseCommentListener listener) {
        mListener = listener;
    }

    public void setShowVoteTip(boolean showVoteTip) {
        this.showVoteTip = showVoteTip;
    }

    public void setVoteStr(String voteStr) {
        this.voteStr = voteStr;
    }

    public void setShowLevelPic(boolean showLevelPic) {
        this.showLevelPic = showLevelPic;
    }

    public void setOwnerUserId(String ownerUserId) {
        mOwnerUserId = ownerUserId;
    }

    /**
     * Writes the same field as setListener, so the last call to either one wins.
     */
    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getList_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                @SuppressLint("InflateParams")
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exclusive_comment_new, null);
                return new ItemViewHolder(inflate);
            case 1:
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_more_bottom, viewGroup, false);
                return new NoMoreViewHolder(inflate2);
        }
        // Any type other than 0 or 1 still gets a holder, backed by a bare View that shows
        // nothing.
        return new NoMoreViewHolder(new View(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final NewCommentEntity.RetDataBean.CommentListBean commentListBean = mList.get(position);
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (commentListBean != null) {
                // Both labels are set on every bind, shown or hidden, because a recycled holder
                // keeps whatever the previous row left.
                if (showVoteTip) {
                    if (TextUtils.isEmpty(voteStr)) {
                        itemViewHolder.fl_topic_root.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.fl_topic_root.setVisibility(View.VISIBLE);
                        // voteStr is shared by all rows, so every comment shows the same topic
                        // line; "abc" appears as "# abc".
                        itemViewHolder.tv_topic_name.setText("# " + voteStr);
                    }
                    if (TextUtils.isEmpty(commentListBean.getExtStr())) {
                        itemViewHolder.fl_vote_root.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.fl_vote_root.setVisibility(View.VISIBLE);
                        itemViewHolder.tv_vote_name.setText(commentListBean.getExtStr());
                    }
                } else {
                    itemViewHolder.fl_topic_root.setVisibility(View.GONE);
                    itemViewHolder.fl_vote_root.setVisibility(View.GONE);
                }

                // An empty photo URL skips Glide and sets the default header directly.
                if (!TextUtils.isEmpty(commentListBean.getPhoto())) {
                    GlideUtils.loadImage(mContext, commentListBean.getPhoto(), itemViewHolder.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
                } else {
                    itemViewHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
                }

                itemViewHolder.mTvUserName.setText(commentListBean.getNick());
                String create_time_view = "";
                if (!TextUtils.isEmpty(commentListBean.getCreate_time_view())) {
                    create_time_view = commentListBean.getCreate_time_view();
                }
                // The date line is the display time, then the formatted address if there is one,
                // then two spaces and "回复"; a comment with neither time nor address shows only "
                // 回复".
                String commentDate = create_time_view;
                if(!StringUtils.isEmpty(commentListBean.getAddress())){
                    commentDate += String.format(itemViewHolder.itemView.getContext().getString(R.string.comment_address), commentListBean.getAddress());
                }
                commentDate += "  回复";
                CommonUtils.setTextAndVisible(itemViewHolder.mDtvCommentDate, commentDate);
                itemViewHolder.mTvCommentContent.setText(commentListBean.getContent());
                itemViewHolder.mImgZhan.setImageResource(commentListBean.isZhan() ? R.mipmap.ic_exclusive_has_zan : R.mipmap.ic_exclusive_zan);
                // A count of zero or below shows the praise string instead of a number, so 0 shows
                // that word and 12 shows "12".
                String praise = commentListBean.getGood_count() <= 0 ? mContext.getString(R.string.praise) : String.valueOf(commentListBean.getGood_count());
                itemViewHolder.mTxtZhan.setText(praise);
                final List<NewCommentEntity.RetDataBean.CommentListBean> children = commentListBean.getChildren();
                // Cleared and hidden on every bind, because a recycled holder would otherwise keep
                // the previous comment's reply views.
                itemViewHolder.mLlReply.removeAllViews();
                itemViewHolder.mLlReply.setVisibility(View.GONE);

                itemViewHolder.mIvUserLevel.setVisibility(showLevelPic ? View.VISIBLE : View.GONE);
                GlideUtils.loadImage(itemViewHolder.itemView.getContext(), commentListBean.getLevelPic(), itemViewHolder.mIvUserLevel, R.mipmap.ic_level_default, R.mipmap.ic_level_default);
                itemViewHolder.mIvOwnerLogo.setVisibility(TextUtils.equals(commentListBean.getUid_comment(), mOwnerUserId) ? View.VISIBLE : View.GONE);

                if (children != null && children.size() > 0) {
                    itemViewHolder.mLlReply.setVisibility(View.VISIBLE);
                    // At most two replies are inlined; four children show only the first two.
                    final int size = Math.min(children.size(), 2);
                    for (int i = 0; i < size; i++) {
                        View replyView = LayoutInflater.from(itemViewHolder.itemView.getContext()).inflate(R.layout.include_exclusive_comment_item, itemViewHolder.mLlReply, false);
                        ExclusiveMoreReplyAdapter.ViewHolder viewHolder = new ExclusiveMoreReplyAdapter.ViewHolder(replyView);
                        // Inline replies get null as the second listener argument, and tapping one
                        // opens the parent comment's full reply list instead of replying to that
                        // child.
                        viewHolder.setData(children.get(i), mType, i, false, showLevelPic);
                        viewHolder.setListener(mListener, null);
                        replyView.setOnClickListener(v -> {
                            if (mListener != null) {
                                mListener.moreReply(commentListBean, position, mType);
                            }
                        });
                        itemViewHolder.mLlReply.addView(replyView);
                    }
                }
                itemViewHolder.mLLMoreReplyLayout.setVisibility(View.GONE);
                // Uses the server's child count, not the inlined list size, so 5 children with 2
                // inlined shows a total of 5; a count of exactly 2 shows no link.
                if (commentListBean.getNumberOfChildren() > 2) {
                    itemViewHolder.mLLMoreReplyLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.mTxtMoreReply.setText(String.format(itemViewHolder.itemView.getContext().getString(R.string.reply_total_counts), String.valueOf(commentListBean.getNumberOfChildren())));
                } else {
                    itemViewHolder.mLLMoreReplyLayout.setVisibility(View.GONE);
                }
                // position is fixed at bind time and captured by the listeners, so if rows move
                // without a rebind, callbacks and the like event report the old position.
                bindListener(itemViewHolder, commentListBean, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read. A payload that is not a comment, or whose id differs
        // from the row now at this position, leaves the row as it is without a full rebind.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof NewCommentEntity.RetDataBean.CommentListBean) {
                NewCommentEntity.RetDataBean.CommentListBean payloadInfo = (NewCommentEntity.RetDataBean.CommentListBean) payload;
                if (!TextUtils.equals(payloadInfo.getId(), mList.get(position).getId())) {
                    return;
                }
                if (holder instanceof ItemViewHolder) {
                    final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    String praise = payloadInfo.getGood_count() <= 0 ? mContext.getString(R.string.praise) : String.valueOf(payloadInfo.getGood_count());
                    itemViewHolder.mTxtZhan.setText(praise);
                    itemViewHolder.mImgZhan.setImageResource(payloadInfo.isZhan() ? R.mipmap.ic_exclusive_has_zan : R.mipmap.ic_exclusive_zan);
                }
            }
        } else {
            // With no payload, the superclass handles a normal full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }


    private void bindListener(final ItemViewHolder itemViewHolder,
                              final NewCommentEntity.RetDataBean.CommentListBean comment,
                              final int position) {
        // An already liked comment only shows a toast; otherwise a logged-in user sends a like,
        // and anyone else is sent to login with the tag item_login_vote_praise.
        itemViewHolder.mLlZhan.setOnClickListener(v -> {
            if (comment.isZhan()) {
                ToastUtil.showShortToast("不能重复点赞");
                return;
            }
            if (LoginUtils.isLogin()) {
                giveThumb(comment, position);
            } else {
                gotoLogin("item_login_vote_praise");
            }
        });

        // Avatar, name, content and date line all start a reply, which first requires login.
        itemViewHolder.mSdvUserIcon.setOnClickListener(v -> reply(comment, position));
        itemViewHolder.mTvUserName.setOnClickListener(v -> reply(comment, position));
        itemViewHolder.mTvCommentContent.setOnClickListener(v -> reply(comment, position));
        itemViewHolder.mDtvCommentDate.setOnClickListener(v -> reply(comment, position));


        itemViewHolder.mTxtMoreReply.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.moreReply(comment, position, mType);
            }
        });
    }

    /**
     * Uses the host's item click listener when one is set, passing the tag with position 0 and no
     * data, and opens login directly otherwise.
     */
    private void gotoLogin(String type) {
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener(type, 0, null);
        } else {
            LoginUtils.login(mContext);
        }
    }

    private void reply(NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        if (!LoginUtils.isLogin()) {
            gotoLogin("item_login_vote_replay");
            return;
        }
        if (mListener != null) {
            mListener.reply(comment, position, mType);
        }
    }

    /**
     * Does not change the comment's isZhan or good_count, so the row shows the like only after the
     * list is updated and rebound, for example through the payload bind.
     */
    private void giveThumb(NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        CommonUtils.appenExtra(mContext);
        // Builds a GET query from the comment id, its type, the stored user id and the article id,
        // appending each value as it is.
        HttpUtils.httpGet(SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + comment.getId()
                        + "&type=" + comment.getType()
                        + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                        + "&articleId=" + comment.getArticle_id()
                , null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccess(SSBaseEntity t) {
                        // Only a response that reports OK posts the "giving_thumbup" event,
                        // carrying the bound position, the response and mType.
                        if (t.isOK()) {
                            EventBus.getDefault().post(new MessageEvent("giving_thumbup", position, t, mType));
                        }
                    }

                    @Override
                    public Class getClassType() {
                        return SSBaseEntity.class;
                    }
                });
    }

    /**
     * Looks up the comment row's views once, so each bind only sets content and visibility.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mSdvUserIcon;
        TextView mTvUserName;
        ImageView mIvUserLevel;
        View mIvOwnerLogo;
        TextView mTvCommentContent;
        TextView mTxtZhan;
        LinearLayout mLlZhan;
        TextView mDtvCommentDate;
        LinearLayout mLlReplyTime;
        LinearLayout mLlReply;
        RelativeLayout mRlHeader;
        ImageView mImgZhan;
        TextView mTxtMoreReply;
        LinearLayout mLLMoreReplyLayout;

        LinearLayout fl_topic_root;
        TextView tv_topic_name;

        FrameLayout fl_vote_root;
        TextView tv_vote_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.mSdvUserIcon = itemView.findViewById(R.id.sdv_user_icon);
            this.mTvUserName = itemView.findViewById(R.id.tv_user_name);
            this.mIvUserLevel = itemView.findViewById(R.id.iv_user_level_logo);
            this.mIvOwnerLogo = itemView.findViewById(R.id.iv_owner_logo);
            this.mTvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            this.mTxtZhan = itemView.findViewById(R.id.txtZhan);
            this.mLlZhan = itemView.findViewById(R.id.llZhan);
            this.mDtvCommentDate = itemView.findViewById(R.id.dtv_comment_date);
            this.mLlReplyTime = itemView.findViewById(R.id.llReplyTime);
            this.mLlReply = itemView.findViewById(R.id.llReply);
            this.mRlHeader = itemView.findViewById(R.id.rlHeader);
            this.mImgZhan = itemView.findViewById(R.id.imgZhan);
            this.mTxtMoreReply = itemView.findViewById(R.id.txtMoreReply);
            this.mLLMoreReplyLayout = itemView.findViewById(R.id.ll_more_reply);

            this.fl_topic_root = itemView.findViewById(R.id.fl_topic_root);
            this.tv_topic_name = itemView.findViewById(R.id.tv_topic_name);

            this.fl_vote_root = itemView.findViewById(R.id.fl_vote_root);
            this.tv_vote_name = itemView.findViewById(R.id.tv_vote_name);
        }
    }

    /**
     * Holder for the footer and for unknown types; onBindViewHolder binds nothing into it.
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }


}
