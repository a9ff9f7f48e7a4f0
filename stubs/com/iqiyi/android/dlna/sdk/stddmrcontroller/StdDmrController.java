/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import org.cybergarage.upnp.Device;

public class StdDmrController {
    public StdDmrController(Device p0) {
    }

    public ActionResult seek(String p0) {
        return null;
    }

    public ActionResult pause() {
        return null;
    }

    public ActionResult play() {
        return null;
    }

    public ActionResult getPosition() {
        return null;
    }

    public ActionResult getMediaDuration() {
        return null;
    }

    public ActionResult getTransportState() {
        return null;
    }

    public ActionResult stop() {
        return null;
    }

    public ActionResult playMedia(String p0, String p1, MediaType p2) {
        return null;
    }

    public ActionResult pushUrl(String p0, String p1, MediaType p2) {
        return null;
    }

    public ActionResult getVolume() {
        return null;
    }

    public ActionResult getMediaUri() {
        return null;
    }

    /** Sets the renderer's volume, 0 to 100; there is no renderer to answer here. */
    public ActionResult setVolume(int percent) {
        return null;
    }

    /** What the renderer can do; none here. */
    public java.util.HashSet<com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION> getAvailableFunctions() {
        return new java.util.HashSet<>();
    }
}
