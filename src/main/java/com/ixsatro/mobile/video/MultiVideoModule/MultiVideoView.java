/*
 * Hosts a layered multi-video screen on top of a main player and moves its players by animating
 * their scales, centers and layout margins. In the list mode the main video shrinks while a list
 * slides in. Tapping an item sends an authorization request, and its network callback is posted
 * through a Handler; a returned play URL starts a small sub-video that can be swapped with the
 * main one, sent to full screen, or closed back to the list. An event-point mode places a
 * separately built player beside the main video with a horizontal event strip, and a third mode
 * narrows the main video to make room for an action view. Shared flags (animBlock, isAnimation,
 * authBlock, isBig, isLiving and the two mode booleans) stop animations and requests from
 * overlapping and decide which player is large and which is muted. Results leave through the state
 * and event interfaces declared near the end.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSPoint;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.BaseActionView;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.ShadowViewCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own list-selection callback, network delegate and completion listener for both kinds
 * of player helper, so list taps, request results and playback end or error all come back into
 * this view.
 */
public class MultiVideoView extends FrameLayout implements MultiListItemF.ListSelectInterface, RSNetUtils.RSNetDelegate, MultiModePlayerHelp.PlayItemInterface ,MultiLiveModePlayerHelp.PlayItemInterface{

    private final static String TAG = "MultiVideoView";
    private int viewMode = 0;// 0->大屏模式，10->中,20->小,31->大->小,32->小->大,40->全屏、小视频全屏

    public final static int minWidth = 750;
    public final static int minHeight = 422;
    /**
     * Holds the smaller of the screen height in pixels and 1333, read once when the class loads.
     * Most centers and frames below are derived from it, so changing it requires resetData to
     * rebuild them; onConfigurationChangedInner does both together.
     */
    public static int maxWidth = getMaxWidthValue();

    public MultiListView listView;
    public MultiModePlayerHelp itemMain;
    public MultiModePlayerHelp itemSub;
    private MultiIQYModePlayerHelp itemIQYItemMain;//爱奇艺播放视频view
    public MultiLiveModePlayerHelp itemDotSub;

    public FrameLayout closeBtn;
    public FrameLayout zoomBtn;
    public FrameLayout backBtn;
    public RotateAnimation mSwitchRotateAnim;//开关动画

    private MultiGuideView guideView;

    /**
     * With the list frame 590 wide and 750 tall, a center x of maxWidth-295 puts the list's right
     * edge at maxWidth, which is on screen. The out center of maxWidth+295 puts its left edge at
     * maxWidth, just past the edge, where it is parked when hidden. The y of 375 is half the 750
     * height.
     */
    private RSPoint listInCenter = new RSPoint(maxWidth - 295, 625 - 250);
    private RSPoint listOutCenter = new RSPoint(maxWidth + 295, 625 - 250);//列表与播放器，在中间模式下的坐标

    /**
     * The main video sits here at scale 1 when it fills the screen. For maxWidth 1333 the center
     * is (666, 375).
     */
    private RSPoint fullModeCenter = new RSPoint(maxWidth / 2, 625 - 250);//大视频满屏模式下的坐标
    private RSPoint listModeCenter = new RSPoint(424, 373);//大视频+列表模式下的坐标

    private RSPoint MultiBigModeCenter = new RSPoint(615, 406);//小视频进入大屏模式下的坐标

    /**
     * This center matches the middle of zoomBtn's frame: x = (maxWidth-46-300) + 300/2 and y = 558
     * + 172/2 = 644. The transparent button therefore lies exactly over the small window and
     * catches taps on it.
     */
    private RSPoint MultiSmallModeCenter = new RSPoint(maxWidth - 46 - 150, 644);//分屏模式下的坐标
    /**
     * Its x lies 300 beyond maxWidth, so a sub-video placed here at scale 0.23 is off screen.
     * Slide-in animations start from this point and exit animations end at it.
     */
    private RSPoint MultiSmallOutModeCenter = new RSPoint(maxWidth + 300, 644);//全屏(退出)到分屏模式下的坐标(动画入口点)

    /**
     * True while itemMain is the large player and itemSub the small one. switchSmallAnim sets it
     * to false; the other animations set it to true. fullScreenAnim and exitFullScreenAnim read it
     * to choose which player to grow.
     */
    private boolean isBig = true;//小视频是否在大屏模式
    /**
     * Set to true at the start of each list or split-screen animation and cleared only in its
     * final frame. Calls made while an animation runs are dropped rather than queued.
     */
    private boolean animBlock = false;

    /**
     * Lets the two-phase switch animations do their one-time z-order and snap step on the first
     * frame past factor 1.0, not on every later frame.
     */
    private boolean firstChange = true;
    /**
     * This is true while a MULTI_VIDEO_AUTH request is outstanding, so further list taps are
     * dropped. It is cleared in onAuthSucc and onAuthFaild.
     */
    private boolean authBlock = false;
    /**
     * Set by setMatchData and cleared by getMatchDataSucc or getMatchDataFaild, so only one
     * match-data request is outstanding at a time.
     */
    private boolean getMatchBlock = false;
    /**
     * isInMultiMode tracks the list/sub-video mode and isInMultDotiMode the event-point mode. The
     * auth handlers act only when exactly one of them is true.
     */
    public boolean isInMultiMode = false;
    public boolean isInMultDotiMode = false;

    public boolean isEnterRedRainOrAnswer=false;

    private FrameLayout fr_img_layout;
    private ImageView mImgAd;
    private TextView txtTag;
    private ImageView mBackImg;
    public MultiVideoEventInterface mEInterface;
    public MultiVideoStateInterface mInterface;
    public MultiDotVideoEventInterface mMultiDotInterface;
    /**
     * Remembers the last tapped item so that switchScreen can report it with onSwitchScreenEvent
     * after authorization.
     */
    private String curVid = "";
    private int curVtype = 0;
    /**
     * Network callbacks go through this Handler so that their results are handled on the looper of
     * the thread that built this view, where the views are touched. The message codes are set in
     * onSucc and onFaild: 10001 and 20001 carry a payload, while 10002 and 20002 mean the request
     * failed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An auth reply whose obj is not a String is ignored. An empty play URL counts as a
            // failure, so authBlock is released either way.
            if (msg.what == 10001) {
                if (msg.obj != null && msg.obj instanceof String) {
                    String playUrl = (String) msg.obj;
                    if (playUrl.length() > 0) {
                        onAuthSucc(playUrl);
                    } else {
                        onAuthFaild();
                    }
                }
            } else if (msg.what == 10002) {
                // 鉴权接口不正常
                onAuthFaild();
            } else if (msg.what == 20001) {
                // 请求同轮赛事
                if (msg.obj != null && msg.obj instanceof JSONObject) {
                    // A match reply without a JSONObject payload is handled as a failure, which
                    // still releases getMatchBlock.
                    getMatchDataSucc((JSONObject) msg.obj);
                } else {
                    getMatchDataFaild();
                }
            } else if (msg.what == 20002) {
                // 请求同轮赛事
                getMatchDataFaild();
            }
        }
    };

    public ImageView mVideoLogoImg;
    public boolean isLiving =false;
    public int mLogoWidth=0;
    public int mLogoHeight=0;
    public boolean isAnimation =false;
    public RecyclerView event_rc2;
    private AIEventAdapter aiEventAdapter2;
    private int mCurPlayIndex=0;
    private FrameLayout zoomFrame;
    /**
     * This initial value is replaced in init by the notch-aware width computed there.
     * mEnterVideoWidth below is likewise recomputed in init from the new value.
     */
    public int mOriginVideoWidth=    Math.max(ScreenUtils.getScreenWidth(SSApplication.getInstance().getApplicationContext()),ScreenUtils.getScreenHeight(SSApplication.getInstance().getApplicationContext())) ;
    private int mOriginVideoHeight= RSScreenUtils.SCREEN_VALUE(750);
    public int mOutViewWidth =300;
    /**
     * Used as the fixed width of the second player while the red-rain or answer view is closing.
     * Because init subtracts 20dp, it is narrower than the final video width.
     */
    public int mEnterVideoWidth=mOriginVideoWidth-mOutViewWidth;
    public MultiScreenUtils mMultiScreenUtils;
    public FrameLayout mDotFrame;
    public ImageView mImgSwitchScreen;
    public IQYPlayer mIQYPlayer;
    private ImageView mImgVideoBac;
    private ValueAnimator valueAnimator;
    public BaseActionView baseActionView;
    private ShadowViewCard ivSubVideoBg;
    private boolean isMultiEndState=false;

    public void setIQYPlayer(IQYPlayer iqyPlayer){
        mIQYPlayer=iqyPlayer;
    }

    public MultiVideoView(Context context) {
        super(context);
        init(context);
    }

