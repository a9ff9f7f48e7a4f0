/*
 * Shows a comment area with a hot-comments list and an all-comments list, loads them page by page
 * from the network or from a disk cache when offline, posts new comments and replies, and keeps
 * like counts and reply threads in step between the two lists. refresh and loadMore both go
 * through requestComment, which lets only one fetch run at a time through the isLoadMore flag and
 * then calls reqHotAndNewComment, reqHotAndNewCommentOld or loadCacheData. Each success path binds
 * both lists through bindHotComment and bindNewsComment and then clears the flag. Adapters are
 * built on first data and reused after that. EventBus events received in onEvent drive likes and
 * reply insertion, and the view posts its own events about empty state and list end. The host must
 * supply the refresh layout and listener through their setters before data arrives, because the
 * callbacks call them directly.
 */
package com.ixsatro.mobile.video.exclusive.view;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveCommentAdapter;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 热评与全部评论列表视图
 */
public class ExclusiveCommentView extends LinearLayout {

    /**
     * Page number of the last request actually sent. The value 1 decides three things: whether the
     * all-comments list is replaced or appended, whether the empty view may appear, and whether an
     * empty hot list hides its section.
     */
    private int mCurrentPager = 1;

    private static final int FIRST_PAGE = 1;
    /**
     * Used only to decide whether the first page came back short. It is compared with the number
     * of items received and is never sent to the server.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Page size sent by reqHotAndNewComment. After each successful network response it is replaced
     * by the page size the server returns.
     */
    private int mPageSize = 20;
    /**
     * Request inputs remembered by requestComment, even for a request it drops. The fetch methods
     * and the cache key read them from here.
     */
    private String mArticleId = "";
    private String mFocusId = "";
    /**
     * Set by refresh and passed to the task statistic after a comment is posted.
     */
    private String mTaskFocusId = "";
    /**
     * Holds the last-comment id passed to requestComment. It is overwritten with the id of the
     * last item of each non-empty page that gets bound.
     */
    private String mLastCommentId = "";

    private Context mContext;
    private ExclusiveCommentAdapter mHotCommentAdapter;
    private ExclusiveCommentAdapter mNewCommentAdapter;

    private RecyclerView mNewsHotListRv;
    private RecyclerView mNewsNewCommetRv;
    private LinearLayout mLlCommentEmpty;
    private TextView mTxtHotTitle;

    private TextView mTxtNewsTitle;

    private RelativeLayout mLoadingBase;


    private ImageView mImageShaFa;

    /**
     * Filled from the first styled attribute in initFields.
     */
    private String mHotAndNewPath = "";

    /**
     * True while a fetch is in flight. While it is set, requestComment drops new requests. Every
     * completion path clears it: network success, failure, cache hit and cache miss.
     */
    private boolean isLoadMore = false;

    private String mOwnerUserId;

    /**
     * Level picture stamped onto comments the user posts, unless the focus id is "249".
     */
    private String mLevelPic;

    private LinearLayoutManager mHotLayoutManager;
    private LinearLayoutManager mNewsLayoutManager;

    private IOnItemClickListener mIOnItemClickListener;

    private BaseCommentListener mListener;

    /**
     * Lets setViewParam change this view's height. When false, the height is left alone.
     */
    private boolean isNewOrContinus = false;

    private boolean showLevelPic = true;

    private boolean showVoteTip = false;

    private String voteStr = "";

    private boolean requestOld = false;

    private SuperSwipeRefreshLayout mSuperRefreshLayout;

    /**
     * Current page of all-comments items from bindNewsComment, or a one-item list when the first
     * comment is posted before any adapter exists.
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> list;

    /**
     * Stores the owner id for adapters created later. It also pushes the id into any adapter that
     * already exists and redraws it.
     */
    public void setOwnerUserId(String mOwnerUserId) {
        this.mOwnerUserId = mOwnerUserId;
        if (null != mHotCommentAdapter) {
            mHotCommentAdapter.setOwnerUserId(mOwnerUserId);
            mHotCommentAdapter.notifyDataSetChanged();
        }
        if (null != mNewCommentAdapter) {
            mNewCommentAdapter.setOwnerUserId(mOwnerUserId);
            mNewCommentAdapter.notifyDataSetChanged();
        }
    }

    public void setShowVoteTip(boolean showVoteTip) {
        this.showVoteTip = showVoteTip;
    }

