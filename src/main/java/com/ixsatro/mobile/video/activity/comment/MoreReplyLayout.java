/*
 * Shows one top-level comment with its thumb-up state above a paged list of its replies, and lets
 * the user post a reply. setCommentBean fills the header and starts the first page request through
 * reqReply and reqMoreReply; bindMoreReplyData puts each result into a MoreReplyAdapter, and
 * pushing up on the swipe layout requests the next page. Text typed in an EditDialog comes back
 * through onCommentSendClick to addReply, and a successful post is inserted at the top of the
 * list. Results reach other screens as EventBus MessageEvents tagged with mCurrentPosition and
 * mTagType. setCommentBean must run before the input box, thumb or load-more handlers fire,
 * because they read mActivityCommentBean without a null check.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ixsatro.mobile.video.adapter.comment.MoreReplyAdapter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnCommentListenner so the EditDialog can hand the sent text to onCommentSendClick.
 */
public class MoreReplyLayout extends RelativeLayout implements AutoCommentLayout.OnCommentListenner {
    //更多回复第一页数据
    public static final int FIRST_PAGER = 1;
    /**
     * Passed on to the adapter and called to clear the host's header and footer views; reqReply,
     * reqMoreReply and bindMoreReplyData call it without a null check, so setmListener must run
     * before any reply request can finish.
     */
    private BaseCommentListener mListener;
    private Context mContext;
    /**
     * The comment shown in the header; its id picks which replies are fetched, and its
     * numberOfChildren is the reply count shown and bumped on each post.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mActivityCommentBean;

    //用于区分频道是新闻还是直播
    private String mMorePath = "";
    //用于回复
    private String mType = "A";
    /**
     * Filled from setCommentBean's type argument and only sent back inside the MessageEvents.
     */
    private String mTagType = "";

    private RelativeLayout mSendLayout;
    private CircleImageView mSdvUserIcon;
    private TextView mTvUserName;
    private ImageView mImgVip;
    private TextView mTvCommentContent;
    private TextView mTxtZhan;
    private ImageView mImgZhan;
    private DinProTextView mDtvCommentDate;
    private TextView tv_reply;
    private TextView mTvCommentAddress;
    private RecyclerView mRvMoreReply;
    private RelativeLayout mLoadingBase;
    private SuperSwipeRefreshLayout mSuperRefreshLayout;
    private NewCommentEntity commentsEntity;
    private List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans;
    /**
     * 1-based page sent in the request path; raised before a load-more request and lowered again
     * on any failure, never below FIRST_PAGER.
     */
    private int currentPager = FIRST_PAGER;
    private EditText mTxtComment;
    private TextView tv_common_loading;
    private ProgressBar pb_common_loading;
    private TextView txt_reply_title;
    private TextView rl_line_all_reply_text;

    /**
     * Row of the top-level comment in the caller's list, -1 until setCommentBean runs; sent in
     * MessageEvents so the receiver knows which row to update.
     */
    private int mCurrentPosition = -1;
    private EditDialog editDialog;

    /**
     * True while a page request is pending; reqReply uses it as a lock so a second request is not
     * sent meanwhile.
     */
    private boolean isLoadMore = false;
    /**
     * True only while addRePlyItem binds, so a page-one bind inserts the single new reply instead
     * of replacing the list.
     */
    private boolean isAddItem = false;
    private TextView mTxtReplyCount;
    private ImageView mImgClose;
    /**
     * Read from attribute index 1 in initFields; decides whether the title bar with the reply
     * count is shown.
     */
    private boolean isShowTitle;
    private RelativeLayout mRlReplyTitle;
    private MoreReplyAdapter mMoreReplyAdapter;
    private RelativeLayout mEmptyRl;
    private BaseActivity mActivity;
    private String themeColor;
    private RelativeLayout layout_more_reply_root;
    private RelativeLayout txt_comment_lay;

