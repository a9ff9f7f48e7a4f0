/*
 * Renders a RecyclerView list of comments in two row kinds, chosen per entry by its list_type: a
 * full comment row and a "no more" footer. Binding a comment row fills the avatar, name, date,
 * text and like state, builds up to two inline replies, shows a "view all" link when the reply
 * count exceeds two, and shows the address. Taps go through bindListener to a login check and then
 * to the BaseCommentListener callbacks, or to giveThumb, whose successful response is posted on
 * EventBus. The theme colour is copied into each holder when it is created, and mType is passed
 * along with every callback and event.
 */
package com.ixsatro.mobile.video.adapter.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {

    public static final String ADAPTER_TAG_HOT = "1";
    public static final String ADAPTER_TAG_NEWS = "2";
    /**
     * May stay null; every call on it is guarded, so taps on reply areas do nothing until
     * setmListener is called.
     */
    private BaseCommentListener mListener;
    /**
     * Tag given to the constructor and passed unchanged to moreReply, reply and the thumbs-up
     * MessageEvent, so receivers can tell which list the action came from.
     */
    private String mType;
    /**
     * Null or empty means the default light styling. Otherwise it must be a string that
     * Color.parseColor accepts, such as "#RRGGBB".
     */
    private String themeColor;

    public CommentAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> data, Context context, String TAG) {
        super(data, context);
        mType = TAG;
    }

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Only holders created after this call pick up the value, because each holder copies
     * themeColor in its constructor.
     */
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public int getItemViewType(int position) {
        // Footer entries carry list_type 1 and comments carry 0. Any other value falls through to
        // the blank holder in onCreateViewHolder.
        return getData().get(position).getList_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View items = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_bottom, parent, false);
                return new NoMoreViewHolder(items,themeColor);
            case 0:
                // Inflated with a null parent, so the layout_* attributes on the root of the item
                // layout are not applied against the RecyclerView.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_new, null);
                return new ItemViewHolder(itemView, themeColor);
        }
        // Fallback for an unknown view type: an empty View wrapped in a footer holder, so the list
        // still gets a holder.
        return new NoMoreViewHolder(new View(parent.getContext()), themeColor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are fully set up in their constructor and need no per-position binding.
        if (holder instanceof ItemViewHolder) {
            final NewCommentEntity.RetDataBean.CommentListBean comment = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            if (comment != null) {

                // Glide shows the default header while loading and on error. An empty photo sets
                // the default directly, so a recycled holder never keeps the previous user's
                // avatar.
                if (!TextUtils.isEmpty(comment.getPhoto())) {
                    GlideUtils.loadImage(mContext, comment.getPhoto(), itemViewHolder.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
                } else {
                    itemViewHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
                }

                itemViewHolder.mTvUserName.setText(comment.getNick());
                if (!TextUtils.isEmpty(comment.getCreate_time_view())) {
                    itemViewHolder.mDtvCommentDate.setText(comment.getCreate_time_view());
                }
                itemViewHolder.mTvCommentContent.setText(comment.getContent());
                itemViewHolder.mImgZhan.setImageResource(comment.isZhan() ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);
                // Only the exact strings "vip" and "VIP" count. With a theme colour set, the name
                // colour chosen here is overwritten by initThemeColor at the end of binding.
                if ("vip".equals(comment.getIcon()) || "VIP".equals(comment.getIcon())) {
                    itemViewHolder.mImageVip.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                } else {
                    itemViewHolder.mImageVip.setVisibility(View.GONE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
                }


                // Concatenating with "" passes a String, so the int count is not taken as a string
                // resource id by setText(int).
                itemViewHolder.mTxtZhan.setText("" + comment.getGood_count());

                final List<NewCommentEntity.RetDataBean.CommentListBean> subList = comment.getChildren();
                // Holders are recycled, so reply views from an earlier bind are cleared first.
                // Without this, replies would pile up across binds.
                itemViewHolder.mLlReply.removeAllViews();
                itemViewHolder.mLlReply.setVisibility(View.GONE);
                if (subList != null && subList.size() > 0) {
                    itemViewHolder.mLlReply.setVisibility(View.VISIBLE);
                    // show at most two replies inline
                    int replySize = subList.size() > 2 ? 2 : subList.size();
                    for (int i = 0; i < replySize; i++) {
                        NewCommentEntity.RetDataBean.CommentListBean sub = subList.get(i);
                        final TextView reply = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = ScreenUtils.dip2px(mContext, 1);
                        reply.setText("");
                        // Themed rows colour the nick and text with translucent white spans.
                        // Otherwise fromHtml applies the grey tones of the light style.
                        if (!TextUtils.isEmpty(itemViewHolder.themeColor)) {
                            reply.append(CommonUtils.fromSpannableString(sub.getNick() + "：", "#99FFFFFF"));
                            reply.append(CommonUtils.fromSpannableString(sub.getContent(), "#F2FFFFFF"));
                        } else {
                            reply.append(CommonUtils.fromHtml(sub.getNick() + "：", "#999999"));
                            reply.append(CommonUtils.fromHtml(sub.getContent(), "#363636"));
                        }
                        reply.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        itemViewHolder.mLlReply.addView(reply, params);
                        // Tapping an inline reply opens the full thread through moreReply, the
                        // same as the "view all" link.
                        reply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.moreReply(comment, position, mType);
                                }
                            }
                        });
                    }
                }

                // Reset to hidden on every bind for recycled holders. The link depends on
                // getNumberOfChildren rather than the size of the children list: a count of 5
                // shows "查看全部5条回复". The bottom padding drops to 1dp because the link row sits
                // under the replies; otherwise it is 15dp.
                itemViewHolder.mLLMoreReplyLayout.setVisibility(View.GONE);
                if (comment.getNumberOfChildren() > 2) {
                    itemViewHolder.mLLMoreReplyLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.mTxtMoreReply.setText("查看全部" + comment.getNumberOfChildren() + "条回复");
                    itemViewHolder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 1));
                } else {
                    itemViewHolder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 15));
                }

                // Listeners are rebound on every bind so that their closures capture this bind's
                // comment and position, not those of a recycled row.
                bindListener(itemViewHolder, comment, position);

                // The address is inserted into the comment_address string resource through
                // String.format.
                if (!StringUtils.isEmpty(comment.getAddress())) {
                    itemViewHolder.mTvCommentAddress.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvCommentAddress.setText(String.format(mContext.getString(R.string.comment_address), comment.getAddress()));
                } else {
                    itemViewHolder.mTvCommentAddress.setVisibility(View.GONE);
                }

                // Run again after binding because the VIP branch above reset the name colour.
                // Themed rows therefore end with the name colour #99FFFFFF whether or not the user
                // is VIP.
                itemViewHolder.initThemeColor();

            }
        }
    }

    /**
     * Wires the like area, the reply button, the user-info area and the "view all" link for one
     * bound row.
     */
    private void bindListener(ItemViewHolder itemViewHolder, final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        itemViewHolder.mLlZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment already liked only shows a toast and sends no request. This adapter
                // does not change isZhan itself after giveThumb.
                if (comment.isZhan()) {
                    ToastUtil.showShortToast("不能重复点赞");
                    return;
                }
                // A user who is not logged in is sent to the login screen, and the like is not
                // queued, so it must be tapped again.
                if (LoginUtils.isLogin()) {
                    giveThumb(comment, position);
                } else {
                    LoginUtils.login(mContext);
                }
            }
        });

        // The reply button and the user-info block below both go through reply, so both share its
        // login check.
        itemViewHolder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });

        itemViewHolder.mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });

        itemViewHolder.mTxtMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.moreReply(comment, position, mType);
                }
            }
        });

    }

    /**
     * Without a login, this opens the login screen and drops the action. With a login, it forwards
     * to the listener if one is set.
     */
    private void reply(final NewCommentEntity.RetDataBean.CommentListBean comment, int position) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
            return;
        }
        if (mListener != null) {
            mListener.reply(comment, position, mType);
        }
    }

    /**
     * A non-static inner class that caches the row's child views and its own copy of the theme
     * colour.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        DinProTextView mDtvCommentDate;
        TextView mTvReply, mTvUserName, mTvCommentContent;
        ImageView mImgZhan, mImageVip;
        LinearLayout mLlZhan, mLlReplyTime, mLlReply, item_comment_new_root;
        RelativeLayout mRlHeader;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan,mTxtMoreReply;
        CircleImageView mSdvUserIcon;
        LinearLayout mLLMoreReplyLayout;
        TextView mTvCommentAddress;
        String themeColor;

        /**
         * This constructor leaves themeColor null, so initThemeColor on such a holder changes
         * nothing.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public ItemViewHolder(View itemView, String themeColor) {
            super(itemView);
            this.themeColor = themeColor;
            initView(itemView);
            initThemeColor();
        }

        public void initView(View itemView) {
            item_comment_new_root = itemView.findViewById(R.id.item_comment_new_root);
            mSdvUserIcon = itemView.findViewById(R.id.sdv_user_icon);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo = itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan = itemView.findViewById(R.id.txtZhan);
            mLlZhan = itemView.findViewById(R.id.llZhan);
            mDtvCommentDate = itemView.findViewById(R.id.dtv_comment_date);
            mTvReply = itemView.findViewById(R.id.tv_reply);
            mLlReplyTime = itemView.findViewById(R.id.llReplyTime);
            mLlReply = itemView.findViewById(R.id.llReply);
            mRlHeader = itemView.findViewById(R.id.rlHeader);
            mImgZhan = itemView.findViewById(R.id.imgZhan);
            mImageVip = itemView.findViewById(R.id.imgVip);
            mTxtMoreReply = itemView.findViewById(R.id.txtMoreReply);
            mLLMoreReplyLayout = itemView.findViewById(R.id.ll_more_reply);
            mTvCommentAddress = itemView.findViewById(R.id.tv_comment_address);
        }

        /**
         * There is no else branch, so once themed colours are applied to a holder, nothing here
         * restores the light colours.
         */
        public void initThemeColor() {
            if (!TextUtils.isEmpty(themeColor)) {
                int color = Color.parseColor(themeColor);
                item_comment_new_root.setBackgroundColor(color);
                mRlHeader.setBackgroundColor(color);
                mTvUserName.setTextColor(Color.parseColor("#99FFFFFF"));
                mTvCommentContent.setTextColor(Color.parseColor("#F2FFFFFF"));
                mDtvCommentDate.setTextColor(Color.parseColor("#66FFFFFF"));
                mTvReply.setTextColor(Color.parseColor("#66FFFFFF"));
                mTvCommentAddress.setTextColor(Color.parseColor("#66FFFFFF"));
                mLlReply.setBackgroundColor(Color.parseColor("#0CFFFFFF"));
                // The divider is looked up on each call rather than cached in initView.
                itemView.findViewById(R.id.view_line).setBackgroundColor(Color.parseColor("#26FFFFFF"));
                mLLMoreReplyLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Footer row; it is static because it uses no adapter state.
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        private View no_more_root;
        private TextView txt_no_data;
        String themeColor;

        /**
         * Does not call initView, so both view fields stay null and initThemeColor must not be
         * called on this instance.
         */
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }

        public NoMoreViewHolder(View itemView, String themeColor) {
            super(itemView);
            this.themeColor = themeColor;
            initView(itemView);
            initThemeColor();
        }

        public void initView(View itemView) {
            no_more_root = itemView.findViewById(R.id.no_more_root);
            txt_no_data = itemView.findViewById(R.id.txt_no_data);
        }

        public void initThemeColor() {
            // With a theme, the footer background is cleared so the themed list colour shows
            // through.
            if (!TextUtils.isEmpty(themeColor)) {
                no_more_root.setBackgroundColor(Color.TRANSPARENT);
                txt_no_data.setTextColor(Color.parseColor("#99FFFFFF"));
            }
        }
    }

    /**
     * Sends the like as a GET whose query string is built by concatenating the comment id and
     * type, the stored user id and the article id.
     */
    private void giveThumb(final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        CommonUtils.appenExtra(mContext);
        String url = SSDasReq.GIVE_THUMBUP.getPath() + "?" + "goodCommentId" + "=" + comment.getId() + "&" + "type" + "=" + comment.getType() + "&" + "userId" + "=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&" + "articleId" + "=" + comment.getArticle_id();
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity ssBaseEntity) {
                // Only a response whose isOK() is true posts a "giving_thumbup" event carrying the
                // position, the response and mType. Receivers must update the data and refresh the
                // row, because nothing changes here. A failure leaves the row as it was.
                if (ssBaseEntity.isOK()) {
                    EventBus.getDefault().post(new MessageEvent("giving_thumbup", position, ssBaseEntity, mType));
                }
            }

            @Override
            public void onFailure(String s) {

            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }
}
