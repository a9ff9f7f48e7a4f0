/*
 * Shows one of three tips over the player during long-press speed gestures: a speed indicator, a
 * message that the maximum speed is already reached, or a guide shown once. Each show method hides
 * the other tips' views, shows its own, then makes the container visible. The max-speed and guide
 * tips schedule a dismiss runnable, and at most one is pending because scheduling a new one
 * cancels the old. A nested component holds a ViewStub and inflates the view only on the first
 * show call, then forwards calls to it.
 */
package com.ixsatro.businessui.lib.components.player.controller.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.storage.PEPlayerPreference;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerLongPressTipBinding;

public class LongPressSpeedTipView extends ConstraintLayout {

    /**
     * The guide tip stays for 5000 ms and the max-speed tip for 3000 ms, unless something
     * dismisses them sooner.
     */
    private static final int GUIDE_AUTO_DISMISS_DELAY_TIME = 5000;
    private static final int MAX_SPEED_AUTO_DISMISS_DELAY_TIME = 3000;

    /**
     * Created in init, which every constructor calls, so the other methods can use it without a
     * null check.
     */
    private PeViewPlayerLongPressTipBinding bind;
    /**
     * The pending dismiss runnable, or null when none is scheduled; it is kept so it can be
     * removed from the view's queue.
     */
    private GuideAutoDismissRun guideAutoDismissRun;

    public LongPressSpeedTipView(@NonNull Context context) {
        super(context);
        init();
    }

