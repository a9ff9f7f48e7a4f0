/*
 * Drives the overlay on top of one vertical short-video item: it inflates the controller layout,
 * shows the loading and no-network state view, and wires the like, comment, share, collect,
 * follow, album and back actions together with the progress bar and tap-to-pause gesture. A host
 * is expected to set the report strings, callbacks and the player, then call bindData with a list
 * item. bindData fills the views and then fires follow-state and collect-state requests, whose
 * results come back through the GoodCollectAttentionNetUtils callback overloads. The player pushes
 * progress in through onSeekProgress. Follow state is shared with other listeners through a
 * notification topic keyed by author number: init registers for it and onDestroyed removes the
 * registration. When the basic-home preference flag is "true", most action buttons show an
 * agreement dialog and report an event instead of acting.
 */
package com.ixsatro.mobile.video.vdbmodule.player.scrollplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumInfoBean;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.basic.entity.BasicAgreementInterface;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.BottomSheetFragment;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.MoreVideoAdapter;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.VBVideoActivity;
import com.ixsatro.mobile.video.videocenter.adapter.ShortVideoTagAdapter;
import com.ixsatro.mobile.video.videocenter.interfaces.ISPlayerControllerCallback;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoCenterItemClick;
import com.ixsatro.mobile.video.videocenter.widgets.ShortVideoTagLayout;
import com.ixsatro.mobile.video.videocenter.widgets.TYShortVideoPlayer;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频播放的UI控制器
 */
public class SPlayerController extends FrameLayout implements GoodCollectAttentionNetUtils.FollowCallAdapter, RSNotificationCenter.RSNotificationListener, TYSStateView.OnPlayerStateBtnClick, View.OnClickListener {

    /**
     * Loading, no-network and error overlay; its button presses come back to this class through
     * mListener, set in init.
     */
    public TYSStateView stateView;
    /**
     * Decides whether the next play-button click pauses or resumes; the click handler flips it and
     * updatePlayBtnState overwrites it.
     */
    public boolean isPlaying = false;
    /**
     * Content id copied from the common base info in bindData; it is used in report strings,
     * comment sheet arguments, collect requests and album links.
     */
    public String articleid = "";
    /**
     * Author number from bindData; follow requests, follow notifications and network callbacks are
     * matched against it.
     */
    public String mSportNo = "";
    /**
     * Added to the fraction of the current loop in onSeekProgress, so watched progress keeps
     * growing across loops; two finished loops plus half of the third gives 2.5.
     */
    public int mTotalReplayCount = 0; // 总循环次数

    private FrameLayout fr_state_controller;//状态Content布局
    private CircleImageView userHeader;

    /**
     * Holds the Lottie follow button; it is emptied once the author counts as followed.
     */
    private FrameLayout fr_lottate_animation_view;
    /**
     * Replaced by each addLottateAnimationView call; the follow success callback plays whichever
     * view was created last.
     */
    private LottieAnimationView laAw;
    private RecyclerView recycleMoreVideo;
    /**
     * Resized in bindMoreAlbumVideo; setMoreAlbumVideoVisible controls its visibility.
     */
    private View mAnchor;

    /**
     * Built in bindListener and fed from onTouchEvent.
     */
    private GestureDetector gestureDetector;//手势操作
    private ImageView imgBack;//后退

    /**
     * Its max is set to the video duration in onSeekProgress, so progress and seek positions use
     * the player's time units.
     */
    private SeekBar seekBar;

    private LinearLayout llZhan;//赞
    private ImageView imgZhan;

    private LinearLayout llShare;//分享
    private LinearLayout llComment;//评论
    private LinearLayout llCollect;//收藏
    private ImageView mIvCollect;
    private TextView mTvCollectNum;//收藏数量
    // 合集入口
    private View mLlVideoCollections;
    private TextView mTvVideoCollectionsDesc;
    private ShortVideoTagLayout mShortVideoTagLayout;
    private ShortVideoTagAdapter mShortVideoTagAdapter;

    private TextView txtSplayerZhan;//赞数量
    private TextView txtSplayerComment;//评论数量
    private TextView txtSplayerTitle;

    private RelativeLayout rlUpHeader;
    private ImageView imgPlayBtn;

    /**
     * bindData swaps in an empty bean when the item has none, so counts and praise state can be
     * read from it after binding.
     */
    private OtherInfoBean mOtherInfo;
    private ShareInfoBean shareInfo;
    private SpecialBaseInfoBean mSpecialBaseInfo;
    /**
     * Assigned in bindData only when the item has no TV album info; onClick and the exposure
     * report fall back to it.
     */
    private AlbumInfoBean mAlbumInfoBean;
    /**
     * When present with a name and a URI, it takes precedence over mAlbumInfoBean for the
     * collection entry.
     */
    private VbVideoEntity.TVAlbumInfo mTVAlbumInfo;

