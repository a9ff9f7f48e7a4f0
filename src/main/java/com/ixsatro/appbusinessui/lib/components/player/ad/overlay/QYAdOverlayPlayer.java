/*
 * Wraps a host-created proxy video view to play an overlay ad video inside a parent layout. init
 * must run before playback, because every playback call is ignored while the view is null. release
 * tears the view down and nulls it, so a later init builds a fresh one. Player callbacks arrive
 * through a DefProxyPlayerListener and are forwarded to the QYAdOverlayPlayerListener, with both
 * error callback kinds reduced to a string code. mIsReleased is set by release and cleared by
 * play.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.overlay;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.overlay.QYAdOverlayPlayerListener;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PlayerError;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyQYVideoView;

public class QYAdOverlayPlayer {
  private static final String TAG = "QYAdPlayer";
  private IProxyQYVideoView mQYVideoView;
  private QYAdOverlayPlayerListener mListener;
  private Context mContext;
  private ViewGroup mParentLayout;
  /**
   * Reported by isReleased. It becomes true in release and false again when play gets a non-empty
   * URL.
   */
  private boolean mIsReleased = false;

  public QYAdOverlayPlayer(Context context, ViewGroup parentLayout, QYAdOverlayPlayerListener listener) {
    mContext = context;
    mParentLayout = parentLayout;
    mListener = listener;
  }

  public void init(boolean needSurfaceHolderCallback, boolean aspectRatio) {
    // A second call while a view exists changes nothing, so repeated init calls keep the same
    // player and listener.
    if (mQYVideoView == null) {
      mQYVideoView = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().createProxyQYVideoView(this.mContext, false, mParentLayout, true);

      // The anchor and listener are attached right after creation, so callbacks reach
      // mPlayerDefaultListener from the first play.
      mQYVideoView.setParentAnchor(mParentLayout);
      mQYVideoView.setPlayerListener(mPlayerDefaultListener);
    }
  }

  public void play(String playUrl) {
    // A null or empty URL leaves both the flag and the player untouched.
    if (!TextUtils.isEmpty(playUrl)) {
      mIsReleased = false;
      PEPlayData playData = new PEPlayData.Builder()
              .playAddr(playUrl)
              .playAddressType(4)
              .build();
      PELogUtils.INSTANCE.d("videoList","play url:"+playUrl);
      if (mQYVideoView != null) {
        mQYVideoView.doPlay(playData);
      }
    }
  }

  public void playLocal(String playUrl) {
    // Differs from play only in the address type, and it leaves mIsReleased unchanged.
    if (!TextUtils.isEmpty(playUrl)) {
      PEPlayData playData = new PEPlayData.Builder()
              .playAddr(playUrl)
              .playAddressType(6)
              .build();
      if (mQYVideoView != null) {
        mQYVideoView.doPlay(playData);
      }
    }
  }

  public void setMute(boolean mute) {
    if (mQYVideoView != null) {
      mQYVideoView.setMute(mute);
    }
  }

  public void onUIDestroy() {
    // Destroys the view, then runs release, which detaches it and sets the field to null.
    if (mQYVideoView != null) {
      mQYVideoView.onActivityDestroyed();
      release();
    }
  }

  public void onActivityPause() {
    if (mQYVideoView != null) {
      mQYVideoView.pause();
    }
  }

  public void onActivityResume() {
    if (mQYVideoView != null) {
      mQYVideoView.start();
    }
  }

  public void stop() {
    if (mQYVideoView != null) {
      PELogUtils.INSTANCE.d("videoList","stop");
      mQYVideoView.stopPlayback(true);
    }
  }

  public void release() {
    if (mQYVideoView != null) {
      // The flag is set before teardown, so it reads true even if a step below throws.
      mIsReleased = true;
      // Exceptions during teardown are swallowed, so the field below is nulled in every case and
      // later calls become no-ops.
      try {
        if (mQYVideoView.getParentView() != null) {
          mQYVideoView.getParentView().removeAllViews();
        }
        // Detaching the listener, anchor and ad container stops callbacks and view references from
        // reaching this object after release.
        mQYVideoView.setPlayerListener(null);
        mQYVideoView.setParentAnchor(null);
        mQYVideoView.setAdParentContainer(null);
        mQYVideoView.onActivityDestroyed();
      } catch (Exception e) {

      }
      mQYVideoView = null;
    }
  }

  public void pause() {
    if (mQYVideoView != null) {
      mQYVideoView.pause();
    }
  }

  public void start() {
    if (mQYVideoView != null) {
      mQYVideoView.start();
    }
  }

  public void doChangeVideoSize(int width, int height, boolean isFullScreen) {
    if (mQYVideoView != null) {
      // 屏幕模式：2 全屏，1 小屏
      mQYVideoView.doChangeVideoSize(width, height, isFullScreen ? 2 : 1,0);
    }
  }

  public boolean isReleased() {
    return mIsReleased;
  }

  /**
   * Field initializer, so the listener exists before init hands it to the video view. onPaused and
   * the surface callbacks only log and are not forwarded.
   */
  private IProxyPlayerListener mPlayerDefaultListener = new DefProxyPlayerListener() {

    @Override
    public void onPrepared() {
      if (mListener != null) {
        mListener.onPrepared();
      }
    }

    @Override
    public void onPaused() {
      PELogUtils.INSTANCE.d(TAG," onPaused");

    }

    @Override
    public void onMovieStart() {
      if (mListener != null) {
        mListener.onMovieStart();
      }
    }

    @Override
    public void onProgressChanged(long newProgress) {
      if (mListener != null) {
        mListener.onProgressChanged(newProgress);
      }
    }

    @Override
    public void onCompletion() {
      if (mListener != null) {
        mListener.onCompletion();
      }
    }

    @Override
    public void onError(PlayerError error) {
      if(mListener != null){
        // The numeric error code is turned into a string by concatenation, so both error paths
        // give the listener a String.
        mListener.onError(error.getErrorCode() + "");
      }
    }

    @Override
    public void onErrorV2(PlayerErrorV2 error) {
      if(mListener != null){
        mListener.onError(error.getVirtualErrorCode());
      }
    }

    @Override
    public void onSurfaceCreate(int width, int height) {
      PELogUtils.INSTANCE.d(TAG," onSurfaceCreate. ");
    }

    @Override
    public void onSurfaceDestroy() {
      PELogUtils.INSTANCE.d(TAG," onSurfaceDestroy. ");
    }
  };
}
