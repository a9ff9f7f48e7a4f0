/*
 * Shows the like combo count as up to three digit images followed by a badge image whose picture
 * depends on the count, then pulses the badge and fades the whole row out. updateView is the entry
 * point: it swaps bitmaps taken from IconResourceManager, then restarts a scale pulse and a
 * delayed fade. Both animations are created lazily and reused across calls.
 */
package org.velreren.basecore.widget.leonids.like;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velreren.baselib.utils.ui.UIUtils;

public class LikeAnimationTextPartView extends LinearLayout {
    //  controller模块
    private static int LEVEL_1 = 10;
    /**
     * Together with LEVEL_1, these are the count thresholds for the badge: counts above 10, 30 and
     * 100 select backgrounds 1, 2 and 3, and any lower count selects 0.
     */
    private static int LEVEL_2 = 30;
    private static int LEVEL_3 = 100;
    /**
     * Counts at or below MIN do nothing; counts above MAX skip the bitmap update but still replay
     * both animations.
     */
    private static int MIN = 1;

    private static int MAX = 666;

    private AnimatorSet ivSizeSet;
    private Long sizeDuration = 133L;
    private ObjectAnimator hideAnimator;

    public LikeAnimationTextPartView(Context context) {
        super(context);
        initView(context);
    }

    //  view模块
    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        setClipChildren(false);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(36f));
        LayoutParams backgroundParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundParams.leftMargin = UIUtils.dip2px(5f);
        backgroundParams.rightMargin = UIUtils.dip2px(5f);

        removeAllViews();

        // 三位数字 + 背景
        for (int i = 0; i < 4; i++) {
            View child;
            // Children 0 to 2 hold the hundreds, tens and units digits; child 3 is the badge,
            // drawn as its background and stretched to the row height.
            if (i < 3) {
                child = new ImageView(context);
                // 对于图标的特殊处理
                if (i == 2) {
                    LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(36f));
                    // The badge carries a 5dp left margin, and this -5dp right margin cancels it,
                    // so the units digit and the badge touch.
                    params2.rightMargin = UIUtils.dip2px(-5f);
                    addView(child, params2);
                } else {
                    addView(child, params);
                }
            } else {
                child = new ImageView(context);
                addView(child, backgroundParams);
            }
        }
    }

    public void updateView(int times) {
        if (times <= MIN) {
            return;
        }
        if (times <= MAX) {
            // level0 is the hundreds digit; for example, 105 gives 1.
            int level0 = times / 100;
            if (level0 > 0) {
                ((ImageView) getChildAt(0)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ((ImageView) getChildAt(0)).setImageBitmap(IconResourceManager.likecountDrawables[level0]);
            }
            // The tens digit is drawn when it is nonzero, or when it is zero but a hundreds digit
            // is present. For 105 the zero tens digit is shown, while for 7 child 1 is left
            // untouched.
            if ((level0 > 0 && (times % 100) / 10 == 0) || (times % 100) / 10 > 0) {
                ((ImageView) getChildAt(1)).setImageBitmap(IconResourceManager.likecountDrawables[(times % 100) / 10]);
            }
            ((ImageView) getChildAt(2)).setImageBitmap(IconResourceManager.likecountDrawables[times % 100 % 10]);
            // The badge is picked by count: 31 passes LEVEL_2 but not LEVEL_3, so index 2 is used,
            // and exactly 100 also takes index 2.
            if (times > LEVEL_3) {
                Bitmap bitmap = IconResourceManager.like_count_bgDrawables[3];
                getChildAt(3).setBackground(new BitmapDrawable(getResources(), bitmap));
            } else if (times > LEVEL_2) {
                Bitmap bitmap = IconResourceManager.like_count_bgDrawables[2];
                getChildAt(3).setBackground(new BitmapDrawable(getResources(), bitmap));
            } else if (times > LEVEL_1) {
                Bitmap bitmap = IconResourceManager.like_count_bgDrawables[1];
                getChildAt(3).setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                Bitmap bitmap = IconResourceManager.like_count_bgDrawables[0];
                getChildAt(3).setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
        // Both animations run for every count above MIN, including counts beyond MAX.
        startIconAnimator();
        startHideAnimator();
    }

    private void startIconAnimator() {
        // The pulse is built once: child 3 grows to 1.2 times its size and back over 133 ms.
        if (ivSizeSet == null) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(getChildAt(3), "scaleX", new float[]{1f, 1.2f, 1f});
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(getChildAt(3), "scaleY", new float[]{1f, 1.2f, 1f});
            ivSizeSet = new AnimatorSet();
            ivSizeSet.playTogether(scaleXAnimator, scaleYAnimator);
            ivSizeSet.setDuration(sizeDuration);
            ivSizeSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        if (!ivSizeSet.isRunning()) {
            ivSizeSet.start();
        } else {
            // A running pulse is cancelled and restarted, so each update begins a fresh pulse from
            // scale 1.
            ivSizeSet.cancel();
            ivSizeSet.start();
        }
    }

    private void startHideAnimator() {
        if (hideAnimator == null) {
            // The fade takes the whole row from opaque to clear over 200 ms after a 600 ms delay,
            // and each update starts it over.
            hideAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0f});
            hideAnimator.setDuration(200L);
            hideAnimator.setStartDelay(600L);
            hideAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        } else {
            hideAnimator.cancel();
            // cancel leaves alpha wherever the fade stopped, so alpha is reset to 1 before the
            // fade starts again.
            setAlpha(1f);
            hideAnimator.start();
        }
    }
}
