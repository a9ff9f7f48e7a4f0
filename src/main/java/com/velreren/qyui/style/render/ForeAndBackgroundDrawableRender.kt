/*
 * Turns CSS-like style values (colors, borders, corner radii, press and selected states, ripples,
 * gradients and shadows) into drawables for Android views. setCssDrawable is the entry point. It
 * first tries handleRadiusAndBackgroundColor, which covers a plain color with radii by reusing or
 * installing a RoundColorDrawable and setting outline clipping. Only when that declines does it
 * fall through to one of two setCssDrawableInternal overloads. The View overload puts a
 * StateListDrawable, optionally wrapped in a RippleDrawable, into the background; the
 * SimpleDraweeView overload splits the work between the view background, Fresco rounding params
 * and the hierarchy's overlay image. Shapes come from DrawableCacheHelper through
 * getShapeDrawable, and the companion flag gifCornerEnable is shared state read by the drawee
 * path.
 */
package com.velreren.qyui.style.render

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.drawable.cache.DrawableCacheHelper
import com.velreren.qyui.style.css.BackgroundShadow
import com.velreren.qyui.style.drawable.IShadowGradientDrawable
import com.velreren.qyui.style.drawable.ShadowGradientDrawable
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.utils.ViewUtils
import com.velreren.qyui.view.IMarkWidget

class ForeAndBackgroundDrawableRender {

    /**
     * Short form for styles with no background gradient, border gradient or shadow; it forwards to
     * the full overload with those three set to null.
     */
    fun setCssDrawable(
            view: View,
            color: Int?,
            backgroundColor: Int?,
            selectedColor: Int?,
            borderColor: Int?,
            borderWidth: Int?,
            borderRadii: FloatArray?,
            borderRadius: Float?,
            pressRippleColor: Int?,
            pressColor: Int?,
            pressBorderColor: Int?,
            pressBorderWidth: Int?,
            pressBorderRadii: FloatArray?,
            pressBorderRadius: Float?) {
        setCssDrawable(view, color, backgroundColor, selectedColor,
                borderColor, borderWidth, borderRadii, borderRadius,
                pressRippleColor, pressColor, pressBorderColor,
                pressBorderWidth, pressBorderRadii, pressBorderRadius,
                gradientState = null, borderGradientState = null,
                backgroundShadow = null)
    }


    /**
     * Routes by view type. Because view is smart-cast inside the first branch, the
     * setCssDrawableInternal call there resolves to the SimpleDraweeView overload, while the else
     * branch uses the View overload.
     */
    fun setCssDrawable(
            view: View,
            color: Int?,
            backgroundColor: Int?,
            selectedColor: Int?,
            borderColor: Int?,
            borderWidth: Int?,
            borderRadii: FloatArray?,
            borderRadius: Float?,
            pressRippleColor: Int?,
            pressColor: Int?,
            pressBorderColor: Int?,
            pressBorderWidth: Int?,
            pressBorderRadii: FloatArray?,
            pressBorderRadius: Float?,
            gradientState: Gradient?,
            borderGradientState: Gradient?,
            backgroundShadow: BackgroundShadow?) {
        // Drawee views pass their foreground color to the fast path, so a non-null color keeps it
        // from taking over and sends the call to the drawee overload.
        if (view is SimpleDraweeView) {
            //first, check whether use parent's v21+ shape drawable.
            val parentHandled = handleRadiusAndBackgroundColor(view as View, color, backgroundColor, selectedColor,
                    borderColor, borderWidth, borderRadii, borderRadius,
                    pressRippleColor, pressColor, pressBorderColor,
                    pressBorderWidth, pressBorderRadii, pressBorderRadius, gradientState, borderGradientState, backgroundShadow
            )
            if (!parentHandled) {
                setCssDrawableInternal(view, color, backgroundColor, selectedColor, borderColor, borderWidth, borderRadii, borderRadius, pressRippleColor, pressColor, pressBorderColor, pressBorderWidth, pressBorderRadii, pressBorderRadius, gradientState, borderGradientState, backgroundShadow)
            }

        } else {
            // Plain views pass null for color, so a foreground color alone never stops the fast
            // path from handling a radius-plus-background style.
            val parentHandled2 = handleRadiusAndBackgroundColor(view, null, backgroundColor, selectedColor,
                    borderColor, borderWidth, borderRadii, borderRadius,
                    pressRippleColor, pressColor, pressBorderColor,
                    pressBorderWidth, pressBorderRadii, pressBorderRadius, gradientState, borderGradientState, backgroundShadow
            )
            if (!parentHandled2) {
                setCssDrawableInternal(view, color, backgroundColor, selectedColor, borderColor, borderWidth, borderRadii, borderRadius, pressRippleColor, pressColor, pressBorderColor, pressBorderWidth, pressBorderRadii, pressBorderRadius, gradientState, borderGradientState, backgroundShadow)
            }
        }
    }

