/*
 * Fragment that lists cached login accounts for switching, with an edit mode for deleting them.
 * onViewCreated attaches the presenter, fills the adapter from the presenter's cached list and
 * makes the top-right text toggle edit mode. isDeleteState drives the bottom delete bar, the tip
 * text, the adapter's selection layout and the top-right label. The presenter pushes changes back
 * through the IView overrides. It is attached in onViewCreated and detached in onDestroy.
 */
package com.iqiyi.pui.account.change

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PassportPingback
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper
import com.iqiyi.pui.account.change.base.AbsNewBaseFragment
import com.iqiyi.pui.account.change.mvp.PSdkSwitchContract
import com.iqiyi.pui.account.change.mvp.PsdkSwitchPresenter
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import org.velreren.basecore.widget.BottomDeleteView
import org.velreren.video.module.event.passport.UserTracker

class PsdkSwitchAccountPage : AbsNewBaseFragment(), BottomDeleteView.OnDelClickListener,
    PSdkSwitchContract.IView {
    private lateinit var switchAdapter: PsdkSwitchAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var bottomDeleteView: BottomDeleteView
    private lateinit var delNotifyTipTv: TextView
    private var userTracker: UserTracker? = null
    /**
     * True only while edit mode is on. onBackKey reads it, and it picks the top-right label.
     */
    private var isDeleteState: Boolean = false
    private val presenter = PsdkSwitchPresenter()

    companion object {
        fun newInstance(): PsdkSwitchAccountPage {
            return PsdkSwitchAccountPage()
        }

        const val TAG = "PsdkSwitchAccountPage: "
    }

    override fun onViewCreated(view: View) {
        recyclerView = view.findViewById(R.id.psdk_switch_recycle)
        bottomDeleteView = view.findViewById(R.id.psdk_switch_bottom_select)
        bottomDeleteView.setOnDelClickListener(this)
        // Hiding the bar also resets its count to 0 of 0 before any data is loaded.
        showBottomView(false)
        delNotifyTipTv = view.findViewById(R.id.psdk_del_notify_tips)
        // Attached before loadCacheUserInfo runs and before the adapter receives the presenter.
        presenter.attachView(this)

        val cacheUserInfoFrom = getCacheUserInfoFrom()
        switchAdapter = PsdkSwitchAdapter(mNewActivity, cacheUserInfoFrom, presenter)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(PsdkSwitchItemDecoration(mContext))
        recyclerView.adapter = switchAdapter
        mNewActivity?.getTopRightTv()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onClickTopRightTv()
            }
        })
        registerUserTracker()
        mNewActivity?.getTopTitleTv()?.text = "切换账号"
        // The button shows only with two or more cached accounts; one entry hides it.
        // isDeleteState is still false here, so the non-edit label is set.
        showTopRightTv(switchAdapter.dataList.size > 1, isDeleteState)
        PassportPingback.show("switchlg")
    }

    override fun getContentViewId(): Int {
        return R.layout.psdk_layout_switch_account
    }

    private fun onClickTopRightTv() {
        onEnterEditState(!isDeleteState)
    }

    private fun registerUserTracker() {
        // Only a change between two different non-null user ids counts as a switch. A first login
        // (no last id) or a logout (no next id) does not ask the presenter to refresh the previous
        // user.
        userTracker = object : UserTracker() {
            override fun onCurrentUserChanged(newUser: UserInfo?, lastUser: UserInfo?) {
                val lastUid = lastUser?.loginResponse?.getUserId()
                val nextUid = newUser?.loginResponse?.getUserId()
                if (lastUid != null && nextUid != null && nextUid != lastUid) { //切换账号
                    presenter.requestOldUserOptKeyAndUpdate(lastUser)
                }
            }
        }
    }

    /**
     * Visibility follows the new list size, but the label keeps the current mode. This lets a
     * refresh during edit mode keep the cancel label.
     */
    override fun updateLoginInfo(dataList: List<PsdkLoginInfoBean>) {
        switchAdapter.updateDataList(dataList)
        showTopRightTv(dataList.size > 1)
        handleToRightTvText(isDeleteState)
    }

    override fun showToast(strId: Int) {
        PToast.toast(mNewActivity, strId)
    }

    fun showToast(msg: String?) {
        PToast.toast(mNewActivity, msg)
    }

    override fun openLoginPageForAdd(code: String?) {
        // This flag stays set until onDestroy clears it.
        PsdkSwitchLoginHelper.setFromSwitchStuff(true)
        LiteAccountActivity.show(getContext(), 60)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        userTracker?.stopTracking()
    }

    private fun getCacheUserInfoFrom(): MutableList<PsdkLoginInfoBean> {
        return presenter.loadCacheUserInfo().toMutableList()
    }

    /**
     * The button is forced visible here even with one account, so the user can always leave edit
     * mode.
     */
    override fun onEnterEditState(isShow: Boolean) {
        isDeleteState = isShow
        showBottomView(isShow)
        switchAdapter.showSelectLayout(isShow)
        showTopRightTv(true)
        handleToRightTvText(isDeleteState)
        showDelTipView(isDeleteState)
    }

    private fun handleToRightTvText(isEditState: Boolean) {
        if (isEditState) {
            mNewActivity?.getTopRightTv()?.text = "取消"
        } else {
            mNewActivity?.getTopRightTv()?.text = "管理"
        }
    }

    override fun onNumChange(num: Int, totalNum: Int) {
        bottomDeleteView.updateNum(num, totalNum, true)
    }

    /**
     * Hiding zeroes the count. Showing leaves the adapter to report it through onNumChange.
     */
    private fun showBottomView(isShow: Boolean) {
        if (!isShow) {
            bottomDeleteView.updateNum(0, 0, true)
        }
        bottomDeleteView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showDelTipView(isShow: Boolean) {
        delNotifyTipTv.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * showTopRightTv(true) in onEnterEditState resolves to this one-argument private version,
     * which leaves the label untouched.
     */
    private fun showTopRightTv(isShow: Boolean) {
        mNewActivity?.getTopRightTv()?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * With nothing selected, the tap is ignored and edit mode stays on. Otherwise the page leaves
     * delete state before the adapter removes the selected entries.
     */
    override fun onDeleteClick() {
        if (switchAdapter.getToDelDataSize() == 0) {
            return
        }
        exitDeleteState()
        switchAdapter.delSelectedLoginInfo()
    }

    /**
     * Unlike onDeleteClick, this runs without checking the selection count.
     */
    override fun onClearClick() {
        exitDeleteState()
        switchAdapter.delAllOtherLoginInfo()
    }

    private fun exitDeleteState() {
        isDeleteState = false
        showBottomView(false)
        showDelTipView(false)
        handleToRightTvText(false)
    }

    override fun onSelectAllClick() {
        switchAdapter.onSelectedAll(true)
    }

    override fun onCancelSelectAllClick() {
        switchAdapter.onSelectedAll(false)
    }

    /**
     * The flag is reset and the presenter detached here. The tracker is already stopped in
     * onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        PsdkSwitchLoginHelper.setFromSwitchStuff(false)
        presenter.detachView()
    }

    /**
     * In edit mode, back leaves the mode and returns true to consume the key. Otherwise false lets
     * the caller handle it.
     */
    fun onBackKey(): Boolean {
        if (isDeleteState) {
            onEnterEditState(false)
            return true
        }
        return false
    }

    override fun showTopRightTv(isShow: Boolean, isDelete: Boolean) {
        mNewActivity?.getTopRightTv()?.visibility = if (isShow) View.VISIBLE else View.GONE
        handleToRightTvText(isDelete)
    }

    /**
     * Unlike showBottomView, the given counts are applied even when the bar is hidden.
     */
    override fun showBottomDelView(isShow: Boolean, selectNum: Int, totalNum: Int) {
        bottomDeleteView.visibility = if (isShow) View.VISIBLE else View.GONE
        bottomDeleteView.updateNum(selectNum, totalNum, true)
    }

    override fun showLoading() {
        mNewActivity?.showLoginLoadingBar(null)
    }

    override fun dismissLoading() {
        mNewActivity?.dismissLoadingBar()
    }
}
