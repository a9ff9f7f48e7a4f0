/*
 * Shows one parent comment (avatar, nick, like count, date, text) above a paged list of its
 * replies, and lets a logged-in user reply to it or like it. setCommentBean fills the header and
 * calls reqReply, which uses isLoadMore as an in-flight flag and fetches page currentPager of 20
 * replies. bindMoreReplyData merges each page into ManagerMoreReplyAdapter and adds a placeholder
 * item (list_type 2) or a bottom-marker item (list_type 1). A sent reply goes EditDialog →
 * onCommentSendClick → addReply, and success inserts it locally and posts EventBus MessageEvents
 * so other screens can update. The request paths call mListener directly, so setmListener has to
 * run before setCommentBean.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.AddCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.comment.ManagerMoreReplyAdapter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements the comment-send callback so the shared EditDialog can hand typed text back through
 * onCommentSendClick.
 */
public class ManagerMoreReplyLayout extends RelativeLayout implements AutoCommentLayout.OnCommentListenner {

    private Context mContext;
    private SoftKeyboardStateHelper mSoftKeyboardHelper;
    /**
     * 1-based page index for the reply query; every failed or non-200 request steps it back, but
     * never below FIRST_PAGER.
     */
    private int currentPager = 1;
    private RelativeLayout mSendLayout;
    private CircleImageView mSdvUserIcon;
    private TextView mTvUserName;
    private ImageView mImgVip;
    private ManagerMoreReplyAdapter mMoreReplyAdapter;
    private List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans;
    private TextView mTxtReplyCount;
    private RelativeLayout mRlReplyTitle;
    private RecyclerView mRvMoreReply;
    private SuperSwipeRefreshLayout mSuperRefreshLayout;
    private DinProTextView mDtvCommentDate;
    /**
     * Position of the parent comment in the outer list, passed unchanged in every MessageEvent;
     * stays -1 until setCommentBean runs.
     */
    private int mCurrentPosition = -1;
    public static final int FIRST_PAGER = 1;
    /**
     * In-flight flag: true from the moment a reply request is sent until its callback or error
     * path clears it.
     */
    private boolean isLoadMore = false;
    private RelativeLayout mLoadingBase;
    private EditText mTxtComment;
    private BaseActivity mActivity;
    private ImageView mImgClose;
    private BaseCommentListener mListener;
    private EmptyLayout emptyLayout;

    private boolean isShowTitle;
    /**
     * mActivityCommentBean is the parent whose replies are listed; mComment is a specific reply
     * chosen as the target, and while it is null every reply goes to the parent.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mActivityCommentBean, mComment;
    /**
     * True only for the duration of addRePlyItem, so a first-page bind inserts the single new
     * reply at the top instead of replacing the list.
     */
    private boolean isAddItem = false;

