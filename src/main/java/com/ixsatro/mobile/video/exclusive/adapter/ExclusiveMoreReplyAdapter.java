/*
 * Lists replies to a comment as RecyclerView rows, each bound by ViewHolder from a
 * CommentListBean. A row shows the avatar, nick, level icon and content. It also shows a time
 * line, an optional reply arrow with the target nick, and a praise count. Tapping the praise area
 * sends a thumb-up GET request when logged in. Only a response code of "200" calls back
 * onPraiseSucceed, which updates the list item and redraws that row. Taps on the row, avatar,
 * level icon or content open the login screen when logged out; otherwise they go to
 * BaseCommentListener.reply.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixsatro.mobile.video.exclusive.listener.IOnPraiseCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.CircleImageView;

import java.util.List;

public class ExclusiveMoreReplyAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> implements IOnPraiseCallback {

    private BaseCommentListener mListener;
    /**
     * Never reassigned in this class, so every holder binds with, and reply forwards, an empty
     * type.
     */
    private String mType = "";
    /**
     * Decides whether each row shows its level icon; set it before binding so rows pick it up.
     */
    public boolean showLevelPic = true;

    public ExclusiveMoreReplyAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list, Context context) {
        super(list, context);
    }

    public void setListener(BaseCommentListener listener) {
        mListener = listener;
    }

    public void setShowLevelPic(boolean showLevelPic) {
        this.showLevelPic = showLevelPic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_exclusive_more_reply, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Address display is always requested here, because noNeedAddress is passed as false.
        holder.setData(mList.get(position), mType, position, false, showLevelPic);
        // Passing this adapter as the praise callback keeps the praise area visible, since
        // setListener hides it only for a null callback.
        holder.setListener(mListener, this);
    }

    @Override
    public void onPraiseSucceed(int position) {
        // Example: good_count 4 becomes 5 and isZhan becomes true. notifyItemChanged then rebinds
        // the row, which shows "5" and the praised icon. An index at or past the list size is
        // ignored.
        if (!CommonUtils.isListEmpty(mList) && position < mList.size()) {
            mList.get(position).setZhan(true);
            int praiseNum = mList.get(position).getGood_count() + 1;
            mList.get(position).setGood_count(praiseNum);
            notifyItemChanged(position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private View itemView;

        private TextView mTvTitle;
        private CircleImageView mSdvUserIcon;
        private RelativeLayout mRlUserIcon;
        private TextView mTvUserName;
        private ImageView mIvUserLevel;
        private TextView mTvCommentContent;
        private TextView mTxtZhan;
        private ImageView mImgZhan; // 点赞图片
        private LinearLayout mLlZhan;
        private ImageView mIvReplayArrow;
        private TextView mTvUserNameReply;
        private TextView mDtvCommentDate; // 评论时间

        private BaseCommentListener mListener;

        private IOnPraiseCallback mIOnPraiseCallback; // 点赞接口

        private String mType = ""; // type类型

        public ViewHolder(View view) {
            super(view);
            this.mContext = view.getContext();

            mTvTitle = view.findViewById(R.id.tv_exclusive_comment_title);
            mSdvUserIcon = view.findViewById(R.id.sdv_user_icon);
            mRlUserIcon = view.findViewById(R.id.rlUserIcon);
            mTvUserName = view.findViewById(R.id.tv_user_name);
            mIvUserLevel = view.findViewById(R.id.iv_user_level_logo);
            mTvCommentContent = view.findViewById(R.id.tv_comment_content);
            mTxtZhan = view.findViewById(R.id.txtZhan);
            mImgZhan = view.findViewById(R.id.imgZhan);
            mLlZhan = view.findViewById(R.id.llZhan);
            mIvReplayArrow = view.findViewById(R.id.iv_reply_arrow);
            mTvUserNameReply = view.findViewById(R.id.tv_user_name_reply);
            mDtvCommentDate = view.findViewById(R.id.dtv_comment_date);

            itemView = view;
        }


        // 设置Listener
        public void setListener(BaseCommentListener listener, IOnPraiseCallback iOnPraiseCallback) {
            mListener = listener;
            this.mIOnPraiseCallback = iOnPraiseCallback;

            // A non-null callback does not set the praise area back to visible, so a recycled
            // holder that was hidden stays hidden.
            if (iOnPraiseCallback == null) {
                if (mLlZhan!=null) {
                    mLlZhan.setVisibility(View.GONE);
                }
            }
        }


        /**
         * 设置数据
         */
        public void setData(final NewCommentEntity.RetDataBean.CommentListBean comment, String type, final int position, boolean noNeedAddress, boolean showLevelPic) {
            this.mType = type;
            if (comment == null)
                return;

            if (mTvTitle!=null) {
                // Only the row at position 1 shows the all-replies title; every other row hides
                // it, so recycled views do not keep it.
                if (position == 1) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(itemView.getContext().getString(R.string.all_reply));
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(comment.getPhoto())) {
                GlideUtils.loadImage(mContext, comment.getPhoto(), mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
            } else {
                mSdvUserIcon.setImageResource(R.drawable.my_default_header);
            }
            mTvUserName.setText(comment.getNick());   // 昵称

            // With time text T and address A, the line reads T, then comment_address formatted
            // with A, then "  回复". Without an address, or when noNeedAddress is true, it is T
            // followed by "  回复".
            String create_time_view = "";
            if (!TextUtils.isEmpty(comment.getCreate_time_view())) {
                create_time_view = comment.getCreate_time_view();
            }
            if (!noNeedAddress && !StringUtils.isEmpty(comment.getAddress())) {
                String addressStr = String.format(itemView.getContext().getString(R.string.comment_address), comment.getAddress());
                create_time_view += addressStr;
            }
            create_time_view += "  回复";
            CommonUtils.setTextAndVisible(mDtvCommentDate, create_time_view);

            String tarUserName = comment.getReply_nick();
            mTvCommentContent.setText("");
            // Floor 3 and above shows the arrow and the target nick before the content; floor 2 or
            // less hides both and shows the content alone.
            if (comment.getFloor() > 2) {
                mIvReplayArrow.setVisibility(View.VISIBLE);
                mTvUserNameReply.setVisibility(View.VISIBLE);
                mTvUserNameReply.setText(tarUserName);
                mTvCommentContent.append(comment.getContent());

            } else {
                mIvReplayArrow.setVisibility(View.GONE);
                mTvUserNameReply.setVisibility(View.GONE);
                mTvCommentContent.setText(comment.getContent());
            }
            mImgZhan.setImageResource(comment.isZhan() ? R.mipmap.ic_exclusive_has_zan : R.mipmap.ic_exclusive_zan);

            // The level picture is loaded even when the icon is hidden.
            mIvUserLevel.setVisibility(showLevelPic ? View.VISIBLE : View.GONE);
            GlideUtils.loadImage(itemView.getContext(), comment.getLevelPic(), mIvUserLevel,
                    R.mipmap.ic_level_default, R.mipmap.ic_level_default);

            String txtZhan = "";
            // A count of 0 or less shows the praise label string instead of a number; 7 shows "7".
            if (comment.getGood_count() <= 0) {
                txtZhan = mContext.getString(R.string.praise);
            } else {
                txtZhan = String.valueOf(comment.getGood_count());
            }
            mTxtZhan.setText(txtZhan);

            // Listeners are rebuilt on every bind, so clicks use the comment and position from the
            // latest bind.
            bindListener(comment, position);
        }

        // 设置评论的回复状态
        public void setReplyData(String tarUserName) {
            if (!StringUtils.isEmpty(tarUserName)) {
                mIvReplayArrow.setVisibility(View.VISIBLE);
                mTvUserNameReply.setVisibility(View.VISIBLE);
                mTvUserNameReply.setText(tarUserName);
            } else {
                mIvReplayArrow.setVisibility(View.GONE);
                mTvUserNameReply.setVisibility(View.GONE);
            }
            // The praise area is hidden whatever the target name is.
            mLlZhan.setVisibility(View.GONE);
        }


        /**
         * The praise click shows a toast for an already praised comment. Otherwise it opens the
         * login screen when logged out, or calls giveThumb. The other four listeners all lead to
         * reply.
         */
        private void bindListener(final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
            // 点赞
            mLlZhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comment.isZhan()) {
                        ToastUtil.showShortToast("不能重复点赞");
                        return;
                    }

                    if (LoginUtils.isLogin()) {
                        giveThumb(comment, position);
                    } else {
                        LoginUtils.login(mContext);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply(comment, position);
                }
            });


            mSdvUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply(comment, position);
                }
            });

            mIvUserLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply(comment, position);
                }
            });


            mTvCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply(comment, position);
                }
            });
        }

        private void reply(final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
            // Logged-out taps only open the login screen; the reply listener is not called
            // afterwards.
            if (!LoginUtils.isLogin()) {
                LoginUtils.login(mContext);
                return;
            }

            if (null != mListener) {
                mListener.reply(comment, position, mType);
            }
        }


        private void giveThumb(final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
            // Query values are joined as raw strings, with the user id read from SSPreference.
            String uri = SSDasReq.GIVE_THUMBUP.getPath()
                    + "?" + "goodCommentId=" + comment.getId() + "&type=" + comment.getType() + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                    + "&articleId=" + comment.getArticle_id();
            try {
                SSDas.getInstance().get(uri, SSBaseEntity.class, new SSHandler() {
                    @Override
                    public void onSuccess(SResp res) {
                        if (res.getEntity() != null) {
                            SSBaseEntity entity = (SSBaseEntity) res.getEntity();
                            // Any other response code, or a missing entity, leaves the row
                            // unchanged.
                            if(mIOnPraiseCallback != null && entity.getResCode().equals("200")) {
                                mIOnPraiseCallback.onPraiseSucceed(position);
                            }
                        }
                    }

                    @Override
                    public void onFailed(EResp resp) {

                    }
                });
            } catch (Exception ex) {
                // Only exceptions thrown while issuing the request land here; response failures go
                // to onFailed.
                ex.printStackTrace();
            }
        }
    }

}