    /**
     * Public and not created here; dismissCommentDialog closes it if something else has shown it.
     */
    public CommentDialog dialog;
    /**
     * Recreated on every comment tap.
     */
    public BottomSheetFragment mCommentContentFragment;
    private ShareDialog mShareDialog;

    /**
     * Set from the collect-state response and from collect or uncollect success; doCollect reads
     * it to choose between save and delete.
     */
    private boolean isCollect;//收藏
    private CommonBaseInfoBean mCommonBaseInfoBean;
    /**
     * Only checked for null before the author page is opened.
     */
    private JumpInfoBean jumpInfo;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * Flipped on every single tap; it decides whether the tap shows or hides the play button
     * first.
     */
    public boolean isPlayerBtnShow;
    /**
     * Assigned by the host; the back handler clears it, and the seek and progress code skips work
     * while it is null.
     */
    public TYShortVideoPlayer mPlayer;
    private IVideoCenterItemClick mIVideoCenterItemClick;
    private ISPlayerControllerCallback mISPlayerControllerCallback;

    /**
     * Prefix plus block, used by most click reports.
     */
    private String mReportStr;
    /**
     * Prefix alone, for events that append their own block parameter.
     */
    private String mReportStrNoBlock;

    /**
     * All three constructors only forward to the super constructor and call init.
     */
    public SPlayerController(Context context) {
        super(context);
        init();
    }

