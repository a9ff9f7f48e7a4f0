/*
 * Shows one overlay barrage item, an image with an optional close button, centred horizontally
 * near the top of a FrameLayout parent. Its size comes from the entity's width and height,
 * enlarged by 1.4 in landscape. Callers set the listeners and data, attach the view, then call
 * start; setData calls the image-load listener to fill the image, so that listener must be set
 * first. show reveals the content, reports entry and starts a once-a-second countdown on the main
 * looper, which lowers the entity's duration until it reaches zero and then hides the item. A show
 * request made while detached is remembered and replayed on attach, while detaching stops the
 * countdown and animation; dismissView hides the view, detaches it and drops the click listener.
 */
package com.ixsatro.ui.widget.customizeMove;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * 弹幕浮层组件
 */
public class OverlayDanmuView extends FrameLayout implements PEIDanmuView {

    private static final long DEFAULT_ANIMATION_DURATION = 300;
    private static final float LAN_SCALE_RATIO = 1.4f;//横屏弹幕放大比例
    private ConstraintLayout container;
    private SimpleDraweeView adImage;
    private View closeButton;
    private PEIconFontView iconFont_1;
    private PEIconFontView iconFont_2;

    private PEOnDanmuClickListener mDanmuClickListener;
    private PEDanmuStateListener mDanmuStateListener;
    private PEDanmuImageLoadListener danmuImageLoadListener;
    private PECustomizeDanMuEntity mMoveEntity;
    /**
     * Set when show runs while detached, or when the view is detached while visible with data;
     * onAttachedToWindow uses it to call show again.
     */
    private boolean needShowAfterAttached;
    private boolean isAttachedToWindow = false;
    private boolean isVisible = false;
    private boolean isLand = false;//是否是横屏
    /**
     * Created lazily on the main looper by scheduleAutoHide and set back to null by
     * cancelAutoHide. hide only reposts while it is non-null, so cancelling breaks the countdown
     * chain.
     */
    private Handler autoHideHandler;

    private static final String TAG = "PlayerAdOverlay";

    public OverlayDanmuView(Context context) {
        super(context);
        init(context);
    }

    public OverlayDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and then added, so its root gets layout params
        // generated by this FrameLayout.
        View rootView = inflater.inflate(R.layout.pe_player_danmu_overlay, this, false);
        addView(rootView);

        container = rootView.findViewById(R.id.container);
        adImage = rootView.findViewById(R.id.ad_image);

        closeButton = rootView.findViewById(R.id.close_button);
        // These lookups run after addView, so searching from this view reaches the inflated tree.
        iconFont_1 = findViewById(R.id.ic_1);
        iconFont_2 = findViewById(R.id.ic_2);
        // Sets the icon text sizes and close-button margins for the orientation current at
        // construction.
        updateClose(isLandScreen());

        adImage.setOnClickListener(v -> {
            if (mDanmuClickListener != null) {
                mDanmuClickListener.onDanmuClick(mMoveEntity);
            }
        });

        closeButton.setOnClickListener(v -> {
            if (mDanmuClickListener != null) {
                mDanmuClickListener.onCloseClick(mMoveEntity);
            }
        });

