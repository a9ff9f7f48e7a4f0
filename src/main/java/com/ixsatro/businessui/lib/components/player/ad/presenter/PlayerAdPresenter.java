/*
 * Passes player lifecycle callbacks to a shared ad overlay manager and hands parsed ad data to a
 * view. onPlayerPrepared registers a pause delegate and a common-overlay delegate under the vvid,
 * depending on which ad kinds the view supports. The later event methods forward start, update,
 * pause, resume and completion to the manager for non-zero vvids. onPlayerDestroy unregisters
 * those same delegate objects and cancels worker tasks. Each delegate parses slot JSON on the
 * thread that calls it and posts the result to the main thread. The pause ad list and its cursor
 * are shared between that callback and the three pause-ad accessors.
 */
package com.ixsatro.businessui.lib.components.player.ad.presenter;

import com.google.gson.Gson;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.IAdJsonDelegate;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.IAdOverlayManager;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.AdPauseOverlayJsonParser;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

import java.util.List;

public class PlayerAdPresenter implements PlayerAdContract.IPresenter {

    private static final String TAG = "PlayerAdPresenter";
    /**
     * Last vvid recorded through setVvid; it starts at 0 and onPlayerDestroy leaves it untouched.
     */
    private int vvid;

    private boolean AD_DISABLE = false;

    private PlayerAdContract.IView mView;
    /**
     * Cursor into the ad list of mPauseOverlayDataEntity; it is reset to 0 whenever a pause slot
     * arrives, and only getNextPauseAd increments it.
     */
    private int mPauseCurrentIndex;

    private AdPauseOverlayDataEntity mPauseOverlayDataEntity;
    /**
     * Kept after registration because onPlayerDestroy must pass the same instance back to the
     * unregister call; a null field means nothing was registered and is skipped.
     */
    private IAdJsonDelegate mPauseOverlayAdDelegate;
    private IAdJsonDelegate mFloatingOverlayAdDelegate;

    /**
     * Resolved once when the presenter is built, so the host API and its player API must be
     * available before construction.
     */
    private final IAdOverlayManager mAdOverlayManager = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().getAdOverlayManager();

    public PlayerAdPresenter(PlayerAdContract.IView view) {
        vvid = 0;
        this.mView = view;
    }

    @Override
    public void onViewChange(PlayerAdContract.IView view) {
        this.mView = view;
    }

    @Override
    public void onPlayerPrepared(int vvid) {

        if (AD_DISABLE) {
            return;
        }
        // Recorded before the view check, so the vvid is updated even when no view is attached and
        // nothing gets registered.
        setVvid(vvid);
        if (mView == null) {
            return;
        }

        //爱奇艺单片隐藏广告
        if (vvid == 0 && PEBusinessUILib.INSTANCE.isAiqiyi()) {
            return;
        }

        // A new delegate is created on every prepare and registered under the current vvid,
        // replacing the one held in the field.
        if (mView.getPauseOverlayAdSupport()) {
            mPauseOverlayAdDelegate = createPauseOverlayAdDelegate();
            mAdOverlayManager.registerPauseOverlayAd(vvid, mPauseOverlayAdDelegate);
        }

        if (mView.getCommonOverlayAdSupport()) {
            mFloatingOverlayAdDelegate = createFloatingAdDelegate();
            mAdOverlayManager.registerCommonOverlayAd(vvid, mFloatingOverlayAdDelegate);
        }
    }

    @Override
    public void onPlayerMovieStart(int vvid) {
        setVvid(vvid);
        // A vvid of 0 is recorded but not forwarded to the manager; update, resume and completion
        // follow the same rule.
        if (vvid == 0) {
            return;
        } else {
            mAdOverlayManager.onMovieEventStart(vvid);
        }
    }

    @Override
    public void onPlayerEventChanged(int vvid) {
        setVvid(vvid);
        if (vvid == 0) {
            return;
        } else {
            mAdOverlayManager.onMovieEventUpdate(vvid);
        }
    }


    @Override
    public void onPlayerPause(int vvid) {
        setVvid(vvid);
        if (vvid != 0) {
            mAdOverlayManager.onMovieEventPaused(vvid);
        }
        // Logged on every pause, whether or not the event was forwarded.
        PELogUtils.INSTANCE.d("[PauseAdSize]", "PlayerAdPresenter onPlayerPause ");
    }

    @Override
    public void onPlayerResume(int vvid) {
        setVvid(vvid);
        if (vvid == 0) {
            return;
        } else {
            mAdOverlayManager.onMovieEventResume(vvid);
        }
    }

    @Override
    public void onPlayerCompletion(int vvid) {
        setVvid(vvid);
        if (vvid == 0) {
            return;
        } else {
            mAdOverlayManager.onMovieEventCompletion(vvid);
        }
    }

    private void setVvid(int vvid) {
        if (PELogUtils.INSTANCE.isDebug()) {
            log("setVvid " + this.vvid + " -> " + vvid);
        }
        this.vvid = vvid;

    }

