package com.velreren.qyui.utils

import android.graphics.Bitmap
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.ImageLoader
import java.lang.ref.WeakReference

/**
 * Loads a picture into an image view, passing it through a post processor first (off the main
 * thread). A view that was given another address meanwhile is left alone.
 */
internal class LoaderTask(imageView: ImageView, private val url: String?, private val cachePath: String?,
                          private val processor: ImagePostProcessor?) {
    /**
     * Weak, so a pending load does not keep a dropped view alive.
     */
    private val mViewRef = WeakReference(imageView)

    fun loadImage() {
        val view = mViewRef.get() ?: return
        if (url.isNullOrEmpty()) return
        // The tag records the address the view now wants. It is checked again when the picture
        // arrives.
        view.tag = url
        ImageLoader.loadImage(view.context, url, object : AbstractImageLoader.ImageListener {
            override fun onSuccessResponse(bitmap: Bitmap?, u: String?) {
                if (bitmap == null) return
                // Processing runs on Default, while the view is touched only on Main.
                qycCoroutineScope.launch(Dispatchers.Main) {
                    val shown = withContext(Dispatchers.Default) {
                        try {
                            processor?.process(bitmap) ?: bitmap
                        } catch (e: Exception) {
                            bitmap
                        }
                    }
                    val target = mViewRef.get() ?: return@launch
                    // The view may have been given another address meanwhile, so only the latest
                    // one is shown.
                    if (target.tag == url) target.setImageBitmap(shown)
                }
            }

            // On an error the view keeps whatever image it had.
            override fun onErrorResponse(errorCode: Int) {}
        })
    }
}
