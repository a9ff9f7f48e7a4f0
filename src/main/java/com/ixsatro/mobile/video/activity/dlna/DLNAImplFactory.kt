/*
 * Creates a fresh DLNAImpl on every call, usable as a () -> DLNAImpl function.
 */
package com.ixsatro.mobile.video.activity.dlna

internal object DLNAImplFactory : () -> DLNAImpl {
    override fun invoke(): DLNAImpl {
        return DLNAImpl()
    }
}
