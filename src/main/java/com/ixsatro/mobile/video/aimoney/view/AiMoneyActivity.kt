/*
 * Shows the user's pocket-money balance and a grid of withdrawal amounts, and takes a withdrawal
 * through to an Alipay account. onCreate binds the views and calls loadData, which asks
 * AiMoneyPresenter for the Alipay binding and the account totals. The presenter answers through
 * the AiMoneyView callbacks, and these fill shared fields such as balance, remainCount, isBinding,
 * the selected amount and the dialog texts. Tapping withdraw opens the confirm dialog if an
 * account is bound, or the binding dialog if not; binding fetches an auth link, runs AuthTask on a
 * worker thread, and MyHandler brings the result back to the main thread. Confirming calls
 * goWithdrawMoney with the selected withdrawPriceId, and showWithdrawMoneyData then refreshes the
 * totals and opens the success dialog, which may lead on to the notification dialog.
 */
package com.ixsatro.mobile.video.aimoney.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.AuthTask
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.AccountMoneyData
import com.ixsatro.mobile.common.entity.AlipayUserData
import com.ixsatro.mobile.common.entity.AuthResult
import com.ixsatro.mobile.common.entity.MoneyData
import com.ixsatro.mobile.common.entity.WithdrawConfigData
import com.ixsatro.mobile.common.entity.WithdrawMoneyData
import com.ixsatro.mobile.common.utils.NotificationsUtils
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity
import com.ixsatro.mobile.video.aimoney.adapter.WithdrawMoneyAdapter
import com.ixsatro.mobile.video.aimoney.listener.OnWithdrawMoneyItemClickListener
import com.ixsatro.mobile.video.aimoney.presenter.AiMoneyPresenter
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.video.config.MessageEvent
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.ViewClickDebounce
import com.ixsatro.mobile.video.view.DinProTextView
import com.ixsatro.mobile.video.view.EmptyLayout
import com.ixsatro.mobile.video.widget.SSTitleBar
import de.greenrobot.event.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Acts as the presenter's view through AiMoneyView, and as the click listener for the hint row,
 * the withdraw button, the rule text and the title bar's left and right parts, which are
 * registered through setLeftListener and setRightListener.
 */
class AiMoneyActivity : BaseMvpActivity<AiMoneyPresenter>(), AiMoneyView, View.OnClickListener {

    /**
     * Tag that the auth thread puts on its Message; MyHandler reads it through the activity
     * reference and only handles messages whose what equals it.
     */
    private val SDK_AUTH_FLAG = 1002

    /**
     * Created in onCreate before any auth thread can post to it, so it is null only before
     * onCreate.
     */
    private var myHandler: MyHandler? = null
    private var mTopBg: ImageView? = null
    private var mTitleBg: View? = null
    private var mSSTitleBar: SSTitleBar? = null
    private var mScrollView: NestedScrollView? = null
    private var mWithdrawHintLayout: LinearLayout? = null
    private var mWithdrawHintBg:View?= null
    private var mWithdrawHintIcon: ImageView? = null
    private var mWithdrawHint: TextView? = null
    private var mMoneyBg: ImageView? = null
    private var totalMoneyDesc: TextView? = null

    private var totalMoney: DinProTextView? = null
    private var willExpiredMoney: TextView? = null
    private var withdrawLogo: ImageView? = null
    private var withdrawTitle: TextView? = null
    private var withdrawNum: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    private var kindReminder: TextView? = null
    private var kindReminderDesc: TextView? = null
    private var withdrawMoney: TextView? = null
    private var withdrawMoneyDesc: TextView? = null
    private var mEmptyLayout: EmptyLayout? = null

    private var mWithdrawMoneyAdapter: WithdrawMoneyAdapter? = null

    /**
     * Replaced as a whole by showWithdrawConfig and handed to the adapter by setData;
     * removeTryWithdraw and the item click listener then change this same list in place, removing
     * entries and flipping isSelected.
     */
    private var mMoneyDataList: MutableList<MoneyData> = arrayListOf()
    /**
     * Id and amount of the selected grid item, set by defaultWithdrawList (first item) or by an
     * item click; while mMoneyNum is null the confirm dialog is never shown.
     */
    private var mWithdrawPriceId:String? = null
    private var mMoneyNum: BigDecimal? = null
    /**
     * Stays 0 until totals arrive, and at 0 or below the count text is drawn in the warning
     * colour.
     */
    private var remainCount: Int = 0
    /**
     * Null until the totals or a withdrawal result arrive; checkWithdrawMoney performs no checks
     * while it is null.
     */
    private var balance: BigDecimal? = null
    /**
     * 是否绑定支付宝账号
     */
    private var isBinding = false
    /**
     * 昵称
     */
    private var nickName:String? = null
    /**
     * 头像
     */
    private var userIconUrl:String?=null

