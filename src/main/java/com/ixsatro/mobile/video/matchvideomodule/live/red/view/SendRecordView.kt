/*
 * Shows red records in three tabs (current, received, sent) inside a RedManagePopWindow, with
 * RedRecordPresenter fetching the data and calling back through the RedRecordView methods. A tab
 * click highlights that tab and asks the presenter for its list. The presenter then calls
 * refreshData(type), which swaps the RecyclerView adapter and redraws it, and drives the
 * EmptyLayout through showLoading, hide, showEmpty and showError. Opening an item goes through
 * onRedOpen, which shows RedOpenPop and sets isOpenRed, and showRedResult shows the result pop.
 * The host calls setValue to pick the camp and load the first tab, and uses closeRedOpen and
 * closeMore to dismiss pops.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.RedCurAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.RedReceiveAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.RedSendAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.RedManagePopWindow
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.RedOpenPop
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.RedOpenResultPop
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.SelectExplainPop
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedRecordPresenter
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedRecordView
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.view.EmptyLayout

/**
 * The lint warning is suppressed because there is no (Context, AttributeSet) constructor, so this
 * view can only be built in code, never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class SendRecordView : FrameLayout, View.OnClickListener, RedCurAdapter.OnRedOpenListener,
    RedRecordView, RedOpenPop.OnRedOpenListener {

    private var tv_red_cur: TextView? = null
    private var iv_red_cur: ImageView? = null
    private var tv_red_receive: TextView? = null
    private var iv_red_receive: ImageView? = null
    private var tv_red_send: TextView? = null
    private var iv_red_send: ImageView? = null
    private var rv_item_red: RecyclerView? = null
    private var redManagePopWindow: RedManagePopWindow? = null
    private var redCurAdapter: RedCurAdapter? = null
    private var redReceiveAdapter: RedReceiveAdapter? = null
    private var redSendAdapter: RedSendAdapter? = null

    private var redRecordPresenter: RedRecordPresenter? = null

    private var selectExplainPop: SelectExplainPop? = null
    private var redOpenPop: RedOpenPop? = null
    private var redOpenResulPop: RedOpenResultPop? = null
    private var el_empty: EmptyLayout? = null
    /**
     * This is true while RedOpenPop is showing; the dismiss listener set in onRedOpen turns it
     * back to false.
     */
    var isOpenRed = false

    private var liveUrlEntity: LiveUrlEntity? = null
    private var redConfig: RedConfig? = null
    private var mSelectTeamEntity: SelectTeamEntity? = null

    /**
     * The context is kept as passed so getMatchId and getCampId can check whether it is a
     * BaseLiveVideoActivity.
     */
    private val activity:Context

    constructor(
        activity: Context,
        redManagePopWindow: RedManagePopWindow,
        liveUrlEntity: LiveUrlEntity?,
        redConfig: RedConfig?,
        mSelectTeamEntity: SelectTeamEntity?
    ) : super(
        activity
    ) {
        this.activity = activity
        this.redManagePopWindow = redManagePopWindow
        this.liveUrlEntity = liveUrlEntity
        this.redConfig = redConfig
        this.mSelectTeamEntity = mSelectTeamEntity
        // init runs last because the presenter it builds reads mSelectTeamEntity and activity,
        // which are set just above.
        init()
    }

    private fun getMatchId(): String? {
        // On any other host the match id is an empty string, and that value then reaches the
        // presenter, the adapters and every analytics event.
        return if (activity is BaseLiveVideoActivity) (activity as BaseLiveVideoActivity).matchId else ""
    }

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.pop_red_record, this)
        // The presenter must exist before the adapters below, which read its lists through !!. The
        // team id is teamTeamId turned into a string, or empty when no team was passed.
        redRecordPresenter =
            RedRecordPresenter(
                activity, this,
                if (mSelectTeamEntity != null) mSelectTeamEntity?.teamTeamId.toString() else "",
                getMatchId()
            )
        el_empty = findViewById<EmptyLayout>(R.id.el_empty)
        findViewById<LinearLayout>(R.id.ll_red_cur).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_red_receive).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_red_send).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_red_explain).setOnClickListener(this)
        tv_red_cur = findViewById<TextView>(R.id.tv_red_cur)
        iv_red_cur = findViewById<ImageView>(R.id.iv_red_cur)
        tv_red_receive = findViewById<TextView>(R.id.tv_red_receive)
        iv_red_receive = findViewById<ImageView>(R.id.iv_red_receive)
        tv_red_send = findViewById<TextView>(R.id.tv_red_send)
        iv_red_send = findViewById<ImageView>(R.id.iv_red_send)
        rv_item_red = findViewById<RecyclerView>(R.id.rv_item_red)
        // The current-tab adapter is attached first, so it is the default list.
        redCurAdapter =
            RedCurAdapter(context, redRecordPresenter!!.dataList, this, getMatchId())
        rv_item_red?.adapter = redCurAdapter
        val linearLayoutManager = LinearLayoutManager(context)
        rv_item_red?.layoutManager = linearLayoutManager
        // The receive and send adapters stay detached until refreshData(1) or refreshData(2) swaps
        // them in.
        redReceiveAdapter =
            RedReceiveAdapter(
                context,
                redRecordPresenter!!.redReceiveList,
                this,
                getMatchId()
            )
        redSendAdapter =
            RedSendAdapter(
                context,
                redRecordPresenter!!.redSendList,
                this,
                getMatchId()
            )
    }

    /**
     * Each tab click updates the highlight at once. The list itself only changes when the
     * presenter answers through refreshData.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_red_cur -> {
                setSelected(tv_red_cur, tv_red_receive, tv_red_send, iv_red_cur, iv_red_receive, iv_red_send)
                redRecordPresenter?.getCurRed()
            }
            R.id.ll_red_receive -> {
                setSelected(tv_red_receive, tv_red_cur, tv_red_send, iv_red_receive, iv_red_cur, iv_red_send)
                redRecordPresenter?.getReceiveRed()
            }
            R.id.ll_red_send -> {
                setSelected(tv_red_send, tv_red_receive, tv_red_cur, iv_red_send, iv_red_receive, iv_red_cur)
                redRecordPresenter?.getSendRed()
            }
            R.id.ll_red_explain -> {
                // The explain pop shows empty text when there is no config.
                val explainText = if (redConfig != null) redConfig?.red_explain_text!! else ""
                selectExplainPop = SelectExplainPop(context, explainText)
                selectExplainPop?.show()
            }
        }
    }

    /**
     * The first text/image pair is marked selected and the other two are cleared. For example, a
     * receive click passes the receive pair first. INVISIBLE rather than GONE keeps the
     * indicator's space, so the tabs don't shift.
     */
    fun setSelected(
        tv1: TextView?,
        tv2: TextView?,
        tv3: TextView?,
        iv1: ImageView?,
        iv2: ImageView?,
        iv3: ImageView?
    ) {
        tv1?.isSelected = true
        tv2?.isSelected = false
        tv3?.isSelected = false
        iv1?.visibility = View.VISIBLE
        iv2?.visibility = View.INVISIBLE
        iv3?.visibility = View.INVISIBLE
    }

    /**
     * This is called from RedCurAdapter when an item is opened.
     */
    override fun onRedOpen(bean: RedRecordEntity.Data) {
        redOpenPop = RedOpenPop(activity, bean, this)
        redOpenPop!!.show()
        // The listener is attached after show(); closing the pop by any route resets isOpenRed.
        redOpenPop!!.setOnDismissListener {
            isOpenRed = false
        }
        isOpenRed = true
        // The open and result events differ only in rseat (1 here, 2 in showRedResult).
        RSDataPost.shared().addEvent("&page=400&block=redlist&rseat=1&act=3030&cont=${getMatchId()}")
    }

    override fun showRedResult(bean: RedRecordEntity.Data) {
        redOpenResulPop = RedOpenResultPop(
            context,
            bean.redId,
            bean
        )
        redOpenResulPop!!.show()
        RSDataPost.shared().addEvent("&page=400&block=redlist&rseat=2&act=3030&cont=${getMatchId()}")
    }

    /**
     * Resets the view to the current tab. It refreshes the camp from the host, selects the first
     * tab and reattaches the current adapter before loading, so a list left from an earlier tab is
     * not shown.
     */
    fun setValue() {
        redRecordPresenter?.setCamp(getCampId())
        setSelected(tv_red_cur, tv_red_receive, tv_red_send, iv_red_cur, iv_red_receive, iv_red_send)
        rv_item_red?.adapter = redCurAdapter

        redRecordPresenter?.getCurRed()

        RSDataPost.shared().addEvent("&page=400&block=redlist&act=2011&cont=${getMatchId()}")
    }

    /**
     * Each call reads the host's mSelectTeamEntity and overwrites the constructor's value, so the
     * camp follows the host's current selection. It returns an empty string on other hosts, when
     * the team is null, or if anything throws.
     */
    private fun getCampId(): String {
        try {
            if (activity is BaseLiveVideoActivity) {
                mSelectTeamEntity = (activity as BaseLiveVideoActivity).mSelectTeamEntity
                if (mSelectTeamEntity != null) {
                    return mSelectTeamEntity?.teamTeamId.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Retry from the error state. When offline it only shows a toast and does not request
     * anything; otherwise it reloads through refreshCurData.
     */
    private val errorClickListener = EmptyLayout.OnErrorClickListener {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(context.getString(R.string.common_no_net))
            return@OnErrorClickListener
        }
        redRecordPresenter?.refreshCurData()
    }

    override fun refreshData() {

    }

    /**
     * Type 0 shows the current list, 1 the received list and 2 the sent list; any other value
     * changes nothing. The adapter is set again on every call, so each refresh also switches tabs.
     */
    override fun refreshData(type: Int) {
        when (type) {
            0 -> {
                rv_item_red?.adapter = redCurAdapter
                redCurAdapter?.notifyDataSetChanged()
            }
            1 -> {
                rv_item_red?.adapter = redReceiveAdapter
                redReceiveAdapter?.notifyDataSetChanged()
            }
            2 -> {
                rv_item_red?.adapter = redSendAdapter
                redSendAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Visibility is set here as well, because hide() sets the layout to GONE.
     */
    override fun showLoading() {
        el_empty?.showLoading()
        el_empty?.visibility = View.VISIBLE
    }

    override fun hide() {
        el_empty?.hide()
        el_empty?.visibility = View.GONE
    }

    override fun showEmpty() {

    }

    /**
     * The empty state has a button that opens the send view in the owning pop window, so the user
     * can send one from here.
     */
    override fun showEmpty(text: String?) {
        el_empty?.showError(
            text, R.drawable.ic_red_empty,
            R.drawable.btn_red_send, context.getString(R.string.red_fhb)
        ) {
            redManagePopWindow?.openSendView()
        }
    }

    /**
     * Being offline and other failures show different messages and icons, but both offer the same
     * retry listener.
     */
    override fun showError(error: String?) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            el_empty?.showError(
                R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener
            )
            return
        }
        el_empty?.showError(R.string.no_data_refresh, 0, true, errorClickListener)
    }

    override fun loadMoreComplete(isRefresh: Boolean) {

    }

    override fun loadMoreEnd(isRefresh: Boolean) {

    }

    /**
     * This does the same reload as the retry button.
     */
    override fun onRedRefresh() {
        redRecordPresenter?.refreshCurData()
    }

    fun closeRedOpen() {
        redOpenPop?.dismiss()
    }

    /**
     * Only the explain pop and the result pop are closed here, each only if it is showing.
     * RedOpenPop is closed separately through closeRedOpen.
     */
    fun closeMore() {
        if (selectExplainPop != null && (selectExplainPop?.isShowing == true)) {
            selectExplainPop?.dismiss()
        }
        if (redOpenResulPop != null && (redOpenResulPop?.isShowing == true)) {
            redOpenResulPop?.dismiss()
        }
    }
}
