package com.velreren.qyui.component.token

/**
 * Token：阴影
 * @param radius 模糊度
 * @param dx Offset x
 * @param dy Offset y
 * @param color 颜色
 */
data class UIShadow(
    val radius: Float,
    val dx: Float,
    val dy: Float,
    val color: Int
) {
}
