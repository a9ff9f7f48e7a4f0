package com.ixsatro.mobile.video.matchvideomodule.live.overlay

import java.util.Objects

import org.cybergarage.upnp.Device

/**
 * isSelected and isLastUsed are ignored by equals and hashCode, so list lookups match devices by
 * address alone.
 */
data class DlnaDevice(var model: Device?, var isSelected: Boolean = false, var isLastUsed: Boolean = false) {
    // Devices are considered equal when they share the same IP address.
    override fun equals(other: Any?): Boolean {
        var b = false
        if (other is DlnaDevice) {
            // Two devices that both have a null address compare equal, because null.equals(null)
            // is true for Kotlin's nullable equals.
            b = other?.model?.ipAddress.equals(model?.ipAddress)
        }
        return b
    }

    override fun hashCode(): Int {
        return Objects.hashCode(model?.ipAddress)
    }
}
