/*
 * Drives an on-demand video controller overlay. It inflates the controller layout into a host
 * ViewGroup, wires its buttons and three seek bars to itself, and forwards user actions to the
 * player's icon listener or directly to IPESportPlayer. refreshUIByScreenType records the
 * orientation, and showPortrait or showLandscape then rearranges the same views for it.
 * showPlayerController and hidePlayerController toggle the overlay, while mIsLocked cuts it down
 * to the lock button, the title and a thin bottom progress strip. Progress comes in through
 * setProgress and goes out through the seek listener, which turns a 0–100 bar value into a
 * millisecond target. Barrage controls appear only for SERIES videos, and a login flow can leave
 * landscape for the login UI and restore it afterwards.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.demand;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.DanmakuConfigModel;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayer;
import com.ixsatro.businessui.lib.components.player.interfaces.ISportPlayerView;
import com.ixsatro.businessui.lib.components.player.statistic.IPlayerReport;
import com.ixsatro.businessui.lib.utils.PETimeUtils;
import com.ixsatro.danmaku.lib.setting.PEDanmakuSettingManager;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PERatioSizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

/**
 * Acts as the click listener for every wired control. onClick dispatches on view id, so one
 * instance serves all of its buttons.
 */
public class DemandPlayerControllerComponent implements View.OnClickListener {

    protected Context mContext;
    private ViewGroup mRoot;
    private ISportPlayerView mSportPlayerView;
    protected IPESportPlayer mSportPlayer;

    protected LinearLayout bottom_portrait_layout;
    protected LinearLayout bottom_landscape_layout;
    protected PETextView duration_tv;
    protected PETextView position_tv;
    protected PEPlayerSeekBar seekbar;
    protected PETextView title_tv;
    private PETextView duration_landscape_tv;
    private PETextView position_landscape_tv;
    private PEPlayerSeekBar landscape_seekbar;
    private PEIconFontView collect_iv;
    protected ViewGroup top_layout;
    protected PEIconFontView back_iv;
    protected PEIconFontView full_screen_iv;
    private PEIconFontView iv_player_pip;
    private RelativeLayout other_layout;
    protected PEVideoParams videoParams;
    private PEIconFontView more_iv;

    protected PEIconFontView play_iv;
    private PEIconFontView tv_iv;
    protected PETextView select_landscape_tv;
    protected PEIconFontView play_landscape_iv;
    protected PEIconFontView play_next_landscape_iv;
    protected PETextView definition_landscape_tv;
    protected PETextView tv_video_speed_land;
    private PERatioSizeSimpleDraweeView snapshot_sdv;
    private PEIconFontView barrage_iv;
    private PEIconFontView barrage_iv_selected;
    private View tv_video_more_point;
    private View mLlTopControllerOnLock;
    private View mVTopLayer;
    private View mVBottomLayer;
    private PETextView title_tv_lock;
    private PEIconFontView mTvControllerLock;
    private View mTvControllerLockBg;
    private View mLlTopRootContainer;
    private View mCvSystemStatus;
    private View mRlProgressBottom;
    private SeekBar landscape_seekbar_bottom;
    protected PETextView mTvDurationBottom;
    private PETextView mTvPositionBottom;

    private TextView tv_player_chat;
    private PETextView barrage_count_tv;
    private PEIconFontView barrage_iv_setting;
    /**
     * Starts true because field initializers run before the constructor body. The first
     * refreshBarrageImgState call inside initComponent therefore treats the barrage as enabled
     * until refreshBarrage reads the stored switch.
     */
    private boolean mIsEnabledBarrage = true;
    private View controller_send_barrage_layout;
    /**
     * Holds the last count passed to setDanmuCount, normalised to an empty string.
     * updateBarrageCountVisible reads it again on later state changes, without needing a new
     * count.
     */
    private String mCurrentDanmuCount = "";

    /**
     * Formatted time for the bar's current drag position, rebuilt on each user-driven progress
     * change and passed to showFFView.
     */
    String curTimeStr;
    private boolean isNews;
    private PEVideoRate mCurVideoRate;
    private boolean mCollecionStatus;
    private String mTitle;
    private boolean hasTrySee;//试看逻辑
    private boolean mTvBtnClose;//是否是新闻直播 tv按钮逻辑
    private boolean isShowMore;

    /**
     * Bar value in the 0–100 range that the user is dragging to. It is only assigned inside the
     * seek listener.
     */
    private int newProgress = 0;
    /**
     * Last known bar value in the 0–100 range. setProgress sets it from playback, and the seek
     * listener sets it from user drags, so the difference between the two drives showFFView.
     */
    private int oldProgress = 0;
    /**
     * Orientation flag that isLandscape and isPortraitFromContext read. Only refreshUIByScreenType
     * changes it, so the layout methods follow this flag rather than querying the screen.
     */
    private boolean mIsPortrait = true;
    private IPlayerReport playerReport;
    /**
     * These three flags carry the barrage login flow across asynchronous steps. The flow runs from
     * handleLoginForBarrage, through the login callback or onActivityResume, to landscape
     * restoration. mHasHandledLoginSuccess keeps onLoginSuccess from running twice when both paths
     * see the successful login.
     */
    private boolean mIsLoginForBarrage = false;
    private boolean mWasLandscapeBeforeLogin = false;
    private boolean mHasHandledLoginSuccess = false;

    public void setPlayerReport(IPlayerReport playerReport) {
        this.playerReport = playerReport;
    }

    /**
     * Stores the collaborators and initial display state, then builds the views at once. Every
     * public method after construction assumes initComponent has already found its views.
     */
    public DemandPlayerControllerComponent(Context context, ViewGroup view, ISportPlayerView sportPlayerView
            , IPESportPlayer sportPlayer, String title, PEVideoRate currentBitRate, boolean isCollection) {
        mContext = context;
        mRoot = view;
        mSportPlayerView = sportPlayerView;
        mSportPlayer = sportPlayer;
        mTitle = title;
        mCurVideoRate = currentBitRate;
        mCollecionStatus = isCollection;
        // initComponent calls the overridable getLayoutId and initView. When a subclass overrides
        // them, they run from this superclass constructor, before that subclass's own field
        // initializers have run.
        initComponent();
    }


    /**
     * inflate is called with attachToRoot set to true, so it returns the root it was given. The
     * value returned here is therefore the host ViewGroup passed to the constructor.
     */
    public View getRootView() {
        return mViewContainer;
    }

