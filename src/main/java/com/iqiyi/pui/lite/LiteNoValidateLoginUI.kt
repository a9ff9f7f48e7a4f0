/*
 * Shows a quick-login screen that signs the user in with an account saved on the device, without a
 * password or code. The saved accounts come from NoValidateUserManager. Exactly one account is
 * shown as an avatar and name; any other count is shown as a selectable RecyclerView list. The
 * submit button needs the global PBLoginFlow.isSelectProtocol flag set, either from the checkbox
 * or from the protocol dialog's agree path. Login then runs in two steps: loginByToken trades the
 * saved token for an auth cookie, and updateUserInfo passes that cookie to PB.loginByAuth. On a
 * business failure, either step removes the saved account and falls back to the default login
 * page.
 */
package com.iqiyi.pui.lite

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.passportsdk.PassportApi
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.register.INetReqCallback
import com.iqiyi.passportsdk.register.RequestCallback
import com.iqiyi.passportsdk.utils.NoValidateUserManager
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.biztrace.PBLoginRecord
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics
import com.iqiyi.psdk.base.biztrace.PBTraceManager
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBSpUtil
import com.iqiyi.psdk.base.utils.PBUserBehavior
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils
import com.iqiyi.pui.adapter.NoValidateInfoAdapter
import com.iqiyi.pui.dialog.ConfirmDialog
import com.iqiyi.pui.dialog.PBConfirmDialog
import com.iqiyi.pui.login.mobile.MobileLoginHelper
import com.iqiyi.pui.util.PBUIHelper
import com.iqiyi.pui.verify.PsdkLoginSecondVerify

import kotlin.jvm.JvmStatic

import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.base.PBActivity
import org.velreren.android.video.ui.account.dialog.ErrorGuideDialog
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.BitmapUtil
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.module.icommunication.Callback

import psdk.view.PCheckBox
import psdk.view.PDV
import psdk.v.PLL

class LiteNoValidateLoginUI : LiteBaseFragment() {

    private var mContentView: View? = null
    private var tvName: TextView? = null
    private var ivIcon: PDV? = null
    private var adapter: NoValidateInfoAdapter? = null
    private var userInfoRecycler: RecyclerView? = null
    private var userOneNameLayout: PLL? = null

    /**
     * 协议选择框
     */
    private var checkBoxPll: PLL? = null
    /**
     * 协议选择框
     */
    private var checkBox: PCheckBox? = null

    /**
     * 协议选择框的布局
     */
    private var protocolLayout: PLL? = null

    private var tvProtocol: TextView? = null

    /**
     * Filled once in initView from infoList. Its size decides whether the single-account layout or
     * the list layout is used.
     */
    private var userList: List<PsdkLoginInfoBean>? = null
    private var userVipLevelLogoIv: QiyiDraweeView? = null
    private var otherLoginView: LiteOtherLoginView? = null
    /**
     * The account to log in with. In single mode initView sets it to the first saved entry. In
     * list mode doNoValidateLogin overwrites it with the adapter's selection at submit time. If it
     * stays null, empty token and uid strings are sent.
     */
    private var loginBean: PsdkLoginInfoBean? = null

    /**
     * Stays null until initView has found the checkbox in the inflated layout.
     */
    override fun getCheckBox(): PCheckBox? {
        return checkBox
    }

    override fun getProtocolLayout(): PLL? {
        return protocolLayout
    }

