package com.velreren.qyui.style.render

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.style.unit.Aligning

/**
 * Renders a style set on a TextView: the view properties, then text size, colours (normal,
 * pressed, selected), weight and style, alignment, lines and ellipsizing, line spacing, font
 * padding, shadow, decoration and a gradient over the text.
 */
open class TextViewStyleSetRender : ViewStyleSetRender<TextView>() {

    override fun onRenderStyleSet(v: TextView, params: RenderParams) {
        super.onRenderStyleSet(v, params)
        renderText(v, params.styleSet)
    }

    protected open fun renderText(v: TextView, styleSet: StyleSet) {
        styleSet.fontSize?.takeIf { it.valid() }?.let {
            val px = it.size
            if (px > 0f && v.textSize != px) v.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        }
        val colors = createColorStateList(
            styleSet.fontColor?.takeIf { it.valid() },
            styleSet.pressedColor?.takeIf { it.valid() },
            styleSet.selectedColor?.takeIf { it.valid() }
        )
        if (colors != null) v.setTextColor(colors)

        val weight = styleSet.fontWeight?.takeIf { it.valid() }
        val italic = styleSet.fontStyle?.takeIf { it.valid() }?.attribute == Typeface.ITALIC
        if (weight != null || styleSet.fontStyle != null) {
            val bold = weight?.isBold ?: false
            val style = (if (bold) Typeface.BOLD else 0) or (if (italic) Typeface.ITALIC else 0)
            val base = v.typeface ?: Typeface.DEFAULT
            if (bold && Theme.boldWeight > 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                v.typeface = Typeface.create(Typeface.create(base, Typeface.NORMAL), Theme.boldWeight, italic)
            } else if (v.typeface?.style != style) {
                v.setTypeface(Typeface.create(base, style), style)
            }
        }

        styleSet.textAlign?.takeIf { it.valid() }?.let { v.gravity = gravityOf(it.attribute, v.gravity) }

        styleSet.textLines?.takeIf { it.valid() }?.let { v.setLines(it.attribute) }
            ?: styleSet.textMaxLines?.takeIf { it.valid() }?.let {
                v.maxLines = it.attribute
                if (it.attribute == 1) v.isSingleLine = true
            }
        styleSet.lineBreak?.takeIf { it.valid() }?.let { v.ellipsize = it.truncateAt }
            ?: run {
                if (styleSet.textMaxLines != null && v.ellipsize == null) v.ellipsize = TextUtils.TruncateAt.END
            }
        styleSet.textLineSpace?.takeIf { it.valid() }?.let { v.setLineSpacing(it.size, 1f) }
        styleSet.includeFontPadding?.takeIf { it.valid() }?.let { v.includeFontPadding = it.attribute }
        styleSet.textShadow?.takeIf { it.valid() }?.attribute?.let { v.setShadowLayer(it.radius, it.dx, it.dy, it.color) }
        styleSet.textDecoration?.takeIf { it.valid() }?.let {
            val flags = v.paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
            v.paintFlags = flags or it.attribute
        }
        styleSet.baselineShift?.takeIf { it.valid() }?.let { v.translationY = it.size }
        styleSet.textGradient?.takeIf { it.valid() }?.attribute?.let { gradient ->
            val width = v.paint.measureText(v.text?.toString() ?: "").coerceAtLeast(1f)
            val vertical = gradient.angle == 90 || gradient.angle == 270
            v.paint.shader = LinearGradient(0f, 0f, if (vertical) 0f else width, if (vertical) v.textSize else 0f,
                gradient.colors, null, Shader.TileMode.CLAMP)
            v.invalidate()
        }
    }

    override fun onRenderViewInnerAlign(view: TextView, cssInnerAlign: Align?) {
        cssInnerAlign?.takeIf { it.valid() }?.let { view.gravity = gravityOf(it.attribute, view.gravity) }
    }

    companion object {
        /** The gravity for an alignment; the other axis of [current] is kept. */
        @JvmStatic
        fun gravityOf(aligning: Aligning, current: Int): Int {
            val vertical = current and Gravity.VERTICAL_GRAVITY_MASK
            val horizontal = current and Gravity.HORIZONTAL_GRAVITY_MASK
            return when (aligning) {
                Aligning.LEFT -> Gravity.LEFT or vertical
                Aligning.RIGHT -> Gravity.RIGHT or vertical
                Aligning.CENTER_HORIZONTAL -> Gravity.CENTER_HORIZONTAL or vertical
                Aligning.TOP -> Gravity.TOP or horizontal
                Aligning.BOTTOM -> Gravity.BOTTOM or horizontal
                Aligning.CENTER_VERTICAL -> Gravity.CENTER_VERTICAL or horizontal
                Aligning.CENTER -> Gravity.CENTER
            }
        }
    }
}
