/*
 * Declares the gold list screen's view contract, adding nothing to RefreshBaseView.
 */
package com.ixsatro.mobile.video.activity.pay.paygoldlist;

import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

public interface PayGoldListView extends RefreshBaseView {
}
