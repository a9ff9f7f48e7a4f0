/*
 * Shows comment text in a child TextView that folds to a set number of lines, with a "...展开" label
 * that expands it when tapped. setExpandContent builds the colored text, then waits for layout to
 * count lines and choose the folded or expanded state. isExpand is kept across calls, so a reused
 * view that was expanded stays expanded. Every color comes from geCurColor, which reads the force
 * flags; spans are built only in setExpandContent, so set the flags and reply range before calling
 * it.
 */
package com.ixsatro.businessui.lib.components.comment.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.ixsatro.appbusinessui.lib.databinding.PeLayoutTextExpandBinding
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.businessui.lib.components.comment.view.PECommentColorHelper

/**
 * 评论展开的View
 */
class PECommentExpandLayout : RelativeLayout {

    /**
     * Set in init by every constructor, so it is ready before any public method runs.
     */
    private lateinit var binding: PeLayoutTextExpandBinding;

    /**
     * 可以展开的状态
     */
    private var isCanExpand = false

    /**
     * 展开的状态
     */
    private var isExpand = false

    /**
     * 回复来源的位置
     */
    private var replySourceIndex = -1
    /**
     * Exclusive end of the reply span; with either bound at -1 no reply span is applied.
     */
    private var replySourceEnd = -1

    /**
     * 强制夜间的状态
     */
    private var isForceNight = false

    /**
     * Checked only when isForceNight is false, so night takes precedence over light.
     */
    private var isForceLight = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * 多少行开始展示折叠的效果
     */
    private var mMaxLines = 3

    private fun init(context: Context) {
        binding = PeLayoutTextExpandBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // Tapping the label only expands; nothing here folds the text again.
        binding.tvCommentExpand.setOnClickListener {
            expandView()
        }
    }

    /**
     * maxLines is stored and the label hidden before the empty check, so null or empty text leaves
     * the old content shown with the label hidden and skips recoloring.
     */
    fun setExpandContent(text: String?, maxLines: Int) {
        binding.tvCommentExpand.visibility = GONE
        this.mMaxLines = maxLines
        if (TextUtils.isEmpty(text)) {
            return
        }
        setEmotionStringText(text)
        // lineCount is only valid after layout, hence the post. Example: maxLines 3 and 5 laid-out
        // lines gives isCanExpand true, so the text folds to 3 lines with the label shown unless
        // isExpand is already true; 3 lines gives no label.
        binding.tvCommentContent.post {
            val lineCount: Int = binding.tvCommentContent.lineCount
            PELogUtils.d(TAG, "TextView 行数：$lineCount")
            isCanExpand = lineCount > this.mMaxLines

            if (isCanExpand) {
                if (isExpand) {
                    expandView()
                } else {
                    foldView()
                }
            } else {
                binding.tvCommentExpand.visibility = GONE
            }
        }
        // Runs right away, before the posted block.
        setForceNight()
    }

    /**
     * 展开文字
     */
    private fun expandView() {
        isExpand = true;

        // MAX_VALUE lifts the line limit entirely.
        binding.tvCommentContent.maxLines = Integer.MAX_VALUE
        binding.tvCommentExpand.visibility = GONE
    }

    /**
     * 折叠文字
     */
    private fun foldView() {
        isExpand = false

        binding.tvCommentContent.maxLines = mMaxLines
        binding.tvCommentExpand.visibility = VISIBLE
    }

    private fun setForceNight() {
        binding.tvCommentContent.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010100))
        binding.tvCommentExpand.setBackgroundColor(geCurColor(PECommentColorHelper.ColorName.PEC030100))
        val originText = "...展开"
        val mSpannableString = SpannableString(originText)

        //设置省略号的颜色
        val mColorSpan =
            ForegroundColorSpan(geCurColor(PECommentColorHelper.ColorName.PEC010100))
        // Offsets 0 to 3 cover the three dots; the rest of the string, from 3 on, is the label
        // word.
        mSpannableString.setSpan(mColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        //设置展开的颜色
        val mExpandColorSpan =
            ForegroundColorSpan(geCurColor(PECommentColorHelper.ColorName.PEC000200))
        mSpannableString.setSpan(
            mExpandColorSpan,
            3,
            mSpannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCommentExpand.text = mSpannableString
    }


    /**
     * 设置表情的内容
     *
     * @param content 内容
     */
    private fun setEmotionStringText(
        content: String?
    ) {
        // If the host comment API is absent or returns null, the else branch shows the plain text,
        // colored only by setTextColor.
        val mSpannableString: SpannableString? = PEBusinessLib.getHostApi().getCommentApi()?.getEmotionSpannableString(
            context, content,
            20
        )
        if (content != null && mSpannableString != null) {
            val mColorSpan =
                ForegroundColorSpan(geCurColor(PECommentColorHelper.ColorName.PEC010100))
            mSpannableString.setSpan(
                mColorSpan,
                0,
                content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //设置回复标签的文字颜色
            if (replySourceIndex >= 0 && replySourceEnd >= 0 && replySourceIndex < content.length && replySourceEnd < content.length) {
                // Applied only when both bounds are below content.length, so a reply range ending
                // exactly at the text's end gets no span.
                val mReplyColorSpan =
                    ForegroundColorSpan(geCurColor(PECommentColorHelper.ColorName.PEC010200))
                mSpannableString.setSpan(
                    mReplyColorSpan,
                    replySourceIndex,
                    replySourceEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvCommentContent.text = mSpannableString
        } else {
            binding.tvCommentContent.text = content
        }
    }

    fun setReplySourceIndex(replySourceIndex: Int) {
        this.replySourceIndex = replySourceIndex
    }

    fun setReplySourceEnd(replySourceEnd: Int) {
        this.replySourceEnd = replySourceEnd
    }

    /**
     * Resets text colors and rebuilds the label, but spans already on the content keep the colors
     * from the last setExpandContent.
     */
    fun setForceNight(forceNight: Boolean) {
        isForceNight = forceNight
        setForceNight()
    }

    companion object {
        private const val TAG = "PEExpandLayout"
    }

    /**
     * Checks night first, then light, otherwise the normal palette.
     */
    private fun geCurColor(mColor: PECommentColorHelper.ColorName): Int {
        if (isForceNight) {
            return PECommentColorHelper.getColor(
                context,
                mColor,
                PECommentColorHelper.ColorModel.NIGHT
            )
        }
        return if (isForceLight) {
            PECommentColorHelper.getColor(
                context,
                mColor,
                PECommentColorHelper.ColorModel.LIGHT
            )
        } else PECommentColorHelper.getColor(
            context,
            mColor,
            PECommentColorHelper.ColorModel.NORMAL
        )
    }

    fun setForceFontSize(forceFontSize: Boolean) {

    }

    /**
     * Like setForceNight, this recolors the label and base text color only.
     */
    fun setForceLight(forceLight: Boolean) {
        isForceLight = forceLight
        setForceNight()
    }
}
