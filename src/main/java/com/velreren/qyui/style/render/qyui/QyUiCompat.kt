/*
 * Styles an Android view from a CSS string through QyUi, choosing an optional named theme and an
 * optional theme mode. The public render methods narrow the view by type, and each branch calls
 * the private renderStyle overload that matches its smart-cast type. Every overload then runs the
 * same two-way choice. The theme name comes from the constructor. The theme mode comes from the
 * call. Lookups always pass the view's application context to QyUi.with and never the view's own
 * context.
 */
package com.velreren.qyui.style.render.qyui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velreren.qyui.flexbox.yoga.AbsYogaLayout
import com.velreren.qyui.style.component.IQYControlButton
import com.velreren.qyui.style.component.IQYControlImageView
import com.velreren.qyui.style.component.IQYControlTextView
import com.velreren.qyui.widget.QYCCombinedTextView

class QyUiCompat @JvmOverloads constructor(private val themeName:String? = null) {
	/**
	 * Delegates with a null themeMode, so the styler is asked for the single-argument
	 * render(cssStyle).
	 */
	fun render(view:View, cssStyle:String) {
		render(view, null, cssStyle)
	}

	fun render(view:View, themeMode:String?, cssStyle:String) {
		// Branches are tested top to bottom and the first match wins. A view that is both a
		// TextView and an IQYControlTextView therefore takes the IQYControlTextView branch. Views
		// matching none go to the View overload.
		when (view) {
			is IQYControlButton -> renderStyle(view, themeMode, cssStyle)
			is IQYControlImageView -> renderStyle(view, themeMode, cssStyle)
			is IQYControlTextView -> renderStyle(view, themeMode, cssStyle)
			is TextView -> renderStyle(view, themeMode, cssStyle)
			is ImageView -> renderStyle(view, themeMode, cssStyle)
			is QYCCombinedTextView -> renderStyle(view, themeMode, cssStyle)
			is LinearLayout -> renderStyle(view, themeMode, cssStyle)
			is AbsYogaLayout -> renderStyle(view, themeMode, cssStyle)
			else -> renderStyle(view, themeMode, cssStyle)
		}
	}


	// Uses the named theme when one is set, otherwise the default one
	private fun renderStyle(view:TextView, themeMode:String?, cssStyle:String) {
		themeName?.let {
			// A non-null themeMode selects render(themeMode, cssStyle). A null one falls through
			// the elvis to render(cssStyle).
			themeMode?.let {
				// For example, themeName "dark" with themeMode "night" styles through
				// QyUi.with(appContext, "dark").get(view).render("night", cssStyle).
				QyUi.with(view.context.applicationContext, themeName).get(view).render(themeMode, cssStyle)
			} ?: QyUi.with(view.context.applicationContext, themeName).get(view).render(cssStyle)
		} ?: themeMode?.let {
			// This path is reached only when themeName is null.
			QyUi.with(view.context.applicationContext).get(view).render(themeMode, cssStyle)
		} ?: QyUi.with(view.context.applicationContext).get(view).render(cssStyle)
	}

	/**
	 * The catch-all overload is used by the else branch. get receives the view typed only as View.
	 */
	private fun renderStyle(view:View, themeMode:String?, cssStyle:String) {
		themeName?.let {
			themeMode?.let {
				QyUi.with(view.context.applicationContext, themeName).get(view).render(themeMode, cssStyle)
			} ?: QyUi.with(view.context.applicationContext, themeName).get(view).render(cssStyle)
		} ?: themeMode?.let {
			QyUi.with(view.context.applicationContext).get(view).render(themeMode, cssStyle)
		} ?: QyUi.with(view.context.applicationContext).get(view).render(cssStyle)
	}

	/**
	 * Same theme and mode selection as the other overloads. get receives the view with its
	 * QYCCombinedTextView static type.
	 */
	private fun renderStyle(view:QYCCombinedTextView, themeMode:String?, cssStyle:String) {
		themeName?.let {
			themeMode?.let {
				QyUi.with(view.context.applicationContext, themeName).get(view).render(themeMode, cssStyle)
			} ?: QyUi.with(view.context.applicationContext, themeName).get(view).render(cssStyle)
		} ?: themeMode?.let {
			QyUi.with(view.context.applicationContext).get(view).render(themeMode, cssStyle)
		} ?: QyUi.with(view.context.applicationContext).get(view).render(cssStyle)
	}

	private fun renderStyle(view:LinearLayout, themeMode:String?, cssStyle:String) {
		themeName?.let {
			themeMode?.let {
				QyUi.with(view.context.applicationContext, themeName).get(view).render(themeMode, cssStyle)
			} ?: QyUi.with(view.context.applicationContext, themeName).get(view).render(cssStyle)
		} ?: themeMode?.let {
			QyUi.with(view.context.applicationContext).get(view).render(themeMode, cssStyle)
		} ?: QyUi.with(view.context.applicationContext).get(view).render(cssStyle)
	}

	private fun renderStyle(view:AbsYogaLayout, themeMode:String?, cssStyle:String) {
		themeName?.let {
			themeMode?.let {
				QyUi.with(view.context.applicationContext, themeName).get(view).render(themeMode, cssStyle)
			} ?: QyUi.with(view.context.applicationContext, themeName).get(view).render(cssStyle)
		} ?: themeMode?.let {
			QyUi.with(view.context.applicationContext).get(view).render(themeMode, cssStyle)
		} ?: QyUi.with(view.context.applicationContext).get(view).render(cssStyle)
	}

	/**
	 * Same selection again. get receives the view typed as ImageView.
	 */
	private fun renderStyle(view:ImageView, themeMode:String?, cssStyle:String) {
		themeName?.let {
			themeMode?.let {
				QyUi.with(view.context.applicationContext, themeName).get(view).render(themeMode, cssStyle)
			} ?: QyUi.with(view.context.applicationContext, themeName).get(view).render(cssStyle)
		} ?: themeMode?.let {
			QyUi.with(view.context.applicationContext).get(view).render(themeMode, cssStyle)
		} ?: QyUi.with(view.context.applicationContext).get(view).render(cssStyle)
	}
}
