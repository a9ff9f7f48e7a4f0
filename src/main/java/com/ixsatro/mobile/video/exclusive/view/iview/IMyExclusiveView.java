/*
 * Exposes only a ViewModel store owner and a lifecycle owner; unlike several sibling contracts it
 * does not extend IMvvmView.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public interface IMyExclusiveView {
    ViewModelStoreOwner getViewModelStoreOwner();
    LifecycleOwner getLifecycleOwner();
}
