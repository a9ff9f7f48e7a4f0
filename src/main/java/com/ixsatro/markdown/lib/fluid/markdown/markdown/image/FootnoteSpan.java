/*
 * Replaces a footnote marker with a badge: a filled circle, or a rounded square when the style's
 * style() is 1, with the index sequence drawn centred inside. getSize reserves the horizontal
 * room. draw paints the shape on a translated canvas and then the text in line coordinates. Both
 * change the shared Paint and put back its text size and bold flag before returning, and draw also
 * restores its colour.
 */
package com.ixsatro.markdown.lib.fluid.markdown.markdown.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.ixsatro.markdown.lib.core.afm.styles.FootnoteStyle;
import com.ixsatro.markdown.lib.core.afm.utils.Utils;
import com.ixsatro.markdown.lib.core.markwon.utils.SpanUtils;

/**
 * 用于脚注下标绘制
 */
public class FootnoteSpan extends ReplacementSpan {
    private final String mIndexSequence;
    private final FootnoteStyle mStyle;
    /**
     * SPACE is the padding beside the badge. SIZE is the fallback badge size, and in getSize's
     * rounded branch it is also the text-width threshold.
     */
    private static final int SPACE = Utils.dpToPx(2f); // 间距 单位dp
    // 默认
    private static final int SIZE = Utils.dpToPx(16f); // 大小 单位dp

    public FootnoteSpan(String indexSequence, FootnoteStyle footnoteStyle) {
        mIndexSequence = indexSequence;
        mStyle = footnoteStyle;
    }

    /**
     * Only the width is computed; fm is left untouched. The rounded branch measures the text at
     * the style's font size and boldness and uses the style size, unless the text is wider than
     * SIZE; then it uses text width plus two SPACEs, rounded to nearest (50.3 + 12 gives 62). The
     * circle branch uses the style size, or SIZE when that is not positive, plus two SPACEs; SIZE
     * 48 and SPACE 6 give 60.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float toDrawSize = SIZE;
        int style = mStyle.style();

        // 圆角矩形
        if (style == 1) {
            float textSize = paint.getTextSize();
            boolean isBold = paint.isFakeBoldText();

            paint.setTextSize(mStyle.fontSize());
            paint.setFakeBoldText(mStyle.isBold());
            float textWidth = paint.measureText(mIndexSequence);
            toDrawSize = mStyle.size();
            if (textWidth > SIZE) {
                toDrawSize = textWidth + SPACE + SPACE;
            }
            paint.setTextSize(textSize);
            paint.setFakeBoldText(isBold);

            return (int)(toDrawSize + 0.5f);
        } else {
            if (mStyle.size() > 0) {
                toDrawSize = mStyle.size();
            }
            return (int)(toDrawSize + SPACE + SPACE);
        }

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!SpanUtils.isSelf(start, end, text, this)) {
            return;
        }

        float textSize = paint.getTextSize();
        int color = paint.getColor();
        int state = canvas.save();
        boolean isBold = paint.isFakeBoldText();
        float toDrawSize = SIZE;

        // A zero background colour leaves the paint's current colour in use for the shape.
        if (mStyle.backgroundColor() != 0) {
            paint.setColor(mStyle.backgroundColor());
        }

        if (mStyle.size() > 0) {
            toDrawSize = mStyle.size();
        }

        // 此处用于文字中垂直居中
        float heightTemp = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        // Moves the origin to the shape's top-left corner, based on the current font's height
        // before the badge font is applied. For example, font height 36 and badge size 48 give y -
        // 18 + 4 - 24 = y - 38.
        canvas.translate(x + SPACE, y - heightTemp / 2 + 0.11111111f * heightTemp - (toDrawSize/2));

        if (mStyle.fontSize() > 0) {
            paint.setTextSize(mStyle.fontSize());
        }

        // 获取文本的宽度
        float textWidth = paint.measureText(mIndexSequence);

        // 绘制
        if (mStyle.style() == 1) {
            // Only the rounded shape grows to fit wider text; the circle keeps toDrawSize.
            if (textWidth > toDrawSize) {
                toDrawSize = textWidth + SPACE + SPACE;
            }
            canvas.drawRoundRect(0, 0, toDrawSize, toDrawSize, mStyle.radius(), mStyle.radius(), paint);
        } else { // 默认绘制圆形
            canvas.drawCircle(toDrawSize / 2, toDrawSize / 2, toDrawSize / 2, paint);
        }

        // Undoes the translate, so the text below is positioned in line coordinates and needs x +
        // SPACE added again.
        canvas.restoreToCount(state);

        // 设置文字颜色
        if (mStyle.textColor() != 0) {
            paint.setColor(mStyle.textColor());
        } else {
            paint.setColor(color);
        }

        // 字体加粗
        if (mStyle.isBold()) {
            paint.setFakeBoldText(true);
        }

        // heightTemp becomes half the drop in font height caused by the badge font. For example,
        // 36 down to 24 gives 6, which raises the baseline by 6 so the text sits mid-shape.
        heightTemp = heightTemp - (paint.descent() - paint.ascent());

        heightTemp = heightTemp / 2; // 获取到文字的头部空出来的空间

        // Horizontal offset that centres the text in the shape; it goes negative when the text is
        // wider than a circle badge.
        float toCenter = (toDrawSize - textWidth)/2;
        // 在绘制区域的中间位置绘制文字
        canvas.drawText(mIndexSequence, x + SPACE + toCenter, y - heightTemp, paint);

        // 恢复
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setFakeBoldText(isBold);

    }
}
