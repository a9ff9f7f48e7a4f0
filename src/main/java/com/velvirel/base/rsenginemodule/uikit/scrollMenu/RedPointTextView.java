/*
 * Text view that can paint a small red dot with white text in the top of its right padding. The
 * dot is drawn in onDraw only while tipVisibility equals RED_TIP_VISIBLE. The flag comes from the
 * redTipsVisibility XML attribute at construction or from setTipVisibility later.
 */
package com.velvirel.base.rsenginemodule.uikit.scrollMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvirel.base.rsenginemodule.R;

public class RedPointTextView extends AppCompatTextView {

    /**
     * Only RED_TIP_VISIBLE draws the dot; onDraw treats INVISIBLE and GONE the same and draws
     * nothing extra.
     */
    public static final int RED_TIP_INVISIBLE = 0;
    public static final int RED_TIP_VISIBLE = 1;
    public static final int RED_TIP_GONE = 2;

    private int tipVisibility = RED_TIP_INVISIBLE;
    /**
     * Text drawn inside the dot.
     */
    private String mText = "2";

    public RedPointTextView(Context context) {
        super(context);
        init(null);
    }

    public RedPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RedPointTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Only stores the flag and does not redraw, so the change shows at the view's next draw.
     */
    public void setTipVisibility(int visibility){
        tipVisibility = visibility;
    }

    public void init(AttributeSet attrs){
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            // Defaults to RED_TIP_INVISIBLE when the attribute is absent.
            tipVisibility = ta.getInt(R.styleable.RedTipTextView_redTipsVisibility, RED_TIP_INVISIBLE);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(tipVisibility == RED_TIP_VISIBLE) {
            int width = getWidth();
            int right = getPaddingRight();
            Paint p = new Paint();
            p.setColor(Color.RED);    // 画笔为红色
            p.setAntiAlias(true);
            p.setDither(true);
            p.setStyle(Paint.Style.FILL_AND_STROKE);// 设置实心
            // The right padding sets the dot's size. For a padding of 40 px the centre is 20 px
            // left of the right edge and 20 px down, with a radius of 20, so the dot fills the
            // padding strip's top square.
            canvas.drawCircle(width - getPaddingRight() / 2, right / 2, right / 2, p); // 小圆

            // 绘制文字
            p.setStrokeWidth(1);
            p.setColor(Color.WHITE);
            p.setTextSize(18);

            float ww = p.measureText(mText);
            // Centres the text horizontally in the padding: with a padding of 40 and a text width
            // of 10 it starts 15 px into the strip.
            float left_ = (getPaddingRight() - ww) / 2;
            float h = p.getFontMetrics().bottom - p.getFontMetrics().top;
            // This works out to -2 * top, so halving it gives -top as the baseline. For top = -17
            // the baseline is at y = 17, which puts the glyph tops at the view's top edge.
            int h_ = (int) (h - p.getFontMetrics().bottom - p.getFontMetrics().top);
            canvas.drawText(mText, width - getPaddingRight() + left_, h_ / 2, p);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Applies the view's own visibility; the tip flag is set separately via setTipVisibility.
        super.setVisibility(visibility);
        invalidate();
    }
}