    private TextView mTxtZhan;
    private ImageView mImgZhan;
    private TextView mTvCommentContent;
    private RelativeLayout mCommentLl;
    private ImageView mIvComment;
    private ImageView mIvShare;
    /**
     * Path segment read from the XML attributes; it selects the reply query endpoint and decides
     * mType.
     */
    private String mMorePath = "";
    public boolean isManagerMore;
    /**
     * Sent as the "type" field of a new reply: "A" by default, "M" when mMorePath equals the
     * more_reply_live_path string.
     */
    private String mType = "A";
    /**
     * Tag passed to setCommentBean and echoed back in the refresh and thumb-up events.
     */
    private String mTagType = "";



    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Order matters: views must be found before listeners are bound, and initFields runs last
     * because it changes the visibility of mRlReplyTitle.
     */
    public ManagerMoreReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_manager_reply, this);
        initParam(context);
        initView();
        bindLisener();
        initFields(attrs);
    }


    private void initParam(Context context) {
        setFocusable(true);
        setBackgroundColor(Color.WHITE);
        this.mContext = context;

    }

    /**
     * Reads the attributes by position within MoreReplyLayout_style; the TypedArray is recycled
     * once both values are read.
     */
    private void initFields(AttributeSet attrs) {
        final TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        mMorePath = typedArray.getString(2);
        isShowTitle = typedArray.getBoolean(1, false);


        // The title bar starts hidden and is shown only when the boolean attribute is true; its
        // visibility later decides whether the reply count text is updated.
        mRlReplyTitle.setVisibility(GONE);
        if (isShowTitle) {
            mRlReplyTitle.setVisibility(VISIBLE);
        }

        if (TextUtils.equals(mMorePath, getResources().getString(R.string.more_reply_live_path))) {
            mType = "M";
        }
        typedArray.recycle();

    }

    private void initView() {
        mSendLayout = (RelativeLayout) findViewById(R.id.send_layout);
        mSdvUserIcon = (CircleImageView) findViewById(R.id.sdv_user_icon);
        mImgVip = findViewById(R.id.imgVip);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        mTxtZhan = (TextView) findViewById(R.id.txtZhan);
        mImgZhan = (ImageView) findViewById(R.id.imgZhan);
        mDtvCommentDate = (DinProTextView) findViewById(R.id.dtv_comment_date);
        mRvMoreReply = (RecyclerView) findViewById(R.id.rv_more_reply);
        mSuperRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_refresh_layout);
        mTxtComment = (EditText) findViewById(R.id.txt_comment);
        mLoadingBase = (RelativeLayout) findViewById(R.id.loading_base);
        mTxtReplyCount = (TextView) findViewById(R.id.txt_reply_count);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mRlReplyTitle = (RelativeLayout) findViewById(R.id.rl_reply_title);
        mSuperRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperRefreshLayout.setHeaderView(null);
        mSuperRefreshLayout.setFooterView(null);
        mSuperRefreshLayout.setTargetScrollWithLayout(true);
        mCommentLl = findViewById(R.id.comment_ll);
        mIvComment = findViewById(R.id.iv_comment);
        mIvShare = findViewById(R.id.iv_share);
        emptyLayout = findViewById(R.id.empty_layout);

        // mActivity stays null when the context is not a BaseActivity, which skips every
        // reply-count update sent to ManagerMoreReplyActivity.
        if (mContext instanceof BaseActivity){
            mActivity = (BaseActivity) mContext;
        }

    }

    private void bindLisener() {

        // The reply box names the reply target as the hint: mComment when one was chosen, else the
        // parent. Logged-out users are sent to login instead.
        mTxtComment.setOnClickListener((View v) -> {
            if (v.getId() == R.id.txt_comment) {
                if (LoginUtils.isLogin()) {
                    NewCommentEntity.RetDataBean.CommentListBean commentListBean = mComment == null ? mActivityCommentBean : mComment;
                    showEditDialog(commentListBean.getNick());
                } else {
                    IntentUtils.startLoginActivity(mContext, "normal");
                }
            }
        });
        // The page advances only when no request is pending; reqReply then either sends the
        // request or just clears the refresh header and footer. Example: page 1, idle → page 2 is
        // requested.
        mSuperRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    currentPager++;
                }
                reqReply();
            }
        });

        mSuperRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh always starts over from the first page, and bindMoreReplyData
                // then replaces the adapter data.
                currentPager = FIRST_PAGER;
                reqReply();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefreshComplete() {
            }
        });

        ((SimpleItemAnimator) mRvMoreReply.getItemAnimator()).setSupportsChangeAnimations(false);

        // Turns the refresh layout back on once the list reaches its bottom.
        mRvMoreReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSuperRefreshLayout.isChildScrollToBottom()){
                    mSuperRefreshLayout.setEnabled(true);
                }
            }
        });

        // The isZhan flag is set before the request is sent, so a second tap is refused even while
        // the first thumb-up is pending.
        mImgZhan.setOnClickListener(v -> {
            if (mActivityCommentBean.isZhan()) {
                ToastUtil.showShortToast("不能重复点赞");
                return;
            }
            if(LoginUtils.isLogin()){
                mActivityCommentBean.setZhan(true);
                giveThumb(mActivityCommentBean);
            }else{
                LoginUtils.login(mContext);
            }
        });

        // Closing posts show_comment_tablayout so the host can restore its tabs, then hides this
        // layout.
        mImgClose.setOnClickListener(v -> {
            EventBus.getDefault().post(new MessageEvent("show_comment_tablayout",0));
            this.setVisibility(GONE);
        });

        // Watches the root view for keyboard open/close so the reply target can be reset when the
        // keyboard goes away.
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(getRootView());
        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);

    }

    /**
     * When the keyboard closes, the box again names the parent and mComment is cleared, so the
     * next reply goes to the parent.
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            if (mActivityCommentBean == null) return;
            mTxtComment.setText("回复：" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
            mComment = null;
        }
    };


    private EditDialog editDialog;

    /**
     * One dialog is built lazily and reused; its anchor, hint and listener are set again on each
     * show.
     */
    private void showEditDialog(String nickName) {
        if (editDialog == null) {
            editDialog = new EditDialog((this.mContext), R.style.custom_dialog2);
        }
        editDialog.SendBottomId(mSendLayout);
        editDialog.setHint(nickName);
        editDialog.show();
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
    }


    /**
     * Entry point for a new parent comment: stores it, resets paging to page 1, fills the header
     * and requests the first page. The mType parameter is kept in mTagType; the field mType is
     * untouched.
     */
    public void setCommentBean(NewCommentEntity.RetDataBean.CommentListBean commentListBean, int position,String mType) {
        this.mActivityCommentBean = commentListBean;
        mCurrentPosition = position;
        mTagType = mType;
        currentPager = 1;
        mTxtComment.setText("回复 " + mActivityCommentBean.getNick());
        mTvUserName.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        mTxtZhan.setText(mActivityCommentBean.getGood_count() + "");

        // The like icon reflects the bean's own isZhan flag.
        if(commentListBean.isZhan()){
            mImgZhan.setImageResource(R.drawable.ty_first_dz_icon_sel);
        }
        else{
            mImgZhan.setImageResource(R.drawable.ty_first_dz_icon);
        }

        mTvCommentContent.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getContent(), ""));
        mDtvCommentDate.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getCreate_time_view(), ""));
        String photoUrl = StringUtils.defaultIfEmpty(mActivityCommentBean.getPhoto(), "");
        if(!TextUtils.isEmpty(photoUrl)){
            GlideUtils.loadImage(mContext, photoUrl, mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
        }
        else{
            mSdvUserIcon.setImageResource(R.drawable.my_default_header);
        }
        String iconType = StringUtils.defaultIfEmpty(mActivityCommentBean.getIcon(),"");
        // Only the exact strings "vip" or "VIP" count as VIP; any other value, including empty,
        // gets the grey name and hidden badge.
        if (iconType.equals("vip") || iconType.equals("VIP")) {
            mImgVip.setVisibility(VISIBLE);
            mTvUserName.setTextColor(Color.parseColor("#DAB365"));
        } else {
            mImgVip.setVisibility(GONE);
            mTvUserName.setTextColor(Color.parseColor("#999999"));
        }
        reqReply();
    }

    /**
     * Logged-out users are sent to login and nothing is sent; otherwise the reply is sent first,
     * then the dialog is closed and the keyboard hidden via the context cast to Activity.
     */
    @Override
    public void onCommentSendClick(String commentTxt) {
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(mContext, "normal");
            return;
        }
        addReply(commentTxt);
        if (this.editDialog != null) {
            this.editDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
        }
    }

    /**
     * Article id, reply target id and extra all come from mComment when a reply was chosen, else
     * from the parent. Values are turned into strings by concatenation, so a null extra is sent as
     * "null".
     */
    private void addReply(String commetTxt) {

        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("无网络连接");
            return;
        }
        String comment = commetTxt.trim();
        HaHttpParams params = new HaHttpParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", mComment == null ? mActivityCommentBean.getArticle_id() + "" : mComment.getArticle_id() + "")
                .put("content", comment).put("device", "app")
                .put("type", mType)
                .put("replyCommentId", (mComment == null ? mActivityCommentBean.getId() + "" : mComment.getId() + ""))
                .put("extra", mComment == null ? mActivityCommentBean.getExtra() + "" : mComment.getExtra() + "");

        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {

                @Override
                public void onSuccess(SResp sresp) {

                    // On code "200" the reply is inserted locally first, which bumps
                    // numberOfChildren. The parent's reply_count is then copied into the response
                    // before refresh_comment_list is posted with the position and tag. Any other
                    // code shows the server's message.
                    AddCommentEntity addCommentEntity = (AddCommentEntity) sresp.getEntity();
                    if (addCommentEntity.getResCode().equals("200")) {
                        addRePlyItem(addCommentEntity);
                        addCommentEntity.getRetData().setReply_count(mActivityCommentBean.getReply_count());
                        EventBus.getDefault().post(new MessageEvent("refresh_comment_list", mCurrentPosition, addCommentEntity,mTagType));
                        ToastUtil.showShortToast(R.string.comment_success);
                        AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                    }else{
                        ToastUtil.showShortToast(addCommentEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    Logcat.e("-----",eresp.getErrMsg());
                    ToastUtil.showShortToast(eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("评论失败");
        }

    }

    /**
     * The query string is built by hand from the comment's id, type and article id plus the stored
     * user id, and sent as a GET.
     */
    public void giveThumb(NewCommentEntity.RetDataBean.CommentListBean comment) {
        String path = SSDasReq.GIVE_THUMBUP.getPath();
        StringBuilder stringBuilder = new StringBuilder(path);
        stringBuilder.append("?");
        stringBuilder.append("goodCommentId=" + comment.getId());
        stringBuilder.append("&type=" + comment.getType());
        stringBuilder.append("&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        stringBuilder.append("&articleId=" + comment.getArticle_id());

        try {
            SSDas.getInstance().get(stringBuilder.toString(), SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    if(sresp.getEntity() == null)return;
                    SSBaseEntity entity = (SSBaseEntity) sresp.getEntity();
                    // On success the displayed count is the bean's stored good_count plus one
                    // (e.g. 4 shows "5"); the bean's count itself is left unchanged. The
                    // giving_thumbup event carries the position and tag so the outer list can
                    // update.
                    if (entity.getResCode().equals("200")) {
                        mImgZhan.setImageResource(R.drawable.ty_first_dz_icon_sel);
                        int count = mActivityCommentBean.getGood_count();
                        mTxtZhan.setTextColor(Color.parseColor("#00B90F"));
                        mTxtZhan.setText(count + 1 + "");

                        EventBus.getDefault().post(new MessageEvent("giving_thumbup", mCurrentPosition, entity,mTagType));
                    }
                }

                @Override
                public void onFailed(EResp eresp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the parent's reply total locally; used for the count shown in the title and in
     * ManagerMoreReplyActivity.
     */
    private void addNumberOfChildren() {
        int numberOfChildren = mActivityCommentBean.getNumberOfChildren();
        mActivityCommentBean.setNumberOfChildren(numberOfChildren + 1);
    }


    /**
     * Wraps a single newly added reply into a NewCommentEntity and bumps the reply count.
     */
    private NewCommentEntity buildNewCommentEntity(NewCommentEntity.RetDataBean.CommentListBean entity) {

        NewCommentEntity newCommentEntity = new NewCommentEntity();
        NewCommentEntity.RetDataBean retData = new NewCommentEntity.RetDataBean();
        List<NewCommentEntity.RetDataBean.CommentListBean> list = new ArrayList<>();
        list.add(entity);

        retData.setCommentList(list);
        newCommentEntity.setRetData(retData);
        addNumberOfChildren();

        return newCommentEntity;
    }


    /**
     * isAddItem is set only around the bind, so only this path takes the insert-at-top branch in
     * bindMoreReplyData.
     */
    private void addRePlyItem(AddCommentEntity addCommentEntity) {
        NewCommentEntity commentsEntity = buildNewCommentEntity(addCommentEntity.getRetData());
        isAddItem = true;
        bindMoreReplyData(commentsEntity, true);
        isAddItem = false;

    }


    /**
     * isLoadMore works as an in-flight guard. A second refresh or load-more that arrives while a
     * request is pending only clears the refresh header and footer and sends nothing. Load-more
     * moves currentPager only when no request is pending.
     */
    private void reqReply() {

        if (!isLoadMore) {
            isLoadMore = true;
            showLoading();
            reqMoreReply();
        } else {
            // A request is already pending: the current pull or push gesture is ended without
            // sending another.
            mListener.clearHeaderAndFooterView();
            clearSuperState();
        }
    }

    /**
     * Each failure path (no network, request error, exception) clears isLoadMore, steps the page
     * back and clears the refresh UI, so the same page is asked for on the next try. Example:
     * loading page 3 fails → currentPager returns to 2, and the next load-more asks for page 3
     * again.
     */
    private void reqMoreReply() {
        try {

            if(!RSNetUtils.isNetworkConnected(mContext)){
                emptyLayout.setVisibility(VISIBLE);
                emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, null);
                isLoadMore = false;
                if (currentPager > FIRST_PAGER) currentPager--;
                mListener.clearHeaderAndFooterView();
                clearSuperState();
                return;
            }

            // The URL ends with the parent id, page and fixed page size 20. Example: parent 88 on
            // page 3 gives ".../88/3/20".
            String url = String.format("%s/comment_api/query/" + mMorePath, "https://comment-api.example");
            String requestUrl = url + "/" + mActivityCommentBean.getId() + "/" + currentPager + "/20";
            HttpUtils.httpGet(requestUrl, null, new HttpUtils.RequestCallBack<NewCommentEntity>() {
                @Override
                public void onSuccess(NewCommentEntity commentsEntity) {
                    dissmissLoading();
                    // A non-200 response leaves the list unchanged and only rolls the page back;
                    // the loading overlay was already hidden above.
                    if (commentsEntity.getResCode().equals("200")) {
                        bindMoreReplyData(commentsEntity, false);
                        emptyLayout.setVisibility(GONE);
                    } else if (currentPager > FIRST_PAGER) {
                        currentPager--;
                    }
                    isLoadMore = false;
                }

                @Override
                public void onFailure(String error) {
                    isLoadMore = false;
                    if (currentPager > FIRST_PAGER) currentPager--;
                    mListener.clearHeaderAndFooterView();
                    clearSuperState();
                    emptyLayout.setVisibility(VISIBLE);
                    emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, null);
                }

                @Override
                public Class getClassType() {
                    return NewCommentEntity.class;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            isLoadMore = false;
            if (currentPager > FIRST_PAGER) currentPager--;
            mListener.clearHeaderAndFooterView();
            clearSuperState();
        }

    }


    /**
     * isAddReply is true only for a locally added reply; it selects the insert-at-front branch on
     * later pages and skips the short-first-page check.
     */
    private void bindMoreReplyData(NewCommentEntity commentsEntity, boolean isAddReply) {

        commentListBeans = commentsEntity.getRetData().getCommentList();
        // An empty first page replaces the whole list with the list_type 2 placeholder. An empty
        // later page, when data already exists, adds the bottom marker and disables load-more. The
        // early return skips the count update and the delete-listener setup. An empty first page
        // creates the adapter if it is still null.
        if (commentListBeans == null || commentListBeans.size() == 0) {
            if (currentPager == FIRST_PAGER) {

                mSuperRefreshLayout.clearHeaderView();
                if (mMoreReplyAdapter == null) {
                    mMoreReplyAdapter = new ManagerMoreReplyAdapter(new ArrayList<>(), mContext);
                    mMoreReplyAdapter.setmListener(mListener);
                    mRvMoreReply.setLayoutManager(new LinearLayoutManager(mContext));
                    mRvMoreReply.setAdapter(mMoreReplyAdapter);
                }
                addCommentEntity();
                mMoreReplyAdapter.notifyDataSetChanged();

            } else {

                mSuperRefreshLayout.clearHeaderView();
                // Reaching the end with data already shown appends the bottom marker and turns
                // load-more off; otherwise the footer is just cleared.
                if(currentPager>1 && mMoreReplyAdapter.getData().size()!=0){
                    mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                    addBottomEntity();
                    mMoreReplyAdapter.notifyDataSetChanged();
                    mSuperRefreshLayout.setIsEnableLoadMore(false);
                }else {
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }

            }
            return;
        }

        clearSuperState();
        mListener.clearHeaderAndFooterView();
        mRvMoreReply.setVisibility(VISIBLE);

        // The first non-empty bind creates the adapter with this page's list. After that, page 1
        // either inserts the one new reply at index 0 or replaces all data, and later pages
        // append.
        if (mMoreReplyAdapter == null) {
            mMoreReplyAdapter = new ManagerMoreReplyAdapter(commentListBeans, mContext);
            mMoreReplyAdapter.setmListener(mListener);
            mRvMoreReply.setLayoutManager(new LinearLayoutManager(mContext));
            mRvMoreReply.setAdapter(mMoreReplyAdapter);
        } else {

            if (currentPager == FIRST_PAGER) {
                if (isAddItem) {
                    isAddItem = false;
                    mMoreReplyAdapter.addItem(0, commentListBeans.get(0));
                } else {
                    mMoreReplyAdapter.resetData(commentListBeans);
                }

            } else {
                // A locally added reply while later pages are loaded goes to the front of the
                // list, and the whole list is redrawn.
                if (isAddReply) {
                    mMoreReplyAdapter.getData().addAll(0, commentListBeans);
                    mMoreReplyAdapter.notifyDataSetChanged();
                } else {
                    mMoreReplyAdapter.addMoreData(commentListBeans);
                }

            }
        }

        // The reply total comes from numberOfChildren, not from the fetched page size, so it
        // covers replies on pages not yet loaded.
        if(mActivity != null && mActivity instanceof ManagerMoreReplyActivity){
            ((ManagerMoreReplyActivity) mActivity).setReplyCount(mActivityCommentBean.getNumberOfChildren());
        }


        if (mRlReplyTitle.getVisibility() == VISIBLE) {

            mTxtReplyCount.setText("(" + mActivityCommentBean.getNumberOfChildren() + ")");

        }

        // A first page shorter than the page size means there is nothing more to load
        if(currentPager==FIRST_PAGER && !isAddReply && commentListBeans.size()<20){

            mSuperRefreshLayout.clearFooterView2(true,getResources().getString(R.string.already_down));
            addBottomEntity();
            mSuperRefreshLayout.setIsEnableLoadMore(false);

        }


        // The delete listener is set again on every non-empty bind, replacing the previous one.
        mMoreReplyAdapter.setCommentDeleteListener(new ManagerMoreReplyAdapter.onCommentDeleteListener() {
            @Override
            public void CommentDelete(int position, Object index_type) {

                NewCommentEntity.RetDataBean.CommentListBean commentListBean = mMoreReplyAdapter.getData().get(0);
                // A bottom marker at index 0 means no real replies are left, so the list switches
                // to the placeholder item.
                if(commentListBean.getList_type()==1){
                    addCommentEntity();
                }
                int index = 1;

                // index_type is compared with the string "1"; only then is the total lowered, and
                // only when hosted by ManagerMoreReplyActivity.
                if(index_type.equals(String.valueOf(index))){
                    if(mActivity != null && mActivity instanceof ManagerMoreReplyActivity){
                        mActivityCommentBean.setNumberOfChildren(mActivityCommentBean.getNumberOfChildren()-1);
                        ((ManagerMoreReplyActivity) mActivity).setReplyCount(mActivityCommentBean.getNumberOfChildren());
                    }
                }

                // The delete_comment event carries the adapter's current list so the outer list
                // can copy the remaining replies.
                EventBus.getDefault().post(new MessageEvent("delete_comment", mCurrentPosition, mMoreReplyAdapter.getData(), null));
            }
        });

    }

    /**
     * Makes the given reply the target. With isPerform the box is clicked, which for a logged-in
     * user opens the dialog, and the hint is then set to the target's nick.
     */
    public void reply(NewCommentEntity.RetDataBean.CommentListBean commentBean, int position, boolean isPerform) {

        mComment = commentBean;
        mTxtComment.setText("回复" + StringUtils.defaultIfEmpty(commentBean.getNick(), ""));

        if (isPerform) {
            mTxtComment.performClick();
            editDialog.setHint(StringUtils.defaultIfEmpty(commentBean.getNick(), ""));
        }

    }

    /**
     * Returns the reply target to the parent and shows the parent's nick in both the dialog and
     * the box.
     */
    private void setEtHint() {
        mComment = null;
        editDialog.setHint(StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        mTxtComment.setText("回复" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
    }


    private void showLoading() {
        mLoadingBase.setVisibility(VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(GONE);
    }


    /**
     * Ends every refresh gesture state at once: footer, header, spinner and the loading overlay.
     */
    private void clearSuperState() {
        mSuperRefreshLayout.clearFooterView();
        mSuperRefreshLayout.clearHeaderView();
        mSuperRefreshLayout.setRefreshing(false);
        dissmissLoading();
    }


    /**
     * Shows or hides the comment/share bar.
     */
    public void setShareCommetVisible(boolean isVisible) {

        if(isVisible){
            mCommentLl.setVisibility(VISIBLE);
        }else{
            mCommentLl.setVisibility(GONE);
        }
    }


    // Replaces any existing bottom marker item (list_type 1) with a fresh one at the end
    private void addBottomEntity() {


        // Removal goes through the iterator so the list can be changed during the loop; this keeps
        // at most one marker at a time.
        Iterator<NewCommentEntity.RetDataBean.CommentListBean> iterator = mMoreReplyAdapter.getData().iterator();
        while (iterator.hasNext()) {

            NewCommentEntity.RetDataBean.CommentListBean bean = iterator.next();
            if(bean.getList_type()==1){
                iterator.remove();
            }
        }

        mMoreReplyAdapter.getData().add(buildBottomEntity());
    }


    /**
     * A bean whose only set field is list_type 1, marking the end of the list.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {

        NewCommentEntity.RetDataBean.CommentListBean bean = new NewCommentEntity.RetDataBean.CommentListBean();
        bean.setList_type(1);
        return bean;

    }


    // Clears the list and shows only the placeholder item (list_type 2)
    private void addCommentEntity() {
        mMoreReplyAdapter.clearData();
        mMoreReplyAdapter.getData().add(buildCommentEntity());

    }

    /**
     * A bean whose only set field is list_type 2, used as the no-replies placeholder.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentEntity() {

        NewCommentEntity.RetDataBean.CommentListBean bean = new NewCommentEntity.RetDataBean.CommentListBean();
        bean.setList_type(2);
        return bean;

    }


}
