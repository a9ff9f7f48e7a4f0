/*
 * Fresco-based image view that applies an aspect ratio, a scale mode and a corner shape, and draws
 * up to four corner marks over the image. Integer codes for ratio, scale and shape are stored in
 * fields. They come from XML through readAttributeSet or from a style set through bindStyle, and
 * onInitView applies them together through convertToAspectRatio, transformScaleType and
 * setQYCImageShape. setMark records a hash key and binds through QYCMarkSet, either directly or on
 * a shared pool, and a bind whose key no longer matches is dropped. Drawing runs the base image,
 * then sibling IMarkWidget marks, then the mark set, then the shape helper. Touches go to the mark
 * set first through a gesture detector.
 */
package com.velreren.qyui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.StateSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.velreren.qyui.component.attr.AbsQYCAttrSet
import com.velreren.qyui.style.component.IQYControlImageView
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.OnGestureListenerCompt
import com.velreren.qyui.utils.QYCShapeHelper
import com.velreren.qyui.view.IMarkWidget
import com.velreren.qyui.widget.QYCBaseDraweeView
import com.velreren.qyui.widget.mark.QYCMark
import com.velreren.qyui.widget.mark.QYCMarkSet

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements LifecycleEventObserver so the hosting lifecycle can pause and resume an animated
 * image; registration happens in onAttachedToWindow only when mAnimatable is true.
 */
class QYControlImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : QYCBaseDraweeView(context, attrs, defStyleAttr), LifecycleEventObserver,
        IQYControlImageView {

    /**
     * Created eagerly because onTouchEvent passes every event through it; it holds this view to
     * reach the mark set.
     */
    private val mTouchProxy = OnTouchListenerProxy(context, this)
    private var mImageShapeHelper: QYCShapeHelper? = null
    private var mMarkViewSet: QYCMarkSet? = null
    private var mAnimatable = false
    /**
     * Weak so this view does not keep the image's Animatable alive; onStateChanged does nothing
     * once the reference is cleared.
     */
    private var mAnimatableWeakReference: WeakReference<Animatable>? = null
    private var mInternalControllerListener: InternalControllerListener? = null
    /**
     * Hash of the marks given to the latest non-empty setMark; bindMark compares against it to
     * drop binds meant for older marks.
     */
    var mCurrentKey: String? = null
    // 2: ratio 3-4
    private var mRatio = 2
    // 2: aspectFill
    private var mScaleType = 2
    // 1: round
    private var mShape = 1

    /**
     * Order matters: XML values are read into the fields first, onInitView pushes them into the
     * view, and only then does the base initialisation run.
     */
    init {
        readAttributeSet(context, attrs)
        onInitView()
        super.init(context, attrs)
    }

    /**
     * Creates the helper lazily; after the first call the result is never null, so the ?. at call
     * sites only satisfies the declared type.
     */
    private fun getMImageShapeHelper(): QYCShapeHelper? {
        if (mImageShapeHelper == null) {
            mImageShapeHelper = QYCShapeHelper()
        }
        return mImageShapeHelper
    }


    /**
     * Creates the mark set on first use by drawing, touch or a mark call, with this view as its
     * host.
     */
    private fun getMMarkViewSet(): QYCMarkSet? {
        if (mMarkViewSet == null) {
            mMarkViewSet = QYCMarkSet(this)
        }
        return mMarkViewSet
    }

    /**
     * A changed ratio code also reapplies the shape, because the circle shape (code 2) depends on
     * mRatio being 0; an unchanged code does nothing. For example, code 5 gives aspectRatio
     * 1.7777778, which is 16 over 9.
     */
    override fun setRadio(ratio: Int) {
        if (mRatio != ratio) {
            mRatio = ratio
            aspectRatio = convertToAspectRatio(ratio)
            setQYCImageShape(mShape)
            invalidate()
        }
    }

    override fun setShape(shape: Int) {
        if (mShape != shape) {
            mShape = shape
            setQYCImageShape(shape)

            // 外部调用了这个接口需要刷新View
            invalidate()
        }
    }

    /**
     * Stores the code but updates the hierarchy only if it already exists; otherwise onInitView
     * applies the stored code later.
     */
    override fun setScaleType(scaleType: Int) {
        if (mScaleType != scaleType) {
            mScaleType = scaleType
            if (hasHierarchy() && hierarchy != null) {
                hierarchy.actualImageScaleType = transformScaleType(scaleType)
            }
        }
    }

    /**
     * Maps Android ScaleType values to codes 10 to 16, and MATRIX maps to null and is ignored.
     * transformScaleType has no branch for 10 to 16, so each of them resolves to
     * ScaleTypeAspectFill2.
     */
    override fun setScaleType(scaleType: ScaleType) {
        mappingToQYCScaleType(scaleType)?.let {
            setScaleType(it)
        }
    }

    /**
     * Unlike setMark, this path skips the key check and invalidates on the calling thread whenever
     * the mark set reports a change.
     */
    override fun updateMark(luMark: QYCMark?, ldMark: QYCMark?, rtMark: QYCMark?, rdMark: QYCMark?) {
        getMMarkViewSet()?.apply {
            if (updateMark(this@QYControlImageView, luMark, ldMark, rtMark, rdMark)) {
                invalidate()
            }
        }
    }

    /**
     * May run on a BIND_THREAD worker, hence postInvalidate. If setMark was called again after
     * this bind was queued, the key built from these marks no longer matches mCurrentKey, so the
     * bind returns early.
     */
    private fun bindMark(luMark: QYCMark?, ldMark: QYCMark?, rtMark: QYCMark?, rdMark: QYCMark?) {
        if (!TextUtils.equals(newKeys(luMark, ldMark, rtMark, rdMark), mCurrentKey)) {
            return
        }
        getMMarkViewSet()?.apply {
            if (bindMark(this@QYControlImageView, luMark, ldMark, rtMark, rdMark)) {
                postInvalidate()
            }
        }
    }

    override fun setMark(luMark: QYCMark?, ldMark: QYCMark?, rtMark: QYCMark?, rdMark: QYCMark?) {
        // When all four marks are null, every corner is cleared synchronously without touching
        // mCurrentKey or the pool.
        if (luMark == null && ldMark == null && rtMark == null && rdMark == null) {
            getMMarkViewSet()?.apply {
                bindMark(this@QYControlImageView, null, null, null, null)
            }
            return
        }
        // The key is set before dispatch so that any earlier queued BindTask sees a mismatch.
        mCurrentKey = newKeys(luMark, ldMark, rtMark, rdMark)
        val beginNanos = SystemClock.elapsedRealtimeNanos()
        // ASYNC_SWITCH is the constant false, so the bind runs on the caller's thread.
        if (ASYNC_SWITCH) {
            BIND_THREAD.submit(BindTask(this, luMark, ldMark, rtMark, rdMark))
        } else {
            bindMark(luMark, ldMark, rtMark, rdMark)
        }
        val endNanos = SystemClock.elapsedRealtimeNanos()
        // Elapsed nanoseconds divided by 1000000 gives milliseconds; for example, 2500000 ns logs
        // 2.5ms.
        Log.d("QYControlImageView","setMarksetMark:${(endNanos - beginNanos) / 1000000f}ms")
    }

    /**
     * Joins the four hash codes as text, with the word null for a missing mark, then hashes that
     * string again. For example, hashes 11, null, null and 7 give the hash of "11nullnull7". The
     * method is synchronized on the view because both the caller and pool threads call it.
     * Different mark sets can produce the same key.
     */
    @Synchronized
    private fun newKeys(luMark: QYCMark?, ldMark: QYCMark?, rtMark: QYCMark?, rdMark: QYCMark?): String {
        return (luMark?.hashCode().toString()
                + ldMark?.hashCode()
                + rtMark?.hashCode()
                + rdMark?.hashCode()).hashCode().toString()
    }

    /**
     * Maps the style's string attributes to the same codes readAttributeSet uses; unknown or
     * missing values fall back to round, 3-4 and aspectFill. A null styleSet changes nothing.
     */
    override fun bindStyle(styleSet: AbsQYCAttrSet?) {
        styleSet?.apply {
            mShape = when (qycShape?.qycAttribute) {
                "square" -> 0
                "circle" -> 2
                else -> 1
            }
            // The codes are not in list order: 5-4 is 6, 16-9 is 5 and 9-16 is 4. These match
            // convertToAspectRatio, where 6 gives 1.25, 5 gives 1.7777778 and 4 gives 0.5625.
            mRatio = when (qycRatio?.qycAttribute) {
                "1-1" -> 0
                "2-1" -> 1
                "3-4" -> 2
                "4-3" -> 3
                "5-4" -> 6
                "16-9" -> 5
                "9-16" -> 4
                else -> 2
            }
            mScaleType = when(qycScale?.qycAttribute) {
                "aspectFit" -> 1
                "aspectFill" -> 2
                "scaleToFill" -> 0
                else -> 2
            }
            // Assigning the fields alone does not touch the hierarchy or the shape, so all three
            // codes are reapplied here.
            onInitView()
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if ((params?.width ?: 0) > 0) {
            setRadio(mRatio)
        }
    }

    /**
     * ON_RESUME starts the weakly held animation and every other event stops it. On destroy the
     * observer unregisters itself so the lifecycle no longer holds this view.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        mAnimatableWeakReference?.get()?.run {
            if (event == Lifecycle.Event.ON_RESUME) {
                start()
            } else {
                stop()
            }
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }

    /**
     * The observer is added only when mAnimatable is set and only if the Context is itself a
     * LifecycleOwner; a wrapped context is not unwrapped.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mAnimatable) {
            (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        }
        getMImageShapeHelper()?.onAttachedToWindow(this)
    }

    /**
     * Removal runs whether or not the observer was added, and removing an absent observer has no
     * effect on the lifecycle.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        getMImageShapeHelper()?.onDetachedFromWindow(this)
    }

    /**
     * Order matters: base image, then mark widgets from sibling views, then this view's mark set,
     * and the shape helper last so it draws above the marks. runCatching swallows any exception
     * from these steps so the frame still completes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        kotlin.runCatching {
            drawMarkDrawableList(canvas)
            getMMarkViewSet()?.onDraw(canvas)
            getMImageShapeHelper()?.onDraw(canvas)
        }
    }

    /**
     * Keeps the shape helper's size in step with the view's size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getMImageShapeHelper()?.onSizeChanged(w, h, oldw, oldh)

    }

    private var pressState = intArrayOf(android.R.attr.state_pressed)
    /**
     * Alpha applied while the view is pressed; at 1.0, pressing leaves the view's look unchanged.
     */
    private var mPressAlpha = 1.0f
    private var mOriginalAlpha = 1.0f
    private var mPressed = false

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val state = drawableState

        // mPressed makes sure the pre-press alpha is saved once per press; without it, a repeated
        // state change while pressed would save mPressAlpha as the original. Release restores the
        // saved value.
        if (StateSet.stateSetMatches(pressState, state)) {
            if (!mPressed) {
                mOriginalAlpha = alpha
                mPressed = true
            }
            alpha = mPressAlpha
        } else if (mPressed) {
            mPressed = false
            alpha = mOriginalAlpha
        }
    }

    /**
     * Every URI load goes through the internal listener so onFinalImageSet can record the image
     * that isClosed reads.
     */
    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        setImageURI(uri, callerContext, mInternalControllerListener)
    }

    /**
     * Returns true when nothing has loaded, when the image has been collected, or when the info is
     * not a CloseableImage; only a live CloseableImage reports its own state.
     */
    fun isClosed(): Boolean {
        val imageInfo: ImageInfo? = mInternalControllerListener?.imageInfo
        return if (imageInfo is CloseableImage) {
            imageInfo.isClosed
        } else {
            true
        }
    }

    /**
     * Creates the listener once, then applies the ratio, scale and shape codes. If the hierarchy
     * is not present yet, only the ratio and shape are applied.
     */
    private fun onInitView() {
        if (mInternalControllerListener == null) {
            mInternalControllerListener = onCreateInternalControllerListener()
        }
        aspectRatio = convertToAspectRatio(mRatio)
        if (hasHierarchy() && hierarchy != null) {
            hierarchy.actualImageScaleType = transformScaleType(mScaleType)
        }
        setQYCImageShape(mShape)
    }


    private fun onCreateInternalControllerListener(): InternalControllerListener {
        return InternalControllerListener()
    }

    private fun mappingToQYCScaleType(scaleType: ScaleType): Int? {
        return when (scaleType) {
            ScaleType.MATRIX -> null
            ScaleType.FIT_XY -> 10
            ScaleType.FIT_START -> 11
            ScaleType.FIT_CENTER -> 12
            ScaleType.FIT_END -> 13
            ScaleType.CENTER -> 14
            ScaleType.CENTER_CROP -> 15
            ScaleType.CENTER_INSIDE -> 16
        }
    }

    /**
     * 0 stretches the image, 1 fits the whole image inside using the smaller scale, and 2 or any
     * other code covers the view using the larger scale.
     */
    private fun transformScaleType(scaleType: Int): ScalingUtils.ScaleType {
        return when (scaleType) {
            0 -> ScalingUtils.ScaleType.FIT_XY
            1 -> ScaleTypeAspectFill.INSTANCE
            2 -> ScaleTypeAspectFill2.INSTANCE
            else -> ScaleTypeAspectFill2.INSTANCE;
        }
    }

    /**
     * Lets sibling views that implement IMarkWidget draw their marks onto this view's canvas; any
     * exception is ignored so drawing continues.
     */
    private fun drawMarkDrawableList(canvas: Canvas) {
        try {
            if (parent != null && parent is ViewGroup) {
                val viewParent = parent as ViewGroup
                val children = viewParent.childCount
                for (i in 0 until children) {
                    val child = viewParent.getChildAt(i)
                    if (child is IMarkWidget) {
                        val markWidget = child as IMarkWidget
                        markWidget.drawMarkDrawableInAnchorView(canvas)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads qyRatio, qyScaleType and qyShape with the same defaults as the fields; a null
     * AttributeSet keeps those defaults. recycle in finally releases the TypedArray even if a read
     * throws.
     */
    private fun readAttributeSet(context: Context, attrs: AttributeSet?) {
        attrs?.run {
            context.obtainStyledAttributes(attrs, R.styleable.QYControlImageView).run {
                try {
                    mRatio = getInt(R.styleable.QYControlImageView_qyRatio, 2)
                    mScaleType = getInt(R.styleable.QYControlImageView_qyScaleType, 2)
                    mShape = getInt(R.styleable.QYControlImageView_qyShape, 1)
                } finally {
                    recycle()
                }
            }
        }
    }


    /**
     * Calls the helper's init every time before choosing a model. Codes 100 and 101 round only the
     * bottom or top pair, and codes 0 and 1 share a branch and differ only in corner size. No
     * model is set for any other code.
     */
    private fun setQYCImageShape(imaShape: Int) {
        getMImageShapeHelper()?.init(this)
        // shape 0 (square) keeps sharp corners
        val corner = if (imaShape != 0) Sizing.obtain("12px").size else 0f
        val cornerSize = AbsoluteCornerSize(corner)

        if (100 == imaShape) {
            // rounded bottom corners
            getMImageShapeHelper()?.apply {
                setShapeAppearanceModel(ShapeAppearanceModel.builder()
                        .setBottomLeftCorner(RoundedCornerTreatment())
                        .setBottomLeftCornerSize(cornerSize)
                        .setBottomRightCorner(RoundedCornerTreatment())
                        .setBottomRightCornerSize(cornerSize).build())
            }
        } else if (101 == imaShape) {
            // rounded top corners
            getMImageShapeHelper()?.apply {
                setShapeAppearanceModel(ShapeAppearanceModel.builder()
                        .setTopLeftCorner(RoundedCornerTreatment())
                        .setTopLeftCornerSize(cornerSize)
                        .setTopRightCorner(RoundedCornerTreatment())
                        .setTopRightCornerSize(cornerSize).build())
            }
        } else if (1 == imaShape || 0 == imaShape) {
            // round or square
            getMImageShapeHelper()?.apply {
                setShapeAppearanceModel(ShapeAppearanceModel.builder()
                        .setTopLeftCorner(RoundedCornerTreatment())
                        .setTopLeftCornerSize(cornerSize)
                        .setTopRightCorner(RoundedCornerTreatment())
                        .setTopRightCornerSize(cornerSize)
                        .setBottomLeftCorner(RoundedCornerTreatment())
                        .setBottomLeftCornerSize(cornerSize)
                        .setBottomRightCorner(RoundedCornerTreatment())
                        .setBottomRightCornerSize(cornerSize)
                        .build())
            }
        } else if (2 == imaShape) {
            // circle, only a real circle for a 1-1 ratio
            if (mRatio == 0) {
                // Uses a relative size of 0.5 on all four corners; setRadio assigns mRatio before
                // calling this method, so the check sees the new ratio.
                getMImageShapeHelper()?.apply {
                    setShapeAppearanceModel(ShapeAppearanceModel.builder()
                            .setTopLeftCorner(RoundedCornerTreatment())
                            .setTopLeftCornerSize(RelativeCornerSize(0.5f))
                            .setTopRightCorner(RoundedCornerTreatment())
                            .setTopRightCornerSize(RelativeCornerSize(0.5f))
                            .setBottomLeftCorner(RoundedCornerTreatment())
                            .setBottomLeftCornerSize(RelativeCornerSize(0.5f))
                            .setBottomRightCorner(RoundedCornerTreatment())
                            .setBottomRightCornerSize(RelativeCornerSize(0.5f))
                            .build())
                }
            } else {
                // Other ratios fall back to the same 12px rounded corners as code 1.
                getMImageShapeHelper()?.apply {
                    setShapeAppearanceModel(ShapeAppearanceModel.builder()
                            .setTopLeftCorner(RoundedCornerTreatment())
                            .setTopLeftCornerSize(cornerSize)
                            .setTopRightCorner(RoundedCornerTreatment())
                            .setTopRightCornerSize(cornerSize)
                            .setBottomLeftCorner(RoundedCornerTreatment())
                            .setBottomLeftCornerSize(cornerSize)
                            .setBottomRightCorner(RoundedCornerTreatment())
                            .setBottomRightCornerSize(cornerSize)
                            .build())
                }
            }
        }
    }


    /**
     * Touches that hit a mark are handled first and consumed; any other touch gets normal View
     * handling, including click listeners.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mTouchProxy.onTouch(this, event)) {
            return true
        }
        return super.onTouchEvent(event)
    }


    /**
     * Runs on BIND_THREAD and reaches the view through mViewRef; outdated marks are ignored by the
     * key check inside bindMark.
     */
    class BindTask(val view: QYControlImageView, val luMark: QYCMark?,
                   val ldMark: QYCMark?, val rtMark: QYCMark?, val rdMark: QYCMark?) : Runnable {
        private val mViewRef: WeakReference<QYControlImageView> = WeakReference(view)

        override fun run() {
            mViewRef.get()?.bindMark(luMark, ldMark, rtMark, rdMark)
        }
    }

    /**
     * Scales the image to fit inside the parent, centered (used for aspectFit).
     */
    internal class ScaleTypeAspectFill : ScalingUtils.ScaleType {
        /**
         * Example: a parent of 300x400 at the origin and a 600x600 child give scales 0.5 and
         * 0.667. The smaller one, 0.5, yields 300x300, so dx is 0 and dy is (400-300)*0.5 = 50,
         * and the translation is (0, 50). Adding 0.5 before toInt rounds positive offsets to whole
         * pixels.
         */
        override fun getTransform(outTransform: Matrix, parentRect: Rect, childWidth: Int, childHeight: Int,
                                  focusX: Float, focusY: Float): Matrix {
            val scaleX = parentRect.width() / childWidth.toFloat()
            val scaleY = parentRect.height() / childHeight.toFloat()
            val scale = scaleX.coerceAtMost(scaleY)
            val dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f
            val dy = parentRect.top + (parentRect.height() - childHeight * scale) * 0.5f
            outTransform.setScale(scale, scale)
            outTransform.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())
            return outTransform
        }

        companion object {
            /**
             * Keeps no state, so one shared instance serves every view.
             */
            val INSTANCE: ScalingUtils.ScaleType = ScaleTypeAspectFill()
        }
    }

    /**
     * Scales the image to cover the parent, centered (used for aspectFill).
     */
    internal class ScaleTypeAspectFill2 : ScalingUtils.ScaleType {
        /**
         * With the same parent and child, the larger scale 0.667 yields 400x400, so dx is
         * (300-400)*0.5 = -50 and dy is 0. -50 plus 0.5 truncates to -49 through toInt.
         */
        override fun getTransform(outTransform: Matrix, parentRect: Rect, childWidth: Int, childHeight: Int,
                                  focusX: Float, focusY: Float): Matrix {
            val scaleX = parentRect.width() / childWidth.toFloat()
            val scaleY = parentRect.height() / childHeight.toFloat()
            val scale = scaleX.coerceAtLeast(scaleY)
            val dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f
            val dy = parentRect.top + (parentRect.height() - childHeight * scale) * 0.5f
            outTransform.setScale(scale, scale)
            outTransform.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())
            return outTransform
        }

        companion object {
            val INSTANCE: ScalingUtils.ScaleType = ScaleTypeAspectFill2()
        }
    }

    /**
     * Forwards events to a weakly held caller listener and remembers the last final image weakly,
     * so neither object is kept alive by this listener.
     */
    class InternalControllerListener : ControllerListener<ImageInfo> {
        var imageInfo: ImageInfo? = null
            get() {
                field = mImageInfoWeakReference?.get()
                return field
            }
        private var mImageInfoWeakReference: WeakReference<ImageInfo?>? = null
        private var mControllerListener: WeakReference<ControllerListener<ImageInfo>>? = null
        override fun onSubmit(id: String, callerContext: Any?) {
            mControllerListener?.get()?.onSubmit(id, callerContext)
        }

        /**
         * Only final images are recorded; intermediate images do not change what isClosed sees.
         */
        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
            mImageInfoWeakReference = WeakReference(imageInfo)
            mControllerListener?.get()?.onFinalImageSet(id, imageInfo, animatable)
        }

        override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
            mControllerListener?.get()?.onIntermediateImageSet(id, imageInfo)
        }

        override fun onIntermediateImageFailed(id: String, throwable: Throwable?) {
            mControllerListener?.get()?.onIntermediateImageFailed(id, throwable)
        }

        override fun onFailure(id: String, throwable: Throwable?) {
            mControllerListener?.get()?.onFailure(id, throwable)
        }

        override fun onRelease(id: String) {
            mControllerListener?.get()?.onRelease(id)
        }

        /**
         * A null argument is ignored, so an earlier listener stays registered. The listener is
         * held weakly, so the caller must keep its own reference or forwarding stops.
         */
        fun setControllerListener(controllerListener: ControllerListener<ImageInfo>?) {
            controllerListener?.apply {
                mControllerListener = WeakReference(this)
            }
        }

    }

    /**
     * aspectRatio is width over height; for example, code 2 (3-4) gives 3/4 = 0.75. Unknown codes
     * also give 0.75.
     */
    private fun convertToAspectRatio(ratio: Int): Float {
        return when (ratio) {
            0 -> 1f
            1 -> 2f
            2 -> 0.75f
            3 -> 1.3333334f
            6 -> 1.25f
            4 -> 0.5625f
            5 -> 1.7777778f
            else -> 0.75f
        }
    }


    /**
     * Serves both as the touch entry point and as the GestureDetector's listener; events reach the
     * detector only while they hit the mark set.
     */
    class OnTouchListenerProxy(val context: Context, val parenView:QYControlImageView) : View.OnTouchListener, OnGestureListenerCompt {
        val mGestureDetector: GestureDetector = GestureDetector(context, this)
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event == null) {
                return false
            }
            // hit(event, true) gates each event, so an event that misses the marks returns false
            // and is not passed to the detector.
            parenView.getMMarkViewSet()?.apply {
                if (hit(event, true)) {
                    return mGestureDetector.onTouchEvent(event)
                }
            }
            return false
        }

        override fun onShowPress(e: MotionEvent?) {

        }

        /**
         * The returned hit result tells GestureDetector whether to keep tracking this gesture.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            if (e == null) {
                return false
            }
            return parenView.getMMarkViewSet()?.run {
                hit(e, true)
            } ?: false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {

        }

        /**
         * The tap is claimed only when hit(e) succeeds on the mark set.
         */
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            e?.apply {
                return parenView.getMMarkViewSet()?.run {
                    hit(e)
                } ?: false
            }
            return false
        }
        
    }

    companion object {
        /**
         * Constant false, which keeps mark binding on the caller's thread.
         */
        val ASYNC_SWITCH = false
        /**
         * Three-thread pool shared by every instance, created when the companion object is
         * initialised.
         */
        val BIND_THREAD: ExecutorService = Executors.newFixedThreadPool(3)
    }
}
