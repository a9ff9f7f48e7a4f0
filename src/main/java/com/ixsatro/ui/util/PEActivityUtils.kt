/*
 * Walks down a Context's wrapper chain to find the enclosing activity of a given type, or that
 * activity's page context. Each method loops on baseContext instead of recursing and stops at the
 * first match. When the chain reaches a context that is not a ContextWrapper, the method returns
 * null.
 */
package com.ixsatro.ui.util

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.ui.base.PEBaseActivity
import com.ixsatro.ui.base.PEBaseReportActivity

object PEActivityUtils {
    fun findActivity(context: Context?): AppCompatActivity? {
        if (context == null) {
            return null
        }
        var context: Context? = context
        //用循环的方式代替递归
        while (context is ContextWrapper) {
            // Example: a ContextThemeWrapper around an AppCompatActivity fails this check, its
            // baseContext is the activity, and the next pass returns it.
            if (context is AppCompatActivity) {
                return context
            } else {
                // Activity is itself a ContextWrapper, so an activity that does not match is also
                // unwrapped instead of ending the search.
                context = (context as ContextWrapper).baseContext
            }
        }
        return null
    }

    fun findActivityForReport(context: Context?): PEBaseReportActivity<*>? {
        if (context == null) {
            return null
        }
        var context: Context? = context
        //用循环的方式代替递归
        while (context is ContextWrapper) {
            if (context is PEBaseReportActivity<*>) {
                return context
            } else {
                context = (context as ContextWrapper).baseContext
            }
        }
        return null
    }

    fun findActivityForBase(context: Context?): PEBaseActivity<*>? {
        if (context == null) {
            return null
        }
        var context: Context? = context
        //用循环的方式代替递归
        while (context is ContextWrapper) {
            if (context is PEBaseActivity<*>) {
                return context
            } else {
                context = (context as ContextWrapper).baseContext
            }
        }
        return null
    }

    fun findPageContext(context: Context?): PageContext? {
        if (context == null) {
            return null
        }
        var context: Context? = context
        //用循环的方式代替递归
        while (context is ContextWrapper) {
            if (context is PEBaseReportActivity<*>) {
                // Stops at the first report activity and returns its curPageContext; wrappers
                // further down the chain are not examined.
                return context.curPageContext
            } else {
                context = (context as ContextWrapper).baseContext
            }
        }
        return null
    }
}
