package com.ixsatro.mobile.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Host stand-in: a SurfaceView's holder under Robolectric has no surface (a device's holder has one, which the
 * players check before they draw), so the app's players never started. This holder gives one. It extends
 * ShadowVideoView so that a VideoView keeps Robolectric's own behaviour (its shadow, below, is one of these).
 * Named in robolectric.properties, so the tests and the launcher (jobrun) both use it.
 */
@Implements(SurfaceView.class)
public class ShadowDrawnSurfaceView extends ShadowVideoView {
    /**
     * One holder for the shadow's life, so getHolder and getFakeSurfaceHolder always hand out the
     * same object, and a test driving callbacks reaches the holder the player drew on.
     */
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        // Valid as a shown SurfaceView's surface is (the native graphics mode's own surface is not).
        private final Surface surface = new Surface(new SurfaceTexture(0)) {
            // Always reports valid, so the players' check passes although no window stands behind
            // the texture.
            @Override
            public boolean isValid() {
                return true;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    /**
     * Robolectric routes SurfaceView.getHolder here, and VideoView too through OfVideoView.
     */
    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /**
     * Overridden so Robolectric's inherited VideoView code uses this holder with its surface, not
     * the parent's.
     */
    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** A VideoView's shadow: Robolectric's (inherited) with the holder above. */
    @Implements(VideoView.class)
    public static class OfVideoView extends ShadowDrawnSurfaceView {
    }
}
