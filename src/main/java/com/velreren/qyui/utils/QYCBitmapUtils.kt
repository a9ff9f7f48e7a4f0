/*
 * Recolors a bitmap with a horizontal two-colour gradient while keeping its shape. The original is
 * copied into a new ARGB_8888 bitmap, and a gradient-filled rectangle is drawn over it with
 * SRC_IN, so colour lands only where the copy has alpha, weighted by that alpha. The original
 * bitmap is left unchanged.
 */
package com.velreren.qyui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader

import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.token.UIGradient

/**
 * Bitmap处理工具类
 */
internal object QYCBitmapUtils {
    /**
     * 处理图片的渐变效果
     * [originalBitmap] 原始bitmap
     * [color] 渐变色
     * [mode] 浅色/深色模式
     */
    fun processImageGradientHint(originalBitmap: Bitmap, color: UIGradient, mode: QYCTextMode): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height
        val maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(maskBitmap)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
        // Each stop is resolved for the mode, but only the first two reach the shader. A list
        // shorter than two throws.
        val colors = color.colors.map { g -> g.getColor(mode) }.toIntArray()
        val paint = Paint()
        // The gradient runs from the left edge to the right edge, and CLAMP holds the end colours
        // beyond it.
        val linearGradient = LinearGradient(0f, 0f, width * 1.0f, 0f, colors[0], colors[1], Shader.TileMode.CLAMP)
        paint.shader = linearGradient
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRect(0F,0F, width * 1.0f, height * 1.0f, paint)
        return maskBitmap
    }
}
