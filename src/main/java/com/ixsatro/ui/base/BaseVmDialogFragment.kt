/*
 * Dialog fragment base that pairs the binding lifecycle with a ViewModel scoped to the fragment.
 * After the view is created, it obtains the ViewModel and then runs the setup hooks in a fixed
 * order. It runs the lazy-load hook on the first resume only and asks the ViewModel to release on
 * onDestroyView.
 */
package com.ixsatro.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseVmDialogFragment<VB : ViewBinding,VM:BaseViewModel>: BaseDialogFragment<VB>() {

    protected lateinit var mViewModel:VM
    private var lazyLoaded = false

    /**
     * super runs `initialize` before `mViewModel` is assigned, so touching the ViewModel inside
     * `initialize` throws. The hooks after `initViewModel` can use it. They run as parameters,
     * then view, then data, then listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        initViewModel()
        initParams()
        initView()
        initData()
        setListener()
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same instance comes back while the fragment's ViewModel
        // store survives.
        mViewModel = ViewModelProvider(this).get(viewModelClass())
    }

    abstract fun viewModelClass(): Class<VM>


    /**
     * The flag is per fragment instance, so `lazyLoadData` runs on the first resume only and not
     * on later resumes.
     */
    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoadData()
            lazyLoaded = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment is passed as the lifecycle owner, letting the ViewModel drop observers tied
        // to it.
        mViewModel.release(this)
    }

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 初始化参数
     */
    open fun initParams() {}

    /**
     * 初始化view
     */
    open fun initView() {}

    /**
     * 懒加载
     */
    open fun lazyLoadData() {}

    /**
     * 设置相应监听
     */
    open fun setListener() {}
}
