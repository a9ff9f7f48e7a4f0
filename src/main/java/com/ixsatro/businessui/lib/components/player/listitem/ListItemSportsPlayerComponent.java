/*
 * Landscape controller overlay for a list-item sports player. It inflates its layout into the
 * given root, wires the buttons and seek bar, and forwards clicks either to the player or to the
 * player's icon listener. The seek bar works in percent from 0 to 100. The host pushes playback
 * progress in through setProgress. A drag turns each percent into a target millisecond position,
 * shows a fast-forward preview, and seeks when the finger lifts. The mute choice is stored in a
 * preference key that both the mute button and show() read.
 */
package com.ixsatro.businessui.lib.components.player.listitem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.controller.ControllerPlayButton;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayer;
import com.ixsatro.businessui.lib.components.player.interfaces.ISportPlayerView;
import com.ixsatro.businessui.lib.components.player.storage.PEPlayerPreference;
import com.ixsatro.businessui.lib.utils.PETimeUtils;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * Implements the click listener itself, so one onClick dispatches every clickable view by its id.
 */
public class ListItemSportsPlayerComponent implements View.OnClickListener {

    private Context mContext;
    private View mViewContainer;
    private ViewGroup mRoot;
    private ISportPlayerView mSportPlayerView;
    private IPESportPlayer mSportPlayer;
    private String mTitle;

    private PEVideoRate mCurVideoRate;

    private PEIconFontView back_iv;
    private TextView title_tv;
    private PEIconFontView tv_iv;
    private PEIconFontView share_iv;
    private PEIconFontView report_iv;

    private ControllerPlayButton play_iv;
    private TextView position_tv;
    private SeekBar seekbar;
    private TextView duration_tv;
    private TextView bit_rate_tv;

    private PEIconFontView full_screen_iv, player_mute_iv;

    private boolean mIsComponentShowing;
    /**
     * Seek bar percents: oldProgress holds the last value set by the host or reached by the drag,
     * and newProgress holds the value the current drag is at.
     */
    private int newProgress = 0;
    private int oldProgress = 0;
    String curTimeStr;
    /**
     * Target position in milliseconds. A drag keeps overwriting it, and on release the player
     * seeks to it.
     */
    private long lastPlayPostion = 0;
    /**
     * Percent the seek bar showed when the touch began; on release it is compared with
     * newProgress.
     */
    private long startTouchPostion = 0;

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress also moves the bar, but with fromUser false, so host updates never open
            // the preview or change the drag state.
            if (!fromUser) {
                return;
            }

