/*
 * Image view that clips its picture to a circle, a rounded rectangle or an oval by painting it
 * through a BitmapShader instead of drawing the drawable directly. XML attributes or the fluent
 * setters supply the shape, border and corner radii. Measuring and size changes compute the circle
 * radius or the inset rectangle, and onDraw then builds or reuses the shader before filling the
 * shape and stroking the border. The converted bitmap is cached and mShaderDirty, set by size,
 * type and image changes, decides when it must be redone, while the scaling matrix is recomputed
 * on every draw.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixsatro.mobile.video.R;

public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0; // 圆形
    public static final int TYPE_ROUND = 1;  // 圆角
    public static final int TYPE_OVAL = 2;   // 椭圆

    /**
     * Shape to draw; it defaults to TYPE_OVAL when the attribute is absent, and onDraw treats any
     * unknown value as an oval.
     */
    private int type;

    /**
     * Side of the square measured for circles; set only in onMeasure for TYPE_CIRCLE and used by
     * setUpShader to scale the bitmap.
     */
    private int mWidth; // view的宽
    private float mRadius; // 圆的半径
    private Paint mBitmapPaint; // 画bitmap的Paint
    private Paint mBorderPaint; // 画描边的Paint
    private Matrix mMatrix; // Matrix缩放
    private BitmapShader mBitmapShader; // 渲染
    private RectF mRoundRect; // 圆角的矩形区域
    private Path mRoundPath; // 根据背景大小描述的圆角矩形
    /**
     * Drawable and bitmap the current shader was built from; comparing against them lets ordinary
     * redraws skip converting the image again.
     */
    private Drawable mLastDrawable;
    private Bitmap mLastBitmap;
    /**
     * Starts true so the first draw always builds the shader.
     */
    private boolean mShaderDirty = true;

    private int mBorderColor;
    private float mBorderWidth;
    /**
     * Uniform radius in pixels, default 10dp, used only while all four per-corner radii are zero.
     */
    private float mCornerRadius;
    private float mLeftTopCornerRadius;
    private float mLeftBottomCornerRadius;
    private float mRightTopCornerRadius;
    private float mRightBottomCornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Dimension attributes come back already in pixels; only the corner radius default is
        // converted from dp here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        type = ta.getInt(R.styleable.RoundImageView_type, TYPE_OVAL);
        mBorderColor = ta.getColor(R.styleable.RoundImageView_borderColor, 0);
        mBorderWidth = ta.getDimension(R.styleable.RoundImageView_borderWidth, 0);
        mCornerRadius = ta.getDimension(R.styleable.RoundImageView_cornerRadius, dp2px(10));
        mLeftTopCornerRadius = ta.getDimension(R.styleable.RoundImageView_leftTopCornerRadius, 0);
        mLeftBottomCornerRadius = ta.getDimension(R.styleable.RoundImageView_leftBottomCornerRadius, 0);
        mRightTopCornerRadius = ta.getDimension(R.styleable.RoundImageView_rightTopCornerRadius, 0);
        mRightBottomCornerRadius = ta.getDimension(R.styleable.RoundImageView_rightBottomCornerRadius, 0);
        // The TypedArray must be recycled once read; init then creates the reusable drawing
        // objects before any draw.
        ta.recycle();
        init();
    }

    private void init() {
        mRoundPath = new Path();
        mMatrix = new Matrix();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        // Stroke style means only the outline of the shape is painted with this paint.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // A circle is forced square from the smaller spec size, e.g. 300x200 gives 200x200
            // and, with a 4px border, radius 200/2 - 4/2 = 98, so the stroke centred on the circle
            // stays inside the view.
            int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            mWidth = width;
            mRadius = width / 2f - mBorderWidth / 2f;
            setMeasuredDimension(width, width);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Strokes are centred on the path, so the rectangle is inset by half the border, e.g.
        // 200x100 with a 4px border gives (2,2)-(198,98).
        if (type == TYPE_ROUND || type == TYPE_OVAL) {
            // 修正端点效果区域
            mRoundRect = new RectF(mBorderWidth / 2f, mBorderWidth / 2f,
                    w - mBorderWidth / 2f, h - mBorderWidth / 2f);
        }
        // Any size change forces a shader rebuild on the next draw.
        mShaderDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The border paint is refreshed from the fields on every draw, so the setters only need to
        // invalidate.
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        Drawable drawable = getDrawable();
        // With no drawable nothing is drawn.
        if (drawable != null) {
            setUpShader(drawable);
        } else {
            return;
        }
        mBitmapPaint.setShader(mBitmapShader);

        // TYPE_OVAL and any other value fall through to the oval branch, which relies on
        // mRoundRect being set in onSizeChanged or setType.
        if (type == TYPE_ROUND) {
            setRoundPath();
            // Fill first, then stroke, so the border lies over the edge of the picture.
            canvas.drawPath(mRoundPath, mBitmapPaint);
            canvas.drawPath(mRoundPath, mBorderPaint);
        } else if (type == TYPE_CIRCLE) {
            // The centre is the radius plus half the border, which is half the measured side, e.g.
            // 98 + 2 = 100 for a 200px square.
            canvas.drawCircle(mRadius + mBorderWidth / 2f, mRadius + mBorderWidth / 2f, mRadius, mBitmapPaint);
            canvas.drawCircle(mRadius + mBorderWidth / 2f, mRadius + mBorderWidth / 2f, mRadius, mBorderPaint);
        } else {
            canvas.drawOval(mRoundRect, mBitmapPaint);
            canvas.drawOval(mRoundRect, mBorderPaint);
        }
    }

    private void setRoundPath() {
        mRoundPath.reset();
        // All four per-corner radii at zero means none were set, so mCornerRadius applies to every
        // corner; once any is set, corners left at zero are square.
        if (mLeftTopCornerRadius == 0 && mLeftBottomCornerRadius == 0 && mRightTopCornerRadius == 0 && mRightBottomCornerRadius == 0) {
            mRoundPath.addRoundRect(mRoundRect,
                    new float[]{mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius,
                            mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius},
                    Path.Direction.CW);
        } else {
            // Radii are x/y pairs in clockwise order: top-left, top-right, bottom-right,
            // bottom-left.
            mRoundPath.addRoundRect(mRoundRect,
                    new float[]{mLeftTopCornerRadius, mLeftTopCornerRadius, mRightTopCornerRadius, mRightTopCornerRadius,
                            mRightBottomCornerRadius, mRightBottomCornerRadius, mLeftBottomCornerRadius, mLeftBottomCornerRadius},
                    Path.Direction.CW);
        }
    }

    private void setUpShader(Drawable drawable) {
        if (null == drawable) {
            return;
        }
        boolean isNewDrawable = drawable != mLastDrawable;
        // The image is converted again only when flagged dirty, when the drawable instance
        // changed, or when nothing is cached yet; a null result keeps the previous shader.
        if (mShaderDirty || isNewDrawable || null == mBitmapShader || null == mLastBitmap) {
            Bitmap image = drawableToBitamp(drawable);
            if (null == image) {
                return;
            }
            mLastDrawable = drawable;
            mLastBitmap = image;
            mBitmapShader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mShaderDirty = false;
        }
        float scale;
        mMatrix.reset();
        if (type == TYPE_CIRCLE) {
            // Centre-crop on the shorter side: a 400x200 bitmap in a 100px view gives scale
            // 100/200 = 0.5, scaled size 200x100, dx = (200-100)/2 = 50, dy = 0, so the middle
            // square shows.
            int bSize = Math.min(mLastBitmap.getWidth(), mLastBitmap.getHeight());
            scale = bSize > 0 ? (mWidth * 1.0f / bSize) : 1f;
            float dx = (mLastBitmap.getWidth() * scale - mWidth) / 2.0f;
            float dy = (mLastBitmap.getHeight() * scale - mWidth) / 2.0f;
            mMatrix.setTranslate(-dx, -dy);
        } else if (type == TYPE_ROUND || type == TYPE_OVAL) {
            scale = 1.0f;
            if (mLastBitmap.getWidth() != getWidth() || mLastBitmap.getHeight() != getHeight()) {
                // Centre-crop on the view size: a 150x150 bitmap in a 300x200 view gives scale
                // max(2, 1.33) = 2, scaled 300x300, dx = 0, dy = 50; when the sizes already match,
                // no transform is applied.
                scale = Math.max(getWidth() * 1.0f / mLastBitmap.getWidth(), getHeight() * 1.0f / mLastBitmap.getHeight());
                float dx = (mLastBitmap.getWidth() * scale - getWidth()) / 2.0f;
                float dy = (mLastBitmap.getHeight() * scale - getHeight()) / 2.0f;
                mMatrix.setTranslate(-dx, -dy);
            }
        } else {
            scale = 1.0f;
        }
        // preScale after setTranslate makes the bitmap scale first and shift second, so dx and dy
        // are in view pixels.
        mMatrix.preScale(scale, scale);
        mBitmapShader.setLocalMatrix(mMatrix);
    }

    private Bitmap drawableToBitamp(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used directly; any other drawable is rendered into a
        // new ARGB_8888 bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Intrinsic size is -1 for drawables without one, such as colours, so each side is clamped
        // to at least 1 pixel.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This also overwrites the drawable's own bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 设置类型
     */
    public RoundImageView setType(int type) {
        // Unknown values fall back to TYPE_OVAL; the rectangle is rebuilt from the current size,
        // which is 0x0 before layout, and requestLayout lets onMeasure square the view or release
        // it.
        if (this.type != type) {
            this.type = type;
            if (type != TYPE_ROUND
                    && type != TYPE_CIRCLE
                    && type != TYPE_OVAL) {
                this.type = TYPE_OVAL;
            }
            mShaderDirty = true;
            mRoundRect = new RectF(mBorderWidth / 2f, mBorderWidth / 2f,
                    getWidth() - mBorderWidth / 2f, getHeight() - mBorderWidth / 2f);
            requestLayout();
            invalidate();
        }
        return this;
    }

    /**
     * 设置圆角弧度
     */
    public RoundImageView setCornerRadius(int cornerRadius) {
        // Arguments are in dp and become whole pixels; the view redraws only when the value
        // changes, the same as in the per-corner setters below.
        cornerRadius = dp2px(cornerRadius);
        if (this.mCornerRadius != cornerRadius) {
            this.mCornerRadius = cornerRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setLeftTopCornerRadius(int cornerRadius) {
        cornerRadius = dp2px(cornerRadius);
        if (this.mLeftTopCornerRadius != cornerRadius) {
            this.mLeftTopCornerRadius = cornerRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setRightTopCornerRadius(int cornerRadius) {
        cornerRadius = dp2px(cornerRadius);
        if (this.mRightTopCornerRadius != cornerRadius) {
            this.mRightTopCornerRadius = cornerRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setLeftBottomCornerRadius(int cornerRadius) {
        cornerRadius = dp2px(cornerRadius);
        if (this.mLeftBottomCornerRadius != cornerRadius) {
            this.mLeftBottomCornerRadius = cornerRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setRightBottomCornerRadius(int cornerRadius) {
        cornerRadius = dp2px(cornerRadius);
        if (this.mRightBottomCornerRadius != cornerRadius) {
            this.mRightBottomCornerRadius = cornerRadius;
            invalidate();
        }
        return this;
    }

    /**
     * 设置边框大小
     */
    public RoundImageView setBorderWidth(int borderWidth) {
        // Only redraws; the circle radius and the inset rectangle take the new width on the next
        // measure or size change.
        borderWidth = dp2px(borderWidth);
        if (this.mBorderWidth != borderWidth) {
            this.mBorderWidth = borderWidth;
            invalidate();
        }
        return this;
    }

    /**
     * 设置边框颜色
     */
    public RoundImageView setBorderColor(int borderColor) {
        // The colour is an ARGB value, not a resource id; the default 0 is fully transparent.
        if (this.mBorderColor != borderColor) {
            this.mBorderColor = borderColor;
            invalidate();
        }
        return this;
    }

    private int dp2px(int dpVal) {
        // The result is truncated, e.g. 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpVal,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Setting the same drawable again keeps the cached shader; a different one forces a
        // rebuild.
        if (drawable != getDrawable()) {
            mShaderDirty = true;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap and resource setters always force a rebuild, even when the content is
        // unchanged.
        mShaderDirty = true;
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        mShaderDirty = true;
        super.setImageResource(resId);
    }

}
