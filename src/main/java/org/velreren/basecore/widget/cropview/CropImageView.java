/*
 * Shows a bitmap scaled to fit and centred in the view, under a full-size CropHighLightView
 * overlay, and cuts out the part under the crop rectangle as a new bitmap. setImageBitmap records
 * the image bounds and has the overlay set up its crop rectangle from the image size. The first
 * layout that finds an image builds mImageMatrix from a fit scale and centring offset, then maps
 * the image and crop rectangles through it into view coordinates. getCropImage reverses that
 * mapping, subtracting the image origin and dividing by mScale.
 */
package org.velreren.basecore.widget.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.velreren.android.corejar.debug.DebugLog;

public class CropImageView extends ViewGroup {

    private static final String TAG = "CropImageView";

    private Context mContext;

    private CropHighLightView mCropHighLightView;

    private Matrix mImageMatrix;
    private Bitmap mImage;
    /**
     * Set on the first matrix pass from the overlay's rectangle, then in view coordinates; stays
     * null until then.
     */
    private RectF mCropRect; // 裁剪框区域
    /**
     * Starts as the image's pixel bounds; mapRect turns it in place into the on-screen image
     * bounds.
     */
    private RectF mImageRect; // 图片显示区域
    private Paint mPaint;

    /**
     * True only while getCropImage is cutting the bitmap; read through isSaving.
     */
    private boolean mSaving = false;
    /**
     * Set once the matrix has been built, after which computeImageMatrix returns early on later
     * layouts.
     */
    private boolean mHaveMeasured = false;

    private float mScale = 1f;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mImageMatrix = new Matrix();
        mPaint = new Paint();
        // A ViewGroup skips onDraw by default; the image is drawn there.
        setWillNotDraw(false);
        mCropHighLightView = new CropHighLightView(mContext);
        addView(mCropHighLightView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setImageBitmap(Bitmap image) {
        if (mImage != image) {
            mImage = image;
            mImageRect = new RectF(0, 0, mImage.getWidth(), mImage.getHeight());
            mCropHighLightView.initCropRect(mImage.getWidth(), mImage.getHeight());
        }
    }

    public boolean isSaving() {
        return mSaving;
    }

    public Bitmap getCropImage() {
        // Before the first layout has mapped the crop rectangle, the whole image is returned
        // uncropped.
        if (mCropRect == null) {
            return mImage;
        }
        mSaving = true;
        // View coordinates back to image pixels, e.g. crop left 100, image left 0, scale 0.54
        // gives x = 185.
        int x = (int) ((mCropRect.left - mImageRect.left) / mScale);
        int y = (int) ((mCropRect.top - mImageRect.top) / mScale);
        int width = (int) (mCropRect.width() / mScale);
        int height = (int) (mCropRect.height() / mScale);
        // Bitmap.createBitmap rejects a zero width or height, so a crop that rounds down to 0 is
        // kept at 1 pixel.
        Bitmap cropBitmap = Bitmap.createBitmap(mImage, x, y, (width > 0) ? width : 1, (height > 0) ? height : 1);
        mSaving = false;
        return cropBitmap;
    }

    public void clear() {
        if (mImage != null) {
            mImage.recycle();
        }
        mImageMatrix.reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The overlay gets the same specs so it measures to the full size of this view.
        mCropHighLightView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        computeImageMatrix();
        mCropHighLightView.layout(0, 0, mCropHighLightView.getMeasuredWidth(),
                mCropHighLightView.getMeasuredHeight());
    }

    private void computeImageMatrix() {
        // With no image nothing is built and the flag stays false, so a later layout can still
        // compute it.
        if (mImage == null || mHaveMeasured) {
            return;
        }

        int width = mImage.getWidth();
        int height = mImage.getHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Fit scale: view 1080x1920, image 2000x1000 gives min(0.54, 1.92) = 0.54, a 1080x540
        // image.
        mScale = Math.min(1f * viewWidth / width, 1f * viewHeight / height);
        // Same example: deltaX = 0, deltaY = (1920 - 540) / 2 = 690; max with 0 keeps the offsets
        // from going negative.
        float deltaX = Math.max((viewWidth - width * mScale) / 2f, 0f);
        float deltaY = Math.max((viewHeight - height * mScale) / 2f, 0f);
        DebugLog.v(TAG, "viewWidth = ", viewWidth, ",viewHeight = ", viewHeight, ",imageWidth = ",
                width, ",imageHeight = ", height);
        mImageMatrix.reset();
        mImageMatrix.postScale(mScale, mScale);
        mImageMatrix.postTranslate(deltaX, deltaY);
        mImageMatrix.mapRect(mImageRect);
        mHaveMeasured = true;

        if ((mCropHighLightView != null) && ((mCropRect = mCropHighLightView.getCropRect()) != null)) {
            // The crop rectangle goes through the same scale and offset, so it lines up with the
            // drawn image.
            mImageMatrix.mapRect(mCropRect);
            mCropHighLightView.setImageRect(mImageRect);
        }

        DebugLog.v(TAG, "scale = ", mScale, ",deltaX = ", deltaX, ",deltaY = ", deltaY,
                "imageRect = ", mCropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // clear() recycles the bitmap, and drawing a recycled bitmap throws, so drawing is
        // skipped.
        if ((mImage == null) || (mImage.isRecycled()) || (mImageMatrix == null)) {
            return;
        }
        canvas.drawBitmap(mImage, mImageMatrix, mPaint);
        DebugLog.v(TAG, "onDraw");
    }


}