    public MultiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds every child view once. The list, sub-video, zoom and close buttons, back button,
     * optional guide and dot strip are added in that order, and the later ones sit above the
     * earlier ones until bringToFront changes the order. itemMain has no view of its own here; it
     * receives the outside video in enterMultiMode or enterMultiDotMode.
     */
    public void init(Context context) {
        int[] wh = ScreenUtils.getAllScreenRealWH(context);
        int w = Math.max(wh[0], wh[1]);
        int w2 = Math.max(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        ScreenUtils.getHeightOfNavigationBar(context);
        // On a notched device the long side of the real screen minus the status bar is used,
        // otherwise the full long side. Either value is then raised to at least the long side of
        // the usable screen.
        mOriginVideoWidth = w - ScreenUtils.getStatusBarHeight(context);
        if (!SSApplication.hasNotch) {
            Logcat.d(TAG, "不是刘海屏");
            mOriginVideoWidth = w;
        }
        if (mOriginVideoWidth < w2) {
            mOriginVideoWidth = w2;
        }
        // Takes a fixed fraction of the video width for the side view in the red-rain/answer
        // layout. For a width of 2000 the int cast gives 839, and mEnterVideoWidth becomes 2000 -
        // 839 - 20dp.
        mOutViewWidth = (int) (mOriginVideoWidth * 0.4197901049475262);
        mEnterVideoWidth = mOriginVideoWidth - mOutViewWidth - ScreenUtils.dip2px(getContext(), 20);
        setBackgroundColor(Color.parseColor("#3a3a3a"));
        float ratio = RSScreenUtils.SCREEN_WIDTH_PX() / (float) (RSScreenUtils.SCREEN_WIDTH_PX());
        if (ratio >= 0.6f) {
            listModeCenter = new RSPoint(394, 373);//大视频+列表模式下的坐标
        }
        // The list starts at x = maxWidth, outside the visible area. It only appears once
        // showListAnim moves it to listInCenter.
        listView = new MultiListView(context);
        listView.mInterface = this;
        listView.setLayoutParams(RSEngine.getFrame(new RSRect(maxWidth, 0, 590, 750)));
        addView(listView);
        // The sub-video is built and attached here and waits off screen at scale 0.23 until an
        // authorized URL is played into it. Its shadow is added once at this point.
        itemSub = new MultiModePlayerHelp(context);
        itemSub.setupVideo(context);
        itemSub.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, maxWidth, 750)));
        if(itemSub.mVideo!=null)
        addView(itemSub.mVideo);
        itemSub.setVideoScale(0.23F, 0.23F);
        itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
        itemSub.addShadow();
        itemSub.mInterface = this;
        mMultiScreenUtils = new MultiScreenUtils();
        itemIQYItemMain = new MultiIQYModePlayerHelp(context);
        itemMain = new MultiModePlayerHelp(context);
        zoomBtn = new FrameLayout(context);
        zoomBtn.setClickable(true);
        // The zoom button has no image; it is a transparent frame laid over the small window (see
        // MultiSmallModeCenter), and a tap on it swaps the two players.
        zoomBtn.setLayoutParams(RSEngine.getFrame(new RSRect(maxWidth - 46 - 300, 558, 300, 172)));
        addView(zoomBtn);
        zoomBtn.setVisibility(GONE);
        zoomBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("-------------", "zoomBtn onClick: ");
                onZoomClick();
            }
        });
        closeBtn = new FrameLayout(context);
        // The 52x52 close button straddles the small window's top-right corner: its x range
        // maxWidth-72..maxWidth-20 overlaps the window's right edge at maxWidth-46, and its y
        // range 532..584 overlaps the window's top at 558.
        closeBtn.setLayoutParams(RSEngine.getFrame(new RSRect(maxWidth - 72, 532, 52, 52)));
        RSImage imgClose = RSUIFactory.image(context, new RSRect(0, 0, 52, 52), "", R.drawable.player_mts_close_btn);
        closeBtn.addView(imgClose);
        addView(closeBtn);
        closeBtn.setVisibility(GONE);
        closeBtn.setClickable(true);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("-------------", "closeBtn onClick: ");
                onCloseClick();
            }
        });
        backBtn = new FrameLayout(context);
        RSImage imgBack = RSUIFactory.image(context, new RSRect(0, 0, 80, 86), "", R.drawable.switch_sreen_back_img);
        backBtn.addView(imgBack);
        backBtn.setLayoutParams(RSEngine.getFrame(new RSRect(0, 40, 80, 86)));
        addView(backBtn);
        backBtn.setVisibility(GONE);
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("-------------", "backBtn onClick: ");
                onBackClick();
            }
        });

        // The guide overlay is created only while no guide state has been stored. When guideView
        // stays null, every later guide call is skipped through its null check.
        if (getGuideState()) {
            guideView = new MultiGuideView(context);
            guideView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, maxWidth, 750)));
            addView(guideView);
            guideView.setVisibility(GONE);
        }

        // The dot frame holds the horizontal event RecyclerView for the event-point mode. The 20px
        // left padding is offset by the -20 applied in changeMultiDotViewParam, so the list
        // content lines up with the small window's right edge.
        mDotFrame =new FrameLayout(getContext());
        LayoutParams dotFrameParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotFrameParams.gravity= Gravity.RIGHT;
        mDotFrame.setBackground(getResources().getDrawable(R.drawable.ai_event_clip_bound_bg_big));
        mDotFrame.setPadding(20, ScreenUtils.dip2px(getContext(),3), 0, 0);
        addView(mDotFrame,dotFrameParams);
        mDotFrame.setVisibility(GONE);

        event_rc2 =new RecyclerView(getContext());
        LayoutParams eventRcParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDotFrame.addView(event_rc2,eventRcParams);
        // Clipping to the outline makes the event list follow the shape of the background
        // drawable. The call exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDotFrame.setClipToOutline(true);
        }
    }

    /**
     * Drops both callbacks first so that nothing reports back to the owner after the sub-video has
     * been torn down.
     */
    public void destroy() {
        mEInterface = null;
        mInterface = null;
        itemSub.destroyVideo();
    }

    /**
     * maxWidth is recomputed only on large screens. resetData then rebuilds every center and frame
     * that was derived from the old value.
     */
    public void onConfigurationChangedInner(Configuration newConfig) {
        if (RSScreenUtils.isLargeScreen) {
            maxWidth = getMaxWidthValue();
            resetData();
            Logcat.e("GiraffePlayer", "onConfigurationChangedInner: " + maxWidth);
        }
    }

    /**
     * Mirrors the field initializers and the frame setup in init using the current maxWidth. It
     * also re-places the off-screen sub-video, but at scale 0.2 instead of 0.23 until the next
     * animation sets it again.
     */
    private void resetData() {
        listInCenter = new RSPoint(maxWidth - 295, 625 - 250);
        listOutCenter = new RSPoint(maxWidth + 295, 625 - 250);//列表与播放器，在中间模式下的坐标
        fullModeCenter = new RSPoint(maxWidth / 2, 625 - 250);//大视频满屏模式下的坐标
        listModeCenter = new RSPoint(424, 373);//大视频+列表模式下的坐标
        MultiBigModeCenter = new RSPoint(615, 406);//小视频进入大屏模式下的坐标
        itemSub.setVideoScale(0.2F, 0.2F);
        MultiSmallModeCenter = new RSPoint(maxWidth - 46 - 150, 644);//分屏模式下的坐标
        MultiSmallOutModeCenter = new RSPoint(maxWidth + 300, 644);//全屏(退出)到分屏模式下的坐标(动画入口点)
        listView.setLayoutParams(RSEngine.getFrame(new RSRect(maxWidth, 0, 590, 750)));
        itemSub.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, maxWidth, 750)));
        itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
        zoomBtn.setLayoutParams(RSEngine.getFrame(new RSRect(maxWidth - 46 - 300, 558, 300, 172)));
        closeBtn.setLayoutParams(RSEngine.getFrame(new RSRect(maxWidth - 72, 532, 52, 52)));
    }

    /**
     * Requires a non-null outside video. Both main helpers are reset to full screen, the sub-video
     * and list are parked off screen, and animBlock is cleared so that showListAnim cannot be
     * blocked by an earlier animation that never finished.
     */
    public void enterMultiMode(RSVideoView v, MultiVideoEventInterface eInterface) {
        if (v == null) {
            return;
        }
        mEInterface = eInterface;
        viewMode = 0;
        isInMultiMode = true;
        animBlock = false;
        isBig = true;
        itemMain.setOutletVideo(v);
        itemMain.setVideoScale(1f, 1f);
        itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
        itemMain.addShadow();
        itemIQYItemMain.setOutletVideo(mIQYPlayer);
        itemIQYItemMain.setVideoScale(1f, 1f);
        itemIQYItemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
        itemIQYItemMain.addShadow();
        itemSub.setVideoScale(0.23F, 0.23F);
        backBtn.setVisibility(VISIBLE);
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
        // The list must be at its out position before showListAnim runs, because that animation
        // starts from the list's current layout margins.
        RSEngine.setCenter(listView, listOutCenter);
        listView.setVisibility(View.VISIBLE);
        setBackgroundColor(Color.parseColor("#3a3a3a"));
        itemSub.mVideo.setVisibility(VISIBLE);

        showListAnim();
    }

    /**
     * Performs no animation itself. It detaches the outside video from both main helpers, stops
     * and hides the sub-video, then tells the owner through onOutMultiMode. showExitAnim calls it
     * after its last frame.
     */
    public void existMultiMode() {
        isInMultiMode = false;
        itemMain.removeOutletVideo();
        itemIQYItemMain.removeOutletVideo();
        itemSub.stopVideo();
        itemSub.hideVideo();
        backBtn.setVisibility(GONE);
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        listView.stopTitleAnim();
        listView.setVisibility(View.GONE);
        if (mInterface != null) {
            mInterface.onOutMultiMode();
        }
    }

    /**
     * Snaps every item to the same final places that showExitAnim animates toward, mutes the
     * sub-video, unmutes the main one, then leaves the mode at once.
     */
    public void existMultiModeWithOutAnim() {
        RSEngine.refFramePosition(listView, listOutCenter.x, listOutCenter.y);
        itemSub.setVideoScale(0.23F, 0.23F);
        itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
        itemMain.setVideoScale(1f, 1f);
        itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
        itemIQYItemMain.setVideoScale(1f, 1f);
        itemIQYItemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }
        existMultiMode();
    }

    /**
     * Only replaces the sub-video's URL; the second argument marks live content, and onAuthSucc
     * passes curVtype==1 there.
     */
    public void onPlaySmallItem(String videoUrl, boolean isLive) {
        if (itemSub.mVideo != null) {
            itemSub.mVideo.setPlayUrl(videoUrl, isLive, true, false);
        }
    }

    /**
     * 显示列表动画
     */
    public void showListAnim() {
        // Moves into the list layout from wherever the views are. The start centers and scales are
        // read now, and each frame interpolates start + (target - start) * factor. For example,
        // itemMain's scale goes from 1.0 toward 0.54, so at factor 0.5 it is 1.0 + (0.54 - 1.0) *
        // 0.5 = 0.77.
        if (animBlock) {
            return;
        }
        animBlock = true;
        isBig = true;
        viewMode = 10;
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        backBtn.bringToFront();
        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        // Rebuilds the list's current center from its left/top margins plus half its size, since
        // refFramePosition places the list by center.
        int lfx = ((LayoutParams) listView.getLayoutParams()).leftMargin + listView.getLayoutParams().width / 2;
        int lfy = ((LayoutParams) listView.getLayoutParams()).topMargin + listView.getLayoutParams().height / 2;
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        // Each delta is target minus start, so a start already at the target gives a zero delta
        // and that item stays where it is.
        float mssc = itemMain.getVideoScaleX();    //小->小小
        float mdsc = 0.54F - mssc;
        float issc = itemSub.getVideoScaleX();    //大小->小小
        float isdc = 0.23F - issc;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                if (itemSub != null) {
                    int px = MultiSmallOutModeCenter.x - fx;
                    int py = MultiSmallOutModeCenter.y - fy;
                    // Math.floor rounds negative offsets away from zero. With px = -242 and factor
                    // 0.3, -72.6 becomes -73. The final frame writes the exact targets, so
                    // rounding leaves no drift.
                    int mx = fx + (int) Math.floor(px * factor);
                    int my = fy + (int) Math.floor(py * factor);
                    itemSub.setVideoPosistion(mx, my);
                    float msc = issc + isdc * factor;
                    itemSub.setVideoScale(msc, msc);
                }
                if (itemMain != null) {
                    int px = listModeCenter.x - mfx;
                    int py = listModeCenter.y - mfy;
                    int mx = mfx + (int) Math.floor(px * factor);
                    int my = mfy + (int) Math.floor(py * factor);
                    float msc = mssc + mdsc * factor;
                    itemMain.setVideoScale(msc, msc);
                    itemMain.setVideoPosistion(mx, my);
                    itemIQYItemMain.setVideoScale(msc, msc);
                    itemIQYItemMain.setVideoPosistion(mx, my);
                }
                if (listView != null) {
                    int x = lfx;
                    int px = listInCenter.x - x;
                    int y = lfy;
                    int py = listInCenter.y - y;
                    x += (int) Math.floor(px * factor);
                    y += (int) Math.floor(py * factor);
                    RSEngine.refFramePosition(listView, x, y);
                }
                // The animator delivers exactly 1.0 on its last frame. There every item is pinned
                // to its exact target, the title animation starts, animBlock is released and the
                // first guide step is shown.
                if (factor == 1.0 && animBlock) {
                    RSEngine.refFramePosition(listView, listInCenter.x, listInCenter.y);
                    itemSub.setVideoScale(0.23F, 0.23F);
                    itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
                    itemMain.setVideoScale(0.54F, 0.54F);
                    itemMain.setVideoPosistion(listModeCenter.x, listModeCenter.y);
                    itemIQYItemMain.setVideoScale(0.54F, 0.54F);
                    itemIQYItemMain.setVideoPosistion(listModeCenter.x, listModeCenter.y);
                    listView.startTitleAnim();
                    animBlock = false;
                    if (guideView != null) {
                        guideView.showGuideStepOne();
                        guideView.bringToFront();
                    }
                }
            }
        });
        valueAnimator.start();
        // Mute is set as soon as the animation starts, not when it ends: the sub-video is silenced
        // and the owner is told to unmute the main player.
        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }
        if (mEInterface != null) {
            mEInterface.onListShowEvent(listView.eventStr);
        }
    }

    /**
     * 选取视频动画
     */
    public void selectVideoAnim() {
        // Runs after a successful auth. The sub-video moves to the small slot, the main video
        // grows to 0.86 at MultiBigModeCenter and the list leaves. The sub-video keeps its scale
        // because showListAnim already set it to 0.23.
        if (animBlock) {
            return;
        }
        animBlock = true;
        viewMode = 20;
        isBig = true;
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        // The sub-video is shown and the title animation stopped before any frame runs, so the
        // small window appears as it slides in.
        itemSub.showVideo();
        listView.stopTitleAnim();

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int lfx = ((LayoutParams) listView.getLayoutParams()).leftMargin + listView.getLayoutParams().width / 2;
        int lfy = ((LayoutParams) listView.getLayoutParams()).topMargin + listView.getLayoutParams().height / 2;
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mssc = itemMain.getVideoScaleX();    //中->全
        float mdsc = 0.86F - mssc;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                if (itemSub != null) {
                    int px = MultiSmallModeCenter.x - fx;
                    int py = MultiSmallModeCenter.y - fy;
                    int mx = fx + (int) Math.floor(px * factor);
                    int my = fy + (int) Math.floor(py * factor);
                    itemSub.setVideoPosistion(mx, my);
                }
                if (itemMain != null) {
                    int px = MultiBigModeCenter.x - mfx;
                    int py = MultiBigModeCenter.y - mfy;
                    int mx = mfx + (int) Math.floor(px * factor);
                    int my = mfy + (int) Math.floor(py * factor);
                    float msc = mssc + mdsc * factor;
                    itemMain.setVideoScale(msc, msc);
                    itemMain.setVideoPosistion(mx, my);

                    itemIQYItemMain.setVideoScale(msc, msc);
                    itemIQYItemMain.setVideoPosistion(mx, my);
                }
                if (listView != null) {
                    int x = lfx;
                    int px = listOutCenter.x - x;
                    int y = lfy;
                    int py = listOutCenter.y - y;
                    x += (int) Math.floor(px * factor);
                    y += (int) Math.floor(py * factor);
                    RSEngine.refFramePosition(listView, x, y);
                }
                // The zoom and close buttons are shown and raised only when the layout is settled,
                // so a tap cannot start a switch in the middle of a slide.
                if (factor == 1.0 && animBlock) {
                    RSEngine.refFramePosition(listView, listOutCenter.x, listOutCenter.y);
                    itemSub.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                    itemMain.setVideoScale(0.86F, 0.86F);
                    itemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                    itemIQYItemMain.setVideoScale(0.86F, 0.86F);
                    itemIQYItemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                    animBlock = false;
                    zoomBtn.setVisibility(VISIBLE);
                    zoomBtn.bringToFront();
                    closeBtn.setVisibility(VISIBLE);
                    closeBtn.bringToFront();
                    if (guideView != null) {
                        guideView.showGuideStepTwo();
                        guideView.bringToFront();
                    }
                }
            }
        });
        valueAnimator.start();
        itemSub.bringToFront();
        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }
    }

    /**
     * Reverses the list layout. The sub-video goes back off screen at 0.23, the list slides out
     * and the main video returns to full scale at fullModeCenter; then existMultiMode ends the
     * mode on the last frame.
     */
    public void showExitAnim() {
        viewMode = 0;
        if (animBlock) {
            return;
        }
        animBlock = true;
        isBig = true;
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int lfx = ((LayoutParams) listView.getLayoutParams()).leftMargin + listView.getLayoutParams().width / 2;
        int lfy = ((LayoutParams) listView.getLayoutParams()).topMargin + listView.getLayoutParams().height / 2;
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mbsc = itemMain.getVideoScaleX();    //中->全
        float mbdc = 1.0F - mbsc;
        float mssc = itemSub.getVideoScaleX();    //小->大
        float msdc = 0.23F - mssc;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                if (itemSub != null) {
                    int px = MultiSmallOutModeCenter.x - fx;
                    int py = MultiSmallOutModeCenter.y - fy;
                    int mx = fx + (int) Math.floor(px * factor);
                    int my = fy + (int) Math.floor(py * factor);
                    float msc = mssc + msdc * factor;
                    itemSub.setVideoScale(msc, msc);
                    itemSub.setVideoPosistion(mx, my);
                }
                if (listView != null) {
                    int x = lfx;
                    int px = listOutCenter.x - x;
                    int y = lfy;
                    int py = listOutCenter.y - y;
                    x += (int) Math.floor(px * factor);
                    y += (int) Math.floor(py * factor);
                    RSEngine.refFramePosition(listView, x, y);
                }
                if (itemMain != null) {
                    int px = fullModeCenter.x - mfx;
                    int py = fullModeCenter.y - mfy;
                    int x = mfx + (int) Math.floor(px * factor);
                    int y = mfy + (int) Math.floor(py * factor);
                    float msc = mbsc + mbdc * factor;
                    itemMain.setVideoScale(msc, msc);
                    itemMain.setVideoPosistion(x, y);

                    itemIQYItemMain.setVideoScale(msc, msc);
                    itemIQYItemMain.setVideoPosistion(x, y);
                }

                if (factor == 1.0 && animBlock) {
                    RSEngine.refFramePosition(listView, listOutCenter.x, listOutCenter.y);
                    itemSub.setVideoScale(0.23F, 0.23F);
                    itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
                    itemMain.setVideoScale(1f, 1f);
                    itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);

                    itemIQYItemMain.setVideoScale(1f, 1f);
                    itemIQYItemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
                    // Leaving the mode is tied to the animation's end, so onOutMultiMode reaches
                    // the owner only after the views reach their exit positions.
                    existMultiMode();
                }
            }
        });
        valueAnimator.start();
        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }
    }

    /**
     * 分屏模式 右边大屏
     */
    public void switchBigAnim() {
        // Makes itemMain large again in two phases over values 0..2. In the first half itemSub
        // shrinks to 0.23 at the small center. In the second half itemSub is raised once, then
        // itemMain grows to 0.86 at the big center.
        if (animBlock) {
            return;
        }
        animBlock = true;
        viewMode = 31;
        isBig = true;
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mbsc = itemMain.getVideoScaleX();    //中->全
        float mbdc = 0.86F - mbsc;
        float mssc = itemSub.getVideoScaleX();    //小->大
        float msdc = 0.23F - mssc;
        firstChange = true;
        // Animating 0..2 over 300ms gives each half the same 150ms pace as the one-phase
        // animations.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 2.0F);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                if (factor <= 1.0) {
                    if (itemSub != null) {
                        int px = MultiSmallModeCenter.x - fx;
                        int py = MultiSmallModeCenter.y - fy;
                        int mx = fx + (int) Math.floor(px * factor);
                        int my = fy + (int) Math.floor(py * factor);
                        float msc = mssc + msdc * factor;
                        itemSub.setVideoScale(msc, msc);
                        itemSub.setVideoPosistion(mx, my);
                    }
                } else {
                    // Raising the small player before the large one grows beneath it keeps the
                    // small window visible on top.
                    if (firstChange) {
                        itemSub.bringToFront();
                        firstChange = false;
                        itemSub.setVideoScale(0.23F, 0.23F);
                        itemSub.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                    }
                    float nowFactor = factor - 1.0F;
                    if (itemMain != null) {
                        int px = MultiBigModeCenter.x - mfx;
                        int py = MultiBigModeCenter.y - mfy;
                        int x = mfx + (int) Math.floor(px * nowFactor);
                        int y = mfy + (int) Math.floor(py * nowFactor);
                        float msc = mbsc + mbdc * nowFactor;
                        itemMain.setVideoScale(msc, msc);
                        itemMain.setVideoPosistion(x, y);

                        itemIQYItemMain.setVideoScale(msc, msc);
                        itemIQYItemMain.setVideoPosistion(x, y);
                    }
                }
                if (factor == 2.0 && animBlock) {
                    itemSub.setVideoScale(0.23F, 0.23F);
                    itemSub.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                    itemMain.setVideoScale(0.86F, 0.86F);
                    itemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                    itemIQYItemMain.setVideoScale(0.86F, 0.86F);
                    itemIQYItemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);
                    animBlock = false;
                    zoomBtn.setVisibility(VISIBLE);
                    zoomBtn.bringToFront();
                    closeBtn.setVisibility(VISIBLE);
                    closeBtn.bringToFront();
                }
            }
        });
        valueAnimator.start();
        backBtn.bringToFront();

    }

    /**
     * 分屏模式 右侧小窗
     */
    public void switchSmallAnim() {
        // The mirror of switchBigAnim. itemMain and its second helper shrink into the small slot
        // first, then itemSub grows to 0.86 at the big center. mbsc/mbdc here hold itemSub's scale
        // and mssc/msdc itemMain's, the reverse of switchBigAnim.
        if (animBlock) {
            return;
        }
        animBlock = true;
        viewMode = 32;
        isBig = false;
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        // For example, itemSub at 0.23 gives mbdc = 0.86 - 0.23 = 0.63, so at nowFactor 0.5 its
        // scale is 0.545.
        float mbsc = itemSub.getVideoScaleX();    //中->全
        float mbdc = 0.86F - mbsc;
        float mssc = itemMain.getVideoScaleX();    //小->大小
        float msdc = 0.23F - mssc;
        firstChange = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 2.0F);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                if (factor <= 1.0) {
                    if (itemMain != null) {
                        int px = MultiSmallModeCenter.x - mfx;
                        int py = MultiSmallModeCenter.y - mfy;
                        int mx = mfx + (int) Math.floor(px * factor);
                        int my = mfy + (int) Math.floor(py * factor);
                        float msc = mssc + msdc * factor;
                        itemMain.setVideoScale(msc, msc);
                        itemMain.setVideoPosistion(mx, my);
                        itemIQYItemMain.setVideoScale(msc, msc);
                        itemIQYItemMain.setVideoPosistion(mx, my);
                    }
                } else {
                    if (firstChange) {
                        firstChange = false;
                        itemMain.bringToFront();
                        itemIQYItemMain.bringToFront();
                        itemMain.setVideoScale(0.23F, 0.23F);
                        itemMain.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                        itemIQYItemMain.setVideoScale(0.23F, 0.23F);
                        itemIQYItemMain.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                    }
                    float nowFactor = factor - 1.0F;
                    if (itemSub != null) {
                        int px = MultiBigModeCenter.x - fx;
                        int py = MultiBigModeCenter.y - fy;
                        int mx = fx + (int) Math.floor(px * nowFactor);
                        int my = fy + (int) Math.floor(py * nowFactor);
                        float msc = mbsc + mbdc * nowFactor;
                        itemSub.setVideoScale(msc, msc);
                        itemSub.setVideoPosistion(mx, my);
                    }
                }
                if (factor == 2.0 && animBlock) {
                    itemSub.setVideoScale(0.86F, 0.86F);
                    itemSub.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);
                    itemMain.setVideoScale(0.23F, 0.23F);
                    itemMain.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);

                    itemIQYItemMain.setVideoScale(0.23F, 0.23F);
                    itemIQYItemMain.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                    animBlock = false;
                    zoomBtn.setVisibility(VISIBLE);
                    zoomBtn.bringToFront();
                    closeBtn.setVisibility(VISIBLE);
                    closeBtn.bringToFront();
                }
            }
        });
        valueAnimator.start();
        backBtn.bringToFront();
    }

    /**
     * 大小屏切换
     */
    public void switchScreen() {
        // Reads isBig before the animation flips it. Sound follows the player that becomes large:
        // when itemSub goes big it is unmuted and the owner mutes the main one, and the reverse
        // when it returns small.
        if (isBig) {
            switchSmallAnim();
            itemSub.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }
        } else {
            switchBigAnim();
            itemSub.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
        }
        if (mEInterface != null) {
            mEInterface.onSwitchScreenEvent(curVtype, curVid);
        }
    }

    /**
     * 全屏动画
     */
    public void fullScreenAnim() {
        // Expands the currently large player to scale 1 at fullModeCenter. The other player
        // collapses horizontally (x scale to 0, y held at 0.23) and is paused on the last frame,
        // so only one video is visible and playing.
        if (animBlock) {
            return;
        }
        animBlock = true;
        viewMode = 40;
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float msc = itemMain.getVideoScaleX();    //中->全
        float mdc = 1.0F - msc;
        float imdc = 0.0F - msc;

        float issc = itemSub.getVideoScaleX();    //大->全
        float isdc = 0.0F - issc;
        float msdc = 1.0F - issc;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                if (isBig) {
                    if (itemSub != null) {
                        float msc = issc + isdc * factor;
                        // Only the x scale is animated here, so the hidden player narrows to a
                        // vertical sliver instead of shrinking toward its center.
                        itemSub.setVideoScale(msc, 0.23F);
                    }
                    if (itemMain != null) {
                        int px = fullModeCenter.x - mfx;
                        int py = fullModeCenter.y - mfy;
                        int mx = mfx + (int) Math.floor(px * factor);
                        int my = mfy + (int) Math.floor(py * factor);
                        float msc1 = msc + mdc * factor;
                        itemMain.setVideoScale(msc1, msc1);
                        itemMain.setVideoPosistion(mx, my);

                        itemIQYItemMain.setVideoScale(msc1, msc1);
                        itemIQYItemMain.setVideoPosistion(mx, my);
                    }
                    // On the final frame the hidden player is paused and the large one raised,
                    // then backBtn is raised last so that it stays above the full-screen video.
                    if (factor == 1.0 && animBlock) {
                        itemSub.setVideoScale(0.0F, 0.23F);
                        itemSub.pauseVideo();
                        itemMain.bringToFront();
                        itemIQYItemMain.bringToFront();
                        itemMain.setVideoScale(1.0F, 1.0F);
                        itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);

                        itemIQYItemMain.setVideoScale(1.0F, 1.0F);
                        itemIQYItemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
                        animBlock = false;
                        backBtn.bringToFront();

                    }
                } else {
                    if (itemSub != null) {
                        int px = fullModeCenter.x - fx;
                        int py = fullModeCenter.y - fy;
                        int mx = fx + (int) Math.floor(px * factor);
                        int my = fy + (int) Math.floor(py * factor);
                        float msc1 = issc + msdc * factor;
                        itemSub.setVideoScale(msc1, msc1);
                        itemSub.setVideoPosistion(mx, my);
                    }
                    if (itemMain != null) {
                        float msc1 = msc + imdc * factor;
                        itemMain.setVideoScale(msc1, 0.23F);
                        if (itemIQYItemMain != null) {
                            itemIQYItemMain.setVideoScale(msc1, 0.23F);
                        }
                    }
                    if (factor == 1.0 && animBlock) {
                        itemSub.setVideoScale(1.0F, 1.0F);
                        itemSub.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
                        itemSub.bringToFront();
                        itemMain.setVideoScale(0.0F, 0.23F);
                        itemMain.pauseVideo();
                        itemIQYItemMain.setVideoScale(0.0F, 0.23F);
                        itemIQYItemMain.pauseVideo();
                        animBlock = false;
                        backBtn.bringToFront();
                    }
                }
            }
        });
        valueAnimator.start();
        if (isBig) {
            itemSub.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
        } else {
            itemSub.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }
        }
    }

    /**
     * 退出全屏动画
     */
    public void exitFullScreenAnim() {
        // Undoes fullScreenAnim using isBig to find which player was enlarged. viewMode goes back
        // to 31 or 32 accordingly, and the collapsed player's x scale returns to its split-screen
        // size before it resumes.
        if (animBlock) {
            return;
        }
        animBlock = true;
        if (isBig) {
            viewMode = 31;
        } else {
            viewMode = 32;
        }
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float msc = itemMain.getVideoScaleX();    //全->中
        float mdc = 0.86F - msc;
        float imdc = 0.23F - msc;

        float issc = itemSub.getVideoScaleX();    //大->中
        float isdc = 0.23F - issc;
        float msdc = 0.86F - issc;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                if (isBig) {
                    if (itemSub != null) {
                        float msc = issc + isdc * factor;
                        itemSub.setVideoScale(msc, 0.23F);
                    }
                    if (itemMain != null) {
                        int px = MultiBigModeCenter.x - mfx;
                        int py = MultiBigModeCenter.y - mfy;
                        int mx = mfx + (int) Math.floor(px * factor);
                        int my = mfy + (int) Math.floor(py * factor);
                        float msc1 = msc + mdc * factor;
                        itemMain.setVideoScale(msc1, msc1);
                        itemMain.setVideoPosistion(mx, my);

                        itemIQYItemMain.setVideoScale(msc1, msc1);
                        itemIQYItemMain.setVideoPosistion(mx, my);
                    }
                    // The collapsed player is resumed only once it is back in place. The buttons
                    // are then raised in the order zoom, close, back, so back ends topmost.
                    if (factor == 1.0 && animBlock) {
                        itemSub.setVideoScale(0.23F, 0.23F);
                        itemSub.resumeVideo();
                        itemSub.bringToFront();
                        itemMain.setVideoScale(0.86F, 0.86F);
                        itemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                        itemIQYItemMain.setVideoScale(0.86F, 0.86F);
                        itemIQYItemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);
                        zoomBtn.setVisibility(VISIBLE);
                        zoomBtn.bringToFront();
                        closeBtn.setVisibility(VISIBLE);
                        closeBtn.bringToFront();
                        animBlock = false;
                        backBtn.bringToFront();
                    }
                } else {
                    if (itemSub != null) {
                        int px = MultiBigModeCenter.x - fx;
                        int py = MultiBigModeCenter.y - fy;
                        int mx = fx + (int) Math.floor(px * factor);
                        int my = fy + (int) Math.floor(py * factor);
                        float msc1 = issc + msdc * factor;
                        itemSub.setVideoScale(msc1, msc1);
                        itemSub.setVideoPosistion(mx, my);
                    }
                    if (itemMain != null) {
                        float msc1 = msc + imdc * factor;
                        itemMain.setVideoScale(msc1, 0.23F);
                        if (itemIQYItemMain != null) {
                            itemIQYItemMain.setVideoScale(msc1, 0.23F);
                        }
                    }
                    if (factor == 1.0 && animBlock) {
                        itemSub.setVideoScale(0.86F, 0.86F);
                        itemSub.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);
                        itemMain.resumeVideo();
                        itemMain.bringToFront();
                        itemMain.setVideoScale(0.23F, 0.23F);

                        itemIQYItemMain.resumeVideo();
                        itemIQYItemMain.bringToFront();
                        itemIQYItemMain.setVideoScale(0.23F, 0.23F);
                        zoomBtn.setVisibility(VISIBLE);
                        zoomBtn.bringToFront();
                        closeBtn.setVisibility(VISIBLE);
                        closeBtn.bringToFront();
                        animBlock = false;
                        backBtn.bringToFront();
                    }
                }
            }
        });
        valueAnimator.start();
        if (isBig) {
            itemSub.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
        } else {
            itemSub.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }
        }
    }


    public void onBackClick() {
        showExitAnim();
        if (guideView != null) {
            guideView.hideGuideStep();
        }
    }

    /**
     * A tap on the small window always swaps the players; it is never a full-screen request.
     */
    public void onZoomClick() {
        switchScreen();
    }

    /**
     * Closing stops the sub-video and returns to the list layout; the multi mode itself stays
     * active.
     */
    public void onCloseClick() {
        if (guideView != null) {
            guideView.hideGuideStep();
        }
        itemSub.stopVideo();
        showListAnim();
    }

    @Override
    public void onListItemSelect(String vid, int vtype, String rseat) {
        if (authBlock) {
            return;
        }
        authBlock = true;
        curVid = vid;
        curVtype = vtype;
        String url = "https://security.video-service.example/api/channel/v7/smallWatch/content/{content}/type/{type}?uuid={uuid}&userId={userId}";
        if (vtype == 1) {
            url = url.replace("{type}", "1");
        } else {
            url = url.replace("{type}", "2");
        }
        url = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        url = url.replace("{uuid}", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));
        url = url.replace("{content}", vid);
        // The reply arrives through onSucc or onFaild, which post to myHandler; onAuthSucc or
        // onAuthFaild then clear authBlock.
        RSNetUtils.shared().sendGet(url, null, "MULTI_VIDEO_AUTH", this);
        if (mEInterface != null) {
            // The click is reported at once, before the auth result is known. Its key joins type
            // and id, so vtype 1 with vid "abc" gives "1_abc".
            mEInterface.onListClickEvent(vtype, vid, rseat, vtype + "_" + vid);
        }
    }

    /**
     * 鉴权成功
     */
    public void onAuthSucc(String playUrl) {
        // The result is used only when exactly one of the two multi modes is active. Otherwise
        // the URL is dropped.
        authBlock = false;
        if(isInMultiMode &&!isInMultDotiMode ) {
            onPlaySmallItem(playUrl, curVtype==1);
            selectVideoAnim();
        }else if(isInMultDotiMode &&!isInMultiMode){
            itemDotSub.mPlayer.showPlayerWithVid("1795410", "哈哈",0);
        }
    }

    /**
     * 鉴权失败
     */
    public void onAuthFaild() {
        // The message is chosen only when exactly one multi mode is active, and in both modes it
        // depends on whether the user is logged in.
        String tipString = "";
        authBlock = false;
        if (isInMultiMode && !isInMultDotiMode) {
            boolean isLogin = LoginUtils.isLogin();
            if (isLogin) {
                tipString = "本场为付费内容, 请您去商城购买后观看~";
            } else {
                tipString = "本场为付费内容, 请您先登录哦~";
            }
        } else if(!isInMultiMode &&isInMultDotiMode){
            boolean isLogin = LoginUtils.isLogin();
            if (isLogin) {
                tipString = "本场为付费内容, 请您去商城购买后观看~";
            } else {
                tipString = "本场为付费内容, 请您先登录哦~";
            }
        }
        ToastUtil.showShortToast(tipString);
    }

    @Deprecated
    public void setMatchData(String url) {
        Logcat.d(TAG, "setMatchData---jurl-------" + url);
        Logcat.d(TAG, "setMatchData---getMatchBlock-------" + getMatchBlock);
        if (getMatchBlock) {
            return;
        }
        getMatchBlock = true;

        RSNetUtils.shared().sendGet(url, null, "MUTIL_MATCH_DATA", this);
    }

    /**
     * 成功请求同轮赛事数据
     */
    public void getMatchDataSucc(JSONObject obj) {
        if (obj != null) {
            int type = RSEngine.getInt(obj, "league_type");
            if (type == 1) {
                String hname = RSEngine.getString(obj, "homeTeamName");
                String gname = RSEngine.getString(obj, "guestTeamName");
                String hicon = RSEngine.getString(obj, "homePicUrl");
                String gicon = RSEngine.getString(obj, "guestPicUrl");
                int hscore = RSEngine.getInt(obj, "home_club_score");
                int gscore = RSEngine.getInt(obj, "guest_club_score");
                int hscore1 = RSEngine.getInt(obj, "home_ps_score");
                int gscore1 = RSEngine.getInt(obj, "guest_ps_score");

                Map<String, String> map = new HashMap<>();
                map.put("hname", hname);
                map.put("gname", gname);
                map.put("hicon", hicon);
                map.put("gicon", gicon);
                // Each side's score is the sum of its club score and its ps score. Home 1+4 and
                // guest 1+3 give "5 : 4".
                map.put("score", (hscore + hscore1) + " : " + (gscore + gscore1));
                listView.setMatchInfo(map, true);
            } else {
                String time = RSEngine.getString(obj, "league_title");
                Map<String, String> map = new HashMap<>();
                map.put("league_title", time);
                listView.setMatchInfo(map, false);
            }

            JSONArray arr = RSEngine.getJArr(obj, "sameTimeMatches");
            if (arr != null) {
                listView.setVideoList(arr);
            }
        } else {
            listView.setVideoList(null);
        }
        getMatchBlock = false;
    }

    /**
     * 请求同轮赛事数据失败
     */
    public void getMatchDataFaild() {
        getMatchBlock = false;
    }

    @Override
    public void onSucc(String method, JSONObject data) {
        Logcat.d(TAG, "onSucc -----method------------" + method);
        Logcat.d(TAG, "onSucc -----data------------" + data);
        if (data != null) {
            if (method.equals("MULTI_VIDEO_AUTH")) {
                String playUrl = RSEngine.getString(data, "playUrl");
                Message msg = new Message();
                msg.what = 10001;
                msg.obj = playUrl;
                myHandler.sendMessage(msg);
            } else if (method.equals("MUTIL_MATCH_DATA")) {
                Message msg = new Message();
                msg.what = 20001;
                msg.obj = data;
                myHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onFaild(String method, int code, String msg) {
        Logcat.d(TAG, "onFaild -----method------------" + method);
        Logcat.d(TAG, "onFaild -----code------------" + code);
        if (method.equals("MULTI_VIDEO_AUTH")) {
            myHandler.sendEmptyMessage(10002);
        } else if (method.equals("MUTIL_MATCH_DATA")) {
            myHandler.sendEmptyMessage(20002);
        }
    }

    /**
     * Caps the width at 1333. A height of 1080 gives 1080 and 1440 gives 1333.
     */
    public static int getMaxWidthValue() {
        return RSScreenUtils.SCREEN_HEIGHT_PX() < 1333 ? RSScreenUtils.SCREEN_HEIGHT_PX() : 1333;
    }

    /**
     * 是否需要显示引导提示
     */
    public boolean getGuideState() {
        // The guide is shown while nothing is stored under the key. A read that throws leaves old
        // as "", so the guide is shown in that case too.
        String old = "";
        try {
            SharedPreferences spf = getContext().getSharedPreferences("iqyty_guide_state", Context.MODE_PRIVATE);
            old = spf.getString("iqyty_guide_state", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (old.length() == 0);
    }

    /**
     * Implemented by the owner: it mutes or unmutes the main player on request and is told when
     * each mode is entered or left.
     */
    public interface MultiVideoStateInterface {
        void onSetMainMute(boolean mute);

        void onOutMultiMode();
        void onOutMultiDotMode();

        void  onEnterRedRainAndAnswerMode();
        void  onStartExitRedRainAnswerMode();//准备退出红包雨和答题
        void  onExitRedRainAndAnswerMode();//完全退出红包雨和答题后
    }

    public interface MultiVideoEventInterface {
        void onSwitchScreenEvent(int vtype, String vid);

        void onCloseSmallEvent(int vtype, String vid);

        void onListClickEvent(int vtype, String vid, String rseat, String key);

        void onListShowEvent(String ids);
    }
    public interface MultiDotVideoEventInterface {
        void onDotSwitchScreenEvent(int vtype, String vid);
        void onDotListClickEvent(int vtype, String vid, String rseat, String key);
    }
    @Override
    public void setVideoEnd() {
        Log.i("------------", "setVideoEnd: ");
        itemSub.stopVideo();
        showListAnim();
    }

    @Override
    public void setVideoError() {
        Log.i("------------", "setVideoError: ");
        itemSub.stopVideo();
        showListAnim();
    }

    /**
     * Rebuilds the dot player for every clip. The old one is stopped, its layout params are kept,
     * setupVideo builds a new player that is given those params and added on top, and the stored
     * user and device ids are set before playback. zoomFrame and changeVideoStatus then restore
     * the z-order and mute state that adding the player disturbed.
     */
    public void playItemDotUrl(String matchId,String title,int position) {
        itemDotSub.mPlayer.stop(false);
        ViewGroup.LayoutParams v=itemDotSub.mPlayer.getLayoutParams();
        itemDotSub.setupVideo(getContext());
        itemDotSub.mPlayer.setLayoutParams(v);
        addView(itemDotSub.mPlayer);
        itemDotSub.mPlayer.USER_ID= SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        itemDotSub.mPlayer.UU_ID=SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        itemDotSub.mPlayer.showPlayerWithVid(matchId, title,position);
        // addView puts the new player above everything, so the click overlay on the small window
        // must be raised again.
        if (zoomFrame!=null ) {
            zoomFrame.bringToFront();
        }
        changeVideoStatus();
    }

    //暂停多播模式下的干扰
    public void sleepMultiDotPlayer(){
        // Silences both modes that may be active: the dot player is put to sleep, and the
        // sub-video is muted inside a try so that a failure there is only logged.
        if (isInMultDotiMode&&itemDotSub.mPlayer!=null){
            itemDotSub.mPlayer.sleepVideo();
        }
        if (isInMultiMode){
            try {
                itemSub.mVideo.setMute(true);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRePlay() {
        if (aiEventAdapter2.aiEvents.size()>0){
            mCurPlayIndex=0;
            AIEventEntity.SplitDataEntity event=aiEventAdapter2.aiEvents.get(mCurPlayIndex);
            playItemDotUrl(event.getNumArticleId(),"",mCurPlayIndex);
            setCurEvent(mCurPlayIndex,event);
            isMultiEndState=false;
        }
    }

    @Override
    public void onPlayerClick(String matchId,int position) {
        playItemDotUrl(matchId,"",position);
    }

    @Override
    public void onPlayNext() {
        if (mCurPlayIndex+1<aiEventAdapter2.aiEvents.size()){
            mCurPlayIndex+=1;
            AIEventEntity.SplitDataEntity event=aiEventAdapter2.aiEvents.get(mCurPlayIndex);
            playItemDotUrl(event.getNumArticleId(),"",mCurPlayIndex);
            setCurEvent(mCurPlayIndex,event);
        }else {
            //完播逻辑处理
            itemDotSub.mPlayer.onMultiCompleteState();
            isMultiEndState=true;
        }
    }

    /**
     * Hides the ad frame first, so any early return leaves it hidden. It needs fr_img_layout,
     * which exists only after enterMultiDotMode, and it shows the first image of the first ad's
     * creative loaded with Glide.
     */
    public void setMultiLiveAdData(){

        fr_img_layout.setVisibility(GONE);
        if(getContext()==null || !(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity)){
            return;
        }
        BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
        List<SportAdEntity.RetDataBean.AdmBean> mAdmLists = baseLiveVideoActivity.mAdmLists;
        if (null == mAdmLists || mAdmLists.size() <= 0) {
            return;
        }
        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = mAdmLists.get(0).getCreative();
        if (null == creative) {
            return;
        }

        List<String> imgs = creative.getImg();
        if (null == imgs || imgs.size() <= 0) {
            return;
        }
        String img_url = imgs.get(0);
        if (mImgAd != null) {
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(img_url).into(mImgAd);
            }
            fr_img_layout.setVisibility(VISIBLE);
            txtTag.setVisibility(VISIBLE);
        }

    }

    /**
     * Marks the event in the adapter and refreshes it. The smooth scroll is posted so that it runs
     * after this call returns, and it reads mCurPlayIndex at that moment.
     */
    public void setCurEvent(int position, AIEventEntity.SplitDataEntity event) {
        if (aiEventAdapter2 != null) {
            mCurPlayIndex=position;
            this.aiEventAdapter2.setCurEvent(event);
            this.aiEventAdapter2.notifyDataSetChanged();
            mDotFrame.post(new Runnable() {
                @Override
                public void run() {
                    event_rc2.smoothScrollToPosition(mCurPlayIndex);
                }
            });
        }
}

    /**
     * 进入多场模式——事件点模式
     */
    public void enterMultiDotMode(RSVideoView v,ImageView mVideoLogoImg, MultiDotVideoEventInterface eInterface, AIEventEntity.SplitDataEntity spiltData,int position) {
        // A second call while already in dot mode only switches clips. The first call builds the
        // dot player and overlay views, lays the two players out and starts showMultiDotAnimation.
        if (v == null) {
            return;
        }
        mCurPlayIndex=position;
        this.mVideoLogoImg=mVideoLogoImg;
        mLogoWidth=mVideoLogoImg.getWidth();
        mLogoHeight=mVideoLogoImg.getHeight();
        itemSub.mVideo.setVisibility(GONE);
        if (isInMultDotiMode){
           playItemDotUrl(spiltData.getNumArticleId(),"",mCurPlayIndex);
           return;
        }
        isLiving=false;
        // isLiving starts false, meaning the dot player takes the large slot and the main video
        // the small one; switchVideoChangeAnimation flips it.
        itemDotSub=new MultiLiveModePlayerHelp();
        itemDotSub.mInterface=this;
        itemDotSub.setupVideo(getContext());
        if(itemDotSub.mPlayer!=null) {
            addView(itemDotSub.mPlayer);
        }
        itemDotSub.mPlayer.setVisibility(GONE);
        itemDotSub.mPlayer.menuView.setVisibility(GONE);
        //初始化适配
        mMultiScreenUtils.convertSize(getContext());
        mMultiDotInterface = eInterface;
        isInMultDotiMode = true;
        //隐藏右侧list列表
        listView.setVisibility(GONE);
        //显示选集布局
        mDotFrame.setVisibility(VISIBLE);
        itemMain.setOutletVideo(v);
        // The large dot player starts with its left margin at the full screen width, just off the
        // right edge; showMultiDotAnimation slides it in.
        LayoutParams playerBigParams=new LayoutParams(mMultiScreenUtils.mPVideoBigWidth,mMultiScreenUtils.mPVideoBigHeight);
        playerBigParams.leftMargin=mMultiScreenUtils.mWidthPixels;//小播放器划进来
        playerBigParams.topMargin=mMultiScreenUtils.mOffsetTop;//进入是大播放器

        itemDotSub.mPlayer.setVisibility(VISIBLE);

        // The small slot's top sits 17 converted units above the bottom of the large player's
        // height.
        LayoutParams playerSmallParams=new LayoutParams(mMultiScreenUtils.mPVideoSmallWidth,mMultiScreenUtils.mPVideoSmallHeight);
        playerSmallParams.leftMargin=mMultiScreenUtils.mOffsetBottom;
        playerSmallParams.topMargin=mMultiScreenUtils.mPVideoBigHeight-mMultiScreenUtils.convertActualSize(17,true);//出来是小播放器

        //初始化窗口位置
        itemDotSub.mPlayer.setLayoutParams(playerBigParams);//大
        itemMain.mVideo.setLayoutParams(playerSmallParams);//小

        // The shadow card is created once and reused across entries, hidden until the first layout
        // settles.
        if (ivSubVideoBg == null) {
            ivSubVideoBg = new ShadowViewCard(getContext());
            addView(ivSubVideoBg);
            setSubVideoStatus(GONE);
        }
        itemMain.mVideo.bringToFront();
        itemMain.mVideo.requestLayout();
        itemDotSub.mPlayer.requestLayout();
        // The dot player is the one heard at first: the main video is muted and the owner is asked
        // to mute too.
        itemMain.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(true);
        }
        itemDotSub.mPlayer.mVideo.setMute(false);
        setBackgroundColor(Color.TRANSPARENT);
        itemDotSub.mPlayer.setVisibility(VISIBLE);
        playItemDotUrl(spiltData.getNumArticleId(),"",mCurPlayIndex);
        //切换按钮
        mImgSwitchScreen = new ImageView(getContext());
        // The switch icon is right-aligned. Its top margin is derived from the small-slot top and
        // the large player's width and margins.
        LayoutParams switchParams=new LayoutParams(mMultiScreenUtils.convertActualSize(30,true),mMultiScreenUtils.convertActualSize(30,false));
        switchParams.gravity=Gravity.RIGHT;
        switchParams.rightMargin=mMultiScreenUtils.mOffsetChange;
        switchParams.topMargin=mMultiScreenUtils.mTomSmallMargin-(mMultiScreenUtils.convertActualSize(30,false)+mMultiScreenUtils.mOffsetChange-mMultiScreenUtils.mPVideoBigWidth-mMultiScreenUtils.mOffsetRightMarge);
        mImgSwitchScreen.setImageResource(R.mipmap.icon_switch_screen);
        addView(mImgSwitchScreen,switchParams);
        //返回
        mBackImg = new ImageView(getContext());
        mBackImg.setImageResource(R.drawable.back_no_bg_img);
        mBackImg.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams backParams=new LayoutParams(mMultiScreenUtils.convertActualSize(20,false),mMultiScreenUtils.convertActualSize(20,true));
        backParams.leftMargin=mMultiScreenUtils.mOffsetAdMarginLeft;
        backParams.topMargin=mMultiScreenUtils.convertActualSize(17,true);
        addView(mBackImg,backParams);

        //添加底部广告位
        fr_img_layout = new FrameLayout(getContext());
        LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mMultiScreenUtils.mAdHeight);
        lp2.leftMargin = mMultiScreenUtils.mOffsetAdMarginLeft;
        lp2.topMargin = mMultiScreenUtils.mOffsetAdMarginTop;
        addView(fr_img_layout, lp2);

        mImgAd = new ImageView(getContext());
        LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mMultiScreenUtils.mAdHeight);
        fr_img_layout.addView(mImgAd, lp3);

        txtTag = new TextView(getContext());
        LayoutParams lp4 = new FrameLayout.LayoutParams(66, 32);
        lp4.topMargin = ScreenUtils.dip2px(getContext(), 2);
        lp4.gravity = Gravity.RIGHT;
        txtTag.setBackgroundColor(getResources().getColor(R.color.Grey_300));
        txtTag.setGravity(Gravity.CENTER);
        txtTag.setTextColor(Color.WHITE);
        txtTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        txtTag.setText("广告");
        txtTag.setVisibility(GONE);
        fr_img_layout.addView(txtTag, lp4);

        // zoomFrame is a transparent overlay with the small slot's size and place; it forwards
        // taps to the switch icon so that tapping the small video swaps the players.
        zoomFrame = new FrameLayout(getContext());
        LayoutParams frameLayoutParams=new LayoutParams(mMultiScreenUtils.mPVideoSmallWidth,mMultiScreenUtils.mPVideoSmallHeight);
        frameLayoutParams.leftMargin=mMultiScreenUtils.mOffsetAdMarginLeft;
        frameLayoutParams.topMargin=mMultiScreenUtils.mPVideoBigHeight-mMultiScreenUtils.convertActualSize(17,true);
        zoomFrame.setLayoutParams(frameLayoutParams);
        addView(zoomFrame);
        zoomFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgSwitchScreen.performClick();
            }
        });
        // The tap is dropped while any dot animation runs. removeMultiDotViews runs again inside
        // showExitMultiAnimation, which is harmless because views with no parent are skipped.
        mBackImg.setOnClickListener(v1 -> {
            if (isAnimation) {
                return;
            }
            removeMultiDotViews();
            showExitMultiAnimation();
        });
        //切换视频
        mImgSwitchScreen.setOnClickListener(v1 -> {
            switchVideoChangeAnimation();
        });
        showMultiDotAnimation();
    }

    /**
     * Makes the shadow 10dp larger than the small player and moves it 5dp up and left, leaving a
     * 5dp border on each side. Where 5dp is 10px, a 300x170 player at (20,400) gets a 320x190
     * shadow at (10,390).
     */
    private void  setSubVideoBgParams(LayoutParams lpSmallParams){
        LayoutParams lp =new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = lpSmallParams.width + ScreenUtils.dip2px(getContext(), 10);
        lp.height = lpSmallParams.height + ScreenUtils.dip2px(getContext(), 10);
        lp.leftMargin = lpSmallParams.leftMargin - ScreenUtils.dip2px(getContext(), 5);
        lp.topMargin = lpSmallParams.topMargin - ScreenUtils.dip2px(getContext(), 5);
        ivSubVideoBg.setLayoutParams(lp);
    }

    /**
     * 全屏切多屏动画：主播放器缩到左侧小窗，事件点播放器从右侧划入
     */
    public void showMultiDotAnimation() {
        // Turns full screen into the split: over 200ms the main video shrinks from the full
        // maxWidth x 750 size to the small slot while the dot player slides in. On the last frame
        // the logo, the event strip position and the shadow are set.
        if ( isAnimation){
            return;
        }
        isAnimation =true;
        // The full-screen start size uses the same SCREEN_VALUE conversion as the exit animation,
        // so entering and leaving share one full-size frame.
        int originWidth = RSScreenUtils.SCREEN_VALUE(maxWidth);
        int originHeight =RSScreenUtils.SCREEN_VALUE(750);

        int smallWidth = mMultiScreenUtils.mPVideoSmallWidth;
        int smallHeight = mMultiScreenUtils.mPVideoSmallHeight;
        int smallLeftMargin = mMultiScreenUtils.mOffsetAdMarginLeft;
        int smallTopMargin = mMultiScreenUtils.mTomSmallMargin;
        LayoutParams lpSmallParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float factor = (Float) animation.getAnimatedValue();
            // The dot player's left margin moves from the screen width to widthPixels - (bigWidth
            // + rightMargin), which leaves rightMargin free at the right edge.
            int playerLeftMarginInWindow=(int) (mMultiScreenUtils.mWidthPixels-(mMultiScreenUtils.mPVideoBigWidth+mMultiScreenUtils.mOffsetRightMarge)*factor);
            lpSmallParams.leftMargin = (int) (smallLeftMargin * factor);
            lpSmallParams.topMargin = (int) (smallTopMargin * factor);
            lpSmallParams.width=(int)(originWidth-(originWidth-smallWidth)*factor);
            lpSmallParams.height=(int)(originHeight-(originHeight-smallHeight)*factor);

            itemMain.mVideo.setLayoutParams(lpSmallParams);
            if (mIQYPlayer!=null){
                mIQYPlayer.setLayoutParams(lpSmallParams);
            }
            LayoutParams v= (LayoutParams) itemDotSub.mPlayer.getLayoutParams();
            v.leftMargin=playerLeftMarginInWindow;

            itemMain.mVideo.setLayoutParams(lpSmallParams);
            itemDotSub.mPlayer.requestLayout();
            itemMain.mVideo.requestLayout();
            // isLiving is still false here, so changeLogoParam(true) chooses the smaller logo for
            // the main video, which has just become small.
            if (factor == 1.0F) {
                isAnimation =false;
                changeLogoParam(!isLiving);
                changeMultiDotViewParam();
                //显示阴影
                setSubVideoBgParams(lpSmallParams);
                setSubVideoStatus(VISIBLE);
            }
        });
        valueAnimator.start();
    }

    /**
     * 切换视频
     *
     */
    private void switchVideoChangeAnimation() {
        // Swaps the large and small slots in 100ms while the icon turns half a circle. lpSmall
        // moves from the small rect to the large one and lpBig the reverse; isLiving decides which
        // player takes which, then flips on the last frame.
        if ( isAnimation ){
            return;
        }
        isAnimation =true;
        // The turn direction alternates, 0 to -180 and then 180 to 0, and setFillAfter keeps the
        // final angle between swaps.
        if (isLiving) {
            mSwitchRotateAnim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }else {
            mSwitchRotateAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        mSwitchRotateAnim.setRepeatCount(0);
        mSwitchRotateAnim.setInterpolator(new LinearInterpolator());
        mSwitchRotateAnim.setFillAfter(true);
        mSwitchRotateAnim.setDuration(100);
        mImgSwitchScreen.startAnimation(mSwitchRotateAnim);

        //隐藏阴影
        setSubVideoStatus(GONE);

        // The target of the growing rect is the large slot at the right: width bigWidth, left
        // margin widthPixels - bigWidth - rightMargin and top mOffsetTop.
        int newSmallWidth = mMultiScreenUtils.mPVideoBigWidth;
        int newSamllHeight = mMultiScreenUtils.mPVideoBigHeight;
        int newSmallLeftMarge = mMultiScreenUtils.mWidthPixels-mMultiScreenUtils.mPVideoBigWidth-mMultiScreenUtils.mOffsetRightMarge;
        int newSmallTopMarge = mMultiScreenUtils.mOffsetTop;

        int LargeWidth = mMultiScreenUtils.mPVideoSmallWidth;
        int LargeHeight = mMultiScreenUtils.mPVideoSmallHeight;
        int largeLeftMarge = mMultiScreenUtils.mOffsetAdMarginLeft;
        int largeTopMarge = mMultiScreenUtils.mPVideoBigHeight-mMultiScreenUtils.convertActualSize(17,true);
        LayoutParams lpSmall=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams lpBig=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float factor = (Float) animation.getAnimatedValue();

            float newLpSubWidth = (newSmallWidth - LargeWidth) * factor;
            float newLpSubHeight = (newSamllHeight - LargeHeight) * factor;
            float newLpSubLeftMarge = (newSmallLeftMarge - largeLeftMarge) * factor;
            float newLpSubTopMarge = (largeTopMarge - newSmallTopMarge) * factor;

            lpSmall.leftMargin = (int) (largeLeftMarge + newLpSubLeftMarge);
            lpSmall.topMargin = (int) (largeTopMarge - newLpSubTopMarge);
            lpSmall.width = (int) (LargeWidth + newLpSubWidth);
            lpSmall.height = (int) (LargeHeight + newLpSubHeight);

            lpBig.leftMargin = (int) (newSmallLeftMarge - newLpSubLeftMarge);
            lpBig.topMargin = (int) (newSmallTopMarge + newLpSubTopMarge);
            lpBig.width = (int) (newSmallWidth - newLpSubWidth);
            lpBig.height = (int) (newSamllHeight - newLpSubHeight);

            // When isLiving is true the main video is large, so it takes lpBig to shrink and the
            // dot player takes lpSmall to grow; when false the roles are reversed.
            if (isLiving) {
                itemDotSub.mPlayer.setLayoutParams(lpSmall);
                itemMain.mVideo.setLayoutParams(lpBig);
                if ( mIQYPlayer!=null){
                    mIQYPlayer.setLayoutParams(lpBig);
                }

            } else {
                itemDotSub.mPlayer.setLayoutParams(lpBig);
                itemMain.mVideo.setLayoutParams(lpSmall);
                if ( mIQYPlayer!=null){
                    mIQYPlayer.setLayoutParams(lpSmall);
                }
            }
            itemDotSub.mPlayer.requestLayout();
            itemMain.mVideo.requestLayout();

            // changeLogoParam reads isLiving before the flip. A main video leaving the large slot
            // gets the small logo, and one entering it gets the larger logo.
            if (factor == 1.0F) {
                changeLogoParam(isLiving);
                isLiving = !isLiving;
                isAnimation =false;
                changeVideoStatus();
                mImgSwitchScreen.bringToFront();

                //显示阴影
                setSubVideoStatus(VISIBLE);
            }
        });
        valueAnimator.start();
    }

    /**
     * The shadow card may not exist yet, so visibility changes are skipped until enterMultiDotMode
     * creates it.
     */
    private void setSubVideoStatus(int gone) {
        if (ivSubVideoBg != null) {
            ivSubVideoBg.setVisibility(gone);
        }
    }

    /**
     * 多场模式——事件点模式 退出
     */
    public void showExitMultiAnimation() {
        // Grows the main video from whichever slot it occupies (the large one when isLiving, else
        // the small one) to the full frame at margin 0, then calls exitMultiDotMode on the last
        // frame. The second player's helper is given the full size at once and only its margins
        // are animated.
        if (isAnimation){
            return;
        }
        isAnimation =true;
        removeMultiDotViews();

        int initSmallWidth = mMultiScreenUtils.mPVideoBigWidth;
        int initSmallHeight = mMultiScreenUtils.mPVideoBigHeight;
        int initSmallLeftMargin = mMultiScreenUtils.mWidthPixels-mMultiScreenUtils.mPVideoBigWidth-mMultiScreenUtils.mOffsetRightMarge;
        int initSmallTopMargin = mMultiScreenUtils.mOffsetTop;
        int initBigWidth = mMultiScreenUtils.mPVideoSmallWidth;
        int initBigHeight = mMultiScreenUtils.mPVideoSmallHeight;
        int initBigLeftMargin =mMultiScreenUtils.mOffsetBottom;
        int initBigTopMargin = mMultiScreenUtils.mPVideoBigHeight-mMultiScreenUtils.convertActualSize(17,true);

        int finalWidth = RSScreenUtils.SCREEN_VALUE(maxWidth);
        int finalHeight = RSScreenUtils.SCREEN_VALUE(750);
        LayoutParams lpParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Despite the names, these hold the start rect of the main video, which is moved to the
        // front when it leaves from the large slot.
        int everyFinalWidth=initBigWidth;
        int everyFinalHeight=initBigHeight;
        int everyFinalLeftMargin=initBigLeftMargin;
        int everyFinalTopMargin=initBigTopMargin;
        if (isLiving){
            itemMain.mVideo.bringToFront();
            everyFinalWidth=initSmallWidth;
            everyFinalHeight=initSmallHeight;
            everyFinalLeftMargin=initSmallLeftMargin;
            everyFinalTopMargin=initSmallTopMargin;
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // The lambda may only capture effectively final locals, so the reassigned start values are
        // copied into new final locals first.
        int eveFinalLeftMargin=everyFinalLeftMargin;
        int eveFinalTopMargin=everyFinalTopMargin;
        int eveFinalWidthMargin=everyFinalWidth;
        int eveFinalHeightMargin=everyFinalHeight;
        valueAnimator.addUpdateListener(animation -> {
            float factor = (Float) animation.getAnimatedValue();
            // Margins shrink linearly to 0 while width and height move toward the full frame. A
            // start left margin of 40 gives 20 at factor 0.5.
            lpParams.leftMargin = (int) (eveFinalLeftMargin-eveFinalLeftMargin*factor);
            lpParams.topMargin = (int) (eveFinalTopMargin-eveFinalTopMargin*factor);
            lpParams.width = (int) (eveFinalWidthMargin+(finalWidth-eveFinalWidthMargin)*factor);
            lpParams.height = (int) (eveFinalHeightMargin+(finalHeight-eveFinalHeightMargin)*factor);
            if (itemMain.mVideo!=null){
                itemMain.mVideo.setLayoutParams(lpParams);
                if ( mIQYPlayer!=null){
                    LayoutParams v= (LayoutParams) mIQYPlayer.getLayoutParams();
                    v.leftMargin=lpParams.leftMargin;
                    v.topMargin=lpParams.topMargin;
                    v.width=finalWidth;
                    v.height=finalHeight;
                    mIQYPlayer.setLayoutParams(v);
                }
                itemMain.mVideo.requestLayout();
                if (factor == 1.0F) {
                    //退出时，一次性在重置，且bringtoFront
                    exitMultiDotMode();
                    isAnimation =false;
                }
            }
        });
        valueAnimator.start();
    }

    //改变参数
    private void changeMultiDotViewParam() {
        // The event strip starts at the small slot's right edge less 20px, which cancels the 20px
        // left padding set in init. Its top lies 66 converted units above the bottom of the
        // screen.
        LayoutParams v= (LayoutParams) mDotFrame.getLayoutParams();
        v.leftMargin=mMultiScreenUtils.mPVideoSmallWidth+mMultiScreenUtils.mOffsetAdMarginLeft-20;
        v.topMargin=mMultiScreenUtils.mHeightPixels-mMultiScreenUtils.convertActualSize(66,true);
        mDotFrame.requestLayout();
    }

    /**
     * 改变logo尺寸，全屏切小屏,或者事件点切多屏
     * @param isFullScreen 是否全屏切到多屏
     */
    private void changeLogoParam(boolean isFullScreen){
       // Sets the logo to 36x12dp when the main video is small and 51x17dp when it is large.
       if (  isFullScreen ){
           if(mVideoLogoImg != null) {
               LayoutParams v = (LayoutParams) mVideoLogoImg.getLayoutParams();
               v.width = ScreenUtils.dip2px(getContext(), 36);
               v.height = ScreenUtils.dip2px(getContext(), 12);
               mVideoLogoImg.requestLayout();
           }

       }else {
           if(mVideoLogoImg != null){
               LayoutParams params = (LayoutParams) mVideoLogoImg.getLayoutParams();
               params.height = ScreenUtils.dip2px(getContext(), 17);
               params.width = ScreenUtils.dip2px(getContext(), 51);
               mVideoLogoImg.requestLayout();
           }
       }
    }

    /**
     * 声音切换
     * */
    public void changeVideoStatus(){
        // Applies the isLiving layout to sound and z-order. The large player is heard and the
        // small one is muted and raised so that it draws over the large one. The dot player is
        // told its state, and zoomFrame is raised last to keep catching taps on the small slot.
        if( isLiving ){
            itemMain.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
            itemDotSub.mPlayer.mVideo.setMute(true);
            itemDotSub.mPlayer.bringToFront();
            if (mIQYPlayer != null) {
                mIQYPlayer.bringToFront();
            }
            itemDotSub.mPlayer.setMultiState(true);
            itemDotSub.curMute = true;
        }else {
            itemMain.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }

            itemDotSub.mPlayer.mVideo.setMute(false);
            itemMain.mVideo.bringToFront();
            if (mIQYPlayer != null) {
                mIQYPlayer.bringToFront();
            }

            itemDotSub.mPlayer.setMultiState(false);
            itemDotSub.curMute = false;
        }
        if (zoomFrame!=null ) {
            zoomFrame.bringToFront();
        }
    }
    /**
     * Creates the horizontal adapter and its click handler only on the first call. Later calls
     * replace the events only when given a non-empty list, so a null or empty list keeps the
     * current ones.
     */
    public void updateAIEvent2(final List<AIEventEntity.SplitDataEntity> splitData) {
        if ( aiEventAdapter2 == null) {
            LinearLayoutManager manager = new LinearLayoutManager(event_rc2.getContext(),LinearLayoutManager.HORIZONTAL ,false);
            event_rc2.setLayoutManager(manager);
            aiEventAdapter2 = new AIEventAdapter(event_rc2.getContext(),true);
            aiEventAdapter2.setAiEventItemClick((position,spiltData) -> {
                //点击面板后，可以重新滚动
                isMultiEndState=false;
                setCurEvent(position,spiltData);
                playItemDotUrl(spiltData.getNumArticleId(),"",mCurPlayIndex);
            });
            event_rc2.setAdapter(aiEventAdapter2);
        }
        if ( splitData != null  && splitData.size() > 0) {
            aiEventAdapter2.setAiEvents(splitData);
        }
    }

    public void onNetWorkStateChanged(int netWorkState) {
        // Network changes reach the dot player only while the event-point mode is active.
        if (isInMultDotiMode) {
            itemDotSub.mPlayer.onNetStateChange(netWorkState);
        }
    }
    /**
     * 多场模式——事件点模式 退出，直接设置最终Param
     */
    public void exitMultiDotMode() {
        // Does nothing unless the dot mode is active. It silences, stops and destroys the dot
        // player, unmutes the main video, detaches it, resets the screen sizes, then reports
        // onOutMultiDotMode.
        if (isInMultDotiMode ){
            itemDotSub.mPlayer.mVideo.setMute(true);
            itemDotSub.mPlayer.stop(true);
            itemDotSub.mPlayer.destroyVdieo();
            itemDotSub.mPlayer.setVisibility(GONE);
            itemMain.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
            itemMain.removeOutletVideo();
            mMultiScreenUtils.resetSize();
            isInMultDotiMode = false;
            setBackgroundResource(0);
            if (mInterface != null) {
                mInterface.onOutMultiDotMode();
            }
        }
    }

    /**
     * 退出删除的view
     */
    private void removeMultiDotViews() {
        // Removes the views that enterMultiDotMode adds on every entry, so a later entry can add
        // new ones without doubling them. The dot frame and the shadow are only hidden because
        // they are reused.
        removeViewFromParent(mBackImg);
        removeViewFromParent(mImgSwitchScreen);
        removeViewFromParent(mImgAd);
        removeViewFromParent(txtTag);
        removeViewFromParent(fr_img_layout);
        removeViewFromParent(zoomFrame);
        mDotFrame.setVisibility(GONE);
        setSubVideoStatus(GONE);
    }

    /**
     * Views that were never added or are already detached are skipped, so calling this twice for
     * the same view does nothing the second time.
     */
    public void removeViewFromParent(View mView) {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
/****************事件点逻辑结束**********/

    //直播联动-盒子直播（直播广告）
    public void enterLiveBoxAd(){
        //窗口透明，且listview和ad播放器失去
        setBackgroundColor(Color.TRANSPARENT);
        // Clears the background and hides the sub-video and list, so only the main player shows
        // through.
        itemSub.mVideo.setVisibility(GONE);
        listView.setVisibility(GONE);
    }
    /**********进入红包雨和答题逻辑***********/
    public void enterAnswerOrRedRainState(RSVideoView v,BaseActionView baseActionView,RelativeLayout app_video_status,RelativeLayout app_video_speed_rl,ImageView logoImageNew){
        // Tells the owner first, then hides the multi-mode views, attaches the outside video, lays
        // a full-size background image under it and adds the action view mOutViewWidth wide. The
        // video's status and speed views are centered vertically before the narrowing animation
        // starts.
        if ( mInterface!=null){
         mInterface.onEnterRedRainAndAnswerMode();
        }
        setBackgroundColor(Color.TRANSPARENT);
        itemSub.mVideo.setVisibility(GONE);
        listView.setVisibility(GONE);
        isEnterRedRainOrAnswer=true;
        itemMain.setOutletVideo(v);
        itemMain.mVideo.setBackgroundColor(Color.TRANSPARENT);
        mImgVideoBac = new ImageView(getContext());
        mImgVideoBac.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImgVideoBac.setImageResource(R.mipmap.icon_red_rain_enter_back);
        // The background image is added before the action view and the video are raised, so it
        // stays beneath both.
        mImgVideoBac.setLayoutParams(RSEngine.getParentSize());
        addView(mImgVideoBac);

        this.baseActionView=baseActionView;
        // The action view is mOutViewWidth wide; the animation places its left edge against the
        // right side of the narrowing video.
        LayoutParams lp=new LayoutParams(mOutViewWidth,RSScreenUtils.SCREEN_VALUE(750));
        baseActionView.setLayoutParams(lp);
        baseActionView.setVisibility(VISIBLE);
        addView(baseActionView,lp);

        itemMain.mVideo.bringToFront();
        baseActionView.bringToFront();

        // Vertical centering is added now so that the height changes during the animation stay
        // centered.
        RelativeLayout.LayoutParams statusLp= (RelativeLayout.LayoutParams) app_video_status.getLayoutParams();
        statusLp.addRule(RelativeLayout.CENTER_VERTICAL);
        app_video_status.setLayoutParams(statusLp);

        RelativeLayout.LayoutParams speedLp= (RelativeLayout.LayoutParams) app_video_speed_rl.getLayoutParams();
        speedLp.addRule(RelativeLayout.CENTER_VERTICAL);

        if (mIQYPlayer != null) {
            mIQYPlayer.bringToFront();
        }
        startEnterRedAnserAnimation(app_video_status,app_video_speed_rl,logoImageNew);

    }

    /**
     * 进入红包雨和答题
     */
    public void startEnterRedAnserAnimation(RelativeLayout app_video_status,RelativeLayout app_video_speed_rl,ImageView logoImage){
        // Over 200ms the video width drops from mOriginVideoWidth by up to mOutViewWidth and its
        // height follows 16:9. The status and speed views track that size and the action view
        // rides along its right edge.
        Logcat.d(TAG,"当前布局高度="+this.getHeight()+"w="+this.getWidth());
        LayoutParams videoLayoutParams= (LayoutParams) itemMain.mVideo.getLayoutParams();
        LayoutParams actionLayoutParams=new LayoutParams(mOutViewWidth,mOriginVideoHeight);
        valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            // For an origin of 2000 and a side width of 839, the width reaches 1580.5 at fraction
            // 0.5 and 1161 at the end.
            float removeWidth=mOutViewWidth*fraction;
            float finalWidth=mOriginVideoWidth-removeWidth;

            videoLayoutParams.width= (int) finalWidth;
            // The division by 16 happens first in integers, so width 1161 gives 72 * 9 = 648, and
            // widths 1152 to 1167 all give 648.
            videoLayoutParams.height= videoLayoutParams.width/16*9;
            videoLayoutParams.gravity=Gravity.CENTER_VERTICAL;
            itemMain.mVideo.setLayoutParams(videoLayoutParams);
            if ( mIQYPlayer!=null){
                mIQYPlayer.setLayoutParams(videoLayoutParams);
            }
            actionLayoutParams.leftMargin= (int) (videoLayoutParams.leftMargin+finalWidth);
            baseActionView.setLayoutParams(actionLayoutParams);

            RelativeLayout.LayoutParams statusParams= (RelativeLayout.LayoutParams) app_video_status.getLayoutParams();
            statusParams.width=videoLayoutParams.width;
            statusParams.height=videoLayoutParams.width/16*9+ScreenUtils.dip2px(getContext(),10);
            app_video_status.setLayoutParams(statusParams);

            RelativeLayout.LayoutParams speedParams= (RelativeLayout.LayoutParams) app_video_speed_rl.getLayoutParams();
            speedParams.width=statusParams.width;
            speedParams.height=statusParams.height;

            // The last frame sets the exact integer width mOriginVideoWidth - mOutViewWidth,
            // removing the float truncation of the running frames, and sets fixed side margins on
            // the logo.
            if (fraction==1){
                //播放器回到正确位置
                videoLayoutParams.width=mOriginVideoWidth-mOutViewWidth;
                itemMain.mVideo.setLayoutParams(videoLayoutParams);
                if ( mIQYPlayer!=null){
                    mIQYPlayer.setLayoutParams(videoLayoutParams);
                }
                actionLayoutParams.leftMargin=videoLayoutParams.leftMargin+videoLayoutParams.width;
                baseActionView.setLayoutParams(actionLayoutParams);

                if (logoImage != null) {
                    LayoutParams logoLayoutParams = (LayoutParams) logoImage.getLayoutParams();
                    logoLayoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 10);
                    logoLayoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 10);
                    logoLayoutParams.bottomMargin = logoLayoutParams.topMargin;
                    logoLayoutParams.topMargin = logoLayoutParams.bottomMargin;
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 退出红包雨答题动画
     */
    public void outExitRedAnswerAnimation(){
        // Reverses the red-rain layout. The video widens back to mOriginVideoWidth and is
        // centered, while the action view is pushed past its right edge; the action view and
        // background are removed on the last frame, the video's background turns black and the
        // owner is told through onExitRedRainAndAnswerMode.
        BaseActionView baseActionView = this.baseActionView;

        if ( null==itemMain||itemMain.mVideo==null){
            return;
        }
        if (null!=mInterface){
            mInterface.onStartExitRedRainAnswerMode();
        }
        baseActionView.bringToFront();
        LayoutParams videoLayoutParams= (LayoutParams) itemMain.mVideo.getLayoutParams();
        LayoutParams actionLayoutParams= (LayoutParams) baseActionView.getLayoutParams();
        valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            float addWidth=mOutViewWidth*fraction;
            // The width grows from the narrowed size by mOutViewWidth * fraction. With 2000 and
            // 839 it goes from 1161 to 1580.5 at fraction 0.5.
            float finalWidth=mOriginVideoWidth-mOutViewWidth+addWidth;
            videoLayoutParams.width= (int) finalWidth;
            videoLayoutParams.gravity=Gravity.CENTER;
            itemMain.mVideo.setLayoutParams(videoLayoutParams);
            if ( mIQYPlayer!=null){
                LayoutParams v= (LayoutParams) mIQYPlayer.getLayoutParams();
                v.width=mEnterVideoWidth;
                v.gravity=Gravity.CENTER;
                mIQYPlayer.setLayoutParams(v);
            }
            actionLayoutParams.leftMargin= (int) (videoLayoutParams.leftMargin+finalWidth);
            this.baseActionView.setLayoutParams(actionLayoutParams);

            // The height returns to mOriginVideoHeight here rather than staying at the 16:9 height
            // set on entry.
            if (fraction==1){
                isEnterRedRainOrAnswer=false;
                videoLayoutParams.width=mOriginVideoWidth;
                videoLayoutParams.height=mOriginVideoHeight;
                videoLayoutParams.gravity=Gravity.CENTER;
                itemMain.mVideo.setLayoutParams(videoLayoutParams);
                if ( mIQYPlayer!=null){
                    mIQYPlayer.setLayoutParams(videoLayoutParams);
                }
                actionLayoutParams.leftMargin=videoLayoutParams.leftMargin+videoLayoutParams.width;
                this.baseActionView.setLayoutParams(actionLayoutParams);
                if (this.baseActionView!=null){
                    removeView(this.baseActionView);
                }
                isEnterRedRainOrAnswer=false;
                if ( null!=mInterface){
                    mInterface.onExitRedRainAndAnswerMode();
                }
                if (mImgVideoBac!=null) {
                    removeView(mImgVideoBac);
                }
                itemMain.mVideo.setBackgroundColor(getResources().getColor(R.color.black));
            }
        });
        valueAnimator.start();
    }
/**********进入红包雨和答题逻辑结束***********/
}
