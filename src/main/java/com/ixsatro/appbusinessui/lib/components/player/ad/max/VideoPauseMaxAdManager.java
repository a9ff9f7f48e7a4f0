/*
 * Shows a full-size pause ad over a video player and shrinks the original video into a small
 * window inside it. checkPauseMaxAd fills the background, the right-hand sub-material and the left
 * image or video material, and counts each started load in mRequestCount. Each finished load
 * (onResourceLoaded, setOriginPlayerData) subtracts one, and checkShow shows the ad at exactly
 * zero. refreshUI computes a 16:9 content box and the sizes of every piece, then animates the
 * original video into its small window; hiding animates it back, stops playback and the timer, and
 * notifies IVideoPauseMaxAdListener. The end of the material video, or a PETimer for image
 * material, moves on to the next ad, and the host's lifecycle calls are forwarded to the player
 * view and the timer.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeViewVideoPauseMaxManagerBinding;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PETimer;
import com.ixsatro.base.lib.utils.thread.PEMainThread;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.statistic.IIxsatroPlayerStatisticsTool;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.ui.util.PECutoutCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on its own views and, as PauseAdOtherListener, receives load and click events
 * from the material views. Call order: constructor, init(), then checkPauseMaxAd plus
 * setOriginPlayerData per ad; refreshScreenSize and setVideoParams supply the sizes and video type
 * that refreshUI reads when the ad appears.
 */
public class VideoPauseMaxAdManager implements View.OnClickListener, PauseAdOtherView.PauseAdOtherListener {

   private static final String TAG = "VideoPauseMaxAdManager";

   /**
    * Read from PELogUtils once, when the class loads; it gates extra logging only.
    */
   public static final boolean DEBUG = PELogUtils.INSTANCE.getDEBUG();

   /**
    * Used as the duration of both the shrink animation and the restore animation of the original
    * video window.
    */
   public static final int ANIM_DURATION = 700;
   /**
    * Null until init() runs; several methods use it without a null check, so init() must come
    * before any other call.
    */
   private PeViewVideoPauseMaxManagerBinding bind;
   private boolean isFullscreen;
   /**
    * True while the close animation runs; it blocks hideAd, hideAdNoAnim and most clicks, and
    * closeAdBase clears it.
    */
   private boolean closeVideoPauseAdAnimFlag;
   /**
    * True while the open animation runs, so onClick ignores taps; cleared when that animation ends
    * or by closeAdBase.
    */
   private boolean showVideoPauseAdAnimFlag;
   /**
    * Set once the ad is actually shown and cleared in closeAdBase; the timer callback and
    * callShowNextAd act only while it is true.
    */
   private boolean isShow;
   /**
    * The ad currently being prepared or shown; showPauseMaxAd, refreshUI and the reports use it
    * without a null check.
    */
   private AdPauseOverlayDataEntity.AdsData pauseMaxAdBean;
   /**
    * Created on first use in animTo and then reused; it is cancelled before each relayout and on
    * destroy.
    */
   private ValueAnimUpdater mAnimator;
   private PEPlayerInfo mPlayerInfo;
   //动画状态：0为开始，1为已完成动画，2为关闭动画
   private int mAnimState = 0;
   /**
    * Fetched from the host in init and passed to the show and click reports.
    */
   private IIxsatroPlayerStatisticsTool mIPlayerStatisticsTool;
   /**
    * Inflated from the ViewStub in init; it is the root that PeViewVideoPauseMaxManagerBinding
    * binds to.
    */
   private View rootView;
   private ViewStub viewStub;
   private Context mContext;
   /**
    * Vertical inset that crops rlVideoPauseView to the 16:9 content box; refreshUI recomputes it
    * on every call.
    */
   private int mRootPaddingV;
   /**
    * Horizontal inset for the same crop; it is non-zero only for spotlight ads on wide parents.
    */
   private int mRootPaddingH;
   /**
    * Fires the next-ad request, but only while the ad is shown; it is started only for image
    * material with a positive duration.
    */
   private final PETimer mTimer = new PETimer(() -> {
      if (isShow) callShowNextAd();
   });
   /**
    * Set per new ad and cleared on hide, so a load that finishes after hiding cannot bring the ad
    * back.
    */
   private boolean mCanShow;
   /**
    * Outstanding loads for the current ad. It begins at one for the original-player data and gains
    * one per material request that starts successfully.
    */
   private int mRequestCount;
   //adn广告的点击由registerViewForInteraction接管
   private boolean mAdnClickInterupt = false;
   //Activity onStop时是否暂停了计时器
   private boolean mActivityStopTimerPause;

   /**
    * Width of the box that the material fractions are applied to, computed in refreshUI.
    */
   private int contentViewWidth;
   /**
    * Height of that content box.
    */
   private int contentViewHeight;

   //广告素材容器View宽
   private int parentViewWidth;
   //广告素材容器View高
   private int parentViewHeight;

   /**
    * Left margin of the small original-video window inside the content box; it is the target of
    * the open animation and of showVideoPauseAd.
    */
   private int mVideoSmallMarginL;
   /**
    * Top margin of that window.
    */
   private int mVideoSmallMarginT;
   /**
    * Right margin of that window.
    */
   private int mVideoSmallMarginR;
   /**
    * Bottom margin of that window.
    */
   private int mVideoSmallMarginB;

   /**
    * Host callbacks for back, click, close and next; onResourceClicked and onAdClick call it
    * directly, so it must be set before any click can arrive.
    */
   private IVideoPauseMaxAdListener mIVideoPauseMaxAdListener;

   /**
    * Told when the ad becomes visible.
    */
   private VideoPauseMaxAdListener mListener;
   /**
    * Player for video material; it is moved into flVideoPauseAdLeft when the ad's material is a
    * video.
    */
   private PauseAdPlayerView pauseAdPlayerView;
   /**
    * Image view for the left material; it is moved into flVideoPauseAdLeft when the material is an
    * image.
    */
   private PauseAdOtherView pauseAdLeftView;

   /**
    * Only stores its arguments and points the stub at the layout; inflation waits for init().
    */
   public VideoPauseMaxAdManager(Context context, ViewStub viewStub, VideoPauseMaxAdListener listener) {
      this.mContext = context;
      this.viewStub = viewStub;
      this.mListener = listener;
      viewStub.setLayoutResource(R.layout.pe_view_video_pause_max_manager);
   }

