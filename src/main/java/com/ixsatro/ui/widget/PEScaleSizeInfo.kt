/*
 * Holds separate width and height per-level size settings that PEScaleSize reads, both created
 * with the same ADD or SCALE type.
 */
package com.ixsatro.ui.widget

class PEScaleSizeInfo(scaleType: PEScaleSizeInfo.SizeScaleType = PEScaleSizeInfo.SizeScaleType.ADD) {

    val width = PEScaleSizeInfo.SizeAddInfo(scaleType)
    val height = PEScaleSizeInfo.SizeAddInfo(scaleType)

    class SizeAddInfo(val scaleType: PEScaleSizeInfo.SizeScaleType = PEScaleSizeInfo.SizeScaleType.ADD) {
        var widthAddLarge = PEScaleSize.SIZE_ADD_DEF
        var widthAddExtralarge = PEScaleSize.SIZE_ADD_DEF
        var widthAddElder = PEScaleSize.SIZE_ADD_DEF
        var widthAddSuperLarge = PEScaleSize.SIZE_ADD_DEF

        // SCALE presets a factor for each level so it works without XML. ADD leaves every level at
        // SIZE_ADD_DEF, which makes PEScaleSize use its pixel defaults.
        init {
            if (scaleType == PEScaleSizeInfo.SizeScaleType.SCALE) {
                widthAddLarge = 1.1F
                widthAddExtralarge = 1.2F
                widthAddElder = 1.3F
                widthAddSuperLarge = 1.3F
            }
        }
    }

    /**
     * 增加类型：add 增加 ; scale：倍数
     */
    enum class SizeScaleType {
        ADD, SCALE
    }
}
