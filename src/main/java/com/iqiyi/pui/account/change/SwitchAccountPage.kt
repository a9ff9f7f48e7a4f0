/*
 * Shows the cached login accounts for switching and lets the user enter an edit mode to delete
 * some or all of them. It is the view for PsdkSwitchPresenter: it attaches itself before loading
 * the cached list, passes the presenter to SwitchListAdapter, and gets updates back through IView
 * callbacks such as updateLoginInfo and onEnterEditState. Edit mode is held in isDeleteState,
 * which controls the host's top-right text, the bottom delete bar and the delete tip together.
 * Host UI calls go through mNewActivity, so they do nothing when another activity hosts the
 * fragment.
 */
package com.iqiyi.pui.account.change

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.PBUtil
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper
import com.iqiyi.pui.account.PsdkNewAccountActivity
import com.iqiyi.pui.account.change.mvp.PSdkSwitchContract
import com.iqiyi.pui.account.change.mvp.PsdkSwitchPresenter
import com.iqiyi.pui.login.mobile.MobileLoginHelper
import com.iqiyi.pui.verify.PsdkLoginSecondVerify

import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.base.PBActivity
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import org.velreren.video.module.event.passport.UserTracker
import org.velreren.video.module.icommunication.Callback

import psdk.view.PBmDeleteView

/**
 * @description 切换账号界面
 */
class SwitchAccountPage : Fragment(), PBmDeleteView.OnDelClickListener, PSdkSwitchContract.IView {

    private lateinit var mContext: Context
    private lateinit var recyclerView: RecyclerView
    private lateinit var switchAdapter: SwitchListAdapter
    private lateinit var bottomDeleteView: PBmDeleteView
    private lateinit var delNotifyTipTv: TextView

    /**
     * True while the page is in delete/edit mode; it selects "取消" or "管理" for the top-right text
     * and whether back is consumed.
     */
    private var isDeleteState = false

    private val presenter: PsdkSwitchPresenter = PsdkSwitchPresenter()

    private var userTracker: UserTracker? = null

