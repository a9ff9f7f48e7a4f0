/*
 * Shows the paged comment list for one article inside a vertical LinearLayout, with loading, empty
 * and load-failure states, and sends new comments and replies. Callers page through refresh or
 * loadMore, which both go through requestComment. That builds the page URL and either fetches it
 * over HTTP, caching the JSON under an MD5 key, or, when offline, reads the same cache on a
 * background thread; successful paths end in bindNewsComment on the UI thread. The isLoadMore
 * flag, mCurrentPager and finalUrl are shared across these steps, so only one page request runs at
 * a time. EventBus events feed in new comments, likes and deletions, and addCommentOrReply opens
 * an EditDialog whose send action returns to onCommentSendClick; the refresh layout and listener
 * must be set through their setters before any load.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.comment.AddCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.task.SSExecutor;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.comment.CommentMangerAdapter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the comment-dialog callback so the EditDialog opened by showEditDialog can hand the
 * typed text back to onCommentSendClick.
 */
public class CommentManagementView extends LinearLayout implements AutoCommentLayout.OnCommentListenner {
    /**
     * Page numbers start at 1; several branches compare mCurrentPager with this to choose between
     * replacing the list and showing the full-screen empty or failure state.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * Page last sent to the server; it changes only when requestComment gets past its in-flight
     * guard, so loadMore asks for this value plus one.
     */
    private int mCurrentPager = 1;
    private Context mContext;

    private String mArticleId = "";
    /**
     * Set from the caller's argument in requestComment, then overwritten with the id of the last
     * row after each non-empty page.
     */
    private String mLastCommentId = "";
    private String mHotAndNewPath = "";

    private RecyclerView mNewsNewCommetRv;//最新
    private ImageView mImageShaFa;
    private LinearLayout mLlCommentEmpty;
    private LinearLayout mLoadFailManager;
    private TextView mFailOnClick;

    private CommentMangerAdapter mNewCommentAdapter;

    private LinearLayoutManager mNewsLayoutManager;

    /**
     * True from the start of a page request until its network or cache callback has run.
     */
    private boolean isLoadMore = false;

    /**
     * When true, setViewParam resizes this view, 600 px when empty and wrap content otherwise;
     * when false those calls leave the height alone.
     */
    private boolean isNewOrContinus = false;

    private RelativeLayout mLoadingBase;

    public void setNewOrContinus(boolean newOrContinus) {
        isNewOrContinus = newOrContinus;
    }


    private SuperSwipeRefreshLayout mSuperRefreshLayout;

    public void setmSuperRefreshLayout(SuperSwipeRefreshLayout mSuperRefreshLayout) {
        this.mSuperRefreshLayout = mSuperRefreshLayout;
    }


    private BaseCommentListener mListener;

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Latest page from the server; on the first bind it becomes the adapter's backing list, and
     * later pages are passed to resetData or addMoreData.
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> list;

