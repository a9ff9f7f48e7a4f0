/*
 * Shows a confirmation screen for SMS-up verification when no more verification codes can be
 * requested, offering to send the SMS from this phone or from another one. The phone number and
 * area code come from the arguments, or from PBLoginFlow when there are none. The number is shown
 * in styled tips and is passed on by every navigation. Both send buttons set PBLoginFlow flags
 * before jumping, to the self-send activity or to the SMS-up page, each with page action 4. Back
 * returns to LiteSmsLoginUI carrying the same number.
 */
package com.iqiyi.pui.lite

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.iqiyi.psdk.base.biztrace.PBLoginStatistics
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.pui.util.PBUIHelper

import kotlin.jvm.JvmStatic

import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LiteAccountActivity

/**
 * psdk精简版：验证登录确认页
 */
class LiteUpSmsVerifyUI : LiteBaseFragment() {
    private var mContentView: View? = null

    private var phoneAreaCode: String? = null
    private var phoneNumber: String? = null

    private var currentSendBt: View? = null
    private var otherSendBt: View? = null
    private var sendPhoneInfo: TextView? = null

    private var otherLoginView: LiteOtherLoginView? = null

    /**
     * PBLoginFlow's protocol flag is set to selected on entry; both send buttons set it again
     * before they navigate.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View? {
        mContentView = contentView
        parseFromBundle()
        mContentView?.apply {
            initView(this)
        }
        PBPingback.showL(RPAGE)
        PBLoginFlow.get().isSelectProtocol = true
        return createContentView(mContentView)
    }

    /**
     * 获取布局视图
     */
    private val contentView: View
        get() = if (mActivity.isCenterView) {
            View.inflate(mActivity, R.layout.psdk_lite_up_sms_verify_land, null)
        } else {
            View.inflate(mActivity, R.layout.psdk_lite_up_sms_verify, null)
        }

