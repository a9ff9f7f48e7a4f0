/*
 * A seek bar split into a fixed number of steps, drawn as white dots over the inherited bar. The
 * step index is the real state. setCurrentStepIndex clamps it between the minimum index and
 * mMaxSteps and turns it into progress on the getMax scale. Progress changes are turned back into
 * the nearest step before being reported to the inherited listener. Releasing the thumb snaps
 * progress to the nearest step.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar

class PEMultiStepSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    PESettingSeekBar(context, attrs, defStyle), SeekBar.OnSeekBarChangeListener {
    private var mMaxSteps = 0
    private var mCurrentStepIndex = 0
    /**
     * Lower bound for the index. It is applied only the next time the index is set or read back
     * from progress.
     */
    private var mMinStepIndex = 0

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = getMeasuredHeight()
        val width = getMeasuredWidth()
        // Draws mMaxSteps + 1 dots, one at each step boundary including both ends. For example, 4
        // steps give 5 dots spread across the width minus one dot diameter.
        if (mMaxSteps > 0 && mRadius > 0) {
            val offsetX = (width - mRadius * 2) / mMaxSteps;
            val centerY = height / 2.0f;
            val startX = paddingLeft + mRadius;
            for (i in 0..mMaxSteps) {
                drawStepImage(canvas, mRadius.toFloat(), startX + i * offsetX, centerY)
            }
        }
    }

    /**
     * 设置最大步骤数
     *
     * @param maxSteps
     */
    fun setMaxSteps(maxSteps: Int) {
        mMaxSteps = maxSteps
        postInvalidate()
    }

    /**
     * 设置最小步骤索引
     * @param minIndex
     */
    fun setMinStepIndex(minIndex: Int) {
        mMinStepIndex = minIndex
    }

    fun getMaxSteps(): Int {
        return mMaxSteps
    }

    /**
     * 获取当前步骤数
     *
     * @return
     */
    fun getCurrentStepIndex(): Int {
        return mCurrentStepIndex
    }

    /**
     * 设置当前步骤索引
     *
     * @param currentStepIndex
     */
    fun setCurrentStepIndex(currentStepIndex: Int) {
        mCurrentStepIndex = currentStepIndex
        if (mCurrentStepIndex < mMinStepIndex) {
            mCurrentStepIndex = mMinStepIndex
        } else if (mCurrentStepIndex > mMaxSteps) {
            mCurrentStepIndex = mMaxSteps
        }
        super.setProgress(stepIndexToProgress())
    }

    // 步骤索引转进度
    private fun stepIndexToProgress(): Int {
        if (mMaxSteps > 0) {
            val totalMax = getMax()
            // The last step maps straight to getMax instead of going through the float division.
            // With max 100 and 4 steps, index 1 gives round(25 × 1) = 25 and index 4 gives 100.
            return if (mCurrentStepIndex == mMaxSteps) {
                totalMax
            } else {
                Math.round((totalMax / mMaxSteps.toFloat()) * mCurrentStepIndex)
            }
        } else {
            // Without steps, the current progress is used unchanged.
            return super.getProgress()
        }
    }

    // 进度转步骤索引
    /**
     * 1.0f    9 / 6 = 1.5f
     * 代表 1个刻度 为 9 / 6 这么多
     */
    private fun progressToStepIndex(): Int {
        if (mMaxSteps > 0 && getMax() > 0) {
            // 1.0f    9 / 6 = 1.5f
            // 代表 1个刻度 为 9 / 6 这么多
            val progress = Math.round(super.getProgress() / (getMax() / mMaxSteps.toFloat()))
            // Reading the index back also overwrites the stored index, so every call has this side
            // effect.
            mCurrentStepIndex = progress
            if (mCurrentStepIndex < mMinStepIndex) {
                mCurrentStepIndex = mMinStepIndex
            } else if (mCurrentStepIndex > mMaxSteps) {
                mCurrentStepIndex = mMaxSteps
            }
            return mCurrentStepIndex
        } else {
            // With no steps or a zero max, the result is 0 and the stored index is left as it was.
            return 0
        }
    }

    private fun drawStepImage(
        canvas: Canvas,
        radius: Float,
        currentX: Float,
        centerY: Float
    ) {
        val paint = Paint()
        paint.setAntiAlias(true)
        paint.setColor(Color.WHITE)
        canvas.drawCircle(currentX, centerY, radius, paint)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val stepIndex: Int = progressToStepIndex()
        var stepProgress = progress
        if (mMaxSteps > 0) {
            // With steps set, the listener gets the clamped step index instead of the raw
            // progress, so it sees values from the minimum index up to mMaxSteps.
            stepProgress = stepIndex
        }
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener?.onProgressChanged(
                seekBar, stepProgress,
                fromUser
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        super.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Snaps to the nearest step by turning progress into an index and back, before the
        // inherited stop handling runs.
        setCurrentStepIndex(progressToStepIndex())
        super.onStopTrackingTouch(seekBar)
    }
}