        // The content stays invisible until show runs.
        container.setVisibility(INVISIBLE);
    }

    /**
     * 点击监听
     *
     * @param listener listener
     */
    @Override
    public void setOnDanmuClickListener(PEOnDanmuClickListener listener) {
        mDanmuClickListener = listener;
    }

    @Override
    public void setDanmuStateListener(PEDanmuStateListener listener) {
        mDanmuStateListener = listener;
    }

    @Override
    public void setDanmuImageLoadListener(PEDanmuImageLoadListener listener) {
        danmuImageLoadListener = listener;
    }

    @Override
    public void setData(PECustomizeDanMuEntity data) {
        mMoveEntity = data;
        setTag(data.getRid());
        // Non-closable items hide the close button entirely with GONE, so it takes no space.
        closeButton.setVisibility(data.isCloseAble() ? VISIBLE : GONE);
        // The image-load listener is called here without a null check, so it must be set before
        // setData.
        danmuImageLoadListener.onDanmuImageLoad(adImage, data);
    }

    @Override
    public void start() {
        // Does nothing until data is set; if the view is not yet attached, showing is deferred
        // until it is.
        show();
    }

    @Override
    public void onConfigurationChanged(boolean isLand) {
        // The stored flag is read by updateSize; the layout itself is recomputed right away.
        this.isLand = isLand;
        updateLayoutParams(isLand);
    }

    @Override
    public void dismissView() {
        destroy();
    }

    @Override
    public void attachToContainer(FrameLayout parent) {
        attachToContainer(parent, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }

    private void loadAdImage(String url) {
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
            .setUri(url)
            .setAutoPlayAnimations(true)
            .build();
        adImage.setController(controller);
        PELogUtils.INSTANCE.d(TAG, "loadAdImage " + url);
    }

    private void show() {
        // No entity means nothing to show; hideNow clears the entity, so a new setData is needed
        // after an item ends.
        if (mMoveEntity == null) {
            return;
        }
        if (!isAttachedToWindow) {
            PELogUtils.INSTANCE.w(TAG, "试图显示未附加到窗口的广告");
            needShowAfterAttached = true;
            return;
        }
        // Reads the live orientation from resources, not the stored isLand flag.
        updateLayoutParams(isLandScreen());
        container.setVisibility(VISIBLE);
        if (mDanmuStateListener != null) {
            mDanmuStateListener.onDanmuEdgeCompleteEntered(mMoveEntity);
        }
        isVisible = true;
        needShowAfterAttached = false;
        // Restarts an animated drawable that pauseAnimation may have stopped on detach.
        if (adImage != null && adImage.getDrawable() != null && adImage.getDrawable() instanceof Animatable) {
            Animatable animatable = (Animatable) adImage.getDrawable();
            if (!animatable.isRunning()) animatable.start();
        }
        scheduleAutoHide();
        PELogUtils.INSTANCE.d(TAG, "show "+" visible " + getVisibility()+" child visible "+container.getVisibility());
    }

    private void hide() {
        if (isVisible && mMoveEntity != null) {
            // Each tick lowers the duration by one, so duration counts whole seconds. With
            // duration 3, the ticks at 1s and 2s leave 2 and 1, and the tick at 3s reaches 0 and
            // hides the item.
            mMoveEntity.setDuration(mMoveEntity.getDuration() - 1);
            if (mMoveEntity.getDuration() <= 0) {
                needShowAfterAttached = false;
                // 立即隐藏
                cancelAutoHide();
                hideNow();
                if (mDanmuClickListener != null) {
                    // Expiry is reported through the same onCloseClick callback as a tap on the
                    // close button.
                    mDanmuClickListener.onCloseClick(mMoveEntity);
                }
            } else {
                if (autoHideHandler != null) {
                    // The repost is skipped if cancelAutoHide has already nulled the handler.
                    autoHideHandler.postDelayed(this::hide, 1000);
                }
            }
            PELogUtils.INSTANCE.d(TAG, "hide");
        }
    }

    /**
     * Reports the exit while the entity is still set, and only then clears it.
     */
    private void hideNow() {
        needShowAfterAttached = false;
        container.setVisibility(INVISIBLE);
        isVisible = false;
        if (mDanmuStateListener != null) {
            mDanmuStateListener.onDanmuCompleteExited(mMoveEntity);
        }
        mMoveEntity = null;
        PELogUtils.INSTANCE.d(TAG, "hideNow");
    }

    /**
     * Needs data set, because mMoveEntity is read directly. A 200x50 entity in landscape gives a
     * 280x70 container.
     */
    public void updateSize() {
        float width = 0;
        float height = 0;
        if (!isLand) {
            width = mMoveEntity.getWidth();
            height = mMoveEntity.getHeight();
        } else {
            width = mMoveEntity.getWidth() * LAN_SCALE_RATIO;
            height = mMoveEntity.getHeight() * LAN_SCALE_RATIO;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();

        lp.width = (int)width;
        lp.height = (int)height;
        container.setLayoutParams(lp);
        PELogUtils.INSTANCE.d(TAG, "updateSize "+width+" height "+height);
    }

    private void scheduleAutoHide() {
        // A duration of zero or less schedules nothing, so the item stays visible until it is
        // dismissed.
        if (mMoveEntity != null && mMoveEntity.getDuration() > 0) {
            // Any earlier chain is cancelled first, so two chains never decrement the same
            // duration.
            cancelAutoHide();
            if (autoHideHandler == null) {
                autoHideHandler = new Handler(Looper.getMainLooper());
            }
            autoHideHandler.postDelayed(this::hide, 1000);
        }
    }

    private void cancelAutoHide() {
        if (autoHideHandler != null) {
            // A null token removes every pending hide post and message on this handler.
            autoHideHandler.removeCallbacksAndMessages(null);
            autoHideHandler = null;
        }
    }

    /**
     * 将弹幕浮层插入传入的容器，位置由 updateLayoutParams 计算
     *
     * @param parent  需要插入的容器
     * @param gravity 未使用
     */
    private void attachToContainer(FrameLayout parent, int gravity) {
        // A view can have only one parent, so it is removed from any old one before addView.
        removeFromParent();
        parent.addView(this);
        PELogUtils.INSTANCE.d(TAG, "attachToContainer ");
        // Runs after addView, so getLayoutParams returns the params the parent generated.
        updateLayoutParams(isLandScreen());
    }

    private void updateLayoutParams(boolean isLand) {
        if (adImage == null) {
            return;
        }
        // Base top gap in dp, multiplied by the entity's scale below; landscape uses 45 instead of
        // 30.
        int dpHeight = 30;//距离顶部举例

        double nums = 1.0;
        if (isLand) {
            nums = LAN_SCALE_RATIO;
            dpHeight = 45;
        }
        FrameLayout.LayoutParams rootFrameLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        ConstraintLayout.LayoutParams imageConstraintLayoutParams = (ConstraintLayout.LayoutParams) adImage.getLayoutParams();

        if (null != mMoveEntity) {
            // The entity size is scaled and truncated to int before the screen conversion; a
            // height of 105 in landscape becomes (int)(105*1.4) = 147.
            int height = (int) ((double) PEScreenUtils.INSTANCE.getScreenValueToDanmu((int) (mMoveEntity.getHeight() * nums), getContext()));
            int width = (int) ((double) PEScreenUtils.INSTANCE.getScreenValueToDanmu((int) (mMoveEntity.getWidth() * nums), getContext()));
            // The scale string is parsed with 1.0 passed as the fallback. A scale of "1.5" gives a
            // top margin of 45 dp in portrait and (int)(1.5*45) = 67 dp in landscape.
            int screenHeightConfig = (int) (PEStringUtils.INSTANCE.toDouble(mMoveEntity.getScale(), 1.0) * dpHeight);
            if (null == imageConstraintLayoutParams) {
                imageConstraintLayoutParams = new ConstraintLayout.LayoutParams(width, height);
            } else {
                imageConstraintLayoutParams.width = width;
                imageConstraintLayoutParams.height = height;
            }
            adImage.setLayoutParams(imageConstraintLayoutParams);

            // Params are null while the view has no parent, so fresh wrap-content params are
            // built.
            if (null == rootFrameLayoutParams) {
                rootFrameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                rootFrameLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                rootFrameLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            rootFrameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            rootFrameLayoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), screenHeightConfig);
            updateClose(isLand);
        }

        // 设置根FrameLayout参数
        setLayoutParams(rootFrameLayoutParams);
    }

    /**
     * Icon glyphs are 26 dp in landscape and 18 dp in portrait. The close-button margins are 8
     * units passed through getScreenValueToDanmu.
     */
    private void updateClose(boolean isLand) {
        ConstraintLayout.LayoutParams closeButtonLayoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
        if (isLand) {
            iconFont_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            iconFont_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        } else {
            iconFont_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            iconFont_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        closeButtonLayoutParams.rightMargin = PEScreenUtils.INSTANCE.getScreenValueToDanmu(8, getContext());
        closeButtonLayoutParams.topMargin = PEScreenUtils.INSTANCE.getScreenValueToDanmu(8, getContext());
    }

    private boolean isLandScreen() {
        // Reports false when there is no context.
        return getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void removeFromParent() {
        // Removal only happens when the parent is a ViewGroup.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        PELogUtils.INSTANCE.d(TAG, "removeFromParent ");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        // Replays a show call that was requested while the view was detached.
        if (needShowAfterAttached) {
            show();
        }
        PELogUtils.INSTANCE.e(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        // Remembers whether to show again on the next attach; only a visible item that still has
        // data qualifies.
        needShowAfterAttached = isVisible && mMoveEntity != null;
        // The remaining duration stays stored in the entity, so a later show resumes the countdown
        // from it.
        cancelAutoHide();
        pauseAnimation();
        PELogUtils.INSTANCE.e(TAG, "onDetachedFromWindow");
    }

    /**
     * Stops an animated drawable; any exception is logged, not thrown.
     */
    private void pauseAnimation() {
        Drawable drawable = adImage.getDrawable();
        if (drawable instanceof Animatable) {
            try {
                ((Animatable) drawable).stop();
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "暂停动画失败" + e.getMessage());
            }
        }
    }

    private void resumeAnimation() {
        Drawable drawable = adImage.getDrawable();
        if (drawable instanceof Animatable) {
            try {
                Animatable animatable = ((Animatable) drawable);
                if (!animatable.isRunning()) animatable.start();
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "恢复动画失败" + e.getMessage());
            }
        }
    }

    /**
     * hideNow runs first, so the state listener gets the exit while the entity is still set.
     * Removal from the parent then sees isVisible as false, so no re-show is remembered.
     */
    private void destroy() {
        hideNow();
        removeFromParent();
        cancelAutoHide();
        mDanmuClickListener = null;
    }
}
