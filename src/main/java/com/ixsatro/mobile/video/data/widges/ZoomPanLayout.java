/*
 * A container that pinch-zooms, drags and double-tap-resets a single content view. The content
 * view is its first child after inflation, or one given to setContentView. The fields scale,
 * transX and transY are the only state. Each change runs fixBounds, which limits translation so
 * larger content can't expose a gap, then applyTransform, which writes them to the content view
 * around a centre pivot. Touches go to children until a second finger lands or a drag passes the
 * touch slop. Then onInterceptTouchEvent claims the stream and onTouchEvent feeds both detectors
 * and pans. An optional initial scale waits until the layout and content both have a size, and is
 * retried from the post after inflation, onSizeChanged and setContentView.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ZoomPanLayout extends FrameLayout {

    public static final int INITIAL_ALIGN_CENTER = 0;
    public static final int INITIAL_ALIGN_START = 1;

    private View contentView;

    /**
     * Current zoom, kept inside [minScale, maxScale] by every path that sets it.
     */
    private float scale = 1f;
    private float minScale = 1f;
    private float maxScale = 3f;

    /**
     * Offset in layout pixels from the centred position, not from the left or top edge, because
     * the pivot sits at the content's centre.
     */
    private float transX = 0f;
    private float transY = 0f;

    private float initialScale = 1f;
    private boolean initialScaleConfigured = false;
    /**
     * Cleared only after a successful apply, and set again by setInitialScale and
     * requestApplyInitialScaleAgain, so the initial scale is applied once per request.
     */
    private boolean applyInitialScaleOnce = true;
    private int initialHorizontalAlign = INITIAL_ALIGN_CENTER;

    private boolean zoomEnabled = true;
    private boolean panEnabled = true;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    /**
     * Pointer whose movement drives panning. lastX and lastY hold its reference point for slop
     * checks and deltas.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float lastX = 0f;
    private float lastY = 0f;

    /**
     * Each of these flags keeps the end of one gesture from handing touches back to the parent
     * while the other is still running.
     */
    private boolean isDragging = false;
    private boolean isScaling = false;

    private final int touchSlop;

    public ZoomPanLayout(Context context) {
        this(context, null);
    }

    public ZoomPanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomPanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // As a clickable view, super.onTouchEvent reports events as consumed, so the layout keeps
        // getting the rest of a gesture.
        setClickable(true);

        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Returning false makes the detector skip this pinch.
                        if (!zoomEnabled) return false;

                        isScaling = true;
                        if (contentView != null) {
                            contentView.setLayerType(LAYER_TYPE_HARDWARE, null);
                        }
                        // Stops ancestors such as scrolling lists from taking the pinch away
                        // mid-gesture.
                        requestDisallowInterceptTouchEvent(true);
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (!zoomEnabled || contentView == null) return false;

                        float oldScale = scale;
                        float newScale = clamp(scale * detector.getScaleFactor(), minScale, maxScale);

                        // At a limit the clamped value barely changes, so no update is made.
                        if (Math.abs(newScale - oldScale) < 0.0001f) {
                            return false;
                        }

                        scale = newScale;

                        float focusX = detector.getFocusX();
                        float focusY = detector.getFocusY();

                        float halfW = getWidth() / 2f;
                        float halfH = getHeight() / 2f;

                        // Keeps the point under the fingers fixed. Example: width 1000 (halfW
                        // 500), focus at 700 (offset 200), transX 0, scale 1 to 2. transX becomes
                        // (0 - 200) * 2 + 200 = -200, and that point, now 400 from centre, lands
                        // back at 200.
                        float ratio = scale / oldScale;
                        transX = (transX - (focusX - halfW)) * ratio + (focusX - halfW);
                        transY = (transY - (focusY - halfH)) * ratio + (focusY - halfH);

                        // Back at minimum zoom the content snaps to centre.
                        if (scale <= minScale + 0.0001f) {
                            transX = 0f;
                            transY = 0f;
                        }

                        fixBounds();
                        applyTransform();
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        isScaling = false;
                        if (contentView != null) {
                            contentView.setLayerType(LAYER_TYPE_NONE, null);
                        }

                        // The parent gets touches back only if no drag is still running.
                        if (!isDragging) {
                            requestDisallowInterceptTouchEvent(false);
                        }
                    }
                });

        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Double tap returns to minScale with animation, not to the initial scale.
                        if (!zoomEnabled) return false;
                        reset(true);
                        return true;
                    }
                });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // An XML child is used only if setContentView has not set one already.
        if (getChildCount() > 0 && contentView == null) {
            contentView = getChildAt(0);
        }

        // Deferred so that the sizes measured during layout are likely known. Each step returns
        // early while a size is still zero.
        post(new Runnable() {
            @Override
            public void run() {
                updatePivotToCenter();
                scale = clamp(scale, minScale, maxScale);
                if (scale <= minScale + 0.0001f) {
                    transX = 0f;
                    transY = 0f;
                }
                fixBounds();
                applyTransform();
                applyInitialScaleIfNeeded();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePivotToCenter();
        fixBounds();
        applyTransform();
        applyInitialScaleIfNeeded();
    }

    public void setContentView(View child) {
        this.contentView = child;
        if (child != null) {
            // Posted to the child rather than run now; every step inside skips itself while a size
            // is zero.
            child.post(new Runnable() {
                @Override
                public void run() {
                    updatePivotToCenter();
                    fixBounds();
                    applyTransform();
                    applyInitialScaleIfNeeded();
                }
            });
        }
    }

    public void setScaleRange(float minScale, float maxScale) {
        // A non-positive minimum or a maximum below the minimum is ignored, and the old range
        // stays.
        if (minScale <= 0f || maxScale < minScale) return;
        this.minScale = minScale;
        this.maxScale = maxScale;

        if (initialScaleConfigured) {
            this.initialScale = clamp(this.initialScale, minScale, maxScale);
        }

        // The current zoom is pulled into the new range at once, which may re-centre the content.
        this.scale = clamp(this.scale, this.minScale, this.maxScale);

        if (scale <= minScale + 0.0001f) {
            transX = 0f;
            transY = 0f;
        }

        fixBounds();
        applyTransform();
    }

    public void setInitialScale(float initialScale) {
        // The value is stored as given and clamped only when applied. It is applied now only if
        // this layout already has a size.
        this.initialScale = initialScale;
        this.initialScaleConfigured = true;
        this.applyInitialScaleOnce = true;

        if (getWidth() > 0 && getHeight() > 0) {
            applyInitialScaleIfNeeded();
        }
    }

    public void setInitialHorizontalAlign(int align) {
        // Any other value is ignored. A new alignment does not move the content until the next
        // initial apply or reset.
        if (align != INITIAL_ALIGN_CENTER && align != INITIAL_ALIGN_START) {
            return;
        }
        this.initialHorizontalAlign = align;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setGestureEnabled(boolean panEnabled, boolean zoomEnabled) {
        this.panEnabled = panEnabled;
        this.zoomEnabled = zoomEnabled;
    }

    public void requestApplyInitialScaleAgain() {
        this.applyInitialScaleOnce = true;
        applyInitialScaleIfNeeded();
    }

    /**
     * Each early return leaves the request pending for the next trigger.
     */
    private void applyInitialScaleIfNeeded() {
        if (!applyInitialScaleOnce) return;
        if (!initialScaleConfigured) return;
        if (contentView == null) return;
        if (getWidth() == 0 || getHeight() == 0) return;
        if (contentView.getWidth() == 0 || contentView.getHeight() == 0) return;

        scale = clamp(initialScale, minScale, maxScale);

        float viewW = getWidth();
        float contentScaledW = contentView.getWidth() * scale;

        transY = 0f;

        // Start alignment shifts wider content right until its left edge meets the layout's.
        // Example: width 1000, content 800 at scale 2 is 1600 wide, centred from -300 to 1300, so
        // transX 300 puts it at 0 to 1600.
        if (initialHorizontalAlign == INITIAL_ALIGN_START && contentScaledW > viewW) {
            transX = Math.max(0f, (contentScaledW - viewW) / 2f);
        } else {
            transX = 0f;
        }

        fixBounds();
        applyTransform();

        applyInitialScaleOnce = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any multi-touch is claimed at once when zoom is on, so children never see the pinch.
        if (zoomEnabled && ev.getPointerCount() > 1) {
            return true;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // lastX and lastY are not updated on MOVE here, so slop is measured from the down
                // point.
                activePointerId = ev.getPointerId(0);
                lastX = ev.getX();
                lastY = ev.getY();
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (panEnabled && activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    float dx = ev.getX() - lastX;
                    float dy = ev.getY() - lastY;
                    // Past the slop the layout takes the stream, and later moves reach
                    // onTouchEvent.
                    if (Math.hypot(dx, dy) > touchSlop) {
                        isDragging = true;
                        requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                isDragging = false;
                if (!isScaling) {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) return super.onTouchEvent(event);

        // Both detectors see every event before the switch below. The scale detector is fed only
        // while zoom is on.
        gestureDetector.onTouchEvent(event);

        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                // Consuming DOWN is what makes later events in the gesture come here.
                return true;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                if (zoomEnabled || panEnabled) {
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);

                // When the tracked finger lifts, tracking moves to another pointer and its
                // position becomes the new reference, so the next delta does not jump.
                if (pointerId == activePointerId) {
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    if (newIndex < event.getPointerCount()) {
                        activePointerId = event.getPointerId(newIndex);
                        lastX = event.getX(newIndex);
                        lastY = event.getY(newIndex);
                    } else {
                        activePointerId = MotionEvent.INVALID_POINTER_ID;
                    }
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // During a pinch the scale listener owns the transform, so moves are not used for
                // panning.
                if (isScaling || !panEnabled || activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return super.onTouchEvent(event);
                }

                int pointerIndex = event.findPointerIndex(activePointerId);
                // The tracked pointer is absent from this event, so it is consumed with no change.
                if (pointerIndex < 0) return true;

                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                float dx = x - lastX;
                float dy = y - lastY;

                if (!isDragging && Math.hypot(dx, dy) > touchSlop) {
                    isDragging = true;
                }

                if (isDragging) {
                    // Deltas add directly because translation is in layout pixels, whatever the
                    // zoom.
                    transX += dx;
                    transY += dy;

                    fixBounds();
                    applyTransform();
                }

                // The last position stays at the down point until slop is passed, so slop applies to
                // the total movement rather than to each step.
                if (isDragging) {
                    lastX = x;
                    lastY = y;
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                isDragging = false;

                if (!isScaling) {
                    requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * fixBounds' symmetric limits and the focus math in onScale both assume this centre pivot.
     */
    private void updatePivotToCenter() {
        if (contentView == null) return;
        if (contentView.getWidth() == 0 || contentView.getHeight() == 0) return;

        contentView.setPivotX(contentView.getWidth() / 2f);
        contentView.setPivotY(contentView.getHeight() / 2f);
    }

    private void applyTransform() {
        if (contentView == null) return;

        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
        contentView.setTranslationX(transX);
        contentView.setTranslationY(transY);
    }

    private void fixBounds() {
        if (contentView == null) return;
        if (getWidth() == 0 || getHeight() == 0) return;
        if (contentView.getWidth() == 0 || contentView.getHeight() == 0) return;

        float viewW = getWidth();
        float viewH = getHeight();

        float contentScaledW = contentView.getWidth() * scale;
        float contentScaledH = contentView.getHeight() * scale;

        // Half the overflow on each side. Example: width 1000, content 1000 at scale 1.5 is 1500,
        // giving a range of -250 to 250. Content no wider than the view gets 0, so it stays
        // centred.
        float maxTransX = Math.max(0f, (contentScaledW - viewW) / 2f);
        float maxTransY = Math.max(0f, (contentScaledH - viewH) / 2f);

        transX = clamp(transX, -maxTransX, maxTransX);
        transY = clamp(transY, -maxTransY, maxTransY);

        // With pan off, minimum zoom is forced back to centre.
        if (scale <= minScale + 0.0001f && !panEnabled) {
            transX = 0f;
            transY = 0f;
        }
    }

    public void reset(boolean animate) {
        // Targets are written to the fields first, so later gestures start from them even while
        // the animation is still running.
        scale = minScale;
        transY = 0f;

        if (contentView != null && initialHorizontalAlign == INITIAL_ALIGN_START) {
            float viewW = getWidth();
            float contentScaledW = contentView.getWidth() * scale;
            if (contentScaledW > viewW) {
                transX = Math.max(0f, (contentScaledW - viewW) / 2f);
            } else {
                transX = 0f;
            }
        } else {
            transX = 0f;
        }

        fixBounds();

        if (contentView == null) return;

        if (animate) {
            // The animation moves the view's own properties over 180 ms toward the same values
            // applyTransform would set.
            contentView.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .translationX(transX)
                    .translationY(transY)
                    .setDuration(180)
                    .start();
        } else {
            applyTransform();
        }
    }

    public float getCurrentScale() {
        return scale;
    }

    public float getInitialScale() {
        return initialScale;
    }

    public int getInitialHorizontalAlign() {
        return initialHorizontalAlign;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    /**
     * If min exceeds max the result is min. The callers pass ordered ranges, and fixBounds passes
     * a range symmetric around zero.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
