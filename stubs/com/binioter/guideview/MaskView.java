package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the guide-view library's mask (com.binioter:guideview, not served here): a layer over
 * the screen, dimmed but for a clear hole over the target, that lays out each component beside the
 * hole by its anchor and fit, and shows a small skip mark in the top right corner.
 */
public class MaskView extends ViewGroup {

    /** Told when the skip mark is tapped. */
    interface OnTikClickListener {
        void onTikClick();
    }

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect target = new Rect();
    private final Map<View, Component> components = new HashMap<>();
    private final TextView tikView;
    private OnTikClickListener tikClickListener;

    public MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        tikView = new TextView(context);
        tikView.setText("Skip");
        tikView.setTextColor(Color.WHITE);
        tikView.setGravity(Gravity.CENTER);
        int pad = dp(8);
        tikView.setPadding(pad, pad, pad, pad);
        tikView.setOnClickListener(v -> {
            if (tikClickListener != null) {
                tikClickListener.onTikClick();
            }
        });
        addView(tikView);
    }

    void setFullingAlpha(int alpha) {
        dimPaint.setColor(Color.argb(alpha, 0, 0, 0));
        invalidate();
    }

    void setTargetRect(Rect rect) {
        target.set(rect);
        requestLayout();
        invalidate();
    }

    void addComponent(Component component, View view) {
        if (view == null) {
            return;
        }
        components.put(view, component);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void setOnTikClickListener(OnTikClickListener listener) {
        tikClickListener = listener;
    }

    /** Hides the skip mark (for a last step that ends the guide by itself). */
    public void hideTikView() {
        tikView.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int ws = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
            int hs = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : spec;
            child.measure(ws, hs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (child == tikView) {
                child.layout(width - cw - dp(16), dp(32), width - dp(16), dp(32) + ch);
                continue;
            }
            Component c = components.get(child);
            if (c == null) {
                continue;
            }
            int x;
            int y;
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = target.left - cw;
                    y = fit(c.getFitPosition(), target.top, target.bottom, ch);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = target.right;
                    y = fit(c.getFitPosition(), target.top, target.bottom, ch);
                    break;
                case Component.ANCHOR_TOP:
                    x = fit(c.getFitPosition(), target.left, target.right, cw);
                    y = target.top - ch;
                    break;
                case Component.ANCHOR_OVER:
                    x = fit(Component.FIT_CENTER, target.left, target.right, cw);
                    y = fit(Component.FIT_CENTER, target.top, target.bottom, ch);
                    break;
                case Component.ANCHOR_BOTTOM:
                default:
                    x = fit(c.getFitPosition(), target.left, target.right, cw);
                    y = target.bottom;
                    break;
            }
            x += dp(c.getXOffset());
            y += dp(c.getYOffset());
            child.layout(x, y, x + cw, y + ch);
        }
    }

    /** Where a piece of the given size starts along the target's side from start to end. */
    private static int fit(int fit, int start, int end, int size) {
        if (fit == Component.FIT_END) {
            return end - size;
        }
        if (fit == Component.FIT_CENTER) {
            return (start + end - size) / 2;
        }
        return start;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (!target.isEmpty()) {
            canvas.drawRoundRect(new RectF(target), dp(4), dp(4), clearPaint);
        }
        canvas.restoreToCount(layer);
        super.dispatchDraw(canvas);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
