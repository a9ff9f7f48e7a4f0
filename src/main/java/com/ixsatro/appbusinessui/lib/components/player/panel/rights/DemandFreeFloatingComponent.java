/*
 * Wraps a free-floating layer view that is inflated from a ViewStub on first need and forwards
 * each call to that view's root. Calls that display or evaluate status (setVisibility other than
 * GONE, checkFreeFlowStatus, both statusProcess variants and showWifiAutoPlayHint) inflate first.
 * Calls that only restyle, reset or relay activity lifecycle do nothing while the stub is still
 * uninflated. The callback passed to the constructor is attached to the root once, at inflation.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rights;

import android.view.View;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeDemandLiveIxsatroViewPlayerFreeFloatingBinding;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;

public class DemandFreeFloatingComponent {

    private ViewStub viewStub;
    private PeDemandLiveIxsatroViewPlayerFreeFloatingBinding binding;
    private View toastFoucsView;
    private FreeFloatingLayerComponent.FreeFloatingLayerCallback callback;

    public DemandFreeFloatingComponent(ViewStub viewStub, View toastFoucsView, FreeFloatingLayerComponent.FreeFloatingLayerCallback callback) {
        this.viewStub = viewStub;
        this.toastFoucsView = toastFoucsView;
        this.callback = callback;
        viewStub.setLayoutResource(R.layout.pe_demand_live_ixsatro_view_player_free_floating);
    }

    private void checkViewStub() {
        if (binding != null) return;
        // Inflation happens only once; the listener and the initial style are applied here so
        // every later call sees a configured view.
        binding = PeDemandLiveIxsatroViewPlayerFreeFloatingBinding.bind(viewStub.inflate());
        binding.getRoot().setFreeFloatingLayerListener(callback);
        binding.getRoot().refreshStyle();
    }

    public void setVisibility(int visibility){
        // Hiding before inflation returns early, so a GONE request never inflates the layout.
        if(visibility == View.GONE && binding == null){
            return;
        }
        checkViewStub();
        binding.getRoot().setVisibility(visibility);
    }

    public int getVisibility(){
        if (binding == null) {
            // An uninflated stub shows nothing, so GONE is reported without inflating.
            return View.GONE;
        }
        return binding.getRoot().getVisibility();
    }

    public void refreshStyle(){
        if (binding == null) return;
        binding.getRoot().refreshStyle();
    }

    public void checkFreeFlowStatus(boolean isSmallFlow){
        checkViewStub();
        binding.getRoot().checkFreeFlowStatus(isSmallFlow);
    }

    public boolean statusProcess(boolean isShow, boolean isWifiAutoPlay, boolean isSubscribe){
        checkViewStub();
        // Returns whatever the root view's status check decides; inflation comes first so the
        // check always has a view.
        return binding.getRoot().StatusProcess(isShow, isWifiAutoPlay, isSubscribe);
    }

    public boolean statusProcessWithCustomText(String title, boolean isShow, boolean isWifiAutoPlay, boolean isSubscribe){
        checkViewStub();
        return binding.getRoot().statusProcessWithCustomText(title, isShow, isWifiAutoPlay, isSubscribe);
    }

    public void reset(){
        if (binding == null) return;
        binding.getRoot().reset();
    }

    public void setSkipToShow() {
        if (binding == null) return;
        binding.getRoot().setSkipToShow();
    }

    public void showWifiAutoPlayHint(String title) {
        checkViewStub();
        binding.getRoot().showWifiAutoPlayHint(title);
    }

    public void onActivityStop() {
        if (binding == null) return;
        binding.getRoot().onActivityStop();
    }

    public void onActivityResume() {
        if (binding == null) return;
        binding.getRoot().onActivityResume();
    }
}
