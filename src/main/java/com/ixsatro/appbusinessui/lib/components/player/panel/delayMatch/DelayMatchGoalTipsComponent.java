/*
 * Lazily inflates a goal tip banner from a ViewStub, shows the given text and hides it again after
 * five seconds through a posted runnable, and forwards taps on the text to a listener. A call to
 * showDelayMatchPlayingTips while a tip is marked shown hides it instead of replacing it.
 * refreshLayoutParams stores the controller and orientation flags and sets the margins from the
 * screen orientation, controller state and last system window insets. refreshSystemWindowInsets
 * reapplies the margins with those stored flags, and the text size follows the stored portrait
 * flag.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;

/**
 * 进球提示
 */
public class DelayMatchGoalTipsComponent {
    private final ViewStub vsRoot;
    private View rootView;
    private TextView tvTips;
    /**
     * True from a successful show until hide runs, or until refreshLayoutParams is called with the
     * controller hidden; that second case clears the flag without changing the view's visibility.
     */
    private boolean mIsShown;

    /**
     * Last insets received; left, right and bottom are added to the margins in
     * refreshLayoutParams.
     */
    private Rect systemWindowInset = new Rect();
    private IOnDelayMatchGoalTipsClickListener mGoalTipsClickListener;
    /**
     * One Runnable instance, so removeCallbacks in hide cancels the same auto-hide that show
     * posted.
     */
    private final Runnable mTask = () -> hide();
    private boolean isControllerShow = false;
    private boolean isPortraitFull = false;
    private boolean isPortrait = false;

    public DelayMatchGoalTipsComponent(ViewStub vsRoot) {
        this.vsRoot = vsRoot;
        this.vsRoot.setLayoutResource(R.layout.pe_layout_player_delay_match_goal_tips);
    }

    public interface IOnDelayMatchGoalTipsClickListener {
        void onDelayMatchGoalTipsClick();
    }

    public void showDelayMatchPlayingTips(String text) {
        // TextUtils.isEmpty is true for null or "", so empty text only hides; a repeat call while
        // shown also hides rather than showing new text.
        if (mIsShown || TextUtils.isEmpty(text)) {
            hide();
            return;
        }
        // Must run before showDelayedTip, because tvTips stays null until the stub is inflated.
        checkInit();
        showDelayedTip(text);
        mIsShown = true;
    }

    /**
     * 设置进球提示点击事件监听
     */
    public void setGoalTipsClickListener(IOnDelayMatchGoalTipsClickListener goalTipsClickListener) {
        mGoalTipsClickListener = goalTipsClickListener;
    }

    private void checkInit() {
        if (rootView != null) {
            return;
        }
        // A ViewStub can be inflated only once because inflate removes it from its parent, so the
        // null check above prevents a second inflate from throwing IllegalStateException.
        rootView = vsRoot.inflate();
        rootView.setVisibility(View.VISIBLE);
        tvTips = rootView.findViewById(R.id.tv_delay_match_goal_tips);

        tvTips.setOnClickListener(view -> {
            if (mGoalTipsClickListener != null) {
                mGoalTipsClickListener.onDelayMatchGoalTipsClick();
            }
        });
    }

    private void showDelayedTip(String text) {
        tvTips.setText(text);
        show();
    }

    private void show() {
        if (rootView != null) {
            resetTextSizeByOrientation();
            rootView.setVisibility(View.VISIBLE);
            // Auto-hide after 5000 ms; hide removes this callback if the tip is dismissed earlier.
            rootView.postDelayed(mTask, 5000);
        }
    }

    private void resetTextSizeByOrientation() {
        if (tvTips != null) {
            // Portrait uses 13 and otherwise 15; the DIP unit means the size does not follow the
            // user's font scale.
            tvTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isPortrait ? 13 : 15);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.removeCallbacks(mTask);
            rootView.setVisibility(View.GONE);
        }
        mIsShown = false;
    }

    public boolean isShowing() {
        // Reads the real visibility, which can disagree with mIsShown after refreshLayoutParams
        // clears the flag.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void refreshLayoutParams(boolean isShow, boolean isPortraitFull, boolean isPortrait) {
        this.isControllerShow = isShow;
        this.isPortraitFull = isPortraitFull;
        this.isPortrait = isPortrait;
        // When the controller is hidden, the flag is cleared so the next show call is not treated
        // as a repeat that hides.
        mIsShown = mIsShown && isShow;
        // Flags are stored before this early return, so refreshSystemWindowInsets and
        // resetTextSizeByOrientation can use them after the view is inflated.
        if (rootView == null) {
            return;
        }
        Context context = rootView.getContext();
        int paddingLeft;
        int paddingBottom;
        // Orientation here comes from the context, not from the isPortrait argument. In landscape
        // the left padding is dp20 and the bottom is dp58 with the controller or dp16 without it.
        // In portrait the left padding is dp16 and the bottom is dp45 or dp16, and full portrait
        // forces dp58 whatever the controller state.
        if (PEScreenUtils.INSTANCE.isLandscape(context)) {
            paddingLeft = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp20);
            if (isShow) {
                paddingBottom = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp58);
            } else {
                paddingBottom = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16);
            }
        } else {
            paddingLeft = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16);
            paddingBottom = isShow
                ? rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp45)
                : rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16);
            if (this.isPortraitFull) {
                paddingBottom = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp58);
            }
        }
        // The cast requires the inflated view's parent to use FrameLayout params; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.bottomMargin = paddingBottom + systemWindowInset.bottom;
        layoutParams.leftMargin = paddingLeft + systemWindowInset.left;
        // Right margin reuses the left padding, so the banner is inset equally on both sides plus
        // each side's inset.
        layoutParams.rightMargin = paddingLeft + systemWindowInset.right;
        // Logs the padding before the bottom inset is added, not the final margin.
        PELogUtils.INSTANCE.d("DelayMatch", "DelayMatchTipsComponent refreshLayoutParams : bottomMargin " + paddingBottom);
        rootView.setLayoutParams(layoutParams);
    }

    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        systemWindowInset.left = left;
        systemWindowInset.top = top;
        systemWindowInset.right = right;
        systemWindowInset.bottom = bottom;
        // Reapplies margins with the flags from the last refreshLayoutParams call.
        refreshLayoutParams(isControllerShow, isPortraitFull, isPortrait);
    }
}