    public CommentManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Paired with the unregister in onDetachedFromWindow; from here on onEvent receives every
        // MessageEvent posted on the default bus.
        EventBus.getDefault().register(this);
        // Children must be inflated before initView looks them up, initView must run before
        // initParam resizes mLlCommentEmpty, and initParam sets mContext, which initFields reads.
        LayoutInflater.from(context).inflate(R.layout.include_layout_commentmanager, this);
        initView();
        initParam(context);
        initFields(attrs);
    }

    /**
     * 设置参数
     *
     * @param context
     */
    private void initParam(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        mContext = context;
        ViewGroup.LayoutParams layoutParams = mLlCommentEmpty.getLayoutParams();
        // The placeholder height is the screen height minus a 16:9 video area at full screen width
        // and minus 100 dp. Example: on a 1080 x 2340 screen, 1080 / 16 = 67 in integer division,
        // times 9 is 603; if dip2px(100) gives 300, the height is 2340 - 603 - 300 = 1437 px.
        layoutParams.height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getScreenWidth(mContext) / 16 * 9 - ScreenUtils.dip2px(mContext, 100);
        mLlCommentEmpty.setLayoutParams(layoutParams);
        // Both placeholders get the same LayoutParams object, so a later height change on one
        // applies to the other.
        mLoadFailManager.setLayoutParams(layoutParams);
    }

    private void initFields(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        // Reads attribute index 0 of the MoreReplyLayout_style styleable; TypedArray.getString
        // yields null when the layout XML does not set it.
        mHotAndNewPath = ta.getString(0);
        ta.recycle();
    }

    /**
     * Empties the adapter's data and drops the reference, so the next non-empty bind or new
     * top-level comment builds a fresh adapter; the RecyclerView keeps its old adapter until then.
     */
    public void resetAdapter() {
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.getData().clear();
            mNewCommentAdapter = null;
        }
    }

    private void initView() {
        mLlCommentEmpty = findViewById(R.id.include_no_comment_manager);
        mFailOnClick = findViewById(R.id.fail_manager_tx);
        mLoadFailManager = findViewById(R.id.load_fail_manager);
        mNewsNewCommetRv = findViewById(R.id.news_new_commet_rv);
        mLoadingBase = findViewById(R.id.loading_view);
        mLoadingBase.setBackgroundColor(Color.WHITE);
        mImageShaFa = findViewById(R.id.shafa_img);
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not handle vertical scroll gestures itself.
        mNewsLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mNewsNewCommetRv.setLayoutManager(mNewsLayoutManager);
        mLoadingBase.setBackgroundColor(Color.WHITE);
        if (isNewOrContinus) {
            mImageShaFa.setImageResource(R.drawable.icon_comment_shafa);
        }
        // The retry text re-issues the request for finalUrl, the URL built by the last
        // requestComment call, and shows the loading view while it runs.
        mFailOnClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reqHotAndNewComment();
                showLoading();
            }
        });
    }

    /**
     * 下拉刷新
     *
     * @param sportNum
     * @param articleId
     * @param lastCommentId
     */
    public void refresh(String sportNum, String articleId, String lastCommentId, int type, boolean isResfrsh) {
        // Always asks for page 1, so a non-empty result takes the first-page path in
        // bindNewsComment and replaces the rows.
        requestComment(sportNum, articleId, lastCommentId, FIRST_PAGE, type, isResfrsh);
    }

    /**
     * 上拉加载更多
     *
     * @param sportNum
     * @param articleId
     * @param lastCommentId
     */
    public void loadMore(String sportNum, String articleId, String lastCommentId, int type, boolean isResfrsh) {
        // Asks for the page after the last one started; while a request is in flight the page
        // number is not advanced and requestComment returns false.
        requestComment(sportNum, articleId, lastCommentId, mCurrentPager + 1, type, isResfrsh);
    }

    private boolean mIsRefrsh = false;

    public boolean requestComment(String sportNum, String articleId, String lastCommentId, int currentPager, int type, boolean isResfresh) {
        // These fields are written before the in-flight guard, so a rejected call still replaces
        // the stored sport number, ids, refresh flag and type.
        SportNum = sportNum;
        mLastCommentId = lastCommentId;
        mArticleId = articleId;
        mIsRefrsh = isResfresh;
        Selecttype = type;
        // isLoadMore works as an in-flight guard. While one request is pending, any further call
        // only stops the refresh spinner, clears the header and footer and returns false. The flag
        // is reset in every success, failure and cache callback.
        if (isLoadMore == false) {
            isLoadMore = true;
            mCurrentPager = currentPager;
            if (isResfresh == false && currentPager <= 1) { //首页且非下拉刷新时显示加载视图
                showLoading();
            }
            // The page size 20 in this URL matches the constant 20 used in bindNewsComment for
            // end-of-list checks and delete-position math. The lastCommentId query parameter
            // carries no value; the argument is only kept in mLastCommentId.
            String path = "https://comment.videoapp.example/comment_api/getCommentList/{sportNum}/{articleId}/{type}/{pageNum}/20?lastCommentId=";
            // Example: sportNum "1", articleId "88", type 2 and page 3 give
            // .../getCommentList/1/88/2/3/20?lastCommentId=.
            path = path.replace("{sportNum}", sportNum).replace("{articleId}", mArticleId).replace("{type}", "" + type).replace("{pageNum}", "" + mCurrentPager);
            // The same URL goes on the shared request descriptor and into finalUrl, which
            // reqHotAndNewComment and loadCacheData both read.
            SSDasReq.GET_HOT_AND_NEW_COMMENT.setPath(path);
            finalUrl = path;
            // Offline, the page comes from the cache entry written by an earlier successful fetch
            // of the same URL.
            if (RSNetUtils.isNetworkConnected(mContext)) {
                reqHotAndNewComment();
            } else {
                loadCacheData(mArticleId);
            }
            return true;
        } else {
            mSuperRefreshLayout.setRefreshing(false);
            mListener.clearHeaderAndFooterView();
            return false;
        }
    }

    private String finalUrl;

    /**
     * 将新回复加入所选评论的子评论中
     *
     * @param mCommentAdapter
     * @param entity
     * @param replyCommentId
     * @return
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentChildrenBeans(CommentMangerAdapter mCommentAdapter, NewCommentEntity.RetDataBean.CommentListBean entity, String replyCommentId, int mSelectPostion) {
        // The parent is picked by list position, not by replyCommentId, and is changed in place
        // before it is returned.
        NewCommentEntity.RetDataBean.CommentListBean groupBean = mCommentAdapter.getData().get(mSelectPostion);
        List<NewCommentEntity.RetDataBean.CommentListBean> children = groupBean.getChildren();
        if (children == null) {
            children = new ArrayList<>();
        }
        // A non-zero reply count from the server wins; otherwise the local count goes up by one.
        // Example: a parent with 3 replies and a response count of 0 ends with 4.
        if (entity.getNumberOfChildren() != 0) {
            groupBean.setNumberOfChildren(entity.getNumberOfChildren());
        } else {
            groupBean.setNumberOfChildren(groupBean.getNumberOfChildren() + 1);
        }
        // Only replies whose floor is at most 2 are put at the front of the preview children;
        // deeper ones change only the count.
        if (entity.getFloor() <= 2) {
            children.add(0, entity);
        }
        groupBean.setChildren(children);
        return groupBean;
    }

    /**
     * 评论列表更新状态
     *
     * @param mCommentListBean
     * @param commentListBeans
     */
    private void updateCommentState(NewCommentEntity.RetDataBean.CommentListBean mCommentListBean, List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans, String mTagType) {
        // Every row whose id equals the updated bean's id is replaced in the adapter data and
        // redrawn.
        for (int i = 0; i < commentListBeans.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean mCommentList = commentListBeans.get(i);
            if (mCommentListBean.getId().equals(mCommentList.getId())) {
                mNewCommentAdapter.getData().set(i, mCommentListBean);
                mNewCommentAdapter.notifyItemChanged(i);
            }
        }
    }

    private void showEditDialog(String nickName) {
        // The dialog is created once and reused; hint and listener are set again on every show.
        if (editDialog == null) {
            editDialog = new EditDialog(mContext, R.style.custom_dialog2);
        }
        editDialog.SendBottomId((ViewGroup) findViewById(R.id.send_layout_manager));
        editDialog.setHint(nickName);
        editDialog.show();
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
    }

    private EditDialog editDialog;

    private void addCommentOrReplyItem(Object obj, int Position, String mReplyCommentId, String tagType) {
        // The cast assumes the event or response carries a CommentListBean.
        NewCommentEntity.RetDataBean.CommentListBean bean = (NewCommentEntity.RetDataBean.CommentListBean) obj;
        // An empty reply id means a new top-level comment, which goes to the top of the list;
        // otherwise the bean is a reply merged into the row at Position.
        if (TextUtils.isEmpty(mReplyCommentId)) {
            // With no adapter yet, for example after an empty first page, a one-item adapter is
            // built, the list is shown and load-more is enabled.
            if (mNewCommentAdapter == null) {
                mNewsNewCommetRv.setVisibility(VISIBLE);
                list = new ArrayList<>();
                list.add(bean);
                mNewCommentAdapter = new CommentMangerAdapter(list, mContext, "2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                setViewParam(1);
            } else {
                mNewCommentAdapter.addItem(0, bean);
            }

            mLlCommentEmpty.setVisibility(View.GONE);
            mLoadFailManager.setVisibility(View.GONE);
            // Drops the 30 px top margin used by the empty state.
            setParentLayoutParams(false);


        } else {
            bean = buildCommentChildrenBeans(mNewCommentAdapter, bean, mReplyCommentId, Position);
            mNewCommentAdapter.getData().set(Position, bean);
            // The whole list is redrawn, then updateCommentState writes the same bean back into
            // any row with a matching id.
            mNewCommentAdapter.notifyDataSetChanged();
            updateCommentState(bean, mNewCommentAdapter.getData(), tagType);
        }
    }

    private String articleId, replyCommentId, type;
    private int mSelectPosition;
    private String mTagType;

    /**
     * Only stores the reply target for onCommentSendClick and opens the input dialog; nothing is
     * sent until the user taps send, and a later call overwrites the stored target.
     */
    public void addCommentOrReply(final String hintStr, String mArticleId, final String mReplyCommentId, final String mType, final int mSelectPosition, String tagType) {
        showEditDialog(hintStr);
        articleId = mArticleId;
        replyCommentId = mReplyCommentId;
        type = mType;
        this.mSelectPosition = mSelectPosition;
        mTagType = tagType;
    }

    public void reqHotAndNewComment() {
        HttpUtils.httpGet(finalUrl, null, new HttpUtils.RequestCallBack<NewCommentEntity>() {
            @Override
            public void onSuccess(NewCommentEntity newCommentEntity) {
                dissmissLoading();
                // Only a "200" result code is cached and bound; other codes show a toast and leave
                // the rows as they are, but still clear isLoadMore.
                if (newCommentEntity.getResCode().equals("200")) {
                    // If there is no connection when the response arrives, both the hot and normal
                    // lists are emptied, so an empty page is cached and bound.
                    if (!RSNetUtils.isNetworkConnected(getContext())) {
                        newCommentEntity.getRetData().getCommentGoodList().clear();
                        newCommentEntity.getRetData().getCommentList().clear();
                    }
                    // The cache key is the MD5 of the request URL after any {id} placeholder is
                    // filled with mArticleId; loadCacheData derives its key the same way, so the
                    // two must stay in step. Any older entry under the key is removed before the
                    // new JSON is written.
                    String md5Id = MD5Util.toMd5(finalUrl.replace("{id}", mArticleId).getBytes(), true);
                    ACache.get(mContext).remove(md5Id);
                    ACache.get(mContext).put(md5Id, JSON.toJSONString(newCommentEntity));
                    bindNewsComment(newCommentEntity);
                } else {
                    ToastUtil.showToast("数据加载失败，请稍后再试");
                }
                isLoadMore = false;
                // hideEmptyTransLayout is posted after every successful HTTP response, whether or
                // not the result code was 200.
                EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
            }

            @Override
            public void onFailure(String msg) {
                // Failure stops the spinner and clears the in-flight flag; showFailEmptyView
                // changes the layout only when the failed request was for page 1.
                ToastUtil.showToast("数据加载失败，请稍后再试");
                dissmissLoading();
                mSuperRefreshLayout.setRefreshing(false);
                mListener.clearHeaderAndFooterView();
                isLoadMore = false;
                EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                showFailEmptyView();
            }

            @Override
            public Class getClassType() {
                return NewCommentEntity.class;
            }
        });
    }

    public void loadCacheData(String mArticleId) {
        // The loading view is hidden before the cache read starts, so the offline path shows no
        // loading indicator.
        dissmissLoading();
        SSExecutor.getInstance().init();
        // The cache is read off the UI thread, and the result is handed to the UI thread of the
        // Activity found from mContext, where the views are changed.
        SSExecutor.getInstance().submit(() -> {
            try {
                String headUrl = finalUrl;
                String newsId = mArticleId;
                // Builds the same key reqHotAndNewComment used to store the page.
                String url = headUrl.replace("{id}", newsId);
                String result = ACache.get(mContext).getAsString(MD5Util.toMd5(url.getBytes(), true));
                Utils.scanForActivity(mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No cached page for this URL is handled like a network failure, including
                        // the first-page failure view.
                        if (TextUtils.isEmpty(result)) {
                            mSuperRefreshLayout.setRefreshing(false);
                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                            showFailEmptyView();
                            ToastUtil.showToast("数据加载失败，请稍后再试");
                        } else {
                            // A cached page is bound like a fresh response, with mCurrentPager
                            // still choosing between replacing and appending.
                            NewCommentEntity newsCommentEntity = JSON.parseObject(result, NewCommentEntity.class);
                            bindNewsComment(newsCommentEntity);
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                        }
                    }
                });
            } catch (Exception e) {
                return;
            }
        });
    }

    /**
     * 无评论
     */
    private void showEmptyView() {
        // Does nothing for pages after the first, so the rows already shown stay on screen.
        if (mCurrentPager == FIRST_PAGE) {
            mLlCommentEmpty.setVisibility(VISIBLE);
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            // has_orno_comment with -1 tells subscribers there are no comments; bindNewsComment
            // posts 0 when rows exist.
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }
    }

    /**
     * 加载失败
     */
    private void showFailEmptyView() {
        // Same layout changes as the empty state, but with the retry view shown and the empty
        // placeholder hidden.
        if (mCurrentPager == FIRST_PAGE) {
            mLlCommentEmpty.setVisibility(GONE);
            mLoadFailManager.setVisibility(VISIBLE);
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }
    }

    private void bindGiveThumpub(CommentMangerAdapter mAdapter, int mGivePositon) {
        // The like is applied to the local bean only: it is marked liked and its count goes up by
        // one, for example from 12 to 13.
        NewCommentEntity.RetDataBean.CommentListBean commentBean = mAdapter.getData().get(mGivePositon);
        commentBean.setZhan(true);
        commentBean.setGood_count(commentBean.getGood_count() + 1);
        ((SimpleItemAnimator) mNewsNewCommetRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.notifyItemChanged(mGivePositon);
    }

    /**
     * Set by a delete_comment event and cleared by the next non-empty bindNewsComment, whichever
     * branch that takes.
     */
    public boolean isDeleteChange = false;
    /**
     * Adapter position of the row named in the delete event; positions run across pages of 20.
     */
    public int mDeleteCurrentPostion;

    /**
     * @param mGiveCommentBean
     * @param mCommentlistBenas 点赞更新状态
     */
    private void updateThumpubState(NewCommentEntity.RetDataBean.CommentListBean mGiveCommentBean, List<NewCommentEntity.RetDataBean.CommentListBean> mCommentlistBenas) {
        // Replaces every entry whose id matches, then redraws the whole adapter even when nothing
        // matched.
        for (int i = 0; i < mCommentlistBenas.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean commentsBean = mCommentlistBenas.get(i);
            if (mGiveCommentBean.getId().equals(commentsBean.getId())) {
                mCommentlistBenas.set(i, mGiveCommentBean);
            }
        }
        mNewCommentAdapter.notifyDataSetChanged();
    }

    private void bindHotComment(NewCommentEntity commentsEntity) {
        List<NewCommentEntity.RetDataBean.CommentListBean> commentGoodList = commentsEntity.getRetData().getCommentGoodList();
        // Hot comments are not added to the rows; when any exist the empty placeholder is hidden
        // and the whole retData is posted as show_content.
        if (commentGoodList != null && commentGoodList.size() != 0) {
            mLlCommentEmpty.setVisibility(GONE);
            EventBus.getDefault().post(new MessageEvent("show_content", 0, commentsEntity.getRetData()));
        }
    }

    private void setViewParam(int position) {
        // Height changes apply only in the mode chosen by setNewOrContinus; position 0 means the
        // empty or failure state.
        if (isNewOrContinus) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (position == 0) {
                // 600 here is a pixel value, not dp.
                layoutParams.height = 600;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(layoutParams);
        }

    }

    private int Selecttype;
    private String SportNum;

    private void bindNewsComment(NewCommentEntity commentsEntity) {
        // list is replaced before any check, so it is null or empty after an empty response.
        List<NewCommentEntity.RetDataBean.CommentListBean> commentList = commentsEntity.getRetData().getCommentList();
        list = commentList;
        if (commentList == null || commentList.size() == 0) {
            // An empty first page switches to the full empty state, clears the header and turns
            // off load-more.
            if (mCurrentPager == FIRST_PAGE) {
                mLlCommentEmpty.setVisibility(View.VISIBLE);
                mLoadFailManager.setVisibility(View.GONE);
                setParentLayoutParams(true);
                mNewsNewCommetRv.setVisibility(GONE);
                setViewParam(0);
                mSuperRefreshLayout.clearHeaderView();
                mSuperRefreshLayout.setIsEnableLoadMore(false);
                EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
            } else {
                // An empty later page with no rows on screen only stops the refresh and clears
                // header and footer.
                if (mSuperRefreshLayout == null || mNewCommentAdapter == null || mNewCommentAdapter.getData().size() == 0) {
                    mSuperRefreshLayout.setRefreshing(false);
                    mListener.clearHeaderAndFooterView();
                } else {
                    // Inside NewContinuousPlayActivity the end of the list is reported by event
                    // and the footer is cleared; elsewhere a bottom marker row is added and
                    // load-more is turned off.
                    if (mContext instanceof NewContinuousPlayActivity) {
                        EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                        mSuperRefreshLayout.clearFooterView();
                    } else {
                        mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                        addBottomEntity();
                        mNewCommentAdapter.notifyDataSetChanged();
                        mSuperRefreshLayout.setIsEnableLoadMore(false);
                    }
                }
            }
        } else {
            mListener.clearHeaderAndFooterView();
            mLlCommentEmpty.setVisibility(View.GONE);
            mLoadFailManager.setVisibility(View.GONE);
            setParentLayoutParams(false);
            mNewsNewCommetRv.setVisibility(VISIBLE);
            mSuperRefreshLayout.setIsEnableLoadMore(true);
            setViewParam(1);
            // The first non-empty page wraps list directly as the adapter's data.
            if (mNewCommentAdapter == null) {
                mNewCommentAdapter = new CommentMangerAdapter(list, mContext, "2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
            } else {
                // After a delete, a page that holds the deleted position only refreshes that row's
                // counters and children. Example: position 45 with mCurrentPager 3 gives 45 / 20 =
                // 2 = 3 - 1 and 45 % 20 = 5, so row 45 copies the like count, liked flag, children
                // and reply count from list[5] when the page has more than 5 rows.
                if (isDeleteChange && mDeleteCurrentPostion / 20 == mCurrentPager - 1 && mDeleteCurrentPostion % 20 < list.size()) {
                    NewCommentEntity.RetDataBean.CommentListBean bean = mNewCommentAdapter.getData().get(mDeleteCurrentPostion);
                    bean.setGood_count(list.get(mDeleteCurrentPostion % 20).getGood_count());
                    bean.setZhan(list.get(mDeleteCurrentPostion % 20).isZhan());
                    bean.setChildren(list.get(mDeleteCurrentPostion % 20).getChildren());
                    bean.setNumberOfChildren(list.get(mDeleteCurrentPostion % 20).getNumberOfChildren());
                    mNewCommentAdapter.notifyDataSetChanged();
                    isDeleteChange = false;
                } else {
                    isDeleteChange = false;
                    // Without a pending delete, page 1 replaces the rows and later pages are
                    // appended.
                    if (mCurrentPager == FIRST_PAGE) {
                        mNewCommentAdapter.resetData(list);
                    } else {
                        mNewCommentAdapter.addMoreData(list);
                    }
                }
            }
            // list is non-empty here, so its last element's id becomes mLastCommentId.
            mLastCommentId = list.get(list.size() - 1).getId();
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", 0));
            // Fewer than 20 rows on page 1 means there is no second page: with 7 rows the
            // already-down footer and a bottom marker are shown and load-more stops.
            if (mCurrentPager == FIRST_PAGE && list.size() < 20) {
                mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                addBottomEntity();
                EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                mSuperRefreshLayout.setIsEnableLoadMore(false);
            } else {
                // The page counts as the last one when the returned count is below 20. The
                // bottom marker is then appended and load-more is disabled.
                if (list.size() < 20) {
                    mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                    addBottomEntity();
                    EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                    mSuperRefreshLayout.setIsEnableLoadMore(false);
                }
            }
        }

    }

    /**
     * 已经到底啦
     */
    private void addBottomEntity() {
        // Any earlier bottom markers, rows with list_type 1, are removed first, so exactly one
        // marker ends the list after each call.
        Iterator<NewCommentEntity.RetDataBean.CommentListBean> iterator = mNewCommentAdapter.getData().iterator();
        while (iterator.hasNext()) {
            NewCommentEntity.RetDataBean.CommentListBean next = iterator.next();
            if (next.getList_type() == 1) {
                iterator.remove();
            }
        }
        // The marker is added to the adapter data without a notify call here.
        mNewCommentAdapter.getData().add(buildBottomEntity());
    }

    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {
        // A blank bean with list_type set to 1 serves as the bottom row.
        NewCommentEntity.RetDataBean.CommentListBean commentListBean = new NewCommentEntity.RetDataBean.CommentListBean();
        commentListBean.setList_type(1);
        return commentListBean;
    }

    /**
     * Delegates to the adapter; does nothing before the first adapter exists.
     */
    public void clearData() {
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.clearData();
        }
    }

    public void setCommentEmptyViewVisible(boolean visible) {
        mLlCommentEmpty.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Id of the last row of the latest non-empty page, or the value last passed to requestComment.
     */
    public String getmLastCommentId() {
        return mLastCommentId;
    }

    private void showLoading() {
        mLoadingBase.setVisibility(VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(GONE);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Events are matched by tag; other tags are ignored.
        switch (event.getmTag()) {
            case "refresh_comment_list":
                String mTagType = event.getmTagType();
                int position = event.getmPosition();
                // The event object must be an AddCommentEntity; its retData takes the same path as
                // a comment this view posted itself.
                AddCommentEntity entity = (AddCommentEntity) event.getObj();
                NewCommentEntity.RetDataBean.CommentListBean replyBean = entity.getRetData();
                addCommentOrReplyItem(replyBean, position, replyBean.getReply_comment_id(), mTagType);
                break;
            case "delete_comment":
                // A delete only records the position here; the row is patched when the next page
                // covering that position reaches bindNewsComment.
                mDeleteCurrentPostion = event.getmPosition();
                isDeleteChange = true;
                break;
            case "giving_thumbup":
                int mGivePositon = event.getmPosition();
                // Uses mNewCommentAdapter directly, so a like event assumes a list is already
                // shown.
                bindGiveThumpub(mNewCommentAdapter, mGivePositon);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops event delivery once the view leaves the window, matching the register in the
        // constructor.
        EventBus.getDefault().unregister(this);
    }

    public void setParentLayoutParams(boolean Empty) {
        // The cast requires the parent to give this view MarginLayoutParams.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        if (Empty) {
            // 30 px of top margin in the empty and failure states, none when rows are shown.
            layoutParams.topMargin = 30;
        } else {
            layoutParams.topMargin = 0;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 发布评论
     *
     * @param content
     */
    @Override
    public void onCommentSendClick(String content) {
        // Without a connection the send is dropped with a toast and the dialog stays open.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("网络错误，请检查是否可用");
            return;
        }
        String extra = CommonUtils.appenExtra(getContext());
        HaHttpParams params = new HaHttpParams();
        // articleId, replyCommentId and type come from the last addCommentOrReply call; on success
        // an empty replyCommentId adds a top-level row, anything else merges into the row at
        // mSelectPosition.
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("replyCommentId", replyCommentId)
                .put("content", content.trim())
                .put("device", "app")
                .put("type", type)
                .put("extra", extra);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    AddCommentEntity entity = (AddCommentEntity) sResp.getEntity();
                    // Only "200" updates the rows; any other code leaves the dialog open and shows
                    // the server message.
                    if (entity.getResCode().equals("200")) {
                        addCommentOrReplyItem(entity.getRetData(), mSelectPosition, replyCommentId, mTagType);
                        ToastUtil.showShortToast(R.string.comment_success);
                        if (editDialog != null) {
                            editDialog.dismiss();
                            // The cast requires mContext to be an Activity.
                            InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
                        }
                        // The listener and the task report run only after the rows were updated.
                        mListener.onCommentSucceed();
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
            // Exceptions thrown while starting the request end in a generic failure toast;
            // server-side errors arrive in onFailed instead.
            e.printStackTrace();
            ToastUtil.showShortToast("评论失败");
        }
    }
}
