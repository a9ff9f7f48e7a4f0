/*
 * Video view that plays into a full-frame texture. init creates an RSVideoKernnel, registers this
 * view as its size listener, and adds a centred RSVerticleTextureVIew whose surface lifecycle is
 * wired back to the kernel. Playback calls forward to the kernel after a null check, with false or
 * 0 as fallbacks. When the surface becomes available the kernel receives it, and when it is
 * destroyed the kernel's surface is cleared. Size changes reach the texture, whose adaptVideoSize
 * does nothing.
 */
package com.velvirel.rsvideokernnellibrary;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class RSVerticleVideoView extends RSVideoView implements TextureView.SurfaceTextureListener, RsVideoSizeChangeListener {
    public RSVerticleVideoView (Context context) {
        super(context);
        init(context);
    }

    public RSVerticleVideoView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RSVerticleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by each constructor right after super; it does not call the parent's init.
     */
    @Override
    public void init(Context context) {
        mKernnel = new RSVideoKernnel(context);
        // Makes the kernel report video size changes to onVideoSizeChange below.
        mKernnel.mListener = this;

        // Opaque black shows wherever the texture does not cover the frame.
        setBackgroundColor(0xff000000);

        mTexture = new RSVerticleTextureVIew(context);
        // The width is WRAP_CONTENT, but RSVerticleTextureVIew measures to the spec size, so under
        // an AT_MOST width it spans the frame anyway.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mTexture.setLayoutParams(layoutParams);
        addView(mTexture);
        // Registered after addView; onSurfaceTextureAvailable hands the surface to the kernel once
        // the view is attached and drawable.
        mTexture.setSurfaceTextureListener(this);

    }

    @Override
    public void setPlayUrl(String url, boolean isMute, boolean isLoop, boolean autoPlay) {
        if(mKernnel != null) {
            mKernnel.setPlayUrl(url, isMute, isLoop, autoPlay, 0);
        }
    }

    @Override
    public void setPlayUrl(String url, boolean isMute, boolean isLoop, boolean autoPlay, int startPos) {
        if(mKernnel != null) {
            mKernnel.setPlayUrl(url, isMute, isLoop, autoPlay, startPos);
        }
    }

    @Override
    public void setPlayUrl(String url, boolean isMute, boolean isLoop, boolean autoPlay, int startPos, SourceType sourceType) {
        if(mKernnel != null) {
            mKernnel.setPlayUrl(url, isMute, isLoop, autoPlay, startPos, sourceType);
        }
    }

    @Override
    public void destroy() {
        if(mKernnel != null) {
            mKernnel.destroy();
        }
    }

    @Override
    public void beforeSeek() {
        if(mKernnel != null) {
            mKernnel.beforeSeek();
        }
    }

    @Override
    public boolean getIsMute() {
        if(mKernnel != null) {
            return mKernnel.getIsMute();
        }
        return false;
    }

    @Override
    public void pause() {
        if(mKernnel != null) {
            mKernnel.pause();
        }
    }

    @Override
    public void stop() {
        if(mKernnel != null) {
            mKernnel.stop();
        }
    }

    @Override
    public void resume() {
        if(mKernnel != null) {
            mKernnel.resume();
        }
    }

    @Override
    public void seekToPercent(float per) {
        if(mKernnel != null) {
            mKernnel.seekToPercent(per);
        }
    }

    @Override
    public void seekTo(int p) {
        if(mKernnel != null) {
            mKernnel.seekTo(p);
        }
    }

    @Override
    public boolean isPlaying() {
        if(mKernnel != null) {
            return mKernnel.isPlaying();
        }
        return false;
    }

    @Override
    public int getTotLen() {
        if(mKernnel != null) {
            // Returns the kernel's total duration, in the kernel's own units, or 0 when there is
            // no kernel.
            return mKernnel.getTotalDuration();
        }
        return 0;
    }

    @Override
    public int getCurPos() {
        if(mKernnel != null) {
            // Current playback position from the kernel, or 0 without one.
            return mKernnel.getCurPosistion();
        }
        return 0;
    }

    @Override
    public void setMute(boolean isMute) {
        if(mKernnel != null) {
            mKernnel.setMute(isMute);
        }
    }

    @Override
    public int getPreloadDuration() {
        if(mKernnel != null) {
            // Amount the kernel reports as preloaded, or 0 without a kernel.
            return mKernnel.getPreloadDuration();
        }
        return 0;
    }

    @Override
    public void setVurl(String url) {
        if(mKernnel != null) {
            mKernnel.setVurl(url);
        }
    }

    @Override
    public void setTimeOutCheckEnable(boolean enable) {
        if(mKernnel != null) {
            mKernnel.setTimeOutCheckEnable(enable);
        }
    }

    @Override
    public void setEnableRetrySeek(boolean seek) {
        if(mKernnel != null) {
            mKernnel.setEnableRetrySeek(seek);
        }
    }

    @Override
    public void setEventListener(RSVideoEventInterface listener) {
        if(mKernnel != null) {
            mKernnel.setEventListener(listener);
        }
    }

    @Override
    public void retryPlay(int position) {
        if(mKernnel != null) {
            mKernnel.retryPlay(position);
        }
    }

    @Override
    public boolean hasUrl() {
        if(mKernnel != null) {
            return mKernnel.hasUrl();
        }
        return false;
    }

    @Override
    public void sleepVideo() {
        if(mKernnel != null) {
            mKernnel.sleepVideo();
        }
    }

    @Override
    public void wakeUpVideo(RSVideoEventInterface listener) {
        if(mKernnel != null) {
            mKernnel.wakeUpVideo(listener);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i1) {
        if(mKernnel != null) {
            mKernnel.setSurfaceTexture(surface);
        }
    }

    /**
     * The kernel keeps using the same SurfaceTexture, so a size change needs no action here.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(mKernnel != null) {
            mKernnel.setSurfaceTexture(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChange(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        if(mTexture != null) {
            mTexture.adaptVideoSize(videoWidth, videoHeight);
        }
    }
}