   /**
    * Inflates the stub when no binding exists yet, binds the views, wires click and load
    * listeners, and creates the player and left image views.
    */
   public void init() {
      if (bind == null) {
         this.rootView = viewStub.inflate();
      }
      mIPlayerStatisticsTool = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().getIPlayerStatisticsTool();

      // Kept hidden until every pending load has finished and showPauseMaxAd runs.
      rootView.setVisibility(View.GONE);
      bind = PeViewVideoPauseMaxManagerBinding.bind(this.rootView);
      bind.flVideoPauseBg.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      bind.vPauseBgV2.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
      bind.rlVideoPauseView.setOnClickListener(this);
      bind.ivVideoPauseMute.setOnClickListener(this);
      bind.llVideoPauseAdClose.setOnClickListener(this);
      bind.flVideoPauseVideo.setOnClickListener(this);
      bind.ivVideoPauseBack.setOnClickListener(this);
      bind.closeHotView.setOnClickListener(this);
      // The background and right views report their loads and clicks back through onResourceLoaded
      // and onResourceClicked.
      bind.vPauseBgV2.setPauseAdOtherListener(this);
      bind.flVideoPauseBg.setPauseAdOtherListener(this);
      bind.flVideoPauseAdRight.setPauseAdOtherListener(this);

      pauseAdPlayerView = new PauseAdPlayerView(mContext);
      // Decides whether the material video loops or the ad moves on when playback ends.
      pauseAdPlayerView.setPauseAdPlayerListener(new PauseAdPlayerView.PauseAdPlayerListener() {
         @Override
         public void onPlayCompletion() {
            // Playback that ends after the activity has started finishing triggers nothing.
            if(PECommonUtils.INSTANCE.isActFinishing(mContext)){
                return;
            }

            if (null != pauseMaxAdBean) {
               AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = pauseMaxAdBean.getCreativeObject();
               if(null != creativeObject && creativeObject.isVideoMaterial()){
                  int playCount = PENumberUtils.INSTANCE.parseInt(creativeObject.getPlayCount());

                  // Example with playCount 3: mPlayCount starts at 1; the first end replays (count
                  // 2), the second replays (count 3), and the third falls through to
                  // callShowNextAd, so the video plays three times.
                  if(playCount == 0){
                     //接口传0，素材一直循环
                     pauseAdPlayerView.play();

                     return;
                  }else if(playCount > mPlayCount){
                     //循环次数由接口参数控制
                     mPlayCount++;
                     pauseAdPlayerView.play();

                     return;
                  }
               }
            }

            // Reached for non-video material, for a finished loop count, or when no ad is set; it
            // reports completion and asks for the next ad.
            callShowNextAd();
         }

         @Override
         public void onResourceLoaded() {
            // A loaded player resource releases one pending load, like the other material views.
            VideoPauseMaxAdManager.this.onResourceLoaded();
         }
      });

      pauseAdLeftView = new PauseAdOtherView(mContext);
      pauseAdLeftView.setPauseAdOtherListener(this);

      // The left hot area is clickable too; for adn ads onClick returns before handling it.
      bind.flVideoPauseAdLeftHot.setOnClickListener(this);

      // Fixed remote icons for the back and close buttons.
      bind.ivVideoPauseBack.setImageURI("https://sports.iqiyi.com/resource/image/app/plugin/a5900/ss_video_pause_ad_back.png");
      bind.ivVideoPauseAdClose.setImageURI("https://sports.iqiyi.com/resource/image/app/plugin/a5900/ss_video_pause_ad_close.png");

   }
   /**
    * Plays of the current material video so far; reset to 1 for each new ad.
    */
   private int mPlayCount;
   /**
    * Prepares every view for a new ad without showing it; showing waits until mRequestCount
    * reaches zero. A null ad is ignored without any report.
    */
   public void checkPauseMaxAd(AdPauseOverlayDataEntity.AdsData adsData, PEPlayerInfo playerInfo, int parentViewWidth, int parentViewHeight) {
      if (adsData == null) return;

      // The loading report is sent before any view is touched.
      reportPauseMaxLoading(adsData);

      mAdnClickInterupt = adsData.getIsAdnAdBoolean();
      if (DEBUG) PELogUtils.INSTANCE.i(TAG, "checkPauseMaxAd mAdnClickInterupt: " + mAdnClickInterupt);

      PELogUtils.INSTANCE.i(TAG, "checkPauseMaxAd " + " parentViewWidth " + parentViewWidth + " parentViewHeight " + parentViewHeight);

      // For adn ads the host takes over interaction on rlVideoPauseView; the left hot area is
      // always registered, and the left and right material only when a sub-material click does not
      // dismiss the ad.
      if (mAdnClickInterupt) {
         int adId;
         try {
            // An ad id that cannot be parsed is registered as 0.
            adId = Integer.parseInt(adsData.getAdId());
         } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            adId = 0;
         }
         ConstraintLayout rlVideoPauseView = bind.rlVideoPauseView;
         //注册交互的控件
         List<View> views = new ArrayList<>();
         views.add(bind.flVideoPauseAdLeftHot);
         if (!adsData.getSubMaterialClickToDismissBoolean()) {
            views.add(bind.flVideoPauseAdLeft);
            views.add(bind.flVideoPauseAdRight);
         }

         PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().registerViewForInteraction( adId, rlVideoPauseView, views, null);
      } else {
         //主动监听点击事件
         bind.rlVideoPauseView.setOnClickListener(this);
         bind.flVideoPauseAdLeftHot.setOnClickListener(this);
         bind.flVideoPauseAdLeft.setOnClickListener(this);
         bind.flVideoPauseAdRight.setOnClickListener(this);
      }
      //重置状态
      mTimer.stop();

      // A new ad may be shown again even if the previous one was hidden.
      mCanShow = true;
      // After these two lines the count is 1; that reserved unit is released by
      // setOriginPlayerData.
      mRequestCount = 0;
      mRequestCount++;
      //记录页面容器宽高
      this.parentViewWidth = parentViewWidth;
      this.parentViewHeight = parentViewHeight;

      this.pauseMaxAdBean = adsData;
      // The first play counts as play 1 for the loop check on playback end.
      mPlayCount = 1;
      this.mPlayerInfo = playerInfo;
      // Stay null or 0 when there is no creative object, which leads to the fallback paths below.
      String url = null;
      String url_v2= null;
      int subMaterialType = 0;
      AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = adsData.getCreativeObject();

      if (creativeObject != null) {
         url = creativeObject.getBackgroundImg();
         url_v2 = creativeObject.getBackgroundImg_v2();
         subMaterialType = creativeObject.getSubMaterialType();
      }

      // Background choice: the v2 image first, then the v1 image with a blurred copy behind it,
      // then a plain default colour. Each image that starts loading adds one pending load; for
      // example a successful v2 makes the count 2.
      boolean noBackgroundImage = TextUtils.isEmpty(url_v2);
      //背景v2
      if (!noBackgroundImage) {
         //背景图v2
         boolean succeed = bind.vPauseBgV2.showImageStyle(url_v2);
         // With v2 shown, the v1 container is emptied so only one background is drawn.
         if (succeed) {
            mRequestCount++;
            bind.flVideoPauseBg.showNotData();
         } else {
            //背景v1高斯模糊
            noBackgroundImage = !bind.flVideoPauseBg.showImageStyle(url);
            // Both images failed, so nothing is pending for the background.
            if (noBackgroundImage) {
               bind.vPauseBgV2.showDefaultBgColor();
               bind.flVideoPauseBg.showNotData();
            } else {
               mRequestCount++;
               bind.vPauseBgV2.showBlurImage(url);
            }
         }
      } else {
         //背景v1高斯模糊
         noBackgroundImage = !bind.flVideoPauseBg.showImageStyle(url);
         // Without a v2 URL the v1 image is tried directly, with the same fallback to the default
         // colour.
         if (noBackgroundImage) {
            bind.vPauseBgV2.showDefaultBgColor();
            bind.flVideoPauseBg.showNotData();
         } else {
            mRequestCount++;
            bind.vPauseBgV2.showBlurImage(url);
         }
      }

      // Template type 2 always uses the custom sub-material, whatever the creative object says.
      if (adsData.getTemplateType() == 2) { //定制化模版
         subMaterialType = 3;
      }

      //倒三附图 1:图片 2:动图 3:定制
      switch (subMaterialType) {
         // Cases 1 and 2 can only be reached with a non-null creativeObject, because
         // subMaterialType stays 0 without one; case 3 reads from adsData instead.
         case 1:
            boolean succeed = bind.flVideoPauseAdRight.showImageStyle(creativeObject.getSubMaterialImgUrl());
            if (succeed) mRequestCount++;
            break;
         case 2:
            succeed = bind.flVideoPauseAdRight.showLottieStyle(creativeObject.getSubMaterialImgUrl());
            if (succeed) mRequestCount++;
            break;
         case 3:
            succeed = bind.flVideoPauseAdRight.showCustomStyle(adsData);
            if (succeed) mRequestCount++;
            break;
         default:
            // Unknown or missing types leave the right area empty and add nothing to the count.
            bind.flVideoPauseAdRight.showNotData();
            break;
      }

