/*
 * Draws a face by layering one bitmap per item onto a square view. A provider, registered through
 * setIFaceItemProvider, pushes each loaded suit into onSuitResourceLoadFinished, which stores the
 * parallel bitmap array and item list and then triggers a redraw. onDraw walks the two together by
 * index and places each bitmap at its item's offset scaled by screen density. generateFaceBitmap
 * hands back the drawing cache that init enabled.
 */
package com.ixsatro.mobile.video.PinchFace.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;
import com.ixsatro.mobile.video.PinchFace.lib.provider.IFaceCanvas;
import com.ixsatro.mobile.video.PinchFace.lib.provider.IFaceItemProvider;
import com.ixsatro.mobile.video.PinchFace.lib.provider.IFaceItemProviderObserver;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

public class FaceCanvasView extends View implements IFaceItemProviderObserver, IFaceCanvas
{
    /**
     * 当前的画笔
     */
    private Paint mPaint;

    /**
     * 高宽比例
     */
    private float heightScale = 0;


    /**
     * 宽度比例
     */
    private float widthScale = 0;

    /**
     * 密度
     */
    private int mDensity;

    /**
     * Measured in dp-like units; onMeasure multiplies it by mDensity.
     */
    private int mDefaultCanvasSize = 270;

    private List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> mCurrentItemDTOs;

    private IFaceItemProvider mIFaceItemProvider;

    /**
     * Indexed in parallel with mCurrentItemDTOs: entry i is the image for item i.
     */
    private Bitmap[] mCurBitmaps;

    public FaceCanvasView(Context context)
    {
        super(context);
        init(context, null);
    }

    public FaceCanvasView(Context context,  AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public FaceCanvasView(Context context,  AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,  AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray ta = context.obtainStyledAttributes(attrs,
            R.styleable.FaceCanvasView);
            // Styleable index 1 feeds widthScale and index 0 feeds heightScale; an absent
            // attribute gives 0, which means "not set".
            widthScale = ta.getFloat(1, 0);
            heightScale = ta.getFloat(0, 0);
            ta.recycle();
        }

        mPaint = new Paint();
        // Must be enabled here so that getDrawingCache in generateFaceBitmap has a bitmap to
        // return.
        setDrawingCacheEnabled(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The density is rounded to an int, so 2.75 becomes 3 and every offset and size is scaled
        // by whole pixels.
        mDensity = Math.round(dm.density);

    }

    // 设置输入控制器
    public void setIFaceItemProvider( IFaceItemProvider faceItemProvider)
    {

        mIFaceItemProvider = faceItemProvider;
        // The argument is dereferenced at once, so it must not be null. Registering this view is
        // what makes the provider deliver suits to onSuitResourceLoadFinished.
        faceItemProvider.addFaceItemProviderObserver(this);
    }

    public void setDefaultCanvasSize(int defaultCanvasSize)
    {
        this.mDefaultCanvasSize = defaultCanvasSize;
        // Asks for a new layout so that onMeasure runs again with the new size.
        requestLayout();
    }

    /**
     * 根据比例来设置宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setting both ratios throws during measure, so a layout may define only one of them.
        if (widthScale != 0 && heightScale != 0)
        {
            throw new IllegalArgumentException("宽高比例只能设置一个");
        }
        int curWidth = getMeasuredWidth();
        int curHeight = getMeasuredHeight();

        if (widthScale != 0)
        {// 根据宽度比例设置高度
            // For example, widthScale 0.5 with a height of 400 gives a width of 200.
            setMeasuredDimension(((int) (widthScale * curHeight)), curHeight);
        } else if (heightScale != 0)
        {
            setMeasuredDimension(curWidth, ((int) (heightScale * curWidth)));
        }

        // For example, a size of 270 at density 3 gives an 810 by 810 pixel measurement.
        setMeasuredDimension(mDefaultCanvasSize * mDensity, mDefaultCanvasSize * mDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;
        // The view draws nothing until a suit arrives. mCurBitmaps must have at least as many
        // entries as the list, or indexing throws.
        if (!CommonUtils.isListEmpty(mCurrentItemDTOs)) {
            for (FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO : mCurrentItemDTOs) {
                // 绘制img
                Bitmap imgBitmap = mCurBitmaps[index];
                // A null or recycled bitmap is skipped and logged so the remaining layers still
                // draw. Offsets scale by density, so relativeX 10 at density 3 lands at 30 px.
                if (imgBitmap != null && !imgBitmap.isRecycled())
                    canvas.drawBitmap(imgBitmap, itemsDTO.getRelativeX() * mDensity, itemsDTO.getRelativeY() * mDensity, mPaint);
                else
                    Logcat.e("FaceCanvasView", "current bitmap is error: " + itemsDTO.toString());
                index++;
            }
        }
    }

    /**
     * 已经组合好的map，
     */
    @Override
    public void onSuitResourceLoadFinished( Bitmap[] curFaceBitmapMap, List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> curSuits)
    {
        // Empty or null input is ignored, so the previously drawn suit stays on screen.
        if (CommonUtils.isListEmpty(curSuits) || curFaceBitmapMap == null || curFaceBitmapMap.length <= 0)
            return;

        mCurBitmaps = curFaceBitmapMap;
        mCurrentItemDTOs = curSuits;
        // Schedules onDraw so the new layers are painted.
        invalidate();
    }

    /**
     * 获取当前绘制的图片
     */
    @Override
    public Bitmap generateFaceBitmap()
    {
        // Returns null until a suit has been received.
        if (mCurBitmaps == null || mCurBitmaps.length == 0)
            return null;
        invalidate();
        // Returns the view's drawing cache, which reflects the most recent completed draw.
        return getDrawingCache();
    }

    @Override
    public List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> getCurrentSuits()
    {
        return mCurrentItemDTOs;
    }

}
