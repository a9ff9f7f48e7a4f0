/*
 * Bottom bar with a delete button and a select-all button that reflects how many items are
 * selected. updateNum sets the delete label and its colour, and moves both buttons between two tag
 * states, "0" and "1". onClick reads those tags to choose which OnDelClickListener callback to
 * fire. The tags are the shared state: "1" on the delete button means all items are selected, so a
 * tap calls onClearClick instead of onDeleteClick. Tapping select-all flips its own tag and label
 * at once, but the delete button's tag only changes on the next updateNum call.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.iqiyi.psdk.base.utils.PBUtils
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.utils.ExceptionUtils

class PBmDeleteView : LinearLayout, View.OnClickListener {

    private var mDeleteBtn: Button? = null
    private var mSelectBtn: Button? = null
    private var mOnDelClickListener: OnDelClickListener? = null
    /**
     * Custom delete label; when it is empty, the psdk_bottom_delete string resource is used
     * instead.
     */
    private var mDeleteText: String? = null
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initListener()
    }

    constructor(context: Context) : super(context) {
        initView(context)
        initListener()
    }

    private fun initView(context: Context) {
        // If inflation fails, the buttons stay null, so initListener attaches nothing and
        // updateNum returns early.
        val view = inflateView(context, R.layout.psdk_bottom_del_menu_layout, this)
        if (view != null) {
            mDeleteBtn = view.findViewById<View>(R.id.psdk_menu_item_delete) as Button
            mSelectBtn = view.findViewById<View>(R.id.psdk_menu_item_select_all) as Button
            // Both tags start at "0", the state in which not every item is selected.
            mSelectBtn?.tag = "0"
            mDeleteBtn?.tag = "0"
        }
    }

    /**
     * Catches only RuntimeException from inflation, logs it, and returns null instead of throwing.
     */
    fun inflateView(context: Context?, resource: Int, root: ViewGroup?): View? {
        var v: View? = null
        try {
            v = View.inflate(context, resource, root)
        } catch (e: RuntimeException) {
            ExceptionUtils.printStackTrace(e)
        }
        return v
    }


    /**
     * Example: selectNum 3 of totalNum 5 with showNum true formats the label with "3", uses the
     * highlight colour, and leaves both tags at "0". Then 5 of 5 sets both tags to "1", while 0 of
     * 0 keeps "0" because selectNum must be above zero.
     */
    fun updateNum(selectNum: Int, totalNum: Int, showNum: Boolean) {
        if (mDeleteBtn == null || mSelectBtn == null) return
        val text = if (selectNum > 0) {
            val del = if (showNum) {
                val format = context.getString(R.string.psdk_bottom_delete_text_with_num)
                if (!PBUtils.isEmpty(mDeleteText)) {
                    String.format(format, mDeleteText, "" + selectNum)
                } else {
                    val deleteText = resources.getString(R.string.psdk_bottom_delete)
                    String.format(format, deleteText, "" + selectNum)
                }
            } else {
                if (!PBUtils.isEmpty(mDeleteText)) {
                    mDeleteText
                } else {
                    resources.getString(R.string.psdk_bottom_delete)
                }
            }
            // Highlight colour while something is selected, with its own value for dark UI; the
            // zero case below uses semi-transparent black or white instead.
            var textColor = "#FFF42C5E"
            if (PBUtils.isUiDark()) {
                textColor = "#FFE64970"
            }
            mDeleteBtn?.setTextColor(PBUtils.parseColor(textColor))
            del
        } else {
            val del = if (!PBUtils.isEmpty(mDeleteText)) {
                mDeleteText
            } else {
                resources.getString(R.string.psdk_bottom_delete)
            }
            var textColor = "#4D000000"
            if (PBUtils.isUiDark()) {
                textColor = "#4DFFFFFF"
            }
            mDeleteBtn?.setTextColor(PBUtils.parseColor(textColor))
            del
        }
        mDeleteBtn?.text = text

        if (selectNum == totalNum && selectNum > 0) {
            mSelectBtn?.setText(R.string.psdk_bottom_unselect_all_text)
            mSelectBtn?.tag = "1"
            mDeleteBtn?.tag = "1"
        } else {
            mSelectBtn?.setText(R.string.psdk_bottom_select_all_text)
            mSelectBtn?.tag = "0"
            mDeleteBtn?.tag = "0"
        }
    }

    interface OnDelClickListener {
        fun onDeleteClick()

        fun onSelectAllClick()

        fun onCancelSelectAllClick()

        fun onClearClick()
    }


    fun setOnDelClickListener(onDelClickListener: OnDelClickListener?) {
        mOnDelClickListener = onDelClickListener
    }

    private fun initListener() {
        if (mDeleteBtn != null && mSelectBtn != null) {
            mDeleteBtn?.setOnClickListener(this)
            mSelectBtn?.setOnClickListener(this)
        }
    }

    /**
     * Tags are compared as the strings "1" and "0", so any other tag value is ignored, and nothing
     * happens while no listener is set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.psdk_menu_item_delete -> {
                if (mOnDelClickListener != null) {
                    if ("1" == v.tag) {
                        mOnDelClickListener?.onClearClick()
                    } else if ("0" == v.tag) {
                        mOnDelClickListener?.onDeleteClick()
                    }
                }
            }
            R.id.psdk_menu_item_select_all -> {
                if (mOnDelClickListener != null) {
                    if ("1" == v.tag) {
                        v.tag = "0"
                        mSelectBtn?.setText(R.string.psdk_bottom_select_all_text)
                        mOnDelClickListener?.onCancelSelectAllClick()
                    } else if ("0" == v.tag) {
                        v.tag = "1"
                        mSelectBtn?.setText(R.string.psdk_bottom_unselect_all_text)
                        mOnDelClickListener?.onSelectAllClick()
                    }
                }
            }
            else -> {}
        }
    }
}