    @Override
    public void onPlayerDestroy(int vvid) {
        if (vvid != 0) {
            if (mPauseOverlayAdDelegate != null) {
                mAdOverlayManager.unRegisterPauseOverlayAd(vvid, mPauseOverlayAdDelegate);
            }
            if (mFloatingOverlayAdDelegate != null) {
                mAdOverlayManager.unRegisterCommonOverlayAd(vvid, mFloatingOverlayAdDelegate);
            }
        }
        // Runs even for vvid 0, when both unregister calls are skipped.
        mAdOverlayManager.cancelAllWorkThreadTasks();
    }

    @Override
    public AdPauseOverlayDataEntity.AdsData getCurrentPauseAd() {
        // Each field is read once into a local, so the null check, size check and get all see the
        // same list and index even if OnSlotReady replaces them on another thread. The result is
        // null when no slot has arrived, the list is null or the cursor is past the end.
        AdPauseOverlayDataEntity dataEntity = mPauseOverlayDataEntity;
        int currentIndex = mPauseCurrentIndex;
        if (dataEntity == null) {
            return null;
        }
        List<AdPauseOverlayDataEntity.AdsData> ads = dataEntity.getAds();
        if (ads != null && currentIndex < ads.size()) {
            return ads.get(currentIndex);
        }
        return null;
    }

    @Override
    public AdPauseOverlayDataEntity.AdsData getNextPauseAd(int vvid) {
        // Advances before reading: with two ads and the cursor at 0, this returns the second ad.
        // The next call moves the cursor to 2, gets null and reports onAdCompletion(vvid) to the
        // manager.
        mPauseCurrentIndex++;
        AdPauseOverlayDataEntity.AdsData adsData = getCurrentPauseAd();
        PELogUtils.INSTANCE.d("[PauseAdSize]", "getNextPauseAd mPauseCurrentIndex " + mPauseCurrentIndex + " vvId " + vvid + " ad " + ((adsData == null) ? "no ad" : adsData.getAdId()));
        if (adsData == null) {
            mAdOverlayManager.onAdCompletion(vvid);
        }
        return adsData;
    }

    @Override
    public boolean hasNextPauseAd() {
        AdPauseOverlayDataEntity dataEntity = mPauseOverlayDataEntity;
        if (dataEntity == null) {
            return false;
        }
        List<AdPauseOverlayDataEntity.AdsData> ads = dataEntity.getAds();
        // Looks one ahead without moving the cursor: with two ads it is true at index 0 and false
        // at index 1.
        if (ads != null && mPauseCurrentIndex + 1 < ads.size()) {
            return true;
        }
        return false;
    }

    private void log(String log) {
        PELogUtils.INSTANCE.i(TAG, log);
    }

    private IAdJsonDelegate createPauseOverlayAdDelegate() {
        return new IAdJsonDelegate() {
            @Override
            public void OnSlotReady(String slotJson) {
                if (AD_DISABLE) {
                    return;
                }
                if (PELogUtils.INSTANCE.isDebug()) {
                    log("pauseAd OnSlotReady==>threadName=" + Thread.currentThread().getName() + ", s=" + slotJson);
                }
                AdPauseOverlayJsonParser parser = new AdPauseOverlayJsonParser();
                AdPauseOverlayDataEntity adPauseOverlayDataEntity = parser.getAdPauseOverlayDataEntity(slotJson);
                mPauseOverlayDataEntity = adPauseOverlayDataEntity;
                // A new slot replaces the whole list and restarts the cursor, so any earlier
                // position is dropped.
                mPauseCurrentIndex = 0;
                // Only the view call is posted. mView and its pause support are checked when the
                // post runs, so a view swapped in by onViewChange is the one that receives the
                // data.
                IxsatroAppDefHandler.instance().executeInMainThread(() -> {
                    if (mView != null && mView.getPauseOverlayAdSupport()) {
                        mView.onPauseOverlayAdSlotReady(adPauseOverlayDataEntity);
                    }
                });
            }

            @Override
            public void OnSlotFailed(int i, long l) {
                if (PELogUtils.INSTANCE.isDebug()) {
                    log("pauseAd OnSlotFailed==>i=" + i + ", l=" + l);
                }
            }
        };
    }

    private IAdJsonDelegate createFloatingAdDelegate() {
        return new IAdJsonDelegate() {
            @Override
            public void OnSlotReady(String slotJson) {
                if (PELogUtils.INSTANCE.isDebug()) {
                    log("floatingAd OnSlotReady==>threadNmae=" + Thread.currentThread().getName() + ", s=" + slotJson);
                }
                Gson gson = new Gson();
                // Gson maps the whole slot JSON straight into AdCommonDataEntity on the callback
                // thread, and the Runnable below captures the final local.
                final AdCommonDataEntity adCommonDataEntity = gson.fromJson(slotJson, AdCommonDataEntity.class);
                IxsatroAppDefHandler.instance().executeInMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // As with pause ads, the view is read when the post runs, and delivery is
                        // skipped if it is null or no longer supports common overlays.
                        if (mView != null && mView.getCommonOverlayAdSupport()) {
                            mView.onFloatingAdSlotReady(adCommonDataEntity);
                        }
                    }
                });
            }

            @Override
            public void OnSlotFailed(int i, long l) {
                if (PELogUtils.INSTANCE.isDebug()) {
                    log("floatingAd OnSlotFailed==>i=" + i + ", l=" + l);
                }
            }
        };
    }
}