    public SPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: the preference flag is read before the listeners that test it, the layout
     * is inflated before any findViewById, and checkNetWork comes last because it touches the
     * state view and the seek bar.
     */
    public void init() {
        setClickable(false);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        // Read once per instance, so a later change to the preference is not seen by an existing
        // controller.
        isFromBasic = SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG);
        // This registration stays until onDestroyed removes it.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
        LayoutInflater.from(getContext()).inflate(R.layout.controller_splayer_layout, this);
        fr_state_controller = findViewById(R.id.fr_state_controller);
        userHeader = findViewById(R.id.user_header);
        fr_lottate_animation_view = findViewById(R.id.fr_lottate_animation_view);
        mAnchor = findViewById(R.id.view_ancho);
        recycleMoreVideo = findViewById(R.id.recycle_more_video);
        imgBack = findViewById(R.id.img_back);
        View flSeekBarContainer = findViewById(R.id.fl_seek_bar_container);
        seekBar = findViewById(R.id.seek_bar);
        llZhan = findViewById(R.id.ll_zhan);
        imgZhan = findViewById(R.id.img_zhan);
        llShare = findViewById(R.id.ll_share);
        llComment = findViewById(R.id.ll_comment);
        llCollect = findViewById(R.id.ll_collect);
        mIvCollect = findViewById(R.id.iv_collect);
        mLlVideoCollections = findViewById(R.id.ll_view_collection);
        mTvVideoCollectionsDesc = findViewById(R.id.tv_collection_desc);
        mShortVideoTagLayout = findViewById(R.id.fl_short_video_tags);
        mTvCollectNum = findViewById(R.id.tv_collect_num);
        txtSplayerZhan = findViewById(R.id.txt_splayer_zhan);
        txtSplayerComment = findViewById(R.id.txt_splayer_comment);
        txtSplayerTitle = findViewById(R.id.txt_splayer_title);
        rlUpHeader = findViewById(R.id.rl_up_header);
        imgPlayBtn = findViewById(R.id.img_play_btn);
        seekBar.setPadding(0, 0, 0, 0);
        mLlVideoCollections.setOnClickListener(this);
        // Created in code and placed inside the state container so it fills the parent's size.
        stateView = new TYSStateView(getContext());//初始化加载布局状态
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = SPlayerController.this;
        fr_state_controller.addView(stateView);
        mShortVideoTagAdapter = new ShortVideoTagAdapter();
        mShortVideoTagLayout.setAdapter(mShortVideoTagAdapter);
        initData();
        bindListener();
        checkNetWork();
        // Raises the back button within its own parent so that later siblings do not draw over it.
        imgBack.bringToFront();
        // 扩大进度条的触摸区域，把事件转给进度条
        flSeekBarContainer.setOnTouchListener((v, event) -> {
            Rect frame = new Rect();
            seekBar.getHitRect(frame);
            if (event.getY() >= frame.top - 200 && event.getY() <= frame.bottom + 200
                    && event.getX() >= frame.left && event.getX() <= frame.right) {
                MotionEvent mockedEvent = MotionEvent.obtain(
                        event.getDownTime(),
                        event.getEventTime(), event.getAction(), event.getX() - frame.left,
                        frame.top + frame.height() / 2.0f,
                        event.getMetaState());
                return seekBar.onTouchEvent(mockedEvent);
            }
            // Touches outside the widened area are not consumed, so they reach other handlers.
            return false;
        });
    }

    /**
     * With "p" and "&block=b", mReportStr becomes "p&block=b" and mReportStrNoBlock stays "p".
     */
    public void setRepString(String repString, String blockString) {
        mReportStr = repString + blockString;
        mReportStrNoBlock = repString;
    }

    public void setIVideoCenterItemClick(IVideoCenterItemClick mIVideoCenterItemClick1) {
        mIVideoCenterItemClick = mIVideoCenterItemClick1;
        // Also passes it to the tag adapter, so tag taps reach the same handler.
        mShortVideoTagAdapter.setIShortVideoItemClick(mIVideoCenterItemClick1);
    }

    public void setISPlayerControllerCallback(ISPlayerControllerCallback mISPlayerControllerCallback1) {
        mISPlayerControllerCallback = mISPlayerControllerCallback1;
    }

    public void setCanShowBackButton(boolean flag) {
        // Stored before showBackButton reads it, so the change takes effect right away as well as
        // on later network checks.
        mCanShowBackButton = flag;
        showBackButton();
    }

    /**
     * Called from init, so a controller created while offline starts in the no-network state with
     * the play button hidden; otherwise it shows first-loading, the title and the bar.
     */
    public void checkNetWork() {
        stateView.setVisibility(View.VISIBLE);
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            stateView.setNoNetState();
            switchPlayingState(false);
        } else {
            stateView.setFirstLoadingState();
            showBackButton();
            txtSplayerTitle.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean mCanShowBackButton;

    private void showBackButton() {
        if (mCanShowBackButton) {
            imgBack.setVisibility(View.VISIBLE);
        } else {
            imgBack.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this view as the callback, so every network result below reaches the onSuccess and
     * onFailure overloads.
     */
    private void initData() {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
    }

    /**
     * Compared with the literal "true"; any other value, including empty, means normal mode.
     */
    private String isFromBasic = "";
    /**
     * Must be set through setBasicAgreementInterface before any action click while isFromBasic is
     * "true", because those branches call it directly.
     */
    BasicAgreementInterface basicAgreementInterface;

    private void bindListener() {
        llZhan.setOnClickListener(view -> {
            // In basic mode, this shows the agreement dialog and posts a report with its own seat
            // value instead of liking.
            if ("true".equals(isFromBasic)) {
                basicAgreementInterface.showBasicAgreementDialog();
                String report = mReportStr + "&act=3030&rseat=2";
                RSDataPost.shared().addEvent(report + BaseActivity.getSourceParams(getContext()));
            } else {
                doPress();
            }
        });
        llComment.setOnClickListener(view -> {
            if ("true".equals(isFromBasic)) {
                basicAgreementInterface.showBasicAgreementDialog();
                String report = mReportStr + "&act=3030&rseat=4";
                RSDataPost.shared().addEvent(report + BaseActivity.getSourceParams(getContext()));
            } else {
                // Not logged in starts login and returns, so the comment sheet is not shown.
                if (!SSPreference.getInstance().isLogin()) {
                    LoginUtils.login(getContext());
                    return;
                }
                // A new sheet receives the article id and report string, and it is shown on the
                // FragmentActivity found by scanning the view's context.
                mCommentContentFragment = BottomSheetFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", articleid);
                bundle.putString("page", mReportStr);
                mCommentContentFragment.setArguments(bundle);
                mCommentContentFragment.show(((FragmentActivity) Utils.scanForActivity(getContext())).getSupportFragmentManager(), "dialog");
                try {
                    String report = mReportStr + "&act=3030&cont=" + articleid + "&rseat=comment&type=1&isok=1";
                    RSDataPost.shared().addEvent(report);
                } catch (Exception e) {
                }
            }

        });
        llShare.setOnClickListener(view -> {
            if ("true".equals(isFromBasic)) {
                basicAgreementInterface.showBasicAgreementDialog();
                String report = mReportStr + "&act=3030&rseat=3";
                RSDataPost.shared().addEvent(report);
            } else {
                generateShareDialog(llShare);
            }

        });
        rlUpHeader.setOnClickListener(view -> {
            if ("true".equals(isFromBasic)) {
                basicAgreementInterface.showBasicAgreementDialog();
                String report = mReportStr + "&act=3030&rseat=4";
                RSDataPost.shared().addEvent(report + BaseActivity.getSourceParams(getContext()));
            } else {
                // Without jump info the tap does nothing. Otherwise the author number fills the
                // placeholder in the profile URI, report parameters are appended, and the router
                // opens it.
                if (jumpInfo != null) {
                    String xytyuri = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
                    xytyuri = xytyuri.replace("{sportNo}", mSportNo);
                    xytyuri = IxsaTroReportParamUtils.addJumpUriParams(xytyuri, "my.member.notice", "dianzan");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), xytyuri);
                    try {
                        // This report builds its page value from the article id instead of using
                        // mReportStr.
                        String str = "&page=vertical_screen_" + articleid + "&block=main&rseat=author&act=3030&cont=" + articleid;
                        RSDataPost.shared().addEvent(str);
                    } catch (Exception e) {
                    }
                }

            }

        });
        imgBack.setOnClickListener(view -> {
            // Releases the video through the callback first, then drops the player reference so
            // later seek and progress calls skip it, then asks the callback to finish the screen.
            VBVideoActivity currentActivity = (VBVideoActivity) Utils.scanForActivity(getContext());
            if (currentActivity != null) {
                if (mISPlayerControllerCallback != null) {
                    mISPlayerControllerCallback.releaseVideoInner(false);
                }
                mPlayer = null;
                if (mISPlayerControllerCallback != null) {
                    mISPlayerControllerCallback.scrollToFinishActivity();
                }
                try {
                    String str = mReportStr + "&rseat=return&act=3030&cont=" + articleid;
                    RSDataPost.shared().addEvent(str);
                } catch (Exception e) {
                }

            }
        });

        // isPlaying flips after the inner call even when the network check inside it skips the
        // player call.
        imgPlayBtn.setOnClickListener(view -> {
            if (isPlaying) {
                pauseVideoOnClickedInner();
            } else {
                playVideoOnClickedInner();
            }
            isPlaying = !isPlaying;
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's progress is in the duration units set in onSeekProgress, so it is
                // passed straight to seek.
                if (mPlayer != null) {
                    mPlayer.seek(seekBar.getProgress());
                    try {
                        String str = mReportStr + "&act=3030&cont=" + articleid + "&rseat=tuozhuai";
                        RSDataPost.shared().addEvent(str);
                    } catch (Exception e) {
                    }
                }
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture, so it
                // can report a single tap.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Shows or hides the play button by the previous value of isPlayerBtnShow, then
                // flips that flag.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (!isPlayerBtnShow) {
                        switchPlayingState(true);
                    } else {
                        switchPlayingState(false);
                    }
                    isPlayerBtnShow = !isPlayerBtnShow;
                }
                // Runs the play button's handler, which toggles playback and sets the button's
                // final visibility.
                imgPlayBtn.performClick();
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll and fling are not consumed here, so onTouchEvent falls through to the
                // superclass for them.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        llCollect.setOnClickListener(view -> {
            if ("true".equals(isFromBasic)) {
                basicAgreementInterface.showBasicAgreementDialog();
                String report = mReportStr + "&act=3030&rseat=5";
                RSDataPost.shared().addEvent(report);
            } else {
                doCollect();
            }

        });
    }

    /**
     * 点击播放按钮，播放
     */
    private void playVideoOnClickedInner() {
        // Offline, the button still hides but the player is not resumed.
        imgPlayBtn.setVisibility(GONE);
        if (RSNetUtils.isNetworkConnected(getContext())) {
            mPlayer.onVideoResumed();
        }
    }

    /**
     * 暂停视频
     */
    private void pauseVideoOnClickedInner() {
        // Offline, the pause icon is still shown but the player is not paused.
        imgPlayBtn.setVisibility(VISIBLE);
        imgPlayBtn.setImageResource(R.mipmap.icon_splayer_pause);
        if (RSNetUtils.isNetworkConnected(getContext())) {
            mPlayer.onVideoPaused();
        }
    }

    /**
     * bufferedPosition is treated as a percentage of duration: with duration 60000 and buffered
     * 25, secondary progress is 15000. A zero duration gives float division, so no exception is
     * thrown.
     */
    public void onSeekProgress(int progress, long bufferedPosition, int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress((int) ((bufferedPosition + 0.0f) / 100 * duration));
        float bufferp = (bufferedPosition + 0.0f) / 100 * duration;
        Logcat.e("-------------", bufferp + "");
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity) {
            VBVideoActivity currentActivity = (VBVideoActivity) Utils.scanForActivity(getContext());
            if (currentActivity != null && mISPlayerControllerCallback != null && mPlayer != null) {
                // The replay count plus the fraction watched: one finished loop and 30000 of 60000
                // gives 1.5. When that reaches the callback's maximum, the maximum is raised and
                // the activity records the current video id.
                float curP = mTotalReplayCount + ((progress + 0.0f) / duration);
                if (curP >= mISPlayerControllerCallback.getMaxPercent()) {
                    mISPlayerControllerCallback.setMaxPercent(curP);
                    currentActivity.mMaxVid = mPlayer.getCurVid();
                }
            }
        }
    }

    /**
     * The play button is shown while not playing and hidden while playing.
     */
    public void updatePlayBtnState(boolean isPlayer) {
        isPlaying = isPlayer;
        switchPlayingState(!isPlaying);

    }

    /**
     * true shows the play button, false hides it.
     */
    public void switchPlayingState(boolean isPlay) {
        if (isPlay) {
            imgPlayBtn.setVisibility(VISIBLE);
        } else {
            imgPlayBtn.setVisibility(GONE);
        }
    }

    /**
     * Removes the observer that init registered for the same topic.
     */
    public void onDestroyed() {
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    /**
     * Likes only; there is no unlike path. It exits when the user is not logged in or no content
     * info is bound.
     */
    private void doPress() {
        if (!LoginUtils.checkLogin(getContext()))
            return;
        if (mCommonBaseInfoBean == null) {
            return;
        }
        String contentId = mCommonBaseInfoBean.getValue();
        // Once praised is set below, repeated taps skip this block.
        if (!mOtherInfo.isPraised()) {
            goodCollectAttentionNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), contentId, "app", "V", GoodCollectAttentionNetUtils.STATE.GOOD);
            llZhan.setClickable(true);
            // The count updates locally before any server reply: empty becomes "1", and "41"
            // becomes "42".
            String mNum = mOtherInfo.getLikeNum();
            if (TextUtils.isEmpty(mNum)) {
                mOtherInfo.setLikeNum("1");
            } else {
                mNum = (Integer.valueOf(mNum) + 1) + "";
                mOtherInfo.setLikeNum(mNum);
            }
            txtSplayerZhan.setText(Utils.getWhichCount(mOtherInfo.getLikeNum(), getContext().getString(R.string.praise)));
            if (mCommonBaseInfoBean != null) {
                contentId = mCommonBaseInfoBean.getValue();
            } else {
                contentId = "";
            }
            // Switches the icon and marks the bean praised, so the state survives a rebind of the
            // same bean.
            imgZhan.setImageResource(R.mipmap.ic_short_video_praised);
            mOtherInfo.setPraised(true);
            String str = mReportStr + "&act=3030&cont=" + contentId + "&rseat=like&atype=1&suba=1";
            RSDataPost.shared().addEvent(str);
            //执行动画
            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(imgZhan), GDSAnimUtil.getViewGroup(getContext()));
        }
    }

    /**
     * Does nothing offline or when logged out. Otherwise it fills user id, article id and type
     * into the query template; the reply comes back through onSuccess(Object, STATE).
     */
    private void doCollectState() {
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            return;
        }
        if (LoginUtils.isLogin()) {
            String url = "https://comment.video-app.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
            url = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            url = url.replace("{fid}", articleid);
            url = url.replace("{type}", GoodCollectAttentionNetUtils.buildCollectType("V"));
            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    /**
     * Logged out opens login, and offline shows a toast. isCollect is not changed here; it changes
     * only when the success callback arrives.
     */
    private void doCollect() {
        if (LoginUtils.isLogin()) {
            if (!RSNetUtils.isNetworkConnected(getContext())) {
                ToastUtil.showOriginToast("网络错误，请检查是否可用");
                return;
            }
            String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String contentId = "";
            if (mCommonBaseInfoBean != null) {
                contentId = mCommonBaseInfoBean.getValue();
            }
            // The seat names the action about to happen, chosen from the current isCollect.
            String st = mReportStr + "&act=3030&cont=" + contentId + "&rseat="
                    + (isCollect ? "uncollect" : "collect") + "&atype=2&suba=1";
            if (!isCollect) {
                goodCollectAttentionNetUtils.collect_api("https://comment.video-app.example/comment_api/favorites/save", userid, articleid, GoodCollectAttentionNetUtils.buildCollectType("V"), GoodCollectAttentionNetUtils.STATE.COLLECT);
                // The suffix is appended right after "suba=1", so the parameter ends as suba=11
                // for collect and suba=12 for uncollect.
                st = st + "1";
            } else {//取消
                goodCollectAttentionNetUtils.collect_api("https://comment.video-app.example/comment_api/favorites/del", userid, articleid, GoodCollectAttentionNetUtils.buildCollectType("V"), GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                st = st + "2";
            }

            RSDataPost.shared().addEvent(st);
        } else {
            IntentUtils.startLoginActivity(getContext(), "normal");
        }
    }


    /**
     * Without share info it only shows a toast. Otherwise it builds the share entity, marks it as
     * a news share unless its type is "2", attaches report strings for share and cancel, and shows
     * the dialog.
     */
    private void generateShareDialog(View view) {
        if (shareInfo == null) {
            ToastUtil.showShortToast(R.string.share_no_data);
            return;
        }
        MobclickAgent.onEvent(getContext(), "V400_50004");
        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfo);
        shareEntity.setShare_stat_type(3);
        shareEntity.setContent_id(articleid);
        shareEntity.setShare_type_sc("图文");
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_news");
        }
        shareEntity.setShareUpload(mReportStr + "&rseat=shareto&act=3030&cont=" + articleid + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=");
        shareEntity.setShareUploadCancel(mReportStr + "&rseat=unshare&act=3030&cont=" + articleid + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=");
        mShareDialog = ShareDialog.showDartDialog(getContext(), shareEntity);
        // Any exception from the activity lookup or the report is swallowed, so the dialog is
        // already shown when it happens.
        try {
            String str = mReportStr + "&act=3030&rseat=share";
            BaseActivity currentActivity = (BaseActivity) Utils.scanForActivity(getContext());
            RSDataPost.shared().addEvent(str + BaseActivity.getSourceParams(getContext()));
        } catch (Exception e) {

        }
    }

    /**
     * Checks that the dialog is showing before dismissing, and prints any exception instead of
     * rethrowing it.
     */
    public void dismissShareDialog() {
        try {
            if (mShareDialog != null && mShareDialog.isShow()) {
                mShareDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern for the comment dialog that may have been assigned from outside.
     */
    public void dismissCommentDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Allows state loss, so it can run after the host has saved its state.
     */
    public void dismissCommentContentDialog() {
        try {
            if (mCommentContentFragment != null && mCommentContentFragment.isAdded()) {
                mCommentContentFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建简单参数对象
     */
    private JSONObject buildParamsObject(String jsKey, String value) {
        try {
            JSONObject params = new JSONObject();
            params.put(jsKey, value);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onReceiveNotification(Object obj) {//响应状态改变
        if (obj == null || !(obj instanceof JSONObject)) {
            return;
        }
        try {
            JSONObject objs = (JSONObject) obj;
            Iterator iterator = objs.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = objs.getString(key);
                if (TextUtils.equals(mSportNo, key)) {
                    if (TextUtils.equals(value, "1")) {
                        removeLottateAnimation();
                    } else {
                        addLottateAnimationView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills counts, icons, cover, title, tags, author avatar and the album entry from one list
     * item. The follow and collect requests are fired last because they need mSportNo and
     * articleid set above.
     */
    public void bindData(VbVideoEntity.RetDataBean.ListBean listBean) {
        mOtherInfo = listBean.getOtherInfo();
        mSpecialBaseInfo = listBean.getSpecialBaseInfo();
        // A missing bean is replaced here, so the reads below and doPress can use mOtherInfo.
        if (mOtherInfo == null) {
            mOtherInfo = new OtherInfoBean();
        }
        String ciNum = mOtherInfo.getCommentNum();
        shareInfo = mOtherInfo.getShareInfo();
        String laudNum = mOtherInfo.getLikeNum();
        txtSplayerZhan.setText(Utils.getWhichCount(laudNum, getContext().getString(R.string.praise)));
        txtSplayerComment.setText(Utils.getWhichCount(ciNum, getContext().getString(R.string.comment_1)));
        setCollectNum();
        imgZhan.setImageResource(mOtherInfo.isPraised() ? R.mipmap.ic_short_video_praised : R.mipmap.ic_short_video_unpraise);
        //视频封面图
        if (listBean.getPicInfo() != null) {
            stateView.loadCoverBackground(listBean.getPicInfo().getRecommendPic1());
        }
        if (mSpecialBaseInfo != null) {
            String videoTitle = mSpecialBaseInfo.getTitle();
            if (!TextUtils.isEmpty(videoTitle)) {
                txtSplayerTitle.setText(videoTitle);
            }
            // Tags appear only when the smart tag string is non-empty; the layout's visibility is
            // left unchanged when there is no special base info.
            if (!StringUtils.isEmpty(mSpecialBaseInfo.getSmartTag())) {
                mShortVideoTagLayout.setVisibility(VISIBLE);
                mShortVideoTagAdapter.setNewData(mSpecialBaseInfo.getSmartTagList());
            } else {
                mShortVideoTagLayout.setVisibility(GONE);
            }
        }
        SportNumberInfoBean sportNumberInfoBean = listBean.getSportNumberInfo();
        if (sportNumberInfoBean != null) {
            mSportNo = sportNumberInfoBean.getSportNo();
            String header = sportNumberInfoBean.getUserHeadPic();
            // The avatar loads only while the context is valid; the placeholder and error image
            // are the default header.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(header)
                        .placeholder(R.drawable.my_default_header)
                        .error(R.drawable.my_default_header)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                userHeader.setImageDrawable(resource);
                            }

                        });
            }
        }
        mCommonBaseInfoBean = listBean.getCommonBaseInfo();
        jumpInfo = listBean.getJumpInfo();
        CommonBaseInfoBean contentBean = listBean.getCommonBaseInfo();
        if (contentBean != null) {
            articleid = contentBean.getValue();
        }
        mTVAlbumInfo = listBean.getTvAlbumInfo();
        if (mTVAlbumInfo == null) {
            mAlbumInfoBean = listBean.getAlbumInfo();
            // In the plain album branch the entry is hidden in basic mode or when the album id is
            // missing; the TV branch checks only its name and URI.
            if (mAlbumInfoBean == null || StringUtils.isEmpty(mAlbumInfoBean.getAlbumId()) || StringUtils.isTrue(isFromBasic)) {
                mLlVideoCollections.setVisibility(GONE);
            } else {
                mTvVideoCollectionsDesc.setText(getContext().getString(R.string.view_collection));
                mLlVideoCollections.setVisibility(VISIBLE);
            }
        } else {
            if (StringUtils.isNotEmpty(mTVAlbumInfo.getAlbumName()) && StringUtils.isNotEmpty(mTVAlbumInfo.getAlbumAndroidUri())) {
                mTvVideoCollectionsDesc.setText(mTVAlbumInfo.getAlbumName());
                mLlVideoCollections.setVisibility(VISIBLE);
            } else {
                mLlVideoCollections.setVisibility(GONE);
            }
        }
        reqFollowState();
        doCollectState();
    }

    /**
     * Posts exposure events: one per tag with a 1-based seat, so tags ["a","b"] give seats 1 and
     * 2, and one for the album when it has an id.
     */
    public void uploadTagExplore() {
        // 标签
        if (mSpecialBaseInfo != null) {
            List<String> mTagList = mSpecialBaseInfo.getSmartTagList();
            if (!CommonUtils.isListEmpty(mTagList)) {
                int index = 1;
                for (String tag : mTagList) {
                    RSDataPost.shared().addEvent(mReportStrNoBlock + "&act=2011&block=rcd_tag&rseat=" + index + "&cont=" + tag);
                    index++;
                }
            }
        }
        // 合集
        if (mAlbumInfoBean != null && !StringUtils.isEmpty(mAlbumInfoBean.getAlbumId())) {
            RSDataPost.shared().addEvent(mReportStrNoBlock + "&act=2011&block=more&rseat=1&cont=" + mAlbumInfoBean.getAlbumId());
        }
    }
    /**
     * 更新关注状态
     */
    public void reqFollowState() {
        goodCollectAttentionNetUtils.check_follow_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), mSportNo);
    }

    /**
     * A null or empty list hides the strip. Otherwise the anchor is resized with screen-scaled
     * values and a horizontal list is set up.
     */
    public void bindMoreAlbumVideo(List<VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean> albumArticleList) {
        if (albumArticleList != null && albumArticleList.size() != 0) {
            mAnchor.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(420);
            mAnchor.getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(750);
            recycleMoreVideo.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleMoreVideo.setLayoutManager(manager);
            // Appends an empty bean to the caller's own list before handing it to the adapter, so
            // the adapter gets one extra trailing item and the caller's list grows.
            albumArticleList.add(new VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean());
            recycleMoreVideo.setAdapter(new MoreVideoAdapter(getContext(), albumArticleList));
        } else {
            recycleMoreVideo.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every touch first; the superclass handles only what it does not
        // consume.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * The list is hidden whatever the argument is; the argument applies to the anchor alone.
     */
    public void setMoreAlbumVideoVisible(int visibile) {
        recycleMoreVideo.setVisibility(View.GONE);
        mAnchor.setVisibility(visibile);
    }

    /**
     * The argument is shown as the comment count.
     */
    public void updateCommentNum(int getmPosition) {
        try {
            txtSplayerComment.setText(Utils.getWhichCount(String.valueOf(getmPosition)));
        } catch (Exception e) {

        }
    }

    /**
     * Hides the play button, title and bar while the error state is up.
     */
    @Override
    public void onVideoError() {
        switchPlayingState(false);
        txtSplayerTitle.setVisibility(GONE);
        seekBar.setVisibility(GONE);


    }

    /**
     * Without a player nothing happens. The no-network flag is cleared through the callback only
     * if the device is connected at this moment.
     */
    @Override
    public void onRetryClicked() {
        if (mPlayer != null) {
            mPlayer.onRetryClicked();
            switchPlayingState(true);
            if (RSNetUtils.isNetworkConnected(getContext())) {
                if (mISPlayerControllerCallback != null) {
                    mISPlayerControllerCallback.setIsNoNetState(false);
                }
            }
        }

    }

    @Override
    public void onGnetContinueClicked() {
        // Moves the state view to playing before the player restarts.
        stateView.setPlayingState();
        mPlayer.onReStartPlayer();
    }


    @Override
    public void onFirstLoadingClicked() {
        if (mPlayer != null) {
            mPlayer.onReStartPlayer();
        }
    }

    public void onPlayerClick() {
        if (mPlayer != null) {
            mPlayer.onPlayerClick();
        }
    }


    /**
     * Stores or deletes the follow flag in TYRFactory and posts it on the shared topic: "1" for
     * followed and "2" for not followed. Listeners on the topic, including onReceiveNotification,
     * react to it.
     */
    private void updateGZState(boolean isGZ) {
        if (isGZ) {
            TYRFactory.setGZState("" + mSportNo, "1");
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject("" + mSportNo, "1"));
        } else {
            TYRFactory.delGZState("" + mSportNo);
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component", buildParamsObject("" + mSportNo, "2"));
        }
    }

    /**
     * Each call inflates a new Lottie follow button into the container and loads its animation and
     * image assets. When the animation ends, the container is emptied and the followed state is
     * broadcast.
     */
    public void addLottateAnimationView() {
        laAw = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, fr_lottate_animation_view, false);
        fr_lottate_animation_view.addView(laAw);
        laAw.setAnimation("data.json");
        laAw.setImageAssetsFolder("images/");
        laAw.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                laAw.clearAnimation();
                laAw.setVisibility(GONE);
                fr_lottate_animation_view.removeAllViews();
                updateGZState(true);
            }
        });
        // A tap sends the follow request. onSuccess(FOLLOW) then plays this animation, and its end
        // listener completes the chain.
        laAw.setOnClickListener(view -> {
            if ("true".equals(isFromBasic)) {
                basicAgreementInterface.showBasicAgreementDialog();
                String report = mReportStr + "&act=3030&rseat=1";
                RSDataPost.shared().addEvent(report);
            } else {
                if (SSPreference.getInstance().isLogin()) {
                    if (!RSNetUtils.isNetworkConnected(getContext())) {
                        ToastUtil.showShortToast("网络错误，请检查是否可用");
                        return;
                    }
                    String url = AppUrl.APP_ATTENTION.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{sportNo}", mSportNo);
                    goodCollectAttentionNetUtils.follow_or_unfollow_api(url, mSportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                } else {
                    LoginUtils.login(getContext());
                }
            }

        });
    }

    public void removeLottateAnimation() {
        fr_lottate_animation_view.removeAllViews();
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state, String sportNo) {
        if (TextUtils.equals(mSportNo, sportNo)) {
            if (state.equals(GoodCollectAttentionNetUtils.STATE.FOLLOW)) {
                ToastUtil.showCommonToast(0, "关注成功");
                laAw.playAnimation();
            } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
                removeLottateAnimation();
            } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
                addLottateAnimationView();
            }
        }
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = true;
            mIvCollect.setImageResource(R.mipmap.ic_short_video_collect);
            ToastUtil.showCommonToast(0, "收藏成功");
            String mNum = mOtherInfo.getCollectionNum();
            if (TextUtils.isEmpty(mNum)) {
                mNum = "1";
            } else {
                mNum = "" + (Integer.valueOf(mNum) + 1);
            }
            mTvCollectNum.setText(Utils.getWhichCount(mNum, getContext().getString(R.string.collect)));
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = false;
            mIvCollect.setImageResource(R.mipmap.ic_short_video_uncollect);
            setCollectNum();

            ToastUtil.showCommonToast(0, "取消成功");
        }

    }

    /**
     * With no bean, only the label is shown, without a number.
     */
    private void setCollectNum() {
        if (mOtherInfo != null) {
            mTvCollectNum.setText(Utils.getWhichCount(mOtherInfo.getCollectionNum(), getContext().getString(R.string.collect)));
        } else {
            mTvCollectNum.setText(getContext().getString(R.string.collect));
        }
    }

    @Override
    public void onSuccess(Object bean, GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (bean instanceof CollectStateEntity) {
                CollectStateEntity collectStateEntity = (CollectStateEntity) bean;
                if (collectStateEntity.getRetData() != null && String.valueOf(collectStateEntity.getRetData().isExists()).equals("true")) {//收藏
                    mIvCollect.setImageResource(R.mipmap.ic_short_video_collect);
                    isCollect = true;
                } else {
                    mIvCollect.setImageResource(R.mipmap.ic_short_video_uncollect);
                    isCollect = false;
                }
            }

        }
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errorMsg, String sportNo) {
        if (TextUtils.equals(mSportNo, sportNo)) {
            if (state.equals(GoodCollectAttentionNetUtils.STATE.FOLLOW)) {
                ToastUtil.showCommonToast(0, "关注失败");
            }
        }

    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {

    }

    /**
     * Zeroes progress, buffer and max so the next video starts from an empty bar.
     */
    public void resetSeekbar() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        seekBar.setMax(0);
    }

    public void showSeekbar() {
        seekBar.setVisibility(View.VISIBLE);
    }

    public void setBasicAgreementInterface(BasicAgreementInterface basicAgreementInterface1) {
        basicAgreementInterface = basicAgreementInterface1;
    }

    @Override
    public void onBuyClicked() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_view_collection) {
            //合集
            if (StringUtils.isTrue(isFromBasic)) {
                return;
            }
            if (mTVAlbumInfo != null && StringUtils.isNotEmpty(mTVAlbumInfo.getAlbumAndroidUri())) {
                RSRouter.shared().jumpToWithUri(getContext(), mTVAlbumInfo.getAlbumAndroidUri());
                RSDataPost.shared().addEvent(mReportStrNoBlock + "&act=3030&block=more&rseat=1&cont=" + mTVAlbumInfo.getAlbumId());
            } else if (mAlbumInfoBean != null && !StringUtils.isEmpty(mAlbumInfoBean.getAlbumId())) {
                String link = "xytynew://event?page_key=dbvideo&article_id=" + articleid + "&album_id=" + mAlbumInfoBean.getAlbumId();
                RSRouter.shared().jumpToWithUri(getContext(), link);
                RSDataPost.shared().addEvent(mReportStrNoBlock + "&act=3030&block=more&rseat=1&cont=" + mAlbumInfoBean.getAlbumId());
            }
        }
    }
}
