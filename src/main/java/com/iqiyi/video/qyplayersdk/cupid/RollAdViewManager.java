/*
 * Manages the pre-roll ad overlay: construction inflates the ad layout into the given container,
 * hides the container, and creates a GPhoneRollAdView that owns the ad's inner views. Most
 * interface calls are forwarded to that view behind a null check, and return a fallback (false,
 * null or -1) when it is absent. This class keeps the state that decides container visibility:
 * updateAdModel marks an ad as showing and reveals the container, onPreAdEnd clears the mark, and
 * switchToPip hides or restores the container from it. The view is built before any presenter
 * exists, so setPresenter must be called after construction to hand it one.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.cupid.entity.SportAdEntity;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IRollAdView;
import com.iqiyi.video.qyplayersdk.cupid.view.GPhoneRollAdView;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.ixsatro.iqy.player.lib.R;

public class RollAdViewManager implements IQYAdContract.IQYRollAdView {
    private static final String TAG = "{RollAdViewManager}";

    private final Context mContext;
    private boolean mIsFullScreen;
    /**
     * Outer container that holds the inflated ad layout; may be null, in which case no visibility
     * or size changes are applied.
     */
    private final RelativeLayout mAllAdContainer;
    private IRollAdView mPreRollAdView;

    /**
     * Inflated ad layout added to mAllAdContainer; release detaches it from its parent and clears
     * this reference.
     */
    private View mLeftContainer;
    /**
     * Set by updateAdModel and cleared by onPreAdEnd; switchToPip reads it to decide whether
     * leaving PiP shows the container again.
     */
    private boolean mIsAdShowing;
    /**
     * Last ad passed to updateAdModel, read by adjustRollUI.
     */
    private SportAdEntity.RetDataBean mCupidAd;
    private IQYAdContract.IQYAdPresenter mQYAdPresenter;

    public RollAdViewManager(Context context, RelativeLayout allAdContainer, boolean isFullScreen) {
        this.mContext = context;
        this.mIsFullScreen = isFullScreen;
        this.mAllAdContainer = allAdContainer;
        initCommonRollAdView();
    }

    private void initCommonRollAdView() {
        if (mLeftContainer == null) {
            // The parent is passed only to resolve layout params; attachToRoot is false so the
            // view can be added below with explicit centered MATCH_PARENT params.
            mLeftContainer = LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_module_ad_pre,
                    mAllAdContainer, false);
        }

        if (mAllAdContainer != null) {
            // Clears earlier children so the container holds only the ad layout, and stays GONE
            // until updateAdModel shows it.
            mAllAdContainer.removeAllViews();
            RelativeLayout.LayoutParams lp
                    = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                      RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mAllAdContainer.addView(mLeftContainer, lp);
            mAllAdContainer.setVisibility(View.GONE);
        }

        // mQYAdPresenter is always null here when called from the constructor, so the view starts
        // without a presenter until setPresenter forwards one.
        if (mPreRollAdView == null) {
            mPreRollAdView = new GPhoneRollAdView(mContext, mAllAdContainer, mLeftContainer,
                    mQYAdPresenter, mIsFullScreen);
        }

    }

    @Override
    public void updateSurfaceHeightAndWidth(int videoHeight, int videoWidth) {
    }

    @Override
    public void changeVideoSize(boolean isFullScreen, int width, int height, int videoStreamType) {
        // The view gets the new mode first; the field is updated afterwards, so later adjustRollUI
        // calls use the new value.
        if (mPreRollAdView != null) {
            mPreRollAdView.changeVideoSize(isFullScreen, width, height, videoStreamType);
        }
        this.mIsFullScreen = isFullScreen;
    }

    @Override
    public void setPresenter(IQYAdContract.IQYAdPresenter presenter) {
        this.mQYAdPresenter = presenter;
        if (mPreRollAdView != null) {
            mPreRollAdView.setAdPresent(presenter);
        }
    }

    @Override
    public void hideAdView() {
        if (mPreRollAdView != null) {
            mPreRollAdView.hideAdViews();
        }
    }

    @Override
    public void onActivityStop() {
        if (mPreRollAdView != null) {
            mPreRollAdView.onActivityStop();
        }
    }

    @Override
    public void onActivityStart() {
        if (mPreRollAdView != null) {
            mPreRollAdView.onActivityStart();
        }
    }

    @Override
    public void updateAdCountDownTime(int sec) {
        if (mPreRollAdView != null) {
            mPreRollAdView.updateAdCountTime(sec);
        }
    }

    @Override
    public boolean refreshCountDownFromPosition() {
        if (mPreRollAdView != null) {
            return mPreRollAdView.refreshCountDownFromPosition();
        }
        return false;
    }

    @Override
    public void updateAdModel(SportAdEntity.RetDataBean ad, boolean visible,
                              SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeObjectBean,
                              boolean fromAdCallBackNext) {
        PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, ", updateAdModel. fromAdCallbackNext ? ",
                       fromAdCallBackNext, ", CupidAd:", ad);
        int ph = 0, pw;
        if (mAllAdContainer != null) {
            // The container is shown only when the ad is visible and the player is not in PiP; a
            // null presenter counts as not in PiP.
            if (visible && (mQYAdPresenter == null || !mQYAdPresenter.isPlayerInPipMode())) {
                mAllAdContainer.setVisibility(View.VISIBLE);
                // Presenter sizes are cast to int; with no presenter both become 0, which forces
                // the container-size fallback below.
                pw = (int) (mQYAdPresenter != null ? mQYAdPresenter.getPortraitPlayerWidth() : 0);
                ph = (int) (mQYAdPresenter != null ? mQYAdPresenter.getPortraitPlayerHeight() : 0);

                // fall back to the container size when the player size is unknown
                if (pw <= 0 || ph <= 0) {
                    // The container may report 0x0 if it has not been laid out yet, so these can
                    // still be zero.
                    pw = mAllAdContainer.getWidth();
                    ph = mAllAdContainer.getHeight();
                }

                // Arguments go height first, then width.
                updateSurfaceHeightAndWidth(ph, pw);
                final View containerView = mAllAdContainer;
                // The layout request is posted so it runs on a later UI loop pass, after the
                // visibility change above has taken effect.
                mAllAdContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != containerView) {
                            containerView.requestLayout();
                        }
                    }
                });

            }
        }
        // Marked as showing even when the container was not made visible (for example in PiP), so
        // a later switchToPip(false) can reveal it.
        mIsAdShowing = true;
        mCupidAd = ad;
        if (mPreRollAdView != null) {
            mPreRollAdView.updateAdModel(ad, creativeObjectBean, fromAdCallBackNext);
        }
    }

    @Override
    public void switchToPip(boolean isPipMode) {
        if (mAllAdContainer != null) {
            // Leaving PiP shows the container only while an ad is showing.
            mAllAdContainer.setVisibility(isPipMode || !mIsAdShowing ? View.GONE : View.VISIBLE);
        }
        if (mPreRollAdView != null) {
            mPreRollAdView.switchToPip(isPipMode);
        }
    }

    @Override
    public void setAdMute(boolean mute, boolean forceSet) {
        if (mPreRollAdView != null) {
            mPreRollAdView.setAdMute(mute, forceSet);
        }
    }

    @Override
    public void onPause() {
        if (mPreRollAdView != null) {
            mPreRollAdView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mPreRollAdView != null) {
            mPreRollAdView.onResume();
        }
    }

    @Override
    public void onPreAdEnd() {
        mIsAdShowing = false;
        if (mPreRollAdView != null) {
            mPreRollAdView.onPreAdEnd();
        }
    }

    @Override
    public void postEvent(int event, int arg, Bundle object) {
        if (mPreRollAdView != null) {
            mPreRollAdView.postEvent(event, arg, object);
        }
    }

    @Override
    public String getCurrentAdTvId() {
        if (mPreRollAdView != null) {
            return mPreRollAdView.getCurrentAdTvId();
        }
        // Null when no ad view exists.
        return null;
    }

    @Override
    public void onVideoChanged() {
        if (mPreRollAdView != null) {
            mPreRollAdView.onVideoChanged();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        if (mPreRollAdView != null) {
            mPreRollAdView.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void release() {
        if (mPreRollAdView != null) {
            mPreRollAdView.release();
        }

        // Removes the ad layout from whatever parent holds it, not only mAllAdContainer.
        if (mLeftContainer != null && mLeftContainer.getParent() != null) {
            ((ViewGroup) mLeftContainer.getParent()).removeView(mLeftContainer);
        }
        mLeftContainer = null;
    }

    @Override
    public void notifyRollAdClicked() {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG, " notifyRollAdClicked:");
        if (null != mPreRollAdView) {
            // A click from outside the view is passed on with an empty string and 0 as its
            // arguments.
            mPreRollAdView.handleClickDetails("", 0);
        }
    }

    @Override
    public int getAdDuration() {
        if (mPreRollAdView != null) {
            return mPreRollAdView.getAdDuration();
        }
        // -1 signals that no ad view exists, as in getAdCountDown.
        return -1;
    }

    @Override
    public int getAdCountDown() {
        if (mPreRollAdView != null) {
            return mPreRollAdView.getAdCountDown();
        }
        return -1;
    }

    @Override
    public void notifyObservers(int event) {

    }

    @Override
    public void onQYPlayerConfigChanged(QYPlayerADConfig config) {

    }

    @Override
    public void showOrHidenAdView(boolean isShow) {

    }

    public void adjustRollUI(RelativeLayout container, int targetWidth, int targetHeight) {
        if (container == null) {
            return;
        }

        // The container's parent must be a RelativeLayout, or this cast throws ClassCastException;
        // a container with no params gets fresh MATCH_PARENT ones.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        if (mIsFullScreen) {
            // A target size is applied only when both sides are positive: 1920x1080 is applied,
            // while 0x1080 keeps the current size; topMargin is left unchanged in this branch.
            if (targetHeight > 0 && targetWidth > 0) {
                lp.width = targetWidth;
                lp.height = targetHeight;
            }

            lp.leftMargin = 0;
            container.setLayoutParams(lp);
        } else {
            if (mQYAdPresenter != null && mQYAdPresenter.getPlayerWidth() > 0
                    && mCupidAd != null && mIsFullScreen) {
                lp.width = mQYAdPresenter.getPlayerWidth();
            } else {
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            // Outside full screen the height fills the parent and both top and left margins are
            // reset to 0.
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            lp.topMargin = 0;
            lp.leftMargin = 0;
            container.setLayoutParams(lp);
        }

    }

}
