/*
 * LinearLayout that paints a pill-shaped filled background with a vertical-gradient outline behind
 * its children. Colors and stroke width are read once from XML attributes in init. The gradient
 * shader is rebuilt in onSizeChanged because it spans the view's current height, and onDraw then
 * paints the fill and the outline.
 */
package com.ixsatro.businessui.lib.components.player.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixsatro.businessui.lib.R;

public class ControllerSendBarrageLayout extends LinearLayout {
    private int mLineTopColor;
    private int mLineBottomColor;
    private float mLineWidth;
    private int mBgColor;
    private LinearGradient mLinearGradient;
    private Paint mLinePaint;
    private Paint mBgPaint;

    public ControllerSendBarrageLayout(Context context) {
        this(context, null);
    }

    public ControllerSendBarrageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerSendBarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Without attributes, as when created from code, all colors stay 0 (transparent) and the
        // stroke width stays 0, which Paint draws as a hairline.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PEPlayerSendBarrageLayout);
            mLineTopColor = typedArray.getColor(R.styleable.PEPlayerSendBarrageLayout_pe_csblLineTopColor, 0);
            mLineBottomColor = typedArray.getColor(R.styleable.PEPlayerSendBarrageLayout_pe_csblLineBottomColor, 0);
            mLineWidth = typedArray.getDimension(R.styleable.PEPlayerSendBarrageLayout_pe_csblLineWidth, 0);
            mBgColor = typedArray.getColor(R.styleable.PEPlayerSendBarrageLayout_pe_csblBgColor, 0);
            typedArray.recycle();
        }
        // A ViewGroup skips onDraw by default; without this line neither the background nor the
        // outline would be painted.
        setWillNotDraw(false);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mLineWidth);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(mBgColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs top color to bottom color from y=0 to y=h with CLAMP, so it must be
        // recreated whenever the height changes or the colors would stretch wrongly.
        mLinearGradient = new LinearGradient(0, 0, 0, h, new int[]{mLineTopColor, mLineBottomColor}, null, Shader.TileMode.CLAMP);
        mLinePaint.setShader(mLinearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // A radius of half the height makes the ends fully round; for example, a height of 40
        // gives a radius of 20.
        float corner = height / 2f;
        // A stroke is centered on its path, so the outline rectangle is inset by half the line
        // width to keep it inside the view. For example, a width of 2 gives an outline from 1 to
        // width-1.
        float offsetStart = mLineWidth / 2f;
        float offsetEnd = width - offsetStart;
        // The fill is drawn before the outline so the outline sits on top. Children are drawn
        // after onDraw, so both appear behind them.
        canvas.drawRoundRect(0, 0, width, height, corner, corner, mBgPaint);
        canvas.drawRoundRect(offsetStart, offsetStart, offsetEnd, height - offsetStart, corner, corner, mLinePaint);
    }
}