    /**
     * Builds the background of a non-drawee view. The normal shape, a pressed shape and a selected
     * shape are put into a state list, which is optionally wrapped in a ripple. The result is set
     * as the background, and outline clipping is adjusted when any radius value is given.
     */
    private fun setCssDrawableInternal(view: View, color: Int?, backgroundColor: Int?, selectedColor: Int?, borderColor: Int?, borderWidth: Int?, borderRadii: FloatArray?, borderRadius: Float?, pressRippleColor: Int?, pressColor: Int?, pressBorderColor: Int?, pressBorderWidth: Int?, pressBorderRadii: FloatArray?, pressBorderRadius: Float?, gradientState: Gradient?, borderGradientState: Gradient?, backgroundShadow: BackgroundShadow?) {
        // With no border, press, selection, radius, gradient or shadow values, a flat background
        // color is enough and no shape or state drawable is built. If the background color is null
        // as well, the background is left unchanged.
        if (pressColor == null && pressRippleColor == null
            && borderColor == null && selectedColor == null
            && pressBorderColor == null&& borderWidth == null
            && pressBorderWidth == null&& borderRadius==null
            && pressBorderRadius == null&& pressBorderRadii==null
            && borderRadii==null && gradientState == null&& borderGradientState == null
            && backgroundShadow == null) {
            if (backgroundColor != null) {
                ViewUtils.setBackgroundColor(view, backgroundColor)
            }
        } else {

            // The normal shape carries the stroke, radii, background fill, gradient and shadow;
            // setBorderGradient then replaces the stroke with a gradient ring when
            // borderGradientState is set and borderWidth is positive.
            var borderGradientDrawable =
                    setBorderGradient(getShapeDrawable(
                            borderColor,
                            borderWidth,
                            borderRadii,
                            borderRadius,
                            backgroundColor,
                            gradientState, backgroundShadow),
                            borderWidth,
                            borderRadii,
                            borderRadius,
                            borderGradientState)
            var pressDrawable: Drawable? = null
            var selectedDrawable: Drawable? = null

            // Pressed radii fall back to the normal radii; the result is also used below to decide
            // whether clipping is touched.
            val finalPressBorderRadii = pressBorderRadii ?: borderRadii
            //press border differ border, we create a new border for it
            if (pressBorderColor != null || pressBorderWidth != null || pressBorderRadii != null || pressBorderRadius != null
                //a new border is also created for pressColor
                || pressColor != null) {
                // Despite its name, this variable becomes the pressed entry of the state list.
                // Each press value falls back to its normal value, except pressBorderRadius, which
                // has no fallback.
                selectedDrawable = getShapeDrawable(pressBorderColor ?: borderColor, pressBorderWidth ?: borderWidth,
                    finalPressBorderRadii, pressBorderRadius, pressColor ?: backgroundColor)
            }
            if (selectedColor != null) {
                // Despite its name, this shape goes into the selected/checked slot of the state
                // list.
                pressDrawable = getShapeDrawable(borderColor, borderWidth, borderRadii, borderRadius, selectedColor)
            }

            // The argument order is (normal, selected, pressed), which puts each shape in the
            // state its values describe.
            var stateDrawable: Drawable?= createDrawableStateList(borderGradientDrawable,pressDrawable,selectedDrawable)
            var needClip =false
            needClip = borderRadii!=null || borderRadius!=null
            // Example: with borderRadius 8 and pressBorderRadius 20, the ripple has no content or
            // mask, so the state list is dropped and clipping is turned off. With
            // pressBorderRadius 8 or null, a ripple masked by the normal shape wraps the state
            // list and the clip choice stays.
            if (pressRippleColor != null) {
                needClip = if (pressBorderRadius != null && pressBorderRadius > (
                                borderRadius
                                        ?: 0f)
                ) {
                    stateDrawable = createRippleDrawable(
                            pressRippleColor, pressBorderRadius)
                    false
                } else {
                    // Only the mask's shape matters for where the ripple draws, so an opaque black
                    // fill is used.
                    val mask = getShapeDrawable(borderColor,
                            borderWidth, borderRadii, borderRadius, Color.BLACK)
                    stateDrawable = createRippleDrawable(pressRippleColor, stateDrawable, mask)
                    needClip
                }
            }
            setViewBackground(view,stateDrawable)
            // clipToOutline is written only when some radius value was given, so views styled
            // without radii keep whatever clip setting they had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (borderRadius != null || borderRadii != null || finalPressBorderRadii != null || pressBorderRadius != null)) {
                view.clipToOutline = needClip
            }
        }
    }

    /**
     * With no content and no mask, the ripple is not bounded by a shape. On API 23 and above its
     * radius is set to pressBorderRadius truncated to an int, e.g. 24.7f gives 24.
     */
    private fun createRippleDrawable(rippleColor: Int, pressBorderRadius: Float): Drawable? {
        val rippleDrawable = createRippleDrawable(rippleColor, null, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && rippleDrawable is RippleDrawable) {
            rippleDrawable.radius = pressBorderRadius.toInt()
        }
        return rippleDrawable
    }

    /**
     * Setting the background again is skipped when the view already holds the same drawable.
     */
    private fun setViewBackground(view: View, background: Drawable?) {
        if (view.background != background) {
                ViewCompat.setBackground(view,background)

        }

    }

    /**
     * For a drawee with no background style, undoes rounding left by an earlier render: border,
     * padding, corner radii and circle rounding. Only params of this file's private RoundingParams
     * subclass are touched, so rounding set up elsewhere stays.
     */
    internal fun onPreRender(view: SimpleDraweeView, hasBackground: Boolean) {
        if (!hasBackground) {
            val hierarchy = view.hierarchy ?: return

            val roundingParams = hierarchy.roundingParams
            if (roundingParams is RoundingParams) {
                var dirty = false
                if (roundingParams.borderColor != Color.TRANSPARENT && roundingParams.borderWidth != 0f) {
                    roundingParams.setBorder(Color.TRANSPARENT, 0f)
                    roundingParams.setPadding(0f)
                    dirty = true
                }
                // Each non-zero entry of the returned radii array is zeroed in place.
                val radii = roundingParams.cornersRadii
                if (radii != null) {
                    for (i in radii.indices) {
                        if (radii[i] != 0f) {
                            radii[i] = 0f
                            dirty = true
                        }
                    }
                }
                if (roundingParams.roundAsCircle) {
                    roundingParams.setRoundAsCircle(false)
                    dirty = true
                }
                // The hierarchy gets its rounding params again only when something changed, so
                // untouched views are not updated.
                if (dirty) {
                    hierarchy.roundingParams = roundingParams
                    view.hierarchy = hierarchy
                }
            }
        }
    }

    /**
     * Builds the drawee style in layers. The background holds the fill shape or its
     * gradient-border layer. Fresco rounding params hold corner rounding, the circle flag, the
     * border and the overlay color. The hierarchy overlay image holds the foreground color, the
     * press and selected states or a ripple.
     */
    private fun setCssDrawableInternal(view: SimpleDraweeView, color: Int?, backgroundColor: Int?, selectedColor: Int?, borderColor: Int?, borderWidth: Int?, borderRadii: FloatArray?, borderRadius: Float?, pressRippleColor: Int?, pressColor: Int?, pressBorderColor: Int?, pressBorderWidth: Int?, pressBorderRadii: FloatArray?, pressBorderRadius: Float?, gradientState: Gradient?, borderGradientState: Gradient?, backgroundShadow: BackgroundShadow?) {
        if (color == null && pressColor == null && pressRippleColor == null
                && borderColor == null &&selectedColor == null
                && pressBorderColor == null&& borderWidth == null
                && pressBorderWidth ==null && borderRadius==null
                && pressBorderRadius == null&& pressBorderRadii==null
                && borderRadii==null && gradientState == null && backgroundShadow == null) {
            // Same fast path as the View overload, but a non-null foreground color also rules it
            // out.
            if (backgroundColor != null) {
                ViewUtils.setBackgroundColor(view, backgroundColor)
            }
        } else {
            // radii without any fill are left to the rounding params, unless gif corners are enabled
            val normalShapeDrawable = if (borderRadii != null && backgroundColor == null && gradientState == null
                    && backgroundShadow == null && !gifCornerEnable) {
                null
            } else {
                getShapeDrawable(null, null, borderRadii, borderRadius, backgroundColor, gradientState, backgroundShadow)
            }
            var borderGradientDrawable = setBorderGradient(normalShapeDrawable, borderWidth, borderRadii, borderRadius, borderGradientState)

            val finalPressBorderRadii = pressBorderRadii ?: borderRadii
            var pressBorderDrawable: Drawable? = null
            var selectedDrawable: Drawable? = null
            var pressBackgroundColor = pressColor
            if (pressBorderColor != null || pressBorderWidth != null || pressBorderRadii != null || pressBorderRadius != null
                || pressColor != null) {
                val pressBorderDrawableColor = if (pressBorderColor == null)  borderColor else pressBorderColor
                val pressBorderDrawableWidth =if (pressBorderWidth == null) borderWidth else pressBorderWidth
                val radii = pressBorderRadii ?: borderRadii
                pressBackgroundColor = pressColor ?: backgroundColor
                pressBorderDrawable = getShapeDrawable(pressBorderDrawableColor, pressBorderDrawableWidth, radii, pressBorderRadius, pressBackgroundColor)
            }

            if (selectedColor != null) {
                // The selected shape passes a null width, so it gets no stroke and only fills
                // selectedColor inside the normal radii.
                selectedDrawable = getShapeDrawable(0, null, borderRadii, borderRadius, selectedColor)
            }
            // A drawee without a hierarchy gets no changes at all, not even the background.
            val hierarchy = view.hierarchy ?: return
            var rounding = hierarchy.roundingParams
            // This is what makes the later non-null assertions hold: whenever borderRadii or
            // borderWidth is non-null, rounding is non-null from here on.
            if (rounding == null && (borderWidth != null || borderRadii != null )) {
                rounding = RoundingParams()
            }

            if (borderRadii != null) {
                val layoutParams = view.layoutParams
                // round as circle when the radius matches a square view
                if (layoutParams != null) {
                    // The circle check only runs when layout params exist; without them the radii
                    // are not applied to the rounding params, although the overlay color below
                    // still is.
                    if (borderRadius != null && isRoundAsCircle(borderRadius, layoutParams.width, layoutParams.height)) {
                        rounding!!.setRoundAsCircle(true)
                    } else {
                        requireNotNull(rounding).setRoundAsCircle(false)
                        rounding.setCornersRadii(borderRadii)
                    }
                }
                if (backgroundColor != null) {
                    rounding!!.setOverlayColor(backgroundColor)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val context = view.context
                    if (context is Activity) {
                        val intent = context.intent
                        if (intent != null && intent.getBooleanExtra("_is_splash", false)) {
                            rounding!!.setOverlayColor(Color.WHITE)
                        }
                    }
                }
            } else if (rounding is RoundingParams) {
                rounding.setRoundAsCircle(false)
                rounding.setBorderWidth(0f)
                rounding.setCornersRadius(0f)
            }

            // The border padding equals the border width, so the image is inset by the stroke. On
            // API 29 and above, with an Activity context and OVERLAY_COLOR rounding, the padding
            // is skipped when the intent's "_is_splash" extra is true.
            if (borderColor != null && borderWidth != null ) {
                rounding!!.setBorder(borderColor, borderWidth.toFloat())
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && view.context is Activity
                    && rounding.roundingMethod == com.facebook.drawee.generic.RoundingParams.RoundingMethod.OVERLAY_COLOR) {
                   val intent = (view.context as Activity).intent
                   if (intent != null && !intent.getBooleanExtra("_is_splash", false)) {
                       rounding.setPadding(borderWidth.toFloat())
                   }
               } else {
                   rounding.setPadding(borderWidth.toFloat())
               }
            } else if (rounding is RoundingParams) {
                rounding.setBorder(Color.TRANSPARENT,0F)
                rounding.setPadding(0f)
            }
            // Clipping to the outline starts on only when radii exist and a background drawable
            // was built for them.
            var needClip = borderRadii != null && borderGradientDrawable != null
            if (pressRippleColor != null || borderRadii != null || pressBackgroundColor != null || color != null) {
                // The overlay's normal shape draws the border and the foreground color over the
                // image; it is built only when one of those is set.
                val normalDrawable = if (borderColor!= null || borderWidth != null || color != null) getShapeDrawable(
                    borderColor,
                    borderWidth, borderRadii, borderRadius, color) else null

                // Here the argument order matches the slots directly: selected shape to selected,
                // pressed shape to pressed.
                val stateDrawable: Drawable? = createDrawableStateList(normalDrawable, selectedDrawable, pressBorderDrawable)
                if (pressRippleColor != null) {
                    // A pressed radius larger than the normal one replaces the view background
                    // with an unbounded ripple of that radius and turns clipping off. Otherwise a
                    // ripple masked by the normal shape wraps the background drawable and becomes
                    // the overlay image.
                    if (pressBorderRadius != null && pressBorderRadius > (borderRadius ?: 0f)) {
                        borderGradientDrawable = createRippleDrawable(
                                pressRippleColor, pressBorderRadius)
                        needClip = false
                    } else {
                        val mask = getShapeDrawable(borderColor, borderWidth,
                                borderRadii, borderRadius, Color.BLACK)
                        hierarchy.setOverlayImage(createRippleDrawable(pressRippleColor, borderGradientDrawable, mask))
                    }
                } else {
                    if (stateDrawable != null) {
                        hierarchy.setOverlayImage(stateDrawable)
                    } else {
                        if (color != null) {
                            val colorDrawable = DrawableCacheHelper.getColorDrawable()
                            colorDrawable.setColor(color)
                            hierarchy.setOverlayImage(colorDrawable)
                        }
                    }
                }
            }
            hierarchy.roundingParams = rounding
            // The hierarchy is reassigned only when the view holds a different instance.
            if (view.hierarchy !== hierarchy) {
                view.hierarchy = hierarchy
            }
            setViewBackground(view, borderGradientDrawable)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (borderRadius != null || borderRadii != null || finalPressBorderRadii != null || pressBorderRadius != null)) {
                // use native clipRadius
                view.clipToOutline = needClip
            }
        }
    }

    /**
     * True only for a square view whose diameter is within one pixel of the side. Example: 50x50
     * with radius 24.6 gives |49.2 - 50| = 0.8, so true; radius 24 gives 2, so false; 50x40 is
     * always false.
     */
    private fun isRoundAsCircle(radius: Float, width: Int, height: Int): Boolean {
        return radius > 0f && width > 0 && height > 0 && width == height && Math.abs(radius * 2 - width) <= 1f
    }


    companion object {

        /**
         * Process-wide switch read by the drawee path: when true, a drawee with radii and no fill
         * still gets a background shape.
         */
        var gifCornerEnable= false

        /**
         * StateListDrawable picks the first state set that matches, so the order of addState calls
         * matters. A pressed view that is also selected or checked shows the selected drawable.
         * The empty set added last catches every other state, including disabled. Returns null
         * only when all three inputs are null.
         */
        fun createDrawableStateList(normal: Drawable?, selected: Drawable?, pressed: Drawable?): StateListDrawable? {
            if (normal != null || selected != null || pressed != null) {
                val drawable = StateListDrawable()
                // Shape drawable state
                if (selected != null) {
                    drawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected), selected)
                    drawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), selected)
                }
                if (pressed != null) {
                    drawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), pressed)
                }
                if (normal != null) {
                    // The normal drawable is added under both state_enabled and the empty set, so
                    // disabled views show it too.
                    drawable.addState(intArrayOf(android.R.attr.state_enabled), normal)
                    drawable.addState(intArrayOf(), normal)
                } else { //如果normal 为null设置为全透明
                    val colorDrawable = DrawableCacheHelper.getColorDrawable()
                    drawable.addState(intArrayOf(android.R.attr.state_enabled), colorDrawable)
                    drawable.addState(intArrayOf(), colorDrawable)
                }
                return drawable
            }
            return null
        }
    }

    /**
     * Maps a CSS-style angle to one of eight GradientDrawable orientations. Only the remainder mod
     * 360 is used, e.g. 405 gives 45 and BL_TR. A negative multiple of 45 such as -90 keeps its
     * sign, matches no case and falls to LEFT_RIGHT. Any other angle throws in debug builds and
     * yields null otherwise.
     */
    private fun getOrientation(angle: Int): GradientDrawable.Orientation? {
        val tmpA = angle % 360
        if (tmpA % 45 == 0) { // 只支持固定的值，否则抛运行时异常
            return when (tmpA) {
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                315 -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
        } else {
            if (UIContext.isDebug()) {
                // Thrown only when UIContext reports a debug build; release builds get null
                // instead.
                throw DrawableRenderException("gradient-angle must be a multiple of 45 ")
            } else {
                return null
            }

        }// Angle must be a multiple of 45

    }

    /**
     * Draws a gradient border as two layers: a gradient-filled shape at the bottom, and the
     * content shape, without its stroke, inset by borderWidth on every side, so the gradient shows
     * only as a ring. The input drawable is returned unchanged below API 16, without a gradient
     * state, or when borderWidth is null or not positive.
     */
    private fun setBorderGradient(drawable: Drawable?, borderWidth: Int?, borderRadii: FloatArray?, borderRadius: Float?, state: Gradient?): Drawable? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return drawable
        }
        if (state != null) {
            if (borderWidth != null && borderWidth > 0) {
                // The given drawable is reused as the inner layer when it implements
                // IShadowGradientDrawable; otherwise a fresh cached shape is used, and the
                // original drawable is not part of the result.
                val borderGradientDrawable = if (drawable is IShadowGradientDrawable) {
                    drawable
                } else {
                    DrawableCacheHelper.getShadowDrawable()
                }

                val insideDrawable = DrawableCacheHelper.getShadowDrawable()
                insideDrawable.setColors(state.colors)
                state.angle?.let { insideDrawable.orientation = getOrientation(it) }

                // The inner corners shrink by the border width so the ring keeps an even
                // thickness. Example: radius 12 with width 4 gives 8 inside. When the difference
                // is not positive, a quarter of the radius is used instead, e.g. radius 3 with
                // width 4 gives 0.75.
                if (borderRadius != null && borderRadius > 0) {
                    insideDrawable.setCornerRadius(borderRadius)
                    val insideCornerRadius = if (borderRadius - borderWidth > 0) {
                        borderRadius - borderWidth
                    } else {
                        borderRadius / 4
                    }
                    borderGradientDrawable?.setCornerRadius(insideCornerRadius)

                } else if (borderRadii != null) {
                    insideDrawable.setCornerRadii(borderRadii)
                    // The same shrink rule is applied to each of the radii entries independently.
                    val insideCornerRadii = FloatArray(borderRadii.size)
                    val size = borderRadii.size
                    for (i in 0 until size) {
                        val insideCornerRadius = if (borderRadii[i] - borderWidth > 0) {
                            borderRadii[i] - borderWidth
                        } else {
                            borderRadii[i] / 4
                        }
                        insideCornerRadii[i] = insideCornerRadius
                    }
                    borderGradientDrawable!!.setCornerRadii(insideCornerRadii)
                }


                // The stroke is cleared so that only the gradient ring acts as the border.
                borderGradientDrawable!!.setStroke(0, Color.TRANSPARENT)
                val layerDrawable = LayerDrawable(arrayOf(insideDrawable.get(), borderGradientDrawable.get()))
                // Layer 1 is the content shape; insetting it by the border width on every side
                // lets the gradient layer show around it.
                layerDrawable.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth)
                return layerDrawable
            } else {
                return drawable
            }
        } else {
            return drawable
        }
    }


    /**
     * Raised by getOrientation for angles that are not multiples of 45, in debug builds only.
     */
    class DrawableRenderException(str: String) : RuntimeException(str)

    // marks rounding params created by this render
    private class RoundingParams : com.facebook.drawee.generic.RoundingParams()

    /**
     * Returns null unless there is a stroke (color and width together), a fill color, a gradient,
     * radii or a shadow; a borderRadius alone is not enough. A positive borderRadius takes
     * priority over radii, and a gradient takes priority over the fill color.
     */
    fun getShapeDrawable(borderColor: Int?, borderWidth: Int?, borderRadii: FloatArray?, borderRadius: Float?, shapeColor: Int?, shapeGradientState: Gradient?=null, backgroundShadow:BackgroundShadow? = null): Drawable? {
        if (borderColor != null && borderWidth != null || shapeColor != null || shapeGradientState != null || borderRadii != null || backgroundShadow != null) {
            val shapeDrawable = DrawableCacheHelper.getShadowDrawable()
            if (borderWidth != null && borderColor != null) {
                shapeDrawable.setStroke(borderWidth, borderColor)
            }
            if (borderRadius != null && borderRadius > 0) {
                shapeDrawable.setCornerRadius(borderRadius)
            } else if (borderRadii != null) {
                shapeDrawable.setCornerRadii(borderRadii)
            }

            if (shapeGradientState != null) {
                shapeDrawable.setColors(shapeGradientState.colors)
                shapeGradientState.angle?.let { shapeDrawable.orientation = getOrientation(it) }

            } else if (shapeColor != null) {
                shapeDrawable.setColor(shapeColor)
            }
            backgroundShadow?.let {shadow->
                shapeDrawable.setShadow(shadow.radius,shadow.dx,shadow.dy,shadow.color)
                // The shadow padding path casts the cached shape to ShadowGradientDrawable, which
                // throws ClassCastException if the cache hands back any other type.
                shadow.padding?.let {
                    (shapeDrawable as ShadowGradientDrawable).setShadowPadding(
                        it.left,
                        it.top,
                        it.right,
                        it.bottom
                    )
                }
            }

            return shapeDrawable.get()
        } else {
            return null
        }
    }

    /**
     * Below API 21 no ripple exists, so the content drawable is returned as it is and the press
     * feedback is lost.
     */
    private fun createRippleDrawable(rippleColor: Int, contentDrawable: Drawable?, maskDrawable: Drawable?): Drawable? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RippleDrawable(
                        ColorStateList.valueOf(rippleColor), contentDrawable, maskDrawable)
            } else contentDrawable
    }

   /**
    * Fast path for styles with only a background color and corner radii. It returns true when it
    * fully handled the view; the caller then skips the full render. It returns false when the full
    * render must run.
    */
   private fun handleRadiusAndBackgroundColor(view: View,color:Int?, backgroundColor: Int?, selectedColor: Int?, borderColor: Int?, borderWidth: Int?, borderRadii: FloatArray?, borderRadius: Float?, pressRippleColor: Int?, pressColor: Int?, pressBorderColor: Int?, pressBorderWidth: Int?, pressBorderRadii: FloatArray?, pressBorderRadius: Float?,  gradientState: Gradient?, borderGradientState: Gradient?, backgroundShadow: BackgroundShadow?): Boolean {
        // A parent whose class simple name is "ShadowLayout" always gets the full render.
        if (view != null && view.parent != null && "ShadowLayout" == view.parent.javaClass.simpleName) {
                return false
        }


        // Only backgroundColor, borderRadius and borderRadii may be set for the fast path. A null
        // background color is passed on as 0.
        if (color == null && selectedColor == null && borderColor == null&& borderWidth == null
            && pressRippleColor == null && pressColor == null
            && pressBorderColor == null && pressBorderWidth == null
            && pressBorderRadii == null&& pressBorderRadius == null
            && gradientState == null && borderGradientState == null && backgroundShadow == null) {

            ViewUtils.setBackgroundColor(view, backgroundColor ?: 0)
            if (borderRadius == null && borderRadii == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.clipToOutline = false
                }
                return true
            }

            // When an ancestor's rounded background already gives these corners, no rounding is
            // added and clipping is turned off.
            if (checkDuplicatedRadius(view, borderRadius?.toInt(), borderRadii)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.clipToOutline = false
                }
                return true
            }
            if ((borderRadius == 0f) && borderRadii == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.clipToOutline = false
                }
                return true
            }

            // Rounding is applied here only when all corners share one radius; mixed radii fall
            // through to the full render, except for IMarkWidget views, which continue with a null
            // radius.
            val radius = getUnConvexRoundRadius(borderRadius?.toInt(),borderRadii)

            if (radius == null || radius == 0 ){
                if (view !is IMarkWidget ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.clipToOutline = false
                    }
                    return false
                }
            }

            val drawable = view.background

            // An existing RoundColorDrawable is reused. Another background is replaced by a new
            // one that copies its bounds, and also its color when it is a ColorDrawable. With no
            // background, a new empty one is installed.
            if (drawable is RoundColorDrawable) {
                view.background = drawable
                borderRadii?.let {
                    drawable.setRadii(it)
                }
                if (radius ?: 0 > 0) {
                    drawable.setRadius(radius ?: 0)
                }
            } else if (drawable != null) {
                val d = RoundColorDrawable()
                if (drawable is ColorDrawable) {
                    d.setColor(drawable.color)
                }
                d.bounds = drawable.bounds
                view.background = d
                borderRadii?.let {
                    d.setRadii(it)
                }
                if (radius ?: 0 > 0) {
                    d.setRadius(radius ?: 0)
                }
            } else {
                val d = RoundColorDrawable()
                view.background = d
                borderRadii?.let {
                    d.setRadii(it)
                }
                if (radius != null && radius > 0) {
                    d.setRadius(radius ?: 0)
                }
            }


            // The cast holds because every branch above leaves a RoundColorDrawable as the
            // background, and the clip is whatever that drawable reports it can do.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val colorDrawable = view.background as RoundColorDrawable
                view.clipToOutline = colorDrawable.isCanUseOutlineToClip()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * 获取非凸圆角
     */
    private fun getUnConvexRoundRadius(borderRadius: Int?, borderRadii: FloatArray?): Int? {
        // Returns a positive borderRadius as it is. Otherwise it returns the shared value only
        // when every radii entry is equal and positive, e.g. eight 8f entries give 8, while [8, 8,
        // 0, 0, 0, 0, 0, 0] gives null. Null radii also give null.
        if (borderRadius?:0 > 0){
            return borderRadius
        }
        var radius = -1f
        var isUnConvex = true
        borderRadii?.withIndex()?.forEach {
            if (it.index == 0) {
                radius = it.value
            } else if (radius != it.value) {
                isUnConvex = false
                return@forEach
            }
        }
        return if (isUnConvex && radius>0){
            radius.toInt()
        } else{
            null
        }
    }

    /**
     * A true result means the view needs no rounding of its own. A null view, no radius values or
     * a radii array whose length is not 8 count as true. Otherwise the nearest of up to three
     * ancestors that has a background must have a RoundColorDrawable with a positive radius.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun checkDuplicatedRadius(view: View?,
                                      radius: Int?, radii: FloatArray?): Boolean {
        if (view == null) {
            return true
        }
        if (radius == null && radii == null) {
            return true
        }

        // The search for a rounded parent background walks at most three ancestors up. An ancestor
        // that is not a View, such as the window root, gives no background.
        if (view.parent!=null && view.parent is View) {
            var parentBG = (view.parent as View).background
            if (parentBG == null && view.parent.parent != null) {
                parentBG = (view.parent.parent as? View)?.background
            }
            if (parentBG == null && view.parent.parent != null && view.parent.parent.parent != null) {
                parentBG = (view.parent.parent.parent as? View)?.background
            }
            if (parentBG == null || parentBG !is RoundColorDrawable) {
                return false
            }
            val parentRadius = parentBG.getRadius()
            if (parentRadius <= 0) {
                return false
            }
            // A view not laid out yet (all edges 0) matches when its single radius equals the
            // parent's radius.
            if (view.left == 0 && view.top == 0 && view.right == 0 && view.bottom == 0) {
                val rd = parentBG.getRadius()
                if (radius != null && rd == radius) {
                    return true
                }
            }
            if (radii != null) {
                if (radii.size != 8) {
                    return true
                }

                // Entries 0, 2, 4 and 6 are the x radii of the top-left, top-right, bottom-right
                // and bottom-left corners.
                var tl = radii[0].toInt()
                var tr = radii[2].toInt()
                var br = radii[4].toInt()
                var bl = radii[6].toInt()
                if (tl == 0 && tr == 0 && br == 0 && bl == 0) {
                    return true
                }

                // A corner that sits on the parent's matching edges and equals the parent's radius
                // is treated as already rounded. Example: parent radius 8, view at left 0, top 0,
                // radii [8, 8, 0, 0, 0, 0, 0, 0] leaves all corners 0 and returns true.
                if (view.left == 0 && view.top == 0 && tl == parentRadius) {
                    tl = 0
                }
                if (view.right == 0 && view.top == 0 && tr == parentRadius) {
                    tr = 0
                }
                if (view.right == 0 && view.bottom == 0 && br == parentRadius) {
                    br = 0
                }
                if (view.left == 0 && view.bottom == 0 && bl == parentRadius) {
                    bl = 0
                }
                if (tl == 0 && tr == 0 && br == 0 && bl == 0) {
                    return true
                }
                return false
            }

        }
        return false
    }
    /**
     * Five-argument form used for border, press, selected and mask shapes; it passes no gradient
     * or shadow.
     */
    fun getShapeDrawable(borderColor: Int?, borderWidth: Int?, borderRadii: FloatArray?, borderRadius: Float?, shapeColor: Int?): Drawable? {
        return getShapeDrawable(borderColor, borderWidth, borderRadii, borderRadius, shapeColor, null,null)
    }
    /**
     * Adds a fill gradient but no shadow.
     */
    fun getShapeDrawable(borderColor: Int?, borderWidth: Int?, borderRadii: FloatArray?, borderRadius: Float?, shapeColor: Int?, shapeGradientState: Gradient?): Drawable? {
        return getShapeDrawable(borderColor, borderWidth, borderRadii, borderRadius, shapeColor, shapeGradientState,null)
    }
}