      // Image material: the image view goes into the left container and the player is detached and
      // stopped, so a previous video does not keep playing.
      if (creativeObject != null && creativeObject.isImgMaterial()) {
         //左侧图片
         ViewGroup parent = (ViewGroup) pauseAdLeftView.getParent();
         // A view that already has a parent cannot be added to another, so it is removed from its
         // old parent first; it is left alone if it already sits here.
         if (parent != bind.flVideoPauseAdLeft) {
            if (parent != null) {
               parent.removeView(pauseAdLeftView);
            }
            bind.flVideoPauseAdLeft.addView(pauseAdLeftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
         }

         String url_ = creativeObject.getUrl();
         boolean succeed = pauseAdLeftView.showImageStyle(url_);
         if (succeed) {
            mRequestCount++;
         } else {
            // A failed image start adds nothing to the count and leaves the view empty.
            pauseAdLeftView.showNotData();
         }

         parent = (ViewGroup) pauseAdPlayerView.getParent();

         if(parent != null) {
            parent.removeView(pauseAdPlayerView);
         }

         pauseAdPlayerView.stopPlayBack();

      } else if (creativeObject != null && creativeObject.isVideoMaterial() ){
         //左侧视频
         pauseAdLeftView.showNotData();

         // Video material always adds one pending load; the player's onResourceLoaded releases it.
         mRequestCount++;

         // The video is muted when PEBusinessLib.isAiqiyi() is true or the creative has no sound.
         boolean muteVideo = PEBusinessLib.INSTANCE.isAiqiyi() || !creativeObject.isSound();

         pauseAdPlayerView.prepareVideo(creativeObject.getUrl(), muteVideo);

         ViewGroup parent = (ViewGroup) pauseAdPlayerView.getParent();

         if (parent != bind.flVideoPauseAdLeft) {
            if (parent != null) {
               parent.removeView(pauseAdPlayerView);
            }

            bind.flVideoPauseAdLeft.addView(pauseAdPlayerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
         }

         parent = (ViewGroup) pauseAdLeftView.getParent();

         if(null != parent){
            parent.removeView(pauseAdLeftView);
         }
      } else {
         // With no usable material the left container is emptied completely.
         bind.flVideoPauseAdLeft.removeAllViews();
      }

      //dsp名称
      String dspName = adsData.getDspName() == null ? "" : adsData.getDspName();
      // A missing DSP name is shown as empty text.
      bind.tvDspName.setText(dspName);
      // The close title is replaced only when the creative provides one; otherwise the current
      // text stays.
      if (creativeObject != null && !TextUtils.isEmpty(creativeObject.getCloseButtonTitle())) {
         bind.tvVideoPauseAdClose.setText(creativeObject.getCloseButtonTitle());
      }
   }

   /**
    * Hands the frame and URL of the original video to the small window and releases the unit
    * reserved in checkPauseMaxAd. Example: v2 background, image sub-material and image left
    * material make the count 4; three onResourceLoaded calls plus this one bring it to 0 and the
    * ad shows.
    */
   public void setOriginPlayerData(Bitmap originBitmap, String videoUrl) {
      bind.flVideoPauseVideo.setData(originBitmap, videoUrl);

      // It may arrive before or after the material loads; only the call that lands exactly on zero
      // shows the ad.
      mRequestCount--;
      checkShow();
   }

   /**
    * Does nothing without a binding or after a hide since the last checkPauseMaxAd; otherwise it
    * makes the root visible, lays it out and starts playback or the timer.
    */
   private void showPauseMaxAd() {
      if (bind == null || !mCanShow) {
         return;
      }

      if (mListener != null) {
         mListener.onMaxAdShow();
      }

      bind.getRoot().setVisibility(View.VISIBLE);
      bind.rlVideoPauseView.setVisibility(View.VISIBLE);

      // refreshUI also starts the open animation, because mAnimState is 0 for a fresh ad.
      refreshUI();

      isShow = true;

      // The creative object is used here without a null check.
      AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = pauseMaxAdBean.getCreativeObject();

      // Video material moves on when playback ends; image material moves on through the timer, and
      // only when its duration is positive, so a zero duration never advances on its own.
      if (creativeObject.isVideoMaterial()) {
         pauseAdPlayerView.play();
         setMuteIconAnchor(pauseAdPlayerView.isMute());

         // The mute button appears only when the field is exactly the string "true".
         bind.ivVideoPauseMute.setVisibility("true".equals(creativeObject.getShowMuteButton()) ? View.VISIBLE : View.GONE);
      } else {
         if (pauseMaxAdBean.getDuration() > 0) {
            mTimer.start(pauseMaxAdBean.getDuration());
         }
         bind.ivVideoPauseMute.setVisibility(View.GONE);
      }

      reportAdShow();

   }

   /**
    * Reports the current ad as complete, then asks the host for the next one only while the ad is
    * marked shown.
    */
   private void callShowNextAd() {
      if(PECommonUtils.INSTANCE.isActFinishing(mContext)){
         return;
      }

      PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().reportAdComplete(pauseMaxAdBean);

      if (mIVideoPauseMaxAdListener != null && isShow) mIVideoPauseMaxAdListener.onVideoPauseMaxAdNext();
   }

   /**
    * 暂停或播放广告视频及展示计时
    */
   public void adPlayOrPause(boolean play) {
      // Pauses or resumes both the video and the display timer.
      if (pauseAdPlayerView != null) {
         pauseAdPlayerView.playOrPause(play);
      }

      if (play) mTimer.resume();
      else mTimer.pause();
   }

   /**
    * Forwards the host activity's resume to the player.
    */
   public void onResume() {
      if (pauseAdPlayerView != null) pauseAdPlayerView.onActivityResume();
   }

   /**
    * The timer is resumed only if onStop paused it, so a pause from adPlayOrPause survives a stop
    * and start.
    */
   public void onStart() {
      if (pauseAdPlayerView != null) pauseAdPlayerView.onActivityStart();

      if (mActivityStopTimerPause) {
         mTimer.resume();
         mActivityStopTimerPause = false;
      }
   }

   /**
    * Forwards the host activity's pause to the player.
    */
   public void onPause() {
      if (pauseAdPlayerView != null) pauseAdPlayerView.onActivityPause();
   }

   /**
    * Pauses only a timer that is running and records that it did so.
    */
   public void onStop() {
      if (pauseAdPlayerView != null) pauseAdPlayerView.onActivityStop();

      if (mTimer.isRunning()) {
         mTimer.pause();
         mActivityStopTimerPause = true;
      }
   }

   /**
    * Releases the player, cancels any running animation and stops the timer; the views are not
    * hidden.
    */
   public void onDestroy() {
      if (pauseAdPlayerView != null) {
          pauseAdPlayerView.onActivityDestroy();
      }

      if (mAnimator != null) mAnimator.cancel();

      mTimer.stop();
   }

   /**
    * 关闭整个广告的View，包括背景和倒三的动图
    * originVideoPlay是否使原画播放
    */
   public void hideAd(boolean originVideoPlay) {
      // A second call during a running close animation is ignored; clearing mCanShow stops pending
      // loads from showing the ad again.
      if (closeVideoPauseAdAnimFlag) return;

      mCanShow = false;
      mTimer.stop();

      // closeAdBase runs when the restore animation ends.
      closeVideoPauseAdAnim(originVideoPlay);
   }

   /**
    * Same as hideAd but hides at once with no animation and never resumes the original video.
    */
   public void hideAdNoAnim() {
      if (closeVideoPauseAdAnimFlag) return;

      //同步隐藏
      mCanShow = false;
      mTimer.stop();

      closeAdBase(false);
   }

   /**
    * Back to state 0, so the next refreshUI plays the open animation again.
    */
   private void reset() {
      mAnimState = 0;
      bind.flVideoPauseAdRight.showNotData();
   }

   /**
    * Deliver type 39 switches layout to the spotlight path (聚光灯) throughout refreshUI.
    */
   private boolean isSpotLampAd() {
      return pauseMaxAdBean.getDeliverType() == 39;
   }

   /**
    * Recomputes the whole layout for the current sizes; any running animation is cancelled first.
    * At the end it animates the original video in for a fresh ad or snaps it into place otherwise.
    */
   public void refreshUI() {

      if (bind == null) {
         return;
      }

      if (mAnimator != null) {
         mAnimator.cancel();
      }

      // Local copy of the fullscreen flag that refreshScreenSize stored.
      boolean isFullscreen = isFullscreen();

      PEVideoParams.VideoType videoType = videoParams == null ? null : videoParams.videoType;

      // The back button is hidden in fullscreen and for PROSPECT and ANIM video types.
      bind.ivVideoPauseBack.setVisibility(isFullscreen || videoType == PEVideoParams.VideoType.PROSPECT || videoType == PEVideoParams.VideoType.ANIM ? View.GONE : View.VISIBLE);

      AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = pauseMaxAdBean.getCreativeObject();

      //广告区域宽高比固定为16:9
      int videoAreaWidth = 0;
      int marginV;

      mRootPaddingV = 0;
      mRootPaddingH = 0;

      // True when the parent is at least 16:9 wide, for example 1920x1080 gives 1920/1079 ≈ 1.779,
      // so wide, while 1080x1080 is narrow.
      boolean isWidthBigger = (float) parentViewWidth / (parentViewHeight - 1) >= 1.7777778f; //短边适应 宽屏

      boolean isSpotLampAd = isSpotLampAd();

      // Spotlight: the content box is the largest 16:9 box in the parent, centred by padding.
      // Example 2400x1080: content 1920x1080 with 240 px of horizontal padding on each side.
      if(isSpotLampAd){
         //聚光灯
         if (isWidthBigger) {
            //宽屏
            contentViewHeight = parentViewHeight;
            contentViewWidth = (int) (contentViewHeight * 1.7777778f);
            //左右隐藏
            mRootPaddingH = (parentViewWidth - contentViewWidth) / 2;
         } else {
            //窄屏
            contentViewWidth = parentViewWidth;
            // Example 1080x1920: the content height is 1080/1.7777778 = 607, and the vertical
            // padding is (1920-607)/2 = 656.
            contentViewHeight = (int) (contentViewWidth / 1.7777778f);
            //上下隐藏
            marginV = (parentViewHeight - contentViewHeight) / 2;

            mRootPaddingV = marginV;
         }
      }else{
         // Other ads on a wide parent use the whole parent as content, with videoAreaWidth as the
         // 16:9 width at full height; for 2400x1080 that is 1920.
         if (isWidthBigger) {
            contentViewWidth = parentViewWidth;
            contentViewHeight = parentViewHeight;
            videoAreaWidth = (int) (contentViewHeight * 1.7777778f);
         } else {
            // On a narrow parent it behaves like the spotlight case, and the 16:9 area spans the
            // full width.
            videoAreaWidth = parentViewWidth;
            contentViewWidth = videoAreaWidth;
            contentViewHeight = (int) (videoAreaWidth / 1.7777778f);
            //上下隐藏
            marginV = (parentViewHeight - contentViewHeight) / 2;

            mRootPaddingV = marginV;
         }

      }

      // The padding crops the children to the content box.
      bind.rlVideoPauseView.setPadding(mRootPaddingH, mRootPaddingV, mRootPaddingH, mRootPaddingV);

      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bind.vPauseBgV2.getLayoutParams();
      // Negative margins let the v2 background extend under the padding and fill the whole parent.
      marginLayoutParams.topMargin = -mRootPaddingV;
      marginLayoutParams.bottomMargin = -mRootPaddingV;
      marginLayoutParams.leftMargin = -mRootPaddingH;
      marginLayoutParams.rightMargin = -mRootPaddingH;

      bind.vPauseBgV2.setLayoutParams(marginLayoutParams);

      ViewGroup.LayoutParams bindFlVideoPauseBgLayoutParams = bind.flVideoPauseBg.getLayoutParams();
      // The v1 background is sized to the 16:9 width at the content height.
      bindFlVideoPauseBgLayoutParams.width = (int) (contentViewHeight * 1.7777778f);
      bind.flVideoPauseBg.setLayoutParams(bindFlVideoPauseBgLayoutParams);

      // Spotlight sizing places every piece by fractions of the content box taken from the
      // creative.
      if(isSpotLampAd){
         //聚光灯
         refreshSpotLampAdLeftViewSize(creativeObject, isFullscreen);
         refreshSpotLampVideoSmallViewSize();
         // Deferred with post because it reads the measured size of llVideoPauseAdClose.
         bind.llVideoPauseAdClose.post(() -> refreshSpotLampCloseAndMute(creativeObject, isFullscreen));

         refreshSpotLampAdRightViewSize(creativeObject, isFullscreen);
      }else{
         // The left material must be sized first, because refreshVideoSmallViewSize reads its
         // width and margin from the layout params.
         refreshAdLeftViewSize(videoAreaWidth, isFullscreen, isWidthBigger, creativeObject);

         ViewGroup.MarginLayoutParams leftViewParams = (ViewGroup.MarginLayoutParams) bind.flVideoPauseAdLeft.getLayoutParams();
         int videoLeftRight = refreshVideoSmallViewSize(leftViewParams, isFullscreen);
         bind.llVideoPauseAdClose.post(() -> refreshCloseAndMute(leftViewParams, creativeObject, isFullscreen));

         // Half the small window's width plus its right margin, which equals the left margin, is
         // the distance from the content's right edge to the window's centre; the right material
         // is centred on it.
         refreshAdRightViewSize(isFullscreen, creativeObject, videoLeftRight / 2 + leftViewParams.leftMargin);
      }

      // The right view runs its own refresh after the new layout params have been applied.
      bind.flVideoPauseAdRight.post(() -> bind.flVideoPauseAdRight.refreshUI());

      // State 0 means a fresh show and plays the animation; after that, size changes only move the
      // small window.
      if (mAnimState == 0) {
         bind.flVideoPauseVideo.animStartHide();
         showVideoPauseAdAnim();
      } else {
         showVideoPauseAd();
      }
   }

   /**
    * Places the right material by its centre: with all four constraints on the parent it starts
    * centred, so translation (fraction - 0.5) times the size moves it. For example an x fraction
    * of 0.75 on 1920 px shifts it by 480 px, centring it at 1440.
    */
   private void refreshSpotLampAdRightViewSize(AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject, boolean isFullscreen) {
      int materialWidth;
      int materialHeight;

      if (isFullscreen) {
         bind.flVideoPauseAdRight.setTranslationX(contentViewWidth * (creativeObject.getSubMaterialXScaleFloat() - 0.5f));
         bind.flVideoPauseAdRight.setTranslationY(contentViewHeight * (creativeObject.getSubMaterialYScaleFloat() - 0.5f));
         materialWidth = (int) (contentViewWidth * creativeObject.getSubMaterialWScaleFloat());
         materialHeight = (int) (contentViewHeight * creativeObject.getSubMaterialHScaleFloat());
      } else {
         bind.flVideoPauseAdRight.setTranslationX(contentViewWidth * (creativeObject.getHalfSubMaterialXScaleFloat() - 0.5f));
         bind.flVideoPauseAdRight.setTranslationY(contentViewHeight * (creativeObject.getHalfSubMaterialYScaleFloat() - 0.5f));
         materialWidth = (int) (contentViewWidth * creativeObject.getHalfSubMaterialWScaleFloat());
         materialHeight = (int) (contentViewHeight * creativeObject.getHalfSubMaterialHScaleFloat());
      }

      // Minimum laid-out height: 165 dp in fullscreen or on pad devices, 89 dp otherwise.
      float needAlignHeight = PEScreenUtils.INSTANCE.dip2px(mContext, (isFullscreen || PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) ? 165 : 89);

      float scale = 1;
      // A shorter material is laid out at the minimum height, with its width enlarged by the same
      // ratio, then drawn scaled down. For example 100x60 px with a 120 px minimum gives scale 0.5
      // and a 200x120 layout that appears as 100x60.
      if (materialHeight < needAlignHeight) {
         scale = ((float) materialHeight) / needAlignHeight;

         materialWidth = (int) (materialWidth / scale);
         materialHeight = (int)needAlignHeight;
      }

      // Top-centre pivot, so the scale-down keeps the top edge and the horizontal centre fixed.
      bind.flVideoPauseAdRight.setPivotY(0);
      bind.flVideoPauseAdRight.setPivotX(materialWidth / 2f);

      bind.flVideoPauseAdRight.setScaleX(scale);
      bind.flVideoPauseAdRight.setScaleY(scale);

      ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) bind.flVideoPauseAdRight.getLayoutParams();
      constraintLayoutParams.width = materialWidth;
      constraintLayoutParams.height = materialHeight;

      // Centred on the parent on all sides, so the translation alone sets the position.
      constraintLayoutParams.rightMargin = 0;
      constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
      constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
      constraintLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
      constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

      bind.flVideoPauseAdRight.setLayoutParams(constraintLayoutParams);
   }

