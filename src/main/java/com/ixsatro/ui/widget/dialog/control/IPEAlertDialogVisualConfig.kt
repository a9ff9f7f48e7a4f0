package com.ixsatro.ui.widget.dialog.control

/**
 * 弹窗图标、图片与外观配置
 */
interface IPEAlertDialogVisualConfig {
    fun setIcon(iconRes: Int): IPEAlertDialogVisualConfig

    /**
     * Two overloads take the image as a String or as a resource id, each with an aspect ratio.
     */
    fun setImage(imageRes: String, aspectRatio: Float): IPEAlertDialogVisualConfig

    fun setImage(imageRes: Int, aspectRatio: Float): IPEAlertDialogVisualConfig

    fun setTitleStyle(style: IPEAlertDialog.TitleStyle): IPEAlertDialogVisualConfig

    fun setBackground(resId: Int): IPEAlertDialogVisualConfig
}
