/*
 * Callback that reports a video authentication result as a boolean.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights;

public interface OnVideoAuthenticationCallBack {
    void onVideoAuthentication(boolean isAuth);
}
