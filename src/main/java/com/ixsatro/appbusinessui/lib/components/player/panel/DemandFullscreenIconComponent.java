/*
 * Shows the enter and exit fullscreen icons for on-demand portrait playback, inflating them from a
 * ViewStub the first time either is made visible. Icon clicks go to the optional listener. System
 * window insets are always saved in a Rect and applied as root padding, either at once or when the
 * stub is inflated.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeDemandLiveIxsatroViewPlayerFullscreenIconBinding;

/**
 * 点播竖屏全屏按钮
 *
 */
public class DemandFullscreenIconComponent {
    private ViewStub viewStub;
    private Context context;
    private PeDemandLiveIxsatroViewPlayerFullscreenIconBinding binding;
    private DemandFullscreenIconListener listener;

    //适配刘海屏
    private Rect systemWindowInsets = new Rect();

    public DemandFullscreenIconComponent(ViewStub viewStub,Context context, DemandFullscreenIconListener listener) {
        this.viewStub = viewStub;
        this.context = context;
        this.listener = listener;
        viewStub.setLayoutResource(R.layout.pe_demand_live_ixsatro_view_player_fullscreen_icon);
    }

    private void checkViewStub(){
        if(binding != null){
            return;
        }
        // Runs once, because the binding guard above stops a second inflate of the same stub.
        binding = PeDemandLiveIxsatroViewPlayerFullscreenIconBinding.bind(viewStub.inflate());
        //全屏按钮
        binding.enterFullscreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener comes from the constructor and may be null, so clicks are then
                // ignored.
                if(listener != null){
                    listener.onFullScreenIconEnterClick();
                }
            }
        });

        binding.exitFullscreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onFullScreenIconExitClick();
                }
            }
        });

        // Apply the insets saved before inflation; if none were saved, the Rect still holds its
        // default zeros and the padding becomes 0 on every side.
        refreshSystemWindowInsets(systemWindowInsets.left,systemWindowInsets.top,
                systemWindowInsets.right,systemWindowInsets.bottom);
    }

    /**
     * 点播竖屏全屏按钮 enter icon visibility 控制
     */
    public void setEnterFullscreenVisibility(int visibility) {
        // Hiding before inflation does nothing, so a GONE call never inflates the icons.
        if(visibility == View.GONE && binding == null){
            return;
        }
        checkViewStub();
        binding.enterFullscreenIv.setVisibility(visibility);
    }

    /**
     * 点播竖屏全屏按钮 exit icon visibility 控制
     */
    public void setExitFullscreenVisibility(int visibility) {
        if(visibility == View.GONE && binding == null){
            return;
        }
        checkViewStub();
        binding.exitFullscreenIv.setVisibility(visibility);
    }

    /**
     * 记录系统窗口 insets，并设置为根布局的 padding
     */
    public  void refreshSystemWindowInsets(int left, int top, int right, int bottom){
        // Always saved first, so checkViewStub can apply the latest values if the views do not
        // exist yet.
        systemWindowInsets.left = left;
        systemWindowInsets.top = top;
        systemWindowInsets.right = right;
        systemWindowInsets.bottom = bottom;
        if(binding == null){
            return;
        }
        binding.getRoot().setPadding(left, top, right, bottom);
    }

    public interface DemandFullscreenIconListener{
        void onFullScreenIconEnterClick();
        void onFullScreenIconExitClick();
    }
}