   /**
    * Sizes the right material from fractions of the content box, fits it to the material's own
    * aspect ratio, applies the same minimum-height scaling, and sets its end margin from
    * rightRightForCal.
    */
   private void refreshAdRightViewSize(boolean isFullscreen, AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject, int rightRightForCal) {
      int materialWidth;
      int materialHeight;

      if (isFullscreen) {
         materialWidth = (int) (contentViewWidth * creativeObject.getSubMaterialWScaleFloat());
         materialHeight = (int) (contentViewHeight * creativeObject.getSubMaterialHScaleFloat());
      } else {
         materialWidth = (int) (contentViewWidth * creativeObject.getHalfSubMaterialWScaleFloat());
         materialHeight = (int) (contentViewHeight * creativeObject.getHalfSubMaterialHScaleFloat());
      }

      //按素材原始宽高比适配到可用区域内
      if (creativeObject.getSubMaterialWidth() > 0 && creativeObject.getSubMaterialHeight() > 0) {
         float originRatio = ((float) creativeObject.getSubMaterialWidth()) / creativeObject.getSubMaterialHeight();
         float targetRatio = ((float) materialWidth) / materialHeight;

         if (originRatio > targetRatio) {
            materialHeight = (int) (materialWidth / originRatio);
         } else {
            materialWidth = (int) (materialHeight * originRatio);
         }
      }

      // Same 165 dp or 89 dp minimum and scaled-down drawing as in the spotlight path.
      float needAlignMinHeight = PEScreenUtils.INSTANCE.dip2px(mContext, (isFullscreen || PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) ? 165 : 89);

      float scale = 1;
      if (materialHeight < needAlignMinHeight) {
         scale = ((float) materialHeight) / needAlignMinHeight;

         materialWidth = (int) (materialWidth / scale);
         materialHeight = (int)needAlignMinHeight;
      }

      bind.flVideoPauseAdRight.setPivotY(0);
      bind.flVideoPauseAdRight.setPivotX(materialWidth / 2f);

      bind.flVideoPauseAdRight.setScaleX(scale);
      bind.flVideoPauseAdRight.setScaleY(scale);

      // Clears translations left over from the spotlight layout.
      bind.flVideoPauseAdRight.setTranslationX(0);
      bind.flVideoPauseAdRight.setTranslationY(0);

      ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) bind.flVideoPauseAdRight.getLayoutParams();
      constraintLayoutParams.width = materialWidth;
      constraintLayoutParams.height = materialHeight;

