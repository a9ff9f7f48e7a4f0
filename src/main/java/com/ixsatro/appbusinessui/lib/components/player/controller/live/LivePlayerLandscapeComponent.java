/*
 * Builds and drives the on-screen playback controls for a live stream: one landscape and one
 * portrait control overlay inflated from view bindings, plus a separate lock-screen view, all
 * added hidden to the parent group. showPortrait, showLandscape and the lock toggle decide which
 * one is visible, and most setters update both overlays so that switching orientation shows the
 * same state. Every button click goes through a single onClick that reads an Action tag from the
 * view, and most actions are forwarded to the player's icon listener. Seek position is kept as a
 * 0–100 percentage shared by both seek bars, where 100 is the live edge, and changeLiveStatus
 * flips the live/demanding label as that value crosses 100. The constructor must finish
 * initComponent before any other method runs, because nearly every method dereferences the
 * bindings.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MuteStateModel;
import com.ixsatro.appbusinessui.lib.components.player.panel.sameMatch.SameTimeMatchPopup;
import com.ixsatro.appbusinessui.lib.databinding.PePlayerLandControllerViewNewBinding;
import com.ixsatro.appbusinessui.lib.databinding.PePlayerPortControllerViewNewBinding;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayer;
import com.ixsatro.businessui.lib.components.player.interfaces.ISportPlayerView;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.storage.PEPlayerPreference;
import com.ixsatro.businessui.lib.utils.PETimeUtils;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PECustomImageSpan;

/**
 * The context passed in must be an Activity, because initComponent casts it to build the
 * same-match popup and would throw a ClassCastException otherwise.
 */
public class LivePlayerLandscapeComponent implements View.OnClickListener, PEWeakHandler.IHandler {

    private static final String TAG = "SportsPlayerLandscapeComponent";
    private Context mContext;
    private ViewGroup mRoot;
    private PePlayerLandControllerViewNewBinding landController;
    private PePlayerPortControllerViewNewBinding portController;
    private LockScreenComponent lockScreenComponent;
    /**
     * True while the lock overlay replaces both controllers; showLandscape checks it and shows the
     * lock view instead of the landscape controls.
     */
    private boolean isLock;
    private ISportPlayerView mSportPlayerView;
    private IPESportPlayer mSportPlayer;
    //控制标题
    private String mTitle;
    /**
     * Whether the stream itself is live, set by setLiveStatusUi; changeLiveStatus treats a 100%
     * position as live only when this is true.
     */
    private boolean mIsLiving = true;
    /**
     * Flipped by performBarrageImgClick and passed to the listener's barrageClick, so it reflects
     * the state after the toggle.
     */
    private boolean mIsEnabledBarrage = true;
    private boolean mIsEnabledShowLiwu = true; //礼物
    /**
     * Last percentage dragged by the user, 0–100; onStopTrackingTouch compares it with 100 to see
     * whether the drag ended at the live edge.
     */
    private int newProgress = 100;//进度
    /**
     * Percentage last applied to the seek bars, clamped to 0–100 by setProgress; 100 means the
     * live edge and is what changeLiveStatus and the lock screen read.
     */
    private int oldProgress = 100;

    private PEVideoRate mCurVideoRate;

    /**
     * Decides whether the gift send button is shown whenever gifts are shown; the gift close
     * button does not depend on it.
     */
    private boolean mIsShowLiwuSendView; //是否显示礼物发送按钮
    /**
     * Whether the controls currently show the live label, as opposed to mIsLiving, which says
     * whether the stream is live at all; changeLiveStatus switches the label only when this flag
     * changes.
     */
    private boolean mIsLive = true;//是否是直播状态
    /**
     * Remembered so that showLandscape can restore the barrage buttons after showDanMu was called
     * while in portrait.
     */
    private boolean isShowDanMu = false;
    private boolean isShowGift = false;
    private int mCurMatchCount = -1;
    private boolean canReplay;
    /**
     * Last mute state chosen through the volume button; only performPlayerMuteImgClick writes it,
     * so mute changes made elsewhere are not reflected here.
     */
    private boolean muteBtnStatus;
    private boolean mIsShowLine2;
    private PlayerLine2SwitcherInterceptor mLine2SwitcherInterceptor;
    private PELineInfo mLineInfo;
    private boolean mHasTrySee;
    /**
     * When 1, refreshCanReplayState only drives the duration text and seek bars; any other value
     * also drives the refresh, play and live-state views.
     */
    private int canReplayUIMode;
    private MuteStateModel muteStateModel;
    private int checkTimes = 0;
    /**
     * Set by refreshLandBottomBtnSpace when the bottom buttons need more width than the controller
     * has; refreshDanMuSendText then picks the shorter send text.
     */
    private boolean mLandBottomBtnOverScreen = false;
    private boolean isFoldExpand;
    private boolean isFoldExpandScreenFull;
    private boolean pipEnabled;
    /**
     * Time text for the current drag position, produced by processStartTime in onProgressChanged
     * and handed to the player's fast-forward view.
     */
    String curTimeStr;//进度 对应时间

    /**
     * In dp; setLockViewStyle adds 10 more, so in landscape the lock view gets 15 dp of side
     * padding and 10 dp otherwise.
     */
    private static final int LAND_LEFT_RIGHT = 5;//dp
    private SameTimeMatchPopup sameTimeMatchPopup;
    private PEWeakHandler mHandler;
    private LoadGiftRunnale loadGiftRunnale;
    /**
     * 控制栏按钮类型
     */
    private enum Action {
        Back, Data, TV, Share, More, LockScreen, Volume, SameMatch, SameWonderful, Play, Refresh, Barrage, SendBarrage, Emoji, Gift, GiftClose, Line, MultiInter, Rate, Report, Fullscreen, GoLiving, Pip, FoldExpandScreenFull,DelayMatch
    }
    /**
     * Seek target in milliseconds computed by processStartTime while dragging; -1 means the live
     * edge, matching the seekTo(-1L) calls.
     */
    private long lastPlayPostion = -1;//上次播放位置
    /**
     * Percentage at the moment a drag starts, used to skip the seek when a drag both starts and
     * ends at the live edge while already playing.
     */
    private long startTouchPostion = 0;//刚开始触摸seekbar的位置
    /**
     * The handler is created before initComponent; the bindings exist only after initComponent
     * returns, so no other method may run before that.
     */
    public LivePlayerLandscapeComponent(Context context, ViewGroup parent, ISportPlayerView playerView, IPESportPlayer player, String title, PEVideoRate curVideoRate) {
        this.mContext = context;
        this.mRoot = parent;
        this.mSportPlayerView = playerView;
        this.mSportPlayer = player;
        this.mTitle = title;
        this.mCurVideoRate = curVideoRate;
        mHandler = new PEWeakHandler(this);
        initComponent();
    }

    /**
     * Null and empty titles both clear the text; the stored mTitle also decides, in showLandscape,
     * whether the title view is shown at all.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (!TextUtils.isEmpty(title)) {
            landController.tvTitle.setText(title);
        }else{
            landController.tvTitle.setText("");
        }

    }


    /**
     * When the current line is selected and its line-type check returns false, the field is forced
     * to true whatever was passed, but checkMultiInter still follows the passed argument, not the
     * forced field.
     */
    public void setCanReplay(boolean canReplay,int canReplayUIMode) {
        PELogUtils.INSTANCE.i(TAG, "setCanReplay==>canReplay=" + canReplay+" canReplayUIMode "+canReplayUIMode);
        this.canReplay = canReplay;
        this.canReplayUIMode = canReplayUIMode;
        if(mLineInfo != null && !mLineInfo.isIqiyiLine() && mLineInfo.isSelected()){
            this.canReplay = true;
        }
       if(canReplay)checkMultiInter();
        refreshCanReplayState();
    }

