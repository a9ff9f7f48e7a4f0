package com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Moves a view (the lottery page's player) out of its list cell into the activity's content, in
 * landscape and without system bars, and back again where it was.
 */
public class FullscreenHelper {

    public interface OnFullscreenStateChangeListener {
        /** Called before the view leaves its parent, so a surface can get ready for the move. */
        void onBeforeViewReparent(boolean toFullscreen);

        void onFullscreenStateChanged(boolean isFullscreen);
    }

    private final Activity mActivity;
    private View mTargetView;
    private OnFullscreenStateChangeListener mListener;
    private boolean mFullscreen = false;

    private ViewGroup mOriginParent;
    private int mOriginIndex;
    private ViewGroup.LayoutParams mOriginParams;
    private int mOriginOrientation;
    private int mOriginUiFlags;

    public FullscreenHelper(Activity activity) {
        mActivity = activity;
    }

    public void setOnFullscreenStateChangeListener(OnFullscreenStateChangeListener listener) {
        mListener = listener;
    }

    /** The view that goes fullscreen; a new one replaces the old (leave fullscreen first). */
    public void setTargetView(View view) {
        mTargetView = view;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public void enterFullscreen() {
        if (mFullscreen || mTargetView == null || !(mTargetView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (mListener != null) {
            mListener.onBeforeViewReparent(true);
        }
        mOriginParent = (ViewGroup) mTargetView.getParent();
        mOriginIndex = mOriginParent.indexOfChild(mTargetView);
        mOriginParams = mTargetView.getLayoutParams();
        mOriginParent.removeView(mTargetView);
        content.addView(mTargetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mOriginOrientation = mActivity.getRequestedOrientation();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        View decor = mActivity.getWindow().getDecorView();
        mOriginUiFlags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFullscreen = true;
        if (mListener != null) {
            mListener.onFullscreenStateChanged(true);
        }
    }

    public void exitFullscreen() {
        if (!mFullscreen) {
            return;
        }
        if (mListener != null) {
            mListener.onBeforeViewReparent(false);
        }
        if (mTargetView != null && mTargetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTargetView.getParent()).removeView(mTargetView);
        }
        if (mTargetView != null && mOriginParent != null) {
            int index = Math.min(mOriginIndex, mOriginParent.getChildCount());
            mOriginParent.addView(mTargetView, index, mOriginParams);
        }
        mActivity.setRequestedOrientation(mOriginOrientation);
        mActivity.getWindow().getDecorView().setSystemUiVisibility(mOriginUiFlags);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mOriginParent = null;
        mFullscreen = false;
        if (mListener != null) {
            mListener.onFullscreenStateChanged(false);
        }
    }
}
