package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;

/**
 * The live player view of the first-page tabs: the player layout (its video box and controls)
 * driven by a TYGiraffePlayer2. Style 1 (the lottery tab) adds a fullscreen button and, while in
 * fullscreen, a back button; both are reported to the view-click listener.
 */
public class TYIQYPlayer2 extends FrameLayout {

    public static final int STYLE_FEED = 0;
    public static final int STYLE_LOTTERY = 1;

    private final TYGiraffePlayer2 mGiraffePlayer;
    private final int mStyle;
    private final View mFullscreenBtn;
    private final View mFinishBtn;
    private TYGiraffePlayer2.OnViewClickListener mListener;

    public TYIQYPlayer2(Context context) {
        this(context, STYLE_FEED);
    }

    /**
     * The layout must hold both button ids. If either is missing, findViewById gives null and the
     * listener setup below throws.
     */
    public TYIQYPlayer2(Context context, int style) {
        super(context);
        mStyle = style;
        LayoutInflater.from(context).inflate(R.layout.layout_ty_iqy_player2, this, true);
        mGiraffePlayer = new TYGiraffePlayer2(this);
        mFullscreenBtn = findViewById(R.id.btn_lottery_fullscreen);
        mFinishBtn = findViewById(R.id.btn_lottery_video_finish);
        mFullscreenBtn.setOnClickListener(v -> onButton(R.id.btn_lottery_fullscreen));
        mFinishBtn.setOnClickListener(v -> onButton(R.id.btn_lottery_video_finish));
        // In the constructor getParent() is null and the view is not fullscreen, so this only sets
        // the buttons and resumes nothing.
        onFullScreenChanged(false);
    }

    /**
     * With no listener set, button taps are dropped.
     */
    private void onButton(int id) {
        if (mListener != null) {
            mListener.onViewClick(id);
        }
    }

    public TYGiraffePlayer2 getGiraffePlayer() {
        return mGiraffePlayer;
    }

    /**
     * The same listener gets this view's two buttons and the player's own controls.
     */
    public void setOnViewClickListener(TYGiraffePlayer2.OnViewClickListener listener) {
        mListener = listener;
        mGiraffePlayer.onViewClickListener(listener);
    }

    /** Before the view moves to another parent the surface pauses, so no frame is lost. */
    public void prepareSurfaceForReparent() {
        mGiraffePlayer.pauseForSurfaceReparent();
    }

    /** After the move: the surface resumes and the buttons of the new state show. */
    public void onFullScreenChanged(boolean isFullscreen) {
        mFullscreenBtn.setVisibility(mStyle == STYLE_LOTTERY && !isFullscreen ? VISIBLE : GONE);
        mFinishBtn.setVisibility(mStyle == STYLE_LOTTERY && isFullscreen ? VISIBLE : GONE);
        // The surface resumes only in fullscreen or once the view has a parent again. A view that
        // is out of one parent and not yet in another stays paused.
        if (isFullscreen || getParent() != null) {
            mGiraffePlayer.resumeForSurfaceReparent();
        }
    }
}
