/*
 * Hosts a floating layer that is inflated from a ViewStub only when it first has to be shown. The
 * live-flag visibility and its small/big size style are kept in fields, so values set before
 * inflation are applied once checkVS creates the binding. After that, each setter also updates the
 * inflated views directly.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipBigSmallFloatingLayerBinding;
import com.ixsatro.base.lib.utils.PEScreenUtils;

/**
 * 播放器大小屏切换后，浮层控件
 */
public class BigSmallFloatingLayerComponent {

    private final ViewStub viewStub;
    private PeLayoutPlayerTipBigSmallFloatingLayerBinding binding;

    /**
     * Integer.MIN_VALUE marks a value that was never set; it matches no View visibility constant
     * and no style, so checkVS skips replaying it.
     */
    private int flagVisibility = Integer.MIN_VALUE;
    private int bigSmallScreenShowStyle = Integer.MIN_VALUE;

    public BigSmallFloatingLayerComponent(ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setLayoutResource(R.layout.pe_layout_player_tip_big_small_floating_layer);
    }

    private void checkVS(){
        if(binding != null){
            return;
        }
        // The binding guard above matters because ViewStub.inflate may run only once; a second
        // call would find the stub already detached from its parent.
        binding = PeLayoutPlayerTipBigSmallFloatingLayerBinding.bind(viewStub.inflate());

        /**
         * 有可能进入小屏时还未进入checkVs，需要在此处刷新flag状态
         */
        if(this.flagVisibility == View.GONE){
            binding.liveFlagTv.setVisibility(View.GONE);
        }else if(this.flagVisibility == View.VISIBLE){
            binding.liveFlagTv.setVisibility(View.VISIBLE);
        }else if(this.flagVisibility == View.INVISIBLE){
            binding.liveFlagTv.setVisibility(View.INVISIBLE);
        }

        // Apply the style only if setSmallBigLiveFlagStyle recorded one before inflation;
        // otherwise the flag keeps its layout sizes.
        if(this.bigSmallScreenShowStyle != Integer.MIN_VALUE){
            refreshSmallBigLiveFlagStyle();
        }
    }

    public void setVisibility(int visibility) {
        // A request to hide before anything is inflated does nothing, so a GONE call never
        // inflates the layout.
        if(visibility == View.GONE && binding == null){
            return;
        }
        checkVS();
        binding.playerBigSmallFloatingLayer.setVisibility(visibility);
    }

    public void setFlagVisibility(int flagVisibility) {
        // Stored even before inflation so checkVS can apply it later.
        this.flagVisibility = flagVisibility;
        if(binding == null){
            return;
        }
        binding.liveFlagTv.setVisibility(flagVisibility);
    }

    /**
     *  设置大小屏 浮层直播flag样式
     * @param bigSmallScreenShowStyle --> 1小屏， 其他为大屏
     */
    public void setSmallBigLiveFlagStyle(int bigSmallScreenShowStyle) {
        this.bigSmallScreenShowStyle = bigSmallScreenShowStyle;
        if(binding == null){
            return;
        }
        refreshSmallBigLiveFlagStyle();
    }

    private void refreshSmallBigLiveFlagStyle() {
        // The cast relies on the flag's parent in the inflated layout being a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.liveFlagTv.getLayoutParams();
        Context context = binding.liveFlagTv.getContext();
        //1小屏， 其他为大屏
        if (this.bigSmallScreenShowStyle == 1) {
            //小屏
            layoutParams.width = PEScreenUtils.INSTANCE.dip2px(context, 40);
            layoutParams.height = PEScreenUtils.INSTANCE.dip2px(context, 18);
            layoutParams.setMargins(0, PEScreenUtils.INSTANCE.dip2px(context, 4), PEScreenUtils.INSTANCE.dip2px(context, 5), 0);
        } else {
            //大屏
            layoutParams.width = PEScreenUtils.INSTANCE.dip2px(context, 60);
            layoutParams.height = PEScreenUtils.INSTANCE.dip2px(context, 26);
            layoutParams.setMargins(0, PEScreenUtils.INSTANCE.dip2px(context, 12), PEScreenUtils.INSTANCE.dip2px(context, 16), 0);
        }
        // The params object is mutated in place; setting it again makes the view request a new
        // layout with the new size and margins.
        binding.liveFlagTv.setLayoutParams(layoutParams);
    }
}
