/*
 * Makes a bitmap no wider than MAX_WIDTH and no taller than MAX_HEIGHT. It either fills a new
 * bitmap with one color or takes a given bitmap. It scales the image so its width becomes
 * MAX_WIDTH and keeps the width:height ratio passed in. If the scaled height exceeds MAX_HEIGHT,
 * it keeps only the top rows. Each step recycles the bitmap it replaces. For example, width 100,
 * height 300, MAX_WIDTH 200 and MAX_HEIGHT 400 scale to 200x600, which is then cropped to 200x400.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class ImageProcessor {
    /**
     * 生成纯色Bitmap，并根据宽高等比缩放（如果超出最大高度就裁剪）
     *
     * @return 处理后的图片
     */

    public static Bitmap processBitmap(int picColor,int width, int height,int MAX_WIDTH,int MAX_HEIGHT) {
        // With a missing size the bitmap is MAX_WIDTH x MAX_HEIGHT, so the scale is 1 and no crop
        // follows.
        if(width <= 0 || height <= 0){
            width = MAX_WIDTH;
            height = MAX_HEIGHT;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(picColor);

        Bitmap newBitmap = processBitmap(bitmap,width,height,MAX_WIDTH,MAX_HEIGHT);
        // Bitmap.createBitmap may return its source unchanged, so the source is recycled only when
        // a different object came back.
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    public static Bitmap processBitmap(Bitmap bitmap, int width, int height,int MAX_WIDTH,int MAX_HEIGHT) {
        if (bitmap == null) {
            return null;
        }
        Bitmap newBitmap = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // width and height only set the target ratio and default to the bitmap's own size.
        // scaleBitmap scales each axis separately, so a ratio that differs from the bitmap's
        // stretches the image.
        if(width <= 0 || height <= 0){
            width = w;
            height = h;
        }

        float scaleWidth = (float) MAX_WIDTH / width;
        int new_h = Math.round(height * scaleWidth);
        newBitmap = scaleBitmap(bitmap, MAX_WIDTH, new_h);
        if (new_h > MAX_HEIGHT) {
            //截图
            Bitmap newBitmap1 = Bitmap.createBitmap(newBitmap, 0, 0, MAX_WIDTH, MAX_HEIGHT);
            if (newBitmap1 != newBitmap) newBitmap.recycle();
            newBitmap = newBitmap1;
        }
        return newBitmap;
    }

    /**
     * Uses separate x and y factors, so the result is exactly newWidth x newHeight, with filtering
     * on for smoother scaling.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / origin.getWidth();
        float scaleHeight = ((float) newHeight) / origin.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

}
