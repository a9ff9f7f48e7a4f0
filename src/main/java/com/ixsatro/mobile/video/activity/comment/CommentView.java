/*
 * Shows an article's comments in two lists, hot comments and newest comments, and adds the user's
 * own comments, replies and likes to them. requestComment builds a paged URL and either calls the
 * server through reqHotAndNewComment or, when offline, reads the last cached response in
 * loadCacheData; both feed bindHotComment and bindNewsComment. The isLoadMore flag lets only one
 * request run at a time, and mCurrentPager decides whether a response replaces the lists or is
 * appended. Likes and posted replies arrive as EventBus events and are mirrored between the two
 * adapters by comment id. setmListener and setmSuperRefreshLayout must be called before any
 * request or theme change, because both are used without null checks.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ixsatro.mobile.video.adapter.comment.CommentAdapter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.ScreenUtils;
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
 * A vertical LinearLayout that inflates R.layout.include_layout_comment into itself and looks up
 * its child views once, in the constructor.
 */
public class CommentView extends LinearLayout {
    /**
     * Set in initParam, which runs after initView, so code in initView cannot rely on it yet.
     */
    private Context mContext;

    /**
     * 评论标题
     */
    private TextView mTxtHotTitle, mTxtNewsTitle;
    /**
     * 热评listView
     */
    private RecyclerView mNewsHotListRv;
    /**
     * 最新评论ListView
     */
    private RecyclerView mNewsNewCommetRv;
    /**
     * 热评布局管理器
     */
    private LinearLayoutManager mHotLayoutManager;
    /**
     * 最新评论布局管理器
     */
    private LinearLayoutManager mNewsLayoutManager;

    /**
     * 没有数据时显示的布局
     */
    private LinearLayout mLlCommentEmpty;




    /**
     * 显示评论加载中页面
     */
    private RelativeLayout mLoadingBase;

    /**
     * 没有评论时显示的图片（抢沙发）
     */
    private ImageView mImageShaFa;
    /**
     * 没有评论时显示的文本（抢沙发）
     */
    private TextView mTvShaFa;

    /**
     * 当前页码
     */
    private int mCurrentPager=1;

    /**
     * The last request path built by requestComment. Both the network success handler and
     * loadCacheData turn it into the ACache key, so the cache entry is matched to the exact
     * article, page and lastCommentId.
     */
    private String finalUrl;


    /**
     * Page numbers start at 1, and mCurrentPager starts at the same value. Many branches treat
     * this page differently: it replaces list data and may show the empty layout, while later
     * pages append or show a bottom marker.
     */
    private static final int FIRST_PAGE = 1;



    /**
     * 评论文章id
     */
    private String mArticleId = "";
    /**
     * 最后一条评论id
     */
    private String mLastCommentId = "";
    /**
     * 连载换接口标识
     */
    private String mHotAndNewPath = "";

    /**
     * Made visible only when a theme colour is applied, in place of the sofa image and text.
     */
    private FrameLayout mNoDataDarkLayout;


    /**
     * A colour string passed to Color.parseColor, so it must be in a form that method accepts or
     * it throws IllegalArgumentException. It is also handed to each adapter this class creates.
     */
    private String themeColor;
    /**
     * Receives clearHeaderAndFooterView and onCommentSucceed calls and is passed to each adapter.
     * It must be set before requestComment runs.
     */
    private BaseCommentListener mListener;
    private ProgressBar pb_common_loading;
    private TextView tv_common_loading;
    private RelativeLayout include_layout_comment_root;
    /**
     * Holds the newest-comment list from the last binding or from a first local comment; the
     * new-comment adapter is built on this same list object.
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> list;
    /**
     * Built lazily on the first non-empty newest-comment data or the first posted top-level
     * comment, and set back to null only by resetAdapter.
     */
    private CommentAdapter mNewCommentAdapter;
    /**
     * Built lazily by bindHotComment when the server returns hot comments. Callers that mirror
     * state check it for null first.
     */
    private CommentAdapter mHotCommentAdapter;