    override fun showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login))
    }

    override fun dismissLoading() {
        mActivity.dismissLoadingBar()
    }


    /**
     * contentView inflates a new view on every read, so it is read once here and the same instance
     * is both initialised and returned.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        mContentView = contentView
        mContentView?.run {
            initView(this)
        }
        PBPingback.showL(RPAGE)
        return createContentView(mContentView)
    }


    /**
     * The back key sends the cancel pingback and a close click, then finishes the whole activity
     * rather than popping back to another page.
     */
    override fun onBackKeyEvent() {
        PBLoginStatistics.sendLoginCancelPingbackNew(RPAGE)
        PBPingback.click("quick_login_close", "Passport", RPAGE)
        finishActivity()

    }


    /**
     * isCenterView picks the landscape layout over the portrait one. Because this is a getter,
     * each access inflates a separate view tree.
     */
    private val contentView: View
        get() = if (mActivity.isCenterView)
            View.inflate(mActivity, R.layout.psdk_lite_login_no_validate_land, null)
        else
            View.inflate(mActivity, R.layout.psdk_lite_login_no_validate, null)

    /**
     * 初始化界面
     */
    private fun initView(contentView: View) {

        //协议选择框
        checkBox = contentView.findViewById(R.id.psdk_cb_protocol_info)
        checkBox?.setRPage(RPAGE)

        //选择框PLL
        checkBoxPll = contentView.findViewById(R.id.psdk_icon_select_check_box_pll)
        // Mirrors every checkbox change into the shared flag that the submit button and the dialog
        // read.
        checkBox?.run { setOnCheckedChangeListener { _, isChecked -> PBLoginFlow.get().isSelectProtocol = isChecked } }
        checkBoxPll?.run {
            setOnClickListener {
                checkBox?.let {
                    // Flips the current state, so tapping the surrounding layout behaves like
                    // tapping the box, and the listener above updates the flag.
                    it.isChecked = !(checkBox != null && checkBox!!.isChecked)
                }
            }
        }
        protocolLayout = contentView.findViewById(R.id.psdk_select_protocol_layout_pll)
        userInfoRecycler = contentView.findViewById(R.id.switch_account_recycle)
        userOneNameLayout = contentView.findViewById(R.id.ll_name_layout)

        // Resetting the flag before initCheckBox makes the box start unchecked each time the view
        // is built, whatever an earlier screen left in PBLoginFlow.
        PBLoginFlow.get().isSelectProtocol = false
        initCheckBox()
        tvProtocol = contentView.findViewById(R.id.psdk_tv_protocol)
        PBUIHelper.buildDefaultProtocolText(mActivity, tvProtocol)
        tvName = contentView.findViewById(R.id.tv_user_name)
        ivIcon = contentView.findViewById(R.id.iv_icon_logo)

        // Submit logs in at once only when the flag is already true; otherwise the protocol dialog
        // decides whether login goes ahead.
        contentView.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            initSelectProtocolInfo()
            PBPingback.click("quick_login_click", "Passport", RPAGE)
            if (PBLoginFlow.get().isSelectProtocol) {
                doNoValidateLogin()
            } else {
                showProtocolDialog()
            }
        }

        otherLoginView = contentView.findViewById(R.id.lite_other_login_way_view)
        otherLoginView?.setType(this, mPresenter, RPAGE)
        userVipLevelLogoIv = contentView.findViewById(R.id.psdk_show_vip_level)
        userList = infoList
        // Mobile prefetch is posted through PbAsyncUtils, so view setup carries on without waiting
        // for it.
        PbAsyncUtils.asyncPost {
            // 预取号
            prefetchMobile()
        }
        // For example, a list of size 1 gives the name and avatar layout, while sizes 0 or 3, or a
        // null list, give the recycler layout.
        if (onlyOneInfo()) {
            setUserInfoView(true)
            initOneInfoView()
        } else {
            setUserInfoView(false)
            initRecyclerView()
        }
    }


    /**
     * The second callback ticks the box, sets the flag and logs in. The first leaves agreement
     * unset, shows a bubble on the checkbox and shakes the protocol row to point the user at it.
     */
    private fun showProtocolDialog() {
        ConfirmDialog.showProtocolDialog(mActivity,
            mActivity?.getString(R.string.psdk_default_protocol),
            {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info)
                PBPingback.showBlock(RPAGE, "pssdkhf-xy")
                PBUIHelper.protocolShakeAnimator(protocolLayout)
            },
            {
                checkBox?.run {
                    isChecked = true
                }
                PBLoginFlow.get().isSelectProtocol = true
                doNoValidateLogin()
            }, RPAGE, R.string.psdk_lite_login_protocol_dialog_agree)
    }


    /**
     * 根据选择状态初始化 CheckBox
     */
    private fun initCheckBox() {
        // Returns early when the layout has no checkbox; otherwise syncs the box with the shared
        // flag.
        checkBox?:
        return
        checkBox?.run {
            isChecked = PBLoginFlow.get().isSelectProtocol
        }
    }


    /**
     * In list mode the adapter's current selection wins. In single mode loginBean keeps the entry
     * chosen by initOneInfoView.
     */
    private fun doNoValidateLogin() {
        adapter?.let {
            if(!onlyOneInfo()){
                loginBean = it.getCurrentInfo()
            }
        }
        val optKey = loginBean?.userToken?:""
        val uid = loginBean?.userId?:""
        loginByToken(optKey, uid)
    }

    private fun otherLogin() {
        mActivity?.jumpToDefaultLogin(false)
    }

    /**
     * Only the first saved entry is used. Its avatar, name and VIP badge are filled only when its
     * isChecked is false, so a checked entry leaves the views at their layout defaults.
     */
    private fun initOneInfoView() {
        userInfoRecycler?.run {
            visibility = View.GONE
        }
        loginBean = userList?.let {
            it[0]
        }
        loginBean?.let {
            if (!it.isChecked) {
                if (!PBUtils.isEmpty(loginBean?.userIconUrl)) {
                    //头像
                    setHeaderIcon(ivIcon, loginBean?.userIconUrl)
                }

                //用户昵称
                tvName?.text = loginBean?.userNickname

                //用户vip等级
                if (!PBUtils.isEmpty(loginBean?.userVipLevel)) {
                    // The badge uses the default VIP icon stored in preferences, not an image
                    // chosen per level. It appears whenever the level string is non-empty.
                    val vipLevelIcon = PBSpUtil.getDefaultVipLevelIcon()
                    userVipLevelLogoIv?.run {
                        visibility = View.VISIBLE
                        setImageURI(vipLevelIcon)
                    }
                } else {
                    userVipLevelLogoIv?.run {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        adapter = NoValidateInfoAdapter(mActivity)
        userInfoRecycler?.run {
            layoutManager = LinearLayoutManager(mActivity)
            overScrollMode = View.OVER_SCROLL_NEVER
            // The qualified this is needed because inside run, a bare adapter would resolve to the
            // RecyclerView's own property.
            adapter = this@LiteNoValidateLoginUI.adapter
        }
        adapter?.run {
            // 设置登录内容
            addLoginInfoList(userList)
        }
        PBPingback.showBlock(RPAGE, "quick_login-more")
    }

    /**
     * Single mode shows the avatar and name row and hides the list; list mode does the reverse.
     */
    private fun setUserInfoView(oneInfo: Boolean) {
        userInfoRecycler?.run {
            visibility = if (oneInfo) View.GONE else View.VISIBLE
        }
        ivIcon?.run {
            visibility = if (oneInfo) View.VISIBLE else View.GONE
        }
        userOneNameLayout?.run {
            visibility = if (oneInfo) View.VISIBLE else View.GONE
        }
    }

    /**
     * Without a network it only toasts, so no pingback, record or loading bar is started. On
     * success the loading bar stays up, because updateUserInfo dismisses it once the second step
     * ends.
     */
    private fun loginByToken(optKey: String, uid: String) {
        if (!PBUtils.isNetworkAvailable(PB.app())) {
            PToast.toast(mActivity, R.string.psdk_net_err)
            return
        }
        PBLoginStatistics.sendLoginStartPingbackNew(RPAGE, "pnoverify")
        PBLoginRecord.getInstance().setUserName(uid)
        showLoading()
        PassportApi.loginBySwitchToken(optKey, object : INetReqCallback<String> {
            override fun onSuccess(authcookie: String) {
                updateUserInfo(authcookie, uid)
            }

            override fun onFailed(code: String?, failMsg: String?) {
                dismissLoading()
                // P00950 goes to the second-verify flow. If that flow takes the code, the method
                // returns early, keeping the saved account and staying on this screen.
                if ("P00950" == code) {
                    LoginFlow.get().setCurrentLoginWay("pnoverify")
                    if (PsdkLoginSecondVerify(mActivity as PBActivity).handleSecondLoginCode("P00950", failMsg, null)) {
                        PBLoginRecord.getInstance().addOneOperatorTimes()
                        return
                    }
                }
                // A null or empty code is logged as the network error NET001 with a fixed message.
                if(code.isNullOrEmpty()){
                    PBTraceManager.get().LoginErrorLog(4, "NET001", "网络异常", "")
                }else{
                    PBTraceManager.get().LoginErrorLog(4, code, failMsg, "")
                }
                // An empty message gets an error dialog carrying the guide code mapped from the
                // code; any other message gets only a generic failure toast.
                if (PBUtils.isEmpty(failMsg)) {
                    PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_no_validate_login_fail,"", 4,ErrorGuideDialog.getErrorCode(code))
                } else {
                    PToast.toast(mActivity, R.string.psdk_no_validate_login_fail)
                }
                // After a business failure the last-logout record is cleared and this uid is
                // removed from the saved accounts, so it is not offered again before the default
                // login opens.
                clearLastLoginInfo()
                NoValidateUserManager.removeInfoByUid(uid)
                PBLoginStatistics.sendLoginFailedPingbackNew(RPAGE)
                otherLogin()
            }

            // A transport error only shows a dialog. The saved account is kept and the user stays
            // here to retry.
            override fun onNetworkError(error: Throwable) {
                dismissLoading()
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew(RPAGE, error, "loginBySwitchToken")
                PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_net_err, "", 4, "NET001")
            }
        })
    }

    /**
     * An empty cookie counts as a failure and falls back to the default login, but unlike the
     * failure callbacks it does not remove the saved uid.
     */
    fun updateUserInfo(authCookie: String, uid: String) {
        if (PBUtils.isEmpty(authCookie)) {
            mActivity.dismissLoadingView()
            PBLoginStatistics.sendLoginFailedPingbackNew(RPAGE)
            otherLogin()
            return
        }
        PB.loginByAuth(authCookie, object : RequestCallback {
            override fun onSuccess() {
                //页面回收
                if (!isAdded) return
                PBUserBehavior.setLastLoginWay("LiteNoValidateLoginUI")
                PToast.toast(mActivity, R.string.psdk_login_success)
                dismissLoading()
                clearLastLoginInfo()
                PBPingback.sendPingBackWithVipDay("quick_login_suc")
                doLogicAfterLoginSuccess()
            }

            // Handles failures like loginByToken does, minus the P00950 branch and the
            // failed-login pingback.
            override fun onFailed(code: String?, failMsg: String?) {
                dismissLoading()
                if(code.isNullOrEmpty()){
                    PBTraceManager.get().LoginErrorLog(4, "NET001", "网络异常", "")
                }else{
                    PBTraceManager.get().LoginErrorLog(4, code, failMsg, "")
                }
                if (PBUtils.isEmpty(failMsg)) {
                    PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_no_validate_login_fail,"", 4,ErrorGuideDialog.getErrorCode(code))
                } else {
                    PToast.toast(mActivity, R.string.psdk_no_validate_login_fail)
                }
                clearLastLoginInfo()
                NoValidateUserManager.removeInfoByUid(uid)
                otherLogin()
            }

            override fun onNetworkError() {
                dismissLoading()
                PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_net_err,"", 4,"NET001")
            }
        })
    }

    /**
     * Reads the uid of the last logged-out user from the main preferences file, then blanks the
     * saved user info and resets the checked flag in that uid's own preferences file.
     */
    fun clearLastLoginInfo() {
        val lastLoginUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences")
        PBSP.saveKeyValue("LOGOUT_USER_INFO_LAST_SAVE", "", PBSpUtil.getSpNameUserId(lastLoginUid))
        PBSP.saveKeyValue("LOGOUT_LAST_SAVE_CHECKED", "0", PBSpUtil.getSpNameUserId(lastLoginUid))
    }

    override fun onClickTopFinishBtn() {
        PBPingback.click("quick_login_close", RPAGE)
    }

    /**
     * 设置用户头像
     *
     * @param url 头像地址
     */
    private fun setHeaderIcon(headerIcon: QiyiDraweeView?, url: String?) {
        // Returns without loading when there is no view, no URL or no activity, leaving the
        // current image in place.
        if (headerIcon == null || PBUtils.isEmpty(url)|| mActivity == null) {
            return
        }
        ImageLoader.loadImage(mActivity, url, object: AbstractImageLoader.ImageListener {
            override fun onSuccessResponse(bitmap: Bitmap, url: String) {
                headerIcon.setImageBitmap((BitmapUtil.toRoundBitmap(bitmap)))
            }

            override fun onErrorResponse(errCode: Int) {
                // On error the default icon is set on ivIcon rather than on the headerIcon
                // argument; the only caller passes ivIcon.
                setDefaultIcon()
            }
        })
    }

    private fun setDefaultIcon(){
        ivIcon?.run {
            setImageResource(R.drawable.psdk_icon_interflow)
        }
    }

    /**
     * True only for a non-null list with exactly one entry.
     */
    private fun onlyOneInfo(): Boolean {
        return userList != null && userList?.size == 1
    }

    /**
     * Each read queries NoValidateUserManager again, so initView stores one snapshot in userList.
     */
    private val infoList: List<PsdkLoginInfoBean>//NOSONAR
        get() = NoValidateUserManager.getUserData()

    companion object {
        const val RPAGE = "quick_login"
        const val TAG = "LiteNoValidateLoginUI"

        /**
         * 展示 LiteNoValidateLoginUI
         *
         * @param activity 上下文
         */
        @JvmStatic
        fun show(activity: LiteAccountActivity) {
            // Each call builds a new fragment and shows it on the activity under TAG.
            LiteNoValidateLoginUI().show(activity, TAG)
        }
    }

    /**
     * 预取号
     */
    private fun prefetchMobile() {
        // Prefetches only when the mobile SDK is enabled for the current S2 value and no earlier
        // prefetch has succeeded. A result is only logged.
        if (MobileLoginHelper.isMobileSdkEnable(
                mActivity,
                LoginFlow.get().getS2()
            ) && !MobileLoginHelper.isMobilePrefechSuccess()) {
            MobileLoginHelper.prefetchMobilePhone(
                mActivity,
                object : Callback<String?>() {
                    override fun onSuccess(result: String?) {
                        PassportLog.d("LiteReSnsLoginUI", "MobileLoginHelper.prefetchMobilePhone")
                    }
                }, LoginFlow.get().getS2(), true
            )
        }
    }

    override fun updateOtherLoginView() {
        otherLoginView?.run { updateItemDistance() }
    }

    /**
     * The same RPAGE value tags every pingback sent from this screen.
     */
    override fun getRpage(): String {
        return RPAGE
    }
}
