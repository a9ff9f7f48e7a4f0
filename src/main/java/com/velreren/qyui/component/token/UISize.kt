/*
 * Mutable data class of four nullable strings; xxl defaults to null.
 */
package com.velreren.qyui.component.token

data class UISize(
    var m: String?,
    var l: String?,
    var xl: String?,
    var xxl: String? = null
)
