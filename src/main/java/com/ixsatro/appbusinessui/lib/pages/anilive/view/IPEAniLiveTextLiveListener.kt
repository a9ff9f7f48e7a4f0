/*
 * Callback raised when a text-live item's link is tapped.
 */
package com.ixsatro.appbusinessui.lib.pages.anilive.view

interface IPEAniLiveTextLiveListener {

    fun onLinkClicked()

}
