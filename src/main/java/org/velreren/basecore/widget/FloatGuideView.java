/*
 * An overlay view that draws a guide image next to an anchor view, optionally over a dimming mask
 * with an oval hole cut around the anchor. show attaches it to the activity's decor view and can
 * schedule hide after mDuration. onDraw computes the anchor and guide rectangles once, on first
 * draw, and then caches them. Touches on the anchor area call the anchor listener and then hide
 * the overlay. In mask mode every touch is consumed and any release dismisses it.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.velreren.baselib.utils.ui.ScreenTool;
import com.velreren.baselib.utils.ui.UIUtils;

/**
 *整体悬浮的引导图自定义View
 *
 */
public class FloatGuideView extends View {
    private int mMaskColor = 0x66000000;
    private boolean mMaskEnable = false;
    /**
     * True places the guide image above the anchor, false below it, in both cases separated by
     * mMargin.
     */
    private boolean mAboveAnchorView;
    /**
     * When true, the anchor rect is enlarged by 20% of its size on each side before drawing the
     * hole.
     */
    private boolean mBigger;

    private Paint mPaint;
    /**
     * Anchor bounds: x in screen coordinates, y relative to this view's top; cached after first
     * computation.
     */
    private RectF mSrcViewRectF;
    private RectF mGuideViewRectF;
    private View mAnchorView;
    private int mMargin;
    private Bitmap mGuideBitmap;
    private Xfermode mXfermode;

    private View.OnClickListener mClickListener;
    private int mDuration;
    private FrameLayout mParent;

    /**
     * Posted by show when mDuration is positive and removed by hide, so a manual hide cancels the
     * pending auto-dismiss.
     */
    private Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public FloatGuideView(Context context) {
        super(context);
        init();
    }

    public FloatGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setAnchorViewListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void bindAnchorView (View v) {
        mAnchorView = v;
        invalidate();
    }

    public void setMaskEnable(boolean enable) {
        mMaskEnable = enable;
        invalidate();
    }

    public void setMargin(int margin) {
        mMargin = margin;
        invalidate();
    }

    /**
     * Does not invalidate; the colour is used on the next draw.
     */
    public void setMaskColor(int color) {
        mMaskColor = color;
    }

    public void setDuration(int duration){
        mDuration = duration;
    }

    public void setGuideDrawable(Bitmap drawable,boolean aboveAnchorView){
        mAboveAnchorView = aboveAnchorView;
        mGuideBitmap = drawable;
        invalidate();
    }

    /**
     * Inflates the layout off-screen, sizes it within the screen bounds and renders it to a
     * bitmap, so the guide is drawn as an image and its child views never receive touches.
     */
    public void setGuideView(@LayoutRes int resId, boolean aboveAnchorView) {
        mAboveAnchorView = aboveAnchorView;
        int screenWidth = ScreenTool.getWidth(getContext());
        int screenHeight = ScreenTool.getHeight(getContext());

        View guideview = LayoutInflater.from(getContext()).inflate(resId, null, false);
        layoutView(guideview, screenWidth, screenHeight);
        mGuideBitmap = loadBitmapFromView(guideview);
        invalidate();
    }

