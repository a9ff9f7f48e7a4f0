/*
 * Shows reply comments in a RecyclerView and lets a signed-in user like, reply to or delete each
 * one. Each item's list_type picks one of three row layouts. Binding fills in the avatar, name,
 * date, content, like state and VIP styling, then attaches click handlers that capture the item's
 * position. A like sends an SSDas GET request and updates the item in place. A delete opens a
 * shared CommentDeleteDialog, sends an HTTP POST, then either removes the row or swaps in new
 * content and reports the result to onCommentDeleteListener. Reply clicks are passed on to the
 * BaseCommentListener set through setmListener.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.DeleteCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.comment.CommentDeleteDialog;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

public class ManagerMoreReplyAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {

    /**
     * Receives reply requests. It can stay null, and then a reply click by a logged-in user does
     * nothing.
     */
    private BaseCommentListener mListener;
    /**
     * Created on the first delete click and reused for every later row. Its delete listener is
     * replaced on each click, so it always acts on the comment and position clicked most recently.
     */
    private CommentDeleteDialog commentDeleteDialog;
    /**
     * Passed unchanged to mListener.reply. Nothing in this class assigns it after initialisation,
     * so it stays the empty string.
     */
    private String mType = "";
    private Context mcontext;
    /**
     * Told about a successful delete with the position, plus "1" when the row was removed or "0"
     * when its content was replaced. It is called directly on the success path, so
     * setCommentDeleteListener needs to run before any delete can finish.
     */
    private onCommentDeleteListener commentDeleteListener;

    public ManagerMoreReplyAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list, Context context) {
        super(list, context);
       this.mcontext=context;
    }
    public void setmListener(BaseCommentListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from each item's list_type, so the data list holds marker
        // rows too: 0 for a reply, 1 for the no-more footer, 2 for the empty state.
        return getData().get(position).getList_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the values 0, 1 and 2 produce a holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: //默认评论列表
                holder = new ManagerMoreReplyAdapter.ManagerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_replymanager_rv, null));
                break;
            case 1://没有更多的底部布局
                holder = new ManagerMoreReplyAdapter.NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_no_more_bottom, parent, false));
                break;
            case 2: {
                holder = new ManagerMoreReplyAdapter.NoCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ManagerMoreReplyAdapter.ManagerViewHolder) {
            ManagerMoreReplyAdapter.ManagerViewHolder itemViewHolder = (ManagerMoreReplyAdapter.ManagerViewHolder) holder;
            // Only reply rows get data. The footer needs nothing, and the empty-state row only has
            // its container made visible.
            final NewCommentEntity.RetDataBean.CommentListBean model = mList.get(position);
            if (model == null) return;

            // With an empty photo URL, the default header drawable is set directly and no image
            // load starts.
            if (!TextUtils.isEmpty(model.getPhoto())) {
                GlideUtils.loadImage(mContext, model.getPhoto(), itemViewHolder.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
            } else {
                itemViewHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
            }

            itemViewHolder.mTvUserName.setText(model.getNick());
            // An empty time string leaves the date text as it was.
            if(!TextUtils.isEmpty(model.getCreate_time_view())) {
                itemViewHolder.mDtvCommentDate.setText(model.getCreate_time_view());
            }
            String parentNick = model.getReply_nick();
            // The content is cleared first because the floor>2 branch builds it with append.
            // Without this reset, appended text would pile up each time a reused holder is bound
            // again.
            itemViewHolder.mTvCommentContent.setText("");
            // Floors above 2 show a grey reply-to-nick prefix and then the content in dark grey,
            // both through CommonUtils.fromHtml. For example, floor 3 with reply_nick "Ann" and
            // content "ok" shows the prefix in #999999, then "ok" in #363636. Floors 1 and 2 show
            // plain content.
            if(model.getFloor()>2) {
                itemViewHolder.mTvCommentContent.append(CommonUtils.fromHtml("回复" + parentNick + "：", "#999999"));
                itemViewHolder.mTvCommentContent.append(CommonUtils.fromHtml(model.getContent(), "#363636"));
            } else {
                itemViewHolder.mTvCommentContent.setText(model.getContent());
            }
            // The liked flag sets both the icon and the count colour: green #00B90F when liked,
            // grey #BBBBBB otherwise.
            itemViewHolder.mImgZhan.setImageResource(model.isZhan() ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);
            itemViewHolder.mTxtZhan.setTextColor(Color.parseColor(model.isZhan() ? "#00B90F" : "#BBBBBB"));

            // When icon is null, the VIP badge is hidden and the name uses the grey colour.
            // Only "vip" or "VIP" count as VIP.
            if(model.getIcon() !=null) {
                if(model.getIcon().equals("vip") || model.getIcon().equals("VIP")){
                    itemViewHolder.mImgVip.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                } else {
                    itemViewHolder.mImgVip.setVisibility(View.GONE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                itemViewHolder.mImgVip.setVisibility(View.GONE);
                itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
            }
            // Joining with "" turns the int count into text. Passing an int to setText would be
            // read as a string resource id.
            itemViewHolder.mTxtZhan.setText(""+model.getGood_count());

            // Listeners are attached again on every bind so they capture this row's model and
            // position.
            bindListener(itemViewHolder, model, position);

        } else if (holder instanceof ManagerMoreReplyAdapter.NoCommentViewHolder) {
            ((ManagerMoreReplyAdapter.NoCommentViewHolder) holder).relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListener(ManagerMoreReplyAdapter.ManagerViewHolder itemViewHolder, final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        //点赞
        itemViewHolder.mImgZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like cannot be undone. An already liked comment only shows a toast, and a
                // logged-out user is sent to login instead of liking.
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

        //回复
        itemViewHolder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });
        // Tapping the user info area starts a reply in the same way as the reply button.
        itemViewHolder.mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });
        itemViewHolder.mImaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only once, then reused for later delete clicks.
                if(commentDeleteDialog ==null){
                    commentDeleteDialog =new CommentDeleteDialog(mContext,R.style.BottomDialogStyle);
                }
                // The bulk-delete option and its divider are hidden every time, which leaves
                // single-comment deletion only. Then setLayout runs before show.
                commentDeleteDialog.findViewById(R.id.all_delete).setVisibility(View.GONE);
                commentDeleteDialog.findViewById(R.id.line).setVisibility(View.GONE);
                commentDeleteDialog.setLayout();
                commentDeleteDialog.show();
                commentDeleteDialog.setCommentDeleteListener(new CommentDeleteDialog.CommentDeleteListener() {
                    @Override
                    public void CommentDelete(String deleteType) {
                        // The network is checked only when the user confirms a delete type. When
                        // offline, a toast appears and the dialog stays open.
                        if (!NetWorkUtils.isNetworkConnected(mContext)) {
                            ToastUtil.showShortToast("网络错误，请检查是否可用");
                            return;
                        }
                        // The request body puts sportNum (from preferences), ids (this comment's
                        // id) and delType (the type chosen in the dialog) under a "params" key.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sportNum", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO));
                        jsonObject.put("ids", comment.getId());
                        jsonObject.put("delType", deleteType);
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("params",jsonObject);
                        HttpUtils.httpPost("https://comment.streamhub.example/comment_api/deleteComment",jsonObject1, new HttpUtils.RequestCallBack<DeleteCommentEntity>() {

                            @Override
                            public void onSuccess(DeleteCommentEntity entity) {
                                if (entity.isOK()) {
                                    // A missing or empty retData content means the comment is
                                    // gone. The row is removed from mList, the whole list is
                                    // redrawn, and the listener gets "1". Non-empty content means
                                    // the server kept the row with new text. That text replaces
                                    // the content in place, and the listener gets "0".
                                    if (entity.getRetData()==null||TextUtils.isEmpty(entity.getRetData().getContent())){
                                        commentDeleteDialog.dismiss();
                                        // Removal uses the position captured at bind time.
                                        // notifyDataSetChanged rebinds every row, so later rows
                                        // pick up their shifted positions and new listeners.
                                        mList.remove(position);
                                        notifyDataSetChanged();
                                        ToastUtil.showShortToast("已删除");
                                        commentDeleteListener.CommentDelete(position,"1");
                                        return;
                                    }
                                    commentDeleteDialog.dismiss();
                                    mList.get(position).setContent(entity.getRetData().getContent());
                                    notifyDataSetChanged();
                                    ToastUtil.showShortToast("已删除");
                                    commentDeleteListener.CommentDelete(position,"0");
                                } else {
                                    // A non-OK response only closes the dialog and shows the
                                    // failure toast; mList is left unchanged.
                                    commentDeleteDialog.dismiss();
                                    ToastUtil.showShortToast("删除评论失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // A transport failure is handled like a rejected delete: the
                                // dialog closes and the list stays as it was.
                                commentDeleteDialog.dismiss();
                                ToastUtil.showShortToast("删除评论失败，请稍后重试");
                            }

                            @Override
                            public Class getClassType() {
                                // Gives HttpUtils the response type for this callback.
                                return DeleteCommentEntity.class;
                            }

                        });

                    }


                });
            }

        });
    }
    /**
     * 回复别人的评论
     *
     * @param comment
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position) {
        // Replying requires login. Logged-out users are sent to login and mListener is not called.
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
            return;
        }
        if (mListener != null)
            mListener.reply(comment, position, mType);
    }


    /**
     * 点赞
     *
     * @param comment
     * @param position
     */
    private void giveThumb(final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {

        //点赞接口
        String url = SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + comment.getId() + "&type=" + comment.getType() +
                "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&articleId=" + comment.getArticle_id();

        // The like request is a GET with goodCommentId, type, userId (from preferences) and
        // articleId added to the SSDasReq.GIVE_THUMBUP path.
        try {
            SSDas.getInstance().get(url, SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    final SSBaseEntity thumbEntity = (SSBaseEntity) sResp.getEntity();

                    // Only resCode "200" counts as success. The item in mList is marked liked, its
                    // count goes up by one (for example 4 becomes 5), and only that row is
                    // redrawn. Other codes and onFailed leave the item untouched, so the like
                    // button stays active.
                    if (thumbEntity != null && thumbEntity.getResCode().equals("200")) {
                        mList.get(position).setZhan(true);
                        int thumCount = mList.get(position).getGood_count() + 1;
                        mList.get(position).setGood_count(thumCount);
                        notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are only logged.
            e.printStackTrace();
        }
    }

    /**
     * Holds the empty-state container that onBindViewHolder makes visible for view type 2.
     */
    public static class NoCommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;

        public NoCommentViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.empty_rl);
        }
    }

    /**
     * Footer row for view type 1. It carries no views that get bound.
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the reply row's child views, looked up once per inflated row, so binding does not
     * repeat findViewById.
     */
    public class ManagerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mSdvUserIcon;

        ImageView mImgVip;
        RelativeLayout mRlUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan;
        ImageView mImgZhan,mImaDelete;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        RelativeLayout mRlHeader,mRlMoreComment;
        View itemView;
        public ManagerViewHolder(View view) {
            super(view);
            mSdvUserIcon =  view.findViewById(R.id.sdv_user_icon);

            mImgVip = view.findViewById(R.id.imgVip);
            mRlUserIcon = view.findViewById(R.id.rlUserIcon);
            mTvUserName = view.findViewById(R.id.tv_user_name);
            mTvCommentContent = view.findViewById(R.id.tv_comment_content);
            mRlUserInfo = view.findViewById(R.id.rlUserInfo);
            mTxtZhan = view.findViewById(R.id.txtZhan);
            mImgZhan = view.findViewById(R.id.imgZhan);
            mImaDelete = view.findViewById(R.id.image_delete);

            mDtvCommentDate = view.findViewById(R.id.dtv_comment_date);
            mTvReply = view.findViewById(R.id.tv_reply);
            mLlReplyTime = view.findViewById(R.id.llReplyTime);
            mRlHeader = view.findViewById(R.id.rlHeader);
            itemView=view;


        }
    }
    /**
     * Registers the receiver that the delete success path calls.
     */
    public void setCommentDeleteListener(onCommentDeleteListener commentDeleteListener) {
        this.commentDeleteListener = commentDeleteListener;
    }
    /**
     * This adapter passes the type argument as the String "1" when a row is removed or "0" when
     * its content is replaced.
     */
    public interface onCommentDeleteListener {
        void CommentDelete(int position,Object type);

    }
}
