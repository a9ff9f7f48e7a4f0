/*
 * Fragment base that takes its root view from a subclass-made view binding and calls `initialize`
 * once the view exists. It records started and resumed state from the lifecycle callbacks. It
 * exposes an EventBus subscriber that forwards `PEMessageEvent`s to the overridable `onEvent`.
 */
package com.ixsatro.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var binding: VB? = null
    private var mIsResume = false
    private var mStopped = false

    /**
     * Reading this before onCreateView throws. The binding is never cleared here, so it stays
     * referenced after the view is destroyed.
     */
    protected open val mBinding: VB
        get() = binding!!

    abstract fun getViewBinding(): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater and container are not passed on, so the subclass inflates and sizes its own
        // root.
        binding = getViewBinding()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onStart() {
        super.onStart()
        mStopped = false
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true

    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }

    override fun onStop() {
        super.onStop()
        mStopped = true

    }

    /**
     * EventBus delivers this on the main thread, but only after the fragment is registered. This
     * class never registers itself, so a subclass must register and unregister for `onEvent` to
     * fire.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onBaseEvent(event: PEMessageEvent) {
        onEvent(event)
    }

     open fun onEvent(event: PEMessageEvent?) {

     }

    override fun onDestroy() {
        super.onDestroy()
    }

    open fun initialize(){

    }
}
