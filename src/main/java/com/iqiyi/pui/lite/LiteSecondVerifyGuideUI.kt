/*
 * Shows a guide screen to a user who must pass a second verification, with one button leading to
 * verification and one to another way of logging in. On create it picks a layout, reads its
 * arguments, pulls the verification bean from PsdkLoginSecVerifyManager (falling back to the
 * manager's temp slot), and wires both buttons. The verify button makes sure the bean is back in
 * the manager and opens page 6105 with a bundle of page-style and bean data. The other button
 * clears the bean and routes to one-tap mobile, third-party or SMS login, chosen by
 * canMobileLogin. The bean is shared between this fragment's field and the manager's verify and
 * temp slots, and clearVerifyBean empties all three before the user leaves.
 */
package com.iqiyi.pui.lite

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.iqiyi.passportsdk.PL
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.psdk.base.PBUtil
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean
import com.iqiyi.pui.login.OtherWayViewUtil
import com.iqiyi.pui.login.mobile.MobileLoginHelper
import com.iqiyi.pui.util.LoginMatchUtil

import kotlin.jvm.JvmStatic

import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.base.PBActivity
import org.velreren.android.video.ui.account.lite.LiteAccountActivity

import psdk.view.PB
import psdk.v.PTV

/**
 * function: psdk精简版：二次验证引导页
 */
class LiteSecondVerifyGuideUI : LiteBaseFragment() {
    private var mContentView: View? = null
    private var fromLoginPage: String? = null
    /**
     * Button that leads to the verification page; its click handler is set in initView.
     */
    private var verifyJumpPb: PB? = null
    /**
     * Button whose label and target change between "log in another account" and one-tap mobile
     * login.
     */
    private var otherLoginPb: PB? = null

    /**二次验证bean**/
    private var verifyBeanTemp: PsdkLoginSecondVerifyBean? = null

    /**
     * The layout is inflated before initView, so the views looked up there exist; the show
     * pingbacks use the page name "review_login".
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View? {
        mContentView = contentView
        parseFromBundle()
        mContentView?.apply {
            initView(this)
        }
        PBPingback.showL("review_login")
        PBPingback.showBlock("review_login", "block_review_login")
        return createContentView(mContentView)
    }

    /**
     * 获取布局视图
     */
    private val contentView: View
        get() {
            // The layout depends only on PBUtils.isSecVerifyLoginFirst; both layouts must hold the
            // same view ids, because initView looks them up without checking.
            if (PBUtils.isSecVerifyLoginFirst()) {
                return View.inflate(mActivity, R.layout.psdk_lite_second_verify_guide_new_layout, null)
            }
            return View.inflate(mActivity, R.layout.psdk_lite_second_verify_guide_layout, null)
        }

