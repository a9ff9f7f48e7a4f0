package com.velreren.qyui.widget.span

/**
 * A piece of text of a QY text view with its own colour, size (a CSS length), weight or click.
 */
data class QYCSpan @JvmOverloads constructor(
    val text: CharSequence,
    val textColor: Int? = null,
    val textSize: String? = null,
    val bold: Boolean = false,
    val onClick: (() -> Unit)? = null
)
