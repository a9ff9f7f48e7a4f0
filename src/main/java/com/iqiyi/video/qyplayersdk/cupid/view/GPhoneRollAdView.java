/*
 * Drives a pre-roll ad overlay. It binds the controls inside the supplied containers, plays the
 * first video URL of each creative in an ad video view, and forwards player callbacks, clicks and
 * lifecycle calls to an ad presenter. updateAdModel must run first, because the countdown and
 * click handlers read the ad entity and creative it stores and return early without them. Two
 * timeouts on a main-looper Handler (10 s to the first frame, 15 s of buffering), along with the
 * player's completion and error callbacks, hand control back through the presenter's
 * playNextAdVideo, which may call updateAdModel again with isFromCallbackNext set. onPreAdEnd
 * reports the end of the sequence, broadcasts ACTION_ROLL_AD_FINISH and releases the player.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.cupid.entity.SportAdEntity;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IRollAdView;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.iqy.player.lib.QYADVideoView;
import com.ixsatro.iqy.player.lib.QYAdPlayerListener;
import com.ixsatro.iqy.player.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the one click listener for every bound control; onClick tells them apart by view id.
 */
public class GPhoneRollAdView implements IRollAdView, View.OnClickListener {

    private static final String TAG = "GPhoneRollAdView";

    /**
     * The root controller layout is looked up in this view, and updateAdModel casts its parent to
     * ViewGroup for logging, so it needs a parent whenever an ad is shown.
     */
    private final View mAllAdContainer;

    /**
     * Every control except the root layout is found inside this view through the private
     * findViewById. When it is null, all those fields stay null and updateAdModel returns early.
     */
    private final View mPreAdViewContainer;

    private final Context mContext;

    private IQYAdContract.IQYAdPresenter mQYAdPresenter;

    /**
     * Whole-screen tap target: its clicks either open the details or emit event 7, depending on
     * mScreenClickAble.
     */
    private FrameLayout mRollRootView;

    /**
     * Current ad entity, set by updateAdModel and cleared in onPreAdEnd; the countdown and
     * parameter-building code bail out while it is null.
     */
    private SportAdEntity.RetDataBean mCupidAd;

    private QYADVideoView mQYADVideoView;
    private View mPreADControllerRoot;
    private PEIconFontView mPeTvAdBack;
    private LinearLayout mPeLlAdSkipButton;
    private TextView mPeTvAdSkipText;
    private TextView mPeTvAdSkipJumpText;
    private View mPeVSkipDivider;
    private LinearLayout mPeBtnAdDetail;
    private PEIconFontView mPeTvAdDetailHand;
    private TextView mPeTvAdDetail;
    private TextView mPeTvAdDetailArrow;
    private PEIconFontView mPeTvAdChangeScreen;
    private PEIconFontView mPeTvAdVolume;
    private ProgressBar mPePbLoading;

    /**
     * Every branch of setAdBtnType sets this to true, so after the first accepted updateAdModel a
     * tap on the root layout opens the details whenever a creative is present.
     */
    private boolean mScreenClickAble;
    private int mCurrentAdStartTime;
    /**
     * Seconds left before skipping is allowed. updateAdModel resets it to 0, and the countdown
     * methods recompute it; getAdCountDown subtracts it from the ad duration.
     */
    private int mRemainingTime;
    private boolean mIsMute;
    private boolean mIsFullScreen;
    private boolean mIsPip;

    /**
     * Bound to the main looper so the timeout runnables run on the UI thread, the same thread that
     * updates the views.
     */
    private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private static final long FIRST_PACKET_TIMEOUT_MS = 10_000;
    private static final long BUFFERING_TIMEOUT_MS = 15_000;
    /**
     * Running total of creative durations in the current sequence; mLastConsumedAdTimes holds the
     * total before the current creative. For example, a first creative of 15 gives last 0 and cur
     * 15; a chained one of 10 gives last 15 and cur 25.
     */
    private int mCurConsumedAdTimes;
    private int mLastConsumedAdTimes;
    /**
     * URL for which the impression event 25 was last sent. updateAdModel clears it, so each new
     * creative reports once, even when its URL repeats.
     */
    private String mCurrentPlayingADUrl;

    private boolean mIsCutout = false;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean mCreativeBean;
    /**
     * True between onActivityStop and onActivityStart; while it is set, completion and error
     * callbacks return without advancing to the next ad.
     */
    private boolean mIsActPause;
    /**
     * Keeps onAdStateChange(1) to one call per sequence. Only an updateAdModel call that is not
     * from callback-next resets it.
     */
    private boolean mHasSentPreRollAdStart;
    private boolean mHasStarted;
    private boolean mHasSkipRoll;

    public static final String ACTION_ROLL_AD_FINISH = "roll_ad_finish";

    /**
     * Kept as fields so that removeCallbacks receives the same Runnable instances that postDelayed
     * queued; a new method reference on each call would not match the queued one.
     */
    private final Runnable mFirstPacketTimeoutRunnable = this::onFirstPacketTimeout;
    private final Runnable mBufferingTimeoutRunnable = this::onBufferingTimeout;

