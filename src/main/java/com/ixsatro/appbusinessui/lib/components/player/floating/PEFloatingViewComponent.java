package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixsatro.appbusinessui.lib.databinding.PeLayoutFloatingPlayerViewBinding;
import com.ixsatro.businessui.lib.components.player.floating.PEScreenWatcher;

/**
 * The floating player window: a view added to the WindowManager with back, close and play/pause
 * buttons, and a container the page's player view is moved into. A tap on the window toggles the
 * controls, which hide again after CONTROLLER_OUTTIME_MS.
 */
public class PEFloatingViewComponent implements IPEFloating {
    private final PEFloatingViewService mService;
    private final WindowManager mWindowManager;
    private PeLayoutFloatingPlayerViewBinding mBinding;
    private WindowManager.LayoutParams mLayoutParams;
    private PEScreenWatcher.OnScreenSizeChangedListener mScreenListener;
    private boolean mControlShown;
    private final Runnable mHideControl = () -> showControl(false);

    public PEFloatingViewComponent(PEFloatingViewService service) {
        mService = service;
        mWindowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnScreenSizeChangedListener(PEScreenWatcher.OnScreenSizeChangedListener listener) {
        mScreenListener = listener;
    }

    /** Builds the window and adds it to the screen. */
    public void create() {
        mBinding = PeLayoutFloatingPlayerViewBinding.inflate(LayoutInflater.from(mService));
        mBinding.backBtn.setOnClickListener(v -> mService.onBackClick());
        mBinding.closeBtn.setOnClickListener(v -> mService.onCloseClick());
        mBinding.floatingPlayerStatus.setOnClickListener(v -> mService.onPlayPauseClick());
        mBinding.getRoot().addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (mScreenListener != null && (r - l != or - ol || b - t != ob - ot)) {
                int w = mService.getResources().getDisplayMetrics().widthPixels;
                int h = mService.getResources().getDisplayMetrics().heightPixels;
                mScreenListener.onScreenSizeChanged(w > h, r - l, b - t, w, h);
            }
        });
        int width = PEFloatingViewConfigHelper.MAX_WIDTH;
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams = new WindowManager.LayoutParams(width, (int) (width * PEFloatingViewConfigHelper.HWRatio), type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        mLayoutParams.x = PEFloatingViewConfigHelper.DEF_POS_X;
        mLayoutParams.y = PEFloatingViewConfigHelper.DEF_POS_Y;
        mWindowManager.addView(mBinding.getRoot(), mLayoutParams);
        showControl(false);
        mService.onViewVisible();
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public View getFloatingView() {
        return mBinding == null ? null : mBinding.getRoot();
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    @Override
    public ViewGroup getViewContainer() {
        return mBinding.floatingContainer;
    }

    @Override
    public ViewGroup getViewContainerBase() {
        return mBinding.flFloatingBase;
    }

    @Override
    public void setPlayState(boolean isPlaying) {
        if (mBinding != null) mBinding.floatingPlayerStatus.setSelected(isPlaying);
    }

    /** A tap on the window shows the controls, or hides them when they are shown. */
    public void onFloatingClick() {
        showControl(!mControlShown);
    }

    private void showControl(boolean show) {
        if (mBinding == null) return;
        mControlShown = show;
        int v = show ? View.VISIBLE : View.GONE;
        mBinding.backBtn.setVisibility(v);
        mBinding.closeBtn.setVisibility(v);
        mBinding.floatingPlayerStatus.setVisibility(v);
        View root = mBinding.getRoot();
        root.removeCallbacks(mHideControl);
        if (show) root.postDelayed(mHideControl, PEFloatingViewConfigHelper.CONTROLLER_OUTTIME_MS);
        mService.showOrHideControl(show);
    }

    public void onConfigurationChanged(Configuration config) {
        if (mScreenListener != null) {
            mScreenListener.onLanscapeChanged(config.orientation == Configuration.ORIENTATION_LANDSCAPE, config);
        }
    }

    /** Takes the window off the screen. */
    public void onDestroy() {
        if (mBinding != null) {
            View root = mBinding.getRoot();
            root.removeCallbacks(mHideControl);
            if (root.isAttachedToWindow()) mWindowManager.removeView(root);
            mService.onViewHide();
        }
        mBinding = null;
    }
}
