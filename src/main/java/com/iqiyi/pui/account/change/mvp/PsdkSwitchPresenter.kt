/*
 * Drives account switching in two network stages: switchLogin exchanges an opt-key for an auth
 * cookie, then changeCurrentUser logs in with that cookie, and each stage reports to the view.
 * attachView sets the view and detachView clears it, so calls made while detached are skipped
 * through the nullable field. Callbacks reach the view through a WeakReference taken when the
 * request starts. Cached records and opt-key storage go through PsdkSwitchLoginHelper.
 */
package com.iqiyi.pui.account.change.mvp

import com.iqiyi.passportsdk.PassportApi
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.passportsdk.external.http.ICallback
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.register.INetReqCallback
import com.iqiyi.passportsdk.register.RequestCallback
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUserBehavior
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper
import java.lang.ref.WeakReference
import org.velreren.android.video.ui.account.R

class PsdkSwitchPresenter : PSdkSwitchContract.IPresenter {
    private var view: PSdkSwitchContract.IView? = null

    override fun switchLogin(optKey: String) {
        // Returns before any request when offline, so loading is never shown in that case.
        if (!PBUtils.isNetworkAvailable(PB.app())) {
            view?.showToast(R.string.psdk_net_err)
            return
        }

        PBPingback.click("switchclick", "switchclick", "switchlg")
        // The loading shown here is dismissed on failure below or by changeCurrentUser's callbacks
        // after success.
        this.view?.showLoading()
        val viewRef = WeakReference<PSdkSwitchContract.IView>(this.view)
        PassportApi.loginBySwitchToken(optKey, object : INetReqCallback<String> {
            override fun onSuccess(t: String) {
                //记录本次登录方式
                PBUserBehavior.setLastLoginWay("LiteNoValidateLoginUI")
                // t is the new auth cookie, and the loading stays visible until this second login
                // step finishes.
                changeCurrentUser(t)
                viewRef.get()?.showToast(R.string.psdk_change_account_success)
            }

            override fun onFailed(code: String, failMsg: String) {
                viewRef.get()?.dismissLoading()
                // The failure code is passed on, so the login page receives the reason for the
                // failed switch.
                viewRef.get()?.openLoginPageForAdd(code)
            }

            override fun onNetworkError(error: Throwable) {
                viewRef.get()?.dismissLoading()
                viewRef.get()?.showToast(R.string.psdk_net_err)
            }
        })

    }

    override fun onEnterEditState(edit: Boolean) {
        this.view?.onEnterEditState(edit)
    }

    override fun onNumChange(num: Int, totalNum: Int) {
        this.view?.onNumChange(num, totalNum)
    }

    private fun changeCurrentUser(newAuthcookie: String) {
        if (PBUtils.isEmpty(newAuthcookie)) {
            return
        }
        //是否是通过切换帐号切换登录
        PsdkSwitchLoginHelper.setFromSwitchStuff(true)
        val viewRef = WeakReference<PSdkSwitchContract.IView>(view)
        PB.changLoginByAuth(newAuthcookie, object : RequestCallback {
            override fun onSuccess() {
                PBPingback.show("switchlgsc")
                viewRef.get()?.dismissLoading()
            }

            override fun onFailed(code: String?, failMsg: String?) {
                viewRef.get()?.dismissLoading()
                viewRef.get()?.openLoginPageForAdd(code)
            }

            override fun onNetworkError() {
                viewRef.get()?.dismissLoading()
                viewRef.get()?.showToast(R.string.psdk_net_err)
            }
        })
    }

    override fun loadCacheUserInfo(): List<PsdkLoginInfoBean> {
        return PsdkSwitchLoginHelper.getAllRecordUserInfo()
    }

    override fun attachView(view: PSdkSwitchContract.IView) {
        this@PsdkSwitchPresenter.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun isAttach(): Boolean {
        return view != null
    }

    override fun requestOldUserOptKeyAndUpdate(oldUserInfo: UserInfo) {
        requestOldUserOptKeyAndUpdate(oldUserInfo,object : ICallback<String>{
            override fun onSuccess(t: String?) {
                val latestRecordInfoList = PsdkSwitchLoginHelper.getAllRecordUserInfo()
                this@PsdkSwitchPresenter.view?.updateLoginInfo(latestRecordInfoList)
            }

            override fun onFailed(e: Any?) {
                // A failure still reloads the list from cache, so the view is refreshed either
                // way.
                onSuccess(null)
            }
        })
    }

    override fun updateCacheLoginInfo(dataList: List<PsdkLoginInfoBean>) {

        // Persists the given records through the helper, and nothing is sent to the view.
        PsdkSwitchLoginHelper.recordAllUserInfoToSp(dataList)

    }

    override fun deleteOldOptKey(optKey: String) {
        // Deletion runs off the calling thread and its result is ignored.
        PbAsyncUtils.asyncPost(Runnable {
            PassportApi.deleteSwitchToken(optKey)
        })
    }

    override fun openLoginPageForAdd() {
        // An empty code marks an add-account request rather than a failed switch.
        view?.openLoginPageForAdd("")
    }
    /**
     * 退出登录的用户请求oldOptKey并且存储
     */
    private fun requestOldUserOptKeyAndUpdate(oldUserInfo: UserInfo,cal: ICallback<String>) {
        // The helper decides when cal fires, and the public overload passes a callback that
        // refreshes the view.
        PsdkSwitchLoginHelper.quitOldUserAndSaveOptKey(oldUserInfo,cal)
    }
}