    override fun showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login))
    }

    override fun dismissLoading() {
        mActivity.dismissLoadingBar()
    }

    /**
     * Back clears the bean from both manager slots and the field before finishing, so a later
     * screen does not pick up this verification.
     */
    override fun onBackKeyEvent() {
        clearVerifyBean()
        mActivity?.finish()
    }

    private fun parseFromBundle() {
        val bundle = arguments
        bundle?.apply {
            fromLoginPage = PBUtils.getStringExtra(this, "from_login_page")
        }
    }

    /**
     * 初始化VIew
     */
    private fun initView(rootView: View) {
        // If the main slot is empty but the temp slot holds a bean, the bean is moved into the
        // main slot and the temp slot is emptied, so it ends up in only one place.
        verifyBeanTemp = PsdkLoginSecVerifyManager.getVerifyBean()
        //兜底
        if (verifyBeanTemp == null && PsdkLoginSecVerifyManager.getVerifyTempBean() != null) {
            verifyBeanTemp = PsdkLoginSecVerifyManager.getVerifyTempBean()
            PsdkLoginSecVerifyManager.setVerifyTempData(null)
            PsdkLoginSecVerifyManager.setVerifyData(verifyBeanTemp)
        }
        otherLoginPb = rootView.findViewById(R.id.other_login_tv)
        verifyJumpPb = rootView.findViewById(R.id.second_verify_tv)
        // One-tap login is offered at once only when the mobile SDK is enabled and canMobileLogin
        // passes. Otherwise the button starts as "other account", and if the SDK is enabled a
        // delayed re-check may switch it later.
        if (MobileLoginHelper.isMobileSdkEnable(mActivity, LoginFlow.get().s2) && canMobileLogin()) {
            initCurrentMobileView()
        } else {
            otherLoginPb?.apply {
                text = "登录其他账号"
            }
            otherLoginPb?.apply {
                setOnClickListener {
                    jumpToOtherLoginPage(2)
                    PBPingback.click("loginSelfUid", "block_review_login", "review_login")
                }
            }
            if (MobileLoginHelper.isMobileSdkEnable(mActivity, LoginFlow.get().s2)) {
                initMobileAfter500ms()
            }
        }

        // The bubble text comes from shared preferences with an empty default; an empty value
        // hides the bubble.
        val popMsg : String? = PBSP.getValue("lite_second_verify_guide_pop_msg", "", "com.iqiyi.passportsdk.SharedPreferences")
        val bubbleTv : PB = rootView.findViewById(R.id.lite_verify_vip_bubble)
        if (PBUtils.isEmpty(popMsg)) {
            bubbleTv.visibility = View.GONE
        } else {
            bubbleTv.visibility = View.VISIBLE
            bubbleTv.setText(popMsg)
        }
        verifyJumpPb?.apply {
            setOnClickListener {
                if (!PBUtils.isActivityAvailable(mActivity)) {
                    return@setOnClickListener
                }

                // If the manager's slot was cleared while this screen kept the bean, it is put
                // back into both slots for the verification page. The field is then nulled, so
                // this restore runs at most once.
                if (verifyBeanTemp != null && PsdkLoginSecVerifyManager.getVerifyBean() == null){
                    PsdkLoginSecVerifyManager.setVerifyData(verifyBeanTemp)
                    PsdkLoginSecVerifyManager.setVerifyTempData(verifyBeanTemp)
                    verifyBeanTemp = null
                }

                PBLoginFlow.get().isCallCancel = false
                val bundle = Bundle()
                bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE",
                    mActivity?.isTransUi!!
                )
                bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG",
                    mActivity?.transPageBg!!
                )
                bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL",
                    mActivity?.transPageBgUrl
                )
                //增加取值
                bundle.putInt("SECOND_VERIFY_SOURCE_TYPE", 1)
                // The number of required verification items comes from "login_verify_qty",
                // defaulting to 2 when unset.
                bundle.putInt("PSDK_MUST_VERIFY_ITEM_NUMBER",
                    PBSP.getValue("login_verify_qty", 2, "com.iqiyi.passportsdk.SharedPreferences"))

                // The uid, reason type and phone are added only when the manager holds a bean;
                // otherwise page 6105 gets only the style and count keys.
                val verifyBean = PsdkLoginSecVerifyManager.getVerifyBean()
                if (verifyBean != null) {
                    bundle.putString("SECOND_VERIFY_UID_ENC", verifyBean.uidEnc)
                    bundle.putInt("SECOND_VERIFY_REASON_TYPE", verifyBean.reasonType)
                    bundle.putString("phoneNumber", verifyBean.phone)
                }
                mActivity?.jumpToPageId(6105, true, false, bundle)
                PBPingback.click("toChecklogin", "block_review_login", "review_login")
            }
        }

        if (verifyBeanTemp == null) {
            PassportLog.d("PsdkLoginSecondVerifyBean", "verifyBean is null")
        }

        //set View Text
        verifyBeanTemp?.apply {
            val secVerifyTitle = rootView.findViewById<PTV>(R.id.lite_second_verify_title_info)
            if (!PBUtils.isEmpty(title)) {
                secVerifyTitle.text = title
            }
            val secVerifyTV = rootView.findViewById<PTV>(R.id.lite_second_verify_tips_tv)
            if (!PBUtils.isEmpty(tips)) {
                secVerifyTV.text = tips
            }
        }

        // In center view the title's top margin becomes 17dp; the title's parent must use
        // LinearLayout params or the cast fails.
        if (mActivity.isCenterView) {
            val layoutParams = rootView.findViewById<PTV>(R.id.lite_second_verify_title_info).layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = PBUtils.dip2px(17f)
        }

    }

    /**
     * Re-checks after 800 ms, which gives the mobile prefetch time to finish; isAdded skips the
     * update if the fragment is no longer attached.
     */
    private fun initMobileAfter500ms() {
        otherLoginPb?.postDelayed({
            if (isAdded && canMobileLogin()) {
                initCurrentMobileView()
            }
        }, 800)
    }

    /**
     * Switches the shared button to one-tap login, which routes with loginType 1.
     */
    private fun initCurrentMobileView() {
        otherLoginPb?.apply {
            text = "使用本机号码登录"
        }
        otherLoginPb?.apply {
            setOnClickListener {
                jumpToOtherLoginPage(1)
                PBPingback.click("loginSelfUid", "block_review_login", "review_login")
            }
        }
    }

    /**
     * 跳转到其他登录页
     * @param loginType 跳转到的页面对应的登录类型
     */
    private fun jumpToOtherLoginPage(loginType: Int) {
        //更改S2参数
        changeSourceParams()
        // The source parameters change first and the bean is cleared next, so the next login page
        // runs without verification data. Type 1 goes to one-tap mobile, type 2 to third-party
        // login, and any other value to SMS.
        clearVerifyBean()
        when (loginType) {
            1 -> jumpToMobileLoginPage()
            2 -> jumpToWechatLoginPage()
            else -> { //默认到短信登录页
                jumpToSmsLoginPage()
            }
        }
    }

    /**
     * 跳转到本机号码登录页
     */
    private fun jumpToMobileLoginPage() {
        LiteMobileLoginUI.show(mActivity)
    }

    /**
     * 修改参数信息
     */
    private fun changeSourceParams() {
        // When s2 is "kaiping_new" or "kaiping_old", s2 and s3 are kept; otherwise they become
        // "review_login" and "block_review_login".
        if (PBLoginFlow.get().s2 != "kaiping_new"
                && PBLoginFlow.get().s2 != "kaiping_old") { //这两种情况下不修改S2,S3
            PBLoginFlow.get().s2 = RPAGE
            PBLoginFlow.get().s3 = "block_review_login"
        }
    }

    /**
     * 跳转到微信登录页面
     */
    private fun jumpToWechatLoginPage() {
        // Even on this path, one-tap mobile login wins if it has become available since the button
        // was set up.
        if(canMobileLogin()) {
            LiteMobileLoginUI.show(mActivity)
        } else {
            if(OtherWayViewUtil.showWeixin(activity, true)) {
                // Only the value 1 passes through unchanged; any other result, for example 2, is
                // replaced by 3.
                var thirdType: Byte = LoginMatchUtil.getThirdTypeForReLogin(mActivity as PBActivity)
                if (thirdType != 1.toByte()) {
                    thirdType = 3
                }
                val bundle = Bundle()
                bundle.putByte("THIRD_LOGIN_TYPE", thirdType)
                LiteReSnsLoginUI.show(mActivity, bundle)
            } else { //跳转到短信登录页
                jumpToSmsLoginPage()
            }
        }
    }

    /**
     * 跳转到短信登录页
     */
    private fun jumpToSmsLoginPage() {
        // The same preference applies here: one-tap login if available, otherwise the SMS login
        // page.
        if (canMobileLogin()) {
            LiteMobileLoginUI.show(mActivity)
        } else {
            LiteSmsLoginUI.show(mActivity)
        }
    }

    private fun canMobileLogin(): Boolean {
        // When logged out, the result depends only on whether the mobile prefetch succeeded. When
        // logged in, the prefetch must also have succeeded, and LoginFlow's hidden phone must be
        // non-empty and differ from the current user's formatted phone. For example, if both
        // strings are equal, the result is false.
        return if (!PL.isLogin()) {
            MobileLoginHelper.isMobilePrefechSuccess()
        } else {
            if (!MobileLoginHelper.isMobilePrefechSuccess()) {
                return false
            }
            val verifyPhone: String? = LoginFlow.get().hiddenPhoneWithoutArea
            val showPhone: String? = PBUtils.getFormatNumber("", PBUtil.getUserPhone())
            !PBUtils.isEmpty(verifyPhone) && !verifyPhone.equals(showPhone)
        }
    }

    /**
     * The top finish button clears the bean and then goes to SMS login, or to one-tap login when
     * available.
     */
    override fun onClickTopFinishBtn() {
        super.onClickTopFinishBtn()
        clearVerifyBean()
        jumpToSmsLoginPage()
    }

    /**清除二次验证bean**/
    private fun clearVerifyBean() {
        PsdkLoginSecVerifyManager.setVerifyData(null)
        verifyBeanTemp = null
        PsdkLoginSecVerifyManager.setVerifyTempData(null)
    }

    companion object {
        const val TAG = "LiteSecondVerifyGuideUI"
        /**
         * RPAGE is also written to s2 by changeSourceParams.
         */
        const val PAGE_ID = 67
        const val RPAGE = "review_login"

        /**
         * 启动二次验证引导页
         */
        @JvmStatic
        fun show(activity: LiteAccountActivity) {
            // Without arguments, parseFromBundle leaves fromLoginPage null.
            LiteSecondVerifyGuideUI()
                .show(activity, TAG)
        }

        /**
         * 启动二次验证引导页
         * @param bundle 携带参数
         */
        @JvmStatic
        fun show(activity: LiteAccountActivity, bundle: Bundle) {
            newInstance(bundle)
                .show(activity, TAG)
        }

        fun newInstance(args: Bundle): LiteSecondVerifyGuideUI {
            val fragment = LiteSecondVerifyGuideUI()
            fragment.arguments = args
            return fragment
        }
    }
}
