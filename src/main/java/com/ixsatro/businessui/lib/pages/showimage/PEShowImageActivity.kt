/*
 * Shows one image full screen, loaded by Fresco from the URL in the "image" intent extra, and
 * closes the page on any tap or on the back icon. initView wires the close handlers and initData
 * builds a Drawee controller for the image view. The controller's listener shows the loading view
 * when the request is submitted and hides it again on failure or once the final image is set, so
 * the spinner is never left showing after a finished load.
 */
package com.ixsatro.businessui.lib.pages.showimage

import android.graphics.drawable.Animatable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.databinding.PeActivityShowImageBinding
import com.ixsatro.ui.widget.PEIconFontView

open class PEShowImageActivity : PEBaseBizVmActivity<PeActivityShowImageBinding, PEShowImageViewModel>() {
    /**
     * Intent extra key that initData reads the image URL from.
     */
    private val IMAGE = "image"
    private var imageUrl: String? = null
    override fun getReportPageType(): String {
        return "sports_image"
    }

    override fun viewModelClass(): Class<PEShowImageViewModel> {
        return PEShowImageViewModel::class.java
    }

    override fun getViewBinding(): PeActivityShowImageBinding {
        return PeActivityShowImageBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mBinding?.flSafeArea?.setStatusHeightPadding(true, true)

        mBinding?.root?.setOnClickListener {
            finish()
        }
        // The zoomable image view takes its own touches, so taps on it are routed here.
        // onSingleTapConfirmed only fires once a double tap is ruled out, so double-tap zooming
        // does not close the page.
        mBinding?.imageView?.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                finish()
                return false
            }
        })
        val back = findViewById<PEIconFontView>(R.id.back)
        back.setOnClickListener { finish() }
    }

    override fun initData() {
        imageUrl = intent.getStringExtra(IMAGE)
        mBinding?.imageView?.setAllowTouchInterceptionWhileZoomed(true)
        // Passing the view's current controller to setOldController lets Fresco reuse it.
        // Auto-play starts animated images as soon as they are decoded.
        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder().setUri(imageUrl).setAutoPlayAnimations(true).setOldController(mBinding?.imageView?.controller)
            .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                // Submit, failure and final-image callbacks only toggle the loading view;
                // intermediate images leave it visible.
                override fun onSubmit(id: String, callerContext: Any?) {
                    super.onSubmit(id, callerContext)
                    mBinding?.loadingView?.visibility = View.VISIBLE
                }

                override fun onFailure(id: String, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    mBinding?.loadingView?.visibility = View.GONE
                }

                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    mBinding?.loadingView?.visibility = View.GONE
                }
            })
            .build()
        mBinding?.imageView?.controller = controller
    }
}
