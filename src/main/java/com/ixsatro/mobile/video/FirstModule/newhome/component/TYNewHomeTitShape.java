/*
 * Draws a title badge: a gradient-filled quadrilateral whose right edge slants inward by space at
 * the bottom, with white medium-weight text centred on it. setShapInfo measures the text, sizes
 * the view to fit it and stores the two colours. onDraw paints nothing until then, because mWidth
 * starts at -1.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class TYNewHomeTitShape extends View{

    public Paint mPaint = null;
    public int mWidth = -1;
    public int sColor = 0,eColor = 0;
    public String titStr = "";
    public final int mh = RSScreenUtils.SCREEN_VALUE(56);
    public final int space = RSScreenUtils.SCREEN_VALUE(4);

    public TYNewHomeTitShape(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);  // 充满
        mPaint.setStrokeWidth(0);  //画笔粗细
    }

    public void setShapInfo(String str,int scolor,int ecolor){
        titStr = str;
        // Width is the text width at size 32 plus 20 * 2 + 4 = 44 scaled units: 20 of padding on
        // each side and 4, the same amount space uses for the slant. The view must already have
        // layout params, since they are written directly.
        mWidth = RSEngine.getTextWidth(str,32,true) + RSScreenUtils.SCREEN_VALUE(20*2 +4);
        sColor = scolor;
        eColor = ecolor;
        getLayoutParams().width = mWidth;
        getLayoutParams().height = mh;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mWidth > 0){
            // The gradient runs diagonally from the top-left to the bottom-right corner and is
            // clamped outside that span.
            LinearGradient mGradient = new LinearGradient(
                    0, 0, //起始坐标x,y
                    mWidth, mh,   //终坐标x,y
                    new int[] {sColor, eColor},   //颜色int数组
                    null,  //位置数组（0~1）
                    Shader.TileMode.CLAMP);  //平铺方式
            mPaint.setShader(mGradient);

            Path shapPath = new Path();
            shapPath.moveTo(0,0);
            shapPath.lineTo(mWidth,0);
            // The bottom-right corner sits space to the left of the top-right one, which gives the
            // slanted right edge.
            shapPath.lineTo(mWidth - space ,mh);
            shapPath.lineTo(0,mh);
            shapPath.lineTo(0,0);
            shapPath.close();
            canvas.drawPath(shapPath, mPaint);//根据Path画路径

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);  // 充满
            textPaint.setColor(Color.parseColor("#ffffff"));
            textPaint.setTextSize(RSScreenUtils.SCREEN_VALUE_T(32));
            textPaint.setTypeface(TYFont.shared().medium);
            textPaint.setTextAlign(Paint.Align.CENTER);

            RectF relBounds = new RectF(0,0,mWidth,mh);
            // text垂直居中显示
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Places the baseline so the text box is centred. With top -30 and bottom 8, the
            // offset is 19 - 8 = 11, so the glyphs span from 19 above the centre to 19 below it.
            float textOffsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseY = relBounds.centerY() + textOffsetY;
            canvas.drawText(titStr, relBounds.centerX(), baseY, textPaint);
        }
    }
}
