package com.velreren.qyui.component

import android.content.Context
import android.util.AttributeSet
import com.velreren.qyui.style.component.IQYControlButton

/**
 * An icon-only QY button (a button of type ICON: no text, no background shape).
 */
open class QYControlIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    QYControlButton(context, attrs) {

    /**
     * Always ICON for this class; readAttributeSet sets it again and reads no type from XML.
     */
    override var mType: Int = IQYControlButton.ICON

    override fun readAttributeSet(context: Context, attrs: AttributeSet?) {
        mType = IQYControlButton.ICON
        if (attrs != null) {
            // Only the icon's attributes are read, and each one keeps its current value when
            // absent.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.QYControlIcon)
            try {
                mSizes = ta.getInt(R.styleable.QYControlIcon_qyBtnSize, mSizes)
                mStatic = ta.getBoolean(R.styleable.QYControlIcon_qyBtnStatic, mStatic)
                mMode = ta.getInt(R.styleable.QYControlIcon_qyMode, mMode)
                mQyBtnIconRes = ta.getDrawable(R.styleable.QYControlIcon_qyBtnIconRes)
                mQyBtnIconUrl = ta.getString(R.styleable.QYControlIcon_qyBtnIconUrl)
            } finally {
                // Recycled even when a read throws, because a TypedArray must be given back once
                // read.
                ta.recycle()
            }
        }
    }
}
