/*
 * Does the same job for a TextureView: it turns SurfaceTextureListener events into the
 * VideoViewManager surface hooks and also adjusts the aspect ratio when the video size changes.
 * onCreateView nests a VideoTextureView inside a VideoFrameLayout, and both of them size
 * themselves to a ratio. setTextureView moves the listener to the new view and reports its texture
 * at once if it is already available.
 */
package com.fenrenor.XAPlugin.video.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TextureViewViewManager extends VideoViewManager implements
        TextureView.SurfaceTextureListener {

  private boolean mPresetingSurface;
  protected TextureView mTextureView;
  static final boolean DEBUG = false;
  static final String TAG = "TextureViewViewManager";

  public TextureViewViewManager (Context context) {
    super(context);
  }

  public TextureViewViewManager (View view, TextureView textureView) {
    super(view);
    setTextureView(textureView);
  }

  public TextureView getTextureView () {
    return mTextureView;
  }


  @Override
  protected View onCreateView() {
    VideoFrameLayout frameLayout = new VideoFrameLayout(mContext);
    VideoTextureView textureView = new VideoTextureView(mContext);
    setTextureView(textureView);

    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    frameLayout.addView(textureView, lp);
    return frameLayout;
  }

  @Override
  public void setView(View view) {
    super.setView(view);
  }

  public void preset () {
    if (getSurface() == null || !getSurface().isValid()) {
      mPresetingSurface = true;
    }
  }

  /**
   * The ratio is width / height; for example, 1280x720 gives about 1.778. It is applied to the
   * texture view when that is a VideoTextureView, otherwise to the container if that is a
   * VideoFrameLayout, so only one of them fits the ratio. Nothing happens while mView is null. A
   * zero height makes the float division give infinity or NaN rather than throw.
   */
  public void onVideoSizeChanged (int width, int height) {
    View parent = mView;
    if (parent != null) {
      float ratio = ((float) width) / height;
      if (mTextureView instanceof VideoTextureView) {
        ((VideoTextureView) mTextureView).setRatio(ratio);
      }else if(parent instanceof VideoFrameLayout) {
        ((VideoFrameLayout) parent).setRatio(ratio);
      }
    }
  }

  /**
   * Passing the same view again does nothing. The old view's listener is cleared first. An already
   * available texture is reported by hand because setting a listener does not fire
   * onSurfaceTextureAvailable for a texture that already exists.
   */
  public void setTextureView (TextureView textureView) {
    if (mTextureView != textureView) {
      if (mTextureView != null) {
        mTextureView.setSurfaceTextureListener(null);
      }

      mTextureView = textureView;
      if (mTextureView != null) {
        if (mTextureView.isAvailable()) {
          onSurfaceTextureAvailable(mTextureView.getSurfaceTexture(),
                  mTextureView.getWidth(), mTextureView.getHeight());
        }
        mTextureView.setSurfaceTextureListener(this);
      }
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // 有可能这个textureView不是当前这个需要出现的View
    if (mTextureView == null || mTextureView.getSurfaceTexture() != surface)
      return;
    if (mPresetingSurface) {
      mPresetingSurface = false;
    }
    // Each availability event wraps the texture in a new Surface, and that Surface is what
    // getSurface() returns from then on.
    super.onSurfaceAvailable(new Surface(surface));
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    super.onSurfaceTextureSizeChanged(getSurface(), width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning true lets the TextureView release the SurfaceTexture after this call, so the
    // surface is no longer usable once the listener's onSurfaceDestroyed has returned.
    super.onSurfaceDestroyed(getSurface());
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }
}
