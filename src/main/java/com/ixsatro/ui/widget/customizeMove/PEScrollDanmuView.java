/*
 * A FrameLayout that shows one danmu item (an image and an optional close button) and slides it
 * leftwards across the screen. setData stores the entity, sets the duration in milliseconds and
 * hands the image view to an outside loader. start() sizes the view, waits for a first layout if
 * needed, then runs a linear ValueAnimator that drives translationX from the screen width to past
 * the left edge. elapsedTime survives each restart, so a configuration change resumes the slide
 * where it was. The state listener hears once when the right edge is fully on screen, and once
 * when the slide ends.
 */
package com.ixsatro.ui.widget.customizeMove;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

public class PEScrollDanmuView extends FrameLayout implements PEIDanmuView {
    private PESimpleDraweeView iv_icon;
    private FrameLayout fl_root;
    private FrameLayout fl_close;
    private PEIconFontView iconFont_1;
    private PEIconFontView iconFont_2;
    private PECustomizeDanMuEntity moveEntity;
    private ValueAnimator slideAnimator;
    /**
     * Slide length in milliseconds; setData overwrites it, so setData must run before start for
     * the entity's duration to apply.
     */
    private long totalAnimationDuration = 10000;
    /**
     * Play position in milliseconds, kept across cancel and restart so a rebuilt animator resumes
     * rather than starting over.
     */
    private long elapsedTime = 0;
    /**
     * Set only when the slide reaches its end; while true, start and onConfigurationChanged do
     * nothing until onDetachedFromWindow clears it.
     */
    private boolean isAnimationCompleted = false;
    /**
     * True while a global-layout callback is registered, so repeated start calls before the first
     * layout add only one callback.
     */
    private boolean isAnimationPending = false;
    /**
     * Both the starting X offset and the right-edge threshold; refreshed on each start so a
     * rotation uses the new width.
     */
    private float currentScreenWidth;

    // 标记右侧边缘是否进入
    private boolean isRightEdgeEntered = false;

    public PEScrollDanmuView(Context context) {
        super(context);
        init(context);
    }

    public PEScrollDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PEScrollDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private PEOnDanmuClickListener mOnDanmuClickListener;

    @Override
    public void setOnDanmuClickListener(PEOnDanmuClickListener listener) {
        mOnDanmuClickListener = listener;
    }

    private PEDanmuStateListener mDanmuStateListener;

    @Override
    public void setDanmuStateListener(PEDanmuStateListener listener) {
        mDanmuStateListener = listener;
    }

    private PEDanmuImageLoadListener danmuImageLoadListener;

    @Override
    public void setDanmuImageLoadListener(PEDanmuImageLoadListener listener) {
        this.danmuImageLoadListener = listener;
    }

