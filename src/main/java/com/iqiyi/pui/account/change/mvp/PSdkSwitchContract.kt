/*
 * Pairs the account-switch screen's view and presenter interfaces: the presenter switches logins,
 * manages cached login records and opt-keys, and pushes results back through the view's callbacks.
 */
package com.iqiyi.pui.account.change.mvp

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.pui.account.change.base.IBaseLoadingView
import com.iqiyi.pui.account.change.base.IBasePresenter

class PSdkSwitchContract {
    /**
     * Loading calls come from IBaseLoadingView, and the presenter invokes these after switching,
     * editing or loading records.
     */
    interface IView : IBaseLoadingView {
        fun updateLoginInfo(dataList: List<PsdkLoginInfoBean>)
        fun showToast(msgId: Int)
        fun onNumChange(num: Int, totalNum: Int)
        fun onEnterEditState(edit: Boolean)
        fun showTopRightTv(showCancel: Boolean, isDel: Boolean)
        fun showBottomDelView(show: Boolean, selectRecordSize: Int, allRecordSize: Int)
        /**
         * code is the failure code from a switch attempt, or empty when the page is opened
         * directly to add an account.
         */
        fun openLoginPageForAdd(code: String?)
    }

    interface IPresenter : IBasePresenter<IView> {
        fun switchLogin(optKey: String)
        fun loadCacheUserInfo(): List<PsdkLoginInfoBean>
        fun onEnterEditState(edit: Boolean)
        fun onNumChange(num: Int, totalNum: Int)

        /**
         * 请求新的opt-key以及更新缓存
         */
        fun requestOldUserOptKeyAndUpdate(oldUserInfo: UserInfo)
        /**
         * 更新缓存
         */
        fun updateCacheLoginInfo(dataList: List<PsdkLoginInfoBean>)
        /**
         * 删除opt-key
         */
        fun deleteOldOptKey(optKey: String)

        fun openLoginPageForAdd()
    }
}
