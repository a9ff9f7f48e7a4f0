/*
 * Loads an image by URL through ImageLoader and, on success, rescales it to the current mark
 * style's height and cuts away everything outside a Material shape before passing it to the
 * caller's listener. The caller's listener is held only weakly, so once it is collected no load
 * starts and results are dropped. Shaping runs on the IO dispatcher and delivery returns to Main.
 * drawRound reuses the task's canvas, paint, rects and paths, so its calls on one task share that
 * state.
 */
package com.velreren.qyui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.velreren.qyui.component.QYCContextInit
import com.velreren.qyui.style.unit.Sizing

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.ImageLoader

internal class MarkLoadTask(url: String?,
                            call: AbstractImageLoader.ImageListener?,
                            shapeAppearanceModel: ShapeAppearanceModel?) {

    /**
     * A weak reference lets the caller's listener be collected while a load is in flight; every
     * delivery reads it again and does nothing if it is gone.
     */
    var mCallRef: WeakReference<AbstractImageLoader.ImageListener?> = WeakReference(call)
    val mUrl: String? = url

    private val mCanvas: Canvas = Canvas()

    /**
     * DST_OUT erases destination pixels wherever this paint covers them, so only its alpha
     * matters. The opaque colour gives full erasure.
     */
    private var mClearPaint = Paint().apply{
        isAntiAlias = true
        color = -0x1
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private var mDestination = RectF()
    private val mPathProvider = ShapeAppearancePathProvider()
    private var mMaskPath =  Path()
    private var maskRect =  RectF()
    private val mPath = Path()

    private var mShapeAppearanceModel: ShapeAppearanceModel? = shapeAppearanceModel
    fun loadImage(context: Context) {
        // No load starts if the listener was already collected.
        if(mCallRef.get() != null){
            ImageLoader.loadImage(context, mUrl, imageListener())
        }
    }


    /**
     * Scales the bitmap, then erases outside the shape by drawing on it in place. Any failure is
     * swallowed, and whatever bitmap was reached is returned, possibly unshaped.
     */
    internal fun drawRound(source: Bitmap): Bitmap {
        var bitmap = source
        try {
            val width = bitmap.width
            val height = bitmap.height

            run {
                var radio = 0f

                try {
                    val instances = QYCContextInit.instances
                    val currentMarkStyle = instances.currentMarkStyle
                    // Scaling happens only when a mark style with a positive height exists.
                    // Otherwise, or if scaling throws, the source keeps its size.
                    if(currentMarkStyle != null){
                        if(currentMarkStyle.height > 0){
                            val obtain = Sizing.obtain("${currentMarkStyle.height}px")
                            val size = obtain.getSize()
                            val sourceWidth = width.toFloat()
                            val sourceHeight = height.toFloat()
                            // This simplifies to size / sourceHeight, so both axes scale equally
                            // to the target height. For example, 200x100 with size 50 gives 0.5
                            // and a 100x50 result.
                            val tempRadio = 1.0f * sourceWidth / sourceHeight * size / sourceWidth
                            radio = tempRadio
                            val matrix = Matrix()
                            matrix.postScale(
                                    radio,
                                    size / sourceHeight)
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
                        }
                    }
                }catch (t: Throwable){}

            }

            mCanvas.setBitmap(bitmap)

            mDestination.left = 0f
            mDestination.top = 0f
            mDestination.right = bitmap.width.toFloat()
            mDestination.bottom = bitmap.height.toFloat()
            mPathProvider.calculatePath(mShapeAppearanceModel, 1f,
                    mDestination, mPath)

            // shape path plus the full rect: clearing it removes everything outside the shape
            mMaskPath.rewind()
            // The rewind before this line clears the reused mask path; without it, shapes from
            // earlier calls would pile up.
            mMaskPath.addPath(mPath)
            maskRect.set(0F,0F, bitmap.width.toFloat(), bitmap.height.toFloat())
            mMaskPath.addRect(maskRect, Path.Direction.CCW)

            mCanvas.drawPath(mMaskPath, mClearPaint)

        }catch (t: Throwable){}
        // This is the scaled copy when scaling succeeded, otherwise the source itself.
        return bitmap
    }

    /**
     * Bridges ImageLoader callbacks to the weakly held caller.
     */
    private fun imageListener(): AbstractImageLoader.ImageListener {
        return object : AbstractImageLoader.ImageListener {
            override fun onSuccessResponse(source: Bitmap?, url: String?) {
                // A null bitmap reports nothing, neither success nor error.
                if (source == null) {
                    return
                }
                qycCoroutineScope.launch(Dispatchers.Main){
                    withContext(Dispatchers.IO){
                        try {
                            // Scaling and masking run off the main thread.
                            val bitmap = drawRound(source)
                            withContext(Dispatchers.Main){
                                // The URL reported is the task's own, not the one the loader
                                // passed. An exception here means no callback at all.
                                mCallRef.get()?.onSuccessResponse(bitmap, mUrl)
                            }
                        } catch (e: Exception) {}
                    }
                }
            }

            override fun onErrorResponse(errorCode: Int) {
                // Errors are forwarded directly on the loader's calling thread.
                val imageListener = mCallRef.get()
                imageListener?.onErrorResponse(errorCode)
            }
        }
    }

}
