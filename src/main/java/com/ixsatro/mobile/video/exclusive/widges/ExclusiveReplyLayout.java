/*
 * Shows the replies under one parent comment as a paged list, with the parent pinned as the first
 * row, and lets the user post a reply through a bottom edit dialog. setCommentBean stores the
 * parent and loads page 1 through reqReply, reqMoreReply and bindMoreReplyData. Pushing up at the
 * list bottom raises currentPager before the next request, and any failed or rejected request
 * lowers it again. A sent reply goes from the dialog to onCommentSendClick and addReply, then
 * through addRePlyItem into the same bind path and is inserted right after the parent.
 * setBaseCommentListener must be called before loading, because mListener is dereferenced directly
 * on several paths.
 */
package com.ixsatro.mobile.video.exclusive.widges;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.comment.AddCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.comment.NewsMoreReplyActivity;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveMoreReplyAdapter;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the dialog's send listener, so the text typed in ExclusiveEditDialog comes back to
 * onCommentSendClick here.
 */
public class ExclusiveReplyLayout extends RelativeLayout implements ExclusiveAutoCommentLayout.OnCommentListener {

    private FrameLayout mSendLayout;
    private RecyclerView mRvMoreReply;
    private SuperSwipeRefreshLayout mSuperRefreshLayout;
    private BaseActivity mActivity;
    private Context mContext;
    private BaseCommentListener mListener;
    /**
     * Focus id sent with each page request; the value "249" also turns off level icons in the
     * adapter and in locally added replies.
     */
    private String mFocusId = "";
    private static final int PAGE_SIZE = 20;
    public static final int FIRST_PAGER = 1;
    /**
     * One-based page number of the last page requested. It is raised on load-more and lowered by
     * rollbackPager when a request fails.
     */
    private int currentPager = FIRST_PAGER;
    private ExclusiveEditDialog editDialog;
    private EditText mTxtComment;
    /**
     * List position of the parent in the calling screen; it is only passed along in the refresh
     * event after a successful reply.
     */
    private int mCurrentPosition = -1;
    /**
     * Reply target picked through reply(); when null, replies go to the parent in
     * mActivityCommentBean instead.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans;
    private ExclusiveMoreReplyAdapter mExclusiveMoreReplyAdapter;
    /**
     * True while a page request is running; reqReply and onLoadMore use it to drop overlapping
     * requests.
     */
    private boolean isLoadMore = false;
    private RelativeLayout mLoadingBase;
    private NewCommentEntity commentsEntity;
    /**
     * Set just before a locally created reply is bound, so the page-1 branch inserts it instead of
     * resetting the list.
     */
    private boolean isAddItem = false;
    private String mMorePath = "";
    // 回复类型，live 路径下为 M
    private String mType = "A";
    private SoftKeyboardStateHelper mSoftKeyboardHelper;
    private RelativeLayout mEmptyRl;
    private String mTagType = "";
    /**
     * The parent comment. It becomes row 0 of the adapter, and its child count is kept up to date
     * here.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mActivityCommentBean;
    /**
     * Starts at 20 and is replaced by the page size the server returns, which is then sent with
     * later pages.
     */
    private int mPageSize = PAGE_SIZE;
    private String mMyLevePic;
    private boolean showLevelPic = true;
    private EmptyLayout emptyLayout;

