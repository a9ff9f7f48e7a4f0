package com.ixsatro.business.lib.api.passport

/**
 * Login result callback; only onSuccess must be overridden, and onFail does nothing unless a
 * subclass overrides it.
 */
abstract class Callback<T> {
    /**
     * 登录成功
     * @param result T
     */
    abstract fun onSuccess(result: T)

    /**
     * 当登录失败回调 onFail
     * @param result T
     */
    open fun onFail(result: T?) {}
}