    /**
     * Inflates the child layout into this view, sizes the close icons for the current orientation
     * and wires both click targets to the listener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_view_move, this);
        fl_root = findViewById(R.id.fl_root);
        fl_close = findViewById(R.id.fl_close);
        iconFont_1 = findViewById(R.id.ic_1);
        iconFont_2 = findViewById(R.id.ic_2);
        iv_icon = findViewById(R.id.iv_icon);
        updateClose(isLandScreen());
        elapsedTime = 0;

        fl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until both a listener and an entity exist, so a click before
                // setData does nothing.
                if (mOnDanmuClickListener != null && moveEntity != null) {
                    mOnDanmuClickListener.onCloseClick(moveEntity);
                }
            }
        });

        iv_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDanmuClickListener != null && moveEntity != null) {
                    mOnDanmuClickListener.onDanmuClick(moveEntity);
                }
            }
        });

        // Parks the view just past the right screen edge so it stays off screen until the animator
        // moves it.
        currentScreenWidth = getScreenWidth();
        setTranslationX(currentScreenWidth);
    }

    @Override
    public void setData(PECustomizeDanMuEntity moveEntity) {
        this.moveEntity = moveEntity;
        setTag(moveEntity.getRid());
        // The entity duration is read as seconds: a duration of 8 gives 8000 ms.
        setTotalAnimationDuration((long) moveEntity.getDuration() * 1000);
        fl_close.setVisibility(moveEntity.isCloseAble() ? VISIBLE : GONE);
        // Image loading is delegated, so the listener must be set before setData or the icon stays
        // empty.
        if (danmuImageLoadListener != null) {
            danmuImageLoadListener.onDanmuImageLoad(iv_icon, moveEntity);
        }
    }

    @Override
    public void start() {
        PELogUtils.INSTANCE.e("动画进度", " 00000=");
        // A finished slide is not replayed, and a start waiting on layout is not queued twice.
        if (isAnimationCompleted || isAnimationPending) {
            PELogUtils.INSTANCE.e("动画进度", " 1111,isAnimationCompleted=" + isAnimationCompleted + ",isAnimationPending=" + isAnimationPending);
            return;
        }
        // Runs before the width check so the first measure already uses the entity's icon size and
        // row margin.
        updateLayoutParams(isLandScreen());
        // 等待View初始化完成
        if (getWidth() <= 0) {
            // A width of 0 means the view has not been laid out yet; the slide is deferred to the
            // first layout pass instead of animating an unmeasured view.
            isAnimationPending = true;
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The observer may have been replaced since registration, and removing from a
                    // dead one throws, hence the isAlive check.
                    if (getViewTreeObserver().isAlive()) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    isAnimationPending = false;
                    start();
                }
            });
            return;
        }

        // 每次启动时重新获取屏幕尺寸
        cancelCurrentAnimation();
        // cancelCurrentAnimation first drops the old animator so two animators never move the view
        // at once.
        currentScreenWidth = getScreenWidth();
        float myWidth = getMyWidth();
        // getMyWidth converts the negated entity width, so subtracting it adds the width: screen
        // 1080 and myWidth -300 give totalDistance 1380, and at progress 1 the translation is 1080
        // - 1380 = -300, just off the left edge.
        float totalDistance = currentScreenWidth - myWidth;
        PELogUtils.INSTANCE.e("弹幕主流程", "动画总宽度=" + totalDistance + ",自身宽度=" + myWidth);
        // 创建新动画
        slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.setDuration(totalAnimationDuration);
        slideAnimator.setInterpolator(new LinearInterpolator());

        slideAnimator.addUpdateListener(animation -> {
            elapsedTime = animation.getCurrentPlayTime();
            // Progress comes from play time, not the animated value, so it matches the restored
            // position after setCurrentPlayTime.
            float animationProgress = (float) elapsedTime / totalAnimationDuration;
            // 使用当前屏幕宽度计算位置
            float translation = currentScreenWidth - (animationProgress * totalDistance);
            setTranslationX(translation);
            // 检查是否所有子视图已进入屏幕
            checkRightEdgeEnter();
        });

        // The shared listener instance lets cancelCurrentAnimation detach it by reference.
        slideAnimator.addListener(animationListener);
        // 恢复动画进度
        PELogUtils.INSTANCE.e("动画进度", "3333 animationProgress=");
        // Resumes only a partly played slide; 0 or a full duration (set when a slide completed)
        // start from the beginning.
        if (elapsedTime > 0 && elapsedTime < totalAnimationDuration) {
            slideAnimator.setCurrentPlayTime(elapsedTime);
        }

        slideAnimator.start();
    }

    @Override
    public void onConfigurationChanged(boolean isLand) {
        PELogUtils.INSTANCE.e("动画进度", "000 onConfigurationChanged=");
        if (isAnimationCompleted) {
            PELogUtils.INSTANCE.e("动画进度", "111 onConfigurationChanged=");
            return;
        }
        updateLayoutParams(isLand);
        start();
    }

    /**
     * Fires onDanmuEdgeCompleteEntered at most once per view, since isRightEdgeEntered is never
     * reset here.
     */
    private void checkRightEdgeEnter() {
        if (isRightEdgeEntered) {
            return;
        }
        // 当弹幕右侧边缘（底边框）刚好完全进入屏幕右侧时
        float rightEdgePos = getX() + getChildWidth();
        PELogUtils.INSTANCE.e("动画进度进度", "getX()=" + getX() + ",getWidth()=" + getWidth());
        PELogUtils.INSTANCE.e("动画进度进度", "rightEdgePosition=" + rightEdgePos + ",currentScreenWidth=" + currentScreenWidth);
        // getX includes translationX, so with fl_root 400 wide on a 1080 screen this fires once
        // getX drops to 680 or less.
        if (rightEdgePos <= currentScreenWidth) {
            isRightEdgeEntered = true;
            PELogUtils.INSTANCE.e("动画进度", "checkRightEdgeEnter 全部进来了");
            if (mDanmuStateListener != null) {
                mDanmuStateListener.onDanmuEdgeCompleteEntered(moveEntity);
            }
        }
    }

    /**
     * Measures the inflated root rather than this view; before fl_root exists the width counts as
     * 0.
     */
    private float getChildWidth() {
        // 使用根布局的宽度
        if (fl_root == null) {
            return 0;
        }

        return fl_root.getWidth();
    }

