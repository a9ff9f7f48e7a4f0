/*
 * Builds the red-envelope sending panel that sits inside RedManagePopWindow. It turns the
 * quick-red entries of RedConfig into a horizontal card list and lets the user aim the envelope at
 * the supported team or at everyone. Construction runs init, which fills the cards, wires the
 * clicks and reads the selected team. setValue must then be called to ask RedSendPresenter for the
 * balance, and the presenter answers through setUserBalance and sendSuccess. The chosen card,
 * userBalance and isAll are shared by these methods: card price against balance decides whether
 * the send button sends or opens recharge, and isAll decides the recipient passed to the
 * presenter.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.video.matchvideomodule.live.red.RedConfigBean
import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.RedCardAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.RedManagePopWindow
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.SelectExplainPop
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.SendRedInputPop
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedSendPresenter
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedSendView
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.Utils

/**
 * mSelectTeamEntity is a var because setSelectTeam may replace it with the host activity's team;
 * isFootBall is only read once, in the init block.
 */
class SendRedView(context: Context, private val redManagePopWindow: RedManagePopWindow?, isFootBall: Boolean?, private val liveUrlEntity: LiveUrlEntity?,private val chartId: String?, private var mSelectTeamEntity:SelectTeamEntity?, private val redConfig: RedConfig?) : FrameLayout(context), View.OnClickListener, RedCardAdapter.OnRedRSelectListener, RedSendView {
    private var rv_red_list: RecyclerView? = null
    private var redCardAdapter: RedCardAdapter? = null
    private var sendRedInputPop:SendRedInputPop?=null
    private var tv_red_cur_squad: TextView? = null
    private var tv_red_all: TextView? = null
    private var selectExplainPop: SelectExplainPop? = null
    private var tv_red_balance: TextView? = null
    private var tv_red_send: TextView? = null
    /**
     * The card that will be sent. It starts as the first quick-red entry and is replaced by
     * onRedRSelect; it stays null when the config has no entries, and checkUserBalance then does
     * nothing.
     */
    private var defRedCard: RedConfigBean? = null//默认选中的
    private var redSendPresenter: RedSendPresenter? = null
    /**
     * Stays 0.0 until the presenter reports a balance through setUserBalance.
     */
    private var userBalance = 0.0
    private val dataList = mutableListOf<RedConfigBean>()
    /**
     * True means the envelope goes to everyone; false means it goes to the selected team.
     */
    private var isAll = true
    private var activity:Context?=null
    private var ll_send_user:LinearLayout?=null
    private var tv_send_user:TextView?=null
    /**
     * Runs after the property initializers, so dataList already exists when init() hands it to the
     * adapter.
     */
    init {
        activity=context
        init()
        // Only an explicit false hides the recipient row; null keeps it visible.
        if(isFootBall == false){   //非足球
            tv_send_user?.visibility=View.GONE
            ll_send_user?.visibility=View.GONE
        }
    }

