/*
 * A top panel that holds a video container and one banner image. The image can show a template ad,
 * a fallback atmosphere image, or a timed live-box ad that covers both until it is closed.
 * showUgcAD tries the template ad first and falls back to showAtmosphereImg when the data is
 * missing or the load fails. showInteractionLiveBoxAd swaps the image for a while and schedules
 * closeLiveBoxAd, which puts back the template ad image or else the atmosphere image. Clicks go to
 * an IOnItemClickListener as string keys, and the transfer callbacks store a state that gates the
 * one-time impression report.
 */
package com.ixsatro.mobile.video.interactionLiveRoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILiveVolumeObserver;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * 直播轻互动容器
 */
public class InteractionTopMatchComponent extends FrameLayout implements View.OnClickListener, IILRTransferLifeStateObserver, ILiveVolumeObserver {

    private FrameLayout mFlVideoContainer;
    private IOnItemClickListener mIOnItemClickListener;

    private ImageView mIvFullScreen, mIvTopMatchAd;
    private View mIvTopMatchAdTip;
    private View mBtnCloseAd;
    /**
     * Starts false, so showAtmosphereImg only records the URL until showUgcAD turns this on
     * through one of its fallback paths. A successful template ad load turns it off, so a later
     * atmosphere image cannot overwrite the ad.
     */
    private boolean mIsCanLoadAtomsphoere;

    public InteractionTopMatchComponent(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public InteractionTopMatchComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public InteractionTopMatchComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private ImageView mIvVolumeSwitcher;

    private void init(Context context, AttributeSet attrs, int defStyle) {

        LayoutInflater.from(context).inflate(R.layout.layout_interaciton_top_match, this);

        mIvTopMatchAd = findViewById(R.id.iv_interaction_top_match_ad);
        mIvTopMatchAdTip = findViewById(R.id.iv_banner_ad_tip);
        mFlVideoContainer = findViewById(R.id.fl_interaction_match_video_container);

        mBtnCloseAd = findViewById(R.id.btn_top_match_close_ad);
        mBtnCloseAd.setOnClickListener(this);

        mIvVolumeSwitcher = findViewById(R.id.btn_top_match_volume_switcher);
        mIvVolumeSwitcher.setOnClickListener(this);

        mIvFullScreen = findViewById(R.id.btn_top_match_switcher);
        mIvFullScreen.setOnClickListener(this);

        findViewById(R.id.btn_top_match_layer).setOnClickListener(this);
        findViewById(R.id.iv_interaction_top_match_ad).setOnClickListener(this);

        // Top padding equal to the status bar height keeps the video and banner below the status
        // bar.
        findViewById(R.id.rl_top_match_video_container).setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);

        setBackgroundColor(Color.BLACK);

        mIvTopMatchAd.setOnClickListener(this);
    }

    public ViewGroup getVideoContainer() {
        return mFlVideoContainer;
    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    @Override
    public void onClick(View v) {

        // With no listener set, every click is ignored, including the close button. A live-box ad
        // then closes only by its timer or a failed load.
        if (mIOnItemClickListener == null)
            return;

        if (v.getId() == R.id.btn_top_match_close_ad) {
            closeLiveBoxAd();
            mIOnItemClickListener.onItemClickListener("click_top_match_close_ad", 0, null);
        } else if (v.getId() == R.id.btn_top_match_volume_switcher) {
            mIOnItemClickListener.onItemClickListener("click_top_match_volume_switcher", 0, null);
        } else if (v.getId() == R.id.btn_top_match_switcher) {
            mIOnItemClickListener.onItemClickListener("click_top_match_switcher", 0, null);
        } else if (v.getId() == R.id.btn_top_match_layer) {
            mIOnItemClickListener.onItemClickListener("click_top_match_container", 0, null);
        } else if (v.getId() == R.id.iv_interaction_top_match_ad) {
            // While a live-box ad is showing, the listener gets 1 with the live-box jump URI.
            // Otherwise it gets 0 with the template ad URI, and the template click-tracking report
            // is sent only in that case.
            int isBox = mIsLiveBoxShown ? 1 : 0;
            String uri = isBox == 0 ? mADJumpUri : mIMADJumpUri;
            if (isBox == 0 && mTemplateADData != null) {
                SportAdUtils.report(mTemplateADData.getClk());
            }
            mIOnItemClickListener.onItemClickListener("click_top_match_ad", isBox, uri);
        }
    }

    private String mAtmosphereImg;

    /**
     * The URL is stored even when it is not loaded, so later fallbacks in showUgcAD and
     * closeLiveBoxAd can reuse it.
     */
    public void showAtmosphereImg(String atmosphereImg) {
        mAtmosphereImg = atmosphereImg;
        if (!StringUtils.isEmpty(atmosphereImg) && mIsCanLoadAtomsphoere) {
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(atmosphereImg).into(mIvTopMatchAd);
            }

            // reportAD applies its own conditions, so showing the atmosphere image does not by
            // itself send an impression.
            reportAD();
            // The atmosphere image has no jump target, so a click on it passes a null URI to the
            // listener.
            mADJumpUri = null;
            Logcat.e("InteractionLiveRoom", " showAtmosphereImg1 " + atmosphereImg);
        }
        Logcat.e("InteractionLiveRoom", " showAtmosphereImg2 " + atmosphereImg);
    }

    private TemplateADData mTemplateADData;

    private String mADImg;
    private String mADJumpUri;

