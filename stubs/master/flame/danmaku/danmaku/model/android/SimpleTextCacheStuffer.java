/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Draws plain text, one line per "/n" part, with a background hook and a shadow outline. */
public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String[] lines = linesOf(danmaku);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = (fm.descent - fm.ascent) * lines.length + 2 * danmaku.padding;
    }

    protected static String[] linesOf(BaseDanmaku danmaku) {
        if (danmaku.lines != null) {
            return danmaku.lines;
        }
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        return text.split(BaseDanmaku.DANMAKU_BR_CHAR, -1);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        drawBackground(danmaku, canvas, left, top);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        String[] lines = linesOf(danmaku);
        for (int i = 0; i < lines.length; i++) {
            float x = left + danmaku.padding;
            float y = top + danmaku.padding + i * lineHeight - fm.ascent;
            if (danmaku.textShadowColor != 0) {
                drawStroke(danmaku, lines[i], canvas, x, y, paint);
            }
            drawText(danmaku, lines[i], canvas, x, y, paint, fromWorkerThread);
        }
    }

    /** The text's outline in its shadow colour, drawn under the text. */
    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        float width = paint.getStrokeWidth();
        paint.setColor(danmaku.textShadowColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawText(lineText, left, top, paint);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(width);
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        paint.setColor(danmaku.textColor);
        canvas.drawText(lineText, left, top, paint);
    }

    /** Draws nothing; subclasses paint a background behind the text. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
