/*
 * FrameLayout that clips its own drawing and its children to a rounded rectangle. Content is drawn
 * into an offscreen layer. A cached white rounded-rect mask is then drawn over it with DST_IN,
 * keeping content only where the mask is opaque, and the layer is composited back. The radius
 * comes from the radius attribute, 10dp by default, and is limited to half the shorter side.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.widget.R;

/**
 * 圆角裁剪的FrameLayout
 */
public class RoundRecFrameLayout extends FrameLayout {

    public RoundRecFrameLayout(Context context) {
        super(context);
        init();
    }

    public RoundRecFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute is read only when present; otherwise the field default stays. The
        // one-argument constructor never reads attributes.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRecFrameLayout, defStyleAttr, 0);
        if (typedArray.hasValue(R.styleable.RoundRecFrameLayout_radius)){
            mRadius = typedArray.getDimension(R.styleable.RoundRecFrameLayout_radius, UIUtils.dip2px(10));
        }
        typedArray.recycle();
        init();
    }

    private Paint mPaint;
    private Bitmap mMaskBitmap;
    private boolean mHaveSaveLayer;
    /**
     * This initializer runs after super() but before the constructor body, so the attribute value
     * set there replaces it.
     */
    private float mRadius = UIUtils.dip2px(10);

    private void init() {
        mPaint = new Paint();
        // Below API 18 the view is forced into a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void draw(Canvas canvas) {
        // Set on the first draw() and never cleared, so afterwards dispatchDraw() relies on this
        // layer instead of creating its own.
        mHaveSaveLayer = true;//标记拥有离屏缓冲区标志
        // The layer covers the view bounds; restoreToCount composites the masked result onto the
        // real canvas.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        clipCanvas(canvas);
        canvas.restoreToCount(sc);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mHaveSaveLayer) {//draw方法体内已经创建了SaveLayer缓存
            super.dispatchDraw(canvas);
        } else {//其他情况此步骤也需要执行
            //用canvas创建的离屏缓冲是在动态链表的最后一个添加。
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            clipCanvas(canvas);
            canvas.restoreToCount(sc);
        }
    }

    private void clipCanvas(Canvas canvas){

        // The mask is created at the current size and recreated whenever the size changes.
        if (mMaskBitmap == null || mMaskBitmap.getWidth() != getWidth()
                || mMaskBitmap.getHeight() != getHeight()) {
            mMaskBitmap = createMaskBitmap();
        }
        mPaint.setAntiAlias(true);
        // DST_IN keeps the drawn content scaled by the mask's alpha, so the corners outside the
        // rounded rect become transparent and the inside is unchanged.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);
    }

    private Bitmap createMaskBitmap() {
        // Stores the new bitmap in the field as well as returning it.
        mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mMaskBitmap);
        //矫正半径
        float radius = Math.min(0.5f * Math.min(getWidth(), getHeight()), mRadius);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Only the alpha matters for DST_IN; opaque white keeps the content fully visible inside
        // the shape.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        return mMaskBitmap;
    }
}