    public void showUgcAD(final TemplateADData templateADData) {

        Logcat.e("InteractionLiveRoom", " showUgcAD ");
        // The volume button is made visible whatever data arrives, even when the code falls back
        // to the atmosphere image.
        setVolumeButtonVisible(true);

        if (templateADData != null) {
            if (!CommonUtils.isListEmpty(templateADData.getImg())) {
                // Only the first image of the template is used. The data is kept before the load
                // finishes, so reportAD and the click path can see it even if the load later
                // fails.
                mADImg = templateADData.getImg().get(0);
                mTemplateADData = templateADData;
                Logcat.e("InteractionLiveRoom", " showUgcAD mADImg: " + mADImg);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(mADImg).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // From here on, showAtmosphereImg calls only store their URL and no
                            // longer replace the ad.
                            mIsCanLoadAtomsphoere = false;
                            mIvTopMatchAd.setImageDrawable(resource);
                            // The jump URI is set only once the image is ready, so a click before
                            // that uses whatever URI was set earlier.
                            mADJumpUri = templateADData.getUri();
                            Logcat.e("InteractionLiveRoom", " showUgcAD1 succeed " + mADImg);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the atmosphere path is enabled and the last stored
                            // atmosphere URL is shown in its place.
                            mIsCanLoadAtomsphoere = true;
                            showAtmosphereImg(mAtmosphereImg);
                            Logcat.e("InteractionLiveRoom", " showUgcAD2 failed " + mADImg);
                        }
                    });
                }
            } else {
                mIsCanLoadAtomsphoere = true;
                showAtmosphereImg(mAtmosphereImg);
                Logcat.e("InteractionLiveRoom", " showUgcAD3 ");
            }
        } else {
            mIsCanLoadAtomsphoere = true;
            showAtmosphereImg(mAtmosphereImg);
            Logcat.e("InteractionLiveRoom", " showUgcAD4 ");
        }
    }

    /**
     * Set once and never reset, so the impression is reported at most once for each instance.
     */
    private boolean mIsReportAd = false;

    private void reportAD() {
        // The impression is reported only when template data exists, no live-box ad covers the
        // banner, no report was sent yet, and the last transfer-start state was 1.
        if (mTemplateADData != null && !mIsLiveBoxShown && !mIsReportAd && mState == 1) {
            mIsReportAd = true;
            SportAdUtils.report(mTemplateADData.getImp());
        }
    }

    private boolean mIsLiveBoxShown;
    private String mIMADJumpUri;

    public void showInteractionLiveBoxAd(final LiveMessageEntity liveMessageEntity) {
        // Null entities, an empty image or a duration of zero or less are ignored without changing
        // the banner.
        if (liveMessageEntity == null || StringUtils.isEmpty(liveMessageEntity.getImage()) || liveMessageEntity.getDuration() <= 0) {
            return;
        }

        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).load(liveMessageEntity.getImage()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mIvTopMatchAd.setImageDrawable(resource);
                    mIvTopMatchAdTip.setVisibility(liveMessageEntity.isNeedAdBadge() ? VISIBLE : GONE);
                    mBtnCloseAd.setVisibility(VISIBLE);
                    mIMADJumpUri = liveMessageEntity.getUri_android();
                    mIsLiveBoxShown = true;
                    // The duration is in seconds: a duration of 5 schedules closeLiveBoxAd after
                    // 5000 ms.
                    postDelayed(mCloseLiveBoxAdTask, liveMessageEntity.getDuration() * 1000L);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    closeLiveBoxAd();
                }
            });
        }
    }

    /**
     * Kept as a single Runnable instance so removeCallbacks can cancel the exact task that
     * postDelayed queued.
     */
    private Runnable mCloseLiveBoxAdTask = this::closeLiveBoxAd;

    private void closeLiveBoxAd() {
        mIsLiveBoxShown = false;
        mIMADJumpUri = null;
        if (GlideImageUtils.isContextValid(getContext())) {
            // The banner goes back to the template ad image if one was recorded, otherwise to the
            // atmosphere image.
            Glide.with(getContext()).load(StringUtils.isEmpty(mADImg) ? mAtmosphereImg : mADImg).into(mIvTopMatchAd);
        }
        mIvTopMatchAdTip.setVisibility(GONE);
        mBtnCloseAd.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending auto-close so it cannot run on a view that is no longer attached.
        removeCallbacks(mCloseLiveBoxAdTask);
    }

    public void onDestroy() {
        removeCallbacks(mCloseLiveBoxAdTask);
    }

    @Override
    public int key() {
        return 4;
    }

    @Override
    public void updateVolumeState(int auth, boolean isMute) {
        mIvVolumeSwitcher.setImageResource(isMute ? R.mipmap.ic_player_controller_volume_off : R.mipmap.ic_player_controller_volume_open);
        Logcat.e("InteractionLiveRoom", "InteractionTopMatchComponent updateVolumeState " + isMute);
    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public void onInited(int state) {
        // An init state of 1 is shown as muted, and any other value is shown as unmuted.
        updateVolumeState(key(), state == 1);
    }

    private int mState;

    @Override
    public void onILRTransferStart(int stateEnd) {
        mState = stateEnd;
    }

    @Override
    public void onILRTransferEnd(int stateEnd) {
        reportAD();
    }

    @Override
    public void onILRVisibleChanged(boolean isVisible) {

    }

    @Override
    public void onILRCloseAnimFinished() {

    }

    /**
     * true shows the volume switcher and false hides it. showUgcAD always passes true.
     */
    public void setVolumeButtonVisible(boolean isUgcAd) {
        mIvVolumeSwitcher.setVisibility(isUgcAd ? VISIBLE : GONE);
    }
}
