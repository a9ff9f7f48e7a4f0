package com.ixsatro.mobile.video.base.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A view whose presenter takes its view models from it: the lifecycle to observe with, the store of
 * the page's view models, and the app-wide store for view models shared between pages.
 */
public interface IMvvmView {
    LifecycleOwner getLifecycleOwner();

    ViewModelStoreOwner getViewModelStoreOwner();

    /**
     * View models taken from this store live as long as the application.
     */
    ViewModelStoreOwner getGlobalViewModelStoreOwner();
}
