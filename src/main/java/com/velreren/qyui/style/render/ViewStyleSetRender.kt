/*
 * Applies a parsed StyleSet to an Android View by setting its layout params, padding, minimum
 * width, Yoga node properties, alignment and background drawable. A render call goes through
 * onRenderStyleSet, which picks a sequence of params.policy calls depending on whether the view is
 * a flex component and whether its parent is an AbsYogaLayout. The policy calls back into the
 * internal render* methods, and each of those forwards to a protected on* hook that subclasses may
 * override. The sizing and margin steps all write into one shared LayoutParams object, which is
 * assigned back to the view at the end. Margins are written before width and height because
 * percentage sizing subtracts the margins already stored in those params.
 */
package com.velreren.qyui.style.render

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.facebook.yoga.YogaEdge
import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.component.attr.AbsQYCAttrSet
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.flexbox.yoga.AbsYogaLayout
import com.velreren.qyui.flexbox.yoga.IFlexComponent
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.component.IQYControlView
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.BorderColor
import com.velreren.qyui.style.css.BorderLine
import com.velreren.qyui.style.css.BorderRadius
import com.velreren.qyui.style.css.BorderWidth
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.Height
import com.velreren.qyui.style.css.Margin
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.Padding
import com.velreren.qyui.style.css.Width
import com.velreren.qyui.style.unit.Aligning
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.style.unit.Line
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.DrawableUtils
import com.velreren.qyui.utils.ViewUtils

/**
 * Base style renderer for any View type. Each internal render* method is the entry point the
 * policy calls, and the matching on* method holds the behaviour that subclasses may change.
 */
open class ViewStyleSetRender<V : View> : IViewStyleSetRender<V> {
    /**
     * A single drawable renderer per renderer instance, reused for the background of every view
     * this instance styles.
     */
    internal val drawableRender = ForeAndBackgroundDrawableRender()

    companion object {
        // Tag passed to Clinic.handle when rendering throws.
        private val TAG = "ViewStyleSetRender"
        // Builds a GradientDrawable from border and fill attributes. Returns null when there is no
        // border width, no fill colour and no radius, so a border colour or line style given alone
        // produces no drawable.
        internal fun getShapeDrawable(attBorderColor: BorderColor?, attBorderWidth: BorderWidth?, attBorderLine: BorderLine?, attBorderRadius: BorderRadius?, color: Int?): GradientDrawable? {
            if (attBorderWidth == null && color == null && attBorderRadius == null) {
                return null
            }
            val shapeDrawable = GradientDrawable()
            // A missing width gives a stroke of 0, so the drawable still gets a stroke call, but
            // the stroke draws nothing.
            val strokeWidth = if (attBorderWidth != null) attBorderWidth.attribute.size.toInt() else 0
            // A missing border colour falls back to 0, which keeps the non-null assertion below
            // from failing.
            val strokeColor: Int? = if (attBorderColor != null) attBorderColor.attribute else 0
            // No line style, or SOLID, draws a continuous stroke. Every other style is dashed.
            if (attBorderLine == null || attBorderLine.attribute == Line.SOLID) {
                shapeDrawable.setStroke(strokeWidth, strokeColor!!)
            } else {
                // DASHED uses 20-pixel dashes, and any other non-solid style uses 5-pixel dashes.
                // Both use a 5-pixel gap, so a non-dashed, non-solid line alternates 5 on and 5
                // off.
                val dashWidth = if (attBorderLine.attribute == Line.DASHED) 20 else 5
                val dashGap = 5f
                shapeDrawable.setStroke(strokeWidth, strokeColor!!, dashWidth.toFloat(), dashGap)
            }
            when {
                attBorderRadius != null -> {
                    // A uniform radius takes precedence. The per-corner radii array is used only
                    // when no single radius is set.
                    if (attBorderRadius.radius == null) {
                        shapeDrawable.cornerRadii = attBorderRadius.radii
                    } else {
                        shapeDrawable.cornerRadius = attBorderRadius.radius!!
                    }
                }
                else -> {
                    // Resets the corners to square when no radius attribute is given.
                    shapeDrawable.cornerRadius = 0f
                }
            }
            // The fill is set only for a non-null colour. A border-only drawable keeps
            // GradientDrawable's default fill.
            if (color != null) {
                shapeDrawable.setColor(color)
            }
            return shapeDrawable
        }

        // Builds a colour list for default, pressed and selected states. A result exists only when
        // default_color is given. Pressed or selected colours without a default return null, just
        // like all three being null.
        fun createColorStateList(default_color: Color?, pressed_color: Color?, selected_color: Color?): ColorStateList? {
            var result: ColorStateList? = null
            if (default_color == null && pressed_color == null && selected_color == null)
                result = null
            else if (default_color != null) {
                when {
                    pressed_color != null -> {
                        when {
                            // All three colours are present, so each is passed in its own
                            // position.
                            selected_color != null -> result = DrawableUtils.createColorStateList(default_color.attribute.toInt(),
                                    pressed_color.attribute.toInt(), selected_color.attribute.toInt())
                            else -> {
                                // Without a selected colour, the pressed colour fills both the
                                // second and the third position.
                                result = DrawableUtils.createColorStateList(default_color.attribute.toInt(),
                                        pressed_color.attribute.toInt(), pressed_color.attribute.toInt())
                            }
                        }
                    }
                    // Without a pressed colour, the selected colour fills both the second and the
                    // third position.
                    selected_color != null -> result = DrawableUtils.createColorStateList(default_color.attribute.toInt(),
                            selected_color.attribute.toInt(), selected_color.attribute.toInt())
                    else -> result = ColorStateList.valueOf(default_color.attribute.toInt())
                }
            }
            return result
        }
    }

