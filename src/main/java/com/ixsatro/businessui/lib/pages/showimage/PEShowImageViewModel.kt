/*
 * Declares a view model that adds no fields or methods to BaseViewModel.
 */
package com.ixsatro.businessui.lib.pages.showimage

import com.ixsatro.ui.base.BaseViewModel

class PEShowImageViewModel : BaseViewModel() {
}