    /**
     * Inflation must come before initView, whose findViewById calls need the children, and
     * initView must precede initFields and bindLisener because both use the views it finds.
     */
    public MoreReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_more_reply, this);
        initParam(context);
        initView();
        bindLisener();
        initFields(attrs);
    }

    /**
     * Applies the colors at once; a null or empty value leaves the default colors, and
     * setCommentBean applies them again after refilling the header.
     */
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
        initThemeColor();
    }

    private RelativeLayout mCommentLl;
    private ImageView mIvComment;
    private ImageView mIvShare;
    private EmptyLayout emptyLayout;

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    private void initParam(Context context) {
        setFocusable(true);
        setBackgroundColor(Color.WHITE);
        mContext = context;
    }

    private void initFields(AttributeSet attrs) {
        // Index 2 of this styleable gives the path segment used in the reply URL, index 1 the
        // show-title flag; the array is recycled at the end.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        mMorePath = typedArray.getString(2);
        isShowTitle = typedArray.getBoolean(1, false);
        mRlReplyTitle.setVisibility(View.GONE);
        if (isShowTitle) {
            mRlReplyTitle.setVisibility(View.VISIBLE);
        }

        // Only when the path equals the live path string does mType become "M"; otherwise it stays
        // "A", and addReply sends it as the reply type.
        if (TextUtils.equals(mMorePath, getResources().getString(R.string.more_reply_live_path))) {
            mType = "M";
        }
        typedArray.recycle();
    }


    private void initView() {
        layout_more_reply_root = findViewById(R.id.layout_more_reply_root);
        mSendLayout = findViewById(R.id.send_layout);
        mSdvUserIcon = (CircleImageView) findViewById(R.id.sdv_user_icon);
        mImgVip = (ImageView) findViewById(R.id.imgVip);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        mTxtZhan = (TextView) findViewById(R.id.txtZhan);
        mImgZhan = (ImageView) findViewById(R.id.imgZhan);
        mDtvCommentDate = (DinProTextView) findViewById(R.id.dtv_comment_date);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        mTvCommentAddress = (TextView) findViewById(R.id.tv_comment_address);
        mRvMoreReply = (RecyclerView) findViewById(R.id.rv_more_reply);
        mSuperRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_refresh_layout);
        mTxtComment = (EditText) findViewById(R.id.txt_comment);
        mLoadingBase = (RelativeLayout) findViewById(R.id.loading_base);
        tv_common_loading = (TextView) findViewById(R.id.tv_common_loading);
        pb_common_loading = (ProgressBar) findViewById(R.id.pb_common_loading);
        txt_reply_title = (TextView) findViewById(R.id.txt_reply_title);
        rl_line_all_reply_text = (TextView) findViewById(R.id.rl_line_all_reply_text);
        mTxtReplyCount = (TextView) findViewById(R.id.txt_reply_count);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mRlReplyTitle = (RelativeLayout) findViewById(R.id.rl_reply_title);
        mEmptyRl = (RelativeLayout) findViewById(R.id.empty_rl);
        // Header and footer views start empty; with pulling turned off in bindLisener, only the
        // push-up load-more gesture is used.
        mSuperRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperRefreshLayout.setHeaderView(null);
        mSuperRefreshLayout.setFooterView(null);
        mSuperRefreshLayout.setTargetScrollWithLayout(true);
        mCommentLl = (RelativeLayout) findViewById(R.id.comment_ll);
        mIvComment = (ImageView) findViewById(R.id.iv_comment);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        emptyLayout = findViewById(R.id.empty_layout);
        txt_comment_lay = findViewById(R.id.txt_comment_lay);
        rl_line_all_reply_text = findViewById(R.id.rl_line_all_reply_text);
        // Set only for a BaseActivity context; bindMoreReplyData uses it to push the reply count
        // to a NewsMoreReplyActivity.
        if (mContext instanceof BaseActivity) {
            mActivity = (BaseActivity) mContext;
        }
        // The dialog is made once here; showEditDialog makes one again only if it is null.
        if (editDialog == null) {
            editDialog = new EditDialog(mContext, R.style.custom_dialog2);
        }
    }

    private void initThemeColor() {
        // Does nothing for a null or empty color; otherwise the background takes the theme color
        // and texts switch to translucent whites.
        if (!TextUtils.isEmpty(themeColor)) {
            int themeColorInt = Color.parseColor(themeColor);
            layout_more_reply_root.setBackgroundColor(themeColorInt);
            txt_reply_title.setTextColor(Color.parseColor("#F2FFFFFF"));
            mTxtReplyCount.setTextColor(Color.parseColor("#99FFFFFF"));
            mTvUserName.setTextColor(Color.parseColor("#99FFFFFF"));
            mTvCommentContent.setTextColor(Color.parseColor("#F2FFFFFF"));
            mDtvCommentDate.setTextColor(Color.parseColor("#66FFFFFF"));
            tv_reply.setTextColor(Color.parseColor("#66FFFFFF"));
            mTvCommentAddress.setTextColor(Color.parseColor("#66FFFFFF"));
            rl_line_all_reply_text.setTextColor(Color.parseColor("#F2FFFFFF"));
            rl_line_all_reply_text.setBackgroundColor(themeColorInt);
            findViewById(R.id.rl_line_all_reply_line).setBackgroundColor(Color.parseColor("#26FFFFFF"));
            mSendLayout.setBackgroundColor(themeColorInt);
            txt_comment_lay.setBackgroundResource(R.drawable.bottom_im_text_bg_themecolor);
            mImgClose.setImageResource(R.drawable.ic_web_close);
            mSuperRefreshLayout.setBottomTxtColor(Color.parseColor("#99FFFFFF"));
            tv_common_loading.setTextColor(Color.parseColor("#99FFFFFF"));
            // Tints the spinner of the loading bar, with a color filter on API 21 and up and
            // through a wrapped DrawableCompat below that; any exception is caught and ignored,
            // leaving the default spinner color.
            try {
                Drawable drawable = pb_common_loading.getIndeterminateDrawable();
                if (drawable != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        drawable.setColorFilter(Color.parseColor("#00b90f"), PorterDuff.Mode.SRC_IN);
                    } else {
                        drawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTint(drawable, Color.parseColor("#00b90f"));
                        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void bindLisener() {
        // A logged-in tap opens the dialog hinted with the nick of mComment when a child reply is
        // targeted, otherwise the top comment's nick; a logged-out tap opens the login screen.
        mTxtComment.setOnClickListener(v -> {
            //回复列表输入框
            if (v.getId() == R.id.txt_comment) {
                if (SSPreference.getInstance().isLogin()) {
                    showEditDialog(mComment == null ? mActivityCommentBean.getNick() : mComment.getNick());
                } else {
                    IntentUtils.startLoginActivity(mContext, "normal");
                }
            }
        });
        mSuperRefreshLayout.setEnablePulling(false);
        mSuperRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request is sent, but not while one is
                // pending; a failed request lowers it again.
                if (!isLoadMore) {
                    currentPager++;
                }
                // With a request already pending, reqReply only clears the footer state instead of
                // sending a second request.
                reqReply();
            }
        });

        mRvMoreReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-enables the swipe layout once the list reaches the bottom, so the push-up
                // gesture can fire.
                if (mSuperRefreshLayout.isChildScrollToBottom()) {
                    mSuperRefreshLayout.setEnabled(true);
                }
            }
        });

        mImgZhan.setOnClickListener(v -> {
            //给评论点赞
            if (mActivityCommentBean.isZhan()) {
                ToastUtil.showShortToast("不能重复点赞");
            } else {
                if (LoginUtils.isLogin()) {
                    // Clears mComment, so a reply typed after the thumb-up goes to the top
                    // comment.
                    setEtHint();
                    mActivityCommentBean.setZhan(true);
                    giveThumb(mActivityCommentBean);
                } else {
                    LoginUtils.login(mContext);
                }

            }
        });

        mImgClose.setOnClickListener(v -> {
            // Tells EventBus subscribers to show the comment tab layout, then hides this panel.
            EventBus.getDefault().post(new MessageEvent("show_comment_tablayout", 0));
            setVisibility(GONE);
        });
        // The keyboard helper watches the root view; its listener resets the input text and the
        // reply target when the keyboard closes.
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(getRootView());
        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);
    }

    private void showEditDialog(String nickName) {
        if (editDialog == null) {
            editDialog = new EditDialog(mContext, R.style.custom_dialog2);
        }
        // The send layout is handed to the dialog, and this layout is set as its listener so the
        // sent text returns to onCommentSendClick.
        editDialog.SendBottomId(mSendLayout);
        editDialog.setHint(nickName);
        editDialog.show();
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
    }

    /**
     * The mType parameter hides the field of the same name: it is stored in mTagType, and the
     * field mType stays as initFields set it. The page is reset to FIRST_PAGER before reqReply
     * runs.
     */
    public void setCommentBean(
            NewCommentEntity.RetDataBean.CommentListBean commentListBean,
            int position, String mType) {
        mActivityCommentBean = commentListBean;
        mCurrentPosition = position;
        mTagType = mType;
        currentPager = FIRST_PAGER;
        mTxtComment.setText("回复 " + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        mTvUserName.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        // Shows the count exactly as held by the bean; a thumb-up later changes only this text.
        mTxtZhan.setText("" + mActivityCommentBean.getGood_count());
        //设置我是否点赞过
        if (commentListBean.isZhan()) {
            mImgZhan.setImageResource(R.drawable.icon_zhan);
        } else {
            mImgZhan.setImageResource(R.drawable.icon_no_zhan);
        }
        mTvCommentContent.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getContent(), ""));
        mDtvCommentDate.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getCreate_time_view(), ""));
        if (!com.ixsatro.mobile.video.utils.StringUtils.isEmpty(mActivityCommentBean.getAddress())) {
            mTvCommentAddress.setVisibility(VISIBLE);
            mTvCommentAddress.setText(String.format(mContext.getString(R.string.comment_address), mActivityCommentBean.getAddress()));
        } else {
            mTvCommentAddress.setVisibility(GONE);
        }
        String photo = StringUtils.defaultIfEmpty(mActivityCommentBean.getPhoto(), "");
        if (!TextUtils.isEmpty(photo)) {
            GlideUtils.loadImage(mContext, photo, mSdvUserIcon,
                    R.drawable.my_default_header, R.drawable.my_default_header, true, true);
        } else {
            mSdvUserIcon.setImageResource(R.drawable.my_default_header);
        }

        String iconType = StringUtils.defaultIfEmpty(mActivityCommentBean.getIcon(), "");
        // Only the exact strings "vip" and "VIP" match; a value such as "Vip" takes the grey
        // branch.
        if (iconType.equals("vip") || iconType.equals("VIP")) {
            mImgVip.setVisibility(VISIBLE);
            mTvUserName.setTextColor(Color.parseColor("#DAB365"));
        } else {
            mImgVip.setVisibility(GONE);
            mTvUserName.setTextColor(Color.parseColor("#999999"));
        }
        // If a page request is still pending from an earlier comment, this call sends nothing and
        // only clears the footer state.
        reqReply();
        // Applied after the VIP branch, so with a theme color set the name color from that branch
        // is replaced by the theme's white.
        if (!TextUtils.isEmpty(themeColor)) {
            initThemeColor();
        }
    }

    /**
     * The reply goes to mComment when one is targeted, otherwise to the top comment; the text is
     * trimmed, so leading and trailing spaces are not sent.
     */
    private void addReply(String commetTxt) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("无网络连接");
            return;
        }
        // The extra field is built from the context and mType, so live and news paths produce
        // different values.
        String extr = CommonUtils.appendExtra2(getContext(), mType);
        commetTxt = commetTxt.trim();
        HaHttpParams params = new HaHttpParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", ((mComment == null) ? mActivityCommentBean.getArticle_id() : mComment.getArticle_id()) + "")
                .put("content", commetTxt)
                .put("device", "app")
                .put("type", mType)
                //这是二级评论的id
                .put("replyCommentId", ((mComment == null) ? mActivityCommentBean.getId() : mComment.getId()) + "")
                .put("extra", extr);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    AddCommentEntity entity = (AddCommentEntity) sResp.getEntity();
                    // The result code is compared as the string "200"; any other code shows the
                    // server's message and changes nothing in the list.
                    if (entity.getResCode().equals("200")) {
                        // Inserting the reply also bumps the top comment's numberOfChildren, and
                        // that count is then copied onto the returned entity, so with 3 replies
                        // before the post the event carries 4.
                        addRePlyItem(entity);
                        entity.getRetData().setNumberOfChildren(mActivityCommentBean.getNumberOfChildren());
                        //更新一级回复数据
                        EventBus.getDefault().post(new MessageEvent("refresh_comment_list",
                                mCurrentPosition, entity, mTagType));
                        ToastUtil.showShortToast(R.string.send_success);
                        // Each successful post reports one "comment" task.
                        AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                    } else {
                        ToastUtil.showShortToast(entity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.e("-----", eResp.getErrMsg());
                    ToastUtil.showShortToast(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("评论失败");
        }
    }

    /**
     * The isLoadMore lock makes this a no-op for the network while a request is pending; the lock
     * is released in every path of reqMoreReply.
     */
    private void reqReply() {
        if (!isLoadMore) {
            isLoadMore = true;
            showLoading();
            reqMoreReply();
        } else {
            // While a request is pending, only the host's and this layout's refresh views are
            // tidied.
            mListener.clearHeaderAndFooterView();
            clearSuperState();
        }
    }

    private void reqMoreReply() {
        try {
            // Offline, the lock is released, the loading view hidden, the page increment undone
            // and the error shown in emptyLayout, with no request sent.
            if (!RSNetUtils.isNetworkConnected(mContext)) {
                isLoadMore = false;
                dissmissLoading();
                if (currentPager > FIRST_PAGER) {
                    currentPager--;
                }
                emptyLayout.showError(R.string.task_net_error,
                        R.drawable.state_network_error, true, null);
                return;
            }

            // The path segment and base URL form the prefix, then the comment id, page and a fixed
            // 20 are appended; for id 57 on page 2 the path ends in "/57/2/20".
            String url = String.format("%s/comment_api/query/" + mMorePath, "https://comment.example");
            url += "/" + mActivityCommentBean.getId() + "/" + currentPager + "/20";
            // setPath changes the shared GET_NEW_COMMENT request object, so any other user of it
            // sees this path until it is set again.
            SSDasReq.GET_NEW_COMMENT.setPath(url);
            SSDas.getInstance().get(SSDasReq.GET_NEW_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dissmissLoading();
                    commentsEntity = (NewCommentEntity) sResp.getEntity();
                    // A non-200 code on a later page undoes the increment so the same page is
                    // asked for next time; page one stays as is.
                    if (commentsEntity.getResCode().equals("200")) {
                        bindMoreReplyData(commentsEntity, false);
                    } else if (currentPager > FIRST_PAGER) {
                        currentPager--;
                    }
                    // The lock is released only after the bind, so a load-more triggered during
                    // binding does not start a second request.
                    isLoadMore = false;
                }

                @Override
                public void onFailed(EResp eResp) {
                    isLoadMore = false;
                    if (currentPager > FIRST_PAGER) {
                        currentPager--;
                    }
                    // clearSuperState also hides the loading overlay that reqReply showed.
                    mListener.clearHeaderAndFooterView();
                    clearSuperState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isLoadMore = false;
            if (currentPager > FIRST_PAGER) {
                currentPager--;
            }
            mListener.clearHeaderAndFooterView();
            clearSuperState();
        }

    }

    /**
     * The request is a GET whose query carries the comment id, its type, the stored user id and
     * the article id; on a 200 answer the header icon and count are updated from
     * mActivityCommentBean regardless of which comment was passed in. Failures change nothing on
     * screen.
     */
    public void giveThumb(NewCommentEntity.RetDataBean.CommentListBean comment) {
        String request_giving_thumbup_url = SSDasReq.GIVE_THUMBUP.getPath();
        String url = request_giving_thumbup_url + "?goodCommentId=" + comment.getId() + "&" + "type=" + comment.getType() + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&" + "articleId=" + comment.getArticle_id();
        try {
            SSDas.getInstance().get(url, SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    if (sResp.getEntity() != null) {
                        SSBaseEntity baseEntity = (SSBaseEntity) sResp.getEntity();
                        if (baseEntity.getResCode().equals("200")) {
                            mImgZhan.setImageResource(R.drawable.icon_zhan);
                            // Only the text moves up: with 5 stored the view shows 6 while the
                            // bean still holds 5.
                            int good_count = mActivityCommentBean.getGood_count();
                            mTxtZhan.setText((good_count + 1) + "");
                            //更新评论列表点赞数据
                            EventBus.getDefault().post(new MessageEvent("giving_thumbup", mCurrentPosition, baseEntity, mTagType));
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the header bean's count in step with posted replies; bindMoreReplyData shows this
     * count afterwards.
     */
    private void addNumberOfChildren() {
        int numberOfChildren = mActivityCommentBean.getNumberOfChildren();
        mActivityCommentBean.setNumberOfChildren(numberOfChildren + 1);
    }

    /**
     * Wraps one reply as a one-item page so bindMoreReplyData can take it like fetched data; it
     * also bumps the reply count as a side effect.
     */
    private NewCommentEntity buildNewCommentEntity(NewCommentEntity.RetDataBean.CommentListBean entity) {
        NewCommentEntity newCommentEntity = new NewCommentEntity();
        NewCommentEntity.RetDataBean retDataBean = new NewCommentEntity.RetDataBean();
        List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans = new ArrayList<>();
        commentListBeans.add(entity);
        retDataBean.setCommentList(commentListBeans);
        newCommentEntity.setRetData(retDataBean);
        addNumberOfChildren();
        return newCommentEntity;
    }

    /**
     * isAddItem is set only for the bind call; bindMoreReplyData clears it in its page-one branch,
     * and it is cleared here again for the other branches.
     */
    private void addRePlyItem(AddCommentEntity entity) {
        NewCommentEntity newCommentEntity = buildNewCommentEntity(entity.getRetData());
        isAddItem = true;
        bindMoreReplyData(newCommentEntity, true);
        isAddItem = false;
    }


    /**
     * An empty page one shows the empty view; an empty later page shows the "already_down" footer
     * if the adapter holds items, or clears the footers otherwise. Both cases return before the
     * count is updated.
     */
    private void bindMoreReplyData(NewCommentEntity commentsEntity, boolean isAddReply) {
        commentListBeans = commentsEntity.getRetData().getCommentList();
        if (commentListBeans == null || commentListBeans.size() == 0) {
            if (currentPager == FIRST_PAGER) {
                mRvMoreReply.setVisibility(GONE);
                mEmptyRl.setVisibility(VISIBLE);
            } else {
                mSuperRefreshLayout.clearHeaderView();
                if (currentPager > FIRST_PAGER && mMoreReplyAdapter.getData().size() != 0) {
                    mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                } else {
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }
            }
            return;
        }
        clearSuperState();
        mListener.clearHeaderAndFooterView();
        mRvMoreReply.setVisibility(VISIBLE);
        mEmptyRl.setVisibility(GONE);
        // The first non-empty bind creates the adapter with that list. Afterwards, on page one a
        // posted reply is inserted at the top and fetched data replaces the list; on later pages a
        // posted reply also goes to the top, while fetched data is appended.
        if (mMoreReplyAdapter == null) {
            mMoreReplyAdapter = new MoreReplyAdapter(commentListBeans, mContext);
            mMoreReplyAdapter.setmListener(mListener);
            mMoreReplyAdapter.setThemeColor(themeColor);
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
                if (isAddReply) {
                    mMoreReplyAdapter.addItem(0, commentListBeans.get(0));
                } else {
                    mMoreReplyAdapter.addMoreData(commentListBeans);
                }
            }
        }
        // With a count of 4 the activity receives 4 and a visible title reads "(4)".
        if (mActivity != null && mActivity instanceof NewsMoreReplyActivity) {
            ((NewsMoreReplyActivity) mActivity).setReplyCount(mActivityCommentBean.getNumberOfChildren());
        }
        if (mRlReplyTitle.getVisibility() == VISIBLE) {
            mTxtReplyCount.setText("(" + mActivityCommentBean.getNumberOfChildren() + ")");
        }
    }


    /**
     * Non-null means the next reply is sent to this child reply instead of the top comment;
     * setEtHint and a keyboard close set it back to null.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private SoftKeyboardStateHelper mSoftKeyboardHelper;

    /**
     * With isPerform set, the input box click runs as if tapped, opening the dialog when logged
     * in; the hint is then set again from this comment's nick.
     */
    public void reply(
            NewCommentEntity.RetDataBean.CommentListBean comment,
            int position, boolean isPerform) {
        mComment = comment;
        mTxtComment.setText("回复" + StringUtils.defaultIfEmpty(mComment.getNick(), ""));
        if (isPerform) {
            mTxtComment.performClick();
            if (editDialog != null) {
                editDialog.setHint(StringUtils.defaultIfEmpty(comment.getNick(), ""));
            }
        }
    }

    /**
     * editDialog is created in initView, so it is non-null here.
     */
    private void setEtHint() {
        mComment = null;
        editDialog.setHint(StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        mTxtComment.setText("回复" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
    }

    /**
     * On keyboard close the target goes back to the top comment, so a target set by reply lasts
     * only until the keyboard closes; before any bean is set nothing happens.
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            if (mActivityCommentBean == null) return;
            mTxtComment.setText("回复：" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
            mComment = null;
        }
    };

    private void showLoading() {
        mLoadingBase.setVisibility(VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(GONE);
    }

    /**
     * Besides resetting the swipe layout it hides the loading overlay, so every error path that
     * calls it also removes the spinner.
     */
    private void clearSuperState() {
        mSuperRefreshLayout.clearFooterView();
        mSuperRefreshLayout.clearHeaderView();
        //关闭上拉加载更多
        mSuperRefreshLayout.setRefreshing(false);
        dissmissLoading();
    }

    @Override
    public void onCommentSendClick(String commentTxt) {
        if (SSPreference.getInstance().isLogin()) {
            addReply(commentTxt);
            if (editDialog != null) {
                editDialog.dismiss();
                InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
            }
        } else {
            IntentUtils.startLoginActivity(mContext, "normal");
        }
    }

    /**
     * Showing the comment and share icons leaves a 10dp right margin on the input box; hiding them
     * sets it to 0.
     */
    public void setShareCommetVisible(boolean isShow) {
        if (isShow) {
            mCommentLl.setVisibility(VISIBLE);
            setCommentlayRightMarign(10);
        } else {
            mCommentLl.setVisibility(GONE);
            setCommentlayRightMarign(0);
        }
    }

    private void setCommentlayRightMarign(int rightMargin) {
        // The margin is changed only when the input box sits in a RelativeLayout; the dp value is
        // converted to pixels first.
        if (txt_comment_lay.getLayoutParams() instanceof LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) txt_comment_lay.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dip2px(mContext, rightMargin);
            txt_comment_lay.setLayoutParams(layoutParams);
        }
    }
}
