package com.iqiyi.pui.account.change.base

/**
 * A presenter that a page attaches to while it is shown.
 */
interface IBasePresenter<V> {
    fun attachView(view: V)

    fun detachView()

    /**
     * Check this before touching the view from a result that may arrive after detachView.
     */
    fun isAttach(): Boolean
}
