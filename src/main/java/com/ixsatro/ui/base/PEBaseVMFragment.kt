/*
 * Provides a base fragment that creates a view model, runs setup hooks in a fixed order, tracks
 * its own visibility, and routes bus events to overridable callbacks. After the view is created,
 * initViewModel runs before initParams, initView, initData and setListener, so those hooks can use
 * mViewModel. Visibility is recomputed from the hint, hidden and resumed flags whenever one of
 * them changes. A visible result triggers a one-time lazyLoadData and pushes visibility down to
 * child fragments of this type, while an invisible result pushes invisibility down. A registered
 * state view is switched between loading, error, empty, no-network and content modes.
 */
package com.ixsatro.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.ui.rights.PERightConfig
import com.ixsatro.ui.widget.PEStateView

abstract class PEBaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    /**
     * Set after lazyLoadData has run, so it runs at most once per view; onDestroyView clears it so
     * a recreated view loads again.
     */
    protected var lazyLoaded = false
    /**
     * Mirrors the user visible hint; starts true, so a fragment never given a hint counts as
     * visible.
     */
    private var isVisible = true
    /**
     * Mirrors the last onHiddenChanged value, which show and hide transactions deliver.
     */
    private var isHidden = false

    /**
     * Optional; every showPage method skips it while null, so calling initStateView is not
     * required.
     */
    private var mStateView: PEStateView? = null

    /**
     * Assigned in onViewCreated before any init hook; isViewModelInited guards the read in
     * onDestroyView.
     */
    lateinit var mViewModel: VM
        protected set

    /**
     * Tells ViewModelProvider which class to build; the provider is owned by this fragment, so the
     * instance is scoped to it.
     */
    abstract fun viewModelClass(): Class<VM>

    /**
     * Order matters: mViewModel exists before initParams runs, and setListener runs last, after
     * views and data are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initParams()
        initView()
        initData()
        setListener()
    }

    /**
     * Also wires the state view's button to onErrorButtonClicked; passing null clears the
     * reference, so showPage calls then only toggle the content view.
     */
    fun initStateView(stateView: PEStateView?) {
        mStateView = stateView
        stateView?.setOnButtonClickListener { onErrorButtonClicked() }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(viewModelClass())
    }

    /**
     * Resume and pause both re-run the visibility check flagged as a page-lifecycle change; the
     * outcome follows isResumed at that moment.
     */
    override fun onResume() {
        super.onResume()
        onVisibleChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onVisibleChanged(true)
    }

    /**
     * 向子fragment传递可见性，递归传递
     */
    protected fun doTranParentVisible() {
        // Only added children that extend this base are notified, and only while this fragment is
        // itself visible; each child then re-checks its own flags, so a hidden child stays
        // invisible. Exceptions are printed and swallowed.
        try {
            if (!isAdded) return
            val childFragmentManager = this.childFragmentManager
            if (PECommonUtils.isListEmpty(childFragmentManager.fragments)) return
            val fragments = childFragmentManager.fragments
            for (childFragment in fragments) {
                if (childFragment is PEBaseVMFragment<*, *> && childFragment.isAdded) {
                    if (isMyselfVisible()) {
                        childFragment!!.onParentTranVisible()
                    }
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * 向子fragment传递可见性，递归传递
     */
    protected fun doTranParentInVisible() {
        // Unlike the visible pass, this forwards to every added child of this base without
        // checking this fragment's state; each child's onInvisible forwards again, so the call
        // reaches all nested levels.
        try {
            if (!isAdded) return
            val childFragmentManager = this.childFragmentManager
            if (PECommonUtils.isListEmpty(childFragmentManager.fragments)) return
            val fragments = childFragmentManager.fragments
            for (childFragment in fragments) {
                if (childFragment is PEBaseVMFragment<*, *> && childFragment.isAdded) {
                    childFragment!!.onParentTranInVisible()
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }


    /**
     * Called by a parent; passes false so subclasses can tell it apart from a resume or pause.
     */
    fun onParentTranVisible() {
        onVisibleChanged(false)
    }

    /**
     * Goes straight to onInvisible without checking the child's own flags, since an invisible
     * parent hides the child.
     */
    fun onParentTranInVisible() {
        onInvisible(false)
    }


    /**
     * 父view是否可见
     */
    protected fun isParentVisible(): Boolean {
        // The walk starts at this fragment itself, not only at its ancestors.
        return isParentVisibleInner(this)
    }


    /**
     * Walks from the given fragment up the parentFragment chain and returns false at the first one
     * reporting not visible; a null start gives false, reaching the top gives true. Example: self
     * visible, parent visible, grandparent not visible gives false on the third step.
     */
    private fun isParentVisibleInner(fragment: Fragment?): Boolean {
        if (fragment == null) return false
        var parentFragment: Fragment? = fragment
        var isVisible = true
        while (parentFragment != null) {
            if (parentFragment is PEBaseVMFragment<*, *>) {
                isVisible = parentFragment.isVisible
            } else {
                isVisible = parentFragment.isVisible
            }
            parentFragment = parentFragment.parentFragment
            if (!isVisible) return false
        }
        return true
    }


    /**
     * 本身view是否可见
     */
    protected fun isMyselfVisible(): Boolean {
        // Same three flags that onVisibleChanged checks; all must hold.
        return isVisible && isResumed && !isHidden
    }

    /**
     * 控制可见性
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reads userVisibleHint back after the super call and re-runs the check as a non-lifecycle
        // change.
        super.setUserVisibleHint(isVisibleToUser)
        isVisible = userVisibleHint
        onVisibleChanged(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions arrive here rather than through onResume or onPause, so the
        // flag is stored and visibility re-evaluated.
        isHidden = hidden
        onVisibleChanged(false)
    }

    /**
     * Visible only when the hint is set, the fragment is not hidden and it is resumed; any other
     * mix goes to onInvisible. An override of onVisible or onInvisible that skips super also skips
     * lazy loading and child propagation.
     */
    open fun onVisibleChanged(isPageLife: Boolean) {
        if (isVisible && !isHidden && isResumed) {
            onVisible(isPageLife)
        } else {
            onInvisible(isPageLife)
        }
    }

    open fun keepScreenOn(keepScreenOn: Boolean) {
        // Passes the host activity, which is null while the fragment is detached.
        PEScreenUtils.keepScreenOn(keepScreenOn, activity)
    }

    open fun onInvisible(isPageLife: Boolean) {
        doTranParentInVisible()
    }

    open fun onVisible(isPageLife: Boolean) {
        //可见时判断是否需要加载数据
        if (!lazyLoaded && isParentVisible()) {
            lazyLoadData()
            lazyLoaded = true
        }

        //向子fragment传递可见性
        doTranParentVisible()
    }

    protected fun logVisible() {

    }

    /**
     * 懒加载数据
     */
    open fun lazyLoadData() {

    }

    /**
     * 错误页面按钮点击事件
     */
    open fun onErrorButtonClicked() {

    }

    /**
     * Releases the view model, passing this fragment, only if it was created, and resets
     * lazyLoaded so the next view reloads; exceptions are logged, not thrown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            if (isViewModelInited) {
                mViewModel.release(this)
            }
            lazyLoaded = false
        } catch (ignored: java.lang.Exception) {
            PEExceptionUtils.printStackTrace(ignored)
        }
    }


    /**
     * Lets onDestroyView skip release when onViewCreated never assigned mViewModel.
     */
    val isViewModelInited: Boolean
        get() = ::mViewModel.isInitialized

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
     * 更新赛程关注
     */
    open fun updateScheduleFollow() {

    }

    /**
     * Dispatches on the event tag; a null event or unknown tag does nothing. Login results match
     * by identity and pay results by equality, and at most one callback runs per event. Example:
     * tag event_pay_right_changed with obj PAY_SUCCESS calls onPaySuccess only.
     */
    fun handleRightEvent(event: PEMessageEvent?) {
        when (event?.getmTag()) {
            "im_bus" -> {
                updateMatchData(event)
            }
            "im_bus_Schedule_Follow" -> {
                updateScheduleFollow()
            }
            "event_login_right_changed" -> {
                val right: Any? = event.getObj()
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
            "event_pay_right_changed" -> {
                val right: Any? = event.getObj()
                if (right == PERightConfig.PEPayRights.PAY_FINISHED) {
                    onPayFinished()
                } else if (right == PERightConfig.PEPayRights.PAY_SUCCESS) {
                    onPaySuccess()
                } else if (right == PERightConfig.PEPayRights.PAY_FAILED) {
                    onPayFailed()
                } else if (right == PERightConfig.PEPayRights.SINGLE_PAY_FINISHED) {
                    onSinglePayFinished()
                } else if (right == PERightConfig.PEPayRights.PAY_CANCELED) {
                    onPayCanceled()
                } else if (right == PERightConfig.PEPayRights.EXIT_SHOP) { //退出商城
                    onExitShop()
                } else if (right == PERightConfig.PEPayRights.GPAD_SHOW_PAYMENT) { //GPAD支付弹窗展示
                    onGPadShowPayment()
                }
            }
            "im_bus_h5" -> {
                if (event?.getmTag().equals("im_bus_h5")) {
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

    open fun onPayCanceled() {

    }

    open fun onPayFailed() {

    }

    open fun onPaySuccess() {

    }

    open fun onSinglePayFinished() {

    }

    open fun onPayFinished() {

    }

    private fun onExitShop() {

    }

    private fun onGPadShowPayment() {

    }

    /**
     * Hooks called once per view from onViewCreated in this order; empty by default.
     */
    open fun initParams() {

    }

    open fun initView() {

    }

    open fun initData() {

    }

    open fun setListener() {

    }


    /**
     * Each showPage method hides the content view, except showPageContent which shows it, and sets
     * the matching state type; the error page uses the Maintenance type.
     */
    open fun showPageLoading(contentView: View?) {
        contentView?.setVisibility(View.GONE)
        mStateView?.setStateType(PEStateView.StateType.Loading)
    }

    open fun showPageError(contentView: View?) {
        contentView?.setVisibility(View.GONE)
        mStateView?.setStateType(PEStateView.StateType.Maintenance)
    }

    open fun showPageEmpty(contentView: View?) {
        contentView?.setVisibility(View.GONE)
        mStateView?.setStateType(PEStateView.StateType.NoContent)
    }

    open fun showPageContent(contentView: View?) {
        contentView?.setVisibility(View.VISIBLE)
        mStateView?.setStateType(PEStateView.StateType.Content)
    }

    open fun showPageNoNet(contentView: View?) {
        contentView?.setVisibility(View.GONE)
        mStateView?.setStateType(PEStateView.StateType.NoNet)
    }

}