    /**
     * The order of these calls matters: the layout must be inflated before initView looks up
     * children, and mContext must be set by initParam before initView and initFields use it.
     */
    public ExclusiveReplyLayout(Context context, AttributeSet attr) {
        super(context, attr);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_exclusive_more_reply, this);
        initParam(context);
        initView();
        bindListener();
        initFields(attr);
    }

    public void setBaseCommentListener(BaseCommentListener listener) {
        mListener = listener;
    }

    private void initParam(Context context) {
        setFocusable(true);// 获取焦点
        setBackgroundColor(Color.WHITE);
        mContext = context;
    }

    private void initFields(AttributeSet attr) {
        // getString(2) reads the third attribute of this styleable by index. The attribute array
        // is recycled once the path has been read.
        TypedArray typedArray = mContext.obtainStyledAttributes(attr, R.styleable.MoreReplyLayout_style);
        mMorePath = typedArray.getString(2);
        if (TextUtils.equals(mMorePath, getResources().getString(R.string.more_reply_live_path))) {
            mType = "M";
        }
        typedArray.recycle();
    }

    private void initView() {
        mSendLayout = findViewById(R.id.send_layout);
        mRvMoreReply = findViewById(R.id.rv_more_reply);
        mSuperRefreshLayout = findViewById(R.id.super_refresh_layout);
        mTxtComment = findViewById(R.id.txt_comment);
        mLoadingBase = findViewById(R.id.loading_base);
        mEmptyRl = findViewById(R.id.empty_rl);

        mSuperRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        mSuperRefreshLayout.setHeaderView(null);
        mSuperRefreshLayout.setFooterView(null);
        mSuperRefreshLayout.setTargetScrollWithLayout(true);
        emptyLayout = findViewById(R.id.empty_layout);
        if (mContext instanceof BaseActivity) {
            mActivity = (BaseActivity) mContext;
        }

        if (editDialog == null) {
            editDialog = new ExclusiveEditDialog(mContext, R.style.custom_dialog2);
        }
    }

    private void bindListener() {

        // Returns false so the EditText still gets its normal touch handling after the dialog is
        // opened.
        mTxtComment.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.txt_comment) {
                showInputBox();
            }
            return false;
        });
        // Pull-down refresh is turned off; only push-up load-more is active.
        mSuperRefreshLayout.setEnablePulling(false);
        mSuperRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request so reqMoreReply sends the next page
                // number; it is not raised while a request is still running.
                if (!isLoadMore) {
                    currentPager++;
                }
                reqReply();
            }
        });
        // Turns the swipe layout back on once the list reaches its bottom, so a push-up there can
        // fire onLoadMore.
        mRvMoreReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSuperRefreshLayout.isChildScrollToBottom()) {
                    mSuperRefreshLayout.setEnabled(true);
                }
            }
        });
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(this.getRootView());
        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);
    }

    /**
     * When the keyboard closes, the label points back at the parent comment and mComment is
     * cleared, so the next reply targets the parent again.
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            if (mActivityCommentBean == null) {
                return;
            }
            mTxtComment.setText("回复：" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
            mComment = null;
        }
    };

    /**
     * 显示评论框
     */
    public void showInputBox() {
        // A logged-out user is sent to login and the dialog is not opened.
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(mContext, "normal");
        } else {
            mTxtComment.requestFocus();
            mTxtComment.performClick();
            showEditDialog("");
        }
    }

    /**
     * nick is shown as the dialog hint. On dismiss, the input loses focus and the dialog is reset.
     * The send listener is attached after show, and the keyboard is raised last.
     */
    private void showEditDialog(String nick) {
        if (editDialog == null) {
            editDialog = new ExclusiveEditDialog(mContext, R.style.custom_dialog2);
        }
        editDialog.SendBottomId(mSendLayout);
        editDialog.setHint(nick);
        editDialog.setOnDismissListener(dialog -> {
            mTxtComment.clearFocus();
            editDialog.reset();
        });
        editDialog.show();
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();

    }

    /**
     * The mType parameter is stored in mTagType for the refresh event; the reply type field mType
     * is left unchanged. The page is reset to 1 before the first request.
     */
    public void setCommentBean(NewCommentEntity.RetDataBean.CommentListBean commentBean, String focusId, int position, String mType, String myLevelPic, boolean showLevelPic) {
        mActivityCommentBean = commentBean;
        mCurrentPosition = position;
        mTagType = mType;
        mFocusId = focusId;
        mMyLevePic = myLevelPic;
        this.showLevelPic = showLevelPic;
        currentPager = 1;
        if (commentBean != null) {
            mTxtComment.setText("回复 " + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        }
        reqReply();
    }

    /**
     * Every id (article id, reply target) comes from mComment if set, else from the parent, so one
     * method serves both direct and nested replies.
     */
    private void addReply(String content) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("无网络连接");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("id", mComment == null ? mActivityCommentBean.getArticle_id() + "" : mComment.getArticle_id() + "");
        // extra is built from the reply type plus a JSON object holding the article id.
        String extra = CommonUtils.appendExtra(getContext(), mType, param);
        // The content is trimmed before it is sent.
        String commentContent = content.trim();

        HaHttpParams haHttpParams = new HaHttpParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", mComment == null ? mActivityCommentBean.getArticle_id() + "" : mComment.getArticle_id() + "")
                .put("content", commentContent)
                .put("device", "app")
                .put("type", mType)
                .put("replyCommentId", mComment == null ? mActivityCommentBean.getId() + "" : mComment.getId() + "")
                .put("extra", extra);

        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    AddCommentEntity entity = (AddCommentEntity) response.getEntity();
                    // resCode is compared as the string "200"; any other code shows the server
                    // message as a toast.
                    if (entity.getResCode().equals("200")) {
                        addRePlyItem(entity);
                        // addRePlyItem has already raised the parent's child count, so the event
                        // carries the updated total. For example, a parent with 3 replies is
                        // posted with numberOfChildren 4.
                        entity.getRetData().setNumberOfChildren(mActivityCommentBean.getNumberOfChildren());
                        EventBus.getDefault().post(new MessageEvent("refresh_comment_list", mCurrentPosition, entity, mTagType));
                        ToastUtil.showShortToast(R.string.comment_success);
                        // The dialog text is cleared only on success, so failed input is not lost.
                        editDialog.clearContent();
                        AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                    } else {
                        ToastUtil.showShortToast(entity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp response) {
                    Logcat.e("-----", response.getErrMsg());
                    ToastUtil.showShortToast(response.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("评论失败");
        }
    }

    /**
     * While a request is in flight, a new call only clears the header and footer instead of
     * queuing a second request.
     */
    private void reqReply() {

        if (!isLoadMore) {
            isLoadMore = true;
            showLoading();
            reqMoreReply();
        } else {
            mListener.clearHeaderAndFooterView();
            clearSuperState();
        }
    }

    private void reqMoreReply() {
        // Offline: the busy flag is cleared and the page is rolled back, so the next load-more
        // asks for the same page again. The empty layout shows the network error.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            isLoadMore = false;
            rollbackPager();
            emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, null);
            return;
        }
        JSONObject paramter = new JSONObject();
        paramter.put("userId", SSPreference.getInstance().getUserId());
        paramter.put("commentId", mActivityCommentBean.getId());//评论ID
        paramter.put("focusId", mFocusId);
        paramter.put("pageNo", currentPager);
        paramter.put("pageSize", mPageSize);
        HttpUtils.httpPost("https://recbiz.videoapp.example/focus/queryCommentReplyList", paramter, new HttpUtils.RequestCallBack<NewCommentEntity>() {
            @Override
            public void onSuccess(NewCommentEntity newCommentEntity) {

                // The loading view is hidden before the result is checked, so it also goes away on
                // a rejected response.
                dissmissLoading();
                commentsEntity = newCommentEntity;
                if (commentsEntity.isOK()) {
                    // Later pages use the page size the server reports.
                    mPageSize = commentsEntity.getRetData().getPageSize();
                    bindMoreReplyData(commentsEntity, false);
                    AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                } else {
                    rollbackPager();
                }
                // The busy flag is cleared only after binding has finished.
                isLoadMore = false;
            }

            @Override
            public void onFailure(String err) {
                // On failure, the page number is restored and the refresh indicators and loading
                // view are cleared.
                isLoadMore = false;
                rollbackPager();
                mListener.clearHeaderAndFooterView();
                clearSuperState();
            }

            @Override
            public Class getClassType() {
                return NewCommentEntity.class;
            }
        });
    }

    /**
     * Never drops below the first page. For example, a failed page 3 goes back to 2, while a
     * failed page 1 stays 1.
     */
    private void rollbackPager() {
        if (currentPager > FIRST_PAGER) {
            currentPager--;
        }
    }

    /**
     * Called from buildNewCommentEntity, so each local reply adds one to the parent's count.
     */
    private void addNumberOfChildren() {
        int numberOfChildren = mActivityCommentBean.getNumberOfChildren();
        mActivityCommentBean.setNumberOfChildren(numberOfChildren + 1);
    }

    /**
     * Wraps a single new reply in a one-item list so it can use the normal bind path. As a side
     * effect, it raises the parent's child count.
     */
    private NewCommentEntity buildNewCommentEntity(NewCommentEntity.RetDataBean.CommentListBean retDataBean) {
        NewCommentEntity entity = new NewCommentEntity();
        NewCommentEntity.RetDataBean retData = new NewCommentEntity.RetDataBean();
        List<NewCommentEntity.RetDataBean.CommentListBean> list = new ArrayList<>();
        // Outside focus 249, the reply shows the current user's own level icon.
        if (!"249".equals(mFocusId)) {// 非 249 时使用自己的等级图标
            retDataBean.setLevelPic(mMyLevePic);
        }
        list.add(retDataBean);
        retData.setCommentList(list);
        entity.setRetData(retData);
        addNumberOfChildren();
        return entity;
    }

    private void addRePlyItem(AddCommentEntity data) {

        NewCommentEntity newCommentEntity = buildNewCommentEntity(data.getRetData());
        isAddItem = true;
        bindMoreReplyData(newCommentEntity, true);
    }

    /**
     * addItem marks a locally posted reply; otherwise data is a page from the server.
     */
    private void bindMoreReplyData(NewCommentEntity data, boolean addItem) {

        commentListBeans = data.getRetData().getCommentList();

        // On the first page, an empty result shows the empty view. On a later page it shows the
        // "already down" footer if rows are already listed, and otherwise just clears the
        // indicators.
        if (commentListBeans == null || commentListBeans.size() == 0) {
            if (currentPager == FIRST_PAGER) {
                mRvMoreReply.setVisibility(GONE);
                mEmptyRl.setVisibility(VISIBLE);
            } else {
                mSuperRefreshLayout.clearHeaderView();
                if (currentPager > FIRST_PAGER && mExclusiveMoreReplyAdapter.getData().size() != 0) {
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
        // First bind: the parent is put at index 0 of the returned list, and the adapter is
        // created on that list.
        if (mExclusiveMoreReplyAdapter == null) {
            commentListBeans.add(0, mActivityCommentBean);
            mExclusiveMoreReplyAdapter = new ExclusiveMoreReplyAdapter(commentListBeans, mContext);
            // Focus 249 always hides level icons, whatever showLevelPic holds.
            if ("249".equals(mFocusId)) {
                mExclusiveMoreReplyAdapter.setShowLevelPic(false);
            } else {
                mExclusiveMoreReplyAdapter.setShowLevelPic(showLevelPic);
            }
            mExclusiveMoreReplyAdapter.setListener(mListener);

            mRvMoreReply.setLayoutManager(new LinearLayoutManager(mContext));
            mRvMoreReply.setAdapter(mExclusiveMoreReplyAdapter);
        } else {
            // With an adapter already present on page 1, a new local reply goes to index 1, right
            // under the parent. A fresh page 1 replaces all rows, with the parent again first.
            if (currentPager == FIRST_PAGER) {
                if (isAddItem) {
                    isAddItem = false;
                    mExclusiveMoreReplyAdapter.addItem(1, commentListBeans.get(0));
                } else {
                    commentListBeans.add(0, mActivityCommentBean);
                    mExclusiveMoreReplyAdapter.resetData(commentListBeans);
                }

            } else if (addItem) { //添加数据
                isAddItem = false;
                mExclusiveMoreReplyAdapter.addItem(1, commentListBeans.get(0));
            } else {
                // A further server page is appended after the rows already shown.
                mExclusiveMoreReplyAdapter.addMoreData(commentListBeans);
            }
        }

        // The host activity's reply counter is kept in step with the parent's child count.
        if (mActivity != null && mActivity instanceof NewsMoreReplyActivity) {
            ((NewsMoreReplyActivity) mActivity).setReplyCount(mActivityCommentBean.getNumberOfChildren());
        }

    }

    /**
     * Makes comment the target of the next reply. isPerform also opens the dialog with its nick as
     * the hint.
     */
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, boolean isPerform) {
        this.mComment = comment;
        mTxtComment.setText("回复" + StringUtils.defaultIfEmpty(comment.getNick(), ""));
        if (isPerform) {
            showEditDialog(comment.getNick());
        }
    }

    private void showLoading() {
        mLoadingBase.setVisibility(View.VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(View.GONE);
    }

    /**
     * Clears footer, header and refreshing state and hides the loading view.
     */
    private void clearSuperState() {

        mSuperRefreshLayout.clearFooterView();
        mSuperRefreshLayout.clearHeaderView();
        mSuperRefreshLayout.setRefreshing(false);
        dissmissLoading();
    }

    @Override
    public void onCommentSendClick(String content) {
        // The login check here uses SSPreference, while showInputBox uses LoginUtils.
        if (!SSPreference.getInstance().isLogin()) {
            IntentUtils.startLoginActivity(mContext, "normal");
            return;
        }
        // The request is started before the dialog is dismissed. On success its callback clears
        // the dialog text.
        addReply(content);
        if (null != editDialog) {
            editDialog.dismiss();
            // The context is cast to Activity to hide the keyboard, so this view must live in an
            // Activity context.
            InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
        }
    }

    public EditText getTxtComment() {
        return mTxtComment;
    }
}