    /**
     * Stays null unless the host is PsdkNewAccountActivity; every top-right, toast, loading and
     * prefetch call through it then becomes a no-op or gets a null activity.
     */
    private var mNewActivity: PsdkNewAccountActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is PsdkNewAccountActivity) {
            mNewActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Prefetch runs only once per success: it is skipped when an earlier prefetch already
        // succeeded or the mobile SDK is disabled for "switchlg". The callback only logs.
        super.onCreate(savedInstanceState)
        // 预取号
        if (!MobileLoginHelper.isMobilePrefechSuccess()
            && MobileLoginHelper.isMobileSdkEnable(activity, "switchlg")
        ) {
            MobileLoginHelper.prefetchMobilePhone(
                mNewActivity,
                object : Callback<String>() {
                    override fun onSuccess(data: String) {
                        PassportLog.d(TAG, "MobileLoginHelper.prefetchMobilePhone")
                    }
                },
                "switchlg",
                true
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // the private onViewCreated(View) below is called by hand instead of the Fragment
        // overload.
        val mView = inflater.inflate(R.layout.psdk_layout_switch_account, null)
        onViewCreated(mView)
        return mView
    }

    private fun onViewCreated(view: View) {
        recyclerView = view.findViewById(R.id.psdk_switch_recycle)
        bottomDeleteView = view.findViewById(R.id.psdk_switch_bottom_select)
        bottomDeleteView.setOnDelClickListener(this)
        // Must follow the findViewById above because showBottomView touches bottomDeleteView;
        // starting hidden also resets its counter to 0/0.
        showBottomView(false)
        delNotifyTipTv = view.findViewById(R.id.psdk_del_notify_tips)
        // The view is attached before the cache is read, so presenter callbacks made during
        // loading can reach this page.
        presenter.attachView(this)
        val list = getCacheUserInfoFrom()
        switchAdapter = SwitchListAdapter(mNewActivity, list, presenter)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(SwitchItemDecoration(mContext))
        recyclerView.adapter = switchAdapter
        mNewActivity?.topRightTv?.setOnClickListener { onClickTopRightTv() }
        registerUserTracker()
        mNewActivity?.topTitleTv?.text = "切换账号"
        // The "管理" button shows only when more than one account is cached, e.g. a list of 1 hides
        // it.
        showTopRightTv(switchAdapter.dataList.size > 1, isDeleteState)
        PBPingback.show("switchlg")

    }

    private fun onClickTopRightTv() {
        // 切换
        onEnterEditState(!isDeleteState)
    }

    /**
     * 注册用户切换监听
     */
    private fun registerUserTracker() {
        userTracker = object : UserTracker() {
            override fun onCurrentUserChanged(
                newUserInfo: UserInfo?,
                lastUserInfo: UserInfo?
            ) {
                // The presenter is asked only when both ids are known and differ. A first login
                // (null old id) or a re-login of the same user does nothing.
                val oldUserId = lastUserInfo?.loginResponse?.userId
                val newUserId = newUserInfo?.loginResponse?.userId
                if (oldUserId != null && newUserId != null && newUserId != oldUserId) {
                    // 切换了账号，更新上一个账号的信息
                    presenter.requestOldUserOptKeyAndUpdate(lastUserInfo)

                }
            }
        }
    }

    override fun updateLoginInfo(dataList: List<PsdkLoginInfoBean>) {
        switchAdapter.updateDataList(dataList)
        // The single-argument overload changes only visibility, so the text is set again from the
        // current mode on the next line.
        showTopRightTv(dataList.size > 1)
        handleToRightTvText(isDeleteState)
    }

    override fun showToast(strResId: Int) {
        PToast.toast(mNewActivity, strResId)
    }

    override fun openLoginPageForAdd(errorCode: String?) {
        // Flag stays set until onDestroy clears it.
        PsdkSwitchLoginHelper.setFromSwitchStuff(true)
        // When the second-verify helper handles this code, it takes over and the lite login page
        // is not opened.
        if ("P00950" == errorCode && mNewActivity != null) {
            LoginFlow.get().setCurrentLoginWay("")
            if (PsdkLoginSecondVerify(mNewActivity as PBActivity).handleSecondLoginCode("P00950", "", null)
            ) {
                return
            }
        }
        val bundle = Bundle()
        bundle.putString("rpage", "switchlg")
        bundle.putString("block", "switchclick")
        val login_type =
            if (switchMobileLoginVisible(PBUtil.getUserPhone())) 71 else 60
        LiteAccountActivity.show(context, login_type, bundle)
    }

    // 手机登录是否显示
    private fun switchMobileLoginVisible(currentPhone: String?): Boolean {
        // Logged out always offers mobile login. Logged in, it needs a successful prefetch and a
        // non-empty current phone whose formatted form differs from the prefetched hidden number;
        // a match, an empty value or any exception gives false.
        return if (!PB.isLogin()) {
            true
        } else {
            val notEmpty = !PBUtils.isEmpty(currentPhone)
            if (!MobileLoginHelper.isMobilePrefechSuccess()) {
                false
            } else {
                try {
                    val formatPrefix: String = PBUtils.getFormatNumber("", currentPhone)
                    val hiddenPhone: String = LoginFlow.get().hiddenPhoneWithoutArea
                    notEmpty && !PBUtils.isEmpty(formatPrefix) && formatPrefix != hiddenPhone
                } catch (e: java.lang.Exception) {
                    false
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tracker is made in onViewCreated, so it is stopped here with the view rather than in
        // onDestroy.
        userTracker?.stopTracking()
    }

    private fun getCacheUserInfoFrom(): MutableList<PsdkLoginInfoBean> {
        return presenter.loadCacheUserInfo().toMutableList()
    }

    override fun onEnterEditState(isEdit: Boolean) {
        isDeleteState = isEdit
        showBottomView(isEdit)
        switchAdapter.showSelectLayout(isEdit)
        // Shown even with a single account, so the user can always leave edit mode.
        showTopRightTv(true)
        handleToRightTvText(isDeleteState)
        showDelTipView(isDeleteState)
    }

    private fun handleToRightTvText(isEdit: Boolean) {
        if (isEdit) {
            mNewActivity?.topRightTv?.text = "取消"
        } else {
            mNewActivity?.topRightTv?.text = "管理"
        }
    }

    override fun onNumChange(num: Int, totalNum: Int) {
        bottomDeleteView.updateNum(num, totalNum, true)
    }

    private fun showBottomView(isShow: Boolean) {
        if (!isShow) {
            // Hiding resets the selected/total counter so a later show starts from 0/0.
            bottomDeleteView.updateNum(0, 0, true)
        }
        bottomDeleteView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showDelTipView(isShow: Boolean) {
        delNotifyTipTv.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showTopRightTv(isShow: Boolean) {
        mNewActivity?.topRightTv?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onDeleteClick() {
        // With nothing selected, the tap is ignored and the page stays in edit mode.
        if (switchAdapter.getToDelDataSize() == 0) {
            return
        }
        // Edit-mode UI is closed before the adapter removes the selected entries.
        exitDeleteState()
        this.switchAdapter.delSelectedLoginInfo()
    }

    override fun onClearClick() {
        // Unlike onDeleteClick, this runs with no selection check.
        exitDeleteState()
        switchAdapter.delAllOtherLoginInfo()
    }

    private fun exitDeleteState() {
        isDeleteState = false
        showBottomView(isDeleteState)
        showDelTipView(false)
        handleToRightTvText(isDeleteState)
    }

    override fun onSelectAllClick() {
        switchAdapter.onSelectedAll(true)
    }

    override fun onCancelSelectAllClick() {
        switchAdapter.onSelectedAll(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        PsdkSwitchLoginHelper.setFromSwitchStuff(false)
        presenter.detachView()
    }

    /**
     * 按下了物理返回按键，
     * 如果在删除状态，退出删除
     * @return true 拦截返回按键交由当前界面处理
     */
    fun onBackKey(): Boolean {
        // Back only leaves edit mode here; false lets the host handle the key normally.
        if (isDeleteState) {
            // 退出删除状态
            onEnterEditState(false)
            return true
        }
        return false
    }

    /**
     * Presenter-driven variant that sets visibility and button text together.
     */
    override fun showTopRightTv(isShowTopRightTv: Boolean, isEdit: Boolean) {
        mNewActivity?.topRightTv?.visibility = if (isShowTopRightTv) View.VISIBLE else View.GONE
        handleToRightTvText(isEdit)
    }

    override fun showBottomDelView(isShowBottomDelView: Boolean, num: Int, totalNum: Int) {
        bottomDeleteView.visibility = if (isShowBottomDelView) View.VISIBLE else View.GONE
        bottomDeleteView.updateNum(num, totalNum, true)
    }

    override fun showLoading() {
        mNewActivity?.showLoginLoadingBar(null)
    }

    override fun dismissLoading() {
        mNewActivity?.dismissLoadingBar()
    }
    companion object {
        const val TAG = "SwitchAccountPage: "
        fun newInstance():SwitchAccountPage = SwitchAccountPage()
    }

}
