package com.velreren.qyui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * The image view the QY components build on (Fresco): loads an address with a listener of its
 * own.
 */
open class QYCBaseDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleDraweeView(context, attrs, defStyleAttr) {

    /** Set-up after the subclass read its attributes (nothing here). */
    open fun init(context: Context, attrs: AttributeSet?) {}

    /** Loads [uri] (replacing the current image) and tells [listener] how it went. */
    fun setImageURI(uri: Uri?, callerContext: Any?, listener: ControllerListener<ImageInfo>?) {
        // Passing the current controller lets Fresco reuse it instead of building a fresh one.
        val builder = Fresco.newDraweeControllerBuilder()
            .setCallerContext(callerContext)
            .setUri(uri)
            .setOldController(controller)
        // With no listener, the builder's own listener setting is left as it is.
        if (listener != null) builder.setControllerListener(listener)
        // Assigning the controller replaces the current image request.
        controller = builder.build()
    }
}
