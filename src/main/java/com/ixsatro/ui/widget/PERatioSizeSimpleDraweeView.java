/*
 * An image view that sizes itself from an aspect ratio and loads images through Fresco, then
 * updates that ratio to the loaded image's real proportions. The loadImageForFitHeight methods
 * work with mHeightRatio and the loadImageForFitWidth methods with mWidthRatio. Each installs a
 * controller whose listener stores width / height once the final image arrives, which requests a
 * relayout. onMeasure then derives the free dimension from the fixed one. Layout passes are
 * reported to an optional listener that is held only weakly.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

import java.lang.ref.WeakReference;

public class PERatioSizeSimpleDraweeView extends PESizeSimpleDraweeView {

    /**
     * Fractions of the parent's inner width and height, after padding, that onMeasure turns into
     * exact sizes; 0 turns each off.
     */
    private float mWidthRatioInParent;
    private float mHeightRatioInParent;

    /**
     * Both are width / height ratios. mWidthRatio derives width from a fixed height (width =
     * height * ratio), and mHeightRatio derives height from a fixed width (height = width /
     * ratio). 0 means unset.
     */
    private float mWidthRatio;
    private float mHeightRatio;

    /**
     * Pixels added to the sizes computed in onMeasure, only when mWidthRatio or mHeightRatio is
     * nonzero.
     */
    private int mWidthAddition;
    private int mHeightAddition;

    /**
     * Focus point applied to the hierarchy by loadImageForFitHeight only; while null, that call
     * leaves the focus point untouched.
     */
    private PointF mCenterF;

    private static final boolean DEBUG = false;

    public PERatioSizeSimpleDraweeView(Context context) {
        this(context, null);
    }

    public PERatioSizeSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PERatioSizeSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect on the next loadImageForFitHeight call, not immediately.
     */
    public void setCenterF(PointF pointF) {
        mCenterF = pointF;
    }

    public void setWidthRatio(float ratio) {
        // Changes within 0.00001 are ignored, so setting the same ratio again does not start
        // another layout pass.
        if (Math.abs(mWidthRatio - ratio) <= 0.00001){
            return;
        }
        mWidthRatio = ratio;
        requestLayout();
        invalidate();
    }

    public float getWidthRatio() {
        return mWidthRatio;
    }

    public void setHeightRatio(float ratio) {
        // Unlike setWidthRatio, every call requests layout, even when the value is unchanged.
        mHeightRatio = ratio;
        requestLayout();
        invalidate();
    }

    public float getHeightRatio() {
        return mHeightRatio;
    }


    /**
     * Works in two stages. First, optional parent fractions replace the incoming specs with
     * EXACTLY ones. Then the aspect ratios fill in whichever dimension is not exact. When neither
     * side is exact and both ratios are set, mHeightRatio wins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (mWidthRatioInParent != 0) {
            ViewParent parent = getParent();
            int width = 0;
            if (modeWidth != MeasureSpec.UNSPECIFIED && parent != null) {
                // Uses the parent's stored measured width, which is 0 before the parent has been
                // measured; the fallback below then takes the spec size. Example: a parent 1080
                // wide with 40 px padding on each side and a fraction of 0.5 gives an exact 500.
                width = ((View) parent).getMeasuredWidth() - ((View) parent).getPaddingLeft() - ((View) parent).getPaddingRight();
            }
            if (width == 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            if (width > 0) {
                // The cast truncates, so 1001 * 0.5 = 500.5 becomes 500.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mWidthRatioInParent), MeasureSpec.EXACTLY);
            }
        }
        if (mHeightRatioInParent != 0) {
            ViewParent parent = getParent();
            int height = 0;
            if (modeHeight != MeasureSpec.UNSPECIFIED && parent != null) {
                height = ((View) parent).getMeasuredHeight() - ((View) parent).getPaddingTop() - ((View) parent).getPaddingBottom();
            }
            if (height == 0) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * mHeightRatioInParent), MeasureSpec.EXACTLY);
            }
        }
        // With no aspect ratio set, measuring is left to the base class, and the size additions
        // are skipped too.
        if (mWidthRatio == 0 && mHeightRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Modes are read again because the parent-fraction step may have turned them into EXACTLY.
        modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // If both sides are exact, the sizes pass through apart from the additions. If only width
        // is exact, height = width / mHeightRatio rounded, e.g. 300 / 1.5 + 0.5 = 200.5, cast to
        // 200. Without a positive mHeightRatio the specs pass through unchanged.
        if (modeWidth == MeasureSpec.EXACTLY) {
            if (modeHeight == MeasureSpec.EXACTLY) {
                // Nothing, final size already definite
            } else if (mHeightRatio > 0) {
                // Measure with a correct aspect ratio
                modeWidth = MeasureSpec.EXACTLY;
                modeHeight = MeasureSpec.EXACTLY;
                heightSize = (int) ((float) widthSize / mHeightRatio + 0.5f);
            }
        } else {
            if (modeHeight == MeasureSpec.EXACTLY) {
                // Height exact only: width = height * mWidthRatio rounded, e.g. 200 * 1.5 + 0.5 =
                // 300.5 gives 300.
                if (mWidthRatio > 0) {
                    // Measure with a correct aspect ratio
                    modeWidth = MeasureSpec.EXACTLY;
                    modeHeight = MeasureSpec.EXACTLY;
                    widthSize = (int) ((float) heightSize * mWidthRatio + 0.5f);
                }
            } else {
                // Measure with a fixed size for backward compatible
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // The base class's natural size is the starting point; one side is then recomputed
                // from the other, and both are forced EXACTLY. Example: natural 400 x 300 with
                // mHeightRatio 2 gives 400 / 2 + 0.5 = 200.5, so 400 x 200.
                widthSize = getMeasuredWidth();
                heightSize = getMeasuredHeight();
                if (mHeightRatio > 0) {
                    heightSize = (int) ((float) widthSize / mHeightRatio + 0.5f);
                } else {
                    // Reached when mHeightRatio is not positive, so width is derived from height
                    // with mWidthRatio.
                    widthSize = (int) ((float) heightSize * mWidthRatio + 0.5f);
                }
                modeWidth = MeasureSpec.EXACTLY;
                modeHeight = MeasureSpec.EXACTLY;
            }
        }
        // The additions come after the ratio math, so the final box is the ratio size plus these
        // fixed pixels.
        widthSize += mWidthAddition;
        heightSize += mHeightAddition;
        // The modes are EXACTLY only where a ratio forced them; elsewhere the original modes are
        // kept with the adjusted sizes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, modeWidth),
                MeasureSpec.makeMeasureSpec(heightSize, modeHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The listener is called after the base layout, with the same arguments.
        super.onLayout(changed, left, top, right, bottom);
        OnViewChangedListener listener = null;
        if (onViewChangedListenerWref != null) {
            listener = onViewChangedListenerWref.get();
        }
        if (listener != null) {
            listener.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Held weakly, so the caller must keep its own strong reference; once the listener is
     * collected, onLayout stops calling it without any error.
     */
    private WeakReference<OnViewChangedListener> onViewChangedListenerWref;

    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        // Passing null still falls through and wraps null, leaving a reference whose get() returns
        // null, so no listener is called.
        if (onViewChangedListener == null) {
            onViewChangedListenerWref = null;
        }
        onViewChangedListenerWref = new WeakReference<>(onViewChangedListener);
    }

    public interface OnViewChangedListener {
        void onLayout(boolean changed, int left, int top, int right, int bottom);
    }

    /**
     * Uses no preset ratio, so any earlier mHeightRatio stays in effect until the final image
     * replaces it; no callback is forwarded.
     */
    public void loadImageForFitHeight(String uri, @DrawableRes int defaultPlaceholderResId,
                                      @DrawableRes int defaultFailureResId) {
        loadImageForFitHeight(uri, defaultPlaceholderResId, defaultFailureResId, 0, null);
    }

    public void loadImageForFitHeight(String uri, @DrawableRes int defaultPlaceholderResId,
                                      @DrawableRes int defaultFailureResId, final float asRatio, final ControllerListener<ImageInfo> cb) {
        // A null uri is replaced so that Uri.parse below never receives null.
        if (uri == null) {
            uri = "";
        }
        // A positive asRatio is applied before loading, so the view is sized while the image
        // loads; 0 or below keeps the current ratio.
        if (asRatio > 0)
            setHeightRatio(asRatio);
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // Resource ids of 0 or below leave the hierarchy's existing placeholder and failure
        // images.
        if (defaultPlaceholderResId > 0) {
            hierarchy.setPlaceholderImage(defaultPlaceholderResId);
        }
        if (defaultFailureResId > 0) {
            hierarchy.setFailureImage(defaultFailureResId);
        }
        // Rounding params kept by the base view, if any, are reapplied on every load.
        if (getMRoundingParams() != null) {
            hierarchy.setRoundingParams(getMRoundingParams());
        }
        if (mCenterF != null) {
            hierarchy.setActualImageFocusPoint(mCenterF);
        }
        setHierarchy(hierarchy);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Passing the current controller lets Fresco reuse it where possible instead of building a
        // new one.
        controller.setOldController(getController());
        // Every callback is forwarded to cb when it is non-null; only onFinalImageSet also acts on
        // the view itself.
        controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                if (cb != null)
                    cb.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo != null) {
                    int width = imageInfo.getWidth();
                    int height = imageInfo.getHeight();
                    // Stores width / height, e.g. 800 x 400 gives 2.0, so a view 300 wide becomes
                    // 150 tall after relayout. cb is notified after setHeightRatio has requested
                    // that layout.
                    float ratio = width / (float) height;
                    setHeightRatio(ratio);
                }
                if (cb != null)
                    cb.onFinalImageSet(id, imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                if (cb != null)
                    cb.onIntermediateImageSet(id, imageInfo);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                if (cb != null)
                    cb.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (cb != null)
                    cb.onFailure(id, throwable);
            }

            @Override
            public void onRelease(String id) {
                if (cb != null)
                    cb.onRelease(id);
            }
        });
        controller.setUri(Uri.parse(uri));
        // Animated images start playing on their own only when the base view's auto-play flag is
        // set.
        controller.setAutoPlayAnimations(getMIsAutoPlay());
        setController(controller.build());
    }

    /**
     * Forwards with no callback.
     */
    public void loadImageForFitWidth(String uri, @DrawableRes int defaultPlaceholderResId,
                                      @DrawableRes int defaultFailureResId, final float asRatio) {
        loadImageForFitWidth(uri, defaultPlaceholderResId, defaultFailureResId, asRatio, null);
    }

    public void loadImageForFitWidth(String uri, @DrawableRes int defaultPlaceholderResId,
                                     @DrawableRes int defaultFailureResId, final float asRatio, final ControllerListener<ImageInfo> cb) {
        if (uri == null) {
            uri = "";
        }

        // Applied unconditionally, so an asRatio of 0 clears the width ratio until the final image
        // sets one.
        setWidthRatio(asRatio);
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (defaultPlaceholderResId > 0) {
            hierarchy.setPlaceholderImage(defaultPlaceholderResId);
        }
        if (defaultFailureResId > 0) {
            hierarchy.setFailureImage(defaultFailureResId);
        }
        if (getMRoundingParams() != null) {
            hierarchy.setRoundingParams(getMRoundingParams());
        }
        setHierarchy(hierarchy);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setOldController(getController());
        controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                // Only this forward catches exceptions thrown by cb and prints them; the other
                // callbacks let them propagate.
                try {
                    if (cb != null)
                        cb.onSubmit(id, callerContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo != null) {
                    int width = imageInfo.getWidth();
                    int height = imageInfo.getHeight();
                    // Same width / height ratio as the fit-height path, but here it derives width:
                    // an 800 x 400 image in a view 200 tall becomes 400 wide.
                    float ratio = width / (float) height;
                    setWidthRatio(ratio);
                }
                if (cb != null)
                    cb.onFinalImageSet(id, imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                if (cb != null)
                    cb.onIntermediateImageSet(id, imageInfo);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                if (cb != null)
                    cb.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (cb != null)
                    cb.onFailure(id, throwable);
            }

            @Override
            public void onRelease(String id) {
                if (cb != null)
                    cb.onRelease(id);
            }
        });
        controller.setUri(Uri.parse(uri));
        controller.setAutoPlayAnimations(getMIsAutoPlay());
        setController(controller.build());
    }


    /**
     * Maps a MeasureSpec mode to its constant's name, or to null for any other value.
     */
    private String getModeName(int mode) {
        String modeName = null;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                modeName = "AT_MOST";
                break;
            case MeasureSpec.EXACTLY:
                modeName = "EXACTLY";
                break;
            case MeasureSpec.UNSPECIFIED:
                modeName = "UNSPECIFIED";
                break;
            default:
        }
        return modeName;
    }
}
