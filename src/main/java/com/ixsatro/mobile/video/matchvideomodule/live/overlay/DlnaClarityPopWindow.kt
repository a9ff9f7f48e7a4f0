/*
 * Shows the clarity choices in a popup anchored at the bottom, with its list backed by
 * DlnaClarityAdapter. The popup registers itself as the adapter's listener and relays each
 * callback to the listener passed in at construction. It dismisses itself after a selection. Open
 * it with showWindow, which both shows the window and pushes the current format and options into
 * the adapter. onDestroy drops the outer listener; after that, selection is still permitted but
 * reaches nobody.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.overlay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity.RetDataBean.CharatyInfoBean
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter.OnClaritySelectListener
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.UIHelper

class DlnaClarityPopWindow(private var context: Context?, onClaritySelectListener: OnClaritySelectListener) : DlnaClarityAdapter.OnClaritySelectListener, PopupWindow(context), View.OnClickListener {
    private val TAG = javaClass.simpleName
    private var onClaritySelectListener: OnClaritySelectListener? = null
    /**
     * This is declared before the init block, so it already exists when initView hands it to the
     * adapter. Kotlin runs property initializers and init blocks in declaration order.
     */
    private var dataList: MutableList<CharatyInfoBean> = ArrayList()
    private var view: View? = null
    private var rl_dlan_clarity: RecyclerView? = null
    private var dlanClarityAdapter: DlnaClarityAdapter? = null

    init {
        this.onClaritySelectListener = onClaritySelectListener
        init(context)
    }

    private fun init(context: Context?) {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // When there is no navigation bar, clipping is turned off so the window is allowed to
        // extend outside the screen bounds.
        if (ScreenUtils.getHeightOfNavigationBar(context) == 0) {
            isClippingEnabled = false
        }
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // A background drawable is set so that touches outside the popup can dismiss it on
        // platform versions that require one.
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.BottomDialogAnimation
        view = LayoutInflater.from(context).inflate(R.layout.pop_dlan_clarity, null)
        contentView = view
        setOnDismissListener(OnDismissListener {
            UIHelper.backgroundAlpha(context, 1f)
        })
        initView(view)
    }

    private fun initView(view: View?) {
        var tv_dlan_c_close = view?.findViewById<TextView>(R.id.tv_dlan_c_close)
        tv_dlan_c_close?.setOnClickListener(this)
        rl_dlan_clarity = view?.findViewById<RecyclerView>(R.id.rl_dlan_clarity)
        dlanClarityAdapter = DlnaClarityAdapter(context, dataList, this)
        rl_dlan_clarity?.setAdapter(dlanClarityAdapter)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rl_dlan_clarity?.setLayoutManager(layoutManager)
    }

    override fun onClick(v: View?) {
        var id = v?.id;
        when (id) {
            R.id.tv_dlan_c_close -> {
                dismiss()
            }
        }
    }

    fun showWindow(parent: View?, curFormat: String, datas: List<CharatyInfoBean>) {
        Logcat.d(TAG, "showWindow")
        // The window is shown before the list is refreshed, so the rows are rebuilt through
        // notifyDataSetChanged once it is on screen.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        refreshData(curFormat, datas)
    }

    private fun refreshData(curFormat: String, datas: List<CharatyInfoBean>) {
        dlanClarityAdapter?.refreshData(curFormat, datas)
    }

    override fun onClaritySelect(p: Int, t: CharatyInfoBean) {
        Logcat.d(TAG, "onClaritySelect")
        onClaritySelectListener?.onClaritySelect(p, t)
        // The outer listener is notified first. The popup then closes, which also fires the
        // dismiss listener that resets the background alpha.
        dismiss()
    }

    override fun isCanClaritySelected(): Boolean {
        // Returns true when no outer listener is set, which includes the state after onDestroy.
        return onClaritySelectListener?.isCanClaritySelected() ?: true
    }

    override fun onClarifyQuestionClick(uri: String, p: Int) {
        TODO("Not yet implemented")
    }

    override fun onClarifyDialogClose() {
        TODO("Not yet implemented")
    }

    fun onDestroy() {
        Logcat.d(TAG, "onDestroy")
        onClaritySelectListener = null
    }


}