    /**
     * Measures with AT_MOST screen size so wrap_content layouts take their natural size, then lays
     * the view out at exactly that measured size.
     */
    private void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        // createBitmap throws if the laid-out view has zero width or height.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    private void init() {
        mMargin = UIUtils.dip2px(getContext(), 5);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Requires mAnchorView to be non-null, which onDraw checks. Both rects are built only while
     * null, so later changes to anchor, margin or placement are not reflected once drawn.
     */
    private void initRects() {
        if (mSrcViewRectF == null) {
            mSrcViewRectF = new RectF();
            final int[] options = new int[2];
            mAnchorView.getLocationOnScreen(options);
            int leftImg = options[0];
            int rightImg = leftImg + mAnchorView.getWidth();

            int topImg = options[1];
            int bottomImg = topImg + mAnchorView.getHeight();

            getLocationOnScreen(options);
            mSrcViewRectF.left = leftImg;
            mSrcViewRectF.right = rightImg;
            // Example: an anchor at screen y 500 with this view at screen y 80 gives top 420;
            // horizontal values are not offset.
            mSrcViewRectF.top = topImg - options[1];
            mSrcViewRectF.bottom = bottomImg - options[1];

            if (mBigger) {
                // Example: a 100 x 40 anchor grows by 20 x 8 on each side, becoming 140 x 56.
                float w = mSrcViewRectF.width() * 0.2f;
                float h = mSrcViewRectF.height() * 0.2f;
                mSrcViewRectF.left -= w;
                mSrcViewRectF.right += w;
                mSrcViewRectF.top -= h;
                mSrcViewRectF.bottom += h;
            }
        }

        // Built only once a bitmap exists, so a guide set after the first draw is still placed on
        // a later draw.
        if (mGuideViewRectF == null && mGuideBitmap != null) {
            int bmWidth = mGuideBitmap.getWidth();
            int bmHeight = mGuideBitmap.getHeight();
            int centerX = (int) mSrcViewRectF.centerX();
            mGuideViewRectF = new RectF();

            mGuideViewRectF.left = centerX - bmWidth / 2.0f;
            mGuideViewRectF.right = centerX + bmWidth / 2.0f;
            // Centres the image on the anchor, then clamps it to the view. Example: centre 50 with
            // a 200 px bitmap gives left -50, which is clamped to 0..200.
            if (mGuideViewRectF.left < 0) {
                mGuideViewRectF.left = 0;
                mGuideViewRectF.right = bmWidth;
            }else if(mGuideViewRectF.right > getWidth()){
                mGuideViewRectF.left = getWidth() - bmWidth;
                mGuideViewRectF.right = getWidth();
            }

            if (mAboveAnchorView) {
                mGuideViewRectF.bottom = mSrcViewRectF.top - mMargin;
                mGuideViewRectF.top = mGuideViewRectF.bottom - bmHeight;
            } else {
                mGuideViewRectF.top = mSrcViewRectF.bottom + mMargin;
                mGuideViewRectF.bottom = mGuideViewRectF.top + bmHeight;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnchorView == null)
            return;
        if (mMaskEnable) {
            int width = getWidth();
            int height = getHeight();
            // An offscreen layer is needed so the CLEAR oval erases only the mask and image in
            // this layer, revealing the content underneath instead of punching through the window.
            int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            mPaint.setColor(mMaskColor);
            canvas.drawRect(0, 0, width, height, mPaint);
            initRects();
            if (mGuideBitmap != null && mGuideViewRectF != null) {
                canvas.drawBitmap(mGuideBitmap, null, mGuideViewRectF, null);
            }
            if (mSrcViewRectF != null) {
                mPaint.setXfermode(mXfermode);
                canvas.drawOval(mSrcViewRectF, mPaint);
            }
            mPaint.setXfermode(null);
            canvas.restoreToCount(count);
        } else {
            initRects();
            if (mGuideBitmap != null && mGuideViewRectF != null) {
                canvas.drawBitmap(mGuideBitmap, null, mGuideViewRectF, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In mask mode every event is consumed. Any release dismisses the overlay, but the
        // listener fires only when the release is inside the anchor rect.
        if (mMaskEnable) {
            if (event.getAction() == MotionEvent.ACTION_UP && mSrcViewRectF != null) {
                if (mSrcViewRectF.contains(event.getX(), event.getY())) {
                    if (mClickListener != null)
                        mClickListener.onClick(mAnchorView);
                }
                hide();
            }
            return true;
        } else {
            // Without a mask, touches outside the anchor return false and pass through to the
            // views below.
            if (mSrcViewRectF != null && mSrcViewRectF.contains(event.getX(), event.getY())) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mClickListener != null)
                        mClickListener.onClick(mAnchorView);
                    hide();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void show() {
        // Only an Activity context attaches the view; its decor view is cast to FrameLayout. The
        // auto-dismiss is scheduled either way.
        if (getContext() instanceof Activity) {
            mParent = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
            mParent.addView(this);
        }
        if (mDuration > 0) {
            removeCallbacks(mDismiss);
            postDelayed(mDismiss, mDuration);
        }
    }

    /**
     * Removes the view from the decor view it was attached to, or otherwise from whatever parent
     * holds it.
     */
    public void hide() {
        removeCallbacks(mDismiss);
        if (mParent != null) {
            mParent.removeView(this);
        } else {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
