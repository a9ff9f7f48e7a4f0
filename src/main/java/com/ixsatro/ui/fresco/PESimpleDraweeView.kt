/*
 * Extends Fresco's SimpleDraweeView with a red unread badge dot and with drawing and URI setting
 * that catch exceptions. Rounding and autoplay setters only store their values, and loadImage
 * applies them when it writes placeholder, failure image and rounding into the hierarchy and then
 * builds a new controller. Measurement can rescale the measured size through PEScaleSize.
 * ControllerListenerAdapter lets callers override only the listener callbacks they need.
 */
package com.ixsatro.ui.fresco

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ixsatro.ui.widget.PEScaleSize
import com.ixsatro.ui.widget.PEScaleSizeInfo

/**
 * JvmOverloads generates the one- to four-argument constructors, so the view can be inflated from
 * layout XML with its attributes.
 */
open class PESimpleDraweeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * When false, onMeasure keeps the size measured by the superclass and skips PEScaleSize
     * rescaling.
     */
    protected var useAutoFontSize = true //是否适配

    private var mIsShowHot: Boolean = false
    private var mPaint: Paint? = null
    /**
     * Read only by loadImage, so it must be set before that call to affect animated images.
     */
    protected var mIsAutoPlay = false
    protected var mRoundingParams: RoundingParams? = null


    /**
     * Runs from the init block during construction: it sets up the opaque red badge paint with
     * anti-aliasing and dithering, and reads the scale attributes from XML.
     */
    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        mIsShowHot = false
        mPaint = Paint().apply { color = Color.parseColor("#ff0000") }
        mPaint?.let {
            it.isAntiAlias = true
            it.isDither = true
        }
        scaleSizeInfo = PEScaleSize.getAttrs(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * requestLayout forces a new measure pass so that onMeasure picks up the changed flag.
     */
    fun setAutoFontSize(useAutoSize : Boolean){
        useAutoFontSize = useAutoSize
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        // Any exception thrown while drawing, including from the superclass image drawing, is
        // logged under SsLog and not rethrown.
        try {
            super.onDraw(canvas)
            if (mIsShowHot) {
                // Draws a circle of radius width/8 touching the top and right edges; for width 80
                // the center is (70, 10) with radius 10, and integer division happens before the
                // conversion to float.
                canvas.drawCircle((width - width / 8).toFloat(), (width / 8).toFloat(), (width / 8).toFloat(), mPaint!!)
            }
        } catch (e: Exception) {
            Log.e("SsLog", e.message ?: e.toString())
        }
    }

    /**
     * 显示未读
     * @param show boolean
     */
    fun setShowBadge(show: Boolean) {
        mIsShowHot = show
        // postInvalidate queues a redraw and may be called off the UI thread.
        postInvalidate()
    }

    fun getBadgeShowState(): Boolean{
        return mIsShowHot
    }

    /**
     * Catches any exception from the superclass and only prints its stack trace.
     */
    override fun setImageURI(uri: Uri, callerContext: Any?) {
        try {
            super.setImageURI(uri, callerContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setImageURI(uriString: String?, callerContext: Any?) {
        try {
            super.setImageURI(uriString, callerContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置自动播放图片
     * @param autoPlay boolean
     */
    fun setAutoPlay(autoPlay: Boolean) {
        mIsAutoPlay = autoPlay
    }

    /**
     * 设置圆角处理参数
     * @param corner float
     */
    fun setCorners(corner: Float) {
        // Replaces any earlier rounding, including a circle set by setCircle; it takes effect only
        // on the next loadImage.
        mRoundingParams = RoundingParams.fromCornersRadius(corner)
    }

    /**
     * 设置各角圆角半径
     * @param cornerDrable FloatArray
     */
    fun setCorners(cornerDrable: FloatArray) {
        mRoundingParams = RoundingParams.fromCornersRadii(cornerDrable)
    }

    /**
     * 圆角处理
     * @param topLeft Float
     * @param topRight Float
     * @param bottomRight Float
     * @param bottomLeft Float
     */
    fun setCorners(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        mRoundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
    }

    /**
     * 设置图片圆形显示
     * @param isCircle boolean
     */
    fun setCircle(isCircle: Boolean) {
        // With no existing params, true creates circle rounding and false does nothing; otherwise
        // the circle flag is toggled on the existing params.
        if (isCircle && mRoundingParams == null) {
            mRoundingParams = RoundingParams.asCircle()
        } else {
            mRoundingParams?.setRoundAsCircle(isCircle)
        }
    }

    /**
     * 加载图片的方法
     * @param uriString String?
     * @param imgPlaceholder Int
     * @param imgError Int
     * @param callback ControllerListener?
     */
    @JvmOverloads
    fun loadImage(uriString: String?, imgPlaceholder: Int, imgError: Int, callback: ControllerListener<ImageInfo>? = null) {
        val hierarchy = hierarchy
        // Resource ids of 0 or below leave the hierarchy's current placeholder and failure images
        // unchanged.
        if (imgPlaceholder > 0) {
            hierarchy.setPlaceholderImage(imgPlaceholder)
        }

        if (imgError > 0) {
            hierarchy.setFailureImage(imgError)
        }

        // Rounding stored by setCorners or setCircle is applied here, so those calls must come
        // before loadImage.
        mRoundingParams?.let { hierarchy.roundingParams = it }
        setHierarchy(hierarchy)
        val uri = uriString?.let { Uri.parse(it) }
        // A null uriString still updates the hierarchy but builds no controller, so the view keeps
        // its current controller.
        if (uri != null) {
            val controller = Fresco.getDraweeControllerBuilderSupplier().get()
            controller.setCallerContext(null)
                    .setUri(uri)
                    .setAutoPlayAnimations(mIsAutoPlay)
                    .setOldController(this.controller)
            if (callback != null) {
                controller.setControllerListener(callback)
            }
            controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
            setController(controller.build())
        }
    }
    private var scaleSizeInfo : PEScaleSizeInfo?=null

    /**
     * Declared after every property initializer, so initView's assignments are not overwritten.
     */
    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    fun setPEScaleInfo(sizeScaleInfo: PEScaleSizeInfo){
        scaleSizeInfo = sizeScaleInfo
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The superclass measures first; each dimension is then passed with its scale info to
        // PEScaleSize.getSize, and setMeasuredDimension runs only if either size changed.
        if(useAutoFontSize && scaleSizeInfo != null){

            val newW = PEScaleSize.getSize(context,measuredWidth,scaleSizeInfo!!.width)
            val newH = PEScaleSize.getSize(context,measuredHeight,scaleSizeInfo!!.height)
            if(newW != measuredWidth || newH != measuredHeight){
                setMeasuredDimension(newW,newH)
            }

        }
    }

    /**
     * Forwards every callback to the optional wrapped listener and does nothing when it is null;
     * because the class is open, subclasses can override just the callbacks they need.
     */
    open class ControllerListenerAdapter(private var callback: ControllerListener<ImageInfo>? = null): ControllerListener<ImageInfo>{
        override fun onSubmit(s: String, o: Any) {
            callback?.onSubmit(s,o)
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            callback?.onFinalImageSet(id, imageInfo, animatable)
        }

        override fun onIntermediateImageSet(s: String?, t: ImageInfo?) {
            callback?.onIntermediateImageSet(s, t)
        }

        override fun onIntermediateImageFailed(s: String, throwable: Throwable) {
            callback?.onIntermediateImageFailed(s, throwable)
        }

        override fun onFailure(s: String, throwable: Throwable) {
            callback?.onFailure(s, throwable)
        }

        override fun onRelease(s: String) {
            callback?.onRelease(s)
        }

    }

}
