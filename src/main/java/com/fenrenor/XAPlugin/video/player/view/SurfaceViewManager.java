/*
 * Connects a SurfaceView's SurfaceHolder callbacks to the surface hooks of VideoViewManager, so a
 * player is told when a drawing surface appears, resizes or goes away. The view is either passed
 * in with its container or built by onCreateView inside a full-size FrameLayout. setSurfaceView
 * moves the holder callback to the new view and reports its surface at once if it is already
 * valid.
 */
package com.fenrenor.XAPlugin.video.player.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SurfaceViewManager extends VideoViewManager implements SurfaceHolder.Callback {

    /**
     * Set by preset when no valid surface exists yet, and cleared when the current holder's
     * surface is created.
     */
    private boolean mPresetingSurface;
    protected SurfaceView mTextureView;
    static final boolean DEBUG = false;
    static final String TAG = "TextureViewViewManager";

    /**
     * The base constructor calls onCreateView, so the SurfaceView is built and registered during
     * super(context).
     */
    public SurfaceViewManager(Context context) {
        super(context);
    }

    public SurfaceViewManager(View view, SurfaceView textureView) {
        super(view);
        setSurfaceView(textureView);
    }

    public SurfaceView getTextureView() {
        return mTextureView;
    }

    @Override
    protected View onCreateView() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        setSurfaceView(new SurfaceView(mContext));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(mTextureView, lp);
        return frameLayout;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }

    public void preset() {
        if (getSurface() == null || !getSurface().isValid()) {
            mPresetingSurface = true;
        }
    }

    /**
     * Shows or hides the container's parent rather than the container itself, and does nothing
     * while the container has no parent.
     */
    @Override
    public void setVisible(boolean isVisible) {
        int visibleType = isVisible ? View.VISIBLE : View.INVISIBLE;
        View parent = getView();
        if (parent.getParent() != null) {
            ViewGroup middleView = (ViewGroup) parent.getParent();
            middleView.setVisibility(visibleType);
        }
    }

    /**
     * Passing the current view again does nothing. The callback comes off the old holder first so
     * its events stop reaching this manager. An already valid surface is reported by hand because
     * adding a callback does not replay surfaceCreated for a surface that already exists.
     */
    public void setSurfaceView(SurfaceView textureView) {
        if (mTextureView != textureView) {
            if (mTextureView != null) {
                mTextureView.getHolder().removeCallback(this);
            }

            mTextureView = textureView;
            if (mTextureView != null) {
                if (mTextureView.getHolder().getSurface() != null
                        && mTextureView.getHolder().getSurface().isValid()) {
                    surfaceCreated(mTextureView.getHolder());
                }
            }
            if (mTextureView != null) {
                mTextureView.getHolder().addCallback(this);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 有可能这个textureView不是当前这个需要出现的View
        if (mTextureView == null || mTextureView.getHolder() != holder)
            return;
        if (mPresetingSurface) {
            mPresetingSurface = false;
        }
        // The base class stores this surface as getSurface() and passes it to the surface
        // listener.
        super.onSurfaceAvailable(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Forwards the stored surface, not the holder, with the new size; the pixel format is not
        // passed on.
        super.onSurfaceTextureSizeChanged(getSurface(), width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The base class notifies the listener first and then clears the stored surface, so
        // getSurface() is null afterwards.
        super.onSurfaceDestroyed(getSurface());
    }
}
