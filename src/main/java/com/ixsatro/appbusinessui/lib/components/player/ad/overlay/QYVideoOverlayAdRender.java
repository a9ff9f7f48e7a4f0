/*
 * Plays a muted video overlay ad inside a container inherited from the overlay render base class.
 * playVideoOverlayAd creates the player on first use, bound to that container and to the listener
 * below, configures it from host player flags and starts local or remote playback. From then on
 * the player's callbacks drive the ad. Once prepared, the container gets a click handler and is
 * sized, shown and made translucent; on completion everything is torn down and the destroy event
 * is reported; on error the player is released and the container hidden. mIsAdShowing records
 * whether the ad is on screen, and hideOverlayAd and release are the outside teardown paths.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.overlay;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.ICommonOverlayEventListener;
import com.ixsatro.businessui.lib.components.player.ad.overlay.QYAdOverlayPlayerListener;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

public class QYVideoOverlayAdRender extends QYAbsOverlayRender {

    private static final String TAG = "QYVideoOverlayAdRender";

    private ProxyAdCommonOverlayView.OnAdCommonOverlayListener mOnAdPauseOverlayListener;
    public OnAdCommonOverlayListener mOnAdCommonOverlayListener;

    private QYAdOverlayPlayer mQYAdOverlayPlayer;
    /**
     * Set true only in showAdViewPlayer and set false again on completion or error.
     */
    private boolean mIsAdShowing;
    private boolean mCanClose=false;

    /**
     * Handed to the player when it is created, so every playback event for this render arrives
     * here.
     */
    private QYAdOverlayPlayerListener mQYAdPlayerListener=new QYAdOverlayPlayerListener() {

        @Override
        public void onPrepared() {
            PELogUtils.INSTANCE.d("videoList","onPrepared");
            if(mQYAdOverlayPlayer!=null){
                // Muted again once prepared, in addition to the mute right after play in
                // playVideoOverlayAd.
                mQYAdOverlayPlayer.setMute(true);
            }

            if(mAdVideoContainer!=null) {
                // The click handler is attached only after preparation, and it reads mAdsData at
                // click time, not at prepare time.
                mAdVideoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClickEvents(mAdsData);
                    }
                });
            }

            showAdViewPlayer();
        }

        @Override
        public void onMovieStart() {
            PELogUtils.INSTANCE.d("videoList","onMovieStart");
            if(mAdsData!=null) {
                // The show pingback is sent only when ad data is present; a start without data is
                // only logged.
                sendAdShowPingback();
                PELogUtils.INSTANCE.d("videoList","onMovieStart registerSensorListenerIfNeed");
            }
        }

        @Override
        public void onProgressChanged(long position) {
            PELogUtils.INSTANCE.d("videoList","onProgressChanged position="+position);
        }

        @Override
        public void onCompletion() {
            PELogUtils.INSTANCE.d("videoList","onCompletion");
            // Teardown runs before the flag is cleared, so mIsAdShowing is still true while
            // destroy callbacks fire.
            destroyCommonOverlayAd();
            mIsAdShowing=false;
        }

        @Override
        public void onError(String error) {
            PELogUtils.INSTANCE.d("videoList","onError: "+error);
            // Unlike completion, an error only releases and hides: the ad is not marked finished,
            // views are not removed and onCommonOverlayViewDestroy is not called.
            if(mQYAdOverlayPlayer!=null){
                mQYAdOverlayPlayer.release();
            }

            if(mAdVideoContainer!=null){
                mAdVideoContainer.setVisibility(View.GONE);
            }
            mIsAdShowing=false;
        }
    };

    public QYVideoOverlayAdRender(ProxyAdCommonOverlayView parent, Context context, View adContainer,
                                  ViewGroup rootView, boolean isFullScreen, PEPlayerInfo playerInfo,
                                  long pauseAdTime, ICommonOverlayEventListener listener) {
        super(parent, context, adContainer, rootView, isFullScreen, playerInfo, pauseAdTime,
                listener);

    }

    public void setOnAdPauseOverlayListener(OnAdCommonOverlayListener listener) {
        this.mOnAdCommonOverlayListener = listener;
    }

    @Override
    public void updateAdModel(AdCommonDataEntity.AdsData adsData, int duration) {
        super.updateAdModel(adsData, duration);

    }

    /**
     * The player is built once and then reused, but init runs on every call with the host's
     * surface-view and big-core flags. isLocal picks playLocal over play for the same url.
     */
    public void playVideoOverlayAd(boolean isLocal, String url){
        if(mQYAdOverlayPlayer==null){
            mQYAdOverlayPlayer=new QYAdOverlayPlayer(mContext,mAdVideoContainer,mQYAdPlayerListener);
        }
        boolean useSurfaceView = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().useSurfaceViewOnAdPlayer();
        boolean useBigCore = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().useBigCoreOnAdPlayer();
        mQYAdOverlayPlayer.init(useSurfaceView,useBigCore);
        if(isLocal) {
            mQYAdOverlayPlayer.playLocal(url);
        }else{
            mQYAdOverlayPlayer.play(url);
        }
        mQYAdOverlayPlayer.setMute(true);
    }

    /**
     * Releases the player, then marks the ad finished only if it has a non-empty id, clears the
     * container and tells the event listener that the overlay is gone. When the id is present the
     * container is cleared twice, once inside onUIDestroy and once below.
     */
    private void destroyCommonOverlayAd() {
        PELogUtils.INSTANCE.d("videoList","destroyCommonOverlayAd");
        if(mQYAdOverlayPlayer!=null){
            mQYAdOverlayPlayer.release();
        }

        if (mAdsData != null && !TextUtils.isEmpty(mAdsData.getAdId())==true) {
            if(!mAdsData.isFinish()){ //业务方没有关闭广告，主动关闭。
                mAdsData.setFinish(true);
            }
            onUIDestroy();
        }
        if(mAdVideoContainer!=null){
            mAdVideoContainer.removeAllViews();
        }

        if (mEventListener != null) {
            mEventListener.onCommonOverlayViewDestroy();
        }
    }

    /**
     * Clears the container's child views and tells the player its UI is gone, without releasing
     * it.
     */
    private void onUIDestroy() {
        PELogUtils.INSTANCE.d("videoList","onUIDestroy");
        if(mAdVideoContainer!=null){
            mAdVideoContainer.removeAllViews();
        }

        if(mQYAdOverlayPlayer!=null){
            mQYAdOverlayPlayer.onUIDestroy();
        }
    }

    /**
     * Does nothing without ad data. Alpha becomes 1 minus transparency only for values strictly
     * between 0 and 1, so 0.3 gives alpha 0.7, while 0, 1 or anything outside that range leaves
     * alpha unchanged.
     */
    private void showAdViewPlayer(){
        if (mAdsData == null) {
            return;
        }
        mAdVideoContainer.setVisibility(View.VISIBLE);
        double transparency = mAdsData.getTransparency();
        if(transparency>0&&transparency<1){
            mAdVideoContainer.setAlpha((float) (1 - transparency));
        }
        mIsAdShowing=true;
        // The cast requires the container's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams adContainerParams = (RelativeLayout.LayoutParams) mAdVideoContainer.getLayoutParams();
        adContainerParams.width=mAdPlayerWidth;
        adContainerParams.height=mAdPlayerHeight;

        mAdVideoContainer.setLayoutParams(adContainerParams);

        // setClipToOutline exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAdVideoContainer.setClipToOutline(true);
        }

        if(mQYAdOverlayPlayer!=null){
            // The player gets the same width and height just applied to the container, plus the
            // full-screen state, so the video fits the resized box.
            mQYAdOverlayPlayer.doChangeVideoSize(adContainerParams.width,adContainerParams.height,mIsFullScreen);
        }
    }

    /**
     * Returns silently when there is no network, no ad, no creative object or an invalid click
     * url. The checks use the argument, while the click pingback is sent for the mAdsData field.
     */
    public void handleClickEvents(AdCommonDataEntity.AdsData adsData){
        if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {//无网络
            return;
        }

        if (adsData == null || adsData.getCreativeObject() == null) {
            return;
        }
        if (!clickUrlIsValid(adsData)) {
            return;
        }
        PELogUtils.INSTANCE.d("videoList","Common Overlay clicked. adId:" + adsData.getAdId());
        sendAdClickPingback(mAdsData);
        handleJump();
    }

    /**
     * This overload takes the proxy view's listener type and stores it privately, while the other
     * overload fills the public field.
     */
    public void setOnAdPauseOverlayListener(ProxyAdCommonOverlayView.OnAdCommonOverlayListener listener) {
        this.mOnAdPauseOverlayListener = listener;
    }

    public void handleJump2() {
        if (mAdsData == null || mAdsData.getCreativeObject() == null) {
            return;
        }

        if (!clickUrlIsValid(mAdsData)) {
            return;
        }
    }

    /**
     * Only a null model makes this return false.
     */
    private boolean clickUrlIsValid(AdCommonDataEntity.AdsData adsData){
        if (adsData == null) {
            return false;
        }

        String clickThroughUrl = adsData.getClickThroughUrl();
        int type = adsData.getClickThroughType();

        return true;
    }

    @Override
    public void changeVideoSize(boolean isFullScreen, int width, int height) {
        super.changeVideoSize(isFullScreen, width, height);
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }

    /**
     * Sends the close pingback flagged as user-triggered, then destroys the ad. release then calls
     * onUIDestroy and release on the player again, after destroyCommonOverlayAd has already
     * released it once.
     */
    @Override
    public void hideOverlayAd() {
        sendAdClosePingback(true);
        destroyCommonOverlayAd();
        release();
    }

    @Override
    public void release(){
        if(mQYAdOverlayPlayer!=null){
            mQYAdOverlayPlayer.onUIDestroy();
            mQYAdOverlayPlayer.release();
        }
    }

    /**
     * Single callback type for hiding the common overlay; stored through
     * setOnAdPauseOverlayListener.
     */
    public interface OnAdCommonOverlayListener {
        void onAdCommonOverlayHide();
    }

    public void handleJump() {
    }

    private void sendAdShowPingback(){}

    private void sendAdClosePingback(boolean isUserTriggered){}

    private void sendAdClickPingback(AdCommonDataEntity.AdsData adsData){}

}
