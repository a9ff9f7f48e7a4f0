/*
 * Image control contract: ratio and scale type are chosen from companion constants guarded by
 * source-only @IntDef annotations, and four optional QYCMark slots can be set or updated.
 */
package com.velreren.qyui.style.component

import androidx.annotation.IntDef
import com.velreren.qyui.widget.mark.QYCMark
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 上层实现此接口
 */
interface IQYControlImageView : IQYControlView {


    fun setRadio(@Ratio ratio: Int)

    fun setScaleType(@ScaleType scaleType: Int)

    /**
     * Has an empty default body, so image implementations may skip it, and a size call then does
     * nothing.
     */
    override fun setSizes(size: Int){}

    fun setShape(shape: Int)


    /**
     * All four marks default to null, so callers can pass only the ones they need, by name.
     */
    fun setMark(luMark: QYCMark? = null, ldMark: QYCMark? = null, rtMark: QYCMark? = null, rdMark: QYCMark? = null)

    fun updateMark(luMark: QYCMark? = null, ldMark: QYCMark? = null, rtMark: QYCMark? = null, rdMark: QYCMark? = null)

    /**
     * ImageView 比例
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(RATIO_1_1, RATIO_2_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_5_4)
    annotation class Ratio


    /**
     * ImageView ScaleType
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SCALETOFILL, ASPECTFILL, ASPECTFIT, FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER, CENTER_CROP, CENTER_INSIDE)
    annotation class ScaleType

    companion object {
        //ImageView 比例
        const val RATIO_1_1 = 0
        const val RATIO_2_1 = 1
        const val RATIO_3_4 = 2
        const val RATIO_4_3 = 3
        const val RATIO_9_16 = 4
        const val RATIO_16_9 = 5
        const val RATIO_5_4 = 6

        //ImageView ScaleType
        const val SCALETOFILL = 0
        /**
         * ASPECTFIT is 1 and ASPECTFILL is 2, despite their order in the source.
         */
        const val ASPECTFILL = 2
        const val ASPECTFIT = 1

        /**
         * The second scale-type set starts at 10, so it never shares a value with the 0–2 set
         * above.
         */
        const val FIT_XY = 10
        const val FIT_START = 11
        const val FIT_CENTER = 12
        const val FIT_END = 13
        const val CENTER = 14
        const val CENTER_CROP = 15
        const val CENTER_INSIDE = 16
    }
}
