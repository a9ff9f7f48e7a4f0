package com.ixsatro.base.lib.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Description: 软键盘显示与隐藏
 */
object PEKeyboardUtils {

    fun showKeyBoard(context: Context?, view: View?) {
        if (context == null || view == null) {
            return
        }
        // The view must hold focus first; showSoftInput only opens the keyboard for the focused
        // view.
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyBoard(view: View?) {
        if (view == null) {
            return
        }
        // The safe cast skips a missing input method service without an error.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