    /**
     * Treated as a jump URI when the rule text is tapped; when empty, the tap only posts its
     * event.
     */
    private var ruleDesc = ""


    /**
     * 是否首次体验提现
     */
    private var isFirstTestWithdraw = false
    /**
     * These dp numbers are overwritten in onCreate with pixel values, and the scroll listener
     * compares scrollY against those pixel values.
     */
    private var maxLimitDistance = 42f
    private var minLimitDistance = 10f

    /**
     * 绑定支付宝账号
     */
    private var bindingAlipayAccountDialog: BindingAlipayAccountDialog? = null

    /**
     * 提现确认弹窗
     */
    private var withdrawMoneyDialog: WithdrawMoneyDialog?=null

    /**
     * 提现成功弹窗
     */
    private var withDrawSuccessDialog: WithDrawSuccessDialog?=null

    private var notificationSureDialog: NotificationSureDialog?=null

    /**
     * 文案
     */
    private var popTitle:String?=null
    /**
     * Dialog texts copied from the config; they stay null until showWithdrawConfig receives
     * non-null data, and are passed to the dialogs as they are.
     */
    private var popContent: String? = null
    private var popButtonDesc:String? = null
    private var confirmTitle:String? = null
    private var footContent:String? = null
    private var confirmButtonDesc:String? = null
    private var withdrawConfirmUri:String? = null
    private var sucTitle:String? = null
    private var sucContent:String? = null
    private var noticeTitle:String?=null
    private var noticeDesc:String?=null
    private var alipayDesc:String?=null
    private var hintUri:String?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_money)
        // Converted first so the scroll listener registered below never compares pixels with raw
        // dp numbers.
        maxLimitDistance = ScreenUtils.dip2px(this, 42).toFloat()
        minLimitDistance = ScreenUtils.dip2px(this, 10).toFloat()
        myHandler = MyHandler(this)
        // Registration is undone in onDestroy; while registered, onEvent receives login events.
        EventBus.getDefault().register(this)
        mTopBg = findViewById(R.id.ai_money_top_bg)
        mTitleBg = findViewById(R.id.ai_money_title_bg)
        mSSTitleBar = findViewById(R.id.ai_money_title_bar)
        mScrollView = findViewById(R.id.ns_money_scroll_view)
        mWithdrawHintLayout = findViewById(R.id.ll_withdraw_hint_layout)
        mWithdrawHintBg = findViewById(R.id.view_withdraw_hint)
        mWithdrawHintIcon = findViewById(R.id.iv_withdraw_hint_icon)
        mWithdrawHint = findViewById(R.id.tv_withdraw_hint)
        mMoneyBg = findViewById(R.id.ai_money_bg)
        totalMoneyDesc = findViewById(R.id.tv_total_ai_money_des)
        totalMoney = findViewById(R.id.tv_total_ai_money)
        willExpiredMoney = findViewById(R.id.tv_will_expired_money)
        withdrawLogo = findViewById(R.id.iv_withdraw_money_zfb)
        withdrawTitle = findViewById(R.id.tv_withdraw_money_zfb_title)
        withdrawNum = findViewById(R.id.tv_withdraw_limit_num)
        mRecyclerView = findViewById(R.id.rv_withdraw_money_recycler)
        kindReminder = findViewById(R.id.tv_money_kind_reminder)
        kindReminderDesc = findViewById(R.id.tv_money_kind_reminder_desc)
        withdrawMoney = findViewById(R.id.tv_withdraw_ai_money)
        withdrawMoneyDesc = findViewById(R.id.tv_withdraw_money_rule)
        mEmptyLayout = findViewById(R.id.el_withdraw_empty_layout)

        mWithdrawHintLayout?.setOnClickListener(this)
        withdrawMoney?.setOnClickListener(this)
        withdrawMoneyDesc?.setOnClickListener(this)
        mSSTitleBar?.setTitleText(getString(R.string.pocket_money_title))
        mSSTitleBar?.setBarBackcolor(ContextCompat.getColor(this, R.color.color_00000000))
        mSSTitleBar?.setTitleColor(ContextCompat.getColor(this, R.color.color_ffffff))
        mSSTitleBar?.setTitleSize(16f)
        mSSTitleBar?.setTitleBold(true)
        mSSTitleBar?.setLeftListener(this)
        mSSTitleBar?.setLeftBackRes(R.drawable.back_no_bg_img)
        mSSTitleBar?.setLeftVisibility(View.VISIBLE)
        mSSTitleBar?.hideBottomDivider()
        mSSTitleBar?.setRightText(getString(R.string.pocket_money_detailed_record))
        mSSTitleBar?.setRightTextColor(R.color.color_ffffff)
        mSSTitleBar?.setRightClickable(true)
        mSSTitleBar?.setRightListener(this)
        mSSTitleBar?.setRightVisibility(View.VISIBLE)

        // Lays out the withdrawal amounts three per row.
        val layoutManager = GridLayoutManager(this, 3)
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.setHasFixedSize(true)
        //item动画
        mRecyclerView?.itemAnimator = DefaultItemAnimator()
        mWithdrawMoneyAdapter = WithdrawMoneyAdapter(this@AiMoneyActivity)
        mRecyclerView?.adapter = mWithdrawMoneyAdapter
        // The listener property is declared further down, but property initializers run when the
        // object is constructed, before onCreate, so it is already set here.
        mWithdrawMoneyAdapter?.setOnWithdrawMoneyItemClickListener(onWithdrawMoneyItemClickListener)

        initRefreshView(mEmptyLayout)
        // When offline, no request is made and the empty layout shows the no-network state with a
        // refresh button instead.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            loadData()
        }else{
            //加载错误时候界面显示
            mEmptyLayout?.showError(
                    getString(R.string.net_error_new2),
                    R.drawable.xa_state_no_net,
                    ContextCompat.getColor(this, R.color.color_80212121),
                    R.drawable.shape_empty_view_refresh_bg,
                    getString(R.string.refresh),
                    errorClickListener
            )
            mEmptyLayout?.visibility = View.VISIBLE
        }
        // Switches the title background against the top image as the page scrolls.
        mScrollView?.setOnScrollChangeListener(onScrollChangeListener)

        //零钱进入
        RSDataPost.shared().addEvent("&page=aibi&act=2010${BaseMvpActivity.getSourceParams(this@AiMoneyActivity)}")
    }

    override fun createPresenter(): AiMoneyPresenter {
        return AiMoneyPresenter(this, this)
    }

    /**
     * Runs the base class's retry handling first, then issues the same two requests as the first
     * load.
     */
    override fun retryLoading() {
        super.retryLoading()
        loadData()
    }

    private fun loadData() {
        // The loading state covers the page until a presenter callback hides it. Both requests go
        // out back to back, and whichever success callback arrives first hides the layout.
        mEmptyLayout?.showLoading()
        mEmptyLayout?.visibility = View.VISIBLE
        mvpPresenter?.getAlipayUserData()
        mvpPresenter?.getTotalMoney()
    }

    /**
     * 零钱配置信息返回
     */
    override fun showWithdrawConfig(withdrawConfigData: WithdrawConfigData?) {
        // A transparent title background lets the top image show through; the error callbacks set
        // it back to opaque.
        mTitleBg?.alpha = 0f
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        // With null config the earlier texts and list are kept; only the loading layout is
        // removed.
        if (withdrawConfigData != null) {
            popTitle = withdrawConfigData.popTitle
            popContent = withdrawConfigData.popContent
            popButtonDesc = withdrawConfigData.popButtonDesc
            confirmTitle = withdrawConfigData.confirmTitle
            footContent = withdrawConfigData.footContent
            confirmButtonDesc = withdrawConfigData.comfirmButtonDesc
            withdrawConfirmUri = withdrawConfigData.withdrawConfirmUri
            sucTitle = withdrawConfigData.sucTitle
            sucContent = withdrawConfigData.sucConent
            noticeTitle = withdrawConfigData.noticeTitle
            noticeDesc = withdrawConfigData.noticeDesc
            alipayDesc = withdrawConfigData.alipayDesc

            mTopBg?.let {
                GlideUtils.loadImageBackground(
                    this,
                    withdrawConfigData.bottomPic,
                    it,
                    R.mipmap.ai_money_top_bg,
                    R.mipmap.ai_money_top_bg,
                    false,
                    false,
                    false,
                    null
                )
            }
            withdrawLogo?.let {
                GlideUtils.loadImage(this, withdrawConfigData.withdrawLogo,
                    it,R.mipmap.ic_withdraw_zfb, R.mipmap.ic_withdraw_zfb)
            }
            val runTips = withdrawConfigData.runTipsText
            hintUri = withdrawConfigData.runTipsUri
            // The hint row is hidden as a whole for a null or empty tip; when it is shown, an
            // event is posted as well.
            if (runTips.isNullOrEmpty()){
                mWithdrawHint?.visibility = View.GONE
                mWithdrawHintIcon?.visibility = View.GONE
                mWithdrawHintBg?.visibility = View.GONE
                mWithdrawHintLayout?.visibility = View.GONE
            }else {
                mWithdrawHint?.text = runTips
                mWithdrawHint?.visibility = View.VISIBLE
                mWithdrawHintIcon?.visibility = View.VISIBLE
                mWithdrawHintBg?.visibility = View.VISIBLE
                mWithdrawHintLayout?.visibility = View.VISIBLE
                RSDataPost.shared().addEvent("&page=aibi&block=notify&rseat=1&cont=1&act=2011${BaseMvpActivity.getSourceParams(this@AiMoneyActivity)}")
            }
            withdrawTitle?.text = withdrawConfigData.withdarwName
            kindReminderDesc?.text = withdrawConfigData.withdrawContent
            ruleDesc = withdrawConfigData.ruleDesc
            // removeTryWithdraw only drops first-try entries if showTotalAndExpiredMoney has
            // already set isFirstTestWithdraw; the totals callback itself does not call
            // removeTryWithdraw, so the order in which the two replies arrive decides the result.
            mMoneyDataList = withdrawConfigData.withdrawList
            removeTryWithdraw()
            mWithdrawMoneyAdapter?.setData(mMoneyDataList)
        }
    }

    override fun showWithdrawConfigError(error: String?) {
        // An opaque title keeps the title bar readable over the error layout.
        mTitleBg?.alpha = 1f
        showNewError(R.drawable.ic_no_record_icon)
        mEmptyLayout?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(error))
            ToastUtil.showToast(error)
    }


    /**
     * 显示总零钱和即将过期零钱和提现剩余次数
     */
    override fun showTotalAndExpiredMoney(accountMoneyData: AccountMoneyData?) {
        mTitleBg?.alpha = 0f
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        // With null data, balance and remainCount keep their earlier values, so the count text
        // below still shows, starting at 0.
        if (accountMoneyData!=null) {
            balance = accountMoneyData.balance
            showExpireBalance(accountMoneyData.expireBalance)
            remainCount = accountMoneyData.remainCount
        }else{
            willExpiredMoney?.visibility = View.GONE
        }
        // Two fixed decimals, e.g. a balance of 3 shows as "3.00" and 12.5 as "12.50"; a null
        // balance leaves the text unchanged.
        balance?.let { totalMoney?.text = DecimalFormat("0.00").format(it) }
        withdrawNum?.let {
            val string = resources.getString(R.string.withdraw_money_num)
            // Puts remainCount into the resource's format string.
            val content = String.format(string,remainCount)
            it.text = content
        }
        // Zero or a negative count turns the text to the warning colour, any positive count to the
        // normal colour.
        if (remainCount<=0){
            withdrawNum?.setTextColor(ContextCompat.getColor(this, R.color.color_F46F2C))
        }else{
            withdrawNum?.setTextColor(ContextCompat.getColor(this,R.color.color_333333))
        }
        withdrawNum?.visibility = View.VISIBLE
        //是否首次提现
        isFirstTestWithdraw = accountMoneyData?.isFirstTestWithdraw?: false
    }

    override fun showTotalAndExpiredMoneyError(error: String?) {
        mTitleBg?.alpha = 1f
        showNewError(R.drawable.ic_no_record_icon)
        mEmptyLayout?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(error))
            ToastUtil.showToast(error)
    }

    /**
     * Shows the expiring amount only when it parses to more than zero. expireBalance must be
     * numeric text, since toFloat throws NumberFormatException otherwise.
     */
    private fun showExpireBalance(expireBalance: String?) {
        if (expireBalance.isNullOrEmpty()) {
            willExpiredMoney?.visibility = View.GONE
        } else {
            if (expireBalance.toFloat()>0.0f){
                val string = resources.getString(R.string.money_will_expired)
                val content = String.format(string, expireBalance)
                // The colour covers the last len characters of the formatted text, on the basis
                // that the amount ends the string; e.g. content of 20 chars and "3.50" (4 chars)
                // colours indices 16 to 20. startColor is clamped to 0 when the amount is longer
                // than the content.
                val lend =  content.length
                val len =  expireBalance.length
                val spannableString = SpannableStringBuilder(content)
                var startColor = lend-len
                if (startColor<0){
                    startColor = 0
                }
                val foregroundColorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_F46F2C))
                // INCLUSIVE_EXCLUSIVE: text inserted at the start of the span takes the colour,
                // text appended at its end does not.
                spannableString.setSpan(
                    foregroundColorSpan,
                    startColor,
                    lend,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                willExpiredMoney?.text = spannableString
                willExpiredMoney?.visibility = View.VISIBLE
            }else{
                willExpiredMoney?.visibility = View.GONE
            }
        }
    }


    /**
     * 显示支付宝账号信息
     */
    override fun showAlipayAccountData(alipayUserData: AlipayUserData) {
        // Only stores the binding state and profile; nothing on screen changes until withdraw is
        // tapped.
        this.isBinding = alipayUserData.isBind
        this.nickName = alipayUserData.nick
        this.userIconUrl = alipayUserData.avatar
    }

    override fun showAlipayAccountError(error: String?) {
        // A failed lookup counts as unbound, so the next withdraw tap opens the binding dialog.
        this.isBinding = false
        this.nickName = null
        this.userIconUrl = null
    }

    /**
     * 绑定支付宝账号结果
     */
    override fun showBindAlipayAccountData(alipayUserData: AlipayUserData) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        this.isBinding = alipayUserData.isBind
        this.nickName = alipayUserData.nick
        this.userIconUrl = alipayUserData.avatar
        // Only a confirmed binding moves straight on to the confirm dialog; an unbound reply just
        // updates the fields and shows nothing.
        if (isBinding){
            bindingAlipayAccountDialog?.dismissDialog()
            showWithdrawMoneySureDialog()
        }
    }

    /**
     * 显示提现确认弹窗
     */
    private fun showWithdrawMoneySureDialog() {
        // The dialog is created once and reused, and its content and listener are set again on
        // each show.
        if (withdrawMoneyDialog==null){
            withdrawMoneyDialog = WithdrawMoneyDialog()
        }
        // If no amount is selected, the method returns here without showing the dialog; the amount
        // is passed as text with two decimals.
        withdrawMoneyDialog?.setContentData(confirmTitle,footContent,confirmButtonDesc,withdrawConfirmUri,nickName,userIconUrl,DecimalFormat("0.00").format(mMoneyNum ?: return))
        withdrawMoneyDialog?.setOnSureClickListener(onWithdrawSureClickListener)
        withdrawMoneyDialog?.show(supportFragmentManager)
    }

    /**
     * 绑定支付宝链接
     */
    override fun showAlipayAuthLink(authUrl: String) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        bindingAlipayAccountDialog?.dismissDialog()
        // authV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // reaches the main thread through myHandler.
        val authRunnable = Runnable {
            // 构造AuthTask 对象
            val authTask = AuthTask(this@AiMoneyActivity)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authUrl, true)

            // Message.obtain takes a message from the shared pool rather than allocating one.
            val message = Message.obtain()
            message.what = SDK_AUTH_FLAG
            message.obj = result
            myHandler?.sendMessage(message)
        }
        //开启线程
        val authThread = Thread(authRunnable)
        authThread.start()
    }

    override fun showAlipayAuthLinkError(error: String?) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        // If the link cannot be fetched, the binding dialog is opened again so the user can retry.
        showWithdrawSureDialog()
        if (!TextUtils.isEmpty(error))
            ToastUtil.showToast(error)
    }

    /**
     * 提现成功返回
     */
    override fun showWithdrawMoneyData(withdrawMoneyData: WithdrawMoneyData) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        // Passing a null balance to DecimalFormat.format would throw, so a successful withdrawal
        // result is expected to carry one.
        balance = withdrawMoneyData.balance
        totalMoney?.text = DecimalFormat("0.00").format(balance)

        showExpireBalance(withdrawMoneyData.expireBalance)
        remainCount = withdrawMoneyData.remainCount
        withdrawNum?.let {
            val string = resources.getString(R.string.withdraw_money_num)
            val content = String.format(string,remainCount)
            it.text = content
        }
        if (remainCount<=0){
            withdrawNum?.setTextColor(ContextCompat.getColor(this, R.color.color_F46F2C))
        }else{
            withdrawNum?.setTextColor(ContextCompat.getColor(this,R.color.color_333333))
        }
        withdrawNum?.visibility = View.VISIBLE
        //是否首次提现
        isFirstTestWithdraw = withdrawMoneyData.isFirstTestWithdraw
        removeTryWithdraw()
        mWithdrawMoneyAdapter?.setData(mMoneyDataList)
        // A new success dialog is built for each success, and it replaces the earlier reference.
        withDrawSuccessDialog = WithDrawSuccessDialog()
        withDrawSuccessDialog?.setContentData(sucTitle,sucContent)
        withDrawSuccessDialog?.setOnSureClickListener(onSuccessSureClickListener)
        withDrawSuccessDialog?.show(supportFragmentManager)
    }

    override fun showWithdrawMoneyAgainBinding(errorMessage: String?) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        // The server has asked for a fresh binding, so the account is treated as unbound and the
        // binding dialog is opened.
        this.isBinding = false
        if (!TextUtils.isEmpty(errorMessage)) ToastUtil.showToast(errorMessage)
        showWithdrawSureDialog()
    }

    override fun showWithdrawMoneyDataError(error: String?) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        // A failed withdrawal only shows a toast; the selection and the numbers on screen stay as
        // they were.
        if (!TextUtils.isEmpty(error)) ToastUtil.showToast(error)
    }

    /**
     * Example: [A (first try, selected), B, C] with the flag true leaves [B, C] with nothing
     * selected, so B is selected and its id and amount are stored. The flag is cleared, so later
     * calls do not remove anything until it is set again.
     */
    private fun removeTryWithdraw(){
        if (isFirstTestWithdraw){
            val iterator = mMoneyDataList.iterator()
            while (iterator.hasNext()){
                if (iterator.next().isFirstTry){
                    iterator.remove()
                }
            }
            isFirstTestWithdraw = false
        }
        var isSeletec = false
        for (i in mMoneyDataList){
            if (i.isSelected){
                isSeletec = true
                break
            }
        }
        if (!isSeletec){
            defaultWithdrawList()
        }
    }

    private fun defaultWithdrawList(){
        // An empty list leaves the previous id and amount in place.
        if (mMoneyDataList.size>0){
            val moneyData = mMoneyDataList[0]
            moneyData.isSelected = true
            mWithdrawPriceId = moneyData.withdrawPriceId
            mMoneyNum = moneyData.amt
        }
    }


    /**
     * 绑定支付宝账号错误
     */
    override fun showBindAlipayAccountError(error: String?) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        // A failed binding reopens the binding dialog so the user can try again.
        showWithdrawSureDialog()
        if (!TextUtils.isEmpty(error))
            ToastUtil.showToast(error)
    }


    override fun onClick(v: View) {
        // Taps that come too fast, as judged by ViewClickDebounce, are dropped before any branch
        // runs.
        if (ViewClickDebounce.isFastClick(v)){
            return
        }
        when (v.id){
            R.id.ll_withdraw_hint_layout ->{
                // The jump happens only for a non-empty hintUri, but the event is posted on every
                // tap.
                if (!hintUri.isNullOrEmpty()){
                    hintUri?.let {
                        BaseViewUtils.intentToJumpUri(this,it)
                    }
                }
                RSDataPost.shared().addEvent("&page=aibi&block=notify&rseat=1&cont=1&act=3030${BaseMvpActivity.getSourceParams(this@AiMoneyActivity)}")
            }
            R.id.title_bar_left_rl -> {
                finish()
            }
            R.id.title_bar_rigth_textview -> {
                val intent = Intent(this, MoneyDetailActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_withdraw_ai_money -> {
                //开始提现
                if (isBinding){
                    // A true result means a toast about an insufficient balance has already been
                    // shown, so the tap stops there.
                    if (checkWithdrawMoney()){
                        return
                    }
                    showWithdrawMoneySureDialog()
                }else{
                    // An unbound account goes to the binding dialog first, without checking the
                    // balance.
                    showWithdrawSureDialog()
                }
            }
            R.id.tv_withdraw_money_rule ->{
                if (ruleDesc.isNotEmpty()){
                    BaseViewUtils.intentToJumpUri(this,ruleDesc)
                }
                RSDataPost.shared().addEvent("&page=aibi&block=license&rseat=1&cont=1&act=3030${BaseMvpActivity.getSourceParams(this@AiMoneyActivity)}")
            }
        }
    }

    /**
     * 初始化绑定/提现弹框
     */
    private fun showWithdrawSureDialog() {
        // Created once and reused, with texts and listener set again before each show.
        if (bindingAlipayAccountDialog==null){
            bindingAlipayAccountDialog = BindingAlipayAccountDialog()
        }
        bindingAlipayAccountDialog?.setContentData(popTitle,popContent,popButtonDesc)
        bindingAlipayAccountDialog?.setOnSureClickListener(onBindingSureClickListener)
        bindingAlipayAccountDialog?.show(supportFragmentManager)
    }

    /**
     * 提现列表点击事件
     */
    private val onWithdrawMoneyItemClickListener = object : OnWithdrawMoneyItemClickListener{
        override fun onWithdrawMoneyItemClickListener(
            position: Int,
            moneyNum: BigDecimal?,
            withdrawPriceId: String?
        ) {
            // Takes the amount and id straight from the adapter, then marks only the item at
            // position as selected; a position outside the list leaves every item unselected.
            mMoneyNum = moneyNum
            mWithdrawPriceId = withdrawPriceId
            for (index in 0 until mMoneyDataList.size){
                val selected = index == position
                val moneyData = mMoneyDataList[index]
                moneyData.isSelected = selected
            }
            // A full refresh is used because any number of items may have changed their selection.
            mWithdrawMoneyAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 绑定支付宝弹窗点击事件
     */
    private val onBindingSureClickListener = object : BindingAlipayAccountDialog.OnSureClickListener{
        override fun onClick(dialog: BindingAlipayAccountDialog) {
            // The presenter replies through showAlipayAuthLink or showAlipayAuthLinkError.
            mvpPresenter?.getAlipayAuthLink()
        }
    }

    /**
     * 支付宝授权handler
     */
    private class MyHandler(activity: AiMoneyActivity): Handler(){
        private val weakReference = WeakReference<AiMoneyActivity>(activity)

        override fun handleMessage(msg: Message) {
            val activity = weakReference.get()
            when {
                activity != null && msg.what == activity.SDK_AUTH_FLAG -> {
                    // The message's obj is the map returned by authV2, cast without a check and
                    // parsed by AuthResult.
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)

                    // 判断resultStatus 为9000则代表授权成功
                    val resultStatus = authResult.resultStatus
                    val authCode = authResult.authCode
                    // Within a successful status, only the first resultCode branch goes on to bind
                    // with authCode. Every other resultCode, and every status other than success,
                    // shows a toast and reopens the binding dialog so the user can try again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (TextUtils.equals(authResult.resultCode, "200")){
                            //绑定支付宝
                            activity.bindingAlipayAccountDialog?.dismissDialog()
                            activity.mvpPresenter?.bindingAlipayAuth(authCode)
                        }else if (TextUtils.equals(authResult.resultCode, "1005")){
                            //支付宝账号已被冻结
                            ToastUtil.showToast(activity.getString(R.string.withdraw_alipay_account_freeze_error))
                            activity.showWithdrawSureDialog()
                        }else if (TextUtils.equals(authResult.resultCode, "202")){
                            ToastUtil.showToast(activity.getString(R.string.withdraw_alipay_system_error))
                            activity.showWithdrawSureDialog()
                        }else{
                            ToastUtil.showToast(activity.getString(R.string.withdraw_alipay_auth_error))
                            activity.showWithdrawSureDialog()
                        }
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        //系统错误
                        ToastUtil.showToast(activity.getString(R.string.withdraw_alipay_system_error))
                        activity.showWithdrawSureDialog()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //用户取消
                        ToastUtil.showToast(activity.getString(R.string.withdraw_alipay_cancel_auth_error))
                        activity.showWithdrawSureDialog()
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        //网络连接异常
                        ToastUtil.showToast(activity.getString(R.string.no_network_new))
                        activity.showWithdrawSureDialog()
                    }else{
                        //认证失败
                        ToastUtil.showToast(activity.getString(R.string.withdraw_alipay_auth_error))
                        activity.showWithdrawSureDialog()
                    }
                }
                else -> {

                }
            }
        }
    }


    /**
     * 提现弹框点击事件
     */
    private val onWithdrawSureClickListener = object : WithdrawMoneyDialog.OnSureClickListener{
        override fun onClick(dialog: WithdrawMoneyDialog?) {
            // The balance is checked again when confirming, since the selection can change while
            // the dialog is open.
            if (checkWithdrawMoney()){
                return
            }
            mEmptyLayout?.showLoading()
            mEmptyLayout?.visibility = View.VISIBLE
            // mWithdrawPriceId is passed as it stands and can be null if nothing has been
            // selected.
            mvpPresenter?.goWithdrawMoney(mWithdrawPriceId)
        }
    }

    /**
     * Returns true only after showing a toast: when balance is zero or less, or when the selected
     * amount is larger than the balance. Null balance or null amount returns false and lets the
     * flow go on. Example: balance 5.00 with amount 10 gives a toast and true, while amount 2
     * gives false; values are compared as Float.
     */
    private fun checkWithdrawMoney():Boolean{
        if (balance?.toFloat() == null){
            return false
        }else if (balance?.toFloat()!! <=0){
            ToastUtil.showToast(getString(R.string.withdraw_num_deficiency))
            return true
        }else {
            if (mMoneyNum?.toFloat() == null){
                return false
            }else if (mMoneyNum?.toFloat()!!>balance?.toFloat()!!){
                ToastUtil.showToast(getString(R.string.withdraw_num_deficiency))
                return true
            }
        }
        return false
    }

    /**
     * 提现成功点击事件
     */
    private val onSuccessSureClickListener = object : WithDrawSuccessDialog.OnSureClickListener{
        override fun onClick(dialog: WithDrawSuccessDialog?) {
            // The notification prompt appears only while notifications are off; with them on,
            // nothing more happens here.
            if(!NotificationsUtils.isNotificationEnabled(this@AiMoneyActivity)){
                notificationSureDialog = NotificationSureDialog()
                notificationSureDialog?.setContentData(noticeTitle,noticeDesc)
                notificationSureDialog?.setOnSureClickListener(onNotificationSureClickListener)
                notificationSureDialog?.show(supportFragmentManager)
            }
        }
    }

    private val onNotificationSureClickListener = object :NotificationSureDialog.OnSureClickListener{
        override fun onClick(dialog: NotificationSureDialog?) {
            // Hands the user over to NotificationsUtils to turn notifications on.
            NotificationsUtils.openNotification(this@AiMoneyActivity)
        }

    }

    /**
     * 监听滑动事件
     */
    private val onScrollChangeListener = NestedScrollView.OnScrollChangeListener { nestedScrollView, _, scrollY, _, oldScrollY ->
        if (scrollY<oldScrollY){
            if (scrollY<maxLimitDistance){
                mTitleBg?.alpha = 0f
                mTopBg?.alpha = 1f
            }
        }else if (scrollY>minLimitDistance){
            mTitleBg?.alpha = 1f
            mTopBg?.alpha = 0f
        }
    }

    /**
     * Reloads the data after a login_success event, so the page picks up the newly logged-in
     * account.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.getmTag() == "login_success") {
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate, and then closes any dialog that may still be
        // open.
        EventBus.getDefault().unregister(this)
        bindingAlipayAccountDialog?.dismissDialog()
        withdrawMoneyDialog?.dismissDialog()
        withDrawSuccessDialog?.dismissDialog()
        notificationSureDialog?.dismissDialog()
    }

}
