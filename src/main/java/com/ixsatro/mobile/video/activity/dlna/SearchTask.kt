package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.logger.Logcat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of the suspend lambda inside [DLNAImpl.search]: searches, then reports on the main thread.
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class SearchTask(private val impl: DLNAImpl) {
    suspend operator fun invoke() {
        Logcat.e("DLNAImpl", "-------DLNAImpl--222--search------mMediaControlPoint----->" + impl.mMediaControlPoint.toString())
        impl.mMediaControlPoint?.search()
        // The search runs on the caller's dispatcher, and only the flag reset and the callback
        // move to Main.
        withContext(Dispatchers.Main) {
            // Cleared before notifying, so a callback that starts a new search sees searching as
            // false.
            impl.mIsSearching = false
            impl.mDLNACallback?.onDevicesSearched()
        }
    }
}