            newProgress = progress;
            curTimeStr = processStartTime(progress);
            // The first argument is the step since the last callback: dragging from 40 to 45
            // passes -5, and dragging back passes a positive value.
            mSportPlayer.showFFView(oldProgress - newProgress, progress, curTimeStr, lastPlayPostion);
            position_tv.setText(curTimeStr);
            oldProgress = newProgress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mSportPlayerView.removeHideRunnable();
            // Resetting newProgress to the starting percent means that a touch released without
            // moving is judged on the starting value.
            startTouchPostion = oldProgress;
            newProgress = oldProgress;
            // Seeding the target with the current position makes a tap without a drag seek to
            // where playback already is.
            lastPlayPostion = mSportPlayer.getCurrentPosition();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mSportPlayerView.addHideRunnable();
            mSportPlayer.hideFFView();
            // When the drag both starts and ends at 100% while the player is playing, release only
            // hides the preview. It neither seeks nor touches the play button.
            if (startTouchPostion >= 100L
                    && newProgress >= 100 && mSportPlayer.isPlaying()) {
                return;
            }
            mSportPlayer.seekTo((int) lastPlayPostion);
            setPlayState(true);
        }
    };

    /**
     * The layout is inflated during construction, so every view field is ready once the
     * constructor returns.
     */
    public ListItemSportsPlayerComponent(Context context, ViewGroup root, ISportPlayerView portraitPlayerView, IPESportPlayer ISportPlayer, String title, PEVideoRate videoRate) {
        mContext = context;
        mRoot = root;
        mSportPlayerView = portraitPlayerView;
        mSportPlayer = ISportPlayer;
        mTitle = title;
        mCurVideoRate = videoRate;
        initComponent();
    }

    /**
     * The title is also kept in mTitle so that showLandscape can show it again later; null or
     * empty clears the text.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("");
        }
    }

    /**
     * Clamps the percent into 0..100 before storing it, so 130 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress, String time) {
        if (progress > 100) {
            oldProgress = 100;
        } else if (progress < 0) {
            oldProgress = 0;
        } else {
            oldProgress = progress;
        }
        if (TextUtils.isEmpty(time)) {
            // With no time string, the label falls back to the player's position, converted from
            // milliseconds to whole seconds.
            position_tv.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000L));
        } else {
            position_tv.setText(time);
        }

        duration_tv.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getDuration() / 1000L));
        // This fires the seek bar listener with fromUser false, so it does not interfere with a
        // drag in progress.
        seekbar.setProgress(oldProgress);
    }

    /**
     * The label is shown only in landscape and only when the rate gives a non-empty title;
     * otherwise it is GONE.
     */
    public void setCurBitRateTitle(PEVideoRate videoRate) {
        mCurVideoRate = videoRate;
        CharSequence title = PEVideoRate.getSimpleTitleCompact(videoRate, bit_rate_tv);
        boolean isLandscape = PEScreenUtils.INSTANCE.isLandscape(mContext);
        if (!isLandscape || TextUtils.isEmpty(title) ) {
            bit_rate_tv.setVisibility(View.GONE);
        } else {
            bit_rate_tv.setText(title);
            bit_rate_tv.setVisibility(View.VISIBLE);
            // 会员清晰度使用不同的文字颜色
            if (mCurVideoRate.isVipBitStream()) {
                bit_rate_tv.setTextColor(PEColorUtils.INSTANCE.getColorRes(mContext,R.color.pec200000));
            } else {
                bit_rate_tv.setTextColor(PEColorUtils.INSTANCE.getColorRes(mContext,R.color.pec100000));
            }
        }
    }

    public void setPlayState(boolean isPause) {
        play_iv.setState(isPause);
    }

    private void initComponent() {
        // With attachToRoot true, inflate returns the root itself, so mViewContainer is mRoot and
        // show() makes the whole root visible.
        mViewContainer = LayoutInflater.from(mContext).inflate(com.ixsatro.businessui.lib.R.layout.pe_view_player_list_item_land_controller, mRoot, true);
        back_iv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.back_iv);
        title_tv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.title_tv);
        tv_iv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.tv_iv);
        share_iv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.share_iv);
        report_iv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.report_iv);
        play_iv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.play_iv);
        position_tv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.position_tv);
        seekbar = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.seekbar);
        duration_tv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.duration_tv);
        bit_rate_tv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.bit_rate_tv);
        full_screen_iv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.full_screen_iv);
        player_mute_iv = mViewContainer.findViewById(com.ixsatro.businessui.lib.R.id.player_mute_iv);
        back_iv.setOnClickListener(this);
        tv_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        report_iv.setOnClickListener(this);
        play_iv.setOnClickListener(this);
        bit_rate_tv.setOnClickListener(this);
        full_screen_iv.setOnClickListener(this);
        player_mute_iv.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    /**
     * INVISIBLE keeps the title's space in the layout, while GONE drops the back button and the
     * rate label entirely.
     */
    public void showPortrait() {
        back_iv.setVisibility(View.GONE);
        title_tv.setVisibility(View.INVISIBLE);
        bit_rate_tv.setVisibility(View.GONE);
        full_screen_iv.setVisibility(View.VISIBLE);
    }

    /**
     * The rate label is hidden here, and setCurBitRateTitle shows it again once a rate title is
     * set.
     */
    public void showLandscape() {
        full_screen_iv.setVisibility(View.GONE);
        back_iv.setVisibility(View.VISIBLE);
        title_tv.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(mTitle)) {
            title_tv.setText(mTitle);
            title_tv.setVisibility(View.VISIBLE);
        }
        bit_rate_tv.setVisibility(View.GONE);
    }


    public void setShareIvVisible(boolean isShow) {
        share_iv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Actions that go to the icon listener are silently skipped while the player has no listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ixsatro.businessui.lib.R.id.back_iv) {
            performBackImgClick();
        } else if (id == com.ixsatro.businessui.lib.R.id.bit_rate_tv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().bitRateClick();
            }

        } else if (id == com.ixsatro.businessui.lib.R.id.full_screen_iv) {
            performPlayerLandscapeImg();
        } else if (id == com.ixsatro.businessui.lib.R.id.player_mute_iv) {
            performPlayerMuteImgClick();
        } else if (id == com.ixsatro.businessui.lib.R.id.play_iv) {
            performPlayPauseImgClick();
        } else if (id == com.ixsatro.businessui.lib.R.id.share_iv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().shareClick();
            }
        } else if (id == com.ixsatro.businessui.lib.R.id.report_iv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().reportClick();
            }
        } else if (id == com.ixsatro.businessui.lib.R.id.tv_iv) {
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().tvScreeningClick();
            }
        }
    }

    /**
     * Can only resume playback and never pauses. Nothing happens in low-power mode or when the
     * player is already playing.
     */
    public void onRateChange(boolean isLowPowerMode) {
        if (!isLowPowerMode && !mSportPlayer.isPlaying()) {
            mSportPlayer.playOrPause(true);
        }
    }

    /**
     * Does nothing in portrait, so the view state and mute icon are only refreshed while in
     * landscape.
     */
    public void show() {
        if (!PEScreenUtils.INSTANCE.isLandscape(mContext)) {
            return;
        }
        mViewContainer.setVisibility(View.VISIBLE);
        mIsComponentShowing = true;
        updateMuteDrawable();
    }

    /**
     * 返回按钮点击监听
     */
    private void performBackImgClick() {
        // In landscape the screen switches back to portrait and the listener is told; in portrait
        // the activity finishes. A context that is not an Activity does nothing.
        if (mContext != null && mContext instanceof Activity) {
            if (PEScreenUtils.INSTANCE.isLandscape((Activity) mContext)) {
                PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
                if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                    mSportPlayer.getISportPlayerViewIconListener().screenChange(false);
                }
            } else {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * 静音按钮点击监听
     */
    private void performPlayerMuteImgClick() {
        // 非静音状态下点击，变为静音;静音状态下点击，取消静音
        boolean isMute = PEPlayerPreference.INSTANCE.getBoolean("player_item_is_mute", false);
        // Toggles from the stored value: if the stored flag is false, the player is muted, the
        // icon is selected and true is saved. The player and the icon follow the stored flag, not
        // the player's own state.
        mSportPlayer.setMute(!isMute);
        player_mute_iv.setSelectedState(!isMute);
        PEPlayerPreference.INSTANCE.putBoolean("player_item_is_mute", !isMute);
    }

    /**
     * 播放/暂停按钮点击监听
     */
    private void performPlayPauseImgClick() {
        // Clicking while playing gives false, which means pause. Only then is the progress
        // runnable removed, so the position stops updating.
        boolean willPlayState = !mSportPlayer.isPlaying();
        if (!willPlayState) {
            mSportPlayerView.removeProgressRunnable();
        }
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            // The listener hears the intended state before the player acts on it.
            mSportPlayer.getISportPlayerViewIconListener().playClick(willPlayState);
        }
        mSportPlayer.playOrPause(willPlayState);
    }

    /**
     * 全屏按钮点击监听
     */
    private void performPlayerLandscapeImg() {
        // A context that is not an Activity makes the button do nothing; otherwise the screen
        // changes and the listener is told with true.
        if (mContext != null && mContext instanceof Activity) {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, true, false, true);
            if (mSportPlayer.getISportPlayerViewIconListener() != null) {
                mSportPlayer.getISportPlayerViewIconListener().screenChange(true);
            }
        }
    }


    /**
     * 更新静音状态
     */
    private void updateMuteDrawable() {
        // Read each time the overlay is shown, so the icon matches a mute state saved from any
        // player item.
        boolean isMute = PEPlayerPreference.INSTANCE.getBoolean("player_item_is_mute", false);
        player_mute_iv.setSelectedState(isMute);
    }

    private String processStartTime(int progress) {
        // Also stores the target in lastPlayPostion. For a 90000 ms duration at 50%, this gives
        // 45000 ms, which is formatted from 45 seconds.
        lastPlayPostion = (long) (mSportPlayer.getDuration() * (progress / 100f));
        return PETimeUtils.INSTANCE.convertSecondsToDuration2(lastPlayPostion / 1000L);
    }

    /**
     * GONE removes the button from the layout entirely when the content cannot be cast.
     */
    public void showTvHelper(boolean canTv) {
        if (canTv) {
            tv_iv.setVisibility(View.VISIBLE);
        } else {
            tv_iv.setVisibility(View.GONE);
        }
    }

}
