/*
 * Draws a single triangle that fills a fixed-size view, picking one of five shapes by direction
 * and either filling or outlining it. Size, color, direction and style come from XML attributes in
 * the two-argument constructor or from the setters. onMeasure forces the view to exactly width by
 * height, and onDraw rebuilds a three-point path from those fields on every draw.
 */
package com.ixsatro.mobile.video.cardgroups.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.video.R;

public class TriangleView extends View {

    private Paint mPaint = new Paint();
    /**
     * Sizes are in pixels and serve both as the measured view size and as the triangle's extents,
     * so the shape always spans the whole view.
     */
    private int width = 80;
    private int height = 80;
    private int color = Color.WHITE;
    /**
     * Direction codes compared against the integer read from the direction attribute; any other
     * value draws nothing.
     */
    private final int top = 0x00;
    private final int bottom = 0x01;
    private final int left = 0x02;
    private final int right = 0x03;
    private final int left_bottom = 0x04;
    private int derection = left_bottom;
    /**
     * 0 fills the triangle; any other value draws only its outline.
     */
    private int style = 0x00;

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        // getDimension yields float pixels that the cast truncates, and each attribute falls back
        // to the field's current default.
        width = (int) typedArray.getDimension(R.styleable.TriangleView_width, width);
        height = (int) typedArray.getDimension(R.styleable.TriangleView_height, height);
        color = typedArray.getColor(R.styleable.TriangleView_color, color);
        derection = typedArray.getInt(R.styleable.TriangleView_triange_angle_derection, derection);
        style = typedArray.getInt(R.styleable.TriangleView_style, style);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are not read here, so every field keeps its default.
        super(context, attrs, defStyleAttr);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setWidth(int width) {
        this.width = width;
        // requestLayout is needed because onMeasure reports these fields as the view size.
        requestLayout();
        invalidate();
    }

    public void setHeight(int height) {
        this.height = height;
        requestLayout();
        invalidate();
    }

    public void setWidthAndHeight(int widht, int height) {
        this.height = height;
        this.width = widht;
        requestLayout();
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size super computed from the parent's specs, so layout params have no
        // effect on the size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);

        if (style == 0) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }

        Path path = new Path();
        switch (derection) {
            case top:
                path.moveTo(width, 0);
                path.lineTo(width, height);
                // Thin right triangle along the right edge, with a base at most 15 pixels wide: at
                // 80x80 the points are (80,0), (80,80), (65,80); at width 10 the base clamps to
                // x=0.
                path.lineTo(width - 15 >= 0 ? width - 15 : 0, height);
                break;
            case bottom:
                path.moveTo(0, 0);
                // Apex at the bottom center, for example (0,0), (40,80), (80,0) at 80x80.
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            case left:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, (height / 2));
                break;
            case right:
                path.moveTo(0, (height / 2));
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
            case left_bottom:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height);
                break;
        }
        // close adds the third edge back to the start point.
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
