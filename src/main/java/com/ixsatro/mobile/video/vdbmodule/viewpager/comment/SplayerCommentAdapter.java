/*
 * Renders comment rows in a RecyclerView, where each item's list_type picks a full comment row
 * (0), a bottom footer (1) or an empty placeholder (any other value). onBindViewHolder fills a
 * comment row, showing at most two child replies and a "view all" link when there are more. It
 * then calls bindListener to attach the click handlers. A like click goes through giveThumb, which
 * sends an HTTP GET and, on an OK reply, posts a MessageEvent through EventBus. Reply and
 * more-reply clicks are passed to the BaseCommentListener given to setmListener, and every
 * outgoing callback and event carries mType so the receiver can tell which list it came from.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.comment;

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

import androidx.annotation.NonNull;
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

public class SplayerCommentAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {

    /**
     * These two values are meant for the constructor's type argument. The adapter never compares
     * against them; it only echoes mType back to listeners and events.
     */
    public static final String ADAPTER_TAG_HOT = "1"; //热门
    public static final String ADAPTER_TAG_NEWS = "2";//最新

    //区分两个Adapter的标志
    private String mType;

    /**
     * May stay null. Every click path checks it, so reply and more-reply taps do nothing until
     * setmListener has been called.
     */
    private BaseCommentListener mListener;


    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * type is stored as mType and passed unchanged into moreReply, reply and the MessageEvent
     * built in giveThumb.
     */
    public SplayerCommentAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list, Context context, String type) {
        super(list, context);
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here becomes the viewType switched on in onCreateViewHolder. 0
        // selects a comment row, 1 selects the footer, and anything else selects a blank
        // placeholder.
        return getData().get(position).getList_type();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 0:
                // The comment row is inflated with no parent, unlike the footer below. Its root
                // therefore gets default layout params instead of the ones declared in XML.
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_new, null));
                break;
            case 1:
                viewHolder = new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_bottom, parent, false));
                break;
            default:
                // Unknown types get a bare View wrapped in NoMoreViewHolder. That constructor
                // checks for the missing text child, so this does not crash.
                viewHolder = new NoMoreViewHolder(new View(parent.getContext()));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only comment rows need data. Footer and placeholder holders are styled once in their
        // constructor and skipped here.
        if (holder instanceof ItemViewHolder) {
            final NewCommentEntity.RetDataBean.CommentListBean comment = mList.get(position);
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            if (comment != null) {
                if (!TextUtils.isEmpty(comment.getPhoto())) {
                    // The default header drawable is passed as both the placeholder and the error
                    // image. A failed load therefore looks the same as a comment with no photo.
                    GlideUtils.loadImage(mContext, comment.getPhoto(), itemViewHolder.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
                } else {
                    itemViewHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
                }

                itemViewHolder.mTvUserName.setText(comment.getNick());

                if(!TextUtils.isEmpty(comment.getCreate_time_view())) {
                    itemViewHolder.mDtvCommentDate.setText(comment.getCreate_time_view());
                }
                itemViewHolder.mTvCommentContent.setText(comment.getContent());
                itemViewHolder.mImgZhan.setImageResource(comment.isZhan() ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);

                // getIcon() must not return null here, because equals is called on it. Only the
                // exact spellings "vip" and "VIP" count. The name colour is set in both branches
                // so a recycled row never keeps a previous row's gold colour.
                if (comment.getIcon().equals("vip") || comment.getIcon().equals("VIP")){
                    itemViewHolder.mImageVip.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                }else{
                    itemViewHolder.mImageVip.setVisibility(View.GONE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#6F6F74"));
                }

                // Concatenating with an empty string turns the numeric like count into the text
                // the TextView needs.
                itemViewHolder.mTxtZhan.setText(comment.getGood_count() + "");
                List<NewCommentEntity.RetDataBean.CommentListBean> children = comment.getChildren();
                // Holders are recycled, so reply views added for an earlier comment are cleared
                // and the container hidden first. Without this, replies from different comments
                // would pile up in one row.
                itemViewHolder.mLlReply.removeAllViews();
                itemViewHolder.mLlReply.setVisibility(View.GONE);
                //根据二级评论加载不同样式
                if (children != null && children.size() > 0) {
                    itemViewHolder.mLlReply.setVisibility(View.VISIBLE);
                    // Caps the visible child replies at two. For example, 5 children show 2, and 1
                    // child shows 1.
                    int modulo = 2;
                    if (children.size() <= modulo) {
                        modulo = children.size();
                    }
                    for (int i = 0; i < modulo; i++) {
                        final NewCommentEntity.RetDataBean.CommentListBean bean = children.get(i);
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = ScreenUtils.dip2px(mContext, 1);

                        textView.setText("");
                        // Both parts are appended to one TextView. The nick with a full-width
                        // colon comes first in darker grey, then the reply content in lighter
                        // grey, each limited to two lines in total.
                        textView.append(CommonUtils.fromHtml(bean.getNick() + "：", "#757575"));
                        textView.append(CommonUtils.fromHtml(bean.getContent(), "#A9A9A9"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textView.setMaxLines(2);
                        itemViewHolder.mLlReply.addView(textView, params);
                        //这里添加点击事件
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //点击二级评论，进入回复页,需把刚才点击的父评论带过去
                                if (mListener != null) {
                                    // Tapping a child reply sends the parent comment and its row
                                    // position, not the tapped child bean. The listener therefore
                                    // opens the parent's reply thread.
                                    mListener.moreReply(comment, position,mType);
                                }
                            }
                        });
                    }
                }

                // Reset on every bind for recycling. The link appears only when
                // getNumberOfChildren() exceeds the two replies shown; for example, 5 gives
                // "查看全部5条回复". The bottom padding of the reply box is 1dp when the link follows it
                // and 15dp otherwise.
                itemViewHolder.mLLMoreReplyLayout.setVisibility(View.GONE);
                itemViewHolder.mLLMoreReplyLayout.setBackgroundColor(Color.parseColor("#2D2D2D"));
                if (comment.getNumberOfChildren() > 2) {
                    itemViewHolder.mLLMoreReplyLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.mTxtMoreReply.setText("查看全部" + comment.getNumberOfChildren() + "条回复");
                    itemViewHolder.mLlReply.setBackgroundColor(Color.parseColor("#2D2D2D"));
                    itemViewHolder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 1));
                } else {
                    itemViewHolder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 15));
                }
                // Listeners are re-attached on every bind so the captured comment and position
                // always match the row currently displayed.
                bindListener(itemViewHolder, comment, position);

                if (!StringUtils.isEmpty(comment.getAddress())){
                    itemViewHolder.mTvCommentAddress.setVisibility(View.VISIBLE);
                    // The address is inserted into the comment_address string resource. The view
                    // is hidden when the address is empty, so recycled rows do not show stale
                    // text.
                    itemViewHolder.mTvCommentAddress.setText(String.format(mContext.getString(R.string.comment_address), comment.getAddress()));
                }else{
                    itemViewHolder.mTvCommentAddress.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Creates new anonymous listeners on each bind. Each one captures the comment and position
     * given here.
     */
    private void bindListener(ItemViewHolder holder, final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {

        //点赞
        holder.mLlZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-liked comment only gets a toast and no request is sent. A logged-out
                // user is sent to the login flow. Only in the remaining case does giveThumb run.
                if (comment.isZhan()) {
                    ToastUtil.showShortToast("不能重复点赞");
                } else {
                    if (LoginUtils.isLogin()) {
                        giveThumb(comment, position);
                    } else {
                        LoginUtils.login(mContext);
                    }
                }
            }
        });
        //回复
        holder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });

        // Tapping the user info area behaves exactly like tapping the reply text.
        holder.mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });

        // The "view all" link fires the same moreReply callback as tapping a child reply.
        holder.mTxtMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null){
                    mListener.moreReply(comment,position,mType);
                }
            }
        });

    }

    /**
     * Replying requires login. When logged out, the login flow starts and the listener is not
     * called, so the user must tap again after logging in.
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
        } else {
            if (mListener != null) {
                mListener.reply(comment, position,mType);
            }
        }
    }


    //点赞
    private void giveThumb(NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        CommonUtils.appenExtra(mContext);

        // The query string carries the comment id and type, the user id read from SSPreference,
        // and the article id. The values are concatenated as they are.
        String url = SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + comment.getId() + "&type=" + comment.getType()
                + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&articleId=" + comment.getArticle_id();

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity ssBaseEntity) {
                // Only an OK response posts the "giving_thumbup" event, carrying position and
                // mType. This method leaves isZhan and the like count untouched, so the row
                // changes only after the data is updated and the item rebound.
                if (ssBaseEntity.isOK()) {
                    EventBus.getDefault().post(new MessageEvent("giving_thumbup", position, ssBaseEntity,mType));
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public Class getClassType() {
                // Returns SSBaseEntity so the callback's generic type and the class handed to
                // HttpUtils agree.
                return SSBaseEntity.class;
            }
        });
    }

    /**
     * Views are looked up once per holder, and the dark theme colours that never change per
     * comment are applied here. Colours that depend on the comment, such as the name colour, are
     * set again in onBindViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView mSdvUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        ImageView mImageVip;
        RelativeLayout mRlUserInfo;
        ImageView mImgZhan;
        TextView mTxtZhan;
        LinearLayout mLlZhan;
        RelativeLayout mRlHeader;
        TextView mTvReply;
        LinearLayout mLlReply;
        DinProTextView mDtvCommentDate;
        LinearLayout mLlReplyTime;
        TextView mTxtMoreReply;
        LinearLayout mLLMoreReplyLayout;
        TextView mTvCommentAddress;
        View view_line;


        public ItemViewHolder(View itemView) {
            super(itemView);

            mSdvUserIcon     = (CircleImageView)itemView.findViewById(R.id.sdv_user_icon);
            mTvUserName      = (TextView)itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent= (TextView)itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo      = (RelativeLayout)itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan         = (TextView)itemView.findViewById(R.id.txtZhan);
            mLlZhan          = (LinearLayout)itemView.findViewById(R.id.llZhan);
            mDtvCommentDate  = (DinProTextView)itemView.findViewById(R.id.dtv_comment_date);
            mTvReply         = (TextView)itemView.findViewById(R.id.tv_reply);
            mLlReplyTime     = (LinearLayout)itemView.findViewById(R.id.llReplyTime);
            mLlReply         = (LinearLayout)itemView.findViewById(R.id.llReply);
            mRlHeader        = (RelativeLayout)itemView.findViewById(R.id.rlHeader);
            mImgZhan         = (ImageView)itemView.findViewById(R.id.imgZhan);
            mImageVip        = (ImageView)itemView.findViewById(R.id.imgVip);
            mTxtMoreReply    = (TextView)itemView.findViewById(R.id.txtMoreReply);
            mLLMoreReplyLayout   = (LinearLayout)itemView.findViewById(R.id.ll_more_reply);
            mTvCommentAddress = (TextView)itemView.findViewById(R.id.tv_comment_address);
            view_line        = itemView.findViewById(R.id.view_line);
            view_line.setBackgroundColor(itemView.getResources().getColor(R.color.white_1a));
            mDtvCommentDate.setTextColor(Color.parseColor("#6F6F74"));
            mTvReply.setTextColor(Color.parseColor("#6F6F74"));

            itemView.setBackgroundColor(Color.parseColor("#252525"));
            mTvCommentContent.setTextColor(Color.parseColor("#FFFFFF"));
            mLlReply.setBackgroundColor(Color.parseColor("#2D2D2D"));


        }
    }

    /**
     * Shared by the footer rows and the blank placeholder. Both get the same dark background as
     * comment rows so the list looks continuous.
     */
    public static class  NoMoreViewHolder extends RecyclerView.ViewHolder{
        private TextView      mTxtBottom;
        public NoMoreViewHolder(View itemView){
            super(itemView);
            mTxtBottom =  (TextView)itemView.findViewById(R.id.txt_no_data);
            itemView.setBackgroundColor(Color.parseColor("#252525"));
            // the placeholder view for unknown view types has no text child
            if (mTxtBottom != null) {
                mTxtBottom.setTextColor(Color.WHITE);
            }
         }
     }
 }
