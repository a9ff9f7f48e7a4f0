/*
 * Dialog fragment base that holds a subclass-made view binding from view creation until destroy.
 * It calls the `initialize` hook once the view exists.
 */
package com.ixsatro.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    protected open var binding: VB? = null

    /**
     * Throws a null-pointer exception if read before onCreateView or after onDestroy.
     */
    protected open val mBinding: VB
        get() = binding!!

    abstract fun getViewBinding(): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater and container are ignored, so `getViewBinding` must inflate the binding
        // itself.
        binding = getViewBinding()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared in onDestroy, not onDestroyView, so it outlives a destroyed view
        // until the fragment itself goes.
        binding = null
    }

    open fun initialize(){

    }
}
