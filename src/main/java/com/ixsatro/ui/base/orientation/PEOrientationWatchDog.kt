/*
 * Turns raw device angles from an OrientationEventListener into three orientation events
 * (portrait, forward landscape and reverse landscape) for a single OnOrientationListener. The
 * sensor listener is created on the first startWatch and reused. stopWatch only disables it, while
 * destroy also drops it, so the next startWatch builds a new one. Each reading is filtered by
 * isAutoChange and by the listener's canAutoChangeOrientation, then matched against narrow angle
 * bands. Readings between bands are ignored, and mLastOrientation records the last matched band so
 * each callback can report whether it came from the other kind of orientation.
 */
package com.ixsatro.ui.base.orientation

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import com.ixsatro.base.lib.utils.PELogUtils

/**
 * 方向监听器；只负责方向改变触发
 */
class PEOrientationWatchDog(
    var isAutoChange: Boolean?,
    var context: Context
) {
    private enum class Orientation {
        Port,
        Land_Forward,
        Land_Reverse
    }

    private val mContext: Context = context.applicationContext
    private var mLandOrientationListener: OrientationEventListener? = null
    /**
     * Starts as Port, so the first portrait readings report fromLand as false and the first
     * landscape reading reports its from-flag as true.
     */
    private var mLastOrientation: Orientation = Orientation.Port
    private var mOrientationListener: OnOrientationListener? = null


    /**
     * 注册方向回调监听
     */
    fun setOnOrientationListener(l: OnOrientationListener?) {
        mOrientationListener = l
    }

    /**
     * 开启旋转监听
     */
    fun startWatch() {
        PELogUtils.d("PE_ORIENTATION", "开启监听")
        if (mLandOrientationListener == null) {
            mLandOrientationListener = object : OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(orientation: Int) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {//手机平放时，检测不到有效的角度
                        PELogUtils.d("PE_ORIENTATION", "没有角度=" + mLastOrientation.toString())
                        return
                    }
                    // Only an explicit false blocks here; null lets readings through.
                    if (false == isAutoChange) {
                        return
                    }
                    // With no listener set, this check is skipped and portrait readings still
                    // update mLastOrientation below.
                    if (mOrientationListener != null && !mOrientationListener!!.canAutoChangeOrientation()) {
                        return
                    }
                    // 使用 80-100,170-190 以及 260-280 是防止在四个临界角频繁反复旋转，中点定为 90,180,270
                    val isPortrait = (orientation !in 10..350) || (orientation in 171..189)
                    if (orientation in 81..99 || orientation in 261..279) {
                        // Callbacks fire on every reading inside a band, not only on entry. At 90
                        // the first call passes fromPort true if the last state was Port or
                        // Land_Forward, and later readings at 90 pass false because the state is
                        // already Land_Reverse.
                        if (mOrientationListener != null && orientation < 100 && orientation > 80) {
                            // 反向横屏
                            PELogUtils.d("PE_ORIENTATION", "横屏 mLastOrientation=" + mLastOrientation.toString())
                            PELogUtils.i("PE_ORIENTATION", "WatchDog Land_Reverse")
                            mOrientationListener!!.changedToLandReverseScape(
                                mLastOrientation == Orientation.Port
                                        || mLastOrientation == Orientation.Land_Forward
                            )
                            // In the landscape branches the state is updated only when a listener
                            // exists, whereas the portrait branch below updates it in either case.
                            mLastOrientation = Orientation.Land_Reverse
                        } else if (mOrientationListener != null && orientation < 280 && orientation > 260) {
                            PELogUtils.d("PE_ORIENTATION", "横屏Reverse mLastOrientation=" + mLastOrientation.toString())
                            PELogUtils.i("PE_ORIENTATION", "WatchDog Land_Forward")
                            mOrientationListener!!.changedToLandForwardScape(
                                mLastOrientation == Orientation.Port
                                        || mLastOrientation == Orientation.Land_Reverse
                            )
                            mLastOrientation = Orientation.Land_Forward
                        }
                    } else if (isPortrait) {
                        PELogUtils.d("PE_ORIENTATION", "竖屏 mLastOrientation=" + mLastOrientation.toString())
                        PELogUtils.i("PE_ORIENTATION", "WatchDog Orientation.Port")
                        mOrientationListener?.changedToPortrait(
                            mLastOrientation == Orientation.Land_Reverse ||
                                    mLastOrientation == Orientation.Land_Forward
                        )
                        mLastOrientation = Orientation.Port
                    }
                }
            }
        }
        // Enabling again after stopWatch reuses the same listener object.
        mLandOrientationListener!!.enable()
    }

    /**
     * 结束旋转监听
     */
    fun stopWatch() {
        PELogUtils.d("PE_ORIENTATION", "结束监听")
        mLandOrientationListener?.disable()
    }

    /**
     * 消除资源
     */
    fun destroy() {
        stopWatch()
        mLandOrientationListener = null
    }

    interface OnOrientationListener {
        /**
         * 切换到横屏
         *
         * @param fromPort 是否从竖屏切过来
         */
        fun changedToLandForwardScape(fromPort: Boolean)

        /**
         * 切换到反向横屏
         *
         * @param fromPort 是否从竖屏切过来
         */
        fun changedToLandReverseScape(fromPort: Boolean)

        /**
         * 切换到竖屏
         *
         * @param fromLand 是否从横屏切过来
         */
        fun changedToPortrait(fromLand: Boolean)

        /**
         * 是否可以旋转屏幕
         *
         * @return 调用处结别当前 Activity 配置 判断
         */
        fun canAutoChangeOrientation(): Boolean
    }

    companion object {
        private val TAG = "PEOrientationWatchDog"
    }
}
