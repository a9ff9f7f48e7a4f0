/*
 * Loads a typeface from the app's assets under fonts/<name>.ttf and keeps it in a lazily created
 * concurrent map keyed by that name, so later calls with the same name reuse the cached instance.
 * Any exception while loading is logged and gives a null result.
 */
package com.velreren.qyui.component.font

import android.content.Context
import android.graphics.Typeface

import com.velreren.qyui.utils.UILog

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Description: 获取字体类型
 */
object FontFamily {
    private const val TAG = "CardFontFamily"

    private var localType:ConcurrentHashMap<String,Typeface>? = null
    fun getTypeFace(context: Context, fontFamily: String) : Typeface?{
        try {
            var typeface = localType?.get(fontFamily)
            if (typeface == null) {
                // For fontFamily "title" this reads fonts/title.ttf; a missing asset makes
                // createFromAsset throw, which the catch below logs before returning null.
                typeface = Typeface.createFromAsset(context.assets,"fonts${File.separator}$fontFamily.ttf")
                if (typeface != null) {
                    if (localType == null) {
                        localType = ConcurrentHashMap()
                    }
                    localType?.put(fontFamily,typeface)
                }
            }
            return typeface
        } catch (e : Exception) {
            UILog.e(TAG, e)
        }
        return null
    }
}
