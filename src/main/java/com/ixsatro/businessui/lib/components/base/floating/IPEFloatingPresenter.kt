/*
 * Declares the contract an activity uses to move its player into a floating window and back:
 * reading launch-intent flags, combining home-key, onPause and onUserLeaveHint signals, checking
 * overlay permission, and retrying the restore after returning.
 */
package com.ixsatro.businessui.lib.components.base.floating

import android.app.Activity
import android.content.Intent
import android.view.View

import com.ixsatro.appbusinessui.lib.components.player.floating.IPEFloatingControl

interface IPEFloatingPresenter {

    //初始化
    fun initParams(intent: Intent)

    //重置home键事件标记
    fun resetHomeEventFlag()

    //注册broadcast
    fun registerHomeKeyDownEventReceiver()

    //取消注册broadcast
    fun unRegisterHomeReceiver()

    //外部收起-进入小窗
    fun enterFloatingWindowMode(act: Activity)

    //小窗返回-还原activity
    fun createFromFloating()

    //从小窗恢复
    fun backFromFloating()

    //关闭小窗
    fun dismissFloating()

    /**
     * 检查home健是否按下
     */
    fun checkExeHomeEventOnActivityPause()

    /**
     * 检查home健是否按下
     */
    fun checkExeHomeEventOnUserLeaveHint()

    fun checkFloatingView()

    /**
     * In PEFloatingPresenterImpl this must be called before registerHomeKeyDownEventReceiver,
     * which reads pip support from the control.
     */
    fun registerFloating(floating: IPEFloatingControl?)

    fun isFloating(): Boolean

    fun removeCheckFloatingRunnable()

    fun setFloatingNoPermission()

    fun dismissFloatingAndActivity()

    fun setIsFloating(isFloating: Boolean)

    fun isFromFloating():Boolean

    fun setFromFloating(fromFloating:Boolean)

    fun getFloatingView(): View?

    fun setFloatingView(floatingView: View?)

    //检测悬浮窗权限
    fun hasPermission(): Boolean

    /**
     * PEFloatingPresenterImpl schedules up to four delayed restore attempts through repeated
     * calls.
     */
    fun checkFloatingStatus()

    fun checkIsCloseFloating(intent: Intent?)

    fun isFromFullScreen():Boolean

    fun onClosedFromFloating()




}
