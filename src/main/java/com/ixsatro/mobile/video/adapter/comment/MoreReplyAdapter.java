/*
 * Binds a list of reply comments to RecyclerView rows showing avatar, nickname, date, content,
 * like count, VIP badge and optional address. A theme color set before rows are created is copied
 * into each holder, which switches the row to a dark style with translucent white text; without it
 * the layout's default colors remain. Tapping the like area sends a GET request, and a "200"
 * result marks the item liked, adds one to its count and redraws that row. Reply and user-info
 * taps go to the BaseCommentListener once the user is logged in; otherwise the login flow is
 * started.
 */
package com.ixsatro.mobile.video.adapter.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

public class MoreReplyAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {

    /**
     * Receives reply events; while null, reply taps by a logged-in user do nothing.
     */
    private BaseCommentListener mListener;
    /**
     * Sent with every reply callback; it is not reassigned here, so it is always "".
     */
    private String mType = "";
    /**
     * Parsed with Color.parseColor by each holder. Holders copy it when created, so it must be set
     * before rows are created; a later change does not restyle existing holders.
     */
    private String themeColor;

    public MoreReplyAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> data, Context context) {
        super(data, context);

    }

    /**
     * 设置外界注入样式
     * 没注入就是默认主题
     *
     * @param themeColor
     */
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The theme string goes to the holder, which applies the themed backgrounds and text
        // colors at once.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_reply_rv, null), themeColor);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        NewCommentEntity.RetDataBean.CommentListBean comment = mList.get(position);
        // A null entry skips binding, so the recycled row keeps whatever it last showed.
        if (comment != null) {

            // The default header image serves as both the placeholder and the error image.
            if (!TextUtils.isEmpty(comment.getPhoto())) {
                GlideUtils.loadImage(mContext, comment.getPhoto(), itemViewHolder.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
            } else {
                itemViewHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
            }
            itemViewHolder.mTvUserName.setText(comment.getNick());


            // When the time text is empty the date view is left unchanged.
            if (!TextUtils.isEmpty(comment.getCreate_time_view())) {
                itemViewHolder.mDtvCommentDate.setText(comment.getCreate_time_view());
            }
            String replyNick = comment.getReply_nick();
            // Cleared first because the floor > 2 branch appends spans; without this, text from an
            // earlier binding of a recycled row would stay in front.
            itemViewHolder.mTvCommentContent.setText("");
            // Floors above 2 get a "回复" + nick + "：" prefix before the content; floors 1 and 2
            // show the plain content. Example: floor 3 replying to "Tom" shows "回复Tom：" in the
            // muted color, then the content.
            if (comment.getFloor() > 2) {
                // Themed rows use alpha-prefixed white (0x99 ≈ 60% for the prefix, 0xF2 ≈ 95% for
                // the content) to match initThemeColor; default rows use gray #999999 and dark
                // #363636.
                if (!TextUtils.isEmpty(itemViewHolder.themeColor)) {

                    itemViewHolder.mTvCommentContent.append(CommonUtils.fromSpannableString("回复" + replyNick + "：", "#99FFFFFF"));
                    itemViewHolder.mTvCommentContent.append(CommonUtils.fromSpannableString(comment.getContent(), "#F2FFFFFF"));
                } else {

                    itemViewHolder.mTvCommentContent.append(CommonUtils.fromHtml("回复" + replyNick + "：", "#999999"));
                    itemViewHolder.mTvCommentContent.append(CommonUtils.fromHtml(comment.getContent(), "#363636"));
                }

            } else {
                itemViewHolder.mTvCommentContent.setText(comment.getContent());
            }
            // The like icon shows whether the current user has already liked this comment.
            itemViewHolder.mImgZhan.setImageResource(comment.isZhan() ? R.drawable.icon_zhan : R.drawable.icon_no_zhan);

            // Only the exact strings "vip" and "VIP" count as VIP; those names turn gold #DAB365,
            // all others gray.
            if (comment.getIcon().equals("vip") || comment.getIcon().equals("VIP")) {
                itemViewHolder.mImgVip.setVisibility(View.VISIBLE);
                itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
            } else {
                itemViewHolder.mImgVip.setVisibility(View.GONE);
                itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
            }
            itemViewHolder.mTxtZhan.setText(comment.getGood_count() + "");
            if (!StringUtils.isEmpty(comment.getAddress())) {
                itemViewHolder.mTvCommentAddress.setVisibility(View.VISIBLE);
                // The address is inserted into the comment_address format string; an empty address
                // hides the view.
                itemViewHolder.mTvCommentAddress.setText(String.format(mContext.getString(R.string.comment_address), comment.getAddress()));
            } else {
                itemViewHolder.mTvCommentAddress.setVisibility(View.GONE);
            }
            // Listeners are rebound on every bind so clicks use this row's current comment and
            // position.
            bindListener(itemViewHolder, comment, position);

            // Run again after the name color was set above, so themed rows get the themed name
            // color back. This also replaces the VIP gold on themed rows.
            if (!TextUtils.isEmpty(itemViewHolder.themeColor)) {
                itemViewHolder.initThemeColor();
            }
        }
    }

    /**
     * Caches the row's views; themeColor decides whether initThemeColor changes anything.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        View itemView;
        RelativeLayout item_more_reply_rv_root;
        View item_more_reply_rv_root_line;
        CircleImageView mSdvUserIcon;
        ImageView mImgVip;
        RelativeLayout mRlUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan;
        ImageView mImgZhan;
        LinearLayout mLlZhan;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        RelativeLayout mRlHeader;
        TextView mTvCommentAddress;

        String themeColor;


        /**
         * This constructor applies no theme; the adapter itself uses the two-argument one.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public ViewHolder(View itemView, String themeColor) {
            super(itemView);
            this.themeColor = themeColor;
            initView(itemView);
            // The theme is applied once here, and bind only re-applies it after setting per-row
            // colors.
            initThemeColor();
        }

        public void initView(View itemView) {
            item_more_reply_rv_root = itemView.findViewById(R.id.item_more_reply_rv_root);
            mSdvUserIcon = (CircleImageView) itemView.findViewById(R.id.sdv_user_icon);
            mImgVip = (ImageView) itemView.findViewById(R.id.imgVip);
            mRlUserIcon = (RelativeLayout) itemView.findViewById(R.id.rlUserIcon);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo = (RelativeLayout) itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan = (TextView) itemView.findViewById(R.id.txtZhan);
            mImgZhan = (ImageView) itemView.findViewById(R.id.imgZhan);
            mLlZhan = (LinearLayout) itemView.findViewById(R.id.llZhan);
            mDtvCommentDate = (DinProTextView) itemView.findViewById(R.id.dtv_comment_date);
            mTvReply = (TextView) itemView.findViewById(R.id.tv_reply);
            mLlReplyTime = (LinearLayout) itemView.findViewById(R.id.llReplyTime);
            mRlHeader = (RelativeLayout) itemView.findViewById(R.id.rlHeader);
            mTvCommentAddress = itemView.findViewById(R.id.tv_comment_address);
            item_more_reply_rv_root_line = itemView.findViewById(R.id.item_more_reply_rv_root_line);
            this.itemView = itemView;
        }

        // 这里是重新设置主题
        public void initThemeColor() {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as a name it does not know.
            if (!TextUtils.isEmpty(themeColor)) {
                int intThemeColor = Color.parseColor(themeColor);
                item_more_reply_rv_root.setBackgroundColor(intThemeColor);
                // The header view may be absent from the layout, so it is checked before use.
                if (null != mRlHeader) {
                    mRlHeader.setBackgroundColor(intThemeColor);
                }
                mTvUserName.setTextColor(Color.parseColor("#99FFFFFF"));
                mTvCommentContent.setTextColor(Color.parseColor("#F2FFFFFF"));
                mDtvCommentDate.setTextColor(Color.parseColor("#66FFFFFF"));
                mTvReply.setTextColor(Color.parseColor("#66FFFFFF"));
                mTvCommentAddress.setTextColor(Color.parseColor("#66FFFFFF"));
                item_more_reply_rv_root_line.setBackgroundColor(Color.parseColor("#26FFFFFF"));

            }
        }
    }

    /**
     * Attaches click handlers to the like area, the reply text and the user-info block.
     */
    private void bindListener(final ViewHolder itemViewHolder, final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        // 点赞
        itemViewHolder.mLlZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-liked comment only shows a toast; a user who is not logged in is sent
                // to login and no request is made.
                if (comment.isZhan()) {
                    ToastUtil.showShortToast("不能重复点赞");
                } else {
                    if (LoginUtils.isLogin()) {
                        //点赞事件
                        giveThumb(comment, position);
                    } else {
                        LoginUtils.login(mContext);
                    }
                }
            }
        });
        // 回复
        itemViewHolder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });

        // Tapping the user-info block starts a reply, the same as the reply text.
        itemViewHolder.mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });

    }

    /**
     * A reply needs a logged-in user; otherwise login is started and the listener is not called.
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
        } else {
            if (mListener != null) {
                mListener.reply(comment, position, mType);
            }
        }
    }


    private void giveThumb(final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        // Builds a GET URL from the thumbs-up path with the comment id, comment type, the stored
        // user id and the article id as query parameters.
        String url = SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + comment.getId() + "&type=" + comment.getType() + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&articleId=" + comment.getArticle_id();

        try {
            SSDas.getInstance().get(url, SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    // Only resCode "200" counts as success. The item at the position captured at
                    // bind time is marked liked and its count goes up by one, for example 7 to 8;
                    // notifyItemChanged then rebinds the row with the liked icon.
                    if (null != sResp.getEntity() && ((SSBaseEntity) sResp.getEntity()).getResCode().equals("200")) {
                        mList.get(position).setZhan(true);
                        int zhangCount = mList.get(position).getGood_count();
                        mList.get(position).setGood_count(zhangCount + 1);
                        notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are only printed.
            e.printStackTrace();
        }
    }
}