    // 获取屏幕宽度
    private float getScreenWidth() {
        // Reads the default display's full pixel width, not the parent's width.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns 0 with no entity, which makes totalDistance equal to the screen width.
     */
    private float getMyWidth() {
        float width = 0;
        if (moveEntity != null) {
            float moveSize = -moveEntity.getWidth();
            if (isLandScreen()) {
                // Landscape scales by the same 1.5 used for the icon size in updateLayoutParams,
                // keeping the slide distance matched to the drawn width.
                moveSize = (float) (moveSize * 1.5);
                width = PEScreenUtils.INSTANCE.getScreenValueToDanmu((int) moveSize, getContext());
            } else {
                width = PEScreenUtils.INSTANCE.getScreenValueToDanmu((int) moveSize, getContext());
            }
        }
        return width;
    }

    // 取消当前动画
    private void cancelCurrentAnimation() {
        if (slideAnimator != null) {
            // The listener is removed before cancel, because cancel also triggers onAnimationEnd
            // and would otherwise risk a false completion.
            slideAnimator.removeListener(animationListener);
            if (slideAnimator.isRunning()) {
                slideAnimator.cancel();
            }
            slideAnimator = null;
        }
    }

    private final Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            PELogUtils.INSTANCE.e("动画进度", " onAnimationStart=");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            PELogUtils.INSTANCE.e("动画进度", " onAnimationEnd=");
            // A 10 ms tolerance, because the last update's play time can fall just short of the
            // duration; with 10000 ms, any value from 9990 counts as finished.
            if (elapsedTime >= totalAnimationDuration - 10) {
                // Pins the view fully off the left edge and saturates elapsedTime, so a later
                // start does not resume mid-slide.
                setTranslationX(-getWidth());
                isAnimationCompleted = true;
                elapsedTime = totalAnimationDuration;
                if (mDanmuStateListener != null) {
                    mDanmuStateListener.onDanmuCompleteExited(moveEntity);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            PELogUtils.INSTANCE.e("动画进度", " onAnimationCancel=");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            PELogUtils.INSTANCE.e("动画进度", " onAnimationRepeat=");
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCurrentAnimation();
        slideAnimator = null;
        // Clears the completed and pending flags but keeps elapsedTime and isRightEdgeEntered, so
        // a reused view restarts from 0 without a second edge callback.
        isAnimationCompleted = false;
        isAnimationPending = false;
    }

    // 设置动画总时长
    public void setTotalAnimationDuration(long duration) {
        totalAnimationDuration = duration;
    }

    // 检查是否已进入右侧边缘
    public boolean isRightEdgeEntered() {
        return isRightEdgeEntered;
    }

    @Override
    public void dismissView() {
        // Runs the detach cleanup directly, stopping the animation without removing the view from
        // its parent.
        onDetachedFromWindow();
    }

    @Override
    public void attachToContainer(FrameLayout container) {
        // 确保从旧的父容器移除
        if (container != null) {
            // Android throws if a view that already has a parent is added elsewhere, so the view
            // is detached first.
            removeFromParent();
            container.addView(this);
            updateLayoutParams(isLandScreen());
        }
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Recomputes icon size, root size and row offset from the entity and orientation; with no
     * entity only the existing root params are reapplied.
     */
    private void updateLayoutParams(boolean isLandScreen) {
        if (iv_icon == null) {
            return;
        }
        // 根据方向设置参数
        int paddingTop = 30;
        double scaleFactor = 1.0;
        if (isLandScreen) {
            paddingTop = 45;
            scaleFactor = 1.5;
        }
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_icon.getLayoutParams();
        if (moveEntity != null) {
            // Landscape enlarges the icon by 1.5 after the entity width and height are converted.
            int height = (int) (PEScreenUtils.INSTANCE.getScreenValueToDanmu(moveEntity.getHeight(), getContext()) * scaleFactor);
            int width = (int) (PEScreenUtils.INSTANCE.getScreenValueToDanmu(moveEntity.getWidth(), getContext()) * scaleFactor);
            // The entity scale string is parsed with 1.0 as fallback: scale 1 gives a top margin
            // of 30 in portrait and 45 in landscape.
            int topMargin = (int) (PEStringUtils.INSTANCE.toDouble(moveEntity.getScale(), 1.0) * paddingTop);
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            iv_icon.setLayoutParams(layoutParams);
            if (rootLayoutParams == null) {
                // WRAP_CONTENT, so the view sizes to its content.
                rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                rootLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                rootLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }

            // 根据所在行计算顶部偏移
            if (moveEntity.getLoop() == 1) {
                // Row 1 uses the scaled margin alone; any loop value other than 1, 2 or 3 leaves
                // topMargin unchanged.
                rootLayoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), topMargin);
            } else if (moveEntity.getLoop() == 2) {
                // Each lower row adds 4 more dp and one more icon height: portrait, scale 1,
                // height 100 gives dip2px(34) + 100 for row 2.
                rootLayoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), topMargin + 4) + height;
            } else if (moveEntity.getLoop() == 3) {
                rootLayoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), topMargin + 8) + height * 2;
            }
            updateClose(isLandScreen);
            PELogUtils.INSTANCE.e("新弹幕弹幕", "图片宽=" + width + ",高=" + height);
        }
        // Applied even when only WRAP_CONTENT changed, so the view re-measures around its content
        // before start reads its width.
        setLayoutParams(rootLayoutParams);
    }

    /**
     * Edits the close button's existing params object in place; the new margin and gravity take
     * effect on the next layout pass.
     */
    private void updateClose(boolean isLandScreen) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_close.getLayoutParams();
        //根据横竖屏切换关闭图标大小
        if (isLandScreen) {
            iconFont_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            iconFont_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        } else {
            iconFont_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            iconFont_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        layoutParams.rightMargin = PEScreenUtils.INSTANCE.getScreenValueToDanmu(8, getContext());
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
    }

    private boolean isLandScreen() {
        // A missing context counts as portrait.
        return getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
