/*
 * Callback that reports an ad card, by its ID, as shown.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent;

public interface IAdShowReport {
    void onAdCardShowReport(String adCardId);
}
