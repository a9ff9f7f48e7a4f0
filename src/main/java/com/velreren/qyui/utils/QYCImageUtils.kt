/*
 * Entry points for post-processed image loading. The public overloads start a LoaderTask for an
 * ImageView, with or without a cache path. The internal overload starts a MarkLoadTask that loads
 * by context and shapes the result.
 */
package com.velreren.qyui.utils

import android.content.Context
import android.widget.ImageView

import com.google.android.material.shape.ShapeAppearanceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.velreren.basecore.imageloader.AbstractImageLoader

/**
 * With SupervisorJob, a failing child does not cancel the scope for others. MarkLoadTask launches
 * its shaping work here.
 */
val qycCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

fun loadImagePostProcessor(imageView: ImageView,
                           url: String?,
                           call: ImagePostProcessor? = null){
    // Delegates with no cache path.
    loadImagePostProcessor(imageView, url, null, call)
}

fun loadImagePostProcessor(imageView: ImageView,
                           url: String?,
                           cachePath: String?,
                           call: ImagePostProcessor? = null){
    LoaderTask(imageView, url, cachePath, call).loadImage()
}


internal fun loadImagePostProcessor(context: Context,
                                    url: String?,
                                    shapeAppearanceModel: ShapeAppearanceModel?,
                                    call: AbstractImageLoader.ImageListener?){
    MarkLoadTask(url, call, shapeAppearanceModel).loadImage(context)
}
