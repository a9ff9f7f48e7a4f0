/*
 * Second-verification login page that fills its text and chooses between the SMS-upload and
 * main-device-scan options from the verify bean held by PsdkLoginSecVerifyManager. It shows the
 * WeChat and QQ icons when OWV allows them and sends exposure pingbacks. All clicks route through
 * onClick. The SMS, scan, WeChat and QQ paths need the protocol checkbox first. The other-login
 * text and the VIP bubble open either the cashier desk or the lite account activity, then finish
 * the activity. onDestroy releases the OWV and clears the verify data.
 */
package com.iqiyi.pui.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager
import com.iqiyi.pui.base.AccountBaseUIPage
import com.iqiyi.pui.util.PBUIHelper

import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.dialog.JumpToVipManager
import org.velreren.android.video.ui.account.lite.LiteAccountActivity

import psdk.v.OWV
import psdk.view.PB
import psdk.view.PCheckBox

class LoginBySecondVerifyPage : AccountBaseUIPage(), View.OnClickListener {
    private var pCheckBox: PCheckBox? = null
    /**
     * Built from mActivity on first access, which is the showWechat check in initView. The same
     * instance later runs the QQ or WeChat login and is released in onDestroy.
     */
    private val owvView: OWV by lazy {
        OWV(mActivity)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.psdk_layout_second_verify
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        includeView = view
        getTransBundle()
        initView(view)
        // The uid comes from the verify bean and is null when no bean is set.
        PBPingback.pingBackWidthS3(
            "22",
            getRpage(), "", "",
            LoginFlow.get().s3, PsdkLoginSecVerifyManager.getVerifyBean()?.uid
        )
        // With VIP resources matched, two extra pingbacks ('36' with the rseat, '21' without)
        // report the VIP block that initView shows in that case.
        if (PBUIHelper.matchVipResource()) {
            PBPingback.sendPingBack(
                "36",
                getRpage(),
                JumpToVipManager.pingBackBlock, JumpToVipManager.pingBackRSeat,
                "56",
                JumpToVipManager.fc,
            )
            PBPingback.sendPingBack(
                "21",
                getRpage(),
                JumpToVipManager.pingBackBlock, "",
                "56",
                JumpToVipManager.fc
            )
        }
    }

    private fun getTransBundle() {
        (mActivity?.transformData as? Bundle)?.let {

        }
    }

    private fun initPageInfo(view: View) {
        // Only non-empty title, tips and third-login tips replace the layout's text. With no
        // verify bean, nothing in this block runs, so both options keep their layout visibility.
        PsdkLoginSecVerifyManager.getVerifyBean()?.apply {
            if (!PBUtils.isEmpty(title)) {
                view.findViewById<TextView>(R.id.textView3).text = title
            }
            if (!PBUtils.isEmpty(tips)) {
                view.findViewById<TextView>(R.id.textView4).text = tips
            }
            if (!PBUtils.isEmpty(thirdLoginTips)) {
                view.findViewById<TextView>(R.id.textView7).text = thirdLoginTips
            }
            val smsSendUpText = view.findViewById<TextView>(R.id.psdk_tv_send_up_sms)
            smsSendUpText.visibility = View.GONE
            val deviceScanText = view.findViewById<TextView>(R.id.psdk_tv_main_device_scan)
            deviceScanText.visibility = View.GONE
            // Type 2 shows the SMS-upload option and type 1 the device-scan option, and a
            // non-empty label replaces the text. For example, a list holding only a type 1 entry
            // leaves SMS hidden and shows scan.
            verifyTypeList?.forEach {
                if (it.type == 2) {
                    smsSendUpText.visibility = View.VISIBLE
                    if (!PBUtils.isEmpty(it.label)) {
                        smsSendUpText.text = it.label
                    }
                }
                if (it.type == 1) {
                    deviceScanText.visibility = View.VISIBLE
                    if (!PBUtils.isEmpty(it.label)) {
                        deviceScanText.text = it.label
                    }
                }
            }
            // If the list is null, empty or has neither type, both options are shown rather than
            // none.
            if (deviceScanText.visibility == View.GONE && smsSendUpText.visibility == View.GONE) {
                smsSendUpText.visibility = View.VISIBLE
                deviceScanText.visibility = View.VISIBLE
            }
        }
    }

    private fun initView(view: View) {
        initPageInfo(view)
        view.findViewById<TextView>(R.id.psdk_tv_send_up_sms).setOnClickListener(this)
        view.findViewById<TextView>(R.id.psdk_tv_main_device_scan).setOnClickListener(this)
        val weChat = view.findViewById<ImageView>(R.id.psdk_iv_login_wechat)
        // Each third-party icon gets a click listener only when OWV reports it can be shown.
        if (owvView.showWechat()) {
            weChat.visibility = View.VISIBLE
            weChat.setOnClickListener(this)
        } else {
            weChat.visibility = View.GONE
        }
        val qq = view.findViewById<ImageView>(R.id.psdk_iv_login_qq)
        if (owvView.showQQ()) {
            qq.visibility = View.VISIBLE
            qq.setOnClickListener(this)
        } else {
            qq.visibility = View.GONE
        }

        val otherLoginText = view.findViewById<TextView>(R.id.psdk_tv_change_other_login)
        // With VIP resources, the other-login text becomes the VIP button label, and the bubble
        // appears only when its info is non-empty. Without them, the bubble keeps its layout
        // visibility.
        if (PBUIHelper.matchVipResource()) {
            otherLoginText.text = JumpToVipManager.secondVerifyButton
            val vipBubble = view.findViewById<PB>(R.id.psdk_verify_vip_bubble)
            if (!PBUtils.isEmpty(JumpToVipManager.secondVerifyBubbleInfo)) {
                vipBubble.visibility = View.VISIBLE
                vipBubble.text = JumpToVipManager.secondVerifyBubbleInfo
                vipBubble.setOnClickListener(this)
            } else {
                vipBubble.visibility = View.GONE
            }
        }
        // The listener is set in both cases, and changeOtherLogin checks for VIP resources again
        // at click time.
        otherLoginText.setOnClickListener(this)
        val protocol = view.findViewById<TextView>(R.id.psdk_tv_protocol)
        PBUIHelper.buildDefaultProtocolText(mActivity, protocol)
        pCheckBox = view.findViewById(R.id.psdk_cb_protocol_info)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // The VIP bubble and the other-login text run the same action, and unknown ids are
        // ignored.
        when (v.id) {
            R.id.psdk_tv_send_up_sms -> {
                jumpToUpSmsPage()
            }
            R.id.psdk_tv_main_device_scan -> {
                jumpToMainDeviceScanPage()
            }
            R.id.psdk_iv_login_wechat -> {
                onClickWechat()
            }
            R.id.psdk_iv_login_qq -> {
                onClickQQ()
            }
            R.id.psdk_tv_change_other_login -> {
                changeOtherLogin()
            }
            R.id.psdk_verify_vip_bubble -> {
                changeOtherLogin()
            }
            else -> {
            }
        }
    }

