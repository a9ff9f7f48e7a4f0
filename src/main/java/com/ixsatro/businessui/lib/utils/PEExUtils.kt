/*
 * Reports whether a context counts as full screen: a PEBaseActivity answers for itself, any other
 * Activity is checked for the FLAG_FULLSCREEN window flag, and every other context, including
 * null, falls back to the landscape check.
 */
package com.ixsatro.businessui.lib.utils

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.base.PEBaseActivity

object PEExUtils {

    fun isFullScreen(context: Context?):Boolean{
        if (context is PEBaseActivity<*>) {
            return context.isFullScreen()
        }
        var fullscreen = false
        if (context is Activity){
            fullscreen = (context.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }else{
            fullscreen = PEScreenUtils.isScreenLanscape(context)
        }
        return  fullscreen
    }
}
