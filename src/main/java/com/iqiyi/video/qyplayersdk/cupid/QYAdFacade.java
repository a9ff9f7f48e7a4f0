/*
 * Gives the player one IQYAdFacade entry point by forwarding each call to one of three
 * collaborators. The QYAdPresenter handles ad state, roll-ad UI, clicks, picture-in-picture and
 * release. The AdsController supplies the countdown, and the AdListenerManager holds the click
 * listener and the common parameter fetcher. Every forward is guarded by a null check, so a
 * missing collaborator yields null, 0, false or no action. Only the presenter can be replaced
 * after construction.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAdFacade;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdListenerManager;
import com.iqiyi.video.qyplayersdk.cupid.presenter.QYAdPresenter;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;

public class QYAdFacade implements IQYAdFacade {
    private static final String TAG = "{QYAdFacade}";
    private final AdListenerManager mAdListenerManager;
    /**
     * Not final, unlike the other two collaborators. setQYAdPresenter may swap or null it, and
     * every presenter-backed method reads the current value at call time.
     */
    private       QYAdPresenter     mQYAdPresenter;
    private final AdsController     mAdsController;

    public QYAdFacade(Context context,
                      AdsController adsController,
                      QYAdPresenter adPresenter,
                      AdListenerManager adListenerManager) {
        mAdsController = adsController;
        mQYAdPresenter = adPresenter;
        mAdListenerManager = adListenerManager;
    }

    @Override
    public String getCurrentAdTvId() {
        if (mQYAdPresenter != null) {
            return mQYAdPresenter.getCurrentAdTvId();
        }
        return null;
    }

    @Override
    public int getAdCountDown() {
        if (mAdsController != null) {
            return mAdsController.getAdCountDown();
        }
        // Zero is returned when there is no controller, so a caller cannot tell that case from a
        // countdown that has reached zero.
        return 0;
    }

    @Override
    public boolean isAdPlaying() {
        // Short-circuits: with no presenter this yields false without any call.
        return mQYAdPresenter != null && mQYAdPresenter.isAdPlaying();
    }

    @Override
    public void setAdClickedListener(IAdClickedListener clickedListener) {
        if (mAdListenerManager != null) {
            mAdListenerManager.setAdClickedListener(clickedListener);
        }
    }

    @Override
    public void setAdCommonParameterFetcher(IAdCommonParameterFetcher adCommonParameterFetcher) {
        if (mAdListenerManager != null) {
            mAdListenerManager.setAdCommonParameterFetcher(adCommonParameterFetcher);
        }
    }

    @Override
    public void release() {
        // Only the presenter is released. The field still points at it afterwards, and the
        // controller and listener manager are left untouched.
        if (mQYAdPresenter != null) {
            mQYAdPresenter.release();
        }
    }

    @Override
    public void hideRollAdUI() {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG,
                " hideRollAdUI() ");
        if (mQYAdPresenter != null) {
            mQYAdPresenter.hideRollAdUI();
        }
    }

    @Override
    public void showRollAdUI() {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG,
                " showRollAdUI() ");
        if (mQYAdPresenter != null) {
            mQYAdPresenter.showRollAdUI();
        }
    }

    @Override
    public void notifyRollAdClicked() {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG,
                " notifyAdClicked() ");
        if (mQYAdPresenter != null) {
            mQYAdPresenter.notifyRollAdClicked();
        }
    }

    @Override
    public void switchToPip(boolean isPip) {
        PlayerSdkLog.d("PLAY_SDK_AD_ROLL", TAG, ", switchToPip()  isPip : ", isPip);
        if (mQYAdPresenter != null) {
            mQYAdPresenter.switchToPip(isPip);
        }
    }

    /**
     * Delegates to the presenter's canSwitchToPip and yields false when there is no presenter.
     */
    @Override
    public boolean canSwitchToPop() {
        if (mQYAdPresenter != null) {
            return mQYAdPresenter.canSwitchToPip();
        }
        return false;
    }

    /**
     * Not an IQYAdFacade method; it lets the owner attach or replace the presenter after
     * construction, and all later presenter-backed calls use the new one.
     */
    public void setQYAdPresenter(QYAdPresenter adPresenter) {
        this.mQYAdPresenter = adPresenter;
    }
}
