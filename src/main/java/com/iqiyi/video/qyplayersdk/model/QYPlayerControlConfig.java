/*
 * Holds the settings a player is set up with, such as surface kind, codec, orientation, skip
 * flags, background play, watermark, sizing and error-code version. A caller fills a nested
 * Builder, whose constructor seeds defaults, may seed it from an existing config with copyFrom,
 * changes values through chained setters and then calls build. build copies each builder field
 * into a new instance. After that only the receive-unlock-error flag can change, through its
 * setter, so hashCode can compute its value once and cache it. equals compares field by field, and
 * hashCode mixes a subset of those same fields, so equal configs hash alike.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

public class QYPlayerControlConfig {
    /**
     * Values for surfaceType; the builder starts at 0x1, which is TYPE_SURFACEVIEW.
     */
    public static final int TYPE_SURFACEVIEW = 0x1;
    public static final int TYPE_TEXTUREVIEW = 0x2;
    /**
     * Values for playerType; the builder default 0x1 matches NORMAL_VIDEO_PLAYER.
     */
    public static final int NORMAL_VIDEO_PLAYER = 0x1;
    public static final int FEED_VIDEO_PLAYER = 0x2;

    /**
     * Values for vplayPolicy; the builder starts at VPLAY_POLICY_DEFAULT (0x0), and copyFrom
     * carries the value over unchanged.
     */
    public static final int VPLAY_POLICY_DEFAULT = 0x0;
    public static final int VPLAY_POLICY_NO_REQUEST_IF_CAN_PLAY = 0x1;
    public static final int VPLAY_POLICY_NO_REQUEST = 0x2;

    // 声音策略序号
    public static final int MUTE_TYPE_CLOSE = 0x0;
    /**
     * Together with MUTE_TYPE_CLOSE these form the muteType values; the builder default 0 equals
     * MUTE_TYPE_CLOSE, and the muteType setter accepts any int without checking it against them.
     */
    public static final int MUTE_TYPE_EFFECT = 0x1;
    public static final int MUTE_TYPE_AD = 0x2;
    private static final String TAG = "QYPlayerControlConfig ";
    /**
     * These hold the same numbers as the literals written in Builder.getSubState (mask 0x3) and
     * Builder.getSwitchState (shift 0xa); those methods use their own literals, so editing these
     * constants does not change them.
     */
    private static final int SWITCH_SUB_STATE_MASK = 0x3;
    private static final int SWITCH_STATE_SHIFT = 0xa;
    /**
     * Both bubble constants share the value 0x1; the builder never assigns supportBubble or
     * supportPreBubble itself, so they stay at the int default 0 unless a setter or copyFrom sets
     * them.
     */
    public static final int SUPPORT_QIBUBBLE = 0x1;
    public static final int SUPPORT_PRE_QIBUBBLE = 0x1;
    /**
     * Values for subtitleStrategy; the builder starts at SUBTITLE_STRATEGY_DEFAULT (0x0).
     */
    public static final int SUBTITLE_STRATEGY_DEFAULT = 0x0;
    public static final int SUBTITLE_STRATEGY_CUSTOM = 0x1;
    public static final int SUBTITLE_STRATEGY_CLOSE = 0x2;
    // 异常码升级版本
    @Deprecated
    public static final int ERROR_CODE_VERSION_1 = 0x1;
    /**
     * The builder's default errorCodeVersion is 0x2, this value, so a config uses version 2 unless
     * errorCodeVersion() is called.
     */
    public static final int ERROR_CODE_VERSION_2 = 0x2;

    private static final int SWITCH_STATE_OFF = 0x0;
    /**
     * Set by backstagePlay4Live or the deprecated backstagePlay; it is separate from
     * backstagePlay4Unlive, and although equals compares both, only this one is mixed into
     * hashCode.
     */
    private boolean backstagePlay;

    private boolean backstagePlay4Unlive;
    private String extraDecoderInfo;
    /**
     * Lazily filled cache for hashCode(); 0 means not yet computed, and volatile makes a value
     * written by one thread visible to others. If the mixed result itself happens to be 0, it is
     * recomputed on each call and gives the same answer.
     */
    private volatile int hashCode;
    private int mCodecType;
    private int mColorBlindnessType;

    private int mCreateSurfaceViewHeight;
    private int mCreateSurfaceViewSize;
    private int mCreateSurfaceViewWidth;
    private boolean mDisableZoomAI;
    private int mErrorCodeVersion;
    private String mExtendInfo;
    private boolean mForeUseSystemCore;
    private boolean mHangUpCallback;
    private boolean mHiddenLoadingOnRenderStart;

    private boolean mIgnoreHangUp;
    private boolean mIsAsyncPlayInMobileNetwork;
    private boolean mIsAutoSkipTitle;
    private boolean mIsAutoSkipTrailer;
    private boolean mKeepScreenOn;

    private boolean mLoopPlay;

    private int mMuteType;
    /**
     * Set through needReleaseSurface4TextureView(); false unless the builder sets it, and it takes
     * part in equals and hashCode.
     */
    private boolean mNeedReleaseSurface4TextureView;
    private int mOnlyPlayAudio;
    private boolean mPauseLoadOnPause;
    private int mPlayerType;
    /**
     * The only field with a setter, so it can change after build; equals reads it but hashCode
     * does not, which keeps the cached hash valid after setReceiveUnlockError.
     */
    private boolean mReceiveUnlockError;
    /**
     * The builder default is 1000; the value is passed through as given, with no range check for 0
     * or negative numbers.
     */
    private long mRefreshProgressGap;

    private int mScreenOrientation;

    private boolean mShowWaterMark;
    private int mSubtitleStrategy;
    private boolean mSurfaceZOrderOnTop;
    private int mSupportBubble;
    private int mSupportPreBubble;

    // 视频播放窗口类型， 默认SurfaceView
    private int mSurfaceType;
    private boolean mUseSameSurfaceTexture;
    private boolean mZOrderMediaOverlay;

    private int vplayPolicy;
    /**
     * Mixed into hashCode only after truncation to int, so 1.2f and 1.9f both add 1 there, while
     * equals still tells them apart.
     */
    private float minWaterMarkTopMarginDp;

    private boolean stopRenderOnPause;
    /**
     * This field, mShowAspectRatio and mVideoAspectRatio start at -1.0f in the builder; nothing
     * here rejects other negative or zero values.
     */
    private float mTopMarginPercentage;
    private float mShowAspectRatio;
    private int mVideoScaleType;

    /**
     * Held by reference: build and copyFrom pass the same object along, so later edits to these
     * layout params are seen by every config sharing it, and equals compares it by identity.
     */
    private ViewGroup.MarginLayoutParams targetLayoutParams;
    /**
     * Both start at -1 in the builder; the setters accept any int.
     */
    private int mShowWidth, mShowHeight;
    private float mVideoAspectRatio;

    /**
     * Private, so instances come only from Builder.build. It copies each builder field once and
     * leaves the hashCode cache at 0, so the first hashCode() call fills it. Later changes to the
     * builder do not reach this instance, except through the shared targetLayoutParams object.
     */
    private QYPlayerControlConfig(final Builder builder) {
        mScreenOrientation = builder.screenOrientation;
        mSurfaceType = builder.surfaceType;
        mCodecType = builder.codecType;
        extraDecoderInfo = builder.extraDecoderInfo;
        mPlayerType = builder.playerType;
        stopRenderOnPause = builder.stopRenderOnPause;
        mPauseLoadOnPause = builder.pauseLoadOnPause;
        mIsAutoSkipTitle = builder.isAutoSkipTitle;
        mIsAutoSkipTrailer = builder.isAutoSkipTrailer;
        mVideoScaleType = builder.videoScaleType;
        mOnlyPlayAudio = builder.onlyPlayAudio;
        mIsAsyncPlayInMobileNetwork = builder.isAsyncPlayInMobileNetwork;
        mUseSameSurfaceTexture = builder.useSameSurfaceTexture;

        mForeUseSystemCore = builder.forceUseSystemCore;
        mKeepScreenOn = builder.keepScreenOn;
        mExtendInfo = builder.extendInfo;
        mSurfaceZOrderOnTop = builder.surfaceZOrderOnTop;
        mZOrderMediaOverlay = builder.zOrderMediaOverlay;
        mColorBlindnessType = builder.colorBlindnessType;
        mErrorCodeVersion = builder.errorCodeVersion;
        mNeedReleaseSurface4TextureView = builder.needReleaseSurface4TextureView;

        backstagePlay = builder.backstagePlay;
        backstagePlay4Unlive = builder.backstagePlay4Unlive;
        vplayPolicy = builder.vplayPolicy;
        mSupportBubble = builder.supportBubble;
        mSupportPreBubble = builder.supportPreBubble;
        mSubtitleStrategy = builder.subtitleStrategy;
        mHiddenLoadingOnRenderStart = builder.hiddenLoadingOnRenderStart;
        mCreateSurfaceViewSize = builder.createSurfaceViewSize;
        mCreateSurfaceViewWidth = builder.createSurfaceViewWidth;

        mShowWidth = builder.showWidth;
        mShowHeight = builder.showHeight;
        mVideoAspectRatio = builder.videoAspectRatio;
        mCreateSurfaceViewHeight = builder.createSurfaceViewHeight;
        mHangUpCallback = builder.hangUpCallback;
        mIgnoreHangUp = builder.ignoreHangUp;
        mReceiveUnlockError = builder.receiveUnlockError;
        mMuteType = builder.muteType;
        mShowWaterMark = builder.showWaterMark;
        mRefreshProgressGap = builder.refreshProgressGap;
        mTopMarginPercentage = builder.topMarginPercentage;
        mShowAspectRatio = builder.showAspectRatio;
        targetLayoutParams = builder.targetLayoutParams;
        minWaterMarkTopMarginDp = builder.minWaterMarkTopMarginDp;
        mLoopPlay = builder.loopPlay;

        mDisableZoomAI = builder.disableZoomAI;
    }

    public boolean isKeepScreenOn() {
        return this.mKeepScreenOn;
    }

    public int getSubtitleStrategy() {
        return this.mSubtitleStrategy;
    }

    public int getCreateSurfaceViewSize() {
        return this.mCreateSurfaceViewSize;
    }

    public int getCreateSurfaceViewHeight() {
        return this.mCreateSurfaceViewHeight;
    }

    public int getCreateSurfaceViewWidth() {
        return this.mCreateSurfaceViewWidth;
    }

    public int getShowHeight() {
        return this.mShowHeight;
    }

    public int getShowWidth() {
        return this.mShowWidth;
    }

    public float getVideoAspectRatio() {
        return this.mVideoAspectRatio;
    }

    /**
     * Builds a new instance on every call, so callers never share one default object. Its values
     * are those seeded by the Builder constructor, e.g. surfaceType 0x1, codecType -1,
     * errorCodeVersion 0x2.
     */
    public static QYPlayerControlConfig getDefault() {
        return new Builder().build();
    }

    public String getExtendInfo() {
        return this.mExtendInfo;
    }

    public boolean isStopRenderOnPause() {
        return this.stopRenderOnPause;
    }

    public boolean isPauseLoadOnPause() {
        return this.mPauseLoadOnPause;
    }

    public boolean isBackstagePlay() {
        return this.backstagePlay;
    }

    public boolean isBackstagePlay4Unlive() {
        return this.backstagePlay4Unlive;
    }

    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    public int getSurfaceType() {
        return mSurfaceType;
    }

    public int getCodecType() {
        return mCodecType;
    }

    public String getExtraDecoderInfo() {
        return this.extraDecoderInfo;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public boolean isHangUpCallback() {
        return mHangUpCallback;
    }

    public boolean isIgnoreHangUp() {
        return mIgnoreHangUp;
    }

    /**
     * True only when both flags are set. After isAutoSkipTitle(true) alone it returns false, while
     * the builder's isAutoSkipTitleAndTrailer(true) sets both and makes it true.
     */
    public boolean isAutoSkipTitleAndTrailer() {
        return this.mIsAutoSkipTrailer && this.mIsAutoSkipTitle;
    }

    public boolean isAutoSkipTitle() {
        return this.mIsAutoSkipTitle;
    }

    public boolean isAutoSkipTrailer() {
        return this.mIsAutoSkipTrailer;
    }

    public int getVideoScaleType() {
        return mVideoScaleType;
    }

    public float getShowAspectRatio() {
        return this.mShowAspectRatio;
    }

    public ViewGroup.MarginLayoutParams getTargetLayoutParams() {
        return this.targetLayoutParams;
    }

    public float getTopMarginPercentage() {
        return this.mTopMarginPercentage;
    }

    public int getOnlyPlayAudio() {
        return mOnlyPlayAudio;
    }

    public boolean isAsyncPlayInMobileNetwork() {
        return mIsAsyncPlayInMobileNetwork;
    }

    public int getVplayPolicy() {
        return this.vplayPolicy;
    }

    public boolean isUseSameSurfaceTexture() {
        return this.mUseSameSurfaceTexture;
    }

    public boolean isForceUseSystemCore() {
        return this.mForeUseSystemCore;
    }

    public boolean getSurfaceZOrderOnTop() {
        return this.mSurfaceZOrderOnTop;
    }

    public boolean isZOrderMediaOverlay() {
        return this.mZOrderMediaOverlay;
    }

    public int getColorBlindnessType() {
        return this.mColorBlindnessType;
    }

    public int getErrorCodeVersion() {
        return this.mErrorCodeVersion;
    }

    public boolean isNeedReleaseSurface4TextureView() {
        return this.mNeedReleaseSurface4TextureView;
    }

    public int getSupportBubble() {
        return this.mSupportBubble;
    }

    public int getSupportPreBubble() {
        return this.mSupportPreBubble;
    }

    public boolean isHiddenLoadingOnRenderStart() {
        return this.mHiddenLoadingOnRenderStart;
    }

    public boolean isReceiveUnlockError() {
        return this.mReceiveUnlockError;
    }

    /**
     * Mutates a built config in place. Because mReceiveUnlockError is not hashed, the cached hash
     * stays correct, but equals against another config may now give a different answer.
     */
    public void setReceiveUnlockError(final boolean unlockError) {
        this.mReceiveUnlockError = unlockError;
    }

    public int getMuteType() {
        return this.mMuteType;
    }

    public boolean isShowWaterMark() {
        return this.mShowWaterMark;
    }

    public long getRefreshProgressGap() {
        return this.mRefreshProgressGap;
    }

    public float getMinWaterMarkTopMarginDp() {
        return this.minWaterMarkTopMarginDp;
    }

    public boolean getLoopPlay() {
        return this.mLoopPlay;
    }

    public boolean getDisableZoomAI() {
        return this.mDisableZoomAI;
    }

    /**
     * Debug text covering only some fields. keepScreenOn, the skip flags, the pause flags, sizes,
     * ratios, watermark values, hang-up flags, backstagePlay4Unlive and the refresh gap are not
     * printed, so the log alone does not show them.
     */
    public String toString() {
        return "QYPlayerControlConfig{mScreenOrientation=" + mScreenOrientation +
                ", mSurfaceType=" +
                mSurfaceType +
                ", mCodecType=" +
                mCodecType +
                ", mVplayPolicy=" +
                vplayPolicy +
                ", mPlayerType=" +
                mPlayerType +
                ", mVideoScaleType=" +
                mVideoScaleType +
                ", mOnlyPlayAudio=" +
                mOnlyPlayAudio +
                ", mIsAsyncPlayInMobileNetwork=" +
                mIsAsyncPlayInMobileNetwork +
                ", mUseSameSurfaceTexture=" +
                mUseSameSurfaceTexture +
                ", mExtendInfog=" +
                mExtendInfo +
                ", mSurfaceZOrederTop=" +
                mSurfaceZOrderOnTop +
                ", mZOrderMediaOverlay=" +
                mZOrderMediaOverlay +
                ", mColorBlindnessType=" +
                mColorBlindnessType +
                ", mErrorCodeVersion=" +
                mErrorCodeVersion +
                ", mNeedReleaseSurface4TextureView= " +
                mNeedReleaseSurface4TextureView +
                ", mBackstagePlay = " +
                backstagePlay + ", mSupportBubble = " +
                mSupportBubble +
                ", mSupportPreBubble = " +
                mSupportPreBubble +
                ", mSubtitleStrategy = " +
                mSubtitleStrategy +
                ", mHiddenLoadingOnRenderStart = " +
                mHiddenLoadingOnRenderStart +
                ", mReceiveUnlockError = " +
                mReceiveUnlockError +
                ", extraDecoderInfo = " +

                extraDecoderInfo +
                ", mDisableZoomAI = " +
                mDisableZoomAI +
                ", muteType = " +
                mMuteType +
                ", mLoopPlay = " + mLoopPlay +
                '}';
    }

    /**
     * Checks identity first, then compares primitives with ==, the two strings through
     * TextUtils.equals (two nulls count as equal), and targetLayoutParams by reference. A null or
     * a non-config argument falls through to false.
     */
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        } else if ((other != null) && (other instanceof QYPlayerControlConfig)) {
            final QYPlayerControlConfig other_cast = (QYPlayerControlConfig) other;
            // Float fields such as the ratios and margins use ==, so 1.7777f and 1.7778f differ,
            // while 0.0f and -0.0f compare equal.
            return other_cast.mIsAsyncPlayInMobileNetwork == this.mIsAsyncPlayInMobileNetwork &&
                    other_cast.mOnlyPlayAudio == this.mOnlyPlayAudio &&
                    other_cast.mVideoScaleType == this.mVideoScaleType &&
                    other_cast.mKeepScreenOn == this.mKeepScreenOn &&
                    other_cast.mIsAutoSkipTitle == mIsAutoSkipTitle &&
                    other_cast.mIsAutoSkipTrailer == mIsAutoSkipTrailer &&
                    other_cast.mUseSameSurfaceTexture == this.mUseSameSurfaceTexture &&
                    other_cast.mScreenOrientation == mScreenOrientation &&
                    other_cast.mCodecType == mCodecType &&
                    TextUtils.equals(other_cast.extraDecoderInfo, extraDecoderInfo) &&
                    other_cast.mPlayerType == mPlayerType &&
                    other_cast.mSurfaceType == mSurfaceType &&
                    other_cast.mForeUseSystemCore == mForeUseSystemCore &&
                    other_cast.mSurfaceZOrderOnTop == mSurfaceZOrderOnTop &&
                    other_cast.mZOrderMediaOverlay == mZOrderMediaOverlay &&
                    other_cast.mColorBlindnessType == mColorBlindnessType &&
                    TextUtils.equals(other_cast.mExtendInfo, mExtendInfo) &&
                    other_cast.mNeedReleaseSurface4TextureView == mNeedReleaseSurface4TextureView &&
                    other_cast.backstagePlay == backstagePlay &&
                    other_cast.backstagePlay4Unlive == backstagePlay4Unlive &&
                    other_cast.vplayPolicy == vplayPolicy &&

                    other_cast.mSupportBubble == mSupportBubble &&
                    other_cast.mSupportPreBubble == mSupportPreBubble &&
                    other_cast.mErrorCodeVersion == mErrorCodeVersion &&
                    other_cast.mHangUpCallback == mHangUpCallback &&
                    other_cast.mIgnoreHangUp == mIgnoreHangUp &&
                    other_cast.mSubtitleStrategy == mSubtitleStrategy &&
                    other_cast.mCreateSurfaceViewSize == mCreateSurfaceViewSize &&

                    other_cast.mCreateSurfaceViewHeight == mCreateSurfaceViewHeight &&
                    other_cast.mCreateSurfaceViewWidth == mCreateSurfaceViewWidth &&

                    other_cast.mVideoAspectRatio == mVideoAspectRatio &&
                    other_cast.mShowWidth == mShowWidth &&
                    other_cast.mShowHeight == mShowHeight &&
                    other_cast.mHiddenLoadingOnRenderStart == mHiddenLoadingOnRenderStart &&
                    other_cast.mShowWaterMark == mShowWaterMark &&
                    other_cast.mReceiveUnlockError == mReceiveUnlockError &&
                    other_cast.mShowAspectRatio == mShowAspectRatio &&
                    other_cast.stopRenderOnPause == stopRenderOnPause &&
                    other_cast.mPauseLoadOnPause == mPauseLoadOnPause &&
                    other_cast.mTopMarginPercentage == mTopMarginPercentage &&
                    other_cast.minWaterMarkTopMarginDp == minWaterMarkTopMarginDp &&
                    other_cast.mLoopPlay == mLoopPlay &&
                    other_cast.mDisableZoomAI == mDisableZoomAI &&
                    other_cast.targetLayoutParams == targetLayoutParams;
        } else {
            return false;
        }
    }

    /**
     * Computes the 31-multiplier hash once and stores it in the volatile cache. Every field mixed
     * in is also compared by equals, so equal configs always get equal hashes.
     * mReceiveUnlockError, the only mutable field, is left out, which is why caching is safe
     * across setReceiveUnlockError.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // 527 is 17*31, the seed already multiplied once. With defaults,
            // isAsyncPlayInMobileNetwork true gives 528, times 31 gives 16368, then onlyPlayAudio
            // 0 is added before the next *31; int overflow simply wraps.
            result = (((((((((527 + (mIsAsyncPlayInMobileNetwork ? 1 : 0)) * 31) + mOnlyPlayAudio) * 31) +
                    mVideoScaleType) * 31) + (mIsAutoSkipTitle ? 1 : 0)) * 31) +
                    (mIsAutoSkipTrailer ? 1 : 0)) *
                    31;
            result = (((result + (mUseSameSurfaceTexture ? 1 : 0)) * 31) + mScreenOrientation) * 31 +
                    mCodecType;
            result *= 31;
            // A null string adds 0, which matches TextUtils.equals treating two nulls as equal.
            if (extraDecoderInfo == null) {
                result += 0;
            } else {
                result += extraDecoderInfo.hashCode();
            }
            // Booleans add 1 or 0 between multiplications, so position matters: swapping the
            // values of two flags changes the hash.
            result = (((((((result * 31) + mPlayerType) * 31) + mSurfaceType) * 31) + (mForeUseSystemCore ? 1 : 0)) * 31);
            if (mExtendInfo == null) {
                result += 0;
            } else {
                result += mExtendInfo.hashCode();
            }
            result = (((((result * 31) + (mSurfaceZOrderOnTop ? 1 : 0)) * 31) + (mZOrderMediaOverlay ? 1 : 0)) *
                    31);
            result = (((((((result + mColorBlindnessType) * 31) + mErrorCodeVersion) * 31) +
                    mSupportBubble) *
                    31) +
                    mSupportPreBubble) *
                    31;
            result = (((result + mSubtitleStrategy) * 31) + (mNeedReleaseSurface4TextureView ? 1 : 0)) *
                    31;
            result = (((((result + (backstagePlay ? 1 : 0)) * 31) + vplayPolicy) * 31) +
                    (mHiddenLoadingOnRenderStart ? 1 : 0)) *
                    31;
            result = (((((result + (mHangUpCallback ? 1 : 0)) * 31) + (mIgnoreHangUp ? 1 : 0)) * 31) +
                    (mShowWaterMark ? 1 : 0)) *
                    31;
            // The cast truncates toward zero, so 2.9f adds 2 and -0.5f adds 0.
            result += (int) minWaterMarkTopMarginDp;
            result = ((result * 31) + (mLoopPlay ? 1 : 0)) * 31;
            result = (result + (mDisableZoomAI ? 1 : 0)) * 31;
            // Uses the layout params' own hashCode; the same reference always yields the same
            // value, matching the identity check in equals.
            result = result + (targetLayoutParams != null ? this.targetLayoutParams.hashCode() : 0);
            // Written only here; if two threads race, both compute the same value, so the last
            // write changes nothing.
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Mutable collector of settings with no locking. Each setter stores one value and returns this
     * for chaining. build may be called repeatedly, and each call yields a separate config
     * reflecting the values at that moment.
     */
    public static class Builder {
        private boolean hiddenLoadingOnRenderStart;
        private boolean pauseLoadOnPause;
        private boolean stopRenderOnPause;
        private int codecType;
        private int colorBlindnessType;
        private int createSurfaceViewHeight;
        private int createSurfaceViewSize;
        private int createSurfaceViewWidth;
        private String extendInfo;
        private String extraDecoderInfo;
        private boolean forceUseSystemCore;
        private boolean hangUpCallback;
        /**
         * Public, unlike the other fields, so it can be set directly as well as through
         * keepScreenOn(). The constructor does not assign it, so it starts false.
         */
        public boolean keepScreenOn;
        private boolean loopPlay;
        private boolean disableZoomAI;
        private int muteType;
        private boolean needReleaseSurface4TextureView;
        private int onlyPlayAudio;
        private int playerType;
        private boolean receiveUnlockError;
        private long refreshProgressGap;
        private boolean ignoreHangUp;
        private int screenOrientation;
        private boolean showWaterMark;
        private boolean backstagePlay;
        private boolean backstagePlay4Unlive;
        private int subtitleStrategy;
        private int supportBubble;

        private int supportPreBubble;

        // 视频播放窗口类型， 默认SurfaceView
        private int surfaceType;
        private boolean surfaceZOrderOnTop;
        private boolean useSameSurfaceTexture;
        private boolean isAutoSkipTitle;
        private boolean isAutoSkipTrailer;
        private boolean isAsyncPlayInMobileNetwork;
        private int errorCodeVersion;

        private float minWaterMarkTopMarginDp;
        private boolean zOrderMediaOverlay;
        private int vplayPolicy;
        private int videoScaleType;
        private int showWidth, showHeight;
        private float showAspectRatio;
        private float videoAspectRatio;
        private ViewGroup.MarginLayoutParams targetLayoutParams;
        private float topMarginPercentage;

        /**
         * Seeds defaults: render stops on pause, async mobile-network playback and the shared
         * SurfaceTexture are on, loading is hidden on render start, size and ratio fields are -1,
         * and the refresh gap is 1000. keepScreenOn, extraDecoderInfo (null), supportBubble,
         * supportPreBubble and targetLayoutParams (null) keep Java's field defaults.
         */
        public Builder() {
            super();
            screenOrientation = 0x1;
            stopRenderOnPause = true;
            pauseLoadOnPause = false;

            surfaceType = 0x1;
            codecType = -0x1;
            playerType = 0x1;
            isAutoSkipTitle = false;
            isAutoSkipTrailer = false;

            videoScaleType = 0x0;
            onlyPlayAudio = 0x0;

            isAsyncPlayInMobileNetwork = true;

            useSameSurfaceTexture = true;

            forceUseSystemCore = false;
            extendInfo = "";
            surfaceZOrderOnTop = false;

            zOrderMediaOverlay = false;
            // initColorBlindnessType always returns 0, so every new builder starts with 0 here.
            colorBlindnessType = initColorBlindnessType();
            errorCodeVersion = 0x2;

            needReleaseSurface4TextureView = false;
            backstagePlay = false;
            backstagePlay4Unlive = false;

            vplayPolicy = 0x0;

            subtitleStrategy = 0x0;
            hiddenLoadingOnRenderStart = true;
            // The three create-size fields, like showWidth and showHeight below, start at -1
            // rather than 0.
            createSurfaceViewSize = -0x1;

            createSurfaceViewWidth = -0x1;
            createSurfaceViewHeight = -0x1;

            hangUpCallback = false;
            ignoreHangUp = false;
            receiveUnlockError = false;
            muteType = 0x0;
            showWaterMark = false;
            refreshProgressGap = 1000;
            topMarginPercentage = -1.0f;
            showAspectRatio = -1.0f;
            videoAspectRatio = -1.0f;
            showWidth = -0x1;
            showHeight = -0x1;
            minWaterMarkTopMarginDp = 0.0f;
            loopPlay = false;
            disableZoomAI = false;

            // Logs the starting background-play flag, which is always false at this point.
            PlayerSdkLog.d("PLAY_SDK", "QYPlayerControlConfig ", "new Builder backstagePlay=", Boolean.valueOf(this.backstagePlay));
        }

        /**
         * Overwrites each builder field from an existing config, so building right after this
         * yields a config equal to the source, including its current receive-unlock-error flag.
         * Setters called before copyFrom are overwritten, so call it first and adjust afterwards.
         * A null argument leaves the builder unchanged and still returns it, so chains keep
         * working. targetLayoutParams is copied by reference.
         */
        public Builder copyFrom(final QYPlayerControlConfig controlConfig) {
            if (controlConfig == null) {
                return this;
            }

            stopRenderOnPause = controlConfig.stopRenderOnPause;
            pauseLoadOnPause = controlConfig.mPauseLoadOnPause;
            keepScreenOn = controlConfig.mKeepScreenOn;
            screenOrientation = controlConfig.getScreenOrientation();
            surfaceType = controlConfig.getSurfaceType();
            codecType = controlConfig.getCodecType();
            playerType = controlConfig.getPlayerType();
            isAutoSkipTitle = controlConfig.isAutoSkipTitle();
            isAutoSkipTrailer = controlConfig.isAutoSkipTrailer();
            videoScaleType = controlConfig.getVideoScaleType();
            onlyPlayAudio = controlConfig.getOnlyPlayAudio();
            isAsyncPlayInMobileNetwork = controlConfig.isAsyncPlayInMobileNetwork();
            useSameSurfaceTexture = controlConfig.isUseSameSurfaceTexture();
            forceUseSystemCore = controlConfig.isForceUseSystemCore();

            extendInfo = controlConfig.getExtendInfo();
            extraDecoderInfo = controlConfig.getExtraDecoderInfo();

            surfaceZOrderOnTop = controlConfig.getSurfaceZOrderOnTop();
            zOrderMediaOverlay = controlConfig.isZOrderMediaOverlay();
            colorBlindnessType = controlConfig.getColorBlindnessType();
            errorCodeVersion = controlConfig.getErrorCodeVersion();
            needReleaseSurface4TextureView = controlConfig.isNeedReleaseSurface4TextureView();
            backstagePlay = controlConfig.isBackstagePlay();
            backstagePlay4Unlive = controlConfig.isBackstagePlay4Unlive();

            // Logged after backstagePlay is copied, so it shows the source config's value.
            PlayerSdkLog.d("PLAY_SDK", "QYPlayerControlConfig ", "copyFrom backstagePlay=", Boolean.valueOf(this.backstagePlay));
            vplayPolicy = controlConfig.getVplayPolicy();
            subtitleStrategy = controlConfig.getSubtitleStrategy();
            supportBubble = controlConfig.getSupportBubble();
            supportPreBubble = controlConfig.getSupportPreBubble();
            hiddenLoadingOnRenderStart = controlConfig.isHiddenLoadingOnRenderStart();
            createSurfaceViewSize = controlConfig.getCreateSurfaceViewSize();
            createSurfaceViewWidth = controlConfig.getCreateSurfaceViewWidth();
            createSurfaceViewHeight = controlConfig.getCreateSurfaceViewHeight();
            showHeight = controlConfig.getShowHeight();
            showWidth = controlConfig.getShowWidth();
            videoAspectRatio = controlConfig.getVideoAspectRatio();
            hangUpCallback = controlConfig.isHangUpCallback();
            ignoreHangUp = controlConfig.isIgnoreHangUp();
            receiveUnlockError = controlConfig.isReceiveUnlockError();
            muteType = controlConfig.getMuteType();
            showWaterMark = controlConfig.mShowWaterMark;
            refreshProgressGap = controlConfig.mRefreshProgressGap;
            topMarginPercentage = controlConfig.mTopMarginPercentage;
            showAspectRatio = controlConfig.mShowAspectRatio;
            minWaterMarkTopMarginDp = controlConfig.minWaterMarkTopMarginDp;
            loopPlay = controlConfig.mLoopPlay;
            disableZoomAI = controlConfig.mDisableZoomAI;
            targetLayoutParams = controlConfig.targetLayoutParams;
            return this;
        }

        public QYPlayerControlConfig.Builder vplayPolicy(final int policy) {
            vplayPolicy = policy;
            return this;
        }

        public QYPlayerControlConfig.Builder keepScreenOn(final boolean keep) {
            keepScreenOn = keep;
            return this;
        }

        public QYPlayerControlConfig.Builder stopRenderOnPause(final boolean stop) {
            stopRenderOnPause = stop;
            return this;
        }

        public QYPlayerControlConfig.Builder pauseLoadOnPause(final boolean bPause) {
            pauseLoadOnPause = bPause;
            return this;
        }

        public QYPlayerControlConfig.Builder showWaterMark(final boolean watermark) {
            showWaterMark = watermark;
            return this;
        }

        /**
         * Stored as given; the builder default of -1.0f is kept only if this is never called.
         */
        public QYPlayerControlConfig.Builder topMarginPercentage(final float topMarginPercent) {
            topMarginPercentage = topMarginPercent;
            return this;
        }

        public QYPlayerControlConfig.Builder targetLayoutParams(final ViewGroup.MarginLayoutParams layoutParams) {
            targetLayoutParams = layoutParams;
            return this;
        }

        public QYPlayerControlConfig.Builder showAspectRatio(final float aspectRatio) {
            showAspectRatio = aspectRatio;
            return this;
        }

        public QYPlayerControlConfig.Builder hangUpCallback(final boolean bCallback) {
            hangUpCallback = bCallback;
            return this;
        }

        public QYPlayerControlConfig.Builder ignoreHangUp(final boolean bignore) {
            ignoreHangUp = bignore;
            return this;
        }

        public QYPlayerControlConfig.Builder subtitleStrategy(final int strategy) {
            subtitleStrategy = strategy;
            return this;
        }

        public QYPlayerControlConfig.Builder extendInfo(final String extend) {
            extendInfo = extend;
            return this;
        }

        /**
         * A null argument is kept as null; equals and hashCode both handle a null here.
         */
        public QYPlayerControlConfig.Builder extraDecoderInfo(final String extraDecoderInfo) {
            this.extraDecoderInfo = extraDecoderInfo;
            return this;
        }

        /**
         * Accepts any int; the builder default is -1, and these size values are compared in equals
         * but not hashed.
         */
        public QYPlayerControlConfig.Builder createSurfaceViewSize(final int viewSize) {
            createSurfaceViewSize = viewSize;
            return this;
        }

        public QYPlayerControlConfig.Builder createSurfaceViewWidth(final int viewWidth) {
            createSurfaceViewWidth = viewWidth;
            return this;
        }

        public QYPlayerControlConfig.Builder createSurfaceViewHeight(final int viewHeight) {
            createSurfaceViewHeight = viewHeight;
            return this;
        }

        public QYPlayerControlConfig.Builder showHeight(final int height) {
            showHeight = height;
            return this;
        }

        public QYPlayerControlConfig.Builder showWidth(final int width) {
            showWidth = width;
            return this;
        }

        public QYPlayerControlConfig.Builder videoAspectRatio(final float radio) {
            videoAspectRatio = radio;
            return this;
        }

        public QYPlayerControlConfig.Builder useSameSurfaceTexture(final boolean useSameTexture) {
            this.useSameSurfaceTexture = useSameTexture;
            return this;
        }

        /**
         * Sets the plain backstagePlay field read by isBackstagePlay(), not backstagePlay4Unlive,
         * which only backstagePlay4UnLive changes. It also logs the new value.
         */
        public QYPlayerControlConfig.Builder backstagePlay4Live(final boolean onPlay) {
            backstagePlay = onPlay;
            PlayerSdkLog.d("PLAY_SDK", "QYPlayerControlConfig ", " backstagePlay=", Boolean.valueOf(this.backstagePlay));
            return this;
        }

        /**
         * Forwards to backstagePlay4Live, so it has the same effect and the same log line.
         */
        @Deprecated
        public QYPlayerControlConfig.Builder backstagePlay(final boolean onPlay) {
            return this.backstagePlay4Live(onPlay);
        }

        public QYPlayerControlConfig.Builder backstagePlay4UnLive(final boolean onPlay) {
            backstagePlay4Unlive = onPlay;
            return this;
        }

        public QYPlayerControlConfig.Builder forceUseSystemCore(final boolean forceUseSystem) {
            forceUseSystemCore = forceUseSystem;
            return this;
        }

        public QYPlayerControlConfig.Builder isAsyncPlayInMobileNetwork(final boolean inMobileNetwork) {
            this.isAsyncPlayInMobileNetwork = inMobileNetwork;
            return this;
        }

        public QYPlayerControlConfig.Builder onlyPlayAudio(final int audio) {
            onlyPlayAudio = audio;
            return this;
        }

        public QYPlayerControlConfig.Builder videoScaleType(final int scaleType) {
            videoScaleType = scaleType;
            return this;
        }

        public QYPlayerControlConfig.Builder screenOrientation(final int orientation) {
            screenOrientation = orientation;
            return this;
        }

        public QYPlayerControlConfig.Builder surfaceType(final int type) {
            surfaceType = type;
            return this;
        }

        public QYPlayerControlConfig.Builder codecType(final int type) {
            codecType = type;
            return this;
        }

        public QYPlayerControlConfig.Builder playerType(final int type) {
            playerType = type;
            return this;
        }

        /**
         * Sets both skip flags at once. A later isAutoSkipTitle or isAutoSkipTrailer call changes
         * one of them alone, and the last call wins.
         */
        public QYPlayerControlConfig.Builder isAutoSkipTitleAndTrailer(final boolean autoSkip) {
            isAutoSkipTitle = autoSkip;
            isAutoSkipTrailer = autoSkip;
            return this;
        }

        public QYPlayerControlConfig.Builder isAutoSkipTitle(final boolean autoSkip) {
            this.isAutoSkipTitle = autoSkip;
            return this;
        }

        public QYPlayerControlConfig.Builder loopPlay(final boolean loopPlay) {
            this.loopPlay = loopPlay;
            return this;
        }

        public QYPlayerControlConfig.Builder disableZoomAI(final boolean disableZoomAI) {
            this.disableZoomAI = disableZoomAI;
            return this;
        }

        public QYPlayerControlConfig.Builder isAutoSkipTrailer(final boolean autoSkip) {
            isAutoSkipTrailer = autoSkip;
            return this;
        }

        public QYPlayerControlConfig.Builder surfaceZOrderOnTop(final boolean top) {
            surfaceZOrderOnTop = top;
            return this;
        }

        public QYPlayerControlConfig.Builder zOrderMediaOverlay(final boolean overlay) {
            zOrderMediaOverlay = overlay;
            return this;
        }

        public QYPlayerControlConfig.Builder colorBlindnessType(final int type) {
            colorBlindnessType = type;
            return this;
        }

        /**
         * Overrides the default 0x2; any int is stored, including values outside the
         * ERROR_CODE_VERSION_ constants.
         */
        public QYPlayerControlConfig.Builder errorCodeVersion(final int codeVersion) {
            errorCodeVersion = codeVersion;
            return this;
        }

        public QYPlayerControlConfig.Builder needReleaseSurface4TextureView(final boolean release) {
            needReleaseSurface4TextureView = release;
            return this;
        }

        public QYPlayerControlConfig.Builder supportBubble(final int bubble) {
            supportBubble = bubble;
            return this;
        }

        public QYPlayerControlConfig.Builder supportPreBubble(final int preBubble) {
            supportPreBubble = preBubble;
            return this;
        }

        /**
         * Any int is stored; MUTE_TYPE_CLOSE, MUTE_TYPE_EFFECT and MUTE_TYPE_AD are 0, 1 and 2.
         */
        public QYPlayerControlConfig.Builder muteType(final int muteType) {
            this.muteType = muteType;
            return this;
        }

        public QYPlayerControlConfig.Builder hiddenLoadingOnRenderStart(final boolean hidden) {
            hiddenLoadingOnRenderStart = hidden;
            return this;
        }

        public QYPlayerControlConfig.Builder receiveUnlockError(final boolean enable) {
            receiveUnlockError = enable;
            return this;
        }

        /**
         * Accepts any long, including 0 or negative values, with no check here.
         */
        public QYPlayerControlConfig.Builder refreshProgressGap(final long refreshProgressGap) {
            this.refreshProgressGap = refreshProgressGap;
            return this;
        }

        public QYPlayerControlConfig.Builder minWaterMarkTopMarginDp(final float minWaterMarkTopMarginDp) {
            this.minWaterMarkTopMarginDp = minWaterMarkTopMarginDp;
            return this;
        }

        /**
         * Each call creates a new config from the current values; the builder can keep being
         * changed and reused without affecting configs already built.
         */
        public QYPlayerControlConfig build() {
            return new QYPlayerControlConfig(this);
        }

        /**
         * Keeps the low two bits: 0x407 & 0x3 gives 3.
         */
        private int getSubState(final int state) {
            return state & 0x3;
        }

        /**
         * Arithmetic shift by ten: 0x407 >> 10 gives 1, and a negative input stays negative
         * because the sign bit is copied.
         */
        private int getSwitchState(final int state) {
            return state >> 0xa;
        }

        /**
         * Always returns 0, so colorBlindnessType stays 0 until colorBlindnessType() or copyFrom
         * changes it.
         */
        private int initColorBlindnessType() {
            return 0;
        }
    }
}
