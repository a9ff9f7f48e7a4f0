package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * 文字中可以夹带 iconfont 图标字符的文本控件（如推荐问题前的图标）
 */
class PETextWithIconFontView(context: Context, attrs: AttributeSet?) : PETextView(context, attrs)
