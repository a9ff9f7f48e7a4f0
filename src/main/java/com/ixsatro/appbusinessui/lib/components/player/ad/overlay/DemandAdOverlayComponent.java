/*
 * Lazily inflates a ViewStub layout that holds two overlay views, one for the pause ad and one for
 * the common overlay ad, and forwards show, hide and query calls to them. Only the two show
 * methods inflate the stub, through checkViewStub. Every other method returns early or reports
 * false while nothing is inflated, so hiding or querying first never inflates the layout.
 * onActivityPause records whether the pause overlay was visible, and onActivityResume reads that
 * flag, clears it and uses it to decide whether to resume the pause overlay.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerVideoViewDemandAdOverlayBinding;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.pause.OnAdPauseOverlayListener;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

/** 点播广告弹层（暂停广告与通用贴片广告） */
public class DemandAdOverlayComponent {
    /**
     * Null until the first show call inflates the stub. Every other method treats null as "nothing
     * shown".
     */
    private PeLayoutPlayerVideoViewDemandAdOverlayBinding binding;
    private ViewStub viewStub;
    private Context context;
    /**
     * Set by onActivityPause and cleared by onActivityResume. It lets resume act on an overlay
     * that was visible at pause even if isShown is false by then.
     */
    private boolean mPauseOverlayWasShownWhenPaused;

    public DemandAdOverlayComponent(ViewStub viewStub, Context context) {
        this.viewStub = viewStub;
        this.context = context;
        // Must be set before inflate(), which is why it happens at construction rather than in
        // checkViewStub.
        viewStub.setLayoutResource(R.layout.pe_layout_player_video_view_demand_ad_overlay);
    }

    private void checkViewStub() {
        if (binding != null) {
            return;
        }

        // ViewStub.inflate works only once, because the stub removes itself from its parent.
        // Caching the binding keeps a second show call from inflating again.
        binding = PeLayoutPlayerVideoViewDemandAdOverlayBinding.bind(viewStub.inflate());
    }

    //隐藏暂停广告
    public void hideAdPauseOverlay() {
        if (binding == null) {
            return;
        }

        binding.adPauseOverlayView.closeOverlay();
        binding.adPauseOverlayView.setVisibility(View.GONE);
    }

    public boolean isAdPauseOverlayShown() {
        if (binding == null) {
            return false;
        }

        // View.isShown also checks every ancestor, so this returns false when a parent is hidden
        // even if this view is VISIBLE.
        return binding.adPauseOverlayView.isShown();
    }

    //显示暂停广告
    public void showAdPauseOverlay(IPauseOverlayAdView view, int videoWidth, int videoHeight, AdPauseOverlayDataEntity.AdsData adsData, PEPlayerInfo playerInfo, boolean isScreenFull, OnAdPauseOverlayListener listener) {
        // The listener and visibility are set before showPauseOverlay, so callbacks raised while
        // showing reach the caller.
        checkViewStub();
        binding.adPauseOverlayView.setVisibility(View.VISIBLE);
        binding.adPauseOverlayView.setOnAdPauseOverlayListener(listener);
        binding.adPauseOverlayView.showPauseOverlay(view,videoWidth, videoHeight, adsData, playerInfo, isScreenFull);
    }

    public boolean isAdPauseOverlayFeedbackParentShow() {
        return binding != null && binding.adPauseOverlayView.isOverlayAdFeedbackParentShow();

    }

    public void hideAdPauseOverlayFeedbackParent() {
        if (binding == null) {
            return;
        }

        binding.adPauseOverlayView.hideOverlayAdFeedbackParent();
    }

    public void onActivityPause() {
        // If the binding is null the flag becomes false, so a pause before any show cannot trigger
        // a later resume.
        mPauseOverlayWasShownWhenPaused = binding != null && isAdPauseOverlayShown();

        if (binding == null) {
            return;
        }
        if (mPauseOverlayWasShownWhenPaused) {
            binding.adPauseOverlayView.onActivityPause();
        }
    }

    public void onActivityResume() {
        boolean isAdPauseOverlayShown = binding != null && isAdPauseOverlayShown();
        // For example, if the overlay was shown at pause but isShown is false now, needResume is
        // still true and the overlay view is resumed.
        boolean needResume = isAdPauseOverlayShown || mPauseOverlayWasShownWhenPaused;
        // The flag is cleared before the binding check, so a stale true value cannot leak into the
        // next resume.
        if (mPauseOverlayWasShownWhenPaused) {
            mPauseOverlayWasShownWhenPaused = false;
        }

        if (binding == null) {
            return;
        }
        if (needResume) {
            binding.adPauseOverlayView.onActivityResume();
        }
    }


    public void hideAdCommonOverlay() {
        if (binding == null) {
            return;
        }

        binding.adCommonOverlayView.closeOverlayAd();
        binding.adCommonOverlayView.setVisibility(View.GONE);
    }

    public boolean isAdCommonOverlayShown() {
        if (binding == null) {
            return false;
        }

        return binding.adCommonOverlayView.isShown();
    }

    //显示通用贴片广告
    public void showAdCommonOverlay(int videoWidth, int videoHeight, AdCommonDataEntity data, AdCommonDataEntity.AdsData adsData,
                                    AdCommonDataEntity.AdsData.CreativeObject creativeObject, PEPlayerInfo playerInfo, boolean isScreenFull,
                                    long currentPosition, ProxyAdCommonOverlayView.OnAdCommonOverlayListener listener) {
        checkViewStub();
        binding.adCommonOverlayView.setVisibility(View.VISIBLE);
        binding.adCommonOverlayView.setOnAdCommonOverlayListener(listener);
        // The click handler is replaced on every show. A null payload is ignored. Otherwise the
        // click-through URL is passed through PEBizUtils.replaceUri and the result is routed with
        // the component's context.
        binding.adCommonOverlayView.setOnAdContentClickListener((payload) -> {
            if (payload != null) {
                String source = PEBizUtils.replaceUri(payload.getClickThroughUrl(), "");
                PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(context, source);
            }
        });

        binding.adCommonOverlayView.showCommonOverlay(videoWidth, videoHeight, data, adsData, creativeObject, playerInfo, isScreenFull, currentPosition);
    }


}
