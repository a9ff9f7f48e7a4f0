/*
 * Draws its text centered with a sharp color split at the progress position while the inherited
 * mProgress lies strictly between 0 and 100. Text left of the split uses mLeftColor and text right
 * of it uses mRightColor. At 0, at 100 or outside that range, the parent's onDraw is used instead.
 * A private TextPaint, kept in step with the view's text size and typeface, serves the split path.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CenterInserseTextView extends InverseTextView {
    private Paint mTextPaint;

    public CenterInserseTextView(Context context) {
        super(context);
    }

    public CenterInserseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterInserseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenterInserseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The null checks in setTypeface and setTextSize let those setters be called before init has
     * created mTextPaint.
     */
    @Override
    protected void init(Context context, @Nullable AttributeSet attrs){
        super.init(context, attrs);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getTextSize() );
        mTextPaint.setTypeface(getTypeface());
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
        if(mTextPaint != null)
            mTextPaint.setTypeface(tf);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if(mTextPaint != null) {
            // Reads the size back with getTextSize, which is in px, rather than using the
            // argument, which TextView treats as sp.
            mTextPaint.setTextSize(getTextSize());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mProgress > 0 && mProgress < 100) {
            drawTextOverlap(canvas);
        }else {
            super.onDraw(canvas);
        }
    }

    /**
     * Draws the centered text, split into the left and right colors at the progress position.
     */
    private void drawTextOverlap(Canvas canvas) {
        String message = getText().toString();
        // The baseline below sits at half the view height minus the average of ascent and descent,
        // which centers the glyphs vertically.
        int viewWidth = getMeasuredWidth();
        int viewHeight = getHeight();

        //文字坐标
        float textY = (viewHeight / 2f - (mTextPaint.descent() / 2f + mTextPaint.ascent() / 2f));

        //获取文字长度
        float textLength = mTextPaint.measureText(message);
        // Example: width 300 and progress 40 put the split at 120. Text 100 px long spans 100 to
        // 200, so newradio is (120 - 100) / 100 = 0.2.
        float overlapPosii = mProgress * viewWidth / 100f;
        float textCenterX = (viewWidth/2f);
        float overLapPosXLeft = textCenterX - textLength/2f ;
        float overLapPosXRight = textCenterX + textLength/2f;
        float ratio = (overLapPosXRight - overLapPosXLeft);
        float newradio = (overlapPosii - overLapPosXLeft)/ratio;

        // A split before the text starts paints all of it in the right color; a split after it
        // ends paints all of it in the left color.
        if(overlapPosii <= overLapPosXLeft) {
            mTextPaint.setShader(null);
            mTextPaint.setColor(mRightColor);
        }else if(overlapPosii >= overLapPosXRight){
            mTextPaint.setShader(null);
            mTextPaint.setColor(mLeftColor);
        }else {
            // Both color stops sit at newradio, which gives a hard edge instead of a blend.
            LinearGradient linearGradient =
                    new LinearGradient(overLapPosXLeft, 0f, overLapPosXRight, 0f, new int[]{mLeftColor, mRightColor},
                            new float[]{newradio, newradio}, Shader.TileMode.CLAMP);
            mTextPaint.setColor(mRightColor);
            mTextPaint.setShader(linearGradient);
        }
        //画文字
        canvas.drawText(message, (viewWidth - textLength) / 2f, textY, mTextPaint);
    }

}