    public void setVoteStr(String voteStr) {
        this.voteStr = voteStr;
    }

    public void setShowLevelPic(boolean showLevelPic) {
        this.showLevelPic = showLevelPic;
    }

    public void setNewOrContinus(boolean newOrContinus) {
        isNewOrContinus = newOrContinus;
    }

    /**
     * The order matters. Inflating must come before initView looks up the child views, and
     * initView must come before initParam, which resizes the empty view. initParam sets mContext,
     * which initFields then uses.
     */
    public ExclusiveCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        // Registration happens only here. It is undone in onDetachedFromWindow, so a view that is
        // detached and then reattached no longer receives events.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.include_exclusive_comment_layout, this);
        initView();
        initParam(context);
        initFields(attrs);
    }

    /**
     * Must be set before any data is bound: bindNewsComment, showEmptyView and
     * addCommentOrReplyItem call this layout directly.
     */
    public void setmSuperRefreshLayout(SuperSwipeRefreshLayout mSuperRefreshLayout) {
        this.mSuperRefreshLayout = mSuperRefreshLayout;
    }

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Applied at once to adapters that already exist. Adapters created later read the stored
     * field.
     */
    public void setIOnItemClickListener(IOnItemClickListener mIOnItemClickListener) {
        this.mIOnItemClickListener = mIOnItemClickListener;
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.setIOnItemClickListener(mIOnItemClickListener);
        }
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.setIOnItemClickListener(mIOnItemClickListener);
        }
    }

    /**
     * TextView.setTextSize with a plain number uses sp units, and the same size goes to both
     * section titles.
     */
    public void setTextSize(int size) {
        mTxtHotTitle.setTextSize(size);
        mTxtNewsTitle.setTextSize(size);
    }

    private void initParam(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        mContext = context;
        ViewGroup.LayoutParams params = mLlCommentEmpty.getLayoutParams();
        // The empty view's height is the screen height minus a full-width 16:9 band minus 100dp.
        // For example, on a 1080x2340 screen at density 3: 1080/16 gives 67 under integer
        // division, times 9 is 603, and 100dp is 300px, so the height is 2340 - 603 - 300 =
        // 1437px.
        params.height = ScreenUtils.getScreenHeight(mContext) - (ScreenUtils.getScreenWidth(mContext) / 16 * 9) - ScreenUtils.dip2px(mContext, 100);
        mLlCommentEmpty.setLayoutParams(params);
    }

    private void initFields(AttributeSet attrs) {
        // Reads only the first attribute of the styleable. The TypedArray must be recycled once
        // the value has been read.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        mHotAndNewPath = a.getString(0);
        a.recycle();
    }

    /**
     * Empties both adapters, redraws them and drops the references, so the next bind builds fresh
     * adapters. The RecyclerViews keep showing the old, now empty, adapters until setAdapter is
     * called again.
     */
    public void resetAdapter() {
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.getData().clear();
            mNewCommentAdapter.notifyDataSetChanged();
            mNewCommentAdapter = null;
        }
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.getData().clear();
            mHotCommentAdapter.notifyDataSetChanged();
            mHotCommentAdapter = null;
        }
    }

    private void initView() {
        mNewsHotListRv = (RecyclerView) findViewById(R.id.news_comment_list);
        mLlCommentEmpty = (LinearLayout) findViewById(R.id.include_no_comment);
        mNewsNewCommetRv = (RecyclerView) findViewById(R.id.news_new_commet_rv);
        mTxtHotTitle = (TextView) findViewById(R.id.tv_comment_title);
        mTxtNewsTitle = (TextView) findViewById(R.id.tv_new_comment);
        mLoadingBase = (RelativeLayout) findViewById(R.id.loading_base);
        mLoadingBase.setBackgroundColor(Color.WHITE);
        mImageShaFa = (ImageView) findViewById(R.id.shafa_img);

        // Both layout managers refuse vertical scrolling, so neither list scrolls by itself.
        mHotLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mNewsLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mNewsHotListRv.setLayoutManager(mHotLayoutManager);
        mNewsNewCommetRv.setLayoutManager(mNewsLayoutManager);
        mLoadingBase.setBackgroundColor(Color.WHITE);
        if (isNewOrContinus) {
            mImageShaFa.setImageResource(R.drawable.icon_comment_shafa);
        }
    }

    public void refresh(String focusId, String articleId, String lastCommentId, String taskFocusId) {
        refresh(focusId, articleId, lastCommentId, taskFocusId, false);
    }

    /**
     * Records the task focus id and always asks for the first page. The boolean chooses the older
     * endpoint.
     */
    public void refresh(String focusId, String articleId, String lastCommentId, String taskFocusId, boolean requestOld) {
        mTaskFocusId = taskFocusId;
        requestComment(focusId, articleId, lastCommentId, FIRST_PAGE, requestOld);
    }

    public void loadMore(String focusId, String articleId, String lastCommentId) {
        loadMore(focusId, articleId, lastCommentId, false);
    }

    public void loadMore(String focusId, String articleId, String lastCommentId, boolean requestOld) {
        // The next page is requested. The page counter is stored only when the request is sent,
        // not when it is skipped because one is already running.
        requestComment(focusId, articleId, lastCommentId, mCurrentPager + 1, requestOld);
    }

    public void requestComment(String focusId, String articleId, String lastCommentId, int pageNo) {
        requestComment(focusId, articleId, lastCommentId, pageNo, false);
    }

    /**
     * The ids are stored before the busy check, so a dropped request still updates them. Only a
     * request that is actually sent updates the page counter and the loading overlay. When the
     * request is dropped, the listener is told to clear its header and footer so the pull
     * indicator stops.
     */
    public void requestComment(String focusId, String articleId, String lastCommentId, int pageNo, boolean requestOld) {
        this.mLastCommentId = lastCommentId;
        mArticleId = articleId;
        mFocusId = focusId;
        if (!isLoadMore) {
            isLoadMore = true;
            mCurrentPager = pageNo;
            // The full loading overlay is shown only for the first page. Later pages rely on the
            // refresh layout's footer.
            if (pageNo <= 1) {
                showLoading();
            }
            if (RSNetUtils.isNetworkConnected(mContext)) {
                if (requestOld) {
                    reqHotAndNewCommentOld();
                } else {
                    reqHotAndNewComment();
                }
            } else {
                // With no network, the cached copy of the last successful response is shown
                // instead.
                loadCacheData(mArticleId);
            }
        } else {
            mListener.clearHeaderAndFooterView();
        }

    }


    /**
     * An empty reply id means a top-level comment, which goes to the top of the all-comments list.
     * Otherwise the item is a reply: it is merged into the parent at mSelectPostion in the list
     * named by the tag ("1" for hot, "2" for all) and then copied into the other list by id.
     */
    private void addCommentOrReplyItem(Object object, int mSelectPostion, String mReplyId, String mTagType) {

        NewCommentEntity.RetDataBean.CommentListBean mCommentBean = (NewCommentEntity.RetDataBean.CommentListBean) object;

        // The level picture is stamped on every posted item except when the focus id is "249".
        if (!"249".equals(mFocusId)) {
            mCommentBean.setLevelPic(mLevelPic);
        }

        if (TextUtils.isEmpty(mReplyId)) {
            if (mNewCommentAdapter == null) {
                mNewsNewCommetRv.setVisibility(View.VISIBLE);
                mTxtNewsTitle.setVisibility(View.VISIBLE);
                // With no adapter yet, the list starts as just this comment. Load-more is turned
                // on and the view height is set to wrap its content, as in bindNewsComment.
                list = new ArrayList<>();
                list.add(mCommentBean);
                mNewCommentAdapter = new ExclusiveCommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setShowLevelPic(showLevelPic);
                mNewCommentAdapter.setShowVoteTip(showVoteTip);
                mNewCommentAdapter.setVoteStr(voteStr);
                mNewCommentAdapter.setOwnerUserId(mOwnerUserId);
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                setViewParam(1);
            } else {
                // Inserting at index 0 keeps the newest comment first.
                mNewCommentAdapter.addItem(0, mCommentBean);
            }
            mLlCommentEmpty.setVisibility(View.GONE);
            setParentLayoutParams(false);
        } else {


            // Tag "1" matches the hot adapter, which is built with "1" in bindHotComment. Tag "2"
            // matches the all-comments adapter.
            if (mTagType.equals("1")) {
                NewCommentEntity.RetDataBean.CommentListBean bean = buildCommentChildrenBeans(mHotCommentAdapter, mCommentBean, mReplyId, mSelectPostion);
                // buildCommentChildrenBeans changes the parent object in place and returns it, so
                // this set writes the same instance back before the redraw.
                mHotCommentAdapter.getData().set(mSelectPostion, bean);
                mHotCommentAdapter.notifyDataSetChanged();
                if (null != mNewCommentAdapter) {
                    updateCommentState(bean, mNewCommentAdapter.getData(), mTagType);
                }
            } else if (mTagType.equals("2")) {
                NewCommentEntity.RetDataBean.CommentListBean bean = buildCommentChildrenBeans(mNewCommentAdapter, mCommentBean, mReplyId, mSelectPostion);
                mNewCommentAdapter.getData().set(mSelectPostion, bean);
                mNewCommentAdapter.notifyDataSetChanged();
                if (null != mHotCommentAdapter) {
                    updateCommentState(bean, mHotCommentAdapter.getData(), mTagType);
                }
            }
        }
    }

    /**
     * 组装评论数据
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentChildrenBeans(ExclusiveCommentAdapter mCommentAdapter, NewCommentEntity.RetDataBean.CommentListBean entity, String mReplyId, int mSelectPostion) {
        // The server's reply count is used when it is non-zero. Otherwise the count is raised by
        // one. For example, a parent with 3 replies and a response count of 0 becomes 4. The reply
        // is put at the front of the preview children only when its floor is 2 or lower. A reply
        // on floor 5 is counted but not shown there.
        NewCommentEntity.RetDataBean.CommentListBean bean = mCommentAdapter.getData().get(mSelectPostion);
        List<NewCommentEntity.RetDataBean.CommentListBean> mChildrenList = bean.getChildren();
        if (mChildrenList == null) {
            mChildrenList = new ArrayList<>();
        }
        if (entity.getNumberOfChildren() != 0) {
            bean.setNumberOfChildren(entity.getNumberOfChildren());
        } else {
            bean.setNumberOfChildren(bean.getNumberOfChildren() + 1);
        }
        if (entity.getFloor() <= 1 + 1) {
            mChildrenList.add(0, entity);
        }
        bean.setChildren(mChildrenList);
        return bean;
    }

    /**
     * 热评和全部评论中同一条评论的同步显示
     */
    private void updateCommentState(NewCommentEntity.RetDataBean.CommentListBean mCommentListBean, List<NewCommentEntity.RetDataBean.CommentListBean> list, String mTagType) {
        // The parameter list shadows the field. Every item in the other list whose id matches is
        // replaced; the loop does not stop at the first match. The source item's id must be
        // non-null because equals is called on it.
        for (int i = 0; i < list.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean bean = list.get(i);
            if (mCommentListBean.getId().equals(bean.getId())) {
                // Tag "1" means the change came from the hot list, so the copy goes into the
                // all-comments list, and tag "2" does the reverse.
                if (mTagType.equals("1")) {
                    mNewCommentAdapter.getData().set(i, mCommentListBean);
                    mNewCommentAdapter.notifyDataSetChanged();
                } else if (mTagType.equals("2")) {
                    mHotCommentAdapter.getData().set(i, mCommentListBean);
                    mHotCommentAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 回复评论
     */
    public void addCommentOrReply(final String comment, final String articleId, final String replyCommentId, final String type, final int mSelectPostion, final String mTagType) {
        addCommentOrReply(comment, articleId, replyCommentId, type, mSelectPostion, mTagType, "");
    }

    /**
     * 回复评论，带扩展字段
     */
    public void addCommentOrReply(final String comment, final String articleId, final String replyCommentId, final String type, final int mSelectPostion, final String mTagType, String extStr) {
        addCommentOrReply(comment, articleId, replyCommentId, type, mSelectPostion, mTagType, extStr, "");
    }

    /**
     * 回复评论（带seriesId）
     */
    public void addCommentOrReply(final String comment, final String articleId, final String replyCommentId, final String type, final int mSelectPostion, final String mTagType, String extStr, String seriesId) {
        // Without a network the method returns here, before either the request or the task
        // statistic.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("网络错误，请检查是否可用");
            return;
        }

        // Article id and series id go into a JSON object that CommonUtils.appendExtra turns into
        // the extra field.
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("id", articleId);
        mJsonObject.put("seriesId", seriesId);
        String extra = CommonUtils.appendExtra(getContext(), "", mJsonObject);
        HaHttpParams params = new HaHttpParams();
        // The comment text is trimmed before it is sent. The user id comes from stored
        // preferences.
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("replyCommentId", replyCommentId)
                .put("content", comment.trim())
                .put("device", "app")
                .put("type", type)
                .put("extStr", extStr)
                .put("extra", extra);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(final SSHandler.SResp response) {
                    final AddCommentEntity entity = (AddCommentEntity) response.getEntity();
                    // Only result code "200" counts as success. Any other code shows the server's
                    // message and changes no list.
                    if (entity.getResCode().equals("200")) {
                        // The reply id passed in decides whether the returned item becomes a
                        // top-level comment or a reply merged into the selected parent.
                        addCommentOrReplyItem(entity.getRetData(), mSelectPostion, replyCommentId, mTagType);
                        ToastUtil.showShortToast(R.string.send_success);
                        mListener.onCommentSucceed();
                        //上传AIbi任务状态
                        AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                    } else {
                        ToastUtil.showShortToast(entity.getResMessage());
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp response) {
                    Logcat.e("-----", response.getErrMsg());
                    ToastUtil.showShortToast(response.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("评论失败");
        }
        // Runs as soon as the request has been sent, whatever its asynchronous result turns out to
        // be.
        CompleteTaskStatistic.uploadTaskComplete(mTaskFocusId, "comment", "1");
    }

    /**
     * Full request URL with query parameters, built in reqHotAndNewComment. It is the source of
     * the cache key both there and in loadCacheData.
     */
    private String finalUrl;

    /**
     * Posts user id, article id, focus id, page number and page size, and keeps the built URL in
     * finalUrl for the cache key.
     */
    public void reqHotAndNewComment() {
        JSONObject object = new JSONObject();
        object.put("userId", SSPreference.getInstance().getUserId());
        object.put("articleId", mArticleId);
        object.put("focusId", mFocusId);
        object.put("pageNo", mCurrentPager);
        object.put("pageSize", mPageSize);
        String url = "https://comments.example/focus/queryCommentList";
        finalUrl = HttpUtils.buildNewUrl(url, object);
        HttpUtils.httpPost(url, object, new HttpUtils.RequestCallBack<NewCommentEntity>() {
            @Override
            public void onSuccess(NewCommentEntity commentsEntity) {
                dissmissLoading();
                if (commentsEntity.isOK() && commentsEntity.getResData() != null) {
                    // If the network dropped while the request was running, both lists are emptied
                    // before caching and binding, so the cache and the screen both show no
                    // comments.
                    if (!RSNetUtils.isNetworkConnected(getContext())) {//无网情况下清空评论数据
                        commentsEntity.getResData().getCommentGoodList().clear();
                        commentsEntity.getResData().getCommentList().clear();
                    }
                    //缓存的内容是清空热评后的数据
                    String key = MD5Util.toMd5(finalUrl.replace("{id}", mArticleId).getBytes(), true);
                    ACache.get(mContext).remove(key);
                    ACache.get(mContext).put(key, JSON.toJSONString(commentsEntity));
                    bindHotComment(commentsEntity);
                    bindNewsComment(commentsEntity);
                    // Stored so that the next page request uses the size the server reported.
                    mPageSize = commentsEntity.getResData().getPageSize();
                    isLoadMore = false;
                    EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                } else {
                    // A non-OK response or missing data goes through the same failure handling as
                    // a transport error.
                    onFailure("");
                }

            }

            @Override
            public void onFailure(String error) {
                // Hides the overlay, stops the pull indicator and clears the busy flag.
                // showEmptyView then changes the screen only on the first page, so a failed later
                // page leaves the loaded comments in place.
                dissmissLoading();
                mListener.clearHeaderAndFooterView();
                isLoadMore = false;
                EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                showEmptyView();
            }

            @Override
            public Class getClassType() {
                return NewCommentEntity.class;
            }
        });
    }

    /**
     * Older endpoint. Article id, page number and a fixed size of 10 go into the path, which is
     * written onto the shared request constant before each call.
     */
    public void reqHotAndNewCommentOld() {
        try {
            final String mUrl = "https://comment-api.example/comment_api/query/article/andGood_v2/" + mArticleId + "/" + mCurrentPager + "/10";
            SSDasReq.GET_HOT_AND_NEW_COMMENT_V2.setPath(mUrl);
            SSDas.getInstance().get(SSDasReq.GET_HOT_AND_NEW_COMMENT_V2, null, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    final NewCommentEntity commentsEntity = (NewCommentEntity) resp.getEntity();
                    dissmissLoading();
                    if (commentsEntity.isOK() && commentsEntity.getRetData() != null) {
                        if (!RSNetUtils.isNetworkConnected(getContext())) {//无网情况下清空评论数据
                            commentsEntity.getRetData().getCommentGoodList().clear();
                            commentsEntity.getRetData().getCommentList().clear();
                        }
                        //缓存的内容是清空热评后的数据
                        String key = MD5Util.toMd5(mUrl.getBytes(), true);
                        ACache.get(mContext).remove(key);
                        ACache.get(mContext).put(key, JSON.toJSONString(commentsEntity));
                        bindHotComment(commentsEntity);
                        bindNewsComment(commentsEntity);
                        mPageSize = commentsEntity.getRetData().getPageSize();
                        isLoadMore = false;
                        EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                    } else {
                        // The failure path does not read its argument, so null is passed.
                        onFailed(null);
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    dissmissLoading();
                    mListener.clearHeaderAndFooterView();
                    isLoadMore = false;
                    EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                    showEmptyView();
                }
            }, false);


        } catch (Exception e) {
            dissmissLoading();
            mListener.clearHeaderAndFooterView();
            isLoadMore = false;
            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
            showEmptyView();
        }

    }

    /**
     * The parameter shadows the field with the same name. The overlay is hidden at once, the cache
     * is read on a background executor, and the result is bound on the activity's UI thread. A
     * cache hit does not change mPageSize.
     */
    public void loadCacheData(final String mArticleId) {
        dissmissLoading();
        // The executor is initialised before the task is submitted.
        SSExecutor.getInstance().init();
        SSExecutor.getInstance().submit(() -> {
            try {
                final String result = ACache.get(mContext).getAsString(MD5Util.toMd5(finalUrl.replace("{id}", mArticleId).getBytes(), true));
                Utils.scanForActivity(mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A cache miss leads to the same handling as a network failure.
                        if (TextUtils.isEmpty(result)) {
                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                            showEmptyView();
                        } else {
                            NewCommentEntity commentsEntity = JSON.parseObject(result, NewCommentEntity.class);
                            bindHotComment(commentsEntity);
                            bindNewsComment(commentsEntity);
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                        }
                    }
                });
            } catch (Exception e) {
                //ignore
            }
        });
    }

    /**
     * Acts only on the first page. It hides both titles and the list, shows the empty view with a
     * 30px top margin, disables load-more, and posts has_orno_comment with -1.
     */
    private void showEmptyView() {
        if (mCurrentPager == 1) {
            mTxtNewsTitle.setVisibility(View.GONE);
            mTxtHotTitle.setVisibility(View.GONE);
            mLlCommentEmpty.setVisibility(View.VISIBLE);
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(View.GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }
    }

    /**
     * Marks the tapped item as liked and adds one to its like count in the source adapter. The
     * third argument is the other list, and updateThumpubState copies the item into it. For
     * example, tag "1" likes an item in the hot list and copies it into the all-comments list.
     */
    private void bindGiveThumpub(ExclusiveCommentAdapter mAdapter, int mGivePositon, ExclusiveCommentAdapter mCommentAdapter) {
        NewCommentEntity.RetDataBean.CommentListBean bean = mAdapter.getData().get(mGivePositon);
        bean.setZhan(true);
        bean.setGood_count(bean.getGood_count() + 1);
        try {
            mAdapter.notifyItemChanged(mGivePositon, bean);
            if (mCommentAdapter == mHotCommentAdapter) {
                updateThumpubState(mHotCommentAdapter, bean);
            } else if (mCommentAdapter == mNewCommentAdapter) {
                updateThumpubState(mNewCommentAdapter, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateThumpubState(ExclusiveCommentAdapter commentAdapter, NewCommentEntity.RetDataBean.CommentListBean mGiveCommentBean) {
        // Does nothing for a missing adapter, an empty list or a null item.
        if (null == commentAdapter || commentAdapter.getItemCount() <= 0 || null == mGiveCommentBean) {
            return;
        }
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean bean = commentAdapter.getData().get(i);
            // Only the first item with the same non-empty id is replaced.
            if (!StringUtils.isEmpty(mGiveCommentBean.getId()) && mGiveCommentBean.getId().equals(bean.getId())) {
                commentAdapter.getData().set(i, mGiveCommentBean);
                commentAdapter.notifyItemChanged(i, mGiveCommentBean);
                break;
            }
        }
    }

    /**
     * The hot list is always replaced, never appended. A non-empty list shows the section with its
     * count in the title and posts show_content with the response data. An empty list hides the
     * section only on the first page, so an empty later page keeps the earlier hot comments.
     */
    private void bindHotComment(NewCommentEntity commentsEntity) {
        List<NewCommentEntity.RetDataBean.CommentListBean> getList = commentsEntity.getRetData().getCommentGoodList();
        if (getList != null && getList.size() != 0) {
            mLlCommentEmpty.setVisibility(View.GONE);

            EventBus.getDefault().post(new MessageEvent("show_content", 0, commentsEntity.getRetData()));

            mNewsHotListRv.setVisibility(View.VISIBLE);
            mTxtHotTitle.setVisibility(View.VISIBLE);
            mTxtHotTitle.setText(String.format(getContext().getString(R.string.hot_comments_format), String.valueOf(getList.size())));
            if (mHotCommentAdapter == null) {
                mHotCommentAdapter = new ExclusiveCommentAdapter(getList, mContext, "1");
                mHotCommentAdapter.setShowLevelPic(showLevelPic);
                mHotCommentAdapter.setIOnItemClickListener(mIOnItemClickListener);
                // When the hot adapter is first built and the all-comments adapter already exists,
                // the vote settings and click listener are also pushed to the all-comments
                // adapter.
                if (mNewCommentAdapter != null) {
                    mNewCommentAdapter.setShowVoteTip(showVoteTip);
                    mNewCommentAdapter.setVoteStr(voteStr);
                    mNewCommentAdapter.setIOnItemClickListener(mIOnItemClickListener);
                }
                mHotCommentAdapter.setOwnerUserId(mOwnerUserId);
                mHotCommentAdapter.setmListener(mListener);
                mNewsHotListRv.setAdapter(mHotCommentAdapter);
            } else {
                mHotCommentAdapter.resetData(getList);
            }
        } else {
            if (mCurrentPager == 1) {
                mNewsHotListRv.setVisibility(View.GONE);
                mTxtHotTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据是否有评论调整本视图的高度
     */
    private void setViewParam(int tag) {
        if (!isNewOrContinus) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (tag == 0) {
            params.height = 600;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    /**
     * A non-empty page shows the all-comments section with the server's total in the title and
     * turns on load-more. The adapter is created on first data, replaced on the first page and
     * appended on later pages.
     */
    private void bindNewsComment(final NewCommentEntity commentsEntity) {
        list = commentsEntity.getRetData().getCommentList();

        if (list != null && list.size() != 0) {
            mSuperRefreshLayout.clearHeaderView();
            mSuperRefreshLayout.clearFooterView();
            mListener.clearHeaderAndFooterView();
            mLlCommentEmpty.setVisibility(View.GONE);
            setParentLayoutParams(false);
            mNewsNewCommetRv.setVisibility(View.VISIBLE);
            mTxtNewsTitle.setVisibility(View.VISIBLE);
            mTxtNewsTitle.setText(String.format(getContext().getString(R.string.all_comments_format), String.valueOf(commentsEntity.getRetData().getTotal())));
            mSuperRefreshLayout.setIsEnableLoadMore(true);
            setViewParam(1);
            if (mNewCommentAdapter == null) {
                mNewCommentAdapter = new ExclusiveCommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setShowLevelPic(showLevelPic);
                mNewCommentAdapter.setShowVoteTip(showVoteTip);
                mNewCommentAdapter.setVoteStr(voteStr);
                mNewCommentAdapter.setOwnerUserId(mOwnerUserId);
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
            } else {
                if (mCurrentPager == FIRST_PAGE) {
                    mNewCommentAdapter.resetData(list);
                } else {
                    mNewCommentAdapter.addMoreData(list);
                }
            }

            // Remembers the id of the last item, which getmLastCommentId returns.
            mLastCommentId = list.get(list.size() - 1).getId();
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", 0));
            // A short first page means there is nothing more to load. For example, 12 items
            // against a page size of 20 posts already_bottom.
            if (mCurrentPager == FIRST_PAGE && list.size() < PAGE_SIZE) {
                EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
            }
        } else {
            // An empty first page gives the same empty state as showEmptyView.
            if (mCurrentPager == FIRST_PAGE) {
                mTxtNewsTitle.setVisibility(View.GONE);
                mTxtHotTitle.setVisibility(View.GONE);
                mLlCommentEmpty.setVisibility(View.VISIBLE);
                setParentLayoutParams(true);
                mNewsNewCommetRv.setVisibility(View.GONE);
                setViewParam(0);
                mSuperRefreshLayout.setIsEnableLoadMore(false);
                EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
            } else {
                // On an empty later page with items already shown, the continuous-play activity
                // gets already_bottom. Other hosts get an end-of-list footer, a bottom marker item
                // and load-more turned off.
                if (mSuperRefreshLayout != null && mNewCommentAdapter != null && mNewCommentAdapter.getData().size() != 0) {
                    if (mContext instanceof NewContinuousPlayActivity) {//连播页
                        EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                        mSuperRefreshLayout.clearFooterView();
                    } else {
                        mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                        addBottomEntity();
                        mNewCommentAdapter.notifyDataSetChanged();
                        mSuperRefreshLayout.setIsEnableLoadMore(false);
                    }
                } else {
                    mSuperRefreshLayout.clearHeaderView();
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }
            }
            // Runs after any empty result, whichever branch was taken. It clears the header and
            // footer and sets the end-of-list footer text.
            mSuperRefreshLayout.clearHeaderView();
            mSuperRefreshLayout.clearFooterView();
            mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
            mListener.clearHeaderAndFooterView();
        }
    }

    /**
     * Removes any existing marker items (list type 1) so that only one marker stays, at the end.
     * The caller must redraw the adapter.
     */
    private void addBottomEntity() {
        Iterator it = mNewCommentAdapter.getData().iterator();
        while (it.hasNext()) {
            NewCommentEntity.RetDataBean.CommentListBean bean = (NewCommentEntity.RetDataBean.CommentListBean) it.next();
            if (bean.getList_type() == 1) {
                it.remove();
            }
        }
        mNewCommentAdapter.getData().add(buildBottomEntity());
    }

    /**
     * Marker item with list type 1 and every other field left at its default.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {
        NewCommentEntity.RetDataBean.CommentListBean bean = new NewCommentEntity.RetDataBean.CommentListBean();
        bean.setList_type(1);
        return bean;
    }

    /**
     * Empties both adapters through their own clearData but keeps them, unlike resetAdapter.
     */
    public void clearData() {
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.clearData();
        }
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.clearData();
        }
    }

    public void setCommentEmptyViewVisible(boolean isCommentEmptyViewVisible) {
        mLlCommentEmpty.setVisibility(isCommentEmptyViewVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the id of the last item of the most recent non-empty page, or the value last passed
     * to requestComment.
     */
    public String getmLastCommentId() {
        return mLastCommentId;
    }

    /**
     * 显示加载提示
     */
    private void showLoading() {
        mLoadingBase.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭提示
     */
    private void dissmissLoading() {
        mLoadingBase.setVisibility(View.GONE);
    }

    /**
     * With the default thread mode, this runs on the thread that posted the event. Tags this view
     * does not handle are ignored.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "giving_thumbup":
                int mGivePositon = messageEvent.getmPosition();
                String mGiveTagType = messageEvent.getmTagType();
                // The tag names the list that was tapped, and the other adapter is passed for
                // mirroring.
                if (mGiveTagType.equals("1")) {
                    bindGiveThumpub(mHotCommentAdapter, mGivePositon, mNewCommentAdapter);
                } else if (mGiveTagType.equals("2")) {
                    bindGiveThumpub(mNewCommentAdapter, mGivePositon, mHotCommentAdapter);
                }
                break;
            case "refresh_comment_list":
                String mTagType = messageEvent.getmTagType();
                int mSelectPostion = messageEvent.getmPosition();
                AddCommentEntity entity = (AddCommentEntity) messageEvent.getObj();
                // The reply id in the payload decides whether the item is a top-level comment or a
                // reply.
                String mReplyId = entity.getRetData().getReply_comment_id();
                addCommentOrReplyItem(entity.getRetData(), mSelectPostion, mReplyId, mTagType);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    public void setParentLayoutParams(boolean isNoComment) {
        // The cast requires the parent to supply margin layout params. The top margin is 30px when
        // there are no comments and 0 otherwise.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (isNoComment) {
            marginLayoutParams.topMargin = 30;
        } else {
            marginLayoutParams.topMargin = 0;
        }
        setLayoutParams(marginLayoutParams);
    }

    /**
     * Stored for comments posted later; items that are already shown are not updated.
     */
    public void setMyLevelPic(String mLevelPic) {
        this.mLevelPic = mLevelPic;
    }
}
