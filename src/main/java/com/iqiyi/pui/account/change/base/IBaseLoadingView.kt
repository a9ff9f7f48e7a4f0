/*
 * Callbacks a view implements to show and hide a loading indicator.
 */
package com.iqiyi.pui.account.change.base

interface IBaseLoadingView {
    fun showLoading()
    fun dismissLoading()
}
