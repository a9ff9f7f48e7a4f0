/*
 * Wraps a ViewStub that holds the landscape speed panel, inflates it only when a caller first
 * needs it, and forwards speed lists, ad updates and window insets to the inner
 * VideoSpeedComponent. Insets and video params given before inflation are kept in fields and
 * applied once checkViewStub inflates the layout. Taps on the left-side view and speed choices
 * both reach the caller through the shared VideoSpeedListener.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.speed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeDemandLiveIxsatroViewPlayerLandSpeedBinding;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;

import java.util.List;

/**
 * 点播，选择速度
 */
public class DemandLandSpeedComponent {

    private Context context;
    private ViewStub viewStub;
    private PeDemandLiveIxsatroViewPlayerLandSpeedBinding binding;
    private VideoSpeedComponent.VideoSpeedListener listener;
    private PEVideoParams videoParams;
    /**
     * Last insets passed in, kept so they can be applied again after the lazy inflation.
     */
    private Rect systemWindowInsets = new Rect();

    public DemandLandSpeedComponent(ViewStub viewStub, Context context, VideoSpeedComponent.VideoSpeedListener listener) {
        this.viewStub = viewStub;
        this.context = context;
        this.listener = listener;
        // The layout resource has to be set before inflate() runs, and checkViewStub relies on it.
        viewStub.setLayoutResource(R.layout.pe_demand_live_ixsatro_view_player_land_speed);
    }

    /**
     * Only stored here. It reaches the inner view when checkViewStub first inflates the layout.
     */
    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
    }

    /**
     * A non-null binding marks the stub as inflated, so inflation happens at most once. The fresh
     * root is hidden at once, which leaves the caller's own visibility call to decide what shows.
     */
    private void checkViewStub() {
        if (binding == null) {
            binding = PeDemandLiveIxsatroViewPlayerLandSpeedBinding.bind(viewStub.inflate());
            setVisibility(View.GONE);
            binding.videoSpeed.setVideoParams(videoParams);
            binding.videoSpeed.setVideoSpeedListener(listener);
            binding.vSpeedLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
            // Replays insets that arrived before inflation, so they are not lost.
            refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
        }
    }

    public void setVisibility(int visibility) {
        // Hiding a panel that was never inflated is a no-op, so GONE never forces inflation.
        if (visibility == View.GONE && binding == null) {
            return;
        }
        checkViewStub();
        binding.getRoot().setVisibility(visibility);
    }

    public int getVisibility() {
        // An uninflated panel reports GONE.
        return binding == null ? View.GONE : binding.getRoot().getVisibility();
    }

    public View getRootView() {
        checkViewStub();
        return binding.getRoot();
    }

    public void changeSpeedClick(List<PESpeedBean> speedBeanList, PESpeedBean speedBean, PEAdTemplateBean adTemplateBean) {
        checkViewStub();
        binding.videoSpeed.changeSpeedClick(speedBeanList, speedBean, adTemplateBean);
    }

    public void refreshAd(PEAdTemplateBean adTemplateBean) {
        // An ad refresh before inflation is dropped. The ad can still arrive later through
        // changeSpeedClick.
        if (binding == null) {
            return;
        }
        binding.videoSpeed.refreshAd(adTemplateBean);
    }

    public void refreshSystemWindowInsets(int insetLeft, int insetTop, int insetRight, int insetsBottom) {
        systemWindowInsets.left = insetLeft;
        systemWindowInsets.top = insetTop;
        systemWindowInsets.right = insetRight;
        systemWindowInsets.bottom = insetsBottom;
        if (binding == null) {
            return;
        }
        // Only the top, right and bottom insets become margins. The left inset is stored but not
        // applied here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.videoSpeed.getLayoutParams();
        layoutParams.topMargin = insetTop;
        layoutParams.rightMargin = insetRight;
        layoutParams.bottomMargin = insetsBottom;
        binding.videoSpeed.setLayoutParams(layoutParams);
    }
}
