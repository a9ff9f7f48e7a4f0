/*
 * Loads, caches and shows the comments of one article in two lists, hot (tag "1") and newest (tag
 * "2"), and applies new comments, replies and likes to them in place. requestComment builds a
 * paged URL. It then fetches that URL through SSDas in reqHotAndNewComment, which stores the JSON
 * reply in ACache under an MD5 key of the URL, or reads that cache in loadCacheData when offline.
 * Both paths feed bindHotComment and then bindNewsComment. The isLoadMore flag stops a request
 * from starting while another is in flight. The view registers with EventBus when built and
 * unregisters on detach, takes in reply and like events, and posts tagged events that tell the
 * host about empty, content and end-of-list states. The parent must be a LinearLayout holding
 * FrameLayout.LayoutParams, and mSuperRefreshLayout and mListener must be set before replies
 * arrive.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplayerCommentView extends LinearLayout {
    /**
     * Hot adapter is built with tag "1" and newest with "2". Each is created on the first
     * non-empty data and set back to null by resetAdapter, so most code null-checks them first.
     */
    private SplayerCommentAdapter mHotCommentAdapter, mNewCommentAdapter;
    private RecyclerView mNewsHotListRv, mNewsNewCommetRv;
    private LinearLayoutManager mHotLayoutManager, mNewsLayoutManager;
    private SuperSwipeRefreshLayout mSuperRefreshLayout;
    private TextView mTxtHotTitle, mTxtNewsTitle,mTvCommonLoading;
    private LinearLayout mLlCommentEmpty;
    /**
     * Holds the newest list from the last bind, or a one-item list when the first comment is
     * posted into an empty view.
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> list;
    private RelativeLayout mLoadingBase;
    /**
     * URL of the last accepted request; both the cache write and the cache read derive their key
     * from it, so requestComment must set it first.
     */
    private String finalUrl;
    /**
     * Page of the last accepted request. FIRST_PAGE selects replace-versus-append in the binds and
     * is the only page on which the empty layout is shown.
     */
    private int mCurrentPager = 1;//当前页面
    private Context mContext;
    private BaseCommentListener mListener;
    private static final int FIRST_PAGE = 1;
    public String mArticleId = "";
    /**
     * After each bind, holds the id of the last item in the newest list; requestComment sends it
     * as the lastCommentId query parameter.
     */
    private String mLastCommentId = "";
    private ImageView mImageShaFa;
    /**
     * Path segment placed between "/comment_api/query/" and the article id; taken from the first
     * styled attribute or from the setter.
     */
    private String mHotAndNewPath="";
    /**
     * Host callback that receives the total count and opens the comment input box.
     */
    public BaseCommentListener.CommentCountListener countListener;
    /**
     * True while a request is in flight, refreshes included; every response, failure or cache
     * handler sets it back to false.
     */
    private boolean isLoadMore=false;
    /**
     * When true, setViewParam switches this view between a fixed and a wrap-content height.
     */
    private boolean isNewOrContinus=false;


    public SplayerCommentView(Context context) {
        this(context,null);
    }

    public void setmHotAndNewPath(String mHotAndNewPath) {
        this.mHotAndNewPath = mHotAndNewPath;
    }
    public void setNewOrContinus(boolean newOrContinus) {
        isNewOrContinus = newOrContinus;
    }

    public void setmSuperRefreshLayout(SuperSwipeRefreshLayout mSuperRefreshLayout) {
        this.mSuperRefreshLayout = mSuperRefreshLayout;
    }

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Inflation must come before initView so findViewById finds the children. initFields runs
     * after initParam because it reads mContext. EventBus registration happens only here, so a
     * view that is detached and reattached stops getting events.
     */
    public SplayerCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.include_splayer_layout_comment, this);
        initView();
        initParam(context);
        initFields(attrs);
    }

    /**
     * TextView.setTextSize(float) reads the value as scale-independent pixels; the size is applied
     * to both section headings.
     */
    public void setTextSize(int size) {
       mTxtHotTitle.setTextSize(size);
       mTxtNewsTitle.setTextSize(size);
    }

    private void initParam(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        this.mContext = context;
    }

    private void initFields(AttributeSet attrs) {
        // If the attribute is absent, getString returns null and replaces the empty default of
        // mHotAndNewPath.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        if (ta != null) {
            mHotAndNewPath=ta.getString(0);
            ta.recycle();
        }
    }
    /**
     * Clears the backing lists and drops both adapters, so the next bind creates new ones and
     * attaches them to the RecyclerViews again.
     */
    public void resetAdapter() {
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.getData().clear();
            mNewCommentAdapter=null;
        }
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.getData().clear();
            mHotCommentAdapter=null;
        }
    }

    private void initView() {
        mNewsHotListRv = findViewById(R.id.news_comment_list);
        mLlCommentEmpty = findViewById(R.id.include_no_comment);
        mNewsNewCommetRv = findViewById(R.id.news_new_commet_rv);
        mTxtHotTitle = findViewById(R.id.tv_comment_title);
        mTxtNewsTitle = findViewById(R.id.tv_new_comment);
        mLoadingBase = findViewById(R.id.loading_base);
        mTvCommonLoading=findViewById(R.id.tv_common_loading);
        mLoadingBase.setBackgroundColor(Color.parseColor("#252525"));
        mImageShaFa=findViewById(R.id.shafa_img);

        mImageShaFa.setImageResource(R.drawable.icon_splayer_no_comment);
        mTvCommonLoading.setTextColor(Color.WHITE);

        // Each list gets its own vertical, non-reversed layout manager; a layout manager can serve
        // only one RecyclerView.
        mHotLayoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mNewsLayoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mNewsHotListRv.setLayoutManager(mHotLayoutManager);
        mNewsNewCommetRv.setLayoutManager(mNewsLayoutManager);
        mLoadingBase.setBackgroundColor(Color.parseColor("#252525"));
        if (isNewOrContinus) {
            mImageShaFa.setImageResource(R.drawable.icon_splayer_no_comment);
        }
    }


    /**
     * Always requests page 1, which shows the loading overlay and makes the binds replace data
     * instead of appending.
     */
    public void refresh(String articleId, String mLastCommentId) {
        requestComment(articleId, mLastCommentId, FIRST_PAGE);
    }

    /**
     * Asks for the page after the last accepted one; after page 2 is accepted this requests page
     * 3. A call dropped while busy does not advance the counter.
     */
    public void loadMore(String articleId, String mLastCommentId) {
        requestComment(articleId, mLastCommentId, mCurrentPager + 1);
    }

    /**
     * Stores the article and last-comment ids even when the call is dropped, then starts at most
     * one request at a time.
     */
    public void requestComment(String articleId, String mLastCommentId, int pagerNo) {
        this.mLastCommentId = mLastCommentId;
        this.mArticleId = articleId;
        if (!isLoadMore) {
            isLoadMore=true;
            // The page is recorded before the reply arrives, so the bind methods see the requested
            // page number.
            mCurrentPager = pagerNo;
            if (pagerNo <= FIRST_PAGE) {
                showLoading();
            }
            // With path "hot_new", article "abc" and page 2, the tail is
            // "/comment_api/query/hot_new/abc/2/20"; 20 is the page size that bindNewsComment
            // checks for a short first page.
            String path = String.format("%s/comment_api/query/%s", "https://comment.sportsvideo.example", mHotAndNewPath) + "/" + mArticleId + "/" + pagerNo + "/" + 20;
            if (!TextUtils.isEmpty(mLastCommentId)) {
                path = path + "?lastCommentId=" + mLastCommentId;
            }
            // The path goes on the shared request descriptor, which reqHotAndNewComment sends with
            // null params, so it must be set before that call.
            SSDasReq.GET_HOT_AND_NEW_COMMENT.setPath(path);
            finalUrl = path;
            if (RSNetUtils.isNetworkConnected(mContext)) {
                reqHotAndNewComment();
            } else {
                loadCacheData(mArticleId);
            }
        } else {
            // A request is already running, so only the refresh indicators are cleared.
            mListener.clearHeaderAndFooterView();
        }
    }

    /**
     * Merges a new reply into its parent at selectPostion and returns that same adapter object,
     * changed in place. A non-zero server child count is taken as is; otherwise the old count goes
     * up by one, for example 3 to 4. Only a reply whose floor is 2 or less is put at the front of
     * the shown children.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentChildrenBeans(SplayerCommentAdapter mCommentAdapter, NewCommentEntity.RetDataBean.CommentListBean mCommentListBean, String reply_comment_id, int selectPostion) {
        NewCommentEntity.RetDataBean.CommentListBean oldCommentListBean = mCommentAdapter.getData().get(selectPostion);
        List<NewCommentEntity.RetDataBean.CommentListBean> children = oldCommentListBean.getChildren();
        if (children == null) {
            children = new ArrayList<>();
        }
        if (mCommentListBean.getNumberOfChildren() != 0) {
            oldCommentListBean.setNumberOfChildren(mCommentListBean.getNumberOfChildren());
        } else {
            oldCommentListBean.setNumberOfChildren(oldCommentListBean.getNumberOfChildren() + 1);
        }
        if (mCommentListBean.getFloor() <= 2) {
            children.add(0, mCommentListBean);
        }
        oldCommentListBean.setChildren(children);
        return oldCommentListBean;
    }

    /**
     * Mirrors an updated parent into the other list by id. The type names the list the reply came
     * from: "1" writes into the newest adapter and "2" into the hot one. Index i is valid because
     * the list passed in is that adapter's own data.
     */
    private void updateCommentState(NewCommentEntity.RetDataBean.CommentListBean mCommentListBean, List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans, String type) {
        for (int i = 0; i < commentListBeans.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean data = commentListBeans.get(i);
            if (mCommentListBean.getId().equals(data.getId())) {
                if (type.equals("1")) {
                    mNewCommentAdapter.getData().set(i, mCommentListBean);
                    mNewCommentAdapter.notifyDataSetChanged();
                } else if (type.equals("2")) {
                    mHotCommentAdapter.getData().set(i, mCommentListBean);
                    mHotCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 评论或者回复
     */
    private void addCommentOrReplyItem(Object result, int selectPostion, String reply_comment_id, String type) {
        // An empty reply id means a top-level comment, which is put at the top of the newest list.
        // A reply updates its parent in the list named by type and is then mirrored into the other
        // list.
        NewCommentEntity.RetDataBean.CommentListBean mCommentListBean = (NewCommentEntity.RetDataBean.CommentListBean) result;
        if (TextUtils.isEmpty(reply_comment_id)) {
            // This is the first comment in an empty view: build the newest section from it and
            // turn on load-more.
            if (mNewCommentAdapter == null) {
                mNewsNewCommetRv.setVisibility(View.VISIBLE);
                mTxtNewsTitle.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                list.add(mCommentListBean);
                mNewCommentAdapter = new SplayerCommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                setViewParam(1);
            } else {
                mNewCommentAdapter.addItem(0, mCommentListBean);
            }
            mLlCommentEmpty.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams)((LinearLayout)getParent()).getLayoutParams()).gravity = Gravity.TOP;
            setParentLayoutParams(false);
        } else {
            if (type.equals("1")) {
                NewCommentEntity.RetDataBean.CommentListBean oldCommentListBean = buildCommentChildrenBeans(mHotCommentAdapter, mCommentListBean,
                        reply_comment_id, selectPostion);
                mHotCommentAdapter.getData().set(selectPostion, oldCommentListBean);
                mHotCommentAdapter.notifyDataSetChanged();
                if (mNewCommentAdapter != null) {
                    updateCommentState(oldCommentListBean, mNewCommentAdapter.getData(), type);
                }
            } else if (type.equals("2")) {
                NewCommentEntity.RetDataBean.CommentListBean oldCommentListBean = buildCommentChildrenBeans(mNewCommentAdapter, mCommentListBean,
                        reply_comment_id, selectPostion);
                mNewCommentAdapter.getData().set(selectPostion, oldCommentListBean);
                mNewCommentAdapter.notifyDataSetChanged();
                if (mHotCommentAdapter != null) {
                    updateCommentState(oldCommentListBean, mHotCommentAdapter.getData(), type);
                }
            }
        }
    }

    /**
     * 新闻评论接口
     *
     * @param comment
     * @param articleId
     */
    public void addCommentOrReply(final String comment, final String articleId, final String reply_comment_id, final String type, final int selectPosition, final String tag_court_type) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("网络错误，请检查是否可用");
            return;
        }
        String appenExtra = CommonUtils.appenExtra(getContext());
        HaHttpParams params = new HaHttpParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("replyCommentId", reply_comment_id)
                .put("content", comment.trim())
                .put("device", "app")
                .put("type", type)
                .put("extra", appenExtra);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp sResp) {
                    AddCommentEntity entity = (AddCommentEntity) sResp.getEntity();
                    // Only resCode "200" inserts the bean returned by the server. The total is
                    // bumped only for top-level comments, and each success reports a "comment"
                    // task.
                    if (entity.getResCode().equals("200")) {
                        addCommentOrReplyItem(entity.getRetData(), selectPosition, reply_comment_id, tag_court_type);
                        ToastUtil.showShortToast(R.string.comment_success);
                        if (countListener != null && TextUtils.isEmpty(reply_comment_id)) {
                            countListener.updateTotalCount();
                        }
                        AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                    } else {
                        ToastUtil.showShortToast(entity.getResMessage());
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp eResp) {
                    Logcat.e("-----",eResp.getErrMsg());
                    ToastUtil.showShortToast(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("评论失败");
        }
    }

    /**
     * Sends the request prepared by requestComment. Each outcome hides the loading overlay and
     * clears isLoadMore so the next request can start.
     */
    public void reqHotAndNewComment() {
        try {
            SSDas.getInstance().get(SSDasReq.GET_HOT_AND_NEW_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dissmissLoading();
                    NewCommentEntity mNewCommentsEntity = (NewCommentEntity) sResp.getEntity();
                    if (mNewCommentsEntity.getResCode().equals("200")) {
                        // If connectivity is lost by the time the reply is handled, both lists are
                        // emptied before caching and binding, so the view shows an empty result.
                        if (!RSNetUtils.isNetworkConnected(getContext())) {//如果没有网络时
                            mNewCommentsEntity.getRetData().getCommentGoodList().clear();
                            mNewCommentsEntity.getRetData().getCommentList().clear();
                        }
                        //缓存本地
                        String key = MD5Util.toMd5(finalUrl.replace("{id}",mArticleId).getBytes(),true);
                        // The key repeats the derivation in loadCacheData, so offline reads find
                        // this entry. Removing before putting replaces any older reply for the
                        // same URL.
                        ACache.get(mContext).remove(key);
                        ACache.get(mContext).put(key, JSON.toJSONString(mNewCommentsEntity));
                        // 绑定热门评论
                        bindHotComment(mNewCommentsEntity);
                        // 绑定最新评论
                        bindNewsComment(mNewCommentsEntity);
                        if (countListener != null) {
                            countListener.showwhitchNum(String.valueOf(mNewCommentsEntity.getRetData().getTotal()));
                        }
                    }
                    // Also reached for a non-"200" code, which binds nothing but still ends the
                    // busy state.
                    isLoadMore = false;
                    EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                }

                @Override
                public void onFailed(EResp eResp) {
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
        }

    }

    /**
     * The cache read runs on the SSExecutor pool, and the binding goes back to the UI thread
     * through the Activity found from mContext.
     */
    public void loadCacheData(String articleId) {
        dissmissLoading();
        SSExecutor.getInstance().init();
        SSExecutor.getInstance().submit(() -> {
            try {
                String result = ACache.get(mContext).getAsString(MD5Util.toMd5(finalUrl.replace("{id}",articleId).getBytes(), true));
                Utils.scanForActivity(mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A cache miss is handled like a network failure.
                        if (TextUtils.isEmpty(result)) {
                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                            showEmptyView();
                        } else {
                            // The cached JSON is parsed back with fastjson and bound exactly like
                            // a fresh reply.
                            NewCommentEntity mNewCommentsEntity = JSON.parseObject(result, NewCommentEntity.class);
                            // 绑定热门评论
                            bindHotComment(mNewCommentsEntity);
                            // 绑定最新评论
                            bindNewsComment(mNewCommentsEntity);
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                        }
                    }
                });
            } catch (Exception e) {}
        });
    }

    /**
     * 唤起评论框
     */
    public void showEditView() {
        // Opens the input box through the host callback; it does nothing if none is set.
        if(countListener != null) {
            countListener.showSoftWare();
        }
    }

    /*
     *没有热评论和最新评论时显示空布局
     */
    private void showEmptyView() {
        // Only page 1 switches to the empty layout, so a failed later page keeps the items already
        // shown. It centres the parent, adds a 30 px top margin, disables load-more and posts
        // "has_orno_comment" with -1.
        if (mCurrentPager == FIRST_PAGE) {
            mTxtNewsTitle.setVisibility(View.GONE);
            mTxtHotTitle.setVisibility(View.GONE);
            mLlCommentEmpty.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams)((LinearLayout)getParent()).getLayoutParams()).gravity = Gravity.CENTER;
            showEditView();
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(View.GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }
    }

    /**
     * Marks the item liked and raises its count, for example 7 to 8, then mirrors the same object
     * into the other list by id.
     */
    private void bindGiveThumpub(SplayerCommentAdapter mAdapter, int givePositon, SplayerCommentAdapter mCommentAdapter) {
        NewCommentEntity.RetDataBean.CommentListBean mGiveCommentBean = mAdapter.getData().get(givePositon);
        mGiveCommentBean.setZhan(true);
        mGiveCommentBean.setGood_count(mGiveCommentBean.getGood_count() + 1);
        mAdapter.notifyDataSetChanged();
        if (mCommentAdapter != null) {
            updateThumpubState(mGiveCommentBean, mCommentAdapter.getData());
        }
    }

    /**
     * Sets the same bean object in every matching slot, then refreshes both adapters.
     */
    private void updateThumpubState(NewCommentEntity.RetDataBean.CommentListBean mGiveCommentBean, List<NewCommentEntity.RetDataBean.CommentListBean> mCommentlistBenas) {
        for (int i = 0; i < mCommentlistBenas.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean data = mCommentlistBenas.get(i);
            if (mGiveCommentBean.getId().equals(data.getId())) {
                mCommentlistBenas.set(i, mGiveCommentBean);
            }
        }
        mHotCommentAdapter.notifyDataSetChanged();
        mNewCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定热评论
     *
     * @param commentsEntity
     */
    private void bindHotComment(NewCommentEntity commentsEntity) {
        //热门评论
        List<NewCommentEntity.RetDataBean.CommentListBean> hotCommentsList = commentsEntity.getRetData().getCommentGoodList();
        // A non-empty hot list replaces the previous one entirely; hot comments are not paged. It
        // also posts "show_content" with the reply data.
        if (hotCommentsList != null && hotCommentsList.size() != 0) {
            mLlCommentEmpty.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams)((LinearLayout)getParent()).getLayoutParams()).gravity = Gravity.TOP;
            EventBus.getDefault().post(new MessageEvent("show_content", 0, commentsEntity.getRetData()));
            if (mHotCommentAdapter == null) {
                mNewsHotListRv.setVisibility(View.VISIBLE);
                mTxtHotTitle.setVisibility(View.VISIBLE);
                mHotCommentAdapter = new SplayerCommentAdapter(hotCommentsList, mContext, "1");
                mHotCommentAdapter.setmListener(mListener);
                mNewsHotListRv.setAdapter(mHotCommentAdapter);
            } else {
                mHotCommentAdapter.resetData(hotCommentsList);
            }
        } else {
            // An empty hot list hides the section only on page 1; later pages keep the hot
            // comments already shown.
            if (mCurrentPager == FIRST_PAGE) {
                mNewsHotListRv.setVisibility(View.GONE);
                mTxtHotTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only when isNewOrContinus is set: type 0 gives a fixed 600 px height for the empty state,
     * any other type gives wrap-content.
     */
    private void setViewParam(int type) {
        if (isNewOrContinus) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (type==0) {
                layoutParams.height=600;
            }else{
                layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 绑定最新评论
     *
     * @param commentsEntity
     */
    private void bindNewsComment(NewCommentEntity commentsEntity) {
        // Replaces the list field with the server list, and a new adapter is built on that list.
        list = commentsEntity.getRetData().getCommentList();
        if (list != null && list.size() != 0) {
            // Stops the refresh header and footer now that a page of data has arrived.
            mSuperRefreshLayout.clearHeaderView();
            mSuperRefreshLayout.clearFooterView();
            if(mListener != null) {
                mListener.clearHeaderAndFooterView();
            }
            mLlCommentEmpty.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams)((LinearLayout)getParent()).getLayoutParams()).gravity = Gravity.TOP;
            setParentLayoutParams(false);
            mNewsNewCommetRv.setVisibility(View.VISIBLE);
            mTxtNewsTitle.setVisibility(View.VISIBLE);
            mSuperRefreshLayout.setIsEnableLoadMore(true);
            setViewParam(1);
            if (mNewCommentAdapter == null) {
                mNewCommentAdapter = new SplayerCommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
            } else {
                // Page 1 replaces the data and later pages append to it.
                if (mCurrentPager == FIRST_PAGE) {
                    mNewCommentAdapter.resetData(list);
                } else {
                    mNewCommentAdapter.addMoreData(list);
                }
            }
            // Exposed through getmLastCommentId so the caller can pass it to the next request.
            mLastCommentId = list.get(list.size() - 1).getId();
            EventBus.getDefault().post(new MessageEvent("has_orno_comment",0));
            // Fewer than 20 items on page 1 means no further page exists; for example, 12 items
            // post "already_bottom" at once.
            if (mCurrentPager == FIRST_PAGE && list.size() < 20) {
                EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
            }
        } else {
            // A newest list that is empty on page 1 gives the same empty layout as showEmptyView.
            if (mCurrentPager == FIRST_PAGE) {
                mTxtNewsTitle.setVisibility(View.GONE);
                mTxtHotTitle.setVisibility(View.GONE);
                mLlCommentEmpty.setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams)((LinearLayout)getParent()).getLayoutParams()).gravity = Gravity.CENTER;
                showEditView();
                setParentLayoutParams(true);
                mNewsNewCommetRv.setVisibility(View.GONE);
                setViewParam(0);
                mSuperRefreshLayout.setIsEnableLoadMore(false);
                EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
            } else {
                // An empty later page after data has been shown means the end of the list.
                if (mSuperRefreshLayout != null&&mNewCommentAdapter!=null&&mNewCommentAdapter.getData().size()!=0) {//显示没有更多了
                    // Inside NewContinuousPlayActivity, the host is only told and the footer
                    // cleared. Otherwise an end text and a marker row are shown and load-more is
                    // turned off.
                    if (mContext instanceof NewContinuousPlayActivity) {
                        EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                        mSuperRefreshLayout.clearFooterView();
                    } else {
                        mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                        mSuperRefreshLayout.clearFooterView();
                        addBottomEntity();
                        mNewCommentAdapter.notifyDataSetChanged();
                        mSuperRefreshLayout.setIsEnableLoadMore(false);
                    }
                }else{
                    // No data to mark the end on, so only the refresh indicators are stopped.
                    mSuperRefreshLayout.clearHeaderView();
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }
            }

        }
    }

    /**
     * Removes any earlier marker rows (list_type 1) before adding one at the end, so repeated end
     * pages leave a single marker. Removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    private void addBottomEntity() {
        Iterator<NewCommentEntity.RetDataBean.CommentListBean> iterator = mNewCommentAdapter.getData().iterator();
        while (iterator.hasNext()) {
            NewCommentEntity.RetDataBean.CommentListBean next = iterator.next();
            if (next.getList_type() == 1) {
                iterator.remove();
            }
        }
        mNewCommentAdapter.getData().add(buildBottomEntity());
    }

    /**
     * The marker bean sets only list_type 1; the adapter tells it apart by that field.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {
        NewCommentEntity.RetDataBean.CommentListBean bean = new NewCommentEntity.RetDataBean.CommentListBean();
        bean.setList_type(1);
        return bean;
    }

    /**
     * Empties both adapters but, unlike resetAdapter, keeps them attached.
     */
    public void clearData(){
        if (mHotCommentAdapter!=null) mHotCommentAdapter.clearData();
        if (mNewCommentAdapter!=null) mNewCommentAdapter.clearData();
    }

    public String getmLastCommentId() {
        return mLastCommentId;
    }

    private void showLoading() {
        mLoadingBase.setVisibility(View.VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(View.GONE);
    }
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        String tag = messageEvent.getmTag();
        switch (tag) {
            case "refresh_comment_list":
                String tag_court_type = messageEvent.getmTagType();
                int selectPosition = messageEvent.getmPosition();
                AddCommentEntity mAddCommentEntity = (AddCommentEntity) messageEvent.getObj();
                // The reply id is read from the bean itself, so routing matches a comment posted
                // directly through addCommentOrReply.
                NewCommentEntity.RetDataBean.CommentListBean mCommentListBean = mAddCommentEntity.getRetData();
                addCommentOrReplyItem(mCommentListBean, selectPosition, mCommentListBean.getReply_comment_id(), tag_court_type);
                break;
            case "giving_thumbup":
                int selectPositon = messageEvent.getmPosition();
                String type = messageEvent.getmTagType();
                // The tag picks the list that was liked; the other adapter is passed along for
                // mirroring.
                if (type.equals("1")) {
                    bindGiveThumpub(mHotCommentAdapter, selectPositon, mNewCommentAdapter);
                } else if (type.equals("2")) {
                    bindGiveThumpub(mNewCommentAdapter, selectPositon, mHotCommentAdapter);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Changes this view's own top margin: 30 px for the empty state and 0 otherwise. It needs
     * MarginLayoutParams from the parent.
     */
    public void setParentLayoutParams(boolean isVisibility) {
        ViewGroup.MarginLayoutParams mLayoutParams =(ViewGroup.MarginLayoutParams) getLayoutParams();
        if(isVisibility) {
            mLayoutParams.topMargin = 30;
        }else {
            mLayoutParams.topMargin = 0;
        }
        setLayoutParams(mLayoutParams);
    }

}
