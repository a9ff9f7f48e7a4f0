/*
 * Single callback that receives a captured bitmap, which may be null.
 */
package com.ixsatro.businessui.lib.components.player.interfaces

import android.graphics.Bitmap

/**
 * 描述：截图监听器
 */
interface IProxyCapturePictureListener {

    fun onCapturePicture(bitmap : Bitmap?)

}