    /**
     * Binds the views at once, so both containers must already hold the expected ids when this
     * runs.
     */
    public GPhoneRollAdView(
            Context context,
            View allAdContainer,
            View preAdViewContainer,
            IQYAdContract.IQYAdPresenter QyAdPresenter,
            boolean isFullScreen) {
        this.mContext = context;
        this.mAllAdContainer = allAdContainer;
        this.mPreAdViewContainer = preAdViewContainer;
        this.mQYAdPresenter = QyAdPresenter;
        this.mIsFullScreen = isFullScreen;
        initAdView();
    }

    /**
     * Registers the player listener before any play call so that no callback is missed, then
     * applies the padding for the initial full-screen flag.
     */
    private void initAdView() {
        mRollRootView = mAllAdContainer.findViewById(R.id.ad_controller_layout);

        mQYADVideoView = findViewById(R.id.pe_ad_video_view);
        mPreADControllerRoot = findViewById(R.id.pe_ad_video_controller_root);
        mPeTvAdBack = findViewById(R.id.pe_tv_ad_back);
        mPeLlAdSkipButton = findViewById(R.id.pe_ll_ad_skip_button);
        mPeTvAdSkipText = findViewById(R.id.pe_tv_ad_skip_text);
        mPeTvAdSkipJumpText = findViewById(R.id.pe_tv_ad_skip_jump_text);
        mPeVSkipDivider = findViewById(R.id.pe_v_skip_divider);
        mPeBtnAdDetail = findViewById(R.id.pe_btn_ad_detail);
        mPeTvAdDetailHand = findViewById(R.id.pe_tv_ad_detail_hand);
        mPeTvAdDetail = findViewById(R.id.pe_tv_ad_detail);
        mPeTvAdDetailArrow = findViewById(R.id.pe_tv_ad_detail_arrow);
        mPeTvAdChangeScreen = findViewById(R.id.pe_tv_ad_change_screen);
        mPeTvAdVolume = findViewById(R.id.pe_tv_ad_volume);
        mPePbLoading = findViewById(R.id.pe_pb_ad_loading);
        if (mQYADVideoView != null) {
            mQYADVideoView.setQYAdPlayerListener(mQYAdPlayerListener);
        }

        setOnClickListener(mPeTvAdBack);
        setOnClickListener(mPeTvAdVolume);
        setOnClickListener(mPeTvAdChangeScreen);
        setOnClickListener(mRollRootView);
        setOnClickListener(mPeBtnAdDetail);
        setOnClickListener(mPeLlAdSkipButton);

        setLeftRightMargin();
    }

    private void setOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Returns null when the pre-ad container is null. The result is cast to T on assignment, so an
     * id that points at a view of another type throws ClassCastException.
     */
    private <T extends View> T findViewById(int id) {
        if (mPreAdViewContainer == null) {
            return null;
        }
        return mPreAdViewContainer.findViewById(id);
    }

