/*
 * Carries web page setup flags as an IPEEntity: screen type, title bar visibility, right button,
 * background, loading and refresh. @JvmField exposes each one to Java as a plain field, with no
 * getters or setters.
 */
package com.ixsatro.businessui.lib.pages.webview.viewmodel

import com.ixsatro.business.lib.api.net.IPEEntity

class PEWebInItConfig : IPEEntity {
    @JvmField
    var screenType: Int = 0
    @JvmField
    var titleBarBack : Boolean? = null
    @JvmField
    var titleBarTitle : Boolean? = null
    @JvmField
    var titleBarRightButton: Int = 0
    @JvmField
    var titleBarRightButtonText : String? = null
    @JvmField
    var titleBarBackground : Int = 0
    @JvmField
    var titleBar : Boolean?= null
    @JvmField
    var titleBarCoverrefresh: Boolean? = null
    @JvmField
    var loading: Boolean? = null
    @JvmField
    var refresh: Boolean? = null
}