    override fun showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login))
    }

    override fun dismissLoading() {
        mActivity.dismissLoadingBar()
    }

    override fun onBackKeyEvent() {
        backToLiteSms()
    }

    /**
     * Sends the cancel pingbacks, then reopens SMS login with the same number and area code. The
     * bundle marks the number for encryption and asks that the protocol state not be reset.
     */
    fun backToLiteSms() {
        PBLoginStatistics.sendLoginCancelPingbackNew(RPAGE)
        PBPingback.click("sxdx_dxsx_qx", "Passport", RPAGE)
        val bundle = Bundle()
        bundle.putBoolean("PSDK_RESET_PROTOCOL_IN_SMS_PAGE", false)
        bundle.putString("phoneNumber", phoneNumber)
        bundle.putString("areaCode", phoneAreaCode)
        bundle.putBoolean("phone_need_encrypt", true)
        LiteSmsLoginUI.show(mActivity, bundle)
    }

    /**
     * 初始化VIew
     */
    private fun initView(containerView: View) {
        currentSendBt = containerView.findViewById(R.id.submit_by_current_phone)
        otherSendBt = containerView.findViewById(R.id.submit_by_other)
        sendPhoneInfo = containerView.findViewById(R.id.up_sms_verify_phone_info)

        // The tips are styled only when a number is known. Characters from index 4 to the end
        // become bold at 19dp, so the first four characters keep the default style.
        if (!PBUtils.isEmpty(phoneNumber)) {
            val phoneInfo = PBUIHelper.getFormatNumber(phoneAreaCode, phoneNumber)
            val tips = mActivity.getString(R.string.psdk_up_sms_lite_phone_info, phoneInfo)
            val spTips = SpannableString(tips)
            var size = AbsoluteSizeSpan(PBUtils.dip2px(mActivity, 19f))
            var sytle = StyleSpan(Typeface.BOLD)
            spTips.setSpan(size, 4, tips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spTips.setSpan(sytle, 4, tips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            sendPhoneInfo?.apply { text = spTips }
            sendPhoneInfo?.apply {
                // The accessibility text uses the raw number without the area code.
                contentDescription= "验证码获取条数已达上限，请使用手机号${phoneNumber}发送短信验证"
            }
        }

        otherLoginView = containerView.findViewById(R.id.lite_other_login_way_view)
        otherLoginView?.apply {
            // The other-login view gets this fragment, its presenter and RPAGE, so its clicks are
            // logged under this page.
            setType(this@LiteUpSmsVerifyUI, mPresenter, RPAGE)
        }

        currentSendBt?.apply {
            setOnClickListener {
                PBLoginFlow.get().isThirdpartyLogin = false
                // The current activity is stored in PBLoginFlow before the self-send activity is
                // started.
                PBLoginFlow.get().upSmsLoginActivity = mActivity
                PBLoginFlow.get().isSelectProtocol = true
                jumpToUpSmsSelf()
                PBPingback.clickL("duanxin_sx_ljfs", RPAGE)
                PBLoginFlow.get().isCallCancel = false
            }
        }
        otherSendBt?.apply {
            setOnClickListener {
                PBLoginFlow.get().isThirdpartyLogin = false
                // This path also sets the new-dialog flag, which the self-send path does not set.
                PBLoginFlow.get().isSmsLoginNewDialog = true
                PBLoginFlow.get().isSelectProtocol = true
                jumpToUpSmsPage()
                PBLoginFlow.get().isCallCancel = false
                PBPingback.clickL("duanxin_sx_qt", RPAGE)
            }
        }

    }

    private fun parseFromBundle() {
        val bundle = arguments
        bundle?.apply {
            // When arguments exist they are used as-is, even if a key is missing; only a null
            // arguments bundle falls back to PBLoginFlow's entered number and area code.
            phoneNumber = PBUtils.getStringExtra(this, "phoneNumber")
            phoneAreaCode = getString("areaCode")
        }?: let{
            phoneNumber = PBLoginFlow.get().userEnterNumber //验证码登录的手机号
            phoneAreaCode = PBLoginFlow.get().areaCodeFromUp
        }
    }

    private fun jumpToUpSmsSelf() {
        val bundle = Bundle()
        bundle.putString("phoneNumber", phoneNumber)
        bundle.putString("areaCode", phoneAreaCode)
        bundle.putInt("page_action_vcode", getPageAction())
        PBUIHelper.toUpSmsSelfActivity(mActivity, bundle)
    }

    private fun jumpToUpSmsPage() {
        val bundle = Bundle()
        bundle.putString("phoneNumber", phoneNumber)
        bundle.putString("areaCode", phoneAreaCode)
        bundle.putInt("page_action_vcode", getPageAction())
        // The SMS-up page is told it came from page 66, and receives the same page-style keys used
        // by the other lite pages.
        bundle.putInt("psdk_key_page_from", PAGE_ID)
        //增加透传参数：透传页换肤
        bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE",
            mActivity?.isTransUi!!
        )
        bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG",
            mActivity?.transPageBg!!
        )
        bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL",
            mActivity?.transPageBgUrl
        )

        mActivity?.jumpToUpSmsPage(false, false, bundle)
    }

    /**
     * The top finish button only sends a pingback; no navigation happens here.
     */
    override fun onClickTopFinishBtn() {
        PBPingback.clickL("sxdx_dxsx_qx", RPAGE)
    }

    override fun updateOtherLoginView() {
        if (otherLoginView != null) {
            otherLoginView?.updateItemDistance()
        }
    }

    /**
     * The value 4 is sent as page_action_vcode by both send paths.
     */
    override fun getPageAction(): Int {
        return 4
    }

    override fun getRpage(): String {
        return RPAGE
    }


    companion object {
        const val TAG = "LiteUpSmsVerifyUI"
        const val PAGE_ID = 66
        const val RPAGE = "duanxin_sx"

        /**
         * 启动验证登录确认页
         */
        @JvmStatic
        fun show(activity: LiteAccountActivity) {
            LiteUpSmsVerifyUI().show(activity, TAG)
        }

        /**
         * 启动验证登录确认页
         * @param bundle 携带参数
         */
        @JvmStatic
        fun show(activity: LiteAccountActivity, bundle: Bundle) {
            newInstance(bundle).show(activity, TAG)
        }

        fun newInstance(args: Bundle): LiteUpSmsVerifyUI {
            val fragment = LiteUpSmsVerifyUI()
            fragment.arguments = args
            return fragment
        }
    }
}
