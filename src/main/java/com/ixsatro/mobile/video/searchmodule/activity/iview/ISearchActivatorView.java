/*
 * Supplies a search activator's ViewModelStoreOwner and LifecycleOwner for scoping view models and
 * observers.
 */
package com.ixsatro.mobile.video.searchmodule.activity.iview;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public interface ISearchActivatorView {
    ViewModelStoreOwner getViewModelStoreOwner();
    LifecycleOwner getLifecycleOwner();
}
