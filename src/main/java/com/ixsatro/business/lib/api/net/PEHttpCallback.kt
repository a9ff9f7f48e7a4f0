/*
 * Result callback for HTTP calls: onSuccess receives a T, and onError receives an error that may
 * be null.
 */
package com.ixsatro.business.lib.api.net

interface PEHttpCallback<T> {
    fun onSuccess(t: T)
    fun onError(error: PEHttpError?)
}
