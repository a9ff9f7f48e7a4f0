/*
 * Couples a WuVideoPlayer with a TextureView-based view manager, so video is drawn into a view
 * that can be moved between parent containers. The constructor connects the manager's surface
 * callbacks to the player. setParentAnchor inserts, moves or detaches the manager's view. Presets
 * and video size changes from the player are passed on to the manager so the view follows the
 * media.
 */
package com.fenrenor.XAPlugin.video.player.player;

import android.content.Context;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrenor.XAPlugin.video.player.model.VideoModel;
import com.fenrenor.XAPlugin.video.player.view.TextureViewViewManager;
import com.fenrenor.XAPlugin.video.player.view.VideoViewManager;

public class VideoPlayerView extends WuVideoPlayer {

    public static final boolean DEBUG = false;

    private static final String TAG = "VideoPlayerView";

    private ViewGroup parentView;
    /**
     * Supplies both the view placed into parents and the Surface handed to the player.
     */
    TextureViewViewManager viewManager;
    private Context context;

    public VideoPlayerView(Context context, PlayerConfig config) {
        super(config);
        this.context = context;
        viewManager = new TextureViewViewManager(context);
        viewManager.setOnSurfaceListener(new VideoViewManager.OnSurfaceListener() {
            @Override
            public void onSurfaceAvailable(Surface surface) {
                // A new surface goes straight to the player, so frames have a target as soon as
                // the texture exists.
                VideoPlayerView.this.setSurface(surface);
            }

            @Override
            public void onSurfaceDestroyed(Surface surface) {
                // Clearing the player's surface on destruction leaves it with no reference to the
                // destroyed Surface.
                VideoPlayerView.this.setSurface(null);
            }

            @Override
            public void onSurfaceTextureSizeChanged(Surface surface, int width, int height) {

            }
        });
        // Applies whatever surface the manager holds at construction; later changes arrive through
        // the listener above.
        setSurface(viewManager.getSurface());
    }

    public ViewGroup getParentAnchor() {
        return parentView;
    }

    public VideoPlayerView setParentAnchor(ViewGroup parent) {
        setParentAnchor(parent, -1);
        return this;
    }

    /**
     * true maps to -2, which places the view just before the parent's current last child; false
     * maps to -1, which appends it.
     */
    public VideoPlayerView setParentAnchor(ViewGroup parent, boolean bAdd) {
        if (bAdd) {
            setParentAnchor(parent, -2);
        } else {
            setParentAnchor(parent, -1);
        }
        return this;
    }

    public VideoPlayerView setParentAnchor(ViewGroup parent, int index) {

        if (parent != null) {
            // Negative indexes count from the end: with 3 children, -1 becomes 3 (append) and -2
            // becomes 2 (before the last child). A result still below zero, such as -5 giving -1,
            // falls back to the child count.
            if (index < 0) {
                if (index < 0) {
                    int viewChildCount = parent.getChildCount();
                    index = index + viewChildCount + 1;
                    if (index < 0 || index > parent.getChildCount())
                        index = viewChildCount;
                } else
                    index = 0;
            }
        } else {
            // A null parent detaches the view, and the index then plays no part.
            index = 0;
        }
        View child = viewManager.getView();

        // The same parent and the same position mean there is nothing to do, and so does a null
        // parent when the view is already detached.
        if (parentView == parent) {

            if (parentView == null)
                return this;

            if (parentView.indexOfChild(child) == index) {
                return this;
            }
        }

        if (parentView != null)
            parentView.removeView(child);

        parentView = parent;

        if (parentView != null) {
            ViewGroup.MarginLayoutParams margin;
            // The view is added with MATCH_PARENT in both directions, so it fills the parent.
            margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The index was computed while the view could still be a child, so after removal the
            // parent may have one child fewer. For example, 3 children and -1 give 3; removal
            // leaves 2, so the index is clamped to 2.
            if (index > parent.getChildCount())
                index = parent.getChildCount();
            parent.addView(child, index, margin);
        }

        setTextureView(viewManager.getTextureView());
        return this;
    }


    @Override
    public void setPreset(VideoModel entity) {
        super.setPreset(entity);
        viewManager.preset();
    }


    public void setVisible(boolean visible) {
        viewManager.setVisible(visible);
    }

    public void setTextureView(TextureView textureView) {
        viewManager.setTextureView(textureView);
    }

    public View getView() {
        return viewManager.getView();
    }

    @Override
    public void onVideoSizeChanged(IPlayer mp, int width, int height, int videoMode, int sarNum) {
        super.onVideoSizeChanged(mp, width, height, videoMode, sarNum);
        // Only width and height reach the manager; videoMode and sarNum stay with the player.
        viewManager.onVideoSizeChanged(width, height);
    }

    public void setOnSurfaceListener(VideoViewManager.OnSurfaceListener onSurfaceListener) {
        viewManager.setOnSurfaceListener(onSurfaceListener);
    }

    @Override
    public void release() {
        // Goes through WuVideoPlayer.release, which also quits that class's handler thread.
        super.release();
    }
}
