/*
 * A dialog anchored to the bottom of the screen for composing and sending a red packet in a live
 * video room. Limits and defaults are read from RedConfig and refreshed whenever the packet type
 * changes. Text watchers and the balance reply from RedSendPresenter switch the send button
 * between a send state and a recharge state. Tapping send either opens the recharge page or runs
 * verify, which checks the input in a fixed order and passes the request to the presenter; the
 * presenter's sendSuccess callback then dismisses the dialog. Open it through showWindow, because
 * the presenter exists only after onCreate has run.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedSendPresenter
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedSendView
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.UIHelper
import com.ixsatro.mobile.video.utils.Utils

/**
 * The constructor fixes the room (liveUrlEntity, chartId and the activity's match id), the team
 * the packet is tied to, and whether it targets all camps. It implements RedSendView so the
 * presenter can report the balance and a successful send back here.
 */
class SendRedInputPop(
    context: Context,
    private var liveUrlEntity: LiveUrlEntity?,
    private var chartId: String?,
    private var isAll: Boolean,
    private val mSelectTeamEntity: SelectTeamEntity?,
    private val redConfig: RedConfig?
) : Dialog(context, R.style.RedDialog), View.OnClickListener,
    SelectOptionPop.OnOptionListener, RedSendView {

    protected val TAG = javaClass.simpleName

    /**
     * Kept as the constructor context and cast to BaseLiveVideoActivity for the match id and for
     * back navigation. With any other context, the match id is empty and back navigation only
     * dismisses.
     */
    private val activity: Context = context

    private var selectOptionPop: SelectOptionPop? = null

    /**
     * Type 1 treats the entered amount as the total. Any other value treats it as a per-packet
     * amount that is multiplied by the count. Only non-null values are ever assigned in this
     * class.
     */
    private var selectType: Int? = 1
    private var redMinMoney = 0
    private var redMaxMoney = 0
    private var redMinNum = 0
    private var redMaxNum = 0
    private var redDefMoney: Int? = 0
    private var redDefNum: Int? = 0
    private var redDefContent: String? = ""
    /**
     * Stays 0.0 until setUserBalance runs, so until the balance arrives any positive amount puts
     * the send button into the recharge state.
     */
    private var userBalance = 0.0

    private var tv_red_type: TextView? = null
    private var tv_red_ping: TextView? = null
    private var tv_red_money: TextView? = null
    private var tv_red_def_cont: TextView? = null
    private var et_red_money: EditText? = null
    private var et_red_num: EditText? = null
    private var tv_red_balance: TextView? = null
    private var tv_red_send: TextView? = null
    private var redSendPresenter: RedSendPresenter? = null


    /**
     * Copies the amount and count limits for the current selectType, then the default amount,
     * count and content text. It is re-run from onSelect, so all of these fields follow the latest
     * type.
     */
    private fun setRedDefConfig() {
        redConfig?.let {
            redMinMoney = it.custom_red_min_amount_limit!!
            redMaxMoney = it.custom_red_max_amount_limit!!
            redMinNum = it.custom_red_min_count_limit!!
            redMaxNum = it.custom_red_max_count_limit!!
        }
        // Non-type-1 packets use the common minimum instead of the custom one. The maximum and the
        // count limits stay the same for every type.
        if (selectType == null || selectType != 1) {
            redMinMoney = redConfig?.custom_common_red_min_amount_limit!!
        }
        // Only the first allRed entry whose redType matches is used. If nothing matches, the
        // defaults from the previous call are left unchanged.
        redConfig?.allRed?.forEach {
            if (selectType == it.redType) {
                redDefMoney = it.money
                redDefNum = it.count
                var temp = it.redContent
                if (!TextUtils.isEmpty(temp)) {
                    // The {camp} placeholder becomes the selected team's name, or is removed when
                    // no team was given.
                    temp = temp?.replace("{camp}", mSelectTeamEntity?.let { "${it.teamName}" } ?: "")
                }
                redDefContent = temp
                return
            }
        }
    }

    /**
     * Runs in declaration order, after the fields above it are initialised, with selectType still
     * 1. focusChangeListener is initialised later, but it is first read in initView during
     * onCreate.
     */
    init {
        setRedDefConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_send_red_input)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
        val window = window
        val wl = window?.attributes
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wl?.gravity = Gravity.BOTTOM // 底部对齐
        window?.attributes = wl
    }

    fun initView() {
        // The presenter is created only here, so a balance request made before the dialog has been
        // created does nothing.
        redSendPresenter = RedSendPresenter(activity, this)
        val ll_send_cut = findViewById<LinearLayout>(R.id.ll_send_cut)
        ll_send_cut?.setOnClickListener(this)
        val iv_red_back = findViewById<ImageView>(R.id.iv_red_back)
        iv_red_back?.setOnClickListener(this)
        val tv_red_recharge = findViewById<TextView>(R.id.tv_red_recharge)
        tv_red_recharge?.setOnClickListener(this)
        tv_red_type = findViewById(R.id.tv_red_type)
        tv_red_ping = findViewById(R.id.tv_red_ping)
        tv_red_money = findViewById(R.id.tv_red_money)
        tv_red_def_cont = findViewById(R.id.tv_red_def_cont)
        et_red_money = findViewById(R.id.et_red_money)
        et_red_num = findViewById(R.id.et_red_num)
        tv_red_balance = findViewById(R.id.tv_red_balance)
        tv_red_send = findViewById(R.id.tv_red_send)
        tv_red_send?.setOnClickListener(this)

        // Both watchers re-check the balance on every change, which keeps the send button state
        // current while the user types.
        et_red_money?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Logcat.d(TAG, "金额文案发生改变")
                checkUserBalance()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        et_red_num?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Logcat.d(TAG, "数量文案发生改变")
                checkUserBalance()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        tv_red_def_cont?.setText(redDefContent)
        et_red_money?.hint = "$redDefMoney"
        et_red_num?.hint = "$redDefNum"

        // Limits input length to the number of digits in the maximum. For example, a maximum of
        // 500 allows three digits, so 999 can still be typed, and verify rejects it later. No
        // filter is set if either maximum is not positive.
        if (redMaxMoney > 0 && redMaxNum > 0) {
            et_red_money?.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter("$redMaxMoney".length))
            et_red_num?.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter("$redMaxNum".length))
        }

        et_red_money?.onFocusChangeListener = focusChangeListener
        et_red_num?.onFocusChangeListener = focusChangeListener

    }

    /**
     * When either field gains focus and already has text, the cursor is moved to the end of that
     * text.
     */
    private val focusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                Logcat.d(TAG, "获取焦点")
                //获取edit焦点
                if (v?.id == R.id.et_red_money) {
                    if (!TextUtils.isEmpty("${et_red_money?.text}")) {
                        // Posted with a short delay, so it runs after the focus callback returns
                        // rather than inside it.
                        et_red_money?.postDelayed({
                            val len = "${et_red_money?.text}".length
                            et_red_money?.setSelection(len)
                        }, 5)
                    }
                }
                if (v?.id == R.id.et_red_num) {
                    if (!TextUtils.isEmpty("${et_red_num?.text}")) {
                        et_red_num?.postDelayed({
                            val len = "${et_red_num?.text}".length
                            et_red_num?.setSelection(len)
                        }, 5)
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the amount field is empty, so the button keeps its last state. Otherwise
     * it compares the amount, or amount times count for non-type-1 packets, with userBalance.
     */
    private fun checkUserBalance() {
        val m_ = "${et_red_money?.text}"
        if (!TextUtils.isEmpty(m_)) {
            val moneyN = Utils.parseDouble(m_)
            if (selectType == null || selectType != 1) {
                val num_ = "${et_red_num?.text}"
                if (TextUtils.isEmpty(num_)) {
                    checkMoney(moneyN)
                } else {
                    val numN = Utils.parseInt(num_)
                    // For example, with a balance of 30, a count of 4 and an amount of 10, the
                    // total of 40 is above 30, so the button switches to the recharge state.
                    if ((numN.times(moneyN)) > userBalance) {
                        setSendBtn(true)
                    } else {
                        setSendBtn(false)
                    }
                }
            } else {
                checkMoney(moneyN)
            }
        }
    }

    private fun checkMoney(moneyN: Double) {
        if (moneyN > userBalance) {
            setSendBtn(true)
        } else {
            setSendBtn(false)
        }
    }

    /**
     * True shows the red_cz label, colour and background. False restores the default send look.
     * onClick uses the label text to decide which action to take.
     */
    fun setSendBtn(isE: Boolean) {
        var text = context.getString(R.string.red_fhb)
        var textColor = context.resources.getColor(R.color.white)
        var drawable = R.drawable.btn_red_send
        if (isE) {
            text = context.getString(R.string.red_cz)
            textColor = context.resources.getColor(R.color.vip_text_se_color)
            drawable = R.drawable.btn_red_cz
        }
        tv_red_send?.text = text
        tv_red_send?.setBackgroundResource(drawable)
        tv_red_send?.setTextColor(textColor)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dlan_c_close -> {
                this.dismiss()
            }

            R.id.ll_send_cut -> {
                selectOptionPop = SelectOptionPop(context, this)
                selectOptionPop?.showWindow()
            }

            // The keyboard is hidden before dismissing. After that, the activity's red packet
            // manager is shown in rl_live_base, but only when the context is a
            // BaseLiveVideoActivity.
            R.id.iv_red_back -> {
                UIHelper.hideInputMethod(et_red_money)
                this.dismiss()
                (activity as? BaseLiveVideoActivity)?.showRedManage((activity as? BaseLiveVideoActivity)?.rl_live_base)
            }

            R.id.tv_red_recharge -> {
                BaseViewUtils.intentToJumpUri(
                    activity,
                    "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes"
                )
            }

            // If the button currently shows the red_cz label, this opens the recharge page instead
            // of validating and sending.
            R.id.tv_red_send -> {
                val text_ = "${tv_red_send?.text}"
                if (context.getString(R.string.red_cz) == text_) {
                    BaseViewUtils.intentToJumpUri(
                        activity,
                        "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes"
                    )
                    return
                }
                verify()
            }

        }
    }

    /**
     * Checks run in order: network, login, empty amount, empty count, amount range, count range,
     * and count against amount. The first failure shows a toast and stops, so at most one message
     * appears.
     */
    private fun verify() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net))
            return
        }
        if (Utils.jumpLogin(activity as Context)) {
            return
        }
        var money_ = "${et_red_money?.text}"
        if (TextUtils.isEmpty(money_)) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint1))
            return
        }
        val num_ = "${et_red_num?.text}"
        if (TextUtils.isEmpty(num_)) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint2))
            return
        }
        var numN = Utils.parseInt(num_)
        var moneyN = Utils.parseDouble(money_)
        // The per-packet amount is multiplied by the count, checked against the limits, and sent
        // as the total. For example, 5 packets of 10 gives 50.0, which is sent as "50.0".
        if (selectType == null || selectType != 1) {
            var jEMoney = numN.times(moneyN)
            if (jEMoney < redMinMoney) {
                ToastUtil.showShortToast(
                    context.getString(
                        R.string.red_hint_jex,
                        "${redMinMoney}"
                    )
                )
                return

            }
            if (jEMoney > redMaxMoney) {
                ToastUtil.showShortToast(
                    context.getString(
                        R.string.red_hint_jed,
                        "${redMaxMoney}"
                    )
                )
                return
            }
            money_ = "${jEMoney}"
        } else {
            if (moneyN < redMinMoney) {
                ToastUtil.showShortToast(
                    context.getString(
                        R.string.red_hint_jex,
                        "${redMinMoney}"
                    )
                )
                return
            }
            if (moneyN > redMaxMoney) {
                ToastUtil.showShortToast(
                    context.getString(
                        R.string.red_hint_jed,
                        "${redMaxMoney}"
                    )
                )
                return
            }
        }

        // The count limits apply to every type and are checked after the amount.
        if (numN < redMinNum) {
            ToastUtil.showShortToast(
                context.getString(
                    R.string.red_hint_zx,
                    "${redMinNum}"
                )
            )
            return
        }
        if (numN > redMaxNum) {
            ToastUtil.showShortToast(
                context.getString(
                    R.string.red_hint_zd,
                    "${redMaxNum}"
                )
            )
            return
        }

        // The count may not exceed the amount, so each packet gets at least one unit. For a
        // non-type-1 packet this compares the count with the total.
        if (numN > Utils.parseDouble(money_)) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint_zje))
            return
        }

        var campTeamId: String? = ""
        var teamId: String? = ""
        var teamName: String? = ""
        var teamIcon: String? = ""
        // campTeamId and teamId are both taken from teamTeamId. Without a team, all four values
        // stay empty strings.
        mSelectTeamEntity?.also {
            campTeamId = "${it.teamTeamId}"
            teamId = "${it.teamTeamId}"
            teamName = "${it.teamName}"
            teamIcon = "${it.teamIcon}"
        }

        // When the packet targets everyone, "all" replaces the team id as the camp.
        if (isAll) {
            campTeamId = "all"
        }

        var matchId = getMatchId()
        var chartId_ = chartId

        var list_type = liveUrlEntity?.league_type


        var content_ = "${tv_red_def_cont?.text}"
        // The count is sent as the raw field text. The amount is the raw text for type 1, or the
        // computed total for other types. The content is whatever tv_red_def_cont currently shows.
        redSendPresenter?.senRed(
            campTeamId,
            teamName,
            teamIcon,
            teamId,
            content_,
            money_,
            num_,
            selectType!!,
            matchId,
            chartId_,
            list_type
        )
    }

    /**
     * Returns an empty string when the dialog was not opened from a BaseLiveVideoActivity.
     */
    private fun getMatchId(): String {
        var matchId = ""
        if (activity is BaseLiveVideoActivity) {
            matchId = (activity as BaseLiveVideoActivity).matchId
        }
        return matchId
    }

    /**
     * Only type 1 and all other types are told apart. Every other value gets the same set of three
     * labels.
     */
    fun setType(type: Int) {
        if (type == 1) {
            tv_red_type?.text = context.getString(R.string.red_ping_o)
            tv_red_ping?.text = context.getString(R.string.red_ping)
            tv_red_money?.text = context.getString(R.string.red_zje)
        } else {
            tv_red_type?.text = context.getString(R.string.red_pu_o)
            tv_red_ping?.text = context.getString(R.string.red_pu)
            tv_red_money?.text = context.getString(R.string.red_dg)
        }
    }

    fun showWindow() {
        // show has to come first, because it triggers onCreate, which creates the presenter that
        // getUserBalance calls.
        show()
        getUserBalance()
    }

    override fun onSelect(type: Int) {
        // Choosing the type that is already active does nothing. Otherwise the labels, button
        // state, limits, default content and hints are all refreshed for the new type.
        if (selectType != null && selectType == type) {
            return
        }
        setType(type)
        selectType = type
        checkUserBalance()
        setRedDefConfig()
        tv_red_def_cont?.setText(redDefContent)
        et_red_money?.hint = "$redDefMoney"
        et_red_num?.hint = "$redDefNum"
    }

    private fun getUserBalance() {
        redSendPresenter?.getUserBalance()
    }

    /**
     * The result is dropped if the host context has been destroyed. Otherwise the balance is
     * stored and shown, and the button state is re-evaluated against it.
     */
    override fun setUserBalance(balance_: Double) {
        if (Utils.isDestroyContext(activity)) {
            return
        }

        userBalance = balance_
        tv_red_balance?.text = Utils.rvZeroAndDot("$balance_")
        checkUserBalance()
    }

    /**
     * The result is ignored for a destroyed context. Otherwise a toast confirms the send and the
     * dialog closes.
     */
    override fun sendSuccess() {
        if (Utils.isDestroyContext(activity)) {
            return
        }
        ToastUtil.showShortToast(context.getString(R.string.red_send_success))
        this.dismiss()
    }

    /**
     * Requests the balance again through the presenter. The reply arrives via setUserBalance.
     */
    fun refreshBalance() {
        getUserBalance()
    }

    fun closeMore() {
        try {
            // If the picker was never created, the forced unwrap throws and the catch absorbs it,
            // so the call has no effect.
            if (selectOptionPop?.isShowing!!) {
                selectOptionPop?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
