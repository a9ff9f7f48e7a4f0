/*
 * Loads images into SimpleDraweeView widgets through Fresco controllers, and also drives Fresco's
 * image pipeline directly. Most view loaders build a controller that replaces the view's current
 * one. Several of them attach a listener that resizes the view's layout params in onFinalImageSet
 * from the decoded ImageInfo, and skip that step when the host activity is finishing. The pipeline
 * helpers evict, clear and query caches, prefetch to the disk cache, hand decoded bitmaps to
 * subscribers on the UI thread, and write encoded bytes to a file on a background executor. The
 * only shared mutable state is the map of listeners waiting on prefetches.
 */
package com.ixsatro.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PEFileUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.thread.PECommonThread
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList
import kotlin.math.min

/**
 * A Kotlin object, so all callers share one instance; apart from TAG, its only field is
 * sPreDownImageCache.
 */
object PEFrescoUtils {
    private const val TAG = "FrescoUtils"

    /**
     * Downloads the image synchronously through getImageBitmap on the calling thread, so the call
     * blocks until that request finishes. The decoded bitmap is used only for its width and
     * height; Fresco then loads the same URI again for display. When the download or decode fails,
     * the bitmap is null and the view is left untouched.
     */
    fun setControllerListener(
        context: Context,
        simpleDraweeView: SimpleDraweeView,
        imagePath: String?
    ) {
        // This params object is captured before the download, changed later on the UI thread, and
        // set back on the view, so every change goes through this same instance.
        var layoutParams = simpleDraweeView.getLayoutParams()
        getImageBitmap(imagePath)?.let {
            // Returns [width, height] in pixels, clamped to the screen by getImageSize.
            var imageSize = getImageSize(context, it.getWidth(), it.getHeight())
            // The view itself may only be changed on the UI thread.
            UiThreadImmediateExecutorService.getInstance().execute {
                layoutParams.width = imageSize[0]
                layoutParams.height = imageSize[1]

                // No old controller is passed, so each call builds a new controller instead of
                // reusing the view's current one.
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(imagePath))//设置uri
                    .setAutoPlayAnimations(true) //设置加载图片完成后是否直接进行播放
                    .build()
                simpleDraweeView.setController(controller)
                simpleDraweeView?.setLayoutParams(layoutParams)
            }
        }
    }


    /**
     * Opens an HTTP connection, decodes the response body with BitmapFactory and returns the
     * result. A malformed URL or an I/O error is printed and turns into a null result.
     */
    fun getImageBitmap(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            var con = URL(url).openConnection() as HttpURLConnection
            con.doInput = true
            con.connect()
            var inputstream = con.inputStream
            // decodeStream returns null when the bytes are not a decodable image, so a null result
            // covers both failed downloads and undecodable content.
            bitmap = BitmapFactory.decodeStream(inputstream)
            inputstream.close()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * Fits the bitmap's size into the screen by subtracting the overflow from the other dimension,
     * pixel for pixel, instead of scaling by the aspect ratio. In landscape the height is capped
     * at the screen height; in portrait it is capped at 180dp. Example in portrait with SW=1080
     * and maxHeight=540: a 1200x800 bitmap has excessWidth 120, so its height becomes 680; that
     * exceeds 540 by 140, so the result is [940, 540].
     */
    private fun getImageSize(context: Context, bitmap_width: Int, bitmap_height: Int): IntArray {
        var bitmap_width = bitmap_width
        var bitmap_height = bitmap_height
        val SW = PEScreenUtils.getScreenWidth(context)
        val SH = PEScreenUtils.getScreenHeight(context)
        // Converted to pixels from 180dp; only the portrait branch reads it.
        val maxHeight = PEScreenUtils.dip2px(context, 180)
        val currentOrientation = context.getResources().getConfiguration().orientation

        // Landscape: when the image is wider than the screen, the extra width is first taken off
        // the height, then any height still over SH is taken off the width.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (bitmap_width > SW) {
                val excessWidth = bitmap_width - SW
                bitmap_height -= excessWidth
                if (bitmap_height <= SH) {
                    bitmap_width = SW

                } else {
                    val excessHeight = bitmap_height - SH
                    bitmap_width = SW - excessHeight
                    bitmap_height = SH
                }

            } else {
                // The image fits horizontally but is taller than the screen, so the height
                // overflow is taken off the width and the height is pinned to SH.
                if (bitmap_height > SH) {
                    val excessHeight = bitmap_height - SH
                    bitmap_width -= excessHeight
                    if (bitmap_width > SW) {
                        bitmap_width -= SH - SH
                    }
                    bitmap_height = SH
                }
            }
        } else {//竖屏

            // Portrait mirrors the landscape rules, but bounds the height by maxHeight instead of
            // the screen height. A 500x300 image stays 500x300 when maxHeight is 540.
            if (bitmap_width > SW) {
                val excessWidth = bitmap_width - SW
                bitmap_height -= excessWidth
                if (bitmap_height <= maxHeight) {
                    bitmap_width = SW
                } else {
                    val excessHeight = bitmap_height - maxHeight
                    bitmap_width = SW - excessHeight
                    bitmap_height = maxHeight
                }

            } else {
                if (bitmap_height > maxHeight) {
                    val excessHeight = bitmap_height - maxHeight
                    bitmap_width -= excessHeight
                    if (bitmap_width > SW) {
                        bitmap_width -= maxHeight - maxHeight
                    }
                    bitmap_height = maxHeight
                }
            }
        }

        // The caller reads index 0 as width and index 1 as height.
        val array = IntArray(2)
        array[0] = bitmap_width
        array[1] = bitmap_height
        return array
    }

    /**
     * 获取本地保存的位图
     * @param url 图片路径
     * @return  返回null代表没有该图片
     */
    fun getLoacalBitmap(url: String?): Bitmap? {
        try {
            val fis = FileInputStream(url)
            return BitmapFactory.decodeStream(fis)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * fresco 框架的使用 加载本地图片
     * @param context
     * @param image
     * @param resId
     */
    fun loadImageLocalURI(context: Context?, image: SimpleDraweeView?, resId: Int) {
        if (image == null) return
        image.setImageURI(
            Uri.parse(
                "res://" +
                        PEDeviceUtils.getPackageName(context) +
                        "/" +
                        resId
            )
        )
    }

    /**
     * fresco 框架的使用 加载网络链接图片
     * @param image
     * @param uriString
     * @param placeHolderResId
     * @param errorImageResId
     */
    fun loadImage(
        image: SimpleDraweeView?,
        uriString: String?, placeHolderResId: Int,
        errorImageResId: Int
    ) {
        // A null view, or a null or empty string, returns early, which leaves whatever the view
        // already shows.
        if (image == null) {
            return
        }
        if (TextUtils.isEmpty(uriString)) {
            return
        }
        // uriString cannot be null here because of the isEmpty check above; the null branch only
        // satisfies the nullable type.
        val uri = if (uriString != null) Uri.parse(uriString) else null
        // A fresh builder comes from the supplier. Passing the view's current controller lets
        // Fresco reuse it instead of allocating a new one.
        val builder = Fresco.getDraweeControllerBuilderSupplier().get()
        builder.setCallerContext(null)
        builder.setUri(uri)
        // Animated images show their first frame and do not play.
        builder.setAutoPlayAnimations(false)
        builder.setOldController(image.controller)
        // The placeholder and failure drawables are changed on the view's existing hierarchy,
        // which is then assigned back to the view.
        val hier = image.hierarchy
        hier.setPlaceholderImage(placeHolderResId)
        hier.setFailureImage(errorImageResId)
        image.hierarchy = hier
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
        builder.setImageRequest(requestBuilder.build())
        image.controller = builder.build()
    }


    /**
     * 加载裁剪后的图片
     * @param image
     * @param uriString
     * @param callBgViewWidth
     * @param callBgViewHeight
     */
    fun loadCropImage(
        image: SimpleDraweeView?,
        uriString: String?,
        callBgViewWidth: Int,
        callBgViewHeight: Int
    ) {
        // Same early returns and builder setup as loadImage. The difference is a postprocessor
        // that crops the decoded bitmap before it is shown.
        if (image == null) {
            return
        }
        if (TextUtils.isEmpty(uriString)) {
            return
        }
        val uri = if (uriString != null) Uri.parse(uriString) else null
        val builder = Fresco.getDraweeControllerBuilderSupplier().get()
        builder.setCallerContext(null)
        builder.setUri(uri)
        builder.setAutoPlayAnimations(false)
        builder.setOldController(image.controller)
        // An anonymous postprocessor that runs on each decoded bitmap. When the image is
        // relatively taller than the view, it keeps the full width and only the top part matching
        // the view's aspect ratio; otherwise it copies the whole bitmap.
        val postprocessor = object : BasePostprocessor() {
            override fun getName(): String {
                return super.getName()
            }

            override fun process(
                sourceBitmap: Bitmap,
                bitmapFactory: PlatformBitmapFactory
            ): CloseableReference<Bitmap>? {
                // Returns null without copying when the view's context is finishing.
                if (PECommonUtils.isActFinishing(image.context)) {
                    return null
                }

                var resourceWidth = sourceBitmap.width
                var resourceHeight = sourceBitmap.height
                Log.d(
                    TAG,
                    "callBgViewWidth=" + callBgViewWidth + ", callBgViewHeight=" + callBgViewHeight + ", resourceWidth=" + resourceWidth + ", resourceHeight=" + resourceHeight
                )
                // A zero view dimension would be a divisor in both scale ratios and in the crop
                // height, so no crop is attempted in that case.
                if (callBgViewWidth == 0 || callBgViewHeight == 0) {
                    return null
                }

                // Example: a 1000x3000 bitmap in a 500x1000 view gives widthScale 2 and
                // heightScale 3. Since 2 < 3, the crop height is 1000*1000/500 = 2000, so the top
                // 1000x2000 is kept and the bottom 1000 rows are dropped.
                val widthScale =
                    resourceWidth.toFloat() / callBgViewWidth    // 资源宽与可视区域宽之比
                val heightScale =
                    resourceHeight.toFloat() / callBgViewHeight  // 资源高与可视区域高之比
                var bitmapRef: CloseableReference<Bitmap>? = null
                try {
                    bitmapRef = if (widthScale < heightScale) {
                        // 从顶部开始按可视区域比例截取，截掉底部
                        bitmapFactory.createBitmap(
                            sourceBitmap,
                            0,
                            0,
                            resourceWidth,
                            callBgViewHeight * resourceWidth / callBgViewWidth
                        )
                    } else {
                        //保持原图
                        bitmapFactory.createBitmap(
                            sourceBitmap,
                            0,
                            0,
                            resourceWidth,
                            resourceHeight
                        )
                    }
                    // The returned clone is the caller's reference. The finally block closes the
                    // local reference, so the copied bitmap stays alive only through that clone.
                    return CloseableReference.cloneOrNull(bitmapRef)!!
                } finally {
                    if (bitmapRef != null) {
                        CloseableReference.closeSafely(bitmapRef)
                    }
                }


            }
        }
        // The request carries the postprocessor, so the crop happens inside the pipeline rather
        // than on the view.
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
        builder.setImageRequest(
            requestBuilder
                .setPostprocessor(postprocessor)
                .build()
        )
        image.controller = builder.build()
    }

    /**
     * 固定高度，宽度按图片比例自适应
     * @param image
     * @param uriString
     * @param imageSdvHeight
     */
    fun loadImageAdaptiveWidthAndHeight(
        image: SimpleDraweeView?,
        uriString: String?,
        imageSdvHeight: Int
    ) {
        // Delegates with no callback.
        loadImageAdaptiveWidthAndHeight(image, uriString, imageSdvHeight, null)
    }

    /**
     * Keeps the given height and derives the width from the decoded aspect ratio. Example: an
     * 800x400 image with imageSdvHeight 200 gives width 800*200/400 = 400. The Int arithmetic
     * truncates any fraction.
     */
    fun loadImageAdaptiveWidthAndHeight(
        image: SimpleDraweeView?,
        uriString: String?,
        imageSdvHeight: Int,
        callback: PEOnInteractiveGraphicCallback?
    ) {
        if (image == null) return
        var controller = Fresco.newDraweeControllerBuilder()
            .setOldController(image.controller)
            .setControllerListener(object : ControllerListener<ImageInfo?> {
                override fun onSubmit(id: String, callerContext: Any?) {}
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (imageInfo == null) {
                        return
                    }
                    // The finishing check applies only when the view's context is an Activity; any
                    // other context always proceeds to resize.
                    if (image.context is Activity && PECommonUtils.isActFinishing(image.context)) {
                        return
                    }
                    // Any Throwable from the resize, such as division by a zero image height, is
                    // swallowed, and onImageLoaded is then not called.
                    try {
                        val layoutParams: ViewGroup.LayoutParams = image.getLayoutParams()
                        layoutParams.width = imageInfo.width * imageSdvHeight / imageInfo.height
                        layoutParams.height = imageSdvHeight
                        image.layoutParams = layoutParams
                        callback?.onImageLoaded()
                    } catch (throwable: Throwable) {
                    }
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {}
                override fun onIntermediateImageFailed(id: String, throwable: Throwable) {}
                // Failure is reported to the callback without checking whether the activity is
                // finishing.
                override fun onFailure(id: String, throwable: Throwable) {
                    callback?.onImageLoadFailure()
                }

                override fun onRelease(id: String) {}
            })
            .setUri(Uri.parse(uriString))
            .build()
        image.controller = controller
    }

    /**
     * 固定宽度，高度按图片比例自适应
     * @param image
     * @param uriString
     * @param imageSdvWidth
     */
    fun loadImageAdaptiveWidthAndHeight2(
        image: SimpleDraweeView,
        uriString: String?,
        imageSdvWidth: Int
    ) {
        // Keeps the given width and derives the height from the aspect ratio. Example:
        // imageSdvWidth 1080 with a 600x400 image gives height 1080*400/600 = 720.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(image.controller)
            .setControllerListener(object : ControllerListener<ImageInfo?> {
                override fun onSubmit(id: String, callerContext: Any?) {}
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (imageInfo == null) return
                    if (PECommonUtils.isActFinishing(image.context)) {
                        return
                    }
                    val layoutParams: ViewGroup.LayoutParams = image.getLayoutParams()
                    layoutParams.width = imageSdvWidth
                    layoutParams.height = imageSdvWidth * imageInfo.height / imageInfo.width
                    image.setLayoutParams(layoutParams)
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {}
                override fun onIntermediateImageFailed(id: String, throwable: Throwable) {}
                override fun onFailure(id: String, throwable: Throwable) {
                }

                override fun onRelease(id: String) {}
            })
            .setUri(Uri.parse(uriString))
            .build()
        image.controller = controller
    }

    /**
     * 资源自适应宽但有最大高度
     * @param image
     * @param uriString
     * @param imageSdvWidth
     */
    fun loadImageAdaptiveWidthAndHeight3(
        image: SimpleDraweeView, uriString: String?,
        imageSdvWidth: Int
    ) {
        // URLs ending in .gif or .webp (compared in lower case) turn on auto-play; any other
        // suffix leaves animations stopped.
        var isGif = false
        if (uriString != null) {
            if (uriString.lowercase().endsWith(".gif")) {
                isGif = true
            } else if (uriString.lowercase().endsWith(".webp")) {
                isGif = true
            }
        }

        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(image.controller)
            .setAutoPlayAnimations(isGif)
            .setControllerListener(object : ControllerListener<ImageInfo?> {
                override fun onSubmit(id: String, callerContext: Any?) {}
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (imageInfo == null) return
                    if (PECommonUtils.isActFinishing(image.context)) {
                        return
                    }
                    val layoutParams: ViewGroup.LayoutParams = image.getLayoutParams()
                    layoutParams.width = imageSdvWidth
                    // Despite its name, this is the proportional height. A positive height already
                    // set on the params acts as a cap. Example: width 600 with a 1000x2000 image
                    // gives 1200; a current height of 800 yields 800. A current height of 0, or
                    // the negative MATCH_PARENT and WRAP_CONTENT constants, lets the full 1200
                    // through.
                    val maxHeight = imageSdvWidth * imageInfo.height / imageInfo.width
                    layoutParams.height =
                        if (layoutParams.height > 0) min(maxHeight, layoutParams.height) else maxHeight
                    image.setLayoutParams(layoutParams)
                    // Starts an animation that is not yet running, in addition to the builder's
                    // auto-play flag.
                    if (animatable != null && !animatable.isRunning) {
                        animatable.start();
                    }
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {}
                override fun onIntermediateImageFailed(id: String, throwable: Throwable) {}
                override fun onFailure(id: String, throwable: Throwable) {
                }

                override fun onRelease(id: String) {}
            })
            .setUri(Uri.parse(uriString))
            .build()
        // Sets the controller's content description to the raw URI string.
        controller.setContentDescription(uriString)
        image.controller = controller
    }

    /**
     * 资源自适应宽但有最大高度的简单实现
     * 按屏幕密度换算后宽度小于imageSdvWidth的图片维持原始尺寸
     * 否则以imageSdvWidth为宽度等比缩放
     * @param context
     * @param image
     * @param uriString
     * @param imageSdvWidth
     */
    fun loadImageAdaptiveWidthAndHeight3(context: Context?, image: SimpleDraweeView, uriString: String?,
                                         imageSdvWidth: Int, isGif: Boolean, callback: PEOnInteractiveGraphicCallback?) {


        // Here the caller decides auto-play through isGif instead of the URL suffix. The decoded
        // pixel size is scaled by screen density and compared with imageSdvWidth. Images smaller
        // than that width keep their density-scaled size; larger ones are scaled down to exactly
        // imageSdvWidth.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(image.controller)
            .setAutoPlayAnimations(isGif)
            .setControllerListener(object : ControllerListener<ImageInfo?> {
                override fun onSubmit(id: String, callerContext: Any?) {}
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (imageInfo == null) return
                    if (image == null || PECommonUtils.isActFinishing(image.context)) {
                        return
                    }
                    PELogUtils.i(
                        TAG,
                        "loadImageAdaptiveWidthAndHeight3==>imageWidth=" + imageInfo.width + ", imageSdvWidth=" + imageSdvWidth
                    )
                    val layoutParams: ViewGroup.LayoutParams = image.getLayoutParams()
                    // Example at density 3 with imageSdvWidth 900: a 200x100 image gives targetW
                    // 600, below 900, so the view becomes 600x300. A 400x200 image gives 1200, so
                    // the view becomes 900 wide and 900*200/400 = 450 high.
                    var targetW =
                        imageInfo.width * PEScreenUtils.getScreenDensity(context)//可能小于或大于imageSdvWidth

                    if (targetW < imageSdvWidth) {
                        layoutParams.width =
                            (imageInfo.width * PEScreenUtils.getScreenDensity(context)).toInt()
                        layoutParams.height =
                            (imageInfo.height * PEScreenUtils.getScreenDensity(context)).toInt()


                    } else {
                        layoutParams.width = imageSdvWidth
                        layoutParams.height = imageSdvWidth * imageInfo.height / imageInfo.width
                    }


                    image.setLayoutParams(layoutParams)
                    callback?.onImageLoaded()
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                    PELogUtils.i(TAG, "onIntermediateImageSet==>")
                }

                override fun onIntermediateImageFailed(id: String, throwable: Throwable) {
                    PELogUtils.i(TAG, "onIntermediateImageFailed==>")
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    // Unlike the other overloads, a failure while the activity is finishing
                    // neither resizes the view nor calls onImageLoadFailure.
                    if (image == null || PECommonUtils.isActFinishing(image.context)) {
                        return
                    }
                    PELogUtils.i(TAG, "onFailure==>")
                    // 加载失败，控件尺寸设为70dp
                    val layoutParams: ViewGroup.LayoutParams = image.getLayoutParams()
                    layoutParams.width = PEScreenUtils.dip2px(
                        context,
                        70
                    )
                    layoutParams.height = PEScreenUtils.dip2px(
                        context,
                        70
                    )
                    image.setLayoutParams(layoutParams)
                    callback?.onImageLoadFailure()
                }

                override fun onRelease(id: String) {
                    PELogUtils.i(TAG, "onRelease==>")
                }
            })
            .setUri(Uri.parse(uriString))
            .build()
        image.controller = controller
    }


    /**
     * 加载网络图片
     * @param image
     */
    @JvmOverloads
    fun loadImageURI(
        image: SimpleDraweeView,
        uriString: String?,
        width: Int,
        height: Int,
        isGif: Boolean = false,
        listener: ControllerListener<in ImageInfo?>? = null,
        isCircle: Boolean = false,
        borderWidth: Float = 1F,
        @ColorInt
        borderColor: Int = 0
    ) {
        // A null or empty string returns before anything is touched; otherwise this delegates to
        // the Uri overload with every option unchanged.
        if (TextUtils.isEmpty(uriString)) {
            return
        }
        val uri = if (uriString != null) Uri.parse(uriString) else null
        loadImageURI(
            image,
            uri,
            width,
            height,
            isGif,
            listener,
            isCircle,
            borderWidth,
            borderColor
        )
    }


    /**
     * 加载网络图片
     * @param image
     */
    @JvmOverloads
    fun loadImageURI(
        image: SimpleDraweeView,
        uri: Uri?,
        width: Int,
        height: Int,
        isGif: Boolean,
        listener: ControllerListener<in ImageInfo?>? = null,
        isCircle: Boolean = false,
        borderWidth: Float = 1F,
        @ColorInt
        borderColor: Int = 0
    ) {
        // A null URI leaves the view and its hierarchy untouched.
        if (uri == null) {
            return
        }
        // Circular rounding is written into the view's hierarchy and stays there on later calls
        // with isCircle false, because nothing resets it. A border is added only for a positive
        // width and a nonzero colour, so the default colour 0 means no border.
        if (isCircle) {
            val params: RoundingParams = RoundingParams.asCircle()
            if (borderWidth > 0 && borderColor != 0) {
                params.setBorder(borderColor, borderWidth);
            }
            val hier = image.hierarchy
            hier.roundingParams = params
            image.hierarchy = hier;
        }

        val builder = Fresco.getDraweeControllerBuilderSupplier().get()
        builder.setCallerContext(null)
        builder.setUri(uri)
        builder.setAutoPlayAnimations(isGif)
        builder.setOldController(image.controller)
        // The caller's listener, possibly null, receives the controller events directly.
        builder.setControllerListener(listener)
        val request: ImageRequest
        if (width != 0 && height != 0) {
            request = ImageRequestBuilder.newBuilderWithSource(uri).build()

        } else {
            request = ImageRequestBuilder.newBuilderWithSource(uri).build()
        }
        builder.setImageRequest(request)
        image.controller = builder.build()

    }


    /**
     * 释放Fresco内存和Disk缓存
     */
    fun Release(url: String?) {
        // Both the memory and disk entries for this URI are evicted. A null or empty url does
        // nothing.
        val mImagePipeline = Fresco.getImagePipeline()
        if (!TextUtils.isEmpty(url)) {
            mImagePipeline.evictFromMemoryCache(Uri.parse(url))
            mImagePipeline.evictFromDiskCache(Uri.parse(url))
        }
    }

    /**
     * 释放所有内存和Disk缓存
     */
    fun ReleaseAll() {
        // Clears the memory and disk caches of every image, not just one URL.
        val mImagePipeline = Fresco.getImagePipeline()
        mImagePipeline.clearMemoryCaches()
        mImagePipeline.clearDiskCaches()
    }


    /**
     * 判断图片是否在Fresco Disk缓存中
     */
    fun isDiskCache(url: String?): Boolean {
        // isInDiskCacheSync checks the disk cache on the calling thread. A null or empty url, or
        // any exception from the check, reports false.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val mImagePipeline = Fresco.getImagePipeline()
        try {
            return mImagePipeline.isInDiskCacheSync(Uri.parse(url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 加载图片，完成后按imageWidth或imgHeight等比调整控件尺寸
     * @param imagePath
     */
    fun setControllerListener(
        simpleDraweeView: SimpleDraweeView?,
        imagePath: String?,
        imageWidth: Int,
        imgHeight: Int,
        iImageResult: IImageResult?
    ) {
        // imageWidth takes priority over imgHeight. Example: imageWidth 300 with a 600x400 image
        // gives height (300*400/600f).toInt() = 200. When both are 0 the view is not resized, but
        // imageSuccess is still called.
        val listener: ControllerListener<ImageInfo?> =
            object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    anim: Animatable?
                ) {
                    // Any exception during resizing is printed, and imageSuccess is then skipped.
                    try {
                        if (simpleDraweeView == null || PECommonUtils.isActFinishing(
                                simpleDraweeView.context
                            )
                        ) return
                        if (imageInfo == null) {
                            return
                        }
                        val layoutParams = simpleDraweeView.layoutParams
                        val height = imageInfo.height
                        val width = imageInfo.width
                        if (imageWidth != 0) {
                            layoutParams.width = imageWidth
                            // Dividing by a Float keeps the fraction until toInt, which truncates
                            // toward zero.
                            layoutParams.height = (imageWidth * height / width.toFloat()).toInt()
                            simpleDraweeView.layoutParams = layoutParams
                        } else if (imgHeight != 0) {
                            layoutParams.height = imgHeight
                            layoutParams.width = (imgHeight * width / height.toFloat()).toInt()
                            simpleDraweeView.layoutParams = layoutParams
                        }
                        if (iImageResult != null) {
                            iImageResult!!.imageSuccess(imageInfo)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                }

                // Failures always reach imageError, whatever the activity's state.
                override fun onFailure(id: String, throwable: Throwable) {
                    if (iImageResult != null) {
                        iImageResult!!.imageError()
                    }
                }
            }
        // setUri returns the generic builder type, so the result is cast back to
        // PipelineDraweeControllerBuilder before chaining further calls.
        val controller = (Fresco.newDraweeControllerBuilder()
            .setUri(imagePath) as PipelineDraweeControllerBuilder)
            .setOldController(simpleDraweeView!!.getController())
            .setControllerListener(listener)
            .setAutoPlayAnimations(true)
            .build() as PipelineDraweeController
        simpleDraweeView!!.setController(controller)
    }

    /**
     * Callback used by setControllerListener and loadWebpImage. imageSuccess may receive a null
     * ImageInfo from loadWebpImage, which forwards it without checking.
     */
    interface IImageResult {
        fun imageSuccess(imageInfo: ImageInfo?)
        fun imageError()
    }

    /**
     * 按drawable的原始比例以dst_h为高设置边界并返回
     * @return
     */
    fun getImgDrawable(context: Context?, drawable: Drawable, dst_w: Int, dst_h: Int): Drawable {
        var dst_w = dst_w
        var dst_h = dst_h;
        dst_w = PEScreenUtils.dip2px(context, dst_w)
        dst_h = PEScreenUtils.dip2px(context, dst_h);
        //下面根据图片的原始大小对其进行放大/缩小
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        if (intrinsicHeight > 0) {
            drawable.setBounds(
                0,
                0,
                (intrinsicWidth * dst_h / intrinsicHeight.toFloat()).toInt(),
                dst_h
            )
        } else {
            drawable.setBounds(0, 0, dst_w, dst_h)
        }
        return drawable
    }

    /**
     * 加载本地文件 并根据需要缩放像素
     * @param draweeView draweeView
     * @param filePath  文件路径
     * @param reqWidth   图片宽
     * @param reqHeight  图片高
     *
     */
    fun loadFile(
        draweeView: SimpleDraweeView, filePath: String?, reqWidth: Int,
        reqHeight: Int
    ) {
        // Builds a file: URI from the path. The request rotates by the image's orientation
        // metadata, allows local thumbnail previews, and asks the pipeline to decode at about
        // reqWidth by reqHeight.
        val request: ImageRequest =
            ImageRequestBuilder.newBuilderWithSource(Uri.Builder().scheme("file").path(filePath).build())
                .setRotationOptions(RotationOptions.autoRotate())
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(ResizeOptions(reqWidth, reqHeight))
                .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(draweeView.controller)
            .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    anim: Animatable?
                ) {
                    if (imageInfo == null || draweeView == null || PECommonUtils.isActFinishing(
                            draweeView.context
                        )
                    ) {
                        return
                    }
                    // The params are changed in place rather than reassigned, so requestLayout is
                    // what makes the new size take effect.
                    val layoutParams: ViewGroup.LayoutParams = draweeView.layoutParams
                    layoutParams.width = reqWidth;
                    layoutParams.height = reqHeight;
                    draweeView.requestLayout();
                }
            })
            .build()
        draweeView.controller = controller
    }

    /**
     * 加载本地资源图片
     * @param draweeView draweeView
     * @param resId 资源id
     *
     */
    fun loadDrawable(draweeView: SimpleDraweeView, resId: Int) {
        // Builds a res: URI whose path is the numeric resource id and which has no package
        // authority, unlike loadImageLocalURI.
        val uri: Uri = Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(resId.toString()).build()
        val controller =
            Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(draweeView.getController()).build()
        draweeView.controller = controller
    }

    /**
     * 加载网络图片并自动播放动画
     *
     */
    fun loadWebpImage(
        draweeView: SimpleDraweeView,
        imageUrl: String?,
        iImageResult: IImageResult?
    ) {
        // A null or empty URL is reported as an error at once, without changing the view.
        if (TextUtils.isEmpty(imageUrl)) {
            if (iImageResult != null) {
                iImageResult.imageError()
            }
            return
        }
        // Only reports the outcome to iImageResult; it never resizes the view, and it auto-plays
        // animations.
        val controller = (Fresco.newDraweeControllerBuilder()
            .setUri(imageUrl)
            .setControllerListener(object : ControllerListener<ImageInfo?> {
                override fun onSubmit(id: String, callerContext: Any?) {}
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (iImageResult != null) {
                        iImageResult.imageSuccess(imageInfo)
                    }
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {}
                override fun onIntermediateImageFailed(id: String, throwable: Throwable) {}
                override fun onFailure(id: String, throwable: Throwable) {
                    if (iImageResult != null) {
                        iImageResult.imageError()
                    }
                }

                override fun onRelease(id: String) {}
            })
            .setAutoPlayAnimations(true) as PipelineDraweeControllerBuilder)
            .setOldController(draweeView.getController())
            .build()
        draweeView.controller = controller
    }


    //---------------------------预下载代码---------------------------

    private val sPreDownImageCache: HashMap<String, MutableList<IPEResult<String, Boolean>>> =
        HashMap<String, MutableList<IPEResult<String, Boolean>>>()
    /**
     * Returns the live map, not a copy.
     */
    fun getSPreDownImageCache(): HashMap<String, MutableList<IPEResult<String, Boolean>>> {
        return sPreDownImageCache
    }

    /**
     * 预下载图片
     * @param img
     * @param cb
     */
    fun preDownImage(img: String, cb: IPEResult<String, Boolean>?) {
        // An empty URL, or one Uri.parse rejects with an exception, returns without registering cb
        // and without calling it.
        if (TextUtils.isEmpty(img)) {
            return
        }
        var uri: Uri? = null
        try {
            uri = Uri.parse(img)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (uri == null) {
            return
        }
        // Existing listeners are copied into a new list, cb is appended, and the list is stored
        // back. Each call still starts its own prefetch below. Example: two calls for one URL with
        // cbA then cbB make the entry [cbA, cbB]. The first prefetch to finish notifies both and
        // removes the entry, so the second finds nothing to notify.
        var cacheList: MutableList<IPEResult<String, Boolean>>? =
            if (getSPreDownImageCache().get(img) != null) getSPreDownImageCache().get(img)!!
                .toMutableList() else null
        if (cacheList == null) {
            cacheList = LinkedList()
        }
        if (cb != null) {
            cacheList!!.add(cb)
        }
        getSPreDownImageCache().put(img, cacheList)
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build()
        // Fetches only the encoded bytes into the disk cache, with no decoding. Results are
        // delivered on the UI thread through the executor passed to subscribe.
        val dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null)
        dataSource.subscribe(object : BaseDataSubscriber<Void>() {
            override fun onNewResultImpl(dataSource: DataSource<Void>) {
                if (PELogUtils.DEBUG) {
                    PELogUtils.d("FrescoUtils", "下载成功:$img")
                }
                //下载成功
                val listeners = getSPreDownImageCache().get(img)
                if (!PECommonUtils.isListEmpty(listeners)) {
                    for (listener in listeners!!) {
                        listener.onResult(img, true)
                    }
                }
                getSPreDownImageCache().remove(img)
            }

            override fun onFailureImpl(dataSource: DataSource<Void>) {
                //下载失败
                if (PELogUtils.DEBUG) {
                    PELogUtils.d("FrescoUtils", "下载失败 $img")
                }
                val listeners = getSPreDownImageCache().get(img)
                if (!PECommonUtils.isListEmpty(listeners)) {
                    for (listener in listeners!!) {
                        listener?.onResult(img, false)
                    }
                }
                getSPreDownImageCache().remove(img)
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }


    /**
     * Decodes the URL as a still image even for animated sources, with progressive rendering on
     * and the small disk cache selected. The context is passed as the caller context, and the
     * subscriber runs on the UI thread.
     */
    fun getBitmapWithFresco(context: Context, url: String, baseBitmapDataSubscriber: BaseBitmapDataSubscriber) {
        val builder: ImageDecodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(true).build()

        val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))

                .setProgressiveRenderingEnabled(true)//支持图片渐进式加载

                .setCacheChoice(ImageRequest.CacheChoice.SMALL)   //仅使用小缓存

                .setImageDecodeOptions(builder)

                .build()



        val dataSource: DataSource<CloseableReference<CloseableImage?>?> =
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)

        dataSource.subscribe(baseBitmapDataSubscriber, UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * Download whole file from the url and saved to the file you specify <br></br>
     * It will not encode/decode this file just direct output to the file
     */
    fun downloadImage(
        context: Context,
        url: String,
        file: File?,
        loadFileResult: IDownloadResult?
    ) {
        // Fetches the encoded bytes, so nothing is decoded, and subscribes on PECommonThread's
        // executor. The file write and both loadFileResult callbacks therefore run on that
        // executor rather than on the UI thread. An empty URL returns without any callback.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        Fresco.getImagePipeline().fetchEncodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), context).subscribe(
            object : BaseDataSubscriber<CloseableReference<PooledByteBuffer?>?>() {
                public override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer?>?>) {
                    // onNewResultImpl can also fire for unfinished results; only the finished one
                    // is written.
                    if (!dataSource.isFinished()) {
                        PELogUtils.i(
                            TAG,
                            "onNewResultImpl but dataSource not Finish or cb null"
                        )
                        return
                    }
                    // Without a target file or a listener, nothing is written and no callback
                    // fires.
                    if (file == null || loadFileResult == null) {
                        PELogUtils.i(
                            TAG,
                            "onNewResultImpl but local file’path or loadFileResult null"
                        )
                        return
                    }
                    val result = dataSource.getResult()
                    result?.run {
                        // Works on a clone of the result reference so the buffer stays valid while
                        // it is streamed to the file. The finally block closes both the clone and
                        // the result reference from getResult.
                        val pooledByteBufferCloseableReference = clone()
                        try {
                            val pooledByteBuffer = pooledByteBufferCloseableReference.get()
                            val `is`: InputStream? = PooledByteBufferInputStream(pooledByteBuffer)
                            PEFileUtils.writeFile(`is`, file, true)
                            loadFileResult.onResult(file)
                            if (PELogUtils.DEBUG) {
                                PELogUtils.i(TAG, "onNewResultImpl save to $file")
                            }
                        } catch (e: Exception) {
                            if (PELogUtils.DEBUG) {
                                PELogUtils.i(TAG, "onNewResultImpl " + e.message + " faild save to " + file)
                            }
                            // A write failure reports the URL through onFail instead of onResult.
                            loadFileResult.onFail(url)
                            e.printStackTrace()
                        } finally {
                            close()
                            pooledByteBufferCloseableReference.close()
                        }
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer?>?>) {
                    val throwable = dataSource.getFailureCause()
                    // The cause is logged when present; onFail then receives the URL.
                    if(throwable != null) Log.e(TAG,"onFailureImpl = "+throwable)
                    if (loadFileResult != null) {
                        loadFileResult.onFail(url)
                    }
                }
            },
            PECommonThread.getExecutor()
        )
    }

    fun loadImage(imageUrl: String?, listener: BaseBitmapDataSubscriber?) {
        // A null string becomes a null Uri before delegating.
        loadImage(if (imageUrl != null) Uri.parse(imageUrl) else null, listener)
    }

    /**
     * Requests a progressively rendered decoded image with no caller context, and delivers it to
     * the listener on the UI thread.
     */
    fun loadImage(uri: Uri?, listener: BaseBitmapDataSubscriber?) {
        val request =
            ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build()
        val imagePipeline = Fresco.getImagePipeline()
        val dataSource = imagePipeline.fetchDecodedImage(request, null)
        dataSource.subscribe(listener, UiThreadImmediateExecutorService.getInstance())
    }


}
