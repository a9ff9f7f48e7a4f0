/*
 * View-model base holding page parameters parsed from an Intent, together with paging and loading
 * flags that subclasses update during list loading.
 */
package com.ixsatro.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    /**
     * Set only by `initParams(Intent)` and null until that is called.
     */
    var mParams: PageParamUtils.Params? = null

    var pageNo = 1

    var pageSize = 10

    // 页面埋点code
    var pageCode: String? = ""

    var isCanLoadMore = false

    var isDataLoading = false

    /**
     * The Bundle overload below is separate and does nothing by default, so each source needs its
     * own override.
     */
    open fun initParams(intent: Intent) {
        mParams = PageParamUtils.resolveParams(intent)
    }

    /**
     * Any page after the first counts as loading more. With pageNo 2 this returns true; with
     * pageNo 1 it returns false.
     */
    fun isLoadMore(): Boolean {
        return pageNo > 1
    }

    /**
     * 参数初始化，用于解析intent或bundle参数
     */
    open fun initParams(bundle: Bundle?) {

    }

    open fun release(lifecycleOwner: LifecycleOwner) {

    }
}
