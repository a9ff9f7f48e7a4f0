/*
 * Callback that receives a ready slot's JSON text, or a slot id and error code on failure.
 */
package com.ixsatro.businessui.lib.components.player.ad.interfaces;

public interface IAdJsonDelegate {
    void OnSlotReady(String jsonStr);

    void OnSlotFailed(int slotId, long errCode);
}
