/*
 * Runs a full-screen vertical feed of short videos in which each page plays in one shared player
 * view that is moved into whichever page is current. The layout manager's page callbacks call
 * playVideo and releaseVideo, which keep the current position, the current vid and the bound
 * container (videoRoot) in step, and save or restore playback progress through
 * VideoPlayConfigManager. VBPresenter loads the pages and decides when more are needed, then calls
 * back through the IVbView methods (loadVbSuccess, onAppendMoreData, onStrategyReached and
 * others), which refresh the adapter and the empty and error views. Lifecycle, network and login
 * broadcasts, and EventBus messages pause, resume or update the shared player and controller. A
 * two-step agreement dialog can also finish the screen and restart the app.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.basic.entity.BasicAgreementInterface;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.hwattribution.HWAttribution;
import com.ixsatro.mobile.video.liveInteraction.controller.AudioManagerController;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.vdbmodule.player.scrollplayer.SPlayerController;
import com.ixsatro.mobile.video.vdbmodule.viewpager.presenter.VBPresenter;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.IVbView;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.VbAdapter;
import com.ixsatro.mobile.video.vdbmodule.viewpager.viewpager.OnViewPagerListener;
import com.ixsatro.mobile.video.vdbmodule.viewpager.viewpager.ViewPagerLayoutManager;
import com.ixsatro.mobile.video.videocenter.interfaces.ISPlayerControllerCallback;
import com.ixsatro.mobile.video.videocenter.interfaces.IShortVideoView;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoCenterItemClick;
import com.ixsatro.mobile.video.videocenter.presenter.ShortVideoPresenter;
import com.ixsatro.mobile.video.videocenter.widgets.ShortVideoLoadingStateView;
import com.ixsatro.mobile.video.videocenter.widgets.TYShortVideoPlayer;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

public class ShortVideoFragment extends BaseMvpFragment<ShortVideoPresenter> implements IShortVideoView, View.OnClickListener, IVideoCenterItemClick, TYShortVideoPlayer.OnFeedPlayerEventListener, IVbView, ShortVideoLoadingStateView.OnRetryClickListener, BasicAgreementInterface, ISPlayerControllerCallback {
    /**
     * The adapter's public mList is the single list that every position lookup in this class
     * indexes into.
     */
    private VbAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * The one player instance, created lazily by createLivePlayer and reused for every page by
     * moving it between page containers.
     */
    private TYShortVideoPlayer tyIqyPlayer;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Article id used in the "vertical_screen_" page report value; playVideo reads it before
     * replacing it with the new page's vid.
     */
    public String mArticleId = "";
    /**
     * Guards initData and checkNextPageLoad against starting a second load while one is in flight;
     * every load callback clears it.
     */
    public boolean isLoading = false;
    /**
     * Vid of the page now bound to the player; progress saves and next-page requests are keyed on
     * it.
     */
    public String mVid = "";
    /**
     * Vid taken from the arguments and never changed afterwards, so initial loads and double-tap
     * refreshes always start from it.
     */
    public String mMaxVid = "";
    /**
     * Percent sent with every load request; the presenter can update it through setMaxPercent.
     */
    public float mMaxPercent = 0f;
    private String mReportStr;
    private String mReportStrBlock;
    /**
     * Page container that currently holds the player, or null after releaseVideo; playVideo
     * compares against it to skip rebinding the same page.
     */
    private FrameLayout videoRoot;
    private FrameLayout mRoot;
    private ImageView img_home_back;
    private SPlayerController mController;
    private EmptyLayout mEmptyLayout;
    private VBPresenter mPresenter;
    private boolean isSwipeSetting = false;
    /**
     * Cleared when a load succeeds but the adapter list is still empty.
     */
    private boolean isHasData = true;

    @Override
    protected ShortVideoPresenter createPresenter() {
        return new ShortVideoPresenter(this);
    }

    /**
     * Unregistering before registering keeps a reattached fragment from being registered twice,
     * which EventBus would reject with an exception.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        super.init();
        initArguments();
        initView();
    }

    /**
     * VBPresenter is created here, before initView runs, because initView and the listeners call
     * isFromVbVideo and other presenter getters.
     */
    private void initArguments() {
        mPresenter = new VBPresenter(this);
        if (getArguments() != null) {
            mPresenter.initArguments(getArguments());
        }
    }

    private SwipeToLoadLayout mSwipeToLoadLayout;
    private AudioManagerController mAudioManagerController;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video;
    }

    /**
     * Order matters: isFromBasic, the arguments vid and the receivers are set up before the list,
     * the back button and the listeners. When the source is "vb_video", loading and audio focus
     * start immediately instead of waiting for lazyLoad.
     */
    @Override
    protected void initView() {
        super.initView();
        if (view == null) {
            return;
        }
        mAudioManagerController = new AudioManagerController();
        // Holds whatever string the preference stores; only the exact value "true" blocks paging
        // and tag jumps.
        isFromBasic = SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG);

        if (getArguments() != null) {
            // The initial vid seeds both the current vid and the fixed load anchor.
            mVid = mMaxVid = getArguments().getString("article_id");
        }
        EmptyLayout el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("guanzhu_success_unregist");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter);
        networkReceiver = new NetworkReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(NET_ACTION);
        // This receiver is registered on the activity, so onDestroy must unregister it on the same
        // activity.
        getActivity().registerReceiver(networkReceiver, netFilter);
        mArticleId = mVid;
        mMaxPercent = 0;
        mRoot = view.findViewById(R.id.root);
        mRecyclerView = view.findViewById(R.id.swipe_target);
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL);
        mAdapter = new VbAdapter(getContext(), new ArrayList<>());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        img_home_back = view.findViewById(R.id.img_home_back);
        mEmptyLayout = view.findViewById(R.id.el_empty);
        mEmptyLayout.setEmptyViewBgColor("#00000000");
        mEmptyLayout.setHintTextColorRes(R.color.white_a50);
        initRefreshView(mEmptyLayout);
        mSwipeToLoadLayout = view.findViewById(R.id.swipe_load_layout);
        // Pull-to-refresh is turned off; only load-more is used, and a double tap calls
        // doubleClickToRefresh to restart the feed.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(200);
        showImageBackButton();
        img_home_back.bringToFront();
        getDialogData();
        initListener();
        if (isFromVbVideo()) {
            initData();
            isVisible = true;
            mAudioManagerController.requestAudioFocus();
        }
    }

    public void showImageBackButton() {
        img_home_back.setVisibility(isFromVbVideo() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the agreement dialog texts from the "BASIC_AGREEMENT_MSG" preference, whose JSON holds
     * a "popJa" object for the first dialog and a "bigJa" object for the second, each with "title"
     * and "content". A missing or malformed value leaves the texts empty, and showAgreementDialog
     * then shows nothing.
     */
    private void getDialogData() {
        try {
            String str = SSPreference.getInstance().getString("BASIC_AGREEMENT_MSG");
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = new JSONObject(str);
                JSONObject popJa = RSEngine.getJObj(json, "popJa");
                JSONObject bigJa = RSEngine.getJObj(json, "bigJa");
                popTitle = RSEngine.getString(popJa, "title");
                popContent = RSEngine.getString(popJa, "content");
                bigTitle = RSEngine.getString(bigJa, "title");
                bigContent = RSEngine.getString(bigJa, "content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the presenter's source argument equals "vb_video"; this switches the back
     * button, the report page and block names, and whether the screen restarts after agreement.
     */
    private boolean isFromVbVideo() {
        return TextUtils.equals(mPresenter.getFromSource(), "vb_video");
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                playVideo(0);
                // The first page starts playing when the layout manager finishes its first layout.
                Logcat.e("VideoHomeFragment", "ShortVideoFragment onInitComplete");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Runs before the next page is bound, so the shared player is detached and its
                // progress saved under the outgoing vid.
                releaseVideo(position);
            }


            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Logcat.e("VideoHomeFragment", "ShortVideoFragment onPageSelected");
                // Must run before playVideo, which overwrites mVid; here mVid still names the
                // video being left.
                resaveLastVideoProgress(position);
                playVideo(position);
            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
            // The toast only informs the user; checkNextPageLoad still applies its own guards.
            if (!isHasData || "true".equals(isFromBasic)) {
                ToastUtil.showShortToast("暂无更多视频");
            }
            Logcat.e("VideoHomeFragment", "Vb setOnLoadMoreListener " + isHasData);
            checkNextPageLoad(mPresenter.getCurPosition());
            // Both indicators are stopped at once because the request runs in the background, and
            // new pages arrive later through onAppendMoreData.
            mSwipeToLoadLayout.setRefreshing(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        });

        if (isFromVbVideo()) {
            img_home_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

    }

    /**
     * Saves progress only if the player is still playing and the target position is inside
     * 1..itemCount-1. For example, with 10 items, swiping to position 3 saves the outgoing video's
     * position, but selecting position 0 saves nothing here.
     */
    private void resaveLastVideoProgress(int position) {
        if (position > 0 && position < mAdapter.getItemCount() && tyIqyPlayer != null && tyIqyPlayer.isPlaying()) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mVid, tyIqyPlayer.getCurrentProgress(), tyIqyPlayer.getDuration());
            Logcat.e("VideoHomeFragment", "resaveLastVideoProgress: saveProgress vId " + mVid + " duration " + tyIqyPlayer.getCurrentProgress());
        }
    }

    /**
     * Requests the next page anchored on the current vid and mMaxPercent. This happens only when
     * no load is running, the presenter's strategy allows paging at this position, and the "true"
     * flag from isFromBasic is not set.
     */
    private void checkNextPageLoad(int position) {
        if (mAdapter == null || mAdapter.mList == null) return;
        if (!isLoading && mPresenter.getIVVideoStrategy().canLoadDataOrStrategyOnPaged(position) && !"true".equals(isFromBasic)) {
            Logcat.e("VideoHomeFragment", "checkNextPageLoad");
            mPresenter.loadVbInfo(mVid, String.valueOf(mMaxPercent), true);
        }
    }

    /**
     * Cleared by onInvisible and set again by onVisibleInner; while it is false, playVideo does
     * nothing, so a hidden page never starts playback.
     */
    boolean canSee = true;

    /**
     * Binds the shared player to the page at position, and does so only when that page's container
     * differs from videoRoot. Rebinding sets the current position and vid, rebuilds the report
     * strings, wires the page controller, moves the player into the container and starts the
     * stored vid from its saved progress. Whether or not it rebinds, every call after the first
     * also checks if the next page should load.
     */
    private void playVideo(int position) {
        Logcat.e("VideoHomeFragment", "playVideo: 当前的position为" + position + " onInvisible " + canSee + " isVisible " + isVisible);
        if (null == mLayoutManager) {
            Logcat.e("VideoHomeFragment", "playVideo: 1");
            return;
        }
        View itemView = mLayoutManager.findViewByPosition(position);
        if (null == itemView || !canSee) {
            Logcat.e("VideoHomeFragment", "playVideo: 2");
            return;
        }
        final FrameLayout videoLayout = itemView.findViewById(R.id.video_layout);

        // Skips rebinding when the same container is already bound, such as when onVisibleInner
        // calls this again for the current page after a user pause.
        if (videoLayout != videoRoot) {
            mPresenter.setCurPosition(position);
            videoRoot = videoLayout;
            String vid = mAdapter.mList.get(position).getCommonBaseInfo().getValue();
            String albumId = mAdapter.mList.get(position).getCommonBaseInfo().getQipuid();
            // For example, source "vb_video" with mArticleId "a1" gives
            // "&page=vertical_screen_a1&chid=<chid><source params>&s4=rec"; other sources give
            // "&page=videos...&s4=new_rec".
            mReportStr = "&page=" + (isFromVbVideo() ? "vertical_screen_" + mArticleId : "videos");
            mReportStrBlock = isFromVbVideo() ? "&block=main" : "&block=hudong";
            mReportStr += ("&chid=" + mPresenter.getChid());
            mReportStr += BaseActivity.getSourceParams(getContext());
            mReportStr += isFromVbVideo() ? "&s4=rec" : "&s4=new_rec";
            Logcat.i("VideoHomeFragment", "ShortVideoFragment: chid " + mReportStr);
            // Replaced only after the page report string has been built, so that string carries
            // the previous article id.
            mArticleId = vid;
            mVid = vid;
            mPresenter.getIVVideoStrategy().setCurVidAndPosition(mVid, position);
            // The controller is a sibling of the video container inside the same page item.
            mController = ((ViewGroup) videoLayout.getParent()).findViewById(R.id.controller);
            createLivePlayer();
            tyIqyPlayer.resetSession();
            tyIqyPlayer.setRepString(mReportStr + "&block=show");
            mController.mPlayer = tyIqyPlayer;
            tyIqyPlayer.setController(mController);
            mController.setRepString(mReportStr, mReportStrBlock);
            mController.setISPlayerControllerCallback(this);
            mController.setIVideoCenterItemClick(this);
            mController.setCanShowBackButton(isFromVbVideo());
            mController.uploadTagExplore();
            // Detaching first is required because a view can have only one parent when it is added
            // to the new container.
            tyIqyPlayer.removeFromParent();
            videoRoot.addView(tyIqyPlayer);
            mController.switchPlayingState(false);
            mController.checkNetWork();
            mController.setBasicAgreementInterface(this);
            // Warms the image cache for the next page's cover so that it shows at once on the next
            // swipe.
            preloadNextCoverImg(position + 1);
            RSDataPost.shared().addEvent(mReportStr + "&block=show" + "&act=2011" + "&rseat=1" + "&cont=" + vid);
            showPlayerWithVid(vid, albumId, "", 0);
            Logcat.w("IQY", "rootView width " + videoRoot.getWidth() + " height " + videoLayout.getHeight());
            Logcat.e("VideoHomeFragment", "playVideo: mVid " + mVid);
        }
        //播放过一次数据后才进行strategy策略
        if (!isFirstPlay) {
            // The first play skips this; a later selection or revisit may request more pages.
            checkNextPageLoad(position);
        }
        isFirstPlay = false;
    }

    /**
     * Out-of-range positions, such as the one after the last page, and items without a recommend
     * picture are ignored. The preload also needs a context that GlideImageUtils still accepts.
     */
    private void preloadNextCoverImg(int position) {
        if (position < mAdapter.mList.size()) {
            VbVideoEntity.RetDataBean.ListBean bean = mAdapter.mList.get(position);
            if (bean != null && bean.getPicInfo() != null && !StringUtils.isEmpty(bean.getPicInfo().getRecommendPic1())) {
                if (getContext() != null && GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(mAdapter.mList.get(position).getPicInfo().getRecommendPic1()).preload();
                }
            }
        }
    }

    public static final String VID = "vid";

    /**
     * Created only once; the parent-size layout params let it fill each page container it is moved
     * into.
     */
    public void createLivePlayer() {
        if (tyIqyPlayer == null) {
            tyIqyPlayer = new TYShortVideoPlayer(getContext());
            tyIqyPlayer.setLayoutParams(RSEngine.getParentSize());
            tyIqyPlayer.setApListener(this);
        }
    }

    /**
     * Resumes from the progress stored for vid. Continuous play is enabled before the video is
     * shown, so the saved position applies to this start.
     */
    public void showPlayerWithVid(String vid, String aid, String type, int index) {
        if (null != tyIqyPlayer) {
            int lastProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(vid);
            tyIqyPlayer.setCanContinuousPlay(true);
            tyIqyPlayer.setLastProgress(lastProgress);
            Logcat.e("VideoHomeFragment", "showPlayerWithVid: Vid " + vid + " LVid: " + mVid + " progress " + lastProgress);
            tyIqyPlayer.showPlayerWithVid(vid, aid, type, index);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setIsNoNetState(boolean isNoNet) {
        isNoNetState = isNoNet;
    }

    @Override
    public float getMaxPercent() {
        return mMaxPercent;
    }

    @Override
    public void setMaxPercent(float maxPercent) {
        this.mMaxPercent = maxPercent;
    }

    /**
     * 单个item 释放内部播放器
     */
    public void releaseVideo(int position, boolean isRe) {
        // Acts only when the page at position is the one holding the player; otherwise it returns
        // without changes. It saves progress unless a finished auto-advance has just cleared it,
        // resets that one-shot flag, detaches the player, and clears videoRoot so the next
        // playVideo rebinds. The controller is returned to its first-loading state.
        View itemView = mLayoutManager.findViewByPosition(position);
        if (null == itemView) {
            return;
        }
        FrameLayout v = itemView.findViewById(R.id.video_layout);
        if (v == videoRoot && tyIqyPlayer != null) {
            //保存播放进度
            if (!mIsUnSaveProgressOnPlayDone) {
                VideoPlayConfigManager.getInstance().putContinuePlayProgress(mVid, tyIqyPlayer.getCurrentProgress(), tyIqyPlayer.getDuration());
            }
            mIsUnSaveProgressOnPlayDone = false;
            Logcat.e("VideoHomeFragment", "releaseVideo: saveProgress vId " + mVid + " duration " + tyIqyPlayer.getCurrentProgress());
            tyIqyPlayer.removeFromParent();
            videoRoot = null;
            if (null != mController) {
                mController.stateView.setFirstLoadingState();
                mController.resetSeekbar();
            }
        }
    }

    @Override
    public void scrollToFinishActivity() {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }

    @Override
    public void onFirstLoadingStop() {

    }

    public void releaseVideo(int position) {
        releaseVideo(position, true);
    }

    /**
     * Resume and pause route through the same visibility handlers as tab visibility changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        onVisibleInner();
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    @Override
    public void releaseVideoInner(boolean isFromPause) {
        releaseVideo(mPresenter.getCurPosition(), true);
    }

    @Override
    public void onPlayerClick(String vid, int duration) {

    }

    private boolean isFirstPlay = true;
    private LoginReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;

    /**
     * Both actions ask the current page's controller to request its follow state again; nothing
     * happens if no page has been bound yet.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("login_success".equals(action)) {
                if (null != mController) {
                    mController.reqFollowState();
                }
            } else if ("guanzhu_success_unregist".equals(action)) {
                if (null != mController) {
                    mController.reqFollowState();
                }
            }
        }
    }

    /**
     * Clears the saved progress, so the finished video starts from the beginning next time. If the
     * current item's album flag "IsAutoPlayNext" is "1" and a next item exists, the list scrolls
     * forward; for example, position 4 of 6 scrolls to 5. Otherwise the replay counter grows and
     * the player checks replay.
     */
    @Override
    public void onPlayDone(String vid, int position) {
        //强制重头开始
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
        Logcat.e("VideoHomeFragment", "onPlayDone: Vid " + vid + " cVid: " + mVid);
        int curPosition = mPresenter.getCurPosition();
        VbVideoEntity.RetDataBean.ListBean curBean = mAdapter.getBeanByPosition(curPosition);
        if (curBean != null && curBean.getTvAlbumInfo() != null && "1".equals(curBean.getTvAlbumInfo().getIsAutoPlayNext()) && curPosition + 1 < mAdapter.getItemCount()) {
            //自动播放下一个
            mIsUnSaveProgressOnPlayDone = true;
            // The scroll leads to page release and selection, which play the next item; the
            // controller's open dialogs are closed so they don't cover it.
            mRecyclerView.smoothScrollToPosition(curPosition + 1);
            mController.dismissShareDialog();
            mController.dismissCommentDialog();
            mController.dismissCommentContentDialog();
        } else {
            if (mController != null) {
                mController.mTotalReplayCount++;
            }
            tyIqyPlayer.checkReplay();
        }
    }

    /**
     * Static, so the mobile-network hint shows at most once per process across all instances of
     * this fragment.
     */
    public static boolean is4g = false;

    @Override
    public void onAuthSucc() {
        tyIqyPlayer.setVisibility(View.VISIBLE);
        //首次在移动网络下播放时提示
        if (!is4g && SSDevice.Network.getType(getContext()).equals(SSDevice.Network.Type.MOBILE)) {
            is4g = true;
            ToastUtil.showShortToast(getContext().getString(R.string.mobile_auto_play_hint));
        }
    }

    @Override
    public void onAuthFaild() {
        //需展示错误页面
        if (null != mController) {
            mController.stateView.setErrorState();
        }
    }

    /**
     * Restarts the current position's video from its saved progress, using the same item fields
     * that playVideo reads.
     */
    @Override
    public void onReStartPlayer() {
        int curPosition = mPresenter.getCurPosition();
        String vid = mAdapter.mList.get(curPosition).getCommonBaseInfo().getValue();
        String headerImage = mAdapter.mList.get(curPosition).getCommonBaseInfo().getQipuid();
        mVid = vid;
        showPlayerWithVid(vid, headerImage, "", 0);
        mController.checkNetWork();
    }

    /**
     * Passes the current vid and a ratio built from the callback values to the presenter's
     * strategy, which may load new content through onStrategyReached.
     */
    @Override
    public void onVideoProgressChanged(int ms, long total, int position) {
        //当前vid的视频播放进对度分发至strategy,看是否有必要加载新的内容
        mPresenter.getIVVideoStrategy().checkStrategyReached(mVid, ms * 1.0f / position);
    }

    /**
     * Ignored while the page is not visible. Otherwise the connection type maps to a player state
     * code: mobile 1, Wi-Fi 2, unknown 0. Only the unknown case marks the no-network state, which
     * stops onVisibleInner from simply resuming.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isPageVisible()) {
                return;
            }
            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    switchNetWork(1);
                    isNoNetState = false;
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    switchNetWork(2);
                    isNoNetState = false;
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    switchNetWork(0);
                    isNoNetState = true;
                }
            }
        }
    }

    private BroadcastReceiver networkReceiver;
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onSetCurMuteState(boolean mute) {

    }

    /**
     * Pauses the player and saves progress for the current vid, so a later resume or rebind
     * continues from that point; canSee is cleared first so no new playback starts while hidden.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        canSee = false;
        if (null != tyIqyPlayer) {
            tyIqyPlayer.onActivityPause();
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mVid, tyIqyPlayer.getCurrentProgress(), tyIqyPlayer.getDuration());
        }
        if (mAudioManagerController != null)
            mAudioManagerController.abandonAudioFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Releases the controller, the login and network receivers, the player, the current page
     * binding, any open shared dialog and audio focus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.onDestroyed();
        }

        if (this.loginReceiver != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }

        if (tyIqyPlayer != null) {
            tyIqyPlayer.onDestroy();
        }
        if(null!=networkReceiver){
            getActivity().unregisterReceiver(networkReceiver);
        }
        releaseVideo(mPresenter.getCurPosition());
        if (DialogUtil.dialog != null && DialogUtil.dialog.isShowing()) {
            DialogUtil.dialog.dismiss();
        }
        if (mAudioManagerController != null)
            mAudioManagerController.abandonAudioFocus();
    }

    private boolean isFirstVideo = true;

    /**
     * Decides by the adapter's list rather than the beans argument, because the presenter fills
     * that list itself. A non-empty list hides the back button and the state views and refreshes
     * the list. An empty list shows the empty view and makes isHasData false, which load-more then
     * reports to the user.
     */
    @Override
    public void loadVbSuccess(List<VbVideoEntity.RetDataBean.ListBean> beans) {
        isLoading = false;
        dataSuccessFlag = true;
        if (null != mAdapter && null != mAdapter.mList && mAdapter.mList.size() != 0) {
            img_home_back.setVisibility(View.GONE);
            hide();
            mAdapter.notifyDataSetChanged();
        } else {
            showEmpty2();
            showImageBackButton();
        }
        if (null != mAdapter && null != mAdapter.mList && mAdapter.mList.size() > 0) {
            isHasData = true;
            Logcat.e("VideoHomeFragment", "Vb loadVbSuccess 1" + isHasData);
        } else {
            isHasData = false;
            Logcat.e("VideoHomeFragment", "Vb loadVbSuccess 2" + isHasData);
        }
        APMStatisticManger.vbPageShowEnd(mRecyclerView);
    }

    /**
     * The empty view appears only while nothing is listed, so pages already shown stay visible
     * after a failed later load.
     */
    @Override
    public void showEmptyState() {
        if (null == mAdapter || null == mAdapter.mList || mAdapter.mList.size() == 0) {
            showImageBackButton();
            showEmpty2();
        }
        isLoading = false;
    }

    @Override
    public void shoeErrorState() {
        if (null == mAdapter || null == mAdapter.mList || mAdapter.mList.size() == 0) {
            showImageBackButton();
            showError2();
        }
        isLoading = false;
    }

    /**
     * Both retry paths clear the no-network state before loading again; initData ignores the call
     * if a load is already running.
     */
    @Override
    public void onRetryClicked() {
        isNoNetState = false;
        initData();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        isNoNetState = false;
        initData();
    }

    /**
     * 跳转至当前视频的详情
     */
    public void jumpIntoVideo() {
        // Uses the current position's jump URI with the parent activity's build parameters
        // appended. Nothing happens while the list is empty.
        if (null != mAdapter && mAdapter.mList.size() > 0) {
            String url = mAdapter.mList.get(mPresenter.getCurPosition()).getJumpInfo().getIxsatroAndroidUri();
            url += IxsaTroReportParamUtils.addBuildParams(getParentParams());
            RSRouter.shared().jumpToWithUri(getActivity(), url);
        }
    }

    /**
     * Returns null when the host activity is not a BaseActivity.
     */
    public ParamUtils.Params getParentParams() {
        if (this.getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) this.getActivity();
            return base.mParams;
        }
        return null;
    }

    public String getParentPage() {
        if (this.getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) this.getActivity();
            return base.page;
        }
        return null;
    }

    @Override
    public void showBasicAgreementDialog() {
        showAgreementDialog();
    }

    /**
     * Preference string read in initView; the exact value "true" turns off paging and item jumps.
     */
    String isFromBasic = "";

    /**
     * 协议弹窗文案
     */
    private String popTitle = "", popContent = "", bigTitle = "", bigContent = "";

    /**
     * Any open shared dialog is dismissed before a new one opens. The first dialog appears only
     * when popContent is non-empty; its main button opens the agreement dialog. Agreeing there
     * calls agreementSuccess, and each step is reported with the parent page params.
     */
    public void showAgreementDialog() {
        try {
            if (DialogUtil.dialog != null && DialogUtil.dialog.isShowing()) {
                DialogUtil.dialog.dismiss();
            }
            final ParamUtils.Params parentParams = getParentParams();
            parentParams.CHID = mPresenter.getChid();
            final String parentPage = getParentPage();
            IxsaTroReportUtils.pageTabShow(parentParams, parentPage, "alert", "1");
            if (!TextUtils.isEmpty(popContent)) {
                DialogUtil.basicMsgDialog(this.getContext(), popTitle, popContent, "", "进入全部功能页面", new Runnable() {
                    @Override
                    public void run() {
                        //进入全部功能页面点击
                        IxsaTroReportUtils.reportCommonEvent(parentParams, parentPage, "alert", "1");
                        //展示同意弹窗
                        IxsaTroReportUtils.pageTabShow(parentParams, parentPage, "license", "1");
                        DialogUtil.startAgreementDialog(getContext(), bigTitle, bigContent, "", "同意并继续", new Runnable() {
                            @Override
                            public void run() {
                                agreementSuccess();
                                //同意并继续
                                IxsaTroReportUtils.reportCommonEvent(parentParams, parentPage, "license", "2");
                            }
                        }, "不同意", new Runnable() {
                            @Override
                            public void run() {
                                //不同意
                                IxsaTroReportUtils.reportCommonEvent(parentParams, parentPage, "license", "1");
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意弹窗
     */
    public void agreementSuccess() {
        // Stores the four preference flags before the app reinitializes, so the services started
        // next can see that the agreement was accepted. Startup failures are caught, so the close
        // event and the restart still happen.
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG, "false");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_FROM_BASIC, "true");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_FRIST_START, "false");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        try {
            SSApplication.mSSAphoneApp.reInit();
            initDfp(getContext());
            BaseHttpRequest.requestMobileAppKey();
            UploadUtil.getInstance().uploadAppStart("", "0");
            HWAttribution.shared().checkAttribution(SSApplication.mSSAphoneApp.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MessageEvent("close_basic_home", 0));
        // Only the "vb_video" entry starts StartActivity and finishes this screen; other hosts
        // close through the "close_basic_home" event.
        if (isFromVbVideo()) {
            //从竖屏视频进入才会有这个值，手动构建这个activity
            startActivity(new Intent(getContext(), StartActivity.class));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 初始化DFP
     */
    private void initDfp(Context context) {
        // Returns early unless AgreeMentChecker confirms the agreement, so the fingerprint module
        // is only called after acceptance.
        if (!AgreeMentChecker.check()) {
            return;
        }
        getFingerPrintModule().getCachedDfpOrDoRequest(null);
    }

    /**
     * 获取该模块提供的接口
     */
    private IFingerPrintApi getFingerPrintModule() {
        return ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
    }

    /**
     * All three must hold: the host is in the foreground, this fragment is visible, and its parent
     * is visible.
     */
    @Override
    public boolean isPageVisible() {
        return mIsFrontend && isVisible && isParentVisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onVisibleInner();
    }

    public boolean isNoNetState = false;

    private void onVisibleInner() {

        // When the page is visible, it resumes playback if a player exists, the position is at
        // least 0, the user did not pause and the network is up. In any other case playVideo
        // rebinds the current page, which rebuilds the player for a page that was released.
        if (isPageVisible()) {
            canSee = true;
            if (mAudioManagerController != null)
                mAudioManagerController.requestAudioFocus();
            //恢复
            if (null != tyIqyPlayer && mPresenter.getCurPosition() >= 0 && !tyIqyPlayer.isPausedByUser() && !isNoNetState) {
                tyIqyPlayer.onActivityResume();
                Logcat.e("IQY", "onVisibleInner0");
            } else {
                playVideo(mPresenter.getCurPosition());
                Logcat.e("IQY", "onVisibleInner2");
            }
        }

    }

    /**
     * Also loads on later visibility while no load has succeeded yet, so a first failure is
     * retried when the user comes back.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!dataSuccessFlag) {
            //第一次get不到数据的时候,也要初始化,更新状态
            initData();
            Log.e("VideoHomeFragment", "lazyLoad");
        }
    }

    /**
     * The isLoading check makes repeated calls no-ops until a success, empty or failure callback
     * clears it. The presenter is reset before loading from the fixed vid mMaxVid.
     */
    private void initData() {
        if (isLoading) {
            return;
        } else {
            isLoading = true;
        }
        hide();
        mPresenter.initData();
        showLoading();
        mPresenter.loadVbInfo(mMaxVid, String.valueOf(mMaxPercent), false);
    }

    /**
     * Scrolls to the top and resets the presenter before reloading from mMaxVid. Unlike initData
     * it does not check isLoading, and it does nothing once the fragment is detached.
     */
    @Override
    public void doubleClickToRefresh() {
        if (!isAdded() || mPresenter == null) {
            return;
        }
        try {
            mLayoutManager.scrollToPosition(0);
            mPresenter.reset();
            showLoading();
            mPresenter.loadVbInfo(mMaxVid, String.valueOf(mMaxPercent), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showEmptyState, the error view replaces content only when nothing is listed.
     */
    @Override
    public void loadVbFailure(String error) {
        isLoading = false;
        if (null == mAdapter || null == mAdapter.mList || mAdapter.mList.size() == 0) {
            showImageBackButton();
            showError2();
        }
    }

    @Override
    public void showErrorToast(String error) {

    }

    @Override
    public boolean getCurMuteState() {
        return false;
    }

    /**
     * Type 259 opens the current video's detail. Type 260 with a String tag opens search results
     * for it and reports the tag, with rseat as position + 1 (position 0 gives rseat=1). Both are
     * skipped when isFromBasic is true.
     */
    @Override
    public void onItemClick(int type, int position, Object bean) {
        //点击标签跳转至当前视频
        if (type == 259) {
            if (!StringUtils.isTrue(isFromBasic)) {
                jumpIntoVideo();
            }
        } else if (type == 260 && !StringUtils.isTrue(isFromBasic)) {//点击跳转至搜索结果页
            if (bean instanceof String) {
                String url = "xytynew://event?page_key=searchResult&text=" + bean;
                RSRouter.shared().jumpToWithUri(this.view.getContext(), url);
                RSDataPost.shared().addEvent(mReportStr + "&act=3030" + "&block=rcd_tag" + "&rseat=" + (position + 1) + "&cont="+bean);
            }
        }
    }

    /**
     * Runs the same success path the initial load uses.
     */
    @Override
    public void onAppendNewData() {
        hide();
        loadVbSuccess(getVideoList());
    }

    /**
     * The strategy has replaced items in place, so only that range is redrawn and the cover at
     * index is preloaded.
     */
    @Override
    public void onStrategyReached(int result, int index, int length) {
        mAdapter.notifyItemRangeChanged(index, length);
        preloadNextCoverImg(index);
    }

    @Override
    public void onDataKnockedOut(int index, int length) {
        mAdapter.notifyItemRangeRemoved(index, length);
    }

    @Override
    public void onAppendMoreData(int index, int length) {
        hide();
        mAdapter.notifyItemRangeInserted(index, length);
    }

    @Override
    public List<VbVideoEntity.RetDataBean.ListBean> getVideoList() {
        return mAdapter.mList;
    }

    /**
     * One-shot flag set by onPlayDone's auto-advance and cleared by the next releaseVideo on the
     * bound page.
     */
    private boolean mIsUnSaveProgressOnPlayDone = false;

    /**
     * Runs on the main thread and handles only "update_comment_num", passing its position to the
     * current controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        if (messageEvent.getmTag().equals("update_comment_num")) {
            if (null != mController) {
                mController.updateCommentNum(messageEvent.getmPosition());
            }
        }
    }
    /**
     * Forwards the network code only when the player exists and reports it can take operations.
     */
    public void switchNetWork(int netState) {
        if (null != tyIqyPlayer && tyIqyPlayer.canOpe()) {
            tyIqyPlayer.onNetStateChange(netState);
        }
    }
}
