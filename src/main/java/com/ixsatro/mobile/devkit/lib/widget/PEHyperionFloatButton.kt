/*
 * Draws a fixed-size round button with a centred label and lets the user drag it up and down
 * inside its parent. It also tells a tap apart from a drag. One gesture runs through onTouchEvent:
 * ACTION_DOWN records the start point and time, and ACTION_MOVE shifts the view's y once the
 * finger has moved far enough. ACTION_UP or ACTION_CANCEL then calls the stored listener, but only
 * for a short touch that stayed nearly still. The move step clamps y to the limits set by
 * setDragRange.
 */
package com.ixsatro.mobile.devkit.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.ixsatro.base.lib.utils.PEScreenUtils

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 悬浮测试入口Button
 */
class PEHyperionFloatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mButtonColor: Int = 0
    private var mTextColor: Int = 0
    private var mText: String = "Kit"
    private var mButtonSize: Int = 0
    private var mButtonRadius: Float = 0f

    // 拖拽相关变量
    private var mLastY: Float = 0f
    /**
     * Kept apart from mLastY so the drag threshold is measured from the press point, while mLastY
     * gives the step between two move events.
     */
    private var mStartY: Float = 0f // 按下时的初始Y坐标
    /**
     * Both limits stay 0 until setDragRange is called, so before that any drag pins y at 0.
     */
    private var mMinY: Float = 0f
    private var mMaxY: Float = 0f
    private var mIsDragging = false

    // 点击事件回调
    private var mOnClickListener: OnClickListener? = null

    // 点击相关时间和位置
    private var mClickStartTime = 0L
    private var mClickStartX = 0f
    private var mClickStartY = 0f

    // 点击判定阈值
    private val CLICK_MAX_DISTANCE = 10f // dp
    /**
     * Compared against wall-clock time from down to up; the distance limit is converted from dp to
     * pixels where it is used.
     */
    private val CLICK_MAX_TIME = 200L // 毫秒

    init {
        initView()
    }

    private fun initView() {
        // 设置默认大小
        mButtonSize = PEScreenUtils.dip2px(context, 48f)

        // 默认颜色
        try {
            mButtonColor = ContextCompat.getColor(
                context,
                android.R.color.holo_blue_dark
            )
        } catch (e: Exception) {
            mButtonColor = 0xFF2196F3.toInt()
        }
        mTextColor = Color.WHITE
        mText = "H"

        // 初始化画笔
        mPaint.color = mButtonColor
        mPaint.style = Paint.Style.FILL

        // 初始化文字画笔
        mTextPaint.color = mTextColor
        mTextPaint.textSize = PEScreenUtils.dip2px(context, 16f).toFloat()
        mTextPaint.textAlign = Paint.Align.CENTER

        // 设置最小尺寸
        minimumWidth = mButtonSize
        minimumHeight = mButtonSize

        // 移除背景
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Ignores both measure specs, so the view is always mButtonSize square and layout params
     * cannot resize it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.makeMeasureSpec(mButtonSize, MeasureSpec.EXACTLY)
        setMeasuredDimension(size, size)
        // The radius is only set here, so onDraw relies on a measure pass having run first.
        mButtonRadius = (mButtonSize / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制圆形背景
        canvas.drawCircle(
            mButtonSize / 2f,
            mButtonSize / 2f,
            mButtonRadius,
            mPaint
        )

        // 绘制文字
        val textY = mButtonSize / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down to
        // centre the glyphs; with ascent -15 and descent 4 the baseline sits 5.5 px below the
        // middle.
        canvas.drawText(mText, mButtonSize / 2f, textY, mTextPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used throughout because the view moves while it is
                // dragged, so view-relative coordinates would shift under the finger.
                mLastY = event.rawY
                mStartY = event.rawY
                mClickStartTime = System.currentTimeMillis()
                mClickStartX = event.rawX
                mClickStartY = event.rawY
                mIsDragging = false

                // Stops the parent from taking over the gesture, for example as a scroll, while
                // the button is held.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.rawY - mLastY // 使用屏幕绝对坐标
                val totalDeltaY = event.rawY - mStartY

                // 区分点击和滑动
                if (!mIsDragging && abs(totalDeltaY) > PEScreenUtils.dip2px(context, 5f)) {
                    // Once set, dragging stays on for the rest of the gesture even if the finger
                    // comes back near the start; the 5 dp slop counts vertical travel only.
                    mIsDragging = true
                }

                if (mIsDragging) {
                    // 更新Y坐标时考虑最大最小范围
                    val newY = y + deltaY
                    // coerceIn throws IllegalArgumentException when mMinY is greater than mMaxY;
                    // for example, y 100 with a step of 30 and a range of 0 to 120 gives 120.
                    y = newY.coerceIn(mMinY, mMaxY)
                }

                mLastY = event.rawY
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)

                // 判断是否为点击事件
                val clickDuration = System.currentTimeMillis() - mClickStartTime
                // Straight-line distance from the press point, so sideways movement also counts
                // against a tap even though it never moves the view.
                val distance = sqrt(
                    (event.rawX - mClickStartX).pow(2) +
                            (event.rawY - mClickStartY).pow(2)
                )

                if (!mIsDragging &&
                    clickDuration < CLICK_MAX_TIME &&
                    distance < PEScreenUtils.dip2px(context,CLICK_MAX_DISTANCE)
                ) {
                    // 触发点击事件
                    mOnClickListener?.onClick(this)
                }

                mIsDragging = false
                return true
            }
        }
        // Only reached for other actions, such as extra pointers, which the base View handles.
        return super.onTouchEvent(event)
    }

    /**
     * 设置可拖拽的Y轴范围
     * @param minY 最小Y坐标（相对于父容器）
     * @param maxY 最大Y坐标（相对于父容器）
     */
    fun setDragRange(minY: Float, maxY: Float) {
        mMinY = minY
        mMaxY = maxY
    }

    /**
     * 设置点击事件监听器
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is kept here rather than handed to View, so View's own click handling never
        // calls it; only the tap check in onTouchEvent does.
        mOnClickListener = l
    }

    /**
     * 设置按钮颜色
     */
    fun setButtonColor(color: Int) {
        // The paint must be updated as well as the field, because onDraw reads only mPaint.
        mButtonColor = color
        mPaint.color = color
        invalidate()
    }

    /**
     * 设置按钮文字
     */
    fun setButtonText(text: String) {
        mText = text
        invalidate()
    }
}
