/*
 * Overlays the player with a one-time gesture guide that plays three Lottie assets in order while
 * in landscape. showGuideAnimation checks a stored landscape flag, writes it before playing, and
 * starts at the first asset. The end of each animation advances the index until the list is
 * exhausted, then the overlay hides itself. A click on the root, the animation or the close area
 * hides it at any time, and release() also detaches the animator listener.
 */
package com.ixsatro.businessui.lib.components.player.guide;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.storage.PEPlayerPreference;

/**
 * 播放器引导动画组件
 * 仅在横屏下展示，依次播放3个JSON动画
 * 横竖屏设置首次引导动画展示标记
 */
public class PlayerGuideAnimationComponent extends FrameLayout {

    /**
     * Stored in PEPlayerPreference; the landscape key is the one that gates display.
     */
    private static final String KEY_GUIDE_SHOWN_PORTRAIT = "player_guide_shown_portrait";
    private static final String KEY_GUIDE_SHOWN_LANDSCAPE = "player_guide_shown_landscape";

    // 引导动画文件，repeatCount设为0确保只播放一次，防止无限循环
    private static final String[] ANIMATION_FILES = new String[]{
            "1_brightness_volume_adjust.json",
            "2_fast_forward_adjust.json",
            "3_progress_adjust.json"
    };

    private LottieAnimationView lottieView;
    private View closeTouchView;
    /**
     * Index into ANIMATION_FILES of the asset now playing.
     */
    private int currentAnimationIndex = 0;
    /**
     * Guards the sequence: playNextAnimation stops advancing once this is false.
     */
    private boolean isShowing = false;

    /**
     * True until markLandscapeShown has stored true, whether or not the sequence finished.
     */
    public static boolean shouldShow() {
        return !PEPlayerPreference.INSTANCE.getBoolean(KEY_GUIDE_SHOWN_LANDSCAPE, false);
    }

    public PlayerGuideAnimationComponent(Context context) {
        super(context);
        init(context);
    }

    public PlayerGuideAnimationComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerGuideAnimationComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view; the lottie and close views must exist in the layout, since only
        // root is null-checked.
        LayoutInflater.from(context).inflate(R.layout.pe_layout_player_guide_animation, this, true);
        View root = findViewById(R.id.pe_player_guide_root);
        lottieView = findViewById(R.id.pe_player_guide_lottie);
        closeTouchView = findViewById(R.id.pe_player_guide_close_touch);

        setVisibility(GONE);

        // 点击任意位置关闭引导动画
        if (root != null) {
            root.setOnClickListener(v -> hideGuideAnimation());
        }
        // 阻止 lottie 区域事件穿透
        lottieView.setClickable(true);
        lottieView.setOnClickListener(v -> hideGuideAnimation());
        // 点击关闭图标也可关闭
        closeTouchView.setOnClickListener(v -> hideGuideAnimation());

        // Ending an animation is what drives the sequence forward; nothing else advances it.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                playNextAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * 展示引导动画
     * 仅在横屏且首次横屏时展示
     * 同时更新横竖屏的已展示标记
     *
     * @param orientation 当前屏幕方向：ORIENTATION_PORTRAIT 或 ORIENTATION_LANDSCAPE
     */
    public void showGuideAnimation(int orientation) {
        // Any orientation other than portrait, including undefined, proceeds toward display.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏不展示引导动画
            setVisibility(GONE);
            isShowing = false;
            return;
        }

        // A repeated call while showing refreshes the flag without restarting the sequence.
        if (isShowing) {
            // 正在展示中，只更新标记
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                markLandscapeShown();
            }
            return;
        }

        // 检查横屏是否已展示过
        if (PEPlayerPreference.INSTANCE.getBoolean(KEY_GUIDE_SHOWN_LANDSCAPE, false)) {
            setVisibility(GONE);
            isShowing = false;
            return;
        }

        // 标记横屏已展示
        markLandscapeShown();

        // 开始播放引导动画
        isShowing = true;
        lottieView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        // Raises the overlay above sibling views in its parent.
        bringToFront();
        currentAnimationIndex = 0;
        playCurrentAnimation();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 当宿主处理了 onConfigurationChanged 后同步标记
     */
    public void onHostConfigurationChanged(Configuration newConfig) {
        // Flags are only touched while the guide is visible.
        if (!isShowing) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            markPortraitShown();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            markLandscapeShown();
        }
    }

    public void hideGuideAnimation() {
        if (!isShowing) {
            setVisibility(GONE);
            return;
        }
        // isShowing is cleared before cancelling, so any end callback the cancel triggers stops at
        // playNextAnimation's check.
        isShowing = false;

        lottieView.setVisibility(GONE);
        try {
            lottieView.cancelAnimation();
            // Failures while clearing the animation are swallowed so hiding always completes.
            lottieView.setAnimation((String) null);
        } catch (Throwable ignore) {
        }
        setVisibility(GONE);
    }

    /**
     * Call this last: without the animator listener a later showing would stay on the first asset.
     */
    public void release() {
        hideGuideAnimation();
        try {
            lottieView.removeAllAnimatorListeners();
        } catch (Throwable ignore) {
        }
    }

    private void playCurrentAnimation() {
        if (currentAnimationIndex < 0 || currentAnimationIndex >= ANIMATION_FILES.length) {
            hideGuideAnimation();
            return;
        }
        String assetName = ANIMATION_FILES[currentAnimationIndex];
        lottieView.setAnimation(assetName);
        // 每个动画只播放一次，防止无限循环
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
    }

    private void playNextAnimation() {
        if (!isShowing) {
            return;
        }
        // Trace: ends at index 0, 1 and 2 move to 1, 2 and then 3; 3 reaches the length and hides.
        currentAnimationIndex++;
        if (currentAnimationIndex >= ANIMATION_FILES.length) {
            // 已播完全部引导，关闭
            hideGuideAnimation();
            return;
        }
        playCurrentAnimation();
    }

    private static void markPortraitShown() {
        PEPlayerPreference.INSTANCE.putBoolean(KEY_GUIDE_SHOWN_PORTRAIT, true);
    }

    private static void markLandscapeShown() {
        PEPlayerPreference.INSTANCE.putBoolean(KEY_GUIDE_SHOWN_LANDSCAPE, true);
    }
}
