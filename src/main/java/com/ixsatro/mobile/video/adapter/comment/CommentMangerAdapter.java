/*
 * Turns a list of comment entries into RecyclerView rows for a comment-management screen, picking
 * each row's layout from the entry's list_type. Full comment rows show the author, avatar, VIP
 * marking, like state, article title, content and up to two reply previews, and bindListener then
 * wires the like, reply, more-replies, delete and open-article taps. Liking and deleting go over
 * the network. A successful like is posted on EventBus with the row position and this adapter's
 * type, and is not applied to the row here, while a successful delete edits or removes the entry
 * in place and redraws. Reply and more-reply taps are handed to the BaseCommentListener given
 * through setmListener, along with mType.
 */
package com.ixsatro.mobile.video.adapter.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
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

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.DeleteCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.comment.CommentDeleteDialog;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentMangerAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {

    /**
     * Tag values for the constructor's type argument. The adapter never compares mType against
     * them; it only passes mType on in listener callbacks and in the thumb-up event.
     */
    public static final String ADAPTER_TAG_HOT = "1";
    public static final String ADAPTER_TAG_NEWS = "2";

    /**
     * May stay null; every call through it is guarded by a null check, so taps are then ignored.
     */
    private BaseCommentListener mListener;

    /**
     * Built on the first delete tap and reused for every row afterwards. Each delete tap installs
     * a new listener, so confirming always acts on the row tapped most recently.
     */
    private CommentDeleteDialog commentDeleteDialog;

    /**
     * Kept alongside the inherited mContext and used only to find the hosting activity when
     * opening content from a row tap.
     */
    private Context mcontext;

    private String mType;

    public void setmListener(BaseCommentListener listener) {
        this.mListener = listener;
    }

    /**
     * The list is handed to the base adapter, which this class reads back as mList and getData().
     */
    public CommentMangerAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> data, Context context, String type) {
        super(data, context);
        mType = type;
        mcontext = context;
    }


    /**
     * The entry's list_type is the view type. onCreateViewHolder maps 0 to a full comment row, 1
     * to the "no more" footer, and 2 or any other value to a bare View.
     */
    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getList_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_newmanager, null));
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_no_more_bottom, parent, false);
                return new NoMoreViewHolder(view);
            case 2:
                // Type 2 is an empty View with no content. It reuses NoMoreViewHolder because
                // nothing is ever bound to it.
                View viewTop = new View(parent.getContext());
                return new NoMoreViewHolder(viewTop);
            default:
                // any other type gets an empty placeholder view
                View placeholder = new View(parent.getContext());
                return new NoMoreViewHolder(placeholder);
        }

    }

    /**
     * Holder for rows with nothing to bind. onBindViewHolder only fills ItemViewHolder instances,
     * so these rows are left untouched.
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Only full comment rows carry per-entry content. Footer and blank rows fall through with
        // no work.
        if (viewHolder instanceof ItemViewHolder) {
            NewCommentEntity.RetDataBean.CommentListBean data = mList.get(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            if (data != null) {
                // Both branches set the image's visibility because holders are recycled. Without
                // the GONE branch, a row with no thumbnail could keep the image from the row this
                // holder showed before.
                if (!TextUtils.isEmpty(data.getThumbPicUrl())) {
                    holder.mCommentIv.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(mContext, data.getThumbPicUrl(), holder.mCommentIv);

                } else {
                    holder.mCommentIv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getPhoto())) {
                    GlideUtils.loadImage(mContext, data.getPhoto(), holder.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
                } else {
                    holder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
                }
                holder.mTvUserName.getPaint().setFakeBoldText(true);
                holder.mTvUserName.setText(data.getNick());
                if (!TextUtils.isEmpty(data.getCreate_time_view())) {
                    holder.mDtvCommentDate.setText(data.getCreate_time_view());
                }
                holder.mCommentTitleTv.getPaint().setFakeBoldText(true);
                holder.mCommentTitleTv.setText(data.getArticleTitle());
                holder.mTvCommentContent.getPaint().setFakeBoldText(true);
                holder.mTvCommentContent.setText(data.getContent());

                // The like icon and the count colour both follow isZhan: green and the selected
                // icon once liked, grey otherwise.
                holder.mImgZhan.setImageResource(data.isZhan()?R.drawable.ty_first_dz_icon_sel:R.drawable.ty_first_dz_icon);
                holder.mTxtZhan.setTextColor(Color.parseColor(data.isZhan()?"#00B90F":"#BBBBBB"));
                // The match is exact and only accepts "vip" or "VIP". Those rows get the badge and
                // a gold name; every other value gets a dark grey name and no badge.
                if(data.getIcon().equals("vip") || data.getIcon().equals("VIP")){
                    holder.mImageVip.setVisibility(View.VISIBLE);
                    holder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                }else{
                    holder.mImageVip.setVisibility(View.GONE);
                    holder.mTvUserName.setTextColor(Color.parseColor("#363636"));
                }
                holder.mTxtZhan.setText( data.getGood_count()+"");
                List<NewCommentEntity.RetDataBean.CommentListBean> children = data.getChildren();

                // Cleared first because a recycled holder still holds the reply TextViews added
                // for its previous entry. The container starts hidden and is shown only when there
                // are children.
                holder.mLlReply.removeAllViews();
                int treesize = 0;
                holder.mLlReply.setVisibility(View.GONE);
                // At most two previews are built, whatever the list holds. For example, 5 children
                // give 2 TextViews. Tapping any preview calls moreReply for the parent entry, just
                // like the "more" link.
                if (children != null && children.size() > 0) {
                    holder.mLlReply.setVisibility(View.VISIBLE);
                    treesize = children.size();
                    if (treesize > 2) {
                        treesize = 2;
                    }

                    for (int index = 0; index < treesize; index++) {
                        NewCommentEntity.RetDataBean.CommentListBean bean = children.get(index);
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = ScreenUtils.dip2px(mContext, 1);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textView.setText("");

                        // Each preview is the replier's nick plus a full-width colon in grey,
                        // followed by the reply text in dark grey. It is limited to two lines.
                        textView.append(CommonUtils.fromHtml(bean.getNick() + "："
                                , "#999999"));
                        textView.append(CommonUtils.fromHtml(bean.getContent(), "#363636"));

                        textView.setMaxLines(2);
                        textView.getPaint().setFakeBoldText(true);

                        holder.mLlReply.addView(textView, params);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mListener) {
                                    mListener.moreReply(data, position, mType);
                                }
                            }
                        });

                    }
                }
                holder.mTxtMoreReply.getPaint().setFakeBoldText(true);
                holder.mLLMoreReplyLayout.setVisibility(View.GONE);
                // This uses getNumberOfChildren rather than the size of the loaded children. So
                // with a count of 7 the link shows the total of 7, while only two previews appear.
                // With the link visible, the reply box keeps 1dp of bottom padding so it sits
                // against the link; otherwise it gets 15dp.
                if (data.getNumberOfChildren() > 2) {
                    holder.mLLMoreReplyLayout.setVisibility(View.VISIBLE);
                    holder.mTxtMoreReply.setText("查看全部" + data.getNumberOfChildren() + "条回复");
                    holder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 1));
                } else {
                    holder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 15));
                }
            }

            // Handlers are reattached on every bind so their lambdas capture this entry and this
            // position rather than those of the holder's earlier entry.
            bindListener(holder, data, position);
        }

    }

    /**
     * Each handler closes over the data and pos from bind time. After an insert or removal, only a
     * fresh bind brings pos up to date.
     */
    private void bindListener(ItemViewHolder holder, NewCommentEntity.RetDataBean.CommentListBean data, int pos) {
        // A tap on an already-liked entry only shows a toast, and a logged-out user is sent to
        // login. Neither the icon nor the count changes here; that waits for whoever handles the
        // posted event.
        holder.mImgZhan.setOnClickListener(v -> {
            if (data.isZhan()) {
                ToastUtil.showShortToast("不能重复点赞");
            } else {
                if (LoginUtils.isLogin()) {
                    giveThumb(data, pos);
                } else {
                    LoginUtils.login(mContext);
                }
            }
        });

        holder.mTvReply.setOnClickListener((v) -> {
            reply(data, pos);
        });

        holder.mTxtMoreReply.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.moreReply(data, pos, mType);
            }
        });

        // Delete taps open the shared bottom dialog. The actual request runs only when the dialog
        // reports a choice through CommentDelete, with the chosen deleteType.
        holder.mImageDelete.setOnClickListener((v) -> {
            if (commentDeleteDialog == null) {
                commentDeleteDialog = new CommentDeleteDialog(mContext, R.style.BottomDialogStyle);
            }
            commentDeleteDialog.setLayout();
            commentDeleteDialog.show();
            commentDeleteDialog.setCommentDeleteListener(new CommentDeleteDialog.CommentDeleteListener() {
                @Override
                public void CommentDelete(String deleteType) {
                    // Without a network connection the request is skipped and the dialog is left
                    // open, so the user can try again.
                    if (!NetWorkUtils.isNetworkConnected(mContext)) {
                        ToastUtil.showShortToast("网络错误，请检查是否可用");
                        return;
                    }
                    // The body has the shape
                    // {"params":{"sportNum":…,"ids":commentId,"delType":deleteType}}. sportNum
                    // comes from the stored preference.
                    com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                    obj.put("sportNum", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO));
                    obj.put("ids", data.getId());
                    obj.put("delType", deleteType);

                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    params.put("params", obj);

                    HttpUtils.httpPost("https://comment.example/comment_api/deleteComment", params, new HttpUtils.RequestCallBack<DeleteCommentEntity>() {
                        @Override
                        public void onSuccess(DeleteCommentEntity responseInfo) {

                            if (responseInfo.isOK()) {
                                // When deleteType is "1" and the entry has loaded children, the
                                // entry is kept and its content replaced with the deleted-comment
                                // text, so its replies stay visible; only that row is redrawn. In
                                // every other case the entry at pos is removed and the whole list
                                // is redrawn, which also rebinds later rows with their shifted
                                // positions.
                                if (deleteType.equals("1") && data.getChildren() != null && !data.getChildren().isEmpty()) {
                                    commentDeleteDialog.dismiss();
                                    data.setContent("该评论已删除");
                                    notifyItemChanged(pos);
                                    ToastUtil.showShortToast("已删除");
                                } else {
                                    commentDeleteDialog.dismiss();
                                    mList.remove(pos);
                                    notifyDataSetChanged();
                                }
                            } else {
                                // A response that is not OK and a transport failure both close the
                                // dialog and show the same retry toast. The list is left
                                // unchanged.
                                commentDeleteDialog.dismiss();
                                ToastUtil.showShortToast("删除评论失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            commentDeleteDialog.dismiss();
                            ToastUtil.showShortToast("删除评论失败，请稍后重试");
                        }

                        @Override
                        public Class getClassType() {
                            return DeleteCommentEntity.class;
                        }
                    });
                }
            });
        });

        // A tap on the comment body opens what it refers to. The target comes from the entry's
        // extra field, a JSON string.
        holder.mLLCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String jumpUri = null;
                    String action = null;
                    String title = null;
                    String vType = null;
                    String league_type = null;
                    String leagueId = null;
                    // An empty extra skips parsing, and a Content with every routing field null is
                    // opened.
                    if (!"".equals(data.getExtra())) {
                        org.json.JSONObject jo = new org.json.JSONObject(data.getExtra());
                        // A missing "jump_uri" reads as empty and the fallback fields below are
                        // used.
                        jumpUri = jo.optString("jump_uri");
                        if (!TextUtils.isEmpty(jumpUri)) {
                            // jump_uri holds Base64 text. It is decoded, given source parameters,
                            // and sent to the router, which ends the handler before the Content
                            // path.
                            jumpUri = new String(Base64.decode(jumpUri, Base64.DEFAULT));
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mcontext), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "my.member.notice", "pinglun"));
                            return;
                        }
                        // These keys are read only when jump_uri is absent or empty. Any key that
                        // is missing reads as an empty string.
                        action = jo.optString("new_version_action");
                        title = jo.optString("vc2title");
                        vType = jo.optString("new_version_type");
                        league_type = jo.optString("league_type");
                        leagueId = jo.optString("leagueId");
                    }

                    Content item = new Content();
                    item.setNumarticleid(action);
                    item.setVc2title(title);
                    item.setLeague_type(league_type);
                    item.setLeagueid(leagueId);
                    item.setNew_version_type(vType);
                    // These are the same two source labels the jump_uri path adds, so both routes
                    // report the same origin.
                    item.s2 = "my.member.notice";
                    item.s3 = "pinglun";
                    SSOpen.OpenContent.open(Utils.scanForActivity(mcontext), item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A reply needs a logged-in user. Otherwise login starts and nothing is forwarded.
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean data, int position) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
            return;
        }

        if (null != mListener) {
            mListener.reply(data, position, mType);
        }
    }

    /**
     * Sends a thumb-up request as a GET, with its parameters built into the query string.
     */
    private void giveThumb(NewCommentEntity.RetDataBean.CommentListBean data, int pos) {

        CommonUtils.appenExtra(mContext);

        // The query carries the comment id, the comment type, the stored user id and the article
        // id, concatenated in that order.
        String url = SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + data.getId()
                + "&type=" + data.getType()
                + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&articleId=" + data.getArticle_id();
        try {
            SSDas.getInstance().get(url, SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // A response without a parsed entity is dropped with no feedback.
                    if (resp.getEntity() == null) {
                        return;
                    }
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    // Only resCode "200" leads to the "giving_thumbup" event, carrying pos, the
                    // response entity and mType. Other codes and failures are ignored silently, so
                    // the like state stays as it was.
                    if (entity.getResCode().equals("200")) {
                        EventBus.getDefault().post(new MessageEvent("giving_thumbup",
                                pos, entity, mType));
                    }
                }

                @Override
                public void onFailed(EResp resp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views of the full comment layout once per holder, so binding can set them
     * without repeated findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mSdvUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan;
        LinearLayout mLlZhan;
        ImageView mCommentIv;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        LinearLayout mLlReply;
        RelativeLayout mRlHeader;
        ImageView mImgZhan;
        ImageView mImageVip;
        TextView mTxtMoreReply;
        LinearLayout mLLMoreReplyLayout;
        LinearLayout mImageDelete;
        TextView mCommentTitleTv;
        LinearLayout mLLCommentLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mSdvUserIcon = itemView.findViewById(R.id.sdv_user_icon);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo = itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan = itemView.findViewById(R.id.txtZhan);
            mLlZhan = itemView.findViewById(R.id.llZhan);
            mCommentIv = itemView.findViewById(R.id.comment_iv);
            mDtvCommentDate = itemView.findViewById(R.id.dtv_comment_date);
            mTvReply = itemView.findViewById(R.id.manager_tv_reply);
            mLlReplyTime = itemView.findViewById(R.id.llReplyTime);
            mLlReply = itemView.findViewById(R.id.llReply);
            mRlHeader = itemView.findViewById(R.id.rlHeader);
            mImgZhan = itemView.findViewById(R.id.manager_imgZhan);
            mImageVip = itemView.findViewById(R.id.imgVip);
            mTxtMoreReply = itemView.findViewById(R.id.manager_txtMoreReply);
            mLLMoreReplyLayout = itemView.findViewById(R.id.ll_more_reply);
            mImageDelete = itemView.findViewById(R.id.manager_image_delete);
            mCommentTitleTv = itemView.findViewById(R.id.item_comment_title_tv);
            mLLCommentLayout = itemView.findViewById(R.id.comment_ll_item);
        }
    }

}
