/*
 * Draws a right-pointing chevron as two lines inside the given frame, on a white background. The
 * stroke width is scaled through RSScreenUtils, while the lines use the frame's width and height
 * as given.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

//向右方向
public class TYArrowView extends View {
    private RSRect mFrame;
    private Paint paint = null;

    private int lw;
    private int lcolor = 0;

    public TYArrowView(Context context, int color, int lineWidth, RSRect frame) {
        super(context);
        mFrame = frame;
        lw = lineWidth;
        lcolor = color;
        setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(RSScreenUtils.SCREEN_VALUE(lw));
        paint.setColor(lcolor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For a frame 20 high and 12 wide, fh is 10, so the lines run from (0,0) to (12,10) and
        // from (12,10) to (0,20).
        int fh = (mFrame.height) / 2;

        canvas.drawLine(0, 0, mFrame.width, fh, paint);
        canvas.drawLine(mFrame.width, fh, 0, mFrame.height, paint);
    }
}
