/*
 * Shows a short text tip over the player and hides it again three seconds later, inflating its
 * layout from the ViewStub the first time a tip is shown. Its margins depend on screen
 * orientation, on whether the player controller is visible and on the last system window insets.
 * Both refresh methods store their input even before inflation, and checkViewStub applies the
 * stored values once the view exists, so callers may report controller or inset changes in any
 * order relative to showCommTip.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rights;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeDemandLiveIxsatroViewPlayerCommTipsBinding;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;

public class DemandCommTipsComponent {
    private ViewStub viewStub;
    private PeDemandLiveIxsatroViewPlayerCommTipsBinding binding;
    private boolean isControllerShow = false;
    /**
     * Last insets passed to refreshSystemWindowInsets; the left, right and bottom values are added
     * on top of the base margins.
     */
    private Rect systemWindowInset = new Rect();
    private Context context;

    public DemandCommTipsComponent(ViewStub viewStub, Context context) {
        this.viewStub = viewStub;
        this.context = context;
        viewStub.setLayoutResource(R.layout.pe_demand_live_ixsatro_view_player_comm_tips);
    }

    private void checkViewStub() {
        if (binding != null) {
            return;
        }
        // Runs once, because binding stays non-null afterwards; the root starts GONE so only
        // showCommTip makes it visible.
        binding = PeDemandLiveIxsatroViewPlayerCommTipsBinding.bind(viewStub.inflate());
        binding.getRoot().setVisibility(View.GONE);
        // Applies margins saved while the view did not exist, since earlier refresh calls returned
        // after storing the flag.
        refreshCommTipParams(isControllerShow);
    }

    public void showCommTip(String tip) {
        checkViewStub();
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.commTipsTv.setText(tip);
        binding.commTipsTv.requestFocus();
        // Hides the root 3000 ms after this call, whatever happened in between, including
        // hideCommTips or another showCommTip.
        binding.commTipsTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.getRoot().setVisibility(View.GONE);
            }
        }, 3000);
    }

    public void refreshCommTipParams(boolean isControllerShow) {
        // Stored before the null check so that a later checkViewStub can lay out with the latest
        // controller state.
        this.isControllerShow = isControllerShow;
        if (binding == null) {
            return;
        }
        int leftMargin;
        int bottomMargin;
        if (PEScreenUtils.INSTANCE.isScreenLanscape(context)) {
            //横屏
            leftMargin = binding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16);
            // Landscape with the controller shown uses the dp73 dimension for the bottom margin,
            // otherwise dp10, so the tip sits above the controller bar.
            bottomMargin = this.isControllerShow ? binding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp73) : binding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp10);
        } else {
            //竖屏
            leftMargin = binding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp12);
            bottomMargin = this.isControllerShow ? binding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp40) : binding.getRoot().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp10);
        }
        // The cast assumes the stub's parent gives the root MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.leftMargin = leftMargin + systemWindowInset.left;
        // The right margin reuses the horizontal base; for example, in portrait with insets left 0
        // and right 80 px, left is dp12 and right is dp12 + 80.
        layoutParams.rightMargin = leftMargin + systemWindowInset.right;
        layoutParams.bottomMargin = bottomMargin + systemWindowInset.bottom;
        binding.getRoot().setLayoutParams(layoutParams);
        PELogUtils.INSTANCE.d("BottomLeftTipManager", "common refreshCommTipParams bm " + layoutParams.bottomMargin);
    }

    public void hideCommTips() {
        if (binding != null && binding.getRoot() != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        this.systemWindowInset.left = left;
        this.systemWindowInset.top = top;
        this.systemWindowInset.right = right;
        this.systemWindowInset.bottom = bottom;
        // Recomputes margins at once with the stored controller state; before inflation this only
        // stores the insets.
        refreshCommTipParams(isControllerShow);
    }
}
