/*
 * Shows a bottom bar reporting a rate change. The bar is inflated through view binding on the
 * first showChanging or showChangeFinish call and starts out GONE. hide never inflates it.
 * refreshSystemWindowInsets caches the insets in systemWindowInsets, so values given before
 * inflation are replayed by checkViewStub. The text color follows the isHorizontal flag, except
 * that the failure message always uses the pec340800 color.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.tip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PePlayerVideoViewDemandRateChangeTipBinding;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;

public class DemandRateChangeTipComponent {

    private PePlayerVideoViewDemandRateChangeTipBinding binding;
    private ViewStub viewStub;
    private Context context;
    /**
     * Stays at zero until refreshSystemWindowInsets is called; acts as the cache that
     * checkViewStub replays.
     */
    private Rect systemWindowInsets = new Rect();

    public DemandRateChangeTipComponent(ViewStub viewStub, Context context) {
        this.viewStub = viewStub;
        this.context = context;
        this.viewStub.setLayoutResource(R.layout.pe_player_video_view_demand_rate_change_tip);
    }

    private void checkViewStub() {
        if (binding != null) {
            return;
        }
        View root = viewStub.inflate();
        binding = PePlayerVideoViewDemandRateChangeTipBinding.bind(root);
        // Starts hidden; the show methods set VISIBLE right after calling checkViewStub.
        binding.getRoot().setVisibility(View.GONE);
        // Reapplies any insets received before inflation.
        refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }

    public void showChanging(String rate, boolean isHorizontal, String suffix) {
        checkViewStub();
        binding.getRoot().setVisibility(View.VISIBLE);
        // The text is rate and suffix joined directly, with no separator.
        binding.changeRateTv.setText(rate + suffix);
        if (isHorizontal) {
            binding.changeRateTv.setTextColor(PEColorUtils.INSTANCE.getColorRes(context, com.ixsatro.ui.lib.R.color.pec110101));
        } else {
            binding.changeRateTv.setTextColor(PEColorUtils.INSTANCE.getColorRes(context, com.ixsatro.ui.lib.R.color.pec340800));
        }
    }

    public void showChangeFinish(boolean isSuccessed, boolean isHorizontal, String rateTxt) {
        checkViewStub();
        binding.getRoot().setVisibility(View.VISIBLE);
        // Only the success text uses rateTxt and the isHorizontal color choice; the failure text
        // ignores both.
        if (isSuccessed) {
            binding.changeRateTv.setText("已切换至 " + rateTxt);
            if (isHorizontal) {
                binding.changeRateTv.setTextColor(PEColorUtils.INSTANCE.getColorRes(context, com.ixsatro.ui.lib.R.color.pec110101));
            } else {
                binding.changeRateTv.setTextColor(PEColorUtils.INSTANCE.getColorRes(context, com.ixsatro.ui.lib.R.color.pec340800));
            }
        } else {
            binding.changeRateTv.setText("切换失败");
            binding.changeRateTv.setTextColor(PEColorUtils.INSTANCE.getColorRes(context, com.ixsatro.ui.lib.R.color.pec340800));
        }
    }

    /**
     * Does nothing before inflation, so hiding never forces inflation.
     */
    public void hide() {
        if (binding == null) {
            return;
        }
        binding.getRoot().setVisibility(View.GONE);
    }

    /**
     * The top inset is stored but not applied. Padding uses left, right and bottom, and the height
     * is 50dp (via dip2px) plus bottom. For example, if dip2px gives 150 px and bottom is 48, the
     * height is 198 px.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        systemWindowInsets.left = left;
        systemWindowInsets.top = top;
        systemWindowInsets.right = right;
        systemWindowInsets.bottom = bottom;
        if (binding != null) {
            binding.getRoot().setPadding(left, 0, right, bottom);
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.height = PEScreenUtils.INSTANCE.dip2px(context, 50) + bottom;
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }
}
