package com.ixsatro.business.lib.api.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * 页面跳转构建器：create().setContext(ctx).with(extras).targetClass(X::class.java).navigate(...)
 */
class PERouterUtils private constructor() {

    private var context: Context? = null
    private var extras: Bundle? = null
    private var target: Class<*>? = null

    fun setContext(context: Context): PERouterUtils {
        this.context = context
        return this
    }

    fun with(bundle: Bundle?): PERouterUtils {
        // Replaces any earlier bundle instead of merging; null clears the extras.
        extras = bundle
        return this
    }

    fun targetClass(clazz: Class<*>): PERouterUtils {
        target = clazz
        return this
    }

    /**
     * 打开目标页面；newTask 为 true，或上下文不是 Activity 时，在新任务栈中打开
     */
    fun navigate(newTask: Boolean) {
        // Without a context or a target class nothing happens and no error is raised.
        val ctx = context ?: return
        val clazz = target ?: return
        val intent = Intent(ctx, clazz)
        extras?.let { intent.putExtras(it) }
        // Starting an activity from a non-Activity context without this flag throws.
        if (newTask || ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun create(): PERouterUtils = PERouterUtils()
    }
}