    /**
     * broadcastSelected is true for a current line that is selected and fails the line-type check.
     * Duration and seek bar show only when replay is allowed and broadcastSelected is false; in
     * the non-1 mode, refresh, play and live state show when either is true. Example: canReplay
     * true, broadcastSelected true, mode 0 gives no seek bar or duration but does show refresh,
     * play and the live label.
     */
    private void refreshCanReplayState() {

        boolean broadcastSelected = mLineInfo!=null&& !mLineInfo.isIqiyiLine() && mLineInfo.isSelected();

        if(canReplayUIMode==1){
            landController.tvLiveDuration.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));
            landController.sbLive.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));

            portController.tvLiveDuration.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));
            portController.sbLive.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));

        }else{
            landController.tvLiveDuration.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));
            landController.sbLive.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));
            landController.ivRefresh.setVisibility((broadcastSelected||canReplay?View.VISIBLE:View.GONE));

            landController.ivPlay.setVisibility((broadcastSelected||canReplay?View.VISIBLE:View.GONE));
            landController.llLiveState.setVisibility((broadcastSelected||canReplay?View.VISIBLE:View.GONE));


            portController.tvLiveDuration.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));
            portController.sbLive.setVisibility((!broadcastSelected&&canReplay?View.VISIBLE:View.GONE));
            portController.ivRefresh.setVisibility((broadcastSelected||canReplay?View.VISIBLE:View.GONE));

            portController.ivPlay.setVisibility((broadcastSelected||canReplay?View.VISIBLE:View.GONE));
            portController.llLiveState.setVisibility((broadcastSelected||canReplay?View.VISIBLE:View.GONE));
        }

        // Runs last so the line-switch interceptor can hide the line button after the visibility
        // changes above.
        updateChangeNetworkLineTvStatus();
    }

    //设置网络line
    public void setLine2SwitcherInterceptor(PlayerLine2SwitcherInterceptor line2SwitcherInterceptor) {
        mLine2SwitcherInterceptor = line2SwitcherInterceptor;
    }

    //设置进度
    public void setProgress(int curPosition, String durationStr) {
        if (curPosition > 100) {
            oldProgress = 100;
        } else if (curPosition < 0) {
            oldProgress = 0;
        } else {
            oldProgress = curPosition;
        }

        // This local shadows the field of the same name; an empty duration string falls back to
        // the player's current position, which is divided by 1000 to give seconds.
        String curTimeStr = durationStr;
        if (TextUtils.isEmpty(durationStr)) {
            curTimeStr = PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000L);
        }
        landController.tvLiveDuration.setText(curTimeStr);
        portController.tvLiveDuration.setText(curTimeStr);
        // Setting the bars from code reaches onProgressChanged with fromUser false, which returns
        // at once, so this does not start a fast-forward preview.
        landController.sbLive.setProgress(oldProgress);
        portController.sbLive.setProgress(oldProgress);

        PELogUtils.INSTANCE.i("zhibo_status","setProgress="+mIsLive);
        // While locked, the controllers are hidden, so the lock view is updated as well to keep
        // its time and progress current.
        if (lockScreenComponent != null && isLock) {
            lockScreenComponent.setProgress(curTimeStr, oldProgress);
        }
        // Runs after oldProgress is updated so the live label follows the new position.
        changeLiveStatus();
    }

    /**
     * The rate is shown when the device is in landscape with a non-empty title, or whenever the
     * fold is expanded; in the fold case setRateText still leaves the view untouched if the title
     * is empty.
     */
    public void setCurBitRateTitle(PEVideoRate curVideoRate) {
        mCurVideoRate = curVideoRate;
        CharSequence bitRate = PEVideoRate.getSimpleTitleCompact(curVideoRate, landController.tvRate);

        if ((PEScreenUtils.INSTANCE.isLandscape(mContext) && !TextUtils.isEmpty(bitRate)) || isFoldExpand) {
            setRateText();
            showLoginFreeRateTipGuide();
        } else {
            landController.tvRate.setVisibility(View.GONE);
            landController.tvRate.setVisibility(View.GONE);
            landController.flLoginFreeRateTip.setVisibility(View.GONE);
        }
    }

    /**
     * The image is loaded only when the view goes from not visible to visible, so repeated calls
     * with the entry already shown do not reload it; a false flag or empty URL hides both entries.
     */
    public void setDelayMatch(boolean showDelayMatch,String imgUrl){
        if(showDelayMatch && !PEStringUtils.INSTANCE.isEmpty(imgUrl)){
            if(portController.ivDelayMatch.getVisibility()!=(View.VISIBLE)){
                portController.ivDelayMatch.setVisibility(View.VISIBLE);
                portController.ivDelayMatch.loadImage(imgUrl,0,R.drawable.pe_btn_live_to_see_delay_match);
            }
            if(landController.ivDelayMatchLan.getVisibility()!=(View.VISIBLE)){
                landController.ivDelayMatchLan.setVisibility(View.VISIBLE);
                landController.ivDelayMatchLan.loadImage(imgUrl,0,R.drawable.pe_btn_live_to_see_delay_match);
            }

        }else{
            portController.ivDelayMatch.setVisibility(View.GONE);
            landController.ivDelayMatchLan.setVisibility(View.GONE);

        }
    }

    /**
     * The picture-in-picture button is shown only when pipEnabled is set, the line check passes
     * and there is no try-see; with pip disabled its visibility is left as it was.
     */
    public void setPlayState(boolean play) {
        landController.ivPlay.setState(play);
        portController.ivPlay.setState(play);
        if ((isIqiLine() && !mHasTrySee) && pipEnabled) {
            portController.ivPip.setVisibility(View.VISIBLE);
        } else {
            if (pipEnabled) {
                portController.ivPip.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Changes only the label and mIsLiving; mIsLive is left alone, so the next changeLiveStatus
     * call may switch the label again based on progress.
     */
    public void setLiveStatusUi(boolean isLiving) {
        mIsLiving = isLiving;
        if (isLiving) {
            setZhiboStatus();
        } else {
            setHuidaoZhiboStatus();
        }
    }

    /**
     * Both overlays are added hidden with MATCH_PARENT size, and the lock view is added last, so
     * it is drawn above both controllers.
     */
    private void initComponent() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        landController = PePlayerLandControllerViewNewBinding.inflate(inflater);
        portController = PePlayerPortControllerViewNewBinding.inflate(inflater);
        landController.getRoot().setVisibility(View.GONE);
        portController.getRoot().setVisibility(View.GONE);
        mRoot.addView(landController.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRoot.addView(portController.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lockScreenComponent = new LockScreenComponent(mContext);
        lockScreenComponent.setVisibility(View.GONE);
        mRoot.addView(lockScreenComponent);

        // The unlock button reuses the lock toggle; since isLock is true whenever the lock view is
        // visible, the toggle unlocks.
        lockScreenComponent.setLockScreenListener(new LockScreenComponent.LockScreenListener() {
            @Override
            public void onUnlockScreenClick(View v) {
                performPlayerLockClick(true);
            }
        });

        // Every clickable control gets this same listener plus an Action tag; onClick returns
        // without doing anything for views whose tag is not an Action.
        landController.tvData.setOnClickListener(this);
        landController.tvData.setTag(R.id.pe_view_tag, Action.Data);

        landController.ivSameWonderful.setOnClickListener(this);
        landController.ivSameWonderful.setTag(R.id.pe_view_tag, Action.SameWonderful);

        landController.ivBack.setOnClickListener(this);
        landController.ivBack.setTag(R.id.pe_view_tag, Action.Back);

        landController.ivTv.setOnClickListener(this);
        landController.ivTv.setTag(R.id.pe_view_tag, Action.TV);

        portController.ivTv.setOnClickListener(this);
        portController.ivTv.setTag(R.id.pe_view_tag, Action.TV);

        landController.ivBarrage.setOnClickListener(this);
        landController.ivBarrage.setTag(R.id.pe_view_tag, Action.Barrage);

        landController.ivShare.setOnClickListener(this);
        landController.ivShare.setTag(R.id.pe_view_tag, Action.Share);

        landController.ivVolume.setOnClickListener(this);
        landController.ivVolume.setTag(R.id.pe_view_tag, Action.Volume);

        portController.ivVolume.setOnClickListener(this);
        portController.ivVolume.setTag(R.id.pe_view_tag, Action.Volume);

        landController.ivLockScreen.setOnClickListener(this);
        landController.ivLockScreen.setTag(R.id.pe_view_tag, Action.LockScreen);

        portController.ivShare.setOnClickListener(this);
        portController.ivShare.setTag(R.id.pe_view_tag, Action.Share);

        landController.ivMore.setOnClickListener(this);
        landController.ivMore.setTag(R.id.pe_view_tag, Action.More);

        landController.flGiftClose.setOnClickListener(this);
        landController.flGiftClose.setTag(R.id.pe_view_tag, Action.GiftClose);

        landController.tvSendBarrage.setOnClickListener(this);
        landController.tvSendBarrage.setTag(R.id.pe_view_tag, Action.SendBarrage);

        landController.flGift.setOnClickListener(this);
        landController.flGift.setTag(R.id.pe_view_tag, Action.Gift);

        landController.flEmoji.setOnClickListener(this);
        landController.flEmoji.setTag(R.id.pe_view_tag, Action.Emoji);

        portController.ivFullscreen.setOnClickListener(this);
        portController.ivFullscreen.setTag(R.id.pe_view_tag, Action.Fullscreen);

        // The landscape full-screen button is tagged FoldExpandScreenFull, not Fullscreen, so it
        // switches the fold full mode instead of rotating the screen.
        landController.ivFullscreen.setOnClickListener(this);
        landController.ivFullscreen.setTag(R.id.pe_view_tag, Action.FoldExpandScreenFull);

        landController.tvMultiInter.setOnClickListener(this);
        landController.tvMultiInter.setTag(R.id.pe_view_tag, Action.MultiInter);

        landController.ivPlay.setOnClickListener(this);
        landController.ivPlay.setTag(R.id.pe_view_tag, Action.Play);


        portController.ivPlay.setOnClickListener(this);
        portController.ivPlay.setTag(R.id.pe_view_tag, Action.Play);

        landController.ivRefresh.setOnClickListener(this);
        landController.ivRefresh.setTag(R.id.pe_view_tag, Action.Refresh);

        portController.ivRefresh.setOnClickListener(this);
        portController.ivRefresh.setTag(R.id.pe_view_tag, Action.Refresh);

        landController.ivSameMatch.setOnClickListener(this);
        landController.ivSameMatch.setTag(R.id.pe_view_tag, Action.SameMatch);

        portController.ivSameMatch.setOnClickListener(this);
        portController.ivSameMatch.setTag(R.id.pe_view_tag, Action.SameMatch);

        landController.llLiveState.setOnClickListener(this);
        landController.llLiveState.setTag(R.id.pe_view_tag, Action.GoLiving);

        portController.llLiveState.setOnClickListener(this);
        portController.llLiveState.setTag(R.id.pe_view_tag, Action.GoLiving);

        landController.tvRate.setOnClickListener(this);
        landController.tvRate.setTag(R.id.pe_view_tag, Action.Rate);

        landController.tvLine.setOnClickListener(this);
        landController.tvLine.setTag(R.id.pe_view_tag, Action.Line);

        portController.tvLine.setOnClickListener(this);
        portController.tvLine.setTag(R.id.pe_view_tag, Action.Line);

        // Both seek bars share one listener, so drag state in the shared fields is common to both
        // orientations.
        landController.sbLive.setOnSeekBarChangeListener(seekBarChangeListener);
        portController.sbLive.setOnSeekBarChangeListener(seekBarChangeListener);

        portController.ivPip.setOnClickListener(this);
        portController.ivPip.setTag(R.id.pe_view_tag, Action.Pip);

        // The spacing is recomputed only when the width changes, so layout passes that change only
        // the height do no work.
        landController.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                if (width != oldRight - oldLeft) {
                    refreshLandBottomBtnSpace(width);
                }
            }
        });
        sameTimeMatchPopup = new SameTimeMatchPopup((Activity) mContext);

        // Runs the initial multi-picture check and syncs the volume icon with the player's current
        // mute state.
        checkMultiInter();

        getMuteStatus();

        portController.ivDelayMatch.setOnClickListener(this);
        portController.ivDelayMatch.setTag(R.id.pe_view_tag, Action.DelayMatch);

        landController.ivDelayMatchLan.setOnClickListener(this);
        landController.ivDelayMatchLan.setTag(R.id.pe_view_tag, Action.DelayMatch);
    }

    /**
     * Needed width is dp64 + 2×dp52 + dp112 + 6×dp50, which is 580 dp, plus another dp50 when the
     * fold is expanded but not full. When it exceeds the width, each size shrinks by swap =
     * max(overflow/10, dp6). Example at density 1: width 540 gives overflow 40 and swap max(4, 6)
     * = 6, so m6 64→52, w 52→40, p 50→38, m1 13→7, m2 12→6, m3 10→4, m4 8→2. Sizes start from the
     * dimens on every call, so widening restores them.
     */
    private void refreshLandBottomBtnSpace(int screenWidth) {
        int w = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp52);
        int p = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp50);
        int m1 = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp13);
        int m2 = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp12);
        int m3 = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp10);
        int m4 = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp8);
        int m5 = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp6);
        int m6 = getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp64);
        // 底部按钮所需的总宽度
        int total = m6 + 2 * w + getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp112) + 6 * p;
        if (isFoldExpand && !isFoldExpandScreenFull) {
            total += p; // 加上 展开全屏按钮布局 的宽度
        }
        int needSpace = total - screenWidth;
        mLandBottomBtnOverScreen = needSpace > 0;

        if (mLandBottomBtnOverScreen) {
            int swap = Math.max(needSpace / 10, m5);
            m6 = m6 - swap * 2;
            m1 = m1 - swap;
            w = w - swap * 2;
            m3 = m3 - swap;
            p = p - swap * 2;
            m4 = m4 - swap;
            m2 = m2 - swap;
        }
        // Portrait-agnostic paddings: the text buttons at the end (rate, multi-picture, line) take
        // m2 through mp6.
        int mp1 = m1;
        int mp2 = m2;
        int mp3 = m3;
        int mp4 = m4;
        int mp6 = m2;
        ViewGroup.LayoutParams layoutParamsPlay = landController.ivPlay.getLayoutParams();
        layoutParamsPlay.width = m6;
        landController.ivPlay.setLayoutParams(layoutParamsPlay);
        landController.ivPlay.setPadding(mp1, landController.ivPlay.getPaddingTop(), mp1, landController.ivPlay.getPaddingBottom());
        ViewGroup.LayoutParams layoutParamsIvRefresh = landController.ivRefresh.getLayoutParams();
        layoutParamsIvRefresh.width = w;
        landController.ivRefresh.setLayoutParams(layoutParamsIvRefresh);
        landController.ivRefresh.setPadding(mp1, landController.ivRefresh.getPaddingTop(), mp1, landController.ivRefresh.getPaddingBottom());
        ViewGroup.LayoutParams layoutParamsIvBarrage = landController.ivBarrage.getLayoutParams();
        layoutParamsIvBarrage.width = w;
        landController.ivBarrage.setLayoutParams(layoutParamsIvBarrage);
        landController.ivBarrage.setPadding(mp1, landController.ivBarrage.getPaddingTop(), mp1, landController.ivBarrage.getPaddingBottom());
        ViewGroup.MarginLayoutParams layoutParamsTvSendBarrage = (ViewGroup.MarginLayoutParams) landController.lSendBarrage.getLayoutParams();
        layoutParamsTvSendBarrage.leftMargin = mp1;
        landController.lSendBarrage.setLayoutParams(layoutParamsTvSendBarrage);
        ViewGroup.MarginLayoutParams layoutParamsEmojiSend = (ViewGroup.MarginLayoutParams) landController.flEmoji.getLayoutParams();
        layoutParamsEmojiSend.width = p;
        layoutParamsEmojiSend.leftMargin = mp3;
        landController.flEmoji.setLayoutParams(layoutParamsEmojiSend);
        landController.flEmoji.setPadding(mp4, landController.flEmoji.getPaddingTop(), mp4, landController.flEmoji.getPaddingBottom());
        ViewGroup.LayoutParams layoutParamsLiwuSend = landController.flGift.getLayoutParams();
        layoutParamsLiwuSend.width = p;
        landController.flGift.setLayoutParams(layoutParamsLiwuSend);
        landController.flGift.setPadding(mp4, landController.flGift.getPaddingTop(), mp4, landController.flGift.getPaddingBottom());
        ViewGroup.LayoutParams layoutParamsLiwuClose = landController.flGiftClose.getLayoutParams();
        layoutParamsLiwuClose.width = p;
        landController.flGiftClose.setLayoutParams(layoutParamsLiwuClose);
        landController.flGiftClose.setPadding(mp4, landController.flGiftClose.getPaddingTop(), mp4, landController.flGiftClose.getPaddingBottom());
        ViewGroup.LayoutParams layoutParamsFullScreen = landController.ivFullscreen.getLayoutParams();
        layoutParamsFullScreen.width = p;
        landController.ivFullscreen.setLayoutParams(layoutParamsFullScreen);
        landController.ivFullscreen.setPadding(mp2, landController.ivFullscreen.getPaddingTop(), mp2, landController.ivFullscreen.getPaddingBottom());
        landController.tvRate.setPadding(mp6, landController.tvRate.getPaddingTop(), mp6, landController.tvRate.getPaddingBottom());
        landController.tvMultiInter.setPadding(mp6, landController.tvMultiInter.getPaddingTop(), mp6, landController.tvMultiInter.getPaddingBottom());
        landController.tvLine.setPadding(mp6, landController.tvLine.getPaddingTop(), mp6, landController.tvLine.getPaddingBottom());
        // Called last so the send text matches the overflow flag just computed.
        refreshDanMuSendText();
    }

    /**
     * Resolves against the parent group's resources, which is why the dimensions follow its
     * configuration.
     */
    private int getDimensionPixelSize(int id) {
        return mRoot.getResources().getDimensionPixelSize(id);
    }

    /**
     * Syncs both volume icons with the player; does nothing when no player was given.
     */
    private void getMuteStatus() {
        if (mSportPlayer != null) {
            updateMuteDrawable(mSportPlayer.isMute());
        }
    }

    /**
     * Try-see mode hides the line-change tip and then reruns the interceptor check, which can hide
     * the line button.
     */
    public void setHasTrySee(boolean hasTrySee) {
        PELogUtils.INSTANCE.i(TAG, "setHasTrySee==>hasTrySee=" + hasTrySee);
        mHasTrySee = hasTrySee;
        PELogUtils.INSTANCE.d(TAG, "当前是试看mHasTrySee=" + mHasTrySee);
        if (mHasTrySee) {
            setChangeNetworkLineTipFlVisibility(false);
            PELogUtils.INSTANCE.d(TAG, "当前是试看，隐藏提示气泡");
        }
        updateChangeNetworkLineTvStatus();
    }

    /**
     * Read by setChangeNetworkLineTvVisibility to let the landscape line button follow the
     * requested state even when replay is off.
     */
    public void setShowLine2(boolean isShowLine2) {
        mIsShowLine2 = isShowLine2;
    }

    /**
     * The line info is stored even when source is empty, and it is what refreshCanReplayState,
     * showTvHelper and setCanReplay test; the label text changes only for a non-empty source.
     */
    public void updateChangeNetworkLineTvContent(PELineInfo currentLinInfo, String source) {
        mLineInfo = currentLinInfo;
        if (!TextUtils.isEmpty(source)) {
            landController.tvLine.setText(source);
            portController.tvLine.setText(source);
        }
    }

    /**
     * Can only hide the line buttons, never show them, and only when an interceptor is set and
     * asks to intercept.
     */
    private void updateChangeNetworkLineTvStatus() {
        PELogUtils.INSTANCE.i(TAG, "updateChangeNetworkLineTvStatus==>");
        if (mLine2SwitcherInterceptor != null) {
            boolean isInterceptLine2 = mLine2SwitcherInterceptor.isInterceptLine2();
            if (isInterceptLine2) {
                setChangeNetworkLineTvVisibility(false);
            }
        }
    }

    /**
     * Try-see forces hidden. Portrait follows the request; landscape follows it when mIsShowLine2
     * is set or replay is allowed, and is hidden otherwise.
     */
    private void setChangeNetworkLineTvVisibility(boolean isShow) {
        isShow = mHasTrySee ? false : isShow;
        portController.tvLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if(mIsShowLine2){
            landController.tvLine.setVisibility(isShow?View.VISIBLE:View.GONE);
        }else{
            if(!canReplay){
                landController.tvLine.setVisibility(View.GONE);
            }else{
                landController.tvLine.setVisibility(isShow?View.VISIBLE:View.GONE);
            }
        }

    }

    public void setChangeNetworkLineTipFlVisibility(boolean visibility) {
    }

    /**
     * Shows the tip at most once per versionName by storing a preference flag; for versionName
     * "abc" the key is "show_network_line2_abc". Nothing happens when replay is off, the name is
     * empty or try-see is active.
     */
    private void updateChangeNetworkLineTipStatus(String versionName) {
        PELogUtils.INSTANCE.i(TAG, "updateChangeNetworkLineTipStatus==>" + "是否是试看=" + mHasTrySee + "，canReplay=" + canReplay);
        if (!canReplay) {
            return;
        }
        if ((!TextUtils.isEmpty(versionName) && !mHasTrySee)) {
            boolean showIqiyiLine2Tip = PEPlayerPreference.INSTANCE.getBoolean("show_network_line2" + "_" + versionName, false);
            PELogUtils.INSTANCE.i(TAG, "是否显示线路2提示=" + showIqiyiLine2Tip + ",是否显示购买浮层=" + true);
            if (!showIqiyiLine2Tip) {
                setChangeNetworkLineTipFlVisibility(true);
                PEPlayerPreference.INSTANCE.putBoolean("show_network_line2" + "_" + versionName, true);
            } else {
                setChangeNetworkLineTipFlVisibility(false);
            }
        }
    }

    /**
     * The full-screen button is made visible here; showPortraitNoFullScreen relies on that and
     * hides it afterwards.
     */
    public void showPortrait() {
        PELogUtils.INSTANCE.i(TAG, "showPortrait==>");
        landController.getRoot().setVisibility(View.GONE);
        portController.getRoot().setVisibility(View.VISIBLE);
        portController.ivFullscreen.setVisibility(View.VISIBLE);
        refreshCanReplayState();
        if (pipEnabled && isIqiLine() && !mHasTrySee) {
            portController.ivPip.setVisibility(View.VISIBLE);
        } else {
            portController.ivPip.setVisibility(View.GONE);
        }

        updateChangeNetworkLineTvStatus();
        getMuteStatus();
    }

    /**
     * Must call showPortrait first, because that method makes the full-screen button visible.
     */
    public void showPortraitNoFullScreen() {
        PELogUtils.INSTANCE.i(TAG, "showPortraitNoFullScreen==>");
        showPortrait();
        portController.ivFullscreen.setVisibility(View.GONE);
    }

    /**
     * When locked, this shows the lock view and returns early, leaving the landscape controller
     * hidden. Otherwise barrage and gift views are restored from the flags set by showDanMu and
     * showGift, the emoji view is always hidden, and the title shows only when non-empty.
     */
    public void showLandscape() {
        portController.getRoot().setVisibility(View.GONE);
        if (isLock) {
            showOrHideLockScreenView(true);
            return;
        }
        landController.getRoot().setVisibility(View.VISIBLE);
        landController.ivBack.setVisibility(View.VISIBLE);
        PELogUtils.INSTANCE.i(TAG, "showLandscape==>");
        refreshCanReplayState();
        if (mHasTrySee) {
            // The lock button is hidden during try-see; this method does not make it visible again
            // in other cases.
            landController.ivLockScreen.setVisibility(View.GONE);
        }
        if (isShowDanMu) {
            landController.ivBarrage.setVisibility(View.VISIBLE);
            landController.tvSendBarrage.setVisibility(View.VISIBLE);
            refreshDanMuSendText();
        } else {
            landController.ivBarrage.setVisibility(View.GONE);
            landController.tvSendBarrage.setVisibility(View.GONE);
        }
        if (isShowGift) {
            landController.flGiftClose.setVisibility(View.VISIBLE);
            landController.flGift.setVisibility(mIsShowLiwuSendView ? View.VISIBLE : View.GONE);
        } else {
            landController.flGiftClose.setVisibility(View.GONE);
            landController.flGift.setVisibility(View.GONE);
        }

        landController.flEmoji.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mTitle)) {
            landController.tvTitle.setText(mTitle);
            landController.tvTitle.setVisibility(View.VISIBLE);
        } else {
            landController.tvTitle.setVisibility(View.GONE);
        }

        setRateText();
        showLoginFreeRateTipGuide();
        updateChangeNetworkLineTvStatus();
        // In fold-expanded mode back, title and full-screen button follow the fold full flag;
        // otherwise the full-screen button is hidden.
        if (isFoldExpand) {
            hideBack();
        } else {
            landController.ivFullscreen.setVisibility(View.GONE);
        }
        getMuteStatus();
    }

    /**
     * Leaves the rate view unchanged when the title is empty; otherwise the text colour depends on
     * whether the current rate is a VIP stream.
     */
    private void setRateText() {
        CharSequence rateTitle = PEVideoRate.getSimpleTitleCompact(mCurVideoRate, landController.tvRate);
        if (!TextUtils.isEmpty(rateTitle)) {
            landController.tvRate.setText(rateTitle);
            landController.tvRate.setVisibility(View.VISIBLE);
            if (mCurVideoRate.isVipBitStream()) {
                landController.tvRate.setTextColor(mRoot.getResources().getColor(com.ixsatro.ui.lib.R.color.pec110100));
            } else {
                landController.tvRate.setTextColor(mRoot.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010000));
            }
        }
    }

    /**
     * Returns the measured height, which Android reports as 0 until the view has been measured.
     */
    public int getLanControllerBottomAreaHeight() {
        return landController.flPlayerLandControllerBottomArea.getMeasuredHeight();
    }

    public void showLoginFreeRateTipGuide() {

    }

    /**
     * When fold full mode is on, back and title are shown; when off, the title becomes INVISIBLE
     * so it keeps its space. The full-screen button appears only when expanded and not yet full.
     */
    private void hideBack() {
        landController.ivBack.setVisibility(isFoldExpandScreenFull ? View.VISIBLE : View.GONE);
        landController.tvTitle.setVisibility(isFoldExpandScreenFull ? View.VISIBLE : View.INVISIBLE);
        landController.ivFullscreen.setVisibility(isFoldExpand && !isFoldExpandScreenFull ? View.VISIBLE : View.GONE);
    }

    private void showSameTimeMatchLayout() {

    }
    public void changeSameTimeMatchStatus() {

    }

    public void updateRedPoint(boolean show) {
        if (show) {
            landController.vRedPointFlag.setVisibility(View.VISIBLE);
        } else {
            landController.vRedPointFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the gift animation and drops a pending gift runnable if one was ever created.
     */
    public void clearData() {
        landController.vAnimGift.setVisibility(View.GONE);
        if(mHandler!=null&&loadGiftRunnale!=null){
            mHandler.removeCallbacks(loadGiftRunnale);
        }
    }

    /**
     * Only a change to landscape rebuilds the controls here; a change to portrait does not call
     * showPortrait.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandscape();
        }
        setChangeNetworkLineTipUI();
    }

    private void setChangeNetworkLineTipUI() {

    }

    /**
     * Drag handling: the preview is driven while dragging and the actual seek happens only when
     * the finger lifts.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //progress拖动的进度
            if (!fromUser) return;
            PELogUtils.INSTANCE.i("king-progress","fromUser");
            newProgress = progress;
            curTimeStr = processStartTime(progress);
            // The first argument is the drag step, positive when moving back: from 80 to 70 it is
            // 10. oldProgress is then advanced so the next step is measured from here.
            mSportPlayer.showFFView(oldProgress - newProgress, progress,curTimeStr,lastPlayPostion);
            landController.tvLiveDuration.setText(curTimeStr);
            portController.tvLiveDuration.setText(curTimeStr);
            oldProgress = newProgress;
            PELogUtils.INSTANCE.i("zhibo_status","onProgressChanged="+mIsLive);
            changeLiveStatus();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the controls from auto-hiding while the finger is down and records where the
            // drag started.
            mSportPlayerView.removeHideRunnable();
            startTouchPostion = oldProgress;

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // If the drag started and ended at 100 while playing, nothing is sought. Ending at 100
            // seeks to -1 (live edge) and sets the live label; any other position seeks to the
            // millisecond value stored by processStartTime.
            mSportPlayerView.addHideRunnable();
            mSportPlayer.hideFFView();
            if (startTouchPostion>= 100 && newProgress>=100 && mSportPlayer.isPlaying()){
                return;
            }

            if (oldProgress>= 100){
                PELogUtils.INSTANCE.i("wjx_dddd","onSeekTouch");
                setZhiboStatus();
                lastPlayPostion = -1;
                mSportPlayer.seekTo(-1L);
            }else{
                mSportPlayer.seekTo((int) lastPlayPostion);
            }
            // The play state is set to playing after either seek.
            setPlayState(true);

        }
    };


    /**
     * Dispatches on the Action tag; most cases null-check the icon listener and do nothing when it
     * is absent.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.pe_view_tag);
        if (!(tag instanceof Action)) {
            return;
        }
        Action action = (Action) tag;
        switch (action) {
            case Data:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().landTabContentClick();
                }
                break;
            case SameWonderful:
                 hideVideoMomentRedHint();
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().openVideoMomentLandList();
                }
                break;
            case Back:
                performBackImgClick();
                break;
            case TV:
                performPlayerTvClick();
                break;
            case Barrage:
                performBarrageImgClick();
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().barrageClick(mIsEnabledBarrage);
                }
                break;
            case Share:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().shareClick();
                }
                break;
            case Rate:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().bitRateClick();
                }
                // Opening the rate picker also dismisses the free-rate tip.
                landController.flLoginFreeRateTip.setVisibility(View.GONE);
                break;
            case Line:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().changeNetworkLineClick();
                }
                break;
            case Fullscreen:
                performPlayerLandscapeImg();
                break;
            case SendBarrage:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().barrageSendClick();
                }
                break;
            case Volume:
                performPlayerMuteImgClick();
                break;
            case LockScreen:
                performPlayerLockClick(true);
                break;
            case Report:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().reportClick();
                }
                break;
            case Play:
                performPlayPauseImgClick();
                break;
            case Refresh:
                refreshLive(true, true);
                break;
            case GoLiving:
                // Does nothing when already live and playing; otherwise sets the live label, shows
                // both refresh buttons and seeks to the live edge with -1.
                if (mIsLive && mSportPlayer.isPlaying()) {
                    return;
                }
                setZhiboStatus();
                landController.ivRefresh.setVisibility(View.VISIBLE);
                portController.ivRefresh.setVisibility(View.VISIBLE);
                mSportPlayer.seekTo(-1L);
                break;
            case GiftClose:
                performLiWuCloseImgClick();
                break;
            case Gift:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().liwuSendClick(true);
                }
                break;
            case Emoji:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().emojiSendClick();
                }
              break;
            case SameMatch:
                performSameTimeMatchClick();
                break;
            case MultiInter:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().multiInterClick();
                }
                break;
            case Pip:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().openPipMode();
                }
                break;
            case More:
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().openMoreComponent();
                }
                break;
            case FoldExpandScreenFull:
                setFoldExpandScreenFull(true);
                break;
                case DelayMatch:
                if(mSportPlayer.getISportPlayerViewIconListener()!=null){
                    mSportPlayer.getISportPlayerViewIconListener().onDelayMatchClick();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Updates the flag, reapplies the fold visibility rules and tells the listener;
     * setFoldExpandScreenFullStatus does the same without telling the listener.
     */
    private void setFoldExpandScreenFull(boolean fullScreen) {
        isFoldExpandScreenFull = fullScreen;
        hideBack();
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().setFoldExpandScreenFull(fullScreen);
        }
    }
    /**
     * 隐藏同场赛事入口
     */
    public void hideSameTimeMatchIcon() {
        landController.sameMatch.setVisibility(View.GONE);
        portController.sameMatch.setVisibility(View.GONE);
        hideSameTimeMatchPopUp();
    }

    /**
     * 显示popup展示列表
     */
    public void showSameTimeMatchPopup(int serialId) {
        if (sameTimeMatchPopup != null) {
            try {
                boolean screenLanscape = landController.getRoot().isShown();
                sameTimeMatchPopup.showPopup(screenLanscape ? landController.ivSameMatch : portController.ivSameMatch, serialId, screenLanscape);
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
        }
    }

    /**
     * 隐藏popup
     */
    public void hideSameTimeMatchPopUp() {
        if (sameTimeMatchPopup != null) {
            sameTimeMatchPopup.hidePopup();
        }
    }
    /**
     * Negative counts become 0, and each decimal digit is replaced by a 6×8 dp image span; for 12
     * the string "12" gets the images for 1 and 2.
     */
    public SpannableString getSameTimeMatchCountString(int serialId) {
        if (serialId < 0) {
            serialId = 0;
        }
        String str = serialId + "";
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < str.length(); i++) {
            int num = Integer.parseInt(String.valueOf(str.charAt(i)));
            Drawable drawable = mContext.getResources().getDrawable(getDrawableIdByValue(num));
            drawable.setBounds(0, 0, PEScreenUtils.INSTANCE.dip2px(mContext, 6), PEScreenUtils.INSTANCE.dip2px(mContext, 8));
            PECustomImageSpan span = new PECustomImageSpan(drawable);
            spannableString.setSpan(span, i, i + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    /**
     * Digits 1–9 get their own image; any other value, including 0, gets the zero image.
     */
    private int getDrawableIdByValue(int value) {
        switch (value) {
            case 1:
                return R.drawable.pe_ic_nub_1;
            case 2:
                return R.drawable.pe_ic_nub_2;
            case 3:
                return R.drawable.pe_ic_nub_3;
            case 4:
                return R.drawable.pe_ic_nub_4;
            case 5:
                return R.drawable.pe_ic_nub_5;
            case 6:
                return R.drawable.pe_ic_nub_6;
            case 7:
                return R.drawable.pe_ic_nub_7;
            case 8:
                return R.drawable.pe_ic_nub_8;
            case 9:
                return R.drawable.pe_ic_nub_9;
        }
        return R.drawable.pe_ic_nub_0;
    }

    /**
     * When logged out, this only starts login; the success callback takes no action, so the layout
     * opens only on a later tap while logged in.
     */
    private void performSameTimeMatchClick() {
        if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
            PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                @Override
                public void onSuccess(String t) {
                }
            });
        } else {
            showSameTimeMatchLayout();
        }
    }

    public void getSameTimeMatchesNew() {
    }

    /**
     * Sets the live label before asking the player to refresh, so the label is already live while
     * the reload runs.
     */
    public void refreshLive(boolean fromUser, boolean play) {
        PELogUtils.INSTANCE.d(TAG, "刷新直播状态fromUser=" + fromUser + "，play" + play);
        setZhiboStatus();
        mSportPlayer.refreshPlay(fromUser, play);
    }

    /**
     * Acts only when switching failed: it restores the live label if the view was live and resumes
     * playback if paused.
     */
    public void onRateChange(boolean switchRateSuccess) {
        if (!switchRateSuccess) {
            if (mIsLive) {
                setZhiboStatus();
            }
            if (!mSportPlayer.isPlaying()) {
                mSportPlayer.playOrPause(true);
            }
        }
    }

    /**
     * The flag is set even in portrait, so showLandscape can show the barrage views later; gifts
     * are shown along with the barrage.
     */
    public void showDanMu() {
        isShowDanMu = true;

        if (PEScreenUtils.INSTANCE.isLandscape(mContext) || isFoldExpand) {
            landController.tvSendBarrage.setVisibility(View.VISIBLE);
            landController.ivBarrage.setVisibility(View.VISIBLE);
            refreshDanMuSendText();
        } else {
            landController.tvSendBarrage.setVisibility(View.GONE);
            landController.ivBarrage.setVisibility(View.GONE);
        }
        showGift();
    }

    /**
     * Logged-in users get the normal or shortened text depending on mLandBottomBtnOverScreen;
     * logged-out users always get the login prompt text.
     */
    private void refreshDanMuSendText() {
        if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
            if (mLandBottomBtnOverScreen) {
                landController.tvSendBarrage.setText(R.string.pe_series_activity_send_barrage_login_over);
            } else {
                landController.tvSendBarrage.setText(R.string.pe_series_activity_send_barrage_login);
            }

        } else {
            landController.tvSendBarrage.setText(R.string.pe_series_activity_send_barrage_un_login);
        }
    }

    /**
     * Also hides gifts, matching showDanMu, which shows them.
     */
    public void hideDanMu() {
        isShowDanMu = false;
        landController.tvSendBarrage.setVisibility(View.GONE);
        landController.ivBarrage.setVisibility(View.GONE);
        hideGift();
    }

    /**
     * Like showDanMu, the flag is kept in portrait so showLandscape can show the gift views later;
     * loading is triggered only in landscape or fold mode.
     */
    public void showGift() {
        isShowGift = true;

        if (PEScreenUtils.INSTANCE.isLandscape(mContext) || isFoldExpand) {
            landController.flGift.setVisibility(mIsShowLiwuSendView ? View.VISIBLE : View.GONE);
            landController.flGiftClose.setVisibility(View.VISIBLE);
            onLoadGift();
        } else {
            landController.flGift.setVisibility(View.GONE);
            landController.flGiftClose.setVisibility(View.GONE);
        }
    }

    public void hideGift() {
        isShowGift = false;
        landController.flGift.setVisibility(View.GONE);
        landController.flGiftClose.setVisibility(View.GONE);
    }

    /**
     * Shows the close button in every orientation, unlike showGift, which hides it in portrait.
     */
    public void setShowLiwuSendView(boolean isShow) {
        mIsShowLiwuSendView = isShow;
        landController.flGift.setVisibility(mIsShowLiwuSendView ? View.VISIBLE : View.GONE);
        landController.flGiftClose.setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the close button's selected state to isOpen.
     */
    public void changeGiftStatus(boolean isOpen) {
        mIsEnabledShowLiwu = isOpen;
        if (mIsEnabledShowLiwu) {
            landController.ivGiftClose.setSelectedState(isOpen);
        } else {
            landController.ivGiftClose.setSelectedState(isOpen);
        }
    }

    public void onLoadGift() {

    }

    /**
     * 控制电视投屏控制按钮的显隐
     */
    public void showTvHelper(boolean isShow) {
        PELogUtils.INSTANCE.i(TAG, "showTvHelper==>isShow=" + isShow);
        if(mLineInfo != null && !mLineInfo.isIqiyiLine() && mLineInfo.isSelected()){
            portController.ivTv.setVisibility(View.GONE);
            landController.ivTv.setVisibility(View.GONE);
        }else if(isShow){
            portController.ivTv.setVisibility(View.VISIBLE);
            landController.ivTv.setVisibility(View.VISIBLE);
        }else{
            portController.ivTv.setVisibility(View.GONE);
            landController.ivTv.setVisibility(View.GONE);
        }
    }

    /**
     * Leaving fold full mode takes priority. Otherwise landscape on a non-pad device rotates back
     * to portrait and reports it; in all other cases the activity is finished. A non-Activity
     * context does nothing.
     */
    private void performBackImgClick() {
        if (isFoldExpandScreenFull) {
            setFoldExpandScreenFull(false);
            return;
        }
        if (mContext != null && mContext instanceof Activity) {
            if (PEScreenUtils.INSTANCE.isLandscape((Activity) mContext) && !PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) {
                mSportPlayer.hidePlayerController();
                PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().screenChange(false);
                }
                refreshCanReplayState();
            } else {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * Toggles the barrage flag, shows a toast for the new state and updates the icon; onClick then
     * reports the new value.
     */
    private void performBarrageImgClick() {
        if (mIsEnabledBarrage) {
            mIsEnabledBarrage = false;
            PEToastUtil.INSTANCE.showShortToast(mContext, R.string.pe_series_barrage_closed);
        } else {
            PEToastUtil.INSTANCE.showShortToast(mContext, R.string.pe_series_barrage_opened);
            mIsEnabledBarrage = true;
        }
        landController.ivBarrage.setSelectedState(mIsEnabledBarrage);
    }


    private void performLiWuCloseImgClick() {
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().liwu_closeClick(GiftSwitchClickSource.LAND_CONTROLLER);
        }
    }

    /**
     * The new state is the opposite of the player's current mute, not of muteBtnStatus. On unmute
     * the model also restores the previous video voice.
     */
    private void performPlayerMuteImgClick() {
        boolean isMute = !mSportPlayer.isMute();
        mSportPlayer.setMute(isMute);
        muteBtnStatus = isMute;
        updateMuteDrawable(isMute);
        if (muteStateModel != null) {
            muteStateModel.setCurMatchVideoVoice(isMute, MuteStateModel.VOICE_MATCH);
            if (!isMute) {
                muteStateModel.setLastVideoVoice();
            }
        }
    }

    /**
     * The lock state flips only when the lock view exists, but the listener is always told the
     * current state. The showToast argument is not read here.
     */
    private void performPlayerLockClick(boolean showToast) {
        if (lockScreenComponent != null) {
            if (isLock) {
                isLock = false;
                showOrHideLockScreenView(false);
            } else {
                isLock = true;
                showOrHideLockScreenView(true);
            }
        }
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().performPlayerLockClick(isLock);
        }
        // Padding in dp is LAND_LEFT_RIGHT in landscape and 0 otherwise; setLockViewStyle adds 10
        // to each side.
        if (isLock) {
            int dividerPadding = PEScreenUtils.INSTANCE.isScreenLanscape(mContext) ? LAND_LEFT_RIGHT : 0;
            setLockViewStyle(dividerPadding, dividerPadding);
        }
    }

    /**
     * Forces the unlocked state, restores the controller for the current orientation and resets
     * the lock button.
     */
    public void closeLockScreen() {
        isLock = false;
        showOrHideLockScreenView(false);
        landController.ivLockScreen.setSelectedState(isLock);
    }

    /**
     * Clearing isLock before the toggle means this always ends in the locked state, whatever the
     * state was before.
     */
    public void openLockScreen() {
        isLock = false;
        performPlayerLockClick(false);
    }

    /**
     * Locking copies the current title, live flag, duration text, progress and duration visibility
     * into the lock view and hides both controllers; unlocking shows the controller for the
     * current orientation.
     */
    private void showOrHideLockScreenView(boolean isLock) {
        if (lockScreenComponent != null) {
            if (isLock) {
                boolean isVisible = landController.tvLiveDuration.getVisibility() == View.VISIBLE;
                lockScreenComponent.startLockScreen(landController.tvTitle.getText().toString(), mIsLive, landController.tvLiveDuration.getText().toString(), oldProgress, isVisible);
                landController.getRoot().setVisibility(View.GONE);
                portController.getRoot().setVisibility(View.GONE);
            } else {
                lockScreenComponent.closeLockScreen();
                if (PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
                    showLandscape();
                } else {
                    showPortrait();
                }
            }
        }
    }

    /**
     * Converts dp to pixels after adding 10 to each side.
     */
    private void setLockViewStyle(int left, int right) {
        if (lockScreenComponent != null) {
            lockScreenComponent.setViewPadding(PEScreenUtils.INSTANCE.dip2px(mContext, left + 10), PEScreenUtils.INSTANCE.dip2px(mContext, right + 10));
        }
    }

    /**
     * On pause the progress updater is stopped, the view leaves live, and progress is capped at 99
     * so a later drag or stop is not treated as the live edge; 100 becomes 99.
     */
    private void performPlayPauseImgClick() {
        boolean isPlay = !mSportPlayer.isPlaying();
        //修改播放状态
        if (!isPlay) {
            mSportPlayerView.removeProgressRunnable();
        }
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().playClick(isPlay);
        }
        if (!isPlay) {
            mIsLive = false;
            int newProg = (oldProgress >= 100) ? 99 : oldProgress;
            newProgress = newProg;
            oldProgress = newProg;
            setHuidaoZhiboStatus();
        }
        mSportPlayer.playOrPause(isPlay);

    }

    /**
     * Rotates to landscape only for an Activity context, but showLandscape runs in every case.
     */
    private void performPlayerLandscapeImg() {
        if (mContext != null && mContext instanceof Activity) {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, true, false,true);
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().screenChange(true);
            }
        }
        showLandscape();
    }

    private void performPlayerTvClick() {
        if (mContext == null || !(mContext instanceof Activity)) {
            return;
        }

        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().tvScreeningClick();
        }
    }

    /**
     * Keeps both volume icons in step with the given mute state.
     */
    private void updateMuteDrawable(boolean isMute) {
        landController.ivVolume.setSelectedState(isMute);
        portController.ivVolume.setSelectedState(isMute);
    }


    /**
     * Acts only on transitions: with mIsLiving true and progress 100 while not live, it becomes
     * live and green; any progress below 100 or a non-live stream switches a live view to the
     * demanding label.
     */
    private void changeLiveStatus() {
            if (mIsLiving && oldProgress >= 100) {
                if (mIsLive) {
                    //如果是直播状态不做操作
                    return;
                } else {
                    mIsLive = true;
                    PELogUtils.INSTANCE.i("wjx_dddd","changeLiveStatus="+mIsLive);

                    setZhiboStatus();
                }
            } else {
                if (!mIsLive) {
                    return;
                }
                mIsLive = false;
                setHuidaoZhiboStatus();
            }
    }

    /**
     * Sets the living text and green dot in both controllers; it does not change mIsLive.
     */
    private void setZhiboStatus(){
        PELogUtils.INSTANCE.i("zhibo_status","setZhibo");

        landController.tvLiveState.setText(R.string.pe_player_live_state_name_living);
        portController.tvLiveState.setText(R.string.pe_player_live_state_name_living);
        landController.vLiveState.setBackgroundResource(R.drawable.pe_round_point_4dp_green);
        portController.vLiveState.setBackgroundResource(R.drawable.pe_round_point_4dp_green);
    }
    /**
     * Sets the demanding text and gray dot in both controllers; it does not change mIsLive.
     */
    private void setHuidaoZhiboStatus(){
        PELogUtils.INSTANCE.i("zhibo_status","huifang");

        landController.tvLiveState.setText(R.string.pe_player_live_state_name_demanding);
        portController.tvLiveState.setText(R.string.pe_player_live_state_name_demanding);
        landController.vLiveState.setBackgroundResource(R.drawable.pe_round_point_4dp_gray);
        portController.vLiveState.setBackgroundResource(R.drawable.pe_round_point_4dp_gray);
    }


    private class LoadGiftRunnale implements Runnable {

        @Override
        public void run() {
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * The target is a share of the played live duration in milliseconds: 600000 at progress 50
     * gives 300000, stored in lastPlayPostion and shown as 300 seconds.
     */
    private String processStartTime(int progress) {
        long seek = (long) (mSportPlayer.getLivePlayedDuration() * (progress / 100f));
        lastPlayPostion = seek;
       return PETimeUtils.INSTANCE.convertSecondsToDuration2(seek / 1000L);
    }
    //视频集锦
    public void showVideoMomentComponent(String videoMomentCount) {
        int count =  PENumberUtils.INSTANCE.parseInt(videoMomentCount);
        if (count <=0) {
            landController.sameWonderful.setVisibility(View.GONE);
        } else {
            landController.sameWonderful.setVisibility(View.VISIBLE);
            landController.tvSameWonderfulCount.setText( videoMomentCount );
            landController.tvSameWonderfulCount.setVisibility( View.VISIBLE );
            landController.vSameWonderfulPoint.setVisibility( View.VISIBLE );
        }
    }
    /**
     * Called when the entry is opened, so the red point stays hidden until
     * showVideoMomentComponent shows it again.
     */
    public void hideVideoMomentRedHint(){
        landController.vSameWonderfulPoint.setVisibility( View.GONE );
    }

    /**
     * Entering fold mode applies the fold rules and rebuilds the landscape controls; leaving it
     * only clears the full flag and changes no views.
     */
    public void setFoldExpandUI(boolean isFold) {
        isFoldExpand = isFold;
        if (isFoldExpand) {
            hideBack();
            showLandscape();
        } else {
            isFoldExpandScreenFull = false;
        }
    }


    /**
     * Returns true when no player view was given; otherwise it asks the player, not the player
     * view.
     */
    private boolean isIqiLine() {
        if (mSportPlayerView == null) {
            return true;
        } else {
            return mSportPlayer.isIqiLine();
        }
    }

    public void setPipEnabled(boolean pipEnabled) {
        this.pipEnabled = pipEnabled;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isMuteBtnStatus() {
        return muteBtnStatus;
    }

    public boolean isFoldExpandScreenFull() {
        return isFoldExpandScreenFull;
    }

    /**
     * Unlike setFoldExpandScreenFull, this updates the views without calling the listener, so it
     * suits syncing state that came from the listener side.
     */
    public void setFoldExpandScreenFullStatus(boolean foldExpandScreenFull) {
        isFoldExpandScreenFull = foldExpandScreenFull;
        hideBack();
    }

    public void setDefLine() {
        if (mLineInfo != null) {
            return;
        }
        if(mLineInfo!=null){
            updateChangeNetworkLineTvContent(mLineInfo,mLineInfo.getIne_name_ch());
        }
    }
    //多画面
    private void checkMultiInter() {
    }

}
