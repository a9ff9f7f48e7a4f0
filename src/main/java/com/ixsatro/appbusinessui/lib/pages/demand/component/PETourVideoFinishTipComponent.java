/*
 * Shows a one-off tip image after a tour video, inflating its ViewStub only once the image has
 * been pre-downloaded. showFinishTip checks the report bean, sets a pending flag and starts the
 * download; the callback inflates the view if needed, shows the image, starts an auto-dismiss
 * timer of getShowTimes seconds and reports the show to the listener. hideFinishTip, run by the
 * close icon, by a click on the tip or by the timer, clears the pending flag so that a download
 * finishing later shows nothing. The bottom margin follows screen orientation on inflation and on
 * each configuration change.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeViewTourVideoFinishTipBinding;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.business.lib.tour.entity.PETourVideoReportBean;
import com.ixsatro.ui.base.orientation.PEScreenOrientationManager;
import com.ixsatro.ui.util.IPEResult;
import com.ixsatro.ui.util.PEFrescoUtils;

/** 小礼物播放完毕提示组件 */
public class PETourVideoFinishTipComponent {
    private final ViewStub mViewStub;
    private final PEScreenOrientationManager mScreenOrientationManager;
    private final OnTourVideoFinishTipListener mListener;
    private boolean mIsShow;
    private PeViewTourVideoFinishTipBinding mBinding;
    private PETourVideoReportBean mBean;

    public PETourVideoFinishTipComponent(Context context,
                                         ViewStub viewStub,
                                         PEScreenOrientationManager screenOrientationManager,
                                         OnTourVideoFinishTipListener listener) {
        mViewStub = viewStub;
        mScreenOrientationManager = screenOrientationManager;
        mListener = listener;
        // The layout must be set before checkVS first inflates the stub, because a ViewStub
        // inflates whatever resource it holds at that moment.
        mViewStub.setLayoutResource(R.layout.pe_view_tour_video_finish_tip);
    }

    /**
     * Inflates the stub and wires its listeners at most once; a non-null mBinding marks that
     * inflation has happened.
     */
    private void checkVS() {
        if (mBinding != null) return;
        mBinding = PeViewTourVideoFinishTipBinding.bind(mViewStub.inflate());
        mBinding.ivTourGiftFinishClose.setOnClickListener(v -> hideFinishTip());
        mBinding.ivTourGiftFinishTip.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onTourVideoFinishTipClick(mBean);
            hideFinishTip();
        });
        // The margin cannot be applied before inflation, so it is set here as well as in
        // onConfigurationChanged.
        refreshLocation();
    }

    public void showFinishTip(final PETourVideoReportBean bean) {
        if (bean == null
                || TextUtils.isEmpty(bean.getImageUrl())
                || !TextUtils.equals("1", bean.getIsFirst())) return;//首刷显示
        int showTimes = PENumberUtils.INSTANCE.parseInt(bean.getShowTimes());
        // A show-time value that parses to zero or less means no tip at all.
        if (showTimes <= 0) return;
        // Set before the async download so that a hideFinishTip call made while it runs can cancel
        // the show.
        mIsShow = true;
        PEFrescoUtils.INSTANCE.preDownImage(bean.getImageUrl(), new IPEResult<String, Boolean>() {
            @Override
            public void onResult(String s, Boolean isSuccess) {
                if (!isSuccess || !mIsShow) return;
                checkVS();
                // Stored only when its image is shown, so a click reports the bean on screen.
                mBean = bean;
                mBinding.ivTourGiftFinishTip.setImageURI(bean.getImageUrl());
                // Clearing any earlier timer first means a second show restarts the countdown,
                // e.g. a show-time value of "5" always gives a full 5000 ms from the latest show.
                mBinding.getRoot().removeCallbacks(mAutoDismissRun);
                mBinding.getRoot().postDelayed(mAutoDismissRun, showTimes * 1000L);
                mBinding.getRoot().setVisibility(View.VISIBLE);
                if (mListener != null)
                    mListener.onTourVideoFinishTipShow(mBean);
            }
        });
    }

    public boolean isShowing() {
        return mBinding != null && mBinding.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * Safe to call before inflation; it then only clears the pending flag.
     */
    public void hideFinishTip() {
        mIsShow = false;
        if (mBinding == null) return;
        mBinding.getRoot().setVisibility(View.GONE);
        mBinding.getRoot().removeCallbacks(mAutoDismissRun);
    }

    /**
     * Instance field initializers run before the constructor body, so the runnable exists before
     * any timer can be posted.
     */
    private final Runnable mAutoDismissRun = this::hideFinishTip;

    public void onConfigurationChanged() {
        refreshLocation();
    }

    private void refreshLocation() {
        if (mBinding == null || mScreenOrientationManager == null) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.getRoot().getLayoutParams();
        // Landscape uses a 50dp bottom margin and portrait a 90dp one.
        if (mScreenOrientationManager.isActLandscape())
            lp.bottomMargin = mBinding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp50);
        else
            lp.bottomMargin = mBinding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp90);
        mBinding.getRoot().setLayoutParams(lp);
    }

    /**
     * Only cancels a pending auto-dismiss; the view's visibility is left unchanged.
     */
    public void release() {
        if (mBinding != null)
            mBinding.getRoot().removeCallbacks(mAutoDismissRun);
    }

    public interface OnTourVideoFinishTipListener {
        void onTourVideoFinishTipShow(final PETourVideoReportBean bean);

        void onTourVideoFinishTipClick(final PETourVideoReportBean bean);
    }
}
