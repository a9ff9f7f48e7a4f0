/*
 * Exposes the ViewModelStoreOwner that scopes view models for a search view.
 */
package com.ixsatro.mobile.video.searchmodule.activity.iview;

import androidx.lifecycle.ViewModelStoreOwner;

public interface INewSearchView {
    ViewModelStoreOwner getViewModelStoreOwner();
}
