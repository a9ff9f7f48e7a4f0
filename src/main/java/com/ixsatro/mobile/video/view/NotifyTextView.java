/*
 * A text view that, while the notify flag is true, draws a filled red circle of radius 10 near the
 * top-right corner of its left compound drawable after the normal text drawing. notify updates the
 * flag and the count and calls invalidate so the dot is redrawn or removed.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 带有消息提醒的TextView
 */
public class NotifyTextView extends AppCompatTextView {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float radius;
    boolean notify = true;//有新消息
    private int msgCount;

    public NotifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(Color.RED);
        // COMPLEX_UNIT_PX returns the value unchanged, so the radius is 10 pixels at any screen
        // density.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,10,context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (notify){

            // Needs a left compound drawable; when notify is true and none is set, index 0 is null
            // and drawing throws.
            Rect bounds = getCompoundDrawables()[0].getBounds();
            // Integer halves: for height 100 and drawable height 40 the centre y is 50 - 20 + 2.5
            // = 32.5, and x is the drawable's right edge minus 2.5.
            canvas.drawCircle(bounds.right - radius / 4,(getMeasuredHeight() / 2 - bounds.height() / 2 + radius / 4),radius,paint);
        }
    }

    /**
     * 显示信息
     */
    public void notify(boolean notify,int msgCount){
        this.notify = notify;
        this. msgCount = msgCount;
        invalidate();
    }
}
