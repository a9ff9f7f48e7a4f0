package com.ixsatro.businessui.lib.pages.schedule.utils

import android.view.View
import com.ixsatro.businessui.lib.components.ad.widget.PEHandAdCell

/**
 * 赛程页挂角广告的显示控制：关闭后本次页面生命周期内不再显示
 */
class PEHandAdControlUtils {

    private var mRootView: View? = null
    private var mAdCell: PEHandAdCell? = null
    /**
     * Kept across setRootView calls, so a cell set again after closing stays hidden.
     */
    private var mClosed = false

    fun setRootView(rootView: View?, adCell: PEHandAdCell?) {
        mRootView = rootView
        mAdCell = adCell
        adCell?.setOnAdListener {
            mClosed = true
            adCell.visibility = View.GONE
        }
        if (mClosed) {
            adCell?.visibility = View.GONE
        }
    }

    fun onDestroy() {
        // Drops the listener, whose lambda holds this object, so the cell no longer refers to it.
        mAdCell?.setOnAdListener(null)
        mAdCell = null
        mRootView = null
    }
}
