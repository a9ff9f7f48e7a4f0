/*
 * Displays an image clipped to a rounded rectangle covering its measured bounds, and can force its
 * height to a fixed multiple of its width. onMeasure sizes the view and refreshes mRectF; onDraw
 * then rebuilds the clip path from mRectF before ImageView draws the image.
 */
package org.velreren.basecore.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.velreren.widget.R;

public class RoundRectImageView extends ImageView {

    /**
     * Height-to-width multiplier. Values above zero make onMeasure derive the height; zero or less
     * falls back to normal measuring.
     */
    private float mRatio = 1.0f;
    private Path mPath = null;
    private RectF mRectF = null;

    public RoundRectImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeepRatioImageView, 0, 0);
        try {
            // Only this constructor reads the attribute, with a default of 0. The other
            // constructors keep 1.0 and so measure square.
            mRatio = a.getFloat(R.styleable.KeepRatioImageView_ratio, 0f);
        } finally {
            a.recycle();
        }
        init();
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    @TargetApi(11)
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mPath = new Path();
        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // Corner radii scale with the view's size: a 260 by 130 view gets radii of 20 and 10.
        mPath.addRoundRect(mRectF, getWidth() / 13f, getHeight() / 13f, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows width whatever the height spec says: a width of 300 with ratio 0.5
            // gives a height of 150.
            setMeasuredDimension(measuredWidth, (int) (measuredWidth * mRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Updates the clip bounds from the measured width and height every time the view is
        // measured.
        mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