    /**
     * setDefRedCard runs before the adapter is built, so the adapter starts with the filled list.
     * setSelectTeam runs last because it changes views that are looked up above it.
     */
    fun init() {
        LayoutInflater.from(context).inflate(R.layout.pop_send_red, this)
        redSendPresenter = RedSendPresenter(context, this)
        setDefRedCard()
        rv_red_list = findViewById(R.id.rv_red_list)
        redCardAdapter = RedCardAdapter(context, dataList, this)
        rv_red_list?.adapter = redCardAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation=RecyclerView.HORIZONTAL
        rv_red_list?.layoutManager = layoutManager
        tv_send_user=findViewById(R.id.tv_send_user)
        ll_send_user=findViewById(R.id.ll_send_user)
        findViewById<TextView>(R.id.tv_red_div).setOnClickListener(this)
        tv_red_cur_squad =findViewById(R.id.tv_red_cur_squad)
        tv_red_cur_squad?.setOnClickListener(this)
        tv_red_all= findViewById(R.id.tv_red_all)
        tv_red_all?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_red_explain).setOnClickListener(this)
        tv_red_balance=findViewById(R.id.tv_red_balance)
        tv_red_send=findViewById(R.id.tv_red_send)
        tv_red_send?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_red_recharge)?.setOnClickListener(this)
        setSelectTeam()
    }
    /**
     * When the host is a BaseLiveVideoActivity, its team replaces the constructor value, even if
     * that team is null. Any exception is printed and swallowed, which leaves the buttons in their
     * earlier state.
     */
    private fun setSelectTeam(){
        try {
            if (activity!=null && activity is BaseLiveVideoActivity) {
                mSelectTeamEntity=( activity as BaseLiveVideoActivity).mSelectTeamEntity
            }
            if (mSelectTeamEntity!=null){//如果选择了某一方支持队伍
                tv_red_cur_squad?.isEnabled=true
                setSendUser(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_red_cur_squad?.setTextColor(context.resources.getColorStateList(R.drawable.font_red_selector2, null))
                } else {
                    tv_red_cur_squad?.setTextColor(context.resources.getColorStateList(R.drawable.font_red_selector2))
                }
            }else{
                setSendUser(true)
                tv_red_cur_squad?.setTextColor(context.resources.getColor(R.color.color_red))
            }
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds dataList from the config, copying count and money as strings. For example, content
     * "Go {camp}" with team "Lions" becomes "Go Lions", and an empty string is used when there is
     * no team. This runs before setSelectTeam, so the team here is the one from the constructor.
     */
    private fun setDefRedCard() {
        dataList.clear()
        val quickRed = redConfig?.quickRed
        quickRed?.let {
            if (redConfig == null || it == null) return
            for (index in it.indices) {
                val redConfigBean = RedConfigBean()
                val red = it[index]
                red?.let {
                    redConfigBean.count=""+red.count
                    redConfigBean.money=""+red.money
                    redConfigBean.redType=red.redType
                    redConfigBean.bg_img=red.bg_img
                    var tempstr = red.redContent
                    if (!TextUtils.isEmpty(tempstr)  ) {
                        var name = mSelectTeamEntity ?.let { "${it.teamName}" } ?: ""
                        tempstr = tempstr.replace("{camp}", name)
                    }
                    redConfigBean.redContent = tempstr
                    // The card at index 0 is preselected only when that entry is non-null;
                    // otherwise no card starts selected.
                    if (index == 0) {
                        redConfigBean.isSelected = true
                        defRedCard = redConfigBean
                    }
                    dataList.add(redConfigBean)
                }
            }

        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_red_div -> {
                redManagePopWindow?.let {
                    if(it.isShowing()) {
                        it.dismiss()
                    }
                }
                // A new input pop is built on each click, carrying the current isAll and team. It
                // is kept in a field so that refreshBalance, isShowRedInput and closeRedInput can
                // reach it later.
                sendRedInputPop=activity?.let {
                    SendRedInputPop(it,liveUrlEntity,chartId,isAll,mSelectTeamEntity,redConfig)
                }
                sendRedInputPop?.showWindow()
            }
            R.id.tv_red_cur_squad -> {
                if (mSelectTeamEntity==null){
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_wxz))
                    return
                }
                setSendUser(false)
            }
            R.id.tv_red_all -> {
                setSendUser(true)
            }
            R.id.ll_red_explain -> {
                // An empty string is used when the config or its explain text is missing.
                var explainText=redConfig?.red_explain_text?:""
                selectExplainPop=activity?.let {
                    SelectExplainPop(it,explainText)
                }
                selectExplainPop?.show()
            }
            R.id.tv_red_recharge -> {//充值
                BaseViewUtils.intentToJumpUri(activity, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes")
                RSDataPost.shared().addEvent("&page=400&block=redenvelopes&rseat=2&act=3030&cont=${getMatchId()}")

            }
            R.id.tv_red_send -> {//发红包
                var tex=tv_red_send?.text.toString()
                // The button label set by setSendBtn is the only record of which mode the button
                // is in.
                if(context.getString(R.string.red_cz) == tex){ //去充值
                    BaseViewUtils.intentToJumpUri(activity, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes")
                    RSDataPost.shared().addEvent("&page=400&block=redenvelopes&rseat=2&act=3030&cont=${getMatchId()}")
                }else{
                    verify()
                    RSDataPost.shared().addEvent("&page=400&block=redenvelopes&rseat=1&act=3030&cont=${getMatchId()}")
                }

            }
        }
    }
    /**
     * Stops when there is no network, or when Utils.jumpLogin returns true. The presenter is
     * called only when liveUrlEntity is non-null; otherwise the click does nothing.
     */
    private fun verify() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net))
            return
        }
        if (Utils.jumpLogin(activity)) {
            return
        }
        var sendUser=""
        var teamName=""
        var pictureUrl=""
        var teamId=""
        var content1=getMatchId()
        if(liveUrlEntity != null){
           if(mSelectTeamEntity != null){
               sendUser="${mSelectTeamEntity?.teamTeamId}"
               teamName="${mSelectTeamEntity?.teamName}"
               pictureUrl="${mSelectTeamEntity?.teamIcon}"
               teamId="${mSelectTeamEntity?.teamTeamId}"
           }
            // "all" overrides the team id as the recipient, while the team name, icon and id are
            // still sent when a team is selected.
            if(isAll){
                sendUser="all"
            }
            redSendPresenter?.sendCardPing(sendUser,teamName,pictureUrl,teamId,defRedCard,content1,chartId,liveUrlEntity?.league_type)
        }
    }
    /**
     * Returns an empty string when the panel is not hosted in a BaseLiveVideoActivity. The result
     * feeds the cont field of the recorded events and the content passed to the presenter.
     */
    private fun getMatchId():String{
        activity?.let{
            if(activity is BaseLiveVideoActivity){
                return (activity as BaseLiveVideoActivity).matchId
            }
        }
        return ""
    }

    /**
     * Highlights the chosen tab and gives it weight 1.05 against 1.0, so the chosen tab is
     * slightly wider.
     */
    fun setSendUser(all: Boolean) {
        isAll = all
        if (!isAll) {
            tv_red_cur_squad?.setSelected(true)
            tv_red_cur_squad?.setBackgroundResource(R.drawable.btn_red_x_selector)

            tv_red_all?.setSelected(false)
            tv_red_all?.setBackgroundResource(0)
            var params  =tv_red_cur_squad?.layoutParams as LinearLayout.LayoutParams
            params.weight=1.05f
            val params2  =tv_red_all?.layoutParams as LinearLayout.LayoutParams
            params2.weight=1.0f
        } else {
            tv_red_all?.setSelected(true)
            tv_red_all?.setBackgroundResource(R.drawable.btn_red_x_selector)
            tv_red_cur_squad?.setSelected(false)
            tv_red_cur_squad?.setBackgroundResource(0)
            val params  =tv_red_cur_squad?.layoutParams as LinearLayout.LayoutParams
            params.weight=1.0f
            val params2  =tv_red_all?.layoutParams as LinearLayout.LayoutParams
            params2.weight=1.05f
        }
    }

    /**
     * Meant to be called each time the panel is shown: it asks for a fresh balance, records a view
     * event and re-reads the team, which may have changed since the panel was built.
     */
    fun setValue() {
        getUserBalance()
        RSDataPost.shared().addEvent("&page=400&block=redenvelopes&act=2011&cont=${getMatchId()}")
        setSelectTeam()
    }

    private fun getUserBalance() {
        redSendPresenter?.getUserBalance()
    }

    /**
     * Adapter callback when the user picks a card; the send button is re-evaluated against the
     * current balance.
     */
    override fun onRedRSelect(t: RedConfigBean) {
        defRedCard = t
        checkUserBalance()
    }

    /**
     * For example, with a balance of 50 a card whose money is "100" gives 100 > 50, so the button
     * turns into recharge. A card with money "50" keeps the send button, because an equal balance
     * is enough.
     */
    private fun checkUserBalance() {
        defRedCard?.let {
            var mon = Utils.parseDouble(it.money)
            if (mon > userBalance) {//需要充值
                setSendBtn(true)
            } else {
                setSendBtn(false)
            }
        }

    }

    /**
     * isE true switches the label, text colour and background to the recharge style; false
     * restores the send style.
     */
    fun setSendBtn(isE: Boolean) {
        var text = context.getString(R.string.red_fhb)
        var color = context.resources.getColor(R.color.white)
        var bg = R.drawable.btn_red_send
        if (isE) {//余额不足，显示充值
            text = context.getString(R.string.red_cz)
            color = context.resources.getColor(R.color.vip_text_se_color)
            bg = R.drawable.btn_red_cz
        }
        tv_red_send?.setText(text)
        tv_red_send?.setBackgroundResource(bg)
        tv_red_send?.setTextColor(color)

    }

    /**
     * Results that arrive after the host context is destroyed are ignored. The label shows
     * Utils.rvZeroAndDot applied to the raw number, and the button is then checked again against
     * the selected card.
     */
    override fun setUserBalance(total: Double) {
        if (Utils.isDestroyContext(activity)) {
            return
        }
        userBalance=total
        tv_red_balance?.text= Utils.rvZeroAndDot("""${total}""")
        checkUserBalance()
    }

    /**
     * A successful send closes the whole manage window before showing the toast.
     */
    override fun sendSuccess() {
        if (Utils.isDestroyContext(activity)) {
            return
        }
        redManagePopWindow?.let {
            if (it.isShowing) it.dismiss()
        }
        ToastUtil.showShortToast(context.getString(R.string.red_send_success));
    }
    /**
     * Refreshes only what is currently visible: this panel's balance while the manage window
     * shows, and the input pop's balance while it shows.
     */
    fun refreshBalance(){
        redManagePopWindow?.let {
            if (it.isShowing) {
                getUserBalance()
            }
        }
        sendRedInputPop?.let {
            if (it.isShowing) {
                it.refreshBalance()
            }
        }
    }
    /**
     * Returns true only when an input pop exists and is showing; otherwise false.
     */
    fun isShowRedInput():Boolean?{
        sendRedInputPop?.let {
            if (it.isShowing) {
                return true
            }
        }
        return false
    }
    /**
     * The input pop's own sub-windows are closed first, and it is then dismissed whether or not it
     * was showing.
     */
    fun closeRedInput(){
        sendRedInputPop?.let {
            if (it.isShowing) {
                it.closeMore()
            }
        }
        sendRedInputPop?.dismiss()
    }
    /**
     * Closes only the explain pop, and only when it exists and is showing.
     */
    fun closeMore(){
        selectExplainPop?.let {
            if (selectExplainPop!!.isShowing) {
                selectExplainPop!!.dismiss()
            }
        }
    }
}
