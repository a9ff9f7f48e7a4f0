/*
 * Scales a bitmap uniformly until it fills the target size, centers it, and cuts off whatever
 * extends past the edges. Bitmaps from the pool are drawn into through a Matrix with filtering.
 */
package com.ixsatro.mobile.video.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CenterInsideCrop : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        val toWidth = outWidth.toFloat()
        val toHeight = outHeight.toFloat()
        val fromWidth = toTransform.width.toFloat()
        val fromHeight = toTransform.height.toFloat()
        val dx: Float
        val dy: Float
        var scale: Float
        // With any zero or negative size there is nothing to scale against, so the input is
        // returned unchanged.
        if (toWidth <= 0 || toHeight <= 0 || fromHeight <= 0 || fromWidth <= 0) {
            return toTransform
        } else {
            // When the source is wider than the target, its height is matched and the width
            // overflows. For example, 200x100 into 100x100 gives scale 1 and dx = (100 - 200) *
            // 0.5 = -50, which trims 50 pixels from each side.
            if (fromWidth / fromHeight > toWidth / toHeight) {
                dy = 0f
                scale = toHeight / fromHeight
                dx = (toWidth - fromWidth * scale) * 0.5f
            } else {
                dx = 0f
                scale = toWidth / fromWidth
                dy = (toHeight - fromHeight * scale) * 0.5f
            }
        }
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, dy)
        val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        result.setHasAlpha(toTransform.hasAlpha())
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // do nothing
    }
}
