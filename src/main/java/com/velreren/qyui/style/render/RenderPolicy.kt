package com.velreren.qyui.style.render

import android.view.View
import android.view.ViewGroup

/**
 * Which parts of a style set a render applies, and how: by default all of them. Subclasses skip
 * parts (e.g. a list item whose size its adapter sets).
 */
open class RenderPolicy {
    /**
     * Each part is one overridable step; an override with an empty body skips that part. This one
     * returns what the render reports for the margins.
     */
    open fun <V : View> renderMargins(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams): Boolean =
        render.renderMargins(view, lp, params.styleSet.margin)

    open fun <V : View> renderFlexBox(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams) {
        render.renderFlexBox(view, params.styleSet)
    }

    open fun <V : View> renderPadding(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams) {
        render.renderPadding(view, params.styleSet.padding)
    }

    open fun <V : View> renderMinWidth(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams) {
        render.renderMinWidth(view, params.styleSet.minWidth)
    }

    /**
     * Percent sizes use the parent's size from params, which is 0 when unknown.
     */
    open fun <V : View> renderWidthAndHeight(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams) {
        render.renderWidthAndHeight(view, lp, params.styleSet.width, params.styleSet.height, params.parentWidth, params.parentHeight)
    }

    open fun <V : View> renderBackground(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams) {
        render.renderBackground(view, params.styleSet)
    }

    /**
     * Returns what the render reports for the alignment; an override that skips it must still
     * return a value.
     */
    open fun <V : View> renderViewAlign(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams): Boolean =
        render.renderViewAlign(view, params.styleSet.align)

    open fun <V : View> renderViewInnerAlign(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams) {
        render.renderViewInnerAlign(view, params.styleSet.innerAlign)
    }

    open fun <V : View> renderViewQYCAttr(render: ViewStyleSetRender<V>, view: V, lp: ViewGroup.LayoutParams, params: RenderParams) {
        render.renderViewQYCAttr(view, params.styleSet)
    }

    companion object {
        @JvmField
        val DEFAULT = RenderPolicy()
    }
}