    /**
     * Writes the title to both the normal and the locked title views, so switching lock state
     * never shows a stale title. Null or empty input clears both views.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
            title_tv_lock.setText(title);
        } else {
            title_tv.setText("");
            title_tv_lock.setText("");
        }
    }

    /**
     * Clamps progress into 0–100 before storing it in oldProgress; for example, 130 becomes 100
     * and -5 becomes 0. It then updates the widgets that match the current orientation and lock
     * state. Player positions are in milliseconds and are divided by 1000 before formatting, and a
     * non-empty showStr replaces the formatted current position.
     */
    public void setProgress(int progress, String showStr) {
        if (progress > 100) {
            this.oldProgress = 100;
        } else if (progress < 0) {
            this.oldProgress = 0;
        } else {
            this.oldProgress = progress;
        }

        // In the locked state only the bottom strip is visible. Its visibility is re-evaluated
        // first because an ad may have started or stopped since the last tick.
        boolean locked = isLocked();
        if (locked) {
            updateLockedBottomProgressBarVisibility();
        }

        //横屏seekbar显示
        if (isLandscape()) {
            if (locked) {
                if (TextUtils.isEmpty(showStr)) {
                    mTvPositionBottom.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000));
                } else {
                    mTvPositionBottom.setText(showStr);
                }
                mTvDurationBottom.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getDuration() / 1000));
                landscape_seekbar_bottom.setProgress(oldProgress);
            } else {
                if (TextUtils.isEmpty(showStr)) {
                    position_landscape_tv.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000));
                } else {
                    position_landscape_tv.setText(showStr);
                }
                duration_landscape_tv.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getDuration() / 1000));
                landscape_seekbar.setProgress(oldProgress);
            }

        } else {
            // Portrait locked mode updates only the bottom strip's texts and leaves its seek bar's
            // progress unchanged. The portrait seek bar is updated only when unlocked.
            if (locked) {
                if (TextUtils.isEmpty(showStr)) {
                    mTvPositionBottom.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000));
                } else {
                    mTvPositionBottom.setText(showStr);
                }
                mTvDurationBottom.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getDuration() / 1000));
            } else {
                if (TextUtils.isEmpty(showStr)) {
                    position_tv.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000));
                } else {
                    position_tv.setText(showStr);
                }
                duration_tv.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getDuration() / 1000));
                seekbar.setProgress(oldProgress);
            }

        }

        PELogUtils.INSTANCE.i("set-progress", " oldPro " + oldProgress + " newPro " + newProgress);
    }


    /**
     * Stores the rate even when isShowPlayer returns false. showLandscape later calls
     * showRateTitle, which picks up the stored value without another call.
     */
    public void setCurBitRateTitle(PEVideoRate currentBitRate) {
        mCurVideoRate = currentBitRate;
        if (!isShowPlayer()) {
            return;
        }
        showRateTitle();
    }

    /**
     * Shows the definition label only in landscape, when the compact title is non-empty and
     * isShowRate allows it; otherwise the label is hidden. VIP bit streams get a different text
     * colour. A null rate leaves the label unchanged.
     */
    private void showRateTitle() {
        if (mCurVideoRate != null) {
            CharSequence momentBitRate = PEVideoRate.getSimpleTitleCompact(mCurVideoRate, definition_landscape_tv);
            if (isLandscape() && !TextUtils.isEmpty(momentBitRate) && isShowRate()) {
                definition_landscape_tv.setText(momentBitRate);
                definition_landscape_tv.setVisibility(View.VISIBLE);

                if (mCurVideoRate.isVipBitStream()) {
                    definition_landscape_tv.setTextColor(PEColorUtils.INSTANCE.getColorRes(mContext, com.ixsatro.ui.lib.R.color.pec110101));
                } else {
                    definition_landscape_tv.setTextColor(PEColorUtils.INSTANCE.getColorRes(mContext, com.ixsatro.ui.lib.R.color.pec010001));
                }

            } else {
                definition_landscape_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null bean, or one whose speedType is 100, falls back to the default label string. Any
     * other bean shows its own speedName.
     */
    public void setCurSpeed(PESpeedBean bean) {
        if (bean != null && bean.speedType != 100) {
            tv_video_speed_land.setText(bean.speedName);
        } else {
            tv_video_speed_land.setText(mContext.getString(R.string.pe_video_speed_land));
        }
    }

    /**
     * Picks one of two icon-font glyphs from isPlaying and applies it to both the portrait and the
     * landscape play buttons, so the two stay in sync whichever layout is visible.
     */
    public void setPlayState(boolean isPlaying) {
        String key = "\ue931";
        if (isPlaying) {
            key = "\ue92d";
        }

        if (play_landscape_iv != null) {
            play_landscape_iv.setText(key);
        }

        if (play_iv != null) {
            play_iv.setText(key);
        }
    }

    /**
     * 控制栏除去（播放暂停）大的控制按钮
     */
    protected View mVcControllerRoot;
    protected View mViewContainer;

    /**
     * Views are found first, then listeners are attached, then the initView hook runs, and the
     * barrage icon state is applied last. Barrage and chat views are null-checked because a
     * subclass layout from getLayoutId may lack them. The other views are used directly and must
     * exist in any layout.
     */
    private void initComponent() {
        mViewContainer = LayoutInflater.from(mContext).inflate(getLayoutId(), mRoot, true);
        mVcControllerRoot = mViewContainer.findViewById(R.id.rl_controller_root);
        mVTopLayer = mViewContainer.findViewById(R.id.v_top_layer);
        mVBottomLayer = mViewContainer.findViewById(R.id.v_bottom_layer);
        other_layout = mViewContainer.findViewById(R.id.other_layout);
        top_layout = mViewContainer.findViewById(R.id.top_layout);
        back_iv = mViewContainer.findViewById(R.id.back_iv);
        title_tv = mViewContainer.findViewById(R.id.title_tv);

        mLlTopRootContainer = mViewContainer.findViewById(R.id.ll_top_root_container);
        mLlTopControllerOnLock = mViewContainer.findViewById(R.id.ll_lock_top_controller);
        mCvSystemStatus = mViewContainer.findViewById(R.id.cv_system_status);

        title_tv_lock = mViewContainer.findViewById(R.id.title_tv_lock);

        collect_iv = mViewContainer.findViewById(R.id.collect_iv);

        tv_iv = mViewContainer.findViewById(R.id.tv_iv);
        more_iv = mViewContainer.findViewById(R.id.more_iv);
        tv_video_more_point = mViewContainer.findViewById(R.id.tv_video_more_point);
        snapshot_sdv = mViewContainer.findViewById(R.id.snapshot_sdv);
        mTvControllerLock = mViewContainer.findViewById(R.id.tv_controller_lock);
        // mIsLocked still holds its default false here, so the lock icon always starts unselected.
        mTvControllerLock.setSelectedState(mIsLocked);
        mTvControllerLockBg = mViewContainer.findViewById(R.id.controller_lock_bg);

        bottom_portrait_layout = mViewContainer.findViewById(R.id.bottom_portrait_layout);
        play_iv = mViewContainer.findViewById(R.id.play_iv);
        position_tv = mViewContainer.findViewById(R.id.position_tv);
        seekbar = mViewContainer.findViewById(R.id.seekbar);
        duration_tv = mViewContainer.findViewById(R.id.duration_tv);
        iv_player_pip = mViewContainer.findViewById(R.id.iv_player_pip);
        full_screen_iv = mViewContainer.findViewById(R.id.full_screen_iv);

        bottom_landscape_layout = mViewContainer.findViewById(R.id.bottom_landscape_layout);
        position_landscape_tv = mViewContainer.findViewById(R.id.position_landscape_tv);
        landscape_seekbar = mViewContainer.findViewById(R.id.landscape_seekbar);

        mTvPositionBottom = mViewContainer.findViewById(R.id.tv_position_bottom);
        landscape_seekbar_bottom = mViewContainer.findViewById(R.id.seekbar_land_bottom);
        mRlProgressBottom = mViewContainer.findViewById(R.id.rl_progress_bottom);
        mTvDurationBottom = mViewContainer.findViewById(R.id.tv_duration_bottom);

        duration_landscape_tv = mViewContainer.findViewById(R.id.duration_landscape_tv);
        play_landscape_iv = mViewContainer.findViewById(R.id.play_landscape_iv);
        play_next_landscape_iv = mViewContainer.findViewById(R.id.play_next_landscape_iv);

        barrage_iv = mViewContainer.findViewById(R.id.barrage_iv);
        barrage_iv_selected = mViewContainer.findViewById(R.id.barrage_iv_selected);
        barrage_count_tv = mViewContainer.findViewById(R.id.barrage_count_tv);
        barrage_iv_setting = mViewContainer.findViewById(R.id.barrage_iv_setting);

        controller_send_barrage_layout = mViewContainer.findViewById(R.id.controller_send_barrage_layout);
        tv_player_chat = mViewContainer.findViewById(R.id.tv_player_chat);

        tv_video_speed_land = mViewContainer.findViewById(R.id.tv_video_speed_land);
        definition_landscape_tv = mViewContainer.findViewById(R.id.definition_landscape_tv);
        select_landscape_tv = mViewContainer.findViewById(R.id.select_landscape_tv);

        snapshot_sdv.setOnClickListener(this);
        mTvControllerLock.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        tv_iv.setOnClickListener(this);
        more_iv.setOnClickListener(this);

        if (barrage_iv != null)
            barrage_iv.setOnClickListener(this);
        if (barrage_iv_selected != null)
            barrage_iv_selected.setOnClickListener(this);
        if (barrage_iv_setting != null)
            barrage_iv_setting.setOnClickListener(this);
        if (tv_player_chat != null)
            tv_player_chat.setOnClickListener(this);

        play_iv.setOnClickListener(this);

        definition_landscape_tv.setOnClickListener(this);
        tv_video_speed_land.setOnClickListener(this);
        full_screen_iv.setOnClickListener(this);
        iv_player_pip.setOnClickListener(this);

        play_next_landscape_iv.setOnClickListener(this);
        play_landscape_iv.setOnClickListener(this);
        select_landscape_tv.setOnClickListener(this);


        // One listener instance serves all three bars. It tells them apart only by isLandscape,
        // not by which SeekBar fired.
        seekbar.setOnSeekBarChangeListener(seekBarChangeListener);
        landscape_seekbar.setOnSeekBarChangeListener(seekBarChangeListener);
        landscape_seekbar_bottom.setOnSeekBarChangeListener(seekBarChangeListener);


        initView();
        refreshBarrageImgState();
    }


    /**
     * Subclasses override this to supply another layout. The ids looked up in initComponent must
     * still be present in it.
     */
    protected int getLayoutId() {
        return R.layout.pe_player_demand_live_land_controller_view;
    }

    /**
     * The snapshot button stays disabled while its image loads and is enabled only once the final
     * image is set. An empty URL hides and disables it, and a load failure hides it.
     */
    public void setSnapshotButton(String url) {
        if (snapshot_sdv != null) {
            if (TextUtils.isEmpty(url)) {
                snapshot_sdv.setVisibility(View.GONE);
                snapshot_sdv.setEnabled(false);
            } else {
                snapshot_sdv.setVisibility(View.VISIBLE);
                snapshot_sdv.setEnabled(false);
                snapshot_sdv.loadImage(url, -1, -1, new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        snapshot_sdv.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        snapshot_sdv.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Makes the controller root visible and switches to the portrait bottom bar. It hides
     * landscape-only controls, the back button, the title and the system status, and shrinks the
     * snapshot button to the 40dp dimension.
     */
    public void showPortrait() {
        mVcControllerRoot.setVisibility(View.VISIBLE);
        setTopLayoutPortraitLayoutParam();
        setBottomLayoutPortraitLayoutParam();
        bottom_portrait_layout.setVisibility(View.VISIBLE);
        bottom_landscape_layout.setVisibility(View.GONE);
        definition_landscape_tv.setVisibility(View.GONE);
        tv_video_speed_land.setVisibility(View.GONE);
        full_screen_iv.setVisibility(View.VISIBLE);

        back_iv.setVisibility(View.GONE);
        title_tv.setVisibility(View.GONE);
        if (collect_iv != null) {
            collect_iv.setVisibility(View.GONE);
        }

        mLlTopControllerOnLock.setVisibility(View.GONE);
        mCvSystemStatus.setVisibility(View.GONE);

        mLlTopRootContainer.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_player_controller_top_shadow);
        int width = (int) snapshot_sdv.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp40);
        int height = (int) snapshot_sdv.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp40);

        setSnapShotBtnSize(width, height);
        setMoreIv();
    }

    protected void initView(){
    }
    protected boolean isShowPlayer(){
        return true;
    }
    private void setMoreIv() {
    }

    /**
     * Portrait uses 22dp icon text and a 20dp right margin on the TV button. The margin is set
     * only when the button sits in a RelativeLayout.
     */
    private void setTopLayoutPortraitLayoutParam() {
        tv_iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

        if (tv_iv.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) tv_iv.getLayoutParams()).rightMargin = PEScreenUtils.INSTANCE.getPxValue(20, mContext);
        }

        more_iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Landscape uses 26dp icon text and a 26dp right margin. The margin is set only when the TV
     * button sits in a ConstraintLayout, so under another parent only the text size changes.
     */
    private void setTopLayoutLandscapeLayoutParam() {
        tv_iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);

        if (tv_iv.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) tv_iv.getLayoutParams()).rightMargin = PEScreenUtils.INSTANCE.getPxValue(26, mContext);
        }

        more_iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
    }

    private void setBottomLayoutPortraitLayoutParam() {

    }

    private void setBottomLayoutLanscapeLayoutParam() {

    }

    private boolean isLandscape() {
        return !mIsPortrait;
    }

    /**
     * Rebuilds the overlay for landscape. The title becomes visible only when one is set and the
     * controller is not locked, and the speed button is shown unless hideOtherBtn marked the video
     * as news. Rate, barrage and system-status state are re-applied, and the snapshot button grows
     * to the 48dp dimension.
     */
    public void showLandscape() {
        mVcControllerRoot.setVisibility(View.VISIBLE);
        setTopLayoutLandscapeLayoutParam();
        setBottomLayoutLanscapeLayoutParam();
        full_screen_iv.setVisibility(View.GONE);

        back_iv.setVisibility(View.VISIBLE);
        title_tv.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(mTitle)) {
            title_tv.setText(mTitle);
            if (!isLocked()) {
                title_tv.setVisibility(View.VISIBLE);
            }
            title_tv_lock.setText(mTitle);
        }

        bottom_portrait_layout.setVisibility(View.GONE);
        bottom_landscape_layout.setVisibility(View.VISIBLE);

        showRateTitle();

        if (!isNews) {
            tv_video_speed_land.setVisibility(View.VISIBLE);
        }

        refreshBarrage();

        if (collect_iv != null) {
            collect_iv.setVisibility(View.GONE);
        }

        mLlTopControllerOnLock.setVisibility(View.VISIBLE);
        mLlTopRootContainer.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_player_controller_top_shadow);

        checkShowSystemStatusComponent();

        int width = (int) snapshot_sdv.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp48);
        int height = (int) snapshot_sdv.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp48);
        setSnapShotBtnSize(width, height);
    }

    /**
     * The status view ends up visible exactly when mIsShowSystemStatus is false.
     */
    private void checkShowSystemStatusComponent() {
        if (mCvSystemStatus != null) {
            mCvSystemStatus.setVisibility(mIsShowSystemStatus ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 联赛点播 才有弹幕 列表视频没有
     */
    private void refreshBarrage() {
        // For SERIES videos the stored barrage switch is read again and pushed to the icon
        // listener through barrageClick, so the player's barrage layer matches the icons. When
        // try-see is active, every barrage control is hidden regardless of the switch. For every
        // other video type, all barrage controls are hidden.
        if (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.SERIES) {
            if (barrage_iv != null) {
                barrage_iv.setVisibility(hasTrySee ? View.GONE : View.VISIBLE);
                mIsEnabledBarrage = PEDanmakuSettingManager.getInstance(mContext, 2).getDanMuSwitch();
                refreshBarrageImgState();

                if (mSportPlayer != null && mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().barrageClick(mIsEnabledBarrage);
                }
            }

            if (barrage_iv_setting != null) {
                barrage_iv_setting.setVisibility(hasTrySee ? View.GONE : (mIsEnabledBarrage ? View.VISIBLE : View.GONE));
            }

            if (barrage_iv_selected != null) {
                barrage_iv_selected.setVisibility(hasTrySee ? View.GONE : (mIsEnabledBarrage ? View.VISIBLE : View.GONE));
            }

            if (tv_player_chat != null) {
                tv_player_chat.setVisibility(hasTrySee ? View.GONE : (mIsEnabledBarrage ? View.VISIBLE : View.GONE));
                refreshUserStatusUI();
            }

            if (controller_send_barrage_layout != null) {
                controller_send_barrage_layout.setVisibility(hasTrySee ? View.GONE : (mIsEnabledBarrage ? View.VISIBLE : View.GONE));
            }

        } else {
            if (barrage_iv != null) {
                barrage_iv.setVisibility(View.GONE);
            }

            if (barrage_iv_setting != null) {
                barrage_iv_setting.setVisibility(View.GONE);
            }

            if (barrage_iv_selected != null) {
                barrage_iv_selected.setVisibility(View.GONE);
            }

            if (tv_player_chat != null) {
                tv_player_chat.setVisibility(View.GONE);
            }

            if (controller_send_barrage_layout != null) {
                controller_send_barrage_layout.setVisibility(View.GONE);
            }
        }

        updateBarrageCountVisible();
    }

    /**
     * Chooses the chat prompt text from the passport login state. onActivityResume and the login
     * callbacks call it, so the prompt follows logins made outside this view.
     */
    public void refreshUserStatusUI() {
        if (tv_player_chat != null) {
            if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                tv_player_chat.setText(R.string.pe_demand_send_barrage_login);
            } else {
                tv_player_chat.setText(R.string.pe_demand_send_barrage_un_login);
            }
        }
    }

    /**
     * Keeps the snapshot button's existing params type when it has params. It creates
     * RelativeLayout params only when the view has none yet.
     */
    private void setSnapShotBtnSize(int width, int height) {
        ViewGroup.LayoutParams params = snapshot_sdv.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }

        snapshot_sdv.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            performBackImgClick();

        } else if (id == R.id.tv_iv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().tvScreeningClick();
            }


        } else if (id == R.id.more_iv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().onMoreClick();
            }

        } else if (id == R.id.full_screen_iv) {
            performPlayerLandscapeImg();

        } else if (id == R.id.iv_player_pip) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().openPipMode();
            }

        } else if (id == R.id.play_iv || id == R.id.play_landscape_iv) {
            performPlayPauseImgClick();

        } else if (id == R.id.play_next_landscape_iv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().nextVideo();
            }

        } else if (id == R.id.tv_video_speed_land) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().changeSpeed();
            }

        } else if (id == R.id.definition_landscape_tv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().bitRateClick();
            }

        } else if (id == R.id.select_landscape_tv) {
            preformSelectVideoClick();

        } else if (id == R.id.barrage_iv || id == R.id.barrage_iv_selected) {
            // The switch is toggled and saved first, so barrageClick receives the new value and
            // the count badge reflects it.
            performBarrageImgClick();
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().barrageClick(mIsEnabledBarrage);
            }
            updateBarrageCountVisible();
        } else if (id == R.id.barrage_iv_setting) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().barrageSettingClick();
            }
        } else if (id == R.id.tv_player_chat) {
            // A logged-out user goes to the login flow instead of the send action. The send
            // callback fires only when a login already exists at click time.
            if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                handleLoginForBarrage();
            } else if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().barrageSendClick();
            }
        } else if (id == R.id.collect_iv) {

        } else if (id == com.ixsatro.businessui.lib.R.id.report_iv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().reportClick();
            }
        } else if (id == R.id.snapshot_sdv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().onSnapshotBtnClicked();
            }
        } else if (id == R.id.tv_controller_lock) {
            // Flipping the flag before onLockClicked matters, because onLockClicked reads
            // mIsLocked to decide every visibility.
            mIsLocked = !mIsLocked;
            onLockClicked();
        }
    }

    /**
     * Syncs the lock icon, tells the listener, and resets the lock button, the bottom strip and
     * the locked title. Locking also forces the controller visible, restarts the progress updates,
     * and computes an immediate progress value. For example, a position of 45000 ms in a 180000 ms
     * video gives 25, labelled from 45 seconds. A duration of 0 gives 0.
     */
    private void onLockClicked() {
        mTvControllerLock.setSelectedState(mIsLocked);
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().performPlayerLockClick(mIsLocked);
        }

        showOrHideLockButton();
        updateLockedBottomProgressBarVisibility();
        // The locked title is hidden here on unlock. On lock, showPlayerController shows it again
        // straight away.
        if (title_tv_lock != null)
            title_tv_lock.setVisibility(View.GONE);

        if (isLocked()) {
            showPlayerController();
            if (mSportPlayerView != null) {
                mSportPlayerView.ensureProgressRunnableWhenLocked();
            }

            if (mSportPlayer != null) {
                long position = mSportPlayer.getCurrentPosition();
                long duration = mSportPlayer.getDuration();
                int progress = duration > 0 ? (int) (position * 100f / duration) : 0;
                if (progress > 100) {
                    progress = 100;
                }
                if (progress < 0)
                    progress = 0;
                setProgress(progress, PETimeUtils.INSTANCE.convertSecondsToDuration2(position / 1000));
            }
        }
    }

    /**
     * The bottom strip shows only while locked and no ad is playing. A missing player counts as no
     * ad.
     */
    private void updateLockedBottomProgressBarVisibility() {
        boolean show = isLocked() && (mSportPlayer == null || !mSportPlayer.isAdPlaying());
        mRlProgressBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * When an ad ends while locked, the strip becomes visible again and is filled at once from the
     * player position, using the same 0–100 clamp as onLockClicked. Progress updates are restarted
     * so the strip keeps moving.
     */
    public void onAdPlayStateChanged() {
        updateLockedBottomProgressBarVisibility();

        if (isLocked() && mSportPlayer != null && !mSportPlayer.isAdPlaying()) {
            if (mRlProgressBottom.getVisibility() == View.VISIBLE) {
                long position = mSportPlayer.getCurrentPosition();
                long duration = mSportPlayer.getDuration();
                int progress = duration > 0 ? (int) (position * 100f / duration) : 0;
                if (progress > 100) {
                    progress = 100;
                }
                if (progress < 0) {
                    progress = 0;
                }
                setProgress(progress, PETimeUtils.INSTANCE.convertSecondsToDuration2(position / 1000));
                if (mSportPlayerView != null) {
                    mSportPlayerView.ensureProgressRunnableWhenLocked();
                }
            }
        }
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    /**
     * Ignores a repeated value, so the listener and the views are updated only on a real change.
     */
    public void setLocked(boolean isLock) {
        if (mIsLocked == isLock) {
            return;
        }
        mIsLocked = isLock;
        onLockClicked();
    }

    /**
     * A failed rate switch resumes playback only if the player is currently paused. A successful
     * switch leaves the play state to the player.
     */
    public void onRateChange(boolean changeSuccess) {
        if (!changeSuccess) { //不成功，继续播放
            if (!mSportPlayer.isPlaying()) {
                mSportPlayer.playOrPause(true);
            }
        }
    }

    /**
     * Does nothing unless the screen utility reports landscape, so calls made in portrait leave
     * the container's visibility untouched.
     */
    public void show() {
        if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
            return;
        }

        mViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * mIsComponentShowing records whether the overlay is shown. showOrHideLockButton uses it to
     * decide the unlocked lock button, and the gradient layers follow it.
     */
    private boolean mIsComponentShowing;
    private boolean mIsLocked;
    private boolean mIsShowSystemStatus;

    /**
     * Sets the showing flag before applying either visibility set, because showOrHideLockButton
     * and the two gradient layers read it.
     */
    public void showPlayerController() {
        mIsComponentShowing = true;

        if (isLocked()) {
            applyLockedControllerVisibility();
        } else {
            applyUnlockedControllerVisibility();
        }
        showOrHideLockButton();
        mVTopLayer.setVisibility(mIsComponentShowing ? View.VISIBLE : View.GONE);
        mVBottomLayer.setVisibility(mIsComponentShowing ? View.VISIBLE : View.GONE);
    }

    /**
     * Locked mode keeps the top container and the locked title, clears both bottom bars, and
     * leaves other_layout showing only the lock button and its background. The system status view
     * follows the same rule as checkShowSystemStatusComponent.
     */
    private void applyLockedControllerVisibility() {
        if (mLlTopRootContainer != null) {
            mLlTopRootContainer.setVisibility(View.VISIBLE);
        }

        if (mLlTopControllerOnLock != null) {
            mLlTopControllerOnLock.setVisibility(View.VISIBLE);
            if (mLlTopControllerOnLock instanceof LinearLayout) {
                ((LinearLayout) mLlTopControllerOnLock).setGravity(Gravity.END);
            }
        }

        if (title_tv_lock != null) {
            title_tv_lock.setVisibility(View.VISIBLE);
        }

        if (title_tv != null) {
            title_tv.setVisibility(View.GONE);
        }

        if (mCvSystemStatus != null) {
            checkShowSystemStatusComponent();
        }

        top_layout.setVisibility(View.VISIBLE);
        setTopLayoutOnlyTitleVisible(true);

        if (collect_iv != null) {
            collect_iv.setVisibility(View.GONE);
        }

        bottom_portrait_layout.setVisibility(View.GONE);
        bottom_landscape_layout.setVisibility(View.GONE);
        setOtherLayoutOnlyLockButtonVisible(true);
    }

    /**
     * Unlocked mode shows every child of other_layout. In the top bar,
     * setTopLayoutOnlyTitleVisible hides the collect button, and in portrait also the back button
     * and title, while the TV button goes through showTvHelper.
     */
    private void applyUnlockedControllerVisibility() {
        if (mLlTopRootContainer != null) {
            mLlTopRootContainer.setVisibility(View.VISIBLE);
        }

        if (mLlTopControllerOnLock != null) {
            if (mLlTopControllerOnLock instanceof LinearLayout) {
                ((LinearLayout) mLlTopControllerOnLock).setGravity(Gravity.END);
            }
        }

        if (title_tv_lock != null) {
            title_tv_lock.setVisibility(View.GONE);
        }
        top_layout.setVisibility(View.VISIBLE);
        setTopLayoutOnlyTitleVisible(false);

        if (!isLandscape()) {
            if (back_iv != null) {
                back_iv.setVisibility(View.GONE);
            }
            if (title_tv != null) {
                title_tv.setVisibility(View.GONE);
            }
        } else {
            if (title_tv != null) {
                title_tv.setVisibility(View.VISIBLE);
            }
        }

        if (collect_iv != null) {
            collect_iv.setVisibility(View.GONE);
        }


        if (other_layout != null) {
            other_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < other_layout.getChildCount(); i++) {
                other_layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Applies system window insets. The top container takes the top inset, both bottom bars take
     * the bottom inset, and the side layout and locked progress strip take only the horizontal
     * insets.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        mLlTopRootContainer.setPadding(left, top, right, 0);
        bottom_portrait_layout.setPadding(left, 0, right, bottom);
        bottom_landscape_layout.setPadding(left, 0, right, bottom);
        other_layout.setPadding(left, 0, right, 0);
        mRlProgressBottom.setPadding(left, 0, right, 0);
    }

    public void onScreenChanged() {

    }

    /**
     * Updates only the orientation and status flags, the lock button and the gradient layer sizes.
     * The caller still has to call showPortrait or showLandscape to rearrange the controls.
     */
    public void refreshUIByScreenType(boolean isLandscape, boolean isShowSystemStatus) {
        mIsPortrait = !isLandscape;
        mIsShowSystemStatus = isShowSystemStatus;
        showOrHideLockButton();
        changeLayerSize();
    }

    /**
     * Portrait uses 72dp gradient layers at top and bottom. Landscape uses 125dp at the top and
     * 150dp at the bottom, converted to pixels through dip2px.
     */
    private void changeLayerSize() {
        ViewGroup.LayoutParams topParams = mVTopLayer.getLayoutParams();
        ViewGroup.LayoutParams bottomParams = mVBottomLayer.getLayoutParams();
        if (mIsPortrait) {
            int size = PEScreenUtils.INSTANCE.dip2px(mContext, 72);
            topParams.height = size;
            bottomParams.height = size;
        } else {
            int topSize = PEScreenUtils.INSTANCE.dip2px(mContext, 125);
            int bottomSize = PEScreenUtils.INSTANCE.dip2px(mContext, 150);
            topParams.height = topSize;
            bottomParams.height = bottomSize;
        }

        mVTopLayer.setLayoutParams(topParams);
        mVBottomLayer.setLayoutParams(bottomParams);
    }

    /**
     * With onlyTitle true, every direct child of top_layout is hidden. Otherwise children are
     * shown except the collect button, the back button and title in portrait, and the TV button,
     * whose visibility showTvHelper decides.
     */
    private void setTopLayoutOnlyTitleVisible(boolean onlyTitle) {
        for (int i = 0; i < top_layout.getChildCount(); i++) {
            View child = top_layout.getChildAt(i);
            if (onlyTitle) {
                child.setVisibility(View.GONE);
            } else if (child == collect_iv) {
                child.setVisibility(View.GONE);
            } else if (!isLandscape() && (child == back_iv || child == title_tv)) {
                child.setVisibility(View.GONE);
            } else if (child == tv_iv) {
                showTvHelper(true);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps other_layout itself visible. With the flag set, only the lock button and its
     * background stay visible among its children; without it, all children are shown.
     */
    private void setOtherLayoutOnlyLockButtonVisible(boolean onlyLockButtonVisible) {
        if (other_layout == null) {
            return;
        }
        other_layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < other_layout.getChildCount(); i++) {
            View child = other_layout.getChildAt(i);
            child.setVisibility(onlyLockButtonVisible ? (child == mTvControllerLock || child == mTvControllerLockBg ? View.VISIBLE : View.GONE) : View.VISIBLE);
        }
    }

    /**
     * Clears the showing flag and hides the top, bottom and side controls, leaving only the system
     * status view while locked. It also drops the top container's shadow background, which
     * showPortrait and showLandscape restore. The return value is always false.
     */
    public boolean hidePlayerController() {
        mIsComponentShowing = false;

        if (mLlTopRootContainer != null) {
            mLlTopRootContainer.setVisibility(View.GONE);
        }

        top_layout.setVisibility(View.GONE);
        bottom_portrait_layout.setVisibility(View.GONE);
        bottom_landscape_layout.setVisibility(View.GONE);
        if (other_layout != null) {
            other_layout.setVisibility(View.GONE);
        }

        mCvSystemStatus.setVisibility(isLocked() ? View.VISIBLE : View.GONE);
        mLlTopRootContainer.setBackground(null);
        showOrHideLockButton();

        mVTopLayer.setVisibility(mIsComponentShowing ? View.VISIBLE : View.GONE);
        mVBottomLayer.setVisibility(mIsComponentShowing ? View.VISIBLE : View.GONE);
        return false;
    }


    public void setShareBtnEnable(boolean isEnable) {
    }

    /**
     * 返回按钮处理
     */
    protected void performBackImgClick() {
        if (mSportPlayer.getISportPlayerViewIconListener() != null && mSportPlayer.getISportPlayerViewIconListener().onBackButtonClicked()) {
            return;
        }
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (isLandscape()) {
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().screenChange(false);
                }
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * 选集点击事件
     */
    private void preformSelectVideoClick() {
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().selectVideoClick();
        }
    }

    /**
     * 播放和暂停按钮的点击处理
     */
    private void performPlayPauseImgClick() {
        // isPlaying holds the target state, the inverse of the current one. Pausing removes the
        // progress runnable before the listener and the player are told, so no tick follows the
        // pause.
        boolean isPlaying = !mSportPlayer.isPlaying();
        if (!isPlaying) {
            mSportPlayerView.removeProgressRunnable();
        }

        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().playClick(isPlaying);
        }
        mSportPlayer.playOrPause(isPlaying);
    }


    /**
     * 旋转按钮
     */
    protected void performPlayerLandscapeImg() {
        if (mContext != null && mContext instanceof Activity) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().screenChange(true);
            }
        }
    }

    /**
     * 是否开启弹幕
     */
    private void performBarrageImgClick() {
        // The new switch value is saved only for SERIES videos, but it changes the icons and the
        // toast for every type.
        mIsEnabledBarrage = !mIsEnabledBarrage;
        if (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.SERIES) {
            DanmakuConfigModel.getInstance(mContext, 2).setSwitch(mIsEnabledBarrage);
        }

        if (mIsEnabledBarrage) {
            PEToastUtil.INSTANCE.showShortToast(mContext, mContext.getString(R.string.pe_series_barrage_opened));
        } else {
            PEToastUtil.INSTANCE.showShortToast(mContext, mContext.getString(R.string.pe_series_barrage_closed));
        }

        refreshBarrageImgState();
    }

    /**
     * One icon-font glyph is chosen for each switch state on the toggle button. The selected
     * marker, settings button, chat prompt and send layout are shown only while the barrage is
     * enabled. Without the toggle button nothing changes.
     */
    private void refreshBarrageImgState() {
        if (barrage_iv == null) {
            return;
        }

        int visibility = mIsEnabledBarrage ? View.VISIBLE : View.GONE;
        barrage_iv.setText(mIsEnabledBarrage ? "\ue959" : "\ue958");
        if (barrage_iv_selected != null) {
            barrage_iv_selected.setVisibility(visibility);
        }

        if (barrage_iv_setting != null) {
            barrage_iv_setting.setVisibility(visibility);
        }

        if (tv_player_chat != null) {
            tv_player_chat.setVisibility(visibility);
        }

        if (controller_send_barrage_layout != null) {
            controller_send_barrage_layout.setVisibility(visibility);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores programmatic updates, so setProgress calls during playback never trigger the
            // fast-forward view or overwrite the drag state.
            if (!fromUser) {
                return;
            }
            PELogUtils.INSTANCE.i("king-progress", "fromUser " + fromUser + " oldPro " + oldProgress + " newPro " + newProgress);
            newProgress = progress;
            curTimeStr = processStartTime(newProgress);
            //视频播放快进快退View 显示隐藏根据滑动快慢
            mSportPlayer.showFFView(oldProgress - newProgress, progress, curTimeStr, lastPlayPostion);

            if (isLandscape()) {
                position_landscape_tv.setText(curTimeStr);
                mTvPositionBottom.setText(curTimeStr);
            } else {
                position_tv.setText(curTimeStr);
            }
            oldProgress = newProgress;
        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mSportPlayerView.removeHideRunnable();
            startTouchPostion = oldProgress;
            newProgress = oldProgress;
            lastPlayPostion = mSportPlayer.getCurrentPosition();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Restarts auto-hide and hides the fast-forward view before anything else. A drag that
            // both starts and ends at 100 while playing returns without seeking.
            mSportPlayerView.addHideRunnable();
            mSportPlayer.hideFFView();

            if (startTouchPostion >= 100 && newProgress >= 100 && mSportPlayer.isPlaying()) {
                return;
            }

            // The seek target is lastPlayPostion, set by processStartTime during the drag, not the
            // bar's raw progress. A tap with no drag seeks to the position at touch-down.
            mSportPlayer.seekTo((int) lastPlayPostion);
            setPlayState(true);
        }
    };

    /**
     * Millisecond seek target written by processStartTime and by onStartTrackingTouch.
     * startTouchPostion keeps the 0–100 bar value from the start of the drag.
     */
    private long lastPlayPostion = 0;
    private long startTouchPostion = 0;

    /**
     * Turns a 0–100 bar value into milliseconds of the current duration. For example, 30 of a
     * 200000 ms video gives 60000 ms, formatted from 60 seconds. The value is also stored as the
     * seek target.
     */
    private String processStartTime(int progress) {
        long progressTimeLong = (long) (mSportPlayer.getDuration() * (progress / 100f));
        String result = PETimeUtils.INSTANCE.convertSecondsToDuration2(progressTimeLong / 1000);
        lastPlayPostion = progressTimeLong;
        return result;
    }

    /**
     * Changing try-see re-applies barrage visibility and the TV button, which both depend on
     * hasTrySee.
     */
    public void setHasTrySee(boolean hasTrySee) {
        this.hasTrySee = hasTrySee;
        refreshBarrage();
        showTvHelper(mTvBtnClose);
    }

    public void showTvHelper(boolean show) {
        // The TV button is hidden when asked to hide, when closed by setTvBtnClose, while locked,
        // with no video params, or for NEWS videos. Try-see hides it too unless the PEBusinessLib
        // platform check passes.
        if (!show || mTvBtnClose || isLocked() || (!PEBusinessLib.INSTANCE.isAiqiyi() && hasTrySee) || videoParams == null || videoParams.videoType == PEVideoParams.VideoType.NEWS) {
            tv_iv.setVisibility(View.GONE);
        } else {
            tv_iv.setVisibility(View.VISIBLE);
        }
    }

    public void setCollecionStatus(boolean mCollecionStatus) {
        this.mCollecionStatus = mCollecionStatus;
    }

    /**
     * 是否显示选集按钮
     */
    public void setSelectVideoEnabled(boolean visible) {
        // Disabled and hidden go together, so the colour set for the disabled state only matters
        // for as long as the view is visible.
        select_landscape_tv.setEnabled(visible);
        select_landscape_tv.setVisibility(visible ? View.VISIBLE : View.GONE);
        select_landscape_tv.setTextColor(visible ? mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010001) : mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010201));
    }

    /**
     * A news video keeps the next button hidden whatever visible says.
     */
    public void setNextButtonVisible(boolean visible) {
        if (play_next_landscape_iv != null) {
            if (isNews) {
                play_next_landscape_iv.setVisibility(View.GONE);
            } else {
                play_next_landscape_iv.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setTvBtnClose(boolean tvBtnClose) {
        // The stored flag also turns true for NEWS videos, but the button is hidden right away
        // only when the argument itself is true. Otherwise the stored flag takes effect at the
        // next showTvHelper call.
        mTvBtnClose = (tvBtnClose || (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.NEWS));
        if (tvBtnClose) {
            tv_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Always stores the news flag, which showLandscape and setNextButtonVisible read later.
     * Buttons are hidden only when the flag is true, and a false value re-shows nothing.
     */
    public void hideOtherBtn(boolean isNews) {
        this.isNews = isNews;
        if (!isNews) {
            return;
        }
        if (play_next_landscape_iv != null) {
            play_next_landscape_iv.setVisibility(View.GONE);
        }

        if (select_landscape_tv != null) {
            select_landscape_tv.setVisibility(View.GONE);
        }

        setPipEnabled(false);

        if (collect_iv != null) {
            collect_iv.setVisibility(View.GONE);
        }

        if (tv_video_speed_land != null) {
            tv_video_speed_land.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示画中画
     */
    public void setPipEnabled(boolean enabled) {
        if (!enabled) {
            if (iv_player_pip != null)
                iv_player_pip.setVisibility(View.GONE);

            return;
        }

        if (iv_player_pip != null) {
            iv_player_pip.setVisibility(View.VISIBLE);
        }
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }

    public void hintVideoRedHint() {
        if (tv_video_more_point != null) {
            tv_video_more_point.setVisibility(View.GONE);
        }
    }

    /**
     * The collect button is hidden whatever params arrive. A params object without the rate button
     * hides the definition label now, and isShowRate keeps it hidden on later calls. NEWS videos
     * switch the more button to another icon resource.
     */
    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
        if (videoParams != null) {

            if (collect_iv != null) {
                collect_iv.setVisibility(View.GONE);
            }

            //不需要清晰度按钮时隐藏
            if (!videoParams.isRateBtn) {
                definition_landscape_tv.setVisibility(View.GONE);
            }

            if (videoParams.videoType == PEVideoParams.VideoType.NEWS) {
                more_iv.setIconRes(com.ixsatro.ui.lib.R.string.pe_e938);
            }
        } else {
            if (collect_iv != null) {
                collect_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Missing params count as allowing the rate button.
     */
    private boolean isShowRate() {
        return videoParams == null || videoParams.isRateBtn;
    }

    /**
     * Null is normalised to an empty string, which keeps the count badge hidden.
     */
    public void setDanmuCount(String number) {
        if (barrage_count_tv == null) {
            return;
        }

        if (TextUtils.isEmpty(number)) {
            number = "";
        }

        mCurrentDanmuCount = number;
        barrage_count_tv.setText(number);
        updateBarrageCountVisible();
    }

    private void updateBarrageCountVisible() {
        if (barrage_count_tv == null) {
            return;
        }

        if (videoParams == null || videoParams.videoType == null) {
            barrage_count_tv.setVisibility(View.GONE);
            return;
        }

        // The count badge shows only for SERIES videos outside try-see, while the barrage is
        // switched off and a count is set. For example, a SERIES video with the barrage off and
        // count "12" shows it, and switching the barrage on hides it.
        boolean visible = videoParams.videoType == PEVideoParams.VideoType.SERIES
                && !hasTrySee
                && !mIsEnabledBarrage
                && !TextUtils.isEmpty(mCurrentDanmuCount);
        barrage_count_tv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty URL uses the default thumb drawable at 10dp square. A URL uses the caller's size
     * for both bars.
     */
    public void setSeekBarThumb(String thumbNailUrl, int with, int height) {
        if (!TextUtils.isEmpty(thumbNailUrl)) {
            landscape_seekbar.setThumbUrl(thumbNailUrl, com.ixsatro.businessui.lib.R.drawable.pe_player_seekbar_thumb, with, height, null);
            seekbar.setThumbUrl(thumbNailUrl, com.ixsatro.businessui.lib.R.drawable.pe_player_seekbar_thumb, with, height, null);
        } else {
            landscape_seekbar.setThumbUrl(thumbNailUrl, com.ixsatro.businessui.lib.R.drawable.pe_player_seekbar_thumb, PEScreenUtils.INSTANCE.dip2px(mContext, 10), PEScreenUtils.INSTANCE.dip2px(mContext, 10), null);
            seekbar.setThumbUrl(thumbNailUrl, com.ixsatro.businessui.lib.R.drawable.pe_player_seekbar_thumb, PEScreenUtils.INSTANCE.dip2px(mContext, 10), PEScreenUtils.INSTANCE.dip2px(mContext, 10), null);
        }
    }

    private boolean isPortraitFromContext() {
        return mIsPortrait;
    }

    /**
     * Portrait never shows the lock button. When unlocked in landscape it follows the controller's
     * visibility and its background stays hidden; when locked in landscape both stay visible even
     * while the controller is hidden.
     */
    public void showOrHideLockButton() {
        boolean isPortrait = isPortraitFromContext();
        boolean isLocked = isLocked();
        if (!isLocked) {
            mTvControllerLock.setVisibility(isPortrait ? View.GONE : (mIsComponentShowing ? View.VISIBLE : View.GONE));
            mTvControllerLockBg.setVisibility(View.GONE);
        } else {
            mTvControllerLock.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            mTvControllerLockBg.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Remembers whether the screen was landscape, switches to portrait, and waits 200 ms before
     * opening the login UI. Portrait, or a context that is not an Activity, opens it at once. The
     * flow flag is set in every branch so later callbacks know to restore the orientation.
     */
    private void handleLoginForBarrage() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            mWasLandscapeBeforeLogin = PEScreenUtils.INSTANCE.isScreenLanscape(mContext);
            if (mWasLandscapeBeforeLogin) {
                PEScreenUtils.INSTANCE.switchToPortrait(activity);
                activity.getWindow().getDecorView().postDelayed(() -> {
                    startLoginDialog();
                }, 200);
            } else {
                startLoginDialog();
            }
            mIsLoginForBarrage = true;
        } else {
            startLoginDialog();
            mIsLoginForBarrage = true;
        }
    }

    private void startLoginDialog() {
        // Reset before each login attempt, so a success from an earlier attempt does not suppress
        // this one.
        mHasHandledLoginSuccess = false;
        PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!mHasHandledLoginSuccess) {
                    mHasHandledLoginSuccess = true;
                    onLoginSuccess();
                }
            }

            @Override
            public void onFail(String message) {
                onLoginDialogDismissed();
            }
        });
    }

    /**
     * Runs at most once per attempt because of the guard flag. It refreshes the prompt, restores
     * landscape if the flow began there, and then clears all three flow flags.
     */
    private void onLoginSuccess() {
        refreshUserStatusUI();
        if (mIsLoginForBarrage && mWasLandscapeBeforeLogin) {
            restoreLandscapeAfterLogin();
        }
        mIsLoginForBarrage = false;
        mWasLandscapeBeforeLogin = false;
        mHasHandledLoginSuccess = false;
    }

    /**
     * A failed or cancelled login restores landscape only when this flow started from landscape.
     * Otherwise the flags are left untouched.
     */
    private void onLoginDialogDismissed() {
        if (mIsLoginForBarrage && mWasLandscapeBeforeLogin) {
            restoreLandscapeAfterLogin();
            mIsLoginForBarrage = false;
            mWasLandscapeBeforeLogin = false;
            mHasHandledLoginSuccess = false;
        }
    }

    /**
     * Waits 300 ms, then switches back to landscape only if the screen is not already landscape,
     * so a duplicate restore request does nothing.
     */
    private void restoreLandscapeAfterLogin() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().postDelayed(() -> {
                if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
                    PEScreenUtils.INSTANCE.switchToLandscape(activity, false);
                }
            }, 300);
        }
    }

    /**
     * Covers a login that finishes while the activity is paused. After 300 ms a logged-in user
     * goes through onLoginSuccess under the same guard as the callback, and a still logged-out
     * user gets landscape restored and the flow flags cleared.
     */
    public void onActivityResume() {
        refreshUserStatusUI();

        if (mIsLoginForBarrage && mWasLandscapeBeforeLogin) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.getWindow().getDecorView().postDelayed(() -> {
                    if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                        if (!mHasHandledLoginSuccess) {
                            mHasHandledLoginSuccess = true;
                            onLoginSuccess();
                        }
                    } else {
                        restoreLandscapeAfterLogin();
                        mIsLoginForBarrage = false;
                        mWasLandscapeBeforeLogin = false;
                        mHasHandledLoginSuccess = false;
                    }
                }, 300);
            }
        }
    }
}
