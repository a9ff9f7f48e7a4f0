/*
 * Draws a teardrop-shaped bubble with one centered string on top, and redraws whenever a setter
 * changes a drawing input. The bubble is a circle whose point sticks out to the right. onDraw
 * sizes the bubble from the current view bounds and has drawWaterDrop rebuild the shared Path. It
 * then draws the text with the same Paint, so each step must set style and color again before
 * drawing.
 */
package com.ixsatro.businessui.lib.widget.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixsatro.ui.lib.R;

public class WaterDropView extends View {
    private String letter = "A";
    private Paint paint;
    private Path path;
    private Rect textBounds;
    private float sharpness = 0.3f; // 尖锐度 (0.1f - 0.5f)
    private float textSizeRatio = 0.5f; // 文字与圆相对大小
    /**
     * Fixed text size in pixels, starting at 12dp converted for the screen density; any value of 0
     * or less makes onDraw use textSizeRatio instead.
     */
    private int textSize = dpToPx(12f);
    private int BUBBLE_COLOR=Color.BLUE;
    private int TEXT_COLOR=Color.WHITE;

    private Context context;

    public WaterDropView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public WaterDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WaterDropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Runs after the field initializers, so the resource colors here replace the blue and white
     * field defaults.
     */
    private void init() {
        BUBBLE_COLOR=ContextCompat.getColor(context, R.color.pec000200);
        TEXT_COLOR = getContext().getResources().getColor(R.color.pec010001);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        textBounds = new Rect();
        // 确保背景透明
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = getRect();

        // 动态计算气泡大小（保持正方形）
        float bubbleSize = Math.min(bounds.width(), bounds.height()) * 0.8f;
        // The bubble spans 80% of the shorter side: a 100×60 view gives 48×48 centered at (50,
        // 30), and with textSize 0 and ratio 0.5 that bubble gets 24px text.
        Size base = new Size(bubbleSize, bubbleSize);

        // 动态中心点
        Point center = new Point(
                bounds.centerX(),
                bounds.centerY()
        );

        // 绘制气泡
        drawWaterDrop(canvas, center, base);

        // 绘制文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TEXT_COLOR);
        float actualTextSize = textSize > 0 ? textSize : bubbleSize * textSizeRatio;
        paint.setTextSize(actualTextSize);
        paint.getTextBounds(letter, 0, letter.length(), textBounds);
        paint.setTextAlign(Paint.Align.CENTER);

        // 计算垂直居中
        float textY = center.y - (paint.descent() + paint.ascent()) / 2;
        // textY is a baseline, and ascent is negative, so subtracting half of ascent plus descent
        // lowers the baseline until the glyphs are centered on center.y; Align.CENTER centers them
        // on center.x.
        canvas.drawText(letter, center.x, textY, paint);
    }

    /**
     * Builds a closed outline from four cubic curves: left middle to top, top to tip, tip to
     * bottom, and bottom back to left middle. The left half approximates a circle of radius
     * width/2 using the standard 0.5522848 control factor. The tip lies width*sharpness past the
     * circle's right edge, so with width 48 and sharpness 0.3 it sits 38.4px right of the pivot
     * and the shape is 62.4px wide.
     */
    private void drawWaterDrop(Canvas c, Point pivot, Size size) {
        // 控制点偏移量 (标准贝塞尔圆弧近似)
        float cpOffsetX = (size.width / 2) * 0.5522848f;
        float cpOffsetY = (size.height / 2) * 0.5522848f;
        float tailOffsetX = size.width * sharpness;

        // The Path is reused across draws, so it must be cleared before the new outline is added.
        path.reset();

        // 起点: 左侧中点
        Point start = new Point(pivot.x - size.width / 2, pivot.y);
        path.moveTo(start.x, start.y);

        // 顶部圆弧 (左→上→右)
        Point top = new Point(pivot.x, pivot.y - size.height / 2);
        path.cubicTo(
                start.x, start.y-cpOffsetY,
                pivot.x - cpOffsetX, pivot.y - size.height / 2,
                top.x, top.y
        );

        // 尖端 (右侧点)
        Point tip = new Point(pivot.x + size.width / 2 + tailOffsetX, pivot.y);
        // 右上弧线
        path.cubicTo(
                pivot.x + cpOffsetX, pivot.y - size.height / 2,
                tip.x - tailOffsetX * 0.3f, pivot.y - cpOffsetY * 0.3f,
                tip.x, tip.y
        );

        // 右下弧线
        Point bottom = new Point(pivot.x, pivot.y + size.height / 2);
        // Both tip curves put a control point 30% of tailOffsetX back from the tip and 30% of
        // cpOffsetY off the axis, mirrored above and below, which keeps the point narrow and
        // symmetric.
        path.cubicTo(
                tip.x - tailOffsetX * 0.3f, pivot.y + cpOffsetY * 0.3f,
                pivot.x + cpOffsetX, pivot.y + size.height / 2,
                bottom.x, bottom.y
        );

        // 底部圆弧 (右→下→左)
        path.cubicTo(
                pivot.x - cpOffsetX, pivot.y + size.height / 2,
                start.x, start.y + cpOffsetY,
                start.x, start.y
        );

        path.close();

        // 绘制填充和描边
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BUBBLE_COLOR);
        c.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(0.5f * getResources().getDisplayMetrics().density);
        c.drawPath(path, paint);
    }

    // 辅助方法：获取绘制区域
    private Rect getRect() {
        // Covers the whole view from (0, 0); padding is not subtracted.
        return new Rect(0, 0, getWidth(), getHeight());
    }

    // 2D点
    private static class Point {
        float x, y;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    // 尺寸对象
    private static class Size {
        float width, height;

        Size(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    // 公共API
    public void setLetter(String letter) {
        // Only a changed value triggers a redraw; null is stored as an empty string, so getLetter
        // never returns null.
        if (this.letter == null || !this.letter.equals(letter)) {
            this.letter = letter == null ? "" : letter;
            invalidate();
        }
    }

    public String getLetter() {
        return letter;
    }

    public void setBubbleColor(int color) {
        BUBBLE_COLOR = color;
        invalidate();
    }

    public void setSharpness(float sharpness) {
        // Clamped to 0.1–0.5; for example, 0.8 becomes 0.5.
        this.sharpness = Math.max(0.1f, Math.min(0.5f, sharpness));
        invalidate();
    }

    public void setTextSizeRatio(float ratio) {
        this.textSizeRatio = Math.max(0.3f, Math.min(0.7f, ratio));
        // Zeroing the fixed size makes onDraw switch to the ratio, which is clamped to 0.3–0.7.
        this.textSize = 0; // 清除固定大小
        invalidate();
    }

    public void setTextSize(int textSize) {
        // No clamping here; 0 or a negative size switches back to ratio-based sizing.
        this.textSize = textSize;
        invalidate();
    }

    // DP转PX
    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 12dp at density 1.5 gives
        // 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
