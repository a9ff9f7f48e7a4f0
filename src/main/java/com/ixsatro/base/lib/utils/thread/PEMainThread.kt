/*
 * Gives static, Java-callable shortcuts for posting, delaying and removing Runnables on one shared
 * main-looper Handler.
 */
package com.ixsatro.base.lib.utils.thread

import android.os.Handler
import android.os.Looper

class PEMainThread {

    companion object {
        @JvmStatic
        val HANDLER = Handler(Looper.getMainLooper())


        /**
         * 主线程执行函数体
         */
        @JvmStatic
        fun post(runnable: Runnable?) {
            // Each method force-unwraps its argument, so passing null throws NullPointerException
            // rather than being ignored.
            HANDLER.post(runnable!!)
        }

        /**
         * 主线程执行函数体, 延时时长
         */
        @JvmStatic
        fun postDelay(runnable: Runnable?, delayMillis: Long) {
            HANDLER.postDelayed(runnable!!, delayMillis)
        }

        /**
         * 主线程移除执行函数体
         */
        @JvmStatic
        fun removeCallbacks(runnable: Runnable?) {
            HANDLER.removeCallbacks(runnable!!)
        }

    }

}
