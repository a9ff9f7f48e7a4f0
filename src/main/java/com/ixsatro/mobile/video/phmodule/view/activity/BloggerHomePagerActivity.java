/*
 * Shows a user's profile page: a header with name, verification lines, follow, fan and work counts
 * and a follow button, plus two tabs, "all" and "video", whose paged work lists live in two
 * RecyclerViews. onCreate registers a connectivity receiver and EventBus, binds views and
 * listeners, then loadWorkData asks the presenter for page 1 of both lists; onResume reloads the
 * profile and follow state each time the page returns. Presenter results flow into
 * addMoreWorkData, which keeps one adapter per tab, each list ending in a synthetic footer row,
 * and shows or hides each tab's empty view. Scroll listeners request further pages and post
 * exposure events built from per-row tags, gated by the isCollaped flag that the app bar listener
 * and tab selection toggle. Follow and unfollow go through goodCollectAttentionNetUtils, whose
 * callbacks here update the button, the fan count and a shared follow-state store.
 */
package com.ixsatro.mobile.video.phmodule.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.fansmodule.view.FansActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.phmodule.presenter.MineHomePagerPresenter;
import com.ixsatro.mobile.video.phmodule.view.adapter.HomePagerAdapterNew;
import com.ixsatro.mobile.video.phmodule.view.adapter.HomePagerDataAdapter;
import com.ixsatro.mobile.video.phmodule.view.listener.AppBarStateChangeListener;
import com.ixsatro.mobile.video.phmodule.view.listener.ScroolVideoListener;
import com.ixsatro.mobile.video.phmodule.view.module.bean.HomePagerEntity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.usermodule.UserFollowActivity;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SportNoLevelUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.BloggerEmptyView;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.LoadingView;
import com.ixsatro.mobile.video.widget.divider.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 博主主页
 */
public class BloggerHomePagerActivity extends BaseMvpActivity<MineHomePagerPresenter> implements IBloggerHomePagerView<List<HomePagerEntity>>, View.OnClickListener, OnTabSelectListener, GoodCollectAttentionNetUtils.BaseCallBack, ScroolVideoListener.LoadMoreListener {
    private ImageView mImgBack;
    private RecyclerView mRecycleAll, mRecycleMovie;
    private EmptyLayout mEmptyLayout, mEmptyLayoutMovie;
    private BloggerEmptyView mEmptyAllLayout;
    /**
     * Account status from the profile response; any value other than "1", null included, switches
     * onLoadBlogerSuccess to the closed-account layout.
     */
    private String status;
    private SlidingTabLayout mTabLayout;
    private LoadingView mLoading;
    private ScrollView mMEmptyScroll1, mMEmptyScroll2;
    /**
     * Next page number for each tab, starting at 1 and reset by loadWorkData. mCurrentPosition is
     * the selected tab, 0 for all and 1 for video, and picks which list onLoadMore, checkPlayer,
     * onEvent and the network handlers act on.
     */
    private int mCurrentAllPager = 1, mCurrentPosition = 0, mCurrentMoviePager = 1;
    private Toolbar mToolBar;
    private LinearLayout mLlFollowLayout, mLlFensILayout, mLlHeaderInfo, noExistentll, txtll;
    private TextView verifyInfo_first, verifyInfo_second;
    private ImageView mUserTag, mImgTag;
    /**
     * True when the matching tab has shown works; onTabSelectAction reads them to decide whether
     * the empty scroll view appears when the user switches to that tab.
     */
    private boolean isHasWork, isHasMovieWork;
    private SimpleDraweeView mImgHeader;
    private AppBarLayout mAppbar;
    private TextView mTxtAttentionCount, mTxtFensiCount, mTxtTag, mTxtName, mTxtWorkCount, mTitle;
    private CollapsingToolbarLayout mCollapsing;
    private LinearLayout plLlLayout;
    private RelativeLayout mFrEditLayout;
    private ViewPager mViewPage;

    /**
     * Page size the lists are paged by: a response with fewer than 10 rows is treated as the last
     * page, which turns off load-more and marks the footer as having nothing more.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Builds the synthetic last row of a list, typed "foot_more_view" and carrying whether more
     * pages may follow. addMoreWorkData keeps one such row at the end of each list and removes it
     * before appending a later page, so the footer never sits between works.
     */
    public RetDataBean buildFootVIew(boolean hasMoreDataF) {
        RetDataBean mBean = new RetDataBean();
        CommonBaseInfoBean commonBaseInfoBean = new CommonBaseInfoBean();
        commonBaseInfoBean.setType("foot_more_view");
        commonBaseInfoBean.setHasMoreData(hasMoreDataF);
        mBean.setCommonBaseInfo(commonBaseInfoBean);
        return mBean;
    }

    @Override
    public void onLoadMore() {
        if (mCurrentPosition == 0) {
            mCurrentAllPager++;
            mvpPresenter.loadData(mParams.SPORTNO, "all", mCurrentAllPager + "", State.ALL);
        } else {
            mCurrentMoviePager++;
            mvpPresenter.loadData(mParams.SPORTNO, "video", mCurrentMoviePager + "", State.VIDEO);
        }
    }

    /**
     * Tags every work request and result with its list: ALL feeds mRecycleAll and
     * mHomePagerAdapter, VIDEO feeds mRecycleMovie and mMovieHomePagerAdapter.
     */
    public enum State {
        ALL, VIDEO
    }

    private View plView;
    private View tabView;
    /**
     * Runs follow, unfollow and follow-check requests; bindLisener sets this activity as its
     * callback, so results come back through onSuccess and onFailure.
     */
    public GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
    /**
     * Profile from the last onLoadBlogerSuccess, null until one arrives; while null, fan-count
     * updates and the follow-state notification are skipped.
     */
    private HomePagerInfoEntity.RetDataBean mReData;
    private TextView mTvUserFollow;
    private HomePagerAdapterNew mHomePagerAdapter, mMovieHomePagerAdapter;
    private ScroolVideoListener mScroolVideoListenerAll, mScrooVideoListenerMovie;
    /**
     * Row count of the latest page response, set to 0 on an empty or failed page; loadMoreState
     * compares it with PAGE_SIZE, so it has to be set before that call.
     */
    private int mCurrentSize = 0;

