/*
 * Shows a bottom popup holding a two-page ViewPager, with SendRedView at index 0 and
 * SendRecordView at index 1. The tabs tv_red_send and tv_red_record switch pages and mirror the
 * selection, while the close icon and both background views dismiss the popup. When a page becomes
 * current, through the page-change listener or showWindow, its setValue is called to load it. The
 * remaining public methods forward balance, input-box, open-state and "more" actions to the two
 * page views.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.overlay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.BasePopWindow
import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.CommonViewPager
import com.ixsatro.mobile.video.matchvideomodule.live.red.view.SendRecordView
import com.ixsatro.mobile.video.matchvideomodule.live.red.view.SendRedView
import com.ixsatro.mobile.video.utils.ScreenUtils

class RedManagePopWindow(context: Context?, view: View?,isFootBall: Boolean?, isRecord: Boolean?,liveUrlEntity: LiveUrlEntity?, chartId:String?,mSelectTeamEntity: SelectTeamEntity?, redConfig: RedConfig?) : BasePopWindow(context, view), View.OnClickListener {
    private var sendRecordView: SendRecordView? = null
    private var sendRedView: SendRedView? = null
    private var tv_red_send: TextView? = null
    private var tv_red_record: TextView? = null
    private var viewPage: CommonViewPager? = null
    private var vp_red: ViewPager? = null
    /**
     * The default true is replaced in init; a null passed in behaves like true, because only
     * isFootBall == false changes the pager height.
     */
    private var isFootBall: Boolean? = true
    private var ll_red_ti: LinearLayout? = null
    private var liveUrlEntity: LiveUrlEntity? = null
    private var chartId: String? = null

    /**
     * The fields are assigned before initVideoIndicator runs because it passes isFootBall,
     * liveUrlEntity and chartId into the page views it builds.
     */
    init {
        this.isFootBall = isFootBall
        this.liveUrlEntity = liveUrlEntity
        this.chartId = chartId
        initVideoIndicator(isRecord,mSelectTeamEntity, redConfig)
    }

    override fun getLayoutID(): Int {
        return R.layout.pop_red_manage
    }

    override fun initView(view: View?) {
        super.initView(view)
        tv_red_send = view?.findViewById(R.id.tv_red_send)
        tv_red_record = view?.findViewById(R.id.tv_red_record)
        vp_red = view?.findViewById(R.id.vp_red)
        tv_red_send?.setOnClickListener(this)
        tv_red_record?.setOnClickListener(this)
        val tv_red_close = view?.findViewById<ImageView>(R.id.tv_red_close)
        tv_red_close?.setOnClickListener(this)
        val v_red_bg = view?.findViewById<View>(R.id.v_red_bg)
        v_red_bg?.setOnClickListener(this)
        val fl_red_bg = view?.findViewById<View>(R.id.fl_red_bg)
        fl_red_bg?.setOnClickListener(this)
        ll_red_ti = view?.findViewById(R.id.ll_red_ti)
        setVideoHeight(v_red_bg)
    }


    /**
     * 初始化滚动条
     */
    private fun initVideoIndicator(isRecord: Boolean?, mSelectTeamEntity: SelectTeamEntity?, redConfig: RedConfig?) {
        // Non-football matches get a fixed pager height of 336dp before the later cap is applied.
        if (isFootBall == false) {
            vp_red?.layoutParams?.height = ScreenUtils.dip2px(context, 336)
        }
        try {
            // post defers the measurement until ll_red_ti has been laid out, since its height is 0
            // before then. The pager is capped at the container height minus 38dp only when that
            // value is below 384dp. For example, a 400dp container gives 362dp, which is applied,
            // while a 450dp container gives 412dp and leaves the height unchanged.
            ll_red_ti?.post {
                val integer = ll_red_ti?.height?.minus(ScreenUtils.dip2px(context, 38))
                if (ScreenUtils.dip2px(context, 384) > integer!!) {
                    vp_red?.layoutParams?.height = integer
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The order of the pages fixes the indices used throughout: 0 is send and 1 is record.
        val views = ArrayList<View>()
        sendRedView = SendRedView(context!!, this, isFootBall, liveUrlEntity, chartId, mSelectTeamEntity, redConfig)
        views.add(sendRedView!!)
        sendRecordView = SendRecordView(context!!, this, liveUrlEntity, redConfig, mSelectTeamEntity)
        views.add(sendRecordView!!)
        viewPage = CommonViewPager(views)
        vp_red?.adapter = viewPage

        // The initial page comes from isRecord; a null value opens the send page.
        setSelect2(isRecord)
        vp_red?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab highlight in sync with swipes and loads the page that has just become
            // visible.
            override fun onPageSelected(position: Int) {
                Logcat.d(TAG, "界面发生变化=" + position)
                setSelect(position)
                if (position == 1) {
                    sendRecordView?.setValue()
                } else {
                    sendRedView?.setValue()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Maps isRecord to a page index: only true selects the record page, while false and null
     * select send.
     */
    private fun setSelect2(isRecord: Boolean?) {
        if (isRecord == true) {
            vp_red?.currentItem = 1
            setSelect(1)
        } else {
            vp_red?.currentItem = 0
            setSelect(0)
        }
    }

    /**
     * Any position other than 0 highlights the record tab, and the two tabs are always set to
     * opposite states.
     */
    private fun setSelect(position: Int) {
        if (position == 0) {
            tv_red_send?.isSelected = true
            tv_red_record?.isSelected = false
        } else {
            tv_red_record?.isSelected = true
            tv_red_send?.isSelected = false
        }
    }

    /**
     * A tab tap changes currentItem, which fires onPageSelected, and with it that page's setValue,
     * only when the page actually changes.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tv_red_send -> {
                vp_red?.currentItem = 0
                setSelect(0)
            }
            R.id.tv_red_record -> {
                vp_red?.currentItem = 1
                setSelect(1)
            }
            R.id.tv_red_close -> {
                dismiss()
            }
            R.id.v_red_bg -> {
                dismiss()
            }
            R.id.fl_red_bg -> {
                dismiss()
            }
        }
    }

    /**
     * The popup is shown at the bottom of the parent's window before the page is chosen. setValue
     * is called here directly because selecting the page that is already current does not fire
     * onPageSelected.
     */
    fun showWindow(parent: View, isRecord:Boolean) {
        Logcat.d(TAG, "showWindow")
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        setSelect2(isRecord)
        if(isRecord){
            sendRecordView?.setValue()
        }else {
            sendRedView?.setValue()
        }
    }

    /**
     * Switching to the send page calls its setValue, through onPageSelected, only when the record
     * page was current.
     */
    fun openSendView() {
        setSelect2(false)
    }

    fun refreshBalance() {
        sendRedView?.refreshBalance()
    }

    /**
     * Returns null if sendRedView was never built.
     */
    fun isShowRedInput():Boolean?{
        return sendRedView?.isShowRedInput()
    }

    fun isOpenRed():Boolean?{
        return sendRecordView?.isOpenRed
    }

    fun closeRedInput(){
        sendRedView?.closeRedInput()
    }

    fun closeRedOpen(){
        sendRecordView?.closeRedOpen()
    }

    /**
     * Closes the "more" UI on both pages, whichever one is visible.
     */
    fun closeMore() {
        sendRedView?.closeMore()
        sendRecordView?.closeMore()
    }

}