    /**
     * The target follows the VIP check at click time: the cashier desk when it matches, the lite
     * login otherwise. In both branches the hosting activity is finished afterwards.
     */
    private fun changeOtherLogin() {
        PBPingback.click("viplgctrl_lg", rpage)
        if (PBUIHelper.matchVipResource()) {
            JumpToVipManager.jumpToCashierDesk(mActivity, rpage, "text4_rseat")
            PBPingback.sendPingBack(
                "20",
                rpage,
                JumpToVipManager.pingBackBlock, "text4_rseat",
                "56",
                JumpToVipManager.fc
            )
        } else {
            val bundle = Bundle()
            // With an empty s2 the page's own rpage is passed. Otherwise s2 is passed as rpage and
            // s3 as block.
            if (PBUtils.isEmpty(LoginFlow.get().s2)) {
                bundle.putString("rpage", rpage)
            } else {
                bundle.putString("rpage", LoginFlow.get().s2)
                bundle.putString("block", LoginFlow.get().s3)
            }
            LiteAccountActivity.show(mActivity, 1, bundle)
        }
        mActivity?.finish()
    }

    private fun onClickQQ() {
        // An unchecked or missing protocol box shows a bubble anchored on it and stops before any
        // pingback or login.
        if (!selectProtocol()) {
            PToast.showBubble(mActivity, pCheckBox, R.string.psdk_not_select_protocol_info)
            return
        }
        PBPingback.click("viplgctrl_qqclick", rpage)
        // Marks the OWV login as coming from this verify page before starting QQ login.
        owvView.setFromConLoginVerify(true)
        owvView.doQQLogin(mActivity)
    }

    private fun onClickWechat() {
        if (!selectProtocol()) {
            PToast.showBubble(mActivity, pCheckBox, R.string.psdk_not_select_protocol_info)
            return
        }
        PBPingback.click("viplgctrl_wxclick", rpage)
        // Same flag as the QQ path, set before the WeChat login starts.
        owvView.setFromConLoginVerify(true)
        owvView.doWeixinLogin(mActivity)
    }

    private fun jumpToMainDeviceScanPage() {
        if (!selectProtocol()) {
            PToast.showBubble(mActivity, pCheckBox, R.string.psdk_not_select_protocol_info)
            return
        }
        PBPingback.click("viplgctrl_qrclick", rpage)
        // Scan and SMS-upload build the same bundle: this page's number 61 as source, action code
        // 4 and the phone from the verify bean. They differ only in pingback and target page id.
        val bundle = Bundle()
        bundle.putInt("psdk_key_page_from", pageNum)
        bundle.putInt("page_action_vcode", 4)
        bundle.putString("phoneNumber", PsdkLoginSecVerifyManager.getVerifyBean()?.phone)
        mActivity?.jumpToPageId(6100, false, false, bundle)
    }

    private fun jumpToUpSmsPage() {
        if (!selectProtocol()) {
            PToast.showBubble(mActivity, pCheckBox, R.string.psdk_not_select_protocol_info)
            return
        }
        PBPingback.click("viplgctrl_upsmsclick", rpage)
        val bundle = Bundle()
        bundle.putInt("psdk_key_page_from", pageNum)
        bundle.putInt("page_action_vcode", 4)
        bundle.putString("phoneNumber", PsdkLoginSecVerifyManager.getVerifyBean()?.phone)
        mActivity?.jumpToPageId(6103, false, false, bundle)
    }

    /**
     * Releases the OWV and resets the manager's verify data to null, so it does not outlive this
     * page.
     */
    override fun onDestroy() {
        super.onDestroy()
        owvView.release()
        PsdkLoginSecVerifyManager.setVerifyData(null)
    }

    private fun selectProtocol(): Boolean {
        // A null checkbox counts as not accepted.
        return pCheckBox?.isChecked() ?: false
    }

    override fun getRpage(): String = "viplgctrl"

    /**
     * Fixed page number, sent as psdk_key_page_from by both jump methods.
     */
    private val pageNum: Int
        get() = 61

    override fun getPageTag(): String {
        return TAG
    }

    companion object {
        val currentClass: Class<LoginBySecondVerifyPage>
            get() = LoginBySecondVerifyPage::class.java

        private const val TAG = "LoginBySecondVerifyPage: "
    }
}
