/*
 * View contract for the fans screen; it adds nothing to RefreshBaseView's callbacks.
 */
package com.ixsatro.mobile.video.fansmodule.view

import com.ixsatro.mobile.video.activity.base.RefreshBaseView

interface FansView : RefreshBaseView {}
