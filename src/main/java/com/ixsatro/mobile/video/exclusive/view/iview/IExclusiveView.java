/*
 * Adds nothing to IMvvmView, giving the exclusive screen a view type of its own.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.base.mvvm.IMvvmView;

public interface IExclusiveView extends IMvvmView {
}