    /**
     * Cleared once any work response or failure arrives; onNoNetWork shows its toast only while
     * this is false, then sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * Gate for exposure reporting: both uploadData overrides send nothing while it is false. It
     * becomes true on tab selection and when the app bar settles expanded or collapsed, and false
     * while the bar is between those.
     */
    private boolean isCollaped = false;

    /**
     * Sends a local broadcast with action "guanzhu_success_unregist" after a follow or unfollow
     * succeeds, so local receivers registered for that action can react.
     */
    public void sendBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("guanzhu_success_unregist");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE type) {
        onSuccess("", type);
    }

    @Override
    public void onSuccess(Object user, GoodCollectAttentionNetUtils.STATE type) {
        if (type.equals(GoodCollectAttentionNetUtils.STATE.UNFOLLOW)) {
            mTvUserFollow.setSelected(false);
            mTvUserFollow.setText("关注");
            ToastUtil.showCommonToast(0, "取消关注成功");
            updateGZState(false);
            sendBroadCastReceiver();
        } else if (type.equals(GoodCollectAttentionNetUtils.STATE.FOLLOW)) {
            mTvUserFollow.setSelected(true);
            mTvUserFollow.setText("已关注");
            RSUtils.startAnim(mTvUserFollow);
            ToastUtil.showCommonToast(0, "关注成功");
            updateGZState(true);
            sendBroadCastReceiver();
        } else if (type == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            mTvUserFollow.setSelected(true);
            mTvUserFollow.setText("已关注");
        } else if (type == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            mTvUserFollow.setSelected(false);
            mTvUserFollow.setText("关注");
        }
    }

    /**
     * Moves the cached fan count by one in the given direction and redraws it through
     * Utils.getWhichCount, then records the new follow state; nothing happens until a profile has
     * loaded.
     */
    private void updateGZState(boolean isfollow) {
        if (mReData != null) {
            if (isfollow) {
                Integer fansNum = mReData.getFansNum();
                fansNum++;
                mReData.setFansNum(fansNum);
                mTxtFensiCount.setText(Utils.getWhichCount(mReData.getFansNum() + ""));
            } else {
                Integer fansNum = mReData.getFansNum();
                fansNum--;
                // Clamps at zero, so unfollowing with a cached count of 0 keeps 0 instead of
                // showing -1.
                fansNum = Math.max(0, fansNum);
                mReData.setFansNum(fansNum);
                mTxtFensiCount.setText(Utils.getWhichCount(mReData.getFansNum() + ""));
            }
            setFollowState(isfollow);
        }
    }

    /**
     * Records the follow state under the blogger's sport number with TYRFactory, set to "1" on
     * follow and deleted on unfollow, and posts {sportNo: "1"} or {sportNo: "2"} under the
     * recommend component notification name.
     */
    private void setFollowState(boolean isfollow) {
        if (mReData == null) {
            return;
        }
        if (!TextUtils.isEmpty(String.valueOf(mReData.getSportNo()))) {
            if (isfollow) {
                TYRFactory.setGZState(mReData.getSportNo() + "", "1");
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject(mReData.getSportNo() + "", "1"));
            } else {
                TYRFactory.delGZState(mReData.getSportNo() + "");
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject(mReData.getSportNo() + "", "2"));
            }
        }
    }

    /**
     * Wraps one key and value in a JSONObject, e.g. ("123", "1") gives {"123":"1"}; if the put
     * throws, the trace is printed and null is returned.
     */
    private JSONObject buildParamsObject(String key, String state) {
        try {
            JSONObject mBean = new JSONObject();
            mBean.put(key, state);
            return mBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE type, String ErrorMsg) {
        if (type.equals(GoodCollectAttentionNetUtils.STATE.FOLLOW)) {
            ToastUtil.showCommonToast(0, "关注失败");
        } else if (type.equals(GoodCollectAttentionNetUtils.STATE.UNFOLLOW)) {
            ToastUtil.showCommonToast(0, "取消失败");
        }
    }


    /**
     * Page name used in reports: an empty SPORTNO is treated as the viewer's own page
     * ("my.homepage"), any other value as someone else's ("my.otherspage"). It feeds the page
     * upload in onCreate and every row tag from rebuildUploadData.
     */
    public String getPage() {
        return TextUtils.isEmpty(mParams.SPORTNO) ? "my.homepage" : "my.otherspage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_home_pager);
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, filter);
        EventBus.getDefault().register(this);
        initView();
        bindLisener();
        loadWorkData();
        UploadUtil.getInstance().enterOriPageUpLoad(getPage(), "");
    }


    /**
     * Reads the current network type from SSDevice on each connectivity broadcast and forwards
     * mobile, Wi-Fi or no connection to the matching netWorkChange method; any other type is
     * ignored.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    // 当前使用2G/3G/4G网络
                    BloggerHomePagerActivity.this.netWorkChangeMoblie();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    // 当前使用无线网络
                    BloggerHomePagerActivity.this.netWorkChangeWifi();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    // 当前没有网络连接
                    BloggerHomePagerActivity.this.netWorkChangeNot();
                }
            }
        }
    }

    /**
     * Prepares a list when its adapter is first created: a 6.0 divider in color_EDEFEF, a vertical
     * LinearLayoutManager and the adapter. Later pages reuse the adapter instead, since each call
     * adds another decoration. The scroll and tab code casts the layout manager back to
     * LinearLayoutManager, so it must stay that type.
     */
    private void initLRecycleView(RecyclerView mRecycleView, HomePagerAdapterNew mDataAdapter) {
        RecyclerViewDivider.Builder builder =
                new RecyclerViewDivider.Builder(this).setColor(getResources().getColor(R.color.color_EDEFEF));
        builder.setSize(6.0f);
        builder.setStyle(0);
        mRecycleView.addItemDecoration(builder.build());
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mDataAdapter);
    }

    @Override
    protected MineHomePagerPresenter createPresenter() {
        return new MineHomePagerPresenter(this,this);
    }

    private void initView() {
        mImgHeader = findViewById(R.id.img_header);
        mImgTag = findViewById(R.id.rz_user_icon);
        mUserTag = findViewById(R.id.user_tag_icon);
        verifyInfo_first = findViewById(R.id.verifyInfo_first);
        verifyInfo_second = findViewById(R.id.verifyInfo_second);
        txtll = findViewById(R.id.txt_ll);
        noExistentll = findViewById(R.id.no_existent_ll);
        mTxtName = findViewById(R.id.txt_name);
        mTxtTag = findViewById(R.id.txt_tag);
        mFrEditLayout = findViewById(R.id.fr_edit_layout);
        mLlHeaderInfo = findViewById(R.id.ll_header_info);
        mTitle = findViewById(R.id.title);
        mCollapsing = findViewById(R.id.collapsing_coll);
        mTabLayout = findViewById(R.id.tabLayout);
        mAppbar = findViewById(R.id.appbar);
        plLlLayout = findViewById(R.id.pl_ll_layout);
        plView = findViewById(R.id.pl_view);
        tabView = findViewById(R.id.tab_view);
        mTxtAttentionCount = findViewById(R.id.txt_attention_count);
        mTxtFensiCount = (TextView) findViewById(R.id.txt_fensi_count);
        mTxtWorkCount = findViewById(R.id.txt_work_count);
        mRecycleAll = findViewById(R.id.recycle_all);
        mRecycleMovie = findViewById(R.id.recycle_movie);
        mViewPage = findViewById(R.id.view_page);
        //设置自定义字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "kw_zhangqi.ttf");
        mTxtAttentionCount.setTypeface(typeface);
        mTxtFensiCount.setTypeface(typeface);
        mTxtWorkCount.setTypeface(typeface);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        mEmptyLayoutMovie = (EmptyLayout) findViewById(R.id.empty_layout_movie);

        mTvUserFollow = findViewById(R.id.tv_user_follow);
        mImgBack = findViewById(R.id.img_back);
        mLoading = findViewById(R.id.loading);
        mMEmptyScroll1 = findViewById(R.id.m_empty_scroll1);
        mMEmptyScroll2 = findViewById(R.id.m_empty_scroll2);
        mLlFollowLayout = findViewById(R.id.ll_follow_layout);
        mLlFensILayout = findViewById(R.id.ll_fensi_layout);
        mEmptyAllLayout = findViewById(R.id.empty_all_layout);
        mToolBar = findViewById(R.id.toolbar_coll);
        //支持4.4以上android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置toolbar的高度值
            int mStatusHeight = ScreenUtils.getStatusBarHeight(this);
            int height = getResources().getDimensionPixelOffset(R.dimen.dimen_44);
            int top = mStatusHeight + height;
            // The toolbar's parent must be a FrameLayout for this cast to hold.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
            params.height = top;
            mToolBar.setPadding(0, mStatusHeight, 0, 0);
        }
        // Starts the toolbar background fully transparent; the app bar offset listener raises the
        // alpha as the header scrolls. mutate() keeps this alpha from changing the drawable state
        // shared with other views using the same resource.
        mToolBar.getBackground().mutate().setAlpha(0);

    }


    /**
     * Requests the profile, sending a null or empty SPORTNO as ""; the result lands in
     * onLoadBlogerSuccess or onLoadBlogerFailure.
     */
    public void loadSportInfo() {
        if (TextUtils.isEmpty(mParams.SPORTNO)) {
            mvpPresenter.loadBlogerData("");
        } else {
            mvpPresenter.loadBlogerData(mParams.SPORTNO);
        }
    }

    /**
     * Resets both page counters to 1 and requests the first page of both tabs together, then binds
     * a HomePagerDataAdapter to the ViewPager and links it to the tab strip. The own page gets the
     * edit entry and no follow button; someone else's page gets the reverse.
     */
    public void loadWorkData() {
        mCurrentAllPager = 1;
        mCurrentMoviePager = 1;
        mvpPresenter.loadData(mParams.SPORTNO, "all", mCurrentAllPager + "", State.ALL);
        mvpPresenter.loadData(mParams.SPORTNO, "video", mCurrentMoviePager + "", State.VIDEO);
        // Keeps one page on each side of the current one alive, which covers both tabs.
        mViewPage.setOffscreenPageLimit(1);
        mTabLayout.setCurrentTab(mCurrentPosition);
        mViewPage.setAdapter(new HomePagerDataAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPage);
        mViewPage.setCurrentItem(mCurrentPosition);
        if (TextUtils.isEmpty(mParams.SPORTNO)) {
            mFrEditLayout.setVisibility(View.VISIBLE);
            mTvUserFollow.setVisibility(View.GONE);
        } else {
            mFrEditLayout.setVisibility(View.GONE);
            mTvUserFollow.setVisibility(View.VISIBLE);
        }
        // Forces the strip back to the first tab after binding, whatever mCurrentPosition held.
        mTabLayout.setCurrentTab(0);
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onLoadBlogerSuccess(HomePagerInfoEntity.RetDataBean retData) {
        mReData = retData;
        if (retData != null) {
            status = retData.getStatus();
            if (!TextUtils.equals(status, "1")) {
                mTxtName.setText("该用户已注销");
                txtll.setVisibility(View.GONE);
                mUserTag.setVisibility(View.GONE);
                mTvUserFollow.setVisibility(View.GONE);
                plLlLayout.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                plView.setVisibility(View.GONE);
                mRecycleAll.setVisibility(View.GONE);
                mRecycleMovie.setVisibility(View.GONE);
                tabView.setVisibility(View.GONE);
                noExistentll.setVisibility(View.VISIBLE);
                mImgHeader.setImageResource(R.drawable.my_default_header);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams();
                // The layout must give the app bar an AppBarLayout.Behavior; the cast and
                // setDragCallback assume it is present.
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        // Returning false means touches on the header itself never drag the app
                        // bar on a closed account.
                        return false;
                    }
                });
            } else {
                noExistentll.setVisibility(View.GONE);
                mTxtName.setText(StringUtils.defaultIfEmpty(retData.getSportName(), ""));
                mTxtTag.setText(StringUtils.defaultIfEmpty(retData.getSportNoDec(), ""));
                mTxtAttentionCount.setText(StringUtils.defaultIfEmpty(Utils.getWhichCount(retData.getFollowNum()), "0"));
                mTxtFensiCount.setText(StringUtils.defaultIfEmpty(Utils.getWhichCount(retData.getFansNum() + ""), "0"));
                mTxtWorkCount.setText(StringUtils.defaultIfEmpty(Utils.getWhichCount(retData.getWorksNum() + ""), "0"));
                mTitle.setText(StringUtils.defaultIfEmpty(retData.getSportName(), "个人主页"));
                mImgHeader.setImageURI(retData.getUserHeadPic());

                // Shows whichever verification lines are present; when both are empty no branch
                // runs and txtll keeps its earlier visibility. SportNoLevelUtil is then called
                // with the same views and the level icons.
                if (!TextUtils.isEmpty(retData.getVerifyInfo1()) && !TextUtils.isEmpty(retData.getVerifyInfo2())) {
                    txtll.setVisibility(View.VISIBLE);
                    verifyInfo_first.setVisibility(View.VISIBLE);
                    verifyInfo_first.setText(retData.getVerifyInfo1());
                    verifyInfo_second.setVisibility(View.VISIBLE);
                    verifyInfo_second.setText(retData.getVerifyInfo2());
                } else if (!TextUtils.isEmpty(retData.getVerifyInfo1())) {
                    verifyInfo_first.setVisibility(View.VISIBLE);
                    txtll.setVisibility(View.VISIBLE);
                    verifyInfo_first.setText(retData.getVerifyInfo1());
                } else if (!TextUtils.isEmpty(retData.getVerifyInfo2())) {
                    txtll.setVisibility(View.VISIBLE);
                    verifyInfo_second.setVisibility(View.VISIBLE);
                    verifyInfo_second.setText(retData.getVerifyInfo2());
                }
                SportNoLevelUtil.isSportNoLevel(retData.getSportNoLevel(), mUserTag, mImgTag, verifyInfo_first, verifyInfo_second, txtll);
            }
        }
    }

    @Override
    public void onLoadBlogerFailure() {

    }

    @Override
    public void showLoadingWork() {

    }

    @Override
    public void hideLoadingWork() {

    }

    @Override
    public void loadWorkDataSuccess(HomePagerEntity mResponseData, State state) {
        isFirst = false;
        addMoreWorkData(mResponseData, state);
    }

    /**
     * Turns a tab's load-more on or off from mCurrentSize: 7 rows disables the listener and calls
     * onNoMore on the adapter, 10 rows enables it and calls hasMore(true). A last page of exactly
     * 10 therefore allows one more request, whose empty result reaches this method again with size
     * 0 and disables it.
     */
    public void loadMoreState(HomePagerAdapterNew mDataAdapter, ScroolVideoListener mListener) {
        if (mCurrentSize < PAGE_SIZE) {
            //不能加载更多了
            mListener.setLoadMoreEnable(false);
            mDataAdapter.onNoMore(false);
        } else {
            //可以加载更多
            mListener.setLoadMoreEnable(true);
            mDataAdapter.hasMore(true);
        }
    }

    /**
     * Merges one page into its tab. For a new adapter it builds the list plus footer and prepares
     * the RecyclerView; for page 1 on an existing adapter, as after loadWorkData, it clears and
     * refills in place; for later pages it swaps the old footer for new rows plus a new footer and
     * notifies only the tail. Load-more and empty views are then updated for that tab.
     */
    private void addMoreWorkData(HomePagerEntity mResponseData, State state) {
        List<RetDataBean> retData = mResponseData.getRetData();
        // Set first because loadMoreState and the empty-view check at the end read it for this
        // response.
        mCurrentSize = retData == null ? 0 : retData.size();
        if (retData != null && retData.size() > 0) {
            if (state.equals(State.ALL)) {
                // The second argument picks the block name in each tag: 0 gives "all", 1 gives
                // "video".
                rebuildUploadData(retData, 0);
                isHasWork = true;
                if (mHomePagerAdapter == null) {
                    List<RetDataBean> mData = new ArrayList<>();
                    mData.addAll(retData);
                    // The footer advertises more pages only for a full page: 10 rows gives true, 9
                    // gives false.
                    mData.add(buildFootVIew(retData.size() < PAGE_SIZE ? false : true));
                    mHomePagerAdapter = new HomePagerAdapterNew(mRecycleAll, mData, this, 1);
                    initLRecycleView(this.mRecycleAll, mHomePagerAdapter);
                } else {
                    if (mCurrentAllPager == 1) {
                        List<RetDataBean> mData = new ArrayList<>();
                        mHomePagerAdapter.getData().clear();
                        // Restores the adapter's type for the all list on a reload.
                        mHomePagerAdapter.mType = 1;
                        mData.addAll(retData);
                        mData.add(buildFootVIew(retData.size() < PAGE_SIZE ? false : true));
                        mHomePagerAdapter.getData().addAll(mData);
                        mHomePagerAdapter.notifyDataSetChanged();
                    } else {
                        // With 10 rows plus footer (size 11), the footer at index 10 is removed,
                        // position is 10, then 10 rows and a footer make size 21; index 10 is
                        // reported changed and 10 rows inserted from 11, covering all 11 new
                        // entries.
                        mHomePagerAdapter.getData().remove(mHomePagerAdapter.getData().size() - 1);
                        int position = mHomePagerAdapter.getData().size();
                        mHomePagerAdapter.getData().addAll(retData);
                        mHomePagerAdapter.getData().add(buildFootVIew(retData.size() < PAGE_SIZE ? false : true));
                        mHomePagerAdapter.notifyItemChanged(position);
                        mHomePagerAdapter.notifyItemRangeInserted(position + 1, retData.size());
                    }
                }
                resetEmptyLayout();
                loadMoreState(mHomePagerAdapter, mScroolVideoListenerAll);
            } else {
                rebuildUploadData(retData, 1);
                isHasMovieWork = true;
                if (mMovieHomePagerAdapter == null) {
                    List<RetDataBean> mData = new ArrayList<>();
                    mData.addAll(retData);
                    mData.add(buildFootVIew(retData.size() < PAGE_SIZE ? false : true));
                    mMovieHomePagerAdapter = new HomePagerAdapterNew(mRecycleMovie, mData, this, 2);
                    initLRecycleView(this.mRecycleMovie, mMovieHomePagerAdapter);
                } else {
                    if (mCurrentMoviePager == 1) {
                        List<RetDataBean> mData = new ArrayList<>();
                        mMovieHomePagerAdapter.getData().clear();
                        mMovieHomePagerAdapter.mType = 2;
                        mData.addAll(retData);
                        mData.add(buildFootVIew(retData.size() < PAGE_SIZE ? false : true));
                        mMovieHomePagerAdapter.getData().addAll(mData);
                        mMovieHomePagerAdapter.notifyDataSetChanged();
                    } else {
                        mMovieHomePagerAdapter.getData().remove(mMovieHomePagerAdapter.getData().size() - 1);
                        int position = mMovieHomePagerAdapter.getData().size();
                        mMovieHomePagerAdapter.getData().addAll(retData);
                        mMovieHomePagerAdapter.getData().add(buildFootVIew(retData.size() < PAGE_SIZE ? false : true));
                        mMovieHomePagerAdapter.notifyItemChanged(position);
                        mMovieHomePagerAdapter.notifyItemRangeInserted(position + 1, retData.size());
                    }
                }
                resetEmptyLayout();
                loadMoreState(mMovieHomePagerAdapter, mScrooVideoListenerMovie);
            }
            // Posted so positions are read after the new rows are laid out; it reads mRecycleAll's
            // positions and reports through the all-tab listener whichever tab this page belongs
            // to.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecycleAll.getLayoutManager();
                    if (mLayoutManager != null) {
                        mScroolVideoListenerAll.uploadData(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                    }
                }
            });
        } else {
            // An empty page: a later page of the visible tab turns load-more off through
            // loadMoreState with mCurrentSize 0, while an empty first page leaves load-more alone.
            // The branch follows the visible tab, mCurrentPosition, not the response's state.
            if (mCurrentPosition == 0 && mHomePagerAdapter != null) {
                if (mCurrentAllPager > 1) {
                    loadMoreState(mHomePagerAdapter, mScroolVideoListenerAll);
                }
            } else if (mCurrentPosition == 1 && mMovieHomePagerAdapter != null) {
                if (mCurrentMoviePager > 1) {
                    loadMoreState(mMovieHomePagerAdapter, mScrooVideoListenerMovie);
                }
            }
            resetEmptyLayout();
        }
        // Page 1 with no rows shows the tab's empty scroll and clears its has-work flag; every
        // other case hides it, e.g. an empty page 3 still counts as the tab having works.
        int currentPager = state.equals(State.ALL) ? mCurrentAllPager : mCurrentMoviePager;
        if (currentPager == 1 && mCurrentSize == 0) {
            if (state.equals(State.ALL)) {
                isHasWork = false;
                mMEmptyScroll1.setVisibility(View.VISIBLE);
            } else {
                isHasMovieWork = false;
                mMEmptyScroll2.setVisibility(View.VISIBLE);
            }
        } else {
            if (state.equals(State.ALL)) {
                isHasWork = true;
                mMEmptyScroll1.setVisibility(View.GONE);
            } else {
                isHasMovieWork = true;
                mMEmptyScroll2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only ever hides each tab's empty scroll, and only when its adapter holds rows; the footer is
     * counted in that size.
     */
    private void resetEmptyLayout() {
        if (mHomePagerAdapter != null) {
            if (mHomePagerAdapter.getData() != null && mHomePagerAdapter.getData().size() > 0) {
                mMEmptyScroll1.setVisibility(View.GONE);
            }
        }
        if (mMovieHomePagerAdapter != null) {
            if (mMovieHomePagerAdapter.getData() != null && mMovieHomePagerAdapter.getData().size() > 0) {
                mMEmptyScroll2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stamps each row with its exposure tag, e.g. the third row of an all-tab page on someone
     * else's profile with value "V" gets "&page=my.otherspage&act=2011&block=all&rseat=3&cont=V".
     * rseat restarts at 1 on every page because i counts within the page. An exception, such as a
     * row without common info, silently stops stamping the remaining rows.
     */
    private void rebuildUploadData(List<RetDataBean> mData, int type) {
        try {
            for (int i = 0; i < mData.size(); i++) {
                RetDataBean mBean = mData.get(i);
                //上报格式：&page=xxx&act=2011&block=all|video&rseat=序号&cont=xxx
                mBean.mDataTag = "&page=" + getPage() + "&act=2011&block=" + (type == 0 ? "all" : "video") + "&rseat=" + (i + 1) + "&cont=" + mBean.getCommonBaseInfo().getValue();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadWorkDataFailure(String resMessage, State state) {
        isFirst = false;
        mCurrentSize = 0;
        if (state.equals(State.ALL) && mCurrentAllPager > 1) {
            loadMoreState(mHomePagerAdapter, mScroolVideoListenerAll);
        } else if (state.equals(State.VIDEO) && mCurrentMoviePager > 1) {
            loadMoreState(mMovieHomePagerAdapter, mScrooVideoListenerMovie);
        }
    }

    @Override
    public void showEmptyView(State state, String message) {
        if (state.equals(State.ALL)) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData() != null && mHomePagerAdapter.getData().size() > 0) {
            } else {
                isHasWork = false;
                mEmptyLayout.showEmpty(R.string.blogger_txt, 0, true);
                if (mCurrentPosition == 0) {
                    mMEmptyScroll1.setVisibility(View.VISIBLE);
                    mMEmptyScroll2.setVisibility(View.GONE);
                }
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null && mMovieHomePagerAdapter.getData().size() > 0) {
            } else {
                mMEmptyScroll2.setVisibility(mCurrentPosition == 1 ? View.VISIBLE : View.GONE);
                isHasMovieWork = false;
                mEmptyLayoutMovie.showEmpty(R.string.blogger_txt, 0, true);
                if (mCurrentPosition == 1) {
                    mMEmptyScroll1.setVisibility(View.GONE);
                    mMEmptyScroll2.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onNoNetWork(String httpError) {
        if (!isFirst) {
            ToastUtil.showCommonToast(0, "网络错误，请检查是否可用");
        }
        isFirst = true;
        showEmptyView(State.ALL, "无网络连接，请稍后再试");
        showEmptyView(State.VIDEO, "无网络连接，请稍后再试");
    }

    @Override
    public void showErrorState() {
        mEmptyAllLayout.setVisibility(View.VISIBLE);
        mEmptyAllLayout.showEmptyState();
    }

    @Override
    public void showNetState() {
        mEmptyAllLayout.setVisibility(View.VISIBLE);
        mEmptyAllLayout.showErrorState();
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyAllLayout.setVisibility(View.GONE);
    }


    /**
     * Runs on every onResume, so returning to the page refreshes the profile and the follow
     * button; the work lists are requested only by loadWorkData from onCreate.
     */
    public void initData() {
        //加载个人播主个人信息
        loadSportInfo();
        //请求关注状态
        doCheckFollowApi();
    }

    @Override
    public void onTabSelect(int position) {
        onTabSelectAction(position);
    }

    @Override
    public void onTabReselect(int position) {
        onTabSelectAction(position);
    }

    /**
     * Switches which RecyclerView is shown, since the lists sit outside the ViewPager's pages.
     * Leaving a tab resets the other adapter's playback; entering one restarts its adapter's
     * current video and, once laid out, reports exposure for the visible rows. isCollaped is set
     * true first so that report is not suppressed.
     */
    private void onTabSelectAction(int position) {
        isCollaped = true;
        mCurrentPosition = position;
        mTabLayout.setCurrentTab(position);
        mViewPage.setCurrentItem(position);
        if (position == 0) {
            mRecycleAll.setVisibility(View.VISIBLE);
            mRecycleMovie.setVisibility(View.GONE);
            mMEmptyScroll2.setVisibility(View.GONE);
            //关闭全部的当前视频，防止小窗口悬浮
            if (mMovieHomePagerAdapter != null) {
                mMovieHomePagerAdapter.resetTabPlayState();
            }
            // The empty scroll is only shown here; hiding it on a tab with works is left to
            // addMoreWorkData and resetEmptyLayout.
            if (!isHasWork) {
                mMEmptyScroll1.setVisibility(View.VISIBLE);
            }
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData() != null && mHomePagerAdapter.getData().size() > 0) {
                if (mHomePagerAdapter.mVideoHolder != null) {
                    mHomePagerAdapter.mVideoHolder.playVideo(mHomePagerAdapter.mCurrentPosition);
                }
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecycleAll.getLayoutManager();
                if (mLayoutManager != null) {
                    // Posted so the positions are read after the newly shown list has been laid
                    // out.
                    mRecycleAll.post(new Runnable() {
                        @Override
                        public void run() {
                            mScroolVideoListenerAll.uploadData(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                        }
                    });
                }
            }
        } else {
            mRecycleAll.setVisibility(View.GONE);
            mRecycleMovie.setVisibility(View.VISIBLE);
            mMEmptyScroll1.setVisibility(View.GONE);
            //关闭全部的当前视频，防止小窗口悬浮
            if (mHomePagerAdapter != null) {
                mHomePagerAdapter.resetTabPlayState();
            }
            if (!isHasMovieWork) {
                mMEmptyScroll2.setVisibility(View.VISIBLE);
            }
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null && mMovieHomePagerAdapter.getData().size() > 0) {
                if (mMovieHomePagerAdapter.mVideoHolder != null) {
                    mMovieHomePagerAdapter.mVideoHolder.playVideo(mMovieHomePagerAdapter.mCurrentPosition);
                }
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecycleMovie.getLayoutManager();
                if (mLayoutManager != null) {
                    mRecycleMovie.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrooVideoListenerMovie.uploadData(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks whether the stored user id follows SPORTNO; the answer reaches this activity through
     * the callback set in bindLisener.
     */
    public void doCheckFollowApi() {
        goodCollectAttentionNetUtils.check_follow_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), mParams.SPORTNO);
    }

    /**
     * Wires clicks, the tab strip, the follow callback, both scroll listeners and the app bar
     * listener; it must run before loadWorkData, whose results use the listener fields.
     */
    private void bindLisener() {
        goodCollectAttentionNetUtils.setmCallBack(this);
        mTabLayout.setOnTabSelectListener(this);
        mTvUserFollow.setOnClickListener(this);
        mFrEditLayout.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        // Both listeners pass this activity as their LoadMoreListener, so onLoadMore serves either
        // list. The override adds exposure reporting: it collects the tag plus source params of
        // rows from firstVisibleItem up to but excluding the second argument, e.g. 2 and 5 give
        // rows 2, 3 and 4, and posts them as one batch. Rows without a tag are skipped.
        mScroolVideoListenerAll = new ScroolVideoListener(this, this) {
            @Override
            public void uploadData(int firstVisibleItem, int totalHasSendCount) {
                super.uploadData(firstVisibleItem, totalHasSendCount);
                try {
                    if (!isCollaped) {
                        return;
                    }
                    JSONArray mData = new JSONArray();
                    for (int i = firstVisibleItem; i < totalHasSendCount; i++) {
                        // Skips positions past the adapter's data, so a stale range after the list
                        // shrinks does not throw.
                        if (i < mHomePagerAdapter.getData().size()) {
                            RetDataBean retDataBean = mHomePagerAdapter.getData().get(i);
                            String mDataTag = retDataBean.mDataTag;
                            if (!TextUtils.isEmpty(mDataTag)) {
                                mData.put(mDataTag + BaseActivity.getSourceParams(BloggerHomePagerActivity.this));
                            }
                        }
                    }
                    if (mData.length() > 0) {
                        RSDataPost.shared().addEventMulti(mData);
                    }
                } catch (Exception e) {
                }
            }
        };
        // Same reporting as the all listener, reading rows from mMovieHomePagerAdapter.
        mScrooVideoListenerMovie = new ScroolVideoListener(this, this) {
            @Override
            public void uploadData(int firstVisibleItem, int totalHasSendCount) {
                super.uploadData(firstVisibleItem, totalHasSendCount);
                try {
                    if (!isCollaped) {
                        return;
                    }
                    JSONArray mData = new JSONArray();
                    for (int i = firstVisibleItem; i < totalHasSendCount; i++) {
                        if (i < mMovieHomePagerAdapter.getData().size()) {
                            RetDataBean retDataBean = mMovieHomePagerAdapter.getData().get(i);
                            String mDataTag = retDataBean.mDataTag;
                            if (!TextUtils.isEmpty(mDataTag)) {
                                mData.put(mDataTag + BaseActivity.getSourceParams(BloggerHomePagerActivity.this));
                            }
                        }
                    }
                    if (mData.length() > 0) {
                        RSDataPost.shared().addEventMulti(mData);
                    }
                } catch (Exception e) {
                }
            }
        };
        mRecycleAll.addOnScrollListener(mScroolVideoListenerAll);
        mRecycleMovie.addOnScrollListener(mScrooVideoListenerMovie);

        mLlFollowLayout.setOnClickListener(this);
        mLlFensILayout.setOnClickListener(this);

        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                super.onOffsetChanged(appBarLayout, i);
                // The offset runs from 0 when expanded to -totalScrollRange when collapsed, so
                // result runs 0 to -1 and the absolute alpha 0 to 255; e.g. offset -150 with range
                // 300 gives -0.5 and alpha 127.
                float result = (float) i / (float) appBarLayout.getTotalScrollRange();
                int alpha = (int) (255 * result);
                Logcat.d("AppBarStateChangeListener", "滑动中result=" + Math.abs(alpha) + ",位置=" + result);
                mToolBar.getBackground().mutate().setAlpha(Math.abs(alpha));
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int verticalOffset, State state) {
                // Settled states, expanded or collapsed, re-enable reporting and hand off to
                // onStateChangedState with IDLE; any state between them blocks reporting until the
                // bar settles.
                if (state == State.EXPANDED) {
                    isCollaped = true;
                    mTitle.setVisibility(View.GONE);
                    //展开状态
                    onStateChangedState(appBarLayout, verticalOffset, State.IDLE);
                } else if (state == State.COLLAPSED) {
                    isCollaped = true;
                    mTitle.setVisibility(View.GONE);
                    //缩小状态
                    onStateChangedState(appBarLayout, verticalOffset, State.IDLE);
                } else {
                    //中间状态
                    //这里要打标记表示TABLAYOUT 正在滚动（但是不不能关闭上列滚动时数据上报，因为列表的滚动是异步的)
                    isCollaped = false;
                    mTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStateChangedState(AppBarLayout appBarLayout, int i, State state) {
                //这里要根据TabLayout的位置来开处理相应的判断
                if (state == State.IDLE) {
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    if (mCurrentPosition == 0) {
                        if (mHomePagerAdapter != null) {
                            mScroolVideoListenerAll.onAppBarScrolled(mRecycleAll, 0, totalScrollRange + i);
                            mScroolVideoListenerAll.onScrollStateChanged(mRecycleAll, RecyclerView.SCROLL_STATE_IDLE);
                        }
                    } else if (mCurrentPosition == 1) {
                        if (mMovieHomePagerAdapter != null) {
                            mScrooVideoListenerMovie.onAppBarScrolled(mRecycleMovie, 0, totalScrollRange + i);
                            mScrooVideoListenerMovie.onScrollStateChanged(mRecycleMovie, RecyclerView.SCROLL_STATE_IDLE);
                        }
                    }
                }
                // Runs after onStateChanged hides the title, so a settled offset below -356 shows
                // the title again.
                if (i < -356) {
                    mTitle.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_follow://关注or取消关注
                // A signed-out user is routed to the login page and no request is made.
                if (!LoginUtils.isLogin()) {
                    RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=login");
                } else {
                    if (!RSNetUtils.isNetworkConnected(this)) {
                        ToastUtil.showOriginToast(getResources().getString(R.string.app_no_network));
                        return;
                    }
                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

                    //关注
                    StringBuilder sbf = new StringBuilder();
                    // Event for the follow click; cont is the profile id, or empty before it
                    // loads, and the suffix "1" marks follow and "2" unfollow, e.g.
                    // "&page=my.otherspage&act=2020&cont=42&block=top&rseat=concern&atype=3&suba=1".
                    sbf.append("&page=my.otherspage&act=2020&cont=").append(mReData == null ? "" : mReData.getId()).append("&block=top&rseat=concern&atype=3&suba=");
                    StringBuilder cnn = new StringBuilder();
                    // The button's text decides the direction, so it has to stay in step with the
                    // labels set in onSuccess.
                    if (mTvUserFollow.getText().equals("已关注")) {
                        String url = AppUrl.APP_ATTENTION_DEL(userId, mParams.SPORTNO);
                        goodCollectAttentionNetUtils.follow_or_unfollow_api(url, mParams.SPORTNO, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                        cnn.append(sbf).append("2");
                    } else {
                        String url = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", mParams.SPORTNO);
                        goodCollectAttentionNetUtils.follow_or_unfollow_api(url, mParams.SPORTNO, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                        cnn.append(sbf).append("1");
                    }
                    RSDataPost.shared().addEvent(cnn.toString() + BaseActivity.getSourceParams(this));
                }
                break;
            case R.id.ll_fensi_layout://点击粉丝
                // Passes SPORTNO under "isHeFollow" so the fans list opens for the same profile;
                // the follow list below does the same.
                Intent mSartIntent = new Intent(this, FansActivity.class);
                Bundle mBnf = new Bundle();
                mBnf.putString("isHeFollow", mParams.SPORTNO);
                mSartIntent.putExtras(mBnf);
                startActivity(mSartIntent);
                break;
            case R.id.ll_follow_layout://点击关注
                Intent mSartFollowIntent = new Intent(this, UserFollowActivity.class);
                Bundle mBnd = new Bundle();
                mBnd.putString("isHeFollow", mParams.SPORTNO);
                mSartFollowIntent.putExtras(mBnd);
                startActivity(mSartFollowIntent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.fr_edit_layout:
                // The editor opens only when Utils.jumpLogin returns false; the edit_data event is
                // reported either way.
                if (!Utils.jumpLogin(this)) {
                    IntentUtils.startHomePagerEdit(this, "my.homepage", "top");
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.homepage", "top", "edit_data");
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
        checkPlayer();
    }

    /**
     * Restarts the visible tab's current video, only once loadWorkData has given the ViewPager an
     * adapter with pages and that tab's adapter has a video holder.
     */
    private void checkPlayer() {
        if (mViewPage != null && mViewPage.getAdapter() != null && mViewPage.getAdapter().getCount() != 0) {
            if (mCurrentPosition == 0) {
                if (mHomePagerAdapter != null && mHomePagerAdapter.mVideoHolder != null) {
                    mHomePagerAdapter.mVideoHolder.playVideo(mHomePagerAdapter.mCurrentPosition);
                }
            } else {
                if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.mVideoHolder != null) {
                    mMovieHomePagerAdapter.mVideoHolder.playVideo(mMovieHomePagerAdapter.mCurrentPosition);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.resetTabPlayState();
        }
        if (mMovieHomePagerAdapter != null) {
            mMovieHomePagerAdapter.resetTabPlayState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.resetTabPlayState();
            mHomePagerAdapter.mVideoHolder = null;
        }
        if (mMovieHomePagerAdapter != null) {
            mMovieHomePagerAdapter.resetTabPlayState();
            mMovieHomePagerAdapter.mVideoHolder = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.getmTag()) {
            case "notify_update_comment_count":
                String objStr = (String) event.getObj();
                HomePagerAdapterNew mAdapter = mCurrentPosition == 0 ? mHomePagerAdapter : mMovieHomePagerAdapter;
                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    if (mAdapter.mClickPosition == -1) {
                        return;
                    }
                    RetDataBean mDBean = mAdapter.getData().get(mAdapter.mClickPosition);
                    if (TextUtils.equals(mDBean.getCommonBaseInfo().getValue(), objStr)) {
                        OtherInfoBean otherInfo = mDBean.getOtherInfo();
                        if (otherInfo != null) {
                            String comments = otherInfo.getCommentNum();
                            if (!TextUtils.isEmpty(comments)) {
                                int cNum = Integer.valueOf(comments);
                                cNum++;
                                otherInfo.setCommentNum(cNum + "");
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NetworkReceiver networkReceiver;
    /**
     * The system connectivity-change action the receiver's filter listens for.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * The three network handlers pass a code to the visible tab's adapter, 1 for mobile, 2 for
     * Wi-Fi and 0 for none, and only when that adapter holds rows.
     */
    public void netWorkChangeMoblie() {
        if (mCurrentPosition == 0) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData().size() > 0) {
                mHomePagerAdapter.switchNetWork(1);
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null && mMovieHomePagerAdapter.getData().size() > 0) {
                mMovieHomePagerAdapter.switchNetWork(1);
            }
        }
    }

    public void netWorkChangeWifi() {
        if (mCurrentPosition == 0) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData().size() > 0) {
                mHomePagerAdapter.switchNetWork(2);
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null && mMovieHomePagerAdapter.getData().size() > 0) {
                mMovieHomePagerAdapter.switchNetWork(2);
            }
        }
    }

    public void netWorkChangeNot() {
        if (mCurrentPosition == 0) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData().size() > 0) {
                mHomePagerAdapter.switchNetWork(0);
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null && mMovieHomePagerAdapter.getData().size() > 0) {
                mMovieHomePagerAdapter.switchNetWork(0);
            }
        }
    }

}