    public LongPressSpeedTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongPressSpeedTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LongPressSpeedTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this view as parent adds the children here, so binding to this view finds
        // them.
        inflate(getContext(), R.layout.pe_view_player_long_press_tip, this);
        bind = PeViewPlayerLongPressTipBinding.bind(this);
        bind.ivLoading.setAnimation("pe_player_land_speed_long_press_anim.json");
        // The container starts hidden and becomes visible only through a show method.
        this.setVisibility(GONE);
    }

    /**
     * No timer is scheduled here, so the speed tip stays until dismiss or another show call
     * replaces it.
     */
    public void showSpeedTip(String speed) {
        bind.tvSpeed.setText(speed);
        bind.vSpeedBg.setVisibility(VISIBLE);
        bind.tvSpeed.setVisibility(VISIBLE);
        bind.ivLoading.setVisibility(VISIBLE);
        bind.tvRight.setVisibility(VISIBLE);
        bind.tvCurrentMaxSpeedTip.setVisibility(GONE);
        bind.vGuideBg.setVisibility(GONE);
        bind.ivGuide.setVisibility(GONE);
        bind.tvGuide.setVisibility(GONE);
        this.setVisibility(VISIBLE);
    }

    public void showAlreadyMaxSpeedTip(String speed) {
        bind.vSpeedBg.setVisibility(GONE);
        bind.tvSpeed.setVisibility(GONE);
        bind.ivLoading.setVisibility(GONE);
        bind.tvRight.setVisibility(GONE);
        // Clears any lift that refreshAlreadyMaxSpeedTipLocation applied during an earlier
        // showing.
        bind.tvCurrentMaxSpeedTip.setTranslationY(0);
        bind.tvCurrentMaxSpeedTip.setText(String.format("当前已是 %s 倍速播放", speed));
        bind.tvCurrentMaxSpeedTip.setVisibility(VISIBLE);
        bind.vGuideBg.setVisibility(GONE);
        bind.ivGuide.setVisibility(GONE);
        bind.tvGuide.setVisibility(GONE);
        this.setVisibility(VISIBLE);
        postDelayedAutoDismiss(MAX_SPEED_AUTO_DISMISS_DELAY_TIME);
    }

    public void showGuideTip() {
        PEPlayerPreference preference = PEPlayerPreference.INSTANCE;
        // The flag is stored before the guide appears, so later calls return here even if this
        // guide is closed at once.
        if (preference.getBoolean("show_long_press_speed_guide", false)) {
            return;
        }
        preference.putBoolean("show_long_press_speed_guide", true);
        bind.vSpeedBg.setVisibility(GONE);
        bind.tvSpeed.setVisibility(GONE);
        bind.ivLoading.setVisibility(GONE);
        bind.tvRight.setVisibility(GONE);
        bind.tvCurrentMaxSpeedTip.setVisibility(GONE);
        bind.vGuideBg.setVisibility(VISIBLE);
        bind.ivGuide.setVisibility(VISIBLE);
        bind.tvGuide.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);

        // Tapping the guide background closes it early; dismiss also cancels the pending timer.
        bind.vGuideBg.setOnClickListener(v -> dismiss());
        postDelayedAutoDismiss(GUIDE_AUTO_DISMISS_DELAY_TIME);
    }

    /**
     * Hides the container and every child, so the next show call starts from a known state.
     */
    public void dismiss() {
        this.setVisibility(GONE);
        bind.vSpeedBg.setVisibility(GONE);
        bind.tvSpeed.setVisibility(GONE);
        bind.ivLoading.setVisibility(GONE);
        bind.tvRight.setVisibility(GONE);
        bind.tvCurrentMaxSpeedTip.setVisibility(GONE);
        bind.vGuideBg.setVisibility(GONE);
        bind.ivGuide.setVisibility(GONE);
        bind.tvGuide.setVisibility(GONE);
        removeDelayedAutoDismiss();
    }

    /**
     * Lifts only the max-speed text, for example an offset of 40 gives a translationY of -40; the
     * call does nothing unless both the container and that text are visible.
     */
    public void refreshAlreadyMaxSpeedTipLocation(int offset) {
        if (getVisibility() == VISIBLE && bind.tvCurrentMaxSpeedTip.getVisibility() == VISIBLE) {
            bind.tvCurrentMaxSpeedTip.setTranslationY(-offset);
        }
    }

    private void removeDelayedAutoDismiss() {
        if (guideAutoDismissRun != null) {
            removeCallbacks(guideAutoDismissRun);
            guideAutoDismissRun = null;
        }
    }

    /**
     * Cancelling first means a second call restarts the countdown instead of leaving two runnables
     * queued.
     */
    private void postDelayedAutoDismiss(int time) {
        removeDelayedAutoDismiss();
        guideAutoDismissRun = new GuideAutoDismissRun();
        postDelayed(guideAutoDismissRun, time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending timer so it cannot fire after the view leaves the window.
        removeDelayedAutoDismiss();
    }


    private class GuideAutoDismissRun implements Runnable {

        @Override
        public void run() {
            dismiss();
        }
    }

    public static class LongPressSpeedTipComponent {

        private final ViewStub viewStub;
        private LongPressSpeedTipView tipView;

        public LongPressSpeedTipComponent(ViewStub viewStub) {
            this.viewStub = viewStub;
        }

        /**
         * ViewStub.inflate can run only once, so the tipView check prevents a second inflation;
         * the cast requires the stub's layout root to be this view type.
         */
        private void checkTipView() {
            if (viewStub != null && tipView == null) {
                tipView = (LongPressSpeedTipView) viewStub.inflate();
            }
        }

        /**
         * Only hides the tip and cancels its timer; the inflated view stays in place.
         */
        public void onDestroy() {
            if (tipView != null) {
                tipView.dismiss();
            }
        }

        public void showSpeedTip(String speed) {
            checkTipView();
            if (tipView != null) {
                tipView.showSpeedTip(speed);
            }
        }

        public void showAlreadyMaxSpeedTip(String speed) {
            checkTipView();
            if (tipView != null) {
                tipView.showAlreadyMaxSpeedTip(speed);
            }
        }

        public void showGuideTip() {
            checkTipView();
            if (tipView != null) {
                tipView.showGuideTip();
            }
        }

        /**
         * Returns false both before the first inflation and while the tip is hidden.
         */
        public boolean isShowing() {
            return tipView != null && tipView.getVisibility() == VISIBLE;
        }

        public void refreshAlreadyMaxSpeedTipLocation(int offset) {
            if (tipView != null) {
                tipView.refreshAlreadyMaxSpeedTipLocation(offset);
            }
        }

        public void dismiss() {
            if (tipView != null) {
                tipView.dismiss();
            }
        }
    }
}
