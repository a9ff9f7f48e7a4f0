/*
 * Replaces a run of text with a rounded rectangle in bgColor, with the same text drawn over it in
 * textColor at fontSize scaled by screen density. getSize and draw both measure with the paint
 * from getCustomTextPaint, so the reserved width matches the drawn text.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class RadiusBackgroundSpan extends ReplacementSpan {

    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * 文本颜色
     */
    private int textColor;
    /*
    圆角半径
     */
    private int radius;
    /*
    内间距
     */
    private int margin;
    //文字大小
    private int fontSize;
    //字体是否是sp,默认是sp
    private boolean isSp = true;
    private int padding;

    /**
     * 构造函数
     * @param fontSize 文字大小
     * @param margin 内间距
     * @param radius 圆角半径
     * @param textColor 文本颜色
     * @param bgColor 背景颜色
     */
    public RadiusBackgroundSpan(int fontSize, int margin, int radius, int textColor, int bgColor) {
        this.fontSize=fontSize;
        this.margin = margin;
        this.radius = radius;
        this.textColor = textColor;
        this.bgColor = bgColor;

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 计算span的宽度
        TextPaint paint1 = getCustomTextPaint(paint);
        // The reserved width is the text width plus margin on each side; 100 px of text with
        // margin 8 gives 116.
        return (int) paint1.measureText(text, start, end) + margin * 2;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        TextPaint paint2 = getCustomTextPaint(paint);
        // 文本宽度
        int width = (int) paint2.measureText(text, start, end);
        RectF rect = new RectF();
        // 设置矩形宽度
        rect.top = top + margin;
        rect.bottom = bottom - margin;
        rect.left = (int) (x + margin);
        // The box starts one margin in and spans the width plus one margin: with x 0, margin 8 and
        // width 100 it runs from 8 to 116.
        rect.right =  rect.left+width+margin;

        // 画框框
        paint.setColor(bgColor);
        // 画出一个圆角矩形
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 设置文字颜色
        paint2.setColor(textColor);
        // 获取文本基线：使文本在垂直方向居中
        Paint.FontMetrics fm = paint2.getFontMetrics();
        // Puts the text's vertical middle at the middle of the line box: y 30, top 0, bottom 40,
        // ascent -20 and descent 5 give 45/2 = 22.5 minus 20, cast to 2, so the baseline is 28.
        float baseline = y - (int) ((y + y + fm.ascent + fm.descent) / 2 - (top + bottom) / 2);
        // 画出文本
        canvas.drawText(text, start, end, x + margin + (int) ((rect.right - rect.left - width) / 2), baseline, paint2);

    }




    /**
     * 设置字体大小
     *
     * @param paint
     * @return
     */
    @NonNull
    private TextPaint getCustomTextPaint(Paint paint) {
        // A copy, so resizing here leaves the paint passed in unchanged.
        TextPaint textPaint = new TextPaint(paint);
        int fontSize = this.fontSize;
        // -1 keeps the incoming paint's size; otherwise, with isSp true, 12 at density 3 becomes
        // 36 px.
        if (fontSize != -1) {
            float newTextSize = isSp ? fontSize * textPaint.density : fontSize;
            textPaint.setTextSize(newTextSize);
        }
        return textPaint;
    }
}