    /**
     * Accepts a new creative only when the entity, its skip creative, a non-empty adm list, the
     * creative and its first video URL are all present. It then resets the per-creative state,
     * updates the consumed-time totals, styles the controls, re-applies the mute state, arms the
     * first-frame timeout and starts playback.
     */
    @Override
    public void updateAdModel(SportAdEntity.RetDataBean adEntity, SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean, boolean isFromCallbackNext) {
        if (mPreAdViewContainer == null || adEntity == null) {
            PlayerSdkLog.w("PLAY_SDK_AD_ROLL", TAG, " updateAdModel skip: invalid data, preContainer=", mPreAdViewContainer != null,
                    ", cupidAD=", adEntity != null, ", creativeBean=", creativeBean != null);
            return;
        }
        if (adEntity.getSkipCreative() == null || adEntity.getAdm() == null || adEntity.getAdm().isEmpty() || creativeBean == null) {
            PlayerSdkLog.w("PLAY_SDK_AD_ROLL", TAG, " updateAdModel skip: invalid data, preContainer=", mPreAdViewContainer != null,
                    ", cupidAD=", adEntity != null, ", creativeBean=", creativeBean != null);
            return;
        }
        if (creativeBean.getVideo() == null || creativeBean.getVideo().isEmpty() || StringUtils.isEmpty(creativeBean.getVideo().get(0))) {
            PlayerSdkLog.w("PLAY_SDK_AD_ROLL", TAG, " updateAdModel skip: invalid data, preContainer=", mPreAdViewContainer != null,
                    ", cupidAD=", adEntity != null, ", creativeBean=", creativeBean != null);
            return;
        }
        // Cleared so that onMovieStart sends the impression event for this creative, even if the
        // previous one used the same URL.
        mCurrentPlayingADUrl = "";
        // mHasStarted is reset only when a different entity object arrives; chaining another
        // creative of the same entity keeps it.
        if (mCupidAd != adEntity) {
            mHasStarted = false;
        }
        mCupidAd = adEntity;
        mCreativeBean = creativeBean;
        mRemainingTime = 0;
        if (mPeTvAdSkipText != null) {
            mPeTvAdSkipText.setText("");
        }
        // A fresh sequence starts the totals at this creative's duration. A chained call moves the
        // old total into mLastConsumedAdTimes and adds this duration, so the skip countdown keeps
        // counting across creatives.
        if (!isFromCallbackNext) {
            mLastConsumedAdTimes = 0;
            mCurConsumedAdTimes = PENumberUtils.INSTANCE.parseInt(creativeBean.getDuration());
            mHasSentPreRollAdStart = false;
        } else {
            mLastConsumedAdTimes = mCurConsumedAdTimes;
            mCurConsumedAdTimes = mCurConsumedAdTimes + PENumberUtils.INSTANCE.parseInt(creativeBean.getDuration());
        }
        String videoUrl = creativeBean.getVideo().get(0);
        // The log shortens the URL to its first 50 characters plus an ellipsis.
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴展示] updateAdModel fromAdCallbackNext=", isFromCallbackNext,
                ", duration=", creativeBean.getDuration(), ", uri=", creativeBean.getUri(),
                ", videoUrl=", videoUrl != null && videoUrl.length() > 50 ? videoUrl.substring(0, 50) + "..." : videoUrl);
        mPreAdViewContainer.setVisibility(View.VISIBLE);

        setAdSkip();
        // The detail button is shown for every accepted creative, whether or not it has a uri.
        mPeBtnAdDetail.setVisibility(View.VISIBLE);
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [业务] 详情按钮 visibility=", ", hasUri=");

        // Templates 1 and 2 select their own button styles in setAdBtnType; any other value gets
        // the green style.
        int template = PENumberUtils.INSTANCE.parseInt(creativeBean.getTemplate());

        setAdBtnType(creativeBean.getLandtext(), template);
        // Forced, so the new playback receives the current mute state even though mIsMute itself
        // does not change.
        setAdMute(mIsMute, false, true);
        // Armed before play so that a start that never reaches the first frame is caught;
        // onMovieStart cancels it.
        startFirstPacketTimeout();

        mQYADVideoView.play(videoUrl);
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴展示] play() called, firstPacketTimeout 10s started  mute " + mIsMute);

        // The parent is used only for the dimensions and visibility in the debug log.
        ViewGroup allMaskLayout = (ViewGroup) mAllAdContainer.getParent();
        PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " PreContainer visible ", mPreAdViewContainer.getVisibility()
                ,  " width ", mPreAdViewContainer.getWidth(), " height ", mPreAdViewContainer.getHeight()
                ," childCounts "
                , " AllContainer visible ", mAllAdContainer.getVisibility(), " width ", mAllAdContainer.getWidth(), " height ", mAllAdContainer.getHeight()
                , " RootContainer visible ", allMaskLayout.getVisibility(), " width ", allMaskLayout.getWidth(), " height ", allMaskLayout.getHeight());

    }

    /**
     * Leaves the current text untouched when the combined hint and skip text is empty.
     */
    private void setAdHintContent(boolean isFull, String skiptext, String hint) {
        SpannableStringBuilder content = getFormatSpannableContent(isFull, skiptext, hint);
        if (content != null) {
            mPeTvAdSkipJumpText.setText(content);
        }
    }

    private void setAdBtnType(String landText, int clickType) {

        // Falls back to the learn-more string resource when landText is empty.
        mPeTvAdDetail.setText(!PEStringUtils.INSTANCE.isNotEmpty(landText) ? mContext.getString(R.string.pe_ad_learn_more) : landText);

        // Template 2 shows the hand icon with the label and no arrow. Template 1 uses the dark
        // background with the label and arrow. Any other value uses the green background with the
        // label and arrow.
        if (clickType == 2) {
            mScreenClickAble = true;
            mPeBtnAdDetail.setBackgroundResource(R.drawable.pe_ad_controller_view_bg);
            mPeTvAdDetailHand.setVisibility(View.VISIBLE);
            mPeTvAdDetailHand.setIconRes(com.ixsatro.ui.lib.R.string.pe_e96a);
            mPeTvAdDetail.setVisibility(View.VISIBLE);
            mPeTvAdDetailArrow.setVisibility(View.GONE);
            PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [业务] setAdBtnType 触发样式: template=2 小手, screenClickAble=true, 仅显示手型图标");
        } else if (clickType == 1) {
            mScreenClickAble = true;
            mPeBtnAdDetail.setBackgroundResource(R.drawable.pe_ad_controller_view_bg);
            mPeTvAdDetailHand.setVisibility(View.GONE);
            mPeTvAdDetail.setVisibility(View.VISIBLE);
            mPeTvAdDetailArrow.setVisibility(View.VISIBLE);
            PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [业务] setAdBtnType 触发样式: template=1 黑底尖角, screenClickAble=true, 显示详情+箭头");
        } else {
            mScreenClickAble = true;
            mPeBtnAdDetail.setBackgroundResource(R.drawable.pe_ad_learn_more_green_bg);
            mPeTvAdDetailHand.setVisibility(View.GONE);
            mPeTvAdDetail.setVisibility(View.VISIBLE);
            mPeTvAdDetailArrow.setVisibility(View.VISIBLE);
            PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [业务] setAdBtnType 触发样式: template=0 绿底, screenClickAble=true, 显示详情+箭头, 已 setBackgroundResource(pe_ad_learn_more_green_bg)");
        }
    }


    /**
     * Returns without changes when there is no entity or skip creative; otherwise styles the skip
     * text and logs the skip flag.
     */
    private void setAdSkip() {
        if (mCupidAd == null || mCupidAd.getSkipCreative() == null ) {
            return;
        }

        setADSkip1();
        String skiptext = mCupidAd.getSkipCreative().getSkiptext();
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [业务] setAdSkip isSkip=", mCupidAd.getSkip(),
                ", skiptext=", skiptext != null ? skiptext : "");
    }

    /**
     * The guard checks the skip creative, but the text and the skip flag are read from the entity
     * itself. Only the exact string "true" selects the pec110100 color; null or any other value
     * selects pec010001.
     */
    private void setADSkip1() {
        if (mCupidAd == null || mCupidAd.getSkipCreative() == null ) {
            return;
        }
        String skipJumpText = mCupidAd.getSkiptext();
        String showText = mCupidAd.getSkip();
        mPeTvAdSkipJumpText.setText(skipJumpText);

        if (TextUtils.equals(showText, "true")) {
            mPeTvAdSkipJumpText.setTextColor(ContextCompat.getColor(mContext, com.ixsatro.ui.lib.R.color.pec110100));
            mPeTvAdSkipText.setTextColor(ContextCompat.getColor(mContext, com.ixsatro.ui.lib.R.color.pec110100));
        } else {
            mPeTvAdSkipJumpText.setTextColor(ContextCompat.getColor(mContext, com.ixsatro.ui.lib.R.color.pec010001));
            mPeTvAdSkipText.setTextColor(ContextCompat.getColor(mContext, com.ixsatro.ui.lib.R.color.pec010001));
        }

        mPeTvAdSkipJumpText.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the hint and the skip text, with two spaces between them only when both are non-empty,
     * sets the whole string to 11 dip, and colors the hint by the full-screen flag and the skip
     * part with pec110100. For example, hint "5s" and skip "Skip" give "5s  Skip": the hint span
     * covers 0..2, and the skip span covers the last 6 characters, spaces included.
     */
    private SpannableStringBuilder getFormatSpannableContent(boolean isFull, String skipJumpText, String hint) {
        if (PEStringUtils.INSTANCE.isNotEmpty(skipJumpText) && PEStringUtils.INSTANCE.isNotEmpty(hint)) {
            skipJumpText = "  " + skipJumpText;
        }
        SpannableStringBuilder spb = new SpannableStringBuilder(hint + skipJumpText);
        if (spb.length() <= 0) {
            return null;
        }
        spb.setSpan(new AbsoluteSizeSpan(11, true), 0, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!PEStringUtils.INSTANCE.isEmpty(hint)) {
            spb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, isFull ? com.ixsatro.ui.lib.R.color.pec110100 : com.ixsatro.ui.lib.R.color.pec010001)), 0,
                    hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!PEStringUtils.INSTANCE.isEmpty(skipJumpText)) {
            int color = ContextCompat.getColor(mContext, com.ixsatro.ui.lib.R.color.pec110100);
            spb.setSpan(new ForegroundColorSpan(color), spb.length() - skipJumpText.length(),
                    spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spb;
    }

    @Override
    public SportAdEntity.RetDataBean getCupidAd() {
        return mCupidAd;
    }

    @Override
    public String getCurrentAdTvId() {
        return "";
    }

    @Override
    public void onSurfaceChanged(int surfaceHeight, int surfaceWidth) {

    }

    @Override
    public void onVideoChanged() {

    }

    @Override
    public void postEvent(int event, int action, Bundle arg) {

    }

    @Override
    public void postEvent(int event, Bundle arg) {

    }

    @Override
    public void handleClickDetails(String position, int type) {

    }

    /**
     * The skip duration is treated as milliseconds and divided by 1000, while the position and
     * consumed totals are subtracted as seconds. For example, skip_duration 5000, position 2 and
     * last 0 give 3, shown and disabled; at position 5 the text clears and the view is enabled.
     * Here the remaining time is not clamped at zero.
     */
    @Override
    public void updateAdCountTime(int positionInCurrentAD) {
        if (mCupidAd == null || mCupidAd.getSkipCreative() == null || mCreativeBean == null) {
            return;
        }
        int position = positionInCurrentAD;
        int adDuration = PENumberUtils.INSTANCE.parseInt(mCupidAd.getDuration());
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " adDuration:", adDuration + "");
        if (mCurrentAdStartTime == 0) {
            mCurrentAdStartTime = adDuration;
        }
        // Subtracting mLastConsumedAdTimes makes the countdown span the whole chained sequence,
        // not just the current creative.
        mRemainingTime = (PENumberUtils.INSTANCE.parseInt(mCupidAd.getSkip_duration()) / 1000) - position - mLastConsumedAdTimes;
        mPeTvAdSkipText.setVisibility(View.VISIBLE);
        if (mRemainingTime > 0) {
            mPeTvAdSkipText.setText(String.valueOf(mRemainingTime));
            mPeTvAdSkipText.setEnabled(false);
        } else {
            mPeTvAdSkipText.setText("");
            mPeTvAdSkipText.setEnabled(true);
            PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [业务] updateAdCountTime 可跳过: remainingTime<=0, 显示「跳过广告」");
        }
    }

    /**
     * Recomputes the countdown from the player's own position in milliseconds, not from a
     * passed-in value, and returns false on every path. For example, skip_duration 5000 becomes 5;
     * a position of 3200 ms becomes 3 s; with last 0 the result is 2.
     */
    @Override
    public boolean refreshCountDownFromPosition() {
        if (mCupidAd == null || mCupidAd.getSkipCreative() == null || mCreativeBean == null || mQYADVideoView == null) {
            return false;
        }
        int adDuration = PENumberUtils.INSTANCE.parseInt(mCupidAd.getDuration());
        int skipDuration = PENumberUtils.INSTANCE.parseInt(mCupidAd.getSkip_duration());
        if (adDuration > 0 && adDuration >= 1000) {
            int adDurationSec = adDuration / 1000;
        }
        // values of 1000 and above are taken as milliseconds
        if (skipDuration > 0) {
            if (skipDuration >= 1000) {
                skipDuration /= 1000;
            }
        } else {
            skipDuration = 0;
        }
        int positionSec = (int) (mQYADVideoView.getCurrentPosition() / 1000L);
        // Clamped at zero, so once the skip point has passed the text stays empty and the view
        // stays enabled.
        mRemainingTime = Math.max(0, skipDuration - (mLastConsumedAdTimes + positionSec));
        if (mPeTvAdSkipText != null) {
            mPeTvAdSkipText.setVisibility(View.VISIBLE);
            if (mRemainingTime > 0) {
                mPeTvAdSkipText.setText(String.valueOf(mRemainingTime));
                mPeTvAdSkipText.setEnabled(false);
            } else {
                mPeTvAdSkipText.setText("");
                mPeTvAdSkipText.setEnabled(true);
            }
        }
        return false;
    }

    /**
     * Sets the flag before pausing the player, so a completion or error reported during the stop
     * does not advance the sequence.
     */
    @Override
    public void onActivityStop() {
        mIsActPause = true;
        mQYADVideoView.onActivityPause();
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴] onActivityStop");
    }

    @Override
    public void onActivityStart() {
        mIsActPause = false;
        mQYADVideoView.onActivityResume();
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴] onActivityStart");
    }

    /**
     * Resumes the player but leaves mIsActPause alone; only onActivityStart clears that flag.
     */
    @Override
    public void onResume() {
        if (mQYADVideoView != null) {
            mQYADVideoView.onActivityResume();
        }
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴] onResume");
    }

    /**
     * Cancels both timeouts so they cannot fire while paused; only a later updateAdModel or
     * buffering callback arms them again.
     */
    @Override
    public void onPause() {
        cancelAllTimeouts();
        if (mQYADVideoView != null) {
            mQYADVideoView.onActivityPause();
        }
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴] onPause");
    }

    /**
     * Order: report ad state 0, clear the entity so the countdown and clicks stop acting,
     * broadcast the finish action, send ads callback 1, then stop and release the player.
     */
    @Override
    public void onPreAdEnd() {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴结束] onPreAdEnd 前贴全部播完，进入正片");
        if (mQYAdPresenter != null) {
            if (mQYAdPresenter.getPlayerDefaultListener() != null) {
                mQYAdPresenter.getPlayerDefaultListener().onAdStateChange(0);
            }
        }
        mCupidAd = null;
        if (mQYAdPresenter != null) {
            if (mQYAdPresenter.getActivity() != null) {
                Intent intent = new Intent(ACTION_ROLL_AD_FINISH);
                mQYAdPresenter.getActivity().sendBroadcast(intent);
            }
            mQYAdPresenter.getAdDefaultListener().onAdsCallback(1, "");
        }
        release();
    }

    /**
     * Public path: acts only when the requested state differs from the current one.
     */
    @Override
    public void setAdMute(boolean isMute, boolean isFromUser) {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " setAdMute isMute:", isMute, ", isFromUser:", isFromUser);
        setAdMute(isMute, isFromUser, false);
    }

    /**
     * Does nothing, including on the player, when the volume view is missing. The icon's selected
     * state is the inverse of mute, and isForceSet re-applies an unchanged state.
     */
    private void setAdMute(boolean isMute, boolean isFromUser, boolean isForceSet) {
        if (null == mPeTvAdVolume) { return; }
        if (mIsMute != isMute || isForceSet) {
            mIsMute = isMute;
            mPeTvAdVolume.setSelectedState(!isMute);
            mQYADVideoView.setMute(isMute, true);
        }
    }

    @Override
    public void setAdPresent(IQYAdContract.IQYAdPresenter adPresenter) {
        this.mQYAdPresenter = adPresenter;
    }

    @Override
    public void switchToPip(boolean isPip) {
        this.mIsPip = isPip;
    }

    /**
     * Returns -1 when no ad is loaded; otherwise returns the parsed entity duration.
     */
    @Override
    public int getAdDuration() {
        return mCupidAd != null ? PENumberUtils.INSTANCE.parseInt(mCupidAd.getDuration()) : -1;
    }

    @Override
    public int getAdCountDown() {
        return getAdDuration() - mRemainingTime;
    }

    /**
     * Passes mode 2 for full screen and 1 otherwise, hides the change-screen icon in full screen,
     * and re-applies the horizontal padding for the new mode.
     */
    @Override
    public void changeVideoSize(boolean isFullScreen, int videoWidth, int videoHeight, int requestType) {
        mIsFullScreen = isFullScreen;
        mQYADVideoView.setVideoViewSize(videoWidth, videoHeight, isFullScreen ? 2 : 1, requestType);
        if (mPeTvAdChangeScreen != null) {
            mPeTvAdChangeScreen.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }
        setLeftRightMargin();
        PELogUtils.INSTANCE.d(TAG, "GphoneRollAdView changeVideoSize isFull" + isFullScreen + " width " + videoWidth + " height " + videoHeight);
    }


    /**
     * Full screen pads the controller 57 dp on the left and right; otherwise the padding is zero.
     */
    private void setLeftRightMargin() {
        if (mPreADControllerRoot != null) {
            int margin = 0;
            if (mIsFullScreen) {
                int pad = PEScreenUtils.INSTANCE.dip2px(mContext, 57);
                mPreADControllerRoot.setPadding(pad, 0, pad, 0);
            } else {
                mPreADControllerRoot.setPadding(margin,0, margin,0);
            }
        }
    }

    @Override
    public void hideAdViews() {
        if (mPreAdViewContainer != null) {
            mPreAdViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Timeouts are cancelled before the player stops, so a pending runnable cannot call
     * playNextAdVideo after release.
     */
    @Override
    public void release() {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " release");
        cancelAllTimeouts();
        if (mQYADVideoView != null) {
            mQYADVideoView.stop();
            mQYADVideoView.release();
        }
    }


    /**
     * Cancels first, so at most one first-frame timeout is pending at any time.
     */
    private void startFirstPacketTimeout() {
        cancelFirstPacketTimeout();
        mTimeoutHandler.postDelayed(mFirstPacketTimeoutRunnable, FIRST_PACKET_TIMEOUT_MS);
    }

    private void cancelFirstPacketTimeout() {
        mTimeoutHandler.removeCallbacks(mFirstPacketTimeoutRunnable);
    }

    /**
     * No first frame within 10 s: the presenter moves on to the next ad.
     */
    private void onFirstPacketTimeout() {
        PlayerSdkLog.w("PLAY_SDK_AD_ROLL", TAG, " first packet timeout 10s, play next");
        if (mQYAdPresenter != null) {
            mQYAdPresenter.playNextAdVideo();
        }
    }

    /**
     * Each buffering start restarts the full 15 s window.
     */
    private void startBufferingTimeout() {
        cancelBufferingTimeout();
        mTimeoutHandler.postDelayed(mBufferingTimeoutRunnable, BUFFERING_TIMEOUT_MS);
    }

    private void cancelBufferingTimeout() {
        mTimeoutHandler.removeCallbacks(mBufferingTimeoutRunnable);
    }

    /**
     * Buffering lasted 15 s without ending: the presenter moves on to the next ad.
     */
    private void onBufferingTimeout() {
        PlayerSdkLog.w("PLAY_SDK_AD_ROLL", TAG, " buffering timeout 15s, play next");
        if (mQYAdPresenter != null) {
            mQYAdPresenter.playNextAdVideo();
        }
    }

    private void cancelAllTimeouts() {
        cancelFirstPacketTimeout();
        cancelBufferingTimeout();
    }

    /**
     * Turns player events into presenter calls and manages the timeouts around them.
     */
    private final QYAdPlayerListener mQYAdPlayerListener = new QYAdPlayerListener() {

        @Override
        public void onPrepared() {
            PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴] onPrepared");
            if (mQYAdPresenter != null && mQYAdPresenter.getPlayerDefaultListener() != null) {
                mQYAdPresenter.getPlayerDefaultListener().onPrepared();
            }
        }

        // The first frame cancels the first-packet timeout. It forwards onMovieStart, sends ad
        // state 1 once per sequence, and sends the impression event 25 with the creative's
        // parameters when the current video URL has not yet been reported.
        @Override
        public void onMovieStart() {
            PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG,  " [前贴] onMovieStart 首帧已出，取消首包超时");
            cancelFirstPacketTimeout();
            if (mQYAdPresenter != null) {
                if (mQYAdPresenter.getPlayerDefaultListener() != null) {
                    mQYAdPresenter.getPlayerDefaultListener().onMovieStart();
                    if (!mHasSentPreRollAdStart) {
                        mQYAdPresenter.getPlayerDefaultListener().onAdStateChange(1);
                        mHasSentPreRollAdStart = true;
                    }
                }
            }
            if (mCreativeBean != null && PECommonUtils.INSTANCE.isListNotEmpty(mCreativeBean.getVideo())
                    && mQYAdPresenter != null && mQYAdPresenter.getAdDefaultListener() != null) {
                String videoUrl = mCreativeBean.getVideo().get(0);
                // Since updateAdModel clears mCurrentPlayingADUrl, a repeated onMovieStart for the
                // same creative, such as after a resume, does not resend the impression.
                if (mCreativeBean != null && !TextUtils.equals(mCurrentPlayingADUrl, videoUrl)) {
                    PlayerCupidAdParams adParams = buildAdParamsFromCreative();
                    mQYAdPresenter.getAdDefaultListener().onAdUIEvent(25, adParams);
                    mCurrentPlayingADUrl = videoUrl;
                }
            }
            if (!mHasStarted) {
                mHasStarted = true;
            }
        }

        // Starts or cancels the buffering timeout, toggles the loading spinner, and forwards the
        // state to the player listener.
        @Override
        public void onBufferingUpdate(boolean isBuffering) {
            if (isBuffering) {
                startBufferingTimeout();
            } else {
                cancelBufferingTimeout();
            }
            mPePbLoading.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
            if (mQYAdPresenter != null && mQYAdPresenter.getPlayerDefaultListener() != null) {
                mQYAdPresenter.getPlayerDefaultListener().onBufferingUpdate(isBuffering);
            }
        }

        @Override
        public void onProgressChanged(long position) {
            if (mQYAdPresenter != null && mQYAdPresenter.getPlayerDefaultListener() != null) {
                mQYAdPresenter.getPlayerDefaultListener().onProgressChanged(position);
            }
        }

        // Skipped while the activity is stopped; otherwise it cancels the timeouts so a stale one
        // cannot trigger a second advance, then asks the presenter for the next ad or the end.
        @Override
        public void onCompletion() {
            PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG,  " [前贴] onCompletion 当前条播完，播下一段或结束 mIsActPause " + mIsActPause);
            if (mIsActPause) {
                return;
            }
            cancelAllTimeouts();
            if (mQYAdPresenter != null) {
                mQYAdPresenter.playNextAdVideo();
                PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG,  " [前贴] onCompletion 当前条播完，播下一段或结束2" );
            }
        }

        // Handles errors the same way as completion: ignored while stopped, otherwise the timeouts
        // are cancelled and the presenter advances.
        @Override
        public void onError(PlayerErrorV2 error) {
            PlayerSdkLog.w("PLAY_SDK_AD_ROLL", TAG,  " [前贴] onError ", error != null ? error.toString() : "null", " 播下一段或结束");
            if (mIsActPause) {
                return;
            }
            cancelAllTimeouts();
            if (mQYAdPresenter != null) {
                mQYAdPresenter.playNextAdVideo();
            }
        }
    };

    /**
     * Returns null without a creative or entity. The deeplink is the creative uri when non-empty,
     * else the creative deeplink. The ad id comes from the creative rid, then the entity rid
     * overrides it when parseable. For example, creative "12" and entity "34" give 34, while
     * entity "x" leaves 12.
     */
    private PlayerCupidAdParams buildAdParamsFromCreative() {
        if (mCreativeBean == null || mCupidAd == null) {
            return null;
        }
        PlayerCupidAdParams adParams = new PlayerCupidAdParams();
        if (mCreativeBean != null) {
            String creativeUri = mCreativeBean.getUri();
            String creativeDeeplink = mCreativeBean.getDeeplink();
            adParams.mDeeplink = PEStringUtils.INSTANCE.isNotEmpty(creativeUri) ? creativeUri : creativeDeeplink;
            adParams.mCupidClickThroughUrl = "";
            adParams.mTitle = mCreativeBean.getTitle();
            adParams.skip = mCupidAd.getSkip();
            if (mCreativeBean.getRid() != null) {
                try {
                    adParams.mAdId = Integer.parseInt(mCreativeBean.getRid());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (mCupidAd != null) {
            if (adParams.mDeeplink == null) {
                if (mCupidAd.getSkipCreative() != null && PEStringUtils.INSTANCE.isNotEmpty("")) {
                    adParams.mDeeplink = "";
                    if (adParams.mCupidClickThroughUrl == null) {
                        adParams.mCupidClickThroughUrl = "";
                    }
                }
            }
            if (mCupidAd.getRid() != null) {
                try {
                    adParams.mAdId = Integer.parseInt(mCupidAd.getRid());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // Attaches the tracking URLs as a JSON string, or null when the creative has none.
        adParams.mAdExtrasInfo = buildAdExtrasInfoJson(mCreativeBean);
        return adParams;
    }

    /**
     * Builds {"imp":[...],"clk":[...]} from the non-empty URLs and omits a key when its list
     * yields none. For example, imp ["a",""] with no clk gives {"imp":["a"]}; with neither list
     * present it returns null. Any exception is logged and also yields null.
     */
    private String buildAdExtrasInfoJson(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        if (creative == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject();
            List<String> impList = creative.getImp();
            if (impList != null && !impList.isEmpty()) {
                JSONArray impArr = new JSONArray();
                for (String url : impList) {
                    if (PEStringUtils.INSTANCE.isNotEmpty(url)) {
                        impArr.put(url);
                    }
                }
                if (impArr.length() > 0) {
                    root.put("imp", impArr);
                }
            }
            List<String> clkList = creative.getClk();
            if (clkList != null && !clkList.isEmpty()) {
                JSONArray clkArr = new JSONArray();
                for (String url : clkList) {
                    if (PEStringUtils.INSTANCE.isNotEmpty(url)) {
                        clkArr.put(url);
                    }
                }
                if (clkArr.length() > 0) {
                    root.put("clk", clkArr);
                }
            }
            return root.length() > 0 ? root.toString() : null;
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            return null;
        }
    }

    /**
     * Needs a presenter, a default listener and a creative. An empty deeplink falls back to the
     * creative uri, and an empty click-through URL falls back to the deeplink. Event 11 goes
     * through the presenter's adUIEvent, not the listener.
     */
    private void performDetailClick() {
        if (mQYAdPresenter == null || mCreativeBean == null || mQYAdPresenter.getAdDefaultListener() == null) {
            return;
        }
        PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [前贴点击] 详情/整屏 uri=", mCreativeBean.getUri());
        PlayerCupidAdParams adParams = buildAdParamsFromCreative();
        if (adParams == null) {
            adParams = new PlayerCupidAdParams();
        }
        if (PEStringUtils.INSTANCE.isEmpty(adParams.mDeeplink)) {
            adParams.mDeeplink = mCreativeBean.getUri();
        }
        if (PEStringUtils.INSTANCE.isEmpty(adParams.mCupidClickThroughUrl)) {
            adParams.mCupidClickThroughUrl = adParams.mDeeplink;
        }
        mQYAdPresenter.adUIEvent(11, adParams);
    }

    /**
     * Returns early without a presenter or default listener. The parameters are built once for all
     * branches and may be null. Events: back 1, volume 4 after toggling mute, change screen 8,
     * root layout 7 when it does not open the details, skip 6.
     */
    @Override
    public void onClick(View view) {
        if (mQYAdPresenter == null || mQYAdPresenter.getAdDefaultListener() == null) {
            return;
        }
        PlayerCupidAdParams adParams = buildAdParamsFromCreative();
        if (mQYAdPresenter != null) {
            if (view.getId() == R.id.pe_tv_ad_back) {
                PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [前贴点击] 返回");
                mQYAdPresenter.getAdDefaultListener().onAdUIEvent(1
                        , adParams);
            } else if (view.getId() == R.id.pe_tv_ad_volume) {
                PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [前贴点击] 静音 isMute=", !mIsMute);
                setAdMute(!mIsMute, true);
                mQYAdPresenter.getAdDefaultListener().onAdUIEvent(4
                        , adParams);
            } else if (view.getId() == R.id.pe_tv_ad_change_screen) {
                PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [前贴点击] 全屏切换");
                mQYAdPresenter.getAdDefaultListener().onAdUIEvent(8
                        , adParams);
            } else if (view.getId() == R.id.ad_controller_layout) {
                if (mScreenClickAble && mCreativeBean != null) {
                    PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [前贴点击] 整屏(当作详情)");
                    performDetailClick();
                } else {
                    mQYAdPresenter.getAdDefaultListener().onAdUIEvent(7
                            , adParams);
                }
            } else if (view.getId() == R.id.pe_btn_ad_detail) {
                PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [前贴点击] 详情按钮");
                performDetailClick();
            } else if (view.getId() == R.id.pe_ll_ad_skip_button) {
                PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, " [前贴点击] 跳过广告");
                // The player skips only when the entity's skip flag is exactly "true". Event 6 is
                // still sent either way, with the deeplink cleared.
                if (mCupidAd != null && TextUtils.equals(mCupidAd.getSkip(), "true")) {
                    cancelAllTimeouts();
                    if (mQYAdPresenter != null) {
                        mQYAdPresenter.skipPreAd();
                    }
                    PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " [前贴] 跳过广告 true");
                }
                if (adParams != null) {
                    adParams.mDeeplink = null;
                }
                mQYAdPresenter.getAdDefaultListener().onAdUIEvent(6
                        , adParams);
            }
        }
    }
}
