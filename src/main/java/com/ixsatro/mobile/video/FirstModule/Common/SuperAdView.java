/*
 * Shows a start-up video ad over a 16:9 area with a shadow strip below it, and removes itself when
 * the ad ends. init inflates the layout into this view, adds the muted player and a hidden loading
 * view, then setData reads the ad from FirstMenuConfig and plays a local file. Player callbacks
 * drive the listener: onRenderStart fires onAdStart without a null check, so setSuperAdListener
 * must come before playback renders. End, error, the close button, a skippable pause and destroy
 * all lead to adClose, which frees the player, detaches the view, clears the show flag and fires
 * onAdEnd.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.typlayers.components.TYPFirstLoadingView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class SuperAdView extends FrameLayout implements RSVideoEventInterface, View.OnClickListener {

    /**
     * inflate with a root and attach set returns that root, so this field holds this same
     * SuperAdView, and calls on it act on the ad view itself.
     */
    public FrameLayout view;
    private String TAG = "SuperAdView";
    private RSVideoView mVideo;
    private ImageView iv_ad_menu;
    private boolean skip = false;
    private TextView tv_ad_close;
    /**
     * Set by setData and read by the whole-view click handler; while null, a tap opens nothing and
     * reports nothing.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean;
    private TYPFirstLoadingView firstLoading = null;

    public SuperAdView(Context context) {
        super(context);
        init();
    }

    /**
     * 创建view
     */
    private void init() {
        view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_first_ad, this);
        // The height is the 16:9 video area plus 10dp for the strip below it; integer division
        // truncates first, e.g. width 1080 gives 1080/16 = 67, then 67*9 = 603 px plus 10dp.
        int vh = ScreenUtils.getScreenWidth(getContext()) / 16 * 9 + ScreenUtils.dip2px(getContext(), 10);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, vh);
        view.setLayoutParams(vlp);
        initView();
        createPlayer();
        // The strip goes at index 0, so it sits beneath everything else, and its top margin puts
        // it just under the video area. The margin is set after setLayoutParams but on the same
        // params object, so it still applies at layout time.
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 10));
        imageView.setLayoutParams(lp);
        lp.topMargin = ScreenUtils.getScreenWidth(getContext()) / 16 * 9;
        imageView.setBackgroundResource(R.mipmap.ic_super_yy);
        view.addView(imageView, 0);
    }

    /**
     * 初始化
     */
    private void initView() {
        iv_ad_menu = (ImageView) view.findViewById(R.id.iv_ad_menu);
        iv_ad_menu.setImageResource(R.drawable.ic_ad_xl);
        iv_ad_menu.setOnClickListener(this);
        tv_ad_close = (TextView) view.findViewById(R.id.tv_ad_close);
        tv_ad_close.setOnClickListener(this);
        tv_ad_close.setVisibility(GONE);
        // A tap anywhere opens the creative's URI and reports its click; for a skippable ad the
        // same tap also closes it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != creativeBean) {
                    RSRouter.shared().jumpToWithUri(getContext(), creativeBean.getUri());
                    SportAdUtils.report(creativeBean.getClk());
                }
                if (skip) {
                    adClose();
                }
            }
        });

        //loading view
        firstLoading = new TYPFirstLoadingView(getContext());
        // The loading view covers exactly the video area and stays hidden until startPlay starts
        // its animation.
        int fh = ScreenUtils.getScreenWidth(getContext()) / 16 * 9;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, fh);
        firstLoading.setLayoutParams(params);
        firstLoading.setVisibility(GONE);
        view.addView(firstLoading);
    }

    /**
     * 创建播放器
     */
    public void createPlayer() {
        mVideo = new RSVideoView(getContext(), false);
        mVideo.setEventListener(this);
        int vh = ScreenUtils.getScreenWidth(getContext()) / 16 * 9;
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, vh);
        mVideo.setLayoutParams(vlp);
        // Inserting at index 0 keeps the player beneath the inflated controls and the loading
        // view, so they draw on top.
        view.addView(mVideo, 0);
        //静音
        mVideo.setMute(true);
        // The ad always starts muted, so the icon is switched to the muted drawable and stays in
        // step with the mute toggle in onClick.
        iv_ad_menu.setImageResource(R.drawable.ic_ad_jy);

    }

    /**
     * 开始播放
     *
     * @param playurl
     */
    private void startPlay(String playurl) {
        mVideo.setPlayUrl(playurl, false, true, false);
        Logcat.d(TAG, "开始播放=" + playurl);
        // A failure of the loading animation is swallowed so that it cannot abort playback.
        try {
            firstLoading.startLoadingAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************视频进度回调*********************************************/
    @Override
    public void prepair() {
        Logcat.d(TAG, "prepair");
    }

    @Override
    public void readyToPlay(int totalTime) {

    }

    public boolean isPlaying = false;

    @Override
    public void onRenderStart() {
        Logcat.d(TAG, "onRenderStart");
        firstLoading.stopLoadingAnim();
        isPlaying = true;
        superAdListener.onAdStart();
    }

    @Override
    public void onError() {
        Logcat.d(TAG, "onError");
        // The player is paused before adClose destroys it and detaches the view.
        if (null != mVideo) mVideo.pause();
        adClose();
    }

    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart");
        firstLoading.stopLoadingAnim();
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, "onLoadingEnd");
    }

    @Override
    public void onEnd() {
        Logcat.d(TAG, "onEnd");
        adClose();
    }


    @Override
    public void onVideoPaused() {
        Logcat.d(TAG, "onVideoPaused");
    }

    @Override
    public void onVideoResumed() {
        Logcat.d(TAG, "onVideoResumed");
    }

    @Override
    public void onSeekDone() {
        Logcat.d(TAG, "onSeekDone");
    }


    /**
     * After adClose the player is null, so a closed ad cannot be restarted. The file URL is the ad
     * cache directory plus the MD5 of the first video URL, so the video must already be cached
     * there. A missing ad or an empty video list throws, and the exception is swallowed;
     * creativeBean may already be set by then, so taps still work even though nothing plays.
     */
    public void setData() {
        Logcat.d(TAG, "setData");
        if (null == mVideo) return;
        try {
            SportAdEntity.RetDataBean.AdmBean.Ext ad = FirstMenuConfig.shared().getSuperAd();
            this.creativeBean = ad.creative;
            String videoUrl = creativeBean.getVideo().get(0);
            skip = ad.skip;
            String playUrl = "file://" + SportAdConfig.PathConfig.AD_ALL_START_PATH + SSDevice.Dev.md5(videoUrl);
            startPlay(playUrl);
            if (skip) {
                tv_ad_close.setVisibility(VISIBLE);
            }
            SportAdUtils.report(creativeBean.getImp());
            // The sound toggle is shown only when the config allows ad sound.
            if (FirstMenuConfig.shared().isAdSound()) {
                iv_ad_menu.setVisibility(VISIBLE);
            } else {
                iv_ad_menu.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true resumes the player. Passing false closes a skippable ad outright, or else
     * pauses it if it is playing. Nothing happens while the player is gone or while a permission
     * request is in progress.
     */
    public void doPauseResume(boolean is) {
        Logcat.d(TAG, "界面切换=" + is + "，skip=" + skip + "，MainActivity.permissionFlag=" + MainActivity.permissionFlag);
        try {
            if (null == mVideo||MainActivity.permissionFlag) {
                Logcat.d(TAG, "视频未创建/请求权限中");
                return;
            }
            if (skip && !is) {
                adClose();
                return;
            }
            if (is) {
                mVideo.resume();
            } else {

                if (mVideo.isPlaying()) mVideo.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_menu:
                if (null != mVideo) {
                    // Each tap flips mute and swaps the icon to match the new state.
                    if (mVideo.getIsMute()) {
                        mVideo.setMute(false);
                        iv_ad_menu.setImageResource(R.drawable.ic_ad_xl);
                    } else {
                        mVideo.setMute(true);
                        iv_ad_menu.setImageResource(R.drawable.ic_ad_jy);
                    }
                }
                break;
            case R.id.tv_ad_close:
                adClose();
                break;
        }
    }

    public void destroy() {
        Logcat.d(TAG, "destroy");
        // The listener is cleared first, so the adClose below does not fire onAdEnd and leaves
        // isPlaying unchanged.
        superAdListener = null;
        adClose();
    }

    /**
     * Several triggers can call this more than once. A repeat call skips the player, finds the
     * view already empty and detached, yet fires onAdEnd again whenever a listener is still set.
     */
    private void adClose() {
        if (null != mVideo) {
            mVideo.destroy();
            mVideo = null;
        }
        firstLoading.stopLoadingAnim();
        if (null != view) {
            view.setVisibility(VISIBLE);
            // Clearing the children also drops the player view, the loading view and the strip,
            // and removing the view from its parent removes the whole ad.
            view.removeAllViews();
            ViewGroup rootView = (ViewGroup) view.getParent();
            if (null != rootView) {
                rootView.removeView(view);
            }
        }
        FirstMenuConfig.shared().setShowSuperAd(false);
        if (null != superAdListener){
            isPlaying = false;
            superAdListener.onAdEnd();
        }
    }

    private SuperAdListener superAdListener;

    public void setSuperAdListener(SuperAdListener superAdListener) {
        this.superAdListener = superAdListener;
    }

    public interface SuperAdListener {
        public void onAdStart();

        public void onAdEnd();
    }
}
