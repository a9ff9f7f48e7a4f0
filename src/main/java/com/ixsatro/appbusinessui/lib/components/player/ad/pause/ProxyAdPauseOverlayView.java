/*
 * A FrameLayout that shows pause-time overlay ads by handing all of its work to a view
 * implementation supplied by the host player API. All three constructors end in initView, so the
 * delegate is fetched and its view added, filling the frame, while the view is being constructed.
 * Every other method passes its call and arguments straight to that delegate and returns its
 * result unchanged. None of them checks the delegate for null, so the host must return a non-null
 * implementation before any method is used. Overlay state such as showing, feedback visibility and
 * touch drawing lives in the delegate, not here.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.pause;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.pause.IAdPauseOverlayView;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.pause.OnAdPauseOverlayListener;

public class ProxyAdPauseOverlayView extends FrameLayout {

    private static final String TAG="AdPauseOverlayView";

    /**
     * Assigned once during construction and never replaced afterwards.
     */
    private IAdPauseOverlayView mIAdPauseOverlayView;

    public void setOnAdPauseOverlayListener(OnAdPauseOverlayListener listener) {
        mIAdPauseOverlayView.setOnAdPauseOverlayListener(listener);
    }

    /**
     * Chains to the attribute constructor with null attributes, which in turn uses default style
     * 0.
     */
    public ProxyAdPauseOverlayView(Context context) {
        this(context, null);
    }

    public ProxyAdPauseOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProxyAdPauseOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each construction asks the host API for the delegate and inflates its view against this
     * frame's context. The view is added at MATCH_PARENT in both directions, so the ad covers the
     * whole frame.
     */
    private void initView(){
        mIAdPauseOverlayView= PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().getAdPauseOverLayView();
        View adPauseOverlayView = mIAdPauseOverlayView.initView(getContext());
        addView(adPauseOverlayView,new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * All arguments pass through unchanged, including the portrait flag and the separate current
     * and total pause-ad counters.
     */
    public void showPauseOverlay(IPauseOverlayAdView iPauseOverlayAdView, int pauseAdCurOver, int pauseAdTimeOver
            , AdPauseOverlayDataEntity.AdsData adsData, PEPlayerInfo peBusinessMatchInfo, boolean isGamePortrait){
        mIAdPauseOverlayView.showPauseOverlay(iPauseOverlayAdView,pauseAdCurOver,pauseAdTimeOver,adsData,peBusinessMatchInfo,isGamePortrait);
    }

    public void onFeedbackIconClicked(){
        mIAdPauseOverlayView.onFeedbackIconClicked();
    }

    /**
     * The feedback panel's visibility is tracked by the delegate; this frame keeps no copy of it.
     */
    public boolean isOverlayAdFeedbackParentShow(){
        return mIAdPauseOverlayView.isOverlayAdFeedbackParentShow();
    }

    public void hideOverlayAdFeedbackParent(){
        mIAdPauseOverlayView.hideOverlayAdFeedbackParent();
    }

    public boolean canShowWebViewInLand(){
        return mIAdPauseOverlayView.canShowWebViewInLand();
    }


    public boolean isOverlayShowing(){
        return mIAdPauseOverlayView.isOverlayShowing();
    }

    private boolean clickUrlIsValid(AdPauseOverlayDataEntity.AdsData adsData){
        return mIAdPauseOverlayView.clickUrlIsValid(adsData);
    }

    public void closeOverlay(){
        mIAdPauseOverlayView.closeOverlay();
    }

    public void notifyPauseOverlayAdInvisible(){
        mIAdPauseOverlayView.notifyPauseOverlayAdInvisible();
    }

    public void notifyPauseOverlayAdVisible(){
        mIAdPauseOverlayView.notifyPauseOverlayAdVisible();
    }

    /**
     * Reads the drawing flag that setTouchIsDrawing stores in the delegate, so both methods share
     * one value.
     */
    public boolean touchIsDrawing(){
        return mIAdPauseOverlayView.touchIsDrawing();
    }

    public void setTouchIsDrawing(boolean isDrawing){
        mIAdPauseOverlayView.setTouchIsDrawing(isDrawing);
    }
    public void triggerLongTouchOrTwistAdInteraction(AdPauseOverlayDataEntity.AdsData adsModel) {
        mIAdPauseOverlayView.triggerLongTouchOrTwistAdInteraction(adsModel);
    }

    public boolean isLongTouchInteractAd(AdPauseOverlayDataEntity.AdsData model){
        return mIAdPauseOverlayView.isLongTouchInteractAd(model);
    }

    /**
     * Activity lifecycle events are passed on so that the delegate can react to the host pausing
     * or resuming.
     */
    public void onActivityPause(){
        mIAdPauseOverlayView.onActivityPause();
    }

    public void onActivityResume(){
        mIAdPauseOverlayView.onActivityResume();
    }

    public void playerNextPauseAd(){
        mIAdPauseOverlayView.playerNextPauseAd();
    }

}
