/*
 * Provides a base activity that builds a view model in onCreate, runs the same ordered setup hooks
 * as the fragment base, and releases the view model in onDestroy. Bus events arrive through
 * onEvent and are dispatched by tag to login and pay callbacks. Unlike the fragment base, pay
 * callbacks receive the event's position, and there is no schedule-follow branch.
 */
package com.ixsatro.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.ui.rights.PERightConfig
import com.ixsatro.ui.widget.PEStateView

abstract class PEBaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : PEBaseReportActivity<VB>() {

    private var mStateView: PEStateView? = null

    /**
     * Open so subclasses may override the property; assigned in onCreate before any init hook
     * runs.
     */
    open lateinit var mViewModel: VM
        protected set

    abstract fun viewModelClass(): Class<VM>

    /**
     * super.onCreate runs first, then the view model, then initParams, initView, initData and
     * setListener, so every hook can use mViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()

        initParams()
        initView()
        initData()
        setListener()
    }

    /**
     * Only stores the reference; no button listener is attached here.
     */
    fun initStateView(stateView: PEStateView?) {
        mStateView = stateView
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get<VM>(viewModelClass())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases after the base teardown, passing this activity; onCreate assigns mViewModel
        // before any hook runs.
        mViewModel!!.release(this)
    }

    override fun onEvent(event: PEMessageEvent?) {
        // Base handling runs first, then the tag dispatch.
        super.onEvent(event)
        handleRightEvent(event)
    }

    /**
     * 更新赛程数据
     */
    open fun updateMatchData(event: PEMessageEvent) {

    }

    /**
     * Null events or unknown tags do nothing; login results match by identity and pay results by
     * equality. Each pay callback gets getmPosition from the event, e.g. a PAY_FAILED event with
     * position 3 calls onPayFailed(3).
     */
    fun handleRightEvent(event: PEMessageEvent?) {
        when (event?.getmTag()) {
            "im_bus" -> {
                updateMatchData(event)
            }
            "event_login_right_changed" -> {
                val right: Any? = event?.getObj()
                if (right === PERightConfig.PELoginRights.LOGIN_SUCCESS) {
                    onLoginSuccess()
                } else if (right === PERightConfig.PELoginRights.LOGIN_FAILED) {
                    onLoginFailed()
                } else if (right === PERightConfig.PELoginRights.LOGIN_CANCELED) {
                    onLoginCanceled()
                } else if (right === PERightConfig.PELoginRights.LOGIN_OUT) {
                    onLogout()
                }
            }
            "im_bus_h5" -> {
                if (event?.getmTag().equals("im_bus_h5")) {
                }
            }
            "event_pay_right_changed" -> {
                val right: Any? = event?.getObj()
                if (right == PERightConfig.PEPayRights.PAY_FINISHED) {
                    onPayFinished(event.getmPosition())
                } else if (right == PERightConfig.PEPayRights.PAY_SUCCESS) {
                    onPaySuccess(event.getmPosition())
                } else if (right == PERightConfig.PEPayRights.PAY_FAILED) {
                    onPayFailed(event.getmPosition())
                } else if (right == PERightConfig.PEPayRights.SINGLE_PAY_FINISHED) {
                    onSinglePayFinished(event.getmPosition())
                } else if (right == PERightConfig.PEPayRights.PAY_CANCELED) {
                    onPayCanceled(event.getmPosition())
                } else if (right == PERightConfig.PEPayRights.EXIT_SHOP) { //退出商城
                    onExitShop(event.getmPosition())
                } else if (right == PERightConfig.PEPayRights.GPAD_SHOW_PAYMENT) { //GPAD支付弹窗展示
                    onGPadShowPayment(event.getmPosition())
                }
            }
        }
    }

    open fun onLoginFailed() {

    }

    open fun onLoginCanceled() {

    }

    open fun onLogout() {

    }

    open fun onLoginSuccess() {

    }

    /**
     * 支付取消
     */
    open fun onPayCanceled(position: Int) {

    }

    /**
     * 支付失败
     */
    open fun onPayFailed(position: Int) {

    }

    /**
     * 支付成功
     */
    open fun onPaySuccess(position: Int) {

    }

    /**
     * 单次支付完成
     */
    open fun onSinglePayFinished(position: Int) {

    }

    /**
     * 支付完成
     */
    open fun onPayFinished(position: Int) {

    }

    /**
     * 退出商城
     */
    private fun onExitShop(position: Int) {

    }

    /**
     *GPAD 支付弹窗展示
     */
    private fun onGPadShowPayment(position: Int) {

    }

    /**
     * Setup hooks, empty by default, called once from onCreate in declaration order.
     */
    open fun initParams() {

    }

    open fun initView() {

    }

    open fun initData() {

    }

    open fun setListener() {

    }

}