    /**
     * Public entry point. Any Throwable from rendering goes to Clinic.handle instead of reaching
     * the caller, so one bad style does not stop the rest of the inflation or refresh.
     */
    override fun render(v: V, params: RenderParams) {
        try {
            onRenderStyleSet(v, params)
        } catch (t: Throwable) {
            when (t) {
                is Exception -> Clinic.handle(TAG, t)
                else -> Clinic.handle(TAG, t)
            }
        }
    }

    /**
     * Chooses which style steps run and in what order, based on the view's flex role. It also
     * decides whether the modified layout params must be handed back to the view.
     */
    protected open fun onRenderStyleSet(v: V, params: RenderParams) {
        // A view with no params yet gets a fresh MarginLayoutParams with both sizes set to
        // WRAP_CONTENT. The margin step can then write margins, and the sizing step can read them.
        var viewLayoutParams: ViewGroup.LayoutParams? = v.layoutParams
        if (viewLayoutParams == null) {
            viewLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The size is captured before any step runs. After the steps, a changed width or height
        // counts as a layout change even when neither margins nor alignment changed.
        val oldWidth: Int = viewLayoutParams.width
        val oldHeight: Int = viewLayoutParams.height
        var renderMargin = false
        var changeAndLayoutParams = false
        var renderAlign = false
        var flexRender = false

        // A flex component whose parent is not an AbsYogaLayout lays itself out with Yoga but is
        // still sized by an ordinary parent, so it gets the full margin, padding, min-width and
        // size pass plus its Yoga properties.
        if (v is IFlexComponent) {
            if (v.parent !is AbsYogaLayout) {
                flexRender = true
                renderMargin = params.policy.renderMargins(this, v, viewLayoutParams, params)
                params.policy.renderFlexBox(this, v, viewLayoutParams, params)
                params.policy.renderPadding(this, v, viewLayoutParams, params)
                params.policy.renderMinWidth(this, v, viewLayoutParams, params)
                params.policy.renderWidthAndHeight(this, v, viewLayoutParams, params)
            } else {
                // Inside a Yoga parent, margins and size come from the Yoga node alone. Padding is
                // applied to the View only for leaf views, and ViewGroups keep the padding set on
                // their node.
                if (v !is ViewGroup) {
                    params.policy.renderPadding(this, v, viewLayoutParams, params)
                }
                params.policy.renderFlexBox(this, v, viewLayoutParams, params)
            }
            // The background is applied in both flex cases, after sizing.
            params.policy.renderBackground(this, v, viewLayoutParams, params)

            // True when the sizing step changed the width or height recorded above.
            changeAndLayoutParams = oldWidth != viewLayoutParams.width || oldHeight != viewLayoutParams.height
            if (flexRender) {
                // In the flex branch, renderAlign is computed but the params are assigned back
                // unconditionally a few lines below.
                renderAlign = renderMargin.or(params.policy.renderViewAlign(this, v, viewLayoutParams, params)).or(changeAndLayoutParams)
            } else {
                renderAlign = params.policy.renderViewAlign(this, v, viewLayoutParams, params)
                        .or(changeAndLayoutParams)
            }
            params.policy.renderViewInnerAlign(this, v, viewLayoutParams, params)
            // Reassigning the params makes the view pick up the in-place margin, size and gravity
            // changes.
            v.layoutParams = viewLayoutParams
        } else {
            // Non-flex path. Margins come first because the percentage sizing in
            // onRenderWidthAndHeight subtracts the margins stored in viewLayoutParams.
            renderMargin = params.policy.renderMargins(this, v, viewLayoutParams, params)
            params.policy.renderPadding(this, v, viewLayoutParams, params)
            params.policy.renderMinWidth(this, v, viewLayoutParams, params)
            params.policy.renderWidthAndHeight(this, v, viewLayoutParams, params)
            params.policy.renderBackground(this, v, viewLayoutParams, params)
            // Only this path runs the step for control-view attributes.
            params.policy.renderViewQYCAttr(this, v, viewLayoutParams, params)
            changeAndLayoutParams = oldWidth != viewLayoutParams.width || oldHeight != viewLayoutParams.height
            // Params are reassigned when margins changed, when an alignment was applied, or when
            // the size changed. Example: a view whose margins and size already match its style and
            // that has no align attribute leaves renderAlign false, and so avoids an extra layout
            // request.
            renderAlign = renderMargin.or(params.policy.renderViewAlign(this, v, viewLayoutParams, params)).or(changeAndLayoutParams)
            params.policy.renderViewInnerAlign(this, v, viewLayoutParams, params)
            if (renderAlign) {
                v.layoutParams = viewLayoutParams
            }
        }

        //debug模式,记录CSS重绘属性
        if (UIContext.isDebug()) {
            // In debug builds, the size, margin, alignment, font-padding and min-width attributes
            // applied here are logged to the view's render record, if it has one.
            val mStyleSet = params.styleSet
            val renderRecord = RenderRenderUtils.getRenderRecord(v)
            renderRecord?.onDebugRender(mStyleSet.cssName, mStyleSet.width)
            renderRecord?.onDebugRender(mStyleSet.cssName, mStyleSet.height)
            renderRecord?.onDebugRender(mStyleSet.cssName, mStyleSet.margin)
            renderRecord?.onDebugRender(mStyleSet.cssName, mStyleSet.align)
            renderRecord?.onDebugRender(mStyleSet.cssName, mStyleSet.innerAlign)
            renderRecord?.onDebugRender(mStyleSet.cssName, mStyleSet.includeFontPadding)
            renderRecord?.onDebugRender(mStyleSet.cssName, mStyleSet.minWidth)
        }
    }

    /**
     * Called by the policy. Delegates to the overridable hook.
     */
    internal fun renderMinWidth(view: V, cssMinWidth: MinWidth?) {
        onRenderMinWidth(view, cssMinWidth)
    }

    /**
     * Only EXACT minimum widths apply to a plain View. Percent or other units leave minimumWidth
     * unchanged. Flex nodes get those units through onRenderFlexBox.
     */
    protected open fun onRenderMinWidth(view: V, cssMinWidth: MinWidth?) {
        cssMinWidth?.let {
            it.attribute.run {
                val minWidth = size.toInt()
                // The setter is skipped when the value already matches, which avoids a redundant
                // layout request.
                if (Sizing.SizeUnit.EXACT == unit && view.minimumWidth != minWidth) {
                    view.minimumWidth = minWidth
                }
            }
        }
    }

    internal fun renderViewInnerAlign(view: V, cssInnerAlign: Align?) {
        onRenderViewInnerAlign(view, cssInnerAlign)
    }

    /**
     * Hook for subclasses that align their own content. The base class does nothing.
     */
    protected open fun onRenderViewInnerAlign(view: V, cssInnerAlign: Align?) {

    }

    internal fun renderViewQYCAttr(view: V, styleSet: StyleSet?) {
        onRenderViewQYCAttr(view, styleSet)
    }

    /**
     * Applies only to IQYControlView. Other views ignore the StyleSet here.
     */
    protected open fun onRenderViewQYCAttr(view: V, styleSet: StyleSet?) {
        styleSet?.run {
            if (view is IQYControlView) {
                mQYCStyleSet?.apply {
                    // The control attribute set gets the StyleSet's width size, or null when no
                    // width is styled, before it is bound. A stale width therefore does not
                    // survive a restyle.
                    this.width = styleSet.width?.size
                }
                // The control view receives the attribute set after the width has been copied into
                // it.
                view.bindStyle(styleSet.mQYCStyleSet as AbsQYCAttrSet?)
            }
        }
    }

    internal fun renderFlexBox(view: V, styleSet: StyleSet) {
        onRenderFlexBox(view, styleSet)
    }

    /**
     * Copies the flex-related attributes into the view's Yoga node, if it has one. Each property
     * is written only when its attribute and value are present. Absent attributes leave whatever
     * the node already holds.
     */
    protected open fun onRenderFlexBox(view: V, styleSet: StyleSet) {
        if (view is IFlexComponent) {
            (view as IFlexComponent).yogaNode?.run {
                styleSet.flexAlignSelf?.run {
                    attribute?.run {
                        val alignType = this
                        setAlignSelf(alignType)
                    }
                }

                // Grow and shrink factors are passed to Yoga as floats.
                styleSet.flexGrowStyle?.run {
                    setFlexGrow(attribute.toFloat())
                }
                styleSet.flexShrinkStyle?.run {
                    setFlexShrink(attribute.toFloat())
                }

                styleSet.flexDisplayStyle?.run {
                    attribute?.run {
                        val displayType = this
                        setDisplay(displayType)
                    }
                }

                styleSet.flexAspectRatioStyle?.run {
                    setAspectRatio(attribute.toFloat())
                }
                // Margins and padding are written to all four Yoga edges from the one attribute,
                // so a partially specified box sets all four edges.
                styleSet.margin?.run {
                    attribute?.let {
                        setMargin(YogaEdge.TOP, it.top.toFloat())
                        setMargin(YogaEdge.LEFT, it.left.toFloat())
                        setMargin(YogaEdge.RIGHT, it.right.toFloat())
                        setMargin(YogaEdge.BOTTOM, it.bottom.toFloat())
                    }
                }
                styleSet.padding?.run {
                    attribute?.let {
                        setPadding(YogaEdge.TOP, it.top.toFloat())
                        setPadding(YogaEdge.LEFT, it.left.toFloat())
                        setPadding(YogaEdge.RIGHT, it.right.toFloat())
                        setPadding(YogaEdge.BOTTOM, it.bottom.toFloat())
                    }
                }

                // Position offsets are applied only when a position type is styled. Offsets
                // without a type are ignored.
                if (styleSet.flexPositionType != null) {
                    styleSet.flexPositionType?.run {
                        attribute?.run {
                            setPositionType(this)
                        }
                    }
                    styleSet.flexPositionTop?.run {
                        attribute?.run {
                            setPosition(YogaEdge.TOP, this.size)
                        }
                    }
                    styleSet.flexPositionLeft?.run {
                        attribute?.run {
                            setPosition(YogaEdge.LEFT, this.size)
                        }
                    }
                    styleSet.flexPositionRight?.run {
                        attribute?.run {
                            setPosition(YogaEdge.RIGHT, this.size)
                        }
                    }
                    styleSet.flexPositionBottom?.run {
                        attribute?.run {
                            setPosition(YogaEdge.BOTTOM, this.size)
                        }
                    }
                }

                // For the min and max bounds, PERCENT passes originalSize, EXACT passes the
                // resolved size, and any other unit sets nothing.
                styleSet.minWidth?.run {
                    attribute?.run {
                        when (unit) {
                            Sizing.SizeUnit.PERCENT -> setMinWidthPercent(originalSize)
                            Sizing.SizeUnit.EXACT -> setMinWidth(size)
                            else -> {
                            }
                        }
                    }
                }

                styleSet.flexMinHeight?.run {
                    attribute?.run {
                        when (unit) {
                            Sizing.SizeUnit.PERCENT -> setMinHeightPercent(originalSize)
                            Sizing.SizeUnit.EXACT -> setMinHeight(size)
                            else -> {
                            }
                        }
                    }
                }
                styleSet.flexMaxHeight?.run {
                    attribute?.run {
                        when (unit) {
                            Sizing.SizeUnit.PERCENT -> setMaxHeightPercent(originalSize)
                            Sizing.SizeUnit.EXACT -> setMaxHeight(size)
                            else -> {
                            }
                        }
                    }
                }

                styleSet.maxWidth?.run {
                    attribute?.run {
                        when (unit) {
                            Sizing.SizeUnit.PERCENT -> setMaxWidthPercent(originalSize)
                            Sizing.SizeUnit.EXACT -> setMaxWidth(size)
                            else -> {
                            }
                        }
                    }
                }

                // Height is written before width. When both are RELATIVE, the aspect ratio set by
                // the width branch is the one that remains. Either one also replaces the ratio set
                // from flexAspectRatioStyle above.
                styleSet.height?.run {
                    attribute?.run {
                        when (unit) {
                            Sizing.SizeUnit.PERCENT -> setHeightPercent(originalSize)
                            Sizing.SizeUnit.EXACT -> setHeight(size)
                            // A relative height is a percentage of the width, which becomes the
                            // inverse ratio. Example: a height of 50 gives 1 / 0.5 = 2, the
                            // width-to-height ratio Yoga expects.
                            Sizing.SizeUnit.RELATIVE -> setAspectRatio(1 / (size / 100))
                            else -> setHeightAuto()
                        }
                    }
                }

                // Any unit that is not PERCENT, EXACT or RELATIVE makes the width auto.
                styleSet.width?.run {
                    attribute?.run {
                        when (unit) {
                            Sizing.SizeUnit.PERCENT -> setWidthPercent(originalSize)
                            Sizing.SizeUnit.EXACT -> setWidth(size)
                            // A relative width is a percentage of the height. Example: 200 gives a
                            // ratio of 2, so the view is twice as wide as it is tall.
                            Sizing.SizeUnit.RELATIVE -> setAspectRatio(size / 100)
                            else -> setWidthAuto()
                        }
                    }
                }

                // Flex basis: PERCENT and AUTO are mapped explicitly. EXACT, RELATIVE and any
                // other unit pass the raw size.
                styleSet.flexBasisStyle?.run {
                    attribute?.run {
                        when (unit) {
                            Sizing.SizeUnit.PERCENT -> setFlexBasisPercent(originalSize)
                            Sizing.SizeUnit.AUTO -> setFlexBasisAuto()
                            else -> setFlexBasis(size)
                        }
                    }
                }
            }
        }
    }

    internal fun renderViewAlign(view: V, cssAlign: Align?): Boolean {
        return onRenderViewAlign(view, cssAlign)
    }

    /**
     * Applies an align attribute as a RelativeLayout rule or as LinearLayout gravity, using the
     * params currently set on the view, not the local object in onRenderStyleSet. Returns true
     * when an alignment was handled and false when there is no align attribute or the layout makes
     * alignment meaningless.
     */
    internal open fun onRenderViewAlign(view: V, cssAlign: Align?): Boolean {
        cssAlign?.let { align ->
            val attribute = align.attribute
            val layoutParams = view.layoutParams
            when (layoutParams) {
                is RelativeLayout.LayoutParams -> {
                    // The rules of an earlier alignment (a restyled or recycled view) are removed
                    // first, so the new alignment replaces them as gravity does below.
                    if (layoutParams.width != RelativeLayout.LayoutParams.MATCH_PARENT) {
                        intArrayOf(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
                                RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM).forEach { layoutParams.removeRule(it) }
                    }
                    when {
                        // A full-width child cannot be aligned horizontally, so nothing is added
                        // and false is returned.
                        layoutParams.width == RelativeLayout.LayoutParams.MATCH_PARENT -> return false
                        attribute == Aligning.CENTER -> layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        attribute == Aligning.LEFT -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        attribute == Aligning.RIGHT -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        attribute == Aligning.TOP -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        attribute == Aligning.BOTTOM -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        else -> {
                        }
                    }
                }
                is LinearLayout.LayoutParams -> {
                    when {
                        // A weighted child or a full-width child has no free space to align
                        // within, so its gravity is left as it is.
                        layoutParams.weight > 0f -> return false
                        layoutParams.width == LinearLayout.LayoutParams.MATCH_PARENT -> return false
                        attribute == Aligning.CENTER -> layoutParams.gravity = Gravity.CENTER
                        attribute == Aligning.LEFT -> layoutParams.gravity = Gravity.LEFT
                        attribute == Aligning.RIGHT -> layoutParams.gravity = Gravity.RIGHT
                        attribute == Aligning.TOP -> layoutParams.gravity = Gravity.TOP
                        attribute == Aligning.BOTTOM -> layoutParams.gravity = Gravity.BOTTOM
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
            // Reached for any non-null align attribute that did not return early. This includes
            // parent types other than RelativeLayout and LinearLayout, and attribute values no
            // branch matches, even though nothing was changed in those cases.
            return true
        }
        // No align attribute: nothing is applied, and this does not count as a layout change.
        return false
    }

    internal fun renderBackground(view: V, styleSet: StyleSet) {
        onRenderBackground(view, styleSet)
    }

    /***
     * 渲染背景相关属性：背景色、按压/选中色、边框、圆角、渐变和阴影
     */
    protected open fun onRenderBackground(view: V, styleSet: StyleSet) {
        // The pre-render hook is called before the early return, so subclasses are notified even
        // when the style has no background.
        val hasBackgroundStyle = styleSet.hasBackground()
        onPreRenderBackground(view, hasBackgroundStyle)
        if (!hasBackgroundStyle) {
            return
        }

        val scolor = styleSet.color
        val sdefaultBgColor = styleSet.backgroundColor
        val spressedBgColor = styleSet.backgroundPressedColor
        val spressedRippleBgColor = styleSet.backgroundPressedRippleColor
        val sselectedBgColor = styleSet.backgroundSelectedColor
        val sBorderColor = styleSet.borderColor
        val sBorderWidth = styleSet.borderWidth
        val sBorderRadius = styleSet.borderRadius
        val spressedBorderColor = styleSet.pressBorderColor
        val spressedBorderWidth = styleSet.pressBorderWidth
        val spressedBorderRadius = styleSet.pressBorderRadius

        val sBgGradientStartColor = styleSet.startColor
        val sBgGradientEndColor = styleSet.endColor
        val sBgGradientAngle = styleSet.gradientAngle
        val sBorderGradientStartColor = styleSet.borderStartColor
        val sBorderGradientEndColor = styleSet.borderEndColor
        val sBorderGradientAngle = styleSet.borderGradientAngle
        val sbackgroundShadow = styleSet.backgroundShadow

        val sBgGradient = styleSet.backgroundGradient
        // Shadow padding is stored on the shadow attribute itself before that attribute is passed
        // to the drawable renderer.
        sbackgroundShadow?.setPadding(styleSet.shadowPadding)

        val aColor = scolor?.attribute
        val aDefaultBgColor = sdefaultBgColor?.attribute
        val aPressedBgColor = spressedBgColor?.attribute
        val aPressedRippleBgColor = spressedRippleBgColor?.attribute
        val aSelectedBgColor = sselectedBgColor?.attribute

        val aBorderColor = sBorderColor?.attribute
        val aBorderWidth = sBorderWidth?.sizeInt

        val aBorderRadius = sBorderRadius?.radius
        val aBorderRadii = sBorderRadius?.radii

        val aPressedBorderColor = spressedBorderColor?.attribute
        val aPressedBorderWidth = spressedBorderWidth?.sizeInt

        val aPressedBorderRadius = spressedBorderRadius?.radius
        val aPressedBorderRadii = spressedBorderRadius?.radii

        // An explicit background gradient wins. Otherwise a gradient is built only when both start
        // and end colours exist, with an optional angle and no middle colour. One colour alone
        // gives no gradient.
        val aBgGradient = sBgGradient?.attribute ?: if (sBgGradientStartColor != null && sBgGradientEndColor != null) {
            Gradient(sBgGradientAngle?.attribute, sBgGradientStartColor.attribute.toInt(), null, sBgGradientEndColor.attribute.toInt())
        } else {
            null
        }
        // The border gradient has no explicit form and comes only from a start and end colour
        // pair.
        val aBorderGradient = if (sBorderGradientStartColor != null && sBorderGradientEndColor != null) {
            Gradient(sBorderGradientAngle?.attribute, sBorderGradientStartColor.attribute.toInt(), null, sBorderGradientEndColor.attribute.toInt())
        } else null

        // All resolved values, nulls included, go to the drawable renderer, which combines fill,
        // press, selection, border, gradient and shadow into the view's drawables.
        drawableRender.setCssDrawable(view, aColor, aDefaultBgColor,
                aSelectedBgColor, aBorderColor, aBorderWidth, aBorderRadii, aBorderRadius,
                aPressedRippleBgColor, aPressedBgColor, aPressedBorderColor,
                aPressedBorderWidth, aPressedBorderRadii, aPressedBorderRadius, aBgGradient, aBorderGradient, sbackgroundShadow)

        //debug模式,记录CSS重绘属性
        if (UIContext.isDebug()) {
            // In debug builds, records the colour, border and radius attributes that were applied.
            // Gradient and shadow attributes are not recorded.
            val renderRecord = RenderRenderUtils.getRenderRecord(view)
            renderRecord?.onDebugRender(styleSet.cssName, sdefaultBgColor)
            renderRecord?.onDebugRender(styleSet.cssName, spressedBgColor)
            renderRecord?.onDebugRender(styleSet.cssName, sBorderColor)
            renderRecord?.onDebugRender(styleSet.cssName, sselectedBgColor)
            renderRecord?.onDebugRender(styleSet.cssName, sBorderWidth)
            renderRecord?.onDebugRender(styleSet.cssName, sBorderRadius)
            renderRecord?.onDebugRender(styleSet.cssName, spressedBorderColor)
            renderRecord?.onDebugRender(styleSet.cssName, spressedBorderWidth)
            renderRecord?.onDebugRender(styleSet.cssName, spressedBorderRadius)
        }
    }

    /**
     * Helper for subclasses. It passes a plain colour straight through ViewUtils, bypassing the
     * drawable renderer.
     */
    protected fun setBackgroundColor(view: V, backgroundColor: Int) {
        ViewUtils.setBackgroundColor(view, backgroundColor)
    }

    /**
     * Called by the policy. Its result feeds the decision in onRenderStyleSet to reassign the
     * layout params.
     */
    internal fun renderMargins(view: V, viewParams: ViewGroup.LayoutParams, cssMargin: Margin?): Boolean {
        return onRenderMargins(view, viewParams, cssMargin)
    }

    /**
     * Writes margins only into MarginLayoutParams, and only when at least one side differs.
     * Returns true only when it wrote something. A style without margins leaves existing margins
     * in place instead of clearing them.
     */
    protected open fun onRenderMargins(view: V, viewParams: ViewGroup.LayoutParams, cssMargin: Margin?): Boolean {
        cssMargin?.run {
            if (viewParams is ViewGroup.MarginLayoutParams) {
                val margValue = cssMargin.attribute
                val marginLayoutParams = viewParams as ViewGroup.MarginLayoutParams
                // Comparing all four sides first avoids reporting a change when a restyle produces
                // the same margins.
                if (marginLayoutParams.leftMargin != margValue.left || marginLayoutParams.rightMargin != margValue.right || marginLayoutParams.bottomMargin != margValue.bottom || marginLayoutParams.topMargin != margValue.top) {
                    marginLayoutParams.setMargins(margValue.left, margValue.top, margValue.right, margValue.bottom)
                    return true
                }
            }
        }
        return false
    }

    internal fun renderPadding(view: V, cssPadding: Padding?) {
        onRenderPadding(view, cssPadding)
    }

    /**
     * A padding attribute is applied when it differs from the current padding. With no padding
     * attribute, any existing padding is reset to zero, but not for IQYControlView, which keeps
     * its own padding.
     */
    protected open fun onRenderPadding(view: V, cssPadding: Padding?) {
        cssPadding?.run {
            val pad = cssPadding.attribute
            if (view.paddingLeft != pad.left || view.paddingTop != pad.top || view.paddingRight != pad.right || view.paddingBottom != pad.bottom) {
                view.setPadding(pad.left, pad.top, pad.right, pad.bottom)
            }
        } ?: run {
            // Clears padding left over from an earlier style, or set by the View itself, when the
            // current style specifies none.
            if (view.paddingLeft != 0 || view.paddingTop != 0 || view.paddingRight != 0 || view.paddingBottom != 0) {
                if (view !is IQYControlView) {
                    view.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Resolves CSS width and height into LayoutParams pixels in two passes. EXACT, AUTO and
     * PERCENT come first, height before width. Then RELATIVE sizes are derived from the other
     * dimension. PERCENT sizes are fractions, and RELATIVE sizes are percentages multiplied by
     * 0.01.
     */
    protected fun onRenderWidthAndHeight(view: V, viewParams: ViewGroup.LayoutParams, cssWidth: Width?, cssHeight: Height?, parentW: Int, parentH: Int) {
        if (cssHeight != null) {
            val height = cssHeight.attribute
            when {
                // EXACT truncates the size to whole pixels, and AUTO becomes WRAP_CONTENT. A
                // RELATIVE height matches no branch here and is handled in the second pass.
                height.unit == Sizing.SizeUnit.EXACT -> viewParams.height = height.size.toInt()
                height.unit == Sizing.SizeUnit.AUTO -> viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // A percentage height is taken from the parent height only when a non-relative
                // width is also styled. Otherwise it is taken from the parent width, so with no
                // width styled, a percentage height behaves as a fraction of the parent's width.
                height.unit == Sizing.SizeUnit.PERCENT -> if (cssWidth != null && cssWidth.attribute.unit != Sizing.SizeUnit.RELATIVE) {
                    // Example: size 0.5, parentH 1000, margins 20+20 and parent padding 10+10 give
                    // 0.5 × (1000 − 60) + 0.5 = 470.5, which truncates to 470. The +0.5 rounds
                    // positive values half up.
                    if (parentH > 0) {
                        var marginHeight = 0
                        if (viewParams is ViewGroup.MarginLayoutParams) marginHeight = viewParams.topMargin + viewParams.bottomMargin
                        var paddingHeight = 0
                        if (view.parent is ViewGroup) {
                            val parent = view.parent as ViewGroup
                            paddingHeight = parent.paddingTop + parent.paddingBottom
                        }
                        viewParams.height = (height.size * (parentH - marginHeight - paddingHeight) + 0.5f).toInt()
                    } else if (height.size >= 1) {
                        // With an unknown parent height, a fraction of 1 or more falls back to
                        // MATCH_PARENT. A smaller fraction leaves the height unchanged.
                        viewParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                } else if (parentW > 0) {
                    // This branch has no MATCH_PARENT fallback, so when parentW is 0 or less the
                    // height stays as it was.
                    var marginWidth = 0
                    if (viewParams is ViewGroup.MarginLayoutParams) marginWidth = viewParams.leftMargin + viewParams.rightMargin
                    var paddingWidth = 0
                    if (view.parent is ViewGroup) {
                        val parent = view.parent as ViewGroup
                        paddingWidth = parent.paddingLeft + parent.paddingRight
                    }
                    viewParams.height = (height.size * (parentW - marginWidth - paddingWidth) + 0.5f).toInt()
                }
            }
        }
        if (cssWidth != null) {
            val width = cssWidth.attribute
            when {
                width.unit == Sizing.SizeUnit.EXACT -> viewParams.width = width.size.toInt()
                width.unit == Sizing.SizeUnit.AUTO -> viewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                width.unit == Sizing.SizeUnit.PERCENT -> {
                    //百分比宽度当父亲宽度为0的时候会无效
                    if (parentW > 0) {
                        // Same sizing as the height: available width minus this view's horizontal
                        // margins and the parent's horizontal padding, times the fraction,
                        // rounded.
                        var marginWidth = 0
                        if (viewParams is ViewGroup.MarginLayoutParams) marginWidth = viewParams.leftMargin + viewParams.rightMargin
                        var paddingWidth = 0
                        if (view.parent is ViewGroup) {
                            val parent = view.parent as ViewGroup
                            paddingWidth = parent.paddingLeft + parent.paddingRight
                        }
                        viewParams.width = ((parentW - marginWidth - paddingWidth) * width.size + 0.5f).toInt()
                    } else if (width.size >= 1) {
                        // An unknown parent width with a fraction of at least 1 becomes
                        // MATCH_PARENT. Smaller fractions are left unresolved, as the comment
                        // above notes.
                        viewParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }

        if (cssHeight != null) {
            val height = cssHeight.attribute
            // A relative height is a percentage of the width already resolved in the first pass.
            if (height.unit == Sizing.SizeUnit.RELATIVE) {
                if (viewParams.width > 0) {
                    // Example: width 300 and size 50 give 300 × 50 × 0.01 + 0.5 = 150.5, which
                    // becomes 150.
                    viewParams.height = (viewParams.width.toDouble() * height.size * 0.01 + 0.5f).toInt()
                } else {
                    // When the width is not a positive pixel value (WRAP_CONTENT, MATCH_PARENT or
                    // 0), the parent width is used instead.
                    viewParams.height = (parentW.toDouble() * height.size * 0.01 + 0.5f).toInt()
                }
            }
        }
        if (cssWidth != null) {
            val width = cssWidth.attribute
            // This runs after the relative height, so a height derived just above can feed the
            // width. When both are relative and the width starts unresolved, the height comes from
            // parentW and the width from that height.
            if (width.unit == Sizing.SizeUnit.RELATIVE) {
                if (viewParams.height > 0) {
                    // Mirrors the height case: a positive height is used directly, otherwise the
                    // parent height.
                    viewParams.width = (viewParams.height.toDouble() * width.size * 0.01 + 0.5f).toInt()
                } else {
                    viewParams.width = (parentH.toDouble() * width.size * 0.01 + 0.5f).toInt()
                }
            }
        }
    }

    /**
     * Called by the policy. The hook it calls is protected but not open, so subclasses cannot
     * replace the sizing rules.
     */
    internal fun renderWidthAndHeight(view: V, viewParams: ViewGroup.LayoutParams, cssWidth: Width?, cssHeight: Height?, parentW: Int, parentH: Int) {
        onRenderWidthAndHeight(view, viewParams, cssWidth, cssHeight, parentW, parentH)
    }

    /**
     * Hook called on every background render with whether the style has any background attributes,
     * including when it has none. The base class does nothing.
     */
    internal open fun onPreRenderBackground(view: V, hasBackground: Boolean) {

    }

}