    /**
     * Must be called after setmSuperRefreshLayout when the colour is non-empty, because
     * initThemeColor sets that layout's bottom text colour.
     */
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
        initThemeColor();
    }

    /**
     * 是否需要设置父部布高
     */
    private boolean isNewOrContinus = false;

    /**
     * Enables the fixed and wrap-content height switching in setViewParam. The check in initView
     * runs inside the constructor, before this setter can be called.
     */
    public void setNewOrContinus(boolean newOrContinus) {
        isNewOrContinus = newOrContinus;
    }

    public void setmSuperRefreshLayout(SuperSwipeRefreshLayout mSuperRefreshLayout) {
        this.mSuperRefreshLayout = mSuperRefreshLayout;
    }

    /**
     * Used without null checks in most binding paths, so it must be set before the first request.
     */
    private SuperSwipeRefreshLayout mSuperRefreshLayout;

    public void setmListener(BaseCommentListener listener) {
        this.mListener = listener;
    }

    /**
     * The int goes to TextView.setTextSize(float), which reads the value as scaled pixels.
     */
    public void setTextSize(int textSize){
        mTxtHotTitle.setTextSize(textSize);
        mTxtNewsTitle.setTextSize(textSize);
    }
    /**
     * Order matters: the layout must be inflated before initView finds its children, initView must
     * fill mLlCommentEmpty before initParam sizes it, and initFields needs the mContext that
     * initParam sets. Registration with EventBus here pairs with the unregister in
     * onDetachedFromWindow.
     */
    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.include_layout_comment, this);
        initView();
        initParam(context);
        initFields(attrs);
    }

    private void initParam(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        mContext = context;
        // The empty layout takes the screen height minus a band 9/16 of the screen width tall and
        // minus ScreenUtils.dip2px(100). For a 1080x1920 screen, integer division gives 1080/16 =
        // 67, times 9 = 603, so if dip2px returns 300 the height is 1920 - 603 - 300 = 1017.
        ViewGroup.LayoutParams layoutParams = mLlCommentEmpty.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = screenHeight - screenWidth / 16 * 9 - ScreenUtils.dip2px(mContext, 100);
        mLlCommentEmpty.setLayoutParams(layoutParams);
    }

    private void initFields(AttributeSet attrs) {
        // Reads the first attribute of the MoreReplyLayout_style styleable as the path segment
        // inserted after comment_api/query/ in every request URL. It is null if the XML does not
        // set it.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        mHotAndNewPath = a.getString(0);
        a.recycle();
    }

    /**
     * 处理内存
     */

    public void resetAdapter() {
        // Each adapter's data is cleared before the reference is dropped. With the field null, the
        // next bind builds a fresh adapter and calls setAdapter again, instead of calling
        // resetData on the old one.
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.getData().clear();
            mNewCommentAdapter = null;
        }

        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.getData().clear();
            mHotCommentAdapter = null;
        }
    }

    private void initView() {
        include_layout_comment_root=(RelativeLayout)findViewById(R.id.include_layout_comment_root);
        mNewsHotListRv = (RecyclerView) findViewById(R.id.news_comment_list);
        mLlCommentEmpty = (LinearLayout) findViewById(R.id.include_no_comment);
        mNewsNewCommetRv = (RecyclerView) findViewById(R.id.news_new_commet_rv);
        mTxtHotTitle = (TextView) findViewById(R.id.tv_comment_title);
        mTxtNewsTitle = (TextView) findViewById(R.id.tv_new_comment);
        mLoadingBase = (RelativeLayout) findViewById(R.id.loading_base);
        mLoadingBase.setBackgroundColor(Color.WHITE);
        mNoDataDarkLayout = (FrameLayout) findViewById(R.id.nodata_dark_layout);
        mImageShaFa = (ImageView) findViewById(R.id.shafa_img);
        mTvShaFa = (TextView) findViewById(R.id.shafa_tv);
        tv_common_loading = findViewById(R.id.tv_common_loading);
        pb_common_loading = findViewById(R.id.pb_common_loading);

        // Both lists have vertical scrolling turned off, so each lays out all of its rows and the
        // scrolling is left to whatever contains this view.
        mHotLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mNewsLayoutManager = new LinearLayoutManager(mContext){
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

    private void initThemeColor() {
        // An empty or null colour leaves the default white loading background and the sofa empty
        // views unchanged.
        if (!TextUtils.isEmpty(themeColor)) {
            int paretColor = Color.parseColor(themeColor);
            include_layout_comment_root.setBackgroundColor(paretColor);
           mNewsHotListRv.setBackgroundColor(paretColor);
            mLlCommentEmpty.setBackgroundColor(paretColor);
            mNewsNewCommetRv.setBackgroundColor(paretColor);
            mTxtHotTitle.setBackgroundColor(paretColor);
            mTxtHotTitle.setTextColor(Color.parseColor("#F2FFFFFF"));
            mTxtNewsTitle.setBackgroundColor(paretColor);
            mTxtNewsTitle.setTextColor(Color.parseColor("#F2FFFFFF"));
            mLoadingBase.setBackgroundColor(paretColor);
            tv_common_loading.setTextColor(Color.parseColor("#99FFFFFF"));

            // On Lollipop and later the progress drawable is tinted with a colour filter. On older
            // versions it is tinted through a DrawableCompat wrapper. Any exception from either
            // path is ignored, so the remaining theming below still runs.
            try{
                Drawable drawable = pb_common_loading.getIndeterminateDrawable();
                if (drawable != null){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        drawable.setColorFilter(Color.parseColor("#00b90f"), PorterDuff.Mode.SRC_IN);
                    }else {
                        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTint(wrapDrawable, Color.parseColor("#00b90f"));
                        DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN);
                    }
                }
            }catch (Exception e){}

            // In the themed style, the dark no-data layout takes the place of the sofa image and
            // text.
            mNoDataDarkLayout.setVisibility(VISIBLE);
            mImageShaFa.setVisibility(GONE);
            mTvShaFa.setVisibility(GONE);
            mSuperRefreshLayout.setBottomTxtColor(Color.parseColor("#99FFFFFF"));
        }
    }

    /**
     * 刷新数据
     *
     * @param mArticleId
     * @param mLastCommentId
     */
    public void refresh(String mArticleId, String mLastCommentId) {
        // Always asks for page 1, which leads showLoading to show the loading layer and leads
        // bindNewsComment to replace the newest list rather than append to it.
        requestComment(mArticleId, mLastCommentId, 1);
    }

    /**
     * 加载更多
     *
     * @param mSearchId
     * @param mLastCommentId
     */
    public void loadMore(String mSearchId, String mLastCommentId) {
        // The next page is requested. The page counter is stored only when the request is sent.
        requestComment(mSearchId, mLastCommentId, mCurrentPager + 1);
    }

    /**
     * 请求评论
     *
     * @param mSearchId
     * @param mCommte_id
     * @param mCurrentPager
     */
    public void requestComment(String mSearchId, String mCommte_id, int mCurrentPager) {
        // The ids and page are stored only when the request is sent, not when it is skipped
        // because another one is running.
        // isLoadMore lets only one comment request run at a time. A call made while one is pending
        // only clears the refresh header and footer. The success, failure and cache callbacks
        // reset it so the next call can go through.
        if (!isLoadMore) {
            // The ids and page are stored before the URL is built, because the path below reads
            // the fields, not the parameters.
            isLoadMore = true;
            this.mLastCommentId = mCommte_id;
            this.mArticleId = mSearchId;
            this.mCurrentPager = mCurrentPager;
            if (mCurrentPager <= FIRST_PAGE) {
                showLoading();
            }

            // For example, path segment "x", article "a1", page 2 and last id "c9" give
            // .../comment_api/query/x/a1/2/20?lastCommentId=c9. The final 20 is the page size that
            // bindNewsComment compares a first page against.
            String path = String.format("%s/comment_api/query/%s", "https://comment.host.example",
                    mHotAndNewPath) + "/" + mArticleId + "/" + this.mCurrentPager
                    + "/" + "20";
            if (!TextUtils.isEmpty(mLastCommentId)) {
                path += "?lastCommentId=" + mLastCommentId;
            }
            // The path is set on the shared SSDasReq.GET_HOT_AND_NEW_COMMENT entry that
            // reqHotAndNewComment sends, so it must be set before that call.
            SSDasReq.GET_HOT_AND_NEW_COMMENT.setPath(path);
            finalUrl = path;
            // Offline, the response cached for this exact URL is shown instead, so a page never
            // fetched online finds no cache entry and shows the empty state.
            if (RSNetUtils.isNetworkConnected(mContext)) {
                reqHotAndNewComment();
            } else {
                loadCacheData(mArticleId);
            }
        } else {
            mListener.clearHeaderAndFooterView();
        }
    }

    private boolean isLoadMore = false;

    /**
     * 构建子评论
     *
     * @param mCommentAdapter
     * @param entity
     * @param mSelectPostion
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentChildrenBeans(CommentAdapter mCommentAdapter,
                                                                                   NewCommentEntity.RetDataBean.CommentListBean entity,
                                                                                   String replyContentId,
                                                                                   int mSelectPostion) {
        // Updates the parent comment at mSelectPostion in the adapter's own data and returns that
        // same object for the caller to write back. If the reply reports a nonzero child count,
        // that count is copied; otherwise the parent's count goes up by one, for example 3 becomes
        // 4.
        NewCommentEntity.RetDataBean.CommentListBean mCommentBean = mCommentAdapter.getData().get(mSelectPostion);
        List<NewCommentEntity.RetDataBean.CommentListBean> mChildrenBeans = mCommentBean.getChildren();
        if (mChildrenBeans == null) {
            mChildrenBeans = new ArrayList<>();
        }
        if (!(entity.getNumberOfChildren() == 0)) {
            mCommentBean.setNumberOfChildren(entity.getNumberOfChildren());
        } else {
            mCommentBean.setNumberOfChildren(mCommentBean.getNumberOfChildren() + 1);
        }

        // Only a reply whose floor is 2 or less goes into the inline child list, at the front, so
        // newer inline replies appear first. Deeper replies change only the count.
        if (entity.getFloor() <= 2)
            mChildrenBeans.add(0, entity);
        mCommentBean.setChildren(mChildrenBeans);
        return mCommentBean;
    }

    /**
     * 刷新最新评论状态与热评一致
     *
     * @param mCommentListBean
     * @param commentListBeans
     * @param mTagType
     */
    private void updateCommentState(NewCommentEntity.RetDataBean.CommentListBean mCommentListBean,
                                    List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans, String mTagType) {
        // Looks for comments with the same id in the other section's list and replaces each one
        // with the given object, so both lists then hold the same instance. The index i is used on
        // the adapter named by mTagType, which is the adapter whose data the caller passed in.
        for (int i = 0; i < commentListBeans.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean commentListBeanItem = commentListBeans.get(i);
            if (mCommentListBean.getId().equals(commentListBeanItem.getId())) {
                if (mTagType.equals("1")) { //热评状态要与最新评论页的状态一致
                    mNewCommentAdapter.getData().set(i, mCommentListBean);
                    mNewCommentAdapter.notifyDataSetChanged();
                } else if (mTagType.equals("2")) {//最新评论状态要与热评页的状态一致
                    mHotCommentAdapter.getData().set(i, mCommentListBean);
                    mHotCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 评论和回复成功后显示添加评论到每个坐标位置
     */
    private void addCommentOrReplyItem(Object entity, int mSelectPostion, String replyCommentId, String mTagType) {
        // The object must be a CommentListBean; a different type causes a ClassCastException here.
        NewCommentEntity.RetDataBean.CommentListBean entityBean = (NewCommentEntity.RetDataBean.CommentListBean) entity;
        // An empty reply id means a new top-level comment, which always goes at the top of the
        // newest list. This includes the case where that list has never existed because the
        // article had no comments.
        if (TextUtils.isEmpty(replyCommentId)) {
            if (mNewCommentAdapter == null) {
                mNewsNewCommetRv.setVisibility(VISIBLE);
                mTxtNewsTitle.setVisibility(VISIBLE);
                // The first comment on an empty article creates the newest list with just this
                // item, turns load-more on and switches the height back to wrap-content.
                list = new ArrayList<>();
                list.add(entityBean);
                mNewCommentAdapter = new CommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setThemeColor(themeColor);
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                setViewParam(1);
            } else {
                mNewCommentAdapter.addItem(0, entityBean);
            }
            // Once any comment exists, the empty layout is hidden and the extra top margin used
            // for the empty state is removed.
            mLlCommentEmpty.setVisibility(GONE);
            setParentLayoutParams(false);
        } else {
            // A reply updates the parent item in the section it was made from, then mirrors that
            // parent into the other section, if that section exists.
            if (mTagType.equals("1")) {//热评
                //子评论
                entityBean = buildCommentChildrenBeans(mHotCommentAdapter, entityBean, replyCommentId, mSelectPostion);
                // The returned parent is the same object already in the adapter; setting it back
                // and calling notifyDataSetChanged redraws its row.
                mHotCommentAdapter.getData().set(mSelectPostion, entityBean);
                mHotCommentAdapter.notifyDataSetChanged();
                if (mNewCommentAdapter != null) {
                    updateCommentState(entityBean, mNewCommentAdapter.getData(), mTagType);
                }
            } else if (mTagType.equals("2")) {//最新评论
                entityBean = buildCommentChildrenBeans(mNewCommentAdapter, entityBean, replyCommentId, mSelectPostion);
                mNewCommentAdapter.getData().set(mSelectPostion, entityBean);
                mNewCommentAdapter.notifyDataSetChanged();
                if (mHotCommentAdapter != null) {
                    updateCommentState(entityBean, mHotCommentAdapter.getData(), mTagType);
                }
            }
        }
    }

    /**
     * 添加评论和回复评论
     *
     * @param comment
     * @param articleId
     * @param replyCommentId
     */
    public void addCommentOrReply(final String comment, final String articleId, final String replyCommentId, final String type,
                                  final int mSelectPosition, final String mTagType) {
        // Without a network connection nothing is sent, and the toast text tells the user to check
        // the network.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("网络错误，请检查是否可用");
            return;
        }
        // CommonUtils.appenExtra supplies the extra parameter; the user id comes from the stored
        // preference and the content is trimmed.
        String extra = CommonUtils.appenExtra(getContext());
        HaHttpParams params = new HaHttpParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("replyCommentId", replyCommentId)
                .put("content", comment.trim())
                .put("device", "app")
                .put("type", type)
                .put("extra", extra);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp sresp) {
                            AddCommentEntity entity = (AddCommentEntity) sresp.getEntity();
                            if (entity.getResCode().equals("200")) {
                                //评论任务
                                AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                                addCommentOrReplyItem(entity.getRetData(), mSelectPosition, replyCommentId, mTagType);
                                ToastUtil.showShortToast(R.string.comment_success);
                                mListener.onCommentSucceed();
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
     * 请求热评和最新评论
     */
    public void reqHotAndNewComment() {
        try {
            // Sends GET_HOT_AND_NEW_COMMENT with the path requestComment set on it and no
            // parameters.
            SSDas.getInstance().get(SSDasReq.GET_HOT_AND_NEW_COMMENT, null,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp sresp) {
                            // The loading layer is hidden on every outcome: success, failure and a
                            // thrown exception.
                            dissmissLoading();
                            NewCommentEntity commentsEntity = (NewCommentEntity) sresp.getEntity();
                            if (commentsEntity.getResCode().equals("200")) {
                                // If the connection dropped by the time the response arrived, both
                                // lists are emptied before caching, so the cache for this URL then
                                // holds an empty result.
                                if (!RSNetUtils.isNetworkConnected(getContext())) {
                                    commentsEntity.getRetData().getCommentGoodList().clear();
                                    commentsEntity.getRetData().getCommentList().clear();
                                }
                                // The cache key is the MD5 of the request URL after replacing
                                // "{id}" with the article id; loadCacheData derives the same key,
                                // so the two must stay in step. Any old entry is removed before
                                // the new JSON is stored.
                                String cacheKey = MD5Util.toMd5(finalUrl.replace("{id}", mArticleId).getBytes(),
                                        true);
                                ACache.get(mContext).remove(cacheKey);
                                ACache.get(mContext).put(cacheKey, JSON.toJSONString(commentsEntity));
                                // Hot comments are bound before newest comments, and both are read
                                // from the same response.
                                bindHotComment(commentsEntity);
                                bindNewsComment(commentsEntity);
                            }
                            // isLoadMore is reset even when the server code is not "200", so a
                            // rejected response does not block later requests.
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                        }

                        @Override
                        public void onFailed(EResp eResp) {
                            dissmissLoading();

                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;

                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                            // showEmptyView acts only when the failed request was for the first
                            // page; a failed later page only clears the header and footer.
                            showEmptyView();
                        }
                    }, false);
        } catch (Exception e) {
            // Reaching this block means the request threw before a handler ran, so this block does
            // the same cleanup as onFailed, except that it does not show the empty view.
            dissmissLoading();

            mListener.clearHeaderAndFooterView();
            isLoadMore = false;

            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
        }
    }

    /**
     * Only called from requestComment when offline, after finalUrl has been set for this request.
     */
    public void loadCacheData(String mArticleId) {
        dissmissLoading();
        SSExecutor.getInstance().init();
        // The cache read runs as a task on SSExecutor, and the views are then changed inside
        // runOnUiThread on the activity that Utils.scanForActivity finds from the context.
        SSExecutor.getInstance().submit(() -> {
            try {
                String result = ACache.get(mContext).getAsString(MD5Util.toMd5(finalUrl.replace("{id}", mArticleId).getBytes(), true));
                Utils.scanForActivity(mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing cache entry is handled like a network failure: the header and
                        // footer are cleared, isLoadMore is reset and the empty view may be shown.
                        if (TextUtils.isEmpty(result)) {
                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;

                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                            showEmptyView();
                        } else {
                            // A cached response is bound exactly like a live one, except that it
                            // is not written back to the cache.
                            NewCommentEntity commentsEntity = JSON.parseObject(result, NewCommentEntity.class);
                            bindHotComment(commentsEntity);
                            bindNewsComment(commentsEntity);
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                        }
                    }
                });
            } catch (Exception e) {

            }
        });
    }

    private void showEmptyView() {
        // Only a first-page failure turns into the no-comment state; later pages keep the comments
        // already shown. The hot title is hidden here, but the hot list's own visibility is left
        // as it is.
        if (mCurrentPager == FIRST_PAGE) {
            mTxtNewsTitle.setVisibility(GONE);
            mTxtHotTitle.setVisibility(GONE);
            mLlCommentEmpty.setVisibility(VISIBLE);
            this.setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            // A position of -1 in has_orno_comment marks that no comments are shown;
            // bindNewsComment posts 0 when newest comments are bound.
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }
    }

    /**
     * 点赞后更新评论的赞状态和赞数
     */
    private void bindGiveThumpub(CommentAdapter mAdapter, int mGivePositon, CommentAdapter mCommentAdapter) {
        // The liked row is marked with setZhan(true) and its count goes up by one, for example 9
        // becomes 10. Nothing here stops the same row from being counted twice.
        NewCommentEntity.RetDataBean.CommentListBean entity = mAdapter.getData().get(mGivePositon);
        entity.setZhan(true);
        entity.setGood_count(entity.getGood_count() + 1);
        mAdapter.notifyDataSetChanged();

        // The other section is searched by id, because the same comment can appear in both hot and
        // newest lists at different positions.
        if (mCommentAdapter != null) {
            updateThumpubState(entity, mCommentAdapter.getData());
        }
    }

    private void updateThumpubState(NewCommentEntity.RetDataBean.CommentListBean mGiveCommentBean, List<NewCommentEntity.RetDataBean.CommentListBean> mCommentlistBenas) {
        for (int i = 0; i < mCommentlistBenas.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean mCommentBean = mCommentlistBenas.get(i);
            if (mGiveCommentBean.getId().equals(mCommentBean.getId())) {
                mCommentlistBenas.set(i, mGiveCommentBean);
            }
        }
        // Both adapters are redrawn after the replacement, which expects both of them to exist.
        mHotCommentAdapter.notifyDataSetChanged();
        mNewCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 加载热评
     *
     * @param commentsEntity
     */
    private void bindHotComment(NewCommentEntity commentsEntity) {
        // Hot comments are replaced, never appended, so a later page that returns hot comments
        // overwrites the hot list with that page's set.
        List<NewCommentEntity.RetDataBean.CommentListBean> commentGoodList = commentsEntity.getRetData().getCommentGoodList();
        if (commentGoodList != null && commentGoodList.size() != 0) {
            mLlCommentEmpty.setVisibility(GONE);
            // show_content carries the whole retData object of the response to subscribers.
            EventBus.getDefault().post(new MessageEvent("show_content", 0,
                    commentsEntity.getRetData()));
            if (mHotCommentAdapter == null) {
                mNewsHotListRv.setVisibility(VISIBLE);
                mTxtHotTitle.setVisibility(VISIBLE);
                mHotCommentAdapter = new CommentAdapter(commentGoodList, mContext, "1");
                mHotCommentAdapter.setThemeColor(themeColor);
                mHotCommentAdapter.setmListener(mListener);
                mNewsHotListRv.setAdapter(mHotCommentAdapter);
            } else {
                mHotCommentAdapter.resetData(commentGoodList);
            }
        } else {
            // An empty hot list on a later page leaves the previous hot comments visible; only
            // page 1 hides the section.
            if (mCurrentPager == FIRST_PAGE) {
                mNewsHotListRv.setVisibility(GONE);
                mTxtHotTitle.setVisibility(GONE);
            }
        }
    }

    /**
     * Has no effect unless setNewOrContinus(true) was called. Flag 0 sets the view to a fixed 600
     * pixels for the empty state, and any other flag sets it to wrap-content.
     */
    private void setViewParam(int flag) {
        if (isNewOrContinus) {
            // This needs layout params, which the view has only once it is placed in a parent;
            // otherwise params is null.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (flag == 0) {
                params.height = 600;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(params);
        }
    }

    /**
     * 加载最新评论
     *
     * @param commentsEntity
     */
    private void bindNewsComment(NewCommentEntity commentsEntity) {
        // The list field is reassigned to the response list. A newly created adapter shares this
        // object, while resetData and addMoreData take it as an argument.
        list = commentsEntity.getRetData().getCommentList();
        if (list != null && list.size() != 0) {
            // A non-empty page ends the pull refresh or load-more on both the refresh layout and
            // the listener, then shows the newest section with load-more on.
            mSuperRefreshLayout.clearHeaderView();
            mSuperRefreshLayout.clearFooterView();
            mListener.clearHeaderAndFooterView();
            mLlCommentEmpty.setVisibility(GONE);
            setParentLayoutParams(false);
            mNewsNewCommetRv.setVisibility(VISIBLE);
            mTxtNewsTitle.setVisibility(VISIBLE);
            mSuperRefreshLayout.setIsEnableLoadMore(true);
            setViewParam(1);
            if (mNewCommentAdapter == null) {
                mNewCommentAdapter = new CommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setThemeColor(themeColor);
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
            } else {
                // Page 1 replaces the adapter's rows, and any later page appends its 20 or fewer
                // rows after the existing ones.
                if (mCurrentPager == FIRST_PAGE) {
                    mNewCommentAdapter.resetData(list);
                } else {
                    mNewCommentAdapter.addMoreData(list);
                }
            }
            // The last id of this page is kept so getmLastCommentId can supply it as the
            // lastCommentId cursor for the next loadMore call.
            mLastCommentId = list.get(list.size() - 1).getId();
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", 0));
            // A first page with fewer than 20 items shows that there is no next page. For example,
            // 7 comments trigger already_bottom at once.
            if (mCurrentPager == FIRST_PAGE && list.size() < 20) {
                EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
            }
        } else {
            // A first page with no newest comments shows the no-comment state, in the same way as
            // showEmptyView.
            if (mCurrentPager == FIRST_PAGE) {
                mTxtNewsTitle.setVisibility(GONE);
                mTxtHotTitle.setVisibility(GONE);
                mLlCommentEmpty.setVisibility(VISIBLE);
                this.setParentLayoutParams(true);
                mNewsNewCommetRv.setVisibility(GONE);
                setViewParam(0);
                mSuperRefreshLayout.setIsEnableLoadMore(false);
                EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
            } else {
                // An empty later page means the end of the list. Inside NewContinuousPlayActivity
                // this is only posted as an event; elsewhere a footer message is shown, a bottom
                // marker row is added and load-more is turned off.
                if (mSuperRefreshLayout != null && mNewCommentAdapter != null && mNewCommentAdapter.getData().size() != 0) {
                    if (mContext instanceof NewContinuousPlayActivity) {
                        EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                        mSuperRefreshLayout.clearFooterView();
                    } else {
                        mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                        addBottomEntity();
                        mNewCommentAdapter.notifyDataSetChanged();
                        mSuperRefreshLayout.setIsEnableLoadMore(false);
                    }
                } else {
                    // An empty later page with no rows shown only stops the header and footer
                    // animations.
                    mSuperRefreshLayout.clearHeaderView();
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }
            }

        }
    }

    /**
     * 添加一条list_type为1的实体类
     */
    private void addBottomEntity() {
        // Existing marker rows, those with list_type 1, are removed first, so repeated end-of-list
        // pages leave exactly one marker. For example, [c1, c2, marker] stays [c1, c2, marker].
        // The data is changed directly, so the caller must call notifyDataSetChanged.
        Iterator<NewCommentEntity.RetDataBean.CommentListBean> iterator = mNewCommentAdapter.getData().iterator();
        while (iterator.hasNext()) {
            NewCommentEntity.RetDataBean.CommentListBean commentListBean = iterator.next();
            if (commentListBean.getList_type() == 1) {
                iterator.remove();
            }
        }
        mNewCommentAdapter.getData().add(buildBottomEntity());
    }

    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {
        // A marker holds nothing but list_type 1, so its id and other fields are unset.
        NewCommentEntity.RetDataBean.CommentListBean bean = new NewCommentEntity.RetDataBean.CommentListBean();
        bean.setList_type(1);
        return bean;
    }


    /**
     * 清除数据
     */
    public void clearData() {
        // Clears rows but keeps both adapters, so the next bind takes the resetData or addMoreData
        // path rather than creating a new adapter.
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.clearData();
        }
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.clearData();
        }
    }

    /**
     * 设置无评论布局是否可见
     *
     * @param isCommentEmptyViewVisible
     */
    public void setCommentEmptyViewVisible(boolean isCommentEmptyViewVisible) {
        // Changes only visibility, not the top margin or height that the automatic empty state
        // also sets.
        mLlCommentEmpty.setVisibility(isCommentEmptyViewVisible ? VISIBLE : GONE);
    }

    /**
     * Returns the id of the last newest comment bound, or the value last passed to requestComment
     * if no non-empty page has arrived since.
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
        String tag = event.getmTag();
        switch (tag) {
            case "giving_thumbup":
                int mGivePositon = event.getmPosition();
                String mTagType = event.getmTagType();
                // The tag type "1" names the hot section and "2" the newest section; the other
                // section is passed so the like can be mirrored there.
                if (mTagType.equals("1")) {//热评点赞
                    bindGiveThumpub(mHotCommentAdapter, mGivePositon, mNewCommentAdapter);
                } else if (mTagType.equals("2")) {//最新评论点赞
                    bindGiveThumpub(mNewCommentAdapter, mGivePositon, mHotCommentAdapter);
                }
                break;
            case "refresh_comment_list":
                String mTagTypeSuc = event.getmTagType();
                int mSelectPostion = event.getmPosition();
                // The event object must be an AddCommentEntity. The returned comment's own
                // reply_comment_id decides whether it becomes a top-level comment or a reply to
                // the row at the event's position.
                AddCommentEntity mAddCommentEntity = (AddCommentEntity) event.getObj();
                NewCommentEntity.RetDataBean.CommentListBean entityBean = mAddCommentEntity.getRetData();
                addCommentOrReplyItem(entityBean, mSelectPostion, entityBean.getReply_comment_id(), mTagTypeSuc);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the EventBus subscription made in the constructor.
        EventBus.getDefault().unregister(this);
    }

    public void setParentLayoutParams(boolean isNoComment) {
        // The cast requires the parent to supply MarginLayoutParams. The no-comment state gets a
        // 30-pixel top margin and the normal state gets none.
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (isNoComment) {
            marginLayoutParams.topMargin = 30;
        } else {
            marginLayoutParams.topMargin = 0;
        }
        setLayoutParams(marginLayoutParams);
    }
}