      // The end margin puts the material's horizontal centre over the small window; endToEnd 0 is
      // ConstraintLayout's parent id.
      constraintLayoutParams.rightMargin = rightRightForCal - materialWidth / 2;
      // Its top aligns with the left material; the start and bottom constraints left by the
      // spotlight layout are removed.
      constraintLayoutParams.topToTop = bind.flVideoPauseAdLeft.getId();
      constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
      constraintLayoutParams.endToEnd = 0;
      constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

      bind.flVideoPauseAdRight.setLayoutParams(constraintLayoutParams);
   }

   /**
    * Shifts the close and mute buttons left by the small window's right margin.
    */
   private void refreshSpotLampCloseAndMute(AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject, boolean isFullscreen) {
      int tempX = -mVideoSmallMarginR;
      bind.llVideoPauseAdClose.setTranslationX(tempX);
      bind.ivVideoPauseMute.setTranslationX(tempX);

      //全屏模式下关闭按钮扩大点击热区
      int closeBtnExtendPX = creativeObject.getCloseBtnExtendPX();
      // Only in fullscreen with a positive extension, the close hot area grows by half the
      // extension times the density on each side. Example: extension 20 at density 3 adds 30 px
      // per side, so a 90x60 button gets a 150x120 hot area.
      if(closeBtnExtendPX > 0 && isFullscreen){
         ViewGroup.LayoutParams lp = bind.closeHotView.getLayoutParams();

         float density = PEScreenUtils.INSTANCE.getScreenDensity(rootView.getContext());
         float closeBtnExtendPX2 = (closeBtnExtendPX / 2f) * density;

         lp.width = (int) (bind.llVideoPauseAdClose.getMeasuredWidth() + closeBtnExtendPX2 + closeBtnExtendPX2);
         lp.height = (int) (bind.llVideoPauseAdClose.getMeasuredHeight() + closeBtnExtendPX2 + closeBtnExtendPX2);
         bind.closeHotView.setLayoutParams(lp);

         bind.closeHotView.setTranslationX(closeBtnExtendPX2 + tempX);
         bind.closeHotView.setVisibility(View.VISIBLE);
      } else {
         bind.closeHotView.setVisibility(View.GONE);
      }
   }

   /**
    * Same as the spotlight version, but it shifts by the left material's margin, which equals the
    * small window's right margin.
    */
   private void refreshCloseAndMute(ViewGroup.MarginLayoutParams leftViewParams, AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject, boolean isFullscreen) {
      int tempX = -leftViewParams.leftMargin;
      bind.llVideoPauseAdClose.setTranslationX(tempX);
      bind.ivVideoPauseMute.setTranslationX(tempX);

      //全屏模式下关闭按钮扩大点击热区
      int closeBtnExtendPX = creativeObject.getCloseBtnExtendPX();
      if(closeBtnExtendPX > 0 && isFullscreen){
         ViewGroup.LayoutParams lp = bind.closeHotView.getLayoutParams();

         float density = PEScreenUtils.INSTANCE.getScreenDensity(rootView.getContext());
         float closeBtnExtendPX2 = (closeBtnExtendPX / 2f) * density;

         lp.width = (int) (bind.llVideoPauseAdClose.getMeasuredWidth() + closeBtnExtendPX2 + closeBtnExtendPX2);
         lp.height = (int) (bind.llVideoPauseAdClose.getMeasuredHeight() + closeBtnExtendPX2 + closeBtnExtendPX2);
         bind.closeHotView.setLayoutParams(lp);

         bind.closeHotView.setTranslationX(closeBtnExtendPX2 + tempX);
         bind.closeHotView.setVisibility(View.VISIBLE);
      } else {
         bind.closeHotView.setVisibility(View.GONE);
      }
   }

   /**
    * Spotlight small window: its size and left and top margins are fixed fractions of the content
    * box, and the right and bottom margins fill the rest. For example a content width of 1920
    * gives a left margin of 1382.
    */
   private void refreshSpotLampVideoSmallViewSize() {
      int width = PEScreenUtils.INSTANCE.getViewScreenWH(contentViewWidth, 0.26666668f); //视频区域
      int height = PEScreenUtils.INSTANCE.getViewScreenWH(contentViewHeight, 0.33175355f);

      mVideoSmallMarginL = (int) (contentViewWidth * 0.72f);
      mVideoSmallMarginT = (int) (contentViewHeight * 0.6255924f);
      mVideoSmallMarginR = contentViewWidth - mVideoSmallMarginL - width;
      mVideoSmallMarginB = contentViewHeight - mVideoSmallMarginT - height;
   }

   /**
    * Places the small window at the bottom right, with a right margin equal to the left material's
    * margin, and returns its width.
    */
   private int refreshVideoSmallViewSize(ViewGroup.MarginLayoutParams leftViewParams, boolean isFullscreen) {
      //原画小窗放在左侧素材右边的剩余空间，并保证最小宽度
      int height = PEScreenUtils.INSTANCE.getViewScreenWH(contentViewHeight, 0.33175355f); //视频区域

      // Space beside the left material, taking its left margin twice: once for the gap on the left
      // and once for the matching gap on the right.
      int canUseWidth = contentViewWidth - leftViewParams.width - leftViewParams.leftMargin * 2;

      float marginRightV = isFullscreen ? 12.5f : 12.5f;
      // Also leaves a 12.5 dp gap, adjusted for fullscreen by convertSpaceRuleDpValue.
      canUseWidth = canUseWidth - PEScreenUtils.INSTANCE.dip2px(mContext, (int) convertSpaceRuleDpValue(marginRightV, isFullscreen));

      int realWidth;

      if (isFullscreen) {
         float scale = PEScreenUtils.INSTANCE.px2dip(mContext, contentViewWidth) / 811.5f;
         int threshold = PEScreenUtils.INSTANCE.dip2px(mContext, 185);
         // The width is at least 185 dp, scaled down by the content width in dp divided by 811.5
         // when that is below 1 and capped at 185 dp above it; more free space makes it wider.
         realWidth = Math.max(canUseWidth, scale <= 1 ? ((int) (threshold * scale)) : threshold);
      } else {
         float scale = PEScreenUtils.INSTANCE.px2dip(mContext, contentViewWidth) / 375;
         int threshold = PEScreenUtils.INSTANCE.dip2px(mContext, 90);
         // Half-screen variant: at least 90 dp, scaled by the content width in dp over 375.
         realWidth = Math.max(canUseWidth, scale <= 1 ? ((int) (threshold * scale)) : threshold);
      }

      mVideoSmallMarginR = leftViewParams.leftMargin;
      // The bottom margin is 14 dp, adjusted for fullscreen by the same rule.
      mVideoSmallMarginB = PEScreenUtils.INSTANCE.dip2px(mContext, (int) convertSpaceRuleDpValue(14, isFullscreen));
      mVideoSmallMarginL = contentViewWidth - mVideoSmallMarginR - realWidth;
      mVideoSmallMarginT = contentViewHeight - mVideoSmallMarginB - height;

      // The caller uses this width to centre the right material over the window.
      return realWidth;
   }

   /**
    * Spotlight left material: the view spans its constraints and is scaled uniformly by the
    * smaller of the width and height fractions, then moved by translation from the centre; the hot
    * area gets its own translation and scale.
    */
   private void refreshSpotLampAdLeftViewSize(AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject, boolean isFullscreen) {
      float heightScale;

      if (isFullscreen) {
         bind.flVideoPauseAdLeft.setTranslationX(contentViewWidth * (creativeObject.getMaterialXScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeft.setTranslationY(contentViewHeight * (creativeObject.getMaterialYScaleFloat() - 0.5f));

         heightScale = Math.min(creativeObject.getMaterialWScaleFloat(), creativeObject.getMaterialHScaleFloat());

         bind.flVideoPauseAdLeftHot.setTranslationX(contentViewWidth * (creativeObject.getHotXScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setTranslationY(contentViewHeight * (creativeObject.getHotYScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setScaleX(creativeObject.getHotWScaleFloat());
         bind.flVideoPauseAdLeftHot.setScaleY(creativeObject.getHotHScaleFloat());

      } else {
         bind.flVideoPauseAdLeft.setTranslationX(contentViewWidth * (creativeObject.getHalfMaterialXScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeft.setTranslationY(contentViewHeight * (creativeObject.getHalfMaterialYScaleFloat() - 0.5f));

         heightScale = Math.min(creativeObject.getHalfMaterialWScaleFloat(), creativeObject.getHalfMaterialHScaleFloat());

         bind.flVideoPauseAdLeftHot.setTranslationX(contentViewWidth * (creativeObject.getHalfHotXScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setTranslationY(contentViewHeight * (creativeObject.getHalfHotYScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setScaleX(creativeObject.getHalfHotWScaleFloat());
         bind.flVideoPauseAdLeftHot.setScaleY(creativeObject.getHalfHotHScaleFloat());

      }

      // A hot area scaled to zero in either direction is hidden.
      if (bind.flVideoPauseAdLeftHot.getScaleX() <= 0.000001f || bind.flVideoPauseAdLeftHot.getScaleY() <= 0.000001f) {
         bind.flVideoPauseAdLeftHot.setVisibility(View.GONE);
      } else {
         bind.flVideoPauseAdLeftHot.setVisibility(View.VISIBLE);
      }

      bind.flVideoPauseAdLeft.setScaleX(heightScale);
      bind.flVideoPauseAdLeft.setScaleY(heightScale);

      ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) bind.flVideoPauseAdLeft.getLayoutParams();
      // A size of 0 means match constraints in ConstraintLayout, so the view spans the parent
      // before it is scaled.
      constraintLayoutParams.height = 0;
      constraintLayoutParams.width = 0;
      constraintLayoutParams.leftMargin = 0;
      constraintLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
      bind.flVideoPauseAdLeft.setLayoutParams(constraintLayoutParams);
   }

   /**
    * Non-spotlight left material: a fixed 16:9 box at a horizontal margin, with its height a
    * fraction of the content height; the hot area is positioned inside the centred 16:9 area.
    */
   private void refreshAdLeftViewSize(int videoAreaWidth/*16:9广告区域的宽*/, boolean isFullscreen, boolean isWidthBigger, AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject) {
      ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) bind.flVideoPauseAdLeft.getLayoutParams();
      ViewGroup.MarginLayoutParams hotMarginLayoutParams = (ViewGroup.MarginLayoutParams) bind.flVideoPauseAdLeftHot.getLayoutParams();
      //点击视频位置可能有Hot热区
      hotMarginLayoutParams.leftMargin = (int) ((contentViewWidth - videoAreaWidth) / 2f);
      hotMarginLayoutParams.rightMargin = hotMarginLayoutParams.leftMargin;
      bind.flVideoPauseAdLeftHot.setLayoutParams(hotMarginLayoutParams);

      /*带刘海屏的情况*/
      boolean hasCutOut = mContext instanceof Activity
              && PECutoutCompat.INSTANCE.hasCutout((Activity) mContext);

      // Folded devices use the other margin set even when they have a cutout.
      boolean isSpecialScreen = PEScreenUtils.INSTANCE.isDeviceFolded(mContext, PEScreenUtils.INSTANCE.getScreenWidth(mContext), PEScreenUtils.INSTANCE.getScreenHeight(mContext));

      float marginX; //单位dp，水平方向留白值
      float widthScale; //视频区域高度占比

      if (isFullscreen) { //全屏
         widthScale = creativeObject.getMaterialHScaleFloat();
         // The Fs margins apply only with a cutout on a screen that is not folded; all other cases
         // use the Nfs margins.
         if(hasCutOut && !isSpecialScreen){
            marginX = creativeObject.getFsMarginXFloat();
         }else {
            marginX = creativeObject.getNfsMarginXFloat();
         }

         // Hot-area offsets are measured against the 16:9 area width rather than the content
         // width.
         bind.flVideoPauseAdLeftHot.setTranslationX(videoAreaWidth * (creativeObject.getHotXScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setTranslationY(contentViewHeight * (creativeObject.getHotYScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setScaleX(creativeObject.getHotWScaleFloat());
         bind.flVideoPauseAdLeftHot.setScaleY(creativeObject.getHotHScaleFloat());
      } else { //非全屏
         widthScale = creativeObject.getHalfMaterialHScaleFloat();
         if(hasCutOut && !isSpecialScreen){
            marginX = creativeObject.getFsHalfMarginXFloat();
         }else {
            marginX = creativeObject.getNfsHalfMarginXFloat();
         }

         bind.flVideoPauseAdLeftHot.setTranslationX(videoAreaWidth * (creativeObject.getHalfHotXScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setTranslationY(contentViewHeight * (creativeObject.getHalfHotYScaleFloat() - 0.5f));
         bind.flVideoPauseAdLeftHot.setScaleX(creativeObject.getHalfHotWScaleFloat());
         bind.flVideoPauseAdLeftHot.setScaleY(creativeObject.getHalfHotHScaleFloat());
      }

      // Clears transforms left over from the spotlight layout.
      bind.flVideoPauseAdLeft.setTranslationX(0);
      bind.flVideoPauseAdLeft.setTranslationY(0);
      bind.flVideoPauseAdLeft.setScaleX(1);
      bind.flVideoPauseAdLeft.setScaleY(1);

      // The margin in dp is adjusted for fullscreen and truncated to a whole dp before it is
      // converted to pixels.
      constraintLayoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(mContext, (int) convertSpaceRuleDpValue(marginX, isFullscreen));
      //窄屏时按水平留白同比例扣除上下留白
      int marginVertical = isWidthBigger ? 0 : (int) (constraintLayoutParams.leftMargin / 1.7777778f * 2);
      // Example on a narrow 1080x607 content box with a 40 px margin: 40/1.7777778*2 = 45 px taken
      // off, and a 0.8 fraction gives a height of (607-45)*0.8 = 449 and a width of 449*16/9 =
      // 798.
      constraintLayoutParams.height = (int) ((contentViewHeight - marginVertical) * widthScale);
      constraintLayoutParams.width = (int) (constraintLayoutParams.height * (16 / 9f)); //固定16:9

      // Removes the right constraint set by the spotlight layout so the fixed width applies.
      constraintLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;

      bind.flVideoPauseAdLeft.setLayoutParams(constraintLayoutParams);

      //热区缩放为0时隐藏
      if (bind.flVideoPauseAdLeftHot.getScaleX() <= 0.000001f || bind.flVideoPauseAdLeftHot.getScaleY() <= 0.000001f) {
         // A hot area scaled to zero in either direction is hidden.
         bind.flVideoPauseAdLeftHot.setVisibility(View.GONE);
      } else {
         bind.flVideoPauseAdLeftHot.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Outside fullscreen the dp value is returned unchanged. In fullscreen it is scaled by the
    * content width in dp over 811.5, with an extra 1.2 above 1, so the result jumps by 20% as the
    * ratio crosses 1. For example 12.5 at 600 dp gives 9.24, and at 1000 dp gives about 18.5.
    */
   private float convertSpaceRuleDpValue(float value, boolean isFullscreen) {
      if (isFullscreen) {
         float currentWidth = PEScreenUtils.INSTANCE.px2dip(mContext, contentViewWidth); //! use contentViewWidth dont use parentViewWidth
         float scale = currentWidth / 811.5f;
         if (scale > 1) {
            return value * scale * 1.2f;
         } else {
            return value * scale;
         }
      }

      return value;
   }

   /**
    * 显示广告时原画缩小到小窗的动画
    */
   private void showVideoPauseAdAnim() {
      // Set for the duration of the animation so clicks are ignored until it ends.
      showVideoPauseAdAnimFlag = true;

      // Animates from the full parent area (negated padding) to the small-window margins.
      animTo(-mRootPaddingH, -mRootPaddingV, -mRootPaddingH, -mRootPaddingV, mVideoSmallMarginL, mVideoSmallMarginT, mVideoSmallMarginR, mVideoSmallMarginB, new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // No view changes are made once the activity is finishing.
            if(PECommonUtils.INSTANCE.isActFinishing(mContext)){
               return;
            }

            // Only after the shrink ends do the v1 background, the close button and the original
            // video frame appear.
            mAnimState = 1;
            bind.flVideoPauseBg.setVisibility(View.VISIBLE);
            bind.llVideoPauseAdClose.setVisibility(View.VISIBLE);
            bind.flVideoPauseVideo.animEndShow();

            showVideoPauseAdAnimFlag = false;
         }
      });
   }

   /**
    * 无动画直接设置原画小窗位置
    */
   private void showVideoPauseAd() {
      // Applies the small-window margins at once; layout params are created if the view has none.
      if (mAnimator != null) mAnimator.cancel();

      ViewGroup.MarginLayoutParams videoParamsTemp = (ViewGroup.MarginLayoutParams) bind.flVideoPauseVideo.getLayoutParams();
      if (videoParamsTemp == null)
         videoParamsTemp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
      videoParamsTemp.leftMargin = mVideoSmallMarginL;
      videoParamsTemp.topMargin = mVideoSmallMarginT;
      videoParamsTemp.rightMargin = mVideoSmallMarginR;
      videoParamsTemp.bottomMargin = mVideoSmallMarginB;

      bind.flVideoPauseVideo.setLayoutParams(videoParamsTemp);

   }

   /**
    * Reuses one animator, cancelling any run in progress before it is reconfigured and started.
    */
   private void animTo(Integer leftFrom, Integer topFrom, Integer rightFrom, Integer bottomFrom, int leftTo, int topTo, int rightTo, int bottomTo, AnimatorListenerAdapter animatorListenerAdapter) {

      if (mAnimator == null) {
         mAnimator = new ValueAnimUpdater(bind.flVideoPauseVideo);
      } else {
         mAnimator.cancel();
      }

      mAnimator.setMarginTo(leftTo, topTo, rightTo, bottomTo)
              .setMarginFrom(leftFrom, topFrom, rightFrom, bottomFrom)
              .setDuration(ANIM_DURATION)
              .addListener(animatorListenerAdapter)
              .start();
   }

   /**
    * Hides the original-video content, animates the small window back to the full parent area, and
    * tears down in closeAdBase when the animation ends.
    */
   private void closeVideoPauseAdAnim(boolean originVideoPlay) {

      bind.flVideoPauseVideo.animStartHide();

      closeVideoPauseAdAnimFlag = true;

      animTo(null, null, null, null, -mRootPaddingH, -mRootPaddingV, -mRootPaddingH, -mRootPaddingV, new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            if(PECommonUtils.INSTANCE.isActFinishing(mContext)){
               return;
            }

            // State 2 is short-lived, because onDismiss resets it to 0.
            mAnimState = 2;
            closeAdBase(originVideoPlay);
         }
      });
   }

   /**
    * Shared teardown for the animated and immediate closes: it clears the flags, stops video and
    * timer, and optionally asks the host to resume the original video.
    */
   private void closeAdBase(boolean originVideoPlay) {
      isShow = false;
      bind.rlVideoPauseView.setVisibility(View.GONE);
      bind.flVideoPauseAdRight.showNotData();

      closeVideoPauseAdAnimFlag = false;
      showVideoPauseAdAnimFlag = false;

      if (pauseAdPlayerView != null) pauseAdPlayerView.stopPlayBack();

      mTimer.stop();

      if (originVideoPlay && mIVideoPauseMaxAdListener != null) mIVideoPauseMaxAdListener.onVideoPauseCloseOriginVideoPlay();

      onDismiss();
   }

   /**
    * Resets the state, hides the root, reports the close and then notifies the host.
    */
   private void onDismiss() {
      reset();
      bind.getRoot().setVisibility(View.GONE);
      reportAdClose();

      if (mIVideoPauseMaxAdListener != null) {
         mIVideoPauseMaxAdListener.onVideoPauseCloseBase();
      }
   }

   /**
    * Reads the root's visibility, which is set before the isShow field at show time;
    * isPauseMaxAdShow returns the field instead.
    */
   public boolean isShow() {
      return bind.getRoot().getVisibility() == View.VISIBLE;
   }

   @Override
   public void onClick(View v) {
      // Most controls are ignored while an open or close animation runs. The small video window
      // closes and resumes the original; close, the hot area and the background close without
      // resuming.
      int id = v.getId();
      if (id == R.id.iv_video_pause_back) {
         if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
                return;
            }

         if (mIVideoPauseMaxAdListener != null) {
                mIVideoPauseMaxAdListener.onVideoPauseMaxAdBack();
            }
      } else if (id == R.id.iv_video_pause_mute) {
         if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
            return;
         }
         updateMuteStatus();

      } else if (id == R.id.fl_video_pause_video) {
         if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
            return;
         }
         reportVideoShotClick();
         hideAd(true);

      } else if (id == R.id.ll_video_pause_ad_close || id == R.id.close_hot_view) {
         if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
            return;
         }
         hideAd(false);

      } else if (id == R.id.rl_video_pause_view) {
         if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
             return;
         }

         reportOtherClick();
         hideAd(false);
      } else if (id == R.id.fl_video_pause_ad_left_hot || id == R.id.fl_video_pause_ad_left || id == R.id.fl_video_pause_ad_right) {
         // For adn ads the host handles clicks on the material areas, so they are not handled
         // here.
         if (mAdnClickInterupt) return;

         onAdClick(v);
      }
   }

   /**
    * Returns the field that showPauseMaxAd sets and closeAdBase clears.
    */
   public boolean isPauseMaxAdShow() {
      return isShow;
   }

   /**
    * Toggles the player's mute; without a player the icon shows the unmuted state.
    */
   private void updateMuteStatus() {
      boolean if_mute = false;
      if (pauseAdPlayerView != null) {
         if_mute = !pauseAdPlayerView.isMute();
         pauseAdPlayerView.setMute(if_mute);
      }
      setMuteIconAnchor(if_mute);
   }

   /**
    * Swaps the icon between the muted and unmuted images.
    */
   private void setMuteIconAnchor(boolean if_mute) {
      if (bind == null) return;
      if (if_mute) bind.ivVideoPauseMute.setImageURI("https://sports.iqiyi.com/resource/image/app/plugin/a5900/ss_video_pause_ad_volume_off.png", "");
      else bind.ivVideoPauseMute.setImageURI("https://sports.iqiyi.com/resource/image/app/plugin/a5900/ss_video_pause_ad_volume_on.png", "");
   }

   /**
    * The decrement and check run on the main thread, alongside the other count changes.
    */
   @Override
   public void onResourceLoaded() {
      PEMainThread.post(() -> {
         mRequestCount--;
         checkShow();
      });
   }

   /**
    * Forwarded without a null check, so the listener must already be set.
    */
   @Override
   public void onResourceClicked(String clickUrl, AdPauseOverlayDataEntity.AdsData adData) {
      mIVideoPauseMaxAdListener.onVideoPauseMaxAdClick(clickUrl, adData);
   }

   /**
    * Right material with click-to-dismiss 1 and the v1 background close the ad. Every other click
    * is reported, turned into a URL by the host, and passed to the listener only when that URL is
    * non-empty.
    */
   private void onAdClick(View v) {

      if (mAdnClickInterupt && !pauseMaxAdBean.getSubMaterialClickToDismissBoolean() ) {
         PELogUtils.INSTANCE.i(TAG, "click mAdnClickInterupt: " + mAdnClickInterupt);
         return;
      }

      if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
         return;
      }

      if (v == bind.flVideoPauseAdRight && pauseMaxAdBean != null && pauseMaxAdBean.getCreativeObject() != null && pauseMaxAdBean.getCreativeObject().getSubMaterialClickToDismiss() == 1) {
         hideAd(false);
         return;
      }

      if (v == bind.flVideoPauseBg) {
         hideAd(false);
         return;
      }

      reportPauseMaxHotClick();

      String clickUrl = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().jumpOnAdClick(pauseMaxAdBean, mPlayerInfo, "graphic");

      if (!TextUtils.isEmpty(clickUrl)) {
         mIVideoPauseMaxAdListener.onVideoPauseMaxAdClick(clickUrl, pauseMaxAdBean);
      }
   }

   /**
    * Shows only at exactly zero; a count that goes negative never shows.
    */
   private void checkShow() {
      if (mRequestCount == 0) {
         showPauseMaxAd();
      }
   }

   public void setVideoPauseMaxAdListener(IVideoPauseMaxAdListener listener) {
      mIVideoPauseMaxAdListener = listener;
   }

   /**
    * Only stores the values; the new layout takes effect at the next refreshUI.
    */
   public void refreshScreenSize(boolean isFullscreen, int parentViewWidth, int parentViewHeight) {
      this.isFullscreen = isFullscreen;

      this.parentViewWidth = parentViewWidth;
      this.parentViewHeight = parentViewHeight;

      PELogUtils.INSTANCE.i(TAG, "refreshScreenSize fullscreen: " + isFullscreen + " parentViewWidth " + parentViewWidth + " parentViewHeight " + parentViewHeight);

   }

   private boolean isFullscreen() {
      return this.isFullscreen;
   }

   /**
    * Only its videoType is read, to hide the back button.
    */
   private PEVideoParams videoParams;

   public void setVideoParams(PEVideoParams videoParams) {
      this.videoParams = videoParams;
   }

   /**
    * Loading report, sent once per checkPauseMaxAd call.
    */
   private void reportPauseMaxLoading(AdPauseOverlayDataEntity.AdsData adsData) {
      PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().reportAdLoading(adsData);
   }

   /**
    * Sent once per show: the create-success report first, then the show report.
    */
   private void reportAdShow() {
      PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().reportAdCreateSuccess(pauseMaxAdBean);

      PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().reportAdShow(mContext, pauseMaxAdBean, mPlayerInfo, isFullscreen(), mIPlayerStatisticsTool);
   }

   /**
    * Shared click report; the position string names the area that was tapped.
    */
   private void reportAdClick(String position) {
      PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().reportAdClick(mContext, position, 10, pauseMaxAdBean,mPlayerInfo, isFullscreen(), mIPlayerStatisticsTool);
   }

   protected void reportPauseMaxHotClick() {
      reportAdClick("graphic");
   }

   private void reportAdClose() {
      PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().reportAdClosed(pauseMaxAdBean);
   }

   protected void reportVideoShotClick() {
      reportAdClick("episode_player_graphic");
   }

   protected void reportOtherClick() {
      reportAdClick("background_Img");
   }

   /**
    * Callbacks this manager sends to the player page.
    */
   public interface IVideoPauseMaxAdListener {

      void onVideoPauseMaxAdBack();

      void onVideoPauseMaxAdClick(String clickUrl, AdPauseOverlayDataEntity.AdsData adData);

      /**
       * Called only when the ad closes by the small-video click.
       */
      void onVideoPauseCloseOriginVideoPlay();

      //关闭广告
      void onVideoPauseCloseBase();

      /**
       * Called when the material video or the display timer finishes while the ad is shown.
       */
      void onVideoPauseMaxAdNext();
   }

   /**
    * Notified each time the ad becomes visible.
    */
   public interface VideoPauseMaxAdListener {

      void onMaxAdShow();
   }
}
